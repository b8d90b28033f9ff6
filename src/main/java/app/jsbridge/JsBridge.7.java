package app.jsbridge;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import app.jsbridge.model.KeyValueBean;
import app.jsbridge.model.OperationType;
import app.device.JsonUtils;
import app.device.Logger;
import app.device.StringUtils;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.plugin.PluginManager;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApChannelInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AttachParentControl;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.Mode;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RadioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RenameLanDeviceResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RenameResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetApChannelAutoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetApChannelResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetAttachParentControlResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WanDetailInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiDevice;
import com.huawei.netopen.mobile.sdk.service.diagnosis.IWifiTestService;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.ComprehensiveEvaluationResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.ComprehensiveEvaluationUserInfo;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.SinglePointTestResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.WiFiTestRoom;
import com.huawei.netopen.mobile.sdk.service.smarthome.IDeviceService;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.RoomMeta;
import com.huawei.netopen.mobile.sdk.wrapper.DataWrapper;
import com.huawei.netopen.smarthome.videoview.CameraViewContainer;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsBridge {
    final String logTag = JsBridge.class.getName();



    private String deviceId;

    WebView webView;

    private Context context;

    private HomeNavigator listener;

    private CameraViewContainer cameraView = null;

    private IWifiTestService wifiTestService = null;

    @JavascriptInterface
    public void queryRoomList(final String callbackId, final String successFunctionId, final String errorFunctionId) {
        HwNetopenMobileSDK.getService(IDeviceService.class).queryRoomList(deviceId, new Callback<List<RoomMeta>>() {
            @Override
            public void handle(List<RoomMeta> result) {
                JSONObject roomObject = new JSONObject();
                try {
                    JSONArray roomJsonArray = new JSONArray();
                    for (RoomMeta roomMeta : result) {
                        JSONObject object = new JSONObject();
                        object.put("roomId", roomMeta.getRoomId());
                        object.put("roomName", roomMeta.getRoomName());
                        roomJsonArray.put(object);
                    }
                    roomObject.put("roomMateList", roomJsonArray);
                } catch (JSONException e) {
                    Logger.errorWithThrowable(logTag, "listHomeStorageDevice JSONException", e);
                }
                callJs(successFunctionId, callbackId, roomObject.toString());
            }

            @Override
            public void exception(ActionException e) {
                JSONObject errJsonObject = new JSONObject();
                try {
                    errJsonObject.put("errCode", e.getErrorCode());
                    errJsonObject.put("errMsg", e.getErrorMessage());
                } catch (JSONException e1) {
                    Logger.errorWithThrowable(logTag, "", e1);
                }
                callJs(errorFunctionId, callbackId, errJsonObject.toString());
            }
        });
    }

    /**
     * 通过名字查询WAN 口配置信息 .
     * @param name WAN 名称
     * @param callbackId 用来提供给异步回调函数，标识回调的ID
     * @param successFunctionId 执行时调用异步回调的成功回调函数
     * @param errorFunctionId 执行时调用异步回调的失败回调函数
     */
    @JavascriptInterface
    public void queryWanDetailInfoByName(final String name, final String callbackId, final String successFunctionId,
                                         final String errorFunctionId) {
        HwNetopenMobileSDK.getService(IControllerService.class).queryWanDetailInfoByName(deviceId, name,
                new Callback<WanDetailInfo>() {
                    @Override
                    public void handle(WanDetailInfo result) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("index", result.getIndex());
                            jsonObject.put("ifName", result.getIfName());
                            jsonObject.put("serviceList", result.getServiceList());
                            jsonObject.put("connectionType", result.getConnectionType());
                            jsonObject.put("vlanId", String.valueOf(result.getVlanId()));
                            jsonObject.put("ieee8021p", String.valueOf(result.getIeee8021p()));
                            jsonObject.put("connectionStatus", result.getConnectionStatus());
                            jsonObject.put("ipAddress", result.getIpAddress());
                            jsonObject.put("subNetMask", result.getSubNetMask());
                            jsonObject.put("gateway", result.getGateway());
                            jsonObject.put("dns1", result.getDns1());
                            jsonObject.put("dns2", result.getDns2());
                            jsonObject.put("ipv6ConnectionStatus", result.getIpv6ConnectionStatus());
                            jsonObject.put("ipv6IpAddress", result.getIpv6IpAddress());
                            jsonObject.put("ipv6PrefixLength", result.getIpv6PrefixLength());
                            jsonObject.put("ipv6Gateway", result.getIpv6Gateway());
                            jsonObject.put("ipv6Dns1", result.getIpv6Dns1());
                            jsonObject.put("ipv6Dns2", result.getIpv6Dns2());
                            jsonObject.put("ipv6Prifix", result.getIpv6Prifix());
                            jsonObject.put("ipProtocol", result.getIpProtocol());
                        } catch (JSONException e) {
                            Logger.errorWithThrowable(logTag, "", e);
                        }
                        callJs(successFunctionId, callbackId, jsonObject.toString());
                    }

                    @Override
                    public void exception(ActionException e) {
                        sendError(errorFunctionId, callbackId, e);
                    }
                });
    }

    @JavascriptInterface
    public void queryWifiDeviceList(final String callbackId, final String successFunctionId,
                                    final String errorFunctionId) {
        HwNetopenMobileSDK.getService(IControllerService.class).queryWifiDeviceList(deviceId,
                new Callback<List<WifiDevice>>() {
                    @Override
                    public void handle(List<WifiDevice> result) {
                        JSONArray jsonArray = new JSONArray();
                        try {
                            for (WifiDevice info : result) {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("wifiDeviceMac", info.getMac());
                                jsonObject.put("ip", info.getIp());
                                jsonObject.put("ssidName", info.getSsid());
                                jsonObject.put("powerLevel", info.getPowerLevel());
                                jsonArray.put(jsonObject);
                            }
                        } catch (JSONException e) {
                            Logger.errorWithThrowable(logTag, "", e);
                        }
                        callJs(successFunctionId, callbackId, jsonArray.toString());
                    }
                    @Override
                    public void exception(ActionException e) {
                        JSONObject errorObject = new JSONObject();
                        try {
                            errorObject.put("errCode", e.getErrorCode());
                            errorObject.put("errMsg", e.getErrorMessage());
                        } catch (JSONException jsonException) {
                            Logger.errorWithThrowable(logTag, "", jsonException);
                        }
                        callJs(errorFunctionId, callbackId, errorObject.toString());
                    }
                });
    }

    @JavascriptInterface
    public void queryWifiTestRoomList(final String callbackId, final String successFunctionId, final String errorFunctionId) {
        Logger.info(logTag, "begin queryWifiTestRoomList ");
        if (wifiTestService == null) {
            wifiTestService = HwNetopenMobileSDK.getService(IWifiTestService.class);
        }
        wifiTestService.queryWifiTestRoomList(new Callback<List<WiFiTestRoom>>() {
            @Override
            public void handle(List<WiFiTestRoom> wiFiTestRooms) {
                JSONArray params = new JSONArray();
                if (wiFiTestRooms != null && !wiFiTestRooms.isEmpty()) {
                    for (WiFiTestRoom room : wiFiTestRooms) {
                        params.put(room.toJSONObject());
                    }
                    Logger.error(logTag, "queryWifiTestRoomList" + params.toString());
                }
                JsBridge.this.callJs(successFunctionId,callbackId,params.toString());
            }

            @Override
            public void exception(ActionException e) {
                sendError(errorFunctionId,callbackId,e);
            }
        });
    }

    @JavascriptInterface
    public void redirectAuthURL(final String params, final String successFunctionId, final String errorFunctionId) {
        Logger.info(logTag,"redirectAuthURL successFunction = "+successFunctionId+" , failFunction = "+errorFunctionId);
        CommandRequests.redirectAuthUrl(params, new Callback<String>() {
            @Override
            public void handle(String result) {
                callJs(successFunctionId,"",result);
            }

            @Override
            public void exception(ActionException e) {
                sendError(errorFunctionId,"",e);
            }
        });
    }

    @JavascriptInterface
    public void removeData(final String key, String pagePath, final String successFunctionId,
                           final String failFunctionId) {
        if (StringUtils.isEmpty2(key)) {
            sendError(failFunctionId, "", new ActionException("-5"));
            return;
        }

        String appid = PluginManager.getInstance().getSymblicNameByPagePath(pagePath);
        JSONObject platformJson = DataWrapper.getReqPack(appid, deviceId);
        try {
            platformJson.put("key", key);
        } catch (JSONException e) {
            Logger.errorWithThrowable(logTag, "", e);
            sendError(failFunctionId, "", new ActionException("-5"));
            return;
        }

        new CommandRequests.RequestService().sendOperation(deviceId, OperationType.REMOVE, platformJson,
                new Callback<JSONObject>() {
                    @Override
                    public void handle(JSONObject arg) {
                        sendEmptyTransaction(successFunctionId, "");
                    }

                    @Override
                    public void exception(ActionException e) {
                        sendError(failFunctionId, "", e);
                    }

                });
    }

    @JavascriptInterface
    public void rename(final String name, final String callbackId, final String successFunctionId,
                       final String errorFunctionId) {
        HwNetopenMobileSDK.getService(IControllerService.class).rename(deviceId, name,
                new Callback<RenameResult>() {
                    @Override
                    public void handle(RenameResult result) {
                        sendEmptyTransaction(successFunctionId, callbackId);
                    }
                    @Override
                    public void exception(ActionException e) {
                        sendError(errorFunctionId, callbackId, e);
                    }

                });
    }

    @JavascriptInterface
    public void renameLanDevice(final String mac, final String name, final String callbackId,
                                final String successFunctionId, final String errorFunctionId) {
        LanDevice device = new LanDevice();
        device.setMac(mac);
        device.setName(name);
        HwNetopenMobileSDK.getService(IControllerService.class).renameLanDevice(deviceId, device,
                new Callback<RenameLanDeviceResult>() {

                    @Override
                    public void handle(RenameLanDeviceResult result) {
                        sendEmptyTransaction(successFunctionId, callbackId);
                    }

                    @Override
                    public void exception(ActionException e) {
                        sendError(errorFunctionId, callbackId, e);
                    }

                });
    }

    public void callJs(final String function,final String result) {
        Logger.debug("AppJSBridge","  function--"+function+" ,result--"+result);
        if (StringUtils.isEmpty2(function)) {
            return;
        }
        webView.post(new Runnable() {
            @Override
            public void run() {
                if (null != webView) {
                    // escape so the result cannot end the single-quoted JS string literal
                    String escaped = result == null ? null : toJsStringContent(result);
                    webView.loadUrl("javascript: " + function + "('" + escaped + "')");
                }
            }
        });
    }

    private static String toJsStringContent(String value) {
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || c == ' ' || c == ',' || c == '.' || c == ':' || c == '_' || c == '-'
                    || c == '{' || c == '}' || c == '[' || c == ']') {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    @JavascriptInterface
    public void saveComprehensiveEvaluationResult(String params, final String callbackId, final String successFunctionId, final String errorFunctionId) {
        Logger.error(logTag, "saveComprehensiveEvaluationResult params:" + params);

        try {
            JSONObject jsonObject = new JSONObject(params);

            if (wifiTestService == null) {
                wifiTestService = HwNetopenMobileSDK.getService(IWifiTestService.class);
            }

            JSONObject userInfo = JsonUtils.getJsonObject(jsonObject, "userInfo");
            String deviceId = JsonUtils.getString(userInfo, "deviceId");
            String userId = JsonUtils.getString(userInfo, "userId");
            ComprehensiveEvaluationUserInfo comprehensiveEvaluationUserInfo = new ComprehensiveEvaluationUserInfo();
            comprehensiveEvaluationUserInfo.setDeviceId(deviceId);
            comprehensiveEvaluationUserInfo.setUserId(userId);

            JSONObject evaluationJsonObject = JsonUtils.getJsonObject(jsonObject, "comprehensiveEvaluationResult");
            ComprehensiveEvaluationResult evaluation = new ComprehensiveEvaluationResult(evaluationJsonObject);

            wifiTestService.saveComprehensiveEvaluationResult(comprehensiveEvaluationUserInfo, evaluation, new Callback<Boolean>() {
                @Override
                public void handle(Boolean aBoolean) {
                    sendEmptyTransaction(successFunctionId, callbackId);
                }

                @Override
                public void exception(ActionException e) {
                    sendError(errorFunctionId, callbackId, e);
                }
            });
        } catch (JSONException e) {
            Logger.debugWithThrowable(logTag, "", e);
            sendError(errorFunctionId, callbackId, new ActionException("-5"));
            return;
        }

    }

    @JavascriptInterface
    public void saveSinglePointTestResult(String params, final String callbackId, final String successFunctionId, final String errorFunctionId) {
        Logger.error(logTag, "saveSinglePointTestResult params:" + params);

        try {
            JSONObject jsonObject = new JSONObject(params);

            if (wifiTestService == null) {
                wifiTestService = HwNetopenMobileSDK.getService(IWifiTestService.class);
            }

            JSONObject singlePointTestResultObject = JsonUtils.getJsonObject(jsonObject, "singlePointTestResult");
            SinglePointTestResult singlePointTestResult = new SinglePointTestResult(singlePointTestResultObject);

            wifiTestService.saveTestAtPoint(singlePointTestResult, new Callback<Boolean>() {
                @Override
                public void handle(Boolean aBoolean) {
                    Logger.info(logTag, "saveSinglePointTestResult callback " + aBoolean);
                    sendEmptyTransaction(successFunctionId, callbackId);
                }

                @Override
                public void exception(ActionException e) {
                    sendError(errorFunctionId, callbackId, e);
                }
            });
        } catch (JSONException e) {
            Logger.debugWithThrowable(logTag, "", e);
            sendError(errorFunctionId, callbackId, new ActionException("-5"));
            return;
        }
    }


    @JavascriptInterface
    public void scan(final String successFunctionId, final String errorFunctionId) {
        if (null == listener) {
            sendError(errorFunctionId, "", new ActionException("-5"));
            return;
        }

        listener.loadHomeSummary(new Callback<KeyValueBean>() {

            @Override
            public void exception(ActionException e) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("cancelled", "true");
                } catch (JSONException e1) {
                    Logger.errorWithThrowable(logTag, "", e1);
                }
                callJs(errorFunctionId, jsonObject.toString());
            }

            @Override
            public void handle(KeyValueBean keyValueBean) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("text", keyValueBean.getKey());
                    jsonObject.put("format", keyValueBean.getValue());
                    jsonObject.put("cancelled", "false");
                } catch (JSONException e) {
                    Logger.errorWithThrowable(logTag, "JSONException", e);
                }
                callJs(successFunctionId, jsonObject.toString());
            }
        });
    }

    @JavascriptInterface
    public void scan(final String callbackId, final String successFunctionId, final String errorFunctionId) {
        if (null == listener) {
            sendError(errorFunctionId, "", new ActionException("-5"));
            return;
        }

        listener.loadHomeSummary(new Callback<KeyValueBean>() {

            @Override
            public void exception(ActionException e) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("cancelled", "true");
                } catch (JSONException e1) {
                    Logger.errorWithThrowable(logTag, "", e1);
                }
                callJs(errorFunctionId, callbackId, jsonObject.toString());
            }

            @Override
            public void handle(KeyValueBean keyValueBean) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("text", keyValueBean.getKey());
                    jsonObject.put("format", keyValueBean.getValue());
                    jsonObject.put("cancelled", "false");
                } catch (JSONException e) {
                    Logger.errorWithThrowable(logTag, "JSONException", e);
                }
                callJs(successFunctionId, callbackId, jsonObject.toString());
            }
        });
    }


    @JavascriptInterface
    public void setAddingDevicePassword(final String pwd, String sn, final String callbackId, final String successFunctionId, final String errorFunctionId) {
        String gwDeviceId = getSceneGatewayId();

        Logger.info(logTag, "setAddingDevicePassword deviceId: " + gwDeviceId);
        CommandRequests.savePassword(gwDeviceId, sn, pwd, new Callback<JSONObject>() {
            @Override
            public void handle(JSONObject response) {
                String ret = JsonUtils.getString(response, "result");
                if ("0".equals(ret)) {
                    JSONObject json = new JSONObject();
                    try {
                        json.put("errCode", "0");
                        json.put("sn", JsonUtils.getString(response, "sn"));
                    } catch (JSONException e) {
                        Logger.errorWithThrowable(logTag,"",e);
                    }
                    callJs(successFunctionId, callbackId, json.toString());
                } else {
                    JSONObject json = new JSONObject();
                    try {
                        json.put("errCode", "-1");
                        json.put("errMsg", "The camera password is incorrect or locked.");
                    } catch (JSONException e) {
                        Logger.errorWithThrowable(logTag,"",e);
                    }
                    callJs(errorFunctionId, callbackId, json.toString());
                }
            }

            @Override
            public void exception(ActionException e) {
                JSONObject json = new JSONObject();
                try {
                    json.put("errCode", "-1");
                    json.put("errMsg", "The camera password is incorrect or locked.");
                } catch (JSONException ex) {
                    Logger.errorWithThrowable(logTag,"",ex);
                }
                callJs(errorFunctionId, callbackId, json.toString());
            }
        });
    }

    @JavascriptInterface
    public void setApChannel(String params, final String callbackId, final String successFunctionId, final String errorFunctionId) {
        ApChannelInfo apChannelInfo = new ApChannelInfo();
        try {
            JSONObject jsonObject = new JSONObject(params);
            String apMac = jsonObject.optString("apMac");
            String radioType = jsonObject.optString("radioType");
            RadioType rt = null;
            for (RadioType t : RadioType.values()) {
                if (t.name().equals(radioType)) {
                    rt = t;
                    break;
                }
            }
            String channel = jsonObject.optString("channel");
            apChannelInfo.setApMac(apMac);
            apChannelInfo.setRadioType(rt);
            apChannelInfo.setChannel(channel);
        } catch (JSONException e) {
            Logger.errorWithThrowable(logTag, "", e);
        }
        HwNetopenMobileSDK.getService(IControllerService.class).setApChannel(deviceId, apChannelInfo,
                new Callback<SetApChannelResult>() {

                    @Override
                    public void handle(SetApChannelResult result) {
                        sendEmptyTransaction(successFunctionId, callbackId);
                    }

                    @Override
                    public void exception(ActionException e) {
                        sendError(errorFunctionId, callbackId, e);
                    }
                });
    }

    @JavascriptInterface
    public void setApChannelAuto(String params, final String callbackId, final String successFunctionId,
                                 final String errorFunctionId) {
        ApChannelInfo apChannelInfo = new ApChannelInfo();
        try {
            JSONObject jsonObject = new JSONObject(params);
            String apMac = jsonObject.optString("apMac");
            String radioType = jsonObject.optString("radioType");
            RadioType rt = null;
            for (RadioType t : RadioType.values()) {
                if (t.name().equals(radioType)) {
                    rt = t;
                    break;
                }
            }
            String mode = jsonObject.optString("mode");
            Mode md = null;
            for (Mode m : Mode.values()) {
                if (m.name().equals(mode)) {
                    md = m;
                    break;
                }
            }

            if (md == null) {
                Logger.debug(logTag, "mode is null");
                sendError(errorFunctionId, callbackId, new ActionException("", "mode is null"));
                return;
            }

            apChannelInfo.setApMac(apMac);
            apChannelInfo.setRadioType(rt);
            apChannelInfo.setMode(md);
        } catch (JSONException e) {
            Logger.errorWithThrowable(logTag, "", e);
        }
        HwNetopenMobileSDK.getService(IControllerService.class).setApChannelAuto(deviceId, apChannelInfo,
                new Callback<SetApChannelAutoResult>() {

                    @Override
                    public void handle(SetApChannelAutoResult result) {
                        sendEmptyTransaction(successFunctionId, callbackId);
                    }

                    @Override
                    public void exception(ActionException e) {
                        sendError(errorFunctionId, callbackId, e);
                    }
                });
    }

    @JavascriptInterface
    public void setAttachParentControl(String params, final String callbackId, final String successFunctionId,
                                       final String errorFunctionId) {
        Logger.info(logTag, "setAttachParentControl start");
        AttachParentControl attachParentControl = new AttachParentControl();
        try {
            JSONObject jsonObject = new JSONObject(params);
            attachParentControl.setMac(JsonUtils.getString(jsonObject, "lanDeviceMac"));
            String templateName = JsonUtils.getString(jsonObject, "templateName");
            if (StringUtils.isEmpty2(templateName)) {
                sendError(errorFunctionId, callbackId, new ActionException("-5"));
                Logger.error(logTag, "templateName exception");
                return;
            }
            attachParentControl.setTemplateName(templateName);
        } catch (JSONException e) {
            sendError(errorFunctionId, callbackId, new ActionException("-5"));
            Logger.errorWithThrowable(logTag,"",e);
            return;
        }
        HwNetopenMobileSDK.getService(IControllerService.class).setAttachParentControl(deviceId, attachParentControl,
                new Callback<SetAttachParentControlResult>() {

                    @Override
                    public void handle(SetAttachParentControlResult result) {
                        sendEmptyTransaction(successFunctionId, callbackId);
                        Logger.info(logTag, "setAttachParentControl finish");
                    }

                    @Override
                    public void exception(ActionException e) {
                        sendError(errorFunctionId, callbackId, e);
                        Logger.info(logTag, "setAttachParentControl finish");
                    }
                });
    }

}
