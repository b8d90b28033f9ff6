/*
 * Describes one city, an id and a name, for the Wi-Fi experience check; WiFiTestProvince keeps a
 * list of these cities. The Parcel constructor reads the id and then the name, the same order
 * writeToParcel uses, and CREATOR simply calls that constructor. toJSONObject writes the two
 * values under "id" and "name".
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import app.device.Logger;

import com.huawei.netopen.mobile.sdk.IJSONObject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wi-Fi体验检查
 */

public class WiFiTestCity implements Parcelable, IJSONObject {
    public static final Creator<WiFiTestCity> CREATOR = new Creator<WiFiTestCity>() {
        @Override
        public WiFiTestCity createFromParcel(Parcel in) {
            return new WiFiTestCity(in);
        }

        @Override
        public WiFiTestCity[] newArray(int size) {
            return new WiFiTestCity[size];
        }
    };

    private String name;

    private String id;

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public WiFiTestCity() {

    }

    /**
     * The id comes first and the name second; changing the order on one side without the other
     * would swap the values.
     */
    protected WiFiTestCity(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Android's JSONObject removes a mapping when given null, so a null id or name leaves
            // that key out.
            jsonObject.put("id", this.id);
            jsonObject.put("name", this.name);
        } catch (JSONException e) {
            Logger.errorWithThrowable("", "", e);
        }
        return jsonObject;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
    }
}
