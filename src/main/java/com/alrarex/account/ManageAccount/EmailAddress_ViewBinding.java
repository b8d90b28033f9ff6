/*
 * Binds the nine annotated view fields of EmailAddress to views in its inflated layout, and clears
 * them again. ButterKnife.bind locates this class by the target class name plus the _ViewBinding
 * suffix, so the fields it assigns cannot be private.
 */
package com.alrarex.account.ManageAccount;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrarex.myhomewifi.R;

public class EmailAddress_ViewBinding implements Unbinder {
    private EmailAddress target;

    /**
     * Each lookup finds the view by id and casts it to the field type. findRequiredViewAsType
     * throws, quoting the field description, if the id is missing from the layout or the view has
     * another type.
     */
    public EmailAddress_ViewBinding(EmailAddress target, View source) {
        this.target = target;

        target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", TextView.class);
        target.headerBackBtn = Utils.findRequiredViewAsType(source, R.id.header_back_btn, "field 'headerBackBtn'", LinearLayout.class);
        target.layoutSaved = Utils.findRequiredViewAsType(source, R.id.layout_saved, "field 'layoutSaved'", LinearLayout.class);
        target.layoutError = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
        target.tvSaved = Utils.findRequiredViewAsType(source, R.id.tv_saved, "field 'tvSaved'", TextView.class);
        target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
        target.etEmailAddress = Utils.findRequiredViewAsType(source, R.id.et_email_address, "field 'etEmailAddress'", EditText.class);
        target.tvEmailAddressError = Utils.findRequiredViewAsType(source, R.id.tv_email_address_error, "field 'tvEmailAddressError'", TextView.class);
        target.btnGetCode = Utils.findRequiredViewAsType(source, R.id.btn_get_code, "field 'btnGetCode'", Button.class);
    }

    /**
     * Nulls every bound field so the fragment no longer references the old views. The target is
     * cleared first, so a second call finds null and throws.
     */
    @Override
    public void unbind() {
        EmailAddress target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headerTitle = null;
        target.headerBackBtn = null;
        target.layoutSaved = null;
        target.layoutError = null;
        target.tvSaved = null;
        target.tvError = null;
        target.etEmailAddress = null;
        target.tvEmailAddressError = null;
        target.btnGetCode = null;
    }
}
