/*
 * Holds one self-check run: an ID, an acknowledged flag, the check time and a list of
 * SelfCheckItem rows. It crosses Parcels field by field, with the time as epoch milliseconds and
 * the rows rebuilt through SelfCheckItem.CREATOR. It also converts to a JSONObject whose
 * selfCheckItemList is built from each item's toJSONObject. The Date is copied on both get and
 * set, so callers cannot change the stored time through a shared reference.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import app.device.Logger;

import com.huawei.netopen.mobile.sdk.IJSONObject;

import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @title 自身检查结果类
 * 
 */
public class SelfCheckResult implements Parcelable, IJSONObject {
    
    private static final String TAG = SelfCheckResult.class.getSimpleName();
    
    public static final Creator<SelfCheckResult> CREATOR = new Creator<SelfCheckResult>() {
        
        @Override
        public SelfCheckResult createFromParcel(Parcel source) {
            return new SelfCheckResult(source);
        }
        
        @Override
        public SelfCheckResult[] newArray(int size) {
            return new SelfCheckResult[size];
        }
    };
    
    /** 检测结果的ID */
    private String resultId;
    
    /** 是否已确认 */
    private boolean acknowledge;
    
    /** 检测时间 */
    private Date dateTime;
    
    /** 检查项信息列表 */
    private List<SelfCheckItem> selfCheckItemList;
    
    public SelfCheckResult() {}
    
    protected SelfCheckResult(Parcel source) {
        this.resultId = source.readString();
        this.acknowledge = source.readByte() != 0;
        // writeToParcel writes a missing time as 0, so it comes back here as a Date at 0
        // milliseconds rather than null.
        this.dateTime = new Date(source.readLong());
        this.selfCheckItemList = source.createTypedArrayList(SelfCheckItem.CREATOR);
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    public Date getDateTime() {
        // Returns a copy, so changing the returned Date does not touch this object.
        return dateTime == null ? null : new Date(dateTime.getTime());
    }
    
    public String getResultId() {
        return resultId;
    }
    
    public List<SelfCheckItem> getSelfCheckItemList() {
        return selfCheckItemList;
    }
    
    public boolean isAcknowledge() {
        return acknowledge;
    }
    
    public void setAcknowledge(boolean acknowledge) {
        this.acknowledge = acknowledge;
    }
    
    public void setDateTime(Date dateTime) {
        // A null argument is ignored and the earlier time stays; a non-null one is copied before
        // it is stored.
        if (null != dateTime) {
            this.dateTime = new Date(dateTime.getTime());
        }
    }
    
    public void setResultId(String resultId) {
        this.resultId = resultId;
    }
    
    public void setSelfCheckItemList(List<SelfCheckItem> selfCheckItemList) {
        this.selfCheckItemList = selfCheckItemList;
    }
    
    @Override
    public JSONObject toJSONObject() {
        JSONObject result = new JSONObject();
        try {
            result.put("resultId", this.resultId);
            result.put("acknowledge", this.acknowledge);
            // A missing time is put as 0, the same number writeToParcel writes for it.
            result.put("dateTime", this.dateTime == null ? 0 : this.dateTime.getTime());
            JSONArray selfCheckItemList = null;
            // Both branches end with a JSONArray, so the selfCheckItemList key is always present.
            // The array is empty for a null or empty list; otherwise it holds one object per item,
            // in list order.
            if (null != this.selfCheckItemList && !this.selfCheckItemList.isEmpty()) {
                selfCheckItemList = new JSONArray();
                for (SelfCheckItem selfCheckItem : this.selfCheckItemList) {
                    selfCheckItemList.put(selfCheckItem.toJSONObject());
                }
            } else {
                selfCheckItemList = new JSONArray();
            }
            result.put("selfCheckItemList", selfCheckItemList);
        } catch (JSONException e) {
            Logger.error(TAG, String.valueOf(e));
        }
        return result;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.resultId);
        dest.writeByte((byte) (this.acknowledge ? 1 : 0));
        // Same order as the Parcel constructor reads
        dest.writeLong(this.dateTime == null ? 0L : this.dateTime.getTime());
        // writeTypedList pairs with createTypedArrayList in the Parcel constructor, which reads
        // the list last.
        dest.writeTypedList(this.selfCheckItemList);
    }
    
}
