package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import app.device.StringUtils;

public enum FrequencyWidth {
    M20("20M"),
    M40("40M"),
    AUTOM20M40("Auto20M40M"),
    AUTOM20M40M80("Auto20M40M80M");

    private String index;

    FrequencyWidth(String paramString) {
        this.index = paramString;
    }

    /**
     * Whole-string, case-insensitive match on the index, so "auto20m40m" gives AUTOM20M40 and
     * never AUTOM20M40M80. Input empty per StringUtils.isBlank, or with no match, returns null.
     */
    public static FrequencyWidth createFrequencyWidth(String paramString) {
        if (StringUtils.isBlank(paramString))
            return null;
        if (M20.getIndex().equalsIgnoreCase(paramString))
            return M20;
        if (M40.getIndex().equalsIgnoreCase(paramString))
            return M40;
        if (AUTOM20M40.getIndex().equalsIgnoreCase(paramString))
            return AUTOM20M40;
        if (AUTOM20M40M80.getIndex().equalsIgnoreCase(paramString))
            return AUTOM20M40M80;
        return null;
    }

    public final String getIndex() {
        return this.index;
    }
}
