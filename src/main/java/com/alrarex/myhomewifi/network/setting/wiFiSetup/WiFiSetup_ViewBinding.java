/*
 * Assigns the header, tab and pager fields of WiFiSetup from an inflated view and nulls them again
 * on unbind, throwing on a second unbind. headerLine uses the untyped lookup because its field is
 * a plain View; the others are checked against their declared classes.
 */
package com.alrarex.myhomewifi.network.setting.wiFiSetup;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.alrarex.myhomewifi.R;
import com.alrarex.utils.CustomViewPager;

public class WiFiSetup_ViewBinding implements Unbinder {
  private WiFiSetup target;

  public WiFiSetup_ViewBinding(WiFiSetup target, View source) {
    this.target = target;

    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", TextView.class);
    target.headerLine = Utils.findRequiredView(source, R.id.header_line, "field 'headerLine'");
    target.headerBackBtn = Utils.findRequiredViewAsType(source, R.id.header_back_btn, "field 'headerBackBtn'", LinearLayout.class);
    target.customViewPager = Utils.findRequiredViewAsType(source, R.id.companyViewPager, "field 'customViewPager'", CustomViewPager.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
  }

  @Override
  public void unbind() {
    WiFiSetup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerTitle = null;
    target.headerLine = null;
    target.headerBackBtn = null;
    target.customViewPager = null;
    target.tabs = null;
  }
}
