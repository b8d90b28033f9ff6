/*
 * Maps the radio enable flag to its wire strings "1" and "0", and createRadioTypeStatus does the
 * reverse lookup.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import app.device.StringUtils;

/**
 * 射频信号使能状态
 * 
 */
public enum RadioTypeStatus {
    /** 有效 */
    ENABLE ("1"),
    
    /** 无效 */
    DISABLE ("0");
    
    private String value;
    
    private RadioTypeStatus(String status) {
        this.value = status;
    }
    
    public final String getValue() {
        return value;
    }
    
    /**
     * Returns the constant whose value matches the input ignoring case, so "1" gives ENABLE and
     * "0" gives DISABLE; input that StringUtils.isEmpty rejects, or a value such as "2", gives
     * null.
     */
    public static RadioTypeStatus createRadioTypeStatus(String value) {
        if (StringUtils.isEmpty(value)) {
            return null;
        }
        RadioTypeStatus result = null;
        for (RadioTypeStatus status : RadioTypeStatus.values()) {
            if (status.getValue().equalsIgnoreCase(value)) {
                result = status;
                break;
            }
        }
        return result;
    }
    
}
