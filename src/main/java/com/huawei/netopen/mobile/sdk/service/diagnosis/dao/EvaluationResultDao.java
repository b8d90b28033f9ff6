package com.huawei.netopen.mobile.sdk.service.diagnosis.dao;

import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.ComprehensiveEvaluationResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.ComprehensiveEvaluationUserInfo;

import java.util.List;

/**
 * 综合评估结果数据访问接口 (表 TB_EVALUATIONRESULT)
 */
public interface EvaluationResultDao {
    /**
     * 删除一条评估结果
     *
     * @param id 行ID
     */
    void delete(long id);

    /**
     * 删除多条评估结果
     *
     * @param ids 行ID列表
     */
    void delete(List<Long> ids);

    /**
     * 保存评估结果
     *
     * @param result 评估结果
     * @return 新行ID
     */
    long insert(ComprehensiveEvaluationResult result);

    /**
     * 按用户信息查询评估结果
     *
     * @param userInfo 用户信息
     * @return 评估结果列表
     */
    List<ComprehensiveEvaluationResult> query(ComprehensiveEvaluationUserInfo userInfo);

    /**
     * 更新评估结果
     *
     * @param result 评估结果
     */
    void update(ComprehensiveEvaluationResult result);
}
