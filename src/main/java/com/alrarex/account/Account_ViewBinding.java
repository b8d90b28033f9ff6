/*
 * Connects Account's annotated view fields to the inflated layout for ButterKnife. The constructor
 * looks up each id in the source view, checks its type and assigns it to the matching
 * package-visible field; unbind later nulls the same fields.
 */
package com.alrarex.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class Account_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which sets it to null.
   */
  private Account target;

  /**
   * findRequiredViewAsType fails with an exception when an id is absent or has another type, and
   * the quoted field name goes into that message, so Account's layout must contain all sixteen
   * ids.
   */
  public Account_ViewBinding(Account target, View source) {
    this.target = target;

    target.headerTitle = Utils.findRequiredViewAsType(source, 2131296599, "field 'headerTitle'", TextView.class);
    target.headerBackBtn = Utils.findRequiredViewAsType(source, 2131296594, "field 'headerBackBtn'", LinearLayout.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, 2131297001, "field 'tvAccount'", TextView.class);
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, 2131297030, "field 'tvPhoneNumber'", TextView.class);
    target.etPassword = Utils.findRequiredViewAsType(source, 2131296549, "field 'etPassword'", EditText.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, 2131297009, "field 'tvEmail'", TextView.class);
    target.layoutPhoneNumber = Utils.findRequiredViewAsType(source, 2131296667, "field 'layoutPhoneNumber'", RelativeLayout.class);
    target.layoutPassword = Utils.findRequiredViewAsType(source, 2131296665, "field 'layoutPassword'", RelativeLayout.class);
    target.layoutEmail = Utils.findRequiredViewAsType(source, 2131296650, "field 'layoutEmail'", RelativeLayout.class);
    target.layoutMangeChildAccount = Utils.findRequiredViewAsType(source, 2131296664, "field 'layoutMangeChildAccount'", RelativeLayout.class);
    target.layoutLanguage = Utils.findRequiredViewAsType(source, 2131296657, "field 'layoutLanguage'", RelativeLayout.class);
    target.layoutHelp = Utils.findRequiredViewAsType(source, 2131296654, "field 'layoutHelp'", RelativeLayout.class);
    target.layoutContainerReplaceRouter = Utils.findRequiredViewAsType(source, 2131296647, "field 'layoutContainerReplaceRouter'", LinearLayout.class);
    target.layoutReplaceRouter = Utils.findRequiredViewAsType(source, 2131296668, "field 'layoutReplaceRouter'", RelativeLayout.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, 2131297056, "field 'tvVersion'", TextView.class);
    target.btnLogout = Utils.findRequiredViewAsType(source, 2131296384, "field 'btnLogout'", Button.class);
  }

  @Override
  public void unbind() {
    Account target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once; the target is dropped before its fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerTitle = null;
    target.headerBackBtn = null;
    target.tvAccount = null;
    target.tvPhoneNumber = null;
    target.etPassword = null;
    target.tvEmail = null;
    target.layoutPhoneNumber = null;
    target.layoutPassword = null;
    target.layoutEmail = null;
    target.layoutMangeChildAccount = null;
    target.layoutLanguage = null;
    target.layoutHelp = null;
    target.layoutContainerReplaceRouter = null;
    target.layoutReplaceRouter = null;
    target.tvVersion = null;
    target.btnLogout = null;
  }
}
