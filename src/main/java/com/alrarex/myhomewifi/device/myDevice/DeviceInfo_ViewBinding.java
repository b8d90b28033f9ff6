/*
 * Fills each @BindView field of a DeviceInfo from its root view when constructed, and clears them
 * all in unbind. findRequiredViewAsType looks up each view by id and casts it to the field's type.
 * The quoted field name appears in the error thrown when an id is missing or the view has another
 * type.
 */
package com.alrarex.myhomewifi.device.myDevice;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrarex.myhomewifi.R;

public class DeviceInfo_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which is how a second unbind is detected.
   */
  private DeviceInfo target;

  /**
   * Binds all fourteen views at once, so every field is set before DeviceInfo reads them in
   * initViews.
   */
  public DeviceInfo_ViewBinding(DeviceInfo target, View source) {
    this.target = target;

    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.headerTitle, "field 'headerTitle'", TextView.class);
    target.headerBackBtn = Utils.findRequiredViewAsType(source, R.id.headerBackBtn, "field 'headerBackBtn'", LinearLayout.class);
    target.deviceName = Utils.findRequiredViewAsType(source, R.id.deviceName, "field 'deviceName'", TextView.class);
    target.ipAddress = Utils.findRequiredViewAsType(source, R.id.ipAddress, "field 'ipAddress'", TextView.class);
    target.macAddress = Utils.findRequiredViewAsType(source, R.id.macAddress, "field 'macAddress'", TextView.class);
    target.connection = Utils.findRequiredViewAsType(source, R.id.connection, "field 'connection'", TextView.class);
    target.encryption = Utils.findRequiredViewAsType(source, R.id.encryption, "field 'encryption'", TextView.class);
    target.downloadUsage = Utils.findRequiredViewAsType(source, R.id.downloadUsage, "field 'downloadUsage'", TextView.class);
    target.uploadUsage = Utils.findRequiredViewAsType(source, R.id.uploadUsage, "field 'uploadUsage'", TextView.class);
    target.totalDownloadUsage = Utils.findRequiredViewAsType(source, R.id.totalDownloadUsage, "field 'totalDownloadUsage'", TextView.class);
    target.totalUploadUsage = Utils.findRequiredViewAsType(source, R.id.totalUploadUsage, "field 'totalUploadUsage'", TextView.class);
    target.powerOnDuration = Utils.findRequiredViewAsType(source, R.id.powerOnDuration, "field 'powerOnDuration'", TextView.class);
    target.deviceNameLayout = Utils.findRequiredViewAsType(source, R.id.deviceNameLayout, "field 'deviceNameLayout'", RelativeLayout.class);
    target.blacklistButton = Utils.findRequiredViewAsType(source, R.id.blacklistButton, "field 'blacklistButton'", RelativeLayout.class);
  }

  /**
   * Nulls every bound field so the fragment stops holding its views. A second call throws
   * IllegalStateException because target is already null.
   */
  @Override
  public void unbind() {
    DeviceInfo target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerTitle = null;
    target.headerBackBtn = null;
    target.deviceName = null;
    target.ipAddress = null;
    target.macAddress = null;
    target.connection = null;
    target.encryption = null;
    target.downloadUsage = null;
    target.uploadUsage = null;
    target.totalDownloadUsage = null;
    target.totalUploadUsage = null;
    target.powerOnDuration = null;
    target.deviceNameLayout = null;
    target.blacklistButton = null;
  }
}
