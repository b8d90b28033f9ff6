/*
 * Defines three PON registration states, each valued by its own constant name; getPonStatus parses
 * text into one of them.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import app.device.StringUtils;

import java.util.Locale;

/**
 * 路由器的PON注册状态
 */
public enum PonStatus {

    /** 注册状态:未注册，未认证 */
    PON_STATUS_NO_REG_NO_AUTH("PON_STATUS_NO_REG_NO_AUTH"),

    /** 注册状态:已注册，未认证 */
    PON_STATUS_REG_NO_AUTH("PON_STATUS_REG_NO_AUTH"),

    /** 注册状态:已注册，已认证 */
    PON_STATUS_REG_AUTH("PON_STATUS_REG_AUTH");

    private String value;

    PonStatus(String value) {
        this.value = value;
    }

    /**
     * Blank text returns null before any parsing. Otherwise the text is uppercased with Locale.US
     * and matched by name, so "pon_status_reg_auth" gives PON_STATUS_REG_AUTH and unknown text
     * gives null.
     */
    public static PonStatus getPonStatus(String value) {
        PonStatus ponStatus = null;
        if (StringUtils.isBlank(value)) {
            return null;
        }
        try {
            ponStatus = valueOf(value.toUpperCase(Locale.US));
        } catch (IllegalArgumentException e) {
            ponStatus = null;
        }
        return ponStatus;
    }

    public final String getValue() {
        return value;
    }
}
