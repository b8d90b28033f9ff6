/*
 * Maps each feedback rating to the platform code string that is sent for it.
 */
package com.huawei.netopen.mobile.sdk.service.system.pojo;

/**
 * 对反馈处理的评价，value为平台的feedbackStatus取值（接在未回复"0"、已回复"1"之后）
 */
public enum EvaluateType {
    /** 满意 */
    SATISFIED("2"),
    /** 不满意 */
    UNSATISFIED("3");

    private String value;

    private EvaluateType(String value) {
        this.value = value;
    }

    /**
     * Declared final, so no constant body can override the code that is returned.
     */
    public final String getValue() {
        return value;
    }
}
