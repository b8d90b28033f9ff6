/*
 * Fills ConnectedDevice_Wired's list and refresh fields from the inflated view when
 * ButterKnife.bind runs, and clears them on unbind. Each lookup throws if the id is missing or the
 * view has another type. A second unbind throws because the target is already null.
 */
package com.alrarex.myhomewifi.device.myDevice.tab;

import android.view.View;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ConnectedDevice_Wired_ViewBinding implements Unbinder {
  private ConnectedDevice_Wired target;

  public ConnectedDevice_Wired_ViewBinding(ConnectedDevice_Wired target, View source) {
    this.target = target;

    target.deviceList = Utils.findRequiredViewAsType(source, 2131296493, "field 'deviceList'", ListView.class);
    target.pullToRefresh = Utils.findRequiredViewAsType(source, 2131296829, "field 'pullToRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ConnectedDevice_Wired target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deviceList = null;
    target.pullToRefresh = null;
  }
}
