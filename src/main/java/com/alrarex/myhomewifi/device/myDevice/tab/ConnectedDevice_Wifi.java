/*
 * Shows the gateway's wireless devices, those whose connect interface does not start with LAN, as
 * a name-sorted, pull-to-refresh list in the wifi page of the connected-device tabs. initView,
 * called from onCreateView after binding, sets up the SDK controller service, the gateway id and
 * the list of sibling tabs. This page starts no query when its view is created. Its list is filled
 * when a sibling pushes a result or when the user pulls to refresh. Each of its own results is
 * pushed to the siblings before it filters and redraws.
 */
package com.alrarex.myhomewifi.device.myDevice.tab;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alrarex.myhomewifi.R;
import com.alrarex.myhomewifi.device.myDevice.DeviceInfo;
import com.alrarex.utils.AppPrefs;
import com.alrarex.utils.AppUtils;
import com.alrarex.utils.ToastUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ConnectedDevice_Wifi extends Fragment
{
    private static final String logTag = ConnectedDevice_Wifi.class.getSimpleName();

    @BindView(R.id.deviceList)
    ListView deviceList;

    @BindView(R.id.pullToRefresh)
    SwipeRefreshLayout pullToRefresh;

    private Context context;
    private IControllerService controllerService;
    private String gatewayId;
    /**
     * Fragments of the parent's child FragmentManager, read once in initView and walked to reach
     * the sibling tabs.
     */
    private List<Fragment> fragments;

    private String wifiTabTitle;
    /**
     * Sent to the details screen under CONNECTED_DEVICE_TAB. Because this is the wifi title,
     * ConnectedDevice_Main opens on page 2 when the title is handed back to it.
     */
    private String selectedTab;

    public ConnectedDevice_Wifi()
    {

        // Required empty public constructor
    }

    private void initView()
    {
        // Runs after ButterKnife binding, so pullToRefresh is set. It requires an attached
        // activity and a parent fragment, and it keeps the application context for the query
        // callbacks.
        context = getActivity().getApplicationContext();
        gatewayId = AppPrefs.getDeviceId(context);
        controllerService = HwNetopenMobileSDK.getService(IControllerService.class);

        pullToRefresh.setColorSchemeColors(ContextCompat.getColor(context,R.color.primary));
        pullToRefresh.setProgressBackgroundColorSchemeColor(ContextCompat.getColor(context,R.color.primary));
        // A pull reruns the gateway query; this is this page's own way to load data.
        pullToRefresh.setOnRefreshListener(this::onPullRefresh);
        fragments = getParentFragment().getChildFragmentManager().getFragments();
        getResources().getString(R.string.device_main_tab_all);
        getResources().getString(R.string.device_main_tab_wired);
        wifiTabTitle = getResources().getString(R.string.device_main_tab_wifi);
        getResources().getString(R.string.device_main_tab_bluetooth);
        selectedTab = wifiTabTitle;
    }

    private void onPullRefresh()
    {
        loadDeviceList();
    }

    private void openDeviceInfo(final List devList, AdapterView<?> parent, View view, int position, long id)
    {
        // Create class object
        DeviceInfo deviceInfo = new DeviceInfo();

        Bundle bundle = new Bundle();
        bundle.putString("CONNECTED_DEVICE_TAB", selectedTab);
        // The position indexes the filtered, sorted list the click listener captured, so it
        // matches the tapped row. The element must be Parcelable or the cast throws.
        bundle.putParcelable("device", (Parcelable) devList.get(position));

        // Show the device info fragment
        FragmentTransaction ft = getParentFragment().getParentFragmentManager().beginTransaction();
        // Goes through the parent's own manager, so the whole tab screen in child_fragment is
        // replaced, not just this page.
        deviceInfo.setArguments(bundle);
        ft.replace(R.id.child_fragment, deviceInfo);
        ft.commit();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
    }

    public List<LanDevice> sortByName(List<LanDevice> deviceList)
    {
        List<LanDevice> tempList = new ArrayList<>();
        tempList.addAll(deviceList);
        // Sorts a copy case-insensitively and leaves the input alone. With names "tv", "Lamp" and
        // "camera" the order becomes camera, Lamp, tv. A null name throws NullPointerException.
        Collections.sort(tempList, (dev1, dev2) -> dev1.getName().compareToIgnoreCase(dev2.getName()));
        return tempList;
    }

    public List<LanDevice> filterWifiDevices(List<LanDevice> deviceList)
    {
        List<LanDevice> tempList = new ArrayList<>();
        for (LanDevice dev : deviceList)
        {
            // An interface such as "LAN1" is dropped and any other value is kept. The test is
            // case-sensitive, so a lowercase "lan" prefix passes, and a null interface throws.
            if (!dev.getConnectInterface().startsWith("LAN"))
            {
                tempList.add(dev);
            }
        }
        return tempList;
    }

    public void loadDeviceList()
    {
        Log.d(logTag, "pullToRefreshList");

        // This tab's spinner and those of the other added tabs start together; both callbacks stop
        // them all.
        pullToRefresh.setRefreshing(true);
        setOtherTabsRefreshing(true);

        controllerService.queryLanDeviceList(gatewayId, new Callback<List<LanDevice>>()
        {
            @Override
            public void handle(List<LanDevice> deviceList)
            {
                // Siblings get the unfiltered list so the all-devices page still sees wired
                // entries. Filtering applies only to this page's own copy inside showDevices.
                updateOtherTabs(deviceList);
                showDevices(deviceList);

                pullToRefresh.setRefreshing(false);
                setOtherTabsRefreshing(false);
            }

            @Override
            public void exception(ActionException e)
            {
                // A failure leaves the current list in place. The spinners stop, and the SDK's
                // error code and message become the toast text.
                pullToRefresh.setRefreshing(false);
                setOtherTabsRefreshing(false);

                String errorMessage = AppUtils.getErrorMessage(context, "queryLanDeviceList", e.getErrorCode(), e.getErrorMessage());
                ToastUtil.showToast(context, errorMessage);
            }
        });
    }

    public void showDevices(final List<LanDevice> deviceList)
    {
        Log.d(logTag, "refreshList");

        final List<LanDevice> sortedDeviceList = new ArrayList<>();
        // Filtering runs before sorting, so the adapter and the click listener see only wireless
        // entries, in name order.
        sortedDeviceList.addAll(sortByName(filterWifiDevices(deviceList)));

        DeviceList_Adapter adapter = new DeviceList_Adapter(context, sortedDeviceList);
        this.deviceList.setAdapter(adapter);
        // The captured list is the same one given to the adapter, keeping tapped positions and
        // entries in step.
        this.deviceList.setOnItemClickListener((parent, v, position, id) -> openDeviceInfo(sortedDeviceList, parent,v,position,id));
    }

    /**
     * This instance is skipped, so the wifi branch fires only for another wifi page. An
     * all-devices page gets the full list through showDevices and a wired page through updateList.
     * Null, detached or other fragments are passed over.
     */
    public void updateOtherTabs(List<LanDevice> devList)
    {
        for (Fragment frag : fragments)
        {
            if (frag != null)
            {
                if (frag != this)
                {
                    if (frag instanceof ConnectedDevice_All)
                    {
                        if (frag.isAdded())
                        {
                            ((ConnectedDevice_All)frag).showDevices(devList);
                        }
                    }
                    else if (frag instanceof ConnectedDevice_Wired)
                    {
                        if (frag.isAdded())
                        {
                            ((ConnectedDevice_Wired)frag).updateList(devList);
                        }
                    }
                    else if (frag instanceof ConnectedDevice_Wifi)
                    {
                        if (frag.isAdded())
                        {
                            ((ConnectedDevice_Wifi)frag).showDevices(devList);
                        }
                    }
                }
            }
        }
    }

    /**
     * Same walk as updateOtherTabs, but it sets each added sibling's spinner through its bound
     * pullToRefresh field.
     */
    public void setOtherTabsRefreshing(boolean refreshing)
    {
        for (Fragment frag : fragments)
        {
            if (frag != null)
            {
                if (frag != this)
                {
                    if (frag instanceof ConnectedDevice_All)
                    {
                        if (frag.isAdded())
                        {
                            ((ConnectedDevice_All)frag).pullToRefresh.setRefreshing(refreshing);
                        }
                    }
                    else if (frag instanceof ConnectedDevice_Wired)
                    {
                        if (frag.isAdded())
                        {
                            ((ConnectedDevice_Wired)frag).pullToRefresh.setRefreshing(refreshing);
                        }
                    }
                    else if (frag instanceof ConnectedDevice_Wifi)
                    {
                        if (frag.isAdded())
                        {
                            ((ConnectedDevice_Wifi)frag).pullToRefresh.setRefreshing(refreshing);
                        }
                    }
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.device_tab, container, false);

        // Binding has to precede initView, which configures the bound pullToRefresh.
        ButterKnife.bind(this, v);
        initView();

        return v;
    }
}
