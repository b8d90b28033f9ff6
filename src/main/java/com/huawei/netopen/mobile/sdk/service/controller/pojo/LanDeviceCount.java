/*
 * Wraps a single int count of devices so it can pass through a Parcel; writeToParcel writes the
 * count and CREATOR reads it back into a new instance.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 路由器Lan侧连接的设备数量
 */
public class LanDeviceCount implements Parcelable {
    private int count;

    public static final Creator<LanDeviceCount> CREATOR = new Creator<LanDeviceCount>() {
        @Override
        public LanDeviceCount createFromParcel(Parcel parcel) {
            LanDeviceCount lanDeviceCount = new LanDeviceCount();
            // This is the only field, so this single readInt must stay paired with the single
            // writeInt in writeToParcel.
            lanDeviceCount.setCount(parcel.readInt());
            return lanDeviceCount;
        }

        @Override
        public LanDeviceCount[] newArray(int i) {
            return new LanDeviceCount[i];
        }
    };

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(count);
    }
}
