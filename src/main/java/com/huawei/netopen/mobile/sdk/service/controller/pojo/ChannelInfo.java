/*
 * Holds a channel number and an integer value for that channel as a Parcelable. writeToParcel
 * writes the two ints, channel first, and CREATOR reads them back in that order.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class ChannelInfo implements Parcelable {
    private int channel;

    private int info;

    public static final Creator<ChannelInfo> CREATOR = new Creator<ChannelInfo>() {
        @Override
        public ChannelInfo createFromParcel(Parcel in) {
            ChannelInfo channelInfo = new ChannelInfo();
            channelInfo.setChannel(in.readInt());
            channelInfo.setInfo(in.readInt());
            return channelInfo;
        }

        @Override
        public ChannelInfo[] newArray(int size) {
            return new ChannelInfo[size];
        }
    };

    public int getChannel() {
        return channel;
    }

    public int getInfo() {
        return info;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setInfo(int info) {
        this.info = info;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The ints are written with no type marker. Reads must therefore follow this order and
        // count exactly, and an extra field on one side only would shift every later read.
        dest.writeInt(channel);
        dest.writeInt(info);
    }

}
