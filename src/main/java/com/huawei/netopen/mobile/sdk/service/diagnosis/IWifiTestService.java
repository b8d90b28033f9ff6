package com.huawei.netopen.mobile.sdk.service.diagnosis;

import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.ComprehensiveEvaluationCompareResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.ComprehensiveEvaluationResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.ComprehensiveEvaluationUserInfo;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.CreateWifiTestRoomParam;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.CreateWifiTestRoomResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.DeleteWifiTestRoomParam;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.DeleteWifiTestRoomResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.ModifyWifiTestRoomParam;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.ModifyWifiTestRoomResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.SetTestFloorPlanResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.SetWifiTestSettingResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.SinglePointTestParam;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.SinglePointTestResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.WiFiTestFloorPlan;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.WiFiTestProvince;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.WiFiTestRoom;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.WiFiTestSetting;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.WifiBroadbandAccount;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.WifiEstimateTransaction;

import java.util.List;
import java.util.Map;

/**
 * Wi-Fi 测试通用业务能力接口
 */
public interface IWifiTestService {
    /**
     * 新增测试户型信息
     *
     * @param param param
     * @param callback callback
     */
    void createWifiTestRoom(CreateWifiTestRoomParam param, Callback<CreateWifiTestRoomResult> callback);

    /**
     * 修改测试户型信息
     *
     * @param param param
     * @param callback callback
     */
    void modifyWifiTestRoom(ModifyWifiTestRoomParam param, Callback<ModifyWifiTestRoomResult> callback);

    /**
     * 删除测试户型信息
     *
     * @param param param
     * @param callback callback
     */
    void deleteWifiTestRoom(DeleteWifiTestRoomParam param, Callback<DeleteWifiTestRoomResult> callback);

    /**
     * 删除单点测试结果
     *
     * @param wifiEstimateTransaction wifiEstimateTransaction
     * @param deviceId deviceId
     * @param callback callback
     */
    void deleteSinglePointTestResult(WifiEstimateTransaction wifiEstimateTransaction, Long deviceId, Callback<Boolean> callback);

    /**
     * 获取Wi-Fi测试城市信息列表
     *
     * @param callback callback
     */
    void getWifiTestCityList(Callback<List<WiFiTestProvince>> callback);

    /**
     * 查询测试户型信息列表
     *
     * @param callback callback
     */
    void queryWifiTestRoomList(Callback<List<WiFiTestRoom>> callback);

    /**
     * 查询最近测试户型的评估报告
     *
     * @param callback callback
     */
    void getLatestTransactionByCurrentWiFi(Callback<WifiEstimateTransaction> callback);

    /**
     * 设置当前户型测试平面图
     *
     * @param wifiEstimateTransaction wifiEstimateTransaction
     * @param wifiTestFloorPlan wifiTestFloorPlan
     * @param callback callback
     */
    void setTestFloorPlan(WifiEstimateTransaction wifiEstimateTransaction, WiFiTestFloorPlan wifiTestFloorPlan,
                          Callback<SetTestFloorPlanResult> callback);

    /**
     * 查询当前户型测试平面图
     *
     * @param wifiEstimateTransaction wifiEstimateTransaction
     * @param callback callback
     */
    void getTestFloorPlan(WifiEstimateTransaction wifiEstimateTransaction,
                          Callback<WiFiTestFloorPlan> callback);

    /**
     * 查询Wi-Fi测试平面图列表
     *
     * @param params params
     * @param callback callback
     */
    void getWifiTestFloorPlanList(Map<String, String> params,
                                  Callback<List<WiFiTestFloorPlan>> callback);

    /**
     * 设置Wi-Fi测试设置
     *
     * @param wiFiTestSetting wiFiTestSetting
     * @param callback callback
     */
    void setWifiTestSetting(WiFiTestSetting wiFiTestSetting,
                            Callback<SetWifiTestSettingResult> callback);

    /**
     * 获取Wi-Fi测试设置
     *
     * @param callback callback
     */
    void getWifiTestSetting(Callback<WiFiTestSetting> callback);

    /**
     * 开始测试
     *
     * @param callback callback
     */
    void beginNewTest(Callback<WifiEstimateTransaction> callback);

    /**
     * 在某个点上开始测试
     *
     * @param wifiEstimateTransaction wifiEstimateTransaction
     * @param singlePointTestParam singlePointTestParam
     * @param callback callback
     */
    void startTestAtPoint(WifiEstimateTransaction wifiEstimateTransaction, SinglePointTestParam singlePointTestParam,
                          Callback<SinglePointTestResult> callback);

    /**
     * 保存某一特定点的测试结果
     *
     * @param singlePointTestResult singlePointTestResult
     * @param callback callback
     */
    void saveTestAtPoint(SinglePointTestResult singlePointTestResult, Callback<Boolean> callback);

    /**
     * 查询所有单点测试结果列表
     *
     * @param wifiEstimateTransaction wifiEstimateTransaction
     * @param callback callback
     */
    void getSinglePointTestResultList(WifiEstimateTransaction wifiEstimateTransaction,
                                      Callback<List<SinglePointTestResult>> callback);

    /**
     * 查询本地存储的综合评估列表
     *
     * @param comprehensiveEvaluationUserInfo comprehensiveEvaluationUserInfo
     * @param callback callback
     */
    void queryComprehensiveEvaluationList(ComprehensiveEvaluationUserInfo comprehensiveEvaluationUserInfo,
                                          Callback<List<ComprehensiveEvaluationResult>> callback);

    /**
     * 根据所有采样点对Wi-Fi组网进行综合评估
     *
     * @param wifiEstimateTransaction wifiEstimateTransaction
     * @param comprehensiveEvaluationUserInfo comprehensiveEvaluationUserInfo
     * @param callback callback
     */
    void comprehensiveEvaluationByAllPoint(WifiEstimateTransaction wifiEstimateTransaction,
                                           ComprehensiveEvaluationUserInfo comprehensiveEvaluationUserInfo, Callback<ComprehensiveEvaluationResult> callback);

    /**
     * 保存综合评估结果
     *
     * @param comprehensiveEvaluationUserInfo comprehensiveEvaluationUserInfo
     * @param comprehensiveEvaluationResult comprehensiveEvaluationResult
     * @param callback callback
     */
    void saveComprehensiveEvaluationResult(ComprehensiveEvaluationUserInfo comprehensiveEvaluationUserInfo,
                                           ComprehensiveEvaluationResult comprehensiveEvaluationResult, Callback<Boolean> callback);

    /**
     * 比较两个评估结果的评分
     *
     * @param first first
     * @param second second
     * @param callback callback
     */
    void compareEvaluationResult(ComprehensiveEvaluationResult first,
                                 ComprehensiveEvaluationResult second,
                                 Callback<ComprehensiveEvaluationCompareResult> callback);

    /**
     * 删除已保存的综合评估列表
     *
     * @param comprehensiveEvaluationIdList comprehensiveEvaluationIdList
     * @param callback callback
     */
    void deleteComprehensiveEvaluationList(
            List<Long> comprehensiveEvaluationIdList, Callback<Boolean> callback);

    /**
     * 获取端侧存储的宽带账号信息
     *
     * @param callback callback
     */
    void getCurrentBroadbandAccount(
            Callback<WifiBroadbandAccount> callback);
}
