/*
 * Builds the smart-home web views and runs the plugin upgrade flow for one gateway device or for
 * the built-in plugins. Each view is an HwWebView that loads a local plugin page or bundled asset
 * page, with a JsBridge attached for device access and navigation. For upgrades, isNeededUpgrade
 * sends an ONT check (11001) and a phone plugin query (11002) through the shared RequestQueue.
 * doResponse routes each reply by service number into ontUpgradeState and phoneUpgradeState, and
 * decideUpgradeType answers once both are known. upgrade then runs the ONT stage (11004, 11006,
 * then 11005 polling driven by PollHandler), followed by phone plugin downloads and a sequential
 * market plugin chain, reporting progress by comparing progressCounter with totalPluginSize. All
 * of this state lives in instance fields, so one instance carries one check-and-upgrade flow at a
 * time.
 */
package com.huawei.netopen.mobile.sdk.impl.service.smarthome;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import app.device.FileUtils;
import app.device.JsonUtils;
import app.device.Logger;
import app.device.SharedPrefs;
import app.device.StringUtils;
import app.device.ServerUrlBuilder;
import app.device.ZipUtils;
import app.jsbridge.HomeNavigator;
import app.jsbridge.JsBridge;
import app.sdk.SdkConfig;
import app.sdk.SmartHomeDeviceCache;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.IService;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.network.RequestQueue;
import com.huawei.netopen.mobile.sdk.network.Response;
import com.huawei.netopen.mobile.sdk.plugin.Plugin;
import com.huawei.netopen.mobile.sdk.plugin.PluginManager;
import com.huawei.netopen.mobile.sdk.plugin.model.app.App;
import com.huawei.netopen.mobile.sdk.service.app.pojo.AppItem;
import com.huawei.netopen.mobile.sdk.service.devicefeature.IDeviceFeatureService;
import com.huawei.netopen.mobile.sdk.service.devicefeature.pojo.DeviceFeature;
import com.huawei.netopen.mobile.sdk.service.devicefeature.pojo.DeviceFeatures;
import com.huawei.netopen.mobile.sdk.service.smarthome.ISmarthomeEngineService;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.PluginListItem;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.PluginUpgradeProgressInfo;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.SmarHomeWithNoAuthUrl;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.SmartHomeDevice;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.UpgradeModel;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.WidgetMeta;
import com.huawei.netopen.mobile.sdk.view.HwWebView;
import com.huawei.netopen.mobile.sdk.wrapper.AppWrapper;
import com.huawei.netopen.mobile.sdk.wrapper.UserWrapper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SmarthomeEngineService implements IService, ISmarthomeEngineService{
    /**
     * Log tag shared by every message here, including those logged from PollHandler and the
     * download callbacks.
     */
    static final String TAG = SmarthomeEngineService.class.getCanonicalName();

    /**
     * Created fresh by startUpgrade and upgradeWithNoAuth; the download callbacks post their
     * results to it, so they dereference it and expect an upgrade to be in progress. Its
     * no-argument Handler constructor binds it to the Looper of the creating thread, so
     * reportProgress and the market chain run on that thread.
     */
    PollHandler pollHandler;

    /**
     * Integer outcomes of the two upgrade checks. INIT means no reply yet. decideUpgradeType tests
     * them in a fixed priority (NOT_READY, OFFLINE, ERROR, EXCEPTION, then UPGRADE/NOT_NEEDED), so
     * when both checks fail, the higher-priority outcome is the one reported.
     */
    private static final class UpgradeState {
        public static final int ERROR = 1;

        public static final int EXCEPTION = 2;

        public static final int INIT = 3;

        public static final int UPGRADE = 4;

        public static final int NOT_NEEDED = 5;

        public static final int NOT_READY = 6;

        public static final int OFFLINE = 7;

        protected UpgradeState() {
        }
    }

    /**
     * Body of the last ONT check reply whose errCode meant offline, not ready or another error.
     * buildException reads it so the caller sees the server's own code and description. It is
     * assigned only in the 11001 branch of doResponse.
     */
    private JSONObject errorJson;

    /**
     * Handed only to the widget views' JsBridge; it stays null when the no-argument constructor is
     * used.
     */
    private JsBridge.BridgeCallback bridgeContext;

    /**
     * True when the ONT check reply has optional "YES"; decideUpgradeType then marks the ONT
     * update as not forced.
     */
    private boolean optionalUpgrade;

    /**
     * Both states start at INIT and are reset to INIT by isNeededUpgrade; decideUpgradeType does
     * nothing while either one is still INIT.
     */
    private int ontUpgradeState = UpgradeState.INIT;
    private int phoneUpgradeState = UpgradeState.INIT;

    /**
     * Each of the two check replies calls decideUpgradeType, so this flag makes sure the
     * isNeededUpgrade callback is answered only once per check.
     */
    private boolean callbackHandled = false;

    /**
     * Listener that reportProgress reports to; set by startUpgrade and upgradeWithNoAuth before
     * any download starts.
     */
    private Callback<PluginUpgradeProgressInfo> progressCallback;

    /**
     * Phone plugins to download after an authorised check, built by parsePluginList in the order
     * core, drive, other. The 11002 branch clears it before each parse so repeated checks do not
     * pile up entries.
     */
    private List<Map<String, String>> phonePluginList = new ArrayList<>();

    /**
     * Built-in plugins that are missing or outdated locally, appended by isNeedUpgradeWithNoAuth
     * and read by downloadPhonePlugins(false).
     */
    private List<Map<String, String>> noAuthPluginList = new ArrayList<>();

    private List<AppItem> appItems = new ArrayList<>();

    /**
     * Upgrade decision for one device, created anew by each isNeededUpgrade; upgrade reuses it
     * only when its device id matches.
     */
    UpgradeModel upgradeModel = null;

    /**
     * Set when the ONT stage ends (success, failure or no update); both ONT poll loops stop
     * scheduling once it is true.
     */
    private boolean ontUpgradeFinished = false;

    /**
     * Number of resends of the 11004 check, capped at 30 with a 10 s delay each, so about 300 s
     * before "time out" is reported.
     */
    private int ontCheckCount = 0;

    /**
     * Number of 11005 progress queries, capped at 30 in the same way as ontCheckCount.
     */
    private int ontPollCount;

    /**
     * Plugin list from the 11006 reply, sent back in every 11005 progress query packet built by
     * PollHandler.
     */
    private JSONArray pluginListArray = null;

    /**
     * Plugins finished so far in the phone and market stages, counting failures too. Each
     * completion increments it and passes the new value to reportProgress as the current number. A
     * value above totalPluginSize marks the run as over and stops repeated download starts.
     */
    volatile AtomicInteger progressCounter = new AtomicInteger(0);

    /**
     * Expected total for progress: the upgrade model's total plugin count, or the no-auth list
     * size. reportProgress may raise it when more completions arrive than expected.
     */
    int totalPluginSize = 0;

    /**
     * Index of the app in upgradeModel's market list that the sequential market chain is on; reset
     * on each check and at the end of pollOntUpdate.
     */
    private int marketAppIndex = 0;

    /**
     * Phone plugins whose download still failed after the retries, one entry per symbolicName. If
     * any are listed when progress reaches the total, the final status is FAILED.
     */
    List<HashMap<String, String>> failedPlugins = new ArrayList<>();

    /**
     * Index of the plugin within the current market app. downloadNextMarketPlugin moves to the
     * next app once this equals the app's plugin count.
     */
    int marketPluginIndex = 0;

    /**
     * Market plugins that failed, each copied into its own AppItem with the original app id and
     * status. Entries are unique by symbolicName, and a non-empty list makes the final status
     * FAILED.
     */
    List<AppItem> pendingMarketApps = new ArrayList<>();

    public SmarthomeEngineService() {
    }

    /**
     * The bridge callback is kept for the widget views only.
     */
    public SmarthomeEngineService(JsBridge.BridgeCallback bridgeContext) {
        super();
        this.bridgeContext = bridgeContext;
    }

    /**
     * Looks up the guide page entry for a brand and product through PluginManager. Returns null
     * when there is no entry or the file is absent. Otherwise it returns a web view with a
     * JsBridge bound to the device id, and the page load is posted so it runs through the view's
     * message queue.
     */
    private View createGuideView(Context context, String deviceId, String brand, String productName,
                                 HomeNavigator navigator) {
        String entry = PluginManager.getInstance().getDeviceGuideEntry(brand, productName);
        if (StringUtils.isBlank(entry)) {
            return null;
        }
        final HwWebView webView;
        if (new File(entry).exists()) {
            webView = new HwWebView(context);
            webView.init();
            webView.setJavascriptInterface(new JsBridge(context, webView, deviceId, navigator));
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl("file://" + entry);
                }
            });
            return webView;

        }
        return null;
    }

    /**
     * Reads the cached channel plugin feature value for a device. The key is the device id, "_"
     * and the feature name, for example "dev1_SUPPORT_CHANNEL_PLUGIN". A blank result means the
     * feature has not been fetched yet. isNeededUpgrade writes this cache, and
     * downloadNextMarketPlugin treats "TRUE" (any case) as the flag to route installs through
     * AppOperation.
     */
    private static String getChannelPluginFlag(String deviceId) {
        String key = deviceId + "_" + DeviceFeatures.SUPPORT_CHANNEL_PLUGIN.name();
        return SharedPrefs.getCommonString(key);
    }

    /**
     * @param stage 3：手机插件，4：market插件
     */
    private void reportProgress(int stage, int curNo, int allNum) {
        // Builds one APP-type progress report. Example: allNum 4 and curNo 3 gives PROCESSING.
        // curNo 4 gives SUCCESSED when failedPlugins and pendingMarketApps are empty, otherwise
        // FAILED. progressCallback must already be set.
        Logger.debug(TAG, "state:0");
        PluginUpgradeProgressInfo progress = new PluginUpgradeProgressInfo();
        // Phone downloads run in parallel, so the market chain starts from here. Example: with 2
        // phone plugins and market updates on, the completion that brings the counter to 2 calls
        // downloadNextMarketPlugin.
        if (null != upgradeModel && 3 == stage) {
            // 当手机插件都下载完成时，开始下载程序包中的插件
            if (curNo == upgradeModel.getPhonePluginSize() && upgradeModel.isMarketPluginUpdate()) {
                downloadNextMarketPlugin();
            }
        }
        // If more completions arrive than expected, the total is raised to match so the report
        // still reads as finished. Example: curNo 5 and allNum 4 give 5/5. totalPluginSize is also
        // moved up, so the guards in the download methods still compare against the real count.
        if (curNo > allNum) {
            // 手机插件下载完成，应该是4/4的状态, 此时总插件个数（SDK计算的）不等于实际的个数
            Logger.debug(TAG, "curNo is bigger than allNum." + curNo + ":" + allNum);
            allNum = curNo;
            totalPluginSize = progressCounter.get();
        }
        progress.setTotal(allNum);
        progress.setCurrent(curNo);
        progress.setCurrentName("");
        // A run counts as finished only at exact equality; the nested ternary then picks SUCCESSED
        // or FAILED from the two failure lists.
        boolean finish = curNo == allNum;
        PluginUpgradeProgressInfo.UpgradeStatus status = finish ?
                failedPlugins.isEmpty() && pendingMarketApps.isEmpty() ? PluginUpgradeProgressInfo.UpgradeStatus.SUCCESSED : PluginUpgradeProgressInfo.UpgradeStatus.FAILED : PluginUpgradeProgressInfo.UpgradeStatus.PROCESSING;
        progress.setUpgradeStatus(status);
        progress.setUpgradeType(PluginUpgradeProgressInfo.UpgradeType.APP);
        progressCallback.handle(progress);
    }

    /**
     * Called after each check reply, with the same callback as isNeededUpgrade. OFFLINE and ERROR
     * are reported through buildException so the server's errCode and errDesc come through.
     * NOT_READY and EXCEPTION use fixed codes. Example: ONT OFFLINE with phone ERROR reports
     * CHECK_UPGRADE_OFFLINE.
     */
    private void decideUpgradeType(Callback<UpgradeType> callback) {
        if (callbackHandled) {
            Logger.warn(TAG, "****** method isNeededUpgrade has callback ******");
            return;
        }
        // 有请求未返回，继续等待返回结果
        if (UpgradeState.INIT == ontUpgradeState
                || UpgradeState.INIT == phoneUpgradeState) {
            return;
        }
        // 任一请求返回“ONT尚未准备好”
        if (UpgradeState.NOT_READY == ontUpgradeState
                || UpgradeState.NOT_READY == phoneUpgradeState) {
            callbackHandled = true;
            Logger.warn(TAG, "plugin query NOREADY.");
            callback.exception(new ActionException("-6",
                    "CHECK_UPGRADE_NO_READY"));
            return;
        }
        // ONT请求返回“ONT离线”
        if (UpgradeState.OFFLINE == ontUpgradeState) {
            callbackHandled = true;
            Logger.warn(TAG, "ont plugin query OFFLINE.");
            callback.exception(buildException("-6",
                    "CHECK_UPGRADE_OFFLINE"));
            return;
        }
        // 所有返回结果只要有一个是查询失败，就提示用户失败
        if (UpgradeState.ERROR == ontUpgradeState
                || UpgradeState.ERROR == phoneUpgradeState) {
            callbackHandled = true;
            Logger.warn(TAG, "plugin query fail.");
            callback.exception(buildException("-6",
                    "CHECK_UPGRADE_FAILED"));
            return;
        }
        // 所有返回结果中有一个是查询超时
        if (UpgradeState.EXCEPTION == ontUpgradeState
                || UpgradeState.EXCEPTION == phoneUpgradeState) {
            callbackHandled = true;
            Logger.warn(TAG, "plugin query timeout.");
            callback.exception(new ActionException("-6",
                    "CHECK_UPGRADE_TIMEOUT"));
            return;
        }

        // From here both checks succeeded. upgradeModel was created in isNeededUpgrade before
        // either request was sent, so it is non-null.
        boolean needUpgrade = false;
        // 所有请求返回结果中ONT插件/手机插件有待升级
        if (UpgradeState.UPGRADE == ontUpgradeState) {
            upgradeModel.setOntPluginUpdate(true);
            // A mandatory ONT update is reported as forced; optionalUpgrade comes from the 11001
            // reply.
            upgradeModel.setOntForceUpdrade(!optionalUpgrade);
            needUpgrade = true;
        }
        if (UpgradeState.UPGRADE == phoneUpgradeState) {
            needUpgrade = true;
            upgradeModel.setPhoneUpdate(true);
            upgradeModel.setPhonePluginList(phonePluginList);
            for (Map<String, String> map : phonePluginList) {
                if ("core".equals(map.get("type"))) {
                    upgradeModel.setPhoneForceUpgrade(true);
                    break;
                }
            }
        }
        // The market stage is switched off in this decision; startPhonePluginUpdate and
        // reportProgress check this flag before touching the market list.
        upgradeModel.setMarketPluginUpdate(false);

        if (needUpgrade) {
            callback.handle(UpgradeType.UPGRADE);
        } else {// 所有返回结果都是待升级的插件都不需要升级
            callback.handle(UpgradeType.NOTNEED);
        }
        // Set after the callback, so a later reply for the same check returns at the guard above.
        callbackHandled = true;
    }

    /**
     * Downloads one market plugin zip into its work directory with a 30 s timeout. On success it
     * replaces the plugin's directory and records the new version. On failure it records the
     * plugin in pendingMarketApps. Either way progress advances and downloadNextMarketPlugin
     * continues the chain. A blank URL or a symbolic name that does not resolve to a direct child
     * of the plugin directory counts as finished without downloading, so the chain is not stalled.
     */
    private void downloadPlugin(PluginListItem packageItem) {
        final String downloadUrl = packageItem.getDownloadURL();
        if (StringUtils.isBlank(downloadUrl)) {
            Logger.error(TAG, "Download url is null.");
            onPluginFinished();
            return;
        }
        final String symbolicName = packageItem.getSymbolicName();
        if (!isPluginDirChild(symbolicName)) {
            Logger.error(TAG, "Invalid plugin symbolic name.");
            onPluginFinished();
            return;
        }
        // 工作目录
        final String downloadDir = PluginManager.getInstance().getDownloadDir(symbolicName);
        FileUtils.downLoadFile(
                downloadUrl, downloadDir, 30000, new Callback() {
                    @Override
                    public void exception(ActionException e) {
                        Logger.errorWithThrowable(TAG, "downLoadFile exception", e);
                    }

                    @Override
                    public void handle(final Object response) {
                        // The download result is a Boolean. The rest of the work is posted to
                        // pollHandler so market indexes and progress are changed on the handler's
                        // thread.
                        final boolean booleanValue = (Boolean) response;
                        pollHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (!booleanValue) {
                                    // Failure path: search the whole market list for items with
                                    // this symbolic name and add one copy to pendingMarketApps.
                                    // The labelled break ends the search at once when the name is
                                    // already pending, so a plugin is recorded only once.
                                    marketPluginIndex++;
                                    // 记录失败信息
                                    boolean found = false;
                                    outLoop:
                                    for (AppItem appItem : upgradeModel.getMarketPluginList()) {
                                        List<PluginListItem> pluginList = appItem.getPluginList();
                                        for (PluginListItem item : pluginList) {
                                            if (symbolicName.equals(item.getSymbolicName())) {
                                                for (AppItem appItem2 : pendingMarketApps) {
                                                    for (PluginListItem plugin : appItem2.getPluginList()) {
                                                        if (symbolicName.equals(plugin.getSymbolicName())) {
                                                            found = true;
                                                            break outLoop;
                                                        }
                                                    }
                                                }

                                                if (!found) {
                                                    PluginListItem pckgItem = new PluginListItem();
                                                    pckgItem.setSymbolicName(item.getSymbolicName());
                                                    pckgItem.setNativeType(item.getNativeType());
                                                    pckgItem.setNewVersion(item.getNewVersion());
                                                    pckgItem.setDownloadURL(item.getDownloadURL());
                                                    List<PluginListItem> pckgItems = new ArrayList<>();
                                                    pckgItems.add(pckgItem);
                                                    AppItem appItem2 = new AppItem();
                                                    appItem2.setAppId(appItem.getAppId());
                                                    appItem2.setPluginList(pckgItems);
                                                    appItem2.setAppStatus(appItem.getAppStatus());
                                                    pendingMarketApps.add(appItem2);
                                                }
                                            }
                                        }
                                    }
                                    // A failed plugin still counts one step of progress before the
                                    // chain moves on.
                                    reportProgress(4, progressCounter.incrementAndGet(), totalPluginSize);
                                    downloadNextMarketPlugin();
                                    return;
                                }
                                String pluginDirPath = PluginManager.getPluginDir()
                                        + File.separator + symbolicName;
                                String targetParentDir = pluginDirPath + File.separator;
                                File plugin = new File(pluginDirPath);
                                // The old plugin directory is removed first so files left over
                                // from the previous version do not survive the unzip.
                                if (plugin.exists()) {
                                    FileUtils.deleteRecursively(plugin);
                                }
                                ZipUtils.unzip(downloadDir, targetParentDir, false);
                                // The version is stored under the current family id, the same
                                // scope that parsePluginList reads when it compares local and
                                // available versions.
                                SharedPrefs.putString(PluginManager.getInstance().getFamilyId(), symbolicName, packageItem.getNewVersion());
                                onPluginFinished();
                            }
                        });
                    }
                });
    }

    /**
     * Sends the ONT need-update query as service 11004. It hits the same endpoint as the 11001
     * check, but doResponse treats the reply as the first upgrade step. The device id travels in
     * the tour params so the 11004 branch can build the follow-up 11006 request. startUpgrade
     * calls this first, and PollHandler message 3 sends it again.
     */
    private void requestOntPluginUpdateCheck(String deviceId, Callback<PluginUpgradeProgressInfo> callback) {
        Request request = new Request();
        request.setMethod(Request.Method.GET);
        request.setCallback(callback);
        request.setService(this);
        request.setServiceNumber(11004);
        JSONObject packet = UserWrapper.createIsOntPluginNeedUpgradPacket(deviceId);
        String url = ServerUrlBuilder.buildUrl("rest/isNeedUpdate?", packet);
        request.setUrl(url);
        request.setBody(packet.toString());
        Map<Object, Object> params = new HashMap<>();
        params.put("deviceId", deviceId);
        request.setTourParams(params);
        RequestQueue requestQueue = RequestQueue.getInstance();
        requestQueue.add(request);
        // start is called after every add, so the queue is running whichever request comes first.
        requestQueue.start();
        Logger.info(TAG, "[Request]::" + request.getUrl());
    }

    /**
     * Sends the two checks that decideUpgradeType waits on. Both use the same callback, and
     * doResponse tells them apart by service number. When ontExist is false, the ONT state is set
     * to NOT_NEEDED directly and only the phone plugin query (11002) goes out.
     */
    private void requestUpgradeInfo(String deviceId, Callback<UpgradeType> callback, boolean ontExist) {
        if (ontExist) {
            Request request = new Request();
            request.setMethod(Request.Method.GET);
            request.setCallback(callback);
            request.setService(this);
            request.setServiceNumber(11001);
            JSONObject packet = UserWrapper.createIsOntPluginNeedUpgradPacket(deviceId);
            String url = ServerUrlBuilder.buildUrl("rest/isNeedUpdate?", packet);
            request.setUrl(url);
            request.setBody(packet.toString());
            RequestQueue requestQueue = RequestQueue.getInstance();
            requestQueue.add(request);
            requestQueue.start();
            Logger.info(TAG, "[Request]::" + request.getUrl());
        } else {
            ontUpgradeState = UpgradeState.NOT_NEEDED;
        }

        // The phone plugin query is always sent, whatever ontExist is.
        Request request = new Request();
        request.setMethod(Request.Method.GET);
        request.setCallback(callback);
        request.setService(this);
        request.setServiceNumber(11002);
        JSONObject packet = UserWrapper.createQueryPluginPacket();
        String url = ServerUrlBuilder.buildUrl("rest/queryPlugin?", packet);
        request.setUrl(url);
        request.setBody(packet.toString());
        RequestQueue requestQueue = RequestQueue.getInstance();
        requestQueue.add(request);
        requestQueue.start();
        Logger.info(TAG, "[Request]::" + request.getUrl());
    }

    /**
     * Handles an 11005 progress reply. A transport error, blank body, "{}", unparseable JSON or
     * non-zero errCode only schedules another query through pollOntUpgradeStatus. With errCode 0,
     * items whose status is SUCCESS or INSTALL_SUCCESS count as done. Example: SUCCESS,
     * INSTALL_SUCCESS and DOWNLOADING give 2 of 3.
     */
    private void handleOntUpdateProgress(String responseStr, Exception exception,
                                         final Callback<PluginUpgradeProgressInfo> callback) {
        PluginUpgradeProgressInfo progress = new PluginUpgradeProgressInfo();
        progress.setUpgradeType(PluginUpgradeProgressInfo.UpgradeType.GATEWAY);
        if (exception != null) {
            Logger.errorWithThrowable(TAG, "check Ont Plugin Update state --VolleyError--", exception);
            pollOntUpgradeStatus(callback);
            return;
        }
        if (StringUtils.isBlank(responseStr)) {
            Logger.warn(TAG, "responseStr is empty");
            pollOntUpgradeStatus(callback);
            return;
        }
        try {
            JSONObject response = new JSONObject(responseStr);
            if (response.length() == 0) {
                Logger.warn(TAG, "checkOntPluginNeedUpdate response is {}.");
                pollOntUpgradeStatus(callback);
                return;
            }
            String errCode = ServerUrlBuilder.getErrCode(response);
            if ("0".equals(errCode)) {
                try {
                    // 插件下载，升级，启动进度信息
                    JSONArray packageList = new JSONArray(JsonUtils.getString(response, "pluginList"));
                    int total = packageList.length();
                    int current = 0;
                    for (int i = 0; i < total; i++) {
                        JSONObject pckgItem = packageList.getJSONObject(i);
                        if (pckgItem != null) {
                            String status = JsonUtils.getString(pckgItem, "status");
                            if ("SUCCESS".equalsIgnoreCase(status) || "INSTALL_SUCCESS".equalsIgnoreCase(status)) {
                                current++;
                            }
                            String failedReason = JsonUtils.getString(pckgItem, "failedReason");
                            if (!StringUtils.isBlank(failedReason)) {
                                Logger.debug(TAG, JsonUtils.getString(pckgItem, "symbolicName")
                                        + " failed reason::" + failedReason);
                            }
                        }
                    }
                    Logger.debug(TAG, ontPollCount + " times result is "
                            + JsonUtils.getString(response, "missionResult"));
                    progress.setTotal(total);
                    progress.setCurrent(current);
                    progress.setCurrentName("");
                    // SUCCESS ends the ONT stage and reports APP 0/0: SUCCESSED if the phone and
                    // market stages are off, otherwise the phone stage starts. FAILED ends the ONT
                    // stage with FAILED. Any other result reports PROCESSING and schedules the
                    // next query.
                    switch (JsonUtils.getString(response, "missionResult")) { // 任务结果
                        case "SUCCESS":
                            // 任务执行完成，无论是否成功，都要上报升级进度
                            ontUpgradeFinished = true;
                            progress.setUpgradeStatus(PluginUpgradeProgressInfo.UpgradeStatus.PROCESSING);
                            progress.setUpgradeType(PluginUpgradeProgressInfo.UpgradeType.APP);
                            progress.setTotal(0);
                            progress.setCurrent(0);
                            // ONT升级成功后查看手机是否有待升级项目
                            if (!upgradeModel.isPhoneUpdate() && !upgradeModel.isMarketPluginUpdate()) {
                                progress.setUpgradeStatus(PluginUpgradeProgressInfo.UpgradeStatus.SUCCESSED);
                            } else {
                                startPhonePluginUpdate();
                            }
                            break;
                        case "FAILED":
                            progress.setUpgradeStatus(PluginUpgradeProgressInfo.UpgradeStatus.FAILED);
                            ontUpgradeFinished = true;
                            break;
                        default:
                            progress.setUpgradeStatus(PluginUpgradeProgressInfo.UpgradeStatus.PROCESSING);
                            pollOntUpgradeStatus(callback);
                            break;

                    }
                    // The caller gets a progress report for every reply that gets this far,
                    // including the ones that have just scheduled another poll.
                    callback.handle(progress);
                } catch (JSONException e) {
                    Logger.errorWithThrowable(TAG, "", e);
                    pollOntUpgradeStatus(callback);
                }

            } else {
                Logger.debug(TAG, "checkOntPluginUpdateGet response is a code:" + errCode);
                pollOntUpgradeStatus(callback);
            }
        } catch (JSONException e) {
            Logger.errorWithThrowable(TAG, "checkOntPluginUpdateGet--new JSONObject(" + responseStr + ")--", e);
            pollOntUpgradeStatus(callback);
        }
    }



    /**
     * 解析插件信息
     */
    private void parsePluginList(JSONArray pluginList, Callback<UpgradeType> callback) {
        // Lists by plugin type, merged below so core plugins come first in phonePluginList.
        List<HashMap<String, String>> cornPluginList = new ArrayList<>();
        List<HashMap<String, String>> drivePluginList = new ArrayList<>();
        List<HashMap<String, String>> otherPluginList = new ArrayList<>();
        // Names of plugins the server marks with status "2"; matching local directories are
        // deleted after the loop.
        List<String> downloadFailedPluginList = new ArrayList<>();
        List<Plugin> localPlugins = new ArrayList<>();

        // Local plugins found on disk, with versions read from the current family scope; matched
        // entries are removed from this list as the loop goes.
        localPlugins.addAll(listLocalPlugins(true));

        try {
            int len = pluginList.length();
            for (int i = 0; i < len; i++) {
                JSONObject pluginItem = pluginList.getJSONObject(i);
                if (pluginItem == null) {
                    continue;
                }
                String symbolicName = JsonUtils.getString(pluginItem, "symbolicName");
                String pluginStatus = JsonUtils.getString(pluginItem, "pluginStatus");

                String version = JsonUtils.getString(pluginItem, "symbolicName");
                String downloadURL = JsonUtils.getString(pluginItem, "downLoadUrl");

                String preload = JsonUtils.getString(pluginItem, "preload");
                String status = JsonUtils.getString(pluginItem, "pluginStatus");

                // 缺少名称或下载地址、非预加载或已删除的插件不参与升级判断
                boolean skipPlugin = StringUtils.isBlank(version) || StringUtils.isBlank(downloadURL)
                        || "no".equalsIgnoreCase(preload) || "2".equals(status)
                        || !isPluginDirChild(symbolicName);

                // Skipped items are not queued; only a status of "2" has an effect, by marking the
                // name for deletion.
                if (skipPlugin) {
                    if ("2".equals(pluginStatus)) {
                        // 线上已经删除的插件的，但是本地还存在，手机上要进行删除 (status = 2)
                        downloadFailedPluginList.add(symbolicName);
                    }
                } else {
                    String pluginType = JsonUtils.getString(pluginItem, "pluginType");
                    String nativeType = JsonUtils.getString(pluginItem, "nativeType");
                    String avaiableVersion = JsonUtils.getString(pluginItem, "version");
                    boolean upgrade = false;
                    boolean exist = true;
                    /*
                    纯服务插件没有版本和URL，不参与版本升级判断只要包含在插件列表中就不需要升级
                     */
                    if ("3".equals(pluginType) || "2".equals(nativeType) || "1".equals(nativeType)) {
                        exist = false;
                        // APP插件，手机上只能是非静默安装，需要比较版本号
                        for (Plugin local : localPlugins) {
                            if (symbolicName.equalsIgnoreCase(local.getSymbolicName())) {
                                // 当前版本
                                String localVersion = SharedPrefs.getString(PluginManager.getInstance().getFamilyId(), symbolicName);
                                // 版本升级
                                upgrade = isVersionOutdated(localVersion, avaiableVersion);
                                // 插件已经存在
                                exist = true;

                                // The match is removed so the deletion loop below only sees
                                // unmatched local plugins; the immediate break keeps the for-each
                                // loop from continuing after the list changes.
                                localPlugins.remove(local);
                                break;
                            }
                        }
                    }
                    // Each queued map records url, symbolicName, pluginType, version, pluginName
                    // and Type. A symbolic name is queued only once per type list.
                    if (!exist || upgrade) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("url", JsonUtils.getString(pluginItem, "downLoadUrl"));
                        map.put("symbolicName", symbolicName);
                        map.put("pluginType", pluginType);
                        version = avaiableVersion;
                        map.put("version", version);
                        map.put("pluginName", JsonUtils.getString(pluginItem, "pluginName"));
                        map.put("Type", JsonUtils.getString(pluginItem, "type"));
                        switch (JsonUtils.getString(pluginItem, "type")) {
                            case "core":
                                if (!containsSymbolicName(cornPluginList, symbolicName)) {
                                    cornPluginList.add(map);
                                }
                                break;
                            case "drive":
                                if (!containsSymbolicName(drivePluginList, symbolicName)) {
                                    drivePluginList.add(map);
                                }
                                break;
                            default:
                                if (!containsSymbolicName(otherPluginList, symbolicName)) {
                                    otherPluginList.add(map);
                                }
                                break;
                        }
                    }
                }
            }
            // Only local plugins left unmatched and named in the status-"2" list have their
            // directories deleted.
            for (Plugin plugin : localPlugins) {
                if (downloadFailedPluginList.contains(plugin.getSymbolicName())) {
                    // 插件存在的情况下先删除插件（文件夹）
                    String symbolicName = plugin.getSymbolicName();
                    String pluginDir = PluginManager.getPluginDir()
                            + File.separator + symbolicName;
                    FileUtils.deleteRecursively(new File(pluginDir));
                }
            }
            // Appending in this order puts core plugins first, then drive, then the rest, which is
            // the order downloadPhonePlugins starts them in.
            if (!cornPluginList.isEmpty()) {
                phonePluginList.addAll(cornPluginList);
            }
            if (!drivePluginList.isEmpty()) {
                phonePluginList.addAll(drivePluginList);
            }
            if (!otherPluginList.isEmpty()) {
                phonePluginList.addAll(otherPluginList);
            }
        } catch (NumberFormatException e) {
            Logger.errorWithThrowable(TAG, "", e);
        } catch (JSONException e) {
            Logger.errorWithThrowable(TAG, "", e);
        } finally {
            // This runs even after a parse exception, so the check always completes. Whatever had
            // been appended before the failure decides the state; an empty list gives NOT_NEEDED.
            phoneUpgradeState = phonePluginList.size() > 0 ? UpgradeState.UPGRADE : UpgradeState.NOT_NEEDED;
            decideUpgradeType(callback);
        }
    }

    /**
     * 下载手机插件
     */
    private void downloadPhonePlugins(boolean planA) {
        // 防止重复调用。当进度数大于插件总数时，说明进度已经完成，直接返回就行。
        if (progressCounter.get() > totalPluginSize) {
            return;
        }
        List<Map<String, String>> plugins;
        if (planA) {
            plugins = upgradeModel.getPhonePluginList();
            if (plugins == null || plugins.isEmpty() || progressCounter.get() >= plugins.size()) {
                Logger.debug(TAG, "NO plugin list need download");
                return;
            }
        } else {
            plugins = noAuthPluginList;
        }
        for (Map<String, String> map : plugins) {

            String url = map.get("url");
            final String symbolicName = map.get("symbolicName");
            final String version = map.get("version");


            // Plugins earlier in the list have already been started; this return only stops the
            // ones after the blank URL.
            if (StringUtils.isBlank(url)) {
                Logger.warn(TAG, "Url is null or empty, download phone plug-ins failure.");
                return;
            }
            // 工作目录
            final String downloadDir = PluginManager.getInstance().getDownloadDir(symbolicName);
            // 插件目录
            final String pluginDir = PluginManager.getPluginDir() + File.separator + symbolicName + File.separator;
            FileUtils.downLoadFile(url, downloadDir, 30000, new Callback() {
                // The retry count belongs to this callback object, and the retry reuses the same
                // object, so each plugin gets at most 3 attempts (the first plus 2 retries).
                int retryCount = 0;
                @Override
                public void exception(ActionException exception) {
                    Logger.errorWithThrowable(TAG, "downLoadFile exception", exception);
                }

                @Override
                public void handle(Object response) {
                    boolean booleanValue = (Boolean) response;
                    if (booleanValue) {
                        File tmpFile = new File(downloadDir);
                        if (tmpFile.exists()) {
                            // The old plugin directory is deleted before unzipping, so the unzip
                            // fills a fresh directory.
                            Logger.debug(TAG, "Delete old file result=" + FileUtils.deleteFile(pluginDir));
                            ZipUtils.unzip(downloadDir, pluginDir, false);
                            // The version scope must match what listLocalPlugins reads later:
                            // family id for the authorised flow, PluginManager's default for the
                            // no-auth flow.
                            SharedPrefs.putString(planA ? PluginManager.getInstance().getFamilyId() : PluginManager.getInstance().getDeFault(), symbolicName, version);
                        } else {
                            Logger.error(TAG, "download file is empty, delete tmpFile " + FileUtils.deleteFile(downloadDir));
                        }
                    } else {
                        Logger.error(TAG, "download failure, delete tmpFile " + FileUtils.deleteFile(downloadDir));
                        // A retry returns before the progress post, so intermediate failures do
                        // not count as progress.
                        if (retryCount < 2) {
                            FileUtils.downLoadFile(url,downloadDir, 30000,this);
                            retryCount++;
                            return;
                        }
                        // 记录失败信息
                        boolean found = false;
                        // A failed plugin is recorded only once, keyed by symbolicName.
                        for (HashMap<String, String> failedPlugin : failedPlugins) {
                            if (symbolicName.equals(failedPlugin.get("symbolicName"))) {
                                found = true;
                                break;
                            }
                        }
                        if (!found) {
                            HashMap<String, String> failedPlugin = new HashMap<>();
                            failedPlugin.put("symbolicName", symbolicName);
                            failedPlugins.add(failedPlugin);
                        }
                    }
                    // 不管成功与否都得更改进度
                    pollHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // 上报进度，stage = 3
                            reportProgress(3, progressCounter.incrementAndGet(), totalPluginSize);
                        }
                    });
                }
            });
        }
    }

    /**
     * Accepts a name only when its canonical path is exactly one level below the canonical plugin
     * directory. Example: "abc" passes; "../abc" and "a/b" fail because their parent is not the
     * base. A blank name or a path resolution error also returns false.
     */
    private static boolean isPluginDirChild(String symbolicName) {
        if (StringUtils.isBlank(symbolicName)) {
            return false;
        }
        try {
            File base = new File(PluginManager.getPluginDir()).getCanonicalFile();
            File target = new File(base, symbolicName).getCanonicalFile();
            return base.equals(target.getParentFile());
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Linear search by the "symbolicName" key, used to keep each type list free of duplicates.
     */
    private static boolean containsSymbolicName(List<HashMap<String, String>> nameList, String symbolicName) {
        for (HashMap<String, String> map : nameList) {
            if (symbolicName.equals(map.get("symbolicName"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Prefers the server's values from errorJson and falls back field by field. Example: with
     * errorJson {"errCode":"020"}, the code comes from getErrCode and the description is the given
     * message. With no stored body, both given values are used.
     */
    private ActionException buildException(String errorCode, String errorMessage) {
        ActionException exception;
        String code;
        String desc;
        if (null == errorJson || 0 == errorJson.length()) {
            code = errorCode;
            desc = errorMessage;
        } else {
            if (errorJson.has("errCode")) {
                code = ServerUrlBuilder.getErrCode(errorJson);
            } else {
                code = errorCode;
            }

            if (errorJson.has("errDesc")) {
                desc = errorJson.optString("errDesc");
            } else {
                desc = errorMessage;
            }
        }
        exception = new ActionException(code, desc);
        return exception;
    }

    /**
     * Scans the immediate children of the plugin directory and counts a child as an installed
     * plugin only if it contains an entry named META-INF (case-insensitive). aPlugin picks the
     * scope for the stored version: family id when true, PluginManager's default when false. A
     * missing directory makes listFiles return null, which gives an empty list.
     */
    private static List<Plugin> listLocalPlugins(boolean aPlugin) {
        List<Plugin> list = new ArrayList<>();

        File pluginDir = new File(PluginManager.getPluginDir());
        File[] plugins = pluginDir.listFiles();
        if (plugins != null) {
            for (File plugin : plugins) {
                String[] childs = plugin.list();
                if (childs != null) {
                    for (String child : childs) {
                        if ("META-INF".equalsIgnoreCase(child)) {
                            Plugin localPlugin = new Plugin();
                            localPlugin.setSymbolicName(plugin.getName());
                            localPlugin.setPluginPath(plugin.getPath());
                            PluginManager pluginManager = PluginManager.getInstance();
                            String familyId = aPlugin ? pluginManager.getFamilyId() : pluginManager.getDeFault();
                            localPlugin.setPluginVersion(SharedPrefs.getString(familyId, localPlugin.getSymbolicName()));
                            list.add(localPlugin);
                            break;
                        }
                    }
                }
            }
        }
        return list;
    }

    /**
     * Starts the next market plugin in sequence. Every path that finishes a plugin
     * (onPluginFinished, a download failure, an AppOperation failure) calls this again, so the
     * plugins run one at a time. Example: app 0 has 2 plugins and marketPluginIndex is 2, so the
     * cursor moves to app 1, plugin 0. The chain stops when the list runs out or when an app has a
     * status this method does not handle.
     */
    void downloadNextMarketPlugin() {
        // 防止重复调用。当进度数大于插件总数时，说明进度已经完成，直接返回就行。
        if (progressCounter.get() > totalPluginSize) {
            return;
        }
        List<AppItem> upgradables = upgradeModel.getMarketPluginList();
        if (upgradables == null) {
            Logger.debug(TAG, "download market plugin fail(3).");
            return;
        }
        if (marketAppIndex >= upgradables.size()) {
            Logger.debug(TAG, "Download market plugin complete(3).");
            return;
        }
        AppItem appItem = upgradables.get(marketAppIndex);
        if (appItem == null) {
            Logger.error(TAG, "market package is null.");
            return;
        }
        List<PluginListItem> pckgItems = appItem.getPluginList();
        if (null != pckgItems && marketPluginIndex == pckgItems.size()) {
            marketAppIndex++;
            marketPluginIndex = 0;
        }
        if (marketAppIndex >= upgradables.size()) {
            Logger.error(TAG, "Already last market package.");
            return;
        }
        appItem = upgradables.get(marketAppIndex);
        if (appItem == null || appItem.getPluginList() == null || marketPluginIndex >= appItem.getPluginList().size()) {
            Logger.error(TAG, "nothing update=" + marketAppIndex);
            return;
        }
        // 准备下载
        if (2 == appItem.getAppStatus()) { // 马上下载
            downloadPlugin(appItem.getPluginList().get(marketPluginIndex));
            return;
        }
        if (1 != appItem.getAppStatus() && 4 != appItem.getAppStatus() && -1 != appItem.getAppStatus()) {
            Logger.error(TAG, "nothing need=" + marketPluginIndex);
            return;
        }
        // 需要更新给应用
        String deviceId = upgradeModel.getDeviceId();
        int appStatus = appItem.getAppStatus();
        final PluginListItem pluginItem = appItem.getPluginList().get(marketPluginIndex);
        final String appId = appItem.getAppId();
        String operateType;

        // 如果nativetype是0的，请求下载，失败的话直接跳过。
        if ("0".equals(pluginItem.getNativeType()) || "1".equals(pluginItem.getNativeType())) {
            if (appStatus == 4) {
                operateType = "update";
            } else {
                operateType = "install";
            }
            final String fa = operateType;

            if ("TRUE".equalsIgnoreCase(getChannelPluginFlag(deviceId))) {
                Callback<Object> callback = new Callback<Object>() {
                    @Override
                    public void exception(ActionException exception) {
                        // A failed operation is recorded and counted like a failed download, so
                        // the chain moves on instead of retrying.
                        Logger.errorWithThrowable(TAG, "", exception);
                        // 记录失败信息
                        String symbolicName = pluginItem.getSymbolicName();
                        marketPluginIndex++;
                        boolean found = false;
                        outLoop:
                        for (AppItem appItem : upgradeModel.getMarketPluginList()) {
                            List<PluginListItem> pluginList = appItem.getPluginList();
                            for (PluginListItem item : pluginList) {
                                if (symbolicName.equals(item.getSymbolicName())) {
                                    for (AppItem appItem2 : pendingMarketApps) {
                                        for (PluginListItem plugin : appItem2.getPluginList()) {
                                            if (symbolicName.equals(plugin.getSymbolicName())) {
                                                found = true;
                                                break outLoop;
                                            }
                                        }
                                    }

                                    if (!found) {
                                        PluginListItem pckgItem = new PluginListItem();
                                        pckgItem.setSymbolicName(item.getSymbolicName());
                                        pckgItem.setNativeType(item.getNativeType());
                                        pckgItem.setNewVersion(item.getNewVersion());
                                        pckgItem.setDownloadURL(item.getDownloadURL());
                                        List<PluginListItem> pckgItems = new ArrayList<>();
                                        pckgItems.add(pckgItem);
                                        AppItem appItem2 = new AppItem();
                                        appItem2.setAppId(appItem.getAppId());
                                        appItem2.setPluginList(pckgItems);
                                        appItem2.setAppStatus(appItem.getAppStatus());
                                        pendingMarketApps.add(appItem2);
                                    }
                                }
                            }
                        }
                        reportProgress(4, progressCounter.incrementAndGet(), totalPluginSize);
                        downloadNextMarketPlugin();
                    }

                    @Override
                    public void handle(Object response) {
                        if ("1".equals(pluginItem.getNativeType())) {
                            downloadPlugin(pluginItem);
                        } else {
                            onPluginFinished();
                        }
                    }
                };
                // 11007 has no case of its own in doResponse. The default branch calls
                // handle(true) when errCode is 0 and exception otherwise, which selects one of the
                // two callback paths above.
                Request request = new Request();
                request.setMethod(Request.Method.GET);
                request.setCallback(callback);
                request.setService(this);
                request.setServiceNumber(11007);
                JSONObject packet = AppWrapper.createOperateAppPacket(appId, fa);
                String url = ServerUrlBuilder.buildUrl("rest/AppOperation?", packet);
                request.setUrl(url);
                request.setBody(packet.toString());
                RequestQueue requestQueue = RequestQueue.getInstance();
                requestQueue.add(request);
                requestQueue.start();
                Logger.info(TAG, "[operateApp][Request]::" + request.getUrl());
            } else {
                if ("0".equals(pluginItem.getNativeType())) {
                    onPluginFinished();
                } else {
                    downloadPlugin(pluginItem);
                }
            }
        } else {
            downloadPlugin(pluginItem);
        }
    }

    /**
     * Driven by failed or inconclusive 11004 replies. It asks PollHandler to resend the check
     * (message 3) every 10 s, up to 30 times. Once the stage is finished or the count is used up,
     * it resets the market cursor, failure lists, progress counter and ONT counters so a later
     * upgrade starts clean.
     */
    private void pollOntUpdate(final Callback<PluginUpgradeProgressInfo> callback) {
        // 尚未更新完毕，继续查询
        if (!ontUpgradeFinished && 30 > ontCheckCount) {
            Logger.debug(TAG, "Checking ont plugins update..." + ontCheckCount);
            ontCheckCount++;
            Message message = new Message();
            message.what = 3;
            pollHandler.sendMessageDelayed(message, 10000);
            return;
        }
        // 查询超时
        if (30 <= ontCheckCount) {
            callback.exception(new ActionException("-6", "time out"));
            Logger.debug(TAG, "Checking ont plugins update time out.");
        }
        Logger.debug(TAG, "Stop the query of Plugin Platform checking.");
        failedPlugins.clear();
        pendingMarketApps.clear();
        marketAppIndex = 0;
        marketPluginIndex = 0;
        progressCounter.set(0);
        ontUpgradeFinished = false;
        ontCheckCount = 0;
        ontPollCount = 0;
    }

    /**
     * Binds a new PollHandler to this device and callback, then runs the ONT stage first. The
     * phone and market stages start from the ONT completion paths in doResponse and
     * handleOntUpdateProgress. They start here directly only when no ONT update is needed. If no
     * stage is flagged at all, the caller gets an immediate SUCCESSED.
     */
    private void startUpgrade(final String deviceId, Callback<PluginUpgradeProgressInfo> callback) {
        pollHandler = new PollHandler(deviceId, callback);
        progressCallback = callback;
        if (upgradeModel.isOntPluginUpdate()) {
            // 启动ONT升级
            requestOntPluginUpdateCheck(deviceId, callback);
            return;
        }
        if (upgradeModel.isPhoneUpdate() || upgradeModel.isMarketPluginUpdate()) {
            // 直接开始手机插件升级
            startPhonePluginUpdate();
            return;
        }
        // 该逻辑不应该被执行
        Logger.error(TAG, "error logic, please check");
        PluginUpgradeProgressInfo progress = new PluginUpgradeProgressInfo();
        progress.setUpgradeStatus(PluginUpgradeProgressInfo.UpgradeStatus.SUCCESSED);
        callback.handle(progress);
    }

    /**
     * One market plugin is done: move to the next plugin in the app, report the new count at stage
     * 4, then continue the chain.
     */
    void onPluginFinished() {
        marketPluginIndex++;
        // 上报进度，stage = 4
        reportProgress(4, progressCounter.incrementAndGet(), totalPluginSize);
        downloadNextMarketPlugin();
    }

    /**
     * Schedules the next 11005 progress query (message 2) every 10 s, up to 30 times. After that
     * it reports ONT_PLUGIN_UPGRADE_TIMEOUT. Unlike pollOntUpdate, it does not reset any state.
     */
    private void pollOntUpgradeStatus(Callback<PluginUpgradeProgressInfo> callback) {
        // 尚未更新完毕，继续查询
        if (!ontUpgradeFinished && 30 > ontPollCount) {
            Logger.debug(TAG, "Checking ont plugins update..." + ontPollCount);
            ontPollCount++;
            Message message = new Message();
            message.what = 2;
            pollHandler.sendMessageDelayed(message, 10000);
            return;
        }
        // 查询超时
        if (30 <= ontPollCount) {
            Logger.debug(TAG, "Checking ont plugins update time out.");
            callback.exception(new ActionException("-6",
                    "ONT_PLUGIN_UPGRADE_TIMEOUT"));
        }
    }

    /**
     * Any difference counts as outdated; the versions are not ordered. Examples: "1.2" vs "1.10"
     * gives true, "1.0" vs "1.0" gives false, a blank local version gives true, and a blank
     * available version gives false.
     */
    private static boolean isVersionOutdated(String localVersion, String availableVersion) {
        if (StringUtils.isBlank(availableVersion)) {
            return false;
        }
        if (StringUtils.isBlank(localVersion)) {
            return true;
        }
        return !localVersion.equalsIgnoreCase(availableVersion);
    }

    /**
     * start upgrade phone plugins
     */
    private void startPhonePluginUpdate() {
        if (upgradeModel.isPhoneUpdate() || upgradeModel.isMarketPluginUpdate()) {
            Logger.warn(TAG, "startUpdatePhonePlugin ...");
            totalPluginSize = upgradeModel.getTotalPluginSize();
            if (upgradeModel.isPhoneUpdate()) {
                downloadPhonePlugins(true);
            } else if (upgradeModel.isMarketPluginUpdate()) {
                downloadNextMarketPlugin();
            }
        }
    }

    /**
     * Turns each built-in plugin URL into a map with symbolicName, version and url, taken from a
     * file name of the form name_version.zip. Example: a URL ending in "/foo_1.2.zip" gives
     * symbolicName "foo" and version "1.2". The file name must contain "_" and ".zip", or
     * substring throws.
     */
    private static List<Map<String, String>> getBuiltinPluginList() {
        String[] plugins = SmarHomeWithNoAuthUrl.PLUGINS;
        List<Map<String, String>> pluginList = new ArrayList<>();
        if (plugins == null || plugins.length == 0) {
            Logger.warn(TAG, "responseStr is empty");
            return pluginList;
        }

        // A setting (common preference "PLUGIN_SERVER", e.g. "http://127.0.0.1:8086") points the
        // fixed addresses at another server.
        String server = SharedPrefs.getCommonString("PLUGIN_SERVER");
        for (String plugin : plugins) {
            if (!StringUtils.isBlank(server)) {
                plugin = server + plugin.substring(plugin.indexOf("/", plugin.indexOf("//") + 2));
            }
            String fileName = plugin.substring(plugin.lastIndexOf("/") + 1);
            Map<String, String> pluginMap = new HashMap<>();
            int first = fileName.indexOf("_");
            pluginMap.put("symbolicName", fileName.substring(0, first));
            pluginMap.put("version", fileName.substring(first + 1, fileName.indexOf(".zip")));
            pluginMap.put("url", plugin);
            pluginList.add(pluginMap);
        }
        return pluginList;
    }

    /**
     * Finds the first installed smart app whose name matches case-insensitively and opens its
     * entry file with a JsBridge bound to the device. Returns null when the context or an argument
     * is missing, the app is not found, or the entry file is absent. This overload loads the page
     * at once instead of posting the load.
     */
    @Override
    public View createAppView(Context context, String deviceId, String appName, HomeNavigator navigator) {
        if (context == null) {
            Logger.errorWithThrowable(TAG, "android context is null", new ActionException("-5"));
            return null;
        }
        if (StringUtils.isBlank(deviceId) || StringUtils.isBlank(appName) || navigator == null) {
            Logger.errorWithThrowable(TAG, "parameter has empty", new ActionException("-5"));
            return null;
        }
        PluginManager pluginManager = PluginManager.getInstance();
        List<App> apps = pluginManager.getSmartApps();
        String appEntry = "";
        for (App smartApp : apps) {
            String name = smartApp.getName();
            if (appName.equalsIgnoreCase(name) && StringUtils.isBlank(appEntry)) {
                appEntry = smartApp.getEntry();
                break;
            }
        }
        if (StringUtils.isBlank(appEntry)) {
            Logger.error(TAG, "no such App[name=" + appName + "], maybe it is not download");
            return null;
        }
        HwWebView webView = null;
        if (new File(appEntry).exists()) {
            webView = new HwWebView(context);
            webView.init();
            webView.setJavascriptInterface(new JsBridge(context, webView, deviceId, navigator));
            String file = "file://" + appEntry;
            webView.loadUrl(file);
        }
        return webView;
    }

    /**
     * Uses the SDK's stored context and returns null with code -9 when it is missing.
     */
    @Override
    public View createAppView(String deviceId, String appName, HomeNavigator navigator) {
        Context context = SdkConfig.getInstance().getContext();
        if (context == null) {
            Logger.errorWithThrowable(TAG, "android context is null", new ActionException("-9"));
            return null;
        }
        return createAppView(context, deviceId, appName, navigator);
    }

    /**
     * Looks up the device by serial number, then the control page entry for its brand and product.
     * The page is loaded with the serial number appended as "?sn=", through a posted load. Returns
     * null on a missing argument, unknown device, missing entry or absent file.
     */
    @Override
    public View createProductControlView(Context context, String deviceId, String sn, HomeNavigator navigator) {
        if (context == null) {
            Logger.errorWithThrowable(TAG, "android context is null", new ActionException("-5"));
            return null;
        }
        if (StringUtils.isBlank(deviceId) || StringUtils.isBlank(sn) || navigator == null) {
            Logger.errorWithThrowable(TAG, "parameter has empty", new ActionException("-5"));
            return null;
        }
        SmartHomeDeviceCache instance = null;
        SmartHomeDevice smartHomeDevice = instance.getDevice(sn);
        if (smartHomeDevice == null) {
            return null;
        }
        String brand = smartHomeDevice.getBrand();
        String productName = smartHomeDevice.getProductName();
        PluginManager pluginManager = PluginManager.getInstance();
        final String entry = pluginManager.getDeviceContryEntry(brand, productName);
        if (StringUtils.isBlank(entry)) {
            return null;
        }
        final HwWebView webView;
        if (new File(entry).exists()) {
            webView = new HwWebView(context);
            webView.init();
            webView.setJavascriptInterface(new JsBridge(context, webView, deviceId, navigator));
            webView.post(new Runnable() {
                @Override
                public void run() {
                    String file = "file://" + entry + "?sn=" + sn;
                    webView.loadUrl(file);
                }
            });
            return webView;
        }
        return null;
    }

    @Override
    public View createProductControlView(String deviceId, String sn, HomeNavigator navigator) {
        Context context = SdkConfig.getInstance().getContext();
        if (context == null) {
            Logger.errorWithThrowable(TAG, "android context is null", new ActionException("-9"));
            return null;
        }
        return createProductControlView(context, deviceId, sn, navigator);
    }

    /**
     * Only the context, navigator and device id are checked here; a brand or product without a
     * guide entry makes createGuideView return null.
     */
    @Override
    public View createProductGuideView(Context context, String deviceId, String brand, String productName, HomeNavigator navigator) {
        if (context == null) {
            Logger.errorWithThrowable(TAG, "android context is null", new ActionException("-5"));
            return null;
        }
        if (navigator == null || StringUtils.isBlank(deviceId)) {
            Logger.errorWithThrowable(TAG, "parameter is null", new ActionException("-5"));
            return null;
        }

        return createGuideView(context, deviceId, brand, productName, navigator);
    }

    /**
     * The guide view is bound to an empty device id, because this overload has no device.
     */
    @Override
    public View createProductGuideView(String brand, String productName, HomeNavigator navigator) {
        Context context = SdkConfig.getInstance().getContext();
        if (context == null) {
            Logger.errorWithThrowable(TAG, "android context is null", new ActionException("-9"));
            return null;
        }
        return createGuideView(context, "", brand, productName, navigator);
    }

    /**
     * Loads any given URL with no file check; the device id is passed to the JsBridge as is and
     * may be blank.
     */
    @Override
    public View createUrlWebView(Context context, String deviceId, final String url, HomeNavigator navigator) {
        if (SdkConfig.getInstance().getContext() == null) {
            Logger.errorWithThrowable(TAG, "android context is null", new ActionException("-9"));
            return null;
        }
        if (StringUtils.isBlank(url) || navigator == null) {
            Logger.errorWithThrowable(TAG, "parameter has empty", new ActionException("-5"));
            return null;
        }
        final HwWebView webView = new HwWebView(context);
        webView.init();
        webView.setJavascriptInterface(new JsBridge(context, webView, deviceId, navigator));
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(url);
            }
        });
        return webView;
    }

    /**
     * Shorthand for the widget view with no widget metadata (null metas).
     */
    @Override
    public View createWidgetView(Context context, String deviceId, HomeNavigator navigator) {
        return createWidgetView(context, deviceId, null, navigator);
    }

    /**
     * Loads the bundled widget page from the app assets. Its JsBridge receives the widget metadata
     * and the bridgeContext given at construction.
     */
    @Override
    public View createWidgetView(Context context, String deviceId, List<WidgetMeta> metas, HomeNavigator navigator) {
        if (SdkConfig.getInstance().getContext() == null) {
            Logger.errorWithThrowable(TAG, "android context is null", new ActionException("-9"));
            return null;
        }
        if (StringUtils.isBlank(deviceId) || navigator == null || context == null) {
            Logger.errorWithThrowable(TAG, "parameter has empty", new ActionException("-5"));
            return null;
        }
        final HwWebView webView = new HwWebView(context);
        webView.init();
        webView.setJavascriptInterface(new JsBridge(context, webView, deviceId, metas, navigator, bridgeContext));
        String url = "file:///android_asset/www/widget_fragment/index.html";
        webView.loadUrl(url);
        return webView;
    }

    @Override
    public View createWidgetView(String deviceId, HomeNavigator navigator) {
        return createWidgetView(deviceId, null, navigator);
    }

    /**
     * Same widget page, but it uses the SDK's stored context for both the view and the bridge, and
     * posts the load.
     */
    @Override
    public View createWidgetView(String deviceId, List<WidgetMeta> metas, HomeNavigator navigator) {
        if (SdkConfig.getInstance().getContext() == null) {
            Logger.errorWithThrowable(TAG, "android context is null", new ActionException("-9"));
            return null;
        }
        if (StringUtils.isBlank(deviceId) || navigator == null) {
            Logger.errorWithThrowable(TAG, "parameter has empty", new ActionException("-5"));
            return null;
        }
        final HwWebView webView = new HwWebView(SdkConfig.getInstance().getContext());
        webView.init();
        webView.setJavascriptInterface(new JsBridge(SdkConfig.getInstance().getContext(), webView, deviceId, metas, navigator, bridgeContext));
        webView.post(new Runnable() {
            @Override
            public void run() {
                String url = "file:///android_asset/www/widget_fragment/index.html";
                webView.loadUrl(url);
            }
        });
        return webView;
    }

    /**
     * Called by the request queue for every request that names this service, keyed by service
     * number. 11001 and 11002 feed the upgrade decision. 11004, 11006 and 11005 drive the ONT
     * upgrade. 11003 is ignored. Any other number, such as 11007, goes to the generic errCode
     * handling in default. The callback is the one stored on the request and is used raw, without
     * a type parameter.
     */
    @Override
    public void doResponse(final Request<?> request, Response<?> response) {
        Logger.info(TAG, "[Response][" + request.getServiceNumber() + "]::" + response.getResponseStr());
        final Callback callback = request.getCallback();
        String responseStr = response.getResponseStr();
        Exception exception = response.getException();
        switch (request.getServiceNumber()) {
            case 11001:
                // A transport error on the ONT check becomes EXCEPTION, which is reported as
                // CHECK_UPGRADE_TIMEOUT unless a higher-priority state wins.
                if (exception != null) {// 失败
                    Logger.errorWithThrowable(TAG, "checkOntPluginNeedUpdate--Exception--", exception);
                    ontUpgradeState = UpgradeState.EXCEPTION;
                    decideUpgradeType(callback);
                } else {
                    try {
                        // A blank body, "{}" or unparseable JSON is treated as "ONT not ready"
                        // rather than as a failure.
                        if (StringUtils.isBlank(responseStr)) {
                            Logger.warn(TAG, "responseStr is empty");
                            ontUpgradeState = UpgradeState.NOT_READY;
                            decideUpgradeType(callback);
                            return;
                        }
                        JSONObject json = new JSONObject(responseStr);
                        int isVarUpgrading = json.length();
                        if (0 == isVarUpgrading) {
                            Logger.warn(TAG, "Rest isNeedUpdate receive a {}.");
                            ontUpgradeState = UpgradeState.NOT_READY;
                            decideUpgradeType(callback);
                        } else {
                            String errCode = ServerUrlBuilder.getErrCode(json);
                            switch (errCode) {
                                case "0":
                                    if ("true".equalsIgnoreCase(JsonUtils.getString(json, "isNeedUpdate"))) {
                                        ontUpgradeState = UpgradeState.UPGRADE;
                                        optionalUpgrade = "YES".equals(JsonUtils.getString(json, "optional"));
                                        Logger.debug(TAG, "Ont plug-ins optional is " + optionalUpgrade);
                                    } else {
                                        Logger.debug(TAG, "Ont plug-ins is newly.");
                                        ontUpgradeState = UpgradeState.NOT_NEEDED;
                                    }
                                    break;
                                // "30000118" and "020" mean the ONT is offline and "999" means not
                                // ready. The body is kept in errorJson so the server's code and
                                // description reach the caller through buildException.
                                case "30000118":
                                case "020":
                                    Logger.debug(TAG, "ont is offline." + errCode);
                                    ontUpgradeState = UpgradeState.OFFLINE;
                                    errorJson = json;
                                    break;
                                case "999":
                                    Logger.debug(TAG, "ont is not ready.");
                                    ontUpgradeState = UpgradeState.NOT_READY;
                                    errorJson = json;
                                    break;
                                default:
                                    Logger.debug(TAG, "check plugin update response a code:" + errCode);
                                    ontUpgradeState = UpgradeState.ERROR;
                                    errorJson = json;
                                    break;
                            }
                            decideUpgradeType(callback);
                        }
                    } catch (JSONException e) {
                        Logger.errorWithThrowable(TAG, "checkOntPluginNeedUpdate--new JSONObject(" + responseStr + ")--", e);
                        ontUpgradeState = UpgradeState.NOT_READY;
                        decideUpgradeType(callback);
                    }
                }
                break;
            case 11002:
                // For the phone plugin query, a transport error becomes EXCEPTION, while a blank,
                // empty or unparseable body or a non-zero errCode becomes ERROR.
                if (exception != null) {// 失败
                    Logger.errorWithThrowable(TAG, "getPluginListData--Exception--", exception);
                    phoneUpgradeState = UpgradeState.EXCEPTION;
                    decideUpgradeType(callback);
                    return;
                }
                if (StringUtils.isBlank(responseStr)) {
                    Logger.warn(TAG, "responseStr is empty");
                    phoneUpgradeState = UpgradeState.ERROR;
                    decideUpgradeType(callback);
                    return;
                }
                try {
                    JSONObject json = new JSONObject(responseStr);
                    int len = json.length();
                    if (len == 0) {
                        Logger.warn(TAG, "Check phone plugins receive a {}.");
                        phoneUpgradeState = UpgradeState.ERROR;
                        decideUpgradeType(callback);
                        return;
                    }
                    String errCode = ServerUrlBuilder.getErrCode(json);
                    if ("0".equals(errCode)) {
                        // The list is cleared before parsing so a repeated check starts from
                        // empty. parsePluginList then sets phoneUpgradeState and calls
                        // decideUpgradeType itself.
                        phonePluginList.clear();
                        Logger.debug(TAG, "Check phone plugins receive a normal result.");
                        JSONArray jsonArray = new JSONArray(JsonUtils.getString(json, "pluginList"));
                        parsePluginList(jsonArray, callback);
                    } else {
                        Logger.info(TAG, "Check phone plugins receive a errorCode.");
                        phoneUpgradeState = UpgradeState.ERROR;
                        decideUpgradeType(callback);
                    }
                } catch (JSONException e) {
                    Logger.errorWithThrowable(TAG, "getPluginListData--new JSONObject(" + responseStr + ")--", e);
                    phoneUpgradeState = UpgradeState.ERROR;
                    decideUpgradeType(callback);
                }
                break;
            case 11003:
                break;
            case 11004:
                // The device id comes back from the tour params set in
                // requestOntPluginUpdateCheck; it is needed to build the 11006 packet.
                final String deviceId = String.valueOf(request.getTourParams().get("deviceId"));
                PluginUpgradeProgressInfo preDownloadProgress = new PluginUpgradeProgressInfo();
                preDownloadProgress.setUpgradeType(PluginUpgradeProgressInfo.UpgradeType.GATEWAY);
                preDownloadProgress.setUpgradeStatus(PluginUpgradeProgressInfo.UpgradeStatus.PROCESSING);
                // Every inconclusive 11004 reply reports GATEWAY PROCESSING with current 0 and
                // schedules a resend through pollOntUpdate, up to its 30-try limit.
                if (exception != null) {
                    Logger.errorWithThrowable(TAG, "checkOntPluginNeedUpdate--Exception--", exception);
                    preDownloadProgress.setCurrent(0);
                    callback.handle(preDownloadProgress);
                    pollOntUpdate(callback);
                    return;
                }
                if (StringUtils.isBlank(responseStr)) {
                    Logger.warn(TAG, "responseStr is empty");
                    preDownloadProgress.setCurrent(0);
                    callback.handle(preDownloadProgress);
                    pollOntUpdate(callback);
                    return;
                }
                try {
                    JSONObject myJsonObject = new JSONObject(responseStr);
                    int myLen = myJsonObject.length();
                    if (myLen == 0) {
                        Logger.debug(TAG, "Is need update with a response is empty.");
                        preDownloadProgress.setCurrent(0);
                        callback.handle(preDownloadProgress);
                        pollOntUpdate(callback);
                        return;
                    }
                    String myErrCode = ServerUrlBuilder.getErrCode(myJsonObject);
                    if ("0".equals(myErrCode)) {
                        // The ONT needs an update, so the pre-update operation (11006) is sent
                        // with the same callback; its reply decides whether progress polling
                        // starts.
                        if ("true".equalsIgnoreCase(JsonUtils.getString(myJsonObject, "isNeedUpdate"))) {
                            Logger.debug(TAG, "Ont Plugins need update.");
                            preDownloadProgress.setCurrent(0);
                            callback.handle(preDownloadProgress);
                            Request request2 = new Request();
                            request2.setMethod(Request.Method.GET);
                            request2.setCallback(callback);
                            request2.setService(this);
                            request2.setServiceNumber(11006);
                            JSONObject packet = UserWrapper.createIsOntPluginNeedUpgradPacket(deviceId);
                            String url = ServerUrlBuilder.buildUrl("rest/operatePrePluginUpdate?", packet);
                            request2.setUrl(url);
                            request2.setBody(packet.toString());
                            RequestQueue requestQueue = RequestQueue.getInstance();
                            requestQueue.add(request2);
                            requestQueue.start();
                            Logger.info(TAG, "[Request]::" + request2.getUrl());
                            return;

                        } else {
                            // No ONT update: the ONT stage ends and the caller gets APP 0/0
                            // PROCESSING. Then either a second SUCCESSED report follows, or the
                            // phone and market stages start.
                            Logger.debug(TAG, "Ont Plugins do not need upate with a status [false].");
                            ontUpgradeFinished = true;
                            preDownloadProgress.setUpgradeStatus(PluginUpgradeProgressInfo.UpgradeStatus.PROCESSING);
                            preDownloadProgress.setUpgradeType(PluginUpgradeProgressInfo.UpgradeType.APP);
                            preDownloadProgress.setTotal(0);
                            preDownloadProgress.setCurrent(0);
                            callback.handle(preDownloadProgress);
                            if (!upgradeModel.isPhoneUpdate() && !upgradeModel.isMarketPluginUpdate()) {
                                Logger.warn(TAG, "NO phone plugin need update");
                                preDownloadProgress.setUpgradeStatus(PluginUpgradeProgressInfo.UpgradeStatus.SUCCESSED);
                                callback.handle(preDownloadProgress);
                            } else {
                                startPhonePluginUpdate();
                            }
                        }
                    } else {
                        preDownloadProgress.setCurrent(0);
                        callback.handle(preDownloadProgress);
                        pollOntUpdate(callback);
                    }
                } catch (JSONException e) {
                    Logger.errorWithThrowable(TAG, "checkOntPluginNeedUpdate--new JSONObject(" + responseStr + ")--", e);
                    preDownloadProgress.setCurrent(0);
                    callback.handle(preDownloadProgress);
                    pollOntUpdate(callback);
                }
                break;
            case 11005:
                handleOntUpdateProgress(responseStr, exception, callback);
                break;
            case 11006:
                // Reply to the pre-update operation. A transport error, blank or "{}" body,
                // non-zero errCode or unreadable plugin list ends the ONT stage with FAILED. An
                // empty plugin list reports SUCCESSED. Otherwise the list is kept in
                // pluginListArray for the progress queries and 11005 polling starts.
                PluginUpgradeProgressInfo nextSchedule = new PluginUpgradeProgressInfo();
                nextSchedule.setUpgradeType(PluginUpgradeProgressInfo.UpgradeType.GATEWAY);
                if (exception != null) {
                    Logger.errorWithThrowable(TAG, "check Ont Plugin Update state --VolleyError--", exception);
                    ontUpgradeFinished = true;
                    nextSchedule.setUpgradeStatus(PluginUpgradeProgressInfo.UpgradeStatus.FAILED);
                    callback.handle(nextSchedule);
                    return;
                }
                if (StringUtils.isBlank(responseStr)) {
                    Logger.warn(TAG, "responseStr is empty");
                    ontUpgradeFinished = true;
                    nextSchedule.setUpgradeStatus(PluginUpgradeProgressInfo.UpgradeStatus.FAILED);
                    callback.handle(nextSchedule);
                    return;
                }
                try {
                    JSONObject myJsonObject = new JSONObject(responseStr);
                    int myLen = myJsonObject.length();
                    if (myLen == 0) {
                        Logger.warn(TAG, "checkOntPluginNeedUpdate response is {}.");
                        ontUpgradeFinished = true;
                        nextSchedule.setUpgradeStatus(PluginUpgradeProgressInfo.UpgradeStatus.FAILED);
                        callback.handle(nextSchedule);
                        return;
                    }
                    String myErrCode = ServerUrlBuilder.getErrCode(myJsonObject);
                    if ("0".equals(myErrCode)) {
                        // 正常返回，无错误信息
                        Logger.debug(TAG, "Begin to downlaod ont plugin.");
                        String s = JsonUtils.getString(myJsonObject, "pluginList");
                        try {
                            pluginListArray = new JSONArray(s);
                            if (0 == pluginListArray.length()) {
                                // 无需任何升级项
                                nextSchedule.setUpgradeStatus(PluginUpgradeProgressInfo.UpgradeStatus.SUCCESSED);
                                callback.handle(nextSchedule);
                                return;
                            }
                            nextSchedule.setUpgradeStatus(PluginUpgradeProgressInfo.UpgradeStatus.PROCESSING);
                            callback.handle(nextSchedule);
                            pollOntUpgradeStatus(callback);
                            return;
                        } catch (JSONException e) {
                            Logger.errorWithThrowable(TAG, "", e);
                            ontUpgradeFinished = true;
                            nextSchedule.setUpgradeStatus(PluginUpgradeProgressInfo.UpgradeStatus.FAILED);
                            callback.handle(nextSchedule);
                            return;
                        }
                    } else {
                        ontUpgradeFinished = true;
                        nextSchedule.setUpgradeStatus(PluginUpgradeProgressInfo.UpgradeStatus.FAILED);
                        callback.handle(nextSchedule);
                        Logger.warn(TAG, "plugin update code=" + myErrCode);
                        return;
                    }

                } catch (JSONException e) {
                    // Only an unparseable outer body is treated as temporary; it keeps polling
                    // instead of failing.
                    Logger.errorWithThrowable(TAG, "checkOntPluginUpdateGet--new JSONObject(" + responseStr + ")--", e);
                    pollOntUpgradeStatus(callback);
                    return;
                }
            // Generic handling. The transport exception is cast to ActionException and passed on.
            // A blank or "{}" body gives -6 and unparseable JSON gives -7. A non-zero errCode is
            // passed on with the server's errDesc. errCode 0 is answered only for 11007, with
            // handle(true).
            default:
                if (exception != null) {// 失败
                    callback.exception((ActionException) exception);
                } else {
                    if (StringUtils.isBlank(responseStr) || "{}".equals(responseStr)) {
                        callback.exception(new ActionException("-6"));
                    } else {
                        try {
                            JSONObject result = new JSONObject(responseStr);
                            // 交互固定错误码
                            String resultCode = ServerUrlBuilder.getErrCode(result);
                            if ("0".equals(resultCode)) {
                                if (11007 == request.getServiceNumber()) {
                                    callback.handle(true);
                                }
                            } else {
                                callback.exception(new ActionException(resultCode, JsonUtils.getString(result, "errDesc")));
                            }
                        } catch (JSONException e) {
                            Logger.errorWithThrowable(TAG, "", e);
                            callback.exception(new ActionException("-7", e.getMessage()));
                        }
                    }
                }
        }
    }

    /**
     * Needs no network. It compares the built-in plugin list with local plugins whose versions are
     * stored in the default scope, and sets is_auth to false. Example: built-in foo version 1.2
     * with local foo stored as 1.1 is queued; stored 1.2 is not; foo missing locally is queued.
     * The callback gets UPGRADE if anything was queued, otherwise NOTNEED.
     */
    @Override
    public void isNeedUpgradeWithNoAuth(Callback<UpgradeType> callback) {
        if (!SdkConfig.isInitialized()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        progressCounter.set(0);
        totalPluginSize = 0;

        SharedPrefs.putCommonBoolean("is_auth", false);
        List<Map<String, String>> upPlugins = new ArrayList<>();

        List<Plugin> localPlugins = new ArrayList<>();
        localPlugins.addAll(listLocalPlugins(false));

        List<Map<String, String>> noAuthPlugins = getBuiltinPluginList();
        for (int i = 0; i < noAuthPlugins.size(); i++) {
            Map<String, String> noAuthPlugin = noAuthPlugins.get(i);
            String name = noAuthPlugin.get("symbolicName");
            boolean newly = true;
            boolean install = false;
            for (Plugin plugin : localPlugins) {
                if (name.equalsIgnoreCase(plugin.getSymbolicName())) {
                    String newV = noAuthPlugin.get("version");

                    newly = isVersionOutdated(SharedPrefs.getString(PluginManager.getInstance().getDeFault(), name), newV);
                    install = true;
                    break;
                }
            }
            // newly stays true when no local plugin matches, so a missing plugin is queued even
            // without a version comparison.
            if (newly || !install) {
                upPlugins.add(noAuthPlugin);
            }
        }
        noAuthPluginList.addAll(upPlugins);
        if (upPlugins.size() > 0) {
            callback.handle(UpgradeType.UPGRADE);
        } else {
            callback.handle(UpgradeType.NOTNEED);
        }
    }

    /**
     * Starts an authorised check. It stores the device's family id in the settings, the common
     * preferences and PluginManager so every version lookup uses that scope. It resets all upgrade
     * state, creates a new UpgradeModel, and decides whether the ONT check is needed from the
     * channel plugin feature. The answer arrives later through decideUpgradeType.
     */
    @Override
    public void isNeededUpgrade(final String deviceId, final Callback<UpgradeType> callback) {
        if (!SdkConfig.isInitialized()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isBlank(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        String familyId = SdkConfig.getInstance().getSettings().getFamilyIdByMac(deviceId);
        SdkConfig.getInstance().getSettings().setFamilyId(familyId);
        SharedPrefs.putCommonString("familyID", familyId);
        PluginManager.getInstance().setFamilyId(familyId);

        SharedPrefs.putCommonBoolean("is_auth", true);
        callbackHandled = false;
        phoneUpgradeState = UpgradeState.INIT;
        ontUpgradeState = UpgradeState.INIT;
        progressCounter.set(0);
        totalPluginSize = 0;
        marketAppIndex = 0;
        marketPluginIndex = 0;
        failedPlugins.clear();
        pendingMarketApps.clear();
        PluginManager.getInstance().refreshPluginList();

        upgradeModel = new UpgradeModel();
        upgradeModel.setDeviceId(deviceId);
        String channelFlag = getChannelPluginFlag(deviceId);
        // With no cached flag, the feature service is asked. A 404 (in the code or the message) is
        // treated as "feature not supported", and both checks go out. A found feature is cached
        // and its hasFeature value decides whether the ONT check is sent. If the feature is absent
        // from the reply, both checks go out. Other errors go straight to the caller.
        if (StringUtils.isBlank(channelFlag)) {

            final String featureName = DeviceFeatures.SUPPORT_CHANNEL_PLUGIN.name();
            IDeviceFeatureService deviceFeatureService = HwNetopenMobileSDK.getService(IDeviceFeatureService.class);
            List<String> deviceItems = new ArrayList<>(1);
            deviceItems.add(featureName);
            deviceFeatureService.getFeatureList(deviceId, deviceItems, new Callback<Map<String, DeviceFeature>>() {
                @Override
                public void exception(ActionException e) {
                    if ("404".equals(e.getErrorCode())
                            || (!StringUtils.isBlank(e.getErrorMessage()) && e.getErrorMessage().contains("404"))) {
                        // 服务不支持
                        requestUpgradeInfo(deviceId, callback, true);
                    } else {
                        callback.exception(e);
                    }
                }

                @Override
                public void handle(Map<String, DeviceFeature> response) {
                    boolean found = false;
                    for (Map.Entry<String, DeviceFeature> entry : response.entrySet()) {
                        DeviceFeature deviceFeature = entry.getValue();
                        if (featureName.equals(deviceFeature.getFeatureName())) {
                            SharedPrefs.putCommonString(deviceId + "_" + DeviceFeatures.SUPPORT_CHANNEL_PLUGIN.name(), deviceFeature.getFeatureValue());
                            requestUpgradeInfo(deviceId, callback, deviceFeature.hasFeature());
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        // 未查询特性列表，则认为不涉及到渠道定制
                        requestUpgradeInfo(deviceId, callback, true);
                    }
                }
            });
        } else {
            requestUpgradeInfo(deviceId, callback, "TRUE".equalsIgnoreCase(channelFlag));
        }
    }

    /**
     * Reuses the decision from the last check when it was for the same device (case-insensitive).
     * Otherwise it runs the check first, then either reports SUCCESSED with 0/0 at once or starts
     * the upgrade.
     */
    @Override
    public void upgrade(final String deviceId, final Callback<PluginUpgradeProgressInfo> callback) {
        if (upgradeModel != null && upgradeModel.getDeviceId().equalsIgnoreCase(deviceId)) {
            startUpgrade(deviceId, callback);
            return;
        }
        isNeededUpgrade(deviceId, new Callback<UpgradeType>() {
            @Override
            public void exception(ActionException exception) {
                callback.exception(exception);
            }

            @Override
            public void handle(UpgradeType response) {
                if (UpgradeType.NOTNEED == response) {
                    PluginUpgradeProgressInfo progress = new PluginUpgradeProgressInfo();
                    progress.setTotal(0);
                    progress.setCurrent(0);
                    progress.setUpgradeStatus(PluginUpgradeProgressInfo.UpgradeStatus.SUCCESSED);
                    callback.handle(progress);
                    return;
                }
                startUpgrade(deviceId, callback);
            }
        });
    }

    /**
     * Downloads the queued built-in plugins. It refuses with -4 when nothing is queued, when the
     * counter already covers the list, or when totalPluginSize is 0. Otherwise the list size
     * becomes the expected total and a device-less PollHandler carries the progress posts.
     */
    @Override
    public void upgradeWithNoAuth(Callback<PluginUpgradeProgressInfo> callback) {

        if (noAuthPluginList.isEmpty() || progressCounter.get() >= noAuthPluginList.size() || totalPluginSize == 0) {
            Logger.debug(TAG, "NO plugin list need download");
            callback.exception(new ActionException("-4", "NO PLUGINS"));
        } else {
            progressCallback = callback;
            totalPluginSize = noAuthPluginList.size();
            pollHandler = new PollHandler(null, callback);
            downloadPhonePlugins(false);
        }
    }

    /**
     * 定时查询ONT插件升级状态（what=2）和是否需要升级（what=3）
     */
    final class PollHandler extends Handler {
        /**
         * Device id and callback are fixed when the handler is created, so each upgrade run gets
         * its own handler.
         */
        private String deviceId;

        private com.huawei.netopen.mobile.sdk.Callback<PluginUpgradeProgressInfo> callback;

        public PollHandler(String deviceId, com.huawei.netopen.mobile.sdk.Callback<PluginUpgradeProgressInfo> callback) {
            super();
            this.deviceId = deviceId;
            this.callback = callback;
        }

        /**
         * Runs on the Looper thread the handler was created on. Message 2 sends an 11005 progress
         * query carrying pluginListArray; message 3 resends the 11004 check. doResponse handles
         * both replies.
         */
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 2:
                    Request request = new Request();
                    request.setMethod(Request.Method.GET);
                    request.setCallback(callback);
                    request.setService(SmarthomeEngineService.this);
                    request.setServiceNumber(11005);
                    JSONObject packet = UserWrapper.createQueryPrePluginUpgradeStatePacket(deviceId, pluginListArray);
                    String url = ServerUrlBuilder.buildUrl("rest/app/smartgateway/plugin/update_progress?", packet);
                    request.setUrl(url);
                    request.setBody(packet.toString());
                    Map<Object, Object> params = new HashMap<>();
                    params.put("deviceId", deviceId);
                    request.setTourParams(params);
                    RequestQueue requestQueue = RequestQueue.getInstance();
                    requestQueue.add(request);
                    requestQueue.start();
                    Logger.info(TAG, "[Request]::" + request.getUrl());
                    break;
                case 3:
                    requestOntPluginUpdateCheck(deviceId, callback);
                    break;
                default:
                    break;
            }

        }
    }

}
