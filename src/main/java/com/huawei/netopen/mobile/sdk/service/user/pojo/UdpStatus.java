/*
 * Three platform registration states with codes "0" normal, "1" offline and "2" not registered,
 * read through getValue().
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

/**
 * 网关在平台上的注册(UDP)状态，value为平台的udpStatus取值
 */
public enum UdpStatus {
    /** 正常 */
    NORMAL("0"),

    /** 离线 */
    OFFLINE("1"),

    /** 未注册 */
    NOT_EXIST("2");

    private String value;

    UdpStatus(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
