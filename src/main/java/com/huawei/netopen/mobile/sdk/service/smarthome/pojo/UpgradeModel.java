/*
 * Collects what an upgrade check found for a device: ont and phone update flags (optional and
 * forced), plugin updates from the phone and from a market, a description, size counters and the
 * device ID. It derives two counts from these: the number of pending update kinds and the number
 * of plugins across both lists. All fields cross Android Parcels, and the Parcel constructor reads
 * them in the same order that writeToParcel writes them.
 */
package com.huawei.netopen.mobile.sdk.service.smarthome.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.mobile.sdk.service.app.pojo.AppItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UpgradeModel implements Parcelable {
    private boolean ontForceUpgrade;

    private boolean ontPluginUpdate;

    private boolean ontVerUpdate;

    private boolean phoneUpdate;

    private boolean marketPluginUpdate;

    private boolean phoneForceUpgrade;

    private String ontUpgradeDesc;

    /**
     * Starts as an empty list, so a freshly built model can be sized and parcelled. Each entry is
     * one string-to-string map, and getPhonePluginSize returns 0 if the list is later set to null.
     */
    private List<Map<String, String>> phonePluginList = new ArrayList<>();

    /**
     * Starts empty. getMarketPluginSize counts the plugins inside these items, not the items
     * themselves.
     */
    private List<AppItem> marketPluginList = new ArrayList<>();

    private int flowSize;

    private int ontPluginSize;

    private String deviceId;

    public static final Creator<UpgradeModel> CREATOR = new Creator<UpgradeModel>() {
        @Override
        public UpgradeModel createFromParcel(Parcel in) {
            return new UpgradeModel(in);
        }

        @Override
        public UpgradeModel[] newArray(int size) {
            return new UpgradeModel[size];
        }
    };

    public UpgradeModel() {
    }

    /**
     * Reads in exactly writeToParcel's order: six flag bytes, the description, a counted run of
     * phone plugin maps, the market list, two ints and the device ID. Moving any read would
     * misalign every field after it.
     */
    public UpgradeModel(Parcel in) {
        ontForceUpgrade = in.readByte() != 0;
        ontPluginUpdate = in.readByte() != 0;
        ontVerUpdate = in.readByte() != 0;
        phoneUpdate = in.readByte() != 0;
        marketPluginUpdate = in.readByte() != 0;
        phoneForceUpgrade = in.readByte() != 0;
        ontUpgradeDesc = in.readString();
        // The count comes before the maps. A count of 0 or less skips the loop and leaves an empty
        // list.
        int phonePluginCount = in.readInt();
        List<Map<String, String>> phonePluginList = new ArrayList<>();
        for (int i = 0; i < phonePluginCount; i++) {
            phonePluginList.add(in.readHashMap(Map.class.getClassLoader()));
        }
        this.phonePluginList = phonePluginList;
        // readArrayList gives null if a null list was written, so marketPluginList can be null
        // after a round trip; getMarketPluginSize allows for that.
        marketPluginList = in.readArrayList(AppItem.class.getClassLoader());
        flowSize = in.readInt();
        ontPluginSize = in.readInt();
        deviceId = in.readString();
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getFlowSize() {
        return flowSize;
    }

    public List<AppItem> getMarketPluginList() {
        return marketPluginList;
    }

    /**
     * Adds up the size of each AppItem's own plugin list, so two items holding 3 and 2 plugins
     * give 5. A null or empty list gives 0.
     */
    public int getMarketPluginSize() {
        int marketPluginSize = 0;
        if (marketPluginList != null && marketPluginList.size() > 0) {
            for (AppItem appItem : marketPluginList) {
                marketPluginSize += appItem.getPluginList().size();
            }
        }
        return marketPluginSize;
    }

    public int getOntPluginSize() {
        return ontPluginSize;
    }

    public String getOntUpgradeDesc() {
        return ontUpgradeDesc;
    }

    public List<Map<String, String>> getPhonePluginList() {
        return phonePluginList;
    }

    public int getPhonePluginSize() {
        return phonePluginList != null ? phonePluginList.size() : 0;
    }

    /**
     * Adds the market and phone plugin counts; for example, 5 market plugins and 2 phone plugin
     * maps give 7. ontPluginSize is not part of this total.
     */
    public int getTotalPluginSize() {
        return getMarketPluginSize() + getPhonePluginSize();
    }

    /**
     * Counts how many of the four update kinds are pending, giving a value from 0 to 4. The two
     * force flags are not counted, so a model with only ontVerUpdate and phoneUpdate set gives 2.
     */
    public int getUpdateSize() {
        int updateSize = 0;
        if (ontVerUpdate) {
            updateSize += 1;
        }
        if (ontPluginUpdate) {
            updateSize += 1;
        }
        if (phoneUpdate) {
            updateSize += 1;
        }
        if (marketPluginUpdate) {
            updateSize += 1;
        }
        return updateSize;
    }

    public boolean isMarketPluginUpdate() {
        return marketPluginUpdate;
    }

    public boolean isOntForceUpgrade() {
        return ontForceUpgrade;
    }

    public boolean isOntPluginUpdate() {
        return ontPluginUpdate;
    }

    public boolean isOntVerUpdate() {
        return ontVerUpdate;
    }

    public boolean isPhoneForceUpgrade() {
        return phoneForceUpgrade;
    }

    public boolean isPhoneUpdate() {
        return phoneUpdate;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setFlowSize(int flowSize) {
        this.flowSize = flowSize;
    }

    public void setMarketPluginList(List<AppItem> marketPluginList) {
        this.marketPluginList = marketPluginList;
    }

    public void setMarketPluginUpdate(boolean marketPluginUpdate) {
        this.marketPluginUpdate = marketPluginUpdate;
    }

    /**
     * Sets ontForceUpgrade, which writeToParcel sends as the first flag byte.
     */
    public void setOntForceUpdrade(boolean ontForceUpgrade) {
        this.ontForceUpgrade = ontForceUpgrade;
    }

    public void setOntPluginSize(int ontPluginSize) {
        this.ontPluginSize = ontPluginSize;
    }

    public void setOntPluginUpdate(boolean ontPluginUpdate) {
        this.ontPluginUpdate = ontPluginUpdate;
    }

    public void setOntUpgradeDesc(String ontUpgradeDesc) {
        this.ontUpgradeDesc = ontUpgradeDesc;
    }

    public void setOntVerUpdate(boolean ontVerUpdate) {
        this.ontVerUpdate = ontVerUpdate;
    }

    public void setPhoneForceUpgrade(boolean phoneForceUpgrade) {
        this.phoneForceUpgrade = phoneForceUpgrade;
    }

    public void setPhonePluginList(List<Map<String, String>> phonePluginList) {
        this.phonePluginList = phonePluginList;
    }

    public void setPhoneUpdate(boolean phoneUpdate) {
        this.phoneUpdate = phoneUpdate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte)(ontForceUpgrade ? 1 : 0));
        dest.writeByte((byte)(ontPluginUpdate ? 1 : 0));
        dest.writeByte((byte)(ontVerUpdate ? 1 : 0));
        dest.writeByte((byte)(phoneUpdate ? 1 : 0));
        dest.writeByte((byte)(marketPluginUpdate ? 1 : 0));
        dest.writeByte((byte)(phoneForceUpgrade ? 1 : 0));
        dest.writeString(ontUpgradeDesc);
        // The list size is written before the maps so the Parcel constructor knows how many
        // readHashMap calls to make.
        dest.writeInt(phonePluginList.size());
        for (Map<String, String> phonePlugin : phonePluginList) {
            dest.writeMap(phonePlugin);
        }
        // writeList records -1 for a null market list, so that list comes back as null.
        dest.writeList(marketPluginList);
        dest.writeInt(flowSize);
        dest.writeInt(ontPluginSize);
        dest.writeString(deviceId);
    }
}
