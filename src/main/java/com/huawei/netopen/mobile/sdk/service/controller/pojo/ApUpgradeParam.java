/*
 * Wraps the MAC of the access point an upgrade request targets, so it can pass between Android
 * components as a Parcelable. writeToParcel writes that single string, and the protected
 * constructor, reached through CREATOR, reads it back.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class ApUpgradeParam implements Parcelable {
    private String apMac;

    public static final Creator<ApUpgradeParam> CREATOR = new Creator<ApUpgradeParam>() {
        @Override
        public ApUpgradeParam createFromParcel(Parcel in) {
            return new ApUpgradeParam(in);
        }

        @Override
        public ApUpgradeParam[] newArray(int size) {
            return new ApUpgradeParam[size];
        }
    };

    public ApUpgradeParam() {
        super();
    }

    /**
     * Reads the one string that writeToParcel wrote. A null MAC round-trips as null.
     */
    protected ApUpgradeParam(Parcel in) {
        apMac = in.readString();
    }

    public String getApMac() {
        return apMac;
    }

    public void setApMac(String apMac) {
        this.apMac = apMac;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(apMac);
    }
}
