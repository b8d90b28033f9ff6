/*
 * Maps uplink access modes to the numeric wire strings "1" through "7" and back. It can also turn
 * a wire value straight into the constant's name.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import app.device.StringUtils;

/**
 * 光纤接入类型
 * 
 */
public enum UpLinkMode {
    
    /** ADSL2+方式上网 */
    ADSL2PLUS("1"),
    
    /** LAN方式上网 */
    LAN("2"),
    
    /** VDSL方式上网 */
    VDSL("3"),
    
    /** EPON方式上网 */
    EPON("4"),
    
    /** GPON方式上网 */
    GPON("5"),
    
    /** 10GEPON方式上网 */
    TENGEPON("6"),
    
    /** XGPON方式上网 */
    XGPON("7");
    
    private String value;
    
    private UpLinkMode(String value) {
        this.value = value;
    }
    
    /**
     * Matching here uses equals, so it is exact: "5" gives GPON, while input that
     * StringUtils.isEmpty rejects, or a value such as "8", gives null.
     */
    public static UpLinkMode createUpLinkMode(String value) {
        if (!StringUtils.isEmpty(value)) {
            for (UpLinkMode upLinkMode : UpLinkMode.values()) {
                if (upLinkMode.getValue().equals(value)) {
                    return upLinkMode;
                }
            }
        }
        return null;
    }
    
    /**
     * Turns a wire value into a constant name, so "6" gives "TENGEPON". An unknown or empty value
     * gives an empty string rather than null.
     */
    public static String getNameByValue(String value) {
        UpLinkMode upLinkMode = createUpLinkMode(value);
        if (upLinkMode == null) {
            return "";
        } else {
            return upLinkMode.name();
        }
    }
    
    public final String getValue() {
        return value;
    }
}
