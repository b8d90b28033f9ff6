/*
 * Lists WAN connection states with the strings they take on the wire, and finds a constant from
 * such a string.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import app.device.StringUtils;

/**
 * WAN口存在的连接状态枚举值
 * 
 */
public enum WANStatus {
    UNCONFIGURED ("Unconfigured"),
    CONNECTING ("Connecting"),
    AUTHENTICATING ("Authenticating"),
    CONNECTED ("Connected"),
    PENDINGDISCONNECT ("PendingDisconnect"),
    DISCONNETING ("Disconneting"),
    DISCONNECTED ("Disconnected");
    
    private String name;
    
    private WANStatus(String value) {
        this.name = value;
    }
    
    public final String getName() {
        return name;
    }
    
    /**
     * Compares against getName ignoring case, so "connected" gives CONNECTED. Input that
     * StringUtils.isEmpty rejects, or a string matching no constant, gives null.
     */
    public static WANStatus createWANStatus(String name) {
        if (!StringUtils.isEmpty(name)) {
            for (WANStatus status : WANStatus.values()) {
                if (status.getName().equalsIgnoreCase(name)) {
                    return status;
                }
            }
        }
        return null;
    }
    
}
