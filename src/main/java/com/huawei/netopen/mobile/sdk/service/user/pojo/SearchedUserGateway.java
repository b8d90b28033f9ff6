/*
 * Wraps the MAC address of a device associated with a user so it can travel through an Android
 * Parcel as a single string.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户关联的设备
 */
public class SearchedUserGateway implements Parcelable {
    
    private String deviceMac;
    
    public static final Parcelable.Creator<SearchedUserGateway> CREATOR

        = new Creator<SearchedUserGateway>() {
        
        @Override
        public SearchedUserGateway createFromParcel(Parcel source) {
            SearchedUserGateway searchedUserGateway = new SearchedUserGateway();
            // Reads the one string that writeToParcel wrote. A null MAC comes back as null.
            searchedUserGateway.setDeviceMac(source.readString());
            return searchedUserGateway;
        }
        
        @Override
        public SearchedUserGateway[] newArray(int size) {
            return new SearchedUserGateway[size];
        }
    };
    
    public String getDeviceMac() {
        return deviceMac;
    }
    
    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // There is only one field, so there is no ordering constraint. Any added field must be
        // written and read at the same position on both sides.
        dest.writeString(deviceMac);
        
    }
    
}
