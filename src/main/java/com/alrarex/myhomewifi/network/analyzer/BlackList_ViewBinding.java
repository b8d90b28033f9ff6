/*
 * Links the five annotated view fields of the BlackList fragment to views in the inflated layout,
 * and clears them again. The constructor looks up each id in source, and unbind nulls the same
 * fields.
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

public class BlackList_ViewBinding implements Unbinder {
  private BlackList target;

  /**
   * Each lookup fails with an error naming the field when the id is missing or the view has
   * another type, so the layout must contain all five ids.
   */
  public BlackList_ViewBinding(BlackList target, View source) {
    this.target = target;

    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", TextView.class);
    target.headerBackBtn = Utils.findRequiredViewAsType(source, R.id.header_back_btn, "field 'headerBackBtn'", LinearLayout.class);
    target.blackListView = Utils.findRequiredViewAsType(source, R.id.blackListView, "field 'blackListView'", ListView.class);
    target.pullToRefresh = Utils.findRequiredViewAsType(source, R.id.pullToRefresh, "field 'pullToRefresh'", SwipeRefreshLayout.class);
    target.tvNoRecord = Utils.findRequiredViewAsType(source, R.id.tvNoRecord, "field 'tvNoRecord'", TextView.class);
  }

  @Override
  public void unbind() {
    BlackList target = this.target;
    // A second unbind finds target already null and throws, so a binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerTitle = null;
    target.headerBackBtn = null;
    target.blackListView = null;
    target.pullToRefresh = null;
    target.tvNoRecord = null;
  }
}
