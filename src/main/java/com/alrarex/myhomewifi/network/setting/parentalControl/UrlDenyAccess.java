/*
 * Lets the user view the list of URLs blocked for one device under parental control and add to it.
 * The device MAC and a parental-control template come from the fragment arguments. The template's
 * URL list is shown through a UrlFilterAdapter, and new entries are added through a dialog. Adding
 * takes two server calls: the template is saved with the new URL, and only if that succeeds is it
 * attached to the device by MAC; a failure in either call removes the URL again. The URL list
 * object is shared with the template and the adapter, so additions here and removals in the
 * adapter act on the same list. Back, from the header button or the hardware key, replaces this
 * fragment with ParentalControlDetail.
 */
package com.alrarex.myhomewifi.network.setting.parentalControl;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetAttachParentControlResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetAttachParentControlTemplateResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.UrlFilterPolicy;

import java.util.ArrayList;
import java.util.List;

public class UrlDenyAccess extends Fragment {

    private static final String TAG = UrlDenyAccess.class.getSimpleName();

    @BindView(R.id.header_title)
    TextView headerTitle;
    @BindView(R.id.header_back_btn)
    LinearLayout headerBackBtn;
    @BindView(R.id.website_list)
    ListView websiteList;
    @BindView(R.id.pull_to_refresh)
    SwipeRefreshLayout pullToRefresh;
    @BindView(R.id.layout_add)
    RelativeLayout layoutAdd;
    /**
     * Received in the arguments, changed in place and sent whole on every save.
     */
    AttachParentControlTemplate template;
    /**
     * Holds the URL being added so the async callbacks can remove it again on failure.
     */
    String newUrl;
    String deviceMac;
    private Context appContext;
    private Context activity;
    private String homeId;
    private IControllerService controllerService;
    /**
     * Once initArguments runs, this is the same list object as the template's URL list, and it is
     * passed to each new adapter.
     */
    private List<String> urlFilterList = new ArrayList<>();
    /**
     * Shown during each server call and dismissed in that call's callbacks.
     */
    private ProgressDialog progressDialog;
    private UrlFilterAdapter urlAdapter;

    /**
     * Appends newUrl and saves the template. On success it chains to attachParentControl.
     */
    private void addUrlFilter() {
        progressDialog.show();

        // A template with an empty name is treated as new. It gets the device MAC as its name, URL
        // filtering enabled and the black-list policy, and attachParentControl later attaches it
        // by that same name.
        if (template.getTemplateName().isEmpty()) {
            template.setTemplateName(deviceMac);
            template.setUrlFilterEnable(true);
            template.setUrlFilterPolicy(UrlFilterPolicy.BLACK_LIST);
        }
        // The URL is added before the server answers, and the failure paths below undo this by
        // removing newUrl.
        urlFilterList.add(newUrl);
        template.setUrlFilterList(urlFilterList);

        Log.d(TAG, "template.getTemplateName():" + template.getTemplateName());
        Log.d(TAG, "template.getControlList().size():" + template.getControlList().size());
        Log.d(TAG, "template.isUrlFilterEnable():" + template.isUrlFilterEnable());
        Log.d(TAG, "urlFilterList.size():" + urlFilterList.size());

        Log.d(TAG, "setAttachParentControlTemplate");
        controllerService.setAttachParentControlTemplate(homeId, template, new Callback<SetAttachParentControlTemplateResult>() {
            @Override
            public void handle(SetAttachParentControlTemplateResult setAttachParentControlTemplateResult) {
                progressDialog.dismiss();
                // Success moves to the attach step. The list view is refreshed only after the
                // attach call also succeeds.
                if (setAttachParentControlTemplateResult.isSuccess()) {
                    attachParentControl();
                } else {
                    urlFilterList.remove(newUrl);
                    String errMsg = AppUtils.getUnknownErrorMessage(appContext, "setAttachParentControlTemplate");
                    ToastUtil.showToast(appContext, errMsg);
                }
            }

            @Override
            public void exception(ActionException exception) {
                String errMsg = AppUtils.getErrorMessage(appContext, "setAttachParentControlTemplate", exception.getErrorCode(), exception.getErrorMessage());
                ToastUtil.showToast(appContext, errMsg);
                urlFilterList.remove(newUrl);
                progressDialog.dismiss();
            }
        });
    }


    /**
     * Only the MAC is passed on to the detail screen; the template is not handed back.
     */
    private void openParentalControlDetail() {
        Bundle bundle = new Bundle();
        bundle.putString("device_mac", deviceMac);

        Fragment fragment = new ParentalControlDetail();
        fragment.setArguments(bundle);

        // Replaces whatever is in child_fragment through the parent manager, so this screen is
        // swapped out rather than stacked.
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.child_fragment, fragment);
        transaction.commit();
    }

    private void onBackClick(View v) {
        openParentalControlDetail();
    }

    private void onRefresh() {
        refreshList();
    }

    /**
     * Checks the dialog input. Blank input keeps the dialog open, a duplicate keeps it open with
     * an error, and anything else starts the save and closes the dialog. For example, " a.com "
     * trims to "a.com", and if the list already holds "a.com" the duplicate message appears.
     */
    private void onAddUrlConfirm(EditText newUrlText, TextView contentText, Dialog dialog, View v) {
        newUrl = newUrlText.getText().toString().trim();
        String message = "";

        if (!newUrl.isEmpty()) {
            if (!urlFilterList.contains(newUrl)) {
                addUrlFilter();
                dialog.dismiss();
                return;
            } else {
                message = ResourceUtils.getString(appContext, R.string.MSG_DISALLOWED_URL_DUPLICATE);
            }
        }

        // Reached only for blank or duplicate input. Blank input sets an empty message, which
        // clears an earlier duplicate error.
        contentText.setText(message);
    }

    private void onAddUrlCancel(Dialog dialog, View v) {
        dialog.dismiss();
    }

    private void showAddUrlDialog(View view) {
        // Built on the activity context, because a dialog window needs one. With no title and no
        // cancel on outside touch, the dialog stays up until a button is pressed.
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_edit_text);
        dialog.setCanceledOnTouchOutside(false);
        TextView titleText = dialog.findViewById(R.id.title);
        TextView contentText = dialog.findViewById(R.id.content);
        EditText newUrlText = dialog.findViewById(R.id.new_url);
        Button confirmButton = dialog.findViewById(R.id.confirm_button);
        Button cancelBUtton = dialog.findViewById(R.id.cancel_button);
        titleText.setText(ResourceUtils.getString(appContext, R.string.MSG_DISALLOWED_NEW_URL));
        contentText.setText("");
        confirmButton.setText(ResourceUtils.getString(appContext, R.string.BT_ADD));
        confirmButton.setOnClickListener(v -> onAddUrlConfirm(newUrlText, contentText, dialog, v));
        cancelBUtton.setOnClickListener(v -> onAddUrlCancel(dialog, v));

        dialog.show();
    }

    /**
     * Only ACTION_UP of the back key is handled, so one press acts once. It goes through the
     * header button so both paths share the same navigation.
     */
    private boolean onKeyBack(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            headerBackBtn.callOnClick();
            return true;
        }
        return false;
    }

    /**
     * Attaches the template to the device, naming the template by the device MAC. It runs only
     * after the template save has succeeded.
     */
    private void attachParentControl() {
        progressDialog.show();

        AttachParentControl addParentControl = new AttachParentControl();
        addParentControl.setMac(deviceMac);
        addParentControl.setTemplateName(deviceMac);

        Log.d(TAG, "setAttachParentControl");
        controllerService.setAttachParentControl(homeId, addParentControl, new Callback<SetAttachParentControlResult>() {
            @Override
            public void handle(SetAttachParentControlResult setAttachParentControlResult) {
                progressDialog.dismiss();
                // A result that is not a success dismisses the loading dialog with no message and
                // leaves the URL in the list.
                if (setAttachParentControlResult.isSuccess()) {
                    urlAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void exception(ActionException exception) {
                String errMsg = AppUtils.getErrorMessage(appContext, "setAttachParentControl", exception.getErrorCode(), exception.getErrorMessage());
                ToastUtil.showToast(appContext, errMsg);
                // On error, the URL that addUrlFilter appended is removed from the local list.
                urlFilterList.remove(newUrl);
                progressDialog.dismiss();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        //press back on fragment
        getView().setFocusableInTouchMode(true);
        // The root view must be focusable in touch mode and hold focus, or key events, including
        // back, never reach its listener.
        getView().requestFocus();
        getView().setOnKeyListener((v, keyCode, event) -> onKeyBack(v, keyCode, event));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.content_url_deny_access, container, false);
        // Fills the @BindView fields, which initViews needs to be set.
        ButterKnife.bind(this, view);

        // initArguments must run first, because initViews builds the adapter from the template and
        // list that it reads.
        initArguments();
        initViews();

        return view;
    }

    /**
     * Builds a fresh adapter over the same shared list each time. The refresh spinner is turned on
     * and off within one call, since nothing here waits on the server.
     */
    public void refreshList() {
        pullToRefresh.setRefreshing(true);

        urlAdapter = new UrlFilterAdapter(appContext, activity, template, urlFilterList);
        websiteList.setAdapter(urlAdapter);

        pullToRefresh.setRefreshing(false);
    }

    public void initArguments() {
        appContext = getActivity().getApplicationContext();
        activity = getActivity();

        homeId = AppPrefs.getDeviceId(appContext);
        // Built on the activity context and shared by both server calls in this fragment.
        progressDialog = new LoadingDialog(activity);

        controllerService = HwNetopenMobileSDK.getService(IControllerService.class);
        getArguments().getString("action");
        deviceMac = getArguments().getString("device_mac");
        // The arguments must hold a template; the next line dereferences it.
        template = getArguments().getParcelable("template");
        // If the template has no list, a new empty one is used, and the first add hands it to the
        // template.
        urlFilterList = (template.getUrlFilterList() == null) ? new ArrayList<>() : template.getUrlFilterList();
    }

    public void initViews() {
        headerTitle.setText(ResourceUtils.getString(appContext, R.string.FBS_MT_11_1_URL_DENY_ACCESS_TITLE));

        headerBackBtn.setOnClickListener(v -> onBackClick(v));

        pullToRefresh.setColorSchemeColors(ContextCompat.getColor(appContext, R.color.green));
        pullToRefresh.setProgressBackgroundColorSchemeColor(ContextCompat.getColor(appContext, R.color.green));
        pullToRefresh.setOnRefreshListener(this::onRefresh);

        layoutAdd.setOnClickListener(v -> showAddUrlDialog(v));

        refreshList();
    }
}
