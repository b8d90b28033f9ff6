/*
 * Carries memory usage as a percentage string and moves it through a Parcel; CREATOR reads back
 * the one string that writeToParcel writes.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 内存信息
 * <ul>
 *     <li>percent 百分比</li>
 * </ul>
 */
public class MemoryInfo implements Parcelable {
    /**
     * Kept as a String rather than a number, so any formatting or parsing is left to the code that
     * sets and reads it; null is allowed and survives parcelling.
     */
    private String percent;

    public static final Creator<MemoryInfo> CREATOR = new Creator<MemoryInfo>() {
        @Override
        public MemoryInfo createFromParcel(Parcel parcel) {
            MemoryInfo memoryInfo = new MemoryInfo();
            memoryInfo.setPercent(parcel.readString());
            return memoryInfo;
        }

        @Override
        public MemoryInfo[] newArray(int i) {
            return new MemoryInfo[i];
        }
    };

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(percent);
    }
}
