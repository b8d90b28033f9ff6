/*
 * Maps the three account types for joining a family to the platform's acct_type strings "1", "2"
 * and "3", read through getValue.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

/**
 * 加入家庭的账号类型，value为平台的acct_type取值
 */
public enum UserNameTpye {
    /** 手机号 */
    PHONE("1"),

    /** 邮箱 */
    EMAIL("2"),

    /** 账号 */
    ACCOUNT("3");

    private String value;

    UserNameTpye(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
