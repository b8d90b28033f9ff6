/*
 * Assigns the six annotated view fields of GetReadyForBindingActivity from the given source view
 * and sets them back to null on unbind. The activity's ButterKnife.bind(this) call is what reaches
 * this class.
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

public class GetReadyForBindingActivity_ViewBinding implements Unbinder {
  private GetReadyForBindingActivity target;

  public GetReadyForBindingActivity_ViewBinding(GetReadyForBindingActivity target, View source) {
    this.target = target;

    // Each typed lookup throws an exception naming the field if the id is missing or the view is
    // not of the requested class.
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.headerTitle, "field 'headerTitle'", TextView.class);
    target.headerBackBtn = Utils.findRequiredViewAsType(source, R.id.headerBackBtn, "field 'headerBackBtn'", LinearLayout.class);
    // headerLine is declared as a plain View, so the untyped lookup is enough; it still throws if
    // the id is missing.
    target.headerLine = Utils.findRequiredView(source, R.id.headerLine, "field 'headerLine'");
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btnSave, "field 'btnSave'", Button.class);
    target.customViewPager = Utils.findRequiredViewAsType(source, R.id.customViewPager, "field 'customViewPager'", AutoScrollViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    GetReadyForBindingActivity target = this.target;
    // target also records whether binding is live: null means unbind already ran, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerTitle = null;
    target.headerBackBtn = null;
    target.headerLine = null;
    target.btnSave = null;
    target.customViewPager = null;
    target.tabLayout = null;
  }
}
