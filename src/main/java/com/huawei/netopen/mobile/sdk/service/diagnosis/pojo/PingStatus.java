/*
 * Three ping diagnosis states, each holding the exact reply text it is compared with; each value
 * is spelled the same as its constant name.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

/**
 * Ping 诊断状态，getValue() 与回复字段 PingStatus 比较
 */
public enum PingStatus {
    /** 诊断进行中 */
    REQUEST("REQUEST"),
    /** 目的地址不可达 */
    UNREACH("UNREACH"),
    /** 诊断完成 */
    COMPLETE("COMPLETE");

    private final String value;

    PingStatus(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
