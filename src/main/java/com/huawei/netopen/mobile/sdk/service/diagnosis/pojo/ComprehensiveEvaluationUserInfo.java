/*
 * Holds the user id and device id of one evaluation. toJSONObject writes them under userId and
 * deviceId, the keys ComprehensiveEvaluationResult's JSON constructor reads back. Parceling writes
 * them as two strings that CREATOR reads in the same order.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import app.device.Logger;

import com.huawei.netopen.mobile.sdk.IJSONObject;

import org.json.JSONException;
import org.json.JSONObject;

public class ComprehensiveEvaluationUserInfo implements Parcelable, IJSONObject {
    private String userId;

    private String deviceId;

    public String getDeviceId() {
        return deviceId;
    }

    public String getUserId() {
        return userId;
    }

    public void setDeviceId(final String deviceId) {
        this.deviceId = deviceId;
    }

    public void setUserId(final String userId) {
        this.userId = userId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A null id leaves its key out, because put with a null value removes the name, so an empty
     * instance gives an empty object.
     */
    @Override
    public JSONObject toJSONObject() {
        final JSONObject jo = new JSONObject();
        try {
            jo.put("userId", userId);
            jo.put("deviceId", deviceId);
        } catch (JSONException e) {
            Logger.error("ComprehensiveEvaluationUserInfo JSONException ", e.getMessage());
        }
        return jo;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        // userId must be written before deviceId to match the read order in createFromParcel; null
        // strings come back as null.
        dest.writeString(userId);
        dest.writeString(deviceId);
    }

    public static final Parcelable.Creator<ComprehensiveEvaluationUserInfo> CREATOR = new Parcelable.Creator<ComprehensiveEvaluationUserInfo>() {
        @Override
        public ComprehensiveEvaluationUserInfo createFromParcel(final Parcel in) {
            final ComprehensiveEvaluationUserInfo userInfo = new ComprehensiveEvaluationUserInfo();
            userInfo.setUserId(in.readString());
            userInfo.setDeviceId(in.readString());
            return userInfo;
        }

        @Override
        public ComprehensiveEvaluationUserInfo[] newArray(final int size) {
            return new ComprehensiveEvaluationUserInfo[size];
        }

    };
}
