/*
 * Connects AccountRegisterActivity's annotated view fields to the views under a given root view,
 * and clears them again. The constructor looks up each field's id under source. The quoted field
 * name is passed to ButterKnife's Utils, and the typed lookups also receive the expected view
 * class. unbind works only once: it drops the target and sets every bound field to null, so the
 * activity must not touch those views afterwards.
 */
package com.alrarex.register;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrarex.myhomewifi.R;

public class AccountRegisterActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null marks the bindings as already cleared.
     */
    private AccountRegisterActivity target;

    public AccountRegisterActivity_ViewBinding(AccountRegisterActivity target, View source) {
        this.target = target;

        target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", TextView.class);
        target.headerBackBtn = Utils.findRequiredViewAsType(source, R.id.header_back_btn, "field 'headerBackBtn'", LinearLayout.class);
        // headerLine is declared as a plain View, so it needs no type argument.
        target.headerLine = Utils.findRequiredView(source, R.id.header_line, "field 'headerLine'");
        target._nameText = Utils.findRequiredViewAsType(source, R.id.input_name, "field '_nameText'", EditText.class);
        target._passwordText = Utils.findRequiredViewAsType(source, R.id.input_password, "field '_passwordText'", EditText.class);
        target.errorMessage = Utils.findRequiredViewAsType(source, R.id.errorMessage, "field 'errorMessage'", TextView.class);
        target.btnSave = Utils.findRequiredViewAsType(source, R.id.btnSave, "field 'btnSave'", Button.class);
        target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btnCancel, "field 'btnCancel'", Button.class);
        target.routerMac = Utils.findRequiredViewAsType(source, R.id.routerMac, "field 'routerMac'", TextView.class);
    }

    @Override
    public void unbind() {
        AccountRegisterActivity target = this.target;
        // A second unbind finds target null and throws, rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so the binding stops referring to the activity.
        this.target = null;

        target.headerTitle = null;
        target.headerBackBtn = null;
        target.headerLine = null;
        target._nameText = null;
        target._passwordText = null;
        target.errorMessage = null;
        target.btnSave = null;
        target.btnCancel = null;
        target.routerMac = null;
    }
}
