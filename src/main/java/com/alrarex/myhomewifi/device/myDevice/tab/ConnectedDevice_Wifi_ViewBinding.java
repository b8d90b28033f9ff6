/*
 * Connects ConnectedDevice_Wifi to its layout. The constructor looks up the list and the
 * swipe-refresh container by id, failing if either is missing or of the wrong class, and stores
 * them in the fragment's fields. unbind nulls those fields and throws IllegalStateException if
 * called a second time.
 */
package com.alrarex.myhomewifi.device.myDevice.tab;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrarex.myhomewifi.R;

public class ConnectedDevice_Wifi_ViewBinding implements Unbinder
{
  private ConnectedDevice_Wifi target;

  @UiThread
  public ConnectedDevice_Wifi_ViewBinding(ConnectedDevice_Wifi target, View source)
  {
    this.target = target;

    target.deviceList = Utils.findRequiredViewAsType(source, R.id.deviceList, "field 'deviceList'", ListView.class);
    target.pullToRefresh = Utils.findRequiredViewAsType(source, R.id.pullToRefresh, "field 'pullToRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind()
  {
    ConnectedDevice_Wifi target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deviceList = null;
    target.pullToRefresh = null;
  }
}
