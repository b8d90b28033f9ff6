/*
 * Carries one access point's MAC, channel, radio type and mode between Android components as a
 * Parcelable. Setters fill the object, writeToParcel flattens the four fields, and CREATOR
 * rebuilds an instance by reading them back in the same order.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class ApChannelInfo implements Parcelable {
    private String apMac;

    private String channel;

    private RadioType radioType;

    private Mode mode;

    /**
     * Reads in exactly the order writeToParcel writes: apMac, channel, radioType, mode. Swapping
     * any two reads would shift every later value.
     */
    public static final Creator<ApChannelInfo> CREATOR = new Creator<ApChannelInfo>() {
        @Override
        public ApChannelInfo createFromParcel(Parcel in) {
            ApChannelInfo info = new ApChannelInfo();
            info.setApMac(in.readString());
            info.setChannel(in.readString());
            info.setRadioType((RadioType) in.readValue(RadioType.class.getClassLoader()));
            info.setMode((Mode) in.readValue(Mode.class.getClassLoader()));
            return info;
        }

        @Override
        public ApChannelInfo[] newArray(int size) {
            return new ApChannelInfo[size];
        }
    };

    public String getApMac() {
        return apMac;
    }

    public String getChannel() {
        return channel;
    }

    public Mode getMode() {
        return mode;
    }

    public RadioType getRadioType() {
        return radioType;
    }

    public void setApMac(String apMac) {
        this.apMac = apMac;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setRadioType(RadioType radioType) {
        this.radioType = radioType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(apMac);
        dest.writeString(channel);
        // writeValue tags each value with its type, so readValue in CREATOR gives back null when a
        // field was null.
        dest.writeValue(radioType);
        dest.writeValue(mode);

    }
}
