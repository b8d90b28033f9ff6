/*
 * Binds BindGatewayCompleteActivity's four view fields from the layout in the constructor, and
 * fails with an exception naming the field if an id is missing or has the wrong type. unbind
 * clears the fields again and throws IllegalStateException if it is called a second time.
 */
package com.alrarex.myhomewifi;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class BindGatewayCompleteActivity_ViewBinding implements Unbinder {
  private BindGatewayCompleteActivity target;

  public BindGatewayCompleteActivity_ViewBinding(BindGatewayCompleteActivity target,
      View source) {
    this.target = target;

    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", TextView.class);
    target.headerBackBtn = Utils.findRequiredViewAsType(source, R.id.header_back_btn, "field 'headerBackBtn'", LinearLayout.class);
    target.headerLine = Utils.findRequiredView(source, R.id.header_line, "field 'headerLine'");
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", Button.class);
  }

  @Override
  public void unbind() {
    BindGatewayCompleteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first is what makes a repeated unbind detectable.
    this.target = null;

    target.headerTitle = null;
    target.headerBackBtn = null;
    target.headerLine = null;
    target.btnSave = null;
  }
}
