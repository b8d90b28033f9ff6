/*
 * Holds the outcome of a customized optimization run as a list of OptimizationResult entries. The
 * result can be exchanged between components as a Parcel or serialized to JSON. The Parcel holds
 * only that list: writeToParcel writes it and CREATOR reads it back. toJSONObject hands each entry
 * to its own toJSONObject and nests the results under "optimizationResultList".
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
 * 定制优化执行结果
 */
public class StartOptimizationResult implements Parcelable, IJSONObject {
    /**
     * Restores the list with readArrayList; the OptimizationResult class loader lets the
     * parcelable entries be recreated.
     */
    public static final Creator<StartOptimizationResult> CREATOR = new Creator<StartOptimizationResult>() {
        @Override
        public StartOptimizationResult createFromParcel(Parcel source) {
            StartOptimizationResult startOptimizationResult = new StartOptimizationResult();
            startOptimizationResult.setOptimizationResultList(source.readArrayList(OptimizationResult.class.getClassLoader()));
            return startOptimizationResult;
        }
        
        @Override
        public StartOptimizationResult[] newArray(int size) {
            return new StartOptimizationResult[size];
        }
    };
    private List<OptimizationResult> optimizationResultList;
    
    public List<OptimizationResult> getOptimizationResultList() {
        return optimizationResultList;
    }
    
    public void setOptimizationResultList(List<OptimizationResult> optimizationResultList) {
        this.optimizationResultList = optimizationResultList;
    }
    
    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        // A null list yields an empty JSON array instead of failing, so the
        // "optimizationResultList" key is still written.
        if (optimizationResultList != null) {
            for (OptimizationResult optimizationResult : optimizationResultList) {
                jsonArray.put(optimizationResult.toJSONObject());
            }
        }
        try {
            jsonObject.put("optimizationResultList", jsonArray);
        } catch (JSONException e) {
            Logger.errorWithThrowable("StartOptimizationResult", "toJSONObject JSONException", e);
        }
        return jsonObject;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(optimizationResultList);
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
}
