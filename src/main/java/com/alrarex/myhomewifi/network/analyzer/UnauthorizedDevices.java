/*
 * Lists the suspected devices the controller reports, split into a section of devices that are not
 * blacklisted and a section of blacklisted ones. Each refresh empties the MAC map and the row
 * list. querySuspectedDevices then fills devicesByMac, and its success callback calls
 * loadBlackList. That callback flags matching MACs as blacklisted before updateDeviceList builds
 * the sectioned rows for SuspectedDeviceAdapter. The two requests therefore run strictly one after
 * the other, and a failure in either stops the spinner and shows a toast. The header button and
 * the hardware back key both replace this fragment with NetworkMain.
 */
package com.alrarex.myhomewifi.network.analyzer;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SuspectedRubbingLanDevice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class UnauthorizedDevices extends Fragment {
  private static final String TAG = com.alrarex.myhomewifi.network.analyzer.UnauthorizedDevices.class.getSimpleName();

  /**
   * activity holds the Activity itself, which the adapter receives; context holds the application
   * context, used for prefs, resources and toasts.
   */
  private Context activity;
  private Context context;
  /**
   * Device id from AppPrefs, sent with both controller-service queries.
   */
  private String token;
  private Typeface typeface;
  private IControllerService controllerService;

  @BindView(R.id.header_title)
  TextView headerTitle;
  @BindView(R.id.header_back_btn)
  LinearLayout headerBackBtn;
  @BindView(R.id.header_action)
  LinearLayout headerAction;
  @BindView(R.id.deviceList)
  ListView deviceList;
  @BindView(R.id.pullToRefresh)
  SwipeRefreshLayout pullToRefresh;
  @BindView(R.id.tvNoRecord)
  TextView tvNoRecord;

  /**
   * devices holds the adapter's rows, section headers and device items mixed. devicesByMac holds
   * one item per MAC from the suspected list, so a repeated MAC keeps only its last device.
   */
  List<SuspectedDeviceItem> devices = new ArrayList<SuspectedDeviceItem>();
  HashMap<String, SuspectedDeviceItem> devicesByMac = new HashMap<String, SuspectedDeviceItem>();

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
      final Bundle savedInstanceState) {
    // Views are bound before initServices and setupViews, because setupViews writes to the bound
    // fields and starts the first query.
    View view = inflater.inflate(R.layout.unauthorized_devices, container, false);
    ButterKnife.bind(this, view);

    initServices();
    setupViews();

    return view;

  }

  @Override
  public void onResume() {
    super.onResume();
    // Focus is taken on each resume so that the key listener receives the back key.
    getView().setFocusableInTouchMode(true);
    getView().requestFocus();
    getView().setOnKeyListener(
        (v, keyCode, event) -> com.alrarex.myhomewifi.network.analyzer.UnauthorizedDevices.this.onKey(v, keyCode, event));
  }

  public void initServices() {
    context = getActivity().getApplicationContext();
    activity = getActivity();
    token = AppPrefs.getDeviceId(context);

    typeface = Typeface.createFromAsset(context.getAssets(), "worksans_bold.ttf");
    LoadingDialog progressDialog = new LoadingDialog(activity);
    controllerService = HwNetopenMobileSDK
        .getService(IControllerService.class);
  }

  /**
   * Replaces whatever occupies child_fragment with a new NetworkMain.
   */
  private void showNetworkMain() {
    NetworkMain fragment = new NetworkMain();
    FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
    transaction.replace(R.id.child_fragment, fragment);
    transaction.commit();
  }

  private void setupViews() {
    headerTitle.setTypeface(typeface);
    headerTitle.setText(ResourceUtils.getString(context, R.string.unauthorizedDevices));
    headerBackBtn.setOnClickListener(view -> onHeaderBackClicked(view));

    pullToRefresh.setColorSchemeColors(ContextCompat.getColor(context, R.color.app_red_color));
    pullToRefresh.setProgressBackgroundColorSchemeColor(
        ContextCompat.getColor(context, R.color.app_red_color));
    pullToRefresh.setOnRefreshListener(() -> onRefresh());
    refresh();
  }

  private void loadBlackList() {
    Log.d(TAG, "getLanDeviceBlackList");
    controllerService.getLanDeviceBlackList(token, new Callback<List<LanDevice>>() {
      @Override
      public void handle(List<LanDevice> blackList) {
        // Only MACs already in devicesByMac are touched; blacklisted devices missing from the
        // suspected answer are ignored. Example: suspected A and B, blacklist B and C, so only B
        // is flagged and C is skipped.
        for (LanDevice device : blackList) {
          String mac = device.getMac();
          if (devicesByMac.containsKey(mac)) {
            SuspectedDeviceItem item = devicesByMac.get(mac);
            item.setBlacklisted(true);
            devicesByMac.put(mac, item);
          }
        }
        // The rows are built only after every flag is set, because the sections are chosen by the
        // flag.
        updateDeviceList();
        pullToRefresh.setRefreshing(false);
      }

      @Override
      public void exception(ActionException exception) {
        pullToRefresh.setRefreshing(false);
        // The suspected devices are already in the map, but no rows are built for them, so the
        // list keeps its earlier content.
        String errorMessage = AppUtils.getErrorMessage(context, "getLanDeviceBlackList",
                exception.getErrorCode(), exception.getErrorMessage());
        ToastUtil.showToast(context, errorMessage);
      }
    });
  }

  private void refresh() {
    Log.d(TAG, "getPullToRefresh");
    pullToRefresh.setRefreshing(true);
    // refresh list
    devicesByMac.clear();
    devices = new ArrayList<SuspectedDeviceItem>();
    querySuspectedDevices();
  }

  private void onHeaderBackClicked(View view) {
    showNetworkMain();
  }

  private void onRefresh() {
    refresh();
  }

  // The hardware back key returns to the network main page
  private boolean onKey(View view, int keyCode, KeyEvent event) {
    // Only the ACTION_UP of the back key is consumed, so the switch happens once per press.
    if (event.getAction() == KeyEvent.ACTION_UP) {
      if (keyCode == KeyEvent.KEYCODE_BACK) {
        showNetworkMain();
        return true;
      }
    }
    return false;
  }

  private void querySuspectedDevices() {
    pullToRefresh.setRefreshing(true);
    Log.d(TAG, "querySuspectedRubbingLanDeviceList");
    controllerService.querySuspectedRubbingLanDeviceList(token,
        new Callback<List<SuspectedRubbingLanDevice>>() {
          @Override
          public void handle(List<SuspectedRubbingLanDevice> deviceList) {
            for (SuspectedRubbingLanDevice device : deviceList) {
              String mac = device.getMac();
              // Every suspected device starts out not blacklisted, with -1 as the last argument;
              // header rows use the same constructor with a title, a null device, and 0 or 1.
              SuspectedDeviceItem item = new SuspectedDeviceItem(mac, device, false, -1);
              devicesByMac.put(mac, item);
            }
            // The blacklist is fetched only after the map is filled, because the flagging loop
            // looks MACs up in it.
            loadBlackList();
          }

          @Override
          public void exception(ActionException exception) {
            pullToRefresh.setRefreshing(false);
            String errorMessage = AppUtils.getErrorMessage(context,
                "querySuspectedRubbingLanDeviceList", exception.getErrorCode(),
                exception.getErrorMessage());
            ToastUtil.showToast(context, errorMessage);
          }
        });
  }

  // Builds the list in sections; a section header is type 0 when first, 1 otherwise
  private void updateDeviceList() {
    // Example: unflagged N1 and N2 plus flagged S1 give the rows normal header (0), N1, N2,
    // suspected header (1), S1. With only S1, the rows are suspected header (0), S1.
    List<SuspectedDeviceItem> allDevices = new ArrayList<SuspectedDeviceItem>(
        devicesByMac.values());
    List<SuspectedDeviceItem> normalDevices = filterNormal(allDevices);
    if (normalDevices.size() > 0) {
      devices.add(new SuspectedDeviceItem(ResourceUtils.getString(context, R.string.normalDevice), null,
          false, 0));
      devices.addAll(normalDevices);
    }

    List<SuspectedDeviceItem> suspectedDevices = filterSuspected(allDevices);
    if (suspectedDevices.size() > 0) {
      if (normalDevices.size() > 0) {
        devices.add(new SuspectedDeviceItem(
            ResourceUtils.getString(context, R.string.suspectedUnauthorizedDevices), null, false, 1));
      } else {
        devices.add(new SuspectedDeviceItem(
            ResourceUtils.getString(context, R.string.suspectedUnauthorizedDevices), null, false, 0));
      }
      devices.addAll(suspectedDevices);
    }

    if (normalDevices.size() > 0 || suspectedDevices.size() > 0) {
      tvNoRecord.setVisibility(View.GONE);
      tvNoRecord.setText("");
      // getFragmentManager gives null (getParentFragmentManager throws) when the screen was left
      // before the answer came.
      deviceList.setAdapter(
              new SuspectedDeviceAdapter(context, activity, devices, getFragmentManager()));
    } else {
      tvNoRecord.setVisibility(View.VISIBLE);
      // With neither section present, the NoAnalyzer text replaces the list and the adapter is
      // cleared.
      tvNoRecord.setText(ResourceUtils.getString(context, R.string.NoAnalyzer));
      deviceList.setAdapter(null);
    }
  }

  /**
   * Returns the flagged items, sorted by MAC without regard to case, so "aa:01" comes before
   * "AB:00".
   */
  public List<SuspectedDeviceItem> filterSuspected(
      List<SuspectedDeviceItem> deviceList) {
    List<SuspectedDeviceItem> list = new ArrayList<SuspectedDeviceItem>();
    for (SuspectedDeviceItem item : deviceList) {
      if (item.isBlacklisted()) {
        list.add(item);
      }
    }
    Collections.sort(list, (lhs, rhs) -> lhs.getMac().compareToIgnoreCase(rhs.getMac()));
    return list;
  }

  /**
   * Takes the items that filterSuspected leaves out, in the same order, so every item lands in
   * exactly one of the two sections.
   */
  public List<SuspectedDeviceItem> filterNormal(
      List<SuspectedDeviceItem> deviceList) {
    List<SuspectedDeviceItem> list = new ArrayList<SuspectedDeviceItem>();
    for (SuspectedDeviceItem item : deviceList) {
      if (!item.isBlacklisted()) {
        list.add(item);
      }
    }
    Collections.sort(list, (lhs, rhs) -> lhs.getMac().compareToIgnoreCase(rhs.getMac()));
    return list;
  }

}
