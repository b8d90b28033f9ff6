/*
 * Second step of phone binding: the user types the code sent to the number chosen in Mobile. The
 * arguments carry the bare number, the sessionId from that send and MAIN_TAB. A ResendTimer
 * started in setupViews keeps the resend link disabled behind a countdown. When the field reaches
 * four characters, the code, number and current sessionId go to bindUserInfo, and success returns
 * to Mobile. Resend clears the field, fetches a new sessionId and restarts the timer. The back
 * arrow and the Back key cancel the timer and return to Mobile.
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

import com.alrarex.myhomewifi.device.DeviceMain;
import com.alrarex.utils.AppPrefs;
import com.alrarex.utils.AppUtils;
import com.alrarex.utils.LoadingDialog;
import com.alrarex.utils.ResourceUtils;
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

public class MobileVerification extends Fragment {
    private static final String LOG_TAG = MobileVerification.class.getSimpleName();

    /**
     * Package-private so that MobileVerification_ViewBinding can assign them in onCreateView and
     * null them in unbind.
     */
    @BindView(2131296594)
    LinearLayout headerBackBtn;
    @BindView(2131296599)
    TextView headerTitle;

    @BindView(2131296670)
    LinearLayout layoutSaved;
    @BindView(2131296653)
    LinearLayout layoutError;
    @BindView(2131297036)
    TextView tvSaved;
    @BindView(2131297016)
    TextView tvError;

    @BindView(2131297069)
    VerificationCodeEditText verificationCodeEt;
    @BindView(2131296873)
    TextView sendAgain;

    private Context activity;
    private Context appContext;
    private Typeface boldTypeface;

    private ProgressDialog progressDialog;

    private IUserService userService;

    private String mainTab = "";
    /**
     * Bare number and current session for the bind request, both read from the arguments.
     * sessionId is replaced after each successful resend. Both stay null if the fragment got no
     * arguments or the keys are missing.
     */
    private String account, sessionId;
    private BindType bindType = BindType.PHONE;

    /**
     * The single live countdown. Each place that starts a new timer cancels the old one first, so
     * two timers never write to sendAgain at once.
     */
    private ResendTimer resendTimer;
    private String lastSubmittedCode = "";
    /**
     * The defaults of 300000 ms (five minutes) and 1000 ms are replaced in initServices by integer
     * resources before setupViews creates the first timer.
     */
    private int timeoutMillis = 300000;
    private int tickMillis = 1000;

    /**
     * Sends the typed code with the prefixed number and the sessionId. On success the countdown is
     * stopped and nulled before leaving for Mobile, so no tick touches this fragment's views
     * afterwards. An unsuccessful result and an exception both show the error banner with an extra
     * string appended, and the user stays here.
     */
    private void submitBindCode(String account, final String securityCode, String sessionId) {
        progressDialog.show();

        BindUserInfoParam bindUserInfoParam = new BindUserInfoParam();
        bindUserInfoParam.setBindType(bindType);
        // Uses the same integer-resource prefix as Mobile, so this matches the account string the
        // code was sent to.
        bindUserInfoParam.setAccount(appContext.getResources().getInteger(2131361806) + account);
        bindUserInfoParam.setSecurityCode(securityCode);
        bindUserInfoParam.setSessionId((sessionId));

        Log.d(LOG_TAG, "bindUserInfo");
        Log.d(LOG_TAG, "bindUserInfoParam.getAccount():" + bindUserInfoParam.getAccount());
        Log.d(LOG_TAG, "bindUserInfoParam.getBindType():" + bindUserInfoParam.getBindType());
        userService.bindUserInfo(bindUserInfoParam, new Callback<BindUserInfoResult>() {
            @Override
            public void handle(BindUserInfoResult bindUserInfoResult) {
                progressDialog.dismiss();

                if (bindUserInfoResult.isSuccess()) {
                    if (null != resendTimer) {
                        resendTimer.cancel();
                        resendTimer = null;
                    }

                    openMobilePage();
                } else {
                    String errorMessage = AppUtils.getUnknownErrorMessage(appContext, "bindUserInfo") + ResourceUtils.getString(appContext, 2131755224);

                    tvError.setText(errorMessage);
                    layoutError.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void exception(ActionException e) {
                progressDialog.dismiss();

                String errorMessage = AppUtils.getErrorMessage(appContext, "bindUserInfo", e.getErrorCode(), e.getErrorMessage()) + ResourceUtils.getString(appContext, 2131755224);

                tvError.setText(errorMessage);
                layoutError.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Requests a fresh bind code. On success the new sessionId replaces the old one, so the next
     * submit uses it, and a full-length countdown restarts. On failure the timer is cancelled and
     * dropped; CountDownTimer.cancel does not call onFinish.
     */
    private void requestVerifyCode(final BindType bindType, final String account) {
        progressDialog.show();

        final VerifyCodeForBindParam param = new VerifyCodeForBindParam();
        param.setBindType(bindType);
        param.setAccount(appContext.getResources().getInteger(2131361806) + account);

        Log.d(LOG_TAG, "getVerifyCodeForBind");
        Log.d(LOG_TAG, "verifyCodeForBindParam.getAccount():" + param.getAccount());
        Log.d(LOG_TAG, "verifyCodeForBindParam.getBindType():" + param.getBindType());
        userService.getVerifyCodeForBind(param, new Callback<VerifyCode>() {
            @Override
            public void handle(VerifyCode verifyCode) {
                progressDialog.dismiss();

                sessionId = verifyCode.getSessionId();

                if (null != resendTimer) {
                    resendTimer.cancel();
                }
                resendTimer = new ResendTimer(timeoutMillis, tickMillis);
                resendTimer.start();
            }

            @Override
            public void exception(ActionException e) {
                progressDialog.dismiss();

                if (null != resendTimer) {
                    resendTimer.cancel();
                    resendTimer = null;
                }

                String errorMessage = AppUtils.getErrorMessage(appContext, "getVerifyCodeForBind", e.getErrorCode(), e.getErrorMessage()) + ResourceUtils.getString(appContext, 2131755224);

                tvError.setText(errorMessage);
                layoutError.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Goes back to a new Mobile instance with mainTab, which loads user info again in its own
     * setupViews.
     */
    private void openMobilePage() {
        Fragment fragment = new Mobile();
        Bundle bundle = new Bundle();
        bundle.putString("MAIN_TAB", mainTab);
        fragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(2131296415, fragment);
        fragmentTransaction.commit();
    }

    private void initServices() {
        appContext = getActivity().getApplicationContext();
        activity = getActivity();

        AppPrefs.getDeviceId(appContext);
        AppPrefs.getUserId(appContext);

        boldTypeface = Typeface.createFromAsset(appContext.getAssets(), "worksans_bold.ttf");
        progressDialog = new LoadingDialog(activity);

        userService = HwNetopenMobileSDK.getService(IUserService.class);

        // Must come before setupViews, which builds the first ResendTimer from these values.
        tickMillis = appContext.getResources().getInteger(2131361832);
        timeoutMillis = appContext.getResources().getInteger(2131361834);

        if (null != getArguments()) {
            sessionId = getArguments().getString("sessionId");
            account = getArguments().getString("account");
        }

        if (null != getArguments()) {
            mainTab = getArguments().getString("MAIN_TAB");
        } else {
            mainTab = DeviceMain.class.getSimpleName();
        }
    }

    private void setupViews() {
        headerTitle.setTypeface(boldTypeface);
        headerTitle.setText(ResourceUtils.getString(appContext, 2131755059));

        headerBackBtn.setOnClickListener(v -> {
            onBackClick(v);
        });

        // resendTimer is a fragment field and outlives a recreated view. Cancelling here stops a
        // timer from an earlier view from running alongside the new one.
        if (null != resendTimer) {
            resendTimer.cancel();
        }
        // Counting starts as soon as the view is built, matching the code Mobile already
        // requested.
        resendTimer = new ResendTimer(timeoutMillis, tickMillis);
        resendTimer.start();

        sendAgain.setTypeface(boldTypeface);
        sendAgain.setOnClickListener(v -> {
            onResendClick(v);
        });

        verificationCodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String code = s.toString();
                // Submits only at exactly four characters. The same four digits are not
                // resubmitted until the field drops below four characters, which clears
                // lastSubmittedCode.
                if (4 > code.length()) {
                    lastSubmittedCode = "";
                }
                if ((4 == code.length()) && (!code.equals(lastSubmittedCode))) {
                    lastSubmittedCode = code;
                    submitBindCode(account, code, sessionId);
                }
            }
        });
    }

    //================================================================================
    // Actions
    //================================================================================
    private void onBackClick(View view) {
        if (null != resendTimer) {
            resendTimer.cancel();
        }

        openMobilePage();
    }

    private void onResendClick(View view) {
        // Emptying the field drops its length below four, which clears lastSubmittedCode. The same
        // digits can then be sent again against the new session.
        verificationCodeEt.setText("");

        layoutSaved.setVisibility(View.GONE);
        layoutError.setVisibility(View.GONE);
        tvError.setText("");

        requestVerifyCode(bindType, account);
    }

    private boolean onKeyBack(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    // Cancelled before navigating, so its ticks stop writing to this screen's
                    // views.
                    if (null != resendTimer) {
                        resendTimer.cancel();
                    }

                    openMobilePage();
                    return true;
            }
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Update the screen focus
        getView().setFocusableInTouchMode(true);
        // Without this focus, the root view's key listener below would not receive the Back key.
        getView().requestFocus();

        getView().setOnKeyListener((v, keyCode, event) -> {
            return onKeyBack(v, keyCode, event);
        });
    }

    //================================================================================
    // Base
    //================================================================================
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131493090, container, false);

        // setupViews reads these bound views, and it also needs appContext, boldTypeface and the
        // timer values from initServices, hence this order.
        ButterKnife.bind(this, view);

        initServices();

        setupViews();

        return view;
    }

    //================================================================================
    // Timer
    //================================================================================
    private class ResendTimer extends CountDownTimer {
        /**
         * An inner class, so it can reach the fragment's sendAgain and appContext. The constructor
         * disables the link at once, before start(), so the link is not clickable before the first
         * tick.
         */
        public ResendTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);

            sendAgain.setClickable(false);
            sendAgain.setTextColor(ContextCompat.getColor(appContext, 2131100535));
            sendAgain.setText(ResourceUtils.getString(appContext, 2131755264));// initial display on screen
        }

        @Override
        public void onFinish() {
            sendAgain.setClickable(true);
            sendAgain.setTextColor(ContextCompat.getColor(appContext, 2131100532));
            sendAgain.setText(ResourceUtils.getString(appContext, 2131755264));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds come from integer division: for example, 299400 ms left gives 299,
            // which AppUtils.formatDuration formats into the string resource. Each tick also
            // disables the link again.
            String diffTxt = String.format(ResourceUtils.getString(appContext, 2131755265), AppUtils.formatDuration(millisUntilFinished / 1000));

            sendAgain.setClickable(false);
            sendAgain.setTextColor(ContextCompat.getColor(appContext, 2131100535));
            sendAgain.setText(diffTxt);
        }
    }
}
