/*
 * Converts the parental-control URL filter policy between enum constants and the gateway text,
 * where each constant's value equals its name(). getValue supplies the text to send;
 * createUrlFilterPolicy reads received text back into a constant.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import app.device.StringUtils;

/**
 * 家长控制URL过滤策略
 */
public enum UrlFilterPolicy {
    /** 黑名单 */
    BLACK_LIST("BLACK_LIST"),

    /** 白名单 */
    WHITE_LIST("WHITE_LIST");

    private String value;

    UrlFilterPolicy(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }

    /**
     * Maps the gateway UrlFilterPolicy text to a constant, ignoring case. Empty or unknown text
     * gives null.
     */
    public static UrlFilterPolicy createUrlFilterPolicy(String value) {
        if (StringUtils.isBlank(value)) {
            return null;
        }
        for (UrlFilterPolicy policy : UrlFilterPolicy.values()) {
            // Case is ignored but spaces are not: "black_list" gives BLACK_LIST, while "BLACK_LIST
            // " gives null.
            if (policy.getValue().equalsIgnoreCase(value)) {
                return policy;
            }
        }
        return null;
    }
}
