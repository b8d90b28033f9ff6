/*
 * Shows the router's 2.4G and 5G Wi-Fi status and, on request, starts a whole-network channel
 * auto-selection, then reports how clear each band's current channel is. Loading is a chain of
 * callbacks: a 2.4G getWifiInfo call, then a 5G call, then getApTrafficInfo, whose result GIF ends
 * by calling showTrafficResults and updateSignalViews. Bands, channels, enabled flags and traffic
 * scores are shared fields written by earlier callbacks and read by later ones, so the order of
 * the chain matters. The optimize button sets userTriggered before auto-select runs, and only then
 * does the final update also open a result dialog.
 */
package com.alrarex.myhomewifi.network.analyzer;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.alrarex.myhomewifi.R;

import com.alrarex.myhomewifi.network.NetworkMain;
import com.alrarex.utils.AppPrefs;
import com.alrarex.utils.AppUtils;
import com.alrarex.utils.ResourceUtils;
import com.alrarex.utils.ToastUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApTrafficInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RadioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.TrafficInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.TriggerWholeNetWifiChannelAutoSelectResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiInfo;

import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Fragment whose views are bound in onCreateView and whose SDK callbacks update those views
 * directly, so every step below assumes the bound views and the fields set in initServices already
 * exist.
 */
public class WiFiOptimization extends Fragment {
    private static final String logTag = WiFiOptimization.class.getSimpleName();
    /**
     * activity is used to build dialogs; appContext is used for resources, preferences and toasts.
     */
    private Context activity, appContext;
    private Typeface typeface;
    private String deviceId;
    /**
     * Obtained once in initServices; each network call in the fragment goes through it.
     */
    private IControllerService controllerService;
    /**
     * The tip timer runs for at most 600000 ms and ticks every 15000 ms, so it can show up to 40
     * tips, rotating through three messages.
     */
    private int timerTotalMillis = 600000, timerTickMillis = 15000;
    /**
     * Non-null only while the traffic load is in progress; it is cancelled and set to null on
     * success, on final failure and on the back key.
     */
    private LoadingTipTimer tipTimer;
    /**
     * Start values are placeholders that initServices replaces with integer resources;
     * loadWifiInfo compares its radio argument against these to tell which band answered.
     */
    private int radio24Type = 1, radio5Type = 5;
    String ssid24 = "", ssid5 = "";
    /**
     * Kept as strings, such as "6" from String.valueOf(6), because they are matched against the
     * string channel in each TrafficInfo entry.
     */
    String channel24 = "", channel5 = "";
    /**
     * Score from 0 to 100 per band, derived in loadApTrafficInfo; -999 marks a band for which no
     * matching traffic entry was found.
     */
    int traffic24 = 0, traffic5 = 0;
    boolean enabled24 = false, enabled5 = false;
    /**
     * True only after the optimize button, false after pull-to-refresh; updateSignalViews shows
     * the summary dialog only when it is true.
     */
    boolean userTriggered = false;
    /**
     * Number of retries left for getApTrafficInfo; reset to 1 before each traffic load, so each
     * load retries at most once.
     */
    int retryCount = 1;


    /**
     * Views are injected by ButterKnife.bind in onCreateView; none of them may be touched before
     * that call.
     */
    @BindView(2131296829)
    SwipeRefreshLayout pullToRefresh;
    @BindView(2131296452)
    LinearLayout contentLayout;
    @BindView(2131296659)
    RelativeLayout loadingLayout;

    @BindView(2131296594)
    LinearLayout headerBackBtn;

    @BindView(2131296576)
    GifImageView gifLoading;
    @BindView(2131296599)
    TextView headerTitle;

    @BindView(2131297046)
    TextView tv_tips24;
    @BindView(2131297047)
    TextView tv_tips5;
    @BindView(2131296617)
    ImageView imgSignal24;
    @BindView(2131296618)
    ImageView imgSignal5;
    @BindView(2131297039)
    TextView tvSsid24;
    @BindView(2131297040)
    TextView tvSsid5;
    @BindView(2131297041)
    TextView tvSsidInfo24;
    @BindView(2131297042)
    TextView tvSsidInfo5;
    @BindView(2131296388)
    Button btnOptimize;
    @BindView(2131297020)
    TextView tvLoadingTips;
    /**
     * Must run before setupViews, because setupViews starts loadWifiInfo, which needs deviceId,
     * the controller service and both radio type values.
     */
    private void initServices(){
        activity = getActivity();
        appContext = getActivity().getApplicationContext();
        deviceId = AppPrefs.getDeviceId(appContext);
        typeface = Typeface.createFromAsset(appContext.getAssets(), "worksans_bold.ttf");
        controllerService = HwNetopenMobileSDK.getService(IControllerService.class);
        radio24Type = appContext.getResources().getInteger(2131361836);
        radio5Type = appContext.getResources().getInteger(2131361838);
        // The tip timer reads tipMessages[0] in its constructor, so this array has to be filled
        // before the first traffic load.
        tipMessages = new String[]{
                ResourceUtils.getString(appContext, 2131755507),
                ResourceUtils.getString(appContext, 2131755508),
                ResourceUtils.getString(appContext, 2131755509)
        };
    }

    private void setupViews(){
        headerTitle.setTypeface(typeface);
        headerTitle.setText(ResourceUtils.getString(appContext, 2131755505));
        // The header back button is also the target of the hardware back key through
        // handleKeyEvent.
        headerBackBtn.setOnClickListener(view-> onBackClicked(view));
        // Starts the load chain at once, with the 2.4G band first; the 5G request is made only
        // from the 2.4G success callback.
        loadWifiInfo(deviceId, radio24Type);
        pullToRefresh.setColorSchemeColors(ContextCompat.getColor(appContext, 2131100538));
        pullToRefresh.setProgressBackgroundColorSchemeColor(ContextCompat.getColor(appContext, 2131100538));
        pullToRefresh.setOnRefreshListener(()-> onRefresh());
        btnOptimize.setTypeface(typeface);
        btnOptimize.setOnClickListener(view-> onOptimizeClicked(view));
    }

    private void onBackClicked(View view){
        showNetworkMain();
    }

    /**
     * Pull-to-refresh reloads passively: userTriggered is cleared so the reload updates the icons
     * without opening the result dialog.
     */
    private void onRefresh(){
        userTriggered = false;
        loadWifiInfo(deviceId, radio24Type);
    }

    /**
     * Setting userTriggered before the auto-select makes the reload that follows it end with the
     * summary dialog.
     */
    private void onOptimizeClicked(View view){
        userTriggered = true;
        triggerChannelAutoSelect();
    }

    /**
     * Three loading tips, filled in initServices and cycled by LoadingTipTimer.
     */
    String[] tipMessages;
    /**
     * Countdown that rotates the loading tip text while traffic info is being fetched; it is
     * cancelled explicitly when that fetch ends.
     */
    private class LoadingTipTimer extends CountDownTimer{
        int tipIndex = 0;

        /**
         * The constructor already shows the first tip, so the text is visible before the first
         * tick.
         */
        public LoadingTipTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            tipIndex = 0;
            tvLoadingTips.setText(tipMessages[0]);
            tvLoadingTips.setVisibility(View.VISIBLE);
        }

        /**
         * Nothing happens when the full 600000 ms run out; the last tip simply stays on screen.
         */
        @Override
        public void onFinish() {

        }

        /**
         * tipIndex walks 0, 1, 2 and then wraps back to 0, because it is reset when it reaches the
         * array length, before indexing.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            if (tipIndex == tipMessages.length){
                tipIndex = 0;
            }
            tvLoadingTips.setText(tipMessages[tipIndex]);
            tvLoadingTips.setVisibility(View.VISIBLE);
            tipIndex++;
        }
    }

    /**
     * Third step of the load chain, called from loadWifiInfo after both bands are read and at
     * least one is usable, and from retryLoadTraffic. It needs channel24 and channel5 to be
     * already set.
     */
    private void loadApTrafficInfo() {
        pullToRefresh.setVisibility(View.GONE);
        pullToRefresh.setRefreshing(false);
        contentLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        // Restarts the looping loading GIF only if it is not already playing, so the animation
        // carried over from loadWifiInfo keeps running without a reset. The view's drawable must
        // be a GifDrawable for these casts.
        if (!((GifDrawable) gifLoading.getDrawable()).isRunning()) {
            gifLoading.setImageResource(2131230929);
            ((GifDrawable) gifLoading.getDrawable()).setLoopCount(0);
            ((GifDrawable) gifLoading.getDrawable()).start();
        }
        // The timer is reused if one already exists, for example on a retry, and start() restarts
        // its countdown.
        if (tipTimer == null){
            tipTimer = new LoadingTipTimer(timerTotalMillis, timerTickMillis);
        }
        tipTimer.start();
        // Sentinel scores: a band keeps -999 when no entry matches its channel, and that value
        // then falls to whichever branch handles the lowest scores in updateSignalViews.
        traffic24 = -999;
        traffic5 = -999;
        Log.d(logTag, "getApTrafficInfo");
        controllerService.getApTrafficInfo(deviceId, "000000000000", new Callback<List<ApTrafficInfo>>() {
            @Override
            public void handle(List<ApTrafficInfo> apTrafficInfos) {
                // Each TrafficInfo entry is checked against the band's current channel and radio
                // type; when several entries match, the last one wins.
                for (ApTrafficInfo apInfo: apTrafficInfos){
                    RadioType radio = apInfo.getRadioType();
                    apInfo.getRadioTypeStatus();
                    apInfo.getCurrentChannel();
                    List<TrafficInfo> trafficInfos = apInfo.getTrafficInfoList();
                    for (TrafficInfo traffic : trafficInfos){
                        String trafficChannel = traffic.getChannel();
                        String trafficValue = traffic.getTraffic();
                        if (trafficChannel.equals(channel24) && radio.equals(RadioType.G2P4)){
                            // Turns the reported value into a 0 to 100 score, where a lower value
                            // gives a higher score: "6" gives (15 - 6) / 15.0 * 100 = 60, and "4"
                            // gives 73. Values above 15 give a negative score, and a non-numeric
                            // value throws NumberFormatException.
                            traffic24 = (int)(((15-Integer.parseInt(trafficValue))/15.0)*100.0);
                        } else if (trafficChannel.equals(channel5) && radio.equals(RadioType.G5)){
                            traffic5 = (int)(((15-Integer.parseInt(trafficValue))/15.0)*100.0);
                        }
                    }
                }
                // Stops the rotating tips so the final tip set just below is not replaced by a
                // later tick.
                if (tipTimer != null){
                    tipTimer.cancel();
                    tipTimer = null;
                }
                gifLoading.setImageResource(2131230928);
                tvLoadingTips.setText(ResourceUtils.getString(appContext, 2131755509));
                // The final tip stays on screen for 3 seconds, and the Handler posts the hide to
                // the thread that runs this callback.
                new Handler().postDelayed(()-> hideLoadingTip(), 3000);

                ((GifDrawable) gifLoading.getDrawable()).setLoopCount(1);
                ((GifDrawable) gifLoading.getDrawable()).start();
                ((GifDrawable) gifLoading.getDrawable()).addAnimationListener(loopNumber -> {
                    // With a loop count of 1, this listener runs when the result GIF finishes its
                    // single loop, and only then are the results shown.
                    showTrafficResults(loopNumber);
                });
            }

            @Override
            public void exception(ActionException e) {
                // Only error codes -3, -2 and 7 are retried, and only while retryCount is above
                // zero; other codes and a second failure fall through to the error toast.
                if (retryCount > 0) {
                    switch (e.getErrorCode()) {
                        case "-3":
                        case "-2":
                        case "7":
                            Log.e(logTag, "API-Name:getApTrafficInfo Retry (RAW) -- [Code:" + e.getErrorCode() + " Msg:" + e.getErrorMessage() + "]");
                            retryCount = retryCount - 1;
                            // The retry runs after 2 seconds and calls loadApTrafficInfo again,
                            // which restarts the existing tip timer.
                            new Handler().postDelayed(()-> retryLoadTraffic(), 2000);
                            return;
                    }
                }
                String message = AppUtils.getErrorMessage(appContext, "getApTrafficInfo", e.getErrorCode(), e.getErrorMessage());
                ToastUtil.showToast(appContext, message);
                if (tipTimer != null){
                    tipTimer.cancel();
                    tipTimer = null;
                }
                // On final failure, pull-to-refresh becomes visible while the content stays
                // hidden, leaving a blank screen that can be pulled to reload.
                pullToRefresh.setVisibility(View.VISIBLE);
                pullToRefresh.setRefreshing(false);
                contentLayout.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.GONE);
                tvLoadingTips.setVisibility(View.GONE);
                ((GifDrawable) gifLoading.getDrawable()).stop();

            }
        });
    }

    private void retryLoadTraffic(){
        loadApTrafficInfo();
    }
    /**
     * Runs 3 seconds after traffic data arrives, so the final tip is shown briefly and then
     * removed.
     */
    private void hideLoadingTip(){
        tvLoadingTips.setVisibility(View.GONE);
    }
    /**
     * Runs when the result GIF finishes one loop; loopNumber is not used.
     */
    private void showTrafficResults(int loopNumber){
        pullToRefresh.setVisibility(View.VISIBLE);
        pullToRefresh.setRefreshing(false);
        contentLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        // Passes the fields as arguments; inside updateSignalViews these parameters shadow the
        // fields of the same names.
        updateSignalViews(traffic24, traffic5);
    }

    /**
     * Reads one band's Wi-Fi settings. A 2.4G success chains into the 5G request, and a 5G success
     * either marks the screen as not optimizable or goes on to loadApTrafficInfo. A radio value
     * that matches neither band type does nothing on success.
     */
    private void loadWifiInfo(String deviceId, int radio) {
        pullToRefresh.setVisibility(View.GONE);
        pullToRefresh.setRefreshing(false);
        contentLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        // Restarts the looping GIF only when it is idle, so the recursive 5G call does not restart
        // the animation begun by the 2.4G call.
        if (!((GifDrawable) gifLoading.getDrawable()).isRunning()) {
            gifLoading.setImageResource(2131230929);
            ((GifDrawable) gifLoading.getDrawable()).setLoopCount(0);
            ((GifDrawable) gifLoading.getDrawable()).start();
        }
        Log.d(logTag, "getWifiInfo");
        controllerService.getWifiInfo(deviceId, radio, new Callback<WifiInfo>() {
            @Override
            public void handle(WifiInfo wif) {
                String ssid = wif.getSsid();
                int channel = wif.getChannel();
                boolean enable_1 = wif.isEnable();
                boolean autoChannel = wif.isAutoChannelEnable();
                // The band is chosen by comparing the requested radio type with the values loaded
                // from resources in initServices.
                if (radio == radio24Type) {
                    ssid24 = ssid;
                    tvSsid24.setText(ssid24);
                    // The channel is stored as a string so it can be compared with traffic entries
                    // and with the string resources checked below.
                    channel24 = String.valueOf(channel);
                    enabled24 = enable_1;
                    // Picks one of three texts: an auto-channel text or a fixed-channel text, each
                    // formatted with the channel number, when the band is enabled, or a third
                    // plain text when it is disabled.
                    String channelDesc = enabled24?
                                (autoChannel?String.format(ResourceUtils.getString(appContext, 2131755489), channel24):
                                             String.format(ResourceUtils.getString(appContext, 2131755491), channel24)):
                                ResourceUtils.getString(appContext, 2131755490);
                    tvSsidInfo24.setText(channelDesc);
                    // The 5G request starts only after the 2.4G fields are set, so the 5G branch
                    // can read enabled24 and channel24.
                    loadWifiInfo(deviceId, radio5Type);
                } else if (radio == radio5Type) {
                    ssid5 = ssid;
                    tvSsid5.setText(ssid5);
                    channel5 = String.valueOf(channel);
                    enabled5 = enable_1;
                    String channelDesc = enabled5?
                                (autoChannel?String.format(ResourceUtils.getString(appContext, 2131755492), channel5):
                                             String.format(ResourceUtils.getString(appContext, 2131755494), channel5)):
                                ResourceUtils.getString(appContext, 2131755493);
                    tvSsidInfo5.setText(channelDesc);
                    // Reached only with both bands read. The optimize button is disabled when both
                    // bands are off, or when each channel equals its band's string resource
                    // checked here; traffic is then not loaded at all.
                    if (!(enabled24 || enabled5 ) ||
                            (channel24.equals(ResourceUtils.getString(appContext, 2131755487)) &&
                            channel5.equals(ResourceUtils.getString(appContext, 2131755488)))){
                        //no usable band: show results and disable optimizing
                        pullToRefresh.setVisibility(View.VISIBLE);
                        pullToRefresh.setRefreshing(false);
                        contentLayout.setVisibility(View.VISIBLE);
                        loadingLayout.setVisibility(View.GONE);
                        btnOptimize.setTextColor(appContext.getResources().getColor(2131100001));
                        btnOptimize.setBackground(appContext.getDrawable(2131230824));
                        btnOptimize.setEnabled(false);
                        imgSignal24.setBackground(ResourceUtils.getDrawable(appContext, 2131230999));
                        tv_tips24.setText(ResourceUtils.getString(appContext, 2131755518));
                        imgSignal5.setBackground(ResourceUtils.getDrawable(appContext, 2131230999));
                        tv_tips5.setText(ResourceUtils.getString(appContext, 2131755519));
                        return;
                    }
                    // At least one band is usable, so the button is enabled again; this undoes an
                    // earlier disabled state.
                    btnOptimize.setTextColor(appContext.getResources().getColor(2131099997));
                    btnOptimize.setBackground(appContext.getDrawable(2131230812));
                    btnOptimize.setEnabled(true);
                    // Resets the retry allowance so every traffic load gets one retry for the
                    // codes handled in its exception branch.
                    retryCount = 1;
                    loadApTrafficInfo();
                }

            }

            // An error on either band stops the chain; the other band is not requested and any
            // earlier field values are kept.
            @Override
            public void exception(ActionException e) {
                pullToRefresh.setVisibility(View.VISIBLE);
                pullToRefresh.setRefreshing(false);
                contentLayout.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.GONE);
                tvLoadingTips.setVisibility(View.GONE);
                ((GifDrawable) gifLoading.getDrawable()).stop();
                String message = AppUtils.getErrorMessage(appContext, "getWifiInfo", e.getErrorCode(), e.getErrorMessage());
                ToastUtil.showToast(appContext, message);

            }
        });
    }

    /**
     * Replaces this fragment with NetworkMain in the container with resource id 2131296415.
     */
    private void showNetworkMain(){
        NetworkMain newFragment = new NetworkMain();
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(2131296415, newFragment);
        transaction.commit();
    }

    /**
     * The view takes focus on each resume so the key listener below receives the hardware back
     * key.
     */
    @Override
    public void onResume() {
        super.onResume();
        this.getView().setFocusableInTouchMode(true);
        this.getView().requestFocus();
        this.getView().setOnKeyListener((v, keyCode, event) -> handleKeyEvent(v, keyCode, event));
    }

    /**
     * Handles only the release of the back key and consumes it; every other key and action returns
     * false so normal handling goes on.
     */
    private boolean handleKeyEvent(View v, int keyCode, KeyEvent event){
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (tipTimer != null) {
                    tipTimer.cancel();
                }
                // The timer is cancelled before leaving so it does not keep changing the tip after
                // the fragment is replaced.
                tipTimer = null;
                headerBackBtn.callOnClick();
                return true;
            }
        }
        return false;
    }

    /**
     * Shown 2 seconds after the optimize request starts.
     */
    private void showOptimizingTip(){
        tvLoadingTips.setText(ResourceUtils.getString(appContext, 2131755506));
        tvLoadingTips.setVisibility(View.VISIBLE);
    }

    /**
     * Picks an icon and tip text for each band from the score tiers, then builds the summary
     * dialog when userTriggered is set. The tiers are integer resources checked in the order
     * written, and the first one met wins.
     */
    private void updateSignalViews(int traffic24, int traffic5){
        // A band gets a score icon only when it is enabled and its channel differs from that
        // band's marker string; otherwise it shows the same icon and text used when no band is
        // usable.
        if (enabled24 && !channel24.equals(ResourceUtils.getString(appContext, 2131755487))){
            //show trafficValue for 2.4G, icon

            if (traffic24 >= appContext.getResources().getInteger(2131361839)){
                imgSignal24.setBackground(ResourceUtils.getDrawable(appContext, 2131230995));
                tv_tips24.setText(ResourceUtils.getString(appContext, 2131755510));
            } else if (traffic24 >= appContext.getResources().getInteger(2131361843)){
                imgSignal24.setBackground(ResourceUtils.getDrawable(appContext, 2131231000));
                tv_tips24.setText(ResourceUtils.getString(appContext, 2131755520));
            }
            else {
                if (traffic24 >= appContext.getResources().getInteger(2131361841)) {
                    imgSignal24.setBackground(ResourceUtils.getDrawable(appContext, 2131230997));
                    tv_tips24.setText(ResourceUtils.getString(appContext, 2131755514));
                } else if (traffic24 >= appContext.getResources().getInteger(2131361840)) {
                    imgSignal24.setBackground(ResourceUtils.getDrawable(appContext, 2131230996));
                    tv_tips24.setText(ResourceUtils.getString(appContext, 2131755512));
                }
                else {
                    imgSignal24.setBackground(ResourceUtils.getDrawable(appContext, 2131230998));
                    tv_tips24.setText(ResourceUtils.getString(appContext, 2131755516));
                }
            }
        } else {
            imgSignal24.setBackground(ResourceUtils.getDrawable(appContext, 2131230999));
            tv_tips24.setText(ResourceUtils.getString(appContext, 2131755518));
        }

        // Same tiering as the 2.4G block, with 5G-specific tip strings.
        if (enabled5 && !channel5.equals(ResourceUtils.getString(appContext, 2131755488))){
            //show trafficValue for 5G, icon

            if (traffic5 >= appContext.getResources().getInteger(2131361839)){
                imgSignal5.setBackground(ResourceUtils.getDrawable(appContext, 2131230995));
                tv_tips5.setText(ResourceUtils.getString(appContext, 2131755511));
            } else if (traffic5 >= appContext.getResources().getInteger(2131361843)){
                imgSignal5.setBackground(ResourceUtils.getDrawable(appContext, 2131231000));
                tv_tips5.setText(ResourceUtils.getString(appContext, 2131755521));
            }
            else {
                if (traffic5 >= appContext.getResources().getInteger(2131361841)) {
                    imgSignal5.setBackground(ResourceUtils.getDrawable(appContext, 2131230997));
                    tv_tips5.setText(ResourceUtils.getString(appContext, 2131755515));
                } else if (traffic5 >= appContext.getResources().getInteger(2131361840)) {
                    imgSignal5.setBackground(ResourceUtils.getDrawable(appContext, 2131230996));
                    tv_tips5.setText(ResourceUtils.getString(appContext, 2131755513));
                }
                else {
                    imgSignal5.setBackground(ResourceUtils.getDrawable(appContext, 2131230998));
                    tv_tips5.setText(ResourceUtils.getString(appContext, 2131755517));
                }
            }
        }  else {
            imgSignal5.setBackground(ResourceUtils.getDrawable(appContext, 2131230999));
            tv_tips5.setText(ResourceUtils.getString(appContext, 2131755519));
        }

        // The dialog text follows the band icons shown above; it is built only after an optimize
        // request, not after a refresh.
        if (userTriggered) {
            String message;
            // First case: both bands off, or both channels equal their marker strings, gives one
            // fixed message.
            if ((!enabled24 && !enabled5) ||
                    (channel24.equals(ResourceUtils.getString(appContext, 2131755487)) && channel5.equals(ResourceUtils.getString(appContext, 2131755488)))){
                //neither band is usable
                message = ResourceUtils.getString(appContext, 2131755495);
            } else if ((enabled24 && !channel24.equals(ResourceUtils.getString(appContext, 2131755487))) || !enabled5){
                // Taken when 2.4G is enabled and 5G is off or its channel matches the 5G marker;
                // the else-if chain below is reached only when both bands are enabled and usable.
                if (enabled24 && (!enabled5 || channel5.equals(ResourceUtils.getString(appContext, 2131755488)))){
                    //show 2.4G alone
                    if (traffic24 >= appContext.getResources().getInteger(2131361839)){
                        message = ResourceUtils.getString(appContext, 2131755510);
                    } else if (traffic24 >= appContext.getResources().getInteger(2131361843)){
                        message = ResourceUtils.getString(appContext, 2131755520);
                    } else if (traffic24 >= appContext.getResources().getInteger(2131361841)) {
                        message = ResourceUtils.getString(appContext, 2131755514);
                    } else if (traffic24 >= appContext.getResources().getInteger(2131361840)) {
                        message = ResourceUtils.getString(appContext, 2131755512);
                    }
                    else {
                        message = ResourceUtils.getString(appContext, 2131755516);
                    }
                } else if (traffic24 >= appContext.getResources().getInteger(2131361843) &&
                            traffic5 >= appContext.getResources().getInteger(2131361843)){
                    // Combined messages are tested in order, with resources 2131361843 and
                    // 2131361841 as the two thresholds: both scores at least 2131361843; then one
                    // at least 2131361841 with the other at least 2131361843; then both at least
                    // 2131361841.
                    message = ResourceUtils.getString(appContext, 2131755496);
                } else if ((traffic24 >= appContext.getResources().getInteger(2131361841) &&
                                traffic5 >= appContext.getResources().getInteger(2131361843)) ||
                            (traffic24 >= appContext.getResources().getInteger(2131361843) &&
                                traffic5 >= appContext.getResources().getInteger(2131361841))) {
                    message = ResourceUtils.getString(appContext, 2131755503);
                } else if (traffic24 >= appContext.getResources().getInteger(2131361841) &&
                                traffic5 >= appContext.getResources().getInteger(2131361841)) {
                    message = ResourceUtils.getString(appContext, 2131755499);
                } else if (traffic24 < appContext.getResources().getInteger(2131361841) &&
                                traffic5 >= appContext.getResources().getInteger(2131361841) &&
                                traffic5 < appContext.getResources().getInteger(2131361843)) {
                    // The remaining combined cases handle at least one score below 2131361841,
                    // split by where the other score falls; anything left over gets the message in
                    // the final else.
                    message = ResourceUtils.getString(appContext, 2131755501);
                } else if (traffic24 < appContext.getResources().getInteger(2131361841) &&
                                traffic5 >= appContext.getResources().getInteger(2131361843)) {
                    message = ResourceUtils.getString(appContext, 2131755498);
                } else if (traffic24 >= appContext.getResources().getInteger(2131361841) &&
                                traffic24 < appContext.getResources().getInteger(2131361843) &&
                                traffic5 < appContext.getResources().getInteger(2131361841)) {
                    message = ResourceUtils.getString(appContext, 2131755500);
                } else if (traffic24 >= appContext.getResources().getInteger(2131361843) &&
                                traffic5 < appContext.getResources().getInteger(2131361841)) {
                    message = ResourceUtils.getString(appContext, 2131755497);
                }
                else {
                    // Catch-all for combined score pairs that no earlier condition matched.
                    message = ResourceUtils.getString(appContext, 2131755502);
                }
            } else {
                //show 5G alone
                if (traffic5 >= appContext.getResources().getInteger(2131361839)){
                    message = ResourceUtils.getString(appContext, 2131755511);
                } else if (traffic5 >= appContext.getResources().getInteger(2131361843)){
                    message = ResourceUtils.getString(appContext, 2131755521);
                } else if (traffic5 >= appContext.getResources().getInteger(2131361841)) {
                    message = ResourceUtils.getString(appContext, 2131755515);
                }
                else {
                    if (traffic5 >= appContext.getResources().getInteger(2131361840)) {
                        message = ResourceUtils.getString(appContext, 2131755513);
                    }
                    else {
                        message = ResourceUtils.getString(appContext, 2131755517);
                    }
                }
            }
            // The dialog opens each time results are shown while userTriggered stays true,
            // including the reload after a failed auto-select.
            showResultDialog(message);
        }

    }

    /**
     * Cannot be cancelled with back or an outside tap; only its button closes it. An empty message
     * hides the body view.
     */
    private void showResultDialog(String message){
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(2131492953);
        dialog.setCancelable(false);

        TextView title = dialog.findViewById(R.id.title);
        TextView body = dialog.findViewById(R.id.content);
        Button btDismiss = dialog.findViewById(2131296387);

        title.setText(ResourceUtils.getString(appContext, 2131755504));
        if (message.isEmpty()){
            body.setVisibility(View.GONE);
        } else {
            body.setText(message);
        }
        btDismiss.setTypeface(typeface);
        btDismiss.setText(ResourceUtils.getString(appContext, 2131755204));
        btDismiss.setOnClickListener(view -> {
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Starts the whole-network channel auto-select. Success reloads everything after 15 seconds
     * and failure after 10 seconds, each time through loadWifiInfo, which reaches the dialog
     * because userTriggered is still true.
     */
    private void triggerChannelAutoSelect() {
        pullToRefresh.setVisibility(View.GONE);
        pullToRefresh.setRefreshing(false);
        contentLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        if (!((GifDrawable) gifLoading.getDrawable()).isRunning()) {
            tvLoadingTips.setVisibility(View.GONE);
            gifLoading.setImageResource(2131230929);
            ((GifDrawable) gifLoading.getDrawable()).setLoopCount(0);
            ((GifDrawable) gifLoading.getDrawable()).start();
        }
        // This tip is posted 2 seconds after the request starts, whatever the result; the
        // callbacks post it again.
        new Handler().postDelayed(()-> showOptimizingTip(), 2000);
        Log.d(logTag, "triggerWholeNetWifiChannelAutoSelect");
        controllerService.triggerWholeNetWifiChannelAutoSelect(deviceId, new Callback<TriggerWholeNetWifiChannelAutoSelectResult>() {
            @Override
            public void handle(TriggerWholeNetWifiChannelAutoSelectResult result) {
                // The success flag is only logged; both a true and a false result lead to the same
                // delayed reload.
                boolean status = result.isSuccess();
                Log.d(logTag, "triggerWholeNetWifiChannelAutoSelect:isSuccess:"+status);
                pullToRefresh.setVisibility(View.GONE);
                pullToRefresh.setRefreshing(false);
                contentLayout.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.VISIBLE);
                if (!((GifDrawable) gifLoading.getDrawable()).isRunning()) {
                    tvLoadingTips.setVisibility(View.GONE);
                    gifLoading.setImageResource(2131230929);
                    ((GifDrawable) gifLoading.getDrawable()).setLoopCount(0);
                    ((GifDrawable) gifLoading.getDrawable()).start();
                }
                new Handler().postDelayed(()-> showOptimizingTipDelayed(), 2000);
                // Waits 15 seconds before rereading Wi-Fi info, then runs the full load chain from
                // the 2.4G band.
                new Handler().postDelayed(()-> reloadWifiInfo(), 15000);
            }

            // On error no toast appears; the screen keeps loading and reloads after 10 seconds, so
            // the user still gets fresh results and, with userTriggered set, the dialog.
            @Override
            public void exception(ActionException e) {
                AppUtils.getErrorMessage(appContext, "triggerWholeNetWifiChannelAutoSelect", e.getErrorCode(), e.getErrorMessage());
                pullToRefresh.setVisibility(View.GONE);
                pullToRefresh.setRefreshing(false);
                contentLayout.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.VISIBLE);
                if (!((GifDrawable) gifLoading.getDrawable()).isRunning()) {
                    tvLoadingTips.setVisibility(View.GONE);
                    gifLoading.setImageResource(2131230929);
                    ((GifDrawable) gifLoading.getDrawable()).setLoopCount(0);
                    ((GifDrawable) gifLoading.getDrawable()).start();
                }
                new Handler().postDelayed(()-> showRetryTip(), 2000);
                new Handler().postDelayed(()-> retryLoadWifiInfo(), 10000);

            }

            // Shows the same tip text as the success path, 2 seconds after the error.
            private void showRetryTip() {
                tvLoadingTips.setText(ResourceUtils.getString(appContext, 2131755506));
                tvLoadingTips.setVisibility(View.VISIBLE);
            }

            // Delayed reload after a failed auto-select, starting again at the 2.4G band.
            private void retryLoadWifiInfo(){
                loadWifiInfo(deviceId, radio24Type);
            }

            // Delayed reload after a successful auto-select, starting again at the 2.4G band.
            private void reloadWifiInfo(){
                loadWifiInfo(deviceId, radio24Type);
            }

            private void showOptimizingTipDelayed(){
                tvLoadingTips.setText(ResourceUtils.getString(appContext, 2131755506));
                tvLoadingTips.setVisibility(View.VISIBLE);
            }
        });
    }


    /**
     * Inflates the layout, binds the views, and then runs initServices before setupViews, because
     * setupViews uses the fields initServices sets and immediately begins network loading.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131492964, container, false);
        ButterKnife.bind(this, view);
        initServices();
        setupViews();

        return view;
    }
}
