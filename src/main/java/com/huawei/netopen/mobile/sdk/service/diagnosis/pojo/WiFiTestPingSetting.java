/*
 * Carries the target address for a Wi-Fi experience ping test. It is serialized to JSON under
 * "address" or to a Parcel as a single string, which CREATOR reads back through setAddress.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import app.device.Logger;

import com.huawei.netopen.mobile.sdk.IJSONObject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wi-Fi体验检查
 */

public class WiFiTestPingSetting implements Parcelable, IJSONObject {
    public static final Creator<WiFiTestPingSetting> CREATOR = new Creator<WiFiTestPingSetting>() {
        @Override
        public WiFiTestPingSetting createFromParcel(Parcel source) {
            WiFiTestPingSetting WiFiTestPingSetting = new WiFiTestPingSetting();
            WiFiTestPingSetting.setAddress(source.readString());
            return WiFiTestPingSetting;
        }

        @Override
        public WiFiTestPingSetting[] newArray(int size) {
            return new WiFiTestPingSetting[size];
        }
    };

    private String address;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            // A null address removes the key, which gives an empty JSON object.
            jsonObject.put("address", address);
        } catch (JSONException e) {
            Logger.error("WiFiTestPingSetting", "toJSONObject JSONException");
        }
        return jsonObject;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This string is the only value in the Parcel, so it matches CREATOR's single readString.
        dest.writeString(address);
    }
}
