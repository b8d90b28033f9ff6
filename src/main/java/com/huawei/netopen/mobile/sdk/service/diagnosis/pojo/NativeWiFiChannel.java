/*
 * Describes one Wi-Fi channel: its number, band, frequency, congestion grade and how many networks
 * use it, plus an interference value. It is built from a camelCase JSON object or from a Parcel,
 * and written back through toJSONObject and writeToParcel. Those two use the same keys and order
 * as the readers. The interference value is set only through setInterfere and appears in neither
 * form.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import app.device.Logger;
import app.device.StringUtils;

import com.huawei.netopen.mobile.sdk.IJSONObject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 当前WiFi信道信息
 */
public class NativeWiFiChannel implements Parcelable, IJSONObject {
    /**
     * Reads channel, band, frequency, congestion and usedWifiCount in the order writeToParcel
     * wrote them. The two enums go through readValue, so a null written for either comes back as
     * null.
     */
    public static final Creator<NativeWiFiChannel> CREATOR = new Creator<NativeWiFiChannel>() {
        @Override
        public NativeWiFiChannel createFromParcel(Parcel source) {
            NativeWiFiChannel target = new NativeWiFiChannel();
            target.setChannel(source.readInt());
            target.setWifiFrequencyBand(
                    (WifiFrequencyBand) source.readValue(WifiFrequencyBand.class.getClassLoader()));
            target.setFrequency(source.readInt());
            target.setTrafficCongestion((TrafficCongestion) source.readValue(
                    TrafficCongestion.class.getClassLoader()));
            target.setUsedWifiCount(source.readInt());
            return target;
        }
        
        @Override
        public NativeWiFiChannel[] newArray(int size) {
            return new NativeWiFiChannel[size];
        }
    };
    
    /**
     * WiFi频率
     */
    private WifiFrequencyBand wifiFrequencyBand;
    
    /**
     * 信道
     */
    private int channel;
    
    /**
     * 频率
     */
    private int frequency;
    
    /**
     * 干扰
     */
    private int interfere;
    
    /**
     * 拥挤程度
     */
    private TrafficCongestion trafficCongestion;
    
    /**
     * 当前信道已使用Wifi数量
     */
    private int usedWifiCount;
    
    /**
     * 无参构造
     */
    public NativeWiFiChannel() {
        super();
    }

    /**
     * 带参数的构造
     * @param json 传入参数
     */
    public NativeWiFiChannel(JSONObject json) {
        // Missing int keys become 0 through optInt.
        this.channel = json.optInt("channel");
        // optString gives an empty string for a missing key, which leaves the band null. A
        // non-empty name is turned into a WifiFrequencyBand by its valueOf.
        String wifiFrequencyName = json.optString("wifiFrequencyBand");
        if (!StringUtils.isEmpty(wifiFrequencyName)) {
            this.wifiFrequencyBand 
                = WifiFrequencyBand.valueOf(wifiFrequencyName);
        }
        this.frequency = json.optInt("frequency");
        // Congestion follows the same pattern: an absent key keeps it null. A name that is not one
        // of the five constants, such as "BUSY", makes valueOf throw IllegalArgumentException.
        String trafficCongestionName = json.optString("trafficCongestion");
        if (!StringUtils.isEmpty(trafficCongestionName)) {
            this.trafficCongestion 
                = TrafficCongestion.valueOf(trafficCongestionName);
        }
        this.usedWifiCount = json.optInt("usedWifiCount");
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
     * 获取干扰
     * @return 获取干扰
     */
    public int getInterfere() {
        return interfere;
    }
    
    /**
     * 获取拥挤程度
     * @return 获取拥挤程度
     */
    public TrafficCongestion getTrafficCongestion() {
        return trafficCongestion;
    }

    /**
     * 获取当前信道已使用Wifi数量
     * @return 获取当前信道已使用Wifi数量
     */
    public int getUsedWifiCount() {
        return usedWifiCount;
    }

    /**
     * 获取WiFi频率
     * @return 获取WiFi频率
     */
    public WifiFrequencyBand getWifiFrequencyBand() {
        return wifiFrequencyBand;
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
     * 设置干扰
     * @param interfere 变量类型 int
     */
    public void setInterfere(int interfere) {
        this.interfere = interfere;
    }
    
    /**
     * 设置拥挤程度
     * @param trafficCongestion 变量类型 TrafficCongestion
     */
    public void setTrafficCongestion(TrafficCongestion trafficCongestion) {
        this.trafficCongestion = trafficCongestion;
    }

    /**
     * 设置当前信道已使用Wifi数量
     */
    public void setUsedWifiCount(int usedWifiCount) {
        this.usedWifiCount = usedWifiCount;
    }

    /**
     * 设置WiFi频率
     * @param wifiFrequencyBand 变量类型 WifiFrequencyBand
     */
    public void setWifiFrequencyBand(WifiFrequencyBand wifiFrequencyBand) {
        this.wifiFrequencyBand = wifiFrequencyBand;
    }

    
    /**
     * Keys match the names the JSON constructor reads, so every field except interfere survives a
     * round trip through it.
     */
    @Override
    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("channel", this.channel);
            // Android's JSONObject.put drops the key when the value is null, so an unset band or
            // congestion is simply absent. Set enums are written by constant name, which the JSON
            // constructor parses back.
            json.put("wifiFrequencyBand", this.wifiFrequencyBand);
            json.put("frequency", this.frequency);
            json.put("trafficCongestion", this.trafficCongestion);
            json.put("usedWifiCount", this.usedWifiCount);
        }
        catch (JSONException e) {
            // The object returned after an error holds only the keys put before it.
            Logger.error("NativeWiFiChannel", "NativeWiFiChannel JSONException");
        }
        return json;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This is the parcel layout: CREATOR reads these five values in this exact order, and
        // interfere is not part of it.
        dest.writeInt(this.channel);
        dest.writeValue(this.wifiFrequencyBand);
        dest.writeInt(this.frequency);
        dest.writeValue(this.trafficCongestion);
        dest.writeInt(this.usedWifiCount);
    }
    
    /**
     * 拥挤程度
     */
    public enum TrafficCongestion {
        /**
         * 推荐
         */

        RECOMMEND,
        /**
         * 畅通
         */

        UNHINDERED,
        /**
         * 比较好
         */

        GOOD,
        /**
         * 一般
         */

        NORMAL,
        /**
         * 拥挤
         */

        CONGESTION
    }

}
