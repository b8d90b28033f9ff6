/*
 * Fills AppIntroActivity's annotated view fields from the given source view and clears them on
 * unbind. ButterKnife.bind(this) in that activity is what reaches this class.
 */
package com.alrarex.appIntro;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.demono.AutoScrollViewPager;
import com.google.android.material.tabs.TabLayout;
import com.alrarex.myhomewifi.R;

public class AppIntroActivity_ViewBinding implements Unbinder {
  private AppIntroActivity target;

  /**
   * Each lookup fails at once with an exception naming the field if the id is missing or the view
   * is of another type, instead of leaving the field null.
   */
  public AppIntroActivity_ViewBinding(AppIntroActivity target, View source) {
    this.target = target;

    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.headerTitle, "field 'headerTitle'", TextView.class);
    target.btnNeverShow = Utils.findRequiredViewAsType(source, R.id.btnNeverShow, "field 'btnNeverShow'", TextView.class);
    target.btnSkip = Utils.findRequiredViewAsType(source, R.id.btnSkip, "field 'btnSkip'", TextView.class);
    target.customViewPager = Utils.findRequiredViewAsType(source, R.id.customViewPager, "field 'customViewPager'", AutoScrollViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    AppIntroActivity target = this.target;
    // target also records whether binding is live. A second unbind throws, because the first set
    // target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerTitle = null;
    target.btnNeverShow = null;
    target.btnSkip = null;
    target.customViewPager = null;
    target.tabLayout = null;
  }
}
