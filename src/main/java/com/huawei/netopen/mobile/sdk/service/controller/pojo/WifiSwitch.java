/*
 * Converts the WiFi on/off state between enum constants and the gateway Enable text, "1" for ON
 * and "0" for OFF; getValue gives the text to send and creatWifiSwitch reads received text back
 * into a constant.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import app.device.StringUtils;

/**
 * WiFi开关状态，value为网关的Enable取值
 */
public enum WifiSwitch {
    /** 打开 */
    ON("1"),

    /** 关闭 */
    OFF("0");

    private String value;

    WifiSwitch(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }

    /**
     * Maps the gateway Enable text ("1" or "0") to a constant. Empty or unknown text gives null.
     */
    public static WifiSwitch creatWifiSwitch(String value) {
        if (StringUtils.isBlank(value)) {
            return null;
        }
        for (WifiSwitch wifiSwitch : WifiSwitch.values()) {
            // The match is exact and untrimmed, so text such as "true", "01" or " 1" gives null
            // instead of being guessed.
            if (wifiSwitch.getValue().equals(value)) {
                return wifiSwitch;
            }
        }
        return null;
    }
}
