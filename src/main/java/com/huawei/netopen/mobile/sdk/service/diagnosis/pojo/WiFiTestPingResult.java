/*
 * Holds a ping outcome for the Wi-Fi experience check: network timeout, packet-loss probability
 * and TTL. There are two JSON forms carrying the same three values. toCloudJSONObject uses
 * hyphenated keys such as "network-timeout", and toJSONObject uses camel-case keys. The Parcel
 * stores a long, a float and an int in that order, and CREATOR reads them back in the same order.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import app.device.Logger;

import com.huawei.netopen.mobile.sdk.ICloudJSONObject;
import com.huawei.netopen.mobile.sdk.IJSONObject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wi-Fi体验检查
 */

public class WiFiTestPingResult implements Parcelable, ICloudJSONObject, IJSONObject {
    public static final Creator<WiFiTestPingResult> CREATOR = new Creator<WiFiTestPingResult>() {
        @Override
        public WiFiTestPingResult createFromParcel(Parcel source) {
            WiFiTestPingResult WiFiTestPingResult = new WiFiTestPingResult();
            // readLong returns a primitive that is boxed into the Long field, so a restored object
            // never has a null timeout.
            WiFiTestPingResult.setNetworkTimeout(source.readLong());
            WiFiTestPingResult.setPacketLossProbability(source.readFloat());
            WiFiTestPingResult.setTtl(source.readInt());
            return WiFiTestPingResult;
        }

        @Override
        public WiFiTestPingResult[] newArray(int size) {
            return new WiFiTestPingResult[size];
        }
    };

    /**
     * The field is boxed so it can be null before it is set. Both JSON methods then drop the key,
     * because Android's JSONObject removes a mapping when given null.
     */
    private Long networkTimeout;

    private float packetLossProbability;

    private int ttl;

    public Long getNetworkTimeout() {
        return networkTimeout;
    }

    public float getPacketLossProbability() {
        return packetLossProbability;
    }

    public int getTtl() {
        return ttl;
    }

    public void setNetworkTimeout(Long networkTimeout) {
        this.networkTimeout = networkTimeout;
    }

    public void setPacketLossProbability(float packetLossProbability) {
        this.packetLossProbability = packetLossProbability;
    }

    public void setTtl(int ttl) {
        this.ttl = ttl;
    }

    @Override
    public JSONObject toCloudJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("network-timeout", this.networkTimeout);
            // The float widens to put(String, double), which throws a JSONException for NaN or
            // infinity. In that case the error is logged, and the object is returned without this
            // key and the ones after it.
            jsonObject.put("packet-loss-probability", this.packetLossProbability);
            jsonObject.put("ttl", this.ttl);
        } catch (JSONException e) {
            Logger.error("WiFiTestPingResult", "WiFiTestPingResult JSONException");
        }
        return jsonObject;
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The same value rules as in toCloudJSONObject apply here, only with camel-case keys.
            jsonObject.put("networkTimeout", this.networkTimeout);
            jsonObject.put("packetLossProbability", this.packetLossProbability);
            jsonObject.put("ttl", this.ttl);
        } catch (JSONException e) {
            Logger.error("WiFiTestPingResult", "WiFiTestPingResult JSONException");
        }
        return jsonObject;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeLong needs a primitive, so a null timeout is written as 0. For example, an unset
        // timeout comes back from the Parcel as 0L.
        dest.writeLong(networkTimeout == null ? 0L : networkTimeout);
        dest.writeFloat(packetLossProbability);
        dest.writeInt(ttl);
    }
}
