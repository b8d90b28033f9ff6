/*
 * Bundles three duration counters for the gateway (system, PPPoE and PON) and passes them through
 * an Android Parcel. writeToParcel emits sysDuration, pppoeDuration, then ponDuration, and CREATOR
 * reads three ints back in that same order through the setters, so both sides must change
 * together.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class GatewayTimeDurationInfo implements Parcelable {
    public static final Creator<GatewayTimeDurationInfo> CREATOR = new Creator<GatewayTimeDurationInfo>() {
        public GatewayTimeDurationInfo createFromParcel(Parcel param1Parcel) {
            GatewayTimeDurationInfo gatewayTimeDurationInfo = new GatewayTimeDurationInfo();
            // The first int read is the system duration because writeToParcel writes it first; a
            // parcel holding 100, 20, 5 yields sys 100, PPPoE 20, PON 5.
            gatewayTimeDurationInfo.setSysDuration(param1Parcel.readInt());
            gatewayTimeDurationInfo.setPPPoEDuration(param1Parcel.readInt());
            gatewayTimeDurationInfo.setPonDuration(param1Parcel.readInt());
            return gatewayTimeDurationInfo;
        }

        public GatewayTimeDurationInfo[] newArray(int param1Int) {
            return new GatewayTimeDurationInfo[param1Int];
        }
    };

    /**
     * No unit or range is enforced; all three counters are plain ints copied as given.
     */
    private int pppoeDuration;

    private int ponDuration;

    private int sysDuration;

    public int describeContents() {
        return 0;
    }

    public int getPPPoEDuration() {
        return this.pppoeDuration;
    }

    public int getPonDuration() {
        return this.ponDuration;
    }

    public int getSysDuration() {
        return this.sysDuration;
    }

    public void setPPPoEDuration(int paramInt) {
        this.pppoeDuration = paramInt;
    }

    public void setPonDuration(int paramInt) {
        this.ponDuration = paramInt;
    }

    public void setSysDuration(int paramInt) {
        this.sysDuration = paramInt;
    }

    public void writeToParcel(Parcel paramParcel, int paramInt) {
        paramParcel.writeInt(this.sysDuration);
        paramParcel.writeInt(this.pppoeDuration);
        paramParcel.writeInt(this.ponDuration);
    }
}
