/*
 * Groups a province name with its list of WiFiTestCity entries for the Wi-Fi experience check. The
 * Parcel holds the name and then a typed list written with writeTypedList. The protected
 * constructor restores that list with createTypedArrayList and WiFiTestCity.CREATOR. toJSONObject
 * nests each city's own JSON under "cities".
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
 * Wi-Fi体验检查
 */

public class WiFiTestProvince implements Parcelable, IJSONObject {

    private static final String TAG = WiFiTestProvince.class.getSimpleName();

    public static final Creator<WiFiTestProvince> CREATOR = new Creator<WiFiTestProvince>() {
        @Override
        public WiFiTestProvince createFromParcel(Parcel in) {
            return new WiFiTestProvince(in);
        }

        @Override
        public WiFiTestProvince[] newArray(int size) {
            return new WiFiTestProvince[size];
        }
    };

    private String name;

    private List<WiFiTestCity> cities;

    public List<WiFiTestCity> getCities() {
        return cities;
    }

    public String getName() {
        return name;
    }

    public void setCities(List<WiFiTestCity> cities) {
        this.cities = cities;
    }

    public void setName(String name) {
        this.name = name;
    }

    public WiFiTestProvince() {

    }

    /**
     * createTypedArrayList rebuilds each entry with WiFiTestCity.CREATOR, and a list written as
     * null comes back as null.
     */
    protected WiFiTestProvince(Parcel in) {
        this.name = in.readString();
        this.cities = in.createTypedArrayList(WiFiTestCity.CREATOR);
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", this.name);

            JSONArray jsonArray = new JSONArray();
            // A null or empty list writes no "cities" key, so readers must treat a missing key as
            // no cities. For example, a province with zero cities gives only the "name" key, and
            // if the name is also null the object is empty.
            if (this.cities != null && !this.cities.isEmpty()) {
                for (WiFiTestCity wiFiTestCity : this.cities) {
                    jsonArray.put(wiFiTestCity.toJSONObject());
                }
                jsonObject.put("cities", jsonArray);
            }
        } catch (JSONException e) {
            Logger.errorWithThrowable(TAG, "", e);
        }
        return jsonObject;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        // writeTypedList writes no class names, which is why the reader must be given
        // WiFiTestCity.CREATOR explicitly.
        dest.writeTypedList(cities);
    }
}
