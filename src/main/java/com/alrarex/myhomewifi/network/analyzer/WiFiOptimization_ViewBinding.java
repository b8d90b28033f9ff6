/*
 * Links the sixteen annotated view fields of WiFiOptimization to views of the inflated layout, and
 * releases them on unbind. The fields form a header, a pull-to-refresh area, a content layout and
 * a loading layout with an animated image and a tip text, and a paired set of SSID, info, signal
 * and tip views, one ending in 24 and one in 5. At the end comes the optimize button. Any field
 * added to one method must be added to the other, or the fragment keeps a reference to an old view
 * after unbind.
 */
package com.alrarex.myhomewifi.network.analyzer;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrarex.myhomewifi.R;

import pl.droidsonroids.gif.GifImageView;

public class WiFiOptimization_ViewBinding implements Unbinder {
  private WiFiOptimization target;

  /**
   * Each lookup checks both that the id exists in source and that the view has the stated class,
   * and fails with the quoted field name otherwise.
   */
  public WiFiOptimization_ViewBinding(WiFiOptimization target, View source) {
    this.target = target;

    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", TextView.class);
    target.headerBackBtn = Utils.findRequiredViewAsType(source, R.id.header_back_btn, "field 'headerBackBtn'", LinearLayout.class);
    target.pullToRefresh = Utils.findRequiredViewAsType(source, R.id.pullToRefresh, "field 'pullToRefresh'", SwipeRefreshLayout.class);
    // The content and loading layouts are bound as separate views; the fragment can switch between
    // them by visibility.
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", LinearLayout.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", RelativeLayout.class);
    // The type check requires a GifImageView from the pl.droidsonroids.gif library, or a subclass
    // of it, under this id.
    target.gifLoading = Utils.findRequiredViewAsType(source, R.id.giv_loadinganimation, "field 'gifLoading'", GifImageView.class);
    target.tvLoadingTips = Utils.findRequiredViewAsType(source, R.id.tv_loading_tips, "field 'tvLoadingTips'", TextView.class);
    // Field names and ids differ in form, for example tvSsidInfo24 against tv_ssidinfo24. Renaming
    // a field means changing both the assignment and the quoted name here.
    target.tvSsid24 = Utils.findRequiredViewAsType(source, R.id.tv_ssid24, "field 'tvSsid24'", TextView.class);
    target.tvSsid5 = Utils.findRequiredViewAsType(source, R.id.tv_ssid5, "field 'tvSsid5'", TextView.class);
    target.tvSsidInfo24 = Utils.findRequiredViewAsType(source, R.id.tv_ssidinfo24, "field 'tvSsidInfo24'", TextView.class);
    target.tvSsidInfo5 = Utils.findRequiredViewAsType(source, R.id.tv_ssidinfo5, "field 'tvSsidInfo5'", TextView.class);
    target.imgSignal24 = Utils.findRequiredViewAsType(source, R.id.img_signal24, "field 'imgSignal24'", ImageView.class);
    target.imgSignal5 = Utils.findRequiredViewAsType(source, R.id.img_signal5, "field 'imgSignal5'", ImageView.class);
    target.tv_tips24 = Utils.findRequiredViewAsType(source, R.id.tv_tips24, "field 'tv_tips24'", TextView.class);
    target.tv_tips5 = Utils.findRequiredViewAsType(source, R.id.tv_tips5, "field 'tv_tips5'", TextView.class);
    // The quoted name of btnOptimize is what shows up in the error when the button id is missing
    // from the layout.
    target.btnOptimize = Utils.findRequiredViewAsType(source, R.id.btn_optimize, "field 'btnOptimize'", Button.class);
  }

  @Override
  public void unbind() {
    WiFiOptimization target = this.target;
    // A second unbind finds target already null and throws, so each binding is released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The same sixteen fields as in the constructor are nulled, so no bound view stays reachable
    // from the fragment.
    target.headerTitle = null;
    target.headerBackBtn = null;
    target.pullToRefresh = null;
    target.contentLayout = null;
    target.loadingLayout = null;
    target.gifLoading = null;
    target.tvLoadingTips = null;
    target.tvSsid24 = null;
    target.tvSsid5 = null;
    target.tvSsidInfo24 = null;
    target.tvSsidInfo5 = null;
    target.imgSignal24 = null;
    target.imgSignal5 = null;
    target.tv_tips24 = null;
    target.tv_tips5 = null;
    target.btnOptimize = null;
  }
}
