/*
 * Connects RebootActivity's percentage text, circular progress bar and complete button to views in
 * a layout, and clears them again. The constructor looks each view up by id in source and casts it
 * to its field's type. unbind nulls the three fields and the stored target, so calling it twice
 * throws IllegalStateException.
 */
package com.alrarex.myhomewifi;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jackandphantom.circularprogressbar.CircleProgressbar;

public class RebootActivity_ViewBinding implements Unbinder {
  private RebootActivity target;

  public RebootActivity_ViewBinding(RebootActivity target, View source) {
    this.target = target;

    target.tvPercent = Utils.findRequiredViewAsType(source, R.id.tvPercent, "field 'tvPercent'", TextView.class);
    target.circleProgressbar = Utils.findRequiredViewAsType(source, R.id.circleProgressbar, "field 'circleProgressbar'", CircleProgressbar.class);
    target.btnComplete = Utils.findRequiredViewAsType(source, R.id.btnComplete, "field 'btnComplete'", Button.class);
  }

  @Override
  public void unbind() {
    RebootActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPercent = null;
    target.circleProgressbar = null;
    target.btnComplete = null;
  }
}
