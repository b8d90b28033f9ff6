/*
 * Manages apps for a bound device: it lists the app catalogue, installs, upgrades and uninstalls
 * apps, and queries app details, icons and pass-through actions. Each public method checks SDK
 * state and arguments, then either sends a Request whose reply comes back through processResult,
 * or handles a locally packaged module directly by downloading, unzipping or deleting files under
 * PluginManager's plugin directory. queryAllAppList must run first, because it fills the
 * AppWrapper cache that install, upgrade and uninstall search for the matching AppModule. The
 * static fields installingModule, upgradingModule and uninstallingModule carry the module chosen
 * by a request over to its reply in processResult. Local results are posted to the main looper.
 */
package com.huawei.netopen.mobile.sdk.impl.service.app;

import android.os.Handler;
import android.os.Looper;

import app.device.FileUtils;
import app.device.JsonUtils;
import app.device.BitmapUtil;
import app.device.Logger;
import app.device.SharedPrefs;
import app.device.StringUtils;
import app.device.ThreadUtils;
import app.device.UrlBuilder;
import app.device.ZipUtils;

import app.sdk.SdkConfig;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.BaseService;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.plugin.PluginManager;
import com.huawei.netopen.mobile.sdk.service.app.IApplicationService;
import com.huawei.netopen.mobile.sdk.service.app.pojo.AppDetail;
import com.huawei.netopen.mobile.sdk.service.app.pojo.AppImageInfo;
import com.huawei.netopen.mobile.sdk.service.app.pojo.AppInfo;
import com.huawei.netopen.mobile.sdk.service.app.pojo.AppModule;
import com.huawei.netopen.mobile.sdk.service.app.pojo.ApplicationDoActionParam;
import com.huawei.netopen.mobile.sdk.service.app.pojo.ApplicationDoActionResult;
import com.huawei.netopen.mobile.sdk.service.app.pojo.InstallAppResult;
import com.huawei.netopen.mobile.sdk.service.app.pojo.UnInstallAppResult;
import com.huawei.netopen.mobile.sdk.service.app.pojo.UpgradeAppResult;
import com.huawei.netopen.mobile.sdk.wrapper.AppWrapper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements IApplicationService on top of BaseService, which sends each Request and later calls
 * processResult with the parsed reply and the caller's callback.
 */
public class ApplicationService extends BaseService implements IApplicationService {
    private static final String TAG = ApplicationService.class.getName();

    /**
     * Service numbers tag each Request so that processResult can route its reply. The literals
     * 3002, 3003, 3004 and 3007 below are used the same way for install, upgrade, uninstall and
     * doAction.
     */
    protected static final int OSGI_QUERY_BUNDLE_LIST = 3001;

    protected static final int OSGI_QUERY_BUNDLE_STATE = 3005;

    protected static final int OSGI_GET_APP_IMAGE = 3006;

    /**
     * Dispatches a reply on the request's service number. For install, upgrade and uninstall it
     * checks the module remembered by the matching public method. A nativeType of "1" means local
     * file work still follows the server reply. Otherwise, including when no cached module
     * matched, the call is reported as a success at once. Unknown numbers are ignored without
     * calling the callback.
     */
    @Override
    public void processResult(Request request, JSONObject data, Callback callback) {
        switch (request.getServiceNumber()) {
            case OSGI_QUERY_BUNDLE_LIST:
                callbackQueryAllAppList(data, callback);
                break;

            // The module was chosen by installApp. For example, a cached module with nativeType
            // "1" now gets its zip downloaded and unpacked, and the callback only fires after
            // InstallAppCallback finishes.
            case 3002:
                if (installingModule != null && "1".equals(installingModule.getNativeType())) {
                    downloadApp(callback, installingModule);
                } else {
                    InstallAppResult result = new InstallAppResult();
                    result.setSuccess(true);
                    callback.handle(result);
                }
                break;

            // For nativeType "1" the server has already upgraded its side, so the local copy is
            // deleted and downloaded again by reinstallForUpgrade.
            case 3003:
                if (upgradingModule != null && "1".equals(upgradingModule.getNativeType())) {
                    reinstallForUpgrade(callback, upgradingModule);
                } else {
                    UpgradeAppResult result = new UpgradeAppResult();
                    result.setSuccess(true);
                    callback.handle(result);
                }
                break;

            // Local deletion runs through ThreadUtils.execute. UnInstallAppTask posts its result
            // back to the main looper.
            case 3004:
                if (uninstallingModule != null && "1".equals(uninstallingModule.getNativeType())) {
                    ThreadUtils.execute(new UnInstallAppTask(callback, uninstallingModule));
                } else {
                    UnInstallAppResult result = new UnInstallAppResult();
                    result.setSuccess(true);
                    callback.handle(result);
                }
                break;

            case OSGI_QUERY_BUNDLE_STATE:
                callbackQueryAppDetail(data, callback);
                break;

            case OSGI_GET_APP_IMAGE:
                callbackQueryAppImageList(data, callback);
                break;

            // The raw reply JSON is returned as a string, with no parsing.
            case 3007:
                ApplicationDoActionResult doActionResult = new ApplicationDoActionResult();
                doActionResult.setResult(data.toString());
                doActionResult.setSuccess(true);
                callback.handle(doActionResult);
                break;
            default:
                break;
        }
    }

    /**
     * Requests the full app catalogue. The reply is parsed by callbackQueryAllAppList, which also
     * rebuilds the module cache that the install, upgrade and uninstall paths depend on.
     */
    @Override
    public void queryAllAppList(Callback<List<AppInfo>> callback) {
        // 检查SDK是否已初始化
        if (!SdkConfig.isInitialized()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        JSONObject packet = AppWrapper.createQueryAllAppListPacket();
        Request<List<AppInfo>> request = new Request<>(this, OSGI_QUERY_BUNDLE_LIST, Request.Method.GET,
                "rest/queryApp?", packet, callback);
        sendRequest(request);
    }

    /**
     * Builds one AppInfo per element of the "appList" string in the reply. Install and upgrade
     * flags combine the server's appStatus with local state: whether the symbolic name is among
     * PluginManager's local plugins, and whether the version stored in SharedPrefs differs from
     * the server's. A blank "appList" gives an empty list rather than an error.
     */
    protected void callbackQueryAllAppList(JSONObject result, Callback<List<AppInfo>> callback) {
        List<AppInfo> appList = new ArrayList<AppInfo>();
        String appListStr = JsonUtils.getString(result, "appList");
        if (StringUtils.isBlank(appListStr)) {
            callback.handle(appList);
            return;
        }
        try {
            JSONArray appArray = new JSONArray(appListStr);

            for (int i = 0; i < appArray.length(); i++) {
                AppInfo appInfo = new AppInfo();
                JSONObject appObj = appArray.optJSONObject(i);



                appInfo.setName(JsonUtils.getString(appObj, "appName"));
                // UrlBuilder.useSecure picks which field names the reply uses. The same switch
                // appears in every parser in this class.
                appInfo.setAppId(
                        JsonUtils.getString(appObj, UrlBuilder.useSecure ? "appId" : "appID"));
                appInfo.setImage(JsonUtils.getString(appObj,
                        UrlBuilder.useSecure ? "iconDigest" : "imageAbstract"));
                appInfo.setTitle(JsonUtils.getString(appObj, "appBrief"));
                appInfo.setInstallStatus(false);
                appInfo.setNeedUpgrade(false);
                appInfo.setBuyStatus(false);
                appInfo.setFree(false);

                JSONArray lstSymbolicNameArray = appObj.optJSONArray("lstSymbolicName");
                String symbolicName = JsonUtils.getString(appObj, "symbolicName");
                String version = JsonUtils.getString(appObj,
                        UrlBuilder.useSecure ? "pluginVersion" : "version");
                String nativeType = JsonUtils.getString(appObj, "nativeType");
                String appStatus = JsonUtils.getString(appObj, "appStatus");

                // When "lstSymbolicName" has entries, its first element supplies the symbolic
                // name, version and nativeType, replacing the top-level values.
                if (lstSymbolicNameArray != null && lstSymbolicNameArray.length() > 0) {
                    symbolicName = JsonUtils.getString(lstSymbolicNameArray.optJSONObject(0),
                            "symbolicName");
                    version = JsonUtils.getString(lstSymbolicNameArray.optJSONObject(0),
                            UrlBuilder.useSecure ? "pluginVersion" : "version");
                    nativeType = JsonUtils.getString(lstSymbolicNameArray.optJSONObject(0),
                            "nativeType");
                }


                boolean isInstall = false;
                boolean isNeedUpgrade = false;

                // Buy status is false only for appStatus "3". The branch for other nativeTypes
                // below can set it to true again.
                if ("3".equals(appStatus)) {
                    appInfo.setBuyStatus(false);
                } else {
                    appInfo.setBuyStatus(true);
                }

                // isInstall is true only if a local plugin name matches ignoring case.
                // isNeedUpgrade can only become true for such a match.
                String[] localSymbolicNameList = PluginManager.getInstance().getLocalSymbolicNameList();
                if (localSymbolicNameList != null && localSymbolicNameList.length != 0) {
                    for (String localSymbolicName : localSymbolicNameList) {
                        if (symbolicName.equalsIgnoreCase(localSymbolicName)) {
                            isInstall = true;
                            if (!StringUtils.isBlank(version)) {
                                // 比较本地存储的version和服务器返回的version
                                String oldVersion = SharedPrefs.getString(PluginManager.getInstance().getFamilyId(),
                                        symbolicName);
                                // Example: the server reports version "1.1" and SharedPrefs holds
                                // "1.0", which InstallAppCallback wrote at install time. They
                                // differ, so an upgrade is needed. A blank stored version also
                                // counts as needing an upgrade.
                                if (StringUtils.isBlank(oldVersion) || !oldVersion.equalsIgnoreCase(version)) {
                                    isNeedUpgrade = true;
                                }
                            }

                            break;
                        }
                    }
                }

                boolean setInstallStatus = false;
                boolean setNeedUpgrade = false;


                // For nativeType "1", the server status and local presence must agree. Example:
                // appStatus "2" with no local plugin gives installStatus false. appStatus "4"
                // always gives needUpgrade true, and gives installStatus true only if the plugin
                // is present locally.
                if ("1".equals(nativeType)) {
                    if ("-1".equals(appStatus)) {
                        Logger.error(TAG, "can NOT query MIX APP[" + symbolicName + "]'s appStatus = -1");
                    } else if ("1".equals(appStatus)) {

                    } else if ("2".equals(appStatus)) {
                        setInstallStatus = true;
                    } else if ("3".equals(appStatus)) {

                    } else if ("4".equals(appStatus)) {
                        setInstallStatus = true;
                        setNeedUpgrade = true;
                    } else {
                        Logger.error(TAG, "undefined APP[" + symbolicName + "]'s appStatus = " + appStatus);
                    }

                    // Installed status is kept only if the files exist locally. A needed upgrade
                    // can come from either the server status or the local version check.
                    if (setInstallStatus) {
                        setInstallStatus = isInstall;
                    }
                    if (!setNeedUpgrade) {
                        setNeedUpgrade = isNeedUpgrade;
                    }
                    appInfo.setInstallStatus(setInstallStatus);
                    appInfo.setNeedUpgrade(setNeedUpgrade);
                } else if ("2".equals(nativeType)) {
                    appInfo.setInstallStatus(isInstall);
                    appInfo.setNeedUpgrade(isNeedUpgrade);
                } else {
                    // Any other nativeType takes its flags from appStatus alone. appStatus "3"
                    // here leaves buy status false, as set above.
                    if ("-1".equals(appStatus)) {
                        Logger.error(TAG, "can NOT query only ONT APP[" + symbolicName + "]'s appStatus = -1");
                    } else if ("1".equals(appStatus)) {
                        appInfo.setBuyStatus(true);
                    } else if ("2".equals(appStatus)) {
                        appInfo.setBuyStatus(true);
                        appInfo.setInstallStatus(true);
                    } else if ("4".equals(appStatus)) {
                        appInfo.setBuyStatus(true);
                        appInfo.setInstallStatus(true);
                        appInfo.setNeedUpgrade(true);
                    } else {
                        Logger.error(TAG, "undefined APP[" + symbolicName + "]'s appStatus = " + appStatus);
                    }
                }
                appList.add(appInfo);
            }

            // Copies the computed flags onto the full AppModule list by matching appId, so the
            // cache keeps the same install and upgrade view as the AppInfo list.
            List<AppModule> allList = AppWrapper.getAppList(result);
            for (AppModule ci : allList) {
                for (AppInfo ai : appList) {
                    if (ai.getAppId().equals(ci.getAppId())) {
                        ci.setInstallStatus(ai.isInstallStatus());
                        ci.setNeedUpgrade(ai.isNeedUpgrade());
                        break;
                    }
                }
            }
            // The later install, upgrade and uninstall lookups read this cache through
            // queryAllAppListFromCache.
            AppWrapper.refreshAllAppCache(allList);

            callback.handle(appList);
        } catch (JSONException e) {
            callback.exception(new ActionException("-7", e.getMessage()));
        }
    }

    /**
     * Accepts only a non-blank name that is not "." or ".." and has no forward or back slash. The
     * symbolic name can then only form one path entry directly under the plugin directory, which
     * both the zip path and the deletion path rely on.
     */
    private static boolean isPlainName(String name) {
        return name != null && !StringUtils.isBlank(name) && !".".equals(name) && !"..".equals(name)
                && name.indexOf('/') < 0 && name.indexOf('\\') < 0;
    }

    /**
     * Starts the download of a module's zip. The callback is called only after InstallAppCallback
     * has handled the download result. An invalid symbolic name fails with "-5" before any network
     * or file work.
     */
    static void downloadApp(Callback<InstallAppResult> callback, AppModule module) {
        Logger.info(TAG, "downloadApp" + module.toJSON());
        if (!isPlainName(module.getSymbolicName())) {
            callback.exception(new ActionException("-5", "invalid symbolicName"));
            return;
        }
        String url = module.getDownloadUrl();
        // Example: a plugin directory "/p" and symbolic name "abc" give "/p/abc.zip", which
        // InstallAppCallback later unzips into "/p/abc".
        String zipPath = PluginManager.getPluginDir() + File.separator + module.getSymbolicName() + ".zip";

        FileUtils.downLoadFile(url, zipPath, 30000, new InstallAppCallback(callback, module));
    }

    /**
     * Shared by every instance. installApp overwrites it on each call and processResult reads it
     * when the 3002 reply arrives.
     */
    private static AppModule installingModule;

    @Override
    public void installApp(String identify, String code, Callback<InstallAppResult> callback) {
        Logger.info(TAG, "begin install" + identify + " " + code);
        // 检查SDK是否已初始化
        if (!SdkConfig.isInitialized()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        // The code argument must identify a bound device; otherwise the call fails with "016"
        // before any lookup.
        if (!SdkConfig.isDeviceBound(code)) {
            callback.exception(new ActionException("016", "Invalid MAC"));
            return;
        }

        // 检查参数是否有效
        if (StringUtils.isBlank(identify)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        // The loop does not stop at a match that is not nativeType "2". The last such match stays
        // in installingModule for processResult to use.
        List<AppModule> cachedList = AppWrapper.queryAllAppListFromCache();
        installingModule = null;
        for (AppModule appModule : cachedList) {
            Logger.info(TAG, "AppModule: " + appModule.toJSON());
            if (!appModule.getAppId().equalsIgnoreCase(identify)) {
                continue;
            }
            installingModule = appModule;
            if ("2".equals(appModule.getNativeType())) {
                if (appModule.isInstallStatus() && !appModule.isNeedUpgrade()) {
                    InstallAppResult result = new InstallAppResult();
                    result.setSuccess(true);
                    callback.handle(result);
                    return;
                }
                downloadApp(callback, appModule);
                return;
            }
        }

        // No local-only module matched, so the server performs the install. The reply is routed as
        // 3002.
        JSONObject packet = AppWrapper.createOperateAppPacket(identify, code, "install");

        Request<InstallAppResult> request = new Request<>(this, 3002, Request.Method.GET,
                "rest/AppOperation?", packet, callback);
        sendRequest(request);
    }

    /**
     * Set by upgradeApp and read by processResult for the 3003 reply. It follows the same
     * overwrite rules as installingModule.
     */
    private static AppModule upgradingModule;

    /**
     * Set by unInstallApp and read by processResult for the 3004 reply.
     */
    private static AppModule uninstallingModule;

    /**
     * Mirrors installApp. A nativeType "2" match is upgraded only locally by reinstallForUpgrade.
     * Otherwise the server receives "update" and processResult handles the reply.
     */
    @Override
    public void upgradeApp(String identify, String code, Callback<UpgradeAppResult> callback) {
        // 检查SDK是否已初始化
        if (!SdkConfig.isInitialized()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        if (!SdkConfig.isDeviceBound(code)) {
            callback.exception(new ActionException("016", "Invalid MAC"));
            return;
        }

        // 检查参数是否有效
        if (StringUtils.isBlank(identify)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        List<AppModule> cachedList = AppWrapper.queryAllAppListFromCache();
        upgradingModule = null;
        for (AppModule appModule : cachedList) {
            Logger.info(TAG, "AppModule: " + appModule.toJSON());
            if (!appModule.getAppId().equalsIgnoreCase(identify)) {
                continue;
            }
            upgradingModule = appModule;
            if ("2".equals(appModule.getNativeType())) {
                reinstallForUpgrade(callback, appModule);
                return;
            }
        }

        JSONObject packet = AppWrapper.createOperateAppPacket(identify, code, "update");

        Request<UpgradeAppResult> request = new Request<>(this, 3003, Request.Method.GET,
                "rest/AppOperation?", packet, callback);
        sendRequest(request);
    }

    /**
     * Upgrades a module by deleting its local files and then downloading and unpacking it again.
     * The download starts only from the uninstall callback, so it never overlaps the deletion, and
     * the download result becomes the upgrade result.
     */
    private void reinstallForUpgrade(final Callback<UpgradeAppResult> callback, final AppModule module) {
        Logger.info(TAG, "upgradeApp " + module.toJSON());
        // 1, 卸载
        ThreadUtils.execute(new UnInstallAppTask(new Callback<UnInstallAppResult>() {
            @Override
            public void exception(ActionException exception) {
                callback.exception(exception);
            }

            @Override
            public void handle(UnInstallAppResult resultCallback) {
                // Only a successful uninstall leads to the download. UnInstallAppTask reports
                // success whenever its name check passes.
                if (resultCallback.isSuccess()) {
                    // 2, 下载安装
                    downloadApp(new Callback<InstallAppResult>() {
                        @Override
                        public void exception(ActionException exception) {
                            callback.exception(exception);
                        }

                        @Override
                        public void handle(InstallAppResult result) {
                            // Copies the install success flag into an UpgradeAppResult. For
                            // example, a failed download gives an upgrade result with success
                            // false, delivered through handle rather than exception.
                            UpgradeAppResult upgradeAppResult = new UpgradeAppResult();
                            upgradeAppResult.setSuccess(result.isSuccess());
                            callback.handle(upgradeAppResult);
                        }
                    }, module);
                }
            }
        }, module));
    }

    /**
     * A nativeType "2" match is removed only locally on a background task. Any other case asks the
     * server to uninstall, and processResult may then delete local files for nativeType "1".
     */
    @Override
    public void unInstallApp(String identify, String code, Callback<UnInstallAppResult> callback) {
        Logger.info(TAG, "unInstallApp " + identify + " " + code);
        // 检查SDK是否已初始化
        if (!SdkConfig.isInitialized()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        if (!SdkConfig.isDeviceBound(code)) {
            callback.exception(new ActionException("016", "Invalid MAC"));
            return;
        }

        // 检查参数是否有效
        if (StringUtils.isBlank(identify)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        List<AppModule> cachedList = AppWrapper.queryAllAppListFromCache();
        uninstallingModule = null;
        for (AppModule appModule : cachedList) {
            Logger.info(TAG, "queryLocalAppListFromCache appModule: " + appModule.toJSON());
            if (!appModule.getAppId().equalsIgnoreCase(identify)) {
                continue;
            }
            uninstallingModule = appModule;
            if ("2".equals(appModule.getNativeType())) {
                ThreadUtils.execute(new UnInstallAppTask(callback, appModule));
                return;
            }
        }
        JSONObject packet = AppWrapper.createOperateAppPacket(identify, code, "uninstall");

        Request<UnInstallAppResult> request = new Request<>(this, 3004, Request.Method.GET,
                "rest/AppOperation?", packet, callback);
        sendRequest(request);
    }

    /**
     * Requests version details for one app. The reply is parsed by callbackQueryAppDetail.
     */
    @Override
    public void queryAppDetail(String identify, Callback<AppDetail> callback) {
        // 检查SDK是否已初始化
        if (!SdkConfig.isInitialized()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        // 检查参数是否有效
        if (StringUtils.isBlank(identify)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        JSONObject packet = AppWrapper.createQueryAppInfoPacket(identify);
        Request<AppDetail> request = new Request<>(this, OSGI_QUERY_BUNDLE_STATE, Request.Method.GET,
                "rest/getAppVersionInfo?", packet, callback);
        sendRequest(request);
    }

    /**
     * Fails with "-6" when "appList" is blank, empty, or its first entry has no plugin list.
     * Otherwise it reads only the first app entry and takes the description from it.
     */
    protected void callbackQueryAppDetail(JSONObject result, Callback<AppDetail> callback) {
        String appVerStr = JsonUtils.getString(result, "appList");
        if (StringUtils.isBlank(appVerStr)) {
            callback.exception(new ActionException("-6", "no appList"));
            return;
        }
        try {
            JSONArray appVerArray = new JSONArray(appVerStr);
            if (appVerArray.length() == 0) {
                callback.exception(new ActionException("-6",
                        "no AppDetail return, maybe appId is NOT exist"));
                return;
            }

            JSONObject appVerObj = appVerArray.getJSONObject(0);

            AppDetail appDetail = new AppDetail();
            String description = JsonUtils.getString(appVerObj,
                    UrlBuilder.useSecure ? "appDescription" : "synopsis");
            appDetail.setDetail(description);

            // The plugin list key is "lstSymbolicName" when useSecure is set and "pluginIDList"
            // otherwise.
            JSONArray pluginList = JsonUtils.getJsonArray(appVerObj,
                    UrlBuilder.useSecure ? "lstSymbolicName" : "pluginIDList");
            if (pluginList == null || pluginList.length() <= 0) {
                callback.exception(new ActionException("-6", "pluginIDList is empty"));
                return;
            }

            int pluginListLen = pluginList.length();
            for (int index = 0; index < pluginListLen; index++) {
                JSONObject pluginObj = pluginList.optJSONObject(index);
                if (pluginObj == null) {
                    continue;
                }
                int size = pluginObj
                        .optInt(UrlBuilder.useSecure ? "phonePluginSize" : "fileSize");
                String version = JsonUtils.getString(pluginObj,
                        UrlBuilder.useSecure ? "pluginVersion" : "version");
                String developer = JsonUtils.getString(pluginObj, "company");
                // An entry whose version and company are both empty strings is skipped. The first
                // entry with either value supplies size, version and developer. If every entry is
                // skipped, the detail holds only the description.
                boolean isOK = "".equals(version) && "".equals(developer);
                if (isOK) {
                    continue;
                }
                appDetail.setFileSize(size);
                appDetail.setVersion(version);
                appDetail.setDeveloper(developer);
                break;
            }

            // A missing size reads as 0, because optInt returns 0 for an absent key.
            callback.handle(appDetail);
        } catch (JSONException e) {
            callback.exception(new ActionException("-7", e.getMessage()));
        }
    }

    /**
     * Requests icons for the given app ids. An empty list is allowed; only null is rejected with
     * "-5".
     */
    @Override
    public void queryAppImageList(List<String> appIdList, Callback<List<AppImageInfo>> callback) {
        // 检查SDK是否已初始化
        if (!SdkConfig.isInitialized()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        // 检查参数是否有效
        if (appIdList == null) {
            callback.exception(new ActionException("-5"));
            return;
        }

        JSONObject packet = AppWrapper.createQueryAppImageListPacket(appIdList);
        Request<List<AppImageInfo>> request = new Request<>(this, OSGI_GET_APP_IMAGE, Request.Method.GET,
                "rest/getAppImage?", packet, callback);
        sendRequest(request);
    }

    /**
     * Builds one AppImageInfo per non-null element and logs and skips null elements, so the result
     * can be shorter than the reply's array.
     */
    protected void callbackQueryAppImageList(JSONObject result, Callback<List<AppImageInfo>> callback) {
        String appVerStr = JsonUtils.getString(result, "appList");
        if (StringUtils.isBlank(appVerStr)) {
            callback.exception(new ActionException("-6", "no appList"));
            return;
        }
        try {
            List<AppImageInfo> appImageList = new ArrayList<>();
            JSONArray appVerArray = new JSONArray(appVerStr);
            int arrayLength = appVerArray.length();

            for (int i = 0; i < arrayLength; i++) {
                JSONObject appImageObj = appVerArray.optJSONObject(i);
                if (appImageObj != null) {
                    AppImageInfo appImage = new AppImageInfo();
                    appImage.setAppId(
                            JsonUtils.getString(appImageObj, UrlBuilder.useSecure ? "appId" : "appID"));
                    appImage.setImageMd5(JsonUtils.getString(appImageObj,
                            UrlBuilder.useSecure ? "iconDigest" : "imageAbstract"));
                    // The icon field is handed straight to BitmapUtil.decodeBitmap, along with the
                    // digest read above.
                    appImage.setImage(BitmapUtil.decodeBitmap(
                            JsonUtils.getString(appImageObj, UrlBuilder.useSecure ? "icon" : "image")));
                    appImageList.add(appImage);
                } else {
                    Logger.warn(TAG, "queryAppImageList--appList has null element");
                }
            }

            callback.handle(appImageList);
        } catch (JSONException e) {
            callback.exception(new ActionException("-6", e.getMessage()));
        }
    }

    /**
     * Sends the caller's parameters for the given app. The appId goes into the packet and is also
     * passed as an extra Request argument. The raw reply comes back through the 3007 case.
     */
    @Override
    public void doAction(String appId, ApplicationDoActionParam param, Callback<ApplicationDoActionResult> callback) {
        // 检查SDK是否已初始化
        if (!SdkConfig.isInitialized()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        // 检查参数是否有效
        if (param == null) {
            callback.exception(new ActionException("-5"));
            return;
        }

        JSONObject packet = AppWrapper.createTransmissionAppPacket(appId, param);

        Request<ApplicationDoActionResult> request = new Request<>(this,
                3007, Request.Method.GET, "rest/deviceChannel", packet, callback,
                appId);
        sendRequest(request);
    }

    /**
     * Removes a module's unpacked directory, clears PluginManager's plugin cache, marks the module
     * uninstalled in the AppWrapper cache, and then posts a success result to the main looper. A
     * null callback is allowed and simply skipped.
     */
    private static final class UnInstallAppTask implements Runnable {

        private Callback<UnInstallAppResult> callback;

        private AppModule module;

        public UnInstallAppTask(Callback<UnInstallAppResult> callback, AppModule module) {
            this.callback = callback;
            this.module = module;
        }

        @Override
        public final void run() {
            Logger.info(TAG, "UnInstallAppTask " + module.toJSON());

            // The name check must run before the path is built, because deleteRecursively below
            // removes whatever directory the name points to.
            if (!isPlainName(module.getSymbolicName())) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public final void run() {
                        if (callback != null) {
                            callback.exception(new ActionException("-5", "invalid symbolicName"));
                        }
                    }
                });
                return;
            }

            File dir = new File(PluginManager.getPluginDir() + File.separator + module.getSymbolicName());

            FileUtils.deleteRecursively(dir);

            // Clearing the plugin cache after deletion means the next plugin lookup reads the
            // directory afresh instead of finding the removed plugin.
            PluginManager.getInstance().clearCatchedPlugin();

            module.setInstallStatus(false);

            AppWrapper.updateCache(module, "uninstall");
            // The result is always a success once the name check passes. The stored version in
            // SharedPrefs is left in place.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public final void run() {
                    UnInstallAppResult result = new UnInstallAppResult();
                    result.setSuccess(true);

                    if (callback != null) {
                        callback.handle(result);
                    }
                }
            });
        }
    }

    /**
     * Receives the download outcome from FileUtils.downLoadFile and turns it into an
     * InstallAppResult. Every callback to the caller is posted to the main looper.
     */
    private static final class InstallAppCallback implements Callback<Boolean> {

        Callback<InstallAppResult> callback;

        private AppModule module;

        public InstallAppCallback(Callback<InstallAppResult> callback, AppModule module) {
            this.callback = callback;
            this.module = module;
        }

        @Override
        public final void exception(final ActionException exception) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public final void run() {
                    callback.exception(exception);
                }
            });
        }

        /**
         * On success it checks the name again, marks the module installed and up to date in the
         * cache, unzips the file, clears the plugin cache and records the version. A failed
         * download skips all of this and reports success false through handle.
         */
        @Override
        public final void handle(Boolean success) {
            if (success && !isPlainName(module.getSymbolicName())) {
                exception(new ActionException("-5", "invalid symbolicName"));
                return;
            }
            if (success) {
                module.setInstallStatus(true);
                module.setNeedUpgrade(false);
                AppWrapper.updateCache(module, "install");

                // Example: symbolic name "abc" unzips "<pluginDir>/abc.zip" into
                // "<pluginDir>/abc". This is the directory that UnInstallAppTask later deletes.
                String zipPath = PluginManager.getPluginDir() + File.separator + module.getSymbolicName();
                ZipUtils.unzip(zipPath + ".zip", zipPath, true);
                PluginManager.getInstance().clearCatchedPlugin();

                // The stored version is keyed by family id and symbolic name.
                // callbackQueryAllAppList compares it with the server version to decide whether an
                // upgrade is needed.
                SharedPrefs.putString(PluginManager.getInstance().getFamilyId(), module.getSymbolicName(),
                        module.getPluginVersion());
            }
            final InstallAppResult result = new InstallAppResult();
            result.setSuccess(success);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public final void run() {
                    callback.handle(result);
                }
            });
        }
    }
}
