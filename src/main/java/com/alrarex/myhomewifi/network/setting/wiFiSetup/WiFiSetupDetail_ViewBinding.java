/*
 * Assigns each view field of WiFiSetupDetail by looking up its id in a source view, and clears all
 * those fields again on unbind. The constructor does the lookups in one pass; the ButterKnife
 * helper throws if an id is missing or the view has a different type, so a layout change that
 * drops or retypes any of these views fails at bind time instead of leaving a null field. Each
 * instance can be unbound once.
 */
package com.alrarex.myhomewifi.network.setting.wiFiSetup;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrarex.myhomewifi.R;
import com.kyleduo.switchbutton.SwitchButton;
import com.xw.repo.BubbleSeekBar;

public class WiFiSetupDetail_ViewBinding implements Unbinder {
  /**
   * Holds the fragment while bound; unbind sets it to null and uses that as the marker that the
   * bindings are gone.
   */
  private WiFiSetupDetail target;

  /**
   * source must be the inflated layout that contains every id listed below; the quoted field name
   * appears in the error message when a lookup fails.
   */
  public WiFiSetupDetail_ViewBinding(WiFiSetupDetail target, View source) {
    this.target = target;

    // Each line pairs a layout id with a field and its expected class; the class passed here must
    // match the field's declared type and the view's real type.
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", Button.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    target.layoutSaved = Utils.findRequiredViewAsType(source, R.id.layout_saved, "field 'layoutSaved'", LinearLayout.class);
    target.layoutError = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
    target.tvSaved = Utils.findRequiredViewAsType(source, R.id.tv_saved, "field 'tvSaved'", TextView.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    target.layoutMain = Utils.findRequiredViewAsType(source, R.id.layout_main, "field 'layoutMain'", ScrollView.class);
    target.layoutMainError = Utils.findRequiredViewAsType(source, R.id.layout_main_error, "field 'layoutMainError'", LinearLayout.class);
    target.layoutMainErrorTvError = Utils.findRequiredViewAsType(source, R.id.layout_main_error_tv_error, "field 'layoutMainErrorTvError'", TextView.class);
    target.encryptionLayout = Utils.findRequiredViewAsType(source, R.id.encryption_layout, "field 'encryptionLayout'", RelativeLayout.class);
    target.channelLayout = Utils.findRequiredViewAsType(source, R.id.channel_layout, "field 'channelLayout'", RelativeLayout.class);
    target.ssidLayout = Utils.findRequiredViewAsType(source, R.id.ssid_layout, "field 'ssidLayout'", RelativeLayout.class);
    target.passwordLayout = Utils.findRequiredViewAsType(source, R.id.password_layout, "field 'passwordLayout'", RelativeLayout.class);
    target.encryptionValLayout = Utils.findRequiredViewAsType(source, R.id.encryption_val_layout, "field 'encryptionValLayout'", LinearLayout.class);
    target.channelValLayout = Utils.findRequiredViewAsType(source, R.id.channel_val_layout, "field 'channelValLayout'", LinearLayout.class);
    target.enableWifiSwitch = Utils.findRequiredViewAsType(source, R.id.enable_wifi_switch, "field 'enableWifiSwitch'", SwitchButton.class);
    target.hiddenSSIDSwitch = Utils.findRequiredViewAsType(source, R.id.hidden_ssid_switch, "field 'hiddenSSIDSwitch'", SwitchButton.class);
    target.ssidText = Utils.findRequiredViewAsType(source, R.id.ssid_text, "field 'ssidText'", EditText.class);
    target.passwordText = Utils.findRequiredViewAsType(source, R.id.password_text, "field 'passwordText'", EditText.class);
    target.encryptionText = Utils.findRequiredViewAsType(source, R.id.encryption_text, "field 'encryptionText'", TextView.class);
    target.channelText = Utils.findRequiredViewAsType(source, R.id.channel_text, "field 'channelText'", TextView.class);
    target.dropdownChannel = Utils.findRequiredViewAsType(source, R.id.dropdown_channel, "field 'dropdownChannel'", ImageView.class);
    target.TvStrengthDesc = Utils.findRequiredViewAsType(source, R.id.tv_strength_desc, "field 'TvStrengthDesc'", TextView.class);
    target.TvEconomy = Utils.findRequiredViewAsType(source, R.id.tv_economy, "field 'TvEconomy'", TextView.class);
    target.TvStandard = Utils.findRequiredViewAsType(source, R.id.tv_standard, "field 'TvStandard'", TextView.class);
    target.TvEnhanced = Utils.findRequiredViewAsType(source, R.id.tv_enhanced, "field 'TvEnhanced'", TextView.class);
    target.SbPowerLevel = Utils.findRequiredViewAsType(source, R.id.sb_power_level, "field 'SbPowerLevel'", BubbleSeekBar.class);
  }

  /**
   * Nulls every field set by the constructor so the fragment no longer holds the old views after
   * its view is destroyed.
   */
  @Override
  public void unbind() {
    WiFiSetupDetail target = this.target;
    // A second call finds the target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the object counts as unbound even from this point onward.
    this.target = null;

    // This list has to mirror the constructor's assignments; a field added there but not here
    // keeps its view after unbind.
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
    target.channelLayout = null;
    target.ssidLayout = null;
    target.passwordLayout = null;
    target.encryptionValLayout = null;
    target.channelValLayout = null;
    target.enableWifiSwitch = null;
    target.hiddenSSIDSwitch = null;
    target.ssidText = null;
    target.passwordText = null;
    target.encryptionText = null;
    target.channelText = null;
    target.dropdownChannel = null;
    target.TvStrengthDesc = null;
    target.TvEconomy = null;
    target.TvStandard = null;
    target.TvEnhanced = null;
    target.SbPowerLevel = null;
  }
}
