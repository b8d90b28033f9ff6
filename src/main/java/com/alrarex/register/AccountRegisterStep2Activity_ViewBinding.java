/*
 * Connects the registration step 2 activity's annotated fields to the views in its layout. The
 * constructor looks each view up by id under the given root view, and unbind clears the references
 * again.
 */
package com.alrarex.register;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrarex.myhomewifi.R;

public class AccountRegisterStep2Activity_ViewBinding implements Unbinder {
  private AccountRegisterStep2Activity target;

  /**
   * Each findRequiredViewAsType call throws when the id is absent or the view is not of the given
   * class, and the quoted field name goes into that error. headerLine uses findRequiredView
   * because its field is a plain View.
   */
  public AccountRegisterStep2Activity_ViewBinding(AccountRegisterStep2Activity target, View source) {
    this.target = target;

    target.headerTitle = Utils.findRequiredViewAsType(source, R.id._headerTitle, "field 'headerTitle'", TextView.class);
    target.headerBackBtn = Utils.findRequiredViewAsType(source, R.id._headerBackBtn, "field 'headerBackBtn'", LinearLayout.class);
    target.headerLine = Utils.findRequiredView(source, R.id.header_line, "field 'headerLine'");
    target._nameText = Utils.findRequiredViewAsType(source, R.id.input_name, "field '_nameText'", EditText.class);
    target._passwordText = Utils.findRequiredViewAsType(source, R.id.input_password, "field '_passwordText'", EditText.class);
    target._repasswordText = Utils.findRequiredViewAsType(source, R.id.input_repassword, "field '_repasswordText'", EditText.class);
    target._phoneText = Utils.findRequiredViewAsType(source, R.id.input_phone, "field '_phoneText'", EditText.class);
    target.errorMessage = Utils.findRequiredViewAsType(source, R.id.errorMessage, "field 'errorMessage'", TextView.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btnSave, "field 'btnSave'", Button.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btnCancel, "field 'btnCancel'", Button.class);
  }

  @Override
  public void unbind() {
    AccountRegisterStep2Activity target = this.target;
    // A second unbind throws, since the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target and every view reference lets the activity and its views be released after
    // unbinding.
    this.target = null;

    target.headerTitle = null;
    target.headerBackBtn = null;
    target.headerLine = null;
    target._nameText = null;
    target._passwordText = null;
    target._repasswordText = null;
    target._phoneText = null;
    target.errorMessage = null;
    target.btnSave = null;
    target.btnCancel = null;
  }
}
