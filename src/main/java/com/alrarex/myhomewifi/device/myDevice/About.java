/*
 * Shows details of the current gateway device and lets the user reboot it or open its blacklist.
 * onCreateView binds the views, then initData reads the device id from AppPrefs and gets the SDK
 * controller service, then initViews starts two asynchronous queries whose callbacks fill the
 * on-screen fields. System info supplies the software version, product class and MAC address. The
 * WAN list query starts one detail query per named WAN, and the WAN whose service list is INTERNET
 * supplies the WAN IP. The back button, the hardware back key and the blacklist row all swap the
 * parent's child_fragment container, and the reboot button goes through a confirmation dialog
 * before calling the controller.
 */
package com.alrarex.myhomewifi.device.myDevice;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alrarex.myhomewifi.R;
import com.alrarex.myhomewifi.RebootActivity;
import com.alrarex.myhomewifi.device.DeviceMain;
import com.alrarex.myhomewifi.network.analyzer.BlackList;
import com.alrarex.utils.AppPrefs;
import com.alrarex.utils.AppUtils;
import com.alrarex.utils.LoadingDialog;
import com.alrarex.utils.ResourceUtils;
import com.alrarex.utils.ToastUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RebootResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SystemInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.UpLinkMode;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WanBasicInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WanDetailInfo;

import java.util.List;

public class About extends Fragment {
    private static final String TAG = About.class.getSimpleName();
    private Context context;
    private Activity activity;
    /**
     * Read once in initData; every controller call in this fragment is addressed with this id.
     */
    private String deviceId;
    private Typeface boldTypeface;
    /**
     * Shown only while a reboot request is in flight; both reboot callbacks dismiss it.
     */
    private ProgressDialog loadingDialog;
    /**
     * Must be set before initViews runs, because initViews immediately starts the system-info and
     * WAN queries.
     */
    private IControllerService controllerService;
    /**
     * The bound views are assigned by ButterKnife.bind in onCreateView and are null before that
     * call.
     */
    @BindView(R.id.serviceHeaderTitle)
    TextView headerTitle;
    @BindView(R.id.serviceHeaderBackBtn)
    LinearLayout headerBackBtn;
    @BindView(R.id.device_device_name)
    TextView deviceName;
    @BindView(R.id.device_wan_ip)
    TextView wanIpAddress;
    @BindView(R.id.device_mac_address)
    TextView macAddress;
    @BindView(R.id.device_software_version)
    TextView softwareVersion;
    @BindView(R.id.layout_blacklist)
    RelativeLayout layoutBlacklist;
    @BindView(R.id.btn_reboot)
    Button btnReboot;

    /**
     * Replaces the contents of child_fragment with a new DeviceMain. No addToBackStack call is
     * made, so the system back stack does not return here.
     */
    private void openDeviceMain() {
        DeviceMain deviceMain = new DeviceMain();
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.child_fragment, deviceMain);
        fragmentTransaction.commit();
    }

    private void initData() {
        // The application context is used for prefs, resources and toasts, while the Activity is
        // kept separately because dialogs and startActivity need an Activity context.
        context = getActivity().getApplicationContext();
        activity = getActivity();
        deviceId = AppPrefs.getDeviceId(context);
        AppPrefs.getUserId(context);
        // The bold typeface is loaded from assets each time the view is created and shared by the
        // header, the reboot button and the dialog buttons.
        boldTypeface = Typeface.createFromAsset(context.getAssets(), "worksans_bold.ttf");
        loadingDialog = new LoadingDialog(activity);
        controllerService = HwNetopenMobileSDK.getService(IControllerService.class);
    }

    private void initViews() {
        headerTitle.setTypeface(boldTypeface);
        headerTitle.setText(ResourceUtils.getString(context, R.string.about_title));

        headerBackBtn.setOnClickListener(this::onBackClicked);

        // Both loads return asynchronously, so the fields fill in whatever order the callbacks
        // arrive.
        loadSystemInfo();
        loadWanBasicInfo();

        layoutBlacklist.setOnClickListener(v -> openBlacklist(v));

        //Reboot Device
        btnReboot.setTypeface(boldTypeface);
        // Pressing the button only opens the confirmation dialog; nothing is sent to the device
        // until the user confirms.
        btnReboot.setOnClickListener(this::showRebootDialog);
    }

    private void onBackClicked(final View view) {
        openDeviceMain();
    }

    private void openBlacklist(View v) {
        BlackList blacklist = new BlackList();
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.child_fragment, blacklist);
        fragmentTransaction.commit();
    }

    /**
     * The confirmation dialog is closed before the loading dialog appears, and every outcome
     * dismisses the loading dialog. A successful result launches RebootActivity, a result that
     * reports no success shows a generic "reboot" error toast, and an exception shows a toast
     * built from the SDK error code and message.
     */
    private void rebootDevice(final Dialog dialog, final View buttonView) {
        dialog.dismiss();

        loadingDialog.show();
        controllerService.reboot(deviceId, new Callback<RebootResult>() {
            @Override
            public void handle(final RebootResult output) {
                loadingDialog.dismiss();

                if (output.isSuccess()) {
                    Intent intent = new Intent(activity, RebootActivity.class);
                    startActivity(intent);

                } else {
                    String rebootError = AppUtils.getUnknownErrorMessage(context, "reboot");
                    ToastUtil.showToast(context, rebootError);
                }
            }

            @Override
            public void exception(final ActionException e) {
                loadingDialog.dismiss();
                String rebootError = AppUtils.getErrorMessage(context, "reboot", e.getErrorCode(), e.getErrorMessage());
                ToastUtil.showToast(context, rebootError);
            }
        });
    }

    //Reboot DialogBox
    private void showRebootDialog(final View view) {

        // The dialog is built on the Activity with the shared dialog_common layout and without a
        // title bar, and only its text is customised here.
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_common);

        TextView title = (TextView) dialog.findViewById(R.id.title);
        TextView content = (TextView) dialog.findViewById(R.id.content);

        Button button_positive = (Button) dialog.findViewById(R.id.button_positive);
        Button button_negative = (Button) dialog.findViewById(R.id.button_negative);

        button_positive.setTypeface(boldTypeface);
        button_negative.setTypeface(boldTypeface);

        title.setText(ResourceUtils.getString(context, R.string.dialog_reboot_title));
        content.setText(ResourceUtils.getString(context, R.string.dialog_reboot_content));

        button_positive.setText(ResourceUtils.getString(context, R.string.button_reboot));
        // The dialog is handed to rebootDevice so that it is dismissed before the request starts.
        button_positive.setOnClickListener((View buttonView) -> {
            rebootDevice(dialog, buttonView);
        });

        // The negative button only closes the dialog, so no request is made.
        button_negative.setOnClickListener((View) -> dialog.dismiss());

        dialog.show();
    }

    /**
     * Only the key-up of BACK is consumed, and it is routed through the header back button so that
     * both back paths behave the same. The key-down and all other keys return false and pass
     * through.
     */
    private boolean handleBackKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            headerBackBtn.callOnClick();
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The root view must be focusable in touch mode and hold focus, or its OnKeyListener never
        // receives the back key. This is repeated on every resume.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener((View v, int keyCode, KeyEvent event) -> {
            return handleBackKey(v, keyCode, event);
        });
    }

    /**
     * SystemInfo
     */
    public void loadSystemInfo() {
        // Version and MAC are blanked before the query so values from an earlier load are not
        // shown while waiting. The device name is not blanked.
        softwareVersion.setText("");
        macAddress.setText("");

        Log.d(TAG, "getSystemInfo");
        controllerService.getSystemInfo(deviceId, new Callback<SystemInfo>() {
            @Override
            public void handle(final SystemInfo output) {
                String softwareVersionStr = output.getSwVersion();
                softwareVersion.setText(softwareVersionStr);

                output.getHdVersion();

                // The product class is what the screen shows as the device name.
                String deviceNameStr = output.getProductClass();
                deviceName.setText(deviceNameStr);

                String macAddressStr = output.getMAC();
                // The raw MAC is passed through AppUtils.formatMacAddress before it is displayed.
                macAddress.setText(AppUtils.formatMacAddress(macAddressStr));

                output.getGponSn();

                UpLinkMode upLinkMode = output.getUpLinkMode();
                if (upLinkMode == UpLinkMode.ADSL2PLUS || upLinkMode == UpLinkMode.LAN ||
                        upLinkMode == UpLinkMode.VDSL || upLinkMode == UpLinkMode.EPON ||
                        upLinkMode == UpLinkMode.GPON || upLinkMode == UpLinkMode.TENGEPON ||
                        upLinkMode == UpLinkMode.XGPON) {
                    // Uplink mode is not displayed
                }
            }

            @Override
            public void exception(final ActionException e) {
                // On failure no toast is shown, and the version and MAC keep the blank values set
                // above.
                AppUtils.getErrorMessage(context, "getSystemInfo", e.getErrorCode(), e.getErrorMessage());
            }
        });
    }

    /**
     * WanBasicInfo
     */
    public void loadWanBasicInfo() {
        Log.d(TAG, "queryAllWanBasicInfo");
        controllerService.queryAllWanBasicInfo(deviceId, new Callback<List<WanBasicInfo>>() {
            @Override
            public void handle(final List<WanBasicInfo> output) {
                // Each WAN with a non-empty description starts its own detail query, so several
                // can be in flight at once. WANs with an empty description are skipped.
                for (final WanBasicInfo wanBasicInfo : output) {

                    int index = wanBasicInfo.getIndex();
                    Log.d(TAG, "wanBasicInfo.getIndex():" + index);

                    String wanDescription = wanBasicInfo.getWanDescription();
                    Log.d(TAG, "wanBasicInfo.getWanDescription():" + wanDescription);

                    if (!wanDescription.isEmpty()) {
                        loadWanDetailInfo(wanDescription);
                    }
                }
            }

            @Override
            public void exception(final ActionException e) {
                AppUtils.getErrorMessage(context, "queryAllWanBasicInfo", e.getErrorCode(), e.getErrorMessage());
            }
        });
    }

    /**
     * Looks up one WAN by name, logs all of its fields as a single line and updates the WAN IP
     * view only for an internet WAN.
     */
    public void loadWanDetailInfo(String wanName) {
        Log.d(TAG, "queryWanDetailInfoByName");
        controllerService.queryWanDetailInfoByName(deviceId, wanName, new Callback<WanDetailInfo>() {
            @Override
            public void handle(final WanDetailInfo output) {
                String indexStr = "index[" + output.getIndex() + "],";

                String ifNameStr = "ifName[" + output.getIfName() + "],";

                String serviceList = output.getServiceList();
                String serviceListStr = "serviceList[" + serviceList + "],";

                String connectionTypeStr = "connectionType[" + output.getConnectionType() + "],";
                String vlanIdStr = "vlanId[" + output.getVlanId() + "],";
                String ieee8021pStr = "ieee8021p[" + output.getIeee8021p() + "],";
                String connectionStatusStr = "connectionStatus[" + output.getConnectionStatus() + "],";

                String ipAddress = output.getIpAddress();
                String ipAddressStr = "ipAddress[" + ipAddress + "],";

                String subNetMaskStr = "subNetMask[" + output.getSubNetMask() + "],";
                String gatewayStr = "gateway[" + output.getGateway() + "],";
                String dns1Str = "dns1[" + output.getDns1() + "],";
                String dns2Str = "dns2[" + output.getDns2() + "],";
                String ipV6ConnectionStatusStr = "ipv6ConnectionStatus[" + output.getIpv6ConnectionStatus() + "],";
                String ipV6IpAddressStr = "ipv6IpAddress[" + output.getIpv6IpAddress() + "],";
                String ipV6PrefixLengthStr = "ipv6PrefixLength[" + output.getIpv6PrefixLength() + "],";
                String ipv6GatewayStr = "ipv6Gateway[" + output.getIpv6Gateway() + "],";
                String ipv6Dns1Str = "ipv6Dns1[" + output.getIpv6Dns1() + "],";
                String ipv6Dns2Str = "ipv6Dns2[" + output.getIpv6Dns2() + "],";
                String ipv6PrefixStr = "ipv6Prifix[" + output.getIpv6Prifix() + "]";

                // Each part has the form name[value] and ends with a comma except the last, for
                // example "index[1],ifName[...],...,ipv6Prifix[...]".
                String loginInfo = indexStr + ifNameStr + serviceListStr + connectionTypeStr + vlanIdStr + ieee8021pStr +
                        connectionStatusStr + ipAddressStr + subNetMaskStr +
                        gatewayStr + dns1Str + dns2Str +
                        ipV6ConnectionStatusStr + ipV6IpAddressStr + ipV6PrefixLengthStr +
                        ipv6GatewayStr + ipv6Dns1Str + ipv6Dns2Str + ipv6PrefixStr;
                Log.d(TAG, "loginInfo:" + loginInfo);

                // The comparison is exact and case-sensitive, so a service list such as
                // "TR069_INTERNET" does not match. If several WANs match, the last callback to
                // arrive sets the field.
                if (serviceList.equals("INTERNET")) {
                    wanIpAddress.setText(ipAddress);
                }
            }

            @Override
            public void exception(final ActionException e) {
                AppUtils.getErrorMessage(context, "queryWanDetailInfoByName", e.getErrorCode(), e.getErrorMessage());
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                   ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated and bound first because initData and initViews both use the bound
        // views. initViews must also follow initData, since it needs the service and the typeface.
        View view = inflater.inflate(R.layout.activity_about, container, false);
        ButterKnife.bind(this, view);

        initData();
        initViews();

        return view;
    }
}
