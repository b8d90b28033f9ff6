/*
 * Fills the five view fields of a ConnectedDeviceWired from a source view and clears them again on
 * unbind. The constructor looks up each view by id and type, and unbind nulls all five fields.
 * unbind works only once; a second call throws IllegalStateException.
 */
package com.alrarex.myhomewifi.device.myDevice;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrarex.myhomewifi.R;

public class ConnectedDeviceWired_ViewBinding implements Unbinder {
    private ConnectedDeviceWired target;

    public ConnectedDeviceWired_ViewBinding(ConnectedDeviceWired target, View source) {
        this.target = target;

        // Each lookup fails if the id is missing from the layout or has the wrong view type; the
        // quoted text names the field in that error.
        target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", TextView.class);
        target.headerBackBtn = Utils.findRequiredViewAsType(source, R.id.header_back_btn, "field 'headerBackBtn'", LinearLayout.class);
        target.deviceList = Utils.findRequiredViewAsType(source, R.id.device_list, "field 'deviceList'", ListView.class);
        target.pullToRefresh = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh, "field 'pullToRefresh'", SwipeRefreshLayout.class);
        target.tvNoRecord = Utils.findRequiredViewAsType(source, R.id.tv_no_record, "field 'tvNoRecord'", TextView.class);
    }

    @Override
    public void unbind() {
        ConnectedDeviceWired target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is dropped before its fields are cleared, so a repeated unbind reaches the
        // check above instead of clearing twice.
        this.target = null;

        target.headerTitle = null;
        target.headerBackBtn = null;
        target.deviceList = null;
        target.pullToRefresh = null;
        target.tvNoRecord = null;
    }
}
