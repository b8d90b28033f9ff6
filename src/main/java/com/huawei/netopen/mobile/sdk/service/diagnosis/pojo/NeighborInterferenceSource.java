/*
 * Describes one neighbouring Wi-Fi source as seen from the client: band, SSID, BSSID, channel,
 * RSSI and its percentage, protocol, frequency, and whether it shares the client's frequency. It
 * is built from a camelCase JSON object or a Parcel. It is written out through toJSONObject with
 * the same keys, toCloudJSONObject with a smaller hyphenated set, and writeToParcel in the order
 * CREATOR reads. NativeNeighborInterferenceSourceInfo holds a list of these and hands each entry's
 * JSON and parcel handling to this class.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import app.device.Logger;
import app.device.StringUtils;

import com.huawei.netopen.mobile.sdk.ICloudJSONObject;
import com.huawei.netopen.mobile.sdk.IJSONObject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 邻频干扰源信息
 */
public class NeighborInterferenceSource implements Parcelable, ICloudJSONObject, IJSONObject {
    /**
     * Reads nine values in writeToParcel's order: band, two strings, three ints, the protocol
     * string, the boxed sameFrequency flag, then frequency.
     */
    public static final Creator<NeighborInterferenceSource> CREATOR =
            new Creator<NeighborInterferenceSource>() {
        @Override
        public NeighborInterferenceSource createFromParcel(Parcel source) {
            NeighborInterferenceSource neighborInterferenceSource =
                    new NeighborInterferenceSource();
            neighborInterferenceSource.setWifiFrequencyBand(
                    (WifiFrequencyBand) source.readValue(WifiFrequencyBand.class.getClassLoader()));
            neighborInterferenceSource.setSsidName(source.readString());
            neighborInterferenceSource.setBssId(source.readString());
            neighborInterferenceSource.setChannel(source.readInt());
            neighborInterferenceSource.setRssi(source.readInt());
            neighborInterferenceSource.setRssiPercent(source.readInt());
            neighborInterferenceSource.setWifiProtocolVersion(source.readString());
            // The flag was written with writeValue as a Boolean, so it comes back boxed and
            // setSameFrequency unboxes it. For parcels from writeToParcel it is never null,
            // because the writer always boxes a primitive.
            neighborInterferenceSource.setSameFrequency((Boolean) source.readValue(Boolean.class.getClassLoader()));
            neighborInterferenceSource.setFrequency(source.readInt());
            return neighborInterferenceSource;
        }
        
        @Override
        public NeighborInterferenceSource[] newArray(int size) {
            return new NeighborInterferenceSource[size];
        }
    };
    
    /**
     * WiFi频率
     */
    private WifiFrequencyBand wifiFrequencyBand;
    
    /**
     * SSID名称
     */
    private String ssidName;
    
    /**
     * BSSID
     */
    private String bssId;
    
    /**
     * 信道
     */
    private int channel;
    
    /**
     * RSSI
     */
    private int rssi;
    
    /**
     * RSSI百分比
     */
    private int rssiPercent;
    
    /**
     * 支持的无线网络协议
     */
    private String wifiProtocolVersion;
    
    /**
     * 同频 
     */
    private boolean sameFrequency;
    
    /**
     * 频率
     */
    private int frequency;
    
    /**
     * 构造函数
     */
    public NeighborInterferenceSource() {
        // Leaves strings and band null, ints 0 and the flag false until setters or CREATOR fill
        // them.
        super();
    }
    
    /**
     * 构造函数
     * @param json 变量类型 JSONObject
     */
    public NeighborInterferenceSource(JSONObject json) {
        // An absent or empty band name leaves the band null; otherwise WifiFrequencyBand.valueOf
        // converts it.
        String wifiFrequencyName = json.optString("wifiFrequencyBand");
        if (!StringUtils.isEmpty(wifiFrequencyName)) {
            this.wifiFrequencyBand = WifiFrequencyBand
                    .valueOf(wifiFrequencyName);
        }
        this.ssidName = json.optString("ssidName");
        // The JSON key is "bssid" while the field is bssId. toJSONObject writes the same key, and
        // only the cloud form uses bss-id.
        this.bssId = json.optString("bssid");
        this.channel = json.optInt("channel");
        this.rssi = json.optInt("rssi");
        this.wifiProtocolVersion = json.optString("wifiProtocolVersion");
        // optBoolean yields false for a missing key, and optInt yields 0 for the missing int keys
        // around it.
        this.sameFrequency = json.optBoolean("sameFrequency");
        this.frequency = json.optInt("frequency");
        // rssiPercent is read as given; nothing here derives it from rssi.
        this.rssiPercent = json.optInt("rssiPercent");
    }

    /**
     * 获取BSSID
     * @return 获取BSSID
     */
    public String getBssId() {
        return bssId;
    }

    /**
     * 获取信道
     * @return 获取信道
     */
    public int getChannel() {
        return channel;
    }

    /**
     * 获取频率
     * @return 获取频率
     */
    public int getFrequency() {
        return frequency;
    }

    /**
     * 获取RSSI
     * @return 获取RSSI
     */
    public int getRssi() {
        return rssi;
    }

    /**
     * 获取RSSI百分比
     * @return 获取RSSI百分比
     */
    public int getRssiPercent() {
        return rssiPercent;
    }

    /**
     * 获取SSID名称
     * @return 获取SSID名称
     */
    public String getSsidName() {
        return ssidName;
    }

    /**
     * 获取WiFi频率
     * @return 获取WiFi频率
     */
    public WifiFrequencyBand getWifiFrequencyBand() {
        return wifiFrequencyBand;
    }

    /**
     * 获取支持的无线网络协议
     * @return 获取支持的无线网络协议
     */
    public String getWifiProtocolVersion() {
        return wifiProtocolVersion;
    }

    /**
     * 客户端是否与邻频信号源处于同一的频段
     * @return boolean
     */
    public boolean isSameFrequency() {
        return sameFrequency;
    }

    /**
     * 设置BSSID
     * @param bssId 变量类型 String
     */
    public void setBssId(String bssId) {
        this.bssId = bssId;
    }

    /**
     * 设置信道
     * @param channel 变量类型 int
     */
    public void setChannel(int channel) {
        this.channel = channel;
    }

    /**
     * 设置频率
     * @param frequency 变量类型 int
     */
    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    /**
     * 设置RSSI
     * @param rssi 变量类型 int
     */
    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    /**
     * 设置RSSI百分比
     * @param rssiPercent 变量类型 int
     */
    public void setRssiPercent(int rssiPercent) {
        this.rssiPercent = rssiPercent;
    }

    /**
     * 客户端是否与邻频信号源处于同一的频段
     * @param sameFrequency 变量类型 boolean
     */
    public void setSameFrequency(boolean sameFrequency) {
        this.sameFrequency = sameFrequency;
    }

    /**
     * 设置SSID名称
     * @param ssidName 变量类型 String
     */
    public void setSsidName(String ssidName) {
        this.ssidName = ssidName;
    }

    /**
     * 设置WiFi频率
     * @param wifiFrequencyBand 变量类型 WifiFrequencyBand
     */
    public void setWifiFrequencyBand(WifiFrequencyBand wifiFrequencyBand) {
        this.wifiFrequencyBand = wifiFrequencyBand;
    }

    /**
     * 设置支持的无线网络协议
     * @param wifiProtocolVersion 变量类型 String
     */
    public void setWifiProtocolVersion(String wifiProtocolVersion) {
        this.wifiProtocolVersion = wifiProtocolVersion;
    }

    /**
     * The cloud form carries only six fields, leaving out sameFrequency, frequency and
     * rssiPercent, so it cannot rebuild a full object. A null band or string is dropped, because
     * Android's put removes keys with null values.
     */
    @Override
    public JSONObject toCloudJSONObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("wifi-frequency-band", this.wifiFrequencyBand);
            json.put("ssid-name", this.ssidName);
            json.put("bss-id", this.bssId);
            json.put("channel", this.channel);
            json.put("rssi", this.rssi);
            json.put("wifi-protocol-version", this.wifiProtocolVersion);
        }
        catch (JSONException e) {
            // After an error, the partly built object is still returned.
            Logger.error("NeighborInterferenceSource", "NeighborInterferenceSource JSONException");
        }
        return json;
    }

    @Override
    public JSONObject toJSONObject() {
        // Writes all nine fields under the keys the JSON constructor reads, so a round trip
        // restores them. A null SSID, BSSID or protocol comes back as an empty string, and a null
        // band stays null.
        JSONObject json = new JSONObject();
        try {
            json.put("wifiFrequencyBand", this.wifiFrequencyBand);
            json.put("ssidName", this.ssidName);
            json.put("bssid", this.bssId);
            json.put("channel", this.channel);
            json.put("rssi", this.rssi);
            json.put("wifiProtocolVersion", this.wifiProtocolVersion);
            json.put("sameFrequency", this.sameFrequency);
            json.put("frequency", this.frequency);
            json.put("rssiPercent", this.rssiPercent);
        }
        catch (JSONException e) {
            Logger.error("NeighborInterferenceSource", "NeighborInterferenceSource JSONException");
        }
        return json;
    }

    /**
     * No file descriptors are written, so the flags are 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This is the parcel layout: each write matches the read at the same position in CREATOR.
        // sameFrequency goes through writeValue as a boxed Boolean rather than as an int.
        dest.writeValue(this.wifiFrequencyBand);
        dest.writeString(this.ssidName);
        dest.writeString(this.bssId);
        dest.writeInt(this.channel);
        dest.writeInt(this.rssi);
        dest.writeInt(this.rssiPercent);
        dest.writeString(this.wifiProtocolVersion);
        dest.writeValue(this.sameFrequency);
        dest.writeInt(this.frequency);
    }

}
