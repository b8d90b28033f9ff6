/*
 * Holds a MAC, a retry count and a last retry time for one device. It can be built from a
 * JSONObject with the keys MAC, RetryCount and LastRetryTime, or from a Parcel. It writes to a
 * Parcel in the order the Parcel constructor reads: MAC, count, then time in milliseconds.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.json.JSONObject;

/**
 * 可疑蹭网设备
 */
public class SuspectedRubbingLanDevice implements Parcelable {
    /** 可疑蹭网设备MAC */
    private String mac;
    
    /** 重试次数 */
    private int retryCount;
    
    /** 上次重试时间 */
    private Date lastRetryTime;
    
    public String getMac() {
        return mac;
    }
    
    public void setMac(String mac) {
        this.mac = mac;
    }
    
    public int getRetryCount() {
        return retryCount;
    }
    
    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }
    
    public Date getLastRetryTime() {
        // Returns a copy so the stored time cannot be changed from outside. setLastRetryTime also
        // copies, and it ignores a null argument.
        return lastRetryTime == null ? null : new Date(lastRetryTime.getTime());
    }
    
    public void setLastRetryTime(Date lastRetryTime) {
        if (null != lastRetryTime) {
            this.lastRetryTime = new Date(lastRetryTime.getTime());
        }
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    public static final Creator<SuspectedRubbingLanDevice> CREATOR = new Creator<SuspectedRubbingLanDevice>() {
        @Override
        public SuspectedRubbingLanDevice createFromParcel(Parcel source) {
            return new SuspectedRubbingLanDevice(source);
        }
        
        @Override
        public SuspectedRubbingLanDevice[] newArray(int size) {
            return new SuspectedRubbingLanDevice[size];
        }
    };
    
    public SuspectedRubbingLanDevice() {}
    
    public SuspectedRubbingLanDevice(JSONObject object) {
        // The opt getters do not throw on missing keys. A missing MAC gives an empty string, a
        // missing count gives 0, and a missing time gives 0, which becomes a Date at 0
        // milliseconds.
        mac = object.optString("MAC");
        retryCount = object.optInt("RetryCount");
        lastRetryTime = new Date(object.optLong("LastRetryTime"));
    }
    
    protected SuspectedRubbingLanDevice(Parcel source) {
        mac = source.readString();
        retryCount = source.readInt();
        // A null time was written as 0, so it reads back as a Date at 0 milliseconds, not null.
        lastRetryTime = new Date(source.readLong());
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mac);
        dest.writeInt(retryCount);
        dest.writeLong(lastRetryTime == null ? 0L : lastRetryTime.getTime());
    }
}
