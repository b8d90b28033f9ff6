/*
 * Wraps a single user identifier for the Wi‑Fi test settings. It is exposed as JSON under userId
 * and carried through a Parcel with writeValue and readValue.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import app.device.Logger;

import com.huawei.netopen.mobile.sdk.IJSONObject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * wifiTest用户信息
 */

public class WiFiTestUserSetting implements Parcelable, IJSONObject {

    private String userId;

    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        // If userId is null, put stores no userId key, so the result can be an empty object.
        try {
            jsonObject.put("userId", userId);
        } catch (JSONException e) {
            Logger.error("WiFiTestUserSetting", "toJSONObject JSONException");
        }
        return jsonObject;
    }

    /**
     * 获取用户标识
     *
     * @return 用户标识
     */
    public String getUserId() {
        return userId;
    }

    /**
     * 设置用户标识
     *
     * @param userId 用户标识
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags the value's type and accepts null, so an unset userId survives the round
        // trip as null.
        dest.writeValue(this.userId);
    }

    public static final Creator<WiFiTestUserSetting> CREATOR = new Creator<WiFiTestUserSetting>() {
        @Override
        public WiFiTestUserSetting createFromParcel(Parcel source) {
            WiFiTestUserSetting userSetting = new WiFiTestUserSetting();
            // readValue returns the tagged value, either a String or null, which is cast back to
            // String.
            userSetting.setUserId((String) source.readValue(WiFiTestUserSetting.class.getClassLoader()));
            return userSetting;
        }

        @Override
        public WiFiTestUserSetting[] newArray(int size) {
            return new WiFiTestUserSetting[size];
        }
    };

}
