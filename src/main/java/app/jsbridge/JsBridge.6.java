package app.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.RelativeLayout;

import app.jsbridge.model.OperationType;
import app.device.JsonUtils;
import app.device.Logger;
import app.device.Base64Codec;
import app.device.StringUtils;
import app.device.DeviceUtils;
import app.jsbridge.HomeNavigator.HomeTab;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.plugin.PluginManager;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDeviceCount;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LocalNetworkInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LoginGatewayParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LoginGatewayResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WanBasicInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WirelessAccessPoint;
import com.huawei.netopen.mobile.sdk.service.diagnosis.IWifiTestService;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.ComprehensiveEvaluationResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.ComprehensiveEvaluationUserInfo;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.ModifyWifiTestRoomParam;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.ModifyWifiTestRoomResult;
import com.huawei.netopen.mobile.sdk.service.storage.IHomeStorageDevice;
import com.huawei.netopen.mobile.sdk.service.storage.IHomeStorageService;
import com.huawei.netopen.mobile.sdk.service.storage.StorageConfigUtil;
import com.huawei.netopen.mobile.sdk.wrapper.DataWrapper;
import com.huawei.netopen.smarthome.videoview.CameraViewContainer;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// JavaScript bridge that lets web pages call device, storage, gateway and camera actions.
public class JsBridge {

    final String logTag = JsBridge.class.getName();

    private String deviceId;

    private Context context;

    private CameraViewContainer cameraView = null;

    public BridgeCallback callback;

    private IWifiTestService wifiTestService = null;

    private HomeNavigator listener;

    WebView webView;


    @JavascriptInterface
    public void getWirelessAccessPointList(final String frameName, final String onSuccess,final String onError){
        Logger.info(logTag, "getWirelessAccessPointList begin");
        HwNetopenMobileSDK.getService(IControllerService.class).getWirelessAccessPointList(deviceId, new Callback<List<WirelessAccessPoint>>() {
            @Override
            public void handle(List<WirelessAccessPoint> value) {
                JSONArray jsonArray = new JSONArray();
                for(WirelessAccessPoint wirelessAccessPoint : value){
                    jsonArray.put(wirelessAccessPoint.toJSONObject());
                }
                String result = jsonArray.toString();
                Logger.info(JsBridge.this.logTag, "getWirelessAccessPointList result: " + result);
                callJs(onSuccess,frameName,result);
            }

            @Override
            public void exception(ActionException exception) {
                Logger.error(logTag, String.valueOf(exception));
                sendError(onError,frameName,exception);
            }
        });
    }


    @JavascriptInterface
    public void hideTitleBar(){
        if(listener != null){
            listener.isSearching();
        }
    }

    @JavascriptInterface
    public void judgeLocalNetwork(final String frameName, final String onSuccess,final String onError){
        Logger.info(logTag, "judgeLocalNetwork -> onSuccess = " + onSuccess + ", frameName = " + frameName);
        HwNetopenMobileSDK.getService(IControllerService.class).judgeLocalNetwork(deviceId, new Callback<LocalNetworkInfo>() {
            @Override
            public void handle(LocalNetworkInfo value) {
                JSONObject callBackJson = new JSONObject();
                if(value != null) {
                    try {
                        callBackJson.put("localNetworkStatus", value.getLocalNetworkStatus());
                        callBackJson.put("needLoginGateway", value.getLoginGatewayStatus());
                    } catch (JSONException e) {
                        Logger.debugWithThrowable(logTag, "", e);
                    }
                }
                callJs(onSuccess, frameName, callBackJson.toString());
            }

            @Override
            public void exception(ActionException exception) {
                sendError(onError,frameName,exception);
            }
        });
    }

    @JavascriptInterface
    public void listData(String params, final String onSuccess, final String onError) {
        String pagePath = params;
        String symbolicName = PluginManager.getInstance().getSymblicNameByPagePath(pagePath);
        JSONObject reqBody = DataWrapper.getReqPack(symbolicName, this.deviceId);

        CommandRequests.RequestService commandRequests = new CommandRequests.RequestService();
        commandRequests.sendOperation(deviceId, OperationType.LIST, reqBody, new Callback<JSONObject>() {
            @Override
            public void handle(JSONObject value) {
                JSONObject callBackJson = new JSONObject();
                try {
                    JSONObject dataObj = new JSONObject(value.optString("dataList"));
                    callBackJson.put("dataList", dataObj);
                } catch (JSONException e) {
                    Logger.errorWithThrowable(logTag, "", e);
                }
                callJs(onSuccess, callBackJson.toString());
            }

            @Override
            public void exception(ActionException exception) {
                sendError(onError, "", exception);
            }
        });
    }


    @JavascriptInterface
    public void listHomeStorageDevice(final String frameName, final String onSuccess, final String onError) {

        HwNetopenMobileSDK.getService(IHomeStorageService.class).getStorageDeviceList(deviceId, new Callback<List<IHomeStorageDevice>>() {
            @Override
            public void handle(List<IHomeStorageDevice> homeStorageDeviceList) {

                JSONObject callBackJson = new JSONObject();

                try {
                    JSONArray arrayHomeStorageDeviceList = new JSONArray();

                    for (IHomeStorageDevice homeStorageDevice : homeStorageDeviceList) {


                        arrayHomeStorageDeviceList.put(storageDeviceToJson(homeStorageDevice));
                    }

                    callBackJson.put("homeStorageDeviceList", arrayHomeStorageDeviceList);
                } catch (JSONException e) {
                    Logger.errorWithThrowable(logTag, "listHomeStorageDevice JSONException", e);
                }

                callJs(onSuccess, frameName, callBackJson.toString());

            }

            @Override
            public void exception(ActionException exception) {

                sendError(onError, frameName, exception);
            }
        });
    }


    @JavascriptInterface
    public void listObjects(String params, final String frameName, final String onSuccess, final String onError) {

        StorageConfigUtil.getStorageService(new ListObjectsServiceCallback(this, frameName, onError, onSuccess));

    }


    @JavascriptInterface
    public void loginGateway(String params, final String frameName, final String onSuccess, final String onError){
        Logger.info(logTag, "loginGateway -> onSuccess = " + onSuccess + ", frameName = " + frameName);
        String account = "";
        String password = "";
        try{
            JSONObject callBackJson = new JSONObject(params);
            account = callBackJson.optString("account");
            password = callBackJson.optString("password");
        } catch (JSONException e){
            Logger.error(logTag, "");
        }

        LoginGatewayParam loginGatewayParam = new LoginGatewayParam();
        loginGatewayParam.setGatewayAdminAccount(account);
        loginGatewayParam.setGatewayAdminPassword(password);
        HwNetopenMobileSDK.getService(IControllerService.class).loginGateway(loginGatewayParam, new Callback<LoginGatewayResult>() {
            @Override
            public void handle(LoginGatewayResult value) {
                sendEmptyTransaction(onSuccess, frameName);
            }

            @Override
            public void exception(ActionException exception) {
                sendError(onError,frameName,exception);
            }
        });
    }


    @JavascriptInterface
    public void modifyWifiTestRoom(String params, final String frameName, final String onSuccess, final String onError){

        if (null == wifiTestService) {
            wifiTestService = HwNetopenMobileSDK.getService(IWifiTestService.class);
        }
        try {

            JSONObject objRoomParams = new JSONObject(params);
            ModifyWifiTestRoomParam modifyRoomParam = new ModifyWifiTestRoomParam();
            modifyRoomParam.setRoomId(JsonUtils.getString(objRoomParams,"roomId"));
            modifyRoomParam.setRoomName(JsonUtils.getString(objRoomParams,"roomName"));
            wifiTestService.modifyWifiTestRoom(modifyRoomParam, new Callback<ModifyWifiTestRoomResult>() {
                @Override
                public void handle(ModifyWifiTestRoomResult value) {
                    callJs(onSuccess, frameName, value.toJSONObject().toString());
                }

                @Override
                public void exception(ActionException exception) {
                    sendError(onError, frameName, exception);
                }
            });
        } catch (JSONException e) {
            Logger.error(logTag, "createWifiTestRoom JSONException");
            sendError(onError, frameName, new ActionException("-5"));
        }
    }


    @JavascriptInterface
    public void openActivity(String params, final String frameName, final String onError) {
        ActionException e;
        if (null == this.listener) {
            e = new ActionException("-5");
        } else {
            try {
                JSONObject objParams = new JSONObject(params);
                String target = objParams.getString("target");
                if (!StringUtils.isEmpty2(target)) {
                    String upperTarget = target.toUpperCase(Locale.getDefault());
                    switch (upperTarget) {
                        case "APPSTORE":
                            this.listener.selectTab(HomeTab.APP_STORE);
                            break;
                        case "FINDDEVICE":
                            this.listener.selectTab(HomeTab.FIND_SMART_DEVICE);
                            break;
                        case "MYFAMILYNET":
                            this.listener.selectTab(HomeTab.MY_NETWORK);
                            break;
                        case "MYHOMEDEVICE":
                            JSONObject jsonObject = objParams.optJSONObject("params");

                            HomeTab homeTab = HomeTab.MY_HOME_DEVICE;

                            if(null != jsonObject){
                                if("true".equalsIgnoreCase(jsonObject.optString("isOnline"))){
                                    homeTab = HomeTab.MY_HOME_ONLINE_DEVICE;
                                }else {
                                    homeTab = HomeTab.MY_HOME_OFFLINE_DEVICE;
                                }
                            }

                            this.listener.selectTab(homeTab);
                            break;
                        case "SMARTDEVIVCELIST":
                            this.listener.selectTab(HomeTab.SMART_DEVCIE);
                            break;
                        case "FAMILYSTORAGE":
                            JSONObject jsonObj = new JSONObject();
                            if (objParams.has("params")) {
                                jsonObj = objParams.getJSONObject("params");
                            }

                            String path = "";
                            String deviceId = "";
                            String view = "";
                            if (jsonObj != null) {
                                view = JsonUtils.getString(jsonObj, "intoType");
                                path = JsonUtils.getString(jsonObj, "storageDeviceType");
                                deviceId = JsonUtils.getString(jsonObj, "deviceDiskParam");
                            }
                            this.callback.notifyFunction(view, path, deviceId);
                            // No tab is selected for this target, so it is passed on by name as well
                            this.listener.isPinned(upperTarget);
                            break;
                        default:
                            if ("STORAGEVIEW".equals(upperTarget) || "STORAGESETTING".equals(upperTarget) || "HIKVISION".equals(upperTarget)) {
                                this.listener.updateDeviceData(upperTarget, JsonUtils.getJsonObject(objParams, "params"));
                            } else {
                                this.listener.isPinned(upperTarget);
                            }
                            break;
                    }
                    sendEmptyTransaction(onError, frameName);
                    return;
                }
            } catch (JSONException ex) {
                Logger.error(this.logTag, Base64Codec.getStackTrace(ex));
            }
            e = new ActionException("-5");
        }
        sendError(onError, frameName, e);
    }

    @JavascriptInterface
    public void openNativePlayer(String params, String frameName, String onError) {
    sendEmptyTransaction(onError, frameName);
    }


    @JavascriptInterface
    public void openStorageImageViewer(String params, final String url, String frameName, final String onError) {

        Logger.debug(logTag, "openStorageImageViewer url" + url);


        if (null == listener) {
            sendError(onError, "", new ActionException("-5"));
            return;
        }

        final boolean isSuccess = listener.isDeviceOnline(url);


        if (isSuccess) {

            sendEmptyTransaction(onError, frameName);
        } else {
            sendFailure(onError, frameName);
        }

    }


    @JavascriptInterface
    public void openStorageVideoPlayer(String params, final String url, String frameName, final String onError) {

        Logger.debug(logTag, "openStorageVideoPlayer url" + url);

        if (null == listener) {
            sendError(onError, "", new ActionException("-5"));
            return;
        }


        final boolean isSuccess = listener.updateDeviceName(url, "");


        if (isSuccess) {
            sendEmptyTransaction(onError, frameName);
        } else {
            sendFailure(onError, frameName);
        }

    }


    @JavascriptInterface
    public void openURL(final String url, final String name, final String frameName, final String onError) {



        if (StringUtils.isEmpty2(url) || null == listener) {
            sendError(onError, frameName, new ActionException("-5"));
            return;
        }



        if (Looper.myLooper() != Looper.getMainLooper()) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    String openUrl;


                    if (url.startsWith("file://")) {
                        openUrl = url;
                    } else {
                        openUrl = "file://" + url;
                    }



                    Logger.debug(logTag, openUrl);

                    listener.updateDeviceName(openUrl, name);
                }
            });
        }

        sendEmptyTransaction(onError, frameName);



    }


    public boolean addCameraView(final int x, final int y, final int width, final int height, final String url) {
        if (cameraView != null) {
            return false;
        }
        this.webView.post(new Runnable() {
            @Override
            public void run() {
                AbsoluteLayout.LayoutParams absParams = new AbsoluteLayout.LayoutParams(DeviceUtils.dpToPx(context, width),
                        DeviceUtils.dpToPx(context, height),
                        DeviceUtils.dpToPx(context, x),
                        DeviceUtils.dpToPx(context, y));
                if (cameraView == null) {
                    cameraView = new CameraViewContainer(context, deviceId, url, new Callback<Integer>() {


                        @Override
                        public void handle(Integer value) {

                            if(value == 1){

                                webView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (webView != null) {
                                            webView.loadUrl("javascript:document.getElementById('img_camera_record').onclick()");
                                        }
                                    }
                                });

                            }

                        }

                        @Override
                        public void exception(ActionException e) {
                        }
                    });
                }

                RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                relativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                relativeParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                cameraView.setLayoutParams(relativeParams);
                cameraView.requestFocus();
                webView.addView(cameraView, absParams);
                cameraView.V();
            }
        });
        return false;
    }

    @JavascriptInterface
    public void putData(String params, String pagePath, final String onSuccess, final String onError) {
        String symbolicName = PluginManager.getInstance().getSymblicNameByPagePath(pagePath);
        JSONObject objParams = null;
        try {
            objParams = new JSONObject(params);
            if (StringUtils.isEmpty2(objParams.optString("key"))) {
                sendError(onError, "", new ActionException("-5"));
                return;
            }
            objParams.put("deviceId", this.deviceId);
            objParams.put("symbolicName", symbolicName);
        } catch (JSONException e) {
            Logger.errorWithThrowable(this.logTag, "JSONException", e);
        }
        CommandRequests.RequestService commandRequests = new CommandRequests.RequestService();
        commandRequests.sendOperation(deviceId, OperationType.PUT, objParams, new Callback<JSONObject>() {
            @Override
            public void handle(JSONObject value) {
                sendEmptyTransaction(onSuccess, "");
            }

            @Override
            public void exception(ActionException exception) {
                sendError(onError, "", exception);
            }
        });
    }


    @JavascriptInterface
    public void putObject(final String storageDevice, final String storageToken, String params, final String frameName, String onSuccess, final String onError) {


        if (StringUtils.isEmpty2(params)) {
            sendError(onError, frameName, new ActionException("-5"));
            return;
        }

        String path = null;

        try {
            JSONObject objParams = new JSONObject(params);

            path = objParams.getString("path");
        } catch (JSONException e) {
            sendError(onError, frameName, new ActionException("-5"));
            return;
        }


        StorageConfigUtil.getStorageService(new UploadServiceCallback(this, storageToken, path, onError, frameName));

    }


    @JavascriptInterface
    public void queryAllWanBasicInfo(final String frameName, final String onSuccess, final String onError) {
        HwNetopenMobileSDK.getService(IControllerService.class).queryAllWanBasicInfo(this.deviceId, new Callback<List<WanBasicInfo>>() {
            @Override
            public void handle(List<WanBasicInfo> wanBasicInfoList) {
                JSONObject wanBasicInfoObj;
                JSONArray jsonArray = new JSONArray();
                try {
                    for (WanBasicInfo wanBasicInfo : wanBasicInfoList) {
                        wanBasicInfoObj = new JSONObject();
                        wanBasicInfoObj.put("index", String.valueOf(wanBasicInfo.getIndex()));
                        wanBasicInfoObj.put("wanDescription", wanBasicInfo.getWanDescription());
                        jsonArray.put(wanBasicInfoObj);
                    }
                    callJs(onSuccess, frameName, jsonArray.toString());
                } catch (JSONException e) {
                    Logger.errorWithThrowable(logTag, "", e);
                }
            }

            @Override
            public void exception(ActionException actionException) {
                sendError(onError, frameName, actionException);
            }
        });
    }

    @JavascriptInterface
    public void queryComprehensiveEvaluationList(String params, final String frameName, final String onSuccess, final String onError) {
        Logger.info(logTag, "queryComprehensiveEvaluationList params:" + params);
        try {
            JSONObject objParams = new JSONObject(params);

            if (null == wifiTestService) {
                wifiTestService = HwNetopenMobileSDK.getService(IWifiTestService.class);
            }
            JSONObject objRoomParams = JsonUtils.getJsonObject(objParams, "userInfo");
            String userDeviceId = JsonUtils.getString(objRoomParams,"deviceId");
            String userId = JsonUtils.getString(objRoomParams,"userId");
            ComprehensiveEvaluationUserInfo userInfo = new ComprehensiveEvaluationUserInfo();
            userInfo.setDeviceId(userDeviceId);
            userInfo.setUserId(userId);
            wifiTestService.queryComprehensiveEvaluationList(userInfo, new Callback<List<ComprehensiveEvaluationResult>>() {
                @Override
                public void handle(List<ComprehensiveEvaluationResult> value) {
                    JSONArray listResult = new JSONArray();
                    if (null == value) {
                        callJs(onSuccess, frameName, new JSONObject().toString());
                        return;
                    } else {
                        Logger.error(logTag, "List<ComprehensiveEvaluationResult> value:" + value.toString());
                        Logger.error(logTag, "List<ComprehensiveEvaluationResult> size:" + value.size());
                        for (ComprehensiveEvaluationResult data : value) {
                            JSONObject json = data.toJSONObject();
                            listResult.put(json);
                        }
                    }

                    callJs(onSuccess, frameName, listResult.toString());
                }

                @Override
                public void exception(ActionException exception) {
                    sendError(onError, frameName, exception);
                }
            });
        } catch (JSONException e) {
            Logger.debugWithThrowable(logTag, "", e);
            sendError(onError, frameName, new ActionException("-5"));
        }
    }


    @JavascriptInterface
    public void queryLanDeviceCount(final String frameName, final String onSuccess, final String onError) {
        HwNetopenMobileSDK.getService(IControllerService.class).queryLanDeviceCount(deviceId, new Callback<LanDeviceCount>() {
            @Override
            public void handle(LanDeviceCount value) {
                callJs(onSuccess, frameName, String.valueOf(value.getCount()));
            }
            @Override
            public void exception(ActionException e) {
                sendError(onError, frameName, e);
            }
        });
    }

    @JavascriptInterface
    public void queryLanDeviceList(final String frameName, final String onSuccess, final String onError) {
        HwNetopenMobileSDK.getService(IControllerService.class).queryLanDeviceList(deviceId, new Callback<List<LanDevice>>() {
            @Override
            public void handle(List<LanDevice> value) {
                JSONArray listResult = new JSONArray();
                try {
                    for (LanDevice lanDevice : value) {
                        JSONObject arrayItem = new JSONObject();
                        arrayItem.put("lanDeviceName", lanDevice.getName());
                        arrayItem.put("lanDeviceMac", lanDevice.getMac());
                        arrayItem.put("ip", lanDevice.getIp());
                        arrayItem.put("connectInterface", lanDevice.getConnectInterface());
                        arrayItem.put("speedupState", lanDevice.getSpeedupState());
                        arrayItem.put("powerLevel", lanDevice.getPowerLevel());
                        arrayItem.put("onlineTime", lanDevice.getOnlineTime());
                        arrayItem.put("apMac", lanDevice.getApMac());
                        listResult.put(arrayItem);
                    }
                } catch (JSONException e) {
                    Logger.errorWithThrowable(logTag, "", e);
                }

                callJs(onSuccess, frameName, listResult.toString());
            }

            @Override
            public void exception(ActionException e) {
                JSONObject json = new JSONObject();
                try {
                    json.put("errCode", e.getErrorCode());
                    json.put("errMsg", e.getErrorMessage());
                } catch (JSONException e1) {
                    Logger.errorWithThrowable(logTag, "", e1);
                }
                callJs(onError, frameName, json.toString());
            }
        });
    }
}
