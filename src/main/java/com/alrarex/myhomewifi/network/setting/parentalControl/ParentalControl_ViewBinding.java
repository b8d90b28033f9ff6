/*
 * Uses the same binding pattern for ParentalControl: the constructor fills its header, list,
 * pull-to-refresh and empty-record views from the inflated layout by id, and unbind nulls them
 * once.
 */
package com.alrarex.myhomewifi.network.setting.parentalControl;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ParentalControl_ViewBinding implements Unbinder {
  private ParentalControl target;

  public ParentalControl_ViewBinding(ParentalControl target, View source) {
    this.target = target;

    target.headerTitle = Utils.findRequiredViewAsType(source, 2131296599, "field 'headerTitle'", TextView.class);
    target.headerBackBtn = Utils.findRequiredViewAsType(source, 2131296594, "field 'headerBackBtn'", LinearLayout.class);
    target.deviceList = Utils.findRequiredViewAsType(source, 2131296493, "field 'deviceList'", ListView.class);
    target.pullToRefresh = Utils.findRequiredViewAsType(source, 2131296829, "field 'pullToRefresh'", SwipeRefreshLayout.class);
    target.tvNoRecord = Utils.findRequiredViewAsType(source, 2131297026, "field 'tvNoRecord'", TextView.class);
  }

  @Override
  public void unbind() {
    ParentalControl target = this.target;
    // target also serves as the bound flag, so a null value means unbind already ran and a repeat
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerTitle = null;
    target.headerBackBtn = null;
    target.deviceList = null;
    target.pullToRefresh = null;
    target.tvNoRecord = null;
  }
}
