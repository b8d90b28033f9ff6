/*
 * Two kinds of account to bind, phone and email, for which getValue() gives the codes "1" and "2".
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

/**
 * 绑定账号类型，value为平台的bindType取值
 */
public enum BindType {
    /** 手机号 */
    PHONE("1"),

    /** 邮箱 */
    EMAIL("2");

    private String value;

    BindType(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
