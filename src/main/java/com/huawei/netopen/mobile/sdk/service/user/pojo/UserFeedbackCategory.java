/*
 * Feedback categories, each tied to a string code that UserFeedback's JSON constructor matches
 * against the "type" key.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

/**
 * 用户反馈的类别
 */

public enum UserFeedbackCategory {
    DEVICE("0"),   //设备相关
    NETWORK("1"),  //网络相关
    UE("2"), // 终端相关
    OTHERS("3");   //其他

    private String value;

    UserFeedbackCategory(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
