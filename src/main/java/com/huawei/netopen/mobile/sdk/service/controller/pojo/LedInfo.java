/*
 * Wraps a single LedStatus so the LED state can cross a Parcel; writeToParcel stores it with
 * writeValue, and CREATOR restores it with readValue into a new instance.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 设备LED状态
 *
 * <ul>
 * <li>{@link LedStatus} ledStatus LED状态</li>
 * </ul>
 */
public class LedInfo implements Parcelable {
    private LedStatus ledStatus;

    public static final Creator<LedInfo> CREATOR = new Creator<LedInfo>() {
        @Override
        public LedInfo createFromParcel(Parcel parcel) {
            LedInfo ledInfo = new LedInfo();
            // readValue returns an Object, so the cast is needed; a null status written by
            // writeValue reads back as null.
            ledInfo.setLedStatus((LedStatus) parcel.readValue(LedStatus.class.getClassLoader()));
            return ledInfo;
        }

        @Override
        public LedInfo[] newArray(int i) {
            return new LedInfo[i];
        }
    };

    public LedStatus getLedStatus() {
        return ledStatus;
    }

    public void setLedStatus(LedStatus ledStatus) {
        this.ledStatus = ledStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeValue(ledStatus);
    }
}
