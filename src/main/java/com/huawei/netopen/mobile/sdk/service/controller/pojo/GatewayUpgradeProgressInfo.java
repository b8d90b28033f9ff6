/*
 * Reports how far a gateway upgrade has gone, as a double progress value plus a status enum. Both
 * move through an Android Parcel with the double first and the status second, on both the write
 * and the read side.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class GatewayUpgradeProgressInfo implements Parcelable {
    public static final Creator<GatewayUpgradeProgressInfo> CREATOR = new Creator<GatewayUpgradeProgressInfo>() {
        public GatewayUpgradeProgressInfo createFromParcel(Parcel param1Parcel) {
            GatewayUpgradeProgressInfo gatewayUpgradeProgressInfo = new GatewayUpgradeProgressInfo();
            gatewayUpgradeProgressInfo.setProcess(param1Parcel.readDouble());
            // The status goes through writeValue and readValue, which carry a type tag, so the
            // cast holds as long as the written value was an UpgradeStatus or null.
            gatewayUpgradeProgressInfo.setUpgradeStatus((GatewayUpgradeProgressInfo.UpgradeStatus)param1Parcel.readValue(GatewayUpgradeProgressInfo.UpgradeStatus.class.getClassLoader()));
            return gatewayUpgradeProgressInfo;
        }

        public GatewayUpgradeProgressInfo[] newArray(int param1Int) {
            return new GatewayUpgradeProgressInfo[param1Int];
        }
    };
    /**
     * No range is enforced; whatever double is set is written and read back unchanged.
     */
    private double process;
    private UpgradeStatus upgradeStatus;

    public int describeContents() {
        return 0;
    }

    public double getProcess() {
        return this.process;
    }

    public UpgradeStatus getUpgradeStatus() {
        return this.upgradeStatus;
    }

    public void setProcess(double paramDouble) {
        this.process = paramDouble;
    }

    public void setUpgradeStatus(UpgradeStatus paramUpgradeStatus) {
        this.upgradeStatus = paramUpgradeStatus;
    }

    public void writeToParcel(Parcel paramParcel, int paramInt) {
        paramParcel.writeDouble(this.process);
        paramParcel.writeValue(this.upgradeStatus);
    }

    public enum UpgradeStatus {
        SUCCESSED,
        FAILED,
        PROCESSING;
    }
}
