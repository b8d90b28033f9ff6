/*
 * Collects an account name and a new password entered twice, checks them locally, then runs three
 * chained user-service requests before moving to the verification screen. Text watchers give live
 * feedback by toggling a tick icon. onGetCodeClick repeats the checks with error text and stops at
 * the first failing field. When all checks pass, checkAccountExists runs; its exception callback
 * with code "001" leads to checkAccountBinding, whose success leads to sendVerifyCode, whose
 * success starts ResetPasswordVerificationActivity and finishes this one. The fields account,
 * password and confirmPassword are shared by the watchers, the click handler and these callbacks.
 */
package com.alrarex.myhomewifi;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alrarex.utils.AppPrefs;
import com.alrarex.utils.AppUtils;
import com.alrarex.utils.LoadingDialog;
import com.alrarex.utils.ResourceUtils;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.JudgeAccountExistResult;
import com.huawei.netopen.mobile.sdk.service.user.IUserService;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AccountType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.FindType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.JudgeAccountExistParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.SendType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.UserAnonymousBindInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.VerifyCodeForFindpwdParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.VerifyCodeInfo;

public class ResetPasswordActivity extends AppCompatActivity {

    private static final String LOG_TAG = ResetPasswordActivity.class.getSimpleName();

    /**
     * Set in initServices and used for strings, assets and intents; the LoadingDialog is built
     * with the activity itself instead.
     */
    private Context context;
    private Typeface typeface;
    /**
     * Fetched once in initServices and reused by all three requests, so initServices must run
     * before any click can reach them.
     */
    private IUserService userService;
    private ProgressDialog progressDialog;
    /**
     * Fixed request settings copied into VerifyCodeForFindpwdParam by sendVerifyCode; nothing in
     * this class reassigns them.
     */
    private FindType findType = FindType.ACCOUNT;
    private SendType sendType = SendType.PHONE;
    /**
     * Only onGetCodeClick writes account, while the password watchers overwrite password and
     * confirmPassword on every keystroke. The callbacks read these fields when they fire, so a
     * password edited during a pending request changes what is passed on.
     */
    private String account = "";
    private String password = "";
    private String confirmPassword = "";

    @BindView(R.id.header_back_btn) LinearLayout headerBackBtn;
    @BindView(R.id.header_title) TextView headerTitle;
    @BindView(R.id.header_line) View headerLine;

    @BindView(R.id.etName) EditText etName;
    @BindView(R.id.etNewPassword) EditText etNewPassword;
    @BindView(R.id.etConfirmNewPassword) EditText etConfirmNewPassword;

    @BindView(R.id.tvNameError) TextView tvNameError;
    @BindView(R.id.tvNewPasswordError) TextView tvNewPasswordError;
    @BindView(R.id.tvConfirmNewPasswordError) TextView tvConfirmNewPasswordError;

    @BindView(R.id.btnGetCode) Button btnGetCode;

    @BindView(R.id.layoutSaved) LinearLayout layoutSaved;
    @BindView(R.id.layoutError) LinearLayout layoutError;
    @BindView(R.id.tvSaved) TextView tvSaved;
    @BindView(R.id.tvError) TextView tvError;

    @Override
    protected void attachBaseContext(Context context) {
        // Passes the base context through ResourceUtils before the activity uses it, so resources
        // resolved by this activity come from the context that wrapContext returns.
        super.attachBaseContext(ResourceUtils.wrapContext(context));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        // Must follow setContentView, because the bound views are looked up in the inflated
        // layout; setupListeners then dereferences those fields.
        ButterKnife.bind(this);

        initServices();
        setupListeners();
    }

    @Override
    public void onBackPressed() {
        // Routes the system back button through the header button's listener, so both end in
        // goToLogin rather than the default finish.
        headerBackBtn.callOnClick();
    }

    private void initServices() {
        context = getApplicationContext();

        AppPrefs.getDeviceId(context);
        AppPrefs.getUserId(context);

        typeface = Typeface.createFromAsset(context.getAssets(), "worksans_bold.ttf");
        progressDialog = new LoadingDialog(this);
        userService = HwNetopenMobileSDK.getService(IUserService.class);
    }

    private void setupListeners() {
        headerTitle.setTypeface(typeface);
        headerTitle.setText(ResourceUtils.getString(context, R.string.reset_password));
        headerBackBtn.setOnClickListener(view -> onHeaderBackClick(view));

        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This local shadows the account field, so typing in the name box never updates
                // the field. The tick appears whenever AppUtils.isValidPassword accepts the
                // trimmed text and is removed otherwise.
                String account = etName.getText().toString().trim();

                if (AppUtils.isValidPassword(account)) {
                    etName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_tick, 0);
                }
                else {
                    etName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            }
        });

        etNewPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clear error
                password = etNewPassword.getText().toString().trim();
                // Any error state left by onGetCodeClick is reset on each keystroke; the watcher
                // only adds a tick, never the error icon or red stroke.
                tvNewPasswordError.setVisibility(View.GONE);
                tvNewPasswordError.setText("");
                etNewPassword.setBackground(getResources().getDrawable(R.drawable.stroke_edittext));

                if (AppUtils.isStrongPassword(password)) {
                    etNewPassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_tick, 0);
                } else {
                    etNewPassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }

                // Editing the new password also re-checks the confirmation, so its tick drops as
                // soon as the two values stop matching. The tick needs both a strong confirmation
                // and an exact match, for example a strong "abc" against "abd" shows none.
                confirmPassword = etConfirmNewPassword.getText().toString().trim();
                tvConfirmNewPasswordError.setVisibility(View.GONE);
                tvConfirmNewPasswordError.setText("");
                etConfirmNewPassword.setBackground(getResources().getDrawable(R.drawable.stroke_edittext));

                if (AppUtils.isStrongPassword(confirmPassword) && confirmPassword.equals(password))
                    etConfirmNewPassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_tick, 0);
                else
                    etConfirmNewPassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        });

        etConfirmNewPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clear error
                password = etNewPassword.getText().toString().trim();
                // Both fields are read again here, so the match test uses the current new password
                // and not a value stored before it was edited.
                confirmPassword = etConfirmNewPassword.getText().toString().trim();

                tvConfirmNewPasswordError.setVisibility(View.GONE);
                tvConfirmNewPasswordError.setText("");
                etConfirmNewPassword.setBackground(getResources().getDrawable(R.drawable.stroke_edittext));

                if (AppUtils.isStrongPassword(confirmPassword) && confirmPassword.equals(password))
                    etConfirmNewPassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_tick, 0);
                else
                    etConfirmNewPassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        });

        btnGetCode.setTypeface(typeface);
        btnGetCode.setOnClickListener(view -> onGetCodeClick(view));
    }

    private void onHeaderBackClick(View view) {
        goToLogin();
    }

    /**
     * Clears the old banners, reads the three trimmed inputs, then validates the name, the new
     * password and the confirmation in that order. The first failure marks its field with error
     * text, a red stroke and an error icon, then returns, so later fields keep their previous
     * look. For example, a valid name with a weak password shows the password error and leaves the
     * confirmation untouched.
     */
    private void onGetCodeClick(View view) {
        layoutSaved.setVisibility(View.GONE);
        layoutError.setVisibility(View.GONE);
        tvError.setText("");

        account = etName.getText().toString().trim();
        password = etNewPassword.getText().toString().trim();
        confirmPassword = etConfirmNewPassword.getText().toString().trim();

        // The account is tested with AppUtils.isValidPassword, the same test the name watcher uses
        // for its tick.
        if (!AppUtils.isValidPassword(account)) {
            tvNameError.setVisibility(View.VISIBLE);
            tvNameError.setText(ResourceUtils.getString(context, R.string.invalid_account));
            etName.setBackground(getResources().getDrawable(R.drawable.stroke_edittext_error));
            etName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_error, 0);
            return;
        }
        else {
            tvNameError.setVisibility(View.GONE);
            tvNameError.setText("");
            etName.setBackground(getResources().getDrawable(R.drawable.stroke_edittext));
            etName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_tick, 0);
        }

        if (!AppUtils.isStrongPassword(password)) {
            tvNewPasswordError.setVisibility(View.VISIBLE);
            tvNewPasswordError.setText(ResourceUtils.getString(context, R.string.invalid_password));
            etNewPassword.setBackground(getResources().getDrawable(R.drawable.stroke_edittext_error));
            etNewPassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_error, 0);
            return;
        }
        else {
            tvNewPasswordError.setVisibility(View.GONE);
            tvNewPasswordError.setText("");
            etNewPassword.setBackground(getResources().getDrawable(R.drawable.stroke_edittext));
            etNewPassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_tick, 0);
        }

        // A weak confirmation reports invalid_password; only a strong confirmation that differs
        // from the new password reports invalid_confirm_password.
        if (!AppUtils.isStrongPassword(confirmPassword)) {
            tvConfirmNewPasswordError.setVisibility(View.VISIBLE);
            tvConfirmNewPasswordError.setText(ResourceUtils.getString(context, R.string.invalid_password));
            etConfirmNewPassword.setBackground(getResources().getDrawable(R.drawable.stroke_edittext_error));
            etConfirmNewPassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_error, 0);
            return;
        }
        else {
            if (!confirmPassword.equals(password)) {
                tvConfirmNewPasswordError.setVisibility(View.VISIBLE);
                tvConfirmNewPasswordError.setText(ResourceUtils.getString(context, R.string.invalid_confirm_password));
                etConfirmNewPassword.setBackground(getResources().getDrawable(R.drawable.stroke_edittext_error));
                etConfirmNewPassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_error, 0);
                return;
            }
            else {
                tvConfirmNewPasswordError.setVisibility(View.GONE);
                tvConfirmNewPasswordError.setText("");
                etConfirmNewPassword.setBackground(getResources().getDrawable(R.drawable.stroke_edittext));
                etConfirmNewPassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_tick, 0);
            }
        }

        // Reached only when all checks pass; the requests use the account and password captured at
        // the start of this method.
        checkAccountExists();
    }

    /**
     * Asks the user service whether the account exists, as AccountType.ACCOUNT. The exception
     * callback decides the next step: code "001" continues to checkAccountBinding, "082" marks the
     * name field with the nonExistAccount string, and any other code shows the
     * AppUtils.getErrorMessage text in the error banner.
     */
    public void checkAccountExists()
    {
        layoutSaved.setVisibility(View.GONE);
        layoutError.setVisibility(View.GONE);
        tvError.setText("");

        // The exception path dismisses this dialog before changing any view.
        progressDialog.show();

        Log.d(LOG_TAG, "isUserExists");

        JudgeAccountExistParam judgeAccountExistParam = new JudgeAccountExistParam();
        judgeAccountExistParam.setAccount(account);
        judgeAccountExistParam.setAccountType(AccountType.ACCOUNT);

        userService.judgeAccountExist(judgeAccountExistParam, new Callback<JudgeAccountExistResult>() {

            @Override
            public void handle(JudgeAccountExistResult judgeAccountExistResult) {
            }

            @Override
            public void exception(ActionException e) {
                progressDialog.dismiss();

                String errorCode = e.getErrorCode();

                // Codes are compared as strings, ignoring case.
                if (errorCode.equalsIgnoreCase("001")) {
                    checkAccountBinding();
                }
                else if (errorCode.equalsIgnoreCase("082")) {
                    tvNameError.setVisibility(View.VISIBLE);
                    tvNameError.setText(ResourceUtils.getString(context, R.string.view_resetPwdPage_error_tv_nonExistAccount));
                    etName.setBackground(getResources().getDrawable(R.drawable.stroke_edittext_error));
                    etName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_error, 0);
                }
                else {
                    String errorMessage = AppUtils.getErrorMessage(context, "judgeAccountExist", e.getErrorCode(), e.getErrorMessage());
                    tvError.setText(errorMessage);
                    layoutError.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Fetches the phone and email bound to the account. An empty phone stops the flow with an
     * error banner; otherwise sendVerifyCode runs and shows the progress dialog again. Service
     * errors are mapped through AppUtils.getErrorMessage under the operation name
     * getUserAnonymousBindInfoByAccount.
     */
    public void checkAccountBinding()
    {
        layoutSaved.setVisibility(View.GONE);
        layoutError.setVisibility(View.GONE);
        tvError.setText("");

        progressDialog.show();

        Log.d(LOG_TAG, "getVerifyCodeForFindPwd");

        userService.getUserAnonymousBindInfoByAccount(account, new Callback<UserAnonymousBindInfo>() {

            @Override
            public void handle(UserAnonymousBindInfo userAnonymousBindInfo) {
                progressDialog.dismiss();

                String phone = userAnonymousBindInfo.getPhone();
                String email = userAnonymousBindInfo.getEmail();

                // Checked first, so an account without a phone stops here whatever its email
                // holds.
                if (phone.isEmpty())
                {
                    tvError.setText(ResourceUtils.getString(context, 2131755211));
                    layoutError.setVisibility(View.VISIBLE);
                    return;
                }

                if (phone.isEmpty() && email.isEmpty()) {
                    tvError.setText(ResourceUtils.getString(context, 2131755210));
                    layoutError.setVisibility(View.VISIBLE);
                    return;
                }

                sendVerifyCode();
            }

            @Override
            public void exception(ActionException e) {
                progressDialog.dismiss();

                String errorMessage = AppUtils.getErrorMessage(context, "getUserAnonymousBindInfoByAccount", e.getErrorCode(), e.getErrorMessage());
                tvError.setText(errorMessage);
                layoutError.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Builds the find-password request from findType, sendType and account, and asks the service
     * for a verification code. On success it passes the session id to
     * ResetPasswordVerificationActivity together with account and password, under the extras
     * ACCOUNT, PASSWORD and SESSION_ID. On failure the error banner shows the mapped message and
     * the user stays on this screen.
     */
    public void sendVerifyCode()
    {
        VerifyCodeForFindpwdParam verifyCodeForFindpwdParam = new VerifyCodeForFindpwdParam();
        verifyCodeForFindpwdParam.setFindType(findType);
        verifyCodeForFindpwdParam.setSendType(sendType);
        verifyCodeForFindpwdParam.setAccount(account);

        Log.d(LOG_TAG, "verifyCodeForFindpwdParam [" + "getFindType():" + verifyCodeForFindpwdParam.getFindType() + "," + "getSendType():" + verifyCodeForFindpwdParam.getSendType() + "," + "getAccount():" + verifyCodeForFindpwdParam.getAccount()  + "]");

        progressDialog.show();

        Log.d(LOG_TAG, "getVerifyCodeForFindPwd");

        userService.getVerifyCodeForFindpwd(verifyCodeForFindpwdParam, new Callback<VerifyCodeInfo>() {
            @Override
            public void handle(VerifyCodeInfo verifyCodeInfo) {
                progressDialog.dismiss();

                String sessionId = verifyCodeInfo.getSessionId();

                Intent intent = new Intent(context, ResetPasswordVerificationActivity.class);
                intent.putExtra("ACCOUNT", account);
                intent.putExtra("PASSWORD", password);
                intent.putExtra("SESSION_ID", sessionId);
                startActivity(intent);
                // Finishing removes this screen from the back stack, so back from the verification
                // screen does not return here.
                finish();
            }

            @Override
            public void exception(ActionException e) {
                progressDialog.dismiss();

                String errorMessage = AppUtils.getErrorMessage(context, "getVerifyCodeForFindpwd", e.getErrorCode(), e.getErrorMessage());
                tvError.setText(errorMessage);
                layoutError.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Adds the ACTION extra NO_AUTO_LOGIN to the LoginActivity intent and finishes this activity,
     * so it leaves the back stack.
     */
    private void goToLogin() {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("ACTION", "NO_AUTO_LOGIN");
        startActivity(intent);
        finish();
    }
}
