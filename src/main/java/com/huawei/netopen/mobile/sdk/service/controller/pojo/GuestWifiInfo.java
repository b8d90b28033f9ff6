/*
 * Holds a guest Wi-Fi configuration (SSID, password, duration, on/off flag, remaining value, SSID
 * index, encryption mode and a service flag) and serializes it through an Android Parcel.
 * writeToParcel and CREATOR walk the eight fields in the same fixed order. The two booleans travel
 * as bytes and the encryption mode goes through writeValue, so any change must be made on both
 * sides at the same position.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class GuestWifiInfo implements Parcelable {
    public static final Creator<GuestWifiInfo> CREATOR = new Creator<GuestWifiInfo>() {
        public GuestWifiInfo createFromParcel(Parcel param1Parcel) {
            GuestWifiInfo guestWifiInfo = new GuestWifiInfo();
            guestWifiInfo.setSsid(param1Parcel.readString());
            guestWifiInfo.setPassword(param1Parcel.readString());
            guestWifiInfo.setDuration(param1Parcel.readInt());
            boolean bool1 = true;
            boolean bool2 = true;
            // Decodes the enabled byte: 0 gives false and any other value gives true.
            if (param1Parcel.readByte() == 0)
                bool1 = false;
            guestWifiInfo.setEnabled(bool1);
            guestWifiInfo.setRemaining(param1Parcel.readInt());
            guestWifiInfo.setSsidIndex(param1Parcel.readInt());
            // readValue needs EncryptMode's class loader to rebuild the enum; a null encrypt value
            // reads back as null.
            guestWifiInfo.setEncrypt((EncryptMode)param1Parcel.readValue(EncryptMode.class.getClassLoader()));
            // bool2 starts true and is cleared only when the byte is not exactly 1, so a byte of 2
            // would read as false here but as true for the enabled flag above; writeToParcel
            // itself only writes 0 or 1.
            if (param1Parcel.readByte() == 1) {
                guestWifiInfo.setServiceEnable(bool2);
                return guestWifiInfo;
            }
            bool2 = false;
            guestWifiInfo.setServiceEnable(bool2);
            return guestWifiInfo;
        }

        public GuestWifiInfo[] newArray(int param1Int) {
            return new GuestWifiInfo[param1Int];
        }
    };

    private EncryptMode encrypt;

    private int duration;

    private boolean enabled;

    private String password;

    private int remaining;

    private String ssid;

    private boolean serviceEnable;

    /**
     * Read and written between remaining and encrypt; it starts at 0 on an instance built without
     * a parcel.
     */
    private int ssidIndex;

    public int describeContents() {
        return 0;
    }

    public int getDuration() {
        return this.duration;
    }

    public EncryptMode getEncrypt() {
        return this.encrypt;
    }

    public String getPassword() {
        return this.password;
    }

    public int getRemaining() {
        return this.remaining;
    }

    public String getSsid() {
        return this.ssid;
    }

    public int getSsidIndex() {
        return this.ssidIndex;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public boolean isServiceEnable() {
        return this.serviceEnable;
    }

    public void setDuration(int paramInt) {
        this.duration = paramInt;
    }

    public void setEnabled(boolean paramBoolean) {
        this.enabled = paramBoolean;
    }

    public void setEncrypt(EncryptMode paramEncryptMode) {
        this.encrypt = paramEncryptMode;
    }

    public void setPassword(String paramString) {
        this.password = paramString;
    }

    public void setRemaining(int paramInt) {
        this.remaining = paramInt;
    }

    public void setServiceEnable(boolean paramBoolean) {
        this.serviceEnable = paramBoolean;
    }

    public void setSsid(String paramString) {
        this.ssid = paramString;
    }

    public void setSsidIndex(int paramInt) {
        this.ssidIndex = paramInt;
    }

    public void writeToParcel(Parcel paramParcel, int paramInt) {
        paramParcel.writeString(this.ssid);
        paramParcel.writeString(this.password);
        paramParcel.writeInt(this.duration);
        paramParcel.writeByte((byte)(this.enabled ? 1 : 0));
        paramParcel.writeInt(this.remaining);
        paramParcel.writeInt(this.ssidIndex);
        // Written after ssidIndex and before the service byte, matching the read sequence in
        // CREATOR.
        paramParcel.writeValue(this.encrypt);
        paramParcel.writeByte((byte)(this.serviceEnable ? 1 : 0));
    }
}
