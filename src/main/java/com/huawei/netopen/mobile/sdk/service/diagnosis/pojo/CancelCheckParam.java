/*
 * Carries the id of a diagnosis check task to cancel, both as an Android Parcel and as a JSON
 * object. writeToParcel writes the single id string and the creator reads it back through the
 * setter, so the two must stay in step. toJSONObject emits the id under the key checkTaskId.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import app.device.Logger;

import com.huawei.netopen.mobile.sdk.IJSONObject;

import org.json.JSONException;
import org.json.JSONObject;

public class CancelCheckParam implements Parcelable, IJSONObject {
    /**
     * TAG
     */
    private static final String logTag = CancelCheckParam.class.getSimpleName();

    /**
     * Parcelable creator
     */
    public static final Creator<CancelCheckParam> CREATOR = new Creator<CancelCheckParam>() {
        @Override
        public CancelCheckParam createFromParcel(Parcel in) {
            // Reads back the one string that writeToParcel wrote; any added field must be written
            // and read in the same order.
            CancelCheckParam cancelCheckParam = new CancelCheckParam();
            cancelCheckParam.setCheckTaskId(in.readString());
            return cancelCheckParam;
        }

        @Override
        public CancelCheckParam[] newArray(int size) {
            return new CancelCheckParam[size];
        }
    };

    /**
     * 诊断检查任务Id
     */
    private String checkTaskId;

    public String getCheckTaskId() {
        return checkTaskId;
    }

    public void setCheckTaskId(String checkTaskId) {
        this.checkTaskId = checkTaskId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        // A null id removes the checkTaskId key instead of storing null, leaving an empty object.
        // A JSONException is only logged, and the object is still returned.
        try {
            jsonObject.put("checkTaskId", checkTaskId);
        } catch (JSONException e) {
            Logger.errorWithThrowable(logTag, "", e);
        }
        return jsonObject;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(checkTaskId);
    }
}
