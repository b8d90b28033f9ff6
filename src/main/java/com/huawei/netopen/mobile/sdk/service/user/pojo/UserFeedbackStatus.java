/*
 * Maps the two feedback processing states to the platform's status strings, "0" for unreplied and
 * "1" for replied, read through getValue.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

/**
 * 用户反馈的处理状态，value为平台的status取值
 */
public enum UserFeedbackStatus {
    /** 未回复 */
    UNREPLIED("0"),

    /** 已回复 */
    REPLIED("1");

    private String value;

    UserFeedbackStatus(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
