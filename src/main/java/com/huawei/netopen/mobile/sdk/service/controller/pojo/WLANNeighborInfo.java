/*
 * Holds one neighbour WLAN entry with its SSID, BSSID, network type, channel, RSSI and standard.
 * It is filled from a JSONObject or through the setters. Unlike most holders in this package, it
 * does not implement Parcelable.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import app.device.JsonUtils;

import org.json.JSONObject;

/**
 * @title WLAN邻居信息
 * 
 */
public class WLANNeighborInfo {
    
    /** WLAN名称 */
    private String ssidName;
    
    /** WLAN MAC地址 */
    private String bSsid;
    
    /** 网络类型 */
    private String networkType;
    
    /** 当前信道 */
    private int channel;
    
    /** WLAN信号强度 */
    private int rssi;
    
    /** 作用标准 */
    private String standard;
    
    public WLANNeighborInfo() {
        super();
    }
    
    public WLANNeighborInfo(JSONObject object) {
        // A null object leaves every field at its default: null strings, and 0 for channel and
        // RSSI.
        if (object != null) {
            // The strings are read through JsonUtils.getString under keys with fixed
            // capitalisation, such as SSIDName and BSSID, so these keys must match the incoming
            // JSON exactly.
            this.ssidName = JsonUtils.getString(object, "SSIDName");
            this.bSsid = JsonUtils.getString(object, "BSSID");
            this.networkType = JsonUtils.getString(object, "NetworkType");
            // optInt returns 0 when Channel or RSSI is missing or cannot be read as a number, so a
            // stored 0 cannot be told apart from an absent value.
            this.channel = object.optInt("Channel");
            this.rssi = object.optInt("RSSI");
            this.standard = JsonUtils.getString(object, "Standard");
        }
    }
    
    public String getBSsid() {
        return bSsid;
    }
    
    public int getChannel() {
        return channel;
    }
    
    public String getNetworkType() {
        return networkType;
    }
    
    public int getRssi() {
        return rssi;
    }
    
    public String getSsidName() {
        return ssidName;
    }
    
    public String getStandard() {
        return standard;
    }
    
    public void setBSsid(String bSsid) {
        this.bSsid = bSsid;
    }
    
    public void setChannel(int channel) {
        this.channel = channel;
    }
    
    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }
    
    public void setRssi(int rssi) {
        this.rssi = rssi;
    }
    
    public void setSsidName(String ssidName) {
        this.ssidName = ssidName;
    }
    
    public void setStandard(String standard) {
        this.standard = standard;
    }
    
}
