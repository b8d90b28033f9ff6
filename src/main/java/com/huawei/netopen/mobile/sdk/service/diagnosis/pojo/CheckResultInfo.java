/*
 * Wraps the list of CheckResult items from a diagnosis run. In a Parcel the list goes through
 * writeList and readArrayList with the CheckResult class loader, so each element is rebuilt by
 * CheckResult's own creator. toJSONObject serializes each element with CheckResult.toJSONObject
 * into a checkResultList array.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import app.device.Logger;

import com.huawei.netopen.mobile.sdk.IJSONObject;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckResultInfo implements Parcelable, IJSONObject {
    /**
     * Parcelable creator
     */
    public static final Parcelable.Creator<CheckResultInfo> CREATOR = new Parcelable.Creator<CheckResultInfo>() {
        @Override
        public CheckResultInfo createFromParcel(Parcel in) {
            CheckResultInfo checkResultInfo = new CheckResultInfo();
            // A list written as null comes back null here, so callers of getCheckResultList must
            // allow for a null result.
            checkResultInfo.setCheckResultList(in.readArrayList(CheckResult.class.getClassLoader()));
            return checkResultInfo;
        }

        @Override
        public CheckResultInfo[] newArray(int size) {
            return new CheckResultInfo[size];
        }
    };

    /**
     * 诊断结果列表
     */
    private List<CheckResult> checkResultList;

    public List<CheckResult> getCheckResultList() {
        return checkResultList;
    }

    public void setCheckResultList(List<CheckResult> checkResultList) {
        this.checkResultList = checkResultList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            // A null list still yields an object that holds an empty checkResultList array.
            if (checkResultList != null) {
                for (CheckResult checkResult : checkResultList) {
                    jsonArray.put(checkResult.toJSONObject());
                }
            }
            jsonObject.put("checkResultList", jsonArray);
        } catch (JSONException e) {
            Logger.error("CheckResultInfo", "JSONException");
        }
        return jsonObject;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.checkResultList);
    }
}
