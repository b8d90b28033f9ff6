/*
 * Builds the JSON request packets sent by the app-management calls, and keeps two app lists cached
 * in shared preferences. Every packet starts from the token and clientId stored in SharedPrefs.
 * Most also add a familyID taken from SdkConfig, either for the current family or for the one
 * bound to a gateway MAC, and fall back to an empty string when none is found. getAppList turns a
 * server reply into AppModule objects. The cache methods store lists under ALL_APP_CACHE and
 * LOCAL_APP_CACHE using AppModule.toJSON, read them back through the AppModule(JSONObject)
 * constructor, and updateCache rewrites both keys together after an install or uninstall. JSON
 * errors are logged, and the partly built packet or list is returned instead of an exception.
 */
package com.huawei.netopen.mobile.sdk.wrapper;

import app.sdk.SdkConfig;
import app.device.Base64Util;
import app.device.CryptoUtil;
import app.device.JsonUtils;
import app.device.Logger;
import app.device.SharedPrefs;
import app.device.StringUtils;
import app.device.UrlBuilder;

import com.huawei.netopen.mobile.sdk.service.app.pojo.AppModule;
import com.huawei.netopen.mobile.sdk.service.app.pojo.ApplicationDoActionParam;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AppWrapper {
    private static final String TAG = AppWrapper.class.getName();

    /**
     * SharedPrefs key holding the JSON array of every app. refreshAllAppCache overwrites it and
     * updateCache amends entries in place.
     */
    public static final String ALL_APP_CACHE = "ALL_APP_CACHE";

    /**
     * SharedPrefs key holding the JSON array of locally installed apps. updateCache removes and
     * re-adds entries here.
     */
    public static final String LOCAL_APP_CACHE = "LOCAL_APP_CACHE";

    private AppWrapper() {
    }

    /**
     * Returns the first module whose symbolic name equals the given one exactly, with case
     * counting, or null when none matches. Neither the list nor the name may be null.
     */
    public static AppModule findAppModuleByName(List<AppModule> apps, String symbolicName) {
        for (AppModule appModule : apps) {
            if (symbolicName.equals(appModule.getSymbolicName())) {
                return appModule;
            }
        }
        return null;
    }

    /**
     * Reads the appList field as text holding a JSON array and turns each object entry into an
     * AppModule, skipping entries that are not objects. When UrlBuilder.useSecure is false, an app
     * is dropped if any entry of its lstSymbolicName array has nativeType "0"; in secure mode
     * every app is kept. A JSONException ends the loop, so the list then holds only the apps
     * parsed before the failure.
     */
    public static List<AppModule> getAppList(JSONObject data) {
        List<AppModule> appModuleList = new ArrayList<>();
        try {
            String appList = JsonUtils.getString(data, "appList");
            if (StringUtils.isBlank(appList)) {
                return appModuleList;
            }
            JSONArray dataArray = new JSONArray(appList);
            int length = dataArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject app = dataArray.optJSONObject(i);
                if (app != null) {
                    JSONArray list = JsonUtils.getJsonArray(app, "lstSymbolicName");
                    int len = list.length();
                    // One match anywhere in the array is enough. For
                    // [{"nativeType":"1"},{"nativeType":"0"}] the flag ends up true and the app is
                    // left out.
                    boolean isDelFlag = false;
                    for (int j = 0; j < len; j++) {
                        JSONObject listObj = list.getJSONObject(j);
                        String nativeType = listObj.optString("nativeType");
                        // 非安全模式下不保留 nativeType 为 "0" 的应用
                        if (!UrlBuilder.useSecure) {
                            if ("0".equals(nativeType)) {
                                isDelFlag = true;
                            }
                        }
                    }
                    if (!isDelFlag) {
                        appModuleList.add(new AppModule(app));
                    }
                }
            }
        } catch (JSONException e) {
            Logger.errorWithThrowable(TAG, "", e);
        }
        return appModuleList;
    }

    /**
     * Adds the stored token and clientId to the caller's object in place and returns that same
     * object. Existing keys with those names are overwritten.
     */
    public static JSONObject createGetPerDataListPacket(JSONObject jsonObject) {
        try {
            jsonObject.put("token", SharedPrefs.getCommonString("token"));
            jsonObject.put("clientId", SharedPrefs.getCommonString("clientId"));
        } catch (JSONException e) {
            Logger.errorWithThrowable(TAG, "", e);
        }
        return jsonObject;
    }

    /**
     * Builds on the query-all packet, so familyID belongs to the current family rather than being
     * looked up by MAC.
     */
    public static JSONObject createOperateAppPacket(String appId, String operType) {
        JSONObject operatePacket = createQueryAllAppListPacket();
        try {
            operatePacket.put("appID", appId);
            operatePacket.put("operType", operType);
        } catch (JSONException e) {
            Logger.errorWithThrowable(TAG, "", e);
        }
        return operatePacket;
    }

    /**
     * Unlike the two-argument form, familyID comes from the family bound to mac, and is sent as an
     * empty string when there is no match.
     */
    public static JSONObject createOperateAppPacket(String appId, String mac, String operType) {
        JSONObject operatePacket = new JSONObject();
        try {
            operatePacket.put("token", SharedPrefs.getCommonString("token"));
            operatePacket.put("clientId", SharedPrefs.getCommonString("clientId"));
            operatePacket.put("appID", appId);
            operatePacket.put("operType", operType);

            String familyId = SdkConfig.getInstance().getSettings().getFamilyIdByMac(mac);
            if (!StringUtils.isBlank(familyId)) {
                operatePacket.put("familyID", familyId);
            } else {
                operatePacket.put("familyID", "");
            }
        } catch (JSONException e) {
            Logger.errorWithThrowable(TAG, "", e);
        }
        return operatePacket;
    }

    public static JSONObject createQueryAllAppListPacket() {
        JSONObject queryPacket = new JSONObject();
        try {
            queryPacket.put("token", SharedPrefs.getCommonString("token"));
            queryPacket.put("clientId", SharedPrefs.getCommonString("clientId"));
            String familyId = SdkConfig.getInstance().getSettings().getFamilyId();
            if (StringUtils.isBlank(familyId)) {
                queryPacket.put("familyID", "");
            } else {
                queryPacket.put("familyID", familyId);
            }
        } catch (JSONException e) {
            Logger.errorWithThrowable(TAG, "", e);
        }
        return queryPacket;
    }

    /**
     * appIDs is stored as the array's string form, for example the text ["a","b"], not as a nested
     * JSON array. An empty list gives the text "[]".
     */
    public static JSONObject createQueryAppImageListPacket(List<String> appIds) {
        JSONObject imageListPacket = new JSONObject();
        try {
            imageListPacket.put("token", SharedPrefs.getCommonString("token"));
            imageListPacket.put("clientId", SharedPrefs.getCommonString("clientId"));
            JSONArray appJsonId = new JSONArray();
            for (String appId : appIds) {
                appJsonId.put(appId);
            }
            imageListPacket.put("appIDs", appJsonId.toString());
        } catch (JSONException e) {
            Logger.errorWithThrowable(TAG, "", e);
        }
        return imageListPacket;
    }

    /**
     * Puts appIDs in the same string form as the image-list packet, holding one id, on top of the
     * query-all fields including familyID.
     */
    public static JSONObject createQueryAppInfoPacket(String appId) {
        JSONObject queryPacket = createQueryAllAppListPacket();
        try {
            JSONArray appIds = new JSONArray();
            appIds.put(appId);
            queryPacket.put("appIDs", appIds.toString());
        } catch (JSONException e) {
            Logger.errorWithThrowable(TAG, "", e);
        }
        return queryPacket;
    }

    /**
     * The symbolic name is sent under the key data.
     */
    public static JSONObject createRedirectAuthURL(String appSymbolicName) {
        JSONObject postpaidAuthURLPacket = new JSONObject();
        try {
            postpaidAuthURLPacket.put("token", SharedPrefs.getCommonString("token"));
            postpaidAuthURLPacket.put("clientId", SharedPrefs.getCommonString("clientId"));
            postpaidAuthURLPacket.put("data", appSymbolicName);
        } catch (JSONException e) {
            Logger.errorWithThrowable(TAG, "", e);
        }
        return postpaidAuthURLPacket;
    }

    /**
     * The outer packet addresses the kernel driver plugin on the gateway at mac. The doAction
     * command goes inside Parameter, encoded by Base64Util.encodeIfEnabled, and each call gets a
     * fresh SequenceId from CryptoUtil.generateRandomCode.
     */
    public static JSONObject createTransmissionAppPacket(String mac, ApplicationDoActionParam param) {
        JSONObject appPacket = new JSONObject();
        try {
            appPacket.put("MAC", mac);
            appPacket.put("token", SharedPrefs.getCommonString("token"));
            appPacket.put("clientId", SharedPrefs.getCommonString("clientId"));
            appPacket.put("RpcMethod", "SetPlug-inParameterValues");
            appPacket.put("Plugin_Name", "com.huawei.smarthome.kernel.driver");
            String familyId = SdkConfig.getInstance().getSettings().getFamilyIdByMac(mac);
            if (!StringUtils.isBlank(familyId)) {
                appPacket.put("familyID", familyId);
            } else {
                appPacket.put("familyID", "");
            }
            JSONObject json = new JSONObject();
            json.put("CmdType", "applicationManager.doAction");
            json.put("SequenceId", CryptoUtil.generateRandomCode());
            json.put("applicationName", param.getApplicationName());
            json.put("serviceName", param.getServiceName());
            json.put("action", param.getAction());
            JSONObject parameter;
            // Parameters must be the text of a JSON object. A blank value sends {}, and malformed
            // text throws a JSONException that leaves the packet without a Parameter field.
            if (StringUtils.isBlank(param.getParameters())) {
                parameter = new JSONObject();
            } else {
                parameter = new JSONObject(param.getParameters());
            }

            json.put("parameter", parameter);
            //base64
            appPacket.put("Parameter", Base64Util.encodeIfEnabled(json.toString()));
        } catch (JSONException e) {
            Logger.errorWithThrowable(TAG, "", e);
        }
        return appPacket;
    }

    /**
     * 按缓存键从缓存获取AppModule列表
     */
    private static List<AppModule> parseAppListFromCache(String appCacheName) {
        // Text under the key that is not a JSON array raises a JSONException, which is logged, so
        // the caller gets an empty or partial list instead of an error.
        List<AppModule> userApps = new ArrayList<>();
        try {
            Logger.info(TAG, "queryAppListFromCache cacheKey " + appCacheName);
            String cacheAllApp = SharedPrefs.getCommonString(appCacheName);
            JSONArray dataArray = new JSONArray(cacheAllApp);
            Logger.info(TAG, "queryAppListFromCache " + dataArray.toString());
            for (int i = 0, length = dataArray.length(); i < length; i++) {
                JSONObject jsonApp = dataArray.optJSONObject(i);
                if (jsonApp != null) {
                    userApps.add(new AppModule(jsonApp));
                }
            }
        } catch (JSONException e) {
            Logger.errorWithThrowable(TAG, "", e);
        }
        return userApps;
    }


    /**
     * 获取所有App的缓存的列表
     */
    public static List<AppModule> queryAllAppListFromCache() {
        return parseAppListFromCache(ALL_APP_CACHE);
    }

    /**
     * 获取本地App的缓存的列表
     */
    public static List<AppModule> queryLocalAppListFromCache() {
        return parseAppListFromCache(LOCAL_APP_CACHE);
    }

    /**
     * 将应用列表写入指定的缓存
     */
    private static void saveAppListToCache(String cacheKey, List<AppModule> newAppList) {
        // Overwrites the key with the toJSON form of every module, in list order. An empty list
        // stores "[]".
        JSONArray jsonArray = new JSONArray();

        for (AppModule appModule : newAppList) {
            Logger.info(TAG, "refreshCache newCacheApp: " + appModule.toJSON());
            jsonArray.put(appModule.toJSON());
        }
        Logger.info(TAG, "refreshCache: " + jsonArray);
        SharedPrefs.putCommonString(cacheKey, jsonArray.toString());
    }

    /**
     * 缓存所有应用列表
     */
    public static void refreshAllAppCache(List<AppModule> userApps) {
        saveAppListToCache(ALL_APP_CACHE, userApps);
    }

    /**
     * 缓存本地应用列表
     */
    public static void refreshLocalAppCache(List<AppModule> localApps) {
        saveAppListToCache(LOCAL_APP_CACHE, localApps);
    }


    /**
     * 根据输入的参数，更新AppModule缓存。
     *
     * @param appModule App模块信息
     * @param flag      为"install"时将该应用加入本地缓存，否则仅从本地缓存中删除
     */
    public static void updateCache(AppModule appModule, String flag) {
        // Both caches are read fresh. The first local app whose symbolic name matches, ignoring
        // case, is removed. The first matching entry in the all-app list takes the module's
        // installStatus and needUpgrade. When flag is "install", the module is then appended
        // locally, so installing an app that is already cached moves it to the end of the list
        // instead of duplicating it.
        List<AppModule> localAppBefore = parseAppListFromCache(LOCAL_APP_CACHE);
        List<AppModule> allAppBefore = parseAppListFromCache(ALL_APP_CACHE);

        List<AppModule> localAppAfter = new ArrayList<>();
        List<AppModule> allAppAfter = new ArrayList<>();
        localAppAfter.addAll(localAppBefore);
        allAppAfter.addAll(allAppBefore);

        for (int index = 0; index < localAppBefore.size(); index++) {
            if (localAppBefore.get(index).getSymbolicName().equalsIgnoreCase(appModule.getSymbolicName())) {
                // Removing by index from the copy works because the copy still matches
                // localAppBefore position for position until this single removal, and the loop
                // stops right after it.
                localAppAfter.remove(index);
                break;
            }
        }

        // allAppAfter holds the same AppModule objects as allAppBefore, so the changes made here
        // reach what is written to ALL_APP_CACHE.
        for (AppModule app : allAppBefore) {
            if (app.getSymbolicName().equalsIgnoreCase(appModule.getSymbolicName())) {
                app.setInstallStatus(appModule.isInstallStatus());
                app.setNeedUpgrade(appModule.isNeedUpgrade());
                break;
            }
        }

        if ("install".equals(flag)) {
            localAppAfter.add(appModule);
        }

        JSONArray localAppJson = new JSONArray();
        for (AppModule app : localAppAfter) {
            localAppJson.put(app.toJSON());
        }
        JSONArray allAppJson = new JSONArray();
        for (AppModule app : allAppAfter) {
            allAppJson.put(app.toJSON());
        }

        SharedPrefs.putCommonString(LOCAL_APP_CACHE, localAppJson.toString());
        SharedPrefs.putCommonString(ALL_APP_CACHE, allAppJson.toString());
    }
}
