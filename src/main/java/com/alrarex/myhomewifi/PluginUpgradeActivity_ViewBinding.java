/*
 * Connects PluginUpgradeActivity's two header fields to views in a layout and clears them again.
 * The constructor looks each one up by id in source and casts it; unbind nulls both fields and the
 * stored target, so a second unbind throws.
 */
package com.alrarex.myhomewifi;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PluginUpgradeActivity_ViewBinding implements Unbinder {
  private PluginUpgradeActivity target;

  public PluginUpgradeActivity_ViewBinding(PluginUpgradeActivity target, View source) {
    this.target = target;

    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.headerTitle, "field 'headerTitle'", TextView.class);
    target.headerBackBtn = Utils.findRequiredViewAsType(source, R.id.headerBackBtn, "field 'headerBackBtn'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PluginUpgradeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerTitle = null;
    target.headerBackBtn = null;
  }
}
