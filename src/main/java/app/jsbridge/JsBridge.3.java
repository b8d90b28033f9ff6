package app.jsbridge;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import app.device.JsonUtils;
import app.device.Logger;
import app.device.NetworkUtils;
import app.device.StringUtils;
import app.device.SharedPrefs;
import app.sdk.SmartHomeDeviceCache;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.plugin.PluginManager;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApTrafficInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AttachParentControl;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AttachParentControlTemplate;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ControlSegment;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.CpuInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GatewayTimeDurationInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GatewayTraffic;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDeviceTraffic;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RadioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RadioTypeStatus;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.TrafficInfo;
import com.huawei.netopen.mobile.sdk.service.devicefeature.IDeviceFeatureService;
import com.huawei.netopen.mobile.sdk.service.devicefeature.pojo.DeviceFeature;
import com.huawei.netopen.mobile.sdk.service.diagnosis.INetworkCheckService;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.CheckResultInfo;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.GetCheckResultParam;
import com.huawei.netopen.mobile.sdk.service.smarthome.IDeviceService;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.SmartHomeDevice;
import com.huawei.netopen.mobile.sdk.service.system.pojo.AppConfigHandle;
import com.huawei.netopen.mobile.sdk.service.system.pojo.AppConfigInfoHandleCache;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsBridge {

    private Context context;

    WebView webView;

    private String deviceId;

    final String logTag = JsBridge.class.getName();

    public BridgeCallback callback;

    public interface BridgeCallback {
        void notifyFrame(final String jsCallBack, final String errorJsCallBack);
        void notifyFunction(final String functionName, final String jsCallBack, final String errorJsCallBack);
    }

    @JavascriptInterface
    public void getApTrafficInfo(final String macAddress, final String jsCallback,
                                   final String errorJsCallback,final String refreshed) {
        IControllerService controllerService = HwNetopenMobileSDK.getService(IControllerService.class);
        controllerService.getApTrafficInfo(deviceId, macAddress, new Callback<List<ApTrafficInfo>>(){

            @Override
            public void handle(List<ApTrafficInfo> apTrafficInfos) {
                JSONArray jsonArray = new JSONArray();
                try {
                    for (ApTrafficInfo apTrafficInfo : apTrafficInfos) {
                        JSONObject jsonObject = new JSONObject();
                        String currentChannel = apTrafficInfo.getCurrentChannel();
                        RadioType radioType = apTrafficInfo.getRadioType();
                        String radioTypeName = radioType != null ? radioType.name() : "";
                        RadioTypeStatus radioTypeStatus = apTrafficInfo.getRadioTypeStatus();
                        String enable = radioTypeStatus != null ? radioTypeStatus.getValue() : "";
                        List<TrafficInfo> trafficInfoList = apTrafficInfo.getTrafficInfoList();
                        JSONArray jTrafficArray = new JSONArray();
                        for (TrafficInfo trafficInfo : trafficInfoList) {
                            JSONObject jTraffic = new JSONObject();
                            jTraffic.put("channel", trafficInfo.getChannel());
                            jTraffic.put("traffic", trafficInfo.getTraffic());
                            jTrafficArray.put(jTraffic);
                        }
                        jsonObject.put("currentChannel", currentChannel);
                        jsonObject.put("radioType", radioTypeName);
                        jsonObject.put("enable", enable);
                        jsonObject.put("trafficInfoList", jTrafficArray);
                        jsonArray.put(jsonObject);
                    }
                    callJs(errorJsCallback,jsCallback,jsonArray.toString());
                }
                catch (JSONException e) {
                    Logger.errorWithThrowable(logTag,"",e);
                }
            }

            @Override
            public void exception(ActionException e) {
                sendError(refreshed, jsCallback, e);
            }
        });
    }

    @JavascriptInterface
    public void getAppConfigInfo(final String jsCallback, final String successJsCallback, final String errorJsCallback, String v) {
        if (AppConfigInfoHandleCache.getInstance().getHandle() == null){
            String result = new JSONObject().toString();
            callJs(errorJsCallback,jsCallback,result);
            return;
        }
        AppConfigHandle handle = AppConfigInfoHandleCache.getInstance().getHandle();
        handle.handlerTag(v);
        handle.handlerAppConfigInfo(new Callback<String>() {
            @Override
            public void handle(String s) {
                Logger.info(logTag,"getAppConfigInfo value :" + s);
                callJs(successJsCallback,jsCallback,s);
            }

            @Override
            public void exception(ActionException e) {
                callJs(errorJsCallback,jsCallback,new JSONObject().toString());
            }
        });
    }

    @JavascriptInterface
    public void getAttachParentControlList(String jsCallback,String Params,String errorJsCallback) {
        Logger.info(logTag,"getAttachParentControlList start");
        IControllerService controllerService = HwNetopenMobileSDK.getService(IControllerService.class);
        controllerService.getAttachParentControlList(deviceId, new Callback<List<AttachParentControl>>() {
            @Override
            public void handle(List<AttachParentControl> attachParentControls) {
                JSONArray jsonArray = new JSONArray();
                try {
                    for (AttachParentControl tempData:attachParentControls) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("lanDeviceMac",tempData.getMac());
                        jsonObject.put("templateName",tempData.getTemplateName());
                        jsonArray.put(jsonObject);
                    }
                    callJs(errorJsCallback,jsCallback,jsonArray.toString());
                    Logger.info(logTag,"getAttachParentControlList finish");
                }
                catch (JSONException e) {
                    Logger.errorWithThrowable(logTag,"",e);
                    sendError(errorJsCallback, jsCallback,new ActionException("-5"));
                }
            }

            @Override
            public void exception(ActionException e) {
                sendError(errorJsCallback,jsCallback,e);
                Logger.info(logTag,"getAttachParentControlList finish");
            }
        });
    }

    @JavascriptInterface
    public void getAttachParentControlTemplate(final String templateName, final String jsCallback, String params, final String errorJsCallback) {
        Logger.info(logTag,"getAttachParentControlTemplate start");
        IControllerService controllerService = HwNetopenMobileSDK.getService(IControllerService.class);
        controllerService.getAttachParentControlTemplate(deviceId, templateName, new Callback<AttachParentControlTemplate>() {
            @Override
            public void handle(AttachParentControlTemplate tempData) {
                JSONObject jsonObject = new JSONObject();
                try {
                    JSONArray jSegmentArray = new JSONArray();
                    for (ControlSegment segment: tempData.getControlList()) {
                        JSONObject jSegment = new JSONObject();
                        jSegment.put("startTime", segment.getStartTime());
                        jSegment.put("endTime", segment.getEndTime());
                        jSegment.put("dayOfWeeks", segment.getDayOfWeeks());
                        jSegmentArray.put(jSegment);
                    }
                    jsonObject.put("segmentList",jSegmentArray);
                    jsonObject.put("urlFilterEnable",tempData.isUrlFilterEnable() ? 1 : 0);
                    jsonObject.put("urlFilterPolicy",tempData.getUrlFilterPolicy().name());
                    JSONArray jUrlArray = new JSONArray();
                    for (String url: tempData.getUrlFilterList()) {
                        JSONObject jUrl = new JSONObject();
                        jUrl.put("url",url);
                        jUrlArray.put(jUrl);
                    }
                    jsonObject.put("urlFilterList",jUrlArray);
                    callJs(errorJsCallback,jsCallback,jsonObject.toString());
                    Logger.info(logTag,"getAttachParentControlTemplate finish");
                }
                catch (JSONException e) {
                    Logger.errorWithThrowable(logTag,"",e);
                    sendError(errorJsCallback, jsCallback,new ActionException("-5"));
                    Logger.info(logTag,"getAttachParentControlTemplate finish");
                }
            }

            @Override
            public void exception(ActionException e) {
                sendError(errorJsCallback,jsCallback,e);
                Logger.info(logTag,"getAttachParentControlTemplate finish");
            }
        });
    }

    @JavascriptInterface
    public void getAttachParentControlTemplateList(String jsCallback,String params,String errorJsCallback) {
        Logger.info(logTag,"getAttachParentControlTemplateList start");
        IControllerService controllerService = HwNetopenMobileSDK.getService(IControllerService.class);
        controllerService.getAttachParentControlTemplateList(deviceId, new Callback<List<AttachParentControlTemplate>>() {
            @Override
            public void handle(List<AttachParentControlTemplate> attachParentControlTemplates) {
                JSONArray jsonArray = new JSONArray();
                try {
                    for (AttachParentControlTemplate tempData:attachParentControlTemplates) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("templateName",tempData.getTemplateName());
                        jsonArray.put(jsonObject);
                    }
                    callJs(errorJsCallback,jsCallback,jsonArray.toString());
                    Logger.info(logTag,"getAttachParentControlTemplateList finish");
                }
                catch (JSONException e) {
                    Logger.errorWithThrowable(logTag,"",e);
                    sendError(errorJsCallback, jsCallback,new ActionException("-5"));
                }
            }

            @Override
            public void exception(ActionException e) {
                sendError(errorJsCallback,jsCallback,e);
                Logger.info(logTag,"getAttachParentControlTemplateList finish");
            }
        });
    }

    @JavascriptInterface
    public void getCameraOptions(String deviceMAC, final String onSuccess, final String onFail) {
        Logger.error(logTag, "getCameraOptions") ;
        SmartHomeDeviceCache cache = null;
        JSONObject deviceInfo = cache.getDeviceJson(deviceMAC);
        if (deviceInfo != null) {
            Logger.error(logTag, "deviceInfo: " + deviceInfo.toString()) ;
            callJs(onFail, onSuccess, parseCameraCapabilities(deviceInfo).toString());
        }
        else{
            Logger.error(logTag, "get deviceInfo from http ") ;
            //本地cache中没有，查询一次
            CommandRequests.getDeviceList(13004, deviceId,deviceMAC, new Callback<JSONArray>() {
                @Override
                public void handle(JSONArray deviceJsonArray) {
                    Logger.error(logTag, "get deviceInfo from http :" + deviceJsonArray.toString()) ;
                    JSONObject deviceInfo = new JSONObject();
                    try {
                        if (deviceJsonArray.length()>0) {
                            deviceInfo = deviceJsonArray.getJSONObject(0);
                        }
                    }
                    catch (JSONException e){
                        Logger.errorWithThrowable(logTag,"",e);
                    }
                    callJs(onFail, onSuccess, parseCameraCapabilities(deviceInfo).toString());
                }
                @Override
                public void exception(ActionException e) {
                    Logger.error(logTag, "get deviceInfo from http exception:" + e.getErrorCode()) ;
                    callJs(onFail, onSuccess, parseCameraCapabilities(new JSONObject()).toString());
                }
            });
        }

    }

    @JavascriptInterface
    public void getCheckResult(String checkParamJson,final String jsCallback, String params, final String errorJsCallback) {
        JSONObject checkParamObj;
        try {
            checkParamObj = new JSONObject(checkParamJson);
        } catch (JSONException e) {
            Logger.error(logTag, "getCheckResult JSONException checkParamObj = " + checkParamJson);
            sendError(errorJsCallback, jsCallback,new ActionException("-5"));
            return;
        }

        String checkTaskId = JsonUtils.getString(checkParamObj, "checkTaskId");
        INetworkCheckService networkCheckService = HwNetopenMobileSDK.getService(INetworkCheckService.class);
        GetCheckResultParam param = new GetCheckResultParam();
        param.setCheckTaskId(checkTaskId);
        networkCheckService.getCheckResult(deviceId,param, new Callback<CheckResultInfo>(){

            @Override
            public void handle(CheckResultInfo checkResultInfo) {
                callJs(params,jsCallback,checkResultInfo.toJSONObject().toString());
            }

            @Override
            public void exception(ActionException e) {
                sendError(errorJsCallback, jsCallback, e);
            }
        });
    }

    @JavascriptInterface
    public void getCloudStorageData(final String jsCallBack, final String errorJsCallBack) {
        Logger.info(logTag, "getCloudStorageData -> frameName = " + jsCallBack + " , functionName = " + errorJsCallBack);
        if (callback != null) {
            callback.notifyFrame(jsCallBack, errorJsCallBack);
        }
    }

    @JavascriptInterface
    public void getCpuPercent(final String jsCallBack, final String frameName, final String errorJsCallBack) {
        IControllerService controllerService = HwNetopenMobileSDK.getService(IControllerService.class);
        controllerService.getCpuPercent(deviceId, new Callback<CpuInfo>() {
            @Override
            public void handle(CpuInfo tempData) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("cpuPercent",tempData.getPercent());
                }
                catch (JSONException e) {
                    Logger.errorWithThrowable(logTag,"",e);
                }
                callJs(frameName,jsCallBack,jsonObject.toString());
            }

            @Override
            public void exception(ActionException e) {
                sendError(errorJsCallBack, jsCallBack, e);
            }
        });
    }

    @JavascriptInterface
    public String getCurrentUserInfo(){
        JSONObject userInfo = new JSONObject();
        try {
            userInfo.put("userName", SharedPrefs.getCommonString("account"));
            userInfo.put("familyId",PluginManager.getInstance().getFamilyId());
            userInfo.put("familyName",SharedPrefs.getCommonString("familyName"));
            Logger.info(logTag,"curtren userinfo =  " + userInfo.toString());
        } catch (JSONException e) {
            Logger.errorWithThrowable(logTag,"",e);
        }
        return userInfo.toString();
    }

    @JavascriptInterface
    public void getDeviceList(final String jsCallback, final String params, final String errorJsCallback) {
        queryByCode(13003,null,jsCallback, params,errorJsCallback);
    }

    @JavascriptInterface
    public void getDeviceList(String groupId,final String jsCallback, final String params, final String errorJsCallback) {
        /*查询设备列表*/
        queryByCode(13004,groupId,jsCallback, params,errorJsCallback);
    }

    @JavascriptInterface
    public void getDeviceTraffic(String macList, final String jsCallback, String params, final String errorJsCallback) {
        List<String> macs = new ArrayList<String>();
        try {
            JSONArray macListJSON = new JSONArray(macList);
            for (int i = 0;i < macListJSON.length();i++){
                macs.add(macListJSON.getString(i));
            }
        } catch (JSONException e) {
            Logger.errorWithThrowable(logTag,"",e);
            sendError(errorJsCallback,jsCallback, new ActionException("-5"));
            return;
        }
        IControllerService controllerService = HwNetopenMobileSDK.getService(IControllerService.class);
        controllerService.getDeviceTraffic(deviceId, macs, new Callback<Map<String, LanDeviceTraffic>>() {
            @Override
            public void handle(Map<String, LanDeviceTraffic> lanDeviceTrafficMap) {
                JSONObject result = new JSONObject();
                try {
                    for (Map.Entry entry:lanDeviceTrafficMap.entrySet() ) {
                        LanDeviceTraffic deviceTraffic = (LanDeviceTraffic)entry.getValue();
                        JSONObject tempData = new JSONObject();
                        tempData.put("sendKBytes",deviceTraffic.getSendKBytes());
                        tempData.put("recvKBytes",deviceTraffic.getRecvKBytes());
                        result.put((String)entry.getKey(),tempData);
                    }
                    callJs(errorJsCallback,jsCallback,result.toString());
                } catch (JSONException e) {
                    Logger.errorWithThrowable(logTag,"",e);
                }
            }

            @Override
            public void exception(ActionException e) {
                sendError(errorJsCallback,jsCallback, e);
            }
        });
    }

    @JavascriptInterface
    public void getDiscoveredDeviceList(final String successCallback, final String frameName, final String errorCallback) {
        IDeviceService deviceService = HwNetopenMobileSDK.getService(IDeviceService.class);
        deviceService.getDiscoveredDeviceList(deviceId, new Callback<List<SmartHomeDevice>>() {
            @Override
            public void handle(List<SmartHomeDevice> smartHomeDevices) {
                JSONArray jsonArray = new JSONArray();
                for (SmartHomeDevice trivalDevice : smartHomeDevices) {
                    jsonArray.put(trivalDevice.toJSONObject());
                }
                String json = jsonArray.toString();
                Logger.info(logTag, "getDiscoveredDeviceList result: " + json);
                callJs(frameName, successCallback, json);
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(logTag, String.valueOf(e));
                sendError(errorCallback, successCallback, e);
            }
        });
    }

    @JavascriptInterface
    public void getFamilyId(final String jsCallBack) {
        String json = SharedPrefs.getCommonString("clientId");
        callJs(json, jsCallBack);
    }

    @JavascriptInterface
    public void getFeatureList(final String features, final String jsCallBack, final String params, final String errorJsCallBack) {
        Logger.info(logTag, "getFeatureList " + features);
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray(features);
            List<String> codes = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                codes.add(jsonArray.optString(i));
            }

            IDeviceFeatureService deviceFeatureService = HwNetopenMobileSDK.getService(IDeviceFeatureService.class);
            deviceFeatureService.getFeatureList(deviceId, codes, new Callback<Map<String, DeviceFeature>>() {
                @Override
                public void handle(Map<String, DeviceFeature> response) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        JSONObject featuresObj = new JSONObject();
                        Set<Map.Entry<String, DeviceFeature>> entrySet = response.entrySet();
                        for (Map.Entry<String, DeviceFeature> s : entrySet) {
                            JSONObject item = new JSONObject();
                            item.put("featureName", s.getValue().getFeatureName());
                            item.put("featureValue", s.getValue().getFeatureValue());
                            item.put("hasFeature", s.getValue().hasFeature());
                            featuresObj.put(s.getKey(), item);
                        }
                        jsonObject.put("features", featuresObj);
                    } catch (JSONException e) {
                        Logger.errorWithThrowable(logTag, "JSONException in handle", e);
                    }
                    callJs(params, jsCallBack, jsonObject.toString());

                }

                @Override
                public void exception(ActionException e) {
                    Logger.errorWithThrowable(logTag, "", e);
                    sendError(errorJsCallBack, jsCallBack, e);
                }
            });

        } catch (JSONException e) {
            Logger.errorWithThrowable(logTag, "", e);
            sendError(errorJsCallBack, jsCallBack, new ActionException("-5"));
        }
    }

    @JavascriptInterface
    public void getGateWayIp(final String jsCallBack, final String errorJsCallBack) {
        Logger.info(logTag, "getGatewayIp -> onSuccess = " + jsCallBack + ", onFail = " + errorJsCallBack);
        JSONObject result = new JSONObject();
        try {
            String desc;
            if (1 == NetworkUtils.getNetworkType(context)) {
                String ip = NetworkUtils.getConnectedWifiGateway(context);
                if (StringUtils.isEmpty2(ip)) {
                    result.put("gateWayIp", "");
                    result.put("errCode", "-1");
                    desc = "null ip";
                } else {
                    result.put("gateWayIp", ip);
                    result.put("errCode", "0");
                    desc = "ok";
                }
            } else {
                result.put("gateWayIp", "");
                result.put("errCode", "1");
                desc = "no wifi";
            }
            result.put("errDes", desc);
        } catch (JSONException jsonException) {
            Logger.debugWithThrowable(logTag, "", jsonException);
        }
        callJs(jsCallBack, result.toString());
    }

    @JavascriptInterface
    public void getGatewayName(final String jsCallBack, final String params, final String errorJsCallBack) {
        IControllerService controllerService = HwNetopenMobileSDK.getService(IControllerService.class);
        controllerService.getGatewayName(deviceId, new Callback<String>() {
            @Override
            public void handle(String tempData) {
                callJs(params,jsCallBack,tempData);
            }

            @Override
            public void exception(ActionException e) {
                sendError(errorJsCallBack,jsCallBack,e);
            }
        });
    }

    @JavascriptInterface
    public void getGatewayTimeDuration(final String jsCallBack, final String params, final String errorJsCallBack) {
        IControllerService controllerService = HwNetopenMobileSDK.getService(IControllerService.class);
        controllerService.getGatewayTimeDuration(deviceId, new Callback<GatewayTimeDurationInfo>() {
            @Override
            public void handle(GatewayTimeDurationInfo tempData) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("sysDuration", String.valueOf(tempData.getSysDuration()));
                    jsonObject.put("pppoEDuration", String.valueOf(tempData.getPPPoEDuration()));
                    jsonObject.put("ponDuration ", String.valueOf(tempData.getPonDuration()));
                } catch (JSONException e) {
                    Logger.errorWithThrowable(logTag,"",e);
                }
                callJs(params,jsCallBack,jsonObject.toString());
            }

            @Override
            public void exception(ActionException e) {
                sendError(errorJsCallBack,jsCallBack,e);
            }
        });
    }

    @JavascriptInterface
    public void getGatewayTraffic(final String jsCallBack, final String params, final String errorJsCallBack) {
        IControllerService controllerService = HwNetopenMobileSDK.getService(IControllerService.class);
        controllerService.getGatewayTraffic(deviceId, new Callback<GatewayTraffic>() {
            @Override
            public void handle(GatewayTraffic tempData) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("usTraffic",String.valueOf(tempData.getUsTraffic()));
                    jsonObject.put("dsTraffic",String.valueOf(tempData.getDsTraffic()));
                }
                catch (JSONException e) {
                    Logger.errorWithThrowable(logTag,"",e);
                }
                callJs(params,jsCallBack,jsonObject.toString());
            }

            @Override
            public void exception(ActionException e) {
                sendError(errorJsCallBack,jsCallBack,e);
            }
        });
    }

}
