/*
 * Holds optical PON link readings (temperature, current, transmit and receive power, and vottage)
 * as strings and passes them through a Parcel. The parcel order is temperature, vottage, current,
 * txPower, rxPower, which differs from the field declaration order. writeToParcel and
 * createFromParcel both follow this order, so a change to one must be copied to the other.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * PON信息
 * <ul>
 *     <li>temperature 温度</li>
 *     <li>current 电流</li>
 *     <li>txPower 发送功率</li>
 *     <li>rxPower 接收功率</li>
 *     <li>vottage 电压</li>
 * </ul>
 */
public class PonInformation implements Parcelable {
    /**
     * All readings are strings, so units and number formats are whatever the setter was given;
     * nothing here parses or checks them.
     */
    private String temperature;

    private String current;

    private String txPower;

    private String rxPower;

    private String vottage;

    public static final Creator<PonInformation> CREATOR = new Creator<PonInformation>() {
        @Override
        public PonInformation createFromParcel(Parcel parcel) {
            PonInformation ponInformation = new PonInformation();
            ponInformation.setTemperature(parcel.readString());
            ponInformation.setVottage(parcel.readString());
            ponInformation.setCurrent(parcel.readString());
            // Uses the upper-case setters setTXPower and setRXPower, which store into txPower and
            // rxPower.
            ponInformation.setTXPower(parcel.readString());
            ponInformation.setRXPower(parcel.readString());
            return ponInformation;
        }

        @Override
        public PonInformation[] newArray(int i) {
            return new PonInformation[i];
        }
    };

    public String getCurrent() {
        return current;
    }

    public String getRXPower() {
        return rxPower;
    }

    public String getTXPower() {
        return txPower;
    }

    public String getTemperature() {
        return temperature;
    }

    public String getVottage() {
        return vottage;
    }

    public void setCurrent(String current) {
        this.current = current;
    }

    public void setRXPower(String rxPower) {
        this.rxPower = rxPower;
    }

    public void setTXPower(String txPower) {
        this.txPower = txPower;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public void setVottage(String vottage) {
        this.vottage = vottage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(temperature);
        // vottage is written second, right after temperature, which matches the second read in
        // createFromParcel.
        parcel.writeString(vottage);
        parcel.writeString(current);
        parcel.writeString(txPower);
        parcel.writeString(rxPower);
    }


}
