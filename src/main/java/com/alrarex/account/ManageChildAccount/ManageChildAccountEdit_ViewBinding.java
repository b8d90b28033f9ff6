/*
 * ButterKnife binder for ManageChildAccountEdit, made by ButterKnife.bind in that fragment's
 * onCreateView. The constructor finds each view by id in the inflated layout and stores it in the
 * matching field of the fragment. unbind sets those fields back to null so the fragment no longer
 * holds the views.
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

public class ManageChildAccountEdit_ViewBinding implements Unbinder {
    private ManageChildAccountEdit target;

    public ManageChildAccountEdit_ViewBinding(ManageChildAccountEdit target, View source) {
        this.target = target;

        target.headerTitle = Utils.findRequiredViewAsType(source, 2131296599, "field 'headerTitle'", TextView.class);
        target.headerBackBtn = Utils.findRequiredViewAsType(source, 2131296594, "field 'headerBackBtn'", LinearLayout.class);
        target.btnSave = Utils.findRequiredViewAsType(source, 2131296392, "field 'btnSave'", Button.class);
        target.btnCancel = Utils.findRequiredViewAsType(source, 2131296378, "field 'btnCancel'", Button.class);
        // nameText is looked up as a TextView to match its field; if any of these ids is missing
        // or its view has another type, binding throws with the field's name before populateFields
        // runs.
        target.nameText = Utils.findRequiredViewAsType(source, 2131296546, "field 'nameText'", TextView.class);
        target.pwdText = Utils.findRequiredViewAsType(source, 2131296551, "field 'pwdText'", EditText.class);
        target.emailText = Utils.findRequiredViewAsType(source, 2131296542, "field 'emailText'", TextView.class);
        target.phoneText = Utils.findRequiredViewAsType(source, 2131296550, "field 'phoneText'", TextView.class);
        target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
    }

    @Override
    public void unbind() {
        ManageChildAccountEdit target = this.target;
        // Calling unbind a second time throws, since the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headerTitle = null;
        target.headerBackBtn = null;
        target.btnSave = null;
        target.btnCancel = null;
        target.nameText = null;
        target.pwdText = null;
        target.emailText = null;
        target.phoneText = null;
        target.message = null;
    }
}
