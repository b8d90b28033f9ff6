/*
 * Pairs a WAN connection index with its description and moves both across Parcels, the index as an
 * int and then the description as a string.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class WanBasicInfo implements Parcelable {
    public static final Creator<WanBasicInfo> CREATOR = new Creator<WanBasicInfo>() {
        
        @Override
        public WanBasicInfo createFromParcel(Parcel source) {
            // Rebuilds with the no-argument constructor and the setters, reading the int before
            // the string exactly as writeToParcel writes them. Reversing the order on either side
            // would misread the data.
            WanBasicInfo wanBasicInfo = new WanBasicInfo();
            
            wanBasicInfo.setIndex(source.readInt());
            wanBasicInfo.setWanDescription(source.readString());
            
            return wanBasicInfo;
        }
        
        @Override
        public WanBasicInfo[] newArray(int size) {
            return new WanBasicInfo[size];
        }
    };
    
    /** WAN连接索引 */
    private int index;
    
    /** 连接说明 */
    private String wanDescription;
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    public int getIndex() {
        return index;
    }
    
    public String getWanDescription() {
        return wanDescription;
    }
    
    public void setIndex(int index) {
        this.index = index;
    }
    
    public void setWanDescription(String wanDescription) {
        this.wanDescription = wanDescription;
    }
    
    @Override
    public String toString() {
        // Formats both fields for logging. For example, index 2 with the description "INTERNET"
        // gives WanBasicInfo [index=2, wanDescription=INTERNET].
        return "WanBasicInfo [index=" + index + ", wanDescription=" + wanDescription + "]";
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(index);
        dest.writeString(wanDescription);
    }
}
