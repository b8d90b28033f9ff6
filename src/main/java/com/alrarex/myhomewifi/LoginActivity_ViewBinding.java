/*
 * Wires LoginActivity's views: each id under source is assigned into the activity's fields. The
 * remember-me checkbox also gets a checked-change listener that calls the activity's
 * cb_remember_me_OnCheckedChanged. unbind clears both the fields and that listener, and may be
 * called only once.
 */
package com.alrarex.myhomewifi;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Kept so unbind can detach the checkbox listener after the activity's rememberPassword field
   * has already been nulled.
   */
  private View rememberPasswordView;

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.imgLogin = Utils.findRequiredViewAsType(source, R.id.img_login, "field 'imgLogin'", ImageView.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.input_name, "field 'et_name'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.input_password, "field 'et_password'", EditText.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
    // Looked up as a plain View first, because the same view is both cast into the field and given
    // a listener; the error text names both uses.
    view = Utils.findRequiredView(source, R.id.cb_remember_me, "field 'rememberPassword' and method 'cb_remember_me_OnCheckedChanged'");
    target.rememberPassword = Utils.castView(view, R.id.cb_remember_me, "field 'rememberPassword'", CheckBox.class);
    rememberPasswordView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The isChecked value is not forwarded, because the handler takes no arguments.
        target.cb_remember_me_OnCheckedChanged();
      }
    });
    target.btnRegister = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'btnRegister'", Button.class);
    target.forgotPassword = Utils.findRequiredViewAsType(source, R.id.forgot_password, "field 'forgotPassword'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLogin = null;
    target.et_name = null;
    target.et_password = null;
    target.btnLogin = null;
    target.rememberPassword = null;
    target.btnRegister = null;
    target.forgotPassword = null;

    ((CompoundButton) rememberPasswordView).setOnCheckedChangeListener(null);
    rememberPasswordView = null;
  }
}
