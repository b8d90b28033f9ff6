/*
 * Lists the Wi-Fi clients of the current gateway in two sections, main and guest, and opens a
 * detail screen for a tapped client. Devices either come from a map passed in the arguments under
 * "MAP" or from a LAN device query. The query turns each reported device into a DeviceItem keyed
 * by MAC and picks an icon by matching the device name against three patterns from string
 * resources. showDevices then splits the collected items by interface, sorts each group by power,
 * inserts a header item before each non-empty group and attaches a fresh adapter. devicesByMac and
 * deviceItems are the state shared between the query callback, showDevices and pull-to-refresh.
 */
package com.alrarex.myhomewifi.device.myDevice;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alrarex.myhomewifi.R;
import com.alrarex.myhomewifi.device.DeviceMain;
import com.alrarex.utils.AppPrefs;
import com.alrarex.utils.AppUtils;
import com.alrarex.utils.ResourceUtils;
import com.alrarex.utils.ToastUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

public class ConnectedDeviceWiFi extends Fragment {
    private static final String TAG = ConnectedDeviceWiFi.class.getSimpleName();
    private Context context;
    private String deviceId;
    private Typeface boldTypeface;
    @BindView(R.id.serviceHeaderTitle)
    TextView headerTitle;
    @BindView(R.id.serviceHeaderBackBtn)
    LinearLayout headerBackBtn;
    @BindView(R.id.device_list)
    ListView deviceList;
    @BindView(R.id.pull_to_refresh)
    SwipeRefreshLayout pullToRefresh;
    @BindView(R.id.tv_no_record)
    TextView tvNoRecord;

    /**
     * Holds header items and device items in display order, and this list is what the adapter
     * receives.
     */
    List<Object> deviceItems = new ArrayList<Object>();
    /**
     * Keyed by MAC address, so a MAC that is reported twice keeps only its last entry.
     */
    HashMap<String, DeviceItem> devicesByMac = new HashMap<String, DeviceItem>();

    private IControllerService controllerService;
    private Pattern firstNamePattern;
    private Pattern secondNamePattern;
    private Pattern thirdNamePattern;

    /**
     * Resets both collections before querying, because showDevices appends to deviceItems rather
     * than replacing it.
     */
    private void refreshDevices() {
        Log.d(TAG, "getPullToRefresh");
        pullToRefresh.setRefreshing(true);
        devicesByMac.clear();
        deviceItems = new ArrayList<Object>();
        loadLanDevices();
    }

    private void openDeviceMain() {
        DeviceMain deviceMainList = new DeviceMain();
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.child_fragment, deviceMainList);
        fragmentTransaction.commit();
    }

    private void initData() {
        context = getActivity().getApplicationContext();
        getActivity();
        deviceId = AppPrefs.getDeviceId(context);
        boldTypeface = Typeface.createFromAsset(context.getAssets(), "worksans_bold.ttf");
        controllerService = HwNetopenMobileSDK.getService(IControllerService.class);

        // The patterns are compiled once per view creation and are case-insensitive. Because
        // matches() is used, each pattern must match the whole name.
        firstNamePattern = Pattern.compile(ResourceUtils.getString(context, R.string.patternFirstName), Pattern.CASE_INSENSITIVE);
        secondNamePattern = Pattern.compile(ResourceUtils.getString(context, R.string.patternSecondName), Pattern.CASE_INSENSITIVE);
        thirdNamePattern  = Pattern.compile(ResourceUtils.getString(context, R.string.patternThirdName), Pattern.CASE_INSENSITIVE);
    }

    private void initViews() {
        headerTitle.setTypeface(boldTypeface);
        headerTitle.setText(ResourceUtils.getString(context, R.string.device_connected_dev_label));
        headerBackBtn.setOnClickListener(this::onBackClicked);

        pullToRefresh.setColorSchemeColors(ContextCompat.getColor(context, R.color.colorPrimary));
        pullToRefresh.setProgressBackgroundColorSchemeColor(ContextCompat.getColor(context, R.color.colorPrimary));
        pullToRefresh.setOnRefreshListener(this::onRefresh);
        // When a map is passed in, it is shown without querying. A pull still triggers a full
        // reload.
        if (getArguments() != null && getArguments().getSerializable("MAP") != null) {
            devicesByMac = (HashMap<String, DeviceItem>) getArguments().getSerializable("MAP");
            showDevices();
        } else {
            refreshDevices();
        }
    }

    private void onBackClicked(final View view) {
        openDeviceMain();
    }

    private void onRefresh() {
        refreshDevices();
    }

    private boolean handleBackKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            headerBackBtn.callOnClick();
            return true;
        }
        return false;
    }

    private void onDeviceClicked(final AdapterView<?> parent, final View view, final int position, final long id) {
        // Header rows carry a null LanDevice, so tapping them does nothing.
        final DeviceItem deviceItem = (DeviceItem) parent.getItemAtPosition(position);
        if (deviceItem.getLanDevice() != null) {
            Bundle bundle = new Bundle();
            bundle.putString("CONNECTED_DEVICE_TAB", ResourceUtils.getString(context, R.string.device_connected_dev_label));
            // The tapped LanDevice is passed as a Parcelable under "device", together with the tab
            // label, to DeviceInfo.
            bundle.putParcelable("device", deviceItem.getLanDevice());
            Fragment deviceInfo = new DeviceInfo();
            deviceInfo.setArguments(bundle);
            FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.child_fragment, deviceInfo);
            fragmentTransaction.commit();
        }
    }

    private void showDevices() {
        // Values are copied out of a HashMap, so the order of devices with equal power follows the
        // map's iteration order.
        final List<DeviceItem> allDevices = new ArrayList<DeviceItem>(devicesByMac.values());
        final List<DeviceItem> mainDevices = filterMainDevices(allDevices);
        if (mainDevices.size() > 0) {
            // The first header item gets 0 as its last argument, while device items get -1 when
            // they are built in loadLanDevices.
            deviceItems.add(new DeviceItem(ResourceUtils.getString(context, R.string.device_main_wifi), "", null, "", "" , 0L, 0));
            deviceItems.addAll(mainDevices);
        }

        final List<DeviceItem> guestDevices = filterGuestDevices(allDevices);
        if (guestDevices.size() > 0) {
            // A guest header that follows the main section gets 1, and a guest header that comes
            // first gets 0.
            if (mainDevices.size() > 0) {
                deviceItems.add(new DeviceItem(ResourceUtils.getString(context, R.string.device_guest_wifi), "", null, "", "", 0L, 1));
            } else {
                deviceItems.add(new DeviceItem(ResourceUtils.getString(context, R.string.device_guest_wifi), "", null, "", "", 0L, 0));
            }
            deviceItems.addAll(guestDevices);
        }

        // When neither group has devices, only the empty text is shown and the adapter is removed.
        if (mainDevices.size() <= 0 && guestDevices.size() <= 0) {
            tvNoRecord.setVisibility(View.VISIBLE);
            tvNoRecord.setText(ResourceUtils.getString(context, R.string.none_connected_devices));
            deviceList.setAdapter(null);

        } else {
            tvNoRecord.setVisibility(View.GONE);
            tvNoRecord.setText("");

            // A new adapter is built on each call over the current deviceItems.
            DeviceList_Adapter adapter = new DeviceList_Adapter(context, deviceItems);
            deviceList.setAdapter(adapter);
            deviceList.setOnItemClickListener(this::onDeviceClicked);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Takes focus so the OnKeyListener receives the hardware back key, which is routed through
        // the header back button as in the other screens.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener((View v, int keyCode, KeyEvent event) -> {
            return handleBackKey(v, keyCode, event);
        });
    }

    /**
     * Main Wi-Fi means interface SSID1 or SSID5, ignoring case. For example, powers 10, 30 and 20
     * come out as 30, 20, 10, and equal powers keep their map order.
     */
    public List<DeviceItem> filterMainDevices(final List<DeviceItem> devices) {
        // Filter - main device
        final List<DeviceItem> mainDevices = new ArrayList<DeviceItem>();
        for (final DeviceItem device : devices) {
            String connectInterface = device.getConnectInterface();
            if (connectInterface.equalsIgnoreCase("SSID1") ||
                    connectInterface.equalsIgnoreCase("SSID5")) {
                mainDevices.add(device);
            }
        }
        // Sort - descending order of power level
        Collections.sort(mainDevices, (d1, d2) -> Long.compare(d2.getPowerLevel(), d1.getPowerLevel()));
        return mainDevices;
    }

    /**
     * Guest Wi-Fi means SSID4 or SSID8. A device on any other interface appears in neither list.
     */
    public List<DeviceItem> filterGuestDevices(final List<DeviceItem> devices) {
        // Filter - guest device
        final List<DeviceItem> guestDevices = new ArrayList<DeviceItem>();
        for (final DeviceItem device : devices) {
            String connectInterface = device.getConnectInterface();
            if (connectInterface.equalsIgnoreCase("SSID4") ||
                    connectInterface.equalsIgnoreCase("SSID8")) {
                guestDevices.add(device);
            }
        }
        // Sort - descending order of power level
        Collections.sort(guestDevices, (d1, d2) -> Long.compare(d2.getPowerLevel(), d1.getPowerLevel()));
        return guestDevices;
    }

    /**
     * LanDeviceList
     */

    public void loadLanDevices() {
        pullToRefresh.setRefreshing(true);

        Log.d(TAG, "queryLanDeviceList");
        controllerService.queryLanDeviceList(deviceId, new Callback<List<LanDevice>>() {
            @Override
            public void handle(final List<LanDevice> output) {
                // A device with an empty name is labelled with its formatted MAC before the
                // patterns are tried, so the patterns may then match against the MAC text.
                for (final LanDevice lanDevice : output) {
                    String macAddress = lanDevice.getMac();
                    String deviceName = lanDevice.getName();
                    if (deviceName.isEmpty()) {
                        deviceName = AppUtils.formatMacAddress(macAddress);
                    }
                    String connectInterface = lanDevice.getConnectInterface();
                    Long powerLevel = lanDevice.getPowerLevel();

                    // The icon array is reread for every device. It must hold at least four
                    // entries, because index 3 is used.
                    final String[] deviceIconTypes = context.getResources().getStringArray(R.array.device_icon_types);
                    String deviceIcon;
                    // Index 2 is the default icon. The patterns are tried in order and the first
                    // match wins, mapping the first pattern to index 0, the second to 1 and the
                    // third to 3.
                    deviceIcon = deviceIconTypes[2];
                    if (firstNamePattern.matcher(deviceName).matches()) {
                        deviceIcon = deviceIconTypes[0];
                    } else if (secondNamePattern.matcher(deviceName).matches()) {
                        deviceIcon = deviceIconTypes[1];
                    } else if (thirdNamePattern.matcher(deviceName).matches()) {
                        deviceIcon = deviceIconTypes[3];
                    }
                    devicesByMac.put(macAddress, new DeviceItem(macAddress, deviceName, lanDevice, deviceIcon, connectInterface, powerLevel, -1));
                }
                // The list is rebuilt after every device has been added to the map, and only then
                // does the spinner stop.
                showDevices();
                pullToRefresh.setRefreshing(false);
            }

            @Override
            public void exception(final ActionException e) {
                // A failure stops the spinner and shows a toast.
                pullToRefresh.setRefreshing(false);
                String errorMessage = AppUtils.getErrorMessage(context, "queryLanDeviceList", e.getErrorCode(), e.getErrorMessage());
                ToastUtil.showToast(context, errorMessage);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                   ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.activity_connected_device_wifi, container, false);
        // Binding must come before initData and initViews, because initViews uses the bound views.
        ButterKnife.bind(this, view);

        initData();
        initViews();

        return view;
    }
}
