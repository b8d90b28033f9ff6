/*
 * Holds an access point's firmware upgrade status: current and target versions, a description,
 * whether an upgrade is needed, the AP's MAC and the upgrade task state. It is built either from a
 * JSON object through JsonUtils lookups or from a Parcel through CREATOR and the protected parcel
 * constructor. writeToParcel writes the same six fields that constructor reads.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import app.device.JsonUtils;

import org.json.JSONObject;

public class ApUpgradeInfo implements Parcelable {
    private String currentVersion;

    private String targetVersion;

    private String upgradeDesc;

    private boolean needUpgrade;

    private String apMac;

    private ApUpgradeTaskState apUpgradeTaskState;

    /**
     * Delegates to the protected Parcel constructor, so the read order is kept in a single place.
     */
    public static final Creator<ApUpgradeInfo> CREATOR = new Creator<ApUpgradeInfo>() {
        @Override
        public ApUpgradeInfo createFromParcel(Parcel in) {
            return new ApUpgradeInfo(in);
        }

        @Override
        public ApUpgradeInfo[] newArray(int size) {
            return new ApUpgradeInfo[size];
        }
    };

    public ApUpgradeInfo() {
        super();
    }

    /**
     * Must read in the order writeToParcel writes: targetVersion, currentVersion, upgradeDesc, the
     * needUpgrade byte, apMac, then the task state. targetVersion comes first, unlike the field declarations.
     */
    protected ApUpgradeInfo(Parcel in) {
        targetVersion = in.readString();
        currentVersion = in.readString();
        upgradeDesc = in.readString();
        needUpgrade = in.readByte() != 0;
        apMac = in.readString();
        apUpgradeTaskState = (ApUpgradeTaskState) in.readSerializable();
    }

    /**
     * Each field is fetched with JsonUtils.getString. What a missing key yields is decided by that
     * helper.
     */
    public ApUpgradeInfo(JSONObject json) {
        targetVersion = JsonUtils.getString(json, "targetVersion");
        currentVersion = JsonUtils.getString(json, "currentVersion");
        upgradeDesc = JsonUtils.getString(json, "upgradeDesc");
        apMac = JsonUtils.getString(json, "apMac");
        // needUpgrade is true only when isNeedUpgrade reads "true" in any letter case. Values such
        // as "1", "yes" or an absent value give false.
        needUpgrade = "TRUE".equalsIgnoreCase(JsonUtils.getString(json, "isNeedUpgrade"));

        // upgradeState must equal an ApUpgradeTaskState constant name exactly, case included.
        // Otherwise the state stays null. JsonUtils.getString is called again for every constant
        // tried.
        for (ApUpgradeTaskState apUpgradeTaskState : ApUpgradeTaskState.values()) {
            if (apUpgradeTaskState.name().equals(JsonUtils.getString(json, "upgradeState"))) {
                this.apUpgradeTaskState = apUpgradeTaskState;
                break;
            }
        }
    }

    public String getApMac() {
        return apMac;
    }

    public ApUpgradeTaskState getApUpgradeTaskState() {
        return apUpgradeTaskState;
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    public String getTargetVersion() {
        return targetVersion;
    }

    public String getUpgradeDesc() {
        return upgradeDesc;
    }

    public boolean isNeedUpgrade() {
        return needUpgrade;
    }

    public void setApMac(String apMac) {
        this.apMac = apMac;
    }

    public void setApUpgradeTaskState(ApUpgradeTaskState apUpgradeTaskState) {
        this.apUpgradeTaskState = apUpgradeTaskState;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    public void setNeedUpgrade(boolean needUpgrade) {
        this.needUpgrade = needUpgrade;
    }

    public void setTargetVersion(String targetVersion) {
        this.targetVersion = targetVersion;
    }

    public void setUpgradeDesc(String upgradeDesc) {
        this.upgradeDesc = upgradeDesc;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(targetVersion);
        dest.writeString(currentVersion);
        dest.writeString(upgradeDesc);
        dest.writeByte((byte) (needUpgrade ? 1 : 0));
        dest.writeString(apMac);
        // The task state goes out through Java serialization, which is why the parcel constructor
        // casts readSerializable back to ApUpgradeTaskState. A null state is written as null and
        // read back as null.
        dest.writeSerializable(apUpgradeTaskState);
    }
}
