/*
 * Wraps one PowerLevel value so it can be passed between processes or components as a Parcelable.
 * It is written with writeValue and read back with readValue.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class WifiTransmitPowerLevel implements Parcelable {

    public static final Creator<WifiTransmitPowerLevel> CREATOR = new Creator<WifiTransmitPowerLevel>() {
        public WifiTransmitPowerLevel createFromParcel(Parcel parcel) {
            WifiTransmitPowerLevel level = new WifiTransmitPowerLevel();
            // A level written as null comes back as null, since readValue returns null for it.
            // PowerLevel's class loader resolves the stored type.
            level.setPowerLevel((PowerLevel) parcel
                    .readValue(PowerLevel.class.getClassLoader()));
            return level;
        }

        public WifiTransmitPowerLevel[] newArray(int size) {
            return new WifiTransmitPowerLevel[size];
        }
    };
    private PowerLevel powerLevel;

    public int describeContents() {
        return 0;
    }

    public PowerLevel getPowerLevel() {
        return powerLevel;
    }

    public void setPowerLevel(PowerLevel value) {
        powerLevel = value;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeValue(powerLevel);
    }
}
