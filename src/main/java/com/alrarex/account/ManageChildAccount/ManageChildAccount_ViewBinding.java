/*
 * ButterKnife binder for ManageChildAccount: the constructor assigns the header, list, refresh
 * layout and add button from the inflated layout to the fragment's fields, and unbind clears them.
 */
package com.alrarex.account.ManageChildAccount;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ManageChildAccount_ViewBinding implements Unbinder {
    private ManageChildAccount target;

    public ManageChildAccount_ViewBinding(ManageChildAccount target, View source) {
        this.target = target;

        target.headerTitle = Utils.findRequiredViewAsType(source, 2131296599, "field 'headerTitle'", TextView.class);
        target.headerBackBtn = Utils.findRequiredViewAsType(source, 2131296594, "field 'headerBackBtn'", LinearLayout.class);
        // A missing id or a view of another type makes binding throw with the field's name, before
        // onCreateView goes on to initViews.
        target.manageChildAccountList = Utils.findRequiredViewAsType(source, 2131296703, "field 'manageChildAccountList'", ListView.class);
        target.pullToRefresh = Utils.findRequiredViewAsType(source, 2131296829, "field 'pullToRefresh'", SwipeRefreshLayout.class);
        target.addChildAccount = Utils.findRequiredViewAsType(source, 2131296337, "field 'addChildAccount'", Button.class);
    }

    @Override
    public void unbind() {
        ManageChildAccount target = this.target;
        // A second unbind throws, because the first set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headerTitle = null;
        target.headerBackBtn = null;
        target.manageChildAccountList = null;
        target.pullToRefresh = null;
        target.addChildAccount = null;
    }
}
