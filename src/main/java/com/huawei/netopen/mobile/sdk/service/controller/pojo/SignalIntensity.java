/*
 * Maps signal strength levels to wire strings, from "3" for HIGH down to "0" for NONE, and back.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import app.device.StringUtils;

/**
 * 信号强度
 * 
 */
public enum SignalIntensity {
    
    /** 高 */
    HIGH ("3"),
    
    /** 中 */
    MEDIUM ("2"),
    
    /** 低 */
    LOW ("1"),
    
    /** 无 */
    NONE ("0");
    
    private String value;
    
    private SignalIntensity(String value) {
        this.value = value;
    }
    
    public final String getValue() {
        return value;
    }
    
    /**
     * Returns the constant whose value matches the input ignoring case, so "2" gives MEDIUM. Input
     * that StringUtils.isEmpty rejects, or a value matching no level such as "4", gives null.
     */
    public static SignalIntensity createSignalIntensity(String value) {
        if (StringUtils.isEmpty(value)) {
            return null;
        }
        SignalIntensity result = null;
        for (SignalIntensity signal : SignalIntensity.values()) {
            if (signal.getValue().equalsIgnoreCase(value)) {
                result = signal;
                break;
            }
        }
        return result;
    }
}
