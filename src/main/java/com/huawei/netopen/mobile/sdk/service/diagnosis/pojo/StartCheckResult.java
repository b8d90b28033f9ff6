/*
 * Extends BaseResult with one string, checkTaskId. toJSONObject starts from BaseResult's JSON and
 * adds checkTaskId, while the JSON constructor reads only checkTaskId. The parcel holds just that
 * string, which CREATOR reads back into a new instance.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import app.device.Logger;

import com.huawei.netopen.mobile.sdk.BaseResult;
import com.huawei.netopen.mobile.sdk.IJSONObject;

import org.json.JSONException;
import org.json.JSONObject;

public class StartCheckResult extends BaseResult implements Parcelable, IJSONObject {
    public static final Creator<StartCheckResult> CREATOR = new Creator() {
        public StartCheckResult createFromParcel(Parcel source) {
            StartCheckResult startCheckResult = new StartCheckResult();
            startCheckResult.setCheckTaskId(source.readString());
            return startCheckResult;
        }

        public StartCheckResult[] newArray(int size) {
            return new StartCheckResult[size];
        }
    };
    private String checkTaskId;

    public StartCheckResult() {
        super();
    }

    /**
     * A missing checkTaskId key becomes an empty string through optString, not null.
     */
    public StartCheckResult(JSONObject obj) {
        super();
        this.checkTaskId = obj.optString("checkTaskId");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCheckTaskId() {
        return this.checkTaskId;
    }

    public void setCheckTaskId(String checkTaskId) {
        this.checkTaskId = checkTaskId;
    }

    @Override
    public JSONObject toJSONObject() {
        // Starting from BaseResult's object puts the base fields and checkTaskId in one object; a
        // null checkTaskId drops that key.
        JSONObject obj = super.toJSONObject();
        try {
            obj.put("checkTaskId", this.checkTaskId);
        } catch (JSONException e) {
            Logger.errorWithThrowable("StartCheckResult", "toJSONObject JSONException ", e);
        }
        return obj;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only checkTaskId goes into the parcel, matching the single readString in CREATOR.
        dest.writeString(this.checkTaskId);
    }
}
