/*
 * Final registration step: the user enters the four-digit verification code for their mobile
 * number, and the activity registers the account and binds the found gateway in one user-service
 * call. initData reads the account, password, mobile, gateway admin login, gateway address and
 * session ID handed over by step 2. When four digits are typed, afterTextChanged calls
 * registerAndBind. A ResendTimer countdown keeps the Send again link disabled and shows the time
 * left; once it ends, the link calls requestVerifyCode, which replaces sessionId and restarts the
 * countdown. Success stores the device and user IDs and opens the completion screen, and back
 * returns to step 2 with the same extras.
 */
package com.alrarex.register;

import com.alrarex.myhomewifi.R;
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
import com.huawei.netopen.mobile.sdk.service.user.IUserService;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AccountType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.BindGatewayParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.BindGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.GetVerifyCodeParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.RegisterParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.VerifyCode;
import com.jkb.vcedittext.VerificationCodeEditText;

public class AccountRegisterStep3Activity extends AppCompatActivity {

    private static final String TAG = AccountRegisterStep3Activity.class.getSimpleName();
    @BindView(R.id.error_message)
    TextView errorMessage;

    @BindView(R.id.header_back_btn)
    LinearLayout headerBackBtn;

    @BindView(R.id.header_line)
    View headerLine;

    @BindView(R.id.header_title)
    TextView headerTitle;

    @BindView(R.id.send_again)
    TextView sendAgain;

    @BindView(R.id.verification_code_et)
    VerificationCodeEditText verificationCodeEt;
    /**
     * Application context set in initData; resource lookups and the ResendTimer constructor read
     * it, so initData must run before the first timer is built.
     */
    private Context context;
    /**
     * Starts as the stored device ID and is replaced by the ID returned from a successful bind,
     * which is then saved back.
     */
    private String deviceId = "";
    /**
     * Never reassigned in this class, so registration always uses ACCOUNT as the account type.
     */
    private AccountType accountType = AccountType.ACCOUNT;
    /**
     * Gateway address from step 2, sent as the device MAC of the bind request.
     */
    private String searchedGateway = "";
    private String gatewayAdminAccount = "";
    private String gatewayAdminPassword = "";
    private String account = "";
    private String password = "";
    private String mobile = "";
    /**
     * Verification session from step 2, replaced by each successful resend; it is sent as both the
     * register session ID and the phone session ID.
     */
    private String sessionId = "";
    /**
     * Last code submitted, kept so the text watcher does not resubmit the same four digits.
     */
    private String securityCode = "";

    /**
     * Countdown length and tick interval for ResendTimer; these defaults of 300000 and 1000 ms are
     * replaced by integer resources in initData.
     */
    private int codeValidityMs = 300000;
    private int tickIntervalMs = 1000;

    private ProgressDialog progressDialog;
    private IUserService userService;
    private ResendTimer resendTimer;

    private Typeface typeface;

    @Override
    protected void attachBaseContext(final Context newBase) {
        Context context = ResourceUtils.wrapContext(newBase);
        super.attachBaseContext(context);
    }

    /**
     * Routes the system back key through the header button, so both paths go to step 2 with the
     * handed-over data.
     */
    @Override
    public void onBackPressed() {
        headerBackBtn.callOnClick();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_register_step3);
        // Views must be bound before initViews and before any ResendTimer, whose constructor
        // writes to sendAgain.
        ButterKnife.bind(this);

        initData();
        initViews();
    }

    /**
     * Re-sends every value step 2 handed over except the session ID, then finishes so this screen
     * does not stay on the back stack.
     */
    private void goToStep2() {
        Intent intent = new Intent(context, AccountRegisterStep2Activity.class);
        intent.putExtra("SEARCHED_GATEWAY", searchedGateway);
        intent.putExtra("GATEWAY_ADMIN_ACCOUNT", gatewayAdminAccount);
        intent.putExtra("GATEWAY_ADMIN_PASSWORD", gatewayAdminPassword);
        intent.putExtra("ACCOUNT", account);
        intent.putExtra("PASSWORD", password);
        intent.putExtra("MOBILE", mobile);
        startActivity(intent);
        finish();
    }

    /**
     * Passes only the account and password on; finishing keeps back from returning to the code
     * screen.
     */
    private void goToComplete() {
        Intent intent = new Intent(context, AccountRegisterCompleteActivity.class);
        intent.putExtra("ACCOUNT", account);
        intent.putExtra("PASSWORD", password);
        startActivity(intent);
        finish();
    }

    private void initData() {
        context = this.getApplicationContext();

        deviceId = AppPrefs.getDeviceId(context);
        AppPrefs.getUserId(context);

        typeface = Typeface.createFromAsset(context.getAssets(), "worksans_bold.ttf");

        progressDialog = new LoadingDialog(this);
        userService = HwNetopenMobileSDK.getService(IUserService.class);

        tickIntervalMs = context.getResources().getInteger(R.integer.resend_code_tick_interval_ms);

        codeValidityMs = context.getResources().getInteger(R.integer.verify_code_validity_ms);

        if (getIntent() != null) {
            // Each missing extra becomes an empty string, so later request parameters and the
            // phone concatenation never see null.
            searchedGateway = getIntent().getStringExtra("SEARCHED_GATEWAY") == null ? "" : getIntent().getStringExtra("SEARCHED_GATEWAY");
            gatewayAdminAccount = getIntent().getStringExtra("GATEWAY_ADMIN_ACCOUNT") == null ? "" : getIntent().getStringExtra("GATEWAY_ADMIN_ACCOUNT");
            gatewayAdminPassword = getIntent().getStringExtra("GATEWAY_ADMIN_PASSWORD") == null ? "" : getIntent().getStringExtra("GATEWAY_ADMIN_PASSWORD");
            account = getIntent().getStringExtra("ACCOUNT") == null ? "" : getIntent().getStringExtra("ACCOUNT");
            password = getIntent().getStringExtra("PASSWORD") == null ? "" : getIntent().getStringExtra("PASSWORD");
            mobile = getIntent().getStringExtra("MOBILE") == null ? "" : getIntent().getStringExtra("MOBILE");

            sessionId = getIntent().getStringExtra("SESSION_ID") != null ? getIntent().getStringExtra("SESSION_ID") : "";
        }
    }

    private void initViews() {
        headerTitle.setTypeface(typeface);
        headerTitle.setText(ResourceUtils.getString(context, R.string.register_your_router));

        headerBackBtn.setOnClickListener(this::onBackClicked);

        // Cancelling any earlier timer first keeps a single countdown writing to sendAgain; two
        // running timers would overwrite each other's text.
        if (resendTimer != null) {
            resendTimer.cancel();
            resendTimer = null;
        }
        resendTimer = new ResendTimer(codeValidityMs, tickIntervalMs);
        resendTimer.start();

        sendAgain.setTypeface(typeface);
        sendAgain.setOnClickListener(this::onResendClicked);

        verificationCodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String code = editable.toString();

                // Submit once a complete 4-digit code differing from the last attempt is entered
                if (4 > code.length()) {
                    securityCode = "";
                }
                if (4 == code.length() && !code.equals(securityCode)) {
                    // The code is stored before the call. Typing the same four digits again will
                    // not resubmit until the field has dropped below four characters.
                    securityCode = code;

                    registerAndBind();
                }
            }
        });
    }

    private void onBackClicked(View view) {
        goToStep2();
    }

    private void onResendClicked(View view) {
        // Clearing the field runs afterTextChanged with an empty string, which resets securityCode
        // so a new code can be submitted even if it matches the old one.
        verificationCodeEt.setText("");

        errorMessage.setText("");

        requestVerifyCode();
    }

    private void requestVerifyCode() {
        errorMessage.setText("");

        progressDialog.show();

        GetVerifyCodeParam param = new GetVerifyCodeParam();
        // The code goes to the mobile number, as in step 2; accountType is the register account's.
        param.setAccountType(AccountType.PHONE);
        // The integer resource is joined to the number as text, so a phone_code of 60 with mobile
        // 123456 gives 60123456.
        param.setAccount(context.getResources().getInteger(R.integer.phone_code) + mobile);

        Log.d(TAG, "getVerifyCodeForRegister");

        userService.getVerifyCodeForRegister(param, new Callback<VerifyCode>() {
            @Override
            public void handle(VerifyCode verifyCode) {
                progressDialog.dismiss();

                // The new session replaces the one from step 2, so registerAndBind pairs the next
                // typed code with this request.
                sessionId = verifyCode.getSessionId();

                if (resendTimer != null) {
                    resendTimer.cancel();
                    resendTimer = null;
                }

                // Restarting the countdown disables Send again until it runs out again.
                resendTimer = new ResendTimer(codeValidityMs, tickIntervalMs);
                resendTimer.start();
            }

            @Override
            public void exception(ActionException e) {
                progressDialog.dismiss();

                // The timer is cleared and no new one is started, so this path does not disable
                // Send again.
                if (resendTimer != null) {
                    resendTimer.cancel();
                    resendTimer = null;
                }

                // Runs hideKeyboard 100 ms later on the UI thread through the decor view.
                getWindow().getDecorView().postDelayed(() -> hideKeyboard(), 100);

                String message = AppUtils.getErrorMessage(context, "getVerifyCodeForRegister", e.getErrorCode(), e.getErrorMessage());
                errorMessage.setText(message);
            }

            // Does nothing when no view has focus, because the window token comes from the focused
            // view.
            private void hideKeyboard() {
                if (getCurrentFocus() != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    }
                }
            }
        });
    }

    /**
     * Sends the typed code with the session ID, the handed-over account, password and phone, and
     * the gateway admin login; the dialog stays up until one of the callbacks dismisses it.
     */
    private void registerAndBind() {
        errorMessage.setText("");

        progressDialog.show();

        RegisterParam registerParam = new RegisterParam();
        registerParam.setAccountType(accountType);
        registerParam.setAccount(account);
        registerParam.setPassword(password);
        registerParam.setPhone(context.getResources().getInteger(R.integer.phone_code) + mobile);
        registerParam.setSessionId(sessionId);
        registerParam.setSecurityCode(securityCode);
        // The same session ID and code fill both the register fields and the phone fields of the
        // request.
        registerParam.setPhoneSessionID(sessionId);
        registerParam.setPhoneSecurityCode(securityCode);

        BindGatewayParam bindGatewayParam = new BindGatewayParam();
        bindGatewayParam.setGatewayAdminAccount(gatewayAdminAccount);
        bindGatewayParam.setGatewayAdminPassword(gatewayAdminPassword);
        bindGatewayParam.setDeviceMac(searchedGateway);
        bindGatewayParam.setOnlyBindOnce(true);

        Log.d(TAG, "registerAndBindGateway");

        userService.registerAndBindGateway(registerParam, bindGatewayParam, new Callback<BindGatewayResult>() {
            @Override
            public void handle(BindGatewayResult bindGatewayResult) {
                progressDialog.dismiss();

                getWindow().getDecorView().postDelayed(() -> hideKeyboard(), 100);

                // A result that is not a success but raised no exception gets the generic
                // unknown-error text, shown both as a toast and under the code field.
                if (bindGatewayResult.isSuccess()) {
                    deviceId = bindGatewayResult.getDeviceId();
                    Log.d(TAG, "deviceId:" + deviceId);
                    // Persists the new device ID, and the account as user ID, through AppPrefs
                    // before the screen finishes.
                    AppPrefs.setDeviceId(context, deviceId);
                    AppPrefs.setUserId(context, account);

                    // Stops the countdown so it does not keep updating sendAgain after the
                    // activity finishes.
                    if (resendTimer != null) {
                        resendTimer.cancel();
                        resendTimer = null;
                    }

                    goToComplete();
                } else {
                    String message = AppUtils.getUnknownErrorMessage(context, "registerAndBindGateway");
                    ToastUtil.showLongToast(context, message);
                    errorMessage.setText(message);
                }
            }

            @Override
            public void exception(ActionException e) {
                progressDialog.dismiss();

                getWindow().getDecorView().postDelayed(() -> hideKeyboard(), 100);

                // Shown inline only, without the toast used for a non-success result; a fixed
                // string resource is appended to the mapped SDK error.
                String message = AppUtils.getErrorMessage(context, "registerAndBindGateway", e.getErrorCode(), e.getErrorMessage())
                        + ResourceUtils.getString(context, R.string.error_80001003);
                errorMessage.setText(message);
            }

            private void hideKeyboard() {
                if (getCurrentFocus() != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    }
                }
            }
        });
    }

    /**
     * Countdown that drives the Send again link. The constructor disables and greys it, each tick
     * shows the remaining time, and onFinish makes it clickable in the primary colour. Creating a
     * timer does not start it, so callers call start().
     */
    private class ResendTimer extends CountDownTimer {
        public ResendTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);

            sendAgain.setClickable(false);
            sendAgain.setTextColor(ContextCompat.getColor(context, R.color.md_grey_500));
            sendAgain.setText(ResourceUtils.getString(context, R.string.resend_code));
        }

        @Override
        public void onFinish() {
            sendAgain.setClickable(true);
            sendAgain.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
            sendAgain.setText(ResourceUtils.getString(context, R.string.resend_code));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Remaining milliseconds are truncated to whole seconds, so 125400 ms passes 125 to
            // formatDuration, and the result fills the timer format string.
            String formattedTime = AppUtils.formatDuration(millisUntilFinished / 1000);
            String text = String.format(ResourceUtils.getString(context, R.string.resend_code_timer_format), formattedTime);

            sendAgain.setClickable(false);
            sendAgain.setTextColor(ContextCompat.getColor(context, R.color.md_grey_500));
            sendAgain.setText(text);
        }
    }
}
