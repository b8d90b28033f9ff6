/*
 * Describes the result of a gateway upgrade: current and target versions, a state and a
 * description. writeToParcel writes target version, state, description, then current version, and
 * CREATOR reads them in exactly that order. That order differs from the field declaration order,
 * so a new field must go at matching positions in both methods.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class GatewayUpgradeInfo implements Parcelable{
    public static final Creator<GatewayUpgradeInfo> CREATOR = new Creator<GatewayUpgradeInfo>() {
        public GatewayUpgradeInfo createFromParcel(Parcel param1Parcel) {
            GatewayUpgradeInfo gatewayUpgradeInfo = new GatewayUpgradeInfo();
            gatewayUpgradeInfo.setTargetVersion(param1Parcel.readString());
            // readValue returns Object, so the result is cast, and the nested enum's class loader
            // is passed so the type can be resolved; a null state written earlier reads back as
            // null.
            gatewayUpgradeInfo.setUpgradeState((GatewayUpgradeInfo.UpgradeState)param1Parcel.readValue(GatewayUpgradeInfo.UpgradeState.class.getClassLoader()));
            gatewayUpgradeInfo.setUpgradeDesc(param1Parcel.readString());
            gatewayUpgradeInfo.setCurrentVersion(param1Parcel.readString());
            return gatewayUpgradeInfo;
        }

        public GatewayUpgradeInfo[] newArray(int param1Int) {
            return new GatewayUpgradeInfo[param1Int];
        }
    };
    private String currentVersion;
    private String targetVersion;
    private UpgradeState upgradeState;
    private String upgradeDesc;

    public int describeContents() {
        return 0;
    }

    public String getCurrentVersion() {
        return this.currentVersion;
    }

    public String getTargetVersion() {
        return this.targetVersion;
    }

    public String getUpgradeDesc() {
        return this.upgradeDesc;
    }

    public UpgradeState getUpgradeState() {
        return this.upgradeState;
    }

    public void setCurrentVersion(String paramString) {
        this.currentVersion = paramString;
    }

    public void setTargetVersion(String paramString) {
        this.targetVersion = paramString;
    }

    public void setUpgradeDesc(String paramString) {
        this.upgradeDesc = paramString;
    }

    public void setUpgradeState(UpgradeState paramUpgradeState) {
        this.upgradeState = paramUpgradeState;
    }

    public void writeToParcel(Parcel paramParcel, int paramInt) {
        paramParcel.writeString(this.targetVersion);
        // writeValue tags the value with its type, which is why the reader must use readValue
        // rather than a plain string or int read.
        paramParcel.writeValue(this.upgradeState);
        paramParcel.writeString(this.upgradeDesc);
        paramParcel.writeString(this.currentVersion);
    }

    /**
     * The state carried by this object; nothing in this class converts it to or from text.
     */
    public enum UpgradeState {
        SUCCESS, FAILED, OUT_OF_DATE;
    }
}
