/*
 * Four delivery targets whose getValue() codes run from "1" to "4" in declaration order; ONESELF
 * means that no notice is sent.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

/**
 * 验证码/共享通知的发送方式，value为平台的sendType取值，name()为receiveVerifyCodeType取值
 */
public enum SendType {
    /** 发送到手机 */
    PHONE("1"),

    /** 发送到邮箱 */
    EMAIL("2"),

    /** 发送到账号 */
    ACCOUNT("3"),

    /** 本人加入，无需通知 */
    ONESELF("4");

    private String value;

    SendType(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
