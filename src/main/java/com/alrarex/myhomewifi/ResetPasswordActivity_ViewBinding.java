/*
 * Fills ResetPasswordActivity's bound view fields from a source view and clears them again on
 * unbind. The constructor looks up each id with ButterKnife's Utils and writes the result straight
 * into the activity's package-visible fields. findRequiredViewAsType also casts to the field's
 * class, while header_line uses findRequiredView because its field is typed View.
 */
package com.alrarex.myhomewifi;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ResetPasswordActivity_ViewBinding implements Unbinder {
    private ResetPasswordActivity target;

    /**
     * Each lookup passes a field description that Utils puts in its exception message when the id
     * is missing or the view has the wrong type.
     */
    public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target, View source) {
        this.target = target;

        target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", TextView.class);
        target.headerBackBtn = Utils.findRequiredViewAsType(source, R.id.header_back_btn, "field 'headerBackBtn'", LinearLayout.class);
        target.headerLine = Utils.findRequiredView(source, R.id.header_line, "field 'headerLine'");
        target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
        target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.etNewPassword, "field 'etNewPassword'", EditText.class);
        target.etConfirmNewPassword = Utils.findRequiredViewAsType(source, R.id.etConfirmNewPassword, "field 'etConfirmNewPassword'", EditText.class);
        target.tvNameError = Utils.findRequiredViewAsType(source, R.id.tvNameError, "field 'tvNameError'", TextView.class);
        target.tvNewPasswordError = Utils.findRequiredViewAsType(source, R.id.tvNewPasswordError, "field 'tvNewPasswordError'", TextView.class);
        target.tvConfirmNewPasswordError = Utils.findRequiredViewAsType(source, R.id.tvConfirmNewPasswordError, "field 'tvConfirmNewPasswordError'", TextView.class);
        target.btnGetCode = Utils.findRequiredViewAsType(source, R.id.btnGetCode, "field 'btnGetCode'", Button.class);
        target.layoutSaved = Utils.findRequiredViewAsType(source, R.id.layoutSaved, "field 'layoutSaved'", LinearLayout.class);
        target.layoutError = Utils.findRequiredViewAsType(source, R.id.layoutError, "field 'layoutError'", LinearLayout.class);
        target.tvSaved = Utils.findRequiredViewAsType(source, R.id.tvSaved, "field 'tvSaved'", TextView.class);
        target.tvError = Utils.findRequiredViewAsType(source, R.id.tvError, "field 'tvError'", TextView.class);
    }

    @Override
    public void unbind() {
        ResetPasswordActivity target = this.target;
        // target is cleared first, so a repeated call fails with IllegalStateException. The view
        // fields are then nulled, so the activity no longer holds references to the views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headerTitle = null;
        target.headerBackBtn = null;
        target.headerLine = null;
        target.etName = null;
        target.etNewPassword = null;
        target.etConfirmNewPassword = null;
        target.tvNameError = null;
        target.tvNewPasswordError = null;
        target.tvConfirmNewPasswordError = null;
        target.btnGetCode = null;
        target.layoutSaved = null;
        target.layoutError = null;
        target.tvSaved = null;
        target.tvError = null;
    }
}
