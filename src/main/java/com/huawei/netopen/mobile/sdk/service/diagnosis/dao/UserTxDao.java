package com.huawei.netopen.mobile.sdk.service.diagnosis.dao;

/**
 * 用户测试事务数据访问接口 (表 TB_USERTX)
 */
public interface UserTxDao {
    /**
     * 获取用户最近的事务ID
     *
     * @param userId 用户ID
     * @return 事务ID，无记录时为 0
     */
    int getLatestTxId(String userId);

    /**
     * 记录用户的事务ID
     *
     * @param userId 用户ID
     * @param txId 事务ID
     * @return 新行ID
     */
    long insert(String userId, int txId);
}
