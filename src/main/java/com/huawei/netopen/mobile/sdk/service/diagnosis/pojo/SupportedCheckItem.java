/*
 * Wraps the id of one supported check item, built either from a JSON object or from a Parcel. Only
 * the id string is carried, and it is the single value written to and read from the Parcel.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class SupportedCheckItem implements Parcelable {
    /**
     * Reads the one string that writeToParcel writes and sets it as the check item id.
     */
    public static final Creator<SupportedCheckItem> CREATOR = new Creator<SupportedCheckItem>() {
        @Override
        public SupportedCheckItem createFromParcel(Parcel source) {
            SupportedCheckItem supportedCheckItem = new SupportedCheckItem();
            supportedCheckItem.setCheckItemId(source.readString());
            return supportedCheckItem;
        }
        
        @Override
        public SupportedCheckItem[] newArray(int size) {
            return new SupportedCheckItem[size];
        }
    };
    private String checkItemId;
    
    public SupportedCheckItem() {
    }
    
    /**
     * optString returns an empty string, not null, when "checkItemId" is missing. The argument
     * itself must be non-null.
     */
    public SupportedCheckItem(JSONObject jsonObject) {
        this.checkItemId = jsonObject.optString("checkItemId");
    }
    
    public String getCheckItemId() {
        return checkItemId;
    }
    
    public void setCheckItemId(String checkItemId) {
        this.checkItemId = checkItemId;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(checkItemId);
    }
}
