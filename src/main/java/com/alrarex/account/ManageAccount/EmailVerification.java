/*
 * Second step of binding an email: receives the address and session id from EmailAddress, counts
 * down before a new code may be requested, and submits the code automatically once four characters
 * are typed. The session id is shared state: a resend replaces it, and every later submit uses the
 * latest value. The countdown object is also shared, and each path that starts a new one cancels
 * the old one first, so only one instance drives the Send again label. A successful binding and
 * header back cancel it before replacing this screen with a fresh EmailAddress; the hardware back
 * key also returns there.
 */
package com.alrarex.account.ManageAccount;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alrarex.myhomewifi.R;
import com.alrarex.myhomewifi.device.DeviceMain;
import com.alrarex.utils.AppPrefs;
import com.alrarex.utils.AppUtils;
import com.alrarex.utils.LoadingDialog;
import com.alrarex.utils.ResourceUtils;
import com.alrarex.utils.ToastUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.user.IUserService;
import com.huawei.netopen.mobile.sdk.service.user.pojo.BindType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.BindUserInfoParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.BindUserInfoResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.VerifyCode;
import com.huawei.netopen.mobile.sdk.service.user.pojo.VerifyCodeForBindParam;
import com.jkb.vcedittext.VerificationCodeEditText;

public class EmailVerification extends Fragment {

    private static final String LOG_TAG = EmailVerification.class.getSimpleName();
    private String mainTab = "";

    @BindView(R.id.header_title)
    TextView headerTitle;

    @BindView(R.id.header_back_btn)
    LinearLayout headerBackBtn;

    @BindView(R.id.et_security_code)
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

    private Typeface typeface;
    private Context activity;
    private Context appContext;
    private ProgressDialog progressDialog;

    private IUserService userService;

    private BindType bindType = BindType.EMAIL;

    /**
     * Only one instance is kept; it is started in setupViews and replaced after each successful
     * resend.
     */
    private ResendCountDownTimer countDownTimer;
    /**
     * Last code submitted; blocks resubmitting the same four characters until the field drops
     * below four characters.
     */
    private String lastCode = "";
    private String account;
    private String sessionId;

    /**
     * Defaults of five minutes and one second; initData replaces both from integer resources
     * before any timer is built.
     */
    private int countdownMillis = 300000;
    private int tickIntervalMillis = 1000;

    /**
     * Sends the code with the address and session id to bind the email. A true success flag
     * cancels the countdown, so its ticks stop touching this screen's label, and returns to
     * EmailAddress. A false flag shows a generic toast and an exception shows the error banner;
     * either way the user stays here, and because lastCode still holds the code, retyping it needs
     * a character removed first.
     */
    private void submitVerifyCode(final String account, final String securityCode, final String sessionId) {
        progressDialog.show();

        BindUserInfoParam bindUserInfoParam = new BindUserInfoParam();
        bindUserInfoParam.setBindType(bindType);
        bindUserInfoParam.setAccount(account);
        bindUserInfoParam.setSecurityCode(securityCode);
        bindUserInfoParam.setSessionId(sessionId);

        Log.d(LOG_TAG, "bindUserInfo");
        userService.bindUserInfo(bindUserInfoParam, new Callback<BindUserInfoResult>() {
            @Override
            public void handle(BindUserInfoResult response) {
                progressDialog.dismiss();
                boolean bindResult = response.isSuccess();
                if (bindResult) {
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    showEmailAddressPage();
                } else {
                    final String errorMessage = AppUtils.getUnknownErrorMessage(appContext, "bindUserInfo");
                    ToastUtil.showToast(appContext, errorMessage);
                }
            }

            @Override
            public void exception(ActionException e) {
                progressDialog.dismiss();
                final String errorMessage = AppUtils.getErrorMessage(appContext, "bindUserInfo", e.getErrorCode(), e
                        .getErrorMessage());

                tvError.setText(errorMessage);
                layoutError.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Requests a fresh code for the same address. On success the new session id replaces the old
     * one for later submits, and the countdown restarts from the full period, with the old timer
     * cancelled first so two timers never write the label. On failure the countdown is cancelled
     * and the error banner shown.
     */
    private void requestVerifyCode(final BindType bindType, final String account) {

        progressDialog.show();

        VerifyCodeForBindParam verifyCodeForBindParam = new VerifyCodeForBindParam();
        verifyCodeForBindParam.setBindType(bindType);
        verifyCodeForBindParam.setAccount(account);

        Log.d(LOG_TAG, "getVerifyCodeForBind");
        userService.getVerifyCodeForBind(verifyCodeForBindParam, new Callback<VerifyCode>() {
            @Override
            public void handle(VerifyCode response) {
                progressDialog.dismiss();

                sessionId = response.getSessionId();

                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                countDownTimer = new ResendCountDownTimer(countdownMillis, tickIntervalMillis);
                countDownTimer.start();
            }

            @Override
            public void exception(ActionException e) {
                progressDialog.dismiss();
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }

                final String errorMessage = AppUtils.getErrorMessage(appContext, "getVerifyCodeForBind", e
                        .getErrorCode(), e.getErrorMessage());

                tvError.setText(errorMessage);
                layoutError.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Opens a new EmailAddress with only the tab name, so that screen reloads the current email
     * from the service rather than showing the address typed before.
     */
    private void showEmailAddressPage() {
        Fragment fragment = new EmailAddress();
        Bundle bundle = new Bundle();
        bundle.putString("MAIN_TAB", mainTab);
        fragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.child_fragment, fragment);
        fragmentTransaction.commit();
    }

    /**
     * Runs before setupViews, whose timer reads the two durations set here. The address and
     * session id come from the arguments EmailAddress builds after a successful code request;
     * without arguments they stay null.
     */
    private void initData() {

        appContext = getActivity().getApplicationContext();
        activity = getActivity();

        AppPrefs.getDeviceId(appContext);
        AppPrefs.getUserId(appContext);

        typeface = Typeface.createFromAsset(appContext.getAssets(), "worksans_bold.ttf");

        progressDialog = new LoadingDialog(activity);

        userService = HwNetopenMobileSDK.getService(IUserService.class);

        tickIntervalMillis = appContext.getResources().getInteger(R.integer.verify_code_resend_interval);
        countdownMillis = appContext.getResources().getInteger(R.integer.verify_code_validation_period);
        mainTab = DeviceMain.class.getSimpleName();

        if (getArguments() != null) {
            sessionId = getArguments().getString("sessionId");
            account = getArguments().getString("account");
            mainTab = getArguments().getString("MAIN_TAB");
        }
    }

    private void setupViews() {
        headerTitle.setTypeface(typeface);
        headerTitle.setText(ResourceUtils.getString(appContext, R.string.account_email));

        headerBackBtn.setOnClickListener(view -> onBackClicked(view));

        // Setup countdown timer
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // The countdown starts as soon as the screen opens, since a code was just sent, so Send
        // again stays disabled until it finishes.
        countDownTimer = new ResendCountDownTimer(countdownMillis, tickIntervalMillis);
        countDownTimer.start();

        sendAgain.setTypeface(typeface);
        sendAgain.setOnClickListener(view -> onSendAgainClicked(view));

        verificationCodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Submits automatically once exactly four characters are present. Other lengths, or a
            // code equal to the last one sent, are ignored. Typing "1234" submits once; deleting
            // to "123" clears the last code, so retyping "4" submits again.
            @Override
            public void afterTextChanged(Editable s) {
                final String securityCode = s.toString();
                if (4 > securityCode.length()) {
                    lastCode = "";
                }
                if (4 == securityCode.length() && !securityCode.equals(lastCode)) {
                    lastCode = securityCode;
                    submitVerifyCode(account, securityCode, sessionId);
                }
            }
        });
    }

    /**
     * Cancels the countdown before leaving, since a running timer would keep updating the label of
     * a replaced fragment.
     */
    private void onBackClicked(View view) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        showEmailAddressPage();
    }

    /**
     * Clearing the field drives afterTextChanged with an empty string, which resets lastCode, so
     * the same code may be entered again against the new session. The banners are hidden before
     * the request.
     */
    private void onSendAgainClicked(View view) {
        verificationCodeEt.setText("");
        layoutSaved.setVisibility(View.GONE);
        layoutError.setVisibility(View.GONE);
        tvError.setText("");
        requestVerifyCode(bindType, account);
    }

    /**
     * Handles only the release of the back key, so one press navigates once, and goes straight to
     * EmailAddress; returning true consumes the event.
     */
    private boolean onKeyEvent(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            showEmailAddressPage();
            return true;
        }
        return false;
    }

    /**
     * Makes the root view focusable and focused on every resume so its key listener receives the
     * back key.
     */
    @Override
    public void onResume() {
        super.onResume();
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener((v, keyCode, event) -> onKeyEvent(v, keyCode, event));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_email_verification, container, false);

        ButterKnife.bind(this, view);

        initData();
        setupViews();

        return view;
    }

    /**
     * Countdown that disables Send again and shows the remaining time; as an inner class it writes
     * the fragment's views directly. Construction already sets the disabled grey state, so the
     * label is locked before the first tick arrives.
     */
    private class ResendCountDownTimer extends CountDownTimer {
        public ResendCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);

            sendAgain.setClickable(false);
            sendAgain.setTextColor(ContextCompat.getColor(appContext, R.color.dark_gray));
            sendAgain.setText(ResourceUtils.getString(appContext, R.string.login_send_again));
        }

        /**
         * Runs once the full period elapses without a cancel, and unlocks Send again in black with
         * its normal label.
         */
        @Override
        public void onFinish() {
            sendAgain.setClickable(true);
            sendAgain.setTextColor(ContextCompat.getColor(appContext, R.color.black));
            sendAgain.setText(ResourceUtils.getString(appContext, R.string.login_send_again));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction: 299,400 ms left shows as 299 seconds, which is
            // then formatted into the time-left string.
            long seconds = millisUntilFinished / 1000;
            String countdownTime = AppUtils.formatDuration(seconds);
            String timerText = String.format(ResourceUtils.getString(appContext, R.string.login_time_left), countdownTime);

            sendAgain.setClickable(false);
            sendAgain.setTextColor(ContextCompat.getColor(appContext, R.color.dark_gray));
            sendAgain.setText(timerText);
        }
    }

}
