/*
 * Wires MobileVerification's view fields for ButterKnife. The constructor finds each view in
 * source by id and assigns it to the matching fragment field; unbind sets those fields back to
 * null. Every lookup is required, so a layout that lacks one of these ids, or holds a view of
 * another type there, fails at bind time. The instance holds the fragment only until unbind.
 */
package com.alrarex.account.ManageAccount;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jkb.vcedittext.VerificationCodeEditText;

public class MobileVerification_ViewBinding implements Unbinder {
  private MobileVerification target;

  public MobileVerification_ViewBinding(MobileVerification target, View source) {
    this.target = target;

    // The description string names the field in the failure message when the lookup fails.
    target.headerTitle = Utils.findRequiredViewAsType(source, 2131296599, "field 'headerTitle'", TextView.class);
    target.headerBackBtn = Utils.findRequiredViewAsType(source, 2131296594, "field 'headerBackBtn'", LinearLayout.class);
    target.verificationCodeEt = Utils.findRequiredViewAsType(source, 2131297069, "field 'verificationCodeEt'", VerificationCodeEditText.class);
    target.sendAgain = Utils.findRequiredViewAsType(source, 2131296873, "field 'sendAgain'", TextView.class);
    target.layoutSaved = Utils.findRequiredViewAsType(source, 2131296670, "field 'layoutSaved'", LinearLayout.class);
    target.layoutError = Utils.findRequiredViewAsType(source, 2131296653, "field 'layoutError'", LinearLayout.class);
    target.tvSaved = Utils.findRequiredViewAsType(source, 2131297036, "field 'tvSaved'", TextView.class);
    target.tvError = Utils.findRequiredViewAsType(source, 2131297016, "field 'tvError'", TextView.class);
  }

  @Override
  public void unbind() {
    MobileVerification target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerTitle = null;
    target.headerBackBtn = null;
    target.verificationCodeEt = null;
    target.sendAgain = null;
    target.layoutSaved = null;
    target.layoutError = null;
    target.tvSaved = null;
    target.tvError = null;
  }
}
