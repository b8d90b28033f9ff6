/*
 * Holds a device's software and hardware versions, product class, MAC, GPON serial number and
 * uplink mode, and moves them across Parcels. writeToParcel writes the five strings and then the
 * UpLinkMode through writeValue, and CREATOR reads them back in that order through the setters.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 系统信息
 * 
 */
public class SystemInfo implements Parcelable {
    /**
     * Reads swVersion, hdVersion, productClass, MAC, gponSn and then the uplink mode. This Parcel
     * order differs from the field declaration order, so a new field must be added at the same
     * position here and in writeToParcel.
     */
    public static final Creator<SystemInfo> CREATOR = new Creator<SystemInfo>() {
        
        @Override
        public SystemInfo createFromParcel(Parcel source) {
            SystemInfo info = new SystemInfo();
            
            info.setSwVersion(source.readString());
            info.setHdVersion(source.readString());
            info.setProductClass(source.readString());
            info.setMAC(source.readString());
            info.setGponSn(source.readString());
            // readValue restores the enum constant that writeValue stored, a null one included,
            // using UpLinkMode's class loader.
            info.setUpLinkMode((UpLinkMode) source.readValue(UpLinkMode.class.getClassLoader()));
            
            return info;
        }
        
        @Override
        public SystemInfo[] newArray(int size) {
            return new SystemInfo[size];
        }
    };
    
    /** 软件版本号 */
    private String swVersion;
    
    /** 硬件版本号 */
    private String hdVersion;
    
    /** 产品的类别 */
    private String productClass;
    
    /** 物理地址 */
    private String mac;
    
    /** 上行接入模式 */
    private UpLinkMode upLinkMode;
    
    /** GPON的序列号 */
    private String gponSn;
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    public String getGponSn() {
        return gponSn;
    }
    
    public String getHdVersion() {
        return hdVersion;
    }
    
    public String getMAC() {
        return mac;
    }
    
    public String getProductClass() {
        return productClass;
    }
    
    public String getSwVersion() {
        return swVersion;
    }
    
    public UpLinkMode getUpLinkMode() {
        return upLinkMode;
    }
    
    public void setGponSn(String gponSn) {
        this.gponSn = gponSn;
    }
    
    public void setHdVersion(String hdVersion) {
        this.hdVersion = hdVersion;
    }
    
    public void setMAC(String mac) {
        this.mac = mac;
    }
    
    public void setProductClass(String productClass) {
        this.productClass = productClass;
    }
    
    public void setSwVersion(String swVersion) {
        this.swVersion = swVersion;
    }
    
    public void setUpLinkMode(UpLinkMode upLinkMode) {
        this.upLinkMode = upLinkMode;
    }
    
    @Override
    public String toString() {
        // Lists every field for logging. upLinkMode prints as its constant name, such as GPON, or
        // as null.
        return "SystemInfo [swVersion=" + swVersion + ", hdVersion=" + hdVersion + ", productClass=" + productClass
                + ", mac=" + mac + ", gponSn=" + gponSn + ", upLinkMode=" + upLinkMode + "]";
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(swVersion);
        dest.writeString(hdVersion);
        dest.writeString(productClass);
        dest.writeString(mac);
        dest.writeString(gponSn);
        dest.writeValue(upLinkMode);
    }
    
}
