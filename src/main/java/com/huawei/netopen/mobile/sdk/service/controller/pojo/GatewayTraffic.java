/*
 * Pairs upstream and downstream traffic figures as ints and sends them through an Android Parcel.
 * writeToParcel and CREATOR agree on the order: upstream first, then downstream.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class GatewayTraffic implements Parcelable {
    public static final Creator<GatewayTraffic> CREATOR = new Creator<GatewayTraffic>() {
        public GatewayTraffic createFromParcel(Parcel param1Parcel) {
            GatewayTraffic gatewayTraffic = new GatewayTraffic();
            // Upstream is read first to mirror writeToParcel; a parcel holding 300 then 40 gives
            // usTraffic 300 and dsTraffic 40.
            gatewayTraffic.setUsTraffic(param1Parcel.readInt());
            gatewayTraffic.setDsTraffic(param1Parcel.readInt());
            return gatewayTraffic;
        }

        public GatewayTraffic[] newArray(int param1Int) {
            return new GatewayTraffic[param1Int];
        }
    };

    /**
     * Stored as an int, so a value must fit within 2147483647 before it is set here.
     */
    private int dsTraffic;

    private int usTraffic;

    public int describeContents() {
        return 0;
    }

    public int getDsTraffic() {
        return this.dsTraffic;
    }

    public int getUsTraffic() {
        return this.usTraffic;
    }

    public void setDsTraffic(int paramInt) {
        this.dsTraffic = paramInt;
    }

    public void setUsTraffic(int paramInt) {
        this.usTraffic = paramInt;
    }

    public void writeToParcel(Parcel paramParcel, int paramInt) {
        paramParcel.writeInt(this.usTraffic);
        paramParcel.writeInt(this.dsTraffic);
    }
}
