/*
 * Request parameter that names one access point by a MAC address string, made parcelable so it can
 * travel between Android components. CREATOR calls the protected constructor, which reads the
 * single string that writeToParcel writes.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class GetApUpgradeStatusParam implements Parcelable {
    public static final Creator<GetApUpgradeStatusParam> CREATOR = new Creator<GetApUpgradeStatusParam>() {
        public GetApUpgradeStatusParam createFromParcel(Parcel param1Parcel) {
            return new GetApUpgradeStatusParam(param1Parcel);
        }

        public GetApUpgradeStatusParam[] newArray(int param1Int) {
            return new GetApUpgradeStatusParam[param1Int];
        }
    };

    private String apMac;

    protected GetApUpgradeStatusParam(Parcel paramParcel) {
        this.apMac = paramParcel.readString();
    }

    /**
     * Lets callers build a request and then set the address through setApMac; apMac stays null
     * until then.
     */
    public GetApUpgradeStatusParam() {}

    public int describeContents() {
        return 0;
    }

    public String getApMac() {
        return this.apMac;
    }

    public void setApMac(String paramString) {
        this.apMac = paramString;
    }

    public void writeToParcel(Parcel paramParcel, int paramInt) {
        paramParcel.writeString(this.apMac);
    }
}
