/*
 * Wraps the id of one diagnosis check item so it can be passed in a Parcel and sent as JSON.
 * writeToParcel writes only the id string, and the creator reads it back through setCheckItemId,
 * so both sides handle one field in the same order. toJSONObject maps it to the key checkItemId.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import app.device.Logger;

import com.huawei.netopen.mobile.sdk.IJSONObject;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckItemInfo implements Parcelable, IJSONObject {
    /**
     * TAG
     */
    private static final String logTag = CheckItemInfo.class.getSimpleName();

    /**
     * Parcelable creator
     */
    public static final Parcelable.Creator<CheckItemInfo> CREATOR = new Parcelable.Creator<CheckItemInfo>() {
        @Override
        public CheckItemInfo createFromParcel(Parcel in) {
            CheckItemInfo checkItemInfo = new CheckItemInfo();
            checkItemInfo.setCheckItemId(in.readString());
            return checkItemInfo;
        }

        @Override
        public CheckItemInfo[] newArray(int size) {
            return new CheckItemInfo[size];
        }
    };

    /**
     * 诊断检查项Id
     */
    private String checkItemId;

    public String getCheckItemId() {
        return checkItemId;
    }

    public void setCheckItemId(String checkItemId) {
        this.checkItemId = checkItemId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            // When checkItemId is null the key is removed rather than set, so the JSON comes out
            // empty. A JSONException is only logged, and the partly built object is still
            // returned.
            jsonObject.put("checkItemId", checkItemId);
        } catch (JSONException e) {
            Logger.errorWithThrowable(logTag, "JSONException", e);
        }
        return jsonObject;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(checkItemId);
    }
}
