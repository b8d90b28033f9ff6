/*
 * Binds the views of ReplaceGatewayActivity. The constructor looks up each bound id inside the
 * given root view and assigns the view to the matching activity field; unbind clears those fields
 * again. Utils.findRequiredViewAsType throws if an id is missing or has the wrong type, naming the
 * quoted field in its message. The target is held until unbind, which can succeed only once.
 */
package com.alrarex.replace;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrarex.myhomewifi.R;

public class ReplaceGatewayActivity_ViewBinding implements Unbinder {
  private ReplaceGatewayActivity target;

  public ReplaceGatewayActivity_ViewBinding(ReplaceGatewayActivity target, View source) {
    this.target = target;

    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", TextView.class);
    target.headerBackBtn = Utils.findRequiredViewAsType(source, R.id.header_back_btn, "field 'headerBackBtn'", LinearLayout.class);
    // headerLine is a plain View field, so no type check is needed.
    target.headerLine = Utils.findRequiredView(source, R.id.header_line, "field 'headerLine'");
    target.inputLayout = Utils.findRequiredViewAsType(source, R.id.input_layout, "field 'inputLayout'", LinearLayout.class);
    target._nameText = Utils.findRequiredViewAsType(source, R.id.input_name, "field '_nameText'", EditText.class);
    target._passwordText = Utils.findRequiredViewAsType(source, R.id.input_password, "field '_passwordText'", EditText.class);
    target.resultMessage = Utils.findRequiredViewAsType(source, R.id.result_message, "field 'resultMessage'", TextView.class);
    target.errorMessage = Utils.findRequiredViewAsType(source, R.id.error_message, "field 'errorMessage'", TextView.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", Button.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    target.routerMac = Utils.findRequiredViewAsType(source, R.id.router_mac, "field 'routerMac'", TextView.class);
  }

  @Override
  public void unbind() {
    ReplaceGatewayActivity target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released even if the activity object stays alive.
    target.headerTitle = null;
    target.headerBackBtn = null;
    target.headerLine = null;
    target.inputLayout = null;
    target._nameText = null;
    target._passwordText = null;
    target.resultMessage = null;
    target.errorMessage = null;
    target.btnSave = null;
    target.btnCancel = null;
    target.routerMac = null;
  }
}
