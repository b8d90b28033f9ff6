/*
 * Runs the last step of a password reset: the user types a four-character code, and the account,
 * new password and session id passed in through the intent are sent to the SDK's findPassword
 * call. Success opens the completion screen and closes this one, while an error fills the error
 * panel. A countdown keeps the resend link disabled; once enabled, clicking it runs a chain of
 * calls: judgeAccountExist, then getUserAnonymousBindInfoByAccount, then getVerifyCodeForFindpwd.
 * That last call replaces the stored session id and restarts the countdown. Both the header back
 * button and the system back key cancel the countdown and return to the login screen.
 */
package com.alrarex.myhomewifi;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alrarex.utils.AppPrefs;
import com.alrarex.utils.AppUtils;
import com.alrarex.utils.LoadingDialog;
import com.alrarex.utils.ResourceUtils;
import com.alrarex.utils.ToastUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.JudgeAccountExistResult;
import com.huawei.netopen.mobile.sdk.service.user.IUserService;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AccountType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.FindPasswordResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.FindPwdParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.FindType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.JudgeAccountExistParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.SendType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.UserAnonymousBindInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.VerifyCodeForFindpwdParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.VerifyCodeInfo;
import com.jkb.vcedittext.VerificationCodeEditText;

public class ResetPasswordVerificationActivity extends AppCompatActivity {

    private static final String TAG = ResetPasswordVerificationActivity.class.getSimpleName();
    /**
     * Application context set in initData; it is used for resources, colours and intents
     * throughout.
     */
    private Context context;

    @BindView(R.id.header_title)
    TextView headerTitle;
    @BindView(R.id.header_back_btn)
    LinearLayout headerBackBtn;

    @BindView(R.id.verificationCodeEt)
    VerificationCodeEditText verificationCodeEt;
    @BindView(R.id.send_again)
    TextView sendAgain;

    @BindView(R.id.layout_saved)
    LinearLayout layoutSaved;
    @BindView(R.id.layout_error)
    LinearLayout layoutError;

    @BindView(R.id.tv_saved)
    TextView tvSaved;
    @BindView(R.id.tv_error)
    TextView tvError;

    /**
     * A LoadingDialog built on this activity, shown before SDK calls and dismissed in their
     * callbacks.
     */
    private ProgressDialog progressDialog;
    private IUserService userService;
    /**
     * These three values come from the intent extras in initData; getStringExtra returns null for
     * any extra that is missing.
     */
    private String account = "";
    private String password = "";
    /**
     * Replaced by the session id from each successful resend, so later code submissions use the
     * newest id.
     */
    private String sessionId;
    /**
     * The last code sent to findPassword; it stops the same four characters from being submitted
     * twice in a row.
     */
    private String lastVerifyCode = "";

    private Typeface typeface;

    /**
     * The only resend countdown; each place that creates a new one cancels the old one first, so
     * two timers never both write to sendAgain.
     */
    private ResendTimer countDownTimer;

    private FindType findType = FindType.ACCOUNT;
    private SendType sendType = SendType.PHONE;
    /**
     * 5 * 60 * 1000 = 300000 ms, a five-minute lockout on resend, ticking every 1000 ms.
     */
    private int timeoutMillis = 5 * 60 * 1000;
    private int intervalMillis = 1000;

    @Override
    protected void attachBaseContext(Context newBase) {
        // The activity's base context becomes whatever ResourceUtils.wrapContext returns for the
        // incoming one.
        super.attachBaseContext(ResourceUtils.wrapContext(newBase));
    }

    private void goToLogin() {
        final Intent intent = new Intent(context, LoginActivity.class);
        // LoginActivity reads "ACTION"; NO_AUTO_LOGIN keeps it from logging in again by itself.
        intent.putExtra("ACTION", "NO_AUTO_LOGIN");
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Routes the system back key through the header button's listener, so it also cancels the
        // timer; that listener is only attached in initViews.
        headerBackBtn.callOnClick();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password_verification);

        // Binding must follow setContentView, because the views must exist, and must precede
        // initViews, which uses the bound fields.
        ButterKnife.bind(this);

        // initData runs first because initViews needs context and typeface.
        initData();
        initViews();
    }

    private void initData() {
        context = getApplicationContext();

        AppPrefs.getDeviceId(context);
        AppPrefs.getUserId(context);

        typeface = Typeface.createFromAsset(context.getAssets(), "worksans_bold.ttf");

        progressDialog = new LoadingDialog(this);
        // The SDK user service that every network step in this screen calls.
        userService = HwNetopenMobileSDK.getService(IUserService.class);

        account = getIntent().getStringExtra("ACCOUNT");
        password = getIntent().getStringExtra("PASSWORD");
        sessionId = getIntent().getStringExtra("SESSION_ID");
    }

    private void initViews() {
        headerTitle.setTypeface(typeface);
        headerTitle.setText(ResourceUtils.getString(context, R.string.title_verification));
        headerBackBtn.setOnClickListener(this::onBackClick);

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Started on entry, so resend stays disabled for the first five minutes after the screen
        // opens.
        countDownTimer = new ResendTimer(timeoutMillis, intervalMillis);
        countDownTimer.start();

        sendAgain.setTypeface(typeface);
        sendAgain.setOnClickListener(this::onResendClick);

        // Set up text change listener to get the verification code
        verificationCodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Do nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Do nothing
            }

            @Override
            public void afterTextChanged(Editable s) {
                String verifyCode = s.toString();
                // Submit only when exactly four characters are present and they differ from the
                // last submitted code. lastVerifyCode is cleared once the field drops below four
                // characters, so the same code typed again is resubmitted.
                if (verifyCode.length() < 4) {
                    lastVerifyCode = "";
                }
                // Example: typing 1234 submits it; retyping so the field reads 1234 again without
                // going below four characters does nothing; deleting to 123 clears the guard, and
                // typing 4 again submits 1234 a second time.
                if (verifyCode.length() == 4 && !verifyCode.equals(lastVerifyCode)) {
                    lastVerifyCode = verifyCode;

                    // Verify code and reset password
                    verifyCodeAndResetPassword(verifyCode, sessionId);
                }
            }
        });
    }

    private void onBackClick(View v) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        goToLogin();
    }

    private void onResendClick(View v) {
        // Emptying the field also fires afterTextChanged with length 0, which clears
        // lastVerifyCode.
        verificationCodeEt.setText("");
        layoutSaved.setVisibility(View.GONE);
        layoutError.setVisibility(View.GONE);
        tvError.setText("");

        // Send verification code
        checkAccountExist();
    }

    /**
     * First step of the resend chain; the chain moves on only through the error callback.
     */
    public void checkAccountExist() {
        layoutSaved.setVisibility(View.GONE);
        layoutError.setVisibility(View.GONE);
        tvError.setText("");
        progressDialog.show();

        final String apiName = "isUserExists";
        Log.d(TAG, apiName);
        final JudgeAccountExistParam param = new JudgeAccountExistParam();
        param.setAccount(account);
        param.setAccountType(AccountType.ACCOUNT);
        userService.judgeAccountExist(param, new Callback<JudgeAccountExistResult>() {
            @Override
            public void handle(JudgeAccountExistResult judgeAccountExistResult) {
                // No operation here since we need to call checkAnonymousBindInfo inside exception handler
            }

            @Override
            public void exception(ActionException e) {
                progressDialog.dismiss();
                String errorCode = e.getErrorCode();
                // Error code 001 is the only one that continues to checkAnonymousBindInfo; 082
                // shows the non-existent-account text, and any other code is turned into a message
                // by AppUtils.
                if (errorCode.equalsIgnoreCase("001")) {
                    checkAnonymousBindInfo();
                } else if (errorCode.equalsIgnoreCase("082")) {
                    tvError.setText(ResourceUtils.getString(context, R.string.view_resetPwdPage_error_tv_nonExistAccount));
                    layoutError.setVisibility(View.VISIBLE);
                } else {
                    String errorMsg = AppUtils.getErrorMessage(context, "judgeAccountExist", e.getErrorCode(), e.getErrorMessage());
                    tvError.setText(errorMsg);
                    layoutError.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Second step of the resend chain: fetches the phone and email bound to the account and
     * requests a code unless both are empty.
     */
    public void checkAnonymousBindInfo() {
        layoutSaved.setVisibility(View.GONE);
        layoutError.setVisibility(View.GONE);
        tvError.setText("");
        progressDialog.show();

        final String apiName = "getUserAnonymousBindInfoByAccount";
        Log.d(TAG, "getVerifyCodeForFindPwd");
        userService.getUserAnonymousBindInfoByAccount(account, new Callback<UserAnonymousBindInfo>() {
            @Override
            public void handle(UserAnonymousBindInfo userAnonymousBindInfo) {
                progressDialog.dismiss();

                final String phoneNumber = userAnonymousBindInfo.getPhone();
                final String email = userAnonymousBindInfo.getEmail();
                // An empty phone shows the phone message. If the email is empty as well, the next
                // check replaces that message with the combined one and stops; otherwise the code
                // is still requested.
                if (phoneNumber.isEmpty()) {
                    tvError.setText(ResourceUtils.getString(context, R.string.view_resetPwdPage_error_tv_emptyPhoneNumber));
                    layoutError.setVisibility(View.VISIBLE);
                }
                if (phoneNumber.isEmpty() && email.isEmpty()) {
                    tvError.setText(ResourceUtils.getString(context, R.string.view_resetPwdPage_error_tv_emptyPhoneNumberOrEmail));
                    layoutError.setVisibility(View.VISIBLE);
                } else {
                    sendVerifyCodeForFindPwd();
                }
            }

            @Override
            public void exception(ActionException e) {
                progressDialog.dismiss();

                String errorMsg = AppUtils.getErrorMessage(context, apiName, e.getErrorCode(), e.getErrorMessage());
                tvError.setText(errorMsg);
                layoutError.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Third step of the resend chain; it does not clear the panels itself, since its caller
     * already did.
     */
    public void sendVerifyCodeForFindPwd() {
        final String apiName = "getVerifyCodeForFindpwd";
        final VerifyCodeForFindpwdParam verifyCodeForFindpwdParam = new VerifyCodeForFindpwdParam();
        verifyCodeForFindpwdParam.setFindType(findType);
        verifyCodeForFindpwdParam.setSendType(sendType);
        verifyCodeForFindpwdParam.setAccount(account);
        Log.d(TAG, "verifyCodeForFindpwdParam [getFindType():" + verifyCodeForFindpwdParam.getFindType()
                + ",getSendType():" + verifyCodeForFindpwdParam.getSendType()
                + ",getAccount():" + verifyCodeForFindpwdParam.getAccount()
                + "]");

        progressDialog.show();
        Log.d(TAG, "getVerifyCodeForFindPwd");
        userService.getVerifyCodeForFindpwd(verifyCodeForFindpwdParam, new Callback<VerifyCodeInfo>() {
            @Override
            public void handle(VerifyCodeInfo verifyCodeInfo) {
                progressDialog.dismiss();

                // Overwrites the session id received through the intent;
                // verifyCodeAndResetPassword reads this field for later submissions.
                sessionId = verifyCodeInfo.getSessionId();

                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                // A fresh five-minute lockout starts only after the code is actually sent.
                countDownTimer = new ResendTimer(timeoutMillis, intervalMillis);
                countDownTimer.start();
            }

            @Override
            public void exception(ActionException e) {
                progressDialog.dismiss();

                String errorMsg = AppUtils.getErrorMessage(context, apiName, e.getErrorCode(), e.getErrorMessage());
                tvError.setText(errorMsg);
                layoutError.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * The sessionId parameter shadows the field; callers pass the field's current value.
     */
    public void verifyCodeAndResetPassword(String securityCode, String sessionId) {
        layoutSaved.setVisibility(View.GONE);
        layoutError.setVisibility(View.GONE);
        tvError.setText("");
        progressDialog.show();

        final String apiName = "findPassword";
        final FindPwdParam findPwdParam = new FindPwdParam();
        findPwdParam.setSessionId(sessionId);
        findPwdParam.setFindType(findType);
        findPwdParam.setAccount(account);
        findPwdParam.setNewPassword(password);
        findPwdParam.setSecurityCode(securityCode);
        // The new password is logged as a fixed mask rather than its value.
        Log.d(TAG, "findPwdParam [getSessionId():" + findPwdParam.getSessionId()
                + ",getFindType():" + findPwdParam.getFindType()
                + ",getAccount():" + findPwdParam.getAccount()
                + ",getNewPassword():" + "******"
                + ",getSecurityCode():" + findPwdParam.getSecurityCode()
                + "]");

        Log.d(TAG, apiName);
        userService.findPassword(findPwdParam, new Callback<FindPasswordResult>() {
            @Override
            public void handle(FindPasswordResult findPasswordResult) {
                progressDialog.dismiss();
                // Posted to the decor view 100 ms later, so the keyboard is hidden after this
                // callback returns.
                getWindow().getDecorView().postDelayed(ResetPasswordVerificationActivity.this::hideKeyboard, 100);

                if (findPasswordResult.isSuccess()) {
                    // Stops the timer before finish so it no longer updates sendAgain once the
                    // screen closes.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }

                    final Intent intent = new Intent(context, ResetPasswordCompleteActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    // A result that is not a success only shows a toast, and lastVerifyCode keeps
                    // its value, so the same code is not sent again until the field drops below
                    // four characters.
                    String errorMsg = AppUtils.getUnknownErrorMessage(context, apiName);
                    ToastUtil.showToast(context, errorMsg);
                }
            }

            @Override
            public void exception(ActionException e) {
                progressDialog.dismiss();
                String errorMsg = AppUtils.getErrorMessage(context, apiName, e.getErrorCode(), e.getErrorMessage());
                tvError.setText(errorMsg);
                layoutError.setVisibility(View.VISIBLE);
            }
        });
    }

    private void hideKeyboard() {
        // Hide keyboard
        if (getCurrentFocus() != null) {
            // Uses the focused view's window token; nothing happens when no view has focus.
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        }
    }

    /**
     * Drives the resend link: disabled with a countdown label while running, enabled when
     * finished.
     */
    private class ResendTimer extends CountDownTimer {
        public ResendTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            // The constructor disables the link at once instead of waiting for the first tick.
            sendAgain.setClickable(false);
            sendAgain.setTextColor(ContextCompat.getColor(context, R.color.send_again_color_disable));
            sendAgain.setText(ResourceUtils.getString(context, R.string.button_resend));
        }

        @Override
        public void onFinish() {
            sendAgain.setClickable(true);
            sendAgain.setTextColor(ContextCompat.getColor(context, R.color.send_again_color_enable));
            sendAgain.setText(ResourceUtils.getString(context, R.string.button_resend));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates to whole seconds, e.g. 299999 ms becomes 299 before
            // formatting.
            String timeString = AppUtils.formatDuration(millisUntilFinished /1000);
            // The resource string supplies the label pattern and receives the formatted time.
            String displayString = String.format(ResourceUtils.getString(context, R.string.view_resetPwdPage_count_down_resend_hrs), timeString);
            sendAgain.setClickable(false);
            sendAgain.setTextColor(ContextCompat.getColor(context, R.color.send_again_color_disable));
            sendAgain.setText(displayString);
        }
    }

}
