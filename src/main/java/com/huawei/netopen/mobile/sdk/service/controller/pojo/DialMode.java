package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import app.device.StringUtils;

public enum DialMode {
    DIAL_ONDEMAND("DIAL_ONDEMAND"),
    DIAL_ALWAYSON("DIAL_ALWAYSON"),
    DIAL_MANUAL("DIAL_MANUAL");

    private String name;

    DialMode(String paramString) {
        this.name = paramString;
    }

    /**
     * Case-insensitive lookup by name, so "dial_manual" gives DIAL_MANUAL. Input that
     * StringUtils.isBlank flags as empty, or input with no match, yields null.
     */
    public static DialMode createDialMode(String paramString) {
        if (!StringUtils.isBlank(paramString)) {
            for (DialMode dialMode : values()) {
                if (dialMode.getName().equalsIgnoreCase(paramString))
                    return dialMode;
            }
            return null;
        }
        return null;
    }

    public final String getName() {
        return this.name;
    }
}
