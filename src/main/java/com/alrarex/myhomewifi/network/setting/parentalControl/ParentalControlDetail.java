/*
 * Shows and edits the parental-control template of one LAN device, identified by the MAC passed in
 * the "device_mac" argument. onCreateView binds the views, initServices gathers the SDK controller
 * service, the session id and the MAC, and setupViews wires the listeners and starts two async
 * loads. One load fetches the device name for the header. The other fetches the template, which is
 * cached in the template field and drives the segment list, the two switches and the blocked-URL
 * count. The enable and URL-filter switches send the edited cached template through
 * setAttachParentControlTemplate and revert the visible switch on failure, while deletion removes
 * the attach record, then the template, then reopens this screen fresh.
 */
package com.alrarex.myhomewifi.network.setting.parentalControl;

import android.app.Dialog;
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
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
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
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDeviceName;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetAttachParentControlTemplateResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.UrlFilterPolicy;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ParentalControlDetail extends Fragment {

    private static final String TAG = ParentalControlDetail.class.getSimpleName();
    /**
     * Set from getFragmentManager() in initServices and handed to each ControlSegmentListAdapter
     * built on load.
     */
    public FragmentManager fm;
    private ProgressDialog progressDialog;
    private IControllerService controllerService;
    /**
     * Read from the "device_mac" argument; every SDK call here is keyed by it, and its formatted
     * form is the header's fallback text.
     */
    public String deviceMac;
    private Typeface boldTypeface;
    private Context appContext, activity;
    /**
     * Taken from AppPrefs.getDeviceId and passed as the first argument of every controller call.
     */
    private String sessionId;
    /**
     * Size of the URL filter list from the last successful template load; while it is zero,
     * onDenyWebsiteClick refuses to change the filter switch.
     */
    int denyWebsiteCount = 0;
    /**
     * These fields are filled by ButterKnife.bind in onCreateView through
     * ParentalControlDetail_ViewBinding, so they are null before that call and after unbind.
     */
    @BindView(2131296274)
    ListView mListView;
    @BindView(2131296599)
    TextView headerTitle;
    @BindView(2131296594)
    LinearLayout headerBackBtn;
    @BindView(2131296641)
    RelativeLayout layoutAddToWebsite;
    @BindView(2131296639)
    RelativeLayout layoutAddAccessTime;

    @BindView(2131296645)
    LinearLayout layoutBtnDelete;
    @BindView(2131296527)
    SwitchButton switchEnable;
    @BindView(2131296476)
    SwitchButton switchDenyWebsite;
    @BindView(2131296475)
    TextView tvDenyWebsiteCnt;
    @BindView(2131296380)
    Button btnDelete;
    /**
     * Last template received by loadParentalControlTemplate; stays null until that load succeeds,
     * and both switch handlers edit this same object in place before sending it.
     */
    AttachParentControlTemplate template = null;

    /**
     * First step of deletion removes the attach record for deviceMac; only a successful result
     * chains to deleteParentalControlTemplate, which then becomes responsible for dismissing the
     * progress dialog, while a false result or an exception ends the chain with a toast.
     */
    private void deleteParentalControl() {
        progressDialog.show();
        AttachParentControl attachParentControl = new AttachParentControl();
        attachParentControl.setMac(deviceMac);
        Log.d(TAG, "deleteAttachParentControl");
        controllerService.deleteAttachParentControl(sessionId, attachParentControl, new Callback<DeleteAttachParentControlResult>() {
            @Override
            public void handle(DeleteAttachParentControlResult deleteAttachParentControlResult) {
                if (deleteAttachParentControlResult.isSuccess()) {
                    deleteParentalControlTemplate(deviceMac);
                } else {
                    progressDialog.dismiss();
                    String msg = AppUtils.getUnknownErrorMessage(appContext, "deleteAttachParentControl");
                    ToastUtil.showToast(appContext, msg);
                }
            }

            @Override
            public void exception(ActionException e) {
                String msg = AppUtils.getErrorMessage(appContext, "deleteAttachParentControl", e.getErrorCode(), e.getErrorMessage());
                ToastUtil.showToast(appContext, msg);
                progressDialog.dismiss();
            }
        });
    }

    private void deleteParentalControlTemplate(String deviceMac) {
        // When reached from deleteParentalControl the dialog is still showing, because that step
        // does not dismiss it on success.
        progressDialog.show();

        Log.d(TAG, "deleteAttachParentControlTemplate");
        controllerService.deleteAttachParentControlTemplate(sessionId, deviceMac, new Callback<DeleteAttachParentControlTemplateResult>() {
            @Override
            public void handle(DeleteAttachParentControlTemplateResult result) {
                progressDialog.dismiss();
                // On success a new instance for the same MAC replaces this one, so the screen
                // reloads everything from the server instead of patching the current views.
                if (result.isSuccess()) {
                    Bundle args = new Bundle();
                    args.putString("device_mac", ParentalControlDetail.this.deviceMac);

                    ParentalControlDetail fragment;
                    fragment = new ParentalControlDetail();
                    fragment.setArguments(args);
                    FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                    fragmentTransaction.replace(2131296415, fragment);
                    fragmentTransaction.commit();
                } else {
                    String msg = AppUtils.getUnknownErrorMessage(appContext, "deleteAttachParentControl");
                    ToastUtil.showToast(appContext, msg);
                }
            }

            @Override
            public void exception(ActionException e) {
                progressDialog.dismiss();
                String msg = AppUtils.getErrorMessage(appContext, "deleteAttachParentControlTemplate", e.getErrorCode(), e.getErrorMessage());
                ToastUtil.showToast(appContext, msg);
            }
        });
    }

    /**
     * Fetches the template for deviceMac and refreshes every view that depends on it; it runs at
     * setup and again after each successful enable or disable.
     */
    private void loadParentalControlTemplate() {
        progressDialog.show();

        Log.d(TAG, "getAttachParentControlTemplate");
        controllerService.getAttachParentControlTemplate(sessionId, deviceMac, new Callback<AttachParentControlTemplate>() {
            @Override
            public void handle(AttachParentControlTemplate template) {
                // Cached first so the switch handlers and the access-time and URL screens work on
                // this same instance.
                ParentalControlDetail.this.template = template;
                String TemplateName = template.getTemplateName();
                Log.d(TAG, "template.getTemplateName():" + TemplateName);
                // The delete button starts GONE in setupViews and becomes visible only when the
                // template has a name; an empty name leaves it hidden.
                if (!TemplateName.isEmpty()) {
                    layoutBtnDelete.setVisibility(View.VISIBLE);
                }
                List<ControlSegment> segmentList = template.getControlList();

                Log.d(TAG, "segmentList.size():" + segmentList.size());
                // The adapter receives the template and the fragment manager along with the
                // segment list, so its rows share this template object.
                ControlSegmentListAdapter adapter = new ControlSegmentListAdapter(appContext, activity, segmentList, fm, template);
                mListView.setAdapter(adapter);
                boolean isEnable = template.isEnable();
                Log.d(TAG, "template.isEnable():" + template.isEnable());
                switchEnable.setChecked(isEnable);

                boolean isUrlFilterEnable = template.isUrlFilterEnable();
                Log.d(TAG, "urlFilterEnable:" + isUrlFilterEnable);
                switchDenyWebsite.setChecked(isUrlFilterEnable);

                UrlFilterPolicy urlFilterPolicy = template.getUrlFilterPolicy();
                urlFilterPolicy = UrlFilterPolicy.BLACK_LIST;
                List<String> urlFilterList = template.getUrlFilterList();
                Log.d(TAG, "urlFilterList.size():" + urlFilterList.size());
                // Example: three URLs give denyWebsiteCount 3 and the label "3", while an empty
                // list gives 0, which blocks the URL-filter switch.
                denyWebsiteCount = urlFilterList.size();
                tvDenyWebsiteCnt.setText(String.valueOf(denyWebsiteCount));


                progressDialog.dismiss();
            }

            @Override
            public void exception(ActionException e) {
                String msg = AppUtils.getErrorMessage(appContext, "getAttachParentControlTemplate", e.getErrorCode(), e.getErrorMessage());
                ToastUtil.showToast(appContext, msg);
                progressDialog.dismiss();
            }

        });
    }

    /**
     * Asks for the name of a single MAC; each returned entry overwrites the header, so with
     * several entries the last one wins, and an empty name falls back to the formatted MAC.
     */
    private void loadDeviceName(String deviceMac) {
        List<String> macList = new ArrayList<>();
        macList.add(deviceMac);

        controllerService.getLanDeviceName(sessionId, macList, new Callback<Map<String, LanDeviceName>>() {
            @Override
            public void handle(Map<String, LanDeviceName> map) {
                for (Map.Entry<String, LanDeviceName> entry : map.entrySet()) {
                    final String key = entry.getKey();
                    final String deviceName = entry.getValue().getName();
                    if (!deviceName.isEmpty()) {
                        headerTitle.setText(deviceName);
                    } else {
                        headerTitle.setText(AppUtils.formatMacAddress(deviceMac));
                    }
                }
            }

            @Override
            public void exception(ActionException e) {
                // On failure the header keeps the formatted MAC and no toast is shown.
                headerTitle.setText(AppUtils.formatMacAddress(deviceMac));
                String errorMessage = AppUtils.getErrorMessage(appContext, "getLanDeviceName", e.getErrorCode(), e.getErrorMessage());
            }
        });
    }

    /**
     * Goes back to the device list by replacing the shared container; no transaction in this class
     * calls addToBackStack, so navigation always works by replacement.
     */
    private void showParentalControlList() {
        ParentalControl fragment;
        fragment = new ParentalControl();
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(2131296415, fragment);
        fragmentTransaction.commit();
    }

    /**
     * Must run after ButterKnife.bind and before setupViews, which reads boldTypeface, deviceMac,
     * sessionId and controllerService. appContext serves toasts and strings, while activity serves
     * the dialogs, which need a window context.
     */
    private void initServices() {
        appContext = getActivity().getApplicationContext();
        activity = getActivity();
        sessionId = AppPrefs.getDeviceId(appContext);
        boldTypeface = Typeface.createFromAsset(appContext.getAssets(), "worksans_bold.ttf");
        progressDialog = new LoadingDialog(activity);

        controllerService = HwNetopenMobileSDK.getService(IControllerService.class);
        deviceMac = getArguments().getString("device_mac");
        fm = getFragmentManager();
    }

    /**
     * The header gets the formatted MAC at once so it has text while loadDeviceName runs, and the
     * delete button stays hidden until the template load decides otherwise.
     */
    private void setupViews() {

        headerTitle.setTypeface(boldTypeface);
        headerTitle.setText(AppUtils.formatMacAddress(deviceMac));
        headerBackBtn.setOnClickListener(this::onBackClicked);
        layoutBtnDelete.setVisibility(View.GONE);
        loadDeviceName(deviceMac);
        loadParentalControlTemplate();

        layoutAddAccessTime.setOnClickListener((view) -> {
            openAccessTime(view);
        });
        // consume drag gestures so the switch only reacts to taps
        switchEnable.setOnTouchListener((v, src) -> {
            boolean isChecked;
            // ACTION_MOVE returns true and consumes the event, so the thumb cannot be dragged;
            // DOWN and UP return false, so a tap still toggles the switch and fires its click
            // listener.
            boolean isTouchEvent = MotionEvent.ACTION_MOVE == src.getActionMasked();
            // The do-while(false) body runs exactly once, and break skips the false assignment.
            do {
                if (isTouchEvent) {
                    isChecked = true;
                    break;
                }

                isChecked = false;
            } while (false);

            return isChecked;
        });

        switchEnable.setOnClickListener((view) -> {
            onEnableSwitchClick(view);
        });
        // Same drag filter, applied to the URL-filter switch.
        switchDenyWebsite.setOnTouchListener((v, src) -> {
            boolean isChecked;
            boolean isTouchEvent = MotionEvent.ACTION_MOVE == src.getActionMasked();
            do {
                if (isTouchEvent) {
                    isChecked = true;
                    break;
                }

                isChecked = false;
            } while (false);

            return isChecked;
        });

        switchDenyWebsite.setOnClickListener((view) -> {
            onDenyWebsiteClick(view);
        });

        layoutAddToWebsite.setOnClickListener((view) -> {
            openUrlDenyAccess(view);
        });
        btnDelete.setTypeface(boldTypeface);
        btnDelete.setOnClickListener((view) -> {
            showDeleteDialog(view);
        });
    }

    private void onBackClicked(View v) {
        showParentalControlList();
    }

    /**
     * Starts the server-side delete and closes the dialog right away; from here on, progress and
     * errors surface only through the progress dialog and toasts.
     */
    private void confirmDelete(Dialog dialog, View v) {
        deleteParentalControl();
        dialog.dismiss();
    }

    /**
     * The dialog ignores touches outside it, so it closes only through the confirm button, which
     * deletes, or the cancel button, which does nothing else.
     */
    private void showDeleteDialog(View v) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(2131492950);
        dialog.setCanceledOnTouchOutside(false);

        //dialog component
        TextView title = dialog.findViewById(R.id.title);
        Button confirmationBtn = dialog.findViewById(2131296387);
        Button cancelBtn = dialog.findViewById(2131296378);

        confirmationBtn.setTypeface(boldTypeface);
        cancelBtn.setTypeface(boldTypeface);

        title.setText(ResourceUtils.getString(appContext, 2131755412));
        confirmationBtn.setText(ResourceUtils.getString(appContext, 2131755200));
        confirmationBtn.setOnClickListener(c -> confirmDelete(dialog, c));
        cancelBtn.setOnClickListener((View v1)
                -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Opens the access-time editor with action "A", the MAC and the cached template as a
     * Parcelable; the template is null if the load has not finished yet.
     */
    private void openAccessTime(View v) {
        Bundle args = new Bundle();
        args.putString("action", "A");
        args.putString("device_mac", deviceMac);
        args.putParcelable("template", template);
        AccessTime fragment;
        fragment = new AccessTime();
        fragment.setArguments(args);
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(2131296415, fragment);
        fragmentTransaction.commit();
    }

    /**
     * Undoes the local edits of a failed disable by restoring the template flag and each segment's
     * flag by index. The loop stops at the shorter list, so three segments with two saved states
     * restore only the first two.
     */
    private void restoreTemplateState(boolean wasEnabled, List<ControlSegment> segments, List<Boolean> segmentStates) {
        template.setEnable(wasEnabled);
        for (int i = 0; i < segments.size() && i < segmentStates.size(); i++) {
            segments.get(i).setEnable(segmentStates.get(i));
        }
    }

    /**
     * switchState is curSw from onEnableSwitchClick, and true means the user asked to turn the
     * switch on. Each branch shows the requested state, edits the cached template, sends it,
     * reloads on success and flips the switch back on failure. The confirmation dialog closes at
     * once, before the result arrives.
     */
    private void applyEnableChange(boolean switchState, SwitchButton switchButton, Dialog dialog, View v) {
        if (switchState) {
            switchButton.setChecked(true);
            progressDialog.show();

            template.setEnable(true);
            Log.d(TAG, "newTemplate.setEnable(true):newTemplate.isEnable()" + template.isEnable());


            Log.d(TAG, "setAttachParentControlTemplate");
            controllerService.setAttachParentControlTemplate(sessionId, template, new Callback<SetAttachParentControlTemplateResult>() {
                @Override
                public void handle(SetAttachParentControlTemplateResult result) {
                    progressDialog.dismiss();
                    if (result.isSuccess()) {
                        loadParentalControlTemplate();
                    } else {
                        switchButton.setChecked(false);
                    }
                }

                @Override
                public void exception(ActionException e) {
                    progressDialog.dismiss();
                    switchButton.setChecked(false);
                    String msg = AppUtils.getErrorMessage(appContext, "setAttachParentControlTemplate", e.getErrorCode(), e.getErrorMessage());
                    ToastUtil.showToast(appContext, msg);
                }
            });

        } else {
            // Disabling also clears every segment's flag, after saving the previous values, so
            // that restoreTemplateState can roll back the shared template if the call fails.
            switchButton.setChecked(false);
            progressDialog.show();

            final boolean wasEnabled = template.isEnable();
            template.setEnable(false);
            Log.d(TAG, "newTemplate.setEnable(false):newTemplate.isEnable()" + template.isEnable());

            List<ControlSegment> controlSegmentList = template.getControlList();
            Log.d(TAG, "controlSegmentList.size():" + controlSegmentList.size());
            final List<Boolean> segmentStates = new ArrayList<>();
            for (ControlSegment controlSegment : controlSegmentList) {
                segmentStates.add(controlSegment.isEnable());
                controlSegment.setEnable(false);
            }

            Log.d(TAG, "setAttachParentControlTemplate");
            controllerService.setAttachParentControlTemplate(sessionId, template, new Callback<SetAttachParentControlTemplateResult>() {
                @Override
                public void handle(SetAttachParentControlTemplateResult result) {
                    progressDialog.dismiss();
                    if (result.isSuccess()) {
                        // The reload replaces the cached template and the list with the server
                        // copy.
                        loadParentalControlTemplate();
                    } else {
                        restoreTemplateState(wasEnabled, controlSegmentList, segmentStates);
                        switchButton.setChecked(true);
                    }
                }

                @Override
                public void exception(ActionException e) {
                    progressDialog.dismiss();
                    restoreTemplateState(wasEnabled, controlSegmentList, segmentStates);
                    switchButton.setChecked(true);
                    String msg = AppUtils.getErrorMessage(appContext, "setAttachParentControlTemplate", e.getErrorCode(), e.getErrorMessage());
                    ToastUtil.showToast(appContext, msg);
                }
            });
        }
        dialog.dismiss();
    }

    /**
     * When the click fires the switch has already flipped, so curSw is the state the user asked
     * for. The dialog title and text are chosen after the switch is flipped back, from the saved
     * state. Example: tapping an enabled template off gives curSw false, the switch returns to on,
     * the on-state strings are shown, and confirm calls applyEnableChange(false, ...).
     */
    private void onEnableSwitchClick(View v) {
        SwitchButton switchButton = (SwitchButton) v;

        boolean curSw = switchButton.isChecked() ? true : false;

        // undo the toggle until the user confirms the change
        if (switchButton.isChecked()) {
            switchButton.setChecked(false);
        } else {
            switchButton.setChecked(true);
        }


        // With no template loaded or no time segments, the change is refused with a toast and the
        // switch keeps its reverted state.
        if (template != null
                && template.getControlList().size() != 0) {


            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(2131492945);

            TextView title = dialog.findViewById(R.id.title);
            TextView content = dialog.findViewById(R.id.content);
            Button confirmationBtn = dialog.findViewById(2131296387);
            Button cancelBtn = dialog.findViewById(2131296378);

            confirmationBtn.setTypeface(boldTypeface);
            cancelBtn.setTypeface(boldTypeface);
            title.setText(ResourceUtils.getString(appContext, switchButton.isChecked() ? 2131755415 : 2131755418));
            content.setText(ResourceUtils.getString(appContext, switchButton.isChecked() ? 2131755414 : 2131755417));
            confirmationBtn.setText(ResourceUtils.getString(appContext, 2131755200));
            confirmationBtn.setOnClickListener((View v1)
                    -> applyEnableChange(curSw, switchButton, dialog, v1));
            // Cancel only closes the dialog, since the switch already shows the saved state.
            cancelBtn.setOnClickListener((View v1)
                    -> dialog.dismiss());
            dialog.show();
        } else {
            ToastUtil.showToast(appContext, ResourceUtils.getString(appContext, 2131755421));
        }
    }

    /**
     * Unlike the enable switch, this one asks for no confirmation: the already-toggled state goes
     * straight into the cached template and is sent, and a false result or an exception flips the
     * switch back.
     */
    private void onDenyWebsiteClick(View v) {
        SwitchButton switchButton = (SwitchButton) v;
        // Requires a loaded template with at least one blocked URL; otherwise a toast is shown and
        // the tap is undone.
        if (template != null
                && denyWebsiteCount != 0) {


            template.setUrlFilterEnable(switchButton.isChecked());

            Log.d(TAG, "setAttachParentControlTemplate");
            controllerService.setAttachParentControlTemplate(sessionId, template, new Callback<SetAttachParentControlTemplateResult>() {
                @Override
                public void handle(SetAttachParentControlTemplateResult setAttachParentControlTemplateResult) {
                    if (!setAttachParentControlTemplateResult.isSuccess())
                        switchButton.setChecked(!switchButton.isChecked());
                }

                @Override
                public void exception(ActionException e) {
                    switchButton.setChecked(!switchButton.isChecked());
                    String msg = AppUtils.getErrorMessage(appContext, "setAttachParentControlTemplate", e.getErrorCode(), e.getErrorMessage());
                    ToastUtil.showToast(appContext, msg);

                }
            });
        } else {
            ToastUtil.showToast(appContext, ResourceUtils.getString(appContext, 2131755411));
            switchButton.setChecked(!switchButton.isChecked());
        }
    }

    /**
     * Opens the blocked-URL editor with the same arguments as openAccessTime.
     */
    private void openUrlDenyAccess(View v) {
        Bundle args = new Bundle();
        args.putString("action", "A");
        args.putString("device_mac", deviceMac);
        args.putParcelable("template", template);
        UrlDenyAccess fragment;
        fragment = new UrlDenyAccess();
        fragment.setArguments(args);
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(2131296415, fragment);
        fragmentTransaction.commit();
    }

    /**
     * Acts only on the release of the back key and routes it through the header back button, so
     * both paths lead to the device list. It returns true to consume that release, while the press
     * and all other keys return false.
     */
    private boolean onKeyBack(View v, int keyCode, KeyEvent event) {

        if (event.getAction() == KeyEvent.ACTION_UP
                && keyCode == KeyEvent.KEYCODE_BACK) {
            headerBackBtn.callOnClick();
            return true;
        }
        return false;
    }


    /**
     * The root view takes focus on each resume so that its key listener receives the back key.
     */
    @Override
    public void onResume() {
        super.onResume();
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener((View v, int keyCode, KeyEvent event) ->
        onKeyBack(v,keyCode,event));

    }

    /**
     * Order matters here: the views must be bound before setupViews touches them, and initServices
     * must fill its fields before setupViews reads them and starts the loads whose callbacks
     * update the views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131493051, container, false);
        ButterKnife.bind(this, view);

        initServices();
        setupViews();

        return view;
    }

}
