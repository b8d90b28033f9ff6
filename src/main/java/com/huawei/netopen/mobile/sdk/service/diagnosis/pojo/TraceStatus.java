/*
 * Three traceroute diagnosis states, each holding the exact reply text it is compared with; each
 * value is spelled the same as its constant name.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

/**
 * Traceroute 诊断状态，getValue() 与回复字段 TraceStatus 比较
 */
public enum TraceStatus {
    /** 诊断进行中 */
    REQUEST("REQUEST"),
    /** 目的地址不可达 */
    UNREACH("UNREACH"),
    /** 诊断完成 */
    COMPLETE("COMPLETE");

    private final String value;

    TraceStatus(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
