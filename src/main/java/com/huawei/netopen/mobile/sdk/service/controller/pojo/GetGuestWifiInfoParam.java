/*
 * Request parameter carrying one SSID index int. It is parcelable through a protected constructor
 * that reads the same single int that writeToParcel writes.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class GetGuestWifiInfoParam implements Parcelable {
    public static final Creator<GetGuestWifiInfoParam> CREATOR = new Creator<GetGuestWifiInfoParam>() {
        public GetGuestWifiInfoParam createFromParcel(Parcel param1Parcel) {
            return new GetGuestWifiInfoParam(param1Parcel);
        }

        public GetGuestWifiInfoParam[] newArray(int param1Int) {
            return new GetGuestWifiInfoParam[param1Int];
        }
    };

    /**
     * Package-private rather than private, so classes in this package can read or change it
     * without going through the accessors.
     */
    int ssidIndex;

    protected GetGuestWifiInfoParam(Parcel paramParcel) {
        this.ssidIndex = paramParcel.readInt();
    }

    /**
     * An instance built here starts with ssidIndex 0 until setSsidIndex is called.
     */
    public GetGuestWifiInfoParam() {}

    public int describeContents() {
        return 0;
    }

    public int getSsidIndex() {
        return this.ssidIndex;
    }

    public void setSsidIndex(int paramInt) {
        this.ssidIndex = paramInt;
    }

    public void writeToParcel(Parcel paramParcel, int paramInt) {
        paramParcel.writeInt(this.ssidIndex);
    }
}
