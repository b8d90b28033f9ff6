/*
 * Shows the home router's state and how many devices are connected to it, polling the SDK
 * controller service every four seconds. onCreateView binds the views, reads the context, token
 * and service, sets the offline starting look, starts the intro globe animation and starts
 * polling. onResume starts polling again, and onStop and onDestroy cancel it. Each poll asks for
 * the LAN device list and the system info, but skips either request while the previous one of that
 * kind has not answered. Results fill deviceMap and the counters, and tapping a counter replaces
 * this fragment in the host container with a detail screen.
 */
package com.alrarex.myhomewifi.device;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alrarex.account.Account;
import com.alrarex.myhomewifi.R;
import com.alrarex.myhomewifi.device.myDevice.About;
import com.alrarex.myhomewifi.device.myDevice.ConnectedDeviceWiFi;
import com.alrarex.myhomewifi.device.myDevice.ConnectedDeviceWired;
import com.alrarex.myhomewifi.device.myDevice.DeviceItem;
import com.alrarex.myhomewifi.device.myDevice.tab.ConnectedDevice_Main;
import com.alrarex.utils.AppPrefs;
import com.alrarex.utils.AppUtils;
import com.alrarex.utils.ResourceUtils;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SystemInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class DeviceMain extends Fragment {
    /**
     * Log tag, also passed to Account under MAIN_TAB; getSimpleName makes it "DeviceMain".
     */
    private final static String TAG = DeviceMain.class.getSimpleName();
    /**
     * Application context set in initData, before polling starts; the callbacks and style helpers
     * use it for strings, drawables, colors and error messages.
     */
    private Context context;

    /**
     * The bound views are package-private so DeviceMain_ViewBinding can assign them; they stay
     * null until ButterKnife.bind runs in onCreateView.
     */
    @BindView(R.id.header_back_btn)
    LinearLayout headerBackBtn;

    @BindView(R.id.header_back_img)
    ImageButton headerBackImg;

    @BindView(R.id.gw_icon)
    ImageView gwIcon;

    @BindView(R.id.earth_icon)
    GifImageView earthIcon;

    @BindView(R.id.deviceType1)
    TextView topDeviceType;

    @BindView(R.id.deviceType2)
    TextView bottomDeviceType;

    @BindView(R.id.deviceType3)
    TextView leftDeviceType;

    @BindView(R.id.deviceType4)
    TextView rightDeviceType;

    @BindView(R.id.routerStatus)
    TextView routerStatus;

    @BindView(R.id.all_dev_cnt)
    TextView allDeviceCnt;

    @BindView(R.id.device1Cnt)
    TextView topDeviceCnt;

    @BindView(R.id.device2Cnt)
    TextView bottomDeviceCnt;

    @BindView(R.id.device3Cnt)
    TextView leftDeviceCnt;

    @BindView(R.id.device4Cnt)
    TextView rightDeviceCnt;

    /**
     * Controller service from HwNetopenMobileSDK, used by both polled queries.
     */
    private IControllerService controllerService;

    /**
     * Device id from AppPrefs, passed as the token on every controller call.
     */
    private String token;

    /**
     * Created with no looper argument in onCreateView, so it posts refreshRunnable to the looper
     * of the thread that builds the view.
     */
    private Handler handler;

    /**
     * Latest LAN devices keyed by MAC. It is cleared and refilled on each successful list query,
     * so a MAC reported twice keeps only its last entry. It stays empty until the first success.
     */
    HashMap<String, DeviceItem> deviceMap = new HashMap<>();

    /**
     * Delay between polls: 4 * 1000 = 4000 ms.
     */
    private int refreshIntervalMs = 4 * 1000;

    /**
     * Each flag is cleared when its query is sent and set again in that query's callbacks, so a
     * request slower than 4000 ms is not sent a second time before it answers.
     */
    boolean lanQueryIdle = true;
    boolean systemInfoIdle = true;

    /**
     * One polling step sends whichever queries are idle and then always reposts itself. Polling
     * therefore runs until stopPolling removes the pending post.
     */
    private Runnable refreshRunnable = new Runnable() {
        public void run() {
            try {
                if (lanQueryIdle == true)
                {
                    queryLanDevices();
                }
                if (systemInfoIdle == true)
                {
                    querySystemInfo();
                }

            } finally {
                // 100% guarantee that this always happens, even if
                // your update method throws an exception
                handler.postDelayed(refreshRunnable, refreshIntervalMs);
            }
        }
    };


    /**
     * Asks for the LAN device list. On success the callback rebuilds deviceMap, counts wired and
     * Wi-Fi devices and shows the online look; on failure it shows the offline look.
     */
    private void queryLanDevices()
    {

        Log.d(TAG, "getConnDeviceCnt");

        lanQueryIdle = false;

        controllerService.queryLanDeviceList(this.token, new Callback<List<LanDevice>>() {
            @Override
            public void handle(List<LanDevice> result) {

                lanQueryIdle = true;

                // Clearing first drops devices that were not reported in this answer.
                deviceMap.clear();

                for (LanDevice device : result) {
                    String name = device.getName();

                    String mac = device.getMac();
                    // A device with an empty name is shown by its formatted MAC instead.
                    if (name.isEmpty()) {
                        name = AppUtils.formatMacAddress(mac);
                    }
                    String connType = device.getConnectInterface();
                    Long signal = device.getPowerLevel();
                    DeviceItem item = new DeviceItem(mac, name, device, "", connType, signal, -1);
                    deviceMap.put(mac, item);
                }
                // display the wired / wifi count
                int size = deviceMap.size();
                // An item counts as wired when its type starts with "LAN" and as Wi-Fi otherwise.
                // For example, two items whose type starts with LAN and one whose type does not
                // give left 2, right 1 and a total of 3.
                int wiredDevice = 0, wifiDevice = 0;
                for (Map.Entry<String, DeviceItem> entry : deviceMap.entrySet()) {
                    if (entry.getValue().getType().startsWith("LAN")) {
                        wiredDevice++;
                    } else {
                        wifiDevice++;
                    }
                }

                // switch the earth to the details animation
                try {
                    // The details GIF is loaded only when the current GIF has stopped, so an
                    // animation that is still playing is left alone. A loop count of 0 makes the
                    // details GIF loop without end.
                    if (!((GifDrawable) (earthIcon.getDrawable())).isRunning()) {
                        earthIcon.setImageResource(R.drawable.piece_earth_details);
                        ((GifDrawable) earthIcon.getDrawable()).setLoopCount(0);
                        ((GifDrawable) earthIcon.getDrawable()).start();
                    }
                } catch (Exception e) {
                    // Reached when the check above throws, for example when the current drawable
                    // is not a GifDrawable. The details GIF is then loaded without checking.
                    earthIcon.setImageResource(R.drawable.piece_earth_details);
                    ((GifDrawable) earthIcon.getDrawable()).setLoopCount(0);
                    ((GifDrawable) earthIcon.getDrawable()).start();
                }

                routerStatus.setText(ResourceUtils.getString(context, R.string.deviceMain_router_online));
                routerStatus.setVisibility(View.VISIBLE);

                // The total is the map size, which counts distinct MACs, formatted into the
                // dev_online string.
                String allDevCntStr = String.format(ResourceUtils.getString(context, R.string.deviceMain_dev_online), size);
                allDeviceCnt.setText(allDevCntStr);
                allDeviceCnt.setVisibility(View.VISIBLE);
                leftDeviceCnt.setText(String.valueOf(wiredDevice));
                rightDeviceCnt.setText(String.valueOf(wifiDevice));
                // Shows the left, right and bottom pairs, applies the online colors and
                // backgrounds, and makes the counters clickable. The top pair stays hidden from
                // initViews.
                setDeviceTypeVisibility(true);
                setDeviceCountStyle(true);
                setDeviceCountsClickable(true);
            }

            @Override
            public void exception(ActionException exception) {

                // Resetting the flag lets the next poll retry. The globe switches to the offline
                // image, the total is hidden, and the counters are greyed and set to "--".
                lanQueryIdle = true;

                earthIcon.setImageResource(R.drawable.piece_earth_offline);
                allDeviceCnt.setVisibility(View.GONE);
                setDeviceTypeVisibility(true);
                setDeviceCountStyle(false);
                setDeviceCountsClickable(false);
                // Error codes "028", "-3" and "7" show the refreshing text; "020" and any other
                // code show the offline text.
                if (exception.getErrorCode().equals("028") ||  exception.getErrorCode().equals("-3")) {
                    routerStatus.setText(ResourceUtils.getString(context, R.string.deviceMain_router_refreshing));
                } else if (exception.getErrorCode().equals("020")) {
                    routerStatus.setText(ResourceUtils.getString(context, R.string.deviceMain_router_offline));
                } else if (exception.getErrorCode().equals("7")) {
                    routerStatus.setText(ResourceUtils.getString(context, R.string.deviceMain_router_refreshing));
                } else {
                    routerStatus.setText(ResourceUtils.getString(context, R.string.deviceMain_router_offline));
                }
                // This runs on every failed poll, so a lasting failure is reported again about
                // every interval.
                AppUtils.getErrorMessage(context, "queryLanDeviceList", exception.getErrorCode(), exception.getErrorMessage());
            }
        });
    }

    /**
     * Asks for the system info. On success with a non-empty product class, the bottom type label
     * is set to the info_model string; either callback frees the next request.
     */
    private void querySystemInfo(){

        systemInfoIdle = false;

        Log.d(TAG, "getSystemInfo");

        controllerService.getSystemInfo(this.token, new Callback<SystemInfo>() {
            @Override
            public void handle(SystemInfo result){
                String model = result.getProductClass();
                if(!model.isEmpty()){
                    String modelString = ResourceUtils.getString(context, R.string.info_model);
                    bottomDeviceType.setText(modelString);
                }
                systemInfoIdle = true;
            }

            @Override
            public void exception(ActionException exception) {
                systemInfoIdle = true;

                AppUtils.getErrorMessage(context, "getSystemInfo", exception.getErrorCode(), exception.getErrorMessage());
            }
        });

    }
    /**
     * Must run before initViews and polling, because the style helpers and the queries read the
     * context, token and service set here.
     */
    private void initData() {

        context = getActivity().getApplicationContext();
        getActivity();

        token = AppPrefs.getDeviceId(context);

        controllerService = HwNetopenMobileSDK.getService(IControllerService.class);

        Typeface boldFont = Typeface.createFromAsset(context.getAssets(), "worksans_bold.ttf");

    }

    /**
     * Puts the screen in its offline starting state, starts the intro globe and attaches the tap
     * handlers.
     */
    private void initViews() {
        headerBackImg.setImageResource(R.drawable.cross_stroke);

        setDeviceTypeVisibility(false);
        setDeviceCountStyle(false);
        setDeviceCountsClickable(false);

        // The intro GIF plays first. Its listener runs when a loop completes and switches to the
        // looping details GIF.
        earthIcon.setImageResource(R.drawable.piece_earth_anim);
        ((GifDrawable)earthIcon.getDrawable()).start();
        ((GifDrawable)earthIcon.getDrawable()).addAnimationListener(loopNumber -> {
            onEarthAnimationEnd(loopNumber);
        });

        // The header opens Account, the bottom count opens About, and the total opens the
        // connected-device tabs. Left and right open the wired and Wi-Fi lists with deviceMap.
        headerBackBtn.setOnClickListener(view -> openAccount(view));

        bottomDeviceCnt.setOnClickListener(v -> openAbout(v));

        allDeviceCnt.setOnClickListener(v -> openConnectedDevices(v));

        /**
         * The device lists open only while the counts are clickable
         */
        leftDeviceCnt.setOnClickListener(v -> openWiredDevices(v));
        rightDeviceCnt.setOnClickListener(v -> openWifiDevices(v));
    }

    /**
     * The details GIF replaces whatever is showing and, with a loop count of 0, keeps playing.
     */
    private void onEarthAnimationEnd(int loopNumber) {
        earthIcon.setImageResource(R.drawable.piece_earth_details);
        ((GifDrawable) earthIcon.getDrawable()).setLoopCount(0);
        ((GifDrawable) earthIcon.getDrawable()).start();
    }

    /**
     * Replaces this screen with Account in the host's child_fragment container and passes TAG
     * under MAIN_TAB. As in the other open methods, no back-stack entry is added.
     */
    private void openAccount(final View ref) {
        Bundle args = new Bundle();
        args.putString("MAIN_TAB", TAG);
        Fragment fragment = new Account();
        fragment.setArguments(args);
        FragmentTransaction transaction;
        transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.child_fragment, fragment);
        transaction.commit();
    }

    private void openAbout(final View ref) {
        Fragment fragment = new About();
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.child_fragment, fragment);
        transaction.commit();
    }

    /**
     * Opens the tabbed connected-device view with no arguments, unlike the wired and Wi-Fi lists.
     */
    private void openConnectedDevices(final View ref) {
        Fragment fragment = new ConnectedDevice_Main();
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.child_fragment, fragment);
        transaction.commit();
    }

    /**
     * Passes deviceMap as a Serializable under the MAP key. It holds the result of the last
     * successful list query and is empty before the first one.
     */
    private void openWiredDevices(final View ref) {
        Bundle args = new Bundle();
        args.putSerializable("MAP", deviceMap);

        Fragment fragment = new ConnectedDeviceWired();
        fragment.setArguments(args);
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.child_fragment, fragment);
        transaction.commit();
    }

    /**
     * Same as openWiredDevices, but opens the Wi-Fi list.
     */
    private void openWifiDevices(final View ref) {
        Bundle args = new Bundle();
        args.putSerializable("MAP", deviceMap);
        Fragment fragment = new ConnectedDeviceWiFi();
        fragment.setArguments(args);
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.child_fragment, fragment);
        transaction.commit();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The key listener only receives events while the view has focus, so the view is made
        // focusable and focused first. BACK is consumed on ACTION_UP only.
        this.getView().setFocusableInTouchMode(true);
        this.getView().requestFocus();
        // swallow the back key
        this.getView().setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
            }
            return false;
        });
        // Starts polling again here after onStop cancelled it.
        startPolling();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops posting polling steps while the screen is not visible. Requests already sent still
        // deliver their callbacks.
        stopPolling();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_device_main, container, false);
        // Binding must come first, because initData and initViews read the bound views.
        ButterKnife.bind(this, rootView);

        initData();
        initViews();

        // The handler must exist before startPolling, because the polling step posts to it.
        handler = new Handler();
        startPolling();

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any post that is still pending when the fragment is destroyed.
        stopPolling();

    }

    /**
     * Changes clickability only: the listeners from initViews stay attached, and allDeviceCnt is
     * not affected.
     */
    private void setDeviceCountsClickable(boolean clickable) {
        this.leftDeviceCnt.setClickable(clickable);
        this.rightDeviceCnt.setClickable(clickable);
        this.topDeviceCnt.setClickable(clickable);
        this.bottomDeviceCnt.setClickable(clickable);
    }

    /**
     * Online gives all four counters the tap background and the online color. Offline sets left,
     * right and top to "--" and gives all four the offline background and color.
     */
    private void setDeviceCountStyle(boolean deviceOnline) {
        if (deviceOnline) {
            this.leftDeviceCnt.setBackground(ResourceUtils.getDrawable(context, R.drawable.device_tap_background));
            this.rightDeviceCnt.setBackground(ResourceUtils.getDrawable(context, R.drawable.device_tap_background));
            this.topDeviceCnt.setBackground(ResourceUtils.getDrawable(context, R.drawable.device_tap_background));
            this.bottomDeviceCnt.setBackground(ResourceUtils.getDrawable(context, R.drawable.device_tap_background));
            this.leftDeviceCnt.setTextColor(context.getResources().getColor(R.color.colorOnlineDevice));
            this.rightDeviceCnt.setTextColor(context.getResources().getColor(R.color.colorOnlineDevice));
            this.topDeviceCnt.setTextColor(context.getResources().getColor(R.color.colorOnlineDevice));
            this.bottomDeviceCnt.setTextColor(context.getResources().getColor(R.color.colorOnlineDevice));
        } else {
            this.leftDeviceCnt.setText("--");
            this.rightDeviceCnt.setText("--");
            this.topDeviceCnt.setText("--");

            this.leftDeviceCnt.setBackground(ResourceUtils.getDrawable(context, R.drawable.device_tap_offline_background));
            this.rightDeviceCnt.setBackground(ResourceUtils.getDrawable(context, R.drawable.device_tap_offline_background));
            this.topDeviceCnt.setBackground(ResourceUtils.getDrawable(context, R.drawable.device_tap_offline_background));
            this.bottomDeviceCnt.setBackground(ResourceUtils.getDrawable(context, R.drawable.device_tap_offline_background));
            this.leftDeviceCnt.setTextColor(context.getResources().getColor(R.color.colorOfflineDevice));
            this.rightDeviceCnt.setTextColor(context.getResources().getColor(R.color.colorOfflineDevice));
            this.topDeviceCnt.setTextColor(context.getResources().getColor(R.color.colorOfflineDevice));
            this.bottomDeviceCnt.setTextColor(context.getResources().getColor(R.color.colorOfflineDevice));
        }
    }

    /**
     * True shows the left, right and bottom pairs. False hides those and the top pair.
     */
    private void setDeviceTypeVisibility(boolean flag) {
        if (flag) {
            this.leftDeviceType.setVisibility(View.VISIBLE);
            this.leftDeviceCnt.setVisibility(View.VISIBLE);
            this.rightDeviceType.setVisibility(View.VISIBLE);
            this.rightDeviceCnt.setVisibility(View.VISIBLE);
            this.bottomDeviceType.setVisibility(View.VISIBLE);
            this.bottomDeviceCnt.setVisibility(View.VISIBLE);
        } else {
            this.leftDeviceType.setVisibility(View.GONE);
            this.leftDeviceCnt.setVisibility(View.GONE);
            this.rightDeviceType.setVisibility(View.GONE);
            this.rightDeviceCnt.setVisibility(View.GONE);
            this.bottomDeviceType.setVisibility(View.GONE);
            this.bottomDeviceCnt.setVisibility(View.GONE);
            this.topDeviceType.setVisibility(View.GONE);
            this.topDeviceCnt.setVisibility(View.GONE);
        }
    }

    /**
     * Runs one polling step at once on the caller's thread, which sends the idle queries and
     * schedules the next step after refreshIntervalMs.
     */
    private void startPolling() {
        refreshRunnable.run();
    }

    /**
     * Removes only the pending repost. A request already in flight still calls back, and its
     * callbacks post nothing.
     */
    private void stopPolling() {
        handler.removeCallbacks(refreshRunnable);
    }
}
