/*
 * Fills the terms activity's view fields by looking up each id in the given root view and casting
 * to the field's type. unbind clears those fields and the stored activity reference, so a second
 * call is rejected.
 */
package com.alrarex.register;

import com.alrarex.myhomewifi.R;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AccountRegisterTCActivity_ViewBinding implements Unbinder {
  private AccountRegisterTCActivity target;

  public AccountRegisterTCActivity_ViewBinding(AccountRegisterTCActivity target, View source) {
    this.target = target;

    // A lookup fails with an exception naming the field when the id is absent or the view has a
    // different type.
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", TextView.class);
    target.headerBackBtn = Utils.findRequiredViewAsType(source, R.id.header_back_btn, "field 'headerBackBtn'", LinearLayout.class);
    target.cbAccept = Utils.findRequiredViewAsType(source, R.id.cbAccept, "field 'cbAccept'", CheckBox.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btnSave, "field 'btnSave'", Button.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btnCancel, "field 'btnCancel'", Button.class);
  }

  @Override
  public void unbind() {
    AccountRegisterTCActivity target = this.target;
    // Throws on repeated unbind because the first call already set the target reference to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerTitle = null;
    target.headerBackBtn = null;
    target.cbAccept = null;
    target.btnSave = null;
    target.btnCancel = null;
  }
}
