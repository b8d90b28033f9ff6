/*
 * Connects AccountRegisterCompleteActivity's five annotated view fields to the views under a root
 * view, and clears them again. The constructor looks up each field's id under source, passing the
 * quoted field name to ButterKnife's Utils. unbind can be called only once: it drops the target,
 * then sets each bound field to null.
 */
package com.alrarex.register;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrarex.myhomewifi.R;

public class AccountRegisterCompleteActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; null means the bindings were already cleared.
     */
    private AccountRegisterCompleteActivity target;

    public AccountRegisterCompleteActivity_ViewBinding(AccountRegisterCompleteActivity target, View source) {
        this.target = target;

        target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", TextView.class);
        target.headerBackBtn = Utils.findRequiredViewAsType(source, R.id.header_back_btn, "field 'headerBackBtn'", LinearLayout.class);
        target.headerLine = Utils.findRequiredView(source, R.id.header_line, "field 'headerLine'");
        target.btnSave = Utils.findRequiredViewAsType(source, R.id.btnSave, "field 'btnSave'", Button.class);
        target.btnSave1 = Utils.findRequiredViewAsType(source, R.id.btnSave1, "field 'btnSave1'", Button.class);
    }

    @Override
    public void unbind() {
        AccountRegisterCompleteActivity target = this.target;
        // A repeated unbind throws instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headerTitle = null;
        target.headerBackBtn = null;
        target.headerLine = null;
        target.btnSave = null;
        target.btnSave1 = null;
    }
}
