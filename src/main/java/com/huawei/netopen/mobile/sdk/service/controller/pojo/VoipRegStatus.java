package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 语音账号状态信息
 * 
 */
public class VoipRegStatus implements Parcelable {
    public static final Creator<VoipRegStatus> CREATOR = new Creator<VoipRegStatus>() {
        
        @Override
        public VoipRegStatus createFromParcel(Parcel source) {
            // Rebuilds through the setters in the same order writeToParcel writes. Both values are
            // plain strings and nothing in the Parcel tells them apart, so reading in the other
            // order would silently swap the two lines' statuses.
            VoipRegStatus voipRegStatus = new VoipRegStatus();
            
            voipRegStatus.setLine1Status(source.readString());
            voipRegStatus.setLine2Status(source.readString());
            
            return voipRegStatus;
        }
        
        @Override
        public VoipRegStatus[] newArray(int size) {
            return new VoipRegStatus[size];
        }
    };
    
    /** 电话线路1的注册状态 */
    private String line1Status;
    
    /** 电话线路2的注册状态 */
    private String line2Status;
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    public String getLine1Status() {
        return line1Status;
    }
    
    public String getLine2Status() {
        return line2Status;
    }
    
    public void setLine1Status(String line1Status) {
        this.line1Status = line1Status;
    }
    
    public void setLine2Status(String line2Status) {
        this.line2Status = line2Status;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The line order here must stay the same as in CREATOR.
        dest.writeString(line1Status);
        dest.writeString(line2Status);
    }
    
}
