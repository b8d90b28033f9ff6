/*
 * Wraps one WifiSwitch value for Parcel transfer: writeToParcel stores it with writeValue, and
 * CREATOR restores it with readValue and a cast.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class SyncWifiSwitchInfo implements Parcelable {
    public static final Creator<SyncWifiSwitchInfo> CREATOR = new Creator<SyncWifiSwitchInfo>() {
        
        @Override
        public SyncWifiSwitchInfo createFromParcel(Parcel source) {
            SyncWifiSwitchInfo info = new SyncWifiSwitchInfo();
            // The WifiSwitch class loader lets readValue rebuild the stored value. Reading and
            // writing must each stay a single matching readValue or writeValue call, or the Parcel
            // layout no longer lines up.
            info.setWifiSwitch((WifiSwitch) source.readValue(WifiSwitch.class.getClassLoader()));
            return info;
        }
        
        @Override
        public SyncWifiSwitchInfo[] newArray(int size) {
            return new SyncWifiSwitchInfo[size];
        }
    };
    
    private WifiSwitch wifiSwitch;
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    public WifiSwitch getWifiSwitch() {
        return wifiSwitch;
    }
    
    public void setWifiSwitch(WifiSwitch wifiSwitch) {
        this.wifiSwitch = wifiSwitch;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(wifiSwitch);
    }
}
