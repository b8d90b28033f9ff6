/*
 * Fills DeviceList_Adapter's deviceName and connectInterfaceIcon fields from a row view; because
 * getView binds on every call, each row gets a new binding that overwrites the fields. A missing
 * or mistyped view throws during lookup, and a second unbind throws because target is already
 * cleared.
 */
package com.alrarex.myhomewifi.device.myDevice.tab;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DeviceList_Adapter_ViewBinding implements Unbinder {
  private DeviceList_Adapter target;

  public DeviceList_Adapter_ViewBinding(DeviceList_Adapter target, View source) {
    this.target = target;

    target.deviceName = Utils.findRequiredViewAsType(source, 2131296490, "field 'deviceName'", TextView.class);
    target.connectInterfaceIcon = Utils.findRequiredViewAsType(source, 2131296434, "field 'connectInterfaceIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    DeviceList_Adapter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deviceName = null;
    target.connectInterfaceIcon = null;
  }
}
