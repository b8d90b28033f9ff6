/*
 * Maps each feedback query type to the string code it carries, returned by getValue: UNREPLIED
 * gives "0" and REPLIED gives "1".
 */
package com.huawei.netopen.mobile.sdk.service.system.pojo;

/**
 * 反馈信息查询类型
 */
public enum FeedbackQueryType {
    /** 查询包含未回复内容的问题 */
    UNREPLIED("0"),
    /** 查询包含已回复内容的问题 */
    REPLIED("1");

    private String value;

    private FeedbackQueryType(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
