/*
 * Defines two modes, AUTO and ATONCE, each with a lowercase text value; createMode turns text into
 * one of them.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import app.device.StringUtils;

/**
 * 模式
 */
public enum Mode {

    /** auto */
    AUTO("auto"),

    /** atonce */
    ATONCE("atonce");

    private String value;

    Mode(String value) {
        this.value = value;
    }

    /**
     * Matches against the values without regard to case, so "Auto" gives AUTO; blank or unmatched
     * text gives null.
     */
    public static Mode createMode(String value) {
        if (StringUtils.isBlank(value)) {
            return null;
        }
        Mode ret = null;
        for (Mode item : Mode.values()) {
            if (item.getValue().equalsIgnoreCase(value)) {
                ret = item;
                break;
            }
        }
        return ret;
    }

    public final String getValue() {
        return value;
    }
}
