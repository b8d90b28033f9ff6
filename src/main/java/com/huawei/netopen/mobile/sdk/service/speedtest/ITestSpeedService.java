package com.huawei.netopen.mobile.sdk.service.speedtest;

import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.speedtest.pojo.HttpSpeedTestParam;
import com.huawei.netopen.mobile.sdk.service.speedtest.pojo.SpeedTestResult;

/**
 * 网关测速能力接口
 */
public interface ITestSpeedService {
    /**
     * 查询网关测速结果
     *
     * @param deviceSerialNum 网关序列号
     * @param callback 测速结果
     */
    @Deprecated
    void getSpeedTestResult(String deviceSerialNum, Callback<SpeedTestResult> callback);

    /**
     * 启动网关 HTTP 测速并每 5 秒查询一次结果
     *
     * @param deviceSerialNum 网关序列号
     * @param param 测速参数
     * @param callback 测速结果
     */
    @Deprecated
    void httpSpeedTest(String deviceSerialNum, HttpSpeedTestParam param, Callback<SpeedTestResult> callback);

    /**
     * 启动网关测速
     *
     * @param deviceSerialNum 网关序列号
     * @param param 测速参数
     * @param callback 网关受理后返回 true
     */
    @Deprecated
    void startSpeedTest(String deviceSerialNum, HttpSpeedTestParam param, Callback<Boolean> callback);
}
