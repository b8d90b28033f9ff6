/*
 * Request parameter holding a list of access point MAC strings. It crosses an Android Parcel
 * through writeStringList on the way out and createStringArrayList in the protected constructor on
 * the way in.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class IsApNeededUpgradeParam implements Parcelable {
    public static final Creator<IsApNeededUpgradeParam> CREATOR = new Creator<IsApNeededUpgradeParam>() {
        public IsApNeededUpgradeParam createFromParcel(Parcel param1Parcel) {
            return new IsApNeededUpgradeParam(param1Parcel);
        }

        public IsApNeededUpgradeParam[] newArray(int param1Int) {
            return new IsApNeededUpgradeParam[param1Int];
        }
    };

    private List<String> apMacList;

    protected IsApNeededUpgradeParam(Parcel paramParcel) {
        // createStringArrayList builds a new ArrayList from the parcel, so the reader gets its own
        // list rather than the sender's; a null list written earlier comes back as null.
        this.apMacList = paramParcel.createStringArrayList();
    }

    public IsApNeededUpgradeParam() {}

    public int describeContents() {
        return 0;
    }

    public List<String> getApMacList() {
        return this.apMacList;
    }

    public void setApMacList(List<String> paramList) {
        this.apMacList = paramList;
    }

    public void writeToParcel(Parcel paramParcel, int paramInt) {
        paramParcel.writeStringList(this.apMacList);
    }
}
