/*
 * Stores one test item's total, score and appraisal text and moves them between JSON and Parcel
 * form. The JSON constructor reads the same three keys that toJSONObject writes, so a JSON round
 * trip keeps the values. toCloudJSONObject delegates to toJSONObject, so both outputs use the same
 * key names. writeToParcel and CREATOR both use the order total, score, appraise.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import app.device.Logger;

import com.huawei.netopen.mobile.sdk.ICloudJSONObject;
import com.huawei.netopen.mobile.sdk.IJSONObject;

import org.json.JSONException;
import org.json.JSONObject;

public class TestItemResult implements Parcelable, ICloudJSONObject, IJSONObject {
    /**
     * Reads the two ints and then the string in the order writeToParcel writes them. Reordering
     * either side would swap total and score.
     */
    public static final Creator<TestItemResult> CREATOR = new Creator<TestItemResult>() {
        @Override
        public TestItemResult createFromParcel(Parcel source) {
            TestItemResult testItemResult = new TestItemResult();
            testItemResult.setTotal(source.readInt());
            testItemResult.setScore(source.readInt());
            testItemResult.setAppraise(source.readString());
            return testItemResult;
        }
        
        @Override
        public TestItemResult[] newArray(int size) {
            return new TestItemResult[size];
        }
    };
    private int total;
    private int score;
    private String appraise;
    
    
    public TestItemResult() {
        
    }
    
    /**
     * Missing keys fall back to 0 from optInt and an empty string from optString. For example, an
     * empty JSON object yields total 0, score 0 and appraise "".
     */
    public TestItemResult(JSONObject jsonObject){
        this.total = jsonObject.optInt("total");
        this.score = jsonObject.optInt("score");
        this.appraise = jsonObject.optString("appraise");
    }
    
    public int getTotal() {
        return total;
    }
    
    public void setTotal(int total) {
        this.total = total;
    }
    
    public int getScore() {
        return score;
    }
    
    public void setScore(int score) {
        this.score = score;
    }
    
    public String getAppraise() {
        return appraise;
    }
    
    public void setAppraise(String appraise) {
        this.appraise = appraise;
    }
    
    @Override
    public JSONObject toCloudJSONObject() {
        // Shares the local format, since this type has no separate cloud key naming.
        return this.toJSONObject();
    }
    
    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("total", this.total);
            jsonObject.put("score", this.score);
            jsonObject.put("appraise", this.appraise);
        }catch (JSONException e) {
            Logger.error("TestItemResult", "toJSONObject JSONException");
        }
        return jsonObject;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(total);
        dest.writeInt(score);
        dest.writeString(appraise);
    }
    
}
