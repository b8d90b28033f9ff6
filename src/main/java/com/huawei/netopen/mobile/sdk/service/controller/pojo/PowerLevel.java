/*
 * Converts WiFi transmit power levels between enum constants and the gateway's digit text "1", "2"
 * and "3"; getValue gives the text to send, and createPowerLevel reads received text back into a
 * constant.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import app.device.StringUtils;

/**
 * WiFi发射功率档位，value为网关的TransmitPowerLevel取值
 */
public enum PowerLevel {
    /** 节能 */
    LOW("1"),

    /** 标准 */
    MIDDLE("2"),

    /** 增强 */
    HIGH("3");

    private String value;

    PowerLevel(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }

    /**
     * Maps the gateway TransmitPowerLevel text to a constant. Empty or unknown text gives null.
     */
    public static PowerLevel createPowerLevel(String value) {
        if (StringUtils.isBlank(value)) {
            return null;
        }
        for (PowerLevel powerLevel : PowerLevel.values()) {
            // The input is trimmed before the exact comparison, so " 2 " gives MIDDLE; case never
            // matters because every value is a digit.
            if (powerLevel.getValue().equals(value.trim())) {
                return powerLevel;
            }
        }
        return null;
    }
}
