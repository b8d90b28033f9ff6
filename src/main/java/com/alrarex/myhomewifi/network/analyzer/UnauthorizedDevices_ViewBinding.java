/*
 * Links the six annotated view fields of UnauthorizedDevices to views of the inflated layout, and
 * nulls them again when unbound.
 */
package com.alrarex.myhomewifi.network.analyzer;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrarex.myhomewifi.R;

public class UnauthorizedDevices_ViewBinding implements Unbinder {
  private UnauthorizedDevices target;

  /**
   * The target is kept so that unbind can reach the fragment. Each lookup fails with an error
   * naming the field when its id is missing or the view has another type, so the layout must hold
   * all six ids.
   */
  public UnauthorizedDevices_ViewBinding(UnauthorizedDevices target, View source) {
    this.target = target;

    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", TextView.class);
    target.headerBackBtn = Utils.findRequiredViewAsType(source, R.id.header_back_btn, "field 'headerBackBtn'", LinearLayout.class);
    // headerAction is looked up like the others, so its id must exist in the layout even though
    // the fragment shown sets nothing on it.
    target.headerAction = Utils.findRequiredViewAsType(source, R.id.header_action, "field 'headerAction'", LinearLayout.class);
    target.deviceList = Utils.findRequiredViewAsType(source, R.id.deviceList, "field 'deviceList'", ListView.class);
    target.pullToRefresh = Utils.findRequiredViewAsType(source, R.id.pullToRefresh, "field 'pullToRefresh'", SwipeRefreshLayout.class);
    target.tvNoRecord = Utils.findRequiredViewAsType(source, R.id.tvNoRecord, "field 'tvNoRecord'", TextView.class);
  }

  @Override
  public void unbind() {
    UnauthorizedDevices target = this.target;
    // A second unbind finds target already null and throws, so each binding is released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerTitle = null;
    target.headerBackBtn = null;
    target.headerAction = null;
    target.deviceList = null;
    target.pullToRefresh = null;
    target.tvNoRecord = null;
  }
}
