/*
 * Backs the list of time segments in one parental-control template: each row shows the start and
 * end time, an enable switch, a repeat icon and a weekday label, and can be swiped open to reveal
 * a delete action. Flipping the switch changes the segment in place, sends the whole template to
 * the controller service, and reverts the switch and segment if the call fails. Deleting a row
 * removes it from the shared segment list; the remaining segments are then sent as the template.
 * If none remain, the attached control is deleted, then the template, and the screen is replaced
 * with the detail fragment. Tapping a row opens the AccessTime editor for that segment.
 */
package com.alrarex.myhomewifi.network.setting.parentalControl;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.ArraySwipeAdapter;
import com.alrarex.myhomewifi.R;
import com.alrarex.utils.AppPrefs;
import com.alrarex.utils.AppUtils;
import com.alrarex.utils.LoadingDialog;
import com.alrarex.utils.ResourceUtils;
import com.alrarex.utils.ToastUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AttachParentControl;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AttachParentControlTemplate;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ControlSegment;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DeleteAttachParentControlResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DeleteAttachParentControlTemplateResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RepeatMode;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetAttachParentControlTemplateResult;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.List;
import java.util.Set;

public class ControlSegmentListAdapter extends ArraySwipeAdapter<ControlSegment> {

    private static final String TAG = ControlSegmentListAdapter.class.getSimpleName();
    /**
     * Used for inflation, assets, colours and toasts; dialogs and text appearances use
     * displayContext instead.
     */
    private Context appContext;
    private Context displayContext;
    private FragmentManager fragmentManager;
    private IControllerService controllerService;
    /**
     * The constructor list, which is also given to the superclass; removeSegment removes from it
     * directly.
     */
    private List<ControlSegment> segments;
    private AttachParentControlTemplate template;
    /**
     * Filled from AppPrefs.getDeviceId and sent as the session argument of every controller call.
     */
    private String sessionId;
    private Typeface boldFont;
    /**
     * Shown before each controller call and dismissed in both its success and exception callbacks.
     */
    private ProgressDialog progressDialog;
    /**
     * Captured once from the template at construction. It is used as the template name, as the mac
     * of the deleted control and as the "device_mac" argument.
     */
    private String templateName;

    public ControlSegmentListAdapter(Context appContext, Context displayContext, List<ControlSegment> segments, FragmentManager fragmentManager, AttachParentControlTemplate template) {
        // The same layout resource that getView inflates for a new row.
        super(appContext, 2131492922, segments);
        this.appContext = appContext;
        this.displayContext = displayContext;
        this.segments = segments;
        this.fragmentManager = fragmentManager;
        this.template = template;
        this.templateName = template.getTemplateName();
        // Must run in the constructor, because every other method assumes progressDialog,
        // controllerService and sessionId are already set.
        initialize();
    }

    /**
     * Sends the template as it stands. A successful reply only dismisses the dialog, because the
     * caller has already changed the local list and refreshed the rows.
     */
    private void pushTemplate(AttachParentControlTemplate template) {
        progressDialog.show();
        Log.d(TAG, "attachParentControlTemplate");
        controllerService.setAttachParentControlTemplate(sessionId, template, new Callback<SetAttachParentControlTemplateResult>() {
            @Override
            public void handle(SetAttachParentControlTemplateResult setAttachParentControlTemplateResult) {
                progressDialog.dismiss();
                // An unsuccessful result carries no error code, so a generic message named after
                // the operation is shown.
                if (!setAttachParentControlTemplateResult.isSuccess()) {
                    String errorMessage = AppUtils.getUnknownErrorMessage(appContext, "setAttachParentControlTemplate");
                    ToastUtil.showToast(appContext, errorMessage);
                }
            }

            @Override
            public void exception(ActionException e) {
                progressDialog.dismiss();
                String errorMessage = AppUtils.getErrorMessage(appContext, "setAttachParentControlTemplate", e.getErrorCode(), e.getErrorMessage());
                ToastUtil.showToast(appContext, errorMessage);
            }
        });

    }

    /**
     * First step of removing the whole control once its last segment is gone. The control is
     * identified only by a mac set from templateName.
     */
    private void deleteParentControl() {
        progressDialog.show();
        AttachParentControl attachParentControl = new AttachParentControl();
        attachParentControl.setMac(templateName);

        Log.d(TAG, "deleteAttachParentControl");
        controllerService.deleteAttachParentControl(sessionId, attachParentControl, new Callback<DeleteAttachParentControlResult>() {
            @Override
            public void handle(DeleteAttachParentControlResult deleteAttachParentControlResult) {
                progressDialog.dismiss();
                // Deleting the template happens only after the control delete succeeds.
                // deleteTemplate shows the dialog again straight after this dismissal.
                if (deleteAttachParentControlResult.isSuccess()) {
                    deleteTemplate(templateName);
                } else {
                    String errorMessage = AppUtils.getUnknownErrorMessage(appContext, "deleteAttachParentControl");
                    ToastUtil.showToast(appContext, errorMessage);
                }
            }
            @Override
            public void exception(ActionException e) {
                progressDialog.dismiss();
                String errorMessage = AppUtils.getErrorMessage(appContext, "deleteAttachParentControl", e.getErrorCode(), e.getErrorMessage());
                ToastUtil.showToast(appContext, errorMessage);
            }
        });
    }

    /**
     * Second step of the removal chain. On success it leaves this list for ParentalControlDetail,
     * because no template remains to show.
     */
    private void deleteTemplate(String templateName) {
        progressDialog.show();
        Log.d(TAG, "deleteAttachParentControlTemplate");
        controllerService.deleteAttachParentControlTemplate(sessionId, templateName, new Callback<DeleteAttachParentControlTemplateResult>() {
            @Override
            public void handle(DeleteAttachParentControlTemplateResult deleteAttachParentControlTemplateResult) {
                progressDialog.dismiss();
                if (deleteAttachParentControlTemplateResult.isSuccess()) {
                    Bundle bundle = new Bundle();
                    // Reads the field rather than the parameter; both hold the same value, because
                    // the only caller passes the field.
                    bundle.putString("device_mac", ControlSegmentListAdapter.this.templateName);
                    Fragment fragment = new ParentalControlDetail();
                    fragment.setArguments(bundle);
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    // Replaces whatever is in child_fragment, so this adapter's screen is
                    // discarded.
                    transaction.replace(R.id.child_fragment, fragment);
                    transaction.commit();
                } else {
                    String errorMessage = AppUtils.getUnknownErrorMessage(appContext, "deleteAttachParentControlTemplate");
                    ToastUtil.showToast(appContext, errorMessage);
                }
            }
            @Override
            public void exception(ActionException e) {
                progressDialog.dismiss();
                String errorMessage = AppUtils.getErrorMessage(appContext, "deleteAttachParentControlTemplate", e.getErrorCode(), e.getErrorMessage());
                ToastUtil.showToast(appContext, errorMessage);
            }
        });
    }

    private void initialize() {
        sessionId = AppPrefs.getDeviceId(appContext);
        // Loaded once and applied to every row's delete label in the ViewHolder constructor.
        boldFont = Typeface.createFromAsset(appContext.getAssets(), "worksans_bold.ttf");
        progressDialog = new LoadingDialog(displayContext);
        controllerService = HwNetopenMobileSDK.getService(IControllerService.class);
    }

    /**
     * Runs from the switch's click listener, so isChecked already holds the new state. For
     * example, a switch turned on gives enable true before the request is sent.
     */
    private void toggleSegment(ControlSegment controlSegment, View view) {
        progressDialog.show();

        SwitchButton switchButton = (SwitchButton) view;
        controlSegment.setEnable(switchButton.isChecked());
        // Restores the template's name from the cached value before the template is sent.
        template.setTemplateName(templateName);

        Log.d(TAG, "attachParentControlTemplate");
        Log.d(TAG, "controlSegment.getStartTime():" + controlSegment.getStartTime());
        Log.d(TAG, "controlSegment.isEnable():" + controlSegment.isEnable());
        // Sends the whole template, not the single segment, so this segment's change is expected
        // to reach the server through the template.
        controllerService.setAttachParentControlTemplate(sessionId, template, new Callback<SetAttachParentControlTemplateResult>() {
            @Override
            public void handle(SetAttachParentControlTemplateResult setAttachParentControlTemplateResult) {
                progressDialog.dismiss();
                // Success only redraws the rows. The flipped switch and the changed segment
                // already match.
                if (setAttachParentControlTemplateResult.isSuccess()) {
                    refresh();
                } else {
                    // Flips the switch back and copies its state into the segment so both revert
                    // together. Turning it on and failing ends with the switch off and enable
                    // false. An unsuccessful result shows no toast here, unlike the exception
                    // path.
                    switchButton.setChecked(!switchButton.isChecked());
                    controlSegment.setEnable(switchButton.isChecked());
                }
            }

            @Override
            public void exception(ActionException e) {
                progressDialog.dismiss();
                switchButton.setChecked(!switchButton.isChecked());
                controlSegment.setEnable(switchButton.isChecked());
                String errorMessage = AppUtils.getErrorMessage(appContext, "setAttachParentControlTemplate", e.getErrorCode(), e.getErrorMessage());
                ToastUtil.showToast(appContext, errorMessage);
            }
        });

    }

    /**
     * segmentId is a list index taken from the row's holder position. Removing index 1 from three
     * segments leaves two, which are then sent as the template's control list.
     */
    private void removeSegment(int segmentId) {
        List<ControlSegment> segments = this.segments;
        segments.remove(segmentId);
        // When the last segment is removed, the whole attached control and template are deleted
        // instead of an empty list being sent.
        if (segments.isEmpty() || segments.size() == 0) {
            deleteParentControl();
        } else {
            template.setControlList(segments);
            pushTemplate(template);
        }
        // Runs right away, not in a callback, so the row disappears before the server's reply
        // arrives.
        notifyDataSetChanged();
    }

    private void refresh() {
        notifyDataSetChanged();
    }

    /**
     * Opens AccessTime with action "M" and parcelable copies of the template and the chosen
     * segment, replacing child_fragment.
     */
    private void openAccessTime(int segmentId) {
        ControlSegment controlSegment = segments.get(segmentId);
        Bundle bundle = new Bundle();
        bundle.putString("action", "M");
        bundle.putString("device_mac", templateName);
        bundle.putParcelable("template", template);
        bundle.putParcelable("controlSegment", controlSegment);
        Fragment fragment = new AccessTime();
        fragment.setArguments(bundle);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.child_fragment, fragment);
        transaction.commit();
    }

    // Consumes move events so the switch only toggles on a tap, not on a drag.
    boolean onTouch(View view, MotionEvent event){
        // Returning false for every other action lets down and up reach the switch, so a tap still
        // produces a click.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return true;
        }
        return false;
    }

    /**
     * Reuses a recycled row through the holder kept in its tag, then rebinds every field from the
     * segment at this position.
     */
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final ControlSegment controlSegment = segments.get(position);
        ViewHolder viewHolder;
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(2131492922, parent, false);
            viewHolder = new ViewHolder(view, position);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Must be refreshed on each bind, because the holder's delete and row-click listeners read
        // this field when clicked, and a recycled view may have shown a different row before.
        viewHolder.position = position;

        String startTime = controlSegment.getStartTime();
        String endTime = controlSegment.getEndTime();
        Set<ControlSegment.DAY_OF_WEEK> daysOfWeek = controlSegment.getDayOfWeeks();
        boolean isEnableTimerSetting = controlSegment.isEnable();
        RepeatMode repeatMode = controlSegment.getRepeatMode();

        viewHolder.tvAccessTime.setText(ResourceUtils.getString(displayContext, 2131755397));
        viewHolder.btnAccessTime.setChecked(isEnableTimerSetting);

        viewHolder.tvStart.setText(ResourceUtils.getString(displayContext, 2131755420));
        viewHolder.tvStartTime.setText(startTime);

        viewHolder.tvEnd.setText(ResourceUtils.getString(displayContext, 2131755419));
        viewHolder.tvEndTime.setText(endTime);
        // Enabled and disabled segments each get their own background colour and pair of text
        // appearances. Both branches set every one of these, so a recycled row keeps no styling
        // from its previous segment.
        if (isEnableTimerSetting == true){
            viewHolder.layoutStartEnd.setBackgroundColor(appContext.getResources().getColor(2131099988));
            viewHolder.tvStart.setTextAppearance(displayContext, 2131821321);
            viewHolder.tvEnd.setTextAppearance(displayContext, 2131821321);

            viewHolder.tvStartTime.setTextAppearance(displayContext, 2131821323);
            viewHolder.tvEndTime.setTextAppearance(displayContext, 2131821323);
        }else{
            viewHolder.layoutStartEnd.setBackgroundColor(appContext.getResources().getColor(2131099989));
            viewHolder.tvStart.setTextAppearance(displayContext, 2131821320);
            viewHolder.tvEnd.setTextAppearance(displayContext, 2131821320);
            viewHolder.tvStartTime.setTextAppearance(displayContext, 2131821322);
            viewHolder.tvEndTime.setTextAppearance(displayContext, 2131821322);
        }

        // The repeat icon is hidden only for NO_REPEAT; every other mode shows it.
        if(repeatMode == RepeatMode.NO_REPEAT) {
            viewHolder.icRepeat.setVisibility(View.GONE);
        } else {
            viewHolder.icRepeat.setVisibility(View.VISIBLE);
        }

        String weekDays = "";
        // Seven or more days collapse into one label. Otherwise each day present adds its own
        // label and a space, in DAY_OF_WEEK_0 to DAY_OF_WEEK_6 order. A set holding DAY_OF_WEEK_1
        // and DAY_OF_WEEK_3 gives those two labels, each followed by a space; an empty set gives
        // empty text.
        if (daysOfWeek.size() >= 7) {
            weekDays = ResourceUtils.getString(appContext, 2131755401);
        } else{
            if (daysOfWeek.contains(ControlSegment.DAY_OF_WEEK.DAY_OF_WEEK_0)) {
                weekDays = weekDays + ResourceUtils.getString(appContext, 2131755405) + " ";
            }
            if (daysOfWeek.contains(ControlSegment.DAY_OF_WEEK.DAY_OF_WEEK_1)) {
                weekDays = weekDays + ResourceUtils.getString(appContext, 2131755403) + " ";
            }
            if (daysOfWeek.contains(ControlSegment.DAY_OF_WEEK.DAY_OF_WEEK_2)) {
                weekDays = weekDays + ResourceUtils.getString(appContext, 2131755407) + " ";
            }
            if (daysOfWeek.contains(ControlSegment.DAY_OF_WEEK.DAY_OF_WEEK_3)) {
                weekDays = weekDays + ResourceUtils.getString(appContext, 2131755408) + " ";
            }
            if (daysOfWeek.contains(ControlSegment.DAY_OF_WEEK.DAY_OF_WEEK_4)) {
                weekDays = weekDays + ResourceUtils.getString(appContext, 2131755406) + " ";
            }
            if (daysOfWeek.contains(ControlSegment.DAY_OF_WEEK.DAY_OF_WEEK_5)) {
                weekDays = weekDays + ResourceUtils.getString(appContext, 2131755402) + " ";
            }
            if (daysOfWeek.contains(ControlSegment.DAY_OF_WEEK.DAY_OF_WEEK_6)) {
                weekDays = weekDays + ResourceUtils.getString(appContext, 2131755404) + " ";
            }
        }
        viewHolder.tvWeekDay.setText(weekDays);

        // The touch filter and click listener are set again on every bind, because the click
        // captures this position's controlSegment. Otherwise a reused view would toggle the
        // segment it showed before.
        viewHolder.btnAccessTime.setOnTouchListener(this::onTouch);
        viewHolder.btnAccessTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleSegment(controlSegment, view);
            }
        });

        return view;
    }

    /**
     * Inner, not static, so its listeners can read boldFont and appContext and call removeSegment
     * and openAccessTime on the adapter.
     */
    public class ViewHolder {

        @BindView(R.id.swipe_layout)
        SwipeLayout swipeLayout;

        @BindView(R.id.del_wrapper_layout)
        LinearLayout delWrapperLayout;

        @BindView(R.id.tv_delete)
        TextView tvDelete;

        @BindView(R.id.btn_more)
        ImageView btnMore;

        @BindView(R.id.btn_access_time)
        SwitchButton btnAccessTime;

        @BindView(R.id.layout_start_end)
        LinearLayout layoutStartEnd;

        @BindView(R.id.tv_access_time)
        TextView tvAccessTime;

        @BindView(R.id.tv_start)
        TextView tvStart;

        @BindView(R.id.tv_end)
        TextView tvEnd;

        @BindView(R.id.tv_start_time)
        TextView tvStartTime;

        @BindView(R.id.tv_end_time)
        TextView tvEndTime;

        @BindView(R.id.ic_repeat)
        ImageView icRepeat;

        @BindView(R.id.tv_week_day)
        TextView tvWeekDay;

        // Row position currently bound to this recycled view.
        int position;

        /**
         * Binds the fields with ButterKnife, which uses the generated binding class. It then wires
         * listeners once per view; the clicks read position at click time, not the value given
         * here.
         */
        ViewHolder(View view, int segmentId) {
            ButterKnife.bind(this, view);
            position = segmentId;

            tvDelete.setTypeface(boldFont);
            // Starts in the first delete stage that onDeleteClick checks for.
            tvDelete.setText(ResourceUtils.getString(appContext, 2131755255));
            tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDeleteClick(position, v);
                }
            });
            btnMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onMoreClick(v);
                }
            });

            swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
            // The delete wrapper is pulled out from the right edge by the swipe.
            swipeLayout.addDrag(SwipeLayout.DragEdge.Right, delWrapperLayout);
            // Only the surface, not the pulled-out delete area, opens the editor.
            swipeLayout.getSurfaceView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(position, v);
                }
            });
            // btnMore is hidden while the row closes or is closed, and shown when it starts
            // opening.
            swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {

                @Override
                public void onClose(SwipeLayout swipeLayout) {
                    btnMore.setAlpha(0f);
                }

                @Override
                public void onHandRelease(SwipeLayout swipeLayout, float v, float v1) {
                }

                @Override
                public void onOpen(SwipeLayout swipeLayout) {
                }

                @Override
                public void onStartClose(SwipeLayout swipeLayout) {
                    btnMore.setAlpha(0f);
                }

                @Override
                public void onStartOpen(SwipeLayout swipeLayout) {
                    btnMore.setAlpha(1f);
                    // Resets the delete label on each new swipe so that a confirmation left from
                    // an earlier swipe needs a fresh first tap.
                    tvDelete.setText(ResourceUtils.getString(appContext, 2131755255));
                }

                @Override
                public void onUpdate(SwipeLayout layout, int dx, int dy) {
                }
            });
        }

        // The first tap turns the delete label into a confirmation, the second one removes the segment.
        private void onDeleteClick(int segmentId, View view) {
            // Text that matches neither label does nothing. The swipe closes before removal so the
            // row is not left open.
            if (tvDelete.getText().equals(ResourceUtils.getString(appContext, 2131755255))) {
                tvDelete.setText(ResourceUtils.getString(appContext, 2131755254));
            } else if (tvDelete.getText().equals(ResourceUtils.getString(appContext, 2131755254))) {
                swipeLayout.close();
                removeSegment(segmentId);
            }
        }

        private void onMoreClick(View view) {
            // Opens the swipe layout, the same state a swipe reaches, showing the delete action.
            swipeLayout.open(false, true);
        }

        /**
         * The row's holder position is used as the index into segments.
         */
        private void onItemClick(int segmentId, View view) {
            openAccessTime(segmentId);
        }
    }
}
