/*
 * Shows and edits the settings of one Wi-Fi SSID on a gateway through the SDK's
 * IControllerService. onCreateView binds the views. initFields then picks the band and SSID index
 * from the "wifi" argument and loads resources, and setupListeners starts loadWifiInfo and wires
 * the controls. The loaded WifiInfo fills the form and is kept in a field. The save flow checks
 * the form inside a confirmation dialog, writes the edited values back into that same object and
 * sends it with setWifiInfo. The enable and hidden-SSID switches act at once through their own
 * controller calls after a confirmation dialog, and go back to their earlier state when a call
 * fails. The back key and Cancel both replace this screen with NetworkMain.
 */
package com.alrarex.myhomewifi.network.setting.wiFiSetup;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.alrarex.myhomewifi.R;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.alrarex.myhomewifi.network.NetworkMain;
import com.alrarex.utils.AppPrefs;
import com.alrarex.utils.AppUtils;
import com.alrarex.utils.LoadingDialog;
import com.alrarex.utils.ResourceUtils;
import com.alrarex.utils.ToastUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DisableWifiResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.EnableWifiResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.EncryptMode;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWifiHideStatusResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWifiInfoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiHideInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiInfo;
import com.kyleduo.switchbutton.SwitchButton;
import com.xw.repo.BubbleSeekBar;

public class WiFiSetupDetail extends Fragment {

    /**
     * Tag for the debug logs written while loading the settings, opening pickers and saving.
     */
    private static final String logTag = WiFiSetupDetail.class.getSimpleName();

    /**
     * Application context, used for resources, strings and toasts. Dialogs use activityContext
     * instead, because a Dialog needs an activity window.
     */
    private Context appContext;
    private Context activityContext;
    /**
     * Taken from the SDK in initFields; every read and write of the SSID settings goes through it.
     */
    private IControllerService controllerService;

    /**
     * Read from AppPrefs in initFields and passed unchanged to every controller call.
     */
    private String deviceId;
    /**
     * The SSID on the device that this screen edits. initFields overwrites this default of 5 from
     * the "wifi" argument, and every controller call passes it.
     */
    private int ssidIndex = 5;
    /**
     * Set by loadWifiInfo's success callback. confirmAndSave edits and sends this same object, so
     * a save needs a load that has already succeeded.
     */
    private WifiInfo wifiInfo;

    /**
     * One shared loading indicator: each controller request shows it and every callback branch
     * dismisses it.
     */
    private ProgressDialog progressDialog;

    /**
     * The form and its error panel are shown one at a time. loadWifiInfo decides which one, and
     * layoutMainErrorTvError carries the message for the panel.
     */
    @BindView(2131296661)
    ScrollView layoutMain;
    @BindView(2131296662)
    LinearLayout layoutMainError;
    @BindView(2131296663)
    TextView layoutMainErrorTvError;

    /**
     * The checked state of these two switches is what confirmAndSave writes as the enable flag
     * and, inverted, as the SSID advertisement flag.
     */
    @BindView(2131296528)
    SwitchButton enableWifiSwitch;
    @BindView(2131296600)
    SwitchButton hiddenSSIDSwitch;
    @BindView(2131296268)
    RelativeLayout ssidLayout;
    @BindView(2131296816)
    RelativeLayout passwordLayout;
    @BindView(2131296411)
    RelativeLayout channelLayout;
    @BindView(2131296529)
    RelativeLayout encryptionLayout;
    @BindView(2131296552)
    EditText ssidText;
    @BindView(2131296551)
    EditText passwordText;
    @BindView(2131296412)
    LinearLayout channelValLayout;
    @BindView(2131296530)
    LinearLayout encryptionValLayout;
    @BindView(2131296540)
    TextView channelText;
    @BindView(2131296544)
    TextView encryptionText;
    @BindView(2131296513)
    ImageView dropdownChannel;
    /**
     * The three power labels. Tapping one moves SbPowerLevel to step 0, 1 or 2, and
     * onProgressChanged then recolours them.
     */
    @BindView(2131297008)
    TextView TvEconomy;
    @BindView(2131297043)
    TextView TvStandard;
    @BindView(2131297015)
    TextView TvEnhanced;

    @BindView(2131296392)
    Button btnSave;
    /**
     * SbPowerLevel holds steps 0 to 2, which loadWifiInfo and confirmAndSave map from and to
     * integer resources. TvStrengthDesc describes the current step.
     */
    @BindView(2131297095)
    TextView TvStrengthDesc;
    @BindView(2131296852)
    BubbleSeekBar SbPowerLevel;
    @BindView(2131296378)
    Button btnCancel;

    //saved message
    @BindView(2131297036)
    TextView tvSaved;
    @BindView(2131296670)
    LinearLayout layoutSaved;

    /**
     * Error banner for a failed save, cleared at the start of each requestSaveWifiInfo together
     * with the saved banner.
     */
    @BindView(2131297016)
    TextView tvError;
    @BindView(2131296653)
    LinearLayout layoutError;

    private Typeface boldTypeface;

    /**
     * Either "5" or "24". It selects between channels5 and channels24 and which string resource
     * the special-channel check in loadWifiInfo uses.
     */
    private String band = "5";

    /**
     * Back-key handler shared by the root view and both text fields, so back works whichever of
     * them holds focus.
     */
    private View.OnKeyListener keyListener;

    /**
     * Channel choices per band. Entry 0 of each array stands for automatic channel selection in
     * both loadWifiInfo and confirmAndSave, so every other entry must parse as an integer.
     */
    String[] channels24;
    String[] channels5;
    /**
     * Encryption names for the picker; the chosen name is turned into an EncryptMode by
     * AppUtils.toEncryptMode when the save dialog opens.
     */
    String[] encryptionModes;

    /**
     * Runs after a tap has already flipped the switch. thisVal keeps the requested state, the
     * switch is flipped back, and the dialog text is picked from the restored old state. Only
     * Confirm applies thisVal; Cancel leaves the old state as it is.
     */
    private void showEnableWifiDialog(View v) {

        SwitchButton enableWifiSwitch = (SwitchButton) v;
        final boolean thisVal = enableWifiSwitch.isChecked();
        // revert the toggle until the user confirms it
        if (enableWifiSwitch.isChecked())
            enableWifiSwitch.setChecked(false);
        else
            enableWifiSwitch.setChecked(true);

        final Dialog dialog = new Dialog(activityContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(2131492945);
        // Not cancelable, so neither the back key nor an outside touch closes it; only the two
        // buttons can.
        dialog.setCancelable(false);

        TextView title = (TextView) dialog.findViewById(R.id.title);
        TextView content = (TextView) dialog.findViewById(R.id.content);

        Button confirm = (Button) dialog.findViewById(2131296387);
        Button cancel = (Button) dialog.findViewById(2131296378);

        confirm.setTypeface(boldTypeface);
        cancel.setTypeface(boldTypeface);
        // Example: the switch was on and the user taps it off. After the revert isChecked() is
        // true again, so the title and content come from resources 2131755546 and 2131755545.
        title.setText(enableWifiSwitch.isChecked() ? ResourceUtils.getString(appContext, 2131755546) : ResourceUtils.getString(appContext, 2131755548));
        content.setText(enableWifiSwitch.isChecked() ? ResourceUtils.getString(appContext, 2131755545) : ResourceUtils.getString(appContext, 2131755547));
        confirm.setText(ResourceUtils.getString(appContext, 2131755200));

        confirm.setOnClickListener((view) -> {
            applyEnableWifiChoice(thisVal, enableWifiSwitch, dialog, view);
        });
        cancel.setOnClickListener((view) -> {
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Confirm handler of the hidden-SSID dialog. It sets the switch to the requested state before
     * the request runs; the callbacks of requestSetHideSsid flip it back if the call fails. ON
     * means the SSID is hidden.
     */
    private void applyHiddenSsidChoice(boolean thisVal, SwitchButton hiddenSsidSwitch, Dialog dialog, View view) {
        if (thisVal) {
            hiddenSsidSwitch.setChecked(true);
            requestSetHideSsid(deviceId, ssidIndex, WifiHideInfo.WifiHideStatus.ON);
        } else {
            hiddenSsidSwitch.setChecked(false);
            requestSetHideSsid(deviceId, ssidIndex, WifiHideInfo.WifiHideStatus.OFF);
        }
        dialog.dismiss();
    }

    /**
     * Same flow as showEnableWifiDialog, applied to the hidden-SSID switch. Here checked means the
     * SSID is hidden, the inverse of the advertisement flag in WifiInfo.
     */
    private void showHiddenSsidDialog(View v) {
        SwitchButton hiddenSsidSwitch = (SwitchButton) v;
        final boolean thisVal = hiddenSsidSwitch.isChecked();
        // revert the toggle until the user confirms it
        if (hiddenSsidSwitch.isChecked())
            hiddenSsidSwitch.setChecked(false);
        else
            hiddenSsidSwitch.setChecked(true);

        final Dialog dialog = new Dialog(activityContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(2131492945);
        dialog.setCancelable(false);

        TextView title = (TextView) dialog.findViewById(R.id.title);
        TextView content = (TextView) dialog.findViewById(R.id.content);

        Button confirm = (Button) dialog.findViewById(2131296387);
        Button cancel = (Button) dialog.findViewById(2131296378);

        confirm.setTypeface(boldTypeface);
        cancel.setTypeface(boldTypeface);
        title.setText(hiddenSsidSwitch.isChecked() ? ResourceUtils.getString(appContext, 2131755523) : ResourceUtils.getString(appContext, 2131755535));
        content.setText(hiddenSsidSwitch.isChecked() ? ResourceUtils.getString(appContext, 2131755522) : ResourceUtils.getString(appContext, 2131755534));
        confirm.setText(ResourceUtils.getString(appContext, 2131755200));

        confirm.setOnClickListener((view) -> {
            applyHiddenSsidChoice(thisVal, hiddenSsidSwitch, dialog, view);
        });
        cancel.setOnClickListener((view) -> {
            dialog.dismiss();
        });
        dialog.show();
    }


    /**
     * Focus listener of the password field: the text shows in the clear while the field is being
     * edited and is masked again once focus leaves it.
     */
    private void togglePasswordVisibility(View v, boolean hasFocus) {
        if (hasFocus) {
            passwordText.setTransformationMethod(null);
            passwordText.requestFocus();
        } else {
            passwordText.setTransformationMethod(new PasswordTransformationMethod());
        }
    }

    /**
     * Sends the hidden flag for one SSID. Both a result with isSuccess() false and an exception
     * put the switch back to the opposite of isHide, the state before confirmation. Only the
     * exception path puts the SDK error code into the toast.
     */
    private void requestSetHideSsid(String deviceId, int ssidIndex, WifiHideInfo.WifiHideStatus isHide) {
        progressDialog.show();

        final WifiHideInfo info = new WifiHideInfo();
        info.setWifiHideStatus(isHide);
        info.setSsidIndex(ssidIndex);
        controllerService.setWifiHideStatus(deviceId, info, new Callback<SetWifiHideStatusResult>() {
            @Override
            public void handle(SetWifiHideStatusResult setWifiHideStatusResult) {
                progressDialog.dismiss();
                if (setWifiHideStatusResult.isSuccess() == false) {
                    String errorMsg = AppUtils.getUnknownErrorMessage(appContext, "setWifiHideStatus");
                    ToastUtil.showToast(appContext, errorMsg);

                    //switch back to original value
                    if (isHide == WifiHideInfo.WifiHideStatus.ON)
                        hiddenSSIDSwitch.setChecked(false);
                    else
                        hiddenSSIDSwitch.setChecked(true);
                }
            }

            @Override
            public void exception(ActionException e) {
                progressDialog.dismiss();

                //switch back to original value
                if (isHide == WifiHideInfo.WifiHideStatus.ON)
                    hiddenSSIDSwitch.setChecked(false);
                else
                    hiddenSSIDSwitch.setChecked(true);

                String errorMsg = AppUtils.getErrorMessage(appContext, "setWifiHideStatus", e.getErrorCode(), e.getErrorMessage());
                ToastUtil.showToast(appContext, errorMsg);

            }
        });
    }

    /**
     * Sends the whole edited WifiInfo. The outcome is shown inline in layoutSaved or layoutError,
     * not as a toast, and both banners are cleared first so a message from an earlier attempt does
     * not stay on screen.
     */
    private void requestSaveWifiInfo(String deviceId, int ssidIndex, WifiInfo newWifiInfo) {

        layoutSaved.setVisibility(View.GONE);
        layoutError.setVisibility(View.GONE);
        tvError.setText("");
        progressDialog.show();

        controllerService.setWifiInfo(deviceId, ssidIndex, newWifiInfo, new Callback<SetWifiInfoResult>() {
            @Override
            public void handle(SetWifiInfoResult result) {
                if (result.isSuccess()) {

                    layoutSaved.setVisibility(View.VISIBLE);

                    // The success banner removes itself 3000 ms after it appears.
                    new Handler().postDelayed(() -> {
                        hideSavedMessage();
                    }, 3000);
                } else {
                    String errorMsg = AppUtils.getUnknownErrorMessage(appContext, "setWifiInfo");
                    tvError.setText(errorMsg);
                    layoutError.setVisibility(View.VISIBLE);
                }

                progressDialog.dismiss();
            }

            @Override
            public void exception(ActionException e) {
                progressDialog.dismiss();
                String errorMsg = AppUtils.getErrorMessage(appContext, "setWifiInfo", e.getErrorCode(), e.getErrorMessage());
                tvError.setText(errorMsg);
                layoutError.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Turns the SSID off. applyEnableWifiChoice has already unchecked the switch, so both failure
     * paths check it again.
     */
    private void requestDisableWifi(String deviceId, int ssidIndex) {

        progressDialog.show();

        controllerService.disableWifi(deviceId, ssidIndex, new Callback<DisableWifiResult>() {
            @Override
            public void handle(DisableWifiResult disableWifiResult) {

                progressDialog.dismiss();
                if (disableWifiResult.isSuccess() == false) {
                    String errorMsg = AppUtils.getUnknownErrorMessage(appContext, "disableWifi");
                    ToastUtil.showToast(appContext, errorMsg);
                    enableWifiSwitch.setChecked(true);
                }
            }

            @Override
            public void exception(ActionException e) {
                progressDialog.dismiss();
                enableWifiSwitch.setChecked(true);
                String errorMsg = AppUtils.getErrorMessage(appContext, "disableWifi", e.getErrorCode(), e.getErrorMessage());
                ToastUtil.showToast(appContext, errorMsg);
            }
        });
    }


    /**
     * Mirror of requestDisableWifi: the switch is already checked here, and both failure paths
     * uncheck it.
     */
    private void requestEnableWifi(String deviceId, int ssidIndex) {

        progressDialog.show();

        controllerService.enableWifi(deviceId, ssidIndex, new Callback<EnableWifiResult>() {
            @Override
            public void handle(EnableWifiResult enableWifiResult) {

                progressDialog.dismiss();
                if (enableWifiResult.isSuccess() == false) {
                    String errorMsg = AppUtils.getUnknownErrorMessage(appContext, "enableWifi");
                    ToastUtil.showToast(appContext, errorMsg);
                    enableWifiSwitch.setChecked(false);
                }
            }

            @Override
            public void exception(ActionException e) {
                progressDialog.dismiss();
                enableWifiSwitch.setChecked(false);
                String errorMsg = AppUtils.getErrorMessage(appContext, "enableWifi", e.getErrorCode(), e.getErrorMessage());
                ToastUtil.showToast(appContext, errorMsg);
            }
        });
    }

    /**
     * Loads the settings of one SSID and fills every form control from them, then shows either the
     * form or the error panel. setupListeners runs it once, and the result is kept in wifiInfo for
     * the save flow.
     */
    private void loadWifiInfo(String deviceId, int ssidIndex) {

        progressDialog.show();

        controllerService.getWifiInfo(deviceId, ssidIndex, new Callback<WifiInfo>() {
            @Override
            public void handle(WifiInfo wifiInfo) {

                WiFiSetupDetail.this.wifiInfo = wifiInfo;
                boolean bSsidAdvertisementEnabled = false;

                String ssid = wifiInfo.getSsid();
                ssidText.setText(ssid);

                String psw = wifiInfo.getPassword();
                passwordText.setText(psw);

                EncryptMode encrypt = wifiInfo.getEncrypt();
                encryptionText.setText(AppUtils.toEncryptModeName(encrypt));

                double powerLevel = wifiInfo.getPowerLevel();
                Log.d(logTag, "powerLevel:" + powerLevel);
                // Maps the device power level to a bar step. A level at most the first threshold
                // gives step 0, at most the second gives step 1, and anything higher gives step 2.
                // For example, a level exactly equal to the second threshold lands on step 1, and
                // confirmAndSave maps step 1 back to that same resource.
                if (powerLevel <= getResources().getInteger(2131361844))
                    SbPowerLevel.setProgress(0.0f);
                else if (powerLevel <= getResources().getInteger(2131361847))
                    SbPowerLevel.setProgress(1.0f);
                else
                    SbPowerLevel.setProgress(2.0f);

                // setChecked does not fire the click listeners, so filling the switches here opens
                // no confirmation dialog.
                boolean enable = wifiInfo.isEnable();
                enableWifiSwitch.setChecked(enable);

                bSsidAdvertisementEnabled = wifiInfo.isSsidAdvertisementEnabled();
                Log.d(logTag, "ssidAdvertisementEnabled:" + bSsidAdvertisementEnabled);
                // The switch shows the hidden state, so it takes the inverse of the advertisement
                // flag.
                if (bSsidAdvertisementEnabled)
                    hiddenSSIDSwitch.setChecked(false);
                else
                    hiddenSSIDSwitch.setChecked(true);

                String standard = wifiInfo.getStandard();
                Log.d(logTag, "standard:" + standard);

                int channel = wifiInfo.getChannel();
                Log.d(logTag, "channel:" + channel);

                // Automatic channel mode is shown as the band's first channel entry instead of the
                // current channel number.
                String channelDefault = "";
                if (band.equals("5"))
                    channelDefault = channels5[0];
                else
                    channelDefault = channels24[0];

                boolean autoChannelEnable = wifiInfo.isAutoChannelEnable();
                Log.d(logTag, "autoChannelEnable:" + autoChannelEnable);
                if (autoChannelEnable)
                    channelText.setText(channelDefault);
                else
                    channelText.setText(String.valueOf(channel));

                String frequencyWidth = wifiInfo.getFrequencyWidth();
                Log.d(logTag, "frequencyWidth:" + frequencyWidth);


                // If the reported channel equals the value in the band's string resource
                // (2131755487 for "24", 2131755488 for "5"), the form stays hidden and the message
                // from 2131755532 is shown; any other channel shows the form. Both resources must
                // parse as integers or parseInt throws.
                if ((band.equals("24") && channel == Integer.parseInt(ResourceUtils.getString(appContext, 2131755487)))
                        || (band.equals("5") && channel == Integer.parseInt(ResourceUtils.getString(appContext, 2131755488)))) {

                    layoutMain.setVisibility(View.GONE);
                    layoutMainError.setVisibility(View.VISIBLE);

                    layoutMainErrorTvError.setText(ResourceUtils.getString(appContext, 2131755532));
                } else {
                    layoutMain.setVisibility(View.VISIBLE);
                    layoutMainError.setVisibility(View.GONE);
                    layoutMainErrorTvError.setText("");
                }

                progressDialog.dismiss();
            }

            @Override
            public void exception(ActionException e) {
                // On failure the form is hidden and the error panel shows the message built from
                // the SDK error code and text.
                progressDialog.dismiss();
                String errorMsg = AppUtils.getErrorMessage(appContext, "getWifiInfo", e.getErrorCode(), e.getErrorMessage());

                layoutMain.setVisibility(View.GONE);
                layoutMainError.setVisibility(View.VISIBLE);

                layoutMainErrorTvError.setText(errorMsg);
            }
        });
    }

    /**
     * Replaces this screen with a new NetworkMain in container 2131296415 of the manager that
     * holds the parent fragment. This fragment must therefore be nested inside a parent fragment.
     */
    private void showNetworkMain() {

        NetworkMain newFragment = new NetworkMain();
        FragmentTransaction transaction = getParentFragment().getParentFragmentManager().beginTransaction();

        transaction.replace(2131296415, newFragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.commit();
    }

    private void hideSavedMessage() {
        layoutSaved.setVisibility(View.GONE);
    }

    /**
     * Lets the root view receive the back key.
     */
    @Override
    public void onResume() {
        super.onResume();

        // The root view must be focusable in touch mode and hold focus to receive key events. This
        // is done on every resume so back keeps working after returning to the screen.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(keyListener);
    }

    /**
     * Must run after ButterKnife.bind and before setupListeners. It sets the contexts, service,
     * loading dialog, band, SSID index and string arrays that the listeners and loadWifiInfo use.
     */
    private void initFields() {
        appContext = getActivity().getApplicationContext();
        activityContext = getActivity();
        deviceId = AppPrefs.getDeviceId(appContext);
        AppPrefs.getUserId(appContext);

        controllerService = HwNetopenMobileSDK.getService(IControllerService.class);

        // Bold font for the dialog buttons, loaded from the app assets.
        boldTypeface = Typeface.createFromAsset(appContext.getAssets(), "worksans_bold.ttf");
        progressDialog = new LoadingDialog(activityContext);

        keyListener = (View view, int keyCode, KeyEvent keyEvent) -> {
            return onBackKeyPressed(view, keyCode, keyEvent);
        };


        // No getArguments() means the 2.4 GHz main network (band "24", index 1). When getArguments() is non-null, the
        // "wifi" value must be non-null, since switching on a null String throws
        // NullPointerException. Unknown values fall back to band "5", index 5, the same as the
        // field defaults.
        String wifi = getArguments() == null ? "wifi24" : getArguments().getString("wifi");
        switch (wifi) {
            case "wifi24":
                band = "24";
                ssidIndex = 1;
                break;

            case "wifi5":
                band = "5";
                ssidIndex = 5;
                break;

            case "guest24":
                band = "24";
                ssidIndex = 4;
                break;

            case "guest5":
                band = "5";
                ssidIndex = 8;
                break;

            default:
                band = "5";
                ssidIndex = 5;
                break;
        }

        // String arrays loaded once. Both channel arrays are read at index 0 during load and save,
        // so they must not be empty.
        channels24 = appContext.getResources().getStringArray(2130903040);
        channels5 = appContext.getResources().getStringArray(2130903041);
        encryptionModes = appContext.getResources().getStringArray(2130903044);
    }

    /**
     * Hides the form, starts the asynchronous load, then wires every control. The form becomes
     * visible only when loadWifiInfo's callback decides so.
     */
    private void setupListeners() {
        layoutMain.setVisibility(View.GONE);

        loadWifiInfo(deviceId, ssidIndex);

        // ignore drags so the switches only change through the confirmation dialog
        enableWifiSwitch.setOnTouchListener((v, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                return true;
            }
            return false;
        });
        enableWifiSwitch.setOnClickListener((View v) -> {
            showEnableWifiDialog(v);
        });

        hiddenSSIDSwitch.setOnTouchListener((v, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                return true;
            }
            return false;
        });
        hiddenSSIDSwitch.setOnClickListener((View v) -> {
            showHiddenSsidDialog(v);
        });

        // The text fields can take focus away from the root view, so they need the back listener
        // too.
        ssidText.setOnKeyListener(keyListener);
        passwordText.setOnFocusChangeListener((View v, boolean hasFocus) -> {
            togglePasswordVisibility(v, hasFocus);
        });
        passwordText.setOnKeyListener(keyListener);

        channelValLayout.setOnClickListener((View v) -> {
            showChannelDialog(v);
        });
        encryptionValLayout.setOnClickListener((View v) -> {
            showEncryptionDialog(v);
        });


        TvEconomy.setOnClickListener((View v) -> {
            setPowerLevelEconomy(v);
        });

        TvStandard.setOnClickListener((View v) -> {
            setPowerLevelStandard(v);
        });

        TvEnhanced.setOnClickListener((View v) -> {
            setPowerLevelEnhanced(v);
        });

        SbPowerLevel.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

            }

            // Recolours the labels on every change, whether it comes from a drag, a label tap or
            // loadWifiInfo. Exactly one label gets colour 2131099813 and the other two get
            // 2131099851. Steps 0 and 1 set Enhanced after the switch; the default branch has
            // already set it and returns early.
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

                switch (progress) {
                    case 0:
                        TvStrengthDesc.setText(ResourceUtils.getString(appContext, 2131755551));
                        TvEconomy.setTextColor(appContext.getResources().getColor(2131099813));
                        TvStandard.setTextColor(appContext.getResources().getColor(2131099851));
                        break;
                    case 1:
                        TvStrengthDesc.setText(ResourceUtils.getString(appContext, 2131755557));
                        TvEconomy.setTextColor(appContext.getResources().getColor(2131099851));
                        TvStandard.setTextColor(appContext.getResources().getColor(2131099813));
                        break;
                    default:
                        TvStrengthDesc.setText(ResourceUtils.getString(appContext, 2131755553));
                        TvEconomy.setTextColor(appContext.getResources().getColor(2131099851));
                        TvStandard.setTextColor(appContext.getResources().getColor(2131099851));
                        TvEnhanced.setTextColor(appContext.getResources().getColor(2131099813));
                        return;
                }
                TvEnhanced.setTextColor(appContext.getResources().getColor(2131099851));
            }
        });

        btnSave.setOnClickListener((View v) -> {
            showSaveDialog(v);
        });

        btnCancel.setOnClickListener((View v) -> {
            cancelSetup(v);
        });

    }

    /**
     * Acts only when the back key is released, so one press navigates once. Returning true ends
     * further handling, while every other key passes through.
     */
    private boolean onBackKeyPressed(View view, int keyCode, KeyEvent keyEvent) {
        if (keyEvent.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            showNetworkMain();
            return true;
        }

        return false;
    }

    /**
     * Copies the picked entry into channelText only; nothing is sent to the device until Save.
     */
    private void onChannelPicked(String[] modes, final NumberPickerView picker, final Dialog dialog, View view) {
        String mode = modes[picker.getValue()];
        channelText.setText(mode);
        dialog.dismiss();
    }

    private void showChannelDialog(View v) {

        // Offers the channel list of the current band and preselects the entry equal to the
        // displayed text, falling back to entry 0 (automatic) when none matches.
        final String[] modes = band.equals("5") ? channels5: channels24;
        String selectorText = channelText.getText().toString();


        final Dialog dialog = new Dialog(activityContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(2131492951);
        dialog.setCancelable(false);

        TextView title = (TextView) dialog.findViewById(R.id.title);
        TextView content = (TextView) dialog.findViewById(R.id.content);

        Button confirm = (Button) dialog.findViewById(2131296387);
        Button cancel = (Button) dialog.findViewById(2131296378);

        confirm.setTypeface(boldTypeface);
        cancel.setTypeface(boldTypeface);

        final NumberPickerView picker = (NumberPickerView) dialog.findViewById(2131296802);

        title.setText(ResourceUtils.getString(appContext, 2131755524));
        picker.setDisplayedValues(modes);
        picker.setMinValue(0);
        picker.setMaxValue(modes.length - 1);
        picker.setValue(0);
        for (int i = 0; i < modes.length; i++) {
            if (modes[i].equals(selectorText)) {
                picker.setValue(i);
                break;
            }
        }
        picker.setOnValueChangedListener((view, oldVal, newVal) -> {
        });

        confirm.setOnClickListener((view) -> {
            onChannelPicked(modes, picker, dialog, view);
        });
        cancel.setOnClickListener((view) -> {
            dialog.dismiss();
        });

        dialog.show();
    }

    private void onEncryptionPicked(String[] modes, final NumberPickerView picker, final Dialog dialog, View view) {
        String secMode = modes[picker.getValue()];
        encryptionText.setText(secMode);
        dialog.dismiss();
    }

    /**
     * Picker over encryptionModes, preselected from the current text and falling back to entry 0
     * when nothing matches.
     */
    private void showEncryptionDialog(View v) {
        final Dialog dialog = new Dialog(activityContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(2131492951);
        dialog.setCancelable(false);

        TextView title = (TextView) dialog.findViewById(R.id.title);
        TextView content = (TextView) dialog.findViewById(R.id.content);

        Button confirm = (Button) dialog.findViewById(2131296387);
        Button cancel = (Button) dialog.findViewById(2131296378);

        confirm.setTypeface(boldTypeface);
        cancel.setTypeface(boldTypeface);

        title.setText(ResourceUtils.getString(appContext, 2131755528));

        final String[] modes = encryptionModes;
        String selectorText = encryptionText.getText().toString();
        Log.d(logTag, "selectorText:" + selectorText);

        final NumberPickerView picker = (NumberPickerView) dialog.findViewById(2131296802);

        picker.setDisplayedValues(modes);
        picker.setMinValue(0);
        picker.setMaxValue(modes.length - 1);
        picker.setValue(0);
        for (int i = 0; i < modes.length; i++) {
            if (modes[i].equals(String.valueOf(selectorText))) {
                picker.setValue(i);
                break;
            }
        }
        picker.setOnValueChangedListener((view, oldVal, newVal) -> {
            Log.d(logTag, "picker:" + view + ", oldVal:" + oldVal + ", newVal:" + newVal);
        });

        confirm.setOnClickListener((view) -> {
            onEncryptionPicked(modes, picker, dialog, view);
        });
        cancel.setOnClickListener((view) -> {
            dialog.dismiss();
        });

        dialog.show();
    }

    /**
     * The label taps set the bar directly; onProgressChanged then updates the labels and the
     * description.
     */
    private void setPowerLevelEconomy(View view) {
        SbPowerLevel.setProgress(0.0f);
    }

    private void setPowerLevelStandard(View view) {
        SbPowerLevel.setProgress(1.0f);
    }

    /**
     * Confirm handler of the enable dialog. It sets the switch to the requested state and sends
     * the matching enable or disable request, whose callbacks undo the switch if the call fails.
     */
    private void applyEnableWifiChoice(boolean thisVal, SwitchButton enableWifiSwitch, Dialog dialog, View view) {
        if (thisVal) {
            enableWifiSwitch.setChecked(true);
            requestEnableWifi(deviceId, ssidIndex);
        } else {
            enableWifiSwitch.setChecked(false);
            requestDisableWifi(deviceId, ssidIndex);
        }
        dialog.dismiss();

    }

    private void setPowerLevelEnhanced(View view) {
        SbPowerLevel.setProgress(2.0f);
    }

    /**
     * Runs when Confirm in the save dialog is tapped. If a check in showSaveDialog failed, the
     * button carries a different text and the tap only closes the dialog. Otherwise it maps the
     * bar step to a power value, writes the form into the loaded wifiInfo and sends it.
     */
    private void confirmAndSave(Button confirm, Dialog dialog, String ssid, String password, EncryptMode encrypt, View view) {
        String confirmText = ResourceUtils.getString(appContext, 2131755200);

        // the button only reads "confirm" when the input passed validation
        if (!confirm.getText().equals(confirmText)) {
            dialog.dismiss();
            return;
        }

        double level = 0;
        // Step to power value: step 0 uses resource 2131361844, step 2 uses 2131361845, and step 1
        // or any other value uses 2131361847.
        switch (SbPowerLevel.getProgress()) {
            case 0:
                level = getResources().
                        getInteger(2131361844);
                break;
            case 1:
                level = getResources().
                        getInteger(2131361847);
                break;
            case 2:
                level = getResources().
                        getInteger(2131361845);
                break;
            default:
                level = getResources().
                        getInteger(2131361847);
                break;
        }


        // No copy is made: the setters below change the object loaded by loadWifiInfo, so wifiInfo
        // must already be set.
        WifiInfo newWifiInfo = wifiInfo;
        newWifiInfo.setSsid(ssid);
        newWifiInfo.setPassword(password);

        String channelDefault = "";
        if (band.equals("5"))
            channelDefault = channels5[0];
        else
            channelDefault = channels24[0];

        String channelText = WiFiSetupDetail.this.channelText.getText().toString();
        // The band's first channel entry means automatic. Any other text is parsed as a channel
        // number: for example "36" gives auto off and setChannel(36), while text that is not a
        // number throws NumberFormatException.
        if (channelText.equals(channelDefault)) {
            newWifiInfo.setAutoChannelEnable(true);
        } else {
            newWifiInfo.setAutoChannelEnable(false);
            newWifiInfo.setChannel(Integer.parseInt(channelText));
        }

        newWifiInfo.setEncrypt(encrypt);

        newWifiInfo.setPowerLevel(level);
        // The enable and advertisement flags come from the switches, which hold the last confirmed
        // choice.
        newWifiInfo.setEnable(enableWifiSwitch.isChecked());
        newWifiInfo.setSsidAdvertisementEnabled(!hiddenSSIDSwitch.isChecked());

        Log.d(logTag, "newWifiInfo.getPowerLevel()[" + newWifiInfo.getPowerLevel()
                + "], newWifiInfo.getChannel()[" + newWifiInfo.getChannel()
                + "], newWifiInfo.getSsid()[" + newWifiInfo.getSsid()
                + "], newWifiInfo.getPassword()[" + "***"
                + "], newWifiInfo.getEncrypt()[" + newWifiInfo.getEncrypt()
                + "], newWifiInfo.isEnable()[" + newWifiInfo.isEnable()
                + "], newWifiInfo.isSsidAdvertisementEnabled()[" + newWifiInfo.isSsidAdvertisementEnabled()
                + "], newWifiInfo.isAutoChannelEnable()[" + newWifiInfo.isAutoChannelEnable() + "]");

        requestSaveWifiInfo(deviceId, ssidIndex, newWifiInfo);

        dialog.dismiss();
    }

    /**
     * Builds the confirmation dialog and checks the form at the same time. Each failed check
     * replaces the title, content and Confirm text. When both the SSID and the password fail, the
     * password message is the one shown. confirmAndSave tests the changed Confirm text.
     */
    private void showSaveDialog(View view) {
        final Dialog dialog = new Dialog(activityContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(2131492945);
        // Unlike the switch dialogs, this one can still be closed with the back key; only outside
        // touches are ignored.
        dialog.setCanceledOnTouchOutside(false);

        TextView title = (TextView) dialog.findViewById(R.id.title);
        TextView content = (TextView) dialog.findViewById(R.id.content);

        Button confirm = (Button) dialog.findViewById(2131296387);
        Button cancel = (Button) dialog.findViewById(2131296378);

        confirm.setTypeface(boldTypeface);
        cancel.setTypeface(boldTypeface);

        title.setText(ResourceUtils.getString(appContext, 2131755531));
        content.setText(ResourceUtils.getString(appContext, 2131755529));
        confirm.setText(ResourceUtils.getString(appContext, 2131755200));

        //ssid
        String ssid = ssidText.getText().toString();
        // The SSID must be 1 to 32 characters long.
        if (ssid.isEmpty() || ssid.length() > 32) {
            title.setText(ResourceUtils.getString(appContext, 2131755208));
            content.setText(ResourceUtils.getString(appContext, 2131755530));
            confirm.setText(ResourceUtils.getString(appContext, 2131755204));
        }

        //password
        String password = passwordText.getText().toString();

        // OPEN skips the password check, SHARED needs exactly 13 characters, and every other mode
        // needs 8 to 63. Example: a 7-character password under a mode other than OPEN or SHARED
        // fails and shows message 2131755526.
        EncryptMode encrypt = AppUtils.toEncryptMode(encryptionText.getText().toString());
        if (!encrypt.equals(EncryptMode.OPEN)) {
            if (encrypt.equals(EncryptMode.SHARED)) {
                if (password.isEmpty() || password.length() != 13) {
                    title.setText(ResourceUtils.getString(appContext, 2131755208));
                    content.setText(ResourceUtils.getString(appContext, 2131755527));
                    confirm.setText(ResourceUtils.getString(appContext, 2131755204));
                }
            } else if (password.isEmpty() || password.length() < 8 || password.length() > 63) {
                title.setText(ResourceUtils.getString(appContext, 2131755208));
                content.setText(ResourceUtils.getString(appContext, 2131755526));
                confirm.setText(ResourceUtils.getString(appContext, 2131755204));
            }
        }

        final EncryptMode entext = encrypt;
        confirm.setOnClickListener((v) -> {
            confirmAndSave(confirm, dialog, ssid, password, entext, v);
        });
        cancel.setOnClickListener((v) -> {
            dialog.dismiss();
        });

        dialog.show();
    }

    private void cancelSetup(View v) {
        showNetworkMain();
    }


    /**
     * Inflates the layout and binds the annotated fields, then runs initFields before
     * setupListeners, because the listeners and the first load use what initFields sets.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131492966, container, false);
        ButterKnife.bind(this, view);

        initFields();
        setupListeners();

        return view;
    }

}
