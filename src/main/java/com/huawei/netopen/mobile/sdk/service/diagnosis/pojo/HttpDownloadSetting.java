/*
 * Holds the list of URLs for an HTTP download test. toJSONObject writes them as a JSON array under
 * url. Parceling writes the list, which CREATOR reads back as an ArrayList.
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

public class HttpDownloadSetting implements Parcelable, IJSONObject {
    private List<String> url;

    @Override
    public int describeContents() {
        return 0;
    }

    public List<String> getUrl() {
        return url;
    }

    public void setUrl(List<String> url) {
        this.url = url;
    }

    /**
     * A null list yields an empty object with no url key, and an empty list yields url as an empty
     * array. Entries keep their list order.
     */
    @Override
    public JSONObject toJSONObject() {
        final JSONObject jo = new JSONObject();
        if (url  != null) {
            try {
                final JSONArray originUrlArray = new JSONArray();
                for (String oneUrl : url) {
                    originUrlArray.put(oneUrl);
                }
                jo.put("url", originUrlArray);
            } catch (JSONException e) {
                Logger.error("HttpDownloadSetting", "toJSONObject JSONException");
            }
        }
        return jo;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        // writeList stores each entry with its type, and readArrayList in createFromParcel takes a
        // class loader for that; String is a built-in type, so its loader is enough.
        dest.writeList(url);
    }

    public static final Creator<HttpDownloadSetting> CREATOR = new Creator<HttpDownloadSetting>() {
        public HttpDownloadSetting createFromParcel(Parcel in) {
            final HttpDownloadSetting httpDownloadSetting = new HttpDownloadSetting();
            httpDownloadSetting.setUrl(in.readArrayList(String.class.getClassLoader()));
            return httpDownloadSetting;
        }

        public HttpDownloadSetting[] newArray(int size) {
            return new HttpDownloadSetting[size];
        }
    };
}
