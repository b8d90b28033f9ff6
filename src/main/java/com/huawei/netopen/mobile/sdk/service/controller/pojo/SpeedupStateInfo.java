/*
 * Wraps a single SpeedupState so it can cross a Parcel, writing it with writeValue in
 * writeToParcel and reading it back with readValue in CREATOR.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @title 加速状态的信息类
 * 
 */
public class SpeedupStateInfo implements Parcelable {
    public static final Creator<SpeedupStateInfo> CREATOR = new Creator<SpeedupStateInfo>() {
        
        @Override
        public SpeedupStateInfo createFromParcel(Parcel source) {
            SpeedupStateInfo framestatsbean = new SpeedupStateInfo();
            
            // readValue uses SpeedupState's class loader to rebuild the value that writeValue
            // stored together with its type tag. A null state written that way reads back as null.
            // The cast expects the Parcel to hold exactly what writeToParcel wrote.
            framestatsbean.setSpeedupState((SpeedupState) source.readValue(SpeedupState.class.getClassLoader()));
            
            return framestatsbean;
        }
        
        @Override
        public SpeedupStateInfo[] newArray(int size) {
            return new SpeedupStateInfo[size];
        }
    };
    
    /** 加速状态的枚举值 */
    private SpeedupState speedupState;
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    public SpeedupState getSpeedupState() {
        return speedupState;
    }
    
    public void setSpeedupState(SpeedupState speedupState) {
        this.speedupState = speedupState;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(speedupState);
    }
    
}
