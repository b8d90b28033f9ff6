/*
 * Runs Wi-Fi quality tests and keeps their results. It measures a single test point, combines the
 * stored points into comprehensive evaluations, and handles test rooms, floor plans and the saved
 * test settings through local DAOs and shared preferences. It also talks to a cloud REST service
 * for evaluations, cities, floor plans and the broadband account. Most public methods check their
 * arguments on the caller's thread, then hand the work to a Runnable through ThreadUtils and
 * answer through the caller's Callback. Cloud replies come back to processResult, which routes
 * them by the request's service number. A transaction id taken from beginNewTest or
 * getLatestTransactionByCurrentWiFi ties together the point results, the floor plan and the
 * evaluation built from them.
 */
package com.huawei.netopen.mobile.sdk.impl.service.diagnosis;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import app.device.JsonUtils;
import app.device.Logger;
import app.device.SharedPrefs;
import app.device.StringUtils;
import app.device.ThreadUtils;
import app.device.ServerUrlBuilder;
import app.device.WifiHelper;
import app.sdk.SdkConfig;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.BaseService;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.impl.service.diagnosis.dao.impl.EvaluationResultDaoImpl;
import com.huawei.netopen.mobile.sdk.impl.service.diagnosis.dao.impl.RoomManagerDaoImpl;
import com.huawei.netopen.mobile.sdk.impl.service.diagnosis.dao.impl.SingleTestResultDaoImpl;
import com.huawei.netopen.mobile.sdk.impl.service.diagnosis.dao.impl.UserTxDaoImpl;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.network.RequestQueue;
import com.huawei.netopen.mobile.sdk.service.diagnosis.IWifiTestService;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.ComprehensiveEvaluationCompareResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.ComprehensiveEvaluationResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.ComprehensiveEvaluationUserInfo;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.CreateWifiTestRoomParam;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.CreateWifiTestRoomResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.DeleteWifiTestRoomParam;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.DeleteWifiTestRoomResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.FtpDownloadResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.FtpDownloadSetting;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.HttpDownloadResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.HttpDownloadSetting;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.HttpGetResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.HttpGetSetting;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.ModifyWifiTestRoomParam;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.ModifyWifiTestRoomResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.NativeNeighborInterferenceSourceInfo;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.NativeWifiInfo;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.ProgressStatus;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.SetTestFloorPlanResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.SetWifiTestSettingResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.SingleFrequencyBandEvaluationResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.SinglePointTestParam;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.SinglePointTestResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.SinglePointTestSetting;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.TestItemName;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.TestItemResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.WiFiTestBandwidthSetting;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.WiFiTestCity;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.WiFiTestCitySetting;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.WiFiTestFloorPlan;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.WiFiTestGroup;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.WiFiTestPingResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.WiFiTestPingSetting;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.WiFiTestProvince;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.WiFiTestRoom;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.WiFiTestSetting;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.WiFiTestUserSetting;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.WifiBroadbandAccount;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.WifiEstimateTransaction;
import com.huawei.netopen.mobile.sdk.wrapper.CommonWrapper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state between calls except the TAG constant. Each operation carries its data into a
 * Runnable or a Request, and anything that lasts lives in shared preferences or the DAOs.
 */
public class WifiTestService extends BaseService implements IWifiTestService {
    static final String TAG = "com.huawei.netopen.mobile.sdk.impl.service.diagnosis.WifiTestService";

    /**
     * Receives the cloud replies for requests sent with this service and routes them by service
     * number. 20001 is the evaluation upload, 20002 the broadband account, 20003 the evaluation
     * list, 20004 a delete, 20005 one evaluation's detail, 20006 the city list and 20007 the floor
     * plans. Any other number gets no callback at all. The unchecked casts depend on each Request
     * having been built with a Callback of the matching type.
     */
    @Override
    public void processResult(Request<?> request, JSONObject jsonObject, Callback<?> callback) {
        String errCode = jsonObject.optString("errCode");
        // Only the exact string "0" passes. A reply that has no errCode field fails this check as
        // well and is reported through exception.
        if (!"0".equals(errCode)) {
            callback.exception(new ActionException(errCode));
            return;
        }

        // The upload reply nests the id one level down, under evaluation-result and then
        // evaluation-result-id. If either level is missing, getJSONObject or getString throws, and
        // the caller gets code 999 instead of an id.
        if (20001 == request.getServiceNumber()) {
            try {
                JSONObject evaluationResult = jsonObject.getJSONObject("evaluation-result");
                ((Callback<String>) callback).handle(evaluationResult.getString("evaluation-result-id"));
            } catch (JSONException je) {
                Logger.errorWithThrowable(TAG, "callbackSaveEvaluation JSONException", je);
                callback.exception(new ActionException("999", "JSONException"));
            }
        } else if (20002 == request.getServiceNumber()) {
            // The text fields use optString, so a missing field gives an empty string instead of
            // an error. Only the two bandwidth values are parsed as numbers.
            WifiBroadbandAccount account = new WifiBroadbandAccount();
            account.setAccount(jsonObject.optString("pppoeAccount"));
            account.setIp(jsonObject.optString("ip"));
            account.setContractedBandwidth(jsonObject.optString("bandwidth"));
            // Integer.valueOf throws on a missing or non-numeric value, and the catch only logs
            // it, so the account is still delivered. If bandwidthUp fails, bandwidthDown is never
            // tried: bandwidthUp "x" with bandwidthDown "100" leaves both unset.
            try {
                account.setBandwidthUp(Integer.valueOf(jsonObject.optString("bandwidthUp")));
                account.setBandwidthDown(Integer.valueOf(jsonObject.optString("bandwidthDown")));
            } catch (NumberFormatException e) {
                Logger.error(TAG, "getCurrentBroadbandAccount NumberFormatException");
            }
            ((Callback<WifiBroadbandAccount>) callback).handle(account);
        } else if (20003 == request.getServiceNumber()) {
            List<ComprehensiveEvaluationResult> results = new ArrayList<>();
            try {
                // getJSONArray throws when evaluation-results is missing, and getJSONObject throws
                // for any element that is not an object. Either way the whole list is dropped and
                // exception is called, so the caller never gets a partial list.
                JSONArray evaluationResultArray = jsonObject.getJSONArray("evaluation-results");
                for (int i = 0; i < evaluationResultArray.length(); i++) {
                    ComprehensiveEvaluationResult result = new ComprehensiveEvaluationResult()
                            .cloudJson2Instance(evaluationResultArray.getJSONObject(i));
                    results.add(result);
                }
                ((Callback<List<ComprehensiveEvaluationResult>>) callback).handle(results);
            } catch (JSONException e) {
                Logger.errorWithThrowable(TAG, "callbackGetEvaluationResults JSONException", e);
                callback.exception(new ActionException("undefind error", "JSON exception"));
            }
        } else if (20005 == request.getServiceNumber()) {
            // optJSONObject returns null when the key is missing or is not an object, and that
            // value goes to cloudJson2Instance as it is.
            JSONObject evaluationResultObject = jsonObject.optJSONObject("evaluation-result");
            ComprehensiveEvaluationResult result = new ComprehensiveEvaluationResult()
                    .cloudJson2Instance(evaluationResultObject);
            ((Callback<ComprehensiveEvaluationResult>) callback).handle(result);
        } else if (20004 == request.getServiceNumber()) {
            ((Callback<Boolean>) callback).handle(true);
        } else if (20006 == request.getServiceNumber()) {
            handleCityList(jsonObject, (Callback<List<WiFiTestProvince>>) callback);
        } else if (20007 == request.getServiceNumber()) {
            handleFloorPlanList(jsonObject, (Callback<List<WiFiTestFloorPlan>>) callback);
        }
    }

    /**
     * Builds one WiFiTestProvince for each element of cityList. A missing or empty cityList gives
     * an empty list, so this path always ends in handle and never in exception.
     */
    private static void handleCityList(JSONObject respJSON, Callback<List<WiFiTestProvince>> callback) {
        JSONArray cities = respJSON.optJSONArray("cityList");
        List<WiFiTestProvince> provinces = new ArrayList<>();
        if (cities != null && cities.length() > 0) {
            for (int i = 0; i < cities.length(); i++) {
                provinces.add(parseProvince(cities.optJSONObject(i)));
            }
        }
        callback.handle(provinces);
    }

    /**
     * The city list is attached to the province before it is filled, so the returned province
     * holds every city parsed here. A missing cities array leaves that list empty. The name and
     * cityid fields are kept as strings.
     */
    private static WiFiTestProvince parseProvince(JSONObject province) {
        WiFiTestProvince provinceObj = new WiFiTestProvince();
        List<WiFiTestCity> citiesObj = new ArrayList<>();
        provinceObj.setCities(citiesObj);
        provinceObj.setName(province.optString("province"));
        JSONArray cityArr = province.optJSONArray("cities");
        if (cityArr != null && cityArr.length() > 0) {
            for (int i = 0; i < cityArr.length(); i++) {
                JSONObject cityJson = cityArr.optJSONObject(i);
                WiFiTestCity cityObj = new WiFiTestCity();
                cityObj.setName(cityJson.optString("name"));
                cityObj.setId(cityJson.optString("cityid"));
                citiesObj.add(cityObj);
            }
        }
        return provinceObj;
    }

    /**
     * Maps each floorPlanList entry to a WiFiTestFloorPlan using only string fields. The id comes
     * from obsPlanId and the city from planCity.
     */
    private static void handleFloorPlanList(JSONObject respJSON, Callback<List<WiFiTestFloorPlan>> callback) {
        List<WiFiTestFloorPlan> planList = new ArrayList<>();
        JSONArray plans = respJSON.optJSONArray("floorPlanList");
        if (plans != null && plans.length() > 0) {
            for (int i = 0; i < plans.length(); i++) {
                WiFiTestFloorPlan planObj;
                JSONObject planJson = plans.optJSONObject(i);
                // Entries that are not JSON objects are skipped, so the result can be shorter than
                // the array: three entries, one of them a number, give two plans.
                if (planJson == null) {
                    continue;
                }
                planObj = new WiFiTestFloorPlan();
                planObj.setId(planJson.optString("obsPlanId"));
                planObj.setCommName(planJson.optString("commName"));
                planObj.setCity(planJson.optString("planCity"));
                planObj.setSpecName(planJson.optString("specName"));
                planObj.setArea(planJson.optString("area"));
                planObj.setSrcArea(planJson.optString("srcArea"));
                planObj.setPics(planJson.optString("pics"));
                planObj.setSmallPics(planJson.optString("smallPics"));
                planObj.setName(planJson.optString("name"));
                planList.add(planObj);
            }
        }
        callback.handle(planList);
    }

    /**
     * Only the null checks run on the caller's thread. SDK, user, Wi-Fi and database failures are
     * found in the runnable and also reach the caller through callback.exception.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void comprehensiveEvaluationByAllPoint(WifiEstimateTransaction wifiEstimateTransaction, ComprehensiveEvaluationUserInfo userInfo, final Callback<ComprehensiveEvaluationResult> callback) {
        if (wifiEstimateTransaction == null || userInfo == null) {
            callback.exception(new ActionException("-5"));
            return;
        }
        ThreadUtils.execute(new ComprehensiveEvaluationByAllPointRunnable(wifiEstimateTransaction, userInfo, callback));

    }

    /**
     * Combines every stored point result of one transaction into an evaluation with two groups,
     * stores it, and returns it with its row id and floor plan attached.
     */
    private static final class ComprehensiveEvaluationByAllPointRunnable implements Runnable {

        private WifiEstimateTransaction wifiEstimateTransaction;

        private ComprehensiveEvaluationUserInfo userInfo;

        private Callback<ComprehensiveEvaluationResult> callback;

        public ComprehensiveEvaluationByAllPointRunnable(WifiEstimateTransaction wifiEstimateTransaction, ComprehensiveEvaluationUserInfo userInfo, Callback<ComprehensiveEvaluationResult> callback) {
            this.wifiEstimateTransaction = wifiEstimateTransaction;
            this.userInfo = userInfo;
            this.callback = callback;
        }

        @Override
        public void run() {
            Logger.info(TAG, "comprehensiveEvaluationByAllPoint wifiEstimateTransaction.getTxId() = " + wifiEstimateTransaction.getTxId());

            // Checked on the worker thread because the DAOs below are built from
            // SdkConfig.getInstance().getContext().
            if (!SdkConfig.isInitialized()) {
                callback.exception(new ActionException("-9"));
                return;
            }
            int txId;
            WiFiTestSetting wifiTestSetting = WifiTestService.loadWifiTestSetting();
            // A saved user id must match the caller's, and a blank saved id lets any caller
            // through. For example, saved "u1" with userInfo "u2" fails with 999, while a blank
            // saved id with userInfo "u2" carries on.
            if (!StringUtils.isBlank(wifiTestSetting.getUserSetting().getUserId()) && !wifiTestSetting.getUserSetting().getUserId().equals(userInfo.getUserId())) {
                Logger.error(TAG, "ComprehensiveEvaluationByAllPointRunnable  userId in params not consistent with userId in wifiTestSetting");
                callback.exception(new ActionException("999", " userId in params not consistent with userId in wifiTestSetting"));
                return;
            }
            txId = wifiEstimateTransaction.getTxId();
            // -99999 stands for "no transaction given". The latest transaction of the configured
            // user, or of the connected access point, is used instead, and that lookup can give 0
            // when neither has any.
            if (txId == -99999) {
                txId = WifiTestService.getLastTxId();
                Logger.info(TAG, "ComprehensiveEvaluationByAllPointRunnable getLastTxId " + txId);
            }
            ComprehensiveEvaluationResult comprehensiveEvaluationResult = new ComprehensiveEvaluationResult();
            comprehensiveEvaluationResult.setUserInfo(userInfo);
            // With Wi-Fi off the evaluation fails with 999 before anything is read from the
            // database.
            if (!WifiTestUtil.checkWiFiStatusIsOpen()) {
                Logger.error(TAG, "ComprehensiveEvaluationByAllPointRunnable Wi-Fi not opened ");
                callback.exception(new ActionException("999", " Wi-Fi not opened "));
                return;
            }
            SingleTestResultDaoImpl singleTestResultDao = new SingleTestResultDaoImpl(SdkConfig.getInstance().getContext());
            List<SinglePointTestResult> testList = singleTestResultDao.query(txId);
            // An empty list is only logged. The evaluation goes on, and both groups are scored
            // with no points.
            if (testList.size() == 0) {
                Logger.info(TAG, "ComprehensiveEvaluationByAllPointRunnable testList is null");
            }
            List<SinglePointTestResult> group0Result = new ArrayList<>();
            List<SinglePointTestResult> group1Result = new ArrayList<>();
            // Results marked DONE_BEFORE go to group 0. Every other group value goes to group 1,
            // which is stored under the DONE_AFTER key.
            for (SinglePointTestResult singlePointTestResult : testList) {
                if (WiFiTestGroup.DONE_BEFORE == singlePointTestResult.getGroup()) {
                    group0Result.add(singlePointTestResult);
                } else {
                    group1Result.add(singlePointTestResult);
                }
            }
            Map<WiFiTestGroup, SingleFrequencyBandEvaluationResult> evaluationResultList = new HashMap<>();
            // Both groups are scored against the same contracted downstream bandwidth from the
            // saved settings. When no settings are saved, that value comes from a fresh
            // WiFiTestBandwidthSetting.
            SingleFrequencyBandEvaluationResult singleFrequencyBandEvaluationResult0 = WifiTestUtil.getEvaluationResult(wifiTestSetting.getBandwidthSetting().getBandwidthDown(), group0Result);
            evaluationResultList.put(WiFiTestGroup.DONE_BEFORE, singleFrequencyBandEvaluationResult0);
            SingleFrequencyBandEvaluationResult singleFrequencyBandEvaluationResult1 = WifiTestUtil.getEvaluationResult(wifiTestSetting.getBandwidthSetting().getBandwidthDown(), group1Result);
            evaluationResultList.put(WiFiTestGroup.DONE_AFTER, singleFrequencyBandEvaluationResult1);
            comprehensiveEvaluationResult.setEvaluationResultList(evaluationResultList);
            EvaluationResultDaoImpl evaluationResultDao = new EvaluationResultDaoImpl(SdkConfig.getInstance().getContext());
            // insert returns the new row id, or -1 on failure. The id is later set on the returned
            // result so the caller holds the row id along with the evaluation.
            long evaluationResultId = evaluationResultDao.insert(comprehensiveEvaluationResult);
            if (-1 == evaluationResultId) {
                Logger.error(TAG, "ComprehensiveEvaluationByAllPointRunnable insert comprehensiveEvaluationResult return -1");
                callback.exception(new ActionException("999", " invoke comprehensiveEvaluationByAllPoint failed"));
                return;
            }
            // The floor plan and the id are attached only after a successful insert. The floor
            // plan is null when none was saved for this transaction or when its stored text is not
            // valid JSON.
            comprehensiveEvaluationResult.setFloorPlanInfo(loadTestFloorPlan(wifiEstimateTransaction));
            comprehensiveEvaluationResult.setId(evaluationResultId);
            Logger.info(TAG, "ComprehensiveEvaluationByAllPointRunnable comprehensiveEvaluationResult: " + comprehensiveEvaluationResult.toJSONObject().toString());
            callback.handle(comprehensiveEvaluationResult);

        }
    }

    /**
     * Does no comparison itself: the runnable puts the two results, unchanged, side by side in a
     * ComprehensiveEvaluationCompareResult and hands it to the callback.
     */
    @Override
    public void compareEvaluationResult(ComprehensiveEvaluationResult result1, ComprehensiveEvaluationResult result2, Callback<ComprehensiveEvaluationCompareResult> callback) {
        ThreadUtils.execute(new CompareEvaluationResultRunnable(result1, result2, callback));
    }

    private static final class CompareEvaluationResultRunnable implements Runnable {

        private ComprehensiveEvaluationResult first;
        private ComprehensiveEvaluationResult second;
        private Callback<ComprehensiveEvaluationCompareResult> callback;

        public CompareEvaluationResultRunnable(ComprehensiveEvaluationResult first, ComprehensiveEvaluationResult second, Callback<ComprehensiveEvaluationCompareResult> callback) {
            this.first = first;
            this.second = second;
            this.callback = callback;
        }

        @Override
        public void run() {
            ComprehensiveEvaluationCompareResult result = new ComprehensiveEvaluationCompareResult();
            result.setFirst(first);
            result.setSecond(second);
            callback.handle(result);
        }
    }

    /**
     * Reads the stored results of one transaction from the local DAO on a worker thread. Unlike
     * the other transaction calls, it does not check SDK initialization first.
     */
    @Override
    public void getSinglePointTestResultList(WifiEstimateTransaction wifiEstimateTransaction, Callback<List<SinglePointTestResult>> callback) {
        if (wifiEstimateTransaction == null) {
            callback.exception(new ActionException("-5"));
            return;
        }
        ThreadUtils.execute(new GetSinglePointTestResultListRunnable(wifiEstimateTransaction, callback));
    }

    private static final class GetSinglePointTestResultListRunnable implements Runnable {

        private WifiEstimateTransaction wifiEstimateTransaction;
        private Callback<List<SinglePointTestResult>> callback;

        public GetSinglePointTestResultListRunnable(WifiEstimateTransaction wifiEstimateTransaction, Callback<List<SinglePointTestResult>> callback) {
            this.wifiEstimateTransaction = wifiEstimateTransaction;
            this.callback = callback;
        }

        @Override
        public void run() {
            SingleTestResultDaoImpl strDao = new SingleTestResultDaoImpl(SdkConfig.getInstance().getContext());
            List<SinglePointTestResult> singlePointTestResultList = strDao.query(wifiEstimateTransaction.getTxId());
            callback.handle(singlePointTestResultList);
        }
    }

    /**
     * Starts one measurement at a test point. The callback's handle runs many times: at once and
     * every 2 seconds with a growing progress value, then once more with the final result at
     * progress 100, marked SUCCESSED or FAILED. exception ends the test early on setup errors.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void startTestAtPoint(WifiEstimateTransaction wifiEstimateTransaction, SinglePointTestParam param, final Callback<SinglePointTestResult> callback) {
        if (wifiEstimateTransaction == null || param == null) {
            callback.exception(new ActionException("-5"));
            return;
        }
        ThreadUtils.execute(new StartTestAtPointRunnable(wifiEstimateTransaction, param, callback));

    }

    /**
     * Runs the measurements in a fixed order: neighbor interference, connection info, ping, an
     * HTTP download started in the background, HTTP GET and then FTP. Each one adds a
     * TestItemResult to one shared map, and the timer task, the download callback and the main
     * flow all read or write that map.
     */
    private static final class StartTestAtPointRunnable implements Runnable {

        private WifiEstimateTransaction wifiEstimateTransaction;
        private SinglePointTestParam singlePointTestParam;
        private Callback<SinglePointTestResult> callback;

        /**
         * This test's completion flag for the HTTP download part. It starts true so that a test
         * without a download can persist as soon as the main flow sets finishTestSinglePoint.
         */
        private volatile boolean finishTestDownload = true;
        /**
         * This test's completion flag for the synchronous part. A result is written to the DAO
         * only when this flag and finishTestDownload are both true.
         */
        private volatile boolean finishTestSinglePoint;

        /**
         * The download callback and the main flow finish on different threads: only the one that
         * sees both flags set first saves the result, so a point is never stored twice.
         */
        private synchronized boolean claimFinish() {
            boolean both = finishTestDownload && finishTestSinglePoint;
            if (both) {
                // Clearing finishTestSinglePoint is enough to make any later claim fail, because a
                // claim needs both flags to be true.
                finishTestSinglePoint = false;
            }
            return both;
        }

        public StartTestAtPointRunnable(WifiEstimateTransaction wifiEstimateTransaction, SinglePointTestParam singlePointTestParam, Callback<SinglePointTestResult> callback) {
            this.wifiEstimateTransaction = wifiEstimateTransaction;
            this.singlePointTestParam = singlePointTestParam;
            this.callback = callback;
        }

        @Override
        public void run() {
            // Checked first because the later steps build DAOs and WifiHelper from the SdkConfig
            // context.
            if (!SdkConfig.isInitialized()) {
                callback.exception(new ActionException("-9"));
                return;
            }
            Logger.info(TAG, "StartTestAtPointRunnable wifiEstimateTransaction = " + wifiEstimateTransaction.getTxId());
            // The result, the item map and the list are created before any check. The timer task
            // and the download callback capture them as final locals, so all three sides update
            // the same objects.
            final SinglePointTestResult singlePointTestResult = new SinglePointTestResult();
            final Map<String, TestItemResult> testItemResult = new HashMap<>();
            final List suggestHTMLList = new ArrayList<>();
            singlePointTestResult.setTestPosition(singlePointTestParam.singleTestPoint);
            singlePointTestResult.setProgressStatus(ProgressStatus.PROCESSING);
            singlePointTestResult.setProgress(0);

            // 测试项相关类初始化
            final SinglePointTestSetting singlePointTestSetting = singlePointTestParam.getSinglePointTestSetting();
            // A missing setting, or one with all eight test switches off, ends the test through
            // exception before any timer is started.
            if (singlePointTestSetting == null) {
                Logger.error(TAG, "StartTestAtPointRunnable SinglePointTestSetting not setting");
                callback.exception(new ActionException("999", "SinglePointTestSetting not setting"));
                return;
            }
            if (!singlePointTestSetting.isWifiInfo() && !singlePointTestSetting.isNeighborInterference() && !singlePointTestSetting.isSameFrequency()
                    && !singlePointTestSetting.isAdjacentFrequency() && !singlePointTestSetting.isPingDetect()
                    && !singlePointTestSetting.isHttpGetDetect() && !singlePointTestSetting.isHttpDownloadDetect()
                    && !singlePointTestSetting.isFtpDownloadDetect()) {
                Logger.error(TAG, "StartTestAtPointRunnable all test items are set false");
                callback.exception(new ActionException("-5", "all test items are set false"));
                return;
            }
            // With Wi-Fi off nothing is measured. Every TestItemName gets a fresh TestItemResult,
            // the point is scored, saved with an empty BSSID and delivered once, and no timer is
            // ever created.
            if (!WifiTestUtil.checkWiFiStatusIsOpen()) {
                for (int i = 0; i < TestItemName.values().length; i++) {
                    testItemResult.put(TestItemName.values()[i].name(), new TestItemResult());
                }
                singlePointTestResult.setGroup(singlePointTestParam.group);
                singlePointTestResult.setTestItemResult(testItemResult);
                singlePointTestResult.setTestDate(new Date());
                singlePointTestResult.setSuggestHTMLList(suggestHTMLList);

                int totalScore = 0;
                int totalScoreLen = 0;
                for (TestItemResult item : testItemResult.values()) {
                    totalScore += item.getScore();
                    totalScoreLen += item.getTotal();
                }
                // The point score is the sum of the item scores as a percentage of the sum of the
                // item totals, using integer division. For example, scores 9 and 12 out of totals
                // 15 and 20 give 21*100/35 = 60. When the totals add up to 0, the guard gives 0
                // instead of dividing by zero.
                int testTotalScore = (totalScoreLen > 0) ? (totalScore * 100 / totalScoreLen) : 0;
                singlePointTestResult.setTotalScore(testTotalScore);

                singlePointTestResult.setProgressStatus(ProgressStatus.SUCCESSED);
                singlePointTestResult.setProgress(100);

                // singlePointTest finish
                finishTestDownload = true;
                finishTestSinglePoint = true;
                Logger.info(TAG, "synchResult finishTestDownload:" + finishTestDownload + " finishTestSinglePoint:" + finishTestSinglePoint);
                // Both flags were set just above and no download runs in this branch, so this
                // claim succeeds.
                if (claimFinish()) {
                    SingleTestResultDaoImpl singleTestResultDao = new SingleTestResultDaoImpl(SdkConfig.getInstance().getContext());
                    // The BSSID is empty here because connection info is never read in this
                    // branch.
                    long singleTestResultId = singleTestResultDao.insert(wifiEstimateTransaction.getTxId(), "", singlePointTestResult);
                    // A failed insert still delivers the result, marked FAILED and without an id.
                    if (-1 == singleTestResultId) {
                        singlePointTestResult.setProgressStatus(ProgressStatus.FAILED);
                        singlePointTestResult.setProgress(100);
                        Logger.info(TAG, "SinglePointTest finish: progress " + 100 + " ProgressStatus " + ProgressStatus.FAILED);
                        callback.handle(singlePointTestResult);
                    } else {
                        singlePointTestResult.setId(singleTestResultId);
                        singlePointTestResult.setProgressStatus(ProgressStatus.SUCCESSED);
                        singlePointTestResult.setProgress(100);
                        Logger.info(TAG, "SinglePointTest finish: progress " + 100 + " ProgressStatus " + ProgressStatus.SUCCESSED);
                        callback.handle(singlePointTestResult);
                        // singlePointTest finish
                        finishTestDownload = true;
                        // Only a successful insert resets the flags; claimFinish has already
                        // cleared finishTestSinglePoint.
                        finishTestSinglePoint = false;
                    }
                }
                return;
            }
            // The connection info gives the BSSID of the serving access point, which the neighbor
            // interference step compares against the scan list. A null info or a blank BSSID stops
            // the test through exception.
            final WifiHelper wifiHelper = new WifiHelper(SdkConfig.getInstance().getContext());
            WifiManager wifiManager = wifiHelper.getWifiManager();
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo == null) {
                Logger.error(TAG, "StartTestAtPointRunnable wifiInfo is null");
                callback.exception(new ActionException("999", " invoke wifiManager.getConnectionInfo() failed"));
                return;
            }
            String bssid = wifiInfo.getBSSID();
            if (StringUtils.isBlank(bssid)) {
                Logger.error(TAG, "StartTestAtPointRunnable wifiInfo.getBSSID() is null");
                callback.exception(new ActionException("999", " invoke wifiManager.getConnectionInfo().getBSSID() failed"));
                return;
            }
            // progressWeight adds one weight for each enabled measurement: 4 for Wi-Fi info, 5 for
            // ping, 1 for HTTP GET, 15 for HTTP download and 5 for FTP. Neighbor interference adds
            // nothing. For example, Wi-Fi info plus ping plus HTTP download gives 4+5+15 = 24,
            // which setTotalProgressWeight stores on the result.
            int progressWeight = 0;  //所有测试项权重
            if (singlePointTestSetting.isWifiInfo()) {
                progressWeight += 4;
            }
            WiFiTestSetting wiFiTestSetting = WifiTestService.loadWifiTestSetting();
            boolean pingSettingExist = false;
            boolean httpGetSettingExist = false;
            boolean httpDownloadSettingExist = false;
            boolean ftpSettingExist = false;
            // A measurement counts as enabled only when its switch is on and the saved settings
            // hold its address or URL. A switch that is on with nothing saved for it skips that
            // test silently.
            if (singlePointTestSetting.isPingDetect() && wiFiTestSetting.getPingSetting() != null && wiFiTestSetting.getPingSetting().getAddress() != null) {
                pingSettingExist = true;
            }
            if (singlePointTestSetting.isHttpGetDetect() && wiFiTestSetting.getHttpGetSetting() != null && wiFiTestSetting.getHttpGetSetting().getUrl() != null) {
                httpGetSettingExist = true;
            }
            if (singlePointTestSetting.isHttpDownloadDetect() && wiFiTestSetting.getHttpDownloadSetting() != null && wiFiTestSetting.getHttpDownloadSetting().getUrl() != null) {
                httpDownloadSettingExist = true;
            }
            if (singlePointTestSetting.isFtpDownloadDetect() && wiFiTestSetting.getFtpDownloadSetting() != null && wiFiTestSetting.getFtpDownloadSetting().getUrl() != null) {
                ftpSettingExist = true;
            }
            Logger.info(TAG, "pingSettingExist " + pingSettingExist + " httpGetSettingExist " + httpGetSettingExist
                    + " httpDownloadSettingExist " + httpDownloadSettingExist + " ftpSettingExist " + ftpSettingExist);
            if (pingSettingExist) {
                progressWeight += 5;
            }
            if (httpGetSettingExist) {
                progressWeight += 1;
            }
            if (httpDownloadSettingExist) {
                progressWeight += 15;
            }
            if (ftpSettingExist) {
                progressWeight += 5;
            }
            Logger.info(TAG, "totalWeight = " + progressWeight);
            singlePointTestResult.setTotalProgressWeight(progressWeight);

            // 自动增加进度
            final Timer timer = new Timer();
            // The timer fires at once and then every 2000 ms. Each tick raises progress through
            // plusProgress, recomputes the score from the items gathered so far, and sends a
            // PROCESSING snapshot to the callback. The timer cancels itself on the first tick that
            // finds progress at 95 or more, so a final result at 100 also stops it.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Logger.info(TAG, "progress = " + singlePointTestResult.getProgress());
                    // Ticks stop raising progress at 95. Only the finishing code sets 100.
                    if (singlePointTestResult.getProgress() < 95) {
                        singlePointTestResult.setProgressStatus(ProgressStatus.PROCESSING);
                        singlePointTestResult.plusProgress();
                        singlePointTestResult.setGroup(singlePointTestParam.group);
                        singlePointTestResult.setTestItemResult(testItemResult);
                        singlePointTestResult.setTestDate(new Date());
                        singlePointTestResult.setSuggestHTMLList(suggestHTMLList);

                        int totalScore = 0;
                        int totalScoreLen = 0;
                        for (TestItemResult item : testItemResult.values()) {
                            totalScore += item.getScore();
                            totalScoreLen += item.getTotal();
                        }
                        int testTotalScore = (totalScoreLen > 0) ? (totalScore * 100 / totalScoreLen) : 0;
                        singlePointTestResult.setTotalScore(testTotalScore);
                        callback.handle(singlePointTestResult);
                    } else {
                        timer.cancel();
                    }
                }
            }, 0, 2000);

            // 获取WiFi当前扫描信息
            List<ScanResult> listScanResult = wifiManager.getScanResults();
            // A null scan list ends the test as FAILED at progress 100, and nothing is saved. The
            // running timer sees 100 on its next tick and cancels itself. An empty list is only
            // logged, and the test goes on.
            if (listScanResult == null) {
                singlePointTestResult.setProgressStatus(ProgressStatus.FAILED);
                singlePointTestResult.setProgress(100);
                Logger.info(TAG, "listScanResult null,SinglePointTest failed");
                singlePointTestResult.setGroup(singlePointTestParam.group);
                singlePointTestResult.setTestItemResult(testItemResult);
                singlePointTestResult.setTestDate(new Date());
                singlePointTestResult.setSuggestHTMLList(suggestHTMLList);

                int totalScore = 0;
                int totalScoreLen = 0;
                for (TestItemResult item : testItemResult.values()) {
                    totalScore += item.getScore();
                    totalScoreLen += item.getTotal();
                }
                int testTotalScore = (totalScoreLen > 0) ? (totalScore * 100 / totalScoreLen) : 0;
                singlePointTestResult.setTotalScore(testTotalScore);
                callback.handle(singlePointTestResult);
                return;
            }
            if (listScanResult.isEmpty()) {
                Logger.info(TAG, "StartTestAtPointRunnable listScanResult is empty");
            }
            StringBuilder listScanResultStr = new StringBuilder();
            for (ScanResult scanResult : listScanResult) {
                listScanResultStr.append(scanResult.toString());
            }
            Logger.info(TAG, "listScanResult: " + listScanResultStr.toString());
            WiFiTestPingResult pingResult = null;
            // Neighbor Interference Source Info
            if (singlePointTestSetting.isNeighborInterference()) {
                // Interference is worked out from the scan list relative to the connected BSSID
                // and scaled to 15 points, with integer division. For example, a raw value of 80
                // gives 80*15/100 = 12. The list of interference sources is then set to null, so
                // the result carries the info without that list.
                NativeNeighborInterferenceSourceInfo nativeNeighborInterferenceSourceInfo = WifiTestUtil.getNativeNeighborInfo(bssid, listScanResult);
                TestItemResult testItemResultDashWiFiInterferenceSource = new TestItemResult();
                testItemResultDashWiFiInterferenceSource.setTotal(15);
                testItemResultDashWiFiInterferenceSource.setScore(WifiTestUtil.calculateWifiNeighborInterference(nativeNeighborInterferenceSourceInfo) * 15 / 100);
                testItemResult.put(TestItemName.NEIGHBORINTERFERENCE.name(), testItemResultDashWiFiInterferenceSource);
                nativeNeighborInterferenceSourceInfo.setNeighborInterferenceSourceList(null);
                singlePointTestResult.setNeighborInterferenceSourceInfo(nativeNeighborInterferenceSourceInfo);
            }

            // Read whatever the Wi-Fi info switch says, because its BSSID goes to every insert
            // below. A null value ends the test.
            final NativeWifiInfo nativeWifiInfo = WifiTestUtil.getWifiInfo();
            if (nativeWifiInfo == null) {
                Logger.error(TAG, "StartTestAtPointRunnable nativeWifiInfo is null");
                callback.exception(new ActionException("999", " invoke wifiManager.getConnectionInfo() failed"));
                return;
            }
            // The contracted downstream bandwidth from the saved settings. Only the HTTP download
            // score uses it, and it is final so the download callback can capture it.
            final int contractBandwidth = wiFiTestSetting.getBandwidthSetting().getBandwidthDown();
            Logger.info(TAG, "contractBandwidth: " + contractBandwidth);

            // Four items come from the connection info: link speed, signal strength quality,
            // 802.11 protocol version and security method. WifiTestUtil scores each into its own
            // TestItemResult.
            if (singlePointTestSetting.isWifiInfo()) {
                // Link Speed
                TestItemResult testItemResultDashLinkedSpeed = WifiTestUtil.calculateLinkSpeed(nativeWifiInfo.getLinkedSpeed());
                testItemResult.put(TestItemName.LINKED_SPEED.name(), testItemResultDashLinkedSpeed);
                // Signal Strength
                TestItemResult testItemResultDashSignalStrength = WifiTestUtil.calculateSignalStrengthScore(nativeWifiInfo.getSignalStrengthQuality());
                testItemResult.put(TestItemName.SIGNAL_STRENGTH.name(), testItemResultDashSignalStrength);
                // 802.11 Protocol Version
                TestItemResult testItemResultDash802ProtoVersion = WifiTestUtil.calculateProtocolVersionScore(nativeWifiInfo);
                testItemResult.put(TestItemName.P802_11.name(), testItemResultDash802ProtoVersion);
                // Wi-Fi Security Methods
                TestItemResult testItemResultDashWiFiSecurityMethod = WifiTestUtil.calculateWifiSecurityScore(nativeWifiInfo.getWifiSecurityMethod());
                testItemResult.put(TestItemName.WIFI_SECURITY.name(), testItemResultDashWiFiSecurityMethod);
                singlePointTestResult.setWifiInfo(nativeWifiInfo);
            }

            // Ping
            if (pingSettingExist) {
                if (pingSettingExist) { //判断ping地址是否设置
                    // The raw ping output is parsed for its TTL. Only a positive TTL creates a
                    // WiFiTestPingResult, so a failed ping leaves pingResult null and
                    // calculatePingScore receives null.
                    String resultStr = PingTestUtil.getPingTestResult(wiFiTestSetting.getPingSetting().getAddress());
                    int ttl = PingTestUtil.getPingTTL(resultStr);
                    if (ttl > 0) {
                        pingResult = new WiFiTestPingResult();
                        pingResult.setNetworkTimeout(PingTestUtil.getPingTimeout(resultStr));
                        pingResult.setPacketLossProbability(PingTestUtil.getPingPacketLossProbability(resultStr));
                        pingResult.setTtl(ttl);
                    }
                    Logger.info(TAG, "ping test finish");
                }
                singlePointTestResult.setPingResult(pingResult);
                TestItemResult testItemResultDashPingTestResult = WifiTestUtil.calculatePingScore(pingResult);
                testItemResult.put(TestItemName.PING.name(), testItemResultDashPingTestResult);
            }
            // One HttpGetUtil instance serves both the background download and the HTTP GET that
            // runs on this thread below.
            HttpGetUtil httpGetUtil = new HttpGetUtil();
            // Http/Https Download Test

            if (httpDownloadSettingExist) {
                List<String> downloadUrls = wiFiTestSetting.getHttpDownloadSetting().getUrl();
                if (downloadUrls != null && !downloadUrls.isEmpty()) {
                    // Clearing this flag before the download starts means the final check at the
                    // end of run() will not persist. Whichever side finishes last, the download
                    // callback or the main flow, is the one that saves the result. Both flags
                    // belong to this test run, so other tests do not share them.
                    finishTestDownload = false;
                    // testHttpDownload reports through the callback below, while run() goes
                    // straight on with HTTP GET and FTP. The anonymous callback reaches this
                    // runnable's flags and its claimFinish.
                    httpGetUtil.testHttpDownload(wiFiTestSetting.getHttpDownloadSetting().getUrl(), new Callback<HttpDownloadResult>() {
                        @Override
                        public void handle(HttpDownloadResult result) {
                            Logger.info(TAG, "testHttpDownload finish");
                            // The flag is set before the download item is added, but nothing is
                            // saved until claimFinish also sees finishTestSinglePoint, which only
                            // the main flow sets.
                            finishTestDownload = true;
                            singlePointTestResult.setHttpDownloadResult(result);
                            // The download is scored against the contracted bandwidth and put into
                            // the shared map. The total is then recomputed, so a save from this
                            // callback includes the download item.
                            TestItemResult testItemResultDashHttpDownloadTestResult = WifiTestUtil.calculateHttpDownloadScore(result, contractBandwidth);
                            testItemResult.put(TestItemName.HTTP_DOWNLOAD.name(), testItemResultDashHttpDownloadTestResult);
                            singlePointTestResult.setTestItemResult(testItemResult);
                            singlePointTestResult.setGroup(singlePointTestParam.group);
                            singlePointTestResult.setTestDate(new Date());
                            singlePointTestResult.setSuggestHTMLList(suggestHTMLList);

                            int totalScoreTemp = 0;
                            int totalScoreLenTemp = 0;
                            for (TestItemResult item : testItemResult.values()) {
                                totalScoreTemp += item.getScore();
                                totalScoreLenTemp += item.getTotal();
                            }
                            int testTotalScore = (totalScoreLenTemp > 0) ? (totalScoreTemp * 100 / totalScoreLenTemp) : 0;
                            singlePointTestResult.setTotalScore(testTotalScore);

                            // singlePointTest finish
                            Logger.info(TAG, "synchResult finishTestDownload:" + finishTestDownload + " finishTestSinglePoint:" + finishTestSinglePoint);
                            // This claim succeeds only if the main flow has already finished. If
                            // not, the main flow saves later, and the download item is included
                            // because it was already put into the shared map.
                            if (claimFinish()) {
                                SingleTestResultDaoImpl singleTestResultDao = new SingleTestResultDaoImpl(SdkConfig.getInstance().getContext());
                                long singleTestResultId = singleTestResultDao.insert(wifiEstimateTransaction.getTxId(), nativeWifiInfo.getBssid(), singlePointTestResult);
                                if (-1 == singleTestResultId) {
                                    singlePointTestResult.setProgressStatus(ProgressStatus.FAILED);
                                    singlePointTestResult.setProgress(100);
                                    Logger.info(TAG, "SinglePointTest finish: progress " + 100 + " ProgressStatus " + ProgressStatus.FAILED);
                                    callback.handle(singlePointTestResult);
                                } else {
                                    singlePointTestResult.setId(singleTestResultId);
                                    singlePointTestResult.setProgressStatus(ProgressStatus.SUCCESSED);
                                    singlePointTestResult.setProgress(100);
                                    Logger.info(TAG, "SinglePointTest finish: progress " + 100 + " ProgressStatus " + ProgressStatus.SUCCESSED);
                                    callback.handle(singlePointTestResult);

                                    // singlePointTest finish
                                    timer.cancel();
                                    finishTestDownload = true;
                                    finishTestSinglePoint = false;
                                }
                            }
                        }

                        @Override
                        public void exception(ActionException e) {
                            Logger.info(TAG, "testHttpDownload fail");
                            // A failed download adds no HTTP_DOWNLOAD item, so the point is scored
                            // and saved without it. The flag is still set so the save is not held
                            // back.
                            finishTestDownload = true;
                            // singlePointTest finish
                            Logger.info(TAG, "synchResult finishTestDownload:" + finishTestDownload + " finishTestSinglePoint:" + finishTestSinglePoint);
                            if (claimFinish()) {
                                SingleTestResultDaoImpl singleTestResultDao = new SingleTestResultDaoImpl(SdkConfig.getInstance().getContext());
                                long singleTestResultId = singleTestResultDao.insert(wifiEstimateTransaction.getTxId(), nativeWifiInfo.getBssid(), singlePointTestResult);
                                if (-1 == singleTestResultId) {
                                    singlePointTestResult.setProgressStatus(ProgressStatus.FAILED);
                                    singlePointTestResult.setProgress(100);
                                    Logger.info(TAG, "SinglePointTest finish: progress " + 100 + " ProgressStatus " + ProgressStatus.FAILED);
                                    callback.handle(singlePointTestResult);
                                } else {
                                    singlePointTestResult.setId(singleTestResultId);
                                    singlePointTestResult.setProgressStatus(ProgressStatus.SUCCESSED);
                                    singlePointTestResult.setProgress(100);
                                    Logger.info(TAG, "SinglePointTest finish: progress " + 100 + " ProgressStatus " + ProgressStatus.SUCCESSED);
                                    callback.handle(singlePointTestResult);

                                    // singlePointTest finish
                                    timer.cancel();
                                    finishTestDownload = true;
                                    finishTestSinglePoint = false;
                                }
                            }
                        }
                    });
                } else {
                    Logger.info(TAG, "downloadUrls is empty");
                    finishTestDownload = true;
                    Logger.info(TAG, "synchResult finishTestDownload:" + finishTestDownload + " finishTestSinglePoint:" + finishTestSinglePoint);
                    if (claimFinish()) {
                        SingleTestResultDaoImpl singleTestResultDao = new SingleTestResultDaoImpl(SdkConfig.getInstance().getContext());
                        long singleTestResultId = singleTestResultDao.insert(wifiEstimateTransaction.getTxId(), nativeWifiInfo.getBssid(), singlePointTestResult);
                        if (-1 == singleTestResultId) {
                            singlePointTestResult.setProgressStatus(ProgressStatus.FAILED);
                            singlePointTestResult.setProgress(100);
                            Logger.info(TAG, "SinglePointTest finish: progress " + 100 + " ProgressStatus " + ProgressStatus.FAILED);
                            callback.handle(singlePointTestResult);
                        } else {
                            singlePointTestResult.setId(singleTestResultId);
                            singlePointTestResult.setProgressStatus(ProgressStatus.SUCCESSED);
                            singlePointTestResult.setProgress(100);
                            Logger.info(TAG, "SinglePointTest finish: progress " + 100 + " ProgressStatus " + ProgressStatus.SUCCESSED);
                            callback.handle(singlePointTestResult);

                            // singlePointTest finish
                            timer.cancel();
                            finishTestDownload = true;
                            finishTestSinglePoint = false;
                        }
                    }
                }

            }
            if (httpGetSettingExist) {
                // HTTP GET runs on this thread, possibly while the download is still in progress.
                final HttpGetResult httpGetResult = httpGetUtil.testHttpGet(wiFiTestSetting.getHttpGetSetting().getUrl());
                Logger.info(TAG, "testHttpGet finish");
                TestItemResult testItemResultDashHttpGetTestResult = WifiTestUtil.calculateHttpGetScore(httpGetResult);
                singlePointTestResult.setHttpGetResult(httpGetResult);
                testItemResult.put(TestItemName.HTTP_GET.name(), testItemResultDashHttpGetTestResult);
            }

            // Ftp Download Test
            if (ftpSettingExist) {
                // FTP also runs on this thread. It receives the whole FTP setting, including the
                // user name and password read from preferences.
                final FtpDownloadResult ftpDownloadResult = FtpGetUtil.getFtpDownloadResult(wiFiTestSetting.getFtpDownloadSetting());
                Logger.info(TAG, "getFtpDownloadResult finish");
                singlePointTestResult.setFtpDownloadResult(ftpDownloadResult);
                TestItemResult testItemResultDashFtpDownloadTestResult = WifiTestUtil.calculateFtpScore(ftpDownloadResult);
                testItemResult.put(TestItemName.FTP_DOWNLOAD.name(), testItemResultDashFtpDownloadTestResult);
            }

            // Final assembly of the synchronous part. The score includes the HTTP download item
            // only if the download callback has already added it.
            singlePointTestResult.setGroup(singlePointTestParam.group);
            singlePointTestResult.setTestItemResult(testItemResult);
            singlePointTestResult.setTestDate(new Date());
            singlePointTestResult.setSuggestHTMLList(suggestHTMLList);

            int totalScoreTemp = 0;
            int totalScoreLenTemp = 0;
            for (TestItemResult item : testItemResult.values()) {
                totalScoreTemp += item.getScore();
                totalScoreLenTemp += item.getTotal();
            }
            int testTotalScore = (totalScoreLenTemp > 0) ? (totalScoreTemp * 100 / totalScoreLenTemp) : 0;
            singlePointTestResult.setTotalScore(testTotalScore);

            // singlePointTest finish
            finishTestSinglePoint = true;
            Logger.info(TAG, "synchResult finishTestDownload:" + finishTestDownload + " finishTestSinglePoint:" + finishTestSinglePoint);
            // If a download is still running, finishTestDownload is false, this claim fails, and
            // the download callback saves the result instead. Otherwise this thread saves it.
            if (claimFinish()) {
                SingleTestResultDaoImpl singleTestResultDao = new SingleTestResultDaoImpl(SdkConfig.getInstance().getContext());
                // The connected BSSID is stored with the row. getLastTxId passes this same BSSID
                // to getLatestTxId when no user is configured.
                long singleTestResultId = singleTestResultDao.insert(wifiEstimateTransaction.getTxId(), nativeWifiInfo.getBssid(), singlePointTestResult);
                // On a failed insert the result is still delivered, marked FAILED. The claim has
                // cleared finishTestSinglePoint, and progress 100 stops the timer on its next tick.
                if (-1 == singleTestResultId) {
                    singlePointTestResult.setProgressStatus(ProgressStatus.FAILED);
                    singlePointTestResult.setProgress(100);
                    Logger.info(TAG, "SinglePointTest finish: progress " + 100 + " ProgressStatus " + ProgressStatus.FAILED);
                    callback.handle(singlePointTestResult);
                } else {
                    // On a successful save the id is set and progress goes to 100. The timer is
                    // then cancelled right away and both flags are reset, so no later claim can
                    // succeed.
                    singlePointTestResult.setId(singleTestResultId);
                    singlePointTestResult.setProgressStatus(ProgressStatus.SUCCESSED);
                    singlePointTestResult.setProgress(100);
                    Logger.info(TAG, "SinglePointTest finish: progress " + 100 + " ProgressStatus " + ProgressStatus.SUCCESSED);
                    callback.handle(singlePointTestResult);

                    // singlePointTest finish
                    timer.cancel();
                    finishTestDownload = true;
                    finishTestSinglePoint = false;
                }
            }
        }
    }

    /**
     * Runs on the caller's thread and succeeds for any non-null transaction: a missing or
     * unparsable saved plan becomes an empty WiFiTestFloorPlan. A null transaction gets code -9
     * here, where most other methods use -5.
     */
    @Override
    public void getTestFloorPlan(WifiEstimateTransaction wifiEstimateTransaction, Callback<WiFiTestFloorPlan> callback) {
        if (wifiEstimateTransaction == null) {
            callback.exception(new ActionException("-9"));
            return;
        }
        WiFiTestFloorPlan testFloorPlan = loadTestFloorPlan(wifiEstimateTransaction);
        if (testFloorPlan == null) {
            testFloorPlan = new WiFiTestFloorPlan();
        }
        callback.handle(testFloorPlan);
    }

    /**
     * Reads the plan that setTestFloorPlan saved under wifi_test_floor_plan followed by the
     * transaction id, for example key wifi_test_floor_plan7 for txId 7. Returns null when the
     * stored text is not valid JSON.
     */
    private static WiFiTestFloorPlan loadTestFloorPlan(WifiEstimateTransaction wifiEstimateTransaction) {
        WiFiTestFloorPlan testFloorPlan = null;
        try {
            JSONObject jsonObject = new JSONObject(SharedPrefs.getCommonString("wifi_test_floor_plan" + wifiEstimateTransaction.getTxId()));
            testFloorPlan = new WiFiTestFloorPlan(jsonObject);
        } catch (JSONException e) {
            Logger.errorWithThrowable(TAG, "", e);
        }
        return testFloorPlan;
    }

    /**
     * A null param or a blank room name is rejected on the caller's thread. The insert itself runs
     * on a worker thread.
     */
    @Override
    public void createWifiTestRoom(final CreateWifiTestRoomParam param, Callback<CreateWifiTestRoomResult> callback) {
        if (param == null || StringUtils.isBlank(param.getRoomName())) {
            callback.exception(new ActionException("-5"));
            return;
        }
        ThreadUtils.execute(new CreateWifiTestRoomRunnable(param, callback));
    }

    private static final class CreateWifiTestRoomRunnable implements Runnable {

        private CreateWifiTestRoomParam param;
        private Callback<CreateWifiTestRoomResult> callback;

        public CreateWifiTestRoomRunnable(CreateWifiTestRoomParam param, Callback<CreateWifiTestRoomResult> callback) {
            this.param = param;
            this.callback = callback;
        }

        @Override
        public void run() {
            RoomManagerDaoImpl roomManagerDao = new RoomManagerDaoImpl(SdkConfig.getInstance().getContext());
            long roomId = roomManagerDao.insert(param.getRoomName());
            CreateWifiTestRoomResult createWifiTestRoomResult = new CreateWifiTestRoomResult();
            // The room id is returned as text even when the insert fails, so callers have to read
            // success: an insert that returns -1 gives roomId "-1" with success false.
            createWifiTestRoomResult.setRoomId(String.valueOf(roomId));
            createWifiTestRoomResult.setSuccess(true);
            if (roomId == -1) {
                createWifiTestRoomResult.setSuccess(false);
            }
            callback.handle(createWifiTestRoomResult);
        }
    }

    /**
     * The room id must be non-blank here. Whether it is a number is only checked inside the
     * runnable.
     */
    @Override
    public void deleteWifiTestRoom(DeleteWifiTestRoomParam param, Callback<DeleteWifiTestRoomResult> callback) {
        if (param == null || StringUtils.isBlank(param.getRoomId())) {
            callback.exception(new ActionException("-5"));
            return;
        }
        ThreadUtils.execute(new DeleteWifiTestRoomRunnable(param, callback));

    }

    private static final class DeleteWifiTestRoomRunnable implements Runnable {

        private DeleteWifiTestRoomParam param;
        private Callback<DeleteWifiTestRoomResult> callback;

        public DeleteWifiTestRoomRunnable(DeleteWifiTestRoomParam param, Callback<DeleteWifiTestRoomResult> callback) {
            this.param = param;
            this.callback = callback;
        }

        @Override
        public void run() {
            RoomManagerDaoImpl roomManagerDao = new RoomManagerDaoImpl(SdkConfig.getInstance().getContext());
            long roomId = 0;
            try {
                // A non-numeric id such as "abc" ends with code -5 before the DAO is used.
                roomId = Long.parseLong(param.getRoomId());
            } catch (NumberFormatException e) {
                callback.exception(new ActionException("-5"));
                return;
            }
            // The result of delete is not looked at; success is reported once the call returns.
            roomManagerDao.delete(roomId);
            DeleteWifiTestRoomResult deleteWifiTestRoomResult = new DeleteWifiTestRoomResult();
            deleteWifiTestRoomResult.setSuccess(true);
            callback.handle(deleteWifiTestRoomResult);
        }
    }

    /**
     * Both the name and the id must be non-blank. The id is parsed as a long inside the runnable,
     * with the same -5 result as delete when it is not a number.
     */
    @Override
    public void modifyWifiTestRoom(final ModifyWifiTestRoomParam param, Callback<ModifyWifiTestRoomResult> callback) {
        if (param == null || StringUtils.isBlank(param.getRoomName()) || StringUtils.isBlank(param.getRoomId())) {
            callback.exception(new ActionException("-5"));
            return;
        }
        ThreadUtils.execute(new ModifyWifiTestRoomRunnable(param, callback));
    }

    private static final class ModifyWifiTestRoomRunnable implements Runnable {

        private ModifyWifiTestRoomParam param;
        private Callback<ModifyWifiTestRoomResult> callback;

        public ModifyWifiTestRoomRunnable(ModifyWifiTestRoomParam param, Callback<ModifyWifiTestRoomResult> callback) {
            this.param = param;
            this.callback = callback;
        }

        @Override
        public void run() {
            RoomManagerDaoImpl roomManagerDao = new RoomManagerDaoImpl(SdkConfig.getInstance().getContext());
            long roomId = 0;
            try {
                roomId = Long.parseLong(param.getRoomId());
            } catch (NumberFormatException e) {
                callback.exception(new ActionException("-5"));
                return;
            }
            // As with delete, success is reported once update returns.
            roomManagerDao.update(roomId, param.getRoomName());
            ModifyWifiTestRoomResult modifyWifiTestRoomResult = new ModifyWifiTestRoomResult();
            modifyWifiTestRoomResult.setSuccess(true);
            callback.handle(modifyWifiTestRoomResult);
        }
    }

    /**
     * Writes an edited point result back through the DAO's update, which receives the whole
     * object. The callback gets true once update returns.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void saveTestAtPoint(SinglePointTestResult singlePointTestResult, Callback<Boolean> callback) {
        if (singlePointTestResult == null) {
            callback.exception(new ActionException("-5"));
            return;
        }
        ThreadUtils.execute(new SaveTestAtPointRunnable(singlePointTestResult, callback));
    }

    private static final class SaveTestAtPointRunnable implements Runnable {

        private SinglePointTestResult singlePointTestResult;
        private Callback<Boolean> callback;

        public SaveTestAtPointRunnable(SinglePointTestResult singlePointTestResult, Callback<Boolean> callback) {
            this.singlePointTestResult = singlePointTestResult;
            this.callback = callback;
        }

        @Override
        public void run() {
            SingleTestResultDaoImpl singleTestResultDao = new SingleTestResultDaoImpl(SdkConfig.getInstance().getContext());
            singleTestResultDao.update(singlePointTestResult);
            callback.handle(true);
        }
    }

    /**
     * Deletes one stored point, identified by its row id and by the transaction id, both of which
     * go to the DAO. true is reported once the delete returns.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void deleteSinglePointTestResult(WifiEstimateTransaction wifiEstimateTransaction,
                                            Long singleTestResultId, Callback<Boolean> callback) {
        ThreadUtils.execute(new DeleteSinglePointTestResultRunnable(wifiEstimateTransaction, singleTestResultId, callback));
    }

    private static final class DeleteSinglePointTestResultRunnable implements Runnable {

        private WifiEstimateTransaction wifiEstimateTransaction;
        private Long resultId;
        private Callback<Boolean> callback;

        public DeleteSinglePointTestResultRunnable(WifiEstimateTransaction wifiEstimateTransaction,
                                                   Long singleTestResultId, Callback<Boolean> callback) {
            this.wifiEstimateTransaction = wifiEstimateTransaction;
            this.resultId = singleTestResultId;
            this.callback = callback;
        }

        @Override
        public void run() {
            Logger.info(TAG, "DeleteSinglePointTestResultRunnable wifiEstimateTransaction = " +
                    wifiEstimateTransaction.getTxId());
            SingleTestResultDaoImpl singleTestResultDao =
                    new SingleTestResultDaoImpl(SdkConfig.getInstance().getContext());
            singleTestResultDao.delete(resultId, wifiEstimateTransaction.getTxId());
            callback.handle(true);
        }
    }

    /**
     * Uploads an evaluation to the cloud and then updates its local record. This service is passed
     * to the runnable so the static runnable can send the request.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void saveComprehensiveEvaluationResult(final ComprehensiveEvaluationUserInfo userInfo,
                                                  final ComprehensiveEvaluationResult comprehensiveEvaluationResult, final Callback<Boolean> callback) {
        if (userInfo == null || comprehensiveEvaluationResult == null) {
            callback.exception(new ActionException("-5"));
            return;
        }
        ThreadUtils.execute(new SaveComprehensiveEvaluationResultRunnable(this, userInfo,
                comprehensiveEvaluationResult, callback));

    }

    /**
     * The local record is updated whatever the upload does. On success it gains the cloud
     * evaluation-result-id first; on failure it is written as given, and the cloud error is passed
     * on.
     */
    private static final class SaveComprehensiveEvaluationResultRunnable implements Runnable {

        /**
         * A static nested class has no reference to the outer service, so the sender is held here.
         */
        private BaseService service;
        private ComprehensiveEvaluationUserInfo userInfo;
        private ComprehensiveEvaluationResult result;
        private Callback<Boolean> callback;

        public SaveComprehensiveEvaluationResultRunnable(BaseService service,
                                                         ComprehensiveEvaluationUserInfo userInfo, ComprehensiveEvaluationResult comprehensiveEvaluationResult,
                                                         Callback<Boolean> callback) {
            this.service = service;
            this.userInfo = userInfo;
            this.result = comprehensiveEvaluationResult;
            this.callback = callback;
        }

        @Override
        public void run() {
            Logger.info(TAG, "SaveComprehensiveEvaluationResultRunnable userInfo = " +
                    userInfo.toJSONObject().toString());

            final EvaluationResultDaoImpl evaluationResultDao =
                    new EvaluationResultDaoImpl(SdkConfig.getInstance().getContext());
            // save to cloud
            JSONObject requestBody = result.toCloudJSONObject();
            try {
                // The credentials come from the preference keys client_id and access_token. A
                // JSONException here is only logged, and the request is still sent.
                requestBody.put("clientId", SharedPrefs.getCommonString("client_id"));
                requestBody.put("token", SharedPrefs.getCommonString("access_token"));
            } catch (JSONException e) {
                Logger.errorWithThrowable(TAG, "SaveComprehensiveEvaluationResultRunnable", e);
            }
            Logger.info(TAG, "save to cloud");
            // Service number 20001 makes processResult extract evaluation-result-id from the
            // nested reply and pass it to handle below.
            service.sendRequest(new Request<String>(service, 20001,
                    Request.Method.POST, "rest/home-network-service/wifi-test/v1/evaluation-results?",
                    requestBody, new Callback<String>() {
                @Override
                public void handle(String evaluationResultId) {
                    Logger.info(TAG, "SaveComprehensiveEvaluationResultRunnable evaluationResultId: " + evaluationResultId);
                    // The cloud id is set on the result before the local update, so the stored
                    // record gains it.
                    result.setEvaluationResultId(evaluationResultId);
                    evaluationResultDao.update(result);
                    callback.handle(true);
                }

                @Override
                public void exception(ActionException e) {
                    Logger.errorWithThrowable(TAG, "SaveComprehensiveEvaluationResultRunnable exception", e);
                    // Even on failure the local record is updated. The caller then gets exception,
                    // not handle(false).
                    evaluationResultDao.update(result);
                    callback.exception(e);
                }
            }));
        }
    }

    /**
     * Queries the cloud in two stages. One list request (service 20003) fetches the user's
     * evaluations, then one detail request (service 20005) per listed evaluation fills finalList.
     * This runnable is package-private, unlike the others here.
     */
    static final class QueryComprehensiveEvaluationListFromCloudRunnable implements Runnable {

        final BaseService service;
        private ComprehensiveEvaluationUserInfo userInfo;
        /**
         * Package-private like service, so it can be read from the anonymous callbacks created
         * inside run.
         */
        Callback<List<ComprehensiveEvaluationResult>> callback;

        public QueryComprehensiveEvaluationListFromCloudRunnable(BaseService service,
                                                                 ComprehensiveEvaluationUserInfo userInfo, Callback<List<ComprehensiveEvaluationResult>> callback) {
            this.service = service;
            this.userInfo = userInfo;
            this.callback = callback;
        }

        @Override
        public void run() {
            JSONObject paramsJson = CommonWrapper.getBasicHead();
            try {
                // Asks for the first page only, limit 10 at offset 0, filtered by a query string
                // of the form user-id::u1|device-id::d1.
                paramsJson.put("limit", 10);
                paramsJson.put("offset", 0);
                paramsJson.put("query",
                        "user-id::" + userInfo.getUserId() +
                                "|device-id::" + userInfo.getDeviceId());
            } catch (JSONException e) {
                Logger.errorWithThrowable(TAG, "QueryComprehensiveEvaluationListFromCloudRunnable JSONException", e);
            }
            service.sendRequest(new Request<List<ComprehensiveEvaluationResult>>(service, 20003,
                    Request.Method.GET, "rest/home-network-service/wifi-test/v1/evaluation-results?",
                    paramsJson, new Callback<List<ComprehensiveEvaluationResult>>() {
                @Override
                public void handle(List<ComprehensiveEvaluationResult> profList) {
                    List<ComprehensiveEvaluationResult> allList = new ArrayList<>();
                    // allList is a copy of the summary list, and its size is the number of details
                    // the completion check waits for.
                    allList.addAll(profList);
                    final List<ComprehensiveEvaluationResult> finalList = new ArrayList<>();
                    // An empty summary list is answered at once, because no detail callback would
                    // ever run for it.
                    if (allList.isEmpty()) {
                        callback.handle(finalList);
                        return;
                    }

                    for (final ComprehensiveEvaluationResult result : allList) {
                        // One callback is made for each summary. The details are added in the
                        // order their callbacks run, which need not match the order of the
                        // summaries.
                        Callback callback1 = new Callback() {
                            @Override
                            public void handle(Object o) {
                                finalList.add((ComprehensiveEvaluationResult)o);
                                // The list is handed over when its size reaches the number of
                                // summaries, for example after the third detail when there are
                                // three summaries.
                                if (finalList.size() >= allList.size()) {
                                    callback.handle(finalList);
                                }
                            }
                            @Override
                            public void exception(ActionException e) {
                                // A failed detail request hands over the details gathered so far
                                // instead of reporting the error.
                                callback.handle(finalList);
                            }
                        };
                        JSONObject detailJson = CommonWrapper.getBasicHead();
                        // Each detail URL is the collection path followed by the summary's
                        // evaluation-result-id.
                        service.sendRequest(new Request<ComprehensiveEvaluationResult>(service, 20005,
                                Request.Method.GET, "rest/home-network-service/wifi-test/v1/evaluation-results/" +
                                result.getEvaluationResultId(),
                                detailJson, callback1));
                    }
                }

                @Override
                public void exception(ActionException e) {
                    Logger.errorWithThrowable(TAG, "QueryComprehensiveEvaluationListRunnable Exception", e);
                    callback.exception(e);
                }
            }));
        }

    }

    /**
     * Stores the plan as JSON under wifi_test_floor_plan followed by the txId, or removes that key
     * when the plan is null, all on the caller's thread. Once a transaction is given, success is
     * always true.
     */
    @Override
    public void setTestFloorPlan(WifiEstimateTransaction wifiEstimateTransaction, WiFiTestFloorPlan testFloorPlan, Callback<SetTestFloorPlanResult> callback) {
        if (wifiEstimateTransaction == null) {
            callback.exception(new ActionException("-9"));
            return;
        }

        if (testFloorPlan == null) { // clear
            SharedPrefs.removeCommon("wifi_test_floor_plan" + wifiEstimateTransaction.getTxId());
        } else { // set value
            SharedPrefs.putCommonString("wifi_test_floor_plan" + wifiEstimateTransaction.getTxId(), testFloorPlan.toJSONObject().toString());
        }
        SetTestFloorPlanResult result = new SetTestFloorPlanResult();
        result.setSuccess(true);
        callback.handle(result);
    }

    /**
     * Reads evaluations only from the local DAO, on a worker thread.
     * queryComprehensiveEvaluationListFromCloud reads them from the cloud instead.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void queryComprehensiveEvaluationList(ComprehensiveEvaluationUserInfo userInfo, Callback<List<ComprehensiveEvaluationResult>> callback) {
        if (userInfo == null) {
            callback.exception(new ActionException("-5"));
            return;
        }
        ThreadUtils.execute(new QueryComprehensiveEvaluationListRunnable(userInfo, callback));
    }

    public void queryComprehensiveEvaluationListFromCloud(ComprehensiveEvaluationUserInfo userInfo,
            Callback<List<ComprehensiveEvaluationResult>> callback) {
        if (userInfo == null) {
            callback.exception(new ActionException("-5"));
            return;
        }
        ThreadUtils.execute(new QueryComprehensiveEvaluationListFromCloudRunnable(this, userInfo, callback));
    }


    private static final class QueryComprehensiveEvaluationListRunnable implements Runnable {

        private ComprehensiveEvaluationUserInfo userInfo;
        private Callback<List<ComprehensiveEvaluationResult>> callback;

        public QueryComprehensiveEvaluationListRunnable(ComprehensiveEvaluationUserInfo userInfo, Callback<List<ComprehensiveEvaluationResult>> callback) {
            this.userInfo = userInfo;
            this.callback = callback;
        }

        @Override
        public void run() {
            EvaluationResultDaoImpl evaluationResultDao = new EvaluationResultDaoImpl(SdkConfig.getInstance().getContext());
            // The DAO receives the whole userInfo and decides which rows match.
            List<ComprehensiveEvaluationResult> resultList = evaluationResultDao.query(userInfo);
            callback.handle(resultList);
        }
    }


    /**
     * The ids go to the DAO as given, and true is reported once delete returns.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void deleteComprehensiveEvaluationList(List<Long> ids, Callback<Boolean> callback) {
        ThreadUtils.execute(new DeleteComprehensiveEvaluationListRunnable(ids, callback));
    }

    private static final class DeleteComprehensiveEvaluationListRunnable implements Runnable {

        private List<Long> ids;
        private Callback<Boolean> callback;

        public DeleteComprehensiveEvaluationListRunnable(List<Long> ids, Callback<Boolean> callback) {
            this.ids = ids;
            this.callback = callback;
        }

        @Override
        public void run() {
            EvaluationResultDaoImpl evaluationResultDao = new EvaluationResultDaoImpl(SdkConfig.getInstance().getContext());
            evaluationResultDao.delete(ids);
            callback.handle(true);
        }
    }

    /**
     * A static helper that sends through the service it is given. Service number 20004 makes
     * processResult answer true when errCode is "0". A failed DELETE turns into handle(false), so
     * callers of this helper never see exception.
     */
    public static void delComprehensiveEvaluationResultOnCloud(BaseService service,
            String id, final Callback<Boolean> callback) {
        JSONObject paramsJson = CommonWrapper.getBasicHead();
        service.sendRequest(new Request<Boolean>(service,
                20004,
                Request.Method.DELETE, "rest/home-network-service/wifi-test/v1/evaluation-results/" + id,
                paramsJson, new Callback<Boolean>() {
            @Override
            public void handle(Boolean jsonObject) {
                callback.handle(jsonObject);
            }

            @Override
            public void exception(ActionException e) {
                callback.handle(false);
            }
        }));
    }

    /**
     * The request is built with setters, not with the constructor used by the evaluation calls.
     * Service number 20006 makes processResult parse cityList through handleCityList. The
     * credentials come from the preference keys token and clientId, not the keys the evaluation
     * upload reads.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void getWifiTestCityList(Callback<List<WiFiTestProvince>> callback) {
        if (!SdkConfig.isInitialized()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        //send request
        Request request = new Request<WiFiTestProvince>();
        request.setMethod(Request.Method.GET);
        request.setCallback(callback);
        request.setService(this);
        request.setServiceNumber(20006);
        JSONObject userJSON = new JSONObject();
        try {
            userJSON.put("token", SharedPrefs.getCommonString("token"));
            userJSON.put("clientId", SharedPrefs.getCommonString("clientId"));
        } catch (JSONException e) {
            Logger.error(TAG, "getWifiTestCityList JSONException");
        }
        request.setUrl("rest/homenetworkservice/wifi-test/v1/cities");
        // The body is set as the JSON text, not as the JSONObject itself.
        request.setBody(userJSON.toString());
        sendRequest(request);
    }

    /**
     * Like the city list, but with service number 20007, so processResult parses floorPlanList
     * through handleFloorPlanList.
     */
    @Override
    public void getWifiTestFloorPlanList(Map<String, String> params, Callback<List<WiFiTestFloorPlan>> callback) {
        if (!SdkConfig.isInitialized()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        //send request
        Request request = new Request<WiFiTestFloorPlan>();
        request.setMethod(Request.Method.GET);
        request.setCallback(callback);
        request.setService(this);
        request.setServiceNumber(20007);
        JSONObject userJSON = new JSONObject();
        try {
            userJSON.put("token", SharedPrefs.getCommonString("token"));
            userJSON.put("clientId", SharedPrefs.getCommonString("clientId"));
            // params must not be null. A missing CITYID or QUERY entry passes null, and org.json's
            // put removes the key for a null value, so that field is left out of the body.
            userJSON.put("cityId", params.get("CITYID"));
            userJSON.put("query", params.get("QUERY"));
        } catch (JSONException e) {
            Logger.error(TAG, "getWifiTestFloorPlanList JSONException");
        }
        request.setUrl("rest/homenetworkservice/wifi-test/v1/floor-plans");
        request.setBody(userJSON.toString());
        sendRequest(request);
    }

    /**
     * Replaces the whole stored setting with this object's JSON under the key WIFI_TEST_SETTING.
     * Each later point test, evaluation and beginNewTest reads that value again through
     * loadWifiTestSetting.
     */
    @Override
    public void setWifiTestSetting(WiFiTestSetting wifiTestSetting, Callback<SetWifiTestSettingResult> callback) {
        if (wifiTestSetting == null) {
            callback.exception(new ActionException("999", " param is null"));
            return;
        }
        SharedPrefs.putCommonString("WIFI_TEST_SETTING", wifiTestSetting.toJSONObject().toString());
        SetWifiTestSettingResult result = new SetWifiTestSettingResult();
        result.setSuccess(true);
        callback.handle(result);
    }

    /**
     * Never returns null or null sub-settings, so callers can chain getters such as
     * getUserSetting().getUserId() without checks. With nothing saved, every sub-setting is a
     * fresh default instance.
     */
    private static WiFiTestSetting loadWifiTestSetting() {
        return parseWifiTestSetting(SharedPrefs.getCommonString("WIFI_TEST_SETTING"));
    }

    /**
     * Sub-settings are attached first and filled in place. A JSONException part way through
     * therefore keeps the fields already set and leaves the rest at their defaults: a malformed
     * download URL array keeps the ping and HTTP GET values but skips FTP, bandwidth, user and
     * city.
     */
    private static WiFiTestSetting parseWifiTestSetting(String jsonStr) {
        WiFiTestSetting result = new WiFiTestSetting();
        WiFiTestPingSetting pingSetting = new WiFiTestPingSetting();
        HttpGetSetting httpGetSetting = new HttpGetSetting();
        HttpDownloadSetting httpDownloadSetting = new HttpDownloadSetting();
        FtpDownloadSetting ftpDownloadSetting = new FtpDownloadSetting();
        WiFiTestBandwidthSetting bandwidthSetting = new WiFiTestBandwidthSetting();
        WiFiTestUserSetting userSetting = new WiFiTestUserSetting();
        WiFiTestCitySetting citySetting = new WiFiTestCitySetting();

        result.setPingSetting(pingSetting);
        result.setHttpGetSetting(httpGetSetting);
        result.setHttpDownloadSetting(httpDownloadSetting);
        result.setFtpDownloadSetting(ftpDownloadSetting);
        result.setBandwidthSetting(bandwidthSetting);
        result.setUserSetting(userSetting);
        result.setCitySetting(citySetting);

        if (StringUtils.isBlank(jsonStr)) {
            return result;
        }
        try {
            JSONObject mainJson = new JSONObject(jsonStr);
            JSONObject pingSettingJson = JsonUtils.getJsonObject(mainJson, "pingSetting");
            JSONObject httpGetSettingJson = JsonUtils.getJsonObject(mainJson, "httpGetSetting");
            JSONObject httpDownloadSettingJson = JsonUtils.getJsonObject(mainJson, "httpDownloadSetting");
            JSONObject ftpDownloadSettingJSON = JsonUtils.getJsonObject(mainJson, "ftpDownloadSetting");
            JSONObject bandwidthSettingJSON = JsonUtils.getJsonObject(mainJson, "bandwidthSetting");
            JSONObject userSettingJSON = JsonUtils.getJsonObject(mainJson, "userSetting");
            JSONObject citySettingJSON = JsonUtils.getJsonObject(mainJson, "citySetting");

            pingSetting.setAddress(JsonUtils.getString(pingSettingJson, "address"));
            httpGetSetting.setUrl(JsonUtils.getString(httpGetSettingJson, "url"));

            String downloadurl = JsonUtils.getString(httpDownloadSettingJson, "url");
            List<String> urls = new ArrayList<>();
            // The download URL may be stored as JSON array text or as a single URL. An array of
            // two strings becomes two entries, and a plain URL string becomes a list with one
            // entry.
            if (downloadurl.startsWith("[")) {
                JSONArray ajson = new JSONArray(downloadurl);
                for (int i = 0; i < ajson.length(); i++) {
                    urls.add(ajson.optString(i));
                }
            } else {
                urls.add(downloadurl);
            }
            httpDownloadSetting.setUrl(urls);
            ftpDownloadSetting.setUrl(JsonUtils.getString(ftpDownloadSettingJSON, "url"));
            ftpDownloadSetting.setUserName(JsonUtils.getString(ftpDownloadSettingJSON, "userName"));
            ftpDownloadSetting.setPassword(JsonUtils.getString(ftpDownloadSettingJSON, "password"));
            try {
                // A non-numeric bandwidthUp skips bandwidthDown as well, and both keep the
                // defaults of WiFiTestBandwidthSetting.
                bandwidthSetting.setBandwidthUp(Integer.valueOf(JsonUtils.getString(bandwidthSettingJSON, "bandwidthUp")));
                bandwidthSetting.setBandwidthDown(Integer.valueOf(JsonUtils.getString(bandwidthSettingJSON, "bandwidthDown")));
            } catch (NumberFormatException e) {
                Logger.error(TAG, "getWifiTestSetting NumberFormatException");
            }
            userSetting.setUserId(JsonUtils.getString(userSettingJSON, "userId"));
            citySetting.setCityId(JsonUtils.getString(citySettingJSON, "cityId"));
            citySetting.setCityName(JsonUtils.getString(citySettingJSON, "cityName"));
            citySetting.setProvince(JsonUtils.getString(citySettingJSON, "province"));
        } catch (JSONException e) {
            Logger.error(TAG, "getWifiTestSetting JSONException");
        }
        return result;
    }

    /**
     * Unlike loadWifiTestSetting, this reports 999 when nothing was saved instead of handing out
     * defaults.
     */
    @Override
    public void getWifiTestSetting(Callback<WiFiTestSetting> callback) {
        String jsonStr = SharedPrefs.getCommonString("WIFI_TEST_SETTING");

        if (StringUtils.isBlank(jsonStr)) {
            callback.exception(new ActionException("999", "please setWifiTestSetting first"));
            return;
        }
        WiFiTestSetting result = parseWifiTestSetting(jsonStr);
        callback.handle(result);
    }

    /**
     * Needs an initialized SDK and Wi-Fi switched on. The reply, service 20002, is turned into a
     * WifiBroadbandAccount by processResult.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void getCurrentBroadbandAccount(Callback<WifiBroadbandAccount> callback) {
        if (!SdkConfig.isInitialized()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (!WifiTestUtil.checkWiFiStatusIsOpen()) {
            callback.exception(new ActionException("999", " Wi-Fi not opened "));
            return;
        }
        Request request = new Request<WifiBroadbandAccount>();
        request.setMethod(Request.Method.POST);
        request.setCallback(callback);
        request.setService(this);
        request.setServiceNumber(20002);
        JSONObject userJSON = new JSONObject();
        try {
            userJSON.put("token", SharedPrefs.getCommonString("token"));
            userJSON.put("clientId", SharedPrefs.getCommonString("clientId"));
        } catch (JSONException e) {
            Logger.error(TAG, "getCurrentBroadbandAccount JSONException");
        }
        // This request goes straight onto the RequestQueue with a URL built by ServerUrlBuilder,
        // instead of through sendRequest.
        request.setUrl(ServerUrlBuilder.getFullUrl("rest/maintainapp/1.0/broadbanduser"));
        request.setBody(userJSON.toString());
        RequestQueue requestQueue = RequestQueue.getInstance();
        requestQueue.add(request);
        requestQueue.start();
    }

    /**
     * Creates the next transaction id from a counter in preferences. With nothing stored, the
     * first id is 1, then 2, and so on.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void beginNewTest(Callback<WifiEstimateTransaction> callback) {
        ThreadUtils.execute(new BeginNewTestRunnable(callback));
    }

    private static final class BeginNewTestRunnable implements Runnable {

        private Callback<WifiEstimateTransaction> callback;

        public BeginNewTestRunnable(Callback<WifiEstimateTransaction> callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            int txId = SharedPrefs.getCommonInt("TxId", 0);
            txId = txId + 1;
            WifiEstimateTransaction wifiEstimateTransaction = new WifiEstimateTransaction();
            wifiEstimateTransaction.setTxId(txId);
            // The new value is written back at once, so the next call gets one more, whether or
            // not a user link follows.
            SharedPrefs.putCommonInt("TxId", txId);
            WiFiTestSetting wiFiTestSetting = WifiTestService.loadWifiTestSetting();
            // With a user configured, the id is recorded for that user, and getLastTxId later
            // reads it back through UserTxDaoImpl. Without a user, that lookup falls back to the
            // BSSID stored with the point results.
            if (!StringUtils.isBlank(wiFiTestSetting.getUserSetting().getUserId())) {
                UserTxDaoImpl userTxDao = new UserTxDaoImpl(SdkConfig.getInstance().getContext());
                userTxDao.insert(wiFiTestSetting.getUserSetting().getUserId(), txId);
            }
            callback.handle(wifiEstimateTransaction);
        }
    }

    /**
     * Needs Wi-Fi switched on even when a user id is configured and the lookup goes by user rather
     * than by access point.
     */
    @Override
    public void getLatestTransactionByCurrentWiFi(Callback<WifiEstimateTransaction> callback) {
        if (!SdkConfig.isInitialized()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (!WifiTestUtil.checkWiFiStatusIsOpen()) {
            callback.exception(new ActionException("999", " Wi-Fi not opened "));
            return;
        }
        ThreadUtils.execute(new GetLatestTransactionRunnable(callback));
    }

    /**
     * Latest transaction id of the configured user, or of the currently connected Wi-Fi when no user is set.
     */
    private static int getLastTxId() {
        WiFiTestSetting wiFiTestSetting = loadWifiTestSetting();
        int latestTxId;
        // The user branch wins whenever a user id is saved, even if the phone is connected to some
        // other access point.
        if (!StringUtils.isBlank(wiFiTestSetting.getUserSetting().getUserId())) {
            UserTxDaoImpl userTxDao = new UserTxDaoImpl(SdkConfig.getInstance().getContext());
            Logger.info(TAG, "getLastTxId userId");
            latestTxId = userTxDao.getLatestTxId(wiFiTestSetting.getUserSetting().getUserId());
        } else {
            NativeWifiInfo nativeWifiInfo = WifiTestUtil.getWifiInfo();
            if (nativeWifiInfo != null) {
                String bssid = nativeWifiInfo.getBssid();
                SingleTestResultDaoImpl singleTestResultDao = new SingleTestResultDaoImpl(SdkConfig.getInstance().getContext());
                Logger.info(TAG, "getLastTxId bssid:" + bssid);
                latestTxId = singleTestResultDao.getLatestTxId(bssid);
            } else {
                // Without connection info the result is 0, which callers receive like any other
                // transaction id.
                latestTxId = 0;
            }
        }
        Logger.info(TAG, "getLastTxId return: " + latestTxId);
        return latestTxId;
    }

    private static final class GetLatestTransactionRunnable implements Runnable {

        private Callback<WifiEstimateTransaction> callback;

        public GetLatestTransactionRunnable(Callback<WifiEstimateTransaction> callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            // There is no failure path: when no history exists, the transaction carries whatever
            // getLastTxId returns, possibly 0.
            WifiEstimateTransaction wifiEstimateTransaction = new WifiEstimateTransaction();
            wifiEstimateTransaction.setTxId(WifiTestService.getLastTxId());
            Logger.info(TAG, "last txId" + wifiEstimateTransaction.getTxId());
            callback.handle(wifiEstimateTransaction);
        }
    }

    /**
     * Returns the rooms from RoomManagerDaoImpl.query on a worker thread, with no SDK or Wi-Fi
     * check first.
     */
    @Override
    public void queryWifiTestRoomList(Callback<List<WiFiTestRoom>> callback) {
        ThreadUtils.execute(new QueryWifiTestRoomRunnable(callback));
    }

    private static final class QueryWifiTestRoomRunnable implements Runnable {

        private Callback<List<WiFiTestRoom>> callback;

        public QueryWifiTestRoomRunnable(Callback<List<WiFiTestRoom>> callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            RoomManagerDaoImpl roomManagerDao = new RoomManagerDaoImpl(SdkConfig.getInstance().getContext());
            List<WiFiTestRoom> wiFiTestRoomList = roomManagerDao.query();
            callback.handle(wiFiTestRoomList);
        }
    }

}
