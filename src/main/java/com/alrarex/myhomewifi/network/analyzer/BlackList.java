/*
 * Shows the controller's LAN device blacklist as a pull-to-refresh list screen. onCreateView
 * inflates and binds the layout, then initServices fills the context, token and controller service
 * that setupViews and loadBlackList read, so that order must hold. setupViews wires the header and
 * the swipe gesture and starts the first load. Each refresh asks the controller service for the
 * blacklist, and the callback either fills the ListView with a LanDeviceAdapter or shows the
 * no-record text. The header back button and the hardware back key both replace this fragment with
 * the About page in the child_fragment container.
 */
package com.alrarex.myhomewifi.network.analyzer;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alrarex.myhomewifi.R;
import com.alrarex.myhomewifi.device.myDevice.About;
import com.alrarex.utils.AppPrefs;
import com.alrarex.utils.AppUtils;
import com.alrarex.utils.LoadingDialog;
import com.alrarex.utils.ResourceUtils;
import com.alrarex.utils.ToastUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;

import java.util.List;

public class BlackList extends Fragment {
    private static final String TAG = BlackList.class.getSimpleName();

    /**
     * activity holds the Activity itself, which LoadingDialog and the adapter receive; context
     * holds the application context, used for prefs, assets, resources and toasts.
     */
    private Context activity;
    private Context context;
    /**
     * Device id read from AppPrefs, passed as the first argument of the controller-service call.
     */
    private String token;
    private Typeface typeface;
    private IControllerService controllerService;

    @BindView(R.id.header_title)
    TextView headerTitle;
    @BindView(R.id.header_back_btn)
    LinearLayout headerBackBtn;
    @BindView(R.id.blackListView)
    ListView blackListView;
    @BindView(R.id.pullToRefresh)
    SwipeRefreshLayout pullToRefresh;
    @BindView(R.id.tvNoRecord)
    TextView tvNoRecord;




    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // ButterKnife.bind must run before setupViews, because setupViews touches the bound
        // fields; initServices must also come first, because setupViews reads typeface and
        // context.
        View view = inflater.inflate(R.layout.myappliances_layout, container, false);
        ButterKnife.bind(this, view);
        initServices();
        setupViews();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view is made focusable and given focus on each resume so that key events reach
        // it; otherwise the OnKeyListener would never see the back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener((v, keyCode, event) ->
                BlackList.this.onKey(v, keyCode, event));
    }

    public void initServices() {
        // Called from onCreateView, while the fragment is attached, so getActivity() has an
        // activity to return here.
        context = getActivity().getApplicationContext();
        activity = getActivity();
        token = AppPrefs.getDeviceId(context);

        typeface = Typeface.createFromAsset(context.getAssets(), "worksans_bold.ttf");
        LoadingDialog progressDialog = new LoadingDialog(activity);
        controllerService = HwNetopenMobileSDK
                .getService(IControllerService.class);
    }

    private void showAboutPage() {
        About fragment = new About();
        // replace drops whatever sits in child_fragment and puts a new About instance there;
        // commit schedules the transaction instead of running it at once.
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.child_fragment, fragment);
        transaction.commit();
    }

    private void setupViews() {
        headerTitle.setTypeface(typeface);
        headerTitle.setText(ResourceUtils.getString(context, R.string.blackList));
        headerBackBtn.setOnClickListener(view -> onHeaderBackClicked(view));

        pullToRefresh.setColorSchemeColors(ContextCompat.getColor(context, R.color.app_red_color));
        pullToRefresh.setProgressBackgroundColorSchemeColor(
                ContextCompat.getColor(context, R.color.app_red_color));
        // A swipe goes onRefresh, then refresh, then loadBlackList, the same path as the first
        // load at the end of this method.
        pullToRefresh.setOnRefreshListener(() -> onRefresh());
        refresh();
    }

    private void loadBlackList() {
        // The spinner stays on for the whole request; both callback branches turn it off.
        pullToRefresh.setRefreshing(true);
        Log.d(TAG, "getLanDeviceBlackList");
        controllerService.getLanDeviceBlackList(token, new Callback<List<LanDevice>>() {
            @Override
            public void handle(List<LanDevice> blackList) {
                Log.d(TAG, "blackList CNT:" + blackList.size());
                // A person who went back meanwhile has left this screen: nothing to show.
                if (!isAdded()) {
                    return;
                }
                // A non-empty result hides the empty text and gives the list a fresh adapter. An
                // empty one clears the adapter, so rows from an earlier load disappear.
                if( blackList.size() > 0) {
                    tvNoRecord.setVisibility(View.GONE);
                    tvNoRecord.setText("");
                    blackListView.setAdapter(
                            new LanDeviceAdapter(context, activity, blackList, getParentFragmentManager()));
                } else {
                    tvNoRecord.setVisibility(View.VISIBLE);
                    tvNoRecord.setText(ResourceUtils.getString(context, R.string.NoRecord));
                    blackListView.setAdapter(null);
                }
                pullToRefresh.setRefreshing(false);
            }

            @Override
            public void exception(ActionException exception) {
                pullToRefresh.setRefreshing(false);
                // The error text is built from the call name, the SDK error code and its message,
                // and is shown as a toast. The list keeps whatever it showed before.
                String errorMessage = AppUtils.getErrorMessage(context, "getLanDeviceBlackList",
                        exception.getErrorCode(), exception.getErrorMessage());
                ToastUtil.showToast(context, errorMessage);
            }
        });
    }

    private void refresh() {
        Log.d(TAG, "getPullToRefresh");
        pullToRefresh.setRefreshing(true);
        loadBlackList();
    }

    private void onHeaderBackClicked(View view) {
        showAboutPage();

    }

    private void onRefresh() {
        refresh();
    }

    // The hardware back key returns to the About page
    private boolean onKey(View view, int keyCode, KeyEvent event) {
        // Only the ACTION_UP of the back key is consumed, so the page switch happens once per
        // press. Returning true keeps the activity from handling that back press as well.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                showAboutPage();
                return true;
            }
        }
        return false;
    }

}
