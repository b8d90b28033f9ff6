/*
 * Loads one guest Wi-Fi configuration for the SSID index chosen by the "wifi" argument, shows it
 * in editable fields, and writes edits back through the controller service after a confirmation
 * dialog. onCreateView binds views, then initData prepares the context, device id, service,
 * loading dialog, key listener and index, and bindListeners starts the load and wires the
 * handlers. Loading and saving both show the shared loading dialog and dismiss it in their success
 * and failure callbacks. The loaded GuestWifiInfo and its duration are kept in fields, and a save
 * edits that same object. showSaveDialog validates the input and either arms the confirmation or
 * turns the dialog into an error notice; confirmSave tells these apart by the button label.
 */
package com.alrarex.myhomewifi.network.setting.guestWiFiSetup;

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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.alrarex.myhomewifi.R;
import com.alrarex.myhomewifi.network.NetworkMain;
import com.alrarex.utils.AppPrefs;
import com.alrarex.utils.AppUtils;
import com.alrarex.utils.LoadingDialog;
import com.alrarex.utils.ResourceUtils;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.EncryptMode;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GetGuestWifiInfoParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GuestWifiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetGuestWifiInfoResult;
import com.kyleduo.switchbutton.SwitchButton;

public class GuestWiFiSetupDetail extends Fragment {
    private static final String logTag = GuestWiFiSetupDetail.class.getSimpleName();

    /**
     * appContext is the application context used for resources; hostActivity is the activity,
     * which the dialogs need for their windows.
     */
    private Context appContext, hostActivity;
    private String deviceId;
    private Typeface typeface;
    private IControllerService controllerService;
    /**
     * Shared by load and save: shown when a request starts and dismissed in both of its callbacks.
     */
    private ProgressDialog loadingDialog;
    /**
     * One listener is set on both text fields and on the root view, so the back key returns to
     * NetworkMain even while a field has focus.
     */
    private View.OnKeyListener keyListener;

    /**
     * Null until the first load succeeds; confirmSave edits this same object before sending it.
     */
    private GuestWifiInfo guestWifiInfo;
    /**
     * Replaced in initData from the "wifi" argument; 5 is also the value for unknown arguments.
     */
    private int ssidIndex = 5;

    @BindView(R.id.layoutMain) RelativeLayout layoutMain;
    @BindView(R.id.layoutMainError) LinearLayout layoutMainError;
    @BindView(R.id.layoutMainErrorTvError) TextView layoutMainErrorTvError;

    @BindView(R.id.enableWifiSwitch) SwitchButton enableWifiSwitch;
    @BindView(R.id.ssidLayout) RelativeLayout ssidLayout;
    @BindView(R.id.passwordLayout) RelativeLayout passwordLayout;
    @BindView(R.id.encryptionLayout) RelativeLayout encryptionLayout;
    @BindView(R.id.ssidText) EditText ssidText;
    @BindView(R.id.passwordText) EditText passwordText;
    @BindView(R.id.encryptionText) TextView encryptionText;
    /**
     * Picker labels from resources; the chosen label goes into encryptionText and is turned into
     * an EncryptMode by AppUtils.toEncryptMode when saving.
     */
    String[] encryptionModes;

    @BindView(R.id.btnSave) Button btnSave;
    @BindView(R.id.btnCancel) Button btnCancel;

    @BindView(R.id.layoutSaved) LinearLayout layoutSaved;
    @BindView(R.id.layoutError) LinearLayout layoutError;
    @BindView(R.id.tvSaved) TextView tvSaved;
    @BindView(R.id.tvError) TextView tvError;

    /**
     * The duration from the last load, sent back unchanged on save; it stays 0 if the getter threw
     * or nothing has loaded yet.
     */
    int duration = 0;

    /**
     * Shows the loading dialog and requests the info for the given index; the outcome arrives
     * later in one of the callback methods.
     */
    private void loadGuestWifiInfo (String deviceId, int ssidIndex) {
        loadingDialog.show();
        GetGuestWifiInfoParam getGuestWifiInfoParam = new GetGuestWifiInfoParam();
        getGuestWifiInfoParam.setSsidIndex(ssidIndex);
        Callback getGuestWifiInfoResult = new Callback<GuestWifiInfo>() {
            @Override
            public void handle(GuestWifiInfo result) {
                // Kept so that confirmSave can edit and resend this object.
                guestWifiInfo = result;

                String SSID = result.getSsid();
                ssidText.setText(SSID);

                String password = result.getPassword();
                passwordText.setText(password);

                boolean enabledWifi = result.isEnabled();
                enableWifiSwitch.setChecked(enabledWifi);

                // Only logged; the save uses the field ssidIndex, not this value.
                int _ssidIndex = result.getSsidIndex();
                Log.d(logTag, "ssidIndex:" + _ssidIndex);

                duration = 0;
                // Duration and remaining are read defensively. If a getter throws, the value stays
                // 0 and the page still loads. Duration is kept for the save; remaining is only logged.
                try {
                    duration = result.getDuration();
                }
                catch (Exception e) {
                }
                Log.d(logTag, "duration:" + duration);

                int remaining = 0;
                try {
                    remaining = result.getRemaining();
                }
                catch (Exception e) {
                }
                Log.d(logTag, "remaining:" + remaining);

                EncryptMode encryptMode = result.getEncrypt();
                // The display name must match an entry of encryptionModes for the picker to
                // preselect it and for toEncryptMode to convert it back.
                String encryptModeName = AppUtils.toEncryptModeName(encryptMode);
                encryptionText.setText(encryptModeName);

                // The form, hidden in bindListeners, appears only after a successful load, and any
                // earlier error text is cleared.
                layoutMain.setVisibility(View.VISIBLE);
                layoutMainError.setVisibility(View.GONE);
                layoutMainErrorTvError.setText("");
                loadingDialog.dismiss();
            }

            @Override
            public void exception(ActionException e) {
                loadingDialog.dismiss();
                // The failure message is built from the operation name plus the SDK error code and
                // text, and replaces the form.
                String exception = AppUtils.getErrorMessage(appContext, "getGuestWifiInfo", e.getErrorCode(),
                        e.getErrorMessage());
                layoutMain.setVisibility(View.GONE);
                layoutMainError.setVisibility(View.VISIBLE);
                layoutMainErrorTvError.setText(exception);
            }
        };
        controllerService.getGuestWifiInfo(deviceId, getGuestWifiInfoParam, getGuestWifiInfoResult);
    }

    private void returnToNetworkMain () {
        Fragment fragment = new NetworkMain();
        // This page is a child of the pager host, so the parent's manager is used; replacing
        // child_fragment there removes the host and both pages.
        FragmentManager fragmentManager = getParentFragment().getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.child_fragment, fragment);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        fragmentTransaction.commit();
    }

    private void initData() {
        appContext = getActivity().getApplicationContext();
        hostActivity = getActivity();
        deviceId = AppPrefs.getDeviceId(appContext);

        String userId = AppPrefs.getUserId(appContext);

        controllerService = HwNetopenMobileSDK.getService(IControllerService.class);

        typeface = Typeface.createFromAsset(appContext.getAssets(), "worksans_bold.ttf");

        loadingDialog = new LoadingDialog(hostActivity);

        keyListener = (view, keyCode, event) -> {
            return handleKeyEvent(view, keyCode, event);
        };

        // Requires the "wifi" argument, because switching on a null string throws
        // NullPointerException. Example: "guest24" gives 4 and "guest5" gives 8, while any
        // unlisted string falls back to 5.
        String wifi = getArguments().getString("wifi");
        switch (wifi) {
            case "wifi24":
                ssidIndex = 1;
                break;
            case "wifi5":
                ssidIndex = 5;
                break;
            case "guest24":
                ssidIndex = 4;
                break;
            case "guest5":
                ssidIndex = 8;
                break;
            default:
                ssidIndex = 5;
                break;
        }

        encryptionModes = appContext.getResources().getStringArray(R.array.encryptionModes);
    }

    private void bindListeners () {

        // Kept hidden until the load callback reports success.
        layoutMain.setVisibility(View.GONE);
        loadGuestWifiInfo(deviceId, ssidIndex);

        // Move events are swallowed, so the switch never sees a drag; down and up still reach it,
        // so a tap toggles it.
        enableWifiSwitch.setOnTouchListener((view, event) -> {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    return true;
            }
            return false;
        });


        ssidLayout.setOnClickListener(v -> onSSIDClick(v));
        ssidText.setOnKeyListener(keyListener);

        // The password shows as plain text while the field has focus and is masked again when
        // focus leaves.
        passwordText.setOnFocusChangeListener(((view, b) -> onPasswordFocusChanged(view, b)));
        passwordText.setOnKeyListener(keyListener);

        encryptionLayout.setOnClickListener(v -> showEncryptionDialog(v));

        btnSave.setOnClickListener(v -> showSaveDialog(v));
        btnCancel.setOnClickListener(v -> onCancelClick(v));
    }

    /**
     * Only the key-up of back is consumed, going straight to NetworkMain without saving.
     */
    private boolean handleKeyEvent(View view, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                returnToNetworkMain();

                return true;
            }
        }
        return false;
    }

    /**
     * The dialog is first filled with the confirmation texts, and each failed check below
     * overwrites them with an invalid-input notice and a close label.
     */
    private void showSaveDialog(View v) {
        Dialog dialog = new Dialog(hostActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_dialogbox);
        dialog.setCancelable(false);

        TextView title = (TextView) dialog.findViewById(R.id.title);
        TextView content = (TextView) dialog.findViewById(R.id.content);
        Button continueButton = (Button) dialog.findViewById(R.id.continueButton);
        Button cancelButton = (Button) dialog.findViewById(R.id.btnCancel);

        continueButton.setTypeface(typeface);
        cancelButton.setTypeface(typeface);

        title.setText(ResourceUtils.getString(appContext, R.string.wifisetup_ssid_update_title));
        content.setText(ResourceUtils.getString(appContext, R.string.wifisetup_ssid_update_content));
        continueButton.setText(ResourceUtils.getString(appContext, R.string.label_continue));

        String ssid = ssidText.getText().toString();
        int ssidLength = ssid.length();

        // The SSID must have 1 to 32 characters, counted as UTF-16 units by String.length.
        if (ssid.isEmpty() || ssidLength > 32) {
            title.setText(ResourceUtils.getString(appContext, R.string.label_invalid));
            content.setText(ResourceUtils.getString(appContext, R.string.error_mobile_8048));
            continueButton.setText(ResourceUtils.getString(appContext, R.string.label_close));
        }

        String password = passwordText.getText().toString();
        int passwordLength = password.length();
        EncryptMode encryptionModeNumber = AppUtils.toEncryptMode(encryptionText.getText().toString());
        // OPEN skips the password check. SHARED needs exactly 13 characters, and any other mode
        // needs 8 to 63. Example: a 7-character password under a non-SHARED mode is rejected. When
        // both the SSID and the password fail, the password message is the one left in content.
        if (!encryptionModeNumber.equals(EncryptMode.OPEN)) {
            if (encryptionModeNumber.equals(EncryptMode.SHARED)) {
                if (password.isEmpty() || passwordLength != 13) {
                    title.setText(ResourceUtils.getString(appContext, R.string.label_invalid));
                    content.setText(ResourceUtils.getString(appContext, R.string.error_mobile_8056));
                    continueButton.setText(ResourceUtils.getString(appContext, R.string.label_close));
                }
            }
            else {
                if (password.isEmpty() || passwordLength < 8 || passwordLength > 63) {
                    title.setText(ResourceUtils.getString(appContext, R.string.label_invalid));
                    content.setText(ResourceUtils.getString(appContext, R.string.error_mobile_8055));
                    continueButton.setText(ResourceUtils.getString(appContext, R.string.label_close));
                }
            }
        }

        // Captures the values checked above; confirmSave uses the button label to decide between
        // saving and only closing.
        continueButton.setOnClickListener(view -> confirmSave(continueButton, dialog, ssid, password, encryptionModeNumber, view));

        cancelButton.setOnClickListener(view -> dialog.dismiss());

        dialog.show();
    }

    private void onCancelClick(View v) {
        returnToNetworkMain();
    }

    private void onSSIDClick (View v) {

    }

    private void onPasswordFocusChanged (View view, boolean b) {
        // b is true when the field gains focus; clearing the transformation shows the raw text.
        if (b) {
            passwordText.setTransformationMethod(null);

            passwordText.requestFocus();
        }
        else {
            passwordText.setTransformationMethod(new PasswordTransformationMethod());
        }
    }

    private void onEncryptionPicked (String[] encryptionModes, NumberPickerView numberPicker, Dialog dialog, View view) {
        // Picker values run from 0 to length-1 over this same array, so the value indexes the
        // chosen label directly.
        encryptionText.setText(encryptionModes[numberPicker.getValue()]);
        dialog.dismiss();
    }

    private void showEncryptionDialog(View v) {
        String[] encryptionModes = this.encryptionModes;
        String encryptionMode = encryptionText.getText().toString();

        Dialog dialog = new Dialog(hostActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_encryptionmode);
        dialog.setCancelable(false);

        TextView title = (TextView) dialog.findViewById(R.id.title);
        TextView content = (TextView) dialog.findViewById(R.id.content);
        Button continueButton = (Button) dialog.findViewById(R.id.continueButton);
        Button cancelButton = (Button) dialog.findViewById(R.id.btnCancel);
        continueButton.setTypeface(typeface);
        cancelButton.setTypeface(typeface);

        NumberPickerView numberPicker = (NumberPickerView) dialog.findViewById(R.id.macTYpeNumberPicker);

        title.setText(ResourceUtils.getString(appContext, R.string.wifisetup_select_encryption_title));

        // The range covers every label; value 0 is the default, and the loop below moves to the
        // entry equal to the current label, leaving 0 when none matches.
        numberPicker.setDisplayedValues(encryptionModes);
        numberPicker.setMinValue(0);
        numberPicker.setMaxValue(encryptionModes.length - 1);
        numberPicker.setValue(0);

        for (int i=0; i<encryptionModes.length; i++) {
            if (encryptionModes[i].equals(String.valueOf(encryptionMode))) {
                numberPicker.setValue(i);
                break;
            }
        }

        numberPicker.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
            }
        });

        continueButton.setOnClickListener(view -> onEncryptionPicked(encryptionModes, numberPicker, dialog, view));

        cancelButton.setOnClickListener(view -> dialog.dismiss());

        dialog.show();
    }

    private void confirmSave(Button continueButton, Dialog dialog, String ssid, String password, EncryptMode encryptionModeNumber, View view) {

        String ok = ResourceUtils.getString(appContext, R.string.label_continue);
        // When validation put the close label on the button, this only dismisses. Example: an
        // empty SSID leads here and nothing is sent.
        if (continueButton.getText().equals(ok) == false) {
            dialog.dismiss();

            return;
        }

        // Same reference as guestWifiInfo, not a copy, so these edits stay on the field even if
        // the save fails.
        GuestWifiInfo newWifiInfo = guestWifiInfo;
        newWifiInfo.setEnabled(enableWifiSwitch.isChecked());
        newWifiInfo.setSsidIndex(ssidIndex);
        newWifiInfo.setSsid(ssid);
        newWifiInfo.setPassword(password);
        newWifiInfo.setEncrypt(encryptionModeNumber);
        newWifiInfo.setDuration(duration);
        // The password is written as asterisks; the other fields are logged as sent.
        Log.d(logTag, "newWifiInfo." + "isEnabled()[" + newWifiInfo.isEnabled() + "]" + "newWifiInfo." + "getSsidIndex()[" + newWifiInfo.getSsidIndex() + "]" + "newWifiInfo." + "getSsid()[" + newWifiInfo.getSsid() + "]" + "newWifiInfo." + "getPassword()[" + "***" + "]" + "newWifiInfo." + "getEncrypt()[" + newWifiInfo.getEncrypt() + "]" + "newWifiInfo." + "getDuration()[" + newWifiInfo.getDuration() + "]");

        saveGuestWifiInfo(deviceId, newWifiInfo);

        // The dialog closes as soon as the request is issued; the result shows through the saved
        // and error layouts.
        dialog.dismiss();
    }

    private void saveGuestWifiInfo (String deviceId, GuestWifiInfo newWifiInfo) {

        // Result banners from any earlier save are cleared before the new request.
        layoutSaved.setVisibility(View.GONE);
        layoutError.setVisibility(View.GONE);
        tvError.setText("");
        loadingDialog.show();
        Callback setGuestWifiInfoResult = new Callback<SetGuestWifiInfoResult>() {
            @Override
            public void handle(SetGuestWifiInfoResult result) {
                if (result.isSuccess()) {
                    layoutSaved.setVisibility(View.VISIBLE);

                    Handler handler = new Handler();
                    // The success banner hides itself 3000 ms later.
                    handler.postDelayed(() -> hideSavedMessage(), 3000);
                }
                else {
                    // A result that reports no success and carries no exception shows a generic
                    // unknown-error message.
                    String exception = AppUtils.getUnknownErrorMessage(appContext, "logout");
                    tvError.setText(exception);
                    layoutError.setVisibility(View.VISIBLE);
                }

                loadingDialog.dismiss();
            }

            @Override
            public void exception(ActionException e) {
                loadingDialog.dismiss();

                String exception = AppUtils.getErrorMessage(appContext, "setGuestWifiInfo", e.getErrorCode(),
                        e.getErrorMessage());
                tvError.setText(exception);
                layoutError.setVisibility(View.VISIBLE);
            }


            private void hideSavedMessage () {
                layoutSaved.setVisibility(View.GONE);
            }
        };
        controllerService.setGuestWifiInfo(deviceId, newWifiInfo,  setGuestWifiInfoResult);
    }

    @Override
    public void onResume() {
        super.onResume();
        // force key inputs
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        // Focus on the root view lets the shared key listener receive the back key again after
        // each resume.
        getView().setOnKeyListener(keyListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding must come first, because initData and bindListeners use the bound views;
        // bindListeners also needs the deviceId and ssidIndex that initData sets.
        View rootView = inflater.inflate(R.layout.fragment_guest_wifi_save, container, false);
        ButterKnife.bind(this, rootView);
        initData();
        bindListeners();

        return rootView;
    }
}
