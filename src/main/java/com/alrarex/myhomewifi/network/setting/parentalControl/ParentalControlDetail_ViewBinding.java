/*
 * Binds the views of ParentalControlDetail for ButterKnife. The constructor looks up each required
 * view in the inflated layout by id and writes it straight into the fragment's package-visible
 * fields, failing when a view is missing or has another type. unbind clears those fields and the
 * stored target, so it can run only once per binding.
 */
package com.alrarex.myhomewifi.network.setting.parentalControl;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;

public class ParentalControlDetail_ViewBinding implements Unbinder {
  private ParentalControlDetail target;

  /**
   * Each description string names the target field and is used in the error raised when the view
   * is absent or of the wrong class.
   */
  public ParentalControlDetail_ViewBinding(ParentalControlDetail target, View source) {
    this.target = target;

    target.headerTitle = Utils.findRequiredViewAsType(source, 2131296599, "field 'headerTitle'", TextView.class);
    target.headerBackBtn = Utils.findRequiredViewAsType(source, 2131296594, "field 'headerBackBtn'", LinearLayout.class);
    target.layoutAddToWebsite = Utils.findRequiredViewAsType(source, 2131296641, "field 'layoutAddToWebsite'", RelativeLayout.class);
    target.layoutAddAccessTime = Utils.findRequiredViewAsType(source, 2131296639, "field 'layoutAddAccessTime'", RelativeLayout.class);
    target.layoutBtnDelete = Utils.findRequiredViewAsType(source, 2131296645, "field 'layoutBtnDelete'", LinearLayout.class);
    target.switchEnable = Utils.findRequiredViewAsType(source, 2131296527, "field 'switchEnable'", SwitchButton.class);
    target.switchDenyWebsite = Utils.findRequiredViewAsType(source, 2131296476, "field 'switchDenyWebsite'", SwitchButton.class);
    target.tvDenyWebsiteCnt = Utils.findRequiredViewAsType(source, 2131296475, "field 'tvDenyWebsiteCnt'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, 2131296274, "field 'mListView'", ListView.class);
    target.btnDelete = Utils.findRequiredViewAsType(source, 2131296380, "field 'btnDelete'", Button.class);
  }

  @Override
  public void unbind() {
    ParentalControlDetail target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerTitle = null;
    target.headerBackBtn = null;
    target.layoutAddToWebsite = null;
    target.layoutAddAccessTime = null;
    target.layoutBtnDelete = null;
    target.switchEnable = null;
    target.switchDenyWebsite = null;
    target.tvDenyWebsiteCnt = null;
    target.mListView = null;
    target.btnDelete = null;
  }
}
