/*
 * Shows the wired devices of the gateway stored in preferences as a pull-to-refresh list, and
 * keeps the sibling tabs in step with it. onCreateView binds the views with ButterKnife and then
 * calls init, which configures pullToRefresh. A swipe calls queryDevices, which asks the
 * controller service for all LAN devices. Its callback pushes the full list to the sibling tabs
 * through syncOtherTabs. It then calls updateList, which keeps entries whose interface starts with
 * "LAN", sorts them by name and installs a new DeviceList_Adapter. Tapping a row replaces the
 * parent tab host with DeviceInfo, passing the tapped device and the tab title.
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

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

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

public class ConnectedDevice_Wired extends Fragment {

    private static final String TAG = ConnectedDevice_Wired.class.getSimpleName();

    @BindView(2131296493)
    ListView deviceList;

    @BindView(2131296829)
    SwipeRefreshLayout pullToRefresh;

    /**
     * Fetched from the SDK in init; it is null until onCreateView has run, so queryDevices must
     * not be called earlier.
     */
    private IControllerService controllerService;

    private Context context;

    /**
     * Read once in init from preferences; a later change is only picked up after the view is
     * created again.
     */
    private String gatewayId;

    /**
     * Sent to DeviceInfo with each click; init sets it to defaultTabTitle and nothing in this
     * class changes it afterwards.
     */
    private String tabTitle;

    private String defaultTabTitle;
    /**
     * Taken in init from the parent fragment's child manager; syncOtherTabs and
     * setOtherTabsRefreshing both iterate it to reach the sibling tabs.
     */
    private List<Fragment> tabFragments;

    private void init() {
        // getActivity() must be non-null here, which holds while onCreateView is running.
        context = getActivity().getApplicationContext();

        gatewayId = AppPrefs.getDeviceId(context);
        controllerService = HwNetopenMobileSDK.getService(IControllerService.class);

        pullToRefresh.setColorSchemeColors(ContextCompat.getColor(context, 2131100538));
        pullToRefresh.setProgressBackgroundColorSchemeColor(ContextCompat.getColor(context, 2131100538));
        // Swipe gestures go to onRefresh, which only calls queryDevices.
        pullToRefresh.setOnRefreshListener(this::onRefresh);

        // init needs a parent fragment here, since getParentFragment() is dereferenced directly.
        tabFragments = getParentFragment().getChildFragmentManager().getFragments();
        getResources().getString(2131755116);
        defaultTabTitle = getResources().getString(2131755118);
        getResources().getString(2131755117);
        getResources().getString(2131755119);
        tabTitle = defaultTabTitle;
    }

    private void onRefresh() {
        queryDevices();
    }

    /**
     * position indexes lanDeviceList, the same sorted list the adapter shows, so the tapped row
     * and the bundled device match; the element is stored as a Parcelable, so the cast requires
     * each element to implement it.
     */
    private void onDeviceClicked(List lanDeviceList, AdapterView<?> av, View view, int position, long id) {

        Bundle bundle = new Bundle();
        bundle.putString("CONNECTED_DEVICE_TAB", tabTitle);
        bundle.putParcelable("device", (Parcelable) lanDeviceList.get(position));

        // The transaction runs on the manager that holds the parent fragment, so DeviceInfo
        // replaces the whole tab host in the container with the same id that NetworkHostFragment
        // and NetworkMain use, not just this tab.
        FragmentTransaction transaction = getParentFragment().getParentFragmentManager().beginTransaction();
        Fragment nextFragment = new DeviceInfo();
        nextFragment.setArguments(bundle);
        transaction.replace(2131296415, nextFragment);
        transaction.commit();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Sorts a copy and leaves the caller's list untouched; names compare case-insensitively, so
     * "alpha" comes before "Beta", and equal names keep their input order because Collections.sort
     * is stable.
     */
    public List<LanDevice> sortByName(List<LanDevice> originalDeviceList) {
        List<LanDevice> filteredDeviceList = new ArrayList<>();
        filteredDeviceList.addAll(originalDeviceList);
        Collections.sort(filteredDeviceList, (s1, s2) -> s1.getName().compareToIgnoreCase(s2.getName()));
        return filteredDeviceList;
    }

    /**
     * Keeps entries whose connect interface starts with "LAN" (case-sensitive): "LAN2" is kept and
     * "SSID1" is dropped; an empty input gives an empty list.
     */
    public List<LanDevice> filterLanDevices(List<LanDevice> originalDeviceList) {
        List<LanDevice> filteredDeviceList = new ArrayList<>();
        for (LanDevice lanDevice : originalDeviceList) {
            if (lanDevice.getConnectInterface().startsWith("LAN"))
                filteredDeviceList.add(lanDevice);
        }
        return filteredDeviceList;
    }

    /**
     * The spinners on this tab and on every added sibling turn on before the request and turn off
     * in both callback paths, so a failed query does not leave them spinning.
     */
    public void queryDevices() {

        Log.d(TAG, "pullToRefreshList");
        pullToRefresh.setRefreshing(true);
        setOtherTabsRefreshing(true);

            controllerService.queryLanDeviceList(gatewayId, new Callback<List<LanDevice>>() {
                @Override
                public void handle(List<LanDevice> lanDeviceList) {
                    // Siblings receive the unfiltered list and handle it themselves; only this tab
                    // filters, inside updateList.
                    syncOtherTabs(lanDeviceList);
                    updateList(lanDeviceList);
                    pullToRefresh.setRefreshing(false);
                    setOtherTabsRefreshing(false);
                }

                @Override
                public void exception(ActionException e) {
                    pullToRefresh.setRefreshing(false);
                    setOtherTabsRefreshing(false);
                    // The error text is built from the operation name plus the SDK's error code
                    // and message, then shown as a toast.
                    final String errorMessage = AppUtils.getErrorMessage(
                            context,
                            "queryLanDeviceList",
                            e.getErrorCode(),
                            e.getErrorMessage());
                    ToastUtil.showToast(context, errorMessage);
                }
            });
    }

    /**
     * Builds a new adapter on every call instead of updating the old one; the click listener
     * captures the same list the adapter shows, so click positions line up with rows.
     */
    public void updateList(List<LanDevice> lanDeviceList) {
        Log.d(TAG, "refreshList");
        final List<LanDevice> filteredDeviceList = new ArrayList();
        filteredDeviceList.addAll(sortByName(filterLanDevices(lanDeviceList)));
        DeviceList_Adapter deviceList_adapter = new DeviceList_Adapter(context, filteredDeviceList);
        deviceList.setAdapter(deviceList_adapter);
        deviceList.setOnItemClickListener((av, view, position, id) -> onDeviceClicked(filteredDeviceList, av, view, position, id));
    }
    /**
     * Skips null entries and this fragment, which the caller updates itself. Fragments of other
     * types are ignored, and each sibling is touched only when its isAdded() check passes.
     */
    public void syncOtherTabs(List<LanDevice> lanDevices) {
        for (Fragment f : tabFragments) {
            if (f != null && f != this) {
                if (f instanceof ConnectedDevice_All) {
                    if (f.isAdded()) {
                        ((ConnectedDevice_All) f).showDevices(lanDevices);
                    }
                } else if (f instanceof ConnectedDevice_Wired) {
                    if (f.isAdded()) {
                        ((ConnectedDevice_Wired) f).updateList(lanDevices);
                    }
                } else if (f instanceof ConnectedDevice_Wifi) {
                    if (f.isAdded()) {
                        ((ConnectedDevice_Wifi) f).showDevices(lanDevices);
                    }
                }
            }
        }
    }

    /**
     * Uses the same filtering as syncOtherTabs: only non-null, added siblings of the three tab
     * types have their spinner set, and never this fragment.
     */
    public void setOtherTabsRefreshing(boolean isRefreshing) {
        for (Fragment f : tabFragments) {
            if (f != null && f != this) {
                if (f instanceof ConnectedDevice_All) {
                    if (f.isAdded()) {
                        ((ConnectedDevice_All) f).pullToRefresh.setRefreshing(isRefreshing);
                    }
                } else if (f instanceof ConnectedDevice_Wired) {
                    if (f.isAdded()) {
                        ((ConnectedDevice_Wired) f).pullToRefresh.setRefreshing(isRefreshing);
                    }
                } else if (f instanceof ConnectedDevice_Wifi) {
                    if (f.isAdded()) {
                        ((ConnectedDevice_Wifi) f).pullToRefresh.setRefreshing(isRefreshing);
                    }
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding must come before init, because init dereferences pullToRefresh.
        View view = inflater.inflate(2131492958, container, false);

        ButterKnife.bind(this, view);

        init();

        return view;
    }
}
