/*
 * Connects DeviceMain's annotated fields to views. The constructor looks up each id under the
 * given root view and assigns it, cast to the field's type, and unbind sets the fields back to
 * null. ButterKnife.bind in DeviceMain reaches this class, so its ids and types must match the
 * @BindView annotations there.
 */
package com.alrarex.myhomewifi.device;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrarex.myhomewifi.R;

import pl.droidsonroids.gif.GifImageView;

public class DeviceMain_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null means the bindings are already cleared.
   */
  private DeviceMain target;

  /**
   * findRequiredViewAsType throws IllegalStateException, naming the field from the description
   * string, when an id is missing or the view has another type. A layout without any of these ids
   * therefore fails at bind time.
   */
  public DeviceMain_ViewBinding(DeviceMain target, View source) {
    this.target = target;

    target.headerBackBtn = Utils.findRequiredViewAsType(source, R.id.header_back_btn, "field 'headerBackBtn'", LinearLayout.class);
    target.headerBackImg = Utils.findRequiredViewAsType(source, R.id.header_back_img, "field 'headerBackImg'", ImageButton.class);
    target.gwIcon = Utils.findRequiredViewAsType(source, R.id.gw_icon, "field 'gwIcon'", ImageView.class);
    target.earthIcon = Utils.findRequiredViewAsType(source, R.id.earth_icon, "field 'earthIcon'", GifImageView.class);
    target.topDeviceType = Utils.findRequiredViewAsType(source, R.id.deviceType1, "field 'topDeviceType'", TextView.class);
    target.bottomDeviceType = Utils.findRequiredViewAsType(source, R.id.deviceType2, "field 'bottomDeviceType'", TextView.class);
    target.leftDeviceType = Utils.findRequiredViewAsType(source, R.id.deviceType3, "field 'leftDeviceType'", TextView.class);
    target.rightDeviceType = Utils.findRequiredViewAsType(source, R.id.deviceType4, "field 'rightDeviceType'", TextView.class);
    target.routerStatus = Utils.findRequiredViewAsType(source, R.id.routerStatus, "field 'routerStatus'", TextView.class);
    target.allDeviceCnt = Utils.findRequiredViewAsType(source, R.id.all_dev_cnt, "field 'allDeviceCnt'", TextView.class);
    target.topDeviceCnt = Utils.findRequiredViewAsType(source, R.id.device1Cnt, "field 'topDeviceCnt'", TextView.class);
    target.bottomDeviceCnt = Utils.findRequiredViewAsType(source, R.id.device2Cnt, "field 'bottomDeviceCnt'", TextView.class);
    target.leftDeviceCnt = Utils.findRequiredViewAsType(source, R.id.device3Cnt, "field 'leftDeviceCnt'", TextView.class);
    target.rightDeviceCnt = Utils.findRequiredViewAsType(source, R.id.device4Cnt, "field 'rightDeviceCnt'", TextView.class);
  }

  @Override
  public void unbind() {
    DeviceMain target = this.target;
    // Works once: the first call clears target, so a second call throws instead of clearing the
    // fields again. Setting the fields to null drops DeviceMain's references to the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerBackBtn = null;
    target.headerBackImg = null;
    target.gwIcon = null;
    target.earthIcon = null;
    target.topDeviceType = null;
    target.bottomDeviceType = null;
    target.leftDeviceType = null;
    target.rightDeviceType = null;
    target.routerStatus = null;
    target.allDeviceCnt = null;
    target.topDeviceCnt = null;
    target.bottomDeviceCnt = null;
    target.leftDeviceCnt = null;
    target.rightDeviceCnt = null;
  }
}
