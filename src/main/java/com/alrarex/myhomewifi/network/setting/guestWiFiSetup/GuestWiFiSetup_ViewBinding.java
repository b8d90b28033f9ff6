/*
 * Binds five views of a GuestWiFiSetup screen (header title, header line, back button, custom view
 * pager and tab strip) to the target's fields by view id, and nulls them again in unbind. The
 * constructor must run with the inflated root as source before the target reads these fields.
 * unbind works once; a second call throws.
 */
package com.alrarex.myhomewifi.network.setting.guestWiFiSetup;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.alrarex.myhomewifi.R;
import com.alrarex.utils.CustomViewPager;

public class GuestWiFiSetup_ViewBinding implements Unbinder {
  private GuestWiFiSetup target;

  public GuestWiFiSetup_ViewBinding(GuestWiFiSetup target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is absent from source or the view has
    // another type, so a layout mismatch fails here instead of as a later null field.
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", TextView.class);
    target.headerLine = Utils.findRequiredView(source, R.id.header_line, "field 'headerLine'");
    target.headerBackBtn = Utils.findRequiredViewAsType(source, R.id.header_back_btn, "field 'headerBackBtn'", LinearLayout.class);
    target.customViewPager = Utils.findRequiredViewAsType(source, R.id.custom_view_pager, "field 'customViewPager'", CustomViewPager.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
  }

  @Override
  public void unbind() {
    GuestWiFiSetup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerTitle = null;
    target.headerLine = null;
    target.headerBackBtn = null;
    target.customViewPager = null;
    target.tabs = null;
  }
}
