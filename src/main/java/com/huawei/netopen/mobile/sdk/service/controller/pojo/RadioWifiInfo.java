/*
 * Carries a radio type, its enable flag and its list of WifiInfo entries across Parcels.
 * writeToParcel writes the list, then the flag byte, then the type's string value, and the Parcel
 * constructor reads them in that same order. The constructor turns the string back into a
 * RadioType by matching getValue.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import app.device.StringUtils;

import java.util.List;

/**
 * 射频信号接口
 * 
 */
public class RadioWifiInfo implements Parcelable {
    public static final Creator<RadioWifiInfo> CREATOR = new Creator<RadioWifiInfo>() {
        
        @Override
        public RadioWifiInfo[] newArray(int size) {
            return new RadioWifiInfo[size];
        }
        
        @Override
        public RadioWifiInfo createFromParcel(Parcel source) {
            return new RadioWifiInfo(source);
        }
    };
    
    /** 射频信号类型 */
    private RadioType radioType;
    
    /** 射频信号接口使能状态 */
    private boolean enable;
    
    /** SSID列表 */
    private List<WifiInfo> wifiInfoList;
    
    public RadioWifiInfo(){}
    
    protected RadioWifiInfo(Parcel source) {
        // createTypedArrayList pairs with writeTypedList in writeToParcel and uses
        // WifiInfo.CREATOR to rebuild each element.
        wifiInfoList = source.createTypedArrayList(WifiInfo.CREATOR);
        enable = source.readByte() != 0;
        String type = source.readString();
        // The first RadioType whose value equals the string is kept, and the constructor returns
        // at once. A string that StringUtils.isEmpty rejects, or one matching no constant, leaves
        // radioType null, which is also what writeToParcel writes for a null type.
        for (RadioType radioType : RadioType.values()) {
            if (!StringUtils.isEmpty(type) && type.equals(radioType.getValue())) {
                this.radioType = radioType;
                return;
            }
        }
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    public RadioType getRadioType() {
        return radioType;
    }
    
    public List<WifiInfo> getWifiInfoList() {
        return wifiInfoList;
    }
    
    public boolean isEnable() {
        return enable;
    }
    
    public void setEnable(boolean enable) {
        this.enable = enable;
    }
    
    public void setRadioType(RadioType radioType) {
        this.radioType = radioType;
    }
    
    public void setWifiInfoList(List<WifiInfo> wifiInfoList) {
        this.wifiInfoList = wifiInfoList;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.wifiInfoList);
        dest.writeByte((byte) (enable ? 1 : 0));
        dest.writeString(radioType == null ? null : radioType.getValue());
    }
    
}
