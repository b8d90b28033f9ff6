/*
 * Shows every device on the home gateway as a name-sorted, pull-to-refresh list in one page of the
 * connected-device tabs. onCreateView binds the views and calls initView, which sets up the SDK
 * controller service, the gateway id and the list of sibling tab fragments. onViewCreated then
 * starts the first query. Each query result is pushed to the sibling tabs before this list is
 * redrawn, and the spinners of all tabs switch on and off together. Tapping a row replaces the
 * whole tab screen with the device details, tagged with this tab's title.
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

public class ConnectedDevice_All extends Fragment
{
    private static final String logTag = ConnectedDevice_All.class.getSimpleName();

    @BindView(R.id.deviceList)
    ListView deviceList;

    @BindView(R.id.pullToRefresh)
    SwipeRefreshLayout pullToRefresh;

    private Context context;
    private IControllerService controllerService;
    private String gatewayId;
    /**
     * Fragments of the parent's child FragmentManager, read once in initView and walked by
     * updateOtherTabs and setOtherTabsRefreshing.
     */
    private List<Fragment> fragments;
    private String allTabTitle;
    /**
     * Sent to the details screen under CONNECTED_DEVICE_TAB. ConnectedDevice_Main matches this
     * all-devices title against neither its wired nor its wifi title, so a screen opened with it
     * stays on page 0.
     */
    private String selectedTab;

    public ConnectedDevice_All()
    {
        // Required empty public constructor
    }

    private void initView()
    {
        // Runs from onCreateView after binding, so the bound views are set. It needs an attached
        // activity and a parent fragment, and it keeps the application context for the query
        // callbacks.
        context = getActivity().getApplicationContext();
        gatewayId = AppPrefs.getDeviceId(context);
        controllerService = HwNetopenMobileSDK.getService(IControllerService.class);

        pullToRefresh.setColorSchemeColors(ContextCompat.getColor(context,R.color.primary));
        pullToRefresh.setProgressBackgroundColorSchemeColor(ContextCompat.getColor(context,R.color.primary));
        // A swipe down reruns the same query that onViewCreated starts.
        pullToRefresh.setOnRefreshListener(this::onPullRefresh);
        // The tab pages live in the child manager of the fragment hosting the pager, so that list
        // holds this page and its siblings.
        fragments = getParentFragment().getChildFragmentManager().getFragments();
        allTabTitle = getResources().getString(R.string.device_main_tab_all);
        getResources().getString(R.string.device_main_tab_wired);
        getResources().getString(R.string.device_main_tab_wifi);
        getResources().getString(R.string.device_main_tab_bluetooth);
        selectedTab = allTabTitle;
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
        // The position indexes the sorted list captured by the click listener, so it matches the
        // tapped row. The element must be Parcelable or the cast throws.
        bundle.putParcelable("device", (Parcelable) devList.get(position));

        // Show the device info fragment
        FragmentTransaction ft = getParentFragment().getParentFragmentManager().beginTransaction();
        deviceInfo.setArguments(bundle);
        // Replacing through the parent's own manager swaps out the whole tab screen in
        // child_fragment, the container ConnectedDevice_Main also uses when going back.
        ft.replace(R.id.child_fragment, deviceInfo);
        ft.commit();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Only this tab queries when its view is created; the result reaches the sibling pages
        // through updateOtherTabs.
        loadDeviceList();
    }

    public List<LanDevice> sortByName(List<LanDevice> deviceList)
    {
        List<LanDevice> tempList = new ArrayList<>();
        tempList.addAll(deviceList);
        // Sorts a copy case-insensitively, leaving the caller's list untouched. For names
        // "router", "Alpha" and "beta" the result is Alpha, beta, router. A null name throws
        // NullPointerException.
        Collections.sort(tempList, (dev1, dev2) -> dev1.getName().compareToIgnoreCase(dev2.getName()));
        return tempList;
    }

    public void loadDeviceList()
    {
        Log.d(logTag, "pullToRefreshList");

        // The spinners on this tab and each other added tab start together, and both callbacks
        // stop them all again.
        pullToRefresh.setRefreshing(true);
        setOtherTabsRefreshing(true);

        controllerService.queryLanDeviceList(gatewayId, new Callback<List<LanDevice>>()
        {
            @Override
            public void handle(List<LanDevice> deviceList)
            {
                // The other tabs get the unfiltered list, so each can apply its own filtering.
                updateOtherTabs(deviceList);
                showDevices(deviceList);

                pullToRefresh.setRefreshing(false);
                setOtherTabsRefreshing(false);
            }

            @Override
            public void exception(ActionException e)
            {
                // On failure the list already shown is kept. The spinners stop, and a toast shows
                // an error text built from the SDK's code and message.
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
        sortedDeviceList.addAll(sortByName(deviceList));

        // A fresh adapter is built for each result instead of updating the previous one.
        DeviceList_Adapter adapter = new DeviceList_Adapter(context, sortedDeviceList);
        this.deviceList.setAdapter(adapter);
        // The listener captures this call's sorted list, so a tapped position maps to the entry
        // drawn at that row.
        this.deviceList.setOnItemClickListener((parent, v, position, id) -> openDeviceInfo(sortedDeviceList, parent,v,position,id));
    }

    /**
     * Only sibling tabs that are non-null, not this instance, and currently added are updated:
     * another all-devices page through showDevices, a wired page through its updateList, a wifi
     * page through its own showDevices. Fragments of other classes are skipped.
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
     * Same walk as updateOtherTabs, but it sets each sibling's spinner by touching its bound
     * pullToRefresh field directly.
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

        // Binding has to come before initView, which configures the bound pullToRefresh.
        ButterKnife.bind(this, v);
        initView();

        return v;
    }
}
