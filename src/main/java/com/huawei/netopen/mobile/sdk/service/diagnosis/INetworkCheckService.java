package com.huawei.netopen.mobile.sdk.service.diagnosis;

import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.CancelCheckParam;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.CancelCheckResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.CheckResultInfo;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.GetCheckResultParam;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.StartCheckParam;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.StartCheckResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.StartOptimizationParam;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.StartOptimizationResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.SupportedCheckItem;

import java.util.List;

/**
 * 网关检测与优化能力接口
 */
public interface INetworkCheckService {
    /**
     * 取消检测任务
     *
     * @param sessionId 网关会话ID
     * @param cancelCheckParam 检测任务
     * @param callback 结果
     */
    void cancelCheck(String sessionId, CancelCheckParam cancelCheckParam, Callback<CancelCheckResult> callback);

    /**
     * 查询检测结果
     *
     * @param sessionId 网关会话ID
     * @param getCheckResultParam 检测任务
     * @param callback 检测结果
     */
    void getCheckResult(String sessionId, GetCheckResultParam getCheckResultParam, Callback<CheckResultInfo> callback);

    /**
     * 查询网关支持的检测项
     *
     * @param sessionId 网关会话ID
     * @param callback 检测项列表
     */
    void getSupportedCheckItemList(String sessionId, Callback<List<SupportedCheckItem>> callback);

    /**
     * 启动检测
     *
     * @param sessionId 网关会话ID
     * @param startCheckParam 检测项
     * @param callback 检测任务ID
     */
    void startCheck(String sessionId, StartCheckParam startCheckParam, Callback<StartCheckResult> callback);

    /**
     * 启动优化
     *
     * @param sessionId 网关会话ID
     * @param startOptimizationParam 优化项
     * @param callback 优化结果
     */
    void startOptimization(String sessionId, StartOptimizationParam startOptimizationParam,
            Callback<StartOptimizationResult> callback);
}
