/*
 * Binds About's annotated view fields to views in an inflated layout and releases them again. The
 * constructor looks up each id in the source view and assigns it to the matching package-private
 * field, and unbind nulls those fields so the fragment no longer holds the views.
 */
package com.alrarex.myhomewifi.device.myDevice;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrarex.myhomewifi.R;

public class About_ViewBinding implements Unbinder {
    private About target;

    /**
     * findRequiredViewAsType fails with the quoted field name when an id is missing or has a
     * different type.
     */
    public About_ViewBinding(About target, View source) {
        this.target = target;

        target.headerTitle = Utils.findRequiredViewAsType(source, R.id.serviceHeaderTitle, "field 'headerTitle'", TextView.class);
        target.headerBackBtn = Utils.findRequiredViewAsType(source, R.id.serviceHeaderBackBtn, "field 'headerBackBtn'", LinearLayout.class);

        target.deviceName = Utils.findRequiredViewAsType(source, R.id.device_device_name, "field 'deviceName'", TextView.class);
        target.wanIpAddress = Utils.findRequiredViewAsType(source, R.id.device_wan_ip, "field 'wanIpAddress'", TextView.class);
        target.macAddress = Utils.findRequiredViewAsType(source, R.id.device_mac_address, "field 'macAddress'", TextView.class);
        target.softwareVersion = Utils.findRequiredViewAsType(source, R.id.device_software_version, "field 'softwareVersion'", TextView.class);

        target.layoutBlacklist = Utils.findRequiredViewAsType(source, R.id.layout_blacklist, "field 'layoutBlacklist'", RelativeLayout.class);
        target.btnReboot = Utils.findRequiredViewAsType(source, R.id.btn_reboot, "field 'btnReboot'", Button.class);

    }

    @Override
    public void unbind() {
        About target = this.target;
        // The target is cleared first, so a second unbind call throws instead of repeating.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headerTitle = null;
        target.headerBackBtn = null;

        target.deviceName = null;
        target.wanIpAddress = null;
        target.macAddress = null;
        target.softwareVersion = null;

        target.layoutBlacklist = null;
        target.btnReboot = null;

    }
}
