/*
 * Request parameter carrying a single check task id, sent as JSON under checkTaskId or passed
 * through a parcel as one string.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import app.device.Logger;

import com.huawei.netopen.mobile.sdk.IJSONObject;

import org.json.JSONException;
import org.json.JSONObject;

public class GetCheckResultParam implements Parcelable, IJSONObject {
    /**
     * Tag taken from the class's simple name, used when logging a JSON failure.
     */
    private static final String TAG = GetCheckResultParam.class.getSimpleName();

    private String checkTaskId;

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCheckTaskId() {
        return checkTaskId;
    }

    public void setCheckTaskId(String checkTaskId) {
        this.checkTaskId = checkTaskId;
    }

    @Override
    public JSONObject toJSONObject() {
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("checkTaskId", checkTaskId);
        } catch (JSONException e) {
            // The failure is logged with its throwable and an empty message, and the object is
            // then returned without the key.
            Logger.errorWithThrowable(TAG, "", e);
        }
        return jsonObject;
    }

    @Override
    public void writeToParcel(Parcel dest, int index) {
        // This single string is the only value createFromParcel reads; a null id comes back as
        // null.
        dest.writeString(checkTaskId);
    }

    public static final Creator<GetCheckResultParam> CREATOR = new Creator<GetCheckResultParam>() {
        @Override
        public GetCheckResultParam createFromParcel(Parcel parcel) {
            final GetCheckResultParam param = new GetCheckResultParam();
            param.setCheckTaskId(parcel.readString());
            return param;
        }

        @Override
        public GetCheckResultParam[] newArray(int i) {
            return new GetCheckResultParam[i];
        }
    };

}
