/*
 * Fills the step-3 activity's view fields by looking up each id in the given root view and casting
 * the result to the field's type. unbind later clears those fields and its own reference to the
 * activity. The order is bind once, then unbind at most once.
 */
package com.alrarex.register;

import com.alrarex.myhomewifi.R;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jkb.vcedittext.VerificationCodeEditText;

public class AccountRegisterStep3Activity_ViewBinding implements Unbinder {
  private AccountRegisterStep3Activity target;

  public AccountRegisterStep3Activity_ViewBinding(AccountRegisterStep3Activity target,
      View source) {
    this.target = target;

    // Each required lookup fails with an exception naming the field if the id is missing from the
    // layout or has another type.
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", TextView.class);
    target.headerBackBtn = Utils.findRequiredViewAsType(source, R.id.header_back_btn, "field 'headerBackBtn'", LinearLayout.class);
    target.headerLine = Utils.findRequiredView(source, R.id.header_line, "field 'headerLine'");
    target.verificationCodeEt = Utils.findRequiredViewAsType(source, R.id.verification_code_et, "field 'verificationCodeEt'", VerificationCodeEditText.class);
    target.sendAgain = Utils.findRequiredViewAsType(source, R.id.send_again, "field 'sendAgain'", TextView.class);
    target.errorMessage = Utils.findRequiredViewAsType(source, R.id.error_message, "field 'errorMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    AccountRegisterStep3Activity target = this.target;
    // A second unbind throws instead of silently doing nothing, because the target reference was
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerTitle = null;
    target.headerBackBtn = null;
    target.headerLine = null;
    target.verificationCodeEt = null;
    target.sendAgain = null;
    target.errorMessage = null;
  }
}
