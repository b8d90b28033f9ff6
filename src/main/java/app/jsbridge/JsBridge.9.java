package app.jsbridge;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import app.jsbridge.model.TestRecord;
import app.device.WifiHelper;
import app.device.JsonUtils;
import app.device.Logger;
import app.device.NetworkUtils;
import app.device.StringUtils;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.network.socket.SocketClient;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.PowerLevel;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWifiTimerResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWifiTransmitPowerLevelResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.StartPPPoEDialResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.StopPPPoEDialResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiTimer;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiTransmitPowerLevel;
import com.huawei.netopen.mobile.sdk.service.diagnosis.INetworkCheckService;
import com.huawei.netopen.mobile.sdk.service.diagnosis.IWifiTestService;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.CheckItemInfo;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.OptimizationInfo;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.SinglePointTestParam;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.SinglePointTestResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.SinglePointTestSetting;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.SingleTestPosition;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.StartCheckParam;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.StartCheckResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.StartOptimizationParam;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.StartOptimizationResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.WiFiTestGroup;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.WifiEstimateTransaction;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.WidgetMeta;
import com.huawei.netopen.mobile.sdk.service.system.pojo.AppConfigInfoHandleCache;
import com.huawei.netopen.smarthome.videoview.CameraViewContainer;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提供给WebView调用的JS接口
 */
public class JsBridge
{
    /**
     * 日志TAG
     */
    final String logTag = JsBridge.class.getName();
    
    /**
     * socket客户端
     */
    private SocketClient socketClient = new SocketClient();
    
    /**
     * CameraViewContainer
     */
    private CameraViewContainer cameraView = null;
    
    /**
     * Wifi单点估计服务
     */
    private IWifiTestService wifiTestService = null;
    
    /**
     * 控件元数据列表
     */
    private List<WidgetMeta> widgetList = null;

    /**
     * 页面监听
     */
    private HomeNavigator listener;

    /**
     * 网关设备ID
     */
    private String deviceId;

    /**
     * @param params [startTime:开始时间] [endTime:结束时间] [enable:是否开启定时功能]
     * 
     */
    @JavascriptInterface
    public void setWifiTimer(String params, final String frame, final String callback, final String errorCallback)
    {
        WifiTimer wifiTimer = new WifiTimer();
        try
        {
            JSONObject obj = new JSONObject(params);
            
            wifiTimer.setStartTime(obj.optString("startTime"));
            wifiTimer.setEndTime(obj.optString("endTime"));
            wifiTimer.setEnabled("1".equals(obj.optString("enable")));
            
        }
        catch (JSONException e)
        {
            Logger.errorWithThrowable(logTag, "JSONException", e);
            sendError(errorCallback, frame, new ActionException("-5"));
            return;
        }
        
        HwNetopenMobileSDK.getService(IControllerService.class).setWifiTimer(this.deviceId, wifiTimer,
                new Callback<SetWifiTimerResult>()
                {
                    @Override
                    public void exception(ActionException e)
                    {
                        sendError(errorCallback, frame, e);
                    }
                    
                    @Override
                    public void handle(SetWifiTimerResult result)
                    {
                        sendEmptyTransaction(callback, frame);
                    }
                });
    }
    
    @JavascriptInterface
    public void setWifiTransmitPowerLevel(String params, String frame, final String callback, final String errorCallback)
    {
        final JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("errCode", -1);
        }
        catch (JSONException e)
        {
            Logger.errorWithThrowable(logTag, "JSONException", e);
        }
        
        if (StringUtils.isEmpty2(params))
        {
            callJs(errorCallback, frame, jsonObject.toString());
            return;
        }
        
        JSONObject jsonParam = null;
        try
        {
            jsonParam = new JSONObject(params);
        }
        catch (JSONException e)
        {
            Logger.error(logTag, "JSONException");
            callJs(errorCallback, frame, jsonObject.toString());
            return;
        }
        
        String wifiTransmitPowerLevelStr = JsonUtils.getString(jsonParam, "wifiTransmitPowerLevel");
        if (StringUtils.isEmpty2(wifiTransmitPowerLevelStr))
        {
            callJs(errorCallback, frame, jsonObject.toString());
            return;
        }
        
        IControllerService controllerService = HwNetopenMobileSDK.getService(IControllerService.class);
        WifiTransmitPowerLevel wifiTransmitPowerLevel = new WifiTransmitPowerLevel();
        wifiTransmitPowerLevel.setPowerLevel(PowerLevel.valueOf(wifiTransmitPowerLevelStr));
        controllerService.setWifiTransmitPowerLevel(this.deviceId, wifiTransmitPowerLevel,
            new Callback<SetWifiTransmitPowerLevelResult>()
            {
                
                @Override
                public void exception(ActionException exception)
                {
                    try
                    {
                        jsonObject.put("errCode", exception.getErrorCode());
                        jsonObject.put("errMsg", exception.getErrorMessage());
                    }
                    catch (JSONException e)
                    {
                        Logger.error(logTag, "JSONException");
                    }
                    callJs(errorCallback, frame, jsonObject.toString());
                    
                }
                
                @Override
                public void handle(SetWifiTransmitPowerLevelResult result)
                {
                    try
                    {
                        jsonObject.put("errCode", "0");
                    }
                    catch (JSONException e)
                    {
                        Logger.error(logTag, "JSONException");
                    }
                    callJs(callback, frame, jsonObject.toString());
                    
                }
                
            });
    }
    
    /**
     * 显示标题栏
     */
    @JavascriptInterface
    public void showTitleBar()
    {
        if (null != listener)
        {
            listener.isEditMode();
        }
    }
    
    /**
     * 执行设备动作
     * 
     * @param actionParam
     * @param deviceParam
     * @param frame
     * @param callback
     */
    @JavascriptInterface
    public void smartDeviceDoAction(String actionParam, String deviceParam, final String frame, final String callback)
    {
        CommandRequests.invokeDeviceAction(actionParam, deviceParam, this.deviceId, new Callback<JSONObject>()
        {
            @Override
            public void handle(JSONObject result)
            {
                if (result == null)
                {
                    result = new JSONObject();
                }
                callJs(callback, frame, result.toString());
            }
            
            @Override
            public void exception(final ActionException e)
            {
                sendError(callback, frame, e);
            }
        });
    }
    
    /**
     * 执行设备配置
     * 
     * @param configParam
     * @param deviceParam
     * @param frame
     * @param callback
     */
    @JavascriptInterface
    public void smartDeviceDoConfig(String configParam, String deviceParam, final String frame, final String callback)
    {
        CommandRequests.invokeDeviceConfig(configParam, deviceParam, this.deviceId, new Callback<JSONObject>()
        {
            @Override
            public void handle(JSONObject result)
            {
                if (result == null)
                {
                    result = new JSONObject();
                }
                callJs(callback, frame, result.toString());
            }
            
            @Override
            public void exception(final ActionException e)
            {
                sendError(callback, frame, e);
            }
        });
    }
    
    private Context context;
    
    /**
     * 建立socket连接
     * 
     * @param actionParam
     * @param connectId
     * @param frame
     * @param callback
     * @param error
     */
    @JavascriptInterface
    public void socketConnect(String actionParam, final String connectId, String frame, final String callback,
        String error)
    {
        Logger.info(logTag, "socketConnect--" + actionParam);
        if (!StringUtils.isEmpty2(actionParam))
        {
            try
            {
                JSONObject jsonObject = new JSONObject(actionParam);
                String mode = JsonUtils.getString(jsonObject, "mode");
                String ip = JsonUtils.getString(jsonObject, "ip");
                String port = JsonUtils.getString(jsonObject, "port");
                String type = JsonUtils.getString(jsonObject, "type");
                String time = JsonUtils.getString(jsonObject, "timeout");
                
                if (mode.isEmpty() || port.isEmpty() || type.isEmpty() || time.isEmpty())
                {
                    Logger.debug(logTag, " data has null");
                    callJsDirect(callback, "");
                    return;
                }
                
                if (ip.isEmpty())
                {
                    // 未指定ip时，网络类型为1则取网关地址
                    if (NetworkUtils.getNetworkType(context) == 1)
                    {
                        ip = NetworkUtils.getConnectedWifiGateway(context);
                    }
                }
                
                if (StringUtils.isEmpty2(ip))
                {
                    Logger.debug(logTag, " ip is null");
                    callJsDirect(callback, "");
                    return;
                }
                
                TestRecord testRecord = new TestRecord();
                testRecord.setRoomName(ip);
                testRecord.setRoomId(mode);
                testRecord.setPositionX(port);
                
                testRecord.setTestResult(time);
                testRecord.setTestTime(type);
                
                socketClient.connect(testRecord, connectId, webView, frame, callback);
                return;
            }
            catch (JSONException e)
            {
                Logger.debugWithThrowable(logTag, "socketConnect json err ", e);
            }
        }
        else
        {
            Logger.debug(logTag, "socketConnect data is null");
        }
        callJsDirect(callback, "");
    }
    
    /**
     * 断开socket连接
     * 
     * @param connectId
     * @param frame
     * @param callback
     */
    @JavascriptInterface
    public void socketDisconnect(final String connectId, String frame, final String callback)
    {
        Logger.info(logTag, "socketDisconnect connectId--" + connectId);
        try
        {
            JSONObject jsonObject = new JSONObject();
            if (StringUtils.isEmpty2(connectId) || "undefind error".equals(connectId))
            {
                jsonObject.put("Error", "-1");
                callJsDirect(callback, jsonObject.toString());
                return;
            }
            boolean result = socketClient.disconnect(connectId);
            if (result)
            {
                jsonObject.put("Error", "0");
            }
            else
            {
                jsonObject.put("Error", "-1");
            }
            callJsDirect(callback, jsonObject.toString());
        }
        catch (JSONException e)
        {
            Logger.errorWithThrowable(logTag, "", e);
            callJsDirect(callback, "{\"Error\":\"-1\"}");
        }
    }
    
    /**
     * 通过socket发送数据
     * 
     * @param connectId
     * @param data
     * @param frame
     * @param callback
     */
    @JavascriptInterface
    public void socketSend(String connectId, String data, String frame, final String callback)
    {
        Logger.info(logTag, "socketSend connectId--" + connectId + ", data = " + data);
        try
        {
            JSONObject jsonObject = new JSONObject();
            if (StringUtils.isEmpty2(connectId) || "undefind error".equals(connectId)
                || StringUtils.isEmpty2(data) || "undefind error".equals(data))
            {
                jsonObject.put("Error", "-1");
                callJs(callback, frame, jsonObject.toString());
                return;
            }
            boolean result = socketClient.send(connectId, data);
            if (result)
            {
                jsonObject.put("Error", "0");
            }
            else
            {
                jsonObject.put("Error", "-1");
            }
            callJs(callback, frame, jsonObject.toString());
        }
        catch (JSONException e)
        {
            Logger.errorWithThrowable(logTag, "", e);
            callJs(callback, frame, "{\"Error\":\"-1\"}");
        }
    }
    
    @JavascriptInterface
    public void startCheck(final String checkParamObj, String frame, final String successCallback,
        final String errorCallback)
    {
        JSONObject jsonObject = null;
        try
        {
            jsonObject = new JSONObject(checkParamObj);
        }
        catch (JSONException e)
        {
            Logger.error(logTag, "startCheck JSONException checkParamObj = " + checkParamObj);
            sendError(errorCallback, frame, new ActionException("-5"));
            return;
        }
        
        final JSONArray checkItemList = JsonUtils.getJsonArray(jsonObject, "checkItemInfoList");
        int checkItemInfoList = checkItemList.length();
        if (checkItemInfoList == 0)
        {
            sendError(errorCallback, frame,
                new ActionException("-5", "checkItemInfoList is empty"));
            return;
        }
        final List<CheckItemInfo> checkItemInfos = new ArrayList<CheckItemInfo>();
        for (int i = 0; i < checkItemInfoList; i++)
        {
            CheckItemInfo checkItemInfo = new CheckItemInfo();
            final JSONObject checkItemJsonObj = checkItemList.optJSONObject(i);
            if (checkItemJsonObj != null)
            {
                checkItemInfo.setCheckItemId(checkItemJsonObj.optString("checkItemId"));
                checkItemInfos.add(checkItemInfo);
            }
        }
        INetworkCheckService networkCheckService = HwNetopenMobileSDK.getService(INetworkCheckService.class);
        StartCheckParam startCheckParam = new StartCheckParam();
        startCheckParam.setCheckItemInfoList(checkItemInfos);
        networkCheckService.startCheck(this.deviceId, startCheckParam, new Callback<StartCheckResult>()
        {
            @Override
            public void handle(StartCheckResult startCheckResult)
            {
                callJs(successCallback, frame, startCheckResult.toJSONObject().toString());
            }
            
            @Override
            public void exception(ActionException actionException)
            {
                sendError(errorCallback, frame, actionException);
            }
        });
    }
    
    @JavascriptInterface
    public void startOptimization(final String startOptimizationParamObj, String frame, final String successCallback,
        final String errorCallback)
    {
        JSONObject jsonObject = null;
        try
        {
            jsonObject = new JSONObject(startOptimizationParamObj);
        }
        catch (JSONException e)
        {
            Logger.error(logTag, "startOptimization JSONException startOptimizationParamObj = "
                + jsonObject);
            sendError(errorCallback, frame, new ActionException("-5"));
            return;
        }
        INetworkCheckService networkCheckService = HwNetopenMobileSDK.getService(INetworkCheckService.class);
        StartOptimizationParam startOptimizationParam = new StartOptimizationParam();
        startOptimizationParam.setCheckTaskId(JsonUtils.getString(jsonObject, "checkTaskId"));
        List<OptimizationInfo> optimizationInfos = new ArrayList<OptimizationInfo>();
        JSONArray optimizationInfoArray = JsonUtils.getJsonArray(jsonObject, "optimizationInfoList");
        for (int i = 0, len = optimizationInfoArray.length(); i < len; i++)
        {
            final JSONObject jsonObj = optimizationInfoArray.optJSONObject(i);
            if (jsonObj != null)
            {
                final JSONObject optimizationInfoJsonObject = jsonObj.optJSONObject("optimizationInfo");
                if (optimizationInfoJsonObject != null)
                {
                    OptimizationInfo optimizationInfo = new OptimizationInfo();
                    optimizationInfo.setOptimizationId(JsonUtils.getString(optimizationInfoJsonObject, "optimizationId"));
                    optimizationInfos.add(optimizationInfo);
                }
            }
        }
        startOptimizationParam.setOptimizationInfoList(optimizationInfos);
        networkCheckService.startOptimization(this.deviceId, startOptimizationParam,
            new Callback<StartOptimizationResult>()
            {
                @Override
                public void handle(StartOptimizationResult startOptimizationResult)
                {
                    callJs(successCallback, frame, startOptimizationResult.toJSONObject().toString());
                }
                
                @Override
                public void exception(ActionException actionException)
                {
                    sendError(errorCallback, frame, actionException);
                }
            });
    }
    
    @JavascriptInterface
    public void startPPPoEDial(String param, String frame, final String successCallback, final String errorCallback)
    {
        HwNetopenMobileSDK.getService(IControllerService.class).startPPPoEDial(this.deviceId, param,
            new Callback<StartPPPoEDialResult>()
            {
                @Override
                public void exception(ActionException e)
                {
                    sendError(errorCallback, frame, e);
                }
                
                @Override
                public void handle(StartPPPoEDialResult result)
                {
                    sendEmptyTransaction(successCallback, frame);
                }
            });
    }
    

    /**
     * 获取单点测试结果信息
     * 
     * @param param 单点测试参数对象
     * @param frame
     * @param successCallback 成功回调
     * @param errorCallback 失败回调
     */
    @JavascriptInterface
    public void startTestAtPoint(String param, String frame, final String successCallback,
        final String errorCallback)
    {
        Logger.error(logTag, "startTestAtPoint params:" + param);
        try
        {
            JSONObject paramObj = new JSONObject(param);
            if (wifiTestService == null)
            {
                wifiTestService = HwNetopenMobileSDK.getService(IWifiTestService.class);
            }
            
            SinglePointTestParam testParam = new SinglePointTestParam();
            int txId = paramObj.getInt("txId");
            WifiEstimateTransaction transaction = new WifiEstimateTransaction();
            transaction.setTxId(txId);
            JSONObject singlePointTestParamObj = JsonUtils.getJsonObject(paramObj, "singlePointTestParam");
            // 单点位置
            JSONObject singleTestPOINTObj = JsonUtils.getJsonObject(singlePointTestParamObj, "singleTestPoint");
            // 单点所属组：测试前、测试后
            String group = JsonUtils.getString(singlePointTestParamObj, "group");
            // 单点测试设置
            JSONObject singlePointTestSettingObj =
                JsonUtils.getJsonObject(singlePointTestParamObj, "singlePointTestSetting");
            
            if (WiFiTestGroup.DONE_BEFORE.name().equals(group))
            {
                testParam.setGroup(WiFiTestGroup.DONE_BEFORE);
            }
            else if (WiFiTestGroup.DONE_AFTER.name().equals(group))
            {
                testParam.setGroup(WiFiTestGroup.DONE_AFTER);
            }
            else
            {
                // 参数格式传的不对
                sendError(errorCallback, frame, new ActionException("999", " group is wrong"));
                return;
            }
            
            SingleTestPosition stp = new SingleTestPosition();
            String name = JsonUtils.getString(singleTestPOINTObj, "name");
            int x = singleTestPOINTObj.getInt("x");
            int y = singleTestPOINTObj.getInt("y");
            String roomName = JsonUtils.getString(singleTestPOINTObj, "roomName");
            
            stp.setName(name);
            stp.setRoomName(roomName);
            stp.setX(x);
            stp.setY(y);
            
            SinglePointTestSetting spts = new SinglePointTestSetting();
            boolean isAdjacentFrequency = singlePointTestSettingObj.getBoolean("adjacentFrequency");
            boolean isNeighborInterference = singlePointTestSettingObj.getBoolean("neighborInterference");
            boolean isSameFrequency = singlePointTestSettingObj.getBoolean("sameFrequency");
            boolean isWifiInfo = singlePointTestSettingObj.getBoolean("wifiInfo");
            
            boolean pingDetect =
                singlePointTestSettingObj.getBoolean("networkDetect")
                    && singlePointTestSettingObj.has("pingDetect") && singlePointTestSettingObj
                    .getBoolean("pingDetect");
            boolean httpGetDetect =
                singlePointTestSettingObj.getBoolean("networkDetect")
                    && singlePointTestSettingObj.has("httpGetDetect") && singlePointTestSettingObj
                    .getBoolean("httpGetDetect");
            boolean httpDownloadDetect =
                singlePointTestSettingObj.getBoolean("networkDetect")
                    && singlePointTestSettingObj.has("httpDownloadDetect") && singlePointTestSettingObj
                    .getBoolean("httpDownloadDetect");
            boolean ftpDownloadDetect =
                singlePointTestSettingObj.getBoolean("networkDetect")
                    && singlePointTestSettingObj.has("ftpDownloadDetect") && singlePointTestSettingObj
                    .getBoolean("ftpDownloadDetect");
            
            // 是否测邻频
            spts.setAdjacentFrequency(isAdjacentFrequency);
            // 邻区干扰
            spts.setNeighborInterference(isNeighborInterference);
            // 是否测同频
            spts.setSameFrequency(isSameFrequency);
            // 获取无线路由器信息
            spts.setWifiInfo(isWifiInfo);
            
            // 是否做网络检测
            spts.setPingDetect(pingDetect);
            spts.setHttpGetDetect(httpGetDetect);
            spts.setHttpDownloadDetect(httpDownloadDetect);
            spts.setFtpDownloadDetect(ftpDownloadDetect);
            
            testParam.setSingleTestPoint(stp);
            testParam.setSinglePointTestSetting(spts);
            
            wifiTestService.startTestAtPoint(transaction, testParam, new Callback<SinglePointTestResult>()
            {
                @Override
                public void handle(SinglePointTestResult spt)
                {
                    if (spt == null)
                    {
                        callJs(successCallback, frame, new JSONObject().toString());
                    }
                    else
                    {
                        // 单点参数-测试对象
                        JSONObject txObj = new JSONObject();
                        try
                        {
                            txObj.put("singlePointTestResult", spt.toJSONObject());
                        }
                        catch (JSONException e)
                        {
                            Logger.errorWithThrowable(logTag, "", e);
                        }
                        
                        Logger.error(logTag, "startTestAtPoint callback:" + txObj.toString());
                        callJs(successCallback, frame, txObj.toString());
                    }
                }
                
                @Override
                public void exception(ActionException exception)
                {
                    Logger.errorWithThrowable(logTag, "startTestAtPoint exception:", exception);
                    
                    sendError(errorCallback, frame, exception);
                }
            });
            
        }
        catch (JSONException e)
        {
            Logger.errorWithThrowable(logTag, "startTestAtPoint JSONException", e);
            sendError(errorCallback, frame, new ActionException("-5"));
            return;
        }
        
    }
    
    @JavascriptInterface
    public void stopPPPoEDial(String param, String frame, final String successCallback, final String errorCallback)
    {
        HwNetopenMobileSDK.getService(IControllerService.class).stopPPPoEDial(this.deviceId, param,
            new Callback<StopPPPoEDialResult>()
            {
                @Override
                public void exception(ActionException e)
                {
                    sendError(errorCallback, frame, e);
                }
                
                @Override
                public void handle(StopPPPoEDialResult result)
                {
                    sendEmptyTransaction(successCallback, frame);
                }
            });
    }
    
    /**
     * 添加一个新的wifi连接网络
     * 
     * @param param
     * @param frame
     * @param callback
     */
    @JavascriptInterface
    public void switchWifi(String param, String frame, String callback)
    {
        Logger.info(logTag, "switchWifi" + " -> " + "wifiInfo = " + param);
        
        WifiHelper wifiHelper = new WifiHelper(context);
        boolean isSuccess = wifiHelper.addNetwork(param);
        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("errCode", isSuccess ? "0" : "-1");
        }
        catch (JSONException e)
        {
            Logger.errorWithThrowable(logTag, "", e);
        }
        callJs(callback, frame, jsonObject.toString());
    }
    
    public interface BridgeCallback
    {
        /**
         * @param param
         * @param engineName
         */
        void notifyFrame(String param, String engineName);
        
        /**
         * @param frame
         * @param param
         * @param functionName
         */
        void notifyFunction(String frame, String param, String functionName);
    }
    
    WebView webView;
    
    public void callJs(final String callback, String frame, final String data)
    {
        if (webView == null)
        {
            return;
        }
        if (StringUtils.isEmpty2(callback))
        {
            return;
        }
        // 转义反斜杠和单引号，避免数据破坏JS字符串
        final String escapedData = data == null ? null : data.replace("\\", "\\\\").replace("'", "\\'");
        webView.post(new Runnable()
        {
            @Override
            public void run()
            {
                if (webView != null)
                {
                    if (StringUtils.isEmpty2(frame))
                    {
                        webView.loadUrl("javascript: " + callback + "('" + escapedData + "')");
                    }
                    else
                    {
                        webView.loadUrl("javascript: iframeCallback('" + escapedData + "','" + frame + "','" + callback + "')");
                    }
                }
            }
        });
        
    }
    
    
    
    public void onDestroy()
    {
        Logger.error("webview", "jsBridge onDestory");
        
        if (null != cameraView)
        {
            Logger.error("webview", "cameraControlContainer onDestory");
            cameraView.g0();
            // 解除相机横竖屏切换回调，避免内存泄露
            if (null != AppConfigInfoHandleCache.getInstance().getHandle())
            {
                AppConfigInfoHandleCache.getInstance().getHandle().handlerAppConfigInfo(null);
                AppConfigInfoHandleCache.getInstance().setHandle(null);
            }
            
        }
    }
    
    /**
     * 按code查询设备信息
     * 
     * @param code
     * @param params
     * @param frame
     * @param successCallback
     * @param errorCallback
     */
    public void queryByCode(final int code, String params, String frame, final String successCallback,
        final String errorCallback)
    {
        // code为13003时允许不带参数
        if (13003 != code && StringUtils.isEmpty2(params))
        {
            sendError(errorCallback, frame, new ActionException("-5"));
            return;
        }
        
        CommandRequests.getDeviceList(code, this.deviceId, params, new Callback<JSONArray>()
        {
            @Override
            public void exception(ActionException e)
            {
                sendError(errorCallback, frame, e);
            }
            
            @Override
            public void handle(JSONArray result)
            {
                String d;
                JSONObject obj = new JSONObject();
                try
                {
                    if (code == 13004)
                    {
                        if (result.length() > 0)
                        {
                            obj = result.getJSONObject(0);
                        }
                        d = obj.toString();
                    }
                    else
                    {
                        d = result.toString();
                    }
                }
                catch (JSONException e)
                {
                    Logger.errorWithThrowable(logTag, "", e);
                    d = result.toString();
                }
                callJs(successCallback, frame, d);
            }
        });
    }
    
}
