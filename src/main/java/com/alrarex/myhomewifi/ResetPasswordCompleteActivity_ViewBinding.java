/*
 * Assigns the four bound view fields of ResetPasswordCompleteActivity from a source view and nulls
 * them on unbind. It uses the same required-view lookups as the other binding class, so a missing
 * id or a wrong view type fails in the constructor.
 */
package com.alrarex.myhomewifi;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ResetPasswordCompleteActivity_ViewBinding implements Unbinder {
    private ResetPasswordCompleteActivity target;

    public ResetPasswordCompleteActivity_ViewBinding(ResetPasswordCompleteActivity target, View source) {
        this.target = target;

        target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", TextView.class);
        target.headerBackBtn = Utils.findRequiredViewAsType(source, R.id.header_back_btn, "field 'headerBackBtn'", LinearLayout.class);
        target.headerLine = Utils.findRequiredView(source, R.id.header_line, "field 'headerLine'");
        target.btnSave = Utils.findRequiredViewAsType(source, R.id.btnSave, "field 'btnSave'", Button.class);
    }

    @Override
    public void unbind() {
        ResetPasswordCompleteActivity target = this.target;
        // target is cleared before the fields, so a second call throws instead of silently running
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headerTitle = null;
        target.headerBackBtn = null;
        target.headerLine = null;
        target.btnSave = null;
    }
}
