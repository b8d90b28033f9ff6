/*
 * Holds a snapshot of the client's current Wi-Fi connection: security method, SSID, BSSID,
 * protocol, channel, signal strength and its grade, link speed, band, and the IP settings
 * (address, gateway, mask, two DNS servers). Instances are built from a camelCase JSON object or a
 * Parcel. They are written out three ways: toJSONObject with the keys the JSON constructor reads,
 * toCloudJSONObject with hyphenated cloud keys, and writeToParcel in the order CREATOR reads.
 * Every field is carried by all four paths, so adding a field means changing each of them.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import app.device.Logger;
import app.device.StringUtils;

import com.huawei.netopen.mobile.sdk.ICloudJSONObject;
import com.huawei.netopen.mobile.sdk.IJSONObject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 当前WiFi连接信息
 */
public class NativeWifiInfo implements Parcelable, ICloudJSONObject, IJSONObject {
    /**
     * Rebuilds the object by reading fourteen values in writeToParcel's exact sequence: four
     * strings, two ints, the quality enum, an int, the band, then five strings. The enums come
     * through readValue with their class loaders and may be null. Strings written as null read
     * back as null.
     */
    public static final Parcelable.Creator<NativeWifiInfo> CREATOR =
            new Parcelable.Creator<NativeWifiInfo>() {
        
        @Override
        public NativeWifiInfo createFromParcel(Parcel source) {
            NativeWifiInfo target = new NativeWifiInfo();
            target.setWifiSecurityMethod(source.readString());
            target.setSsid(source.readString());
            target.setBssid(source.readString());
            target.setWifiProtocolVersion(source.readString());
            target.setChannel(source.readInt());
            target.setSignalStrength(source.readInt());
            target.setSignalStrengthQuality((SignalStrengthQuality) 
                    source.readValue(SignalStrengthQuality.class.getClassLoader()));
            target.setLinkedSpeed(source.readInt());
            target.setWifiFrequencyBand((WifiFrequencyBand) 
                    source.readValue(WifiFrequencyBand.class.getClassLoader()));
            target.setIp(source.readString());
            target.setGateway(source.readString());
            target.setSubnetMask(source.readString());
            target.setDns1(source.readString());
            target.setDns2(source.readString());
            return target;
        }
        
        @Override
        public NativeWifiInfo[] newArray(int size) {
            return new NativeWifiInfo[size];
        }
    };
    
    /**
     * 加密模式
     */
    private String wifiSecurityMethod;
    
    /**
     * SSID
     */
    private String ssid;
    
    /**
     * BSSID
     */
    private String bssid;
    
    /**
     * WIFI协议
     */
    private String wifiProtocolVersion;
    
    /**
     * 信道
     */
    private int channel;
    
    /**
     * 信号强度
     */
    private int signalStrength;
    
    /**
     * 信号强度（从差到优）
     */
    private SignalStrengthQuality signalStrengthQuality;
    
    /**
     * 链路速率
     */
    private int linkedSpeed;
    
    /**
     * WiFi频率
     */
    private WifiFrequencyBand wifiFrequencyBand;
    
    /**
     * IP地址
     */
    private String ip;
    
    /**
     * 默认网关
     */
    private String gateway;
    
    /**
     * 子网掩码
     */
    private String subnetMask;
    
    /**
     * 主DNS
     */
    private String dns1;
    
    /**
     * 副DNS
     */
    private String dns2;
    
    /**
     * Leaves every string and enum null and every int 0 until setters or the parcel reader fill
     * them.
     */
    public NativeWifiInfo() {
        super();
    }

    /**
     * optString returns an empty string for an absent key, so string fields built here are never
     * null, unlike those from the no-argument constructor. Absent ints become 0.
     */
    public NativeWifiInfo(JSONObject json) {
        this.wifiSecurityMethod = json.optString("wifiSecurityMethod");
        this.ssid = json.optString("ssid");
        this.bssid = json.optString("bssid");
        this.wifiProtocolVersion = json.optString("wifiProtocolVersion");
        this.channel = json.optInt("channel");
        // signalStrength and signalStrengthQuality are read independently; nothing in this class
        // derives one from the other.
        this.signalStrength = json.optInt("signalStrength");
        // The grade stays null when the key is missing or empty. Otherwise the text must be an
        // exact constant name such as "VERY_POOR", or valueOf throws IllegalArgumentException and
        // construction fails.
        String signalStrengthQuality = json.optString("signalStrengthQuality");
        if (!StringUtils.isEmpty(signalStrengthQuality)) {
            this.signalStrengthQuality = 
                    SignalStrengthQuality.valueOf(signalStrengthQuality);
        }
        this.linkedSpeed = json.optInt("linkedSpeed");
        // The band follows the same rule: only a non-empty name is converted, through
        // WifiFrequencyBand.valueOf.
        String wifiFrequencyBand = json.optString("wifiFrequencyBand");
        if (!StringUtils.isEmpty(wifiFrequencyBand)) {
            this.wifiFrequencyBand = WifiFrequencyBand.valueOf(wifiFrequencyBand);
        }
        // The five IP-setting strings are stored as given, with no format check.
        this.ip = json.optString("ip");
        this.gateway = json.optString("gateway");
        this.subnetMask = json.optString("subnetMask");
        this.dns1 = json.optString("dns1");
        this.dns2 = json.optString("dns2");
    }

    /**
     * 获取BSSID
     * @return 获取BSSID
     */
    public String getBssid() {
        return bssid;
    }

    /**
     * 获取信道
     * @return 获取信道
     */
    public int getChannel() {
        return channel;
    }

    /**
     * 获取主DNS
     * @return 获取主DNS
     */
    public String getDns1() {
        return dns1;
    }

    /**
     * 获取副DNS
     * @return 获取副DNS
     */
    public String getDns2() {
        return dns2;
    }

    /**
     * 获取默认网关
     * @return 获取默认网关
     */
    public String getGateway() {
        return gateway;
    }

    /**
     * 获取IP地址
     * @return 获取IP地址
     */
    public String getIp() {
        return ip;
    }

    /**
     * 获取链路速率
     * @return 获取链路速率
     */
    public int getLinkedSpeed() {
        return linkedSpeed;
    }

    /**
     * 获取信号强度
     * @return 获取信号强度
     */
    public int getSignalStrength() {
        return signalStrength;
    }

    /**
     * 获取信号强度（从差到优）
     * @return 获取信号强度（从差到优）
     */
    public SignalStrengthQuality getSignalStrengthQuality() {
        return signalStrengthQuality;
    }

    /**
     * 获取SSID
     * @return 获取SSID
     */
    public String getSsid() {
        return ssid;
    }

    /**
     * 获取子网掩码
     * @return 获取子网掩码
     */
    public String getSubnetMask() {
        return subnetMask;
    }

    /**
     * 获取WiFi频率
     * @return 获取WiFi频率
     */
    public WifiFrequencyBand getWifiFrequencyBand() {
        return wifiFrequencyBand;
    }

    /**
     * 获取WIFI协议
     * @return 获取WIFI协议
     */
    public String getWifiProtocolVersion() {
        return wifiProtocolVersion;
    }

    /**
     * 获取加密模式
     * @return 获取加密模式
     */
    public String getWifiSecurityMethod() {
        return wifiSecurityMethod;
    }

    /**
     * 设置BSSID
     * @param bssid 变量类型 String
     */
    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    /**
     * 设置信道
     * @param channel 变量类型 int
     */
    public void setChannel(int channel) {
        this.channel = channel;
    }

    /**
     * 设置主DNS
     * @param dns1 变量类型 String
     */
    public void setDns1(String dns1) {
        this.dns1 = dns1;
    }

    /**
     * 设置副DNS
     * @param dns2 变量类型 String
     */
    public void setDns2(String dns2) {
        this.dns2 = dns2;
    }

    /**
     * 设置默认网关
     * @param gateway 变量类型 String
     */
    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    /**
     * 设置IP地址
     * @param ip 变量类型 String
     */
    public void setIp(String ip) {
        this.ip = ip;
    }

    /**
     * 设置链路速率
     * @param linkedSpeed 变量类型 int
     */
    public void setLinkedSpeed(int linkedSpeed) {
        this.linkedSpeed = linkedSpeed;
    }

    /**
     * 设置信号强度
     * @param signalStrength 变量类型 int
     */
    public void setSignalStrength(int signalStrength) {
        this.signalStrength = signalStrength;
    }
    
    /**
     * 设置信号强度信号
     * @param signalStrengthQuality 变量类型 SignalStrengthQuality
     */
    public void setSignalStrengthQuality(
            SignalStrengthQuality signalStrengthQuality) {
        this.signalStrengthQuality = signalStrengthQuality;
    }

    /**
     * 设置SSID
     * @param ssid 变量类型 String
     */
    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    /**
     * 设置子网掩码
     * @param subnetMask 变量类型 String
     */
    public void setSubnetMask(String subnetMask) {
        this.subnetMask = subnetMask;
    }
    
    /**
     * 设置WiFi频率
     * @param wifiFrequencyBand 变量类型 WifiFrequencyBand
     */
    public void setWifiFrequencyBand(WifiFrequencyBand wifiFrequencyBand) {
        this.wifiFrequencyBand = wifiFrequencyBand;
    }

    /**
     * 设置WiFi协议
     * @param wifiProtocolVersion 变量类型 String
     */
    public void setWifiProtocolVersion(String wifiProtocolVersion) {
        this.wifiProtocolVersion = wifiProtocolVersion;
    }

    /**
     * 设置加密模式
     * @param wifiSecurityMethod 变量类型 String
     */
    public void setWifiSecurityMethod(String wifiSecurityMethod) {
        this.wifiSecurityMethod = wifiSecurityMethod;
    }

    @Override
    public JSONObject toCloudJSONObject() {
        JSONObject json = new JSONObject();
        try {
            // Cloud keys are hyphenated, and two are renamed: bssid goes out as bss-id and ssid as
            // ssid-name. Android's put removes a key whose value is null, so unset strings or
            // enums are omitted rather than sent as JSON null.
            json.put("wifi-security-method", this.wifiSecurityMethod);
            json.put("bss-id", this.bssid);
            json.put("linked-speed", this.linkedSpeed);
            json.put("gateway", this.gateway);
            json.put("signal-strength", this.signalStrength);
            json.put("wifi-protocol-version", this.wifiProtocolVersion);
            json.put("ssid-name", this.ssid);
            json.put("ip", this.ip);
            // Enums are written by constant name, for example GOOD.
            json.put("signal-strength-quality", this.signalStrengthQuality);
            json.put("dns1", this.dns1);
            json.put("dns2", this.dns2);
            json.put("wifi-frequency-band", this.wifiFrequencyBand);
            json.put("channel", this.channel);
            json.put("subnet-mask", this.subnetMask);
            
        }
        catch (JSONException e) {
            // After an error, the partly filled object is still returned.
            Logger.error("TestWifiInfo", "TestWifiInfo JSONException");
        }
        return json;
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {
            // These are the keys the JSON constructor reads, so toJSONObject followed by that
            // constructor restores every field. The one change is that null strings come back as
            // empty strings, because their keys were dropped.
            json.put("wifiSecurityMethod", this.wifiSecurityMethod);
            json.put("ssid", this.ssid);
            json.put("bssid", this.bssid);
            json.put("wifiProtocolVersion", this.wifiProtocolVersion);
            json.put("channel", this.channel);
            json.put("signalStrength", this.signalStrength);
            // A null grade or band is left out here and read back as null. A set one is written by
            // name and parsed back with valueOf.
            json.put("signalStrengthQuality", this.signalStrengthQuality);
            json.put("linkedSpeed", this.linkedSpeed);
            json.put("wifiFrequencyBand", this.wifiFrequencyBand);
            json.put("ip", this.ip);
            json.put("gateway", this.gateway);
            json.put("subnetMask", this.subnetMask);
            json.put("dns1", this.dns1);
            json.put("dns2", this.dns2);
        }
        catch (JSONException e) {
            Logger.error("TestWifiInfo", "TestWifiInfo JSONException");
        }
        return json;
    }

    /**
     * No file descriptors are written, so the content flags are 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This is the parcel layout: the order and the write method for each field must match
        // CREATOR, because Parcel stores values without names. writeString accepts null.
        dest.writeString(this.wifiSecurityMethod);
        dest.writeString(this.ssid);
        dest.writeString(this.bssid);
        dest.writeString(this.wifiProtocolVersion);
        dest.writeInt(this.channel);
        dest.writeInt(this.signalStrength);
        // writeValue records a type tag with the value, so a null grade reads back as null.
        dest.writeValue(this.signalStrengthQuality);
        dest.writeInt(this.linkedSpeed);
        dest.writeValue(this.wifiFrequencyBand);
        dest.writeString(this.ip);
        dest.writeString(this.gateway);
        dest.writeString(this.subnetMask);
        dest.writeString(this.dns1);
        dest.writeString(this.dns2);
    }
    
    /**
     * 无线网络信号强度
     */
    public enum SignalStrengthQuality {
        /**
         * 不可用
         */
        UNUSABLE,
        /**
         * 极差
         */
        VERY_POOR,
        /**
         * 差
         */
        POOR,
        /**
         * 可
         */
        NORMAL,
        /**
         * 优
         */
        GOOD
    }

}
