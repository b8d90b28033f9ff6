/*
 * Says which identifier a password recovery uses: phone "1", email "2" or account "3", as returned
 * by getValue().
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

/**
 * 找回密码的账号类型，value为平台的acct_type取值
 */
public enum FindType {
    /** 手机号 */
    PHONE("1"),

    /** 邮箱 */
    EMAIL("2"),

    /** 账号 */
    ACCOUNT("3");

    private String value;

    FindType(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
