/*
 * Holds a LAN DHCP pool configuration (local address, subnet mask, server switch, address range
 * and lease duration) and serializes it through an Android Parcel. writeToParcel and
 * CREATOR.createFromParcel must handle the six fields in the same order, because a Parcel is
 * positional and carries no field names.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class DhcpPoolSetting implements Parcelable {
    public static final Creator<DhcpPoolSetting> CREATOR = new Creator<DhcpPoolSetting>() {
        public DhcpPoolSetting createFromParcel(Parcel param1Parcel) {
            DhcpPoolSetting dhcpPoolSetting = new DhcpPoolSetting();
            dhcpPoolSetting.setLocalIp(param1Parcel.readString());
            dhcpPoolSetting.setSubmask(param1Parcel.readString());
            // The boolean travels as one byte: writeToParcel writes 1 for true and 0 for false,
            // and here any nonzero byte reads back as true.
            byte b = param1Parcel.readByte();
            boolean bool = true;
            if (b == 0)
                bool = false;
            dhcpPoolSetting.setEnableDHCPServer(bool);
            dhcpPoolSetting.setDhcpStartIp(param1Parcel.readString());
            dhcpPoolSetting.setDhcpEndIp(param1Parcel.readString());
            // Read last because it is written last; a new field needs its read and its write at
            // the same position in both methods, or every later value shifts.
            dhcpPoolSetting.setDhcpDuration(param1Parcel.readInt());
            return dhcpPoolSetting;
        }

        public DhcpPoolSetting[] newArray(int param1Int) {
            return new DhcpPoolSetting[param1Int];
        }
    };

    /**
     * Plain int with no unit or range enforced by this class; the value crosses the parcel
     * unchanged.
     */
    private int dhcpDuration;

    private String dhcpEndIp;

    private String dhcpStartIp;

    private boolean enableDHCPServer;

    private String localIp;

    private String submask;

    public int describeContents() {
        return 0;
    }

    public int getDhcpDuration() {
        return this.dhcpDuration;
    }

    public String getDhcpEndIp() {
        return this.dhcpEndIp;
    }

    public String getDhcpStartIp() {
        return this.dhcpStartIp;
    }

    public String getLocalIp() {
        return this.localIp;
    }

    public String getSubmask() {
        return this.submask;
    }

    public boolean isEnableDHCPServer() {
        return this.enableDHCPServer;
    }

    public void setDhcpDuration(int paramInt) {
        this.dhcpDuration = paramInt;
    }

    public void setDhcpEndIp(String paramString) {
        this.dhcpEndIp = paramString;
    }

    public void setDhcpStartIp(String paramString) {
        this.dhcpStartIp = paramString;
    }

    public void setEnableDHCPServer(boolean paramBoolean) {
        this.enableDHCPServer = paramBoolean;
    }

    public void setLocalIp(String paramString) {
        this.localIp = paramString;
    }

    public void setSubmask(String paramString) {
        this.submask = paramString;
    }

    public void writeToParcel(Parcel paramParcel, int paramInt) {
        paramParcel.writeString(this.localIp);
        paramParcel.writeString(this.submask);
        // Encodes the flag as 1 or 0 so that the single readByte in CREATOR can decode it; this
        // byte sits third, between the submask and the start address.
        paramParcel.writeByte((byte) (this.enableDHCPServer ? 1 : 0));
        paramParcel.writeString(this.dhcpStartIp);
        paramParcel.writeString(this.dhcpEndIp);
        paramParcel.writeInt(this.dhcpDuration);
    }
}
