/*
 * Converts the gateway's cloud connection flag between enum constants and its text form, "1" for
 * CONNECTED and "0" for DISCONNECTED; getValue gives the text to send and createCloudStatus reads
 * received text back into a constant.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import app.device.StringUtils;

/**
 * 网关与云平台的连接状态
 */
public enum CloudStatus {
    /** 已连接 */
    CONNECTED("1"),

    /** 未连接 */
    DISCONNECTED("0");

    private String value;

    CloudStatus(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }

    /**
     * Maps the gateway CloudStatus text to a constant. Empty or unknown text gives null.
     */
    public static CloudStatus createCloudStatus(String value) {
        if (StringUtils.isBlank(value)) {
            return null;
        }
        for (CloudStatus cloudStatus : CloudStatus.values()) {
            // The match is exact and the input is not trimmed, so padded text such as " 1" matches
            // neither constant and gives null.
            if (cloudStatus.getValue().equals(value)) {
                return cloudStatus;
            }
        }
        return null;
    }
}
