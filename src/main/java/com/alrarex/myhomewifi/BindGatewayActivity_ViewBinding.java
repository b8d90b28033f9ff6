/*
 * Connects BindGatewayActivity's view fields to the inflated layout. The constructor looks up each
 * id under source and writes it straight into the activity's fields, and unbind clears them again.
 * A lookup fails with an exception naming the field when a view is missing or has the wrong type.
 * unbind can run only once: the target reference is cleared first, so a second call throws
 * IllegalStateException.
 */
package com.alrarex.myhomewifi;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class BindGatewayActivity_ViewBinding implements Unbinder {
  private BindGatewayActivity target;

  public BindGatewayActivity_ViewBinding(BindGatewayActivity target, View source) {
    this.target = target;

    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", TextView.class);
    target.headerBackBtn = Utils.findRequiredViewAsType(source, R.id.header_back_btn, "field 'headerBackBtn'", LinearLayout.class);
    // headerLine is kept as a plain View, so no type check is applied to it.
    target.headerLine = Utils.findRequiredView(source, R.id.header_line, "field 'headerLine'");
    target._nameText = Utils.findRequiredViewAsType(source, R.id.input_name, "field '_nameText'", EditText.class);
    target._passwordText = Utils.findRequiredViewAsType(source, R.id.input_password, "field '_passwordText'", EditText.class);
    target.errorMessage = Utils.findRequiredViewAsType(source, R.id.error_message, "field 'errorMessage'", TextView.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", Button.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    target.routerMac = Utils.findRequiredViewAsType(source, R.id.router_mac, "field 'routerMac'", TextView.class);
  }

  @Override
  public void unbind() {
    BindGatewayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields marks the bindings as released, and nulling each field
    // drops the activity's references to its views.
    this.target = null;

    target.headerTitle = null;
    target.headerBackBtn = null;
    target.headerLine = null;
    target._nameText = null;
    target._passwordText = null;
    target.errorMessage = null;
    target.btnSave = null;
    target.btnCancel = null;
    target.routerMac = null;
  }
}
