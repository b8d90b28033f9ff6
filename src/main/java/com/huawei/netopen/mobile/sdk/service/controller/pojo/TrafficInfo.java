/*
 * Holds a traffic channel, a traffic amount kept as a string and a count of attached APs, and
 * moves them across Parcels in the order channel, traffic, count.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 流量信息
 * 
 */
public class TrafficInfo implements Parcelable {
    public static final Creator<TrafficInfo> CREATOR = new Creator<TrafficInfo>() {
        
        // Rebuilds through the no-argument constructor and the setters, reading in the same order
        // writeToParcel writes. The two strings come first, so reading the int earlier would
        // misread every field.
        @Override
        public TrafficInfo createFromParcel(Parcel source) {
            TrafficInfo trafficInfo = new TrafficInfo();
            trafficInfo.setChannel(source.readString());
            trafficInfo.setTraffic(source.readString());
            trafficInfo.setApCount(source.readInt());
            
            return trafficInfo;
        }
        
        @Override
        public TrafficInfo[] newArray(int size) {
            return new TrafficInfo[size];
        }
    };
    
    /** 流量通道 */
    private String channel;
    
    /** 流量 */
    private String traffic;
    
    /** 接入的AP个数 */
    private int apCount;
    
    public TrafficInfo() {
        super();
    }
    
    /**
     * Leaves apCount at its default of 0, so an object built this way is parcelled with a count of
     * 0 unless setApCount is called.
     */
    public TrafficInfo(String channel, String traffic) {
        super();
        this.channel = channel;
        this.traffic = traffic;
    }
    
    /**
     * Delegates the two strings to the two-argument constructor and then sets the count, so new
     * TrafficInfo("a", "b", 3) has all three fields set.
     */
    public TrafficInfo(String channel, String traffic, int apCount) {
        this(channel, traffic);
        this.apCount = apCount;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    public int getApCount() {
        return apCount;
    }
    
    public String getChannel() {
        return channel;
    }
    
    public String getTraffic() {
        return traffic;
    }
    
    public void setApCount(int apCount) {
        this.apCount = apCount;
    }
    
    public void setChannel(String channel) {
        this.channel = channel;
    }
    
    public void setTraffic(String traffic) {
        this.traffic = traffic;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(channel);
        dest.writeString(traffic);
        dest.writeInt(apCount);
    }
    
}
