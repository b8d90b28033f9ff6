/*
 * Describes the outcome of one optimization: its id, a status value and a failure reason.
 * Instances come from a JSON object, from a parcel through CREATOR, or from setters. They go back
 * out through toJSONObject or writeToParcel. Parcel reads and writes use the same order: id,
 * status, reason.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import app.device.Logger;

import com.huawei.netopen.mobile.sdk.IJSONObject;

import org.json.JSONException;
import org.json.JSONObject;

public class OptimizationResult implements Parcelable, IJSONObject {

    public static final Creator<OptimizationResult> CREATOR = new Creator() {

        @Override
        public Object createFromParcel(Parcel in) {
            OptimizationResult optimizationResult = new OptimizationResult();
            optimizationResult.setOptimizationId(in.readString());
            // The status goes through writeValue and readValue, which record the value's type in
            // the parcel, so a null status also survives the round trip.
            optimizationResult.setOptimizationStatus((OptimizationStatus) in
                    .readValue(OptimizationStatus.class.getClassLoader()));
            optimizationResult.setFailReason(in.readString());
            return optimizationResult;
        }

        @Override
        public Object[] newArray(int size) {
            return new OptimizationResult[size];
        }
    };
    private String             failReason;
    private String             optimizationId;
    private OptimizationStatus optimizationStatus;

    public OptimizationResult() {
        super();
    }

    public OptimizationResult(JSONObject object) {
        // optString turns a missing key into an empty string, so after this constructor the id and
        // reason are never null.
        setOptimizationId(object.optString("optimizationId"));
        // Each constant's name is compared exactly with the string. When the key is missing,
        // optString yields an empty string, no constant matches and the status stays null. A
        // spelling or case difference also leaves it null.
        for (OptimizationStatus status : OptimizationStatus.values()) {
            if (status.name().equals(object.optString("optimizationStatus"))) {
                setOptimizationStatus(status);
                break;
            }
        }
        setFailReason(object.optString("failReason"));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getFailReason() {
        return failReason;
    }

    public String getOptimizationId() {
        return optimizationId;
    }

    public OptimizationStatus getOptimizationStatus() {
        return optimizationStatus;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    public void setOptimizationId(String optimizationId) {
        this.optimizationId = optimizationId;
    }

    public void setOptimizationStatus(OptimizationStatus optimizationStatus) {
        this.optimizationStatus = optimizationStatus;
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject object = new JSONObject();
        try {
            object.put("optimizationId", optimizationId);
            object.put("optimizationStatus", optimizationStatus);
            object.put("failReason", failReason);
        } catch (JSONException e) {
            Logger.errorWithThrowable("OptimizationResult", "toJSONObject JSONException", e);
        }
        return object;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(optimizationId);
        out.writeValue(optimizationStatus);
        out.writeString(failReason);
    }
}
