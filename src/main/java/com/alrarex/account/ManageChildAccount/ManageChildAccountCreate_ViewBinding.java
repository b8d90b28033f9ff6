/*
 * ButterKnife binder for ManageChildAccountCreate, made by ButterKnife.bind in that fragment's
 * onCreateView. The constructor finds each annotated view by id in the inflated layout and stores
 * it in the fragment's fields, and unbind sets them back to null.
 */
package com.alrarex.account.ManageChildAccount;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrarex.myhomewifi.R;

public class ManageChildAccountCreate_ViewBinding implements Unbinder {
    private ManageChildAccountCreate target;

    public ManageChildAccountCreate_ViewBinding(ManageChildAccountCreate target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, when the id is absent from the layout
        // or the view has another type, so a layout change shows up at bind time.
        target.headerTitle = Utils.findRequiredViewAsType(source, 2131296599, "field 'headerTitle'", TextView.class);
        target.headerBackBtn = Utils.findRequiredViewAsType(source, 2131296594, "field 'headerBackBtn'", LinearLayout.class);
        target.btnSave = Utils.findRequiredViewAsType(source, 2131296392, "field 'btnSave'", Button.class);
        target.btnCancel = Utils.findRequiredViewAsType(source, 2131296378, "field 'btnCancel'", Button.class);
        target.nameText = Utils.findRequiredViewAsType(source, 2131296546, "field 'nameText'", EditText.class);
        target.passwordText = Utils.findRequiredViewAsType(source, 2131296549, "field 'passwordText'", EditText.class);
        target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
    }

    @Override
    public void unbind() {
        ManageChildAccountCreate target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headerTitle = null;
        target.headerBackBtn = null;
        target.btnSave = null;
        target.btnCancel = null;
        target.nameText = null;
        target.passwordText = null;
        target.message = null;
    }
}
