/*
 * Holds the upstream and downstream bandwidth values for a peak bandwidth test and serializes them
 * to JSON or to a Parcel. The Parcel stores bandwidthUp and then bandwidthDown. CREATOR, declared
 * at the end of the class, reads them back in that order straight into the fields. Both values
 * stay 0 until they are set.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import app.device.Logger;

import com.huawei.netopen.mobile.sdk.IJSONObject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 峰值带宽测试
 */

public class WiFiTestBandwidthSetting implements Parcelable, IJSONObject {
    private int bandwidthUp;

    private int bandwidthDown;

    public int getBandwidthUp() {
        return bandwidthUp;
    }

    public int getBandwidthDown() {
        return bandwidthDown;
    }

    public void setBandwidthUp(int bandwidthUp) {
        this.bandwidthUp = bandwidthUp;
    }

    public void setBandwidthDown(int bandwidthDown) {
        this.bandwidthDown = bandwidthDown;
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Both ints are written under the same names as the fields.
            jsonObject.put("bandwidthUp", this.bandwidthUp);
            jsonObject.put("bandwidthDown", this.bandwidthDown);
        } catch (JSONException e) {
            Logger.error("WiFiTestBandwidthSetting", "toJSONObject JSONException");
        }
        return jsonObject;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(bandwidthUp);
        dest.writeInt(bandwidthDown);
    }

    public static final Parcelable.Creator<WiFiTestBandwidthSetting> CREATOR =
            new Parcelable.Creator<WiFiTestBandwidthSetting>() {
        @Override
        public WiFiTestBandwidthSetting createFromParcel(Parcel source) {
            // Assigns the fields directly rather than through the setters. The read order must
            // match writeToParcel, or the up and down values would be swapped.
            WiFiTestBandwidthSetting setting = new WiFiTestBandwidthSetting();
            setting.bandwidthUp = source.readInt();
            setting.bandwidthDown = source.readInt();
            return setting;
        }

        @Override
        public WiFiTestBandwidthSetting[] newArray(int size) {
            return new WiFiTestBandwidthSetting[size];
        }
    };
}
