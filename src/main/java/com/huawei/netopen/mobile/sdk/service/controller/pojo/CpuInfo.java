/*
 * Carries one CPU usage figure as a string and moves it across an Android Parcel. writeToParcel
 * writes that one string, and CREATOR reads it back into a new instance through setPercent.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class CpuInfo implements Parcelable {
    public static final Creator<CpuInfo> CREATOR = new Creator<CpuInfo>() {
        public CpuInfo createFromParcel(Parcel param1Parcel) {
            CpuInfo cpuInfo = new CpuInfo();
            cpuInfo.setPercent(param1Parcel.readString());
            return cpuInfo;
        }

        public CpuInfo[] newArray(int param1Int) {
            return new CpuInfo[param1Int];
        }
    };

    /**
     * Kept as a string just as given, with no parsing or range check; a null value passes through
     * writeString and readString unchanged.
     */
    private String percent;

    public int describeContents() {
        return 0;
    }

    public String getPercent() {
        return this.percent;
    }

    public void setPercent(String paramString) {
        this.percent = paramString;
    }

    public void writeToParcel(Parcel paramParcel, int paramInt) {
        paramParcel.writeString(this.percent);
    }
}
