/*
 * Binds the header views and both buttons of ReplaceRouterConfirmActivity to its fields by id, and
 * clears them again in unbind. It uses the same required-view lookups, which fail on a missing id
 * or wrong type.
 */
package com.alrarex.replace;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrarex.myhomewifi.R;

public class ReplaceRouterConfirmActivity_ViewBinding implements Unbinder {
  private ReplaceRouterConfirmActivity target;

  public ReplaceRouterConfirmActivity_ViewBinding(ReplaceRouterConfirmActivity target, View source) {
    this.target = target;

    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", TextView.class);
    target.headerBackBtn = Utils.findRequiredViewAsType(source, R.id.header_back_btn, "field 'headerBackBtn'", LinearLayout.class);
    target.headerLine = Utils.findRequiredView(source, R.id.header_line, "field 'headerLine'");
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", Button.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", Button.class);
  }

  @Override
  public void unbind() {
    ReplaceRouterConfirmActivity target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the views be released even if the activity object stays alive.
    target.headerTitle = null;
    target.headerBackBtn = null;
    target.headerLine = null;
    target.btnSave = null;
    target.btnCancel = null;
  }
}
