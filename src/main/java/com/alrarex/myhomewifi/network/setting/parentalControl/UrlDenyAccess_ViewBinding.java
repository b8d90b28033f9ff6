/*
 * Connects the views of an inflated UrlDenyAccess layout to the fragment's view fields and clears
 * them again. The constructor looks up each view by id, and unbind sets the same fields back to
 * null. A second unbind throws IllegalStateException.
 */
package com.alrarex.myhomewifi.network.setting.parentalControl;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrarex.myhomewifi.R;

public class UrlDenyAccess_ViewBinding implements Unbinder {
    private UrlDenyAccess target;

    public UrlDenyAccess_ViewBinding(UrlDenyAccess target, View source) {
        this.target = target;

        // Each lookup requires the view to exist with the given type, and the quoted field name is
        // used in the error if it does not.
        target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", TextView.class);
        target.headerBackBtn = Utils.findRequiredViewAsType(source, R.id.header_back_btn, "field 'headerBackBtn'", LinearLayout.class);
        target.websiteList = Utils.findRequiredViewAsType(source, R.id.website_list, "field 'websiteList'", ListView.class);
        target.pullToRefresh = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh, "field 'pullToRefresh'", SwipeRefreshLayout.class);
        target.layoutAdd = Utils.findRequiredViewAsType(source, R.id.layout_add, "field 'layoutAdd'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        UrlDenyAccess target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call fail at the check above.
        this.target = null;

        target.headerTitle = null;
        target.headerBackBtn = null;
        target.websiteList = null;
        target.pullToRefresh = null;
        target.layoutAdd = null;
    }
}
