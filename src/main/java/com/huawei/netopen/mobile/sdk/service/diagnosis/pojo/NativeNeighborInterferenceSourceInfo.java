/*
 * Describes the neighbouring Wi-Fi interference seen by the client: counts of same- and
 * adjacent-frequency sources, an interference level, an overall grade and a list of
 * NeighborInterferenceSource entries. It can be built from a camelCase JSON object and written
 * back in two JSON shapes: camelCase through toJSONObject and hyphenated keys for the cloud
 * through toCloudJSONObject. Each shape hands every list entry to that entry's matching method. It
 * also travels through Parcel, where writeToParcel and CREATOR must keep the same order: list,
 * grade, then three ints.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import app.device.Logger;
import app.device.StringUtils;

import com.huawei.netopen.mobile.sdk.ICloudJSONObject;
import com.huawei.netopen.mobile.sdk.IJSONObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 邻居干扰源信息
 */
public class NativeNeighborInterferenceSourceInfo implements Parcelable, ICloudJSONObject, IJSONObject {
    /**
     * Reads back the list, the enum and the three counts in writeToParcel's order. The class
     * loaders let Parcel resolve the list elements and the enum value, and a list or grade written
     * as null comes back as null.
     */
    public static final Creator<NativeNeighborInterferenceSourceInfo> CREATOR =
            new Creator<NativeNeighborInterferenceSourceInfo>() {
        @Override
        public NativeNeighborInterferenceSourceInfo createFromParcel(
                Parcel source) {
            NativeNeighborInterferenceSourceInfo target =
                    new NativeNeighborInterferenceSourceInfo();
            target.setNeighborInterferenceSourceList(source.readArrayList(
                    NeighborInterferenceSource.class.getClassLoader()));
            target.setNeighborInterference(
                    (NeighborInterference) source.readValue(
                            NeighborInterference.class.getClassLoader()));
            target.setSameFrequencyCount(source.readInt());
            target.setAdjacentFrequencyCount(source.readInt());
            target.setInterferenceValue(source.readInt());
            return target;
        } 
        
        @Override
        public NativeNeighborInterferenceSourceInfo[] newArray(int size) {
            return new NativeNeighborInterferenceSourceInfo[size];
        }
    };

    private List<NeighborInterferenceSource> neighborInterferenceSourceList;

    private NeighborInterference neighborInterference;

    private int sameFrequencyCount;

    private int adjacentFrequencyCount;

    private int interferenceValue;

    /**
     * currentBssid and currentChannel are set only through their setters. Neither JSON form nor
     * the parcel carries them, so they do not survive parceling or a rebuild from JSON.
     */
    private String currentBssid;

    private int currentChannel;

    public NativeNeighborInterferenceSourceInfo() {
        super();
    }

    /**
     * 
     * @param json 变量类型 JSONObject
     */
    public NativeNeighborInterferenceSourceInfo(JSONObject json) {
        // Missing numeric keys fall back to 0 through optInt.
        this.sameFrequencyCount = json.optInt("sameFrequencyCount");
        this.adjacentFrequencyCount = json.optInt("adjacentFrequencyCount");
        // optString yields an empty string for a missing key, so the grade stays null in that
        // case. A non-empty name must match an enum constant exactly, such as "STRONG", or valueOf
        // throws IllegalArgumentException.
        String neighborInterferenceName = json.optString("neighborInterference");
        if (!StringUtils.isEmpty(neighborInterferenceName)) {
            this.neighborInterference = NeighborInterference
                    .valueOf(neighborInterferenceName);
        }
        
        // The list is always created here, so an object built from JSON never has a null list,
        // even when the array key is missing.
        this.neighborInterferenceSourceList = new ArrayList<NeighborInterferenceSource>();
        JSONArray neighborInterferenceSources =
                json.optJSONArray("neighborInterferenceSourceList");
        if (neighborInterferenceSources != null) {
            for (int i = 0; i < neighborInterferenceSources.length(); i++) {
                JSONObject neighborInterferenceSouce =
                        neighborInterferenceSources.optJSONObject(i);
                // Array entries that are not JSON objects are skipped rather than failing the
                // whole parse, so the list can be shorter than the JSON array.
                if (neighborInterferenceSouce != null) {
                    NeighborInterferenceSource neighborInterferenceSource =
                            new NeighborInterferenceSource(neighborInterferenceSouce);
                    this.neighborInterferenceSourceList
                            .add(neighborInterferenceSource);
                }
            }
        }
    }

    /**
     * 获取邻频的数量
     * @return 获取邻频的数量
     */
    public int getAdjacentFrequencyCount() {
        return adjacentFrequencyCount;
    }

    /**
     * 获取当前用户所处的BSSID
     * @return 获取当前用户所处的BSSID
     */
    public String getCurrentBssid() {
        return currentBssid;
    }
    
    /**
     * 获取当前用户所处的Channel
     * @return 获取当前用户所处的Channel
     */
    public int getCurrentChannel() {
        return currentChannel;
    }
    
    /**
     * 获取干扰等级
     * @return 获取干扰等级
     */
    public int getInterferenceValue() {
        return interferenceValue;
    }

    /**
     * 获取邻居干扰
     * @return 获取邻居干扰
     */
    public NeighborInterference getNeighborInterference() {
        return neighborInterference;
    }

    /**
     * 获取邻频信号源信息
     * @return 获取邻频信号源信息
     */
    public List<NeighborInterferenceSource> getNeighborInterferenceSourceList() {
        return neighborInterferenceSourceList;
    }

    /**
     * 获取同频信号数量
     * @return 获取同频信号数量
     */
    public int getSameFrequencyCount() {
        return sameFrequencyCount;
    }

    /**
     * 设置邻频的数量
     * @param adjacentFrequencyCount 变量类型 int
     */
    public void setAdjacentFrequencyCount(int adjacentFrequencyCount) {
        this.adjacentFrequencyCount = adjacentFrequencyCount;
    }

    /**
     * 设置当前用户所处的BSSID
     */
    public void setCurrentBssid(String currentBssid) {
        this.currentBssid = currentBssid;
    }

    /**
     * 设置当前用户所处的Channel
     */
    public void setCurrentChannel(int currentChannel) {
        this.currentChannel = currentChannel;
    }

    /**
     * 设置干扰等级
     * @param interferenceValue 变量类型 int
     */
    public void setInterferenceValue(int interferenceValue) {
        this.interferenceValue = interferenceValue;
    }

    /**
     * 设置邻居干扰
     * @param neighborInterference 变量类型 NeighborInterference
     */
    public void setNeighborInterference(NeighborInterference neighborInterference) {
        this.neighborInterference = neighborInterference;
    }

    /**
     * 设置邻频信号源信息
     * @param neighborInterferenceSourceList 变量类型 List
     */
    public void setNeighborInterferenceSourceList(
            List<NeighborInterferenceSource> neighborInterferenceSourceList) {
        this.neighborInterferenceSourceList = neighborInterferenceSourceList;
    }

    /**
     * 设置同频信号数量
     * @param sameFrequencyCount 变量类型 int
     */
    public void setSameFrequencyCount(int sameFrequencyCount) {
        this.sameFrequencyCount = sameFrequencyCount;
    }

    @Override
    public JSONObject toCloudJSONObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("same-frequency-count", this.sameFrequencyCount);
            json.put("adjacent-frequency-count", this.adjacentFrequencyCount);
            // Android's put removes the key when the value is null, so an unset grade leaves
            // neighbor-interference out. A set enum is written as its constant name.
            json.put("neighbor-interference", this.neighborInterference);
            json.put("interference-value", this.interferenceValue);
            
            // A null or empty list still produces an empty array under this key, so the output
            // always contains an array here.
            JSONArray neighborInterferences = new JSONArray();
            if (this.neighborInterferenceSourceList != null
                    && !this.neighborInterferenceSourceList.isEmpty()) {
                for (NeighborInterferenceSource neighborInterferenceSource : this.neighborInterferenceSourceList) {
                    // Each entry uses its own cloud form, which carries fewer fields than its
                    // camelCase form.
                    neighborInterferences.put(neighborInterferenceSource
                            .toCloudJSONObject());
                }
            }
            json.put("neighbor-interference-source-list", neighborInterferences);
        }
        catch (JSONException e) {
            // After an error, the partly filled object is still returned.
            Logger.error("NeighborInterferenceSourceInfo", "NeighborInterferenceSourceInfo JSONException");
        }
        return json;
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("sameFrequencyCount", this.sameFrequencyCount);
            json.put("adjacentFrequencyCount", this.adjacentFrequencyCount);
            // As in the cloud form, a null grade leaves the key out. A set grade is written by the
            // name the JSON constructor parses back with valueOf.
            json.put("neighborInterference", this.neighborInterference);
            
            JSONArray neighborInterferenceSourcess = new JSONArray();
            if (this.neighborInterferenceSourceList != null
                    && !this.neighborInterferenceSourceList.isEmpty()) {
                for (NeighborInterferenceSource neighborInterferenceSource : this.neighborInterferenceSourceList) {
                    // Entries use toJSONObject, whose keys match what the
                    // NeighborInterferenceSource JSON constructor reads. The list therefore
                    // survives a round trip through this class's JSON constructor.
                    neighborInterferenceSourcess.put(neighborInterferenceSource
                            .toJSONObject());
                }
            }
            json.put("neighborInterferenceSourceList", neighborInterferenceSourcess);
            json.put("interferenceValue", this.interferenceValue);
        }
        catch (JSONException e) {
            Logger.error("NeighborInterferenceSourceInfo", "NeighborInterferenceSourceInfo JSONException");
        }
        return json;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel layout: CREATOR reads list, grade, sameFrequencyCount,
        // adjacentFrequencyCount and interferenceValue in this sequence. writeList writes each
        // element with writeValue, which relies on NeighborInterferenceSource being Parcelable.
        dest.writeList(this.neighborInterferenceSourceList);
        dest.writeValue(this.neighborInterference);
        dest.writeInt(this.sameFrequencyCount);
        dest.writeInt(this.adjacentFrequencyCount);
        dest.writeInt(this.interferenceValue);
    }
    
    /**
     * 邻频
     */
    public enum NeighborInterference {
        /**
         * 强
         */
        STRONG,
        /**
         * 一般
         */
        NORMAL,
        /**
         * 差
         */
        POOR,
        /**
         * 无
         */
        NOONE
    }

}
