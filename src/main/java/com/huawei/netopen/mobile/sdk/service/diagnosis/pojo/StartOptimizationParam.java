/*
 * Carries a request to run customized optimization: a check task id plus a list of
 * OptimizationInfo entries. The request can travel between Android components as a Parcel or be
 * sent as JSON. The Parcel holds the id and then the list, and createFromParcel reads them in that
 * same order, so the two must change together. toJSONObject turns each list entry into JSON
 * through that entry's own toJSONObject.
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

/**
 * <p>
 * 定制优化执行请求
 */
public class StartOptimizationParam implements Parcelable, IJSONObject {
    /**
     * Rebuilds an instance by reading the check task id and then the list, matching writeToParcel.
     * readArrayList needs the OptimizationInfo class loader to recreate the list's entries.
     */
    public static final Creator<StartOptimizationParam> CREATOR = new Creator<StartOptimizationParam>() {
        @Override
        public StartOptimizationParam createFromParcel(Parcel source) {
            StartOptimizationParam param = new StartOptimizationParam();
            param.setCheckTaskId(source.readString());
            param.setOptimizationInfoList(source.readArrayList(OptimizationInfo.class.getClassLoader()));
            return param;
        }
        
        @Override
        public StartOptimizationParam[] newArray(int size) {
            return new StartOptimizationParam[size];
        }
    };
    
    private static final String TAG = StartOptimizationParam.class.getSimpleName();
    private List<OptimizationInfo> optimizationInfoList;
    private String checkTaskId;
    
    public String getCheckTaskId() {
        return checkTaskId;
    }
    
    public List<OptimizationInfo> getOptimizationInfoList() {
        return optimizationInfoList;
    }
    
    public void setCheckTaskId(String checkTaskId) {
        this.checkTaskId = checkTaskId;
    }
    
    public void setOptimizationInfoList(List<OptimizationInfo> optimizationInfoList) {
        this.optimizationInfoList = optimizationInfoList;
    }
    
    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        // The list is iterated directly, so it must be set before this method is called.
        for (OptimizationInfo optimizationInfo : optimizationInfoList) {
            jsonArray.put(optimizationInfo.toJSONObject());
        }
        // A JSONException is logged, and the partly filled object is returned instead of the
        // exception being thrown.
        try {
            jsonObject.put("optimizationInfoList", jsonArray);
            // Android's JSONObject removes a mapping when given null, so a null checkTaskId leaves
            // this key out of the output.
            jsonObject.put("checkTaskId", checkTaskId);
        } catch (JSONException e) {
            Logger.errorWithThrowable(TAG, "JSON exception in StartOptimizationParam", e);
        }
        return jsonObject;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(checkTaskId);
        // writeList stores each entry together with its type, so readArrayList can restore it on
        // the other side.
        dest.writeList(optimizationInfoList);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
