/*
 * Describes one finding within a check result: the object checked, a text description and the id
 * of a related optimization. Instances come either from a JSON object, which CheckResult uses when
 * parsing its detail array, or from a Parcel. They are written back out through toJSONObject or
 * writeToParcel.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import app.device.Logger;

import com.huawei.netopen.mobile.sdk.IJSONObject;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckResultDetail implements Parcelable, IJSONObject {
    /**
     * Parcelable creator
     */
    public static final Creator<CheckResultDetail> CREATOR = new Creator<CheckResultDetail>() {
        @Override
        public CheckResultDetail createFromParcel(Parcel in) {
            // Reads the three strings in the same order that writeToParcel writes them:
            // checkObject, description, optimizationId. A reordering on either side would shift
            // values into the wrong fields.
            CheckResultDetail checkResultDetail = new CheckResultDetail();
            checkResultDetail.setCheckObject(in.readString());
            checkResultDetail.setDescription(in.readString());
            checkResultDetail.setOptimizationId(in.readString());
            return checkResultDetail;
        }

        @Override
        public CheckResultDetail[] newArray(int size) {
            return new CheckResultDetail[size];
        }
    };

    /**
     * 诊断检查对象
     */
    private String checkObject;

    /**
     * 诊断检查结果描述
     */
    private String description;

    /**
     * 优化项Id
     */
    private String optimizationId;

    public String getCheckObject() {
        return checkObject;
    }

    public void setCheckObject(String checkObject) {
        this.checkObject = checkObject;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getOptimizationId() {
        return optimizationId;
    }

    public void setOptimizationId(String optimizationId) {
        this.optimizationId = optimizationId;
    }

    public CheckResultDetail() {
    }

    /**
     * Each absent key becomes "" through optString, so a detail built here never holds null
     * fields.
     */
    public CheckResultDetail(JSONObject jsonObject) {
        this.checkObject = jsonObject.optString("checkObject");
        this.description = jsonObject.optString("description");
        this.optimizationId = jsonObject.optString("optimizationId");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        // A null field drops its key from the object. On JSONException the error is logged, and
        // whatever was already put is returned.
        try {
            jsonObject.put("checkObject", checkObject);
            jsonObject.put("descriptions", description);
            jsonObject.put("optimizationId", optimizationId);
        } catch (JSONException e) {
            Logger.errorWithThrowable("CheckResultDetail", "toJSONObject JSONException", e);
        }
        return jsonObject;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(checkObject);
        dest.writeString(description);
        dest.writeString(optimizationId);
    }
}
