/*
 * Names the link type of an access point and maps text to it. createApType matches PLC, WIFI or
 * ETH ignoring case, and also accepts Wireless and Ethernet as aliases. It returns null for blank
 * or unknown input.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import app.device.StringUtils;

public enum ApType {
    PLC("PLC"), WIFI("WIFI"), ETH("ETH");

    private String value;

    ApType(String value) {
        this.value = value;
    }

    public static ApType createApType(String str) {
        if (StringUtils.isBlank(str)) {
            return null;
        }

        ApType result = null;
        for (ApType item : ApType.values()) {
            if (item.getValue().equalsIgnoreCase(str)) {
                result = item;
                break;
            }
        }

        if ("Wireless".equalsIgnoreCase(str)) {
            return WIFI;
        }
        if ("Ethernet".equalsIgnoreCase(str)) {
            return ETH;
        }
        return result;
    }

    public final String getValue() {
        return value;
    }
}
