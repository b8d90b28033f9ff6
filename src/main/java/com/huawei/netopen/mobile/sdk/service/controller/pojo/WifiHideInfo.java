/*
 * Pairs an SSID index with an ON or OFF hide status and carries both as a Parcelable. The int
 * index is written first and the status second, the order in which CREATOR reads them back.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class WifiHideInfo implements Parcelable {
    public static final Creator<WifiHideInfo> CREATOR = new Creator<WifiHideInfo>() {
        public WifiHideInfo createFromParcel(Parcel parcel) {
            WifiHideInfo info = new WifiHideInfo();
            info.setSsidIndex(parcel.readInt());
            // The status travels through writeValue and readValue, so an unset status comes back
            // as null. The cast assumes this second slot holds a WifiHideStatus.
            info.setWifiHideStatus((WifiHideInfo.WifiHideStatus) parcel
                    .readValue(WifiHideStatus.class.getClassLoader()));
            return info;
        }

        public WifiHideInfo[] newArray(int size) {
            return new WifiHideInfo[size];
        }
    };
    private int ssidIndex;
    private WifiHideInfo.WifiHideStatus wifiHideStatus;

    public int describeContents() {
        return 0;
    }

    public int getSsidIndex() {
        return ssidIndex;
    }

    public WifiHideInfo.WifiHideStatus getWifiHideStatus() {
        return wifiHideStatus;
    }

    public void setSsidIndex(int value) {
        ssidIndex = value;
    }

    public void setWifiHideStatus(WifiHideInfo.WifiHideStatus value) {
        wifiHideStatus = value;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(ssidIndex);
        parcel.writeValue(wifiHideStatus);
    }

    public static enum WifiHideStatus {
        ON,
        OFF
    }
}
