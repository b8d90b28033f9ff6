/*
 * Implements the SDK's system operations: feedback submission with file uploads, feedback listing,
 * detail and evaluation, the latest app version query, per-family notification settings, and
 * registration of an app config handle. The request methods first fail fast with an error code
 * when the SDK is not initialized or arguments are missing. They then build a JSON pack through
 * SystemWrapper and send a Request tagged with a service number. processResult switches on that
 * number to turn the response JSON into the typed result for the caller's callback. Feedback is a
 * chain: a request obtains a feedback id, FeedbackSubmission checks the local files, and
 * uploadFeedbackFiles uploads the log and then the screenshot. The shared FeedbackResult is
 * finally posted to the main thread, either by CallbackDispatcher or by ScreenshotUploadCallback.
 */
package com.huawei.netopen.mobile.sdk.impl.service.system;

import android.os.Handler;
import android.os.Looper;

import app.device.FileUtils;
import app.device.JsonUtils;
import app.device.Logger;
import app.device.SharedPrefs;
import app.device.StringUtils;
import app.device.ServerUrlBuilder;
import app.jsbridge.model.FamilyBean;
import app.jsbridge.model.LoginBean;
import app.sdk.SdkConfig;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.BaseService;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.service.system.ISystemService;
import com.huawei.netopen.mobile.sdk.service.system.pojo.AppConfigHandle;
import com.huawei.netopen.mobile.sdk.service.system.pojo.AppConfigInfoHandleCache;
import com.huawei.netopen.mobile.sdk.service.system.pojo.EvaluateParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.EvaluateResult;
import com.huawei.netopen.mobile.sdk.service.system.pojo.FeedbackInfo;
import com.huawei.netopen.mobile.sdk.service.system.pojo.FeedbackResult;
import com.huawei.netopen.mobile.sdk.service.system.pojo.FeedbackType;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetFeedbackDetailParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetFeedbackParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetUserFeedbacksResult;
import com.huawei.netopen.mobile.sdk.service.system.pojo.LatestAppVersionInfo;
import com.huawei.netopen.mobile.sdk.service.system.pojo.NotificationConfig;
import com.huawei.netopen.mobile.sdk.service.system.pojo.NotificationStatus;
import com.huawei.netopen.mobile.sdk.service.system.pojo.SetNotificationConfigResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.UserFeedback;
import com.huawei.netopen.mobile.sdk.wrapper.SystemWrapper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SystemService extends BaseService implements ISystemService {

    /**
     * Service numbers travel inside each Request and come back to processResult, which picks the
     * parsing branch by them; these two are named, the rest are literals.
     */
    protected static final int GET_LATEST_APP_VERSION = 15003;
    protected static final int GET_FEEDBACK_ID = 15004;
    static final String logTag = SystemService.class.getName();

    /**
     * optString yields an empty string when feedbackId is absent, so the callback still receives a
     * value rather than an exception.
     */
    protected void callbackGetFeedbackId(JSONObject resultPack, Callback<String> complete) {
        complete.handle(resultPack.optString("feedbackId"));
    }

    /**
     * Copies verName, verCode, apkUrl and updateContent onto the result; any missing field becomes
     * an empty string through optString.
     */
    protected void callbackGetLastestAppVersion(JSONObject resultPack, Callback<LatestAppVersionInfo> complete) {

        LatestAppVersionInfo latestAppVersionInfo = new LatestAppVersionInfo();
        latestAppVersionInfo.setAppVersionName(resultPack.optString("verName"));
        latestAppVersionInfo.setAppVersionCode(resultPack.optString("verCode"));
        latestAppVersionInfo.setAppVersionUrl(resultPack.optString("apkUrl"));
        latestAppVersionInfo.setAppVersionDescription(resultPack.optString("updateContent"));
        complete.handle(latestAppVersionInfo);
    }

    @Override
    public void evaluate(EvaluateParam evaluateParam, Callback<EvaluateResult> complete) {
        // Fails with -9 before any work when the SDK is not initialized, and with -5 when the
        // param or its type is null.
        if (!SdkConfig.isInitialized()) {
            complete.exception(new ActionException("-9"));
            return;
        }

        if (evaluateParam == null || evaluateParam.getEvaluateType() == null) {
            complete.exception(new ActionException("-5"));
            return;
        }

        JSONObject requestPack = SystemWrapper.createFeedbackEvaluatePack(evaluateParam);

        // The 15006 response is not parsed; processResult answers it with a fixed success result.
        sendRequest(new Request<>(this, 15006, Request.Method.POST, "rest/app/1.0/feedback/action/evaluate", requestPack, complete));
    }

    @Override
    public void feedback(String description, final FeedbackInfo info, final Callback<FeedbackResult> callback) {
        boolean initialized = SdkConfig.isInitialized();
        if (!initialized) {
            callback.exception(new ActionException("-9"));
            return;
        }

        // The check applies to info's own description, while the separate description argument is
        // only passed on to the feedback id request.
        if (info == null || StringUtils.isBlank(info.getDescription())) {
            callback.exception(new ActionException("-5"));
            return;
        }

        // Step one of the chain: file uploads start only after the server has returned a feedback
        // id, and a failure here goes straight to the caller.
        getFeedbackId(description, info, new Callback<String>() {

            @Override
            public void handle(String feedbackId) {
                // The FeedbackSubmission constructor checks both files, sets their ready flags and
                // may record failure reasons before any upload starts.
                FeedbackSubmission submission = new FeedbackSubmission(feedbackId, info, new FeedbackResult(), callback);
                uploadFeedbackFiles(submission);
            }

            @Override
            public void exception(ActionException e) {
                callback.exception(e);
            }
        });

    }

    /**
     * Uploads the log file first, then the screenshot, and finally reports the result on the main thread.
     */
    private void uploadFeedbackFiles(final FeedbackSubmission submission) {
        // The two flags act as a small state machine, and each call performs the first pending
        // step. For example, with a valid log and a missing screenshot, the first call uploads the
        // log. Its callback clears logReady and calls again, and that call falls through to the
        // final dispatch with the screenshot reason already set to -5.
        if (submission.logReady) {
            final FeedbackResult result = submission.result;
            String uploadUrl = submission.info.getLogFileUrl();
            File uploadFile = new File(uploadUrl);
            JSONObject uploadParam = SystemWrapper.createUploadPack(uploadFile.getName(), submission.feedbackId, FeedbackType.LOG);
            FileUtils.uploadFile(ServerUrlBuilder.buildUrl("rest/app/1.0/feedback/feedbackLogUpload?", uploadParam), uploadUrl, 30000, new Callback<String>() {

                @Override
                public void exception(ActionException e) {
                    // An upload failure is recorded in the result but does not end the chain; the
                    // screenshot step still runs.
                    result.setLogFailedReason(e.getErrorCode());
                    // the log is done, go on with the screenshot or the final report
                    submission.logReady = false;
                    uploadFeedbackFiles(submission);
                }

                @Override
                public void handle(String resultCode) {
                    // A server code of "0" marks success; any other code is stored as the log
                    // failure reason.
                    if ("0".equals(resultCode)) {
                        result.setLogSuccess(true);
                    } else {
                        result.setLogFailedReason(resultCode);
                    }
                    // the log is done, go on with the screenshot or the final report
                    submission.logReady = false;
                    uploadFeedbackFiles(submission);
                }

            });
        } else if (submission.screenshotReady) {
            final FeedbackResult result = submission.result;
            FeedbackInfo info = submission.info;
            Callback<FeedbackResult> callback = submission.callback;
            String uploadUrl = info.getScreenshotFileUrl();
            File uploadFile = new File(uploadUrl);
            JSONObject uploadParam = SystemWrapper.createUploadPack(uploadFile.getName(), submission.feedbackId, FeedbackType.PICTURE);
            // uploadUrl is reused to hold the server endpoint, so the local path is read again
            // from info in the upload call.
            uploadUrl = ServerUrlBuilder.buildUrl("rest/app/1.0/feedback/feedbackPictureUpload?", uploadParam);
            ScreenshotUploadCallback completeWrapper = new ScreenshotUploadCallback(result, callback);
            FileUtils.uploadFile(uploadUrl, info.getScreenshotFileUrl(), 30000,
                    completeWrapper);

        } else {
            // Reached when neither file needs uploading; posting to the main looper runs the
            // caller's callback on the UI thread whatever thread ended the log upload.
            new Handler(Looper.getMainLooper()).post(new CallbackDispatcher(submission));

        }
    }

    @Override
    public void getFeedbackDetail(GetFeedbackDetailParam param, Callback<UserFeedback> complete) {
        if (!SdkConfig.isInitialized()) {
            complete.exception(new ActionException("-9"));
            return;
        }

        // Fails with -5 when the param is null or its feedback id is blank.
        if (param == null || StringUtils.isBlank(param.getFeedbackId())) {
            complete.exception(new ActionException("-5"));
            return;
        }

        JSONObject requestInfo = SystemWrapper.createGetFeedbackDetailPack(param);

        // processResult handles 15007 by keeping only the first entry of feedbackList.
        sendRequest(new Request<>(this, 15007, Request.Method.GET, "rest/app/1.0/feedback/feedback-detail", requestInfo, complete));
    }

    /**
     * Performs no initialization or argument checks of its own; feedback runs them before calling
     * it.
     */
    protected void getFeedbackId(String description, FeedbackInfo info, final Callback<String> callback) {

        JSONObject requestPack = SystemWrapper.createFeedbackIdPack(description, info);

        sendRequest(new Request<>(this, GET_FEEDBACK_ID, Request.Method.GET, "rest/saveFeedbackInfo?", requestPack, callback));

    }

    @Override
    public void getLatestAppVersion(Callback<LatestAppVersionInfo> complete) {
        if (SdkConfig.isInitialized()) {
            JSONObject requestInfo = new JSONObject();
            // A JSONException is only logged, and the request is still sent with whatever fields
            // were put before it.
            try {
                requestInfo.put("phoneType", "android");
                requestInfo.put("clientId", SharedPrefs.getCommonString("clientId"));
                requestInfo.put("token", SharedPrefs.getCommonString("token"));
            } catch (JSONException e) {
                Logger.errorWithThrowable(logTag, "", e);

            }

            sendRequest(new Request<>(this, GET_LATEST_APP_VERSION, Request.Method.GET, "rest/queryAppversion?", requestInfo, complete));
        } else {
            // Unlike the other methods, the initialization check here wraps the whole body, and
            // the error goes out in the else branch.
            complete.exception(new ActionException("-9"));
        }
    }

    @Override
    public void getNotificationConfig(String deviceMac, final Callback<NotificationConfig> complete) {
        if (!SdkConfig.isInitialized()) {
            complete.exception(new ActionException("-9"));
            return;
        }

        if (StringUtils.isBlank(deviceMac)) {
            complete.exception(new ActionException("-5"));
            return;
        }

        // The MAC must map to a family in the logged-in settings. It fails with -10 when no
        // settings exist and with 016 when no family matches.
        LoginBean loginBean = SdkConfig.getInstance().getSettings();
        if (loginBean == null) {
            complete.exception(new ActionException("-10"));
            return;
        }

        FamilyBean familyBean = loginBean.getFamilyByMac(deviceMac);
        if (familyBean == null) {
            complete.exception(new ActionException("016"));
            return;
        }

        final JSONObject requestInfo = SystemWrapper.createGetNotificationConfigPacket(familyBean.getFamilyId());
        sendRequest(new Request<>(this, 15001, Request.Method.GET, "rest/app/1.0/userFamilyInfo", requestInfo, complete));

    }

    @Override
    public void getUserFeedbacks(GetFeedbackParam param, Callback<GetUserFeedbacksResult> complete) {
        if (!SdkConfig.isInitialized()) {
            complete.exception(new ActionException("-9"));
            return;
        }

        if (param == null || param.getQueryType() == null) {
            complete.exception(new ActionException("-5"));
            return;
        }

        JSONObject requestPack = SystemWrapper.createQueryFeedbacksPack(param);

        sendRequest(new Request<>(this, 15005, Request.Method.GET, "rest/app/1.0/feedback/feedback-list", requestPack, complete));
    }

    @Override
    public void processResult(Request request, JSONObject resultPack, Callback callback) {
        // Each case casts the raw callback to the type its request was created with, so a service
        // number must always be paired with the matching callback type. Numbers without a case are
        // ignored.
        switch (request.getServiceNumber()) {
            case 15001:

                @SuppressWarnings("unchecked")
                Callback<NotificationConfig> complete1 = (Callback<NotificationConfig>) callback;

                Logger.info(logTag, resultPack.toString());

                // Any errCode other than "0" is reported as -99999, and the body is not read.
                String errcode = JsonUtils.getString(resultPack, "errCode");
                if (!errcode.equals("0")) {
                    complete1.exception(new ActionException("-99999"));
                    return;
                }

                String smsStr = JsonUtils.getString(resultPack, "smsNotifyFalg");
                String emailStr = JsonUtils.getString(resultPack, "emailNotifyFalg");

                NotificationConfig config = new NotificationConfig();
                if (!StringUtils.isBlank(smsStr)) {
                    // "NOTCONFIG" maps to NOTBIND, and any other value must equal a
                    // NotificationStatus constant name exactly, since Enum.valueOf throws
                    // IllegalArgumentException otherwise. A blank field leaves that channel unset.
                    config.setSms(smsStr.equals("NOTCONFIG") ? NotificationStatus.NOTBIND : NotificationStatus.valueOf(smsStr));
                }

                if (!StringUtils.isBlank(emailStr)) {
                    config.setEmail(emailStr.equals("NOTCONFIG") ? NotificationStatus.NOTBIND : NotificationStatus.valueOf(emailStr));
                }

                complete1.handle(config);
                break;
            case 15002:
                // The response body is not read; reaching this case always yields a success
                // result.
                transferSetNotificationConfigResult((Callback<SetNotificationConfigResult>) callback);
                break;
            case GET_LATEST_APP_VERSION:
                callbackGetLastestAppVersion(resultPack, callback);
                break;
            case GET_FEEDBACK_ID:
                callbackGetFeedbackId(resultPack, callback);
                break;
            case 15005:
                Callback<GetUserFeedbacksResult> complete = (Callback<GetUserFeedbacksResult>) callback;
                GetUserFeedbacksResult result = new GetUserFeedbacksResult();
                // optInt gives 0 for a missing count.
                result.setInitialCount(resultPack.optInt("initialCount"));
                result.setProcessedCount(resultPack.optInt("processedCount"));
                List<UserFeedback> userFeedbacks = new ArrayList<>();
                // The list is attached before it is filled, so if parsing stops on a JSONException
                // the entries already parsed are still delivered. For example, a non-object third
                // element leaves two entries.
                result.setUserFeedbackList(userFeedbacks);
                JSONArray resultArray = resultPack.optJSONArray("feedbackList");
                if (resultArray != null) {
                    try {
                        for (int i = 0; i < resultArray.length(); i++) {
                            JSONObject v = resultArray.getJSONObject(i);
                            UserFeedback feedback = new UserFeedback(v);
                            userFeedbacks.add(feedback);
                        }
                    } catch (JSONException e) {
                        Logger.error(logTag, "JSONException" + e);
                    }
                }
                complete.handle(result);
                break;
            case 15006:
                transferFeedbackEvaluateResult((Callback<EvaluateResult>) callback);
                break;
            case 15007:
                Callback<UserFeedback> complete7 = (Callback<UserFeedback>) callback;
                // With a missing or empty feedbackList, or a parse error, the caller receives a
                // UserFeedback built by the no-argument constructor.
                UserFeedback detail = new UserFeedback();
                JSONArray results = resultPack.optJSONArray("feedbackList");
                if (results != null) {
                    try {
                        if (results.length() > 0) {
                            JSONObject v = results.getJSONObject(0);
                            detail = new UserFeedback(v);
                        }
                    } catch (JSONException e) {
                        Logger.error(logTag, "JSONException" + e);
                    }
                }
                complete7.handle(detail);
                break;
        }
    }

    @Override
    public void registerGetAppConfigHandle(AppConfigHandle handle) {
        // Stores the handle in the shared AppConfigInfoHandleCache singleton, where other code
        // reads it from.
        AppConfigInfoHandleCache.getInstance().setHandle(handle);
    }

    @Override
    public void setNotificationConfig(String deviceMac, NotificationConfig config, Callback<SetNotificationConfigResult> complete) {
        if (!SdkConfig.isInitialized()) {
            complete.exception(new ActionException("-9"));
            return;
        }

        if (StringUtils.isBlank(deviceMac)) {
            complete.exception(new ActionException("-5"));
            return;
        }

        LoginBean loginBean = SdkConfig.getInstance().getSettings();
        if (loginBean == null) {
            // A missing login here fails with -5, and a MAC with no family fails with 016.
            complete.exception(new ActionException("-5"));
            return;
        }

        FamilyBean familyBean = loginBean.getFamilyByMac(deviceMac);
        if (familyBean == null) {
            complete.exception(new ActionException("016"));
            return;
        }

        // The family id comes from the MAC lookup, and the SMS and email statuses are taken from
        // config as given.
        final JSONObject requestInfo = SystemWrapper.createSetNotificationConfigPacket(familyBean.getFamilyId(), config.getSms(), config.getEmail());

        sendRequest(new Request<>(this, 15002, Request.Method.POST, "rest/app/1.0/userFamilyInfo", requestInfo, complete));
    }

    private void transferFeedbackEvaluateResult(Callback<EvaluateResult> complete) {
        EvaluateResult evaluateResult = new EvaluateResult();
        evaluateResult.setSuccess(true);
        complete.handle(evaluateResult);
    }

    private void transferSetNotificationConfigResult(Callback<SetNotificationConfigResult> complete) {
        SetNotificationConfigResult setNotificationConfigResult = new SetNotificationConfigResult();
        setNotificationConfigResult.setSuccess(true);
        complete.handle(setNotificationConfigResult);
    }

    @Override
    public void unRegisterGetAppConfigHandle() {
        // The current handle is first sent an empty tag and null config info, and only then
        // cleared; when no handle is registered nothing happens.
        if (AppConfigInfoHandleCache.getInstance().getHandle() != null) {
            AppConfigInfoHandleCache.getInstance().getHandle().handlerTag("");
            AppConfigInfoHandleCache.getInstance().getHandle().handlerAppConfigInfo(null);
            AppConfigInfoHandleCache.getInstance().setHandle(null);
        }
    }

    /**
     * Delivers the final result on the main thread when the chain ends without a screenshot
     * upload.
     */
    private static final class CallbackDispatcher implements Runnable {
        private SystemService.FeedbackSubmission submission;

        public CallbackDispatcher(SystemService.FeedbackSubmission submission) {
            this.submission = submission;
        }

        @Override
        public void run() {
            submission.callback.handle(submission.result);

        }
    }

    /**
     * Mutable state shared across the upload chain, owned by one feedback call; the upload
     * callbacks read the result and clear the flags.
     */
    private static final class FeedbackSubmission {

        private String feedbackId;
        private FeedbackInfo info;
        private FeedbackResult result;
        private Callback<FeedbackResult> callback;
        /**
         * Package-private because the log upload callbacks in the enclosing class write it to
         * advance the chain.
         */
        boolean logReady;
        private boolean screenshotReady;

        public FeedbackSubmission(String feedbackId, FeedbackInfo info, FeedbackResult result,
                Callback<FeedbackResult> callback) {
            super();
            this.feedbackId = feedbackId;
            this.info = info;
            this.result = result;
            this.callback = callback;

            // Each file is checked the same way. A blank path sets nothing, a missing file records
            // -5, and a file over 5242880 bytes (5 MiB) records 144; otherwise the file is marked
            // ready. A file of exactly 5242880 bytes passes, since the comparison is strict, while
            // one of 6000000 bytes is never uploaded.
            String localLogFileUrl = info.getLogFileUrl();

            Logger.info(logTag, "logFileUrl: " + localLogFileUrl);

            if (!StringUtils.isBlank(localLogFileUrl)) {
                File file = new File(localLogFileUrl);
                if (!file.exists()) {
                    result.setLogFailedReason("-5");
                } else if (5242880L < file.length()) {
                    result.setLogFailedReason("144");
                } else {
                    logReady = true;
                }
            }
            String screenshotFileUrl = info.getScreenshotFileUrl();

            if (!StringUtils.isBlank(screenshotFileUrl)) {
                File file = new File(screenshotFileUrl);
                if (!file.exists()) {
                    result.setScreenshotFailedReason("-5");
                } else if (5242880L < file.length()) {
                    result.setScreenshotFailedReason("144");
                } else {
                    screenshotReady = true;
                }
            }

            Logger.info(logTag, "feedbackResult: " + result);

        }

    }

    /**
     * Final step of the chain after a screenshot upload: both outcomes write the screenshot fields
     * of the shared result and post it to the main looper.
     */
    static final class ScreenshotUploadCallback implements Callback<String> {
        FeedbackResult result;
        Callback<FeedbackResult> callback;

        public ScreenshotUploadCallback(FeedbackResult result, Callback<FeedbackResult> callback) {
            super();
            this.result = result;
            this.callback = callback;
        }

        @Override
        public void exception(ActionException e) {
            // The error code of the exception becomes the failure reason, and the result is still
            // delivered rather than the error being passed on.
            result.setScreenshotFailedReason(e.getErrorCode());
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {

                @Override
                public void run() {
                    callback.handle(result);

                }
            });

        }

        @Override
        public void handle(String resultCode) {
            // The success code "0" is compared without regard to case here; any other code becomes
            // the screenshot failure reason.
            if ("0".equalsIgnoreCase(resultCode)) {
                result.setScreenshotSuccess(true);
            } else {
                result.setScreenshotFailedReason(resultCode);
            }
            Handler handler = new Handler(Looper.getMainLooper());
            // ScreenshotResultDispatcher reads this object's result and callback fields when it
            // runs on the main thread.
            handler.post(new ScreenshotResultDispatcher(this));
        }

    }
}
