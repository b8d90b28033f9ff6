/*
 * Runs the second registration screen: it collects an account name, a password with its
 * confirmation, and a mobile number, and shows a tick on each field that passes its check. On Save
 * it chains three asynchronous SDK calls: the account name is checked for existence first, then
 * the prefixed mobile number. Only when both checks come back with error code 082 is a
 * registration verify code requested; error 001 at either check shows an "exists" message instead.
 * A non-empty session id opens AccountRegisterStep3Activity with the gateway extras from the
 * launching intent, the entered values and the session id, and this screen finishes. Back, the
 * header back button and Cancel all return to the login screen.
 */
package com.alrarex.register;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alrarex.myhomewifi.LoginActivity;
import com.alrarex.myhomewifi.R;
import com.alrarex.utils.AppPrefs;
import com.alrarex.utils.AppUtils;
import com.alrarex.utils.LoadingDialog;
import com.alrarex.utils.ResourceUtils;
import com.alrarex.utils.TextAppearanceDrawable;
import com.alrarex.utils.ToastUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.JudgeAccountExistResult;
import com.huawei.netopen.mobile.sdk.service.user.IUserService;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AccountType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.GetVerifyCodeParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.JudgeAccountExistParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.VerifyCode;

/**
 * This Activity provide user registration,
 * Step 2: Setup account,password,mobile
 * After a verify code session is obtained, goto AccountRegisterStep3,
 */
public class AccountRegisterStep2Activity extends AppCompatActivity {

    /**
     * User service from the SDK, fetched in initData; both existence checks and the verify-code
     * request go through it.
     */
    private IUserService userService;

    private static final String TAG = AccountRegisterStep2Activity.class.getSimpleName();
    private Context context;
    /**
     * Only read in requestVerifyCode; the existence checks set their account types directly.
     */
    private AccountType accountType = AccountType.PHONE;
    private ProgressDialog progressDialog;

    /**
     * Gateway values arrive in the launching intent and are passed unchanged to step 3; they are
     * never shown or edited here.
     */
    private String searchedGateway = "";
    private String gatewayAdminAccount = "";
    private String gatewayAdminPassword = "";
    /**
     * Optional values from the launching intent, used only to prefill the form in setupViews.
     */
    private String accountExtra = "";
    private String passwordExtra = "";
    private String mobileExtra = "";

    /**
     * Set from the form in onSaveClicked and read later by the asynchronous callbacks and the step
     * 3 intent. The phone field watcher also rewrites mobile on every edit.
     */
    private String account = "";
    private String password = "";
    private String mobile = "";

    /**
     * Label drawn at the start of the phone field; it is kept so the watcher can put it back each
     * time it resets the field's drawables.
     */
    private TextAppearanceDrawable phoneDrawable;
    private Typeface typeface;
    /**
     * Filled from the verify-code response; an empty value keeps the user on this screen.
     */
    private String sessionId = "";


    @BindView(R.id._headerTitle)
    TextView headerTitle;

    @BindView(R.id._headerBackBtn)
    LinearLayout headerBackBtn;

    @BindView(R.id.header_line)
    View headerLine;

    @BindView(R.id.input_name)
    EditText _nameText;

    @BindView(R.id.input_password)
    EditText _passwordText;

    @BindView(R.id.input_repassword)
    EditText _repasswordText;

    @BindView(R.id.input_phone)
    EditText _phoneText;

    @BindView(R.id.errorMessage)
    TextView errorMessage;

    @BindView(R.id.btnSave)
    Button btnSave;

    @BindView(R.id.btnCancel)
    Button btnCancel;

    /**
     * Resources and strings of this activity are resolved through the context returned by
     * ResourceUtils.wrapContext.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ResourceUtils.wrapContext(newBase));
    }

    /**
     * Routes the system back key through the header button's listener, so back opens the login
     * screen just as the header button does.
     */
    @Override
    public void onBackPressed() {
        headerBackBtn.callOnClick();
    }

    /**
     * onCreate,
     * 1. setup data,
     * 2. setup views etc.
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run after setContentView and before initData, because initData
        // already writes to headerTitle.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_step2);
        ButterKnife.bind(this);
        initData();
        setupViews();
    }

    /**
     * The method initial data.
     */
    private void initData() {
        // The application context is kept for resource lookups and intents. The loading dialog
        // below is still given the activity, since a dialog needs a window.
        context = getApplicationContext();
        AppPrefs.getDeviceId(context);
        AppPrefs.getUserId(context);

        typeface = Typeface.createFromAsset(context.getAssets(), "worksans_bold.ttf");

        progressDialog = new LoadingDialog(AccountRegisterStep2Activity.this);
        userService = HwNetopenMobileSDK.getService(IUserService.class);

        headerTitle.setText(ResourceUtils.getString(context, R.string.button_register));

        // Each extra missing from the intent becomes an empty string, so later isEmpty() checks
        // and putExtra calls never see null.
        if (getIntent() != null) {
            searchedGateway = (getIntent().getStringExtra("SEARCHED_GATEWAY") == null ? "" : getIntent().getStringExtra("SEARCHED_GATEWAY"));
            gatewayAdminAccount = (getIntent().getStringExtra("GATEWAY_ADMIN_ACCOUNT") == null ? "" : getIntent().getStringExtra("GATEWAY_ADMIN_ACCOUNT"));
            gatewayAdminPassword = (getIntent().getStringExtra("GATEWAY_ADMIN_PASSWORD") == null ? "" : getIntent().getStringExtra("GATEWAY_ADMIN_PASSWORD"));
            accountExtra = (getIntent().getStringExtra("ACCOUNT") == null ? "" : getIntent().getStringExtra("ACCOUNT"));
            passwordExtra = (getIntent().getStringExtra("PASSWORD") == null ? "" : getIntent().getStringExtra("PASSWORD"));
            mobileExtra = (getIntent().getStringExtra("MOBILE") == null ? "" : getIntent().getStringExtra("MOBILE"));
        }
    }

    /**
     * The method initial views.
     */
    private void setupViews() {
        headerTitle.setTypeface(typeface);
        headerTitle.setText(ResourceUtils.getString(context, R.string.button_register));
        headerBackBtn.setOnClickListener(this::onHeaderBackClicked);

        // Shows a tick at the end of the name field while the trimmed text passes
        // AppUtils.isValidPassword, the same check onSaveClicked applies to the account. Passing 0
        // for a side removes that side's drawable.
        _nameText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (AppUtils.isValidPassword(_nameText.getText().toString().trim())) {
                    _nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_empty, 0);
                } else {
                    _nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });

        // Also rechecks the confirmation field, because editing the password can make or break a
        // match. For example, password "abc1" with confirmation "abc1" gains a tick; typing "2"
        // after the password removes it.
        _passwordText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String password = _passwordText.getText().toString().trim();
                if (AppUtils.isStrongPassword(password)) {
                    _passwordText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_empty, 0);
                } else {
                    _passwordText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
                String repassword = _repasswordText.getText().toString().trim();
                // An empty confirmation never gets a tick, even when the password is empty too.
                if (!repassword.isEmpty() && repassword.equals(password)) {
                    _repasswordText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_empty, 0);
                } else {
                    _repasswordText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });

        _repasswordText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String password = _passwordText.getText().toString().trim();
                String repassword = _repasswordText.getText().toString().trim();
                if (!repassword.isEmpty() && repassword.equals(password)) {
                    _repasswordText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_empty, 0);
                } else {
                    _repasswordText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });
        // setCompoundDrawablesWithIntrinsicBounds replaces all four drawables, so this label must
        // be passed again whenever the tick is added or removed.
        phoneDrawable = new TextAppearanceDrawable(context);
        phoneDrawable.setText(ResourceUtils.getString(context, R.string.label_account_type_phone));
        phoneDrawable.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
        phoneDrawable.setTextColor(context.getResources().getColor(R.color.black));
        _phoneText.setCompoundDrawablesWithIntrinsicBounds(phoneDrawable, null, null, null);
        _phoneText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            // Runs after every edit and keeps the mobile field in step with the normalized number.
            // The tick shows whenever normalization leaves a non-empty result, which is also the
            // only phone condition onSaveClicked checks.
            @Override
            public void afterTextChanged(Editable s) {
                mobile = AppUtils.normalizeHkPhone(_phoneText.getText().toString().trim());
                if (mobile.isEmpty()) {
                    _phoneText.setCompoundDrawablesWithIntrinsicBounds(phoneDrawable, null, null, null);
                } else {
                    _phoneText.setCompoundDrawablesWithIntrinsicBounds(phoneDrawable, null, context.getResources().getDrawable(R.drawable.ic_check_empty), null);
                }
            }
        });

        btnSave.setTypeface(typeface);
        btnSave.setOnClickListener(this::onSaveClicked);

        btnCancel.setTypeface(typeface);
        btnCancel.setOnClickListener(this::onCancelClicked);


        // Prefill runs after the watchers are attached, so these setText calls fire them and ticks
        // appear for valid prefilled values. Both password fields take passwordExtra, so a
        // prefilled password always starts out matching its confirmation.
        if (!accountExtra.isEmpty()) {
            _nameText.setText(accountExtra);
        }
        if (!passwordExtra.isEmpty()) {
            _passwordText.setText(passwordExtra);
        }
        if (!passwordExtra.isEmpty()) {
            _repasswordText.setText(passwordExtra);
        }
        // The number is normalized before display; if normalization yields an empty string, the
        // field stays blank.
        if (!AppUtils.normalizeHkPhone(mobileExtra).isEmpty()) {
            _phoneText.setText(AppUtils.normalizeHkPhone(mobileExtra));
        }


    }

    /**
     * 1. check if mobile exists
     * 2. request verify code
     */
    private void checkMobileExists(final String mobile) {
        // Called only after the account check reports error code 082. The account sent is the
        // integer resource country_code_hk turned into decimal text and followed directly by the
        // mobile: code C and mobile M give "CM", with no separator.
        Log.d(TAG, "isMobileExists");
        errorMessage.setText("");

        progressDialog.show();
        JudgeAccountExistParam judgeAccountExistParam = new JudgeAccountExistParam();
        judgeAccountExistParam.setAccount(context.getResources().getInteger(R.integer.country_code_hk) + mobile);
        judgeAccountExistParam.setAccountType(AccountType.PHONE);
        userService.judgeAccountExist(judgeAccountExistParam, new Callback<JudgeAccountExistResult>() {
            // Only the exception path drives the flow here; the outcome is read from the error
            // code, not from a returned value.
            @Override
            public void handle(JudgeAccountExistResult judgeAccountExistResult) {
                //not suppose to come here
            }

            @Override
            public void exception(ActionException e) {
                progressDialog.dismiss();
                String errorCode = e.getErrorCode();
                // Error 001 shows the phone-exists message inline, and 082 moves on to
                // requestVerifyCode, which shows the dialog again. Any other code is turned into
                // text by AppUtils.getErrorMessage and shown as a toast.
                if (errorCode.equalsIgnoreCase("001")) {
                    errorMessage.setText(ResourceUtils.getString(context, R.string.error_phone_exists));
                } else if (errorCode.equalsIgnoreCase("082")) {
                    requestVerifyCode();
                } else {
                    String errorMessage = AppUtils.getErrorMessage(context, "judgeAccountExist", e.getErrorCode(), e.getErrorMessage());
                    ToastUtil.showToast(context, errorMessage);
                }
            }
        });


    }

    /**
     * check if user exists.
     * if the account is free, check the mobile
     */
    private void checkAccountExists() {
        // First step of the Save chain; account must already hold the trimmed name set by
        // onSaveClicked.
        Log.d(TAG, "isUserExists");
        errorMessage.setText("");

        progressDialog.show();
        JudgeAccountExistParam judgeAccountExistParam = new JudgeAccountExistParam();
        judgeAccountExistParam.setAccount(account);
        judgeAccountExistParam.setAccountType(AccountType.ACCOUNT);
        userService.judgeAccountExist(judgeAccountExistParam, new Callback<JudgeAccountExistResult>() {
            @Override
            public void handle(JudgeAccountExistResult judgeAccountExistResult) {
                //not suppose to come here
            }

            @Override
            public void exception(ActionException e) {
                progressDialog.dismiss();
                String errorCode = e.getErrorCode();
                // Same code handling as checkMobileExists, except that 082 passes the mobile field
                // as it stands when this callback runs.
                if (errorCode.equalsIgnoreCase("001")) {
                    errorMessage.setText(ResourceUtils.getString(context, R.string.error_account_exists));
                } else if (errorCode.equalsIgnoreCase("082")) {
                    //Account is free, then check mobile
                    checkMobileExists(mobile);
                } else {
                    String errorMessage = AppUtils.getErrorMessage(context, "judgeAccountExist", e.getErrorCode(), e.getErrorMessage());
                    ToastUtil.showToast(context, errorMessage);
                }
            }
        });


    }

    /**
     * Request verify code
     */
    private void requestVerifyCode() {
        // Sends the same prefixed phone string as checkMobileExists, with accountType, which stays
        // PHONE.
        Log.d(TAG, "getVerifyCodeForRegister");
        errorMessage.setText("");

        GetVerifyCodeParam getVerifyCodeParam = new GetVerifyCodeParam();
        getVerifyCodeParam.setAccountType(accountType);
        getVerifyCodeParam.setAccount(context.getResources().getInteger(R.integer.country_code_hk) + mobile);


        progressDialog.show();
        userService.getVerifyCodeForRegister(getVerifyCodeParam, new Callback<VerifyCode>() {
            @Override
            public void handle(VerifyCode verifyCode) {
                // A non-empty session id sends every value step 3 needs through the intent and
                // finishes this screen. An empty id only closes the dialog, with no message.
                progressDialog.dismiss();
                sessionId = verifyCode.getSessionId();
                if (!sessionId.isEmpty()) {
                    Intent step3 = new Intent(context, AccountRegisterStep3Activity.class);
                    step3.putExtra("SEARCHED_GATEWAY", searchedGateway);
                    step3.putExtra("GATEWAY_ADMIN_ACCOUNT", gatewayAdminAccount);
                    step3.putExtra("GATEWAY_ADMIN_PASSWORD", gatewayAdminPassword);
                    step3.putExtra("ACCOUNT", account);
                    step3.putExtra("PASSWORD", password);
                    step3.putExtra("MOBILE", mobile);
                    step3.putExtra("SESSION_ID", sessionId);
                    startActivity(step3);
                    finish();
                }
            }

            @Override
            public void exception(ActionException e) {
                // Failures here go to the inline error text rather than a toast. The local string
                // shadows the field, so the field is reached through the outer instance.
                progressDialog.dismiss();
                String errorMessage = AppUtils.getErrorMessage(context, "getVerifyCodeForRegister", e.getErrorCode(), e.getErrorMessage());
                AccountRegisterStep2Activity.this.errorMessage.setText(errorMessage);
            }
        });


    }


    /**
     * The ACTION extra NO_AUTO_LOGIN is handed to LoginActivity, and finish removes this screen
     * from the back stack.
     */
    private void navigateToLogin() {
        Intent login = new Intent(context, LoginActivity.class);
        login.putExtra("ACTION", "NO_AUTO_LOGIN");
        startActivity(login);
        finish();
    }

    /**
     * Header Back clicked
     */

    private void onHeaderBackClicked(View v) {
        navigateToLogin();
    }

    /**
     * Save clicked
     */
    private void onSaveClicked(View v) {
        // Clears any earlier message, then captures the form values into the fields the
        // asynchronous chain reads. Checks run in order: account, password strength, password
        // match, then a non-empty mobile. The first failure shows its message and stops, and
        // checkAccountExists starts only when all four pass.
        errorMessage.setText("");
        account = _nameText.getText().toString().trim();
        password = _passwordText.getText().toString().trim();
        mobile = AppUtils.normalizeHkPhone(_phoneText.getText().toString().trim());
        // The account name goes through AppUtils.isValidPassword; a failure shows the max-50
        // account message.
        if (!AppUtils.isValidPassword(account)) {
            errorMessage.setText(ResourceUtils.getString(context, R.string.error_account_allow_max_50));
            return;
        }
        if (!AppUtils.isStrongPassword(password)) {
            errorMessage.setText(ResourceUtils.getString(context, R.string.error_password));
            return;
        } else if (!password.equals(_repasswordText.getText().toString().trim())) {
            errorMessage.setText(ResourceUtils.getString(context, R.string.error_password_not_match));
            return;
        }

        if (!mobile.isEmpty()) {
            checkAccountExists();
        } else {
            errorMessage.setText(ResourceUtils.getString(context, R.string.error_phone_number));
            return;
        }
    }

    /**
     * Cancel clicked
     */
    private void onCancelClicked(View v) {
        // Cancel leads to the same place as both back paths.
        navigateToLogin();
    }


}
