/*
 * Shows a timed wait after a reboot: a countdown timer moves a circular progress bar and a
 * percentage text from 0 to 100, then reveals a button that goes to the login screen. At each tens
 * mark from 40 to 90, the timer asks the smart-home engine service whether an upgrade is needed. A
 * successful answer stops the timer at once and jumps to completion. The timer lives in a single
 * field so that startTimer and onDestroy can cancel any running instance.
 */
package com.alrarex.myhomewifi;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alrarex.utils.AppPrefs;
import com.alrarex.utils.AppUtils;
import com.alrarex.utils.ResourceUtils;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.smarthome.ISmarthomeEngineService;
import com.jackandphantom.circularprogressbar.CircleProgressbar;

public class RebootActivity extends AppCompatActivity {

    private final static String TAG = RebootActivity.class.getSimpleName();

    @BindView(R.id.tvPercent)
    TextView tvPercent;
    @BindView(R.id.circleProgressbar)
    CircleProgressbar circleProgressbar;
    @BindView(R.id.btnComplete)
    Button btnComplete;

    private Context context;

    private ProgressCountDownTimer countDownTimer;
    private ISmarthomeEngineService smarthomeService;

    /**
     * Device id from AppPrefs, sent as the token in each isNeededUpgrade query.
     */
    private String token;
    private Typeface typeface;
    /**
     * With a 2000 ms tick, the 200000 ms run gives 200000 / 2000 = 100 steps, so each step is one
     * percent.
     */
    private int totalDuration = 200000;
    private int tickInterval = 2000;



    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(ResourceUtils.wrapContext(base));
    }

    private void goToLogin() {
        Intent intent = new Intent(context, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    private void initServices() {
        // Must run before setupViews and startTimer; context holds the application context.
        context = getApplicationContext();
        token = AppPrefs.getDeviceId(context);
        AppPrefs.getUserId(context);
        typeface = Typeface.createFromAsset(context.getAssets(), "worksans_bold.ttf");
        smarthomeService = HwNetopenMobileSDK.getService(ISmarthomeEngineService.class);

    }

    private void setupViews() {
        tvPercent.setTypeface(typeface);
        circleProgressbar.setProgress(0);
        // Hidden until the countdown finishes or the service answers, so the user waits before
        // going to login.
        btnComplete.setVisibility(View.GONE);
        btnComplete.setTypeface(typeface);
        btnComplete.setOnClickListener((view -> onCompleteClicked(view)));

    }

    private void onCompleteClicked(View view) {
        goToLogin();
    }

    private void startTimer() {
        // Cancels any earlier timer before creating a new one, so two countdowns do not drive the
        // same views.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        countDownTimer = new ProgressCountDownTimer(totalDuration, tickInterval);
        countDownTimer.start();
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reboot);
        ButterKnife.bind(this);

        initServices();
        setupViews();
        startTimer();

    }

    @Override
    protected void onDestroy() {
        // Cancels the timer so no later tick touches the views or queries the service once the
        // activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }


    /**
     * Inner class so ticks can update the activity's views and replace or clear its countDownTimer
     * field.
     */
    private class ProgressCountDownTimer extends CountDownTimer {

        int maxProgress;
        int tickStep;

        public ProgressCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            // Number of ticks in the run, used as the bar's maximum: 200000 / 2000 = 100 with the
            // default values.
            int max = (int)(millisInFuture / countDownInterval);
            maxProgress = max;
            tickStep = (int)countDownInterval;

            circleProgressbar.setMaxProgress(max);
            circleProgressbar.setProgress(0);
        }

        @Override
        public void onFinish() {
            // Setting 100 fills the bar only because the default durations make maxProgress 100.
            circleProgressbar.setProgress(100);
            tvPercent.setText(String.valueOf((int)circleProgressbar.getProgress()) + "%");

            btnComplete.setVisibility(View.VISIBLE);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Progress counts up as the remaining ticks count down. With 120000 ms left, 100 -
            // 120000 / 2000 = 40, the first mark that triggers a service check.
            circleProgressbar.setProgress(maxProgress-(int)(millisUntilFinished/tickStep));
            tvPercent.setText(String.valueOf((int)circleProgressbar.getProgress()) + "%");

            int progress = (int)circleProgressbar.getProgress();
            // Only these tens marks, from 40 to 90, query the service.
            if (progress == 40 || progress == 50 || progress == 60 || progress == 70 || progress == 80 || progress == 90) {

                Log.d(TAG, "isNeededUpgrade");
                smarthomeService.isNeededUpgrade(token, new Callback<ISmarthomeEngineService.UpgradeType>() {
                    @Override
                    public void handle(ISmarthomeEngineService.UpgradeType info) {

                        // A reply of any type ends the wait: the timer is cancelled and cleared,
                        // the bar is set full and the button is shown; the reply type is only
                        // logged.
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                            countDownTimer = null;
                        }

                        circleProgressbar.setProgress(100);
                        tvPercent.setText(String.valueOf((int)circleProgressbar.getProgress()) + "%");
                        btnComplete.setVisibility(View.VISIBLE);

                        if (info == ISmarthomeEngineService.UpgradeType.NOTNEED) {
                            Log.d(TAG, "Upgrade not required.");

                        } else if (info == ISmarthomeEngineService.UpgradeType.INIT) {
                            Log.d(TAG, "Initial installation.");

                        } else if (info == ISmarthomeEngineService.UpgradeType.UPGRADE) {
                            Log.d(TAG, "Upgrade required.");

                        }
                      }

                    @Override
                    public void exception(ActionException e) {
                        AppUtils.getErrorMessage(context, "isNeededUpgrade", e.getErrorCode(), e.getErrorMessage());
                    }
                });

            }

        }

    }
}
