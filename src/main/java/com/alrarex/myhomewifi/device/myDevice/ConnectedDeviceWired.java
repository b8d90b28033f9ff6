/*
 * Shows the devices wired to the saved gateway as a list that can be pulled to refresh. Devices
 * come either from a serialized map passed in the fragment arguments or from an asynchronous
 * controller-service query. In both cases they are collected in deviceMap, keyed by MAC address.
 * updateDeviceListView keeps only entries whose interface starts with "LAN", sorts them by name
 * and appends them to displayList, which backs the ListView adapter. Tapping a device replaces
 * this fragment with DeviceInfo, while the header back button or the back key replaces it with
 * DeviceMain. onCreateView must bind the views before initializeData and setupViews run, because
 * both rely on the bound fields.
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

public class ConnectedDeviceWired extends Fragment {
    private static final String logTag = ConnectedDeviceWired.class.getSimpleName();
    @BindView(R.id.header_title) TextView headerTitle;
    @BindView(R.id.header_back_btn) LinearLayout headerBackBtn;
    @BindView(R.id.device_list) ListView deviceList;
    @BindView(R.id.pull_to_refresh) SwipeRefreshLayout pullToRefresh;
    @BindView(R.id.tv_no_record) TextView tvNoRecord;

    private IControllerService controllerService;
    private String gatewayId;
    private Context appContext;
    private Typeface typeface;
    private Pattern routerNamePattern;
    private Pattern gatewayNamePattern;
    private Pattern extenderNamePattern;

    /**
     * Backing list for the adapter; updateDeviceListView appends to it rather than replacing it,
     * so refreshDeviceList swaps in a fresh list before each query.
     */
    List<Object> displayList = new ArrayList<>();
    /**
     * Keyed by MAC, so a device reported twice in one response keeps only its last entry.
     */
    HashMap<String, DeviceItem> deviceMap = new HashMap<>();

    /**
     * Needs an attached activity; the three name patterns are compiled case-insensitively from
     * string resources and later used as whole-name matches.
     */
    private void initializeData() {
        appContext = getActivity().getApplicationContext();
        getActivity();
        gatewayId = AppPrefs.getDeviceId(appContext);
        typeface = Typeface.createFromAsset(appContext.getAssets(), "worksans_bold.ttf");
        controllerService = HwNetopenMobileSDK.getService(IControllerService.class);
        routerNamePattern = Pattern.compile(ResourceUtils.getString(appContext,R.string.router_name_pattern), Pattern.CASE_INSENSITIVE);
        gatewayNamePattern = Pattern.compile(ResourceUtils.getString(appContext,R.string.gateway_name_pattern), Pattern.CASE_INSENSITIVE);
        extenderNamePattern = Pattern.compile(ResourceUtils.getString(appContext,R.string.extender_name_pattern), Pattern.CASE_INSENSITIVE);
    }

    private void setupViews() {
        headerTitle.setTypeface(typeface);
        headerTitle.setText(ResourceUtils.getString(appContext,R.string.connected_devices));
        headerBackBtn.setOnClickListener(this::onHeaderBackClick);

        pullToRefresh.setColorSchemeColors(ContextCompat.getColor(appContext, R.color.white));
        pullToRefresh.setProgressBackgroundColorSchemeColor(ContextCompat.getColor(appContext, R.color.white));
        pullToRefresh.setOnRefreshListener(this::onRefresh);

        // A map passed under "MAP" is shown directly with no network query; the cast is unchecked,
        // so the argument must really hold DeviceItem values keyed by String.
        if(getArguments()!=null && getArguments().getSerializable("MAP")!=null) {
            deviceMap = (HashMap<String, DeviceItem>) getArguments().getSerializable("MAP");
            updateDeviceListView();
        }
        else
            refreshDeviceList();
    }

    private void onHeaderBackClick(View v) {
        openDeviceMainFragment();
    }

    private void onRefresh() {
        refreshDeviceList();
    }

    /**
     * Reacting only to ACTION_UP handles one back press once, not on both down and up; returning
     * true consumes it, and routing through the header button keeps one exit path.
     */
    private boolean onBackKey(View view, int keyCode, KeyEvent event) {
        if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            headerBackBtn.callOnClick();
            return true;
        }
        return false;
    }

    /**
     * Rows without a LanDevice do nothing; otherwise the device and the tab title travel in the
     * bundle to DeviceInfo, which takes over the child_fragment container.
     */
    private void onDeviceItemClick(AdapterView<?> parent, View view, int position, long id) {
        DeviceItem deviceItem = (DeviceItem) parent.getItemAtPosition(position);

        if (deviceItem.getLanDevice() != null) {
            Bundle bundle = new Bundle();
            bundle.putString("CONNECTED_DEVICE_TAB", ResourceUtils.getString(appContext,R.string.connected_devices));
            bundle.putParcelable("device", deviceItem.getLanDevice());

            Fragment fragment = new DeviceInfo();
            fragment.setArguments(bundle);
            FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.child_fragment, fragment);
            fragmentTransaction.commit();
        }
    }

    /**
     * Clearing the map and replacing the display list stops devices from an earlier query from
     * lingering or being appended twice.
     */
    private void refreshDeviceList() {
        Log.d(logTag,"getPullToRefresh");

        pullToRefresh.setRefreshing(true);
        deviceMap.clear();
        displayList = new ArrayList<>();

        queryLanDevices();
    }

    private void openDeviceMainFragment() {
        Fragment fragment = new DeviceMain();
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.child_fragment, fragment);
        fragmentTransaction.commit();
    }

    private void updateDeviceListView() {
        // For example, items on "LAN1" and "SSID1" leave only the "LAN1" one after filtering.
        ArrayList<DeviceItem> list = new ArrayList<>(deviceMap.values());    // all devices from deviceMap
        List<DeviceItem> filteredList = filterLanDevices(list);     // filter lan devices
        displayList.addAll(filteredList);

        if (displayList.size() > 0) {
            tvNoRecord.setVisibility(View.GONE);
            tvNoRecord.setText("");
            deviceList.setAdapter(new DeviceList_Adapter(appContext, displayList));
            deviceList.setOnItemClickListener((parent, view, position, id) -> onDeviceItemClick(parent, view, position, id));
        } else {
            tvNoRecord.setVisibility(View.VISIBLE);
            tvNoRecord.setText(ResourceUtils.getString(appContext,R.string.check_network_connection));
            deviceList.setAdapter(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The view has to be focusable and focused, or the key listener below never receives the
        // back key.
        this.getView().setFocusableInTouchMode(true);
        this.getView().requestFocus();
        this.getView().setOnKeyListener((view, i, keyEvent) -> onBackKey(view, i, keyEvent));
    }

    /**
     * Keeps items whose interface begins with "LAN" (case-sensitive) and sorts them by name
     * ignoring case, so "beta", "Alpha" becomes "Alpha", "beta"; every item needs a non-null
     * interface and name.
     */
    public List<DeviceItem> filterLanDevices(List<DeviceItem> list) {
        List<DeviceItem> filteredList = new ArrayList<>();

        for (DeviceItem item : list) {
            if (item.getConnectInterface().startsWith("LAN"))
                filteredList.add(item);
        }
        Collections.sort(filteredList, (first, second) -> first.getName().compareToIgnoreCase(second.getName()));
        return filteredList;
    }

    public void queryLanDevices() {
        pullToRefresh.setRefreshing(true);

        Log.d(logTag, "queryLanDeviceList");
        // The callback gets the whole device list at once; both handle and exception stop the
        // refresh spinner so it never stays on after a reply.
        controllerService.queryLanDeviceList(gatewayId, new Callback<List<LanDevice>>() {
            @Override
            public void handle(List<LanDevice> dataList) {
                for (LanDevice data : dataList) {
                    String name = data.getName();
                    String mac = data.getMac();
                    // A nameless device falls back to its formatted MAC, so it still has a name to
                    // match and sort on.
                    if(name.isEmpty())
                        name = AppUtils.formatMacAddress(mac);

                    String connInterface = data.getConnectInterface();
                    Long powerLevel = data.getPowerLevel();

                    // Indices 1, 2 and 3 of this array are chosen below, so it must hold at least
                    // four entries.
                    String[] resources = appContext.getResources().getStringArray(R.array.device_type);

                    // device type is picked by matching the device name
                    String deviceType;
                    // matches() needs the whole name to fit the pattern; router names and names
                    // matching no pattern both get index 2, and the router check wins if several
                    // patterns match.
                    if(routerNamePattern.matcher(name).matches()) {
                        deviceType = resources[2];
                    }
                    else if(gatewayNamePattern.matcher(name).matches()) {
                        deviceType = resources[1];
                    }
                    else if(extenderNamePattern.matcher(name).matches()) {
                        deviceType = resources[3];
                    }
                    else {
                        deviceType = resources[2];
                    }

                    deviceMap.put(mac, new DeviceItem(mac, name, data, deviceType, connInterface,
                                powerLevel, -1));
                }
                // The list is rebuilt only after every device is in the map, so the adapter is set
                // once per response.
                updateDeviceListView();
                pullToRefresh.setRefreshing(false);
            }

            @Override
            public void exception(ActionException e) {
                // The error code and message become a toast; the map and list views are not
                // touched here.
                String msgStr = AppUtils.getErrorMessage(appContext, "queryLanDeviceList", e.getErrorCode(), e.getErrorMessage());
                ToastUtil.showToast(appContext, msgStr);
                pullToRefresh.setRefreshing(false);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must be inflated and bound before initializeData and setupViews, since
        // setupViews touches the bound views and may start a query at once.
        View view = inflater.inflate(R.layout.fragment_device_wired, container, false);
        ButterKnife.bind(this, view);
        initializeData();
        setupViews();
        return view;
    }
}
