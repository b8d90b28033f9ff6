/*
 * Records the chosen province, city id and city name for the Wi-Fi experience check and carries
 * them as JSON or in a Parcel. writeToParcel writes province, cityId and cityName, and the
 * protected Parcel constructor reads them back in that order. CREATOR only forwards to that
 * constructor. toJSONObject uses the field names as keys and logs any failure under the class's
 * simple name.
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

public class WiFiTestCitySetting implements Parcelable, IJSONObject {

    private static final String TAG = WiFiTestCitySetting.class.getSimpleName();

    public static final Creator<WiFiTestCitySetting> CREATOR = new Creator<WiFiTestCitySetting>() {
        @Override
        public WiFiTestCitySetting createFromParcel(Parcel in) {
            return new WiFiTestCitySetting(in);
        }

        @Override
        public WiFiTestCitySetting[] newArray(int size) {
            return new WiFiTestCitySetting[size];
        }
    };

    private String province;

    private String cityId;

    private String cityName;

    public WiFiTestCitySetting() {

    }

    /**
     * Reads three strings in a fixed order. Any new field has to be added at the same position
     * here and in writeToParcel.
     */
    protected WiFiTestCitySetting(Parcel in) {
        this.province = in.readString();
        this.cityId = in.readString();
        this.cityName = in.readString();
    }

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getProvince() {
        return province;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("province", this.province);
            jsonObject.put("cityId", this.cityId);
            jsonObject.put("cityName", this.cityName);
        } catch (JSONException e) {
            // Only the exception's string form is logged, not its stack trace.
            Logger.error(TAG, String.valueOf(e));
        }
        return jsonObject;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(province);
        dest.writeString(cityId);
        dest.writeString(cityName);
    }
}
