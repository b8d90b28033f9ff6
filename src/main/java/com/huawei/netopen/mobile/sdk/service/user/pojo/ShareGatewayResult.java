/*
 * Extends the base result with two lists that split the accounts a gateway was shared with into
 * those that succeeded and those that failed.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

import java.util.List;

/**
 * 共享网关的结果：共享成功与失败的账号列表
 */
public class ShareGatewayResult extends BaseResult
{
    /**
     * Lists are stored as given, not copied, and both stay null until set.
     */
    private List<ShareGatewayAccountResult> successList;

    private List<ShareGatewayAccountResult> failList;

    public List<ShareGatewayAccountResult> getSuccessList()
    {
        return successList;
    }

    public void setSuccessList(List<ShareGatewayAccountResult> successList)
    {
        this.successList = successList;
    }

    public List<ShareGatewayAccountResult> getFailList()
    {
        return failList;
    }

    public void setFailList(List<ShareGatewayAccountResult> failList)
    {
        this.failList = failList;
    }
}
