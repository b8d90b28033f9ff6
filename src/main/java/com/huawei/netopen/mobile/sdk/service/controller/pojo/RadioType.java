/*
 * Converts radio bands between enum constants and the gateway's band text "2.4G" and "5G". The
 * constants are named G2P4 and G5 because a Java identifier cannot start with a digit or contain a
 * dot.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import app.device.StringUtils;

/**
 * 射频频段类型
 */
public enum RadioType {
    /** 2.4G频段 */
    G2P4("2.4G"),

    /** 5G频段 */
    G5("5G");

    private String value;

    RadioType(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }

    /**
     * Maps the gateway text ("2.4G" or "5G", any case) to a constant. Empty or unknown text gives
     * null.
     */
    public static RadioType createRadioType(String value) {
        if (StringUtils.isBlank(value)) {
            return null;
        }
        for (RadioType radioType : RadioType.values()) {
            // Case is ignored, but the input is not trimmed, so "5g" gives G5 while " 5G" gives
            // null.
            if (radioType.getValue().equalsIgnoreCase(value)) {
                return radioType;
            }
        }
        return null;
    }
}
