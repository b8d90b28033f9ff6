/*
 * Reports the result of PPPoE dialling on two WAN paths: the first path uses the plain fields and
 * the second uses the fields ending in 1. Each path has a connected flag, a WANStatus and a
 * DialReason. writeToParcel writes the first path's three values and then the second's, with the
 * flag as a byte and the enums through writeValue, and CREATOR reads them back in that order.
 * toString lists all six fields.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * PPPoE拨号状态
 * <ul>
 *     <li>connectionStatus 第一路拨号结果</li>
 *     <li>{@link WANStatus} wanStatus 第一路WAN状态</li>
 *     <li>{@link DialReason} dialReason 第一路拨号结果原因</li>
 *     <li>connectionStatus1 第二路拨号结果</li>
 *     <li>{@link WANStatus} wanStatus1 第二路WAN状态</li>
 *     <li>{@link DialReason} dialReason1 第二路拨号结果原因</li>
 * </ul>
 */
public class PPPoEDialStatus implements Parcelable {
    /**
     * Fields without a suffix belong to the first path, and the matching fields ending in 1 belong
     * to the second; the two groups share types and parcel layout.
     */
    private boolean connectionStatus;

    private WANStatus wanStatus;

    private DialReason dialReason;

    private boolean connectionStatus1;

    private WANStatus wanStatus1;

    private DialReason dialReason1;

    public static final Creator<PPPoEDialStatus> CREATOR = new Creator<PPPoEDialStatus>() {
        @Override
        public PPPoEDialStatus createFromParcel(Parcel parcel) {
            PPPoEDialStatus pppoeDialStatus = new PPPoEDialStatus();
            // The flag byte comes first, then the two enums, and the same pattern repeats for the
            // second path. This order must match writeToParcel exactly because a Parcel is read by
            // position.
            pppoeDialStatus.setConnectionStatus(parcel.readByte() != 0);
            // readValue returns an Object and needs the cast; a null written by writeValue reads
            // back as null, so a missing status or reason survives the trip.
            pppoeDialStatus.setWanStatus((WANStatus) parcel.readValue(WANStatus.class.getClassLoader()));
            pppoeDialStatus.setDialReason((DialReason) parcel.readValue(DialReason.class.getClassLoader()));
            pppoeDialStatus.setConnectionStatus1(parcel.readByte() != 0);
            pppoeDialStatus.setWanStatus1((WANStatus) parcel.readValue(WANStatus.class.getClassLoader()));
            pppoeDialStatus.setDialReason1((DialReason) parcel.readValue(DialReason.class.getClassLoader()));
            return pppoeDialStatus;
        }

        @Override
        public PPPoEDialStatus[] newArray(int i) {
            return new PPPoEDialStatus[i];
        }
    };

    public DialReason getDialReason() {
        return dialReason;
    }

    public DialReason getDialReason1() {
        return dialReason1;
    }

    public WANStatus getWanStatus() {
        return wanStatus;
    }

    public WANStatus getWanStatus1() {
        return wanStatus1;
    }

    public boolean isConnectionStatus() {
        return connectionStatus;
    }

    public boolean isConnectionStatus1() {
        return connectionStatus1;
    }

    public void setConnectionStatus(boolean connectionStatus) {
        this.connectionStatus = connectionStatus;
    }

    public void setConnectionStatus1(boolean connectionStatus1) {
        this.connectionStatus1 = connectionStatus1;
    }

    public void setDialReason(DialReason dialReason) {
        this.dialReason = dialReason;
    }

    public void setDialReason1(DialReason dialReason1) {
        this.dialReason1 = dialReason1;
    }

    public void setWanStatus(WANStatus wanStatus) {
        this.wanStatus = wanStatus;
    }

    public void setWanStatus1(WANStatus wanStatus1) {
        this.wanStatus1 = wanStatus1;
    }

    @Override
    public String toString() {
        // String concatenation renders a null field as the text null, for example
        // "wanStatus=null".
        return "PPPoEDialStatus [connectionStatus=" + connectionStatus + ", wanStatus=" + wanStatus + ", dialReason="
                + dialReason + ", connectionStatus1=" + connectionStatus1 + ", wanStatus1=" + wanStatus1
                + ", dialReason1=" + dialReason1 + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeByte((byte) (connectionStatus ? 1 : 0));
        parcel.writeValue(wanStatus);
        parcel.writeValue(dialReason);
        parcel.writeByte((byte) (connectionStatus1 ? 1 : 0));
        parcel.writeValue(wanStatus1);
        parcel.writeValue(dialReason1);
    }
}
