/*
 * Shows the home network's LAN devices in two sections: those with a parental control attached and
 * those without. Tapping a device opens the detail screen for it. onCreateView binds the views,
 * initServices fetches the SDK controller service and the home id, and initViews wires the header
 * and the refresh control and then starts a load. Each load runs as a chain: it clears deviceMap,
 * fetches the attach list, queries the LAN devices from that callback, and builds the rows from
 * the second callback. The attach list must come first so LAN names can merge into the existing
 * attached entries by MAC.
 */
package com.alrarex.myhomewifi.network.setting.parentalControl;

import android.content.Context;
import android.content.res.AssetManager;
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
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AttachParentControl;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ParentalControl extends Fragment {
  private static final String TAG = ParentalControl.class.getSimpleName();

  @BindView(R.id.header_back_btn)
  LinearLayout headerBackBtn;
  @BindView(R.id.header_title)
  TextView headerTitle;
  @BindView(R.id.pull_to_refresh)
  SwipeRefreshLayout pullToRefresh;
  @BindView(R.id.tv_no_record)
  TextView tvNoRecord;
  /**
   * Header rows and device rows in display order. Each refresh replaces this list, and the adapter
   * is given this same list instance.
   */
  List<Object> listItems = new ArrayList<>();
  @BindView(R.id.device_list)
  ListView deviceList;
  /**
   * Keyed by MAC, so a device returned by both SDK queries ends up as one merged item.
   */
  HashMap<String, DeviceItem> deviceMap = new HashMap<>();

  private Context activity;
  private Context appContext;
  /**
   * Read from AppPrefs.getDeviceId and passed as the home identifier to both SDK queries.
   */
  private String homeId;
  private IControllerService controllerService;

  private Typeface headerTypeface;

  /**
   * First step of a load. Each control becomes an attached item with an empty name and its
   * template name, and queryLanDevices is chained only on success. On failure a toast is shown and
   * the spinner stops, while the old rows stay on screen.
   */
  private void loadAttachParentControls() {
    controllerService.getAttachParentControlList(homeId, new Callback<List<AttachParentControl>>() {
      public void handle(List<AttachParentControl> controls) {
        Iterator attachParentControlIterator = controls.iterator();

        while (attachParentControlIterator.hasNext()) {
          AttachParentControl attachParentControl = (AttachParentControl) attachParentControlIterator.next();
          String mac = attachParentControl.getMac();
          String templateName = attachParentControl.getTemplateName();
          // The name stays empty unless queryLanDevices later sees the same MAC. An attached MAC
          // missing from the LAN list keeps "" and sorts ahead of every named device.
          deviceMap.put(mac, new DeviceItem(mac, "", "", templateName, true, -1));
        }

        queryLanDevices();
      }

      public void exception(ActionException e) {
        String status = e.getErrorCode();
        String failReason = e.getErrorMessage();
        String message = AppUtils.getErrorMessage(appContext, "getAttachParentControlList", status, failReason);

        ToastUtil.showToast(appContext, message);
        pullToRefresh.setRefreshing(false);
      }
    });
  }

  /**
   * buildDeviceList appends to listItems, so without a fresh list and a cleared map a refresh
   * would repeat every row.
   */
  private void startPullToRefresh() {
    Log.d(TAG, "getPullToRefresh");
    pullToRefresh.setRefreshing(true);

    deviceMap.clear();
    listItems = new ArrayList<>();

    loadAttachParentControls();
  }

  private void openNetworkMain() {
    NetworkMain m = new NetworkMain();
    FragmentTransaction ft = this.getParentFragmentManager().beginTransaction();
    ft.replace(R.id.child_fragment, m);
    ft.commit();
  }

  private void initServices() {
    // getActivity is only non-null while the fragment is attached, and this runs from
    // onCreateView, when it is.
    this.appContext = getActivity().getApplicationContext();
    this.activity = getActivity();
    this.homeId = AppPrefs.getDeviceId(appContext);

    AssetManager am = appContext.getAssets();
    this.headerTypeface = Typeface.createFromAsset(am, "worksans_bold.ttf");

    LoadingDialog loadingDialog = new LoadingDialog(activity);

    controllerService = (IControllerService) HwNetopenMobileSDK.getService(IControllerService.class);
  }

  private void initViews() {

    headerTitle.setTypeface(this.headerTypeface);
    headerTitle.setText(ResourceUtils.getString(appContext, R.string.network_parental_header_title));

    headerBackBtn.setOnClickListener(this::onHeaderBackClicked);

    pullToRefresh.setColorSchemeColors(ContextCompat.getColor(appContext, R.color.green_spotify));
    pullToRefresh.setProgressBackgroundColorSchemeColor(ContextCompat.getColor(appContext, R.color.green_spotify));
    pullToRefresh.setOnRefreshListener(this::onRefreshRequested);

    // Triggers the first load as soon as the views are ready, without waiting for a swipe.
    startPullToRefresh();
  }

  private void onHeaderBackClicked(View v) {
    openNetworkMain();
  }

  private void onRefreshRequested() {
    startPullToRefresh();
  }

  /**
   * Reacts only to the release of the back key and routes it through the header button, so both
   * paths lead to NetworkMain. Returning true consumes the event.
   */
  private boolean onKeyBack(View v, int keyCode, KeyEvent event) {
    if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
      headerBackBtn.callOnClick();
      return true;
    }
    return false;
  }

  private void onDeviceItemClick(AdapterView<?> parent, android.view.View view, int position, long id) {

    Object object = parent.getItemAtPosition(position);

    // The cast holds because buildDeviceList adds only DeviceItem objects, headers included.
    DeviceItem deviceItem = (DeviceItem) object;

    String mac = deviceItem.getMac();

    // Section header rows carry the header text as their MAC and do not open a detail screen.
    if (mac.equals(ResourceUtils.getString(appContext, R.string.network_parental_attached_header))
        || mac.equals(ResourceUtils.getString(appContext, R.string.network_parental_unattached_header))) {
      return;
    }

    // The detail fragment receives the selected MAC under the key "device_mac".
    Bundle data = new Bundle();
    data.putString("device_mac", mac);

    Fragment fragment = new ParentalControlDetail();
    fragment.setArguments(data);

    FragmentTransaction ft = this.getParentFragmentManager().beginTransaction();
    ft.replace(R.id.child_fragment, fragment);
    ft.commit();
  }

  /**
   * Second step of a load, reached only after the attach list succeeds. It merges the LAN devices
   * into deviceMap and then renders the list.
   */
  private void queryLanDevices() {
    controllerService.queryLanDeviceList(homeId, new Callback<List<LanDevice>>() {
      public void handle(List<LanDevice> lanDevices) {

        Iterator deviceIterator = lanDevices.iterator();

        while (deviceIterator.hasNext()) {
          LanDevice lanDevice = (LanDevice) deviceIterator.next();
          String name = lanDevice.getName();
          String mac = lanDevice.getMac();

          // Devices with no name are listed by their formatted MAC instead.
          if (name.isEmpty()) {
            name = AppUtils.formatMacAddress(mac);
          }

          // A device that is already attached keeps its attached flag and template and only gains
          // a display name. Any other MAC becomes an unattached item.
          if (deviceMap.containsKey(mac)) {
            // update device name
            DeviceItem existing = deviceMap.get(mac);
            existing.setName(name);
            deviceMap.put(mac, existing);
          } else {
            deviceMap.put(mac, new DeviceItem(mac, name, "", "", false, -1));
          }
        }

        // Runs only once deviceMap holds the results of both queries.
        buildDeviceList();
        pullToRefresh.setRefreshing(false);
      }

      public void exception(ActionException e) {
        String status = e.getErrorCode();
        String failReason = e.getErrorMessage();
        String message = AppUtils.getErrorMessage(appContext, "queryLanDeviceList", status, failReason);

        ToastUtil.showToast(appContext, message);
        pullToRefresh.setRefreshing(false);
      }
    });
  }

  /**
   * Appends an attached header and the sorted attached devices, then an unattached header and the
   * sorted unattached devices, skipping any empty section. For example, with 2 attached and 3
   * unattached devices the list is [attached header, a1, a2, unattached header, u1, u2, u3], which
   * is 7 rows.
   */
  private void buildDeviceList() {

    List<DeviceItem> attached;
    List<DeviceItem> unattached;

    List<DeviceItem> allDevices = new ArrayList<>(deviceMap.values());

    attached = getAttachedDevices(allDevices);
    if (attached.size() > 0) {
      // Headers carry their text as both MAC and name, and onDeviceItemClick uses that to tell
      // them apart from devices.
      DeviceItem header = new DeviceItem(
          ResourceUtils.getString(appContext, R.string.network_parental_attached_header),
          ResourceUtils.getString(appContext, R.string.network_parental_attached_header),
          "", "", true, 0
      );
      listItems.add(header);
      listItems.addAll(attached);
    }

    unattached = getUnattachedDevices(allDevices);
    if (unattached.size() > 0) {
      // The last constructor argument is 0 for whichever header comes first and 1 for an
      // unattached header that follows an attached section.
      if (attached.size() > 0) {
        DeviceItem header = new DeviceItem(
            ResourceUtils.getString(appContext, R.string.network_parental_unattached_header),
            ResourceUtils.getString(appContext, R.string.network_parental_unattached_header),
            "", "", false, 1
        );
        listItems.add(header);
      } else {
        DeviceItem header = new DeviceItem(
            ResourceUtils.getString(appContext, R.string.network_parental_unattached_header),
            ResourceUtils.getString(appContext, R.string.network_parental_unattached_header),
            "", "", false, 0
        );
        listItems.add(header);
      }
      listItems.addAll(unattached);
    }

    // With no devices at all, the list is replaced by the "no devices" message.
    if (attached.size() > 0 || unattached.size() > 0) {
      tvNoRecord.setVisibility(android.view.View.GONE);
      tvNoRecord.setText("");

      // set result in the adapter
      deviceList.setAdapter(new LanDeviceAdapter(appContext, listItems));

      // register onClickListener to handle click events on each item
      deviceList.setOnItemClickListener((parent, view, position, id) ->
          onDeviceItemClick(parent, view, position, id));
    } else {
      tvNoRecord.setVisibility(android.view.View.VISIBLE);
      tvNoRecord.setText(ResourceUtils.getString(appContext, R.string.network_parental_no_devices));
      // A null adapter removes the rows left over from an earlier load.
      deviceList.setAdapter(null);
    }

  }

  @Override
  public void onResume() {
    super.onResume();
    // The view has to be focusable and focused to receive key events, so both are set before the
    // back-key listener is attached.
    getView().setFocusableInTouchMode(true);
    getView().requestFocus();
    getView().setOnKeyListener((v, keyCode, event) -> onKeyBack(v, keyCode, event));
  }

  /**
   * Filters the attached items into a new list, leaving the input untouched, and sorts them by
   * name ignoring case. For example, "beta" and "Alpha" come out as Alpha, beta.
   */
  public List<DeviceItem> getAttachedDevices(List<DeviceItem> data) {

    List<DeviceItem> items = new ArrayList<>();

    Iterator deviceIterator = data.iterator();

    while (deviceIterator.hasNext()) {
      DeviceItem item = (DeviceItem) deviceIterator.next();
      if (item.isAttached()) {
        items.add(item);
      }
    }

    // sort by device name
    Collections.sort(items, (o1, o2) ->
        o1.getName().compareToIgnoreCase(o2.getName()));

    return items;
  }

  /**
   * The complement of getAttachedDevices: it keeps the unattached items and sorts them the same
   * way.
   */
  public List<DeviceItem> getUnattachedDevices(List<DeviceItem> data) {

    List<DeviceItem> items = new ArrayList<>();

    Iterator deviceIterator = data.iterator();

    while (deviceIterator.hasNext()) {
      DeviceItem item = (DeviceItem) deviceIterator.next();
      if (!item.isAttached()) {
        items.add(item);
      }
    }

    // sort by device name
    Collections.sort(items, (o1, o2) ->
        o1.getName().compareToIgnoreCase(o2.getName()));

    return items;
  }

  @Override
  public android.view.View onCreateView(LayoutInflater inflater,
                                        ViewGroup container,
                                        Bundle savedInstance) {
    android.view.View v = inflater.inflate(R.layout.fragment_parental_control, container, false);

    // Binding must happen before initViews, which uses the bound views together with the context
    // and typeface set by initServices.
    ButterKnife.bind(this, v);

    initServices();
    initViews();

    return v;
  }
}
