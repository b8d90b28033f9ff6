/*
 * Assigns the eight annotated view fields of EmailVerification from its inflated layout and clears
 * them on unbind. ButterKnife.bind finds this class by the target class name with the _ViewBinding
 * suffix.
 */
package com.alrarex.account.ManageAccount;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrarex.myhomewifi.R;
import com.jkb.vcedittext.VerificationCodeEditText;

public class EmailVerification_ViewBinding implements Unbinder {
    private EmailVerification target;

    /**
     * Each field is looked up by id and cast to its declared type, including the third-party code
     * input. A missing id or wrong type makes findRequiredViewAsType throw, naming the field.
     */
    public EmailVerification_ViewBinding(EmailVerification target, View source) {
        this.target = target;

        target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", TextView.class);
        target.headerBackBtn = Utils.findRequiredViewAsType(source, R.id.header_back_btn, "field 'headerBackBtn'", LinearLayout.class);
        target.verificationCodeEt = Utils.findRequiredViewAsType(source, R.id.et_security_code, "field 'verificationCodeEt'", VerificationCodeEditText.class);
        target.sendAgain = Utils.findRequiredViewAsType(source, R.id.send_again, "field 'sendAgain'", TextView.class);
        target.layoutSaved = Utils.findRequiredViewAsType(source, R.id.layout_saved, "field 'layoutSaved'", LinearLayout.class);
        target.layoutError = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
        target.tvSaved = Utils.findRequiredViewAsType(source, R.id.tv_saved, "field 'tvSaved'", TextView.class);
        target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    }

    /**
     * Drops the target before nulling the fields, so calling unbind twice throws instead of
     * clearing an already released fragment.
     */
    @Override
    public void unbind() {
        EmailVerification target = this.target;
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
