/*
 * Holds one Wi-Fi network's settings and carries them as a Parcelable: SSID, password, channel,
 * power level, encryption mode, standard, frequency width and four on/off flags. writeToParcel
 * writes these eleven values in a fixed order. createFromParcel reads them back in that same order
 * through the setters, so the two must change together.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class WifiInfo implements Parcelable {
    public static final Creator<WifiInfo> CREATOR = new Creator<WifiInfo>() {
        public WifiInfo createFromParcel(Parcel parcel) {
            WifiInfo info = new WifiInfo();
            info.setSsid(parcel.readString());
            info.setPassword(parcel.readString());
            info.setChannel(parcel.readInt());
            // Booleans travel as single bytes, written as 1 or 0. This flag and the next two read
            // any nonzero byte as true.
            info.setEnable(parcel.readByte() != 0);
            info.setPowerLevel(parcel.readDouble());
            // The encryption mode goes through readValue. It yields null when null was written and
            // needs EncryptMode's class loader to resolve the stored type.
            info.setEncrypt((EncryptMode) parcel.readValue(EncryptMode.class.getClassLoader()));
            info.setSsidAdvertisementEnabled(parcel.readByte() != 0);
            info.setStandard(parcel.readString());
            info.setAutoChannelEnable(parcel.readByte() != 0);
            info.setFrequencyWidth(parcel.readString());
            // This flag reads true only for the byte 1, not for any nonzero byte. writeToParcel
            // emits only 0 or 1, so for its output the result matches the other flags.
            info.setServiceEnable(parcel.readByte() == 1);
            return info;
        }

        public WifiInfo[] newArray(int size) {
            return new WifiInfo[size];
        }
    };
    private boolean autoChannelEnable;
    private int channel;
    private boolean enable;
    private EncryptMode encrypt;
    private String frequencyWidth;
    private String password;
    /**
     * Held as a double, unlike the long power level in WifiDevice and the PowerLevel object in
     * WifiTransmitPowerLevel.
     */
    private double powerLevel;
    private boolean serviceEnable;
    private String ssid;
    private boolean ssidAdvertisementEnabled;
    private String standard;

    public int describeContents() {
        return 0;
    }

    public int getChannel() {
        return channel;
    }

    public EncryptMode getEncrypt() {
        return encrypt;
    }

    public String getFrequencyWidth() {
        return frequencyWidth;
    }

    public String getPassword() {
        return password;
    }

    public double getPowerLevel() {
        return powerLevel;
    }

    public String getSsid() {
        return ssid;
    }

    public String getStandard() {
        return standard;
    }

    public boolean isAutoChannelEnable() {
        return autoChannelEnable;
    }

    public boolean isEnable() {
        return enable;
    }

    public boolean isServiceEnable() {
        return serviceEnable;
    }

    public boolean isSsidAdvertisementEnabled() {
        return ssidAdvertisementEnabled;
    }

    public void setAutoChannelEnable(boolean value) {
        autoChannelEnable = value;
    }

    public void setChannel(int value) {
        channel = value;
    }

    public void setEnable(boolean value) {
        enable = value;
    }

    public void setEncrypt(EncryptMode value) {
        encrypt = value;
    }

    public void setFrequencyWidth(String value) {
        frequencyWidth = value;
    }

    public void setPassword(String value) {
        password = value;
    }

    public void setPowerLevel(double value) {
        powerLevel = value;
    }

    public void setServiceEnable(boolean value) {
        serviceEnable = value;
    }

    public void setSsid(String value) {
        ssid = value;
    }

    public void setSsidAdvertisementEnabled(boolean value) {
        ssidAdvertisementEnabled = value;
    }

    public void setStandard(String value) {
        standard = value;
    }

    /**
     * The write order is ssid, password, channel, enable, power level, encrypt, advertisement
     * flag, standard, auto channel, frequency width, service flag. Inserting a value anywhere
     * shifts every later read in createFromParcel.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(ssid);
        parcel.writeString(password);
        parcel.writeInt(channel);
        parcel.writeByte((byte) (enable ? 1 : 0));
        parcel.writeDouble(powerLevel);
        parcel.writeValue(encrypt);
        parcel.writeByte((byte) (ssidAdvertisementEnabled ? 1 : 0));
        parcel.writeString(standard);
        parcel.writeByte((byte) (this.autoChannelEnable ? 1 : 0));
        parcel.writeString(frequencyWidth);
        parcel.writeByte((byte) (serviceEnable ? 1 : 0));
    }
}
