/*
 * Binds the views of one segment row's ViewHolder by resource id when constructed, and clears them
 * when unbound. The constructor writes thirteen looked-up views straight into the holder's
 * package-visible fields. unbind() nulls the same thirteen fields and drops the holder reference.
 * A holder can be unbound only once.
 */
package com.alrarex.myhomewifi.network.setting.parentalControl;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.swipe.SwipeLayout;
import com.alrarex.myhomewifi.R;
import com.kyleduo.switchbutton.SwitchButton;

public class ControlSegmentListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder that receives the views; it is set to null by unbind(), which is how a second unbind is
   * detected.
   */
  private ControlSegmentListAdapter.ViewHolder target;

  public ControlSegmentListAdapter$ViewHolder_ViewBinding(ControlSegmentListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup searches the given row view and fails if the id is absent or the view is not of
    // the stated class; the quoted field name is only used in that failure message.
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SwipeLayout.class);
    target.delWrapperLayout = Utils.findRequiredViewAsType(source, R.id.del_wrapper_layout, "field 'delWrapperLayout'", LinearLayout.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    target.btnMore = Utils.findRequiredViewAsType(source, R.id.btn_more, "field 'btnMore'", ImageView.class);
    target.btnAccessTime = Utils.findRequiredViewAsType(source, R.id.btn_access_time, "field 'btnAccessTime'", SwitchButton.class);
    target.layoutStartEnd = Utils.findRequiredViewAsType(source, R.id.layout_start_end, "field 'layoutStartEnd'", LinearLayout.class);
    target.tvAccessTime = Utils.findRequiredViewAsType(source, R.id.tv_access_time, "field 'tvAccessTime'", TextView.class);
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tvStart'", TextView.class);
    target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tvEnd'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.icRepeat = Utils.findRequiredViewAsType(source, R.id.ic_repeat, "field 'icRepeat'", ImageView.class);
    target.tvWeekDay = Utils.findRequiredViewAsType(source, R.id.tv_week_day, "field 'tvWeekDay'", TextView.class);
  }

  @Override
  public void unbind() {
    ControlSegmentListAdapter.ViewHolder target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared first, and the fields are then nulled through the local copy.
    this.target = null;

    target.swipeLayout = null;
    target.delWrapperLayout = null;
    target.tvDelete = null;
    target.btnMore = null;
    target.btnAccessTime = null;
    target.layoutStartEnd = null;
    target.tvAccessTime = null;
    target.tvStart = null;
    target.tvEnd = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.icRepeat = null;
    target.tvWeekDay = null;
  }
}
