/*
 * Connects NetworkMain's fourteen view fields to views in its inflated layout when
 * ButterKnife.bind is called on it, and detaches them again in unbind. The constructor looks up
 * each id with findRequiredViewAsType, which throws if the view is absent or not of the stated
 * class. After unbind, the fragment's fields are null and this binding drops its target, so a
 * second unbind throws IllegalStateException. Any NetworkMain code that reads these fields must
 * run between bind and unbind.
 */
package com.alrarex.myhomewifi.network;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.droidsonroids.gif.GifImageView;

public class NetworkMain_ViewBinding implements Unbinder {
  private NetworkMain target;

  /**
   * The string argument names the field only for the failure message.
   */
  public NetworkMain_ViewBinding(NetworkMain target, View source) {
    this.target = target;

    target.headerBackBtn = Utils.findRequiredViewAsType(source, 2131296594, "field 'headerBackBtn'", LinearLayout.class);
    target.headerBackImg = Utils.findRequiredViewAsType(source, 2131296595, "field 'headerBackImg'", ImageButton.class);
    target.welcome = Utils.findRequiredViewAsType(source, 2131297085, "field 'welcome'", TextView.class);
    target.gifHomeNetwork = Utils.findRequiredViewAsType(source, 2131296575, "field 'gifHomeNetwork'", GifImageView.class);
    target.wifiInterferenceLayout = Utils.findRequiredViewAsType(source, 2131297091, "field 'wifiInterferenceLayout'", LinearLayout.class);
    target.wifiAttemptLayout = Utils.findRequiredViewAsType(source, 2131297089, "field 'wifiAttemptLayout'", LinearLayout.class);
    target.parentalControlLayout = Utils.findRequiredViewAsType(source, 2131296814, "field 'parentalControlLayout'", LinearLayout.class);
    target.wifiSetupLayout = Utils.findRequiredViewAsType(source, 2131297093, "field 'wifiSetupLayout'", LinearLayout.class);
    target.guestWifiSetupLayout = Utils.findRequiredViewAsType(source, 2131296584, "field 'guestWifiSetupLayout'", LinearLayout.class);
    target.wifiInterferenceLayoutText = Utils.findRequiredViewAsType(source, 2131297092, "field 'wifiInterferenceLayoutText'", TextView.class);
    target.wifiAttemptLayoutText = Utils.findRequiredViewAsType(source, 2131297090, "field 'wifiAttemptLayoutText'", TextView.class);
    target.parentalControlLayoutText = Utils.findRequiredViewAsType(source, 2131296815, "field 'parentalControlLayoutText'", TextView.class);
    target.wifiSetupLayoutText = Utils.findRequiredViewAsType(source, 2131297094, "field 'wifiSetupLayoutText'", TextView.class);
    target.guestWifiSetupLayoutText = Utils.findRequiredViewAsType(source, 2131296585, "field 'guestWifiSetupLayoutText'", TextView.class);
  }

  @Override
  public void unbind() {
    NetworkMain target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at once instead of clearing the fields
    // again.
    this.target = null;

    target.headerBackBtn = null;
    target.headerBackImg = null;
    target.welcome = null;
    target.gifHomeNetwork = null;
    target.wifiInterferenceLayout = null;
    target.wifiAttemptLayout = null;
    target.parentalControlLayout = null;
    target.wifiSetupLayout = null;
    target.guestWifiSetupLayout = null;
    target.wifiInterferenceLayoutText = null;
    target.wifiAttemptLayoutText = null;
    target.parentalControlLayoutText = null;
    target.wifiSetupLayoutText = null;
    target.guestWifiSetupLayoutText = null;
  }
}
