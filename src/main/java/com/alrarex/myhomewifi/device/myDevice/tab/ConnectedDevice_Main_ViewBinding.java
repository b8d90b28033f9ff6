/*
 * Connects ConnectedDevice_Main to its header views. The constructor looks up the title, the
 * divider line and the back button by id and stores them in the fragment's fields, failing if a
 * view is missing or, for the typed lookups, of the wrong class. unbind nulls those fields and
 * throws IllegalStateException once the bindings are already cleared.
 */
package com.alrarex.myhomewifi.device.myDevice.tab;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrarex.myhomewifi.R;

public class ConnectedDevice_Main_ViewBinding implements Unbinder
{
  private ConnectedDevice_Main target;

  @UiThread
  public ConnectedDevice_Main_ViewBinding(ConnectedDevice_Main target, View source)
  {
    this.target = target;

    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.headerTitle, "field 'headerTitle'", TextView.class);
    target.headerLine = Utils.findRequiredView(source, R.id.headerLine, "field 'headerLine'");
    target.headerBackBtn = Utils.findRequiredViewAsType(source, R.id.headerBackBtn, "field 'headerBackBtn'", LinearLayout.class);
  }

  @Override
  public void unbind()
  {
    ConnectedDevice_Main target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerTitle = null;
    target.headerLine = null;
    target.headerBackBtn = null;
  }
}
