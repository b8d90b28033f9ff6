/*
 * Holds the single URL for an HTTP GET test. toJSONObject writes it under url, and parceling
 * writes it as one string that CREATOR reads back.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import app.device.Logger;

import com.huawei.netopen.mobile.sdk.IJSONObject;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpGetSetting implements Parcelable, IJSONObject {
    private String url;

    @Override
    public int describeContents() {
        return 0;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * A null url leaves the key out, because put with a null value removes the name, and an empty
     * object is returned.
     */
    @Override
    public JSONObject toJSONObject() {
        final JSONObject jo = new JSONObject();
        try {
            jo.put("url", url);
        } catch (JSONException e) {
            Logger.error("HttpGetSetting", "toJSONObject JSONException");
        }
        return jo;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        // This one string is all that createFromParcel reads, so a null url comes back as null.
        dest.writeString(url);
    }

    public static final Creator<HttpGetSetting> CREATOR = new Creator<HttpGetSetting>() {
        public HttpGetSetting createFromParcel(Parcel in) {
            final HttpGetSetting httpGetSetting = new HttpGetSetting();
            httpGetSetting.setUrl(in.readString());
            return httpGetSetting;
        }

        public HttpGetSetting[] newArray(int size) {
            return new HttpGetSetting[size];
        }
    };
}
