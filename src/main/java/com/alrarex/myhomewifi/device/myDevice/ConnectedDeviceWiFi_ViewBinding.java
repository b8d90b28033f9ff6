/*
 * Binds ConnectedDeviceWiFi's annotated header, list, refresh and empty-text views to the inflated
 * layout, and releases them in unbind. The constructor resolves each id and assigns the field
 * directly.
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

public class ConnectedDeviceWiFi_ViewBinding implements Unbinder {
    private ConnectedDeviceWiFi target;

    public ConnectedDeviceWiFi_ViewBinding(ConnectedDeviceWiFi target, View source) {
        this.target = target;

        // A missing id or a mismatched view type raises an error that names the field.
        target.headerTitle = Utils.findRequiredViewAsType(source, R.id.serviceHeaderTitle, "field 'headerTitle'", TextView.class);
        target.headerBackBtn = Utils.findRequiredViewAsType(source, R.id.serviceHeaderBackBtn, "field 'headerBackBtn'", LinearLayout.class);

        target.deviceList = Utils.findRequiredViewAsType(source, R.id.device_list, "field 'deviceList'", ListView.class);
        target.pullToRefresh = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh, "field 'pullToRefresh'", SwipeRefreshLayout.class);
        target.tvNoRecord = Utils.findRequiredViewAsType(source, R.id.tv_no_record, "field 'tvNoRecord'", TextView.class);

    }

    @Override
    public void unbind() {
        ConnectedDeviceWiFi target = this.target;
        // The target is nulled before the fields, so calling unbind a second time throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headerTitle = null;
        target.headerBackBtn = null;

        target.deviceList = null;
        target.pullToRefresh = null;
        target.tvNoRecord = null;
    }
}
