package app.jsbridge;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import app.jsbridge.model.MediaBean;
import app.jsbridge.model.OperationType;
import app.device.FileUtils;
import app.device.JsonUtils;
import app.device.Logger;
import app.device.NetworkUtils;
import app.device.StringUtils;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.plugin.PluginManager;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AttachParentControl;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DeleteAttachParentControlResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DeleteAttachParentControlTemplateResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DeleteLanDeviceFromBlackListResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DisableWifiResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.EnableWifiResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiInfo;
import com.huawei.netopen.mobile.sdk.service.diagnosis.IWifiTestService;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.ComprehensiveEvaluationCompareResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.ComprehensiveEvaluationResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.ComprehensiveEvaluationUserInfo;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.CreateWifiTestRoomParam;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.CreateWifiTestRoomResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.DeleteWifiTestRoomParam;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.DeleteWifiTestRoomResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.WifiEstimateTransaction;
import com.huawei.netopen.mobile.sdk.service.smarthome.ISceneService;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.ExecuteSceneResult;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.SceneMeta;
import com.huawei.netopen.mobile.sdk.service.storage.StorageConfigUtil;
import com.huawei.netopen.mobile.sdk.wrapper.DataWrapper;
import com.huawei.netopen.smarthome.videoview.CameraViewContainer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JS Bridge 核心类 所有需要JsBridge实现的方法卸载此类
 *
 */
public class JsBridge {
    final String logTag = JsBridge.class.getName();

    WebView webView;

    private Context context;

    private HomeNavigator listener;

    private String deviceId;

    private CameraViewContainer cameraView = null;

    private IWifiTestService wifiTestService = null;

    @JavascriptInterface
    public void chooseFiles(String fileType, String number, String size, final String callbackId) {
        Logger.debug(logTag, "start get chooseFiles");
        if (listener == null) {
            sendError(callbackId, "", new ActionException("-5"));
            return;
        }
        listener.loadDeviceSummaries(new Callback<List<MediaBean>>() {

            @Override
            public void handle(List<MediaBean> deviceInfoBeanList) {
                JSONObject returnData = new JSONObject();
                JSONArray array = new JSONArray();
                for (MediaBean mediaBean : deviceInfoBeanList) {
                    JSONObject data = new JSONObject();
                    try {
                        data.put("type", mediaBean.getType());
                        data.put("path", mediaBean.getPath());
                    } catch (JSONException e) {
                        Logger.errorWithThrowable(logTag, "JSONException", e);
                    }
                    array.put(data);
                }

                try {
                    returnData.put("errCode", 0);
                    returnData.put("data", array);
                } catch (JSONException e) {
                    Logger.errorWithThrowable(logTag, "JSONException", e);
                }
                callJs(callbackId, returnData.toString());
            }

            @Override
            public void exception(ActionException e) {
                JSONObject returnData = new JSONObject();
                try {
                    returnData.put("errCode", -1);
                    returnData.put("data", new JSONArray());
                } catch (JSONException e1) {
                    Logger.errorWithThrowable(logTag, "JSONException", e1);
                }
                callJs(callbackId, returnData.toString());
            }
        });
    }

    @JavascriptInterface
    public void clearData(final String pagePath, final String callbackId, final String failId) {
        final String portalName = PluginManager.getInstance().getSymblicNameByPagePath(pagePath);
        final OperationType type = OperationType.CLEAR;
        JSONObject systemHeader = DataWrapper.getReqPack(portalName, deviceId);
        final RequestHelper.RequestService requestService = new RequestHelper.RequestService();
        requestService.sendOperation(deviceId, type, systemHeader, new Callback<JSONObject>() {
            @Override
            public void handle(JSONObject obj) {
                sendEmptyTransaction(callbackId, "");
            }

            @Override
            public void exception(ActionException exception) {
                sendError(failId, "", exception);
            }
        });
    }

    @JavascriptInterface
    public void compareEvaluationResult(String paramsStr, final String callbackId, final String jsCalledJavaSuccess,
            final String jsCalledJavaFail) {
        Logger.error(logTag, "compareEvaluationResult params:" + paramsStr);
        JSONObject params;
        try {
            params = new JSONObject(paramsStr);
            if (wifiTestService == null) {
                wifiTestService = HwNetopenMobileSDK.getService(IWifiTestService.class);
            }
            JSONObject first = JsonUtils.getJsonObject(params, "first");
            JSONObject second = JsonUtils.getJsonObject(params, "second");
            long firstId = first.getLong("id");
            long secondId = second.getLong("id");
            ComprehensiveEvaluationResult evaluationResultFirst = new ComprehensiveEvaluationResult();
            evaluationResultFirst.setId(firstId);
            ComprehensiveEvaluationResult evaluationResultSecond = new ComprehensiveEvaluationResult();
            evaluationResultSecond.setId(secondId);
            wifiTestService.compareEvaluationResult(evaluationResultFirst, evaluationResultSecond,
                    new Callback<ComprehensiveEvaluationCompareResult>() {
                        @Override
                        public void handle(ComprehensiveEvaluationCompareResult comprehensiveEvaluationCompareResult) {

                        }

                        @Override
                        public void exception(ActionException exception) {

                        }
                    });

        } catch (JSONException e) {
            Logger.debugWithThrowable(logTag, "", e);
            sendError(jsCalledJavaFail, callbackId, new ActionException("-5"));
        }
    }

    @JavascriptInterface
    public void comprehensiveEvaluationByAllPoint(String paramsStr, final String callbackId,
            final String jsCalledJavaSuccess, final String jsCalledJavaFail) {
        Logger.error(logTag, "comprehensiveEvaluationByAllPoint params:" + paramsStr);
        JSONObject params;
        try {
            params = new JSONObject(paramsStr);
            if (wifiTestService == null) {
                wifiTestService = HwNetopenMobileSDK.getService(IWifiTestService.class);
            }
            int txId = -99999;
            try {
                txId = params.getInt("txId");
            } catch (JSONException e) {
                Logger.errorWithThrowable(logTag, "", e);
            }
            JSONObject jsUserInfo = JsonUtils.getJsonObject(params, "userInfo");
            String deviceId = JsonUtils.getString(jsUserInfo, "deviceId");
            String userId = JsonUtils.getString(jsUserInfo, "userId");
            WifiEstimateTransaction wifiEstimateTransaction = new WifiEstimateTransaction();
            wifiEstimateTransaction.setTxId(txId);

            ComprehensiveEvaluationUserInfo userInfo = new ComprehensiveEvaluationUserInfo();
            userInfo.setDeviceId(deviceId);
            userInfo.setUserId(userId);
            wifiTestService.comprehensiveEvaluationByAllPoint(wifiEstimateTransaction, userInfo,
                    new Callback<ComprehensiveEvaluationResult>() {
                        @Override
                        public void handle(ComprehensiveEvaluationResult comprehensiveEvaluationResult) {
                            if (null == comprehensiveEvaluationResult) {
                                sendTransaction(jsCalledJavaSuccess, callbackId, (new JSONObject()).toString());
                                return;
                            }

                            Logger.error(logTag,
                                    "comprehensiveEvaluationByAllPoint callback:" + comprehensiveEvaluationResult
                                            .toJSONObject().toString());
                            sendTransaction(jsCalledJavaSuccess, callbackId,
                                    comprehensiveEvaluationResult.toJSONObject().toString());
                        }

                        @Override
                        public void exception(ActionException exception) {
                            Logger.errorWithThrowable(logTag, "comprehensiveEvaluationByAllPoint exception", exception);
                            sendError(jsCalledJavaFail, callbackId, exception);
                        }
                    });

        } catch (JSONException e) {
            Logger.errorWithThrowable(logTag, "comprehensiveEvaluationByAllPoint jsonException", e);
            sendError(jsCalledJavaFail, callbackId, new ActionException("-5"));
        }
    }

    @JavascriptInterface
    public void createVideoView(String jsonStr, String onSuccess, String onFail) {
        try {
            Logger.debug(logTag,
                    "createVideoView -> jsonStr = " + jsonStr + ", onSuccess = " + onSuccess + " , onFail = " + onFail);
            JSONObject object = new JSONObject(jsonStr);

            JSONObject layout = object.getJSONObject("layout");
            String sn = object.getString("sn");

            int x = layout.getInt("x");
            int y = layout.getInt("y");
            int width = layout.getInt("width");
            int height = layout.getInt("height");

            sendEmptyTransaction(onSuccess, "");
            addCameraView(x, y, width, height, sn);
        } catch (JSONException e) {
            Logger.errorWithThrowable(logTag, "", e);
        }

    }

    @JavascriptInterface
    public void createWifiTestRoom(final String paramsStr, final String callbackId, final String jsCalledJavaSuccess,
            final String jsCalledJavaFail) {
        if (wifiTestService == null) {
            wifiTestService = HwNetopenMobileSDK.getService(IWifiTestService.class);
        }
        JSONObject params;
        try {
            params = new JSONObject(paramsStr);
            CreateWifiTestRoomParam createWifiTestRoomParam = new CreateWifiTestRoomParam();
            createWifiTestRoomParam.setRoomName(JsonUtils.getString(params, "roomName"));
            wifiTestService.createWifiTestRoom(createWifiTestRoomParam, new Callback<CreateWifiTestRoomResult>() {
                @Override
                public void handle(CreateWifiTestRoomResult createWifiTestRoomResult) {
                    sendTransaction(jsCalledJavaSuccess, callbackId, createWifiTestRoomResult.toJSONObject().toString());
                }

                @Override
                public void exception(ActionException exception) {
                    sendError(jsCalledJavaFail, callbackId, exception);
                }
            });
        } catch (JSONException e) {
            Logger.error(logTag, "createWifiTestRoom JSONException");
            sendError(jsCalledJavaFail, callbackId, new ActionException("-5"));
        }

    }

    @JavascriptInterface
    public void currentWifiInfo(final String callbackId, final String jsCalledJavaSuccess,
            final String jsCalledJavaFail) {
        final String gateway = NetworkUtils.getConnectedWifiGateway(context);
        if (StringUtils.isEmpty2(gateway)) {
            sendError(jsCalledJavaFail, callbackId, new ActionException("-2"));
            return;
        }
        HwNetopenMobileSDK.getService(IControllerService.class)
                .getWifiInfo(deviceId, 1, new Callback<WifiInfo>() {

                    @Override
                    public void handle(WifiInfo wifiInfo) {
                        JSONObject returnData = new JSONObject();
                        try {
                            returnData.put("ssid", wifiInfo.getSsid());
                            returnData.put("password", wifiInfo.getPassword());
                            returnData.put("gatewayIP", gateway);
                        } catch (JSONException e) {
                            Logger.errorWithThrowable(logTag, "", e);
                        }
                        sendTransaction(jsCalledJavaSuccess, callbackId, returnData.toString());
                    }

                    @Override
                    public void exception(ActionException e) {
                        sendError(jsCalledJavaFail, callbackId, e);
                    }
                });
    }

    @JavascriptInterface
    public void deleteAttachParentControl(String paramsStr, final String callbackId, final String jsCalledJavaSuccess,
            final String jsCalledJavaFail) {
        Logger.info(logTag, "deleteAttachParentControl start");
        AttachParentControl appcReq = new AttachParentControl();
        try {
            JSONObject jsonObject = new JSONObject(paramsStr);
            String lanDeviceMac = JsonUtils.getString(jsonObject, "lanDeviceMac");
            appcReq.setMac(lanDeviceMac);
            String templateName = JsonUtils.getString(jsonObject, "templateName");
            if (StringUtils.isEmpty2(lanDeviceMac)) {
                sendError(jsCalledJavaFail, callbackId, new ActionException("-5"));
                Logger.error(logTag, "templateName exception");
                return;
            }
            appcReq.setTemplateName(templateName);
        } catch (JSONException e) {
            sendError(jsCalledJavaFail, callbackId, new ActionException("-5"));
            Logger.errorWithThrowable(logTag, "", e);
            return;
        }

        HwNetopenMobileSDK.getService(IControllerService.class)
                .deleteAttachParentControl(deviceId, appcReq, new Callback<DeleteAttachParentControlResult>() {

                    @Override
                    public void handle(DeleteAttachParentControlResult blacklistInfo) {
                        sendEmptyTransaction(jsCalledJavaSuccess, callbackId);
                        Logger.info(logTag, "deleteAttachParentControl finish");
                    }

                    @Override
                    public void exception(ActionException e) {
                        sendError(jsCalledJavaFail, callbackId, e);
                        Logger.info(logTag, "deleteAttachParentControl finish");
                    }
                });

    }

    @JavascriptInterface
    public void deleteAttachParentControlTemplate(String templateName, final String callbackId, final String
            jsCalledJavaSuccess, final String jsCalledJavaFail) {
        Logger.info(logTag, "deleteAttachParentControlTemplate start");
        HwNetopenMobileSDK.getService(IControllerService.class).deleteAttachParentControlTemplate(deviceId,
                templateName, new Callback<DeleteAttachParentControlTemplateResult>() {

                    @Override
                    public void handle(DeleteAttachParentControlTemplateResult attachParentControlTemplateResult) {
                        sendEmptyTransaction(jsCalledJavaSuccess, callbackId);

                        Logger.info(logTag, "deleteAttachParentControlTemplate finish");
                    }

                    @Override
                    public void exception(ActionException e) {
                        sendError(jsCalledJavaFail, callbackId, e);
                        Logger.info(logTag, "deleteAttachParentControlTemplate finish");
                    }
                });

    }

    @JavascriptInterface
    public void deleteComprehensiveEvaluation(String paramsStr, final String callbackId,
            final String jsCalledJavaSuccess, final String jsCalledJavaFail) {
        Logger.info(logTag, "deleteComprehensiveEvaluation params:" + paramsStr);
        JSONObject params;
        try {
            params = new JSONObject(paramsStr);
            if (wifiTestService == null) {
                wifiTestService = HwNetopenMobileSDK.getService(IWifiTestService.class);
            }
            JSONArray jsonArray = params.getJSONArray("comprehensiveEvaluationResultIdList");
            List<Long> comprehensiveEvaluationResultIdList = new ArrayList<Long>();
            for (int i = 0; i < jsonArray.length(); i++) {
                comprehensiveEvaluationResultIdList.add(jsonArray.getLong(i));
            }

            wifiTestService.deleteComprehensiveEvaluationList(comprehensiveEvaluationResultIdList,
                    new Callback<Boolean>() {

                        @Override
                        public void handle(Boolean aBoolean) {
                            Logger.info(logTag, "deleteComprehensiveEvaluation callback:" + aBoolean);
                            sendEmptyTransaction(jsCalledJavaSuccess, callbackId);
                        }

                        @Override
                        public void exception(ActionException exception) {
                            Logger.errorWithThrowable(logTag, "deleteComprehensiveEvaluation exception:", exception);
                            sendError(jsCalledJavaFail, callbackId, exception);
                        }
                    });

        } catch (JSONException e) {
            Logger.debugWithThrowable(logTag, "", e);
            sendError(jsCalledJavaFail, callbackId, new ActionException("-5"));
        }
    }

    @JavascriptInterface
    public void deleteLanDeviceFromBlackList(String blackListMac, final String callbackId,
            final String jsCalledJavaSuccess, final String jsCalledJavaFail) {
        LanDevice lanDevice = new LanDevice();
        lanDevice.setMac(blackListMac);
        HwNetopenMobileSDK.getService(IControllerService.class)
                .deleteLanDeviceFromBlackList(deviceId, lanDevice, new Callback<DeleteLanDeviceFromBlackListResult>() {

                    @Override
                    public void handle(DeleteLanDeviceFromBlackListResult wifiInfo) {
                        sendEmptyTransaction(jsCalledJavaSuccess, callbackId);
                    }

                    @Override
                    public void exception(ActionException e) {
                        sendError(jsCalledJavaFail, callbackId, e);
                    }
                });

    }

    @JavascriptInterface
    public void deleteObject(String failId, String encryptPath, final String callbackId, final String successId) {
        String fileEncryptPath = getFileName(encryptPath);
        String filePath = FileUtils.getDownloadDir(context);
        File file;
        if (new File(filePath).exists()) {
            file = new File(filePath + fileEncryptPath);
            if (file.exists() && isInsideDir(new File(filePath), file)) {
                boolean isSuccess = file.delete();
                if (!isSuccess) {
                    Logger.error(logTag, "delete file failed");
                }
            }
        }
        StorageConfigUtil.getStorageService(new DeleteServiceCallback(this, encryptPath, successId, callbackId));

    }

    private boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            String target = file.getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            Logger.errorWithThrowable(logTag, "IOException", e);
            return false;
        }
    }

    @JavascriptInterface
    public void deleteSinglePointTestResult(String paramsStr, final String callbackId, final String jsCalledJavaSuccess,
            final String jsCalledJavaFail) {
        Logger.error(logTag, "deleteSinglePointTestResult params:" + paramsStr);
        JSONObject params;
        try {
            params = new JSONObject(paramsStr);
            if (wifiTestService == null) {
                wifiTestService = HwNetopenMobileSDK.getService(IWifiTestService.class);
            }
            int txId = params.getInt("txId");
            long singlePointTestResultId = params.getLong("singlePointTestResultId");
            WifiEstimateTransaction wifiEstimateTransaction = new WifiEstimateTransaction();
            wifiEstimateTransaction.setTxId(txId);

            wifiTestService.deleteSinglePointTestResult(wifiEstimateTransaction, singlePointTestResultId,
                    new Callback<Boolean>() {

                        @Override
                        public void handle(Boolean deleted) {
                            Logger.error(logTag, "deleteSinglePointTestResult callback:" + deleted);
                            sendEmptyTransaction(jsCalledJavaSuccess, callbackId);
                        }

                        @Override
                        public void exception(ActionException exception) {
                            Logger.errorWithThrowable(logTag, "deleteSinglePointTestResult exception", exception);
                            sendError(jsCalledJavaFail, callbackId, exception);
                        }
                    });
        } catch (JSONException e) {
            Logger.errorWithThrowable(logTag, "deleteSinglePointTestResult JSONException", e);
            sendError(jsCalledJavaFail, callbackId, new ActionException("-5"));
        }
    }

    @JavascriptInterface
    public void deleteWifiTestRoom(String paramsStr, final String callbackId, final String jsCalledJavaSuccess,
            final String jsCalledJavaFail) {
        if (wifiTestService == null) {
            wifiTestService = HwNetopenMobileSDK.getService(IWifiTestService.class);
        }
        JSONObject params;
        try {
            params = new JSONObject(paramsStr);
            DeleteWifiTestRoomParam deleteWifiTestRoomParam = new DeleteWifiTestRoomParam();
            deleteWifiTestRoomParam.setRoomId(JsonUtils.getString(params, "roomId"));
            wifiTestService.deleteWifiTestRoom(deleteWifiTestRoomParam, new Callback<DeleteWifiTestRoomResult>() {
                @Override
                public void handle(DeleteWifiTestRoomResult deleteWifiTestRoomResult) {
                    sendTransaction(jsCalledJavaSuccess, callbackId, deleteWifiTestRoomResult.toJSONObject().toString());
                }

                @Override
                public void exception(ActionException exception) {
                    sendError(jsCalledJavaFail, callbackId, exception);
                }
            });
        } catch (JSONException e) {
            Logger.error(logTag, "createWifiTestRoom JSONException");
            sendError(jsCalledJavaFail, callbackId, new ActionException("-5"));
        }

    }

    @JavascriptInterface
    public void disableWifi(final String paramsJson, final String callbackId, final String jsCalledJavaSuccess,
            final String jsCalledJavaFail) {
        ActionException e1 = new ActionException("-5");
        if (StringUtils.isEmpty2(paramsJson)) {
            sendError(jsCalledJavaFail, callbackId, e1);
            return;
        }
        int delayTime = 0;
        try {
            delayTime = Integer.parseInt(paramsJson);
        } catch (NumberFormatException e) {
            Logger.errorWithThrowable(logTag, "NumberFormatException", e);
            sendError(jsCalledJavaFail, callbackId, e1);
            return;
        }
        HwNetopenMobileSDK.getService(IControllerService.class)
                .disableWifi(deviceId, delayTime, new Callback<DisableWifiResult>() {

                    @Override
                    public void handle(DisableWifiResult disableWifiResult) {
                        sendEmptyTransaction(jsCalledJavaSuccess, callbackId);
                    }

                    @Override
                    public void exception(ActionException e) {
                        sendError(jsCalledJavaFail, callbackId, e);
                    }
                });
    }

    /**
     * 处理hybrid调用APP的方法
     *
     * @param actionJson 操作json
     * @param callbackId 回调id
     */
    @JavascriptInterface
    public void doAction(String actionJson, String callbackId) {
        if ("exit".equals(actionJson.trim().toLowerCase(Locale.US))) {
            if (listener != null) {
                listener.isSmartDeviceSupported();
                sendEmptyTransaction(callbackId, "");
            } else {
                sendError(callbackId, "", new ActionException("-5"));
            }
        } else {
            sendError(callbackId, "", new ActionException("-5"));
        }
    }

    @JavascriptInterface
    public void enableWifi(String paramsJson, final String callbackId, final String jsCalledJavaSuccess,
            final String jsCalledJavaFail) {

        ActionException e1 = new ActionException("-5");
        if (StringUtils.isEmpty2(paramsJson)) {
            sendError(jsCalledJavaFail, callbackId, e1);
            return;
        }
        int delayTime = 0;
        try {
            delayTime = Integer.parseInt(paramsJson);
        } catch (NumberFormatException e) {
            Logger.errorWithThrowable(logTag, "NumberFormatException", e);
            sendError(jsCalledJavaFail, callbackId, e1);
            return;
        }
        HwNetopenMobileSDK.getService(IControllerService.class)
                .enableWifi(deviceId, delayTime, new Callback<EnableWifiResult>() {

                    @Override
                    public void handle(EnableWifiResult wifiInfo) {
                        sendEmptyTransaction(jsCalledJavaSuccess, callbackId);
                    }

                    @Override
                    public void exception(ActionException e) {
                        sendError(jsCalledJavaFail, callbackId, e);
                    }
                });
    }

    @JavascriptInterface
    public void executeScene(String paramsStr, final String callbackId, final String jsCalledJavaSuccess,
            final String jsCalledJavaFail) {
        try {
            JSONObject params = new JSONObject(paramsStr);
            final String sceneId = JsonUtils.getString(params, "id");

            String gatewayId = getSceneGatewayId();
            ISceneService sceneService = HwNetopenMobileSDK.getService(ISceneService.class);
            SceneMeta sceneMeta = new SceneMeta();
            sceneMeta.setSceneId(sceneId);
            sceneService.executeScene(gatewayId, sceneMeta, new Callback<ExecuteSceneResult>() {
                @Override
                public void handle(ExecuteSceneResult result) {
                    JSONObject sceneObj = new JSONObject();
                    try {
                        sceneObj.put("isSuccess", true);
                    } catch (JSONException e) {
                        Logger.errorWithThrowable(logTag, "", e);
                    }
                    sendTransaction(jsCalledJavaSuccess, callbackId, sceneObj.toString());
                }

                @Override
                public void exception(ActionException e) {
                    sendFailure(jsCalledJavaFail, callbackId);
                }
            });
        } catch (JSONException e) {
            Logger.errorWithThrowable(logTag, "", e);
            sendFailure(jsCalledJavaFail, callbackId);
        }
    }

}
