/*
 * Holds a gateway's upstream and downstream speeds as ints and carries them through an Android
 * Parcel. CREATOR delegates to the protected constructor, which reads usSpeed then dsSpeed to
 * match the write order in writeToParcel.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class GatewaySpeed implements Parcelable {
    public static final Creator<GatewaySpeed> CREATOR = new Creator<GatewaySpeed>() {
        public GatewaySpeed createFromParcel(Parcel param1Parcel) {
            return new GatewaySpeed(param1Parcel);
        }

        public GatewaySpeed[] newArray(int param1Int) {
            return new GatewaySpeed[param1Int];
        }
    };

    private int dsSpeed;

    private int usSpeed;

    /**
     * The order matters: reading dsSpeed first would swap the two values, since a Parcel stores
     * them by position only.
     */
    protected GatewaySpeed(Parcel paramParcel) {
        this.usSpeed = paramParcel.readInt();
        this.dsSpeed = paramParcel.readInt();
    }

    /**
     * Lets callers build an instance and fill it through the setters; both speeds start at 0.
     */
    public GatewaySpeed() {}

    public int describeContents() {
        return 0;
    }

    public int getDsSpeed() {
        return this.dsSpeed;
    }

    public int getUsSpeed() {
        return this.usSpeed;
    }

    public void setDsSpeed(int paramInt) {
        this.dsSpeed = paramInt;
    }

    public void setUsSpeed(int paramInt) {
        this.usSpeed = paramInt;
    }

    public void writeToParcel(Parcel paramParcel, int paramInt) {
        paramParcel.writeInt(this.usSpeed);
        paramParcel.writeInt(this.dsSpeed);
    }
}
