/*
 * Wires the Password fragment's fourteen annotated fields to views inside the layout root given to
 * the constructor, and clears them again in unbind. Each lookup uses ButterKnife's
 * findRequiredViewAsType: it finds the view by id under source, casts it to the field's type, and
 * throws with the quoted field name if the id is absent or the type differs. Password calls
 * ButterKnife.bind before initFields and setupViews, whose listeners and validation code
 * dereference these fields. unbind drops its target reference first and then nulls every field.
 */
package com.alrarex.account.ManageAccount;

import com.alrarex.myhomewifi.R;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class Password_ViewBinding implements Unbinder {
  private Password target;

  public Password_ViewBinding(Password target, View source) {
    this.target = target;

    // Lookups run in listed order, so if a later id is missing, the exception leaves the earlier
    // fields already assigned on target.
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.headerTitle, "field 'headerTitle'", TextView.class);
    target.headerBackBtn = Utils.findRequiredViewAsType(source, R.id.headerBackBtn, "field 'headerBackBtn'", LinearLayout.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btnSave, "field 'btnSave'", Button.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btnCancel, "field 'btnCancel'", Button.class);
    target.layoutSaved = Utils.findRequiredViewAsType(source, R.id.layoutSaved, "field 'layoutSaved'", LinearLayout.class);
    target.layoutError = Utils.findRequiredViewAsType(source, R.id.layoutError, "field 'layoutError'", LinearLayout.class);
    target.tvSaved = Utils.findRequiredViewAsType(source, R.id.tvSaved, "field 'tvSaved'", TextView.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tvError, "field 'tvError'", TextView.class);
    target.etOldPassword = Utils.findRequiredViewAsType(source, R.id.etOldPassword, "field 'etOldPassword'", EditText.class);
    target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.etNewPassword, "field 'etNewPassword'", EditText.class);
    target.etConfirmNewPassword = Utils.findRequiredViewAsType(source, R.id.etConfirmNewPassword, "field 'etConfirmNewPassword'", EditText.class);
    target.tvOldPasswordError = Utils.findRequiredViewAsType(source, R.id.tvOldPasswordError, "field 'tvOldPasswordError'", TextView.class);
    target.tvNewPasswordError = Utils.findRequiredViewAsType(source, R.id.tvNewPasswordError, "field 'tvNewPasswordError'", TextView.class);
    target.tvConfirmNewPasswordError = Utils.findRequiredViewAsType(source, R.id.tvConfirmNewPasswordError, "field 'tvConfirmNewPasswordError'", TextView.class);
  }

  @Override
  public void unbind() {
    Password target = this.target;
    // The first call clears this.target, so any second unbind throws here instead of nulling an
    // already cleared target again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's listeners and validation code would hit null views, so unbind
    // must only run once the view is no longer in use.
    target.headerTitle = null;
    target.headerBackBtn = null;
    target.btnSave = null;
    target.btnCancel = null;
    target.layoutSaved = null;
    target.layoutError = null;
    target.tvSaved = null;
    target.tvError = null;
    target.etOldPassword = null;
    target.etNewPassword = null;
    target.etConfirmNewPassword = null;
    target.tvOldPasswordError = null;
    target.tvNewPasswordError = null;
    target.tvConfirmNewPasswordError = null;
  }
}
