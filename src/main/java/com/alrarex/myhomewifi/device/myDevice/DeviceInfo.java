/*
 * Shows one LAN device of the gateway, keeps its details and traffic current, and lets the user
 * rename or blacklist it. onCreateView binds the views, reads the gateway id and the LanDevice
 * argument, fills the screen, starts a repeating refresh and fetches gateway uptime once. Each
 * refresh queries the device list and this device's traffic from the controller service, and the
 * ready flags allow at most one request of each kind at a time. updateDeviceViews redraws from
 * lanDevice and also sets deviceMac, which both queries read. Back, by button or key, swaps in the
 * connected-device list chosen by the tab argument.
 */
package com.alrarex.myhomewifi.device.myDevice;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alrarex.myhomewifi.R;
import com.alrarex.myhomewifi.device.myDevice.tab.ConnectedDevice_Main;
import com.alrarex.utils.AppPrefs;
import com.alrarex.utils.AppUtils;
import com.alrarex.utils.LoadingDialog;
import com.alrarex.utils.ResourceUtils;
import com.alrarex.utils.ToastUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AddLanDeviceToBlackListResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.EncryptMode;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GatewayTimeDurationInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDeviceTraffic;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RenameLanDeviceResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class DeviceInfo extends Fragment {
    @BindView(R.id.headerTitle)
    TextView headerTitle;
    @BindView(R.id.headerBackBtn)
    LinearLayout headerBackBtn;
    @BindView(R.id.deviceName)
    TextView deviceName;
    @BindView(R.id.ipAddress)
    TextView ipAddress;
    @BindView(R.id.macAddress)
    TextView macAddress;
    @BindView(R.id.connection)
    TextView connection;
    @BindView(R.id.encryption)
    TextView encryption;
    @BindView(R.id.downloadUsage)
    TextView downloadUsage;
    @BindView(R.id.uploadUsage)
    TextView uploadUsage;
    @BindView(R.id.totalDownloadUsage)
    TextView totalDownloadUsage;
    @BindView(R.id.totalUploadUsage)
    TextView totalUploadUsage;
    @BindView(R.id.powerOnDuration)
    TextView powerOnDuration;
    @BindView(R.id.deviceNameLayout)
    RelativeLayout deviceNameLayout;
    @BindView(R.id.blacklistButton)
    RelativeLayout blacklistButton;

    private static final String logTag = DeviceInfo.class.getSimpleName();
    private ProgressDialog progressDialog;
    private Context appContext;
    private Context activity;
    // Controller Service
    private IControllerService controllerService;
    // device
    private String gatewayId = "";
    private LanDevice lanDevice;
    /**
     * Tab label passed in the arguments. openConnectedDeviceTab compares it with two string
     * resources to pick which list to return to.
     */
    String connectedDeviceTab = "";
    /**
     * MAC of the shown device, copied from lanDevice each time updateDeviceViews runs and empty
     * until then. refreshLanDevices matches list entries against it, and refreshTraffic requests
     * traffic for it.
     */
    String deviceMac = "";
    private Typeface boldTypeface;

    private Handler handler;
    /**
     * Delay between refresh cycles in milliseconds: 4000 ms is one cycle every 4 seconds.
     */
    private int refreshInterval = 4000;
    /**
     * Cleared when a device list request is sent and set again by either callback. A reply slower
     * than 4 s makes later cycles skip this query instead of stacking requests.
     */
    boolean lanListReady = true;
    /**
     * Same guard as lanListReady, for the traffic query.
     */
    boolean trafficReady = true;
    /**
     * Whether the last device list contained deviceMac. It starts true, so the first redraw shows
     * the device from the arguments unchanged.
     */
    boolean deviceFound = true;

    /**
     * Interface drawn last time. updateDeviceViews rewrites the connection and encryption rows,
     * and calls getWifiInfo, only when the interface changes, so steady polling does not repeat
     * the Wi-Fi lookup every cycle.
     */
    String lastConnectInterface = "";
    /**
     * Band integer read from a resource for the matched SSID and passed to getWifiInfo.
     */
    int wifiBand;

    /**
     * Runs one refresh cycle, skipping any query still in flight. The finally block reschedules
     * the task even if sending a query throws, so polling continues until stopRefreshing removes
     * the pending post.
     */
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            try {
                if (lanListReady) {
                    refreshLanDevices();
                }
                if (trafficReady) {
                    refreshTraffic();
                }
            } finally {
                handler.postDelayed(refreshTask, refreshInterval);
            }
        }
    };

    /**
     * Replaces the parent's child_fragment container with the list this screen came from. Two tab
     * labels map to dedicated Wi-Fi and wired fragments. Any other label, including the empty
     * default, goes to ConnectedDevice_Main, which gets the label back under CONNECTED_DEVICE_TAB.
     */
    private void openConnectedDeviceTab() {
        Fragment fragment;
        if (connectedDeviceTab.equals(ResourceUtils.getString(appContext, 2131755120))) {
            fragment = new ConnectedDeviceWiFi();
        } else if (connectedDeviceTab.equals(ResourceUtils.getString(appContext, 2131755125))) {
            fragment = new ConnectedDeviceWired();
        } else {
            ConnectedDevice_Main mainFragment;
            Bundle args = new Bundle();
            args.putString("CONNECTED_DEVICE_TAB", connectedDeviceTab);
            mainFragment = new ConnectedDevice_Main();
            mainFragment.setArguments(args);
            FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
            transaction.replace(R.id.child_fragment, mainFragment);
            transaction.commit();
            // This branch has already committed its own transaction, so it returns before the
            // shared commit below.
            return;
        }
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.child_fragment, fragment);
        //end transaction
        transaction.commit();
    }

    /**
     * Must run before initViews because it sets the context, typeface, progress dialog and
     * controller service that the views and callbacks use. With no arguments, lanDevice and
     * connectedDeviceTab keep their defaults.
     */
    private void initData() {
        appContext = getActivity().getApplicationContext();
        activity =  getActivity();

        // Gateway id stored in app prefs. It is the first argument of the controller calls in this
        // class.
        gatewayId = AppPrefs.getDeviceId(appContext);
        boldTypeface = Typeface.createFromAsset(appContext.getAssets(), "worksans_bold.ttf");

        progressDialog = new LoadingDialog(activity);
        // controller Service
        controllerService = HwNetopenMobileSDK.getService(IControllerService.class);

        if (getArguments() != null) {
            connectedDeviceTab = getArguments().getString("CONNECTED_DEVICE_TAB");
            Parcelable storedLanDevice = getArguments().getParcelable("device");
            lanDevice = (LanDevice) storedLanDevice;
        }
    }

    /**
     * updateDeviceViews runs before startRefreshing, so deviceMac is already set when the first
     * traffic query is sent.
     */
    private void initViews() {
        headerTitle.setTypeface(boldTypeface);
        headerBackBtn.setOnClickListener(this::onBackClicked);
        updateDeviceViews();
        // refresh heartbeat
        handler = new Handler();
        startRefreshing();
        // onclick
        deviceNameLayout.setOnClickListener(this::showRenameDialog);
        blacklistButton.setOnClickListener(this::showBlacklistDialog);
    }

    private void onBackClicked(View view) {
        openConnectedDeviceTab();
    }

    /**
     * Trims the entered text and renames the device by the MAC of the current lanDevice. An empty
     * result is still sent.
     */
    private void onRenameConfirmed(Dialog dialog, EditText deviceName, View v) {
        dialog.dismiss();
        renameDevice(lanDevice.getMac(), deviceName.getText().toString().trim());
    }

    /**
     * Opens a dialog prefilled with the current name, or with the formatted MAC when the name is
     * empty. Touching outside does not close it, so it ends only through OK or Cancel.
     */
    private void showRenameDialog(View v) {
        // current name
        String name = lanDevice.getName();
        String mac = AppUtils.formatMacAddress(lanDevice.getMac());
        if (name.isEmpty())
            name = mac;
        // dialog
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(2131492948);
        dialog.setCanceledOnTouchOutside(false);
        TextView title = (TextView) dialog.findViewById(R.id.title);
        TextView content = (TextView) dialog.findViewById(R.id.content);
        EditText deviceName = (EditText) dialog.findViewById(2131296521);
        Button messageOK = (Button) dialog.findViewById(R.id.btn_ok);
        Button messageCancel = (Button) dialog.findViewById(R.id.btn_cancel);

        messageOK.setTypeface(boldTypeface);
        messageCancel.setTypeface(boldTypeface);
        title.setText(ResourceUtils.getString(appContext, 2131755148));
        content.setText(ResourceUtils.getString(appContext, 2131755147));
        messageOK.setText(ResourceUtils.getString(appContext, 2131755204));
        deviceName.setText(name);
        // OK button
        messageOK.setOnClickListener(view -> {
            onRenameConfirmed(dialog, deviceName, view);
        });
        messageCancel.setOnClickListener(view -> {
            dialog.dismiss();
        });
        // show
        dialog.show();
    }

    /**
     * Closes the dialog first, then sends the blacklist request for the current lanDevice's MAC.
     */
    private void onBlacklistConfirmed(Dialog dialog, View v) {
        dialog.dismiss();
        addToBlacklist(lanDevice.getMac());
    }

    /**
     * Opens a confirmation dialog with the same layout pattern as the rename dialog but no input
     * field. Only OK or Cancel closes it.
     */
    private void showBlacklistDialog(View v) {
        // dialog
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(2131492945);
        dialog.setCanceledOnTouchOutside(false);
        TextView title = (TextView) dialog.findViewById(R.id.title);
        TextView content = (TextView) dialog.findViewById(R.id.content);
        Button messageOK = (Button) dialog.findViewById(R.id.btn_ok);
        Button messageCancel = (Button) dialog.findViewById(R.id.btn_cancel);

        messageOK.setTypeface(boldTypeface);
        messageCancel.setTypeface(boldTypeface);
        title.setText(ResourceUtils.getString(appContext, 2131755103));
        content.setText(ResourceUtils.getString(appContext, 2131755102));
        messageOK.setText(ResourceUtils.getString(appContext, 2131755207));

        // OK button
        messageOK.setOnClickListener(view -> {
            onBlacklistConfirmed(dialog, view);
        });
        messageCancel.setOnClickListener(view -> {
            dialog.dismiss();
        });
        // show
        dialog.show();
    }

    /**
     * Reacts only on key-up, so one back press navigates once instead of on both down and up.
     * Returning true consumes the event, so the activity does not also handle back.
     */
    private boolean onBackKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                openConnectedDeviceTab();
                return true;
            }
        }
        return false;
    }

    /*
        Controller API
     */
    private void refreshTraffic() {
        trafficReady = false;
        List<String> deviceMacs = new ArrayList<>();
        // Only this one MAC is requested. If the map holds several entries, the last one iterated
        // is what the views show, and an empty map leaves them unchanged.
        deviceMacs.add(deviceMac);
        Log.d(logTag, "getDeviceTraffic");
        controllerService.getDeviceTraffic(gatewayId, deviceMacs, new Callback<Map<String, LanDeviceTraffic>>() {
            @Override
            public void handle(Map<String, LanDeviceTraffic> deviceTraffic) {
                trafficReady = true;
                for (Map.Entry<String, LanDeviceTraffic> entry : deviceTraffic.entrySet()) {
                    String mac = entry.getKey();
                    LanDeviceTraffic traffic = entry.getValue();
                    // Byte in kilobytes
                    long totalUp = traffic.getSendKBytes();
                    totalUploadUsage.setText(AppUtils.formatFileSize(totalUp, false));
                    long totalDown = traffic.getRecvKBytes();
                    totalDownloadUsage.setText(AppUtils.formatFileSize(totalDown, false));
                    // Bytes per second
                    long up = traffic.getUpSpeed();
                    String upText = AppUtils.formatFileSize(up, true) + "ps";
                    uploadUsage.setText(upText);
                    long down = traffic.getDownSpeed();
                    String downText = AppUtils.formatFileSize(down, true) + "ps";
                    downloadUsage.setText(downText);
                    Log.d(logTag, "mac:" + mac + ",sendKBytes:" + totalUp +
                            ",recvKBytes:" + totalDown +
                            ",upSpeed:" + up +
                            ",downSpeed:" + down
                    );
                }
            }
            @Override
            public void exception(ActionException actionException) {
                trafficReady = true;
                AppUtils.getErrorMessage(appContext, "getDeviceTraffic", actionException.getErrorCode(),
                        actionException.getErrorMessage());
            }
        });
    }

    /**
     * Sends a LanDevice carrying only the MAC. On success it hides the button, puts a string
     * resource in the connection row, and stops polling so later refreshes cannot overwrite that
     * row. An unsuccessful result just closes the progress dialog without a message, while an
     * exception shows a toast.
     */
    private void addToBlacklist(String mac) {
        LanDevice device = new LanDevice();
        device.setMac(mac);
        progressDialog.show();
        // add
        controllerService.addLanDeviceToBlackList(gatewayId, device, new Callback<AddLanDeviceToBlackListResult>() {
            @Override
            public void handle(AddLanDeviceToBlackListResult addLanDeviceToBlackListResult) {
                if (addLanDeviceToBlackListResult.isSuccess()) {
                    blacklistButton.setVisibility(View.GONE);
                    connection.setText(ResourceUtils.getString(appContext, 2131755144));
                    stopRefreshing();
                    progressDialog.dismiss();
                } else {
                    progressDialog.dismiss();
                }
            }
            @Override
            public void exception(ActionException actionException) {
                progressDialog.dismiss();
                String err = AppUtils.getErrorMessage(appContext, "addLanDeviceToBlackList", actionException.getErrorCode(),
                        actionException.getErrorMessage());
                ToastUtil.showToast(appContext, err);
            }
        });
    }

    /**
     * Called once from onCreateView. It turns gateway uptime in seconds into a power-on timestamp
     * by subtracting it from the current time: at 12:00:00 with sysDuration 3600, the result is
     * 11:00:00 on the same day. PPPoE and PON durations are only logged.
     */
    private void loadGatewayTimeDuration() {
        controllerService.getGatewayTimeDuration(gatewayId, new Callback<GatewayTimeDurationInfo>() {
            @Override
            public void handle(GatewayTimeDurationInfo gatewayTime) {
                // Last system time in seconds
                int duration = gatewayTime.getSysDuration();
                Log.d(logTag, "sysDuration:" + duration);
                // format time
                Calendar myCal = Calendar.getInstance();
                Date myDate = new Date();
                myCal.setTime(myDate);
                // calculate
                myCal.add(Calendar.SECOND, -duration);
                // Day/month/year with 24-hour time. The result is inserted into a format string
                // resource.
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                String dateTextFormat = String.format(ResourceUtils.getString(appContext, 2131755158), sdf.format(myCal.getTime()));
                powerOnDuration.setText(dateTextFormat);
                int pppoEDuration = gatewayTime.getPPPoEDuration();
                Log.d(logTag, "pppoEDuration:" + pppoEDuration);
                int ponDuration = gatewayTime.getPonDuration();
                Log.d(logTag, "ponDuration:" + ponDuration);
            }
            @Override
            public void exception(ActionException actionException) {
                AppUtils.getErrorMessage(appContext, "getGatewayTimeDuration", actionException.getErrorCode(),
                        actionException.getErrorMessage());
            }
        });
    }

    /**
     * Queries every LAN device on the gateway and replaces lanDevice with the entry whose MAC
     * equals deviceMac. deviceFound is reset before the scan, so a device missing from the list
     * gets flagged and redrawn with placeholder text. On exception, deviceFound keeps its last
     * value and the views are redrawn from the current lanDevice.
     */
    private void refreshLanDevices() {
        lanListReady = false;
        Log.d(logTag, "queryLanDeviceList");
        controllerService.queryLanDeviceList(gatewayId, new Callback<List<LanDevice>>() {
            @Override
            public void handle(List<LanDevice> deviceList) {
                lanListReady = true;
                deviceFound = false;
                for (LanDevice device : deviceList) {
                    String mac = device.getMac();
                    // Exact, case-sensitive match, so a MAC that differs only in letter case or
                    // separators counts as absent.
                    if (deviceMac.equals(mac)) {
                        deviceFound = true;
                        lanDevice = device;
                    }
                }
                updateDeviceViews();
            }
            @Override
            public void exception(ActionException actionException) {
                lanListReady = true;
                updateDeviceViews();
                AppUtils.getErrorMessage(appContext, "queryLanDeviceList", actionException.getErrorCode(),
                        actionException.getErrorMessage());
            }
        });
    }

    /**
     * Fills the encryption row from the returned EncryptMode. On failure, the row keeps its
     * previous text.
     */
    private void loadWifiEncryption(String ssid, int band) {
        controllerService.getWifiInfo(ssid, band, new Callback<WifiInfo>() {
            @Override
            public void handle(WifiInfo wifiInfo) {
                EncryptMode mode = wifiInfo.getEncrypt();
                encryption.setText(AppUtils.toEncryptModeName(mode));
            }
            @Override
            public void exception(ActionException actionException) {
                AppUtils.getErrorMessage(appContext, "getWifiInfo", actionException.getErrorCode(),
                        actionException.getErrorMessage());
            }
        });
    }

    /**
     * The progress dialog stays up until a callback arrives. A negative result shows the generic
     * unknown-error toast, and an exception shows its code-specific message.
     */
    private void renameDevice(String mac, String name) {
        LanDevice device = new LanDevice();
        device.setMac(mac);
        device.setName(name);
        progressDialog.show();
        controllerService.renameLanDevice(gatewayId, device, new Callback<RenameLanDeviceResult>() {
            @Override
            public void handle(RenameLanDeviceResult renameLanDeviceResult) {
                if (renameLanDeviceResult.isSuccess()) {
                    applyNewName(name);
                } else {
                    String err = AppUtils.getUnknownErrorMessage(appContext, "renameLanDevice");
                    ToastUtil.showToast(appContext, err);
                }
                progressDialog.dismiss();
            }

            @Override
            public void exception(ActionException actionException) {
                progressDialog.dismiss();
                String err = AppUtils.getErrorMessage(appContext, "renameLanDevice", actionException.getErrorCode(),
                        actionException.getErrorMessage());
                ToastUtil.showToast(appContext, err);
            }
        });
    }

    /**
     * Sets the new name locally so the header changes at once, then queries the list to replace
     * lanDevice with the gateway's copy. This call ignores lanListReady, so it can overlap a poll
     * already in flight.
     */
    private void applyNewName(String name) {
        lanDevice.setName(name);
        updateDeviceViews();
        refreshLanDevices();
    }

    private void updateDeviceViews() {
        // When the device was absent, lanDevice's interface and IP are overwritten with string
        // resources before drawing. The interface check below then compares against that replaced
        // value.
        if (!deviceFound) {
                // device not found, mark as disconnected
                lanDevice.setConnectInterface(ResourceUtils.getString(appContext, 2131755146));
                lanDevice.setIp(ResourceUtils.getString(appContext, 2131755145));
                connection.setText(ResourceUtils.getString(appContext, 2131755146));
                encryption.setText(ResourceUtils.getString(appContext, 2131755145));
        }
        String name = lanDevice.getName();
        // deviceMac follows lanDevice on every redraw, which keeps list matching and traffic
        // queries on the device being shown.
        deviceMac = lanDevice.getMac();
        String mac = AppUtils.formatMacAddress(deviceMac);
        // mac as name
        if (name.isEmpty())
            name = mac;
        headerTitle.setText(name);
        // name
        deviceName.setText(name);
        // ip
        ipAddress.setText(lanDevice.getIp());
        // mac
        macAddress.setText(mac);

        String connectInterface = lanDevice.getConnectInterface();
        // Example: successive polls reporting SSID1, SSID1, LAN1 trigger one Wi-Fi lookup for the
        // first, nothing for the second, and the wired rows for the third.
        if (!lastConnectInterface.equals(connectInterface)) {
            lastConnectInterface = connectInterface;
            // Any interface name starting with "LAN" is treated as wired, and the encryption row
            // gets a fixed string resource.
            if (connectInterface.startsWith("LAN")) {
                connection.setText(ResourceUtils.getString(appContext, 2131755143));
                encryption.setText(ResourceUtils.getString(appContext, 2131755145));
            } else if (connectInterface.equalsIgnoreCase("SSID1")) {
                connection.setText(ResourceUtils.getString(appContext, 2131755139));
                wifiBand = appContext.getResources().getInteger(2131361836);
                // load wifi info (mode,...)
                loadWifiEncryption(gatewayId, wifiBand);
            } else if (connectInterface.equalsIgnoreCase("SSID5")) {
                wifiBand = appContext.getResources().getInteger(2131361838);
                connection.setText(ResourceUtils.getString(appContext, 2131755140));
                // load wifi info (mode,...)
                loadWifiEncryption(gatewayId, wifiBand);
            } else if (connectInterface.equalsIgnoreCase("SSID4")) {
                wifiBand = appContext.getResources().getInteger(2131361835);
                connection.setText(ResourceUtils.getString(appContext, 2131755141));
                // load wifi info (mode,...)
                loadWifiEncryption(gatewayId, wifiBand);
            } else if (connectInterface.equalsIgnoreCase("SSID8")) {
                wifiBand = appContext.getResources().getInteger(2131361837);
                connection.setText(ResourceUtils.getString(appContext, 2131755142));
                // load wifi info (mode,...)
                loadWifiEncryption(gatewayId, wifiBand);
            } else {
                connection.setText(ResourceUtils.getString(appContext, 2131755146));
                encryption.setText(ResourceUtils.getString(appContext, 2131755145));
            }
        }
    }

    /**
     * Runs the first cycle immediately on the caller's thread. Later cycles come from the handler.
     */
    private void startRefreshing() {
        refreshTask.run();
    }

    /**
     * Removes only the pending post. Requests already sent still call back and update the views.
     */
    private void stopRefreshing() {
        handler.removeCallbacks(refreshTask);
    }
    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Makes the root view focusable and focused so its key listener receives back presses, then
     * restarts polling.
     */
    @Override
    public void onResume() {
        super.onResume();
        /*
            Check for back key
         */
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(this::onBackKey);
        startRefreshing();
    }
    /**
     * Polling stops when the screen is no longer visible. onResume starts it again.
     */
    @Override
    public void onStop() {
        super.onStop();
        stopRefreshing();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views must be bound before initViews, which sets listeners and text on them.
        View v = inflater.inflate(2131492957, container, false);
        ButterKnife.bind(this, v);
        initData();
        initViews();
        loadGatewayTimeDuration();
        return v;
    }

    /**
     * Removes any post still pending once the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopRefreshing();
    }

}
