/*
 * Holds an on/off flag and start and end times kept as plain strings, and carries them as a
 * Parcelable. The flag goes as one byte, then the start time, then the end time, the order in
 * which CREATOR reads them.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class WifiTimer implements Parcelable {
    public static final Creator<WifiTimer> CREATOR = new Creator<WifiTimer>() {
        public WifiTimer createFromParcel(Parcel parcel) {
            WifiTimer timer = new WifiTimer();
            // Any nonzero byte reads as enabled. writeToParcel writes 1 for true and 0 for false.
            timer.setEnabled(parcel.readByte() != 0);
            timer.setStartTime(parcel.readString());
            timer.setEndTime(parcel.readString());
            return timer;
        }

        public WifiTimer[] newArray(int size) {
            return new WifiTimer[size];
        }
    };
    private boolean enabled;
    /**
     * Both times are stored as given, with no parsing and no check that start comes before end.
     */
    private String endTime;
    private String startTime;

    public int describeContents() {
        return 0;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean value) {
        enabled = value;
    }

    public void setEndTime(String value) {
        endTime = value;
    }

    public void setStartTime(String value) {
        startTime = value;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeByte((byte) (enabled ? 1 : 0));
        parcel.writeString(startTime);
        parcel.writeString(endTime);
    }
}
