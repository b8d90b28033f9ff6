/*
 * Holds one row of a self-check result as three string IDs and exposes it in two forms. As a
 * Parcel, it is written and read in the order checkItemId, optimizedItemId, descriptionId. As a
 * JSONObject, it is keyed by the field names. SelfCheckResult builds its JSON item array by
 * calling toJSONObject on each item.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import app.device.Logger;

import com.huawei.netopen.mobile.sdk.IJSONObject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @title Wifi ap自身检查功能-》每一行检查项信息类
 * 
 */
public class SelfCheckItem implements Parcelable, IJSONObject {
    
    private static final String TAG = SelfCheckItem.class.getSimpleName();
    
    public static final Creator<SelfCheckItem> CREATOR = new Creator<SelfCheckItem>() {
        
        @Override
        public SelfCheckItem createFromParcel(Parcel source) {
            return new SelfCheckItem(source);
        }
        
        @Override
        public SelfCheckItem[] newArray(int size) {
            return new SelfCheckItem[size];
        }
    };
    
    /** 当前检查项的ID */
    private String checkItemId;
    
    /** 待优化项的ID */
    private String optimizedItemId;
    
    /** 优化提示描述 */
    private String descriptionId;
    
    public SelfCheckItem() {}
    
    /**
     * Reads the strings in the exact order writeToParcel writes them; since all three are strings,
     * swapping the order on one side would silently mix up the IDs.
     */
    protected SelfCheckItem(Parcel source) {
        this.checkItemId = source.readString();
        this.optimizedItemId = source.readString();
        this.descriptionId = source.readString();
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    public String getCheckItemId() {
        return checkItemId;
    }
    
    public String getDescriptionId() {
        return descriptionId;
    }
    
    public String getOptimizedItemId() {
        return optimizedItemId;
    }
    
    public void setCheckItemId(String checkItemId) {
        this.checkItemId = checkItemId;
    }
    
    public void setDescriptionId(String descriptionId) {
        this.descriptionId = descriptionId;
    }
    
    public void setOptimizedItemId(String optimizedItemId) {
        this.optimizedItemId = optimizedItemId;
    }
    
    /**
     * Builds an object with the keys checkItemId, optimizedItemId and descriptionId; a null field
     * leaves its key out, because put with a null value removes the key. If put throws
     * JSONException, the error is logged and the object is returned with whatever keys were added
     * before the failure.
     */
    @Override
    public JSONObject toJSONObject() {
        JSONObject result = new JSONObject();
        try {
            result.put("checkItemId", this.checkItemId);
            result.put("optimizedItemId", this.optimizedItemId);
            result.put("descriptionId", this.descriptionId);
        } catch (JSONException e) {
            Logger.error(TAG, String.valueOf(e));
        }
        return result;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.checkItemId);
        dest.writeString(this.optimizedItemId);
        dest.writeString(this.descriptionId);
    }
    
}
