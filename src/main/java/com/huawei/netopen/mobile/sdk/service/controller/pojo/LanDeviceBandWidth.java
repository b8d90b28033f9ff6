/*
 * Carries the upstream and downstream bandwidth of one station, identified by its MAC, and passes
 * them across a Parcel. writeToParcel writes mac, usBandwidth and dsBandwidth in that order, and
 * CREATOR reads them back in the same order into a new instance, so both sides must change
 * together.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 带宽
 * <ul>
 *      <li>String mac 站点MAC</li>
 *      <li>int usBandwidth 上行带宽</li>
 *      <li>int dsBandwidth 下行带宽</li>
 * </ul>
 */
public class LanDeviceBandWidth implements Parcelable {
    private String mac;

    private int usBandwidth;

    private int dsBandwidth;

    /**
     * Rebuilds instances through the no-argument constructor and the setters rather than the
     * three-argument constructor; both paths give the same state.
     */
    public static final Creator<LanDeviceBandWidth> CREATOR = new Creator<LanDeviceBandWidth>() {
        @Override
        public LanDeviceBandWidth createFromParcel(Parcel parcel) {
            LanDeviceBandWidth lanDeviceBandWidth = new LanDeviceBandWidth();
            lanDeviceBandWidth.setMac(parcel.readString());
            lanDeviceBandWidth.setUsBandwidth(parcel.readInt());
            lanDeviceBandWidth.setDsBandwidth(parcel.readInt());
            return lanDeviceBandWidth;
        }

        @Override
        public LanDeviceBandWidth[] newArray(int i) {
            return new LanDeviceBandWidth[i];
        }
    };

    /**
     * Leaves mac null and both bandwidths at 0 until they are set; CREATOR relies on this
     * constructor.
     */
    public LanDeviceBandWidth() {
    }

    public LanDeviceBandWidth(String mac, int usBandwidth, int dsBandwidth) {
        this.mac = mac;
        this.usBandwidth = usBandwidth;
        this.dsBandwidth = dsBandwidth;
    }

    public int getDsBandwidth() {
        return dsBandwidth;
    }

    public String getMac() {
        return mac;
    }

    public int getUsBandwidth() {
        return usBandwidth;
    }

    public void setDsBandwidth(int dsBandwidth) {
        this.dsBandwidth = dsBandwidth;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setUsBandwidth(int usBandwidth) {
        this.usBandwidth = usBandwidth;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(mac);
        // usBandwidth comes before dsBandwidth, which matches the read order in createFromParcel.
        parcel.writeInt(usBandwidth);
        parcel.writeInt(dsBandwidth);
    }
}
