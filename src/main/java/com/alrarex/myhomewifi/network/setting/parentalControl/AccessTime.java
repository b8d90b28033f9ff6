/*
 * Fragment that edits one access-time segment of a device's parental-control template and saves it
 * to the gateway. onCreateView reads the arguments into fields before setupViews fills the
 * pickers, switch and day buttons from them. The day buttons and pickers then keep selectedDays
 * and the end-before-start warning current. Save builds a fresh ControlSegment from the views,
 * writes it into the template's list and calls setAttachParentControlTemplate; on success
 * attachParentControl follows, and on failure undo restores the list and name. Every exit (save
 * success, cancel, header back and the back key) goes through openParentalControlDetail.
 */
package com.alrarex.myhomewifi.network.setting.parentalControl;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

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
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RepeatMode;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetAttachParentControlResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetAttachParentControlTemplateResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.UrlFilterPolicy;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Adds ("action" "A", from ParentalControlDetail) or edits ("action" "M", from a row of
 * ControlSegmentListAdapter, with the row's "controlSegment") one access-time segment of the
 * device's template: start and end time, the week days and whether it repeats. Save pushes the
 * whole template and attaches the device to it, the way UrlDenyAccess does for a URL; then, as on
 * cancel and back, the device's ParentalControlDetail ("device_mac") replaces this screen.
 */
public class AccessTime extends Fragment {

    private static final String TAG = AccessTime.class.getSimpleName();

    @BindView(R.id.header_title)
    TextView headerTitle;
    @BindView(R.id.header_back_btn)
    LinearLayout headerBackBtn;
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.tv_waringAccessTime)
    TextView tvWaringEarlierTime;
    @BindView(R.id.start_timepicker_hour_np)
    NumberPickerView startTimeHour;
    @BindView(R.id.start_timepicker_minute_pn)
    NumberPickerView startTimeMin;
    @BindView(R.id.end_timepicker_hour_np)
    NumberPickerView endTimeHour;
    @BindView(R.id.end_timepicker_minute_np)
    NumberPickerView endTimeMin;
    @BindView(R.id.ic_repeat)
    ImageView icRepeat;
    @BindView(R.id.tv_android)
    TextView tvWeekDay;
    @BindView(R.id.switch_button)
    SwitchButton switchRepeat;
    @BindView(R.id.day_layout)
    LinearLayout dayLayout;
    @BindView(R.id.mon_button)
    Button monButton;
    @BindView(R.id.tue_button)
    Button tueButton;
    @BindView(R.id.wed_button)
    Button wedButton;
    @BindView(R.id.thu_button)
    Button thuButton;
    @BindView(R.id.fri_button)
    Button friButton;
    @BindView(R.id.sat_button)
    Button satButton;
    @BindView(R.id.sun_button)
    Button sunButton;

    /**
     * The application context serves resources and toasts so they hold no activity; the activity
     * field below is only used to build the loading dialog.
     */
    private Context appContext;
    private Context activity;
    /**
     * Read from AppPrefs.getDeviceId and passed as the first argument of both SDK calls.
     */
    private String homeId;
    private IControllerService controllerService;
    /**
     * A LoadingDialog created in initArguments; it is shown before each SDK call and dismissed in
     * both branches of its callback.
     */
    private ProgressDialog progressDialog;
    private Typeface boldTypeface;

    /** "A" adds a segment, "M" changes controlSegment. */
    private String action;
    private String deviceMac;
    /**
     * Never null after initArguments, and neither is its control list; onSaveClick changes that
     * list in place and undo reverts it.
     */
    private AttachParentControlTemplate template;
    /** The segment being edited ("M"); null when adding. */
    private ControlSegment controlSegment;

    /**
     * Days ticked on the day buttons. DAY_OF_WEEK_0 is Sunday and DAY_OF_WEEK_1..6 Monday to
     * Saturday, as the SDK maps the gateway's RepeatDay numbers.
     */
    private final Set<ControlSegment.DAY_OF_WEEK> selectedDays = EnumSet.noneOf(ControlSegment.DAY_OF_WEEK.class);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_access_time, container, false);
        // Binding must come before anything touches the @BindView fields, which stay null until
        // then.
        ButterKnife.bind(this, view);

        // Must come before setupViews, which shows the segment read here.
        initArguments();
        setupViews();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The key listener only gets the back key while the view holds focus.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        // Set again on every resume, replacing the previous listener, since focus is requested
        // anew each time the screen comes back.
        getView().setOnKeyListener((v, keyCode, event) -> onKeyBack(v, keyCode, event));
    }

    private void initArguments() {
        appContext = getActivity().getApplicationContext();
        activity = getActivity();
        homeId = AppPrefs.getDeviceId(appContext);
        // A Typeface is loaded from assets each time the view is created; createFromAsset throws
        // if the font file is missing.
        boldTypeface = Typeface.createFromAsset(appContext.getAssets(), "worksans_bold.ttf");
        progressDialog = new LoadingDialog(activity);
        controllerService = HwNetopenMobileSDK.getService(IControllerService.class);

        // With "M" but no controlSegment, the screen and the save behave as an add, because
        // setupViews and indexOfEditedSegment both need the segment.
        action = getArguments().getString("action");
        deviceMac = getArguments().getString("device_mac");
        template = getArguments().getParcelable("template");
        controlSegment = getArguments().getParcelable("controlSegment");
        // ParentalControlDetail passes null when tapped before its template has loaded: the device
        // then gets a new template, as one without a name does below.
        if (template == null) {
            template = new AttachParentControlTemplate();
            template.setTemplateName("");
        }
        // A template may carry no list; an empty one lets onSaveClick add and undo remove without
        // null checks.
        if (template.getControlList() == null) {
            template.setControlList(new ArrayList<>());
        }
    }

    private void setupViews() {
        headerTitle.setTypeface(boldTypeface);
        headerTitle.setText(ResourceUtils.getString(appContext, 2131755397));
        // Back and cancel discard edits: nothing is saved, and a new detail screen is built for
        // the same device.
        headerBackBtn.setOnClickListener(v -> openParentalControlDetail());
        btnSave.setTypeface(boldTypeface);
        btnCancel.setTypeface(boldTypeface);
        btnSave.setOnClickListener(this::onSaveClick);
        btnCancel.setOnClickListener(v -> openParentalControlDetail());

        // Both ranges start at 0 with zero-padded labels, so a picker's value is also the hour or
        // minute it shows.
        setupPicker(startTimeHour, 23);
        setupPicker(startTimeMin, 59);
        setupPicker(endTimeHour, 23);
        setupPicker(endTimeMin, 59);

        // A new segment starts as an empty hour-long window on every day, repeating weekly, the
        // SDK's default repeat mode.
        int startMinutes = 0;
        // Times are kept as minutes of the day: 60 puts the end pickers at 01:00 against a start
        // of 00:00.
        int endMinutes = 60;
        boolean repeat = true;
        selectedDays.addAll(EnumSet.allOf(ControlSegment.DAY_OF_WEEK.class));
        // Edit mode replaces the defaults with the segment's values and keeps a default only for a
        // time it cannot read; a segment with no day list starts with no day ticked.
        if ("M".equals(action) && controlSegment != null) {
            startMinutes = toMinutes(controlSegment.getStartTime(), startMinutes);
            endMinutes = toMinutes(controlSegment.getEndTime(), endMinutes);
            // Any repeat mode other than NO_REPEAT shows as repeating, and saving then writes
            // WEEKLY.
            repeat = controlSegment.getRepeatMode() != RepeatMode.NO_REPEAT;
            selectedDays.clear();
            if (controlSegment.getDayOfWeeks() != null) {
                selectedDays.addAll(controlSegment.getDayOfWeeks());
            }
        }
        // Example: 570 minutes sets hour 9 and minute 30.
        startTimeHour.setValue(startMinutes / 60);
        startTimeMin.setValue(startMinutes % 60);
        endTimeHour.setValue(endMinutes / 60);
        endTimeMin.setValue(endMinutes % 60);

        NumberPickerView.OnValueChangeListener timeChanged = new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                checkTimes();
            }
        };
        startTimeHour.setOnValueChangedListener(timeChanged);
        startTimeMin.setOnValueChangedListener(timeChanged);
        endTimeHour.setOnValueChangedListener(timeChanged);
        endTimeMin.setOnValueChangedListener(timeChanged);
        // Run once now so a loaded segment whose end is not after its start shows the warning
        // straight away.
        checkTimes();

        switchRepeat.setChecked(repeat);
        icRepeat.setVisibility(repeat ? View.VISIBLE : View.GONE);
        // A drag is consumed so the switch only reacts to a tap, as on the other parental screens.
        switchRepeat.setOnTouchListener((v, event) -> event.getActionMasked() == MotionEvent.ACTION_MOVE);
        // Only the icon follows the switch here; its checked state is read again in onSaveClick.
        switchRepeat.setOnClickListener(v ->
                icRepeat.setVisibility(switchRepeat.isChecked() ? View.VISIBLE : View.GONE));

        showSelectedDays();
    }

    private void setupPicker(NumberPickerView picker, int max) {
        // max + 1 labels because both ends are included: 24 for hours, 60 for minutes.
        String[] values = new String[max + 1];
        for (int i = 0; i <= max; i++) {
            values[i] = String.format(Locale.US, "%02d", i);
        }
        picker.setDisplayedValues(values);
        picker.setMinValue(0);
        picker.setMaxValue(max);
    }

    /**
     * The seven day buttons: each tap ticks or unticks its day.
     */
    @OnClick({R.id.mon_button, R.id.tue_button, R.id.wed_button, R.id.thu_button,
            R.id.fri_button, R.id.sat_button, R.id.sun_button})
    public void onClick(View v) {
        ControlSegment.DAY_OF_WEEK day = dayOf(v);
        if (day == null) {
            return;
        }
        // remove returns false when the day was not ticked, so the same tap then adds it; one set
        // handles both directions of the toggle.
        if (!selectedDays.remove(day)) {
            selectedDays.add(day);
        }
        showSelectedDays();
    }

    private ControlSegment.DAY_OF_WEEK dayOf(View v) {
        if (v == sunButton) {
            return ControlSegment.DAY_OF_WEEK.DAY_OF_WEEK_0;
        } else if (v == monButton) {
            return ControlSegment.DAY_OF_WEEK.DAY_OF_WEEK_1;
        } else if (v == tueButton) {
            return ControlSegment.DAY_OF_WEEK.DAY_OF_WEEK_2;
        } else if (v == wedButton) {
            return ControlSegment.DAY_OF_WEEK.DAY_OF_WEEK_3;
        } else if (v == thuButton) {
            return ControlSegment.DAY_OF_WEEK.DAY_OF_WEEK_4;
        } else if (v == friButton) {
            return ControlSegment.DAY_OF_WEEK.DAY_OF_WEEK_5;
        } else if (v == satButton) {
            return ControlSegment.DAY_OF_WEEK.DAY_OF_WEEK_6;
        }
        // Reached only for a view other than the seven buttons, which onClick then ignores.
        return null;
    }

    /**
     * Marks the ticked day buttons and writes the days line with the same labels as the segment
     * rows of ControlSegmentListAdapter (all seven days get the one combined label).
     */
    private void showSelectedDays() {
        sunButton.setSelected(selectedDays.contains(ControlSegment.DAY_OF_WEEK.DAY_OF_WEEK_0));
        monButton.setSelected(selectedDays.contains(ControlSegment.DAY_OF_WEEK.DAY_OF_WEEK_1));
        tueButton.setSelected(selectedDays.contains(ControlSegment.DAY_OF_WEEK.DAY_OF_WEEK_2));
        wedButton.setSelected(selectedDays.contains(ControlSegment.DAY_OF_WEEK.DAY_OF_WEEK_3));
        thuButton.setSelected(selectedDays.contains(ControlSegment.DAY_OF_WEEK.DAY_OF_WEEK_4));
        friButton.setSelected(selectedDays.contains(ControlSegment.DAY_OF_WEEK.DAY_OF_WEEK_5));
        satButton.setSelected(selectedDays.contains(ControlSegment.DAY_OF_WEEK.DAY_OF_WEEK_6));

        String weekDays = "";
        // When all seven days are ticked, the one combined label replaces the list of day names.
        if (selectedDays.size() >= 7) {
            weekDays = ResourceUtils.getString(appContext, 2131755401);
        } else {
            int[] dayLabels = {2131755405, 2131755403, 2131755407, 2131755408, 2131755406, 2131755402, 2131755404};
            // values() runs in declaration order, so the names always print in that fixed order,
            // not the order they were tapped; dayLabels is indexed by the same ordinal.
            for (ControlSegment.DAY_OF_WEEK day : ControlSegment.DAY_OF_WEEK.values()) {
                if (selectedDays.contains(day)) {
                    weekDays = weekDays + ResourceUtils.getString(appContext, dayLabels[day.ordinal()]) + " ";
                }
            }
        }
        // trim drops the space after the last label; with no day ticked the line is left empty.
        tvWeekDay.setText(weekDays.trim());
    }

    private int startMinutes() {
        return startTimeHour.getValue() * 60 + startTimeMin.getValue();
    }

    private int endMinutes() {
        return endTimeHour.getValue() * 60 + endTimeMin.getValue();
    }

    /**
     * The end must be later than the start; otherwise the warning shows and Save refuses.
     */
    private boolean checkTimes() {
        // The end must be strictly later: 08:00 to 08:00 is refused, and so is a window across
        // midnight such as 22:00 to 02:00 (1320 against 120 minutes).
        boolean valid = endMinutes() > startMinutes();
        tvWaringEarlierTime.setVisibility(valid ? View.GONE : View.VISIBLE);
        return valid;
    }

    private static String toTime(int minutes) {
        // Example: 570 gives "09:30".
        return String.format(Locale.US, "%02d:%02d", minutes / 60, minutes % 60);
    }

    /** "HH:mm" to minutes of the day; an unreadable time gives fallback. */
    private static int toMinutes(String time, int fallback) {
        if (time == null) {
            return fallback;
        }
        // Only the first two colon fields are read, so "08:30:00" gives 510 and "8" alone is taken
        // as 08:00; an empty string fails parseInt and gives the fallback.
        String[] parts = time.trim().split(":");
        try {
            int hour = Integer.parseInt(parts[0]);
            int minute = parts.length > 1 ? Integer.parseInt(parts[1]) : 0;
            // Out-of-range values such as "24:00" give the fallback instead of reaching the
            // pickers.
            if (hour < 0 || hour > 23 || minute < 0 || minute > 59) {
                return fallback;
            }
            return hour * 60 + minute;
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private void onSaveClick(View v) {
        // Save does nothing while the end is not after the start; the warning is already visible
        // then.
        if (!checkTimes()) {
            return;
        }

        // A new object is built instead of changing controlSegment, so the list entry it replaces
        // can be put back by undo.
        ControlSegment segment = new ControlSegment();
        segment.setStartTime(toTime(startMinutes()));
        segment.setEndTime(toTime(endMinutes()));
        // Copied into a fresh set so later taps on the day buttons cannot change the segment being
        // sent.
        Set<ControlSegment.DAY_OF_WEEK> days = EnumSet.noneOf(ControlSegment.DAY_OF_WEEK.class);
        days.addAll(selectedDays);
        segment.setDayOfWeeks(days);
        segment.setRepeatMode(switchRepeat.isChecked() ? RepeatMode.WEEKLY : RepeatMode.NO_REPEAT);
        // An added segment starts enabled; an edited one keeps its own enable flag.
        segment.setEnable(controlSegment == null || controlSegment.isEnable());

        final List<ControlSegment> segments = template.getControlList();
        // -1 means add: either the action is "A", or the edited segment was not found in the list,
        // in which case the edit is appended as a new entry.
        final int index = "M".equals(action) ? indexOfEditedSegment(segments) : -1;
        final ControlSegment previous = index >= 0 ? segments.get(index) : null;
        if (index >= 0) {
            segments.set(index, segment);
        } else {
            segments.add(segment);
        }

        // An unnamed template has not been set up yet: it is named after the device MAC, the name
        // attachParentControl attaches.
        final String previousName = template.getTemplateName();
        // previousName is read before any rename, so undo can clear the name again after a failed
        // first save.
        if (previousName == null || previousName.isEmpty()) {
            template.setTemplateName(deviceMac);
            // The SDK refuses a template without a URL policy: a new one gets the deny list's, as
            // UrlDenyAccess gives it.
            if (template.getUrlFilterPolicy() == null) {
                template.setUrlFilterPolicy(UrlFilterPolicy.BLACK_LIST);
            }
        }
        // The list was changed in place, so this writes back the same object; the template sent is
        // the local one that undo repairs on failure.
        template.setControlList(segments);

        // The dialog stays up until one of the two callback branches dismisses it.
        progressDialog.show();
        Log.d(TAG, "setAttachParentControlTemplate");
        controllerService.setAttachParentControlTemplate(homeId, template, new Callback<SetAttachParentControlTemplateResult>() {
            @Override
            public void handle(SetAttachParentControlTemplateResult result) {
                progressDialog.dismiss();
                // The attach step runs only after the template is accepted; a failure leaves the
                // attachment untouched.
                if (result.isSuccess()) {
                    attachParentControl();
                } else {
                    // Reverting keeps the local template in step with what was last saved, so a
                    // second Save does not add the segment twice.
                    undo(segments, index, previous, segment, previousName);
                    ToastUtil.showToast(appContext, AppUtils.getUnknownErrorMessage(appContext, "setAttachParentControlTemplate"));
                }
            }

            @Override
            public void exception(ActionException e) {
                progressDialog.dismiss();
                undo(segments, index, previous, segment, previousName);
                ToastUtil.showToast(appContext, AppUtils.getErrorMessage(appContext, "setAttachParentControlTemplate", e.getErrorCode(), e.getErrorMessage()));
            }
        });
    }

    /** Puts the local template back as it was before a failed save. */
    private void undo(List<ControlSegment> segments, int index, ControlSegment previous,
                      ControlSegment added, String previousName) {
        // For an edit, the old object goes back at its index; for an add, the segment appended by
        // onSaveClick is removed.
        if (index >= 0) {
            segments.set(index, previous);
        } else {
            segments.remove(added);
        }
        template.setTemplateName(previousName);
    }

    /**
     * The edited segment in the template's list: the same object when the arguments were not
     * copied, else the first one with the same times and days.
     */
    private int indexOfEditedSegment(List<ControlSegment> segments) {
        if (controlSegment == null) {
            return -1;
        }
        // indexOf first finds the argument object itself when it is still the one held in the
        // list.
        int index = segments.indexOf(controlSegment);
        if (index >= 0) {
            return index;
        }
        // Used when the arguments are copies: the first segment with the same start, end and day
        // text wins, so two identical segments resolve to the earlier one. Days are compared
        // through String.valueOf, where two null lists both read "null".
        for (int i = 0; i < segments.size(); i++) {
            ControlSegment s = segments.get(i);
            if (equalText(s.getStartTime(), controlSegment.getStartTime())
                    && equalText(s.getEndTime(), controlSegment.getEndTime())
                    && String.valueOf(s.getDayOfWeeks()).equals(String.valueOf(controlSegment.getDayOfWeeks()))) {
                return i;
            }
        }
        return -1;
    }

    private static boolean equalText(String a, String b) {
        // Two nulls count as equal; a null and a text do not.
        return a == null ? b == null : a.equals(b);
    }

    /**
     * Attaches the device to the template named after its MAC; on success the detail screen
     * reloads the template.
     */
    private void attachParentControl() {
        progressDialog.show();

        AttachParentControl attachParentControl = new AttachParentControl();
        attachParentControl.setMac(deviceMac);
        // The name is read after onSaveClick may have set it to deviceMac, so a new template and
        // its attachment use the same name.
        attachParentControl.setTemplateName(template.getTemplateName());

        Log.d(TAG, "setAttachParentControl");
        controllerService.setAttachParentControl(homeId, attachParentControl, new Callback<SetAttachParentControlResult>() {
            @Override
            public void handle(SetAttachParentControlResult result) {
                progressDialog.dismiss();
                // Only success leaves the screen; on failure the edit stays on screen while the
                // template itself is already saved.
                if (result.isSuccess()) {
                    openParentalControlDetail();
                } else {
                    ToastUtil.showToast(appContext, AppUtils.getUnknownErrorMessage(appContext, "setAttachParentControl"));
                }
            }

            @Override
            public void exception(ActionException e) {
                progressDialog.dismiss();
                ToastUtil.showToast(appContext, AppUtils.getErrorMessage(appContext, "setAttachParentControl", e.getErrorCode(), e.getErrorMessage()));
            }
        });
    }

    private void openParentalControlDetail() {
        Bundle bundle = new Bundle();
        bundle.putString("device_mac", deviceMac);

        Fragment fragment = new ParentalControlDetail();
        fragment.setArguments(bundle);

        // The parent fragment manager holds this fragment, so the detail screen takes its place in
        // child_fragment.
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.child_fragment, fragment);
        transaction.commit();
    }

    /**
     * Only the key-up of BACK is consumed; it goes through the header back button.
     */
    private boolean onKeyBack(View v, int keyCode, KeyEvent event) {
        // The key-down of BACK is not consumed; the release runs the header back button's
        // listener, so the detail screen opens once per press.
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            headerBackBtn.callOnClick();
            return true;
        }
        return false;
    }
}
