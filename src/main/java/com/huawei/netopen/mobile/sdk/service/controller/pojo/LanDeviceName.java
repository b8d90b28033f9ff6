/*
 * Wraps one device name string for transfer through a Parcel; CREATOR reads back the single string
 * that writeToParcel writes.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Lan设备名称
 */
public class LanDeviceName implements Parcelable {
    public static final Creator<LanDeviceName> CREATOR = new Creator<LanDeviceName>() {
        @Override
        public LanDeviceName createFromParcel(Parcel parcel) {
            LanDeviceName lanDevice = new LanDeviceName();
            lanDevice.setName(parcel.readString());
            return lanDevice;
        }

        @Override
        public LanDeviceName[] newArray(int i) {
            return new LanDeviceName[i];
        }
    };

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // A null name is written as a null string and comes back as null.
        parcel.writeString(name);
    }
}
