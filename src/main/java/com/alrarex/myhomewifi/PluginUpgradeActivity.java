/*
 * Runs a smart-home plugin upgrade as soon as the activity is created and shows its progress in a
 * modal dialog. onCreate binds the header views, then initServices loads the session id, font and
 * engine service, the header is styled, and showUpgradeDialog starts the upgrade. Each progress
 * report from the upgrade callback updates the dialog's text, progress bar and action button. The
 * button stays hidden until a success, failure, error or unrecognised status arrives. Its label
 * then picks the exit: a retry label leads to the login screen and any other label to the app
 * intro.
 */
package com.alrarex.myhomewifi;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.alrarex.appIntro.AppIntroActivity;
import com.alrarex.utils.AppPrefs;
import com.alrarex.utils.AppUtils;
import com.alrarex.utils.LoadingDialog;
import com.alrarex.utils.ResourceUtils;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.smarthome.ISmarthomeEngineService;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.PluginUpgradeProgressInfo;

public class PluginUpgradeActivity extends AppCompatActivity {

    private final static String TAG = PluginUpgradeActivity.class.getSimpleName();

    @BindView(R.id.headerTitle)
    TextView headerTitle;
    @BindView(R.id.headerBackBtn)
    LinearLayout headerBackBtn;

    private Context context;


    /**
     * Read from AppPrefs.getDeviceId and passed as the session argument of the upgrade call.
     */
    private String sessionId;
    /**
     * Bold font loaded from assets in initServices; it must be loaded before setupHeader or
     * showUpgradeDialog apply it.
     */
    private Typeface typeface;
    private ISmarthomeEngineService smarthomeService;


    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context through ResourceUtils before the framework attaches it, so this
        // activity's own context is built on the wrapped one.
        super.attachBaseContext(ResourceUtils.wrapContext(base));
    }

    private void launchAppIntro() {
        // Replaces this screen with the app intro; finish removes this activity so back does not
        // return to the upgrade dialog.
        Intent intent = new Intent(context, AppIntroActivity.class);
        startActivity(intent);
        finish();
    }

    private void initServices() {
        // Must run before setupHeader and showUpgradeDialog, which read the fields set here;
        // context holds the application context, not the activity.
        context = getApplicationContext();
        sessionId = AppPrefs.getDeviceId(context);
        AppPrefs.getUserId(context);
        typeface = Typeface.createFromAsset(context.getAssets(), "worksans_bold.ttf");
        new LoadingDialog(PluginUpgradeActivity.this);
        smarthomeService = HwNetopenMobileSDK.getService(ISmarthomeEngineService.class);

    }

    private void setupHeader() {
        headerTitle.setTypeface(typeface);
        headerTitle.setText(ResourceUtils.getString(context, R.string.titlePluginUpgrade));
        // The back button is hidden, so the header offers no way to leave while the upgrade runs.
        headerBackBtn.setVisibility(View.GONE);
    }


    private void onDialogButtonClicked(Button btnAction, Dialog mDialog, View view) {
        // Picks the exit by comparing the button's current label with the retry string. Every
        // failure or error path sets the label to retry and success sets it to OK, so failure
        // leads to login and success to the app intro; the dialog is dismissed before navigating.
        boolean isGoToLogin = btnAction.getText().equals(ResourceUtils.getString(context, R.string.actionRetry));
        mDialog.dismiss();
        if (isGoToLogin) {
            goToLogin();
        } else {
            exitToIntro();
        }
    }

    public void goToLogin() {
        // Starts the login screen and finishes this activity so it is not left on the back stack.
        Intent intent = new Intent(context, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    public void exitToIntro() {
        launchAppIntro();
    }

    public void showUpgradeDialog() {
        // Builds and shows the dialog, then starts the upgrade; the callback can run once per
        // progress report and updates the same views captured here.
        Log.d(TAG, "upgrade");
        // The dialog is built on the activity rather than the stored application context, because
        // a dialog window needs an activity to attach to.
        final Dialog dialog = new Dialog(PluginUpgradeActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.plugin_upgrade_dialog);
        // Back presses and outside taps cannot close it, so the action button is the only way out.
        dialog.setCancelable(false);

        TextView contentTv = (TextView) dialog.findViewById(R.id.content);
        NumberProgressBar progress = (NumberProgressBar) dialog.findViewById(R.id.progressbar);
        Button btnAction = (Button) dialog.findViewById(R.id.btnAction);
        contentTv.setText(ResourceUtils.getString(context, R.string.upgradeGetIndicator));
        progress.setProgress(0);


        btnAction.setTypeface(typeface);
        btnAction.setText(ResourceUtils.getString(context, R.string.actionOK));
        btnAction.setOnClickListener((view -> onDialogButtonClicked(btnAction, dialog, view)));
        // Hidden at first so the user cannot leave before the upgrade reports a result.
        btnAction.setVisibility(View.GONE);

        dialog.show();


        smarthomeService.upgrade(sessionId, new Callback<PluginUpgradeProgressInfo>() {
            @Override
            public void handle(PluginUpgradeProgressInfo progressInfo) {
                PluginUpgradeProgressInfo.UpgradeStatus upgradeStatus = progressInfo.getUpgradeStatus();
                PluginUpgradeProgressInfo.UpgradeType upgradeType = progressInfo.getUpgradeType();
                String currentName  = progressInfo.getCurrentName();
                Log.d(TAG, "upgradeType:"+upgradeType+", currentName:"+currentName);

                int total = progressInfo.getTotal();
                int current = progressInfo.getCurrent();
                progress.setMax(total);

                switch (upgradeStatus) {

                    case PROCESSING:
                        Log.d(TAG, "PROCESSING:total:"+total+", current:"+current);

                        // The button is visible only after an earlier report has ended the
                        // upgrade. A PROCESSING report that arrives later is treated as an error:
                        // it shows the unknown-error message and a retry button instead of
                        // progress.
                        if (btnAction.isShown()) {
                            progress.setMax(total);
                            progress.setProgress(current);

                            contentTv.setText(AppUtils.getUnknownErrorMessage(context, "upgrade"));
                            btnAction.setText(ResourceUtils.getString(context, R.string.actionRetry));
                            progress.setVisibility(View.GONE);
                            btnAction.setVisibility(View.VISIBLE);

                        } else {
                            // A finished count shows as 99 of 100 rather than full, which leaves
                            // completion to the SUCCESSED report. With total 5 and current 5 the
                            // bar reads 99, while total 5 and current 2 shows 2 of 5. The total >
                            // 0 check keeps a 0 of 0 report on the in-progress branch.
                            if (total > 0 && current == total) {
                                progress.setMax(100);
                                progress.setProgress(99);
                                contentTv.setText(ResourceUtils.getString(context, R.string.upgradeFinishIndicator));
                            } else {
                                progress.setMax(total);
                                progress.setProgress(current);
                                contentTv.setText(ResourceUtils.getString(context, R.string.upgradeGetIndicator));
                            }
                        }
                        break;

                    case SUCCESSED:
                        // Success swaps the bar for an OK button, whose label later sends the
                        // click to the app intro.
                        Log.d(TAG, "SUCCESSED:total:"+total+", current:"+current);
                        contentTv.setText(ResourceUtils.getString(context, R.string.systemReady));
                        btnAction.setText(ResourceUtils.getString(context, R.string.actionOK));
                        progress.setVisibility(View.GONE);
                        btnAction.setVisibility(View.VISIBLE);
                        break;

                    case FAILED:
                        Log.d(TAG, "FAILED:total:"+total+", current:"+current);
                        contentTv.setText(AppUtils.getUnknownErrorMessage(context, "upgrade"));
                        btnAction.setText(ResourceUtils.getString(context, R.string.actionRetry));
                        progress.setVisibility(View.GONE);
                        btnAction.setVisibility(View.VISIBLE);
                        break;

                    default:
                        // Any status other than the three handled ones is treated like a failure.
                        Log.d(TAG, "default:total:"+total+", current:"+current);
                        contentTv.setText(AppUtils.getUnknownErrorMessage(context, "upgrade"));
                        btnAction.setText(ResourceUtils.getString(context, R.string.actionRetry));
                        progress.setVisibility(View.GONE);
                        btnAction.setVisibility(View.VISIBLE);
                        break;
                }

            }

            @Override
            public void exception(ActionException error) {
                // SDK errors show the message built from the error code and text, with a retry
                // button that leads to login.
                String errorMsg = AppUtils.getErrorMessage(context, "upgrade", error.getErrorCode(), error.getErrorMessage());
                contentTv.setText(errorMsg);
                btnAction.setText(ResourceUtils.getString(context, R.string.actionRetry));
                progress.setVisibility(View.GONE);
                btnAction.setVisibility(View.VISIBLE);
            }

        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: views must be bound before setupHeader touches them, and initServices
        // must fill the fields that setupHeader and showUpgradeDialog read.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plugin_upgrade);
        ButterKnife.bind(this);

        initServices();
        setupHeader();

        showUpgradeDialog();
    }
}
