/*
 * Connects GuestWiFiSetupDetail's view fields to views in a given tree by id, checking each view's
 * type, and clears them again on unbind. The constructor assigns all sixteen fields in one pass,
 * and unbind sets the same fields to null so the fragment no longer holds the views. Each instance
 * binds one target once; after unbind the target is gone and a second unbind throws.
 */
package com.alrarex.myhomewifi.network.setting.guestWiFiSetup;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrarex.myhomewifi.R;
import com.kyleduo.switchbutton.SwitchButton;

public class GuestWiFiSetupDetail_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind.
   */
  private GuestWiFiSetupDetail target;

  /**
   * Each lookup requires a view with that id and type under source, and a failure names the quoted
   * field in its error; the lookups do not depend on each other's order.
   */
  public GuestWiFiSetupDetail_ViewBinding(GuestWiFiSetupDetail target, View source) {
    this.target = target;

    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btnSave, "field 'btnSave'", Button.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btnCancel, "field 'btnCancel'", Button.class);
    target.layoutSaved = Utils.findRequiredViewAsType(source, R.id.layoutSaved, "field 'layoutSaved'", LinearLayout.class);
    target.layoutError = Utils.findRequiredViewAsType(source, R.id.layoutError, "field 'layoutError'", LinearLayout.class);
    target.tvSaved = Utils.findRequiredViewAsType(source, R.id.tvSaved, "field 'tvSaved'", TextView.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tvError, "field 'tvError'", TextView.class);
    target.layoutMain = Utils.findRequiredViewAsType(source, R.id.layoutMain, "field 'layoutMain'", RelativeLayout.class);
    target.layoutMainError = Utils.findRequiredViewAsType(source, R.id.layoutMainError, "field 'layoutMainError'", LinearLayout.class);
    target.layoutMainErrorTvError = Utils.findRequiredViewAsType(source, R.id.layoutMainErrorTvError, "field 'layoutMainErrorTvError'", TextView.class);
    target.encryptionLayout = Utils.findRequiredViewAsType(source, R.id.encryptionLayout, "field 'encryptionLayout'", RelativeLayout.class);
    target.ssidLayout = Utils.findRequiredViewAsType(source, R.id.ssidLayout, "field 'ssidLayout'", RelativeLayout.class);
    target.passwordLayout = Utils.findRequiredViewAsType(source, R.id.passwordLayout, "field 'passwordLayout'", RelativeLayout.class);
    target.enableWifiSwitch = Utils.findRequiredViewAsType(source, R.id.enableWifiSwitch, "field 'enableWifiSwitch'", SwitchButton.class);
    target.ssidText = Utils.findRequiredViewAsType(source, R.id.ssidText, "field 'ssidText'", EditText.class);
    target.passwordText = Utils.findRequiredViewAsType(source, R.id.passwordText, "field 'passwordText'", EditText.class);
    target.encryptionText = Utils.findRequiredViewAsType(source, R.id.encryptionText, "field 'encryptionText'", TextView.class);
  }

  @Override
  public void unbind() {
    GuestWiFiSetupDetail target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated call is caught by the check above.
    this.target = null;

    target.btnSave = null;
    target.btnCancel = null;
    target.layoutSaved = null;
    target.layoutError = null;
    target.tvSaved = null;
    target.tvError = null;
    target.layoutMain = null;
    target.layoutMainError = null;
    target.layoutMainErrorTvError = null;
    target.encryptionLayout = null;
    target.ssidLayout = null;
    target.passwordLayout = null;
    target.enableWifiSwitch = null;
    target.ssidText = null;
    target.passwordText = null;
    target.encryptionText = null;
  }
}
