/*
 * Binds Language's six view fields to the inflated layout. The constructor looks each id up and
 * checks its type, failing when one is missing, and unbind nulls the fields again.
 */
package com.alrarex.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class Language_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which marks the binding as released.
   */
  private Language target;

  public Language_ViewBinding(Language target, View source) {
    this.target = target;

    // The quoted field names only feed the error message of a failed lookup.
    target.headerTitle = Utils.findRequiredViewAsType(source, 2131296599, "field 'headerTitle'", TextView.class);
    target.headerBackBtn = Utils.findRequiredViewAsType(source, 2131296594, "field 'headerBackBtn'", LinearLayout.class);
    target.layoutEnglish = Utils.findRequiredViewAsType(source, 2131296652, "field 'layoutEnglish'", RelativeLayout.class);
    target.layoutChinese = Utils.findRequiredViewAsType(source, 2131296646, "field 'layoutChinese'", RelativeLayout.class);
    target.tickEnglish = Utils.findRequiredViewAsType(source, 2131296967, "field 'tickEnglish'", ImageView.class);
    target.tickChinese = Utils.findRequiredViewAsType(source, 2131296966, "field 'tickChinese'", ImageView.class);
  }

  @Override
  public void unbind() {
    Language target = this.target;
    // A repeated unbind throws because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerTitle = null;
    target.headerBackBtn = null;
    target.layoutEnglish = null;
    target.layoutChinese = null;
    target.tickEnglish = null;
    target.tickChinese = null;
  }
}
