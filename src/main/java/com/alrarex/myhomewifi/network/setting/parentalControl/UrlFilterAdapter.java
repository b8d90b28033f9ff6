/*
 * Shows the blocked-URL list of one parental-control template, and each row can be swiped to
 * reveal a remove action. The list shown is the same object the caller passes in, and the template
 * holds it too, so a removal here changes the data the fragment sees. Removing a URL takes it out
 * of the list at once and saves the whole template through the controller service. If the save
 * fails or errors, the URL is put back at the end of the list. The home id, loading dialog and
 * service are set up once in the constructor.
 */
package com.alrarex.myhomewifi.network.setting.parentalControl;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.alrarex.myhomewifi.R;
import com.alrarex.utils.AppPrefs;
import com.alrarex.utils.AppUtils;
import com.alrarex.utils.LoadingDialog;
import com.alrarex.utils.ToastUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AttachParentControlTemplate;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetAttachParentControlTemplateResult;

import java.util.List;

public class UrlFilterAdapter extends ArrayAdapter<String> {
    private static final String TAG = UrlFilterAdapter.class.getSimpleName();
    private Context context;
    private Context activity;
    private String homeId;
    private AttachParentControlTemplate template;
    private List<String> urlFilterList;
    /**
     * Written by every getView bind, then set to the clicked row's URL just before a removal;
     * saveTemplate reads it.
     */
    private String currentUrl;
    /**
     * Built on the activity context passed in, because a dialog needs one.
     */
    private ProgressDialog progressDialog;
    private IControllerService controllerService;

    public class UrlFilterViewHolder {
        SwipeLayout swipeLayout = null;
        TextView urlText = null;
    }

    public UrlFilterAdapter(Context context, Context activity, AttachParentControlTemplate template, List<String> urlFilterList) {
        super(context, R.layout.row_url_filter, urlFilterList);
        this.context = context;
        this.activity = activity;
        this.template = template;
        this.urlFilterList = urlFilterList;
        initServices();
    }

    private void initServices() {
        homeId = AppPrefs.getDeviceId(context);
        progressDialog = new LoadingDialog(activity);
        controllerService = HwNetopenMobileSDK.getService(IControllerService.class);
    }

    private void onRemoveClick(View v) {
        saveTemplate();
    }

    private void refreshAdapter() {
        this.notifyDataSetChanged();
    }

    /**
     * Removes currentUrl locally and then saves the template. The list view is redrawn right away
     * and again once the save completes.
     */
    private void saveTemplate() {
        progressDialog.show();

        // Copied to a local so the callbacks restore the right URL even if later binds overwrite
        // currentUrl in the meantime.
        final String removedUrl = currentUrl;
        urlFilterList.remove(removedUrl);
        refreshAdapter();
        // The template gets the same list object that was just shortened.
        template.setUrlFilterList(urlFilterList);

        Log.d(TAG, "attachParentControlTemplate");
        controllerService.setAttachParentControlTemplate(homeId, template, new Callback<SetAttachParentControlTemplateResult>() {
            @Override
            public void handle(SetAttachParentControlTemplateResult setAttachParentControlTemplateResult) {
                progressDialog.dismiss();
                if (setAttachParentControlTemplateResult.isSuccess()) {
                    refreshAdapter();
                } else {
                    // The URL is appended rather than put back at its old position. Removing "b"
                    // from [a, b, c] gives [a, c], and a failed save leaves [a, c, b].
                    urlFilterList.add(removedUrl);
                    refreshAdapter();
                    String errMsg = AppUtils.getUnknownErrorMessage(context, "setAttachParentControlTemplate");
                    ToastUtil.showToast(context, errMsg);
                }
            }

            @Override
            public void exception(ActionException exception) {
                String errMsg = AppUtils.getErrorMessage(context, "setAttachParentControlTemplate", exception.getErrorCode(), exception.getErrorMessage());
                ToastUtil.showToast(context, errMsg);
                // On error the URL is restored in the same way, also at the end of the list.
                urlFilterList.add(removedUrl);
                refreshAdapter();
                progressDialog.dismiss();
            }
        });
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        UrlFilterViewHolder viewHolder = null;
        View deviceView = convertView;

        // A new row is inflated and its swipe layout and text view are cached in a holder set as
        // the tag. A recycled row reuses that holder.
        if (convertView == null) {
            viewHolder = new UrlFilterViewHolder();
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            deviceView = vi.inflate(R.layout.row_url_filter, parent, false);
            viewHolder.swipeLayout = deviceView.findViewById(R.id.sample1);
            viewHolder.urlText = deviceView.findViewById(R.id.url_text);
            deviceView.setTag(viewHolder);
        } else {
            viewHolder = (UrlFilterViewHolder) convertView.getTag();
        }

        currentUrl = urlFilterList.get(position);
        // the row's own URL, so that removing it does not depend on the last bound row
        final String rowUrl = currentUrl;

        viewHolder.urlText.setText(currentUrl);

        // Swiping from the right edge pulls out bottom_wrapper, which holds the remove control.
        viewHolder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        viewHolder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, viewHolder.swipeLayout.findViewById(R.id.bottom_wrapper));

        viewHolder.swipeLayout.findViewById(R.id.layout_swipe).setOnClickListener(v -> {

        });

        viewHolder.swipeLayout.findViewById(R.id.remove_url_filter).setOnClickListener(v -> {
            // Points currentUrl at this row's captured URL before the removal starts.
            currentUrl = rowUrl;
            onRemoveClick(v);
        });

        viewHolder.swipeLayout.getSurfaceView().setOnClickListener(v -> {

        });

        return deviceView;
    }
}
