/*
 * Mutable holder for a single self-check result ID; the setter does no checking, so null or empty
 * IDs are kept as given.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

/**
 * 确认自检结果的参数：自检结果ID
 */
public class AcknowledgeSelfCheckParam {
    private String resultId;

    public String getResultId() {
        return resultId;
    }

    public void setResultId(String resultId) {
        this.resultId = resultId;
    }
}
