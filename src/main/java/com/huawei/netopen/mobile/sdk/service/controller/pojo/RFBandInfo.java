/*
 * Holds one radio band's name, its on/off flag, its current channel and its list of ChannelInfo
 * entries, and moves them across Android Parcels. writeToParcel writes the four fields in a fixed
 * order, and CREATOR reads them back in that same order through the setters, so both sides must
 * always change together.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 无线频段信息
 * 
 */
public class RFBandInfo implements Parcelable {
    /**
     * Rebuilds an instance field by field through the setters; reading in any order other than the
     * write order would shift every later value.
     */
    public static final Creator<RFBandInfo> CREATOR = new Creator<RFBandInfo>() {
        
        @Override
        public RFBandInfo createFromParcel(Parcel source) {
            RFBandInfo info = new RFBandInfo();
            
            info.setBandType(source.readString());
            // The boolean travels as one byte, 1 for true and 0 for false, and any nonzero byte
            // reads back as true.
            info.setEnable(source.readByte() != 0);
            info.setCurrentChannel(source.readInt());
            // The ChannelInfo class loader lets readArrayList rebuild the elements that writeList
            // stored.
            info.setChannelInfoList(source.readArrayList(ChannelInfo.class.getClassLoader()));
            
            return info;
        }
        
        @Override
        public RFBandInfo[] newArray(int size) {
            return new RFBandInfo[size];
        }
    };
    
    /** 频段名称 */
    private String bandType;
    
    /** 频段状态 */
    private boolean enable;
    
    /** 频段当前的信道 */
    private int currentChannel;
    
    /** 信道信息 */
    private List<ChannelInfo> channelInfoList;
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    public String getBandType() {
        return bandType;
    }
    
    public List<ChannelInfo> getChannelInfoList() {
        return channelInfoList;
    }
    
    public int getCurrentChannel() {
        return currentChannel;
    }
    
    public boolean isEnable() {
        return enable;
    }
    
    public void setBandType(String bandType) {
        this.bandType = bandType;
    }
    
    public void setChannelInfoList(List<ChannelInfo> channelInfoList) {
        this.channelInfoList = channelInfoList;
    }
    
    public void setCurrentChannel(int currentChannel) {
        this.currentChannel = currentChannel;
    }
    
    public void setEnable(boolean enable) {
        this.enable = enable;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bandType);
        dest.writeByte((byte) (enable ? 1 : 0));
        dest.writeInt(currentChannel);
        dest.writeList(channelInfoList);
    }
    
}
