package com.huawei.netopen.mobile.sdk.service.smarthome.pojo;

import app.device.StringUtils;

/**
 * 信息类型定义
 */
public enum MessageType {
    MESSAGE("message"),
    SMS("sms"),
    EMAIL("email");
    private String value;

    MessageType(String value) {
        this.value = value;
    }

    /**
     * Matches value ignoring case, so "Email" gives EMAIL. Returns null, never throws, when
     * StringUtils.isBlank holds or no constant matches.
     */
    public static MessageType createMessageType(String value) {
        if (StringUtils.isBlank(value)) {
            return null;
        }
        for (MessageType e : MessageType.values()) {
            if (e.getValue().equalsIgnoreCase(value)) {
                return e;
            }
        }
        return null;
    }

    public final String getValue() {
        return value;
    }
}
