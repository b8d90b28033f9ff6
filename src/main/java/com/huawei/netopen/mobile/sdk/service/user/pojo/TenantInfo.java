/*
 * Holds a tenant's name, description and custom attribute, and moves them between JSON and an
 * Android Parcel. The JSON constructor and toJSONObject use the same three keys, so the output of
 * one can feed the other. writeToParcel and CREATOR carry the three strings in a fixed order. JSON
 * errors are logged under logTag instead of thrown, so callers always get an object back, possibly
 * only partly filled.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import app.device.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 租户信息
 */
public class TenantInfo implements Parcelable {
    
    /**
     * Instance field that is not written to the parcel; it only labels log output.
     */
    private final String logTag = "TenantInfo";
    
    private String name;
    
    private String desc;
    
    private String customAttribute;
    
    public TenantInfo() {
    }
    
    public TenantInfo(JSONObject jsonObject) {
        // getString throws when a key is absent, so fields are filled in order until the first
        // missing key. For example, with only "name" present, name is set while desc and
        // customAttribute stay null.
        try {
            setName(jsonObject.getString("name"));
            setDesc(jsonObject.getString("desc"));
            setCustomAttribute(jsonObject.getString("customAttribute"));
        } catch (JSONException e) {
            Logger.error(logTag, "transfer TenantInfo to JsonString error");
        }
    }
    
    public static final Parcelable.Creator<TenantInfo> CREATOR

        = new Creator<TenantInfo>() {
        
        @Override
        public TenantInfo createFromParcel(Parcel source) {
            TenantInfo tenantInfo = new TenantInfo();
            tenantInfo.setName(source.readString());
            tenantInfo.setDesc(source.readString());
            tenantInfo.setCustomAttribute(source.readString());
            return tenantInfo;
        }
        
        @Override
        public TenantInfo[] newArray(int size) {
            return new TenantInfo[size];
        }
    };
    
    public String getCustomAttribute() {
        return customAttribute;
    }
    
    public String getDesc() {
        return desc;
    }
    
    public String getName() {
        return name;
    }
    
    public void setCustomAttribute(String customAttribute) {
        this.customAttribute = customAttribute;
    }
    
    public void setDesc(String desc) {
        this.desc = desc;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    /**
     * json数据结构转JsonObject
     * 
     * @return JSONObject 封装的JsonObject
     */
    
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            // On Android, putting a null value removes the key, so a null field is left out of the
            // result rather than stored as JSON null.
            jsonObject.put("name", name);
            jsonObject.put("desc", desc);
            jsonObject.put("customAttribute", customAttribute);
        } catch (JSONException e) {
            Logger.error(logTag, "transfer TenantInfo to JsonObject error");
        }
        return jsonObject;
    }
    
    @Override
    public String toString() {
        return "TenantInfo{" + "name='" + name + '\'' + ", desc='" + desc + '\'' + ", customAttribute='"
            + customAttribute + '\'' + '}';
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel arg0, int arg1) {
        arg0.writeString(name);
        arg0.writeString(desc);
        arg0.writeString(customAttribute);
        
    }
    
}
