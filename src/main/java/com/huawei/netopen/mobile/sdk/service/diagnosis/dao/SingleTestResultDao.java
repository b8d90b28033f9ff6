package com.huawei.netopen.mobile.sdk.service.diagnosis.dao;

import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.SinglePointTestResult;

import java.util.List;

/**
 * 单点测试结果数据访问接口 (表 TB_TESTRESULT)
 */
public interface SingleTestResultDao {
    /**
     * 删除一条测试结果
     *
     * @param id 行ID
     */
    void delete(long id);

    /**
     * 获取测试结果所属的评估结果ID
     *
     * @param id 行ID
     * @return 评估结果ID
     */
    String getEvaluationResultId(long id);

    /**
     * 获取该 BSSID 最近一次测试的事务ID
     *
     * @param bssid BSSID
     * @return 事务ID，无记录时为 0
     */
    int getLatestTxId(String bssid);

    /**
     * 保存测试结果
     *
     * @param result 测试结果
     * @return 新行ID
     */
    long insert(SinglePointTestResult result);

    /**
     * 查询一个事务下的测试结果
     *
     * @param txId 事务ID
     * @return 测试结果列表
     */
    List<SinglePointTestResult> query(long txId);

    /**
     * 更新测试结果
     *
     * @param result 测试结果
     */
    void update(SinglePointTestResult result);
}
