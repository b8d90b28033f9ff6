/*
 * Defines two LED states, ON and OFF, each holding its own name as its value; getLedStatus turns
 * text into one of these constants.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import app.device.StringUtils;

import java.util.Locale;

/**
 * LED 状态枚举
 */
public enum LedStatus {

    /** on */
    ON("ON"),

    /** off */
    OFF("OFF");

    private String value;

    LedStatus(String value) {
        this.value = value;
    }

    /**
     * Returns null for blank input and for any text that is not a constant name after uppercasing;
     * for example "on" gives ON and "dim" gives null.
     */
    public static LedStatus getLedStatus(String value) {
        LedStatus ledStatus = null;
        try {
            if (StringUtils.isBlank(value)) {
                return null;
            }
            ledStatus = valueOf(value.toUpperCase(Locale.US));
        } catch (IllegalArgumentException e) {
            ledStatus = null;
        }
        return ledStatus;
    }

    public final String getValue() {
        return value;
    }
}
