/*
 * Carries a single optimization identifier between Android components and into JSON. The parcel
 * holds only that one string, which CREATOR reads back into a fresh instance, and toJSONObject
 * emits it under the key optimizationId.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import app.device.Logger;

import com.huawei.netopen.mobile.sdk.IJSONObject;

import org.json.JSONException;
import org.json.JSONObject;

public class OptimizationInfo implements Parcelable, IJSONObject {

    /**
     * Rebuilds an instance by reading the one string that writeToParcel wrote, so both sides must
     * change together if a field is added.
     */
    public static final Creator<OptimizationInfo> CREATOR = new Creator() {

        @Override
        public Object createFromParcel(Parcel in) {
            OptimizationInfo optimizationInfo = new OptimizationInfo();
            optimizationInfo.setOptimizationId(in.readString());
            return optimizationInfo;
        }

        @Override
        public Object[] newArray(int size) {
            return new OptimizationInfo[size];
        }
    };

    private static final String TAG = OptimizationInfo.class.getSimpleName();

    private String              optimizationId;

    @Override
    public int describeContents() {
        return 0;
    }

    public String getOptimizationId() {
        return optimizationId;
    }

    public void setOptimizationId(String optimizationId) {
        this.optimizationId = optimizationId;
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject object = new JSONObject();
        try {
            object.put("optimizationId", this.optimizationId);
        } catch (JSONException e) {
            // A failed put is only logged, and the caller still receives the object as built so
            // far, possibly empty.
            Logger.errorWithThrowable(TAG, "", e);
        }
        return object;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(optimizationId);
    }
}
