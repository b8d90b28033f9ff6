package app.jsbridge;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import app.device.Logger;
import app.device.SharedPrefs;
import app.device.WifiHelper;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.plugin.PluginManager;
import com.huawei.netopen.mobile.sdk.plugin.model.app.CardWidgest;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SelfCheckResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SystemInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.UpLinkMode;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiTimer;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiTransmitPowerLevel;
import com.huawei.netopen.mobile.sdk.service.diagnosis.INetworkCheckService;
import com.huawei.netopen.mobile.sdk.service.diagnosis.IWifiTestService;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.SinglePointTestResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.SupportedCheckItem;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.WiFiTestFloorPlan;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.WiFiTestProvince;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.WiFiTestSetting;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.WifiEstimateTransaction;
import com.huawei.netopen.mobile.sdk.service.smarthome.ISceneService;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.MessageType;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.SceneAction;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.SceneCondition;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.SceneMeta;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.WidgetMeta;
import com.huawei.netopen.mobile.sdk.service.storage.IHomeStorageDevice;
import com.huawei.netopen.mobile.sdk.service.storage.IHomeStorageService;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 供 js 调用的类
 *
 */
public class JsBridge {

    final String logTag = JsBridge.class.getName();

    private HomeNavigator listener;
    WebView webView;
    private Context context;
    private String deviceId;

    private IWifiTestService wifiTestService = null;

    private List<WidgetMeta> widgetList = null;

    @JavascriptInterface
    public void getSceneList(final String callBack, final String interfaceName, final String callbackId) {
        String gatewayId = getSceneGatewayId();
        HwNetopenMobileSDK.getService(ISceneService.class).getSceneList(gatewayId, new Callback<List<SceneMeta>>() {
            @Override
            public void handle(List<SceneMeta> sceneMetaList) {
                JSONArray array = new JSONArray();
                try {
                    for (SceneMeta sceneMeta : sceneMetaList) {
                        // only manually triggered scenes are reported
                        if (sceneMeta.getSceneCondition().getType() == SceneCondition.SceneConditionType.MANUL) {
                            JSONObject sceneObj = new JSONObject();
                            sceneObj.put("name", sceneMeta.getName());
                            sceneObj.put("type", sceneMeta.getSceneType());
                            sceneObj.put("id", sceneMeta.getSceneId());
                            sceneObj.put("enable", sceneMeta.isEnable());
                            JSONObject conditionObj = new JSONObject();
                            conditionObj.put("type", "MANUL");
                            sceneObj.put("sceneCondition", conditionObj);
                            JSONArray actionArray = new JSONArray();
                            for (SceneAction sceneAction : sceneMeta.getSceneActionList()) {
                                JSONObject actionObj = new JSONObject();
                                actionObj.put("name", sceneAction.getActionName());
                                actionObj.put("deviceClass", sceneAction.getDeviceClass());
                                actionObj.put("device", sceneAction.getDeviceSn());
                                actionObj.put("description", sceneAction.getDescription());
                                if (sceneAction.getActionName().equals("Delay")) {
                                    actionObj.put("pluginType", 0);
                                    JSONObject parameter = new JSONObject();
                                    parameter.put("delayTime", sceneAction.getDelayTime());
                                    actionObj.put("parameter", parameter);
                                } else {
                                    actionObj.put("pluginType", 1);
                                    actionObj.put("parameter", new JSONObject());
                                }
                                actionArray.put(actionObj);
                            }
                            sceneObj.put("sceneActionList", actionArray);
                            JSONArray messageTypeArray = new JSONArray();
                            for (MessageType messageType : sceneMeta.getMessageType()) {
                                messageTypeArray.put(messageType.name());
                            }
                            sceneObj.put("messageType", messageTypeArray);
                            array.put(sceneObj);
                        }
                    }
                    callJs(interfaceName, callBack, array.toString());
                } catch (JSONException e) {
                    Logger.errorWithThrowable(logTag, "querySmartScence getSceneList errJson", e);
                    sendFailure(callbackId, callBack);
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.errorWithThrowable(logTag, "querySmartScence getSceneList errJson", e);
                sendFailure(callbackId, callBack);
            }
        });
    }

    @JavascriptInterface
    public void getWidgetList(String interfaceName) {
        JSONObject ret = new JSONObject();
        JSONArray array = new JSONArray();
        if (this.widgetList != null) {
            for (WidgetMeta widgest : widgetList) {
                if (widgest.getEntry() == null) {
                    continue;
                }
                JSONObject object = new JSONObject();
                try {
                    object.put("path", widgest.getEntry().replaceAll("\\\\", "/"));
                    object.put("name", widgest.getName());
                    object.put("title", widgest.getTitle());
                } catch (JSONException e) {
                    Logger.errorWithThrowable(logTag, "JSONException", e);
                }
                array.put(object);
            }
        } else {
            for (CardWidgest widgest : PluginManager.getInstance().getWidgetList()) {
                if (widgest.getWidgestPath() == null) {
                    continue;
                }
                JSONObject object = new JSONObject();
                try {
                    Logger.error("getWidgetList", widgest.getWidgestPath());
                    object.put("path", widgest.getWidgestPath().replaceAll("\\\\", "/"));
                    object.put("name", widgest.getName());
                    if (widgest.getTitle() != null) {
                        object.put("title", widgest.getTitle());
                    }
                    if ("MIAN_FAMILY_NETWORK".equalsIgnoreCase(widgest.getName())) {
                        JSONObject mainObject = array.optJSONObject(0);
                        array.put(0, object);
                        if (mainObject != null) {
                            array.put(mainObject);
                        }
                    } else {
                        array.put(object);
                    }
                } catch (JSONException e) {
                    Logger.errorWithThrowable(logTag, "JSONException", e);
                }
            }
        }
        try {
            ret.put("wedgistArray", array);
            ret.put("more", "View more");
        } catch (JSONException e) {
            Logger.errorWithThrowable(logTag, "JSONException", e);
        }
        callJs(interfaceName, "", ret.toString());
    }


    @JavascriptInterface
    public void getSmartDeviceByClass(String callBack, String interfaceName, String callbackId, String deviceClasses) {
        queryByCode(13001, callBack, interfaceName, callbackId, deviceClasses);
    }

    @JavascriptInterface
    public void getSmartDeviceByClasses(String callBack, String interfaceName, String callbackId, String deviceClasses) {
        queryByCode(13002, callBack, interfaceName, callbackId, deviceClasses);
    }

    @JavascriptInterface
    public void getSmartDeviceBySnList(String callBack, String interfaceName, String callbackId) {
        queryByCode(13000, callBack, interfaceName, callbackId, callbackId);
    }

    @JavascriptInterface
    public void getSmartDeviceBySnList(String callBack, String interfaceName, String callbackId, String sn) {
        queryByCode(13000, callBack, interfaceName, callbackId, sn);
    }

    @JavascriptInterface
    public void getSmartDeviceList(String callBack, String interfaceName, String callbackId) {
        Logger.info(logTag, "do getSmartDeviceList with sn");
        queryByCode(13004, callBack, interfaceName, callbackId, callbackId);
    }


    @JavascriptInterface
    public void getSelfCheckResult(final String interfaceName, final String callBack, final String callbackId) {
        HwNetopenMobileSDK.getService(IControllerService.class).getSelfCheckResult(deviceId, new Callback<SelfCheckResult>() {
            @Override
            public void handle(SelfCheckResult selfCheckResult) {
                if (selfCheckResult == null) {
                    callJs(callBack, interfaceName, new JSONObject().toString());
                    return;
                }
                Logger.error(logTag, "getSelfCheckResult" + selfCheckResult.toJSONObject().toString());
                callJs(callBack, interfaceName, selfCheckResult.toJSONObject().toString());
            }

            @Override
            public void exception(ActionException e) {
                sendError(callbackId, interfaceName, e);
            }
        });
    }

    @JavascriptInterface
    public void getTestFloorPlan(String params, final String callBack, final String interfaceName, final String callbackId) {
        Logger.error(logTag, "getTestFloorPlan params:" + params);
        try {
            JSONObject jsonObject = new JSONObject(params);

            if (wifiTestService == null) {
                wifiTestService = HwNetopenMobileSDK.getService(IWifiTestService.class);
            }

            int txId = jsonObject.getInt("txId");
            WifiEstimateTransaction wifiEstimateTransaction = new WifiEstimateTransaction();
            wifiEstimateTransaction.setTxId(txId);
            wifiTestService.getTestFloorPlan(wifiEstimateTransaction, new Callback<WiFiTestFloorPlan>() {
                @Override
                public void handle(WiFiTestFloorPlan wiFiTestFloorPlan) {
                    callJs(interfaceName, callBack, wiFiTestFloorPlan.toJSONObject().toString());
                }

                @Override
                public void exception(ActionException e) {
                    sendError(callbackId, callBack, e);
                }
            });
        } catch (JSONException e) {
            sendError(callbackId, callBack, new ActionException("-5"));
        }
    }

    @JavascriptInterface
    public void getWifiTestCityList(final String callBack, final String interfaceName, final String callbackId) {
        if (wifiTestService == null) {
            wifiTestService = HwNetopenMobileSDK.getService(IWifiTestService.class);
        }
        wifiTestService.getWifiTestCityList(new Callback<List<WiFiTestProvince>>() {
            @Override
            public void handle(List<WiFiTestProvince> wiFiTestProvinceList) {
                if (wiFiTestProvinceList == null) {
                    callJs(interfaceName, callBack, new JSONObject().toString());
                    return;
                }
                JSONArray array = new JSONArray();
                for (WiFiTestProvince wiFiTestProvince : wiFiTestProvinceList) {
                    array.put(wiFiTestProvince.toJSONObject());
                }
                callJs(interfaceName, callBack, array.toString());

            }

            @Override
            public void exception(ActionException e) {
                sendError(callbackId, callBack, e);
            }
        });
    }

    @JavascriptInterface
    public void getWifiTestFloorPlanList(String params, final String interfaceName, final String callBack, final String callbackId) {
        Logger.info(logTag, "getWifiTestFloorPlanList params:" + params);
        try {
            JSONObject needParams = new JSONObject(params).optJSONObject("conditions");
            Map<String, String> queryCondition = new HashMap<>();
            if (needParams != null) {
                queryCondition.put("CITYID", needParams.optString("CITYID"));
                queryCondition.put("QUERY", needParams.optString("QUERY"));
            }

            if (wifiTestService == null) {
                wifiTestService = HwNetopenMobileSDK.getService(IWifiTestService.class);
            }
            wifiTestService.getWifiTestFloorPlanList(queryCondition, new Callback<List<WiFiTestFloorPlan>>() {
                @Override
                public void handle(List<WiFiTestFloorPlan> wiFiTestFloorPlanList) {
                    if (wiFiTestFloorPlanList == null) {
                        callJs(callBack, interfaceName, new JSONObject().toString());
                        return;
                    }
                    JSONArray array = new JSONArray();
                    for (WiFiTestFloorPlan wiFiTestFloorPlan : wiFiTestFloorPlanList) {
                        array.put(wiFiTestFloorPlan.toJSONObject());
                    }
                    callJs(callBack, interfaceName, array.toString());
                }

                @Override
                public void exception(ActionException e) {
                    sendError(callbackId, interfaceName, e);
                }
            });
        } catch (JSONException e) {
            sendError(callbackId, interfaceName, new ActionException("-5"));
        }
    }

    @JavascriptInterface
    public void getWifiTestSetting(final String callBack, final String interfaceName, final String callbackId) {
        Logger.info(logTag, "begin getWifiTestSetting :");
        if (wifiTestService == null) {
            wifiTestService = HwNetopenMobileSDK.getService(IWifiTestService.class);
        }
        wifiTestService.getWifiTestSetting(new Callback<WiFiTestSetting>() {
            @Override
            public void handle(WiFiTestSetting wiFiTestSetting) {
                if (wiFiTestSetting == null) {
                    callJs(interfaceName, callBack, new JSONObject().toString());
                    return;
                }
                Logger.error(logTag, "getWifiTestSetting" + wiFiTestSetting.toJSONObject().toString());
                callJs(interfaceName, callBack, wiFiTestSetting.toJSONObject().toString());
            }

            @Override
            public void exception(ActionException e) {
                sendError(callbackId, callBack, e);
            }
        });
    }

    @JavascriptInterface
    public void getSinglePointTestResultList(int txId, final String interfaceName, final String callbackId, final String callBack) {
        Logger.error(logTag, "getSinglePointTestResultList txId:" + txId);
        if (wifiTestService == null) {
            wifiTestService = HwNetopenMobileSDK.getService(IWifiTestService.class);
        }
        WifiEstimateTransaction wifiEstimateTransaction = new WifiEstimateTransaction();
        wifiEstimateTransaction.setTxId(txId);
        wifiTestService.getSinglePointTestResultList(wifiEstimateTransaction, new Callback<List<SinglePointTestResult>>() {
            @Override
            public void handle(List<SinglePointTestResult> singlePointTestResultList) {
                if (singlePointTestResultList == null) {
                    sendEmptyTransaction(callBack, interfaceName);
                } else {
                    JSONArray array = new JSONArray();
                    for (SinglePointTestResult singlePointTestResult : singlePointTestResultList) {
                        array.put(singlePointTestResult.toJSONObject());
                    }
                    Logger.error(logTag, "getSinglePointTestResultList callback:" + array.toString());
                    callJs(callbackId, interfaceName, array.toString());
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.errorWithThrowable(logTag, "getSinglePointTestResultList exception:", e);
                sendError(callBack, interfaceName, e);
            }
        });
    }

    @JavascriptInterface
    public void getTanentInfo(final String interfaceName, final String callBack) {
        SharedPrefs sharedPrefs = null;
        String tanentInfoStr = sharedPrefs.getCommonString("TENANTINFO_JSON" + deviceId);
        if (!tanentInfoStr.equals("")) {
            callJs(callBack, interfaceName, tanentInfoStr);
            return;
        }

        SettingsStore.requestTenantInfo(new Callback<JSONObject>() {
            @Override
            public void handle(JSONObject jsonObject) {
                String tanentInfo = findTenantInfo(jsonObject, deviceId);
                if (!tanentInfo.equals("")) {
                    callJs(callBack, interfaceName, tanentInfo);
                    return;
                }

                callJs(callBack, interfaceName, "{\"name\":\"\",\"desc\":\"\",\"customAttribute\":\"\"}");
                Logger.error(logTag, "JSONException : TenantInfo is null ");
            }

            @Override
            public void exception(ActionException e) {
                try {
                    JSONObject result = new JSONObject();
                    result.put("name", "");
                    result.put("desc", "");
                    result.put("customAttribute", "");
                    callJs(callBack, interfaceName, result.toString());
                } catch (JSONException e2) {
                    callJs(callBack, interfaceName, "{\"name\":\"\",\"desc\":\"\",\"customAttribute\":\"\"}");
                    Logger.error(logTag, "JSONException : TenantInfo toJSONObject error ");
                }
            }
        });
    }

    @JavascriptInterface
    public void getWifiInfo(String deviceClass, final String interfaceName, final String callBack, final String callbackId) {

        IControllerService controllerService = HwNetopenMobileSDK.getService(IControllerService.class);
        int wifiIndex = 0;
        try {
            wifiIndex = Integer.parseInt(deviceClass);
        } catch (NumberFormatException e) {
            Logger.errorWithThrowable(logTag, "", e);
            sendError(callbackId, interfaceName, new ActionException("-5"));
            return;
        }
        controllerService.getWifiInfo(this.deviceId, wifiIndex, new Callback<WifiInfo>() {
            @Override
            public void handle(WifiInfo wifiInfo) {
                JSONObject ret = new JSONObject();

                try {
                    ret.put("ssid", wifiInfo.getSsid());
                    ret.put("password", wifiInfo.getPassword());
                    ret.put("encrypt", wifiInfo.getEncrypt().getIndex());
                    ret.put("powerLevel", String.valueOf(wifiInfo.getPowerLevel()));
                    ret.put("channel", String.valueOf(wifiInfo.getChannel()));
                    ret.put("enable", wifiInfo.isEnable() ? "1" : "0");
                    ret.put("ssidAdvertisementEnabled", wifiInfo.isSsidAdvertisementEnabled() ? "1" : "0");
                    ret.put("autoChannelEnable", wifiInfo.isAutoChannelEnable() ? "1" : "0");
                    ret.put("frequencyWidth", wifiInfo.getFrequencyWidth());
                    ret.put("standard", wifiInfo.getStandard());
                } catch (JSONException e) {
                    Logger.errorWithThrowable(logTag, "JSONException", e);
                }
                callJs(callBack, interfaceName, ret.toString());
            }

            @Override
            public void exception(ActionException e) {
                sendError(callbackId, interfaceName, e);
            }
        });
    }

    @JavascriptInterface
    public void getStorageDevice(final String interfaceName, final String callBack, String callbackId, String token) {
        IHomeStorageService ihomeStorageService = HwNetopenMobileSDK.getService(IHomeStorageService.class);
        ihomeStorageService.getStorageDevice(this.deviceId, interfaceName, new Callback<IHomeStorageDevice>() {
            @Override
            public void handle(IHomeStorageDevice iHomeStorageDevice) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("homeStorageDevice", storageDeviceToJson(iHomeStorageDevice));

                } catch (JSONException e) {
                    Logger.errorWithThrowable(logTag, "getStorageDevice JSONException", e);
                }
                callJs(callbackId, callBack, jsonObject.toString());
            }

            @Override
            public void exception(ActionException e) {
                sendError(token, callBack, e);
            }
        });
    }

    @JavascriptInterface
    public void getSupportedCheckItemList(final String interfaceName, final String callBack, final String callbackId) {

        INetworkCheckService diagnosisService = HwNetopenMobileSDK.getService(INetworkCheckService.class);
        diagnosisService.getSupportedCheckItemList(deviceId, new Callback<List<SupportedCheckItem>>() {
            @Override
            public void handle(List<SupportedCheckItem> supportedCheckItems) {
                JSONArray array = new JSONArray();
                for (SupportedCheckItem item : supportedCheckItems) {
                    JSONObject obj = new JSONObject();
                    try {
                        obj.put("checkItemId", item.getCheckItemId());
                    } catch (JSONException e) {
                        Logger.error(logTag, "getSupportedCheckItemList JSONException");
                    }
                    array.put(obj);
                }
                callJs(callBack, interfaceName, array.toString());
            }

            @Override
            public void exception(ActionException e) {
                sendError(callbackId, interfaceName, e);
            }
        });
    }

    @JavascriptInterface
    public void getSystemInfo(final String interfaceName, final String callBack, final String callbackId) {

        IControllerService controllerService = HwNetopenMobileSDK.getService(IControllerService.class);
        controllerService.getSystemInfo(this.deviceId, new Callback<SystemInfo>() {
            @Override
            public void handle(SystemInfo systemInfo) {
                JSONObject ret = new JSONObject();
                try {
                    ret.put("swVersion", systemInfo.getSwVersion());
                    ret.put("hdVersion", systemInfo.getHdVersion());
                    ret.put("productClass", systemInfo.getProductClass());
                    ret.put("mac", systemInfo.getMAC());
                    ret.put("gponSn", systemInfo.getGponSn());
                    final UpLinkMode upLinkMode = systemInfo.getUpLinkMode();
                    ret.put("upLinkMode", upLinkMode != null ? upLinkMode.name() : "");
                } catch (JSONException e) {
                    Logger.errorWithThrowable(logTag, "", e);
                }

                callJs(callBack, interfaceName, ret.toString());
            }

            @Override
            public void exception(ActionException e) {
                sendError(callbackId, interfaceName, e);
            }
        });
    }

    @JavascriptInterface
    public void getWifiTransmitPowerLevel(final String interfaceName, final String callBack, String callbackId) {
        IControllerService controllerService = HwNetopenMobileSDK.getService(IControllerService.class);
        controllerService.getWifiTransmitPowerLevel(this.deviceId, new Callback<WifiTransmitPowerLevel>() {
            @Override
            public void handle(WifiTransmitPowerLevel wifiTransmitPowerLevel) {
                JSONObject ret = new JSONObject();
                try {
                    ret.put("wifiTransmitPowerLevel", wifiTransmitPowerLevel.getPowerLevel().name());
                } catch (JSONException e) {
                    Logger.errorWithThrowable(logTag, "JSONException", e);
                }
                callJs(callBack, interfaceName, ret.toString());
            }

            @Override
            public void exception(ActionException e) {
                JSONObject error = new JSONObject();
                try {
                    error.put("errCode", e.getErrorCode());
                    error.put("errMsg", e.getErrorMessage());
                } catch (JSONException e1) {
                    Logger.errorWithThrowable(logTag, "JSONException", e1);
                }
            }
        });
    }

    @JavascriptInterface
    public void getWifiTimer(final String interfaceName, final String callBack, final String callbackId) {

        IControllerService controllerService = HwNetopenMobileSDK.getService(IControllerService.class);
        controllerService.getWifiTimer(this.deviceId, new Callback<WifiTimer>() {
            @Override
            public void handle(WifiTimer wifiTimer) {
                JSONObject ret = new JSONObject();
                try {
                    ret.put("enable", wifiTimer.isEnabled() ? "1" : "0");
                    ret.put("startTime", wifiTimer.getStartTime());
                    ret.put("endTime", wifiTimer.getEndTime());
                } catch (JSONException e) {
                    Logger.errorWithThrowable(logTag, "", e);
                }

                callJs(callBack, interfaceName, ret.toString());

            }

            @Override
            public void exception(ActionException e) {
                sendError(callbackId, interfaceName, e);
            }
        });
    }

    @JavascriptInterface
    public void getWifiList(String callbackId) {
        Logger.info(logTag, "currentWifiInfo ->");
        WifiHelper wifiHelper = new WifiHelper(this.context);
        callJs(callbackId, wifiHelper.scanResultsToJson().toString());
    }

}
