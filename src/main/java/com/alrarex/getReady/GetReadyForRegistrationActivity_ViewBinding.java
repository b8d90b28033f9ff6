/*
 * Binds and clears the six view fields of GetReadyForRegistrationActivity: the constructor looks
 * each one up by id in source and assigns it to the target, and unbind sets them all back to null.
 */
package com.alrarex.getReady;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.demono.AutoScrollViewPager;
import com.google.android.material.tabs.TabLayout;
import com.alrarex.myhomewifi.R;

public class GetReadyForRegistrationActivity_ViewBinding implements Unbinder {
  private GetReadyForRegistrationActivity target;

  public GetReadyForRegistrationActivity_ViewBinding(GetReadyForRegistrationActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is absent from
    // source or the view has a different type.
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", TextView.class);
    target.headerBackBtn = Utils.findRequiredViewAsType(source, R.id.header_back_btn, "field 'headerBackBtn'", LinearLayout.class);
    target.headerLine = Utils.findRequiredView(source, R.id.header_line, "field 'headerLine'");
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", Button.class);
    target.customViewPager = Utils.findRequiredViewAsType(source, R.id.custom_view_pager, "field 'customViewPager'", AutoScrollViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    GetReadyForRegistrationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields makes a second unbind call hit the
    // IllegalStateException above instead of running twice.
    this.target = null;

    target.headerTitle = null;
    target.headerBackBtn = null;
    target.headerLine = null;
    target.btnSave = null;
    target.customViewPager = null;
    target.tabLayout = null;
  }
}
