/*
 * Connects an AccessTime screen to its layout. The constructor stores the header, save and cancel
 * buttons, warning text, four number pickers for start and end hour and minute, repeat controls
 * and seven weekday buttons in the target's fields. All seven weekday buttons forward clicks
 * through a debounced listener to the single target.onClick, which must tell them apart by the
 * clicked view. unbind reverses this: it nulls the fields, detaches the listeners and drops the
 * stored views, and it works only once.
 */
package com.alrarex.myhomewifi.network.setting.parentalControl;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.alrarex.myhomewifi.R;
import com.kyleduo.switchbutton.SwitchButton;

public class AccessTime_ViewBinding implements Unbinder {
  private AccessTime target;

  /**
   * The weekday button views are kept here so that unbind can still remove their click listeners
   * after it has nulled the target's own fields.
   */
  private View monButtonView;

  private View tueButtonView;

  private View wedButtonView;

  private View thuButtonView;

  private View friButtonView;

  private View satButtonView;

  private View sunButtonView;

  /**
   * source must contain every id below. The first missing or mistyped view throws, and the fields
   * after it stay unset.
   */
  public AccessTime_ViewBinding(final AccessTime target, View source) {
    this.target = target;

    View view;
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", TextView.class);
    target.headerBackBtn = Utils.findRequiredViewAsType(source, R.id.header_back_btn, "field 'headerBackBtn'", LinearLayout.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", Button.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    target.tvWaringEarlierTime = Utils.findRequiredViewAsType(source, R.id.tv_waringAccessTime, "field 'tvWaringEarlierTime'", TextView.class);
    target.startTimeHour = Utils.findRequiredViewAsType(source, R.id.start_timepicker_hour_np, "field 'startTimeHour'", NumberPickerView.class);
    target.startTimeMin = Utils.findRequiredViewAsType(source, R.id.start_timepicker_minute_pn, "field 'startTimeMin'", NumberPickerView.class);
    target.endTimeHour = Utils.findRequiredViewAsType(source, R.id.end_timepicker_hour_np, "field 'endTimeHour'", NumberPickerView.class);
    target.endTimeMin = Utils.findRequiredViewAsType(source, R.id.end_timepicker_minute_np, "field 'endTimeMin'", NumberPickerView.class);
    target.icRepeat = Utils.findRequiredViewAsType(source, R.id.ic_repeat, "field 'icRepeat'", ImageView.class);
    target.tvWeekDay = Utils.findRequiredViewAsType(source, R.id.tv_android, "field 'tvWeekDay'", TextView.class);
    target.switchRepeat = Utils.findRequiredViewAsType(source, R.id.switch_button, "field 'switchRepeat'", SwitchButton.class);
    target.dayLayout = Utils.findRequiredViewAsType(source, R.id.day_layout, "field 'dayLayout'", LinearLayout.class);
    // The button is looked up as a plain View first, so the same reference can be cast into the
    // target field and also receive the listener. The description names the method, so a missing
    // id also reports the failed click binding.
    view = Utils.findRequiredView(source, R.id.mon_button, "field 'monButton' and method 'onClick'");
    target.monButton = Utils.castView(view, R.id.mon_button, "field 'monButton'", Button.class);
    monButtonView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still pending, so a rapid double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // This uses the final constructor parameter, not this.target, so the listener keeps the
        // target reachable until unbind clears it.
        target.onClick(v);
      }
    });
    // The same pattern as Monday is used here. Each day's view is kept in its own field so unbind
    // can detach it.
    view = Utils.findRequiredView(source, R.id.tue_button, "field 'tueButton' and method 'onClick'");
    target.tueButton = Utils.castView(view, R.id.tue_button, "field 'tueButton'", Button.class);
    tueButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wed_button, "field 'wedButton' and method 'onClick'");
    target.wedButton = Utils.castView(view, R.id.wed_button, "field 'wedButton'", Button.class);
    wedButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.thu_button, "field 'thuButton' and method 'onClick'");
    target.thuButton = Utils.castView(view, R.id.thu_button, "field 'thuButton'", Button.class);
    thuButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fri_button, "field 'friButton' and method 'onClick'");
    target.friButton = Utils.castView(view, R.id.fri_button, "field 'friButton'", Button.class);
    friButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sat_button, "field 'satButton' and method 'onClick'");
    target.satButton = Utils.castView(view, R.id.sat_button, "field 'satButton'", Button.class);
    satButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sun_button, "field 'sunButton' and method 'onClick'");
    target.sunButton = Utils.castView(view, R.id.sun_button, "field 'sunButton'", Button.class);
    sunButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AccessTime target = this.target;
    // A second call throws, because target is set to null right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these lets the target drop its view references once the layout is gone.
    target.headerTitle = null;
    target.headerBackBtn = null;
    target.btnSave = null;
    target.btnCancel = null;
    target.tvWaringEarlierTime = null;
    target.startTimeHour = null;
    target.startTimeMin = null;
    target.endTimeHour = null;
    target.endTimeMin = null;
    target.icRepeat = null;
    target.tvWeekDay = null;
    target.switchRepeat = null;
    target.dayLayout = null;
    target.monButton = null;
    target.tueButton = null;
    target.wedButton = null;
    target.thuButton = null;
    target.friButton = null;
    target.satButton = null;
    target.sunButton = null;

    // The listeners capture target, so leaving them attached would keep it reachable through these
    // views after unbind.
    monButtonView.setOnClickListener(null);
    monButtonView = null;
    tueButtonView.setOnClickListener(null);
    tueButtonView = null;
    wedButtonView.setOnClickListener(null);
    wedButtonView = null;
    thuButtonView.setOnClickListener(null);
    thuButtonView = null;
    friButtonView.setOnClickListener(null);
    friButtonView = null;
    satButtonView.setOnClickListener(null);
    satButtonView = null;
    sunButtonView.setOnClickListener(null);
    sunButtonView = null;
  }
}
