package app.jsbridge;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import app.device.WifiHelper;
import app.device.FileUtils;
import app.device.JsonUtils;
import app.device.Logger;
import app.device.StringUtils;
import app.device.DeviceUtils;
import app.sdk.SdkConfig;
import app.sdk.SmartHomeDeviceCache;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.plugin.PluginManager;
import com.huawei.netopen.mobile.sdk.plugin.model.xml.ResourceParser;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GuestWifiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDeviceBandWidth;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDeviceName;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LedInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LedStatus;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.MemoryInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.PPPoEAccount;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.PPPoEDialStatus;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.PonInformation;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SpeedupStateInfo;
import com.huawei.netopen.mobile.sdk.service.diagnosis.INativeNetworkService;
import com.huawei.netopen.mobile.sdk.service.diagnosis.IWifiTestService;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.NativeWifiInfo;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.WifiEstimateTransaction;
import com.huawei.netopen.mobile.sdk.service.smarthome.ISceneService;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.SmartHomeDevice;
import com.huawei.netopen.mobile.sdk.service.storage.StorageConfigUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsBridge {
    final String logTag = JsBridge.class.getName();
    WebView webView;
    private Context context;
    private String deviceId;
    List<SettingItem> cachedDevices = null;
    JSONArray cachedArray = null;

    private IWifiTestService wifiTestService = null;

    private INativeNetworkService nativeNetworkService = null;

    private HomeNavigator listener;

    /**
     * 通过设备厂商和产品名获取产品描述信息</br>
     *
     * @param productclass   设备厂商
     * @param productVersion 产品名
     * @param taskName       String 回调识别字段
     * @param callbackName   String 必选|回调函数名
     */
    @SuppressWarnings("unused")
	@JavascriptInterface
    public void getMetaInfoByProductName(String productclass, String productVersion, String taskName,
            String callbackName) {
        sendMetaInfo(PluginManager.getInstance().getSmartHomeProductByManu(productclass, productVersion), taskName,
                callbackName);
    }

    /**
     * 通过设备SN获取产品描述信息</br>
     * 本地缓存中没有该设备时先查询设备信息</br>
     *
     * @param deviceid     String 必选|设备SN串号
     * @param taskId       String 回调识别字段
     * @param callbackName String 必选|回调函数名
     * @param errorName    String 必选|错误返回函数，回调返回值：错误信息(errCode / errMsg)
     */
    @SuppressWarnings("unused")
	@JavascriptInterface
    public void getMetaInfoBySn(String deviceid, String taskId, String callbackName, String errorName) {
        if (StringUtils.isEmpty2(deviceid)) {
            sendError(errorName, taskId, new ActionException("-5"));
            return;
        }

        SmartHomeDevice smartHomeDevice = SmartHomeDeviceCache.getDevice(deviceid);
        if (null == smartHomeDevice) {
            CommandRequests.getDeviceList(13004, deviceId, deviceid,
                    new ProductQueryCallback(this, taskId, callbackName, errorName));
        } else {
            String productClass = smartHomeDevice.getManufacturer();
            String productversion = smartHomeDevice.getProductName();
            sendMetaInfo(PluginManager.getInstance().getSmartHomeProductByManu(productClass, productversion),
                    taskId, callbackName);
        }
    }

    /**
     * 获取当前终端连接的Wifi信息</br>
     *
     * @param callbackName    回调识别字段
     * @param successCallback 必选|回调函数名，回调返回值:NativeWifiInfo的JSON内容
     * @param errorCallback   String 必选|错误返回函数，回调返回值：错误信息(errCode / errMsg)
     */
    @SuppressWarnings("unused")
	@JavascriptInterface
    public void getNativeWifiInfo(String callbackName, final String successCallback, final String errorCallback) {
        Logger.info(logTag, "begin getNativeWifiInfo");
        if (nativeNetworkService == null) {
            nativeNetworkService = HwNetopenMobileSDK.getService(INativeNetworkService.class);
        }
        nativeNetworkService.getNativeWifiInfo(new Callback<NativeWifiInfo>() {
            @Override
            public void handle(NativeWifiInfo nativeWifiInfo) {
                if (nativeWifiInfo == null) {
                    callJs(successCallback, callbackName, new JSONObject().toString());
                } else {
                    Logger.error(logTag, "getNativeWifiInfo" + nativeWifiInfo.toJSONObject().toString());
                    callJs(successCallback, callbackName, nativeWifiInfo.toJSONObject().toString());
                }
            }

            @Override
            public void exception(ActionException e) {
                sendError(errorCallback, callbackName, e);
            }
        });
    }

    /**
     * 获取当前Wifi最近一次的测试记录</br>
     * 包含属性：wifiEstimateTransaction : txId</br>
     *
     * @param callbackName    回调识别字段
     * @param successCallback 必选|回调函数名，回调返回值:测试记录(含属性：wifiEstimateTransaction)
     * @param errorCallback   String 必选|错误返回函数，没有记录或出错时回调
     */
    @SuppressWarnings("unused")
	@JavascriptInterface
    public void getLastTransactionByCurrentWifi(String callbackName, final String successCallback,
            final String errorCallback) {
        Logger.error(logTag, "getLastTransactionByCurrentWifi:");
        if (wifiTestService == null) {
            wifiTestService = HwNetopenMobileSDK.getService(IWifiTestService.class);
        }
        wifiTestService.getLatestTransactionByCurrentWiFi(new Callback<WifiEstimateTransaction>() {

            @Override
            public void handle(WifiEstimateTransaction value) {
                if (value == null) {
                    sendEmptyTransaction(errorCallback, callbackName);
                } else {
                    JSONObject result = new JSONObject();
                    try {
                        JSONObject wifiEstimateTransaction = new JSONObject();
                        wifiEstimateTransaction.put("txId", value.getTxId());
                        result.put("wifiEstimateTransaction", wifiEstimateTransaction);
                    } catch (JSONException e) {
                        Logger.debugWithThrowable(logTag, "", e);
                    }
                    Logger.error(logTag, "getLatestTransactionByCurrentWiFi callback:" + result.toString());
                    callJs(successCallback, callbackName, result.toString());
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.errorWithThrowable(logTag, "getLatestTransactionByCurrentWiFi exception:", e);
                sendError(errorCallback, callbackName, e);
            }
        });
    }

    /**
     * 获取网关下场景最近的执行记录</br>
     * 包含属性：name / type / id / time / timeDifference / sceneActionList</br>
     *
     * @param taskName     回调识别字段
     * @param callbackName 必选|回调函数名，回调返回值:执行记录列表
     * @param errorName    String 必选|错误返回函数
     */
    @SuppressWarnings("unused")
	@JavascriptInterface
    public void getLatestSceneExecutionRecord(String taskName, final String callbackName, final String errorName) {
        String gatewayId = getGatewayId();
        HwNetopenMobileSDK.getService(ISceneService.class).getLatestSceneExecutionRecord(gatewayId,
                new Callback<JSONArray>() {
            @Override
            public void handle(JSONArray records) {
                try {
                    JSONArray resultArray = new JSONArray();
                    if (records.length() > 0) {
                        for (int i = 0; i < records.length(); i++) {
                            JSONObject json = new JSONObject();
                            JSONObject record = records.getJSONObject(i);
                            json.put("name", JsonUtils.getString(record, "name"));
                            json.put("type", JsonUtils.getString(record, "type"));
                            json.put("id", JsonUtils.getString(record, "id"));
                            json.put("time", JsonUtils.getString(record, "time"));
                            json.put("timeDifference", JsonUtils.getString(record, "timeDifference"));
                            JSONArray actionList = JsonUtils.getJsonArray(record, "actionList");
                            json.put("sceneActionList", actionList);
                            // 补充每个动作的设备SN、动作名和执行结果
                            for (int j = 0; j < actionList.length(); j++) {
                                JSONObject action = actionList.getJSONObject(j);
                                action.put("deviceSn", JsonUtils.getString(action, "device"));
                                action.put("actionName",
                                        DeviceUtils.parseActionName(JsonUtils.getString(action, "description")));
                                action.put("isSuccess", Boolean.parseBoolean(JsonUtils.getString(action, "isSuccess")));
                            }
                            resultArray.put(json);
                        }
                    }
                    callJs(callbackName, taskName, resultArray.toString());
                } catch (JSONException e) {
                    Logger.error(logTag, "querySmartScence getSceneList errJson");
                    sendFailure(errorName, taskName);
                }
            }

            @Override
            public void exception(ActionException exception) {
                Logger.error(logTag, exception.getErrorCode() + ":" + exception.getErrorMessage());
                sendFailure(errorName, taskName);
            }
        });
    }

    /**
     * 获取组网信息，包括组网设备列表和智能设备列表等</br>
     *
     * @param taskId       回调识别字段
     * @param callbackName 必选|回调函数名
     */
    @SuppressWarnings("unused")
	@JavascriptInterface
    public void getNetworkInfo(String taskId, String callbackName) {
        // 清空上次的组网信息
        cachedArray = null;
        cachedDevices = null;
        // 组网设备列表
        CommandRequests.getLanNetInfo(deviceId, new NetDeviceQueryCallback(this, callbackName, taskId));
        // 智能设备列表
        CommandRequests.getDeviceList(13003, deviceId, null,
                new SmartDeviceQueryCallback(this, callbackName, taskId));
        CommandRequests.querySmartGateway(deviceId, new SimpleJsonCallback(this, callbackName, taskId));
    }

    /**
     * 获取PON口信息</br>
     * 包含属性：temperature / vottage / current / txPower / rxPower</br>
     *
     * @param callbackName 必选|回调函数名，回调返回值:PON口信息(含属性：temperature / vottage / current /
     *                     txPower / rxPower)
     * @param errorName    String 必选|错误返回函数，回调返回值：错误信息(errCode / errMsg)
     */

    @SuppressWarnings("unused")
	@JavascriptInterface
    public void getPonInformation(String taskName, final String callbackName, final String errorName) {
        IControllerService controllerService = HwNetopenMobileSDK.getService(IControllerService.class);
        controllerService.getPonInformation(deviceId, new Callback<PonInformation>() {
            @Override
            public void handle(PonInformation result) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("temperature", result.getTemperature());
                    jsonObject.put("vottage", result.getVottage());
                    jsonObject.put("current", result.getCurrent());
                    jsonObject.put("txPower", result.getTXPower());
                    jsonObject.put("rxPower", result.getRXPower());
                } catch (JSONException e) {
                    Logger.errorWithThrowable(logTag, "", e);
                }
                callJs(callbackName, taskName, jsonObject.toString());
            }

            @Override
            public void exception(ActionException exception) {
                sendError(errorName, taskName, exception);
            }
        });
    }

    /**
     * 获取网关内存占用情况</br>
     * 包含属性：memoryPercent: 内存占用百分比</br>
     *
     * @param callbackName 必选|回调函数名，回调返回值:网关内存占用情况(含属性：memoryPercent)
     * @param errorName    String 必选|错误返回函数，回调返回值：错误信息(errCode / errMsg)
     */

    @SuppressWarnings("unused")
	@JavascriptInterface
    public void getMemoryPercent(String taskName, final String callbackName, final String errorName) {
        IControllerService controllerService = HwNetopenMobileSDK.getService(IControllerService.class);
        controllerService.getMemoryPercent(deviceId, new Callback<MemoryInfo>() {
            @Override
            public void handle(MemoryInfo result) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("memoryPercent", result.getPercent());
                } catch (JSONException e) {
                    Logger.errorWithThrowable(logTag, "", e);
                }
                callJs(callbackName, taskName, jsonObject.toString());
            }

            @Override
            public void exception(ActionException exception) {
                sendError(errorName, taskName, exception);
            }
        });
    }

    @JavascriptInterface
    public void getLanDeviceName(String macList, String taskName, String callbackName, final String errorCallback) {
        IControllerService controllerService = HwNetopenMobileSDK.getService(IControllerService.class);
        final List<String> macs = new ArrayList<String>();
        try {
            JSONArray jsonArray = new JSONArray(macList);
            for (int i = 0; i < jsonArray.length(); i++) {
                macs.add(jsonArray.getString(i));
            }
        } catch (JSONException e1) {
            Logger.errorWithThrowable(logTag, "", e1);
            sendError(errorCallback, taskName, new ActionException("-5"));
            return;
        }

        controllerService.getLanDeviceName(deviceId, macs, new Callback<Map<String, LanDeviceName>>() {
            @Override
            public void handle(Map<String, LanDeviceName> lanDeviceNames) {
                JSONObject json = new JSONObject();
                try {
                    Iterator<Entry<String, LanDeviceName>> lanDeviceNameIterator = lanDeviceNames.entrySet().iterator();
                    // 遍历取mac和终端名
                    while (lanDeviceNameIterator.hasNext()) {
                        Entry<String, LanDeviceName> entry = lanDeviceNameIterator.next();
                        LanDeviceName lanDevice = entry.getValue();
                        json.put(entry.getKey(), lanDevice.getName());
                    }
                    String callBackParam = json.toString();
                    callJs(callbackName, taskName, callBackParam);
                } catch (JSONException e) {
                    Logger.errorWithThrowable(logTag, "", e);
                }
            }

            @Override
            public void exception(ActionException exception) {
                sendError(errorCallback, taskName, exception);
            }
        });
    }

    /**
     * 通过mac地址获取终端的上传下载速度限制</br>
     * 包含属性：lanDeviceMac / usBandwidth / dsBandwidth</br>
     *
     * @param lanDeviceMac  必选|终端mac地址
     * @param callbackName  必选|回调函数名，返回上传下载速度限制信息(含属性：lanDeviceMac / usBandwidth /
     *                      dsBandwidth)
     * @param errorCallback String 必选|错误返回函数，回调返回值：错误信息(errCode / errMsg)
     */
    @SuppressWarnings("unused")
	@JavascriptInterface
    public void getLanDeviceBandWidthLimit(String lanDeviceMac, String taskName, final String callbackName,
            final String errorCallback) {
        IControllerService controllerService = HwNetopenMobileSDK.getService(IControllerService.class);
        LanDevice lanDevice = new LanDevice();
        lanDevice.setMac(lanDeviceMac);
        controllerService.getLanDeviceBandWidthLimit(deviceId, lanDevice, new Callback<LanDeviceBandWidth>() {

            @Override
            public void handle(LanDeviceBandWidth result) {
                JSONObject json = new JSONObject();
                try {
                    json.put("lanDeviceMac", result.getMac());
                    json.put("usBandwidth", String.valueOf(result.getUsBandwidth()));
                    json.put("dsBandwidth", String.valueOf(result.getDsBandwidth()));
                } catch (JSONException e) {
                    Logger.errorWithThrowable(logTag, "", e);
                }
                String callBackParam = json.toString();
                callJs(callbackName, taskName, callBackParam);
            }

            @Override
            public void exception(ActionException exception) {
                sendError(errorCallback, taskName, exception);
            }
        });
    }

    /**
     * 获取拨号PPPoE的状态</br>
     * 包含属性：connectionStatus:连接状态（0，未连接；1，已连接）/ wanStatus:广域网状态 / dialReason:拨号原因 /
     * connectionStatus1 / wanStatus1 / dialReason1
     *
     * @param wanName       必选|WAN名称
     * @param callbackName  必选|回调函数名，回调返回值：拨号状态信息
     * @param errorCallback String 必选|错误返回函数，回调返回值：错误信息(errCode / errMsg)
     */

	@SuppressWarnings("unused")
	@JavascriptInterface
    public void getPPPoEDialStatus(String wanName, String taskName, final String callbackName,
            final String errorCallback) {
        IControllerService controllerService = HwNetopenMobileSDK.getService(IControllerService.class);

        // 广域网状态详情
        controllerService.getPPPoEDialStatus(deviceId, wanName, new Callback<PPPoEDialStatus>() {

            @Override
            public void handle(PPPoEDialStatus result) {
                JSONObject json = new JSONObject();
                try {
                    json.put("connectionStatus", result.isConnectionStatus() ? "1" : "0");
                    json.put("wanStatus", null == result.getWanStatus() ? "" : result.getWanStatus().getName());
                    json.put("dialReason", (null == result.getDialReason()) ? "" : result.getDialReason().getName());
                    json.put("connectionStatus1", !result.isConnectionStatus1() ? "0" : "1");
                    json.put("wanStatus1", null == result.getWanStatus1() ? "" : result.getWanStatus1().getName());
                    json.put("dialReason1", (null == result.getDialReason1()) ? "" : result.getDialReason1().getName());
                } catch (JSONException e) {
                    Logger.errorWithThrowable(logTag, "", e);
                }
                String callBackParam = json.toString();
                callJs(callbackName, taskName, callBackParam);
            }

            @Override
            public void exception(ActionException exception) {
                sendError(errorCallback, taskName, exception);
            }
        });
    }

    /**
     * 获取拨号PPPoE的账户信息</br>
     * 包含属性：wanName / account / password / idleTime / dialMode</br>
     *
     * @param wanName       必选|WAN名称
     * @param callbackName  必选|回调函数名，回调返回值：账户信息(含属性：wanName / account / password /
     *                      idleTime / dialMode)
     * @param errorCallback String 必选|错误返回函数，回调返回值：错误信息(errCode / errMsg)
     */

    @SuppressWarnings("unused")
	@JavascriptInterface
    public void getPPPoEAccount(String wanName, String taskName, final String callbackName,
            final String errorCallback) {
        IControllerService controllerService = HwNetopenMobileSDK.getService(IControllerService.class);
        // 获取PPPoE的账户信息
        controllerService.getPPPoEAccount(deviceId, wanName, new Callback<PPPoEAccount>() {

            @Override
            public void handle(PPPoEAccount result) {
                JSONObject json = new JSONObject();
                try {
                    json.put("wanName", result.getWanName());
                    json.put("account", result.getAccount());
                    json.put("password", result.getPassword());
                    json.put("idleTime", String.valueOf(result.getIdleTime()));
                    json.put("dialMode", (null == result.getDialMode()) ? "" : result.getDialMode().getName());
                } catch (JSONException e) {
                    Logger.errorWithThrowable(logTag, "", e);
                }
                String callBackParam = json.toString();
                callJs(callbackName, taskName, callBackParam);
            }

            @Override
            public void exception(ActionException exception) {
                sendError(errorCallback, taskName, exception);
            }
        });
    }

    /**
     * 获取LED指示灯信息</br>
     * 包含属性：ledStatus</br>
     *
     * @param callbackName  必选|回调函数名，回调返回值:指示灯信息(含属性：ledStatus)
     * @param errorCallback String 必选|错误返回函数，回调返回值：错误信息(errCode / errMsg)
     */

    @SuppressWarnings("unused")
	@JavascriptInterface
    public void getLedStatus(String taskName, final String callbackName, final String errorCallback) {
        IControllerService controllerService = HwNetopenMobileSDK.getService(IControllerService.class);
        controllerService.getLedStatus(deviceId, new Callback<LedInfo>() {

            @Override
            public void handle(LedInfo result) {
                JSONObject json = new JSONObject();
                try {
                    LedStatus ledStatus = result.getLedStatus();
                    json.put("ledStatus", null == ledStatus ? "" : ledStatus.name());
                } catch (JSONException e) {
                    Logger.errorWithThrowable(logTag, "", e);
                }
                String callBackParam = json.toString();
                callJs(callbackName, taskName, callBackParam);
            }

            @Override
            public void exception(ActionException exception) {
                sendError(errorCallback, taskName, exception);
            }
        });
    }

    /**
     * 获取本机IP地址，获取不到时不回调</br>
     *
     * @param dataIndicator 回调识别字段
     * @param callbackName  必选|回调函数名，回调返回值:本机IP地址(含属性：localHostIp)
     */

    @SuppressWarnings("unused")
	@JavascriptInterface
    public void getLocalHostIp(String dataIndicator, String callbackName) {
        WifiHelper wifiHelper = new WifiHelper(context);
        String ip = wifiHelper.getIpAddress();
        if (!StringUtils.isEmpty2(ip)) {
            JSONObject cloudResult = new JSONObject();
            try {
                cloudResult.put("localHostIp", ip);
            } catch (JSONException e) {
                Logger.errorWithThrowable(logTag, "JSONException", e);
            }
            callJs(callbackName, dataIndicator, cloudResult.toString());
        }
    }

	@SuppressWarnings("unused")
	@JavascriptInterface
    public void getLanDeviceSpeedupState(String deviceMac, String dataIndicator, String successCallback,
            String errorCallback) {
        IControllerService controllerService = HwNetopenMobileSDK.getService(IControllerService.class);
        LanDevice lanDevice = new LanDevice();
        lanDevice.setMac(deviceMac);
        controllerService.getLanDeviceSpeedupState(deviceId, lanDevice, new Callback<SpeedupStateInfo>() {
            @Override
            public void handle(SpeedupStateInfo speedupStateInfo) {
                JSONObject json = new JSONObject();
                try {
                    json.put("speedupState", speedupStateInfo.getSpeedupState().name());
                } catch (JSONException e) {
                    Logger.errorWithThrowable(logTag, "JSONException", e);
                }
                callJs(successCallback, dataIndicator, json.toString());
            }

            @Override
            public void exception(ActionException exception) {
                sendError(errorCallback, dataIndicator, exception);
            }
        });
    }

	@SuppressWarnings("unused")
	@JavascriptInterface
    public void getPerfDataList(String params, String dataIndicator, final String successCallback,
            final String errorCallback) {
        JSONObject paramsJson = null;
        try {
            paramsJson = new JSONObject(params);
            boolean isRightParam = paramsJson.has("symbolicName") && paramsJson.has("indicatorGroupId")
                    && paramsJson.has("resId") && paramsJson.has("resId") && paramsJson.has("collectPeriod");
            if (!isRightParam) {
                sendError(errorCallback, dataIndicator, new ActionException("-5"));
                return;
            }
        } catch (JSONException e) {
            Logger.errorWithThrowable(logTag, "getPerfDataList err", e);
        }

        if (null == paramsJson) {
            sendError(errorCallback, dataIndicator, new ActionException("-5"));
            return;
        }

        CommandRequests.queryPerformanceHistory(deviceId, paramsJson, new Callback<JSONObject>() {
            @Override
            public void handle(JSONObject jsonObject) {
                String key = "perDataList";
                JSONArray perDataJsonArray = JsonUtils.getJsonArray(jsonObject, key);
                // perData字段是字符串形式的数组，转成JSONArray
                for (int i = 0; i < perDataJsonArray.length(); i++) {
                    try {
                        JSONArray dataArray = new JSONArray(JsonUtils.getString(perDataJsonArray.getJSONObject(i), "perData"));
                        perDataJsonArray.getJSONObject(i).put("perData", dataArray);
                    } catch (JSONException e) {
                        Logger.error(logTag, "handle json array error: " + e.getMessage());
                    }
                }
                callJs(successCallback, dataIndicator, perDataJsonArray.toString());
            }

            @Override
            public void exception(ActionException exception) {
                Logger.error(logTag, "getPerfDataList error:" + exception.getErrorCode() + ":" + exception.getErrorMessage());
                callJs(errorCallback, dataIndicator, new JSONArray().toString());
            }
        });
    }

    @SuppressWarnings("unused")
	@JavascriptInterface
    public void getLanDeviceBlackList(String dataIndicator, final String successCallback, final String errorCallback) {
        IControllerService controllerService = HwNetopenMobileSDK.getService(IControllerService.class);
        controllerService.getLanDeviceBlackList(deviceId, new Callback<List<LanDevice>>() {
            @Override
            public void handle(List<LanDevice> lanDevices) {
                JSONArray array = new JSONArray();
                for (LanDevice result : lanDevices) {
                    JSONObject json = new JSONObject();
                    try {
                        json.put("lanDeviceMac", result.getMac());
                    } catch (JSONException e) {
                        Logger.errorWithThrowable(logTag, "", e);
                    }
                    array.put(json);
                }
                callJs(successCallback, dataIndicator, array.toString());
            }

            @Override
            public void exception(ActionException exception) {
                sendError(errorCallback, dataIndicator, exception);
            }
        });
    }

    /**
     * 获取智能网关访客Wi-Fi热点信息</br>
     * 包含属性：ssid / ssidIndex / password / duration / enable(1开启，0关闭)</br>
     */
    @SuppressWarnings("unused")
	@JavascriptInterface
    public void getGuestWifiInfo(String dataIndicator, final String successCallback,
                                              final String errorCallback) {
        IControllerService controllerService = HwNetopenMobileSDK.getService(IControllerService.class);
        controllerService.getGuestWifiInfo(deviceId, new Callback<GuestWifiInfo>() {
            @Override
            public void handle(GuestWifiInfo guestWifiInfo) {
                JSONObject json = new JSONObject();
                try {
                    json.put("ssid", guestWifiInfo.getSsid());
                    json.put("ssidIndex", String.valueOf(guestWifiInfo.getSsidIndex()));
                    json.put("password", guestWifiInfo.getPassword());
                    json.put("duration", String.valueOf(guestWifiInfo.getDuration()));
                    json.put("enable", guestWifiInfo.isEnabled() ? "1" : "0");
                } catch (JSONException e) {
                    Logger.errorWithThrowable(logTag, "", e);
                }
                callJs(successCallback, dataIndicator, json.toString());
            }

            @Override
            public void exception(ActionException exception) {
                sendError(errorCallback, dataIndicator, exception);
            }
        });
    }

    // 按当前语言读取资源文件中的键值对
    @SuppressWarnings("unused")
	@JavascriptInterface
    public void getResource(String filePath, String dataIndicator, String successCallback) {
        if (StringUtils.isEmpty2(filePath) || listener == null) {
            sendError(successCallback, dataIndicator, new ActionException("-5"));
            return;
        }
        filePath = filePath.replaceFirst("file://", "");
        String fileName = DeviceUtils.findResourcePropertiesFile(filePath);
        ResourceParser resourceParser = new ResourceParser(fileName);
        Map<String, String> result = resourceParser.getResourceMap(SdkConfig.getInstance().getLocale().getLanguage());
        JSONObject json = new JSONObject(result);
        callJs(successCallback, dataIndicator, json.toString());
    }

    // 本地已下载则直接返回文件路径，否则从存储服务下载
    @SuppressWarnings("unused")
	@JavascriptInterface
    public void getObject(String source, String key, String dataIndicator, String successCallback) {
        Logger.info(logTag, "start get getObject");
        String keyStr = getFileName(key);
        String localPath = FileUtils.getDownloadDir(context);
        if (!isInsideDir(localPath, localPath + keyStr)) {
            Logger.error(logTag, "getObject invalid key");
            sendError(successCallback, dataIndicator, new ActionException("-5"));
            return;
        }
        File dir = new File(localPath);
        if (dir.exists()) {
            File downloadedFile = new File(localPath + keyStr);
            if (downloadedFile.exists()) {
                Logger.info(logTag, "file exist");
                JSONObject result = new JSONObject();
                try {
                    result.put("data", downloadedFile.getPath());
                    result.put("result", "0");
                    Logger.info(logTag, "load file from local storage");
                    callJs(successCallback, dataIndicator, result.toString());
                    return;
                } catch (JSONException e) {
                    Logger.error(logTag, "get file return data error");
                }
            }
        }
        StorageConfigUtil.getStorageService(new DownloadServiceCallback(this, key, localPath, keyStr,
            successCallback, dataIndicator));
    }

    /**
     * 获取家庭存储设备信息</br>
     */
    @SuppressWarnings("unused")
	@JavascriptInterface
    public void getHomeStorageDisk(String fileName, String fileType, String dataIndicator,
                                                final String successCallback, final String errorCallback) {
        getStorageDevice(fileName, dataIndicator, successCallback, errorCallback);
    }

    private static boolean isInsideDir(String baseDir, String fullPath) {
        try {
            String base = new File(baseDir).getCanonicalPath();
            String target = new File(fullPath).getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

}
