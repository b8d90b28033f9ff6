/*
 * Sends gateway network-check commands through the shared ApplicationService and turns the replies
 * into typed results. Each of the five public methods rejects a blank sessionId or missing
 * required fields with code -5. Otherwise it builds an ApplicationDoActionParam with the same
 * application name, service gatewayCheck and an action equal to its own method name, and sends it
 * through sendDoActionRequest. That helper parses the reply and passes on only the inner result
 * object whose status is "0", so each public callback just maps that object into its own result
 * type. startCheck yields the checkTaskId that cancelCheck, getCheckResult and startOptimization
 * each require to be non-blank.
 */
package com.huawei.netopen.mobile.sdk.impl.service.diagnosis;

import app.device.Logger;
import app.device.StringUtils;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.impl.service.app.ApplicationService;
import com.huawei.netopen.mobile.sdk.service.app.pojo.ApplicationDoActionParam;
import com.huawei.netopen.mobile.sdk.service.app.pojo.ApplicationDoActionResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.INetworkCheckService;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.CancelCheckParam;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.CancelCheckResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.CheckResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.CheckResultInfo;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.GetCheckResultParam;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.OptimizationInfo;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.OptimizationResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.StartCheckParam;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.StartCheckResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.StartOptimizationParam;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.StartOptimizationResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.SupportedCheckItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetworkCheckService implements INetworkCheckService {
    private static final String TAG = NetworkCheckService.class.getSimpleName();

    /**
     * One ApplicationService per NetworkCheckService instance, used by every request this class
     * sends.
     */
    ApplicationService applicationService = new ApplicationService();

    /**
     * Runs doAction and reduces its string reply to the inner "result" object. A reply like
     * {"result":{"status":"0","checkTaskId":"t1"}} hands {"status":"0","checkTaskId":"t1"} to the
     * callback. No "result" object gives code -4, any other status gives -1 carrying failReason,
     * and a reply that is not JSON gives -6. Errors from doAction itself are passed through
     * unchanged.
     */
    private void sendDoActionRequest(String sessionId, ApplicationDoActionParam param, final Callback<JSONObject> callback) {
        applicationService.doAction(sessionId, param, new Callback<ApplicationDoActionResult>() {
            @Override
            public void handle(ApplicationDoActionResult applicationDoActionResult) {
                String returnStr = applicationDoActionResult.getResult();
                Logger.info(TAG, "returnStr: " + returnStr);

                try {
                    JSONObject jsonObject = new JSONObject(returnStr);
                    // optJSONObject returns null rather than throwing when the key is missing or
                    // not an object, which the null check below turns into -4.
                    JSONObject resultJsonObject = jsonObject.optJSONObject("result");
                    if (null == resultJsonObject) {
                        Logger.error(TAG, "sendDoActionRequest returnStr has not result");
                        callback.exception(new ActionException("-4", "result is empty"));
                    } else {
                        String status = resultJsonObject.optString("status");
                        // optString yields "" for a missing status, so a reply without status
                        // counts as a failure, not a success.
                        if (status.equals("0")) {
                            callback.handle(resultJsonObject);
                        } else {
                            Logger.error(TAG, "sendDoActionRequest network check fail status:" + resultJsonObject.optString("status") + " failReason: " + resultJsonObject.optString("failReason"));
                           // failReason becomes the exception message; it is "" when the reply
                           // carries none.
                           callback.exception(new ActionException("-1",resultJsonObject.optString("failReason")));
                        }
                    }
                } catch (JSONException e) {
                    Logger.errorWithThrowable(TAG, "JSON exception in sendDoActionRequest", e);
                    callback.exception(new ActionException("-6"));
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.errorWithThrowable(TAG, "exception in doAction", e);
                // The original ActionException is forwarded, so callers see doAction's own error
                // code rather than one chosen here.
                callback.exception(e);
            }
        });
    }

    @Override
    public void cancelCheck(String sessionId, CancelCheckParam cancelCheckParam, final Callback<CancelCheckResult> callback) {
        // The task id must be non-blank before anything is sent; a failed check reports -5 through
        // the callback and returns without a request.
        if (StringUtils.isBlank(sessionId) || cancelCheckParam == null || StringUtils.isBlank(cancelCheckParam.getCheckTaskId())) {
            Logger.error(TAG, "cancelCheck invalid parameter");
            callback.exception(new ActionException("-5"));
            return;
        }
        ApplicationDoActionParam param = new ApplicationDoActionParam();
        param.setApplicationName("com.huawei.smarthome.homenetworkmanagement.NetworkManagementApplication");
        param.setServiceName("gatewayCheck");
        param.setAction("cancelCheck");
        // The caller's param object supplies the action's parameters as its JSON text.
        param.setParameters(cancelCheckParam.toJSONObject().toString());
        Logger.info(TAG, "cancelCheck parameters: " + param.getParameters());

        sendDoActionRequest(sessionId, param, new Callback<JSONObject>() {
            @Override
            public void handle(JSONObject resultJsonObject) {
                // No field of the reply is read; reaching this handler already means the gateway
                // reported status "0".
                CancelCheckResult cancelCheckResult = new CancelCheckResult();
                cancelCheckResult.setSuccess(true);
                callback.handle(cancelCheckResult);
            }

            @Override
            public void exception(ActionException e) {
                Logger.errorWithThrowable(TAG, "cancelCheck exception: ", e);
                callback.exception(e);
            }
        });
    }

    @Override
    public void getCheckResult(String sessionId, GetCheckResultParam getCheckResultParam, final Callback<CheckResultInfo> callback) {
        if (StringUtils.isBlank(sessionId) || getCheckResultParam == null || StringUtils.isBlank(getCheckResultParam.getCheckTaskId())) {
            Logger.error(TAG, "getCheckResult invalid parameter");
            callback.exception(new ActionException("-5"));
            return;
        }
        ApplicationDoActionParam param = new ApplicationDoActionParam();
        param.setApplicationName("com.huawei.smarthome.homenetworkmanagement.NetworkManagementApplication");
        param.setServiceName("gatewayCheck");
        param.setAction("getCheckResult");
        param.setParameters(getCheckResultParam.toJSONObject().toString());
        Logger.info(TAG, "getCheckResult parameters: " + param.getParameters());

        sendDoActionRequest(sessionId, param, new Callback<JSONObject>() {
            @Override
            public void handle(JSONObject resultJsonObject) {
                // A missing checkResultList is not an error: the caller gets an empty list.
                JSONArray jsonArray = resultJsonObject.optJSONArray("checkResultList");

                CheckResultInfo checkResultInfo = new CheckResultInfo();
                List<CheckResult> checkResultList = new ArrayList<>();
                if (null != jsonArray) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Entries that are not JSON objects are skipped, so [{...}, 3, {...}]
                        // yields two CheckResult items.
                        if (null != jsonArray.optJSONObject(i)) {
                            checkResultList.add(new CheckResult(jsonArray.optJSONObject(i)));
                        }
                    }
                }
                checkResultInfo.setCheckResultList(checkResultList);
                callback.handle(checkResultInfo);
            }

            @Override
            public void exception(ActionException e) {
                Logger.errorWithThrowable(TAG, "getCheckResult exception:", e);
                callback.exception(e);
            }
        });
    }

    @Override
    public void getSupportedCheckItemList(String sessionId, final Callback<List<SupportedCheckItem>> callback) {
        if (StringUtils.isBlank(sessionId)) {
            Logger.error(TAG, "getSupportedCheckItemList invalid parameter");
            callback.exception(new ActionException("-5"));
            return;
        }

        ApplicationDoActionParam param = new ApplicationDoActionParam();
        param.setApplicationName("com.huawei.smarthome.homenetworkmanagement.NetworkManagementApplication");
        param.setServiceName("gatewayCheck");
        param.setAction("getSupportedCheckItemList");
        // The action takes no arguments, so an empty JSON object "{}" is sent as its parameters.
        param.setParameters(new JSONObject().toString());
        Logger.info(TAG, "getSupportedCheckItemList parameters: " + param.getParameters());

        sendDoActionRequest(sessionId, param, new Callback<JSONObject>() {
            @Override
            public void handle(JSONObject resultJsonObject) {
                List<SupportedCheckItem> supportedCheckItemList = new ArrayList<>();
                JSONArray jSONArray = resultJsonObject.optJSONArray("supportedCheckItemList");
                // A reply without supportedCheckItemList succeeds with an empty list.
                if (jSONArray == null) {
                    callback.handle(supportedCheckItemList);
                    return;
                }
                for (int i = 0; i < jSONArray.length(); i++) {
                    try {
                        // Unlike getCheckResult, one non-object entry makes getJSONObject throw,
                        // and the whole call fails with -7 instead of skipping it; items already
                        // parsed are dropped.
                        supportedCheckItemList.add(new SupportedCheckItem(jSONArray.getJSONObject(i)));
                    } catch (JSONException e) {
                        Logger.errorWithThrowable(TAG, "getSupportedCheckItemList JSON exception ", e);
                        callback.exception(new ActionException("-7"));
                        return;
                    }
                }
                callback.handle(supportedCheckItemList);
            }

            @Override
            public void exception(ActionException e) {
                Logger.errorWithThrowable(TAG, "getSupportedCheckItemList exception ", e);
                callback.exception(e);
            }
        });
    }

    @Override
    public void startCheck(String sessionId, StartCheckParam startCheckParam, final Callback<StartCheckResult> callback) {
        // Only a null item list is rejected here; an empty list passes and is sent as is.
        if(StringUtils.isBlank(sessionId) || startCheckParam == null || startCheckParam.getCheckItemInfoList() == null) {
            Logger.error(TAG, "startCheck invalid parameter");
            callback.exception(new ActionException("-5"));
            return;
        }

        ApplicationDoActionParam param = new ApplicationDoActionParam();
        param.setApplicationName("com.huawei.smarthome.homenetworkmanagement.NetworkManagementApplication");
        param.setServiceName("gatewayCheck");
        param.setAction("startCheck");
        param.setParameters(startCheckParam.toJSONObject().toString());
        Logger.info(TAG, "startCheck parameters: " + param.getParameters());

        sendDoActionRequest(sessionId, param, new Callback<JSONObject>() {
            @Override
            public void handle(JSONObject resultJsonObject) {
                StartCheckResult startCheckResult = new StartCheckResult();
                // optString gives "" when the reply has no checkTaskId, yet success is still
                // reported as true.
                startCheckResult.setCheckTaskId(resultJsonObject.optString("checkTaskId"));
                startCheckResult.setSuccess(true);
                callback.handle(startCheckResult);
            }

            @Override
            public void exception(ActionException e) {
                Logger.errorWithThrowable(TAG, "startCheck exception:", e);
                callback.exception(e);
            }
        });
    }

    @Override
    public void startOptimization(String sessionId, StartOptimizationParam startOptimizationParam, final Callback<StartOptimizationResult> callback) {
        if(StringUtils.isBlank(sessionId) || startOptimizationParam == null || StringUtils.isBlank(startOptimizationParam.getCheckTaskId())) {
            Logger.error(TAG, "startOptimization invalid parameter");
            callback.exception(new ActionException("-5"));
            return;
        }

        // Drop entries with empty or duplicate optimization ids
        List<OptimizationInfo> oiList = startOptimizationParam.getOptimizationInfoList();
        // Ids already kept, in order of first appearance; ids a, "", a, b leave entries a and b.
        // contains makes this linear per entry.
        List<String> optimizationIdList = new ArrayList<>();
        for (Iterator<OptimizationInfo> it = oiList.iterator(); it.hasNext(); ) {
            OptimizationInfo optimizationInfo = it.next();
            if (StringUtils.isBlank(optimizationInfo.getOptimizationId()) ||
                    optimizationIdList.contains(optimizationInfo.getOptimizationId())) {
                // Removing through the iterator keeps the ongoing iteration valid; a plain list
                // remove inside the loop would throw ConcurrentModificationException.
                it.remove();
            } else{
                optimizationIdList.add(optimizationInfo.getOptimizationId());
            }
        }

        ApplicationDoActionParam param = new ApplicationDoActionParam();
        param.setApplicationName("com.huawei.smarthome.homenetworkmanagement.NetworkManagementApplication");
        param.setServiceName("gatewayCheck");
        param.setAction("startOptimization");
        param.setParameters(startOptimizationParam.toJSONObject().toString());
        Logger.info(TAG, "startOptimization parameters: " + param.getParameters());

        sendDoActionRequest(sessionId, param, new Callback<JSONObject>() {
            @Override
            public void handle(JSONObject resultJsonObject) {
                StartOptimizationResult startOptimizationResult = new StartOptimizationResult();
                List<OptimizationResult> optimizationResultList = new ArrayList<>();

                // As in getCheckResult, a missing optimizationResultList yields an empty list and
                // non-object entries are skipped.
                JSONArray jsonArray = resultJsonObject.optJSONArray("optimizationResultList");
                if (null != jsonArray) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        if (null != jsonArray.optJSONObject(i)) {
                            optimizationResultList.add(new OptimizationResult(jsonArray.optJSONObject(i)));
                        }
                    }
                }

                startOptimizationResult.setOptimizationResultList(optimizationResultList);
                callback.handle(startOptimizationResult);
            }

            @Override
            public void exception(ActionException e) {
                Logger.errorWithThrowable(TAG, "startOptimization exception: ", e);
                callback.exception(e);
            }
        });
    }


}
