/*
 * Connects the Mobile screen's nine annotated view fields to views in an inflated layout, and
 * later clears them. The constructor looks up each id under source and casts it to the declared
 * widget type, using ButterKnife's findRequiredViewAsType, which throws if an id is missing or the
 * view has another type and puts the quoted field name in the message. unbind nulls the same
 * fields so the target stops holding views.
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

public class Mobile_ViewBinding implements Unbinder {
  private Mobile target;

  public Mobile_ViewBinding(Mobile target, View source) {
    this.target = target;

    // The assignments run in this order, so a missing id partway through aborts the constructor
    // and leaves the earlier fields already set on target.
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.headerTitle, "field 'headerTitle'", TextView.class);
    target.headerBackBtn = Utils.findRequiredViewAsType(source, R.id.headerBackBtn, "field 'headerBackBtn'", LinearLayout.class);
    target.etMobileNumber = Utils.findRequiredViewAsType(source, R.id.etMobileNumber, "field 'etMobileNumber'", EditText.class);
    target.tvMobileNumberError = Utils.findRequiredViewAsType(source, R.id.tvMobileNumberError, "field 'tvMobileNumberError'", TextView.class);
    target.btnGetCode = Utils.findRequiredViewAsType(source, R.id.btnGetCode, "field 'btnGetCode'", Button.class);
    target.layoutSaved = Utils.findRequiredViewAsType(source, R.id.layoutSaved, "field 'layoutSaved'", LinearLayout.class);
    target.layoutError = Utils.findRequiredViewAsType(source, R.id.layoutError, "field 'layoutError'", LinearLayout.class);
    target.tvSaved = Utils.findRequiredViewAsType(source, R.id.tvSaved, "field 'tvSaved'", TextView.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tvError, "field 'tvError'", TextView.class);
  }

  @Override
  public void unbind() {
    Mobile target = this.target;
    // The first unbind sets this.target to null, so a second call fails here instead of quietly
    // succeeding; callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerTitle = null;
    target.headerBackBtn = null;
    target.etMobileNumber = null;
    target.tvMobileNumberError = null;
    target.btnGetCode = null;
    target.layoutSaved = null;
    target.layoutError = null;
    target.tvSaved = null;
    target.tvError = null;
  }
}
