package com.huawei.netopen.mobile.sdk.service.diagnosis;

import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.DiagnosisParam;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.PingResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.TracerouteResult;

/**
 * 网关 Ping / Traceroute 诊断能力接口
 */
public interface IDiagnosisService {
    /**
     * 启动网关 Ping 诊断
     *
     * @param deviceId 网关ID
     * @param diagnosisParam 诊断参数
     * @param callback 网关受理后返回 true
     */
    void startPing(String deviceId, DiagnosisParam diagnosisParam, Callback<Boolean> callback);

    /**
     * 查询网关 Ping 诊断结果
     *
     * @param deviceId 网关ID
     * @param username 用户名
     * @param password 密码
     * @param callback 诊断结果
     */
    void getPingResult(String deviceId, String username, String password, Callback<PingResult> callback);

    /**
     * 启动 Ping 诊断并轮询结果
     *
     * @param deviceId 网关ID
     * @param diagnosisParam 诊断参数
     * @param callback 诊断结果
     */
    @Deprecated
    void ping(String deviceId, DiagnosisParam diagnosisParam, Callback<PingResult> callback);

    /**
     * 启动网关 Traceroute 诊断
     *
     * @param deviceId 网关ID
     * @param diagnosisParam 诊断参数
     * @param callback 网关受理后返回 true
     */
    void startTraceroute(String deviceId, DiagnosisParam diagnosisParam, Callback<Boolean> callback);

    /**
     * 查询网关 Traceroute 诊断结果
     *
     * @param deviceId 网关ID
     * @param username 用户名
     * @param password 密码
     * @param callback 诊断结果
     */
    void getTracerouteResult(String deviceId, String username, String password, Callback<TracerouteResult> callback);

    /**
     * 启动 Traceroute 诊断并轮询结果
     *
     * @param deviceId 网关ID
     * @param diagnosisParam 诊断参数
     * @param callback 诊断结果
     */
    @Deprecated
    void traceroute(String deviceId, DiagnosisParam diagnosisParam, Callback<TracerouteResult> callback);
}
