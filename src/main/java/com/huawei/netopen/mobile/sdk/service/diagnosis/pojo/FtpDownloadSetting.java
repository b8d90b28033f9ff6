/*
 * Holds FTP download settings: a URL plus the user name and password for it. toJSONObject writes
 * all three under url, userName and password. Parceling writes them as strings in that same order,
 * which CREATOR reads back.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import app.device.Logger;

import com.huawei.netopen.mobile.sdk.IJSONObject;

import org.json.JSONException;
import org.json.JSONObject;

public class FtpDownloadSetting implements Parcelable, IJSONObject {
    private String url;

    private String userName;

    private String password;

    @Override
    public int describeContents() {
        return 0;
    }

    public String getPassword() {
        return password;
    }

    public String getUrl() {
        return url;
    }

    public String getUserName() {
        return userName;
    }

    public void setPassword(final String password) {
        this.password = password;
    }

    public void setUrl(final String url) {
        this.url = url;
    }

    public void setUserName(final String userName) {
        this.userName = userName;
    }

    /**
     * Any null field is left out of the object, because put with a null value removes the name, so
     * an empty setting gives an empty object.
     */
    @Override
    public JSONObject toJSONObject() {
        final JSONObject jo = new JSONObject();
        try {
            jo.put("url", url);
            jo.put("userName", userName);
            jo.put("password", password);
        } catch (JSONException e) {
            Logger.error("FtpDownloadSetting", "JSONException toJSONObject");
        }
        return jo;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        // createFromParcel reads in the order url, userName, password. Changing only one side
        // would move every value into the wrong field.
        dest.writeString(url);
        dest.writeString(userName);
        dest.writeString(password);
    }

    public static final Creator<FtpDownloadSetting> CREATOR = new Creator<FtpDownloadSetting>() {
        public FtpDownloadSetting createFromParcel(Parcel in) {
            final FtpDownloadSetting ftpDownloadSetting = new FtpDownloadSetting();
            ftpDownloadSetting.setUrl(in.readString());
            ftpDownloadSetting.setUserName(in.readString());
            ftpDownloadSetting.setPassword(in.readString());
            return ftpDownloadSetting;
        }

        public FtpDownloadSetting[] newArray(int size) {
            return new FtpDownloadSetting[size];
        }
    };
}
