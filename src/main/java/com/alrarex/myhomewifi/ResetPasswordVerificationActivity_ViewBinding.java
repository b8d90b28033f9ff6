/*
 * Binds the activity's view fields: the constructor finds each view by id in the source view and
 * assigns it, cast to the field's type, to the target. unbind nulls those fields and the stored
 * target.
 */
package com.alrarex.myhomewifi;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jkb.vcedittext.VerificationCodeEditText;

public class ResetPasswordVerificationActivity_ViewBinding implements Unbinder {
    private ResetPasswordVerificationActivity target;

    public ResetPasswordVerificationActivity_ViewBinding(ResetPasswordVerificationActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception naming the field if the view is absent or
        // of another type.
        target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", TextView.class);
        target.headerBackBtn = Utils.findRequiredViewAsType(source, R.id.header_back_btn, "field 'headerBackBtn'", LinearLayout.class);
        target.verificationCodeEt = Utils.findRequiredViewAsType(source, R.id.verificationCodeEt, "field 'verificationCodeEt'", VerificationCodeEditText.class);
        target.sendAgain = Utils.findRequiredViewAsType(source, R.id.send_again, "field 'sendAgain'", TextView.class);
        target.layoutSaved = Utils.findRequiredViewAsType(source, R.id.layout_saved, "field 'layoutSaved'", LinearLayout.class);
        target.layoutError = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
        target.tvSaved = Utils.findRequiredViewAsType(source, R.id.tv_saved, "field 'tvSaved'", TextView.class);
        target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    }

    @Override
    public void unbind() {
        ResetPasswordVerificationActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target first makes a second unbind call throw the IllegalStateException
        // above instead of running twice.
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
