/*
 * Groups the configurations of a Wi‑Fi test into one object: ping, HTTP GET, HTTP download and FTP
 * download, plus optional bandwidth, user and city settings. The object can be turned into nested
 * JSON or passed through a Parcel. toJSONObject hands each part to its own toJSONObject, treating
 * the first four parts as required and the last three as optional. writeToParcel and CREATOR use
 * writeValue and readValue over the same seven fields in the same order, so a field that is added
 * or moved must change in both places at the same position.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import app.device.Logger;

import com.huawei.netopen.mobile.sdk.IJSONObject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * wifiTest配置信息
 */

public class WiFiTestSetting implements Parcelable, IJSONObject {

    /**
     * Required when building JSON: toJSONObject dereferences it without a null check, as it does
     * httpGetSetting, httpDownloadSetting and ftpDownloadSetting.
     */
    private WiFiTestPingSetting pingSetting;

    private HttpGetSetting httpGetSetting;

    private HttpDownloadSetting httpDownloadSetting;

    private FtpDownloadSetting ftpDownloadSetting;

    /**
     * Optional: left out of the JSON when null, as are userSetting and citySetting.
     */
    private WiFiTestBandwidthSetting bandwidthSetting;

    private WiFiTestUserSetting userSetting;

    private WiFiTestCitySetting citySetting;

    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        // Each of the first four parts must be non-null here, because a null part raises a
        // NullPointerException, which the JSONException handler below does not cover.
        try {
            jsonObject.put("pingSetting", this.pingSetting.toJSONObject());
            jsonObject.put("httpGetSetting", this.httpGetSetting.toJSONObject());
            jsonObject.put("httpDownloadSetting", this.httpDownloadSetting.toJSONObject());
            jsonObject.put("ftpDownloadSetting", this.ftpDownloadSetting.toJSONObject());
            // Only parts that are present become keys, so a consumer must treat bandwidthSetting,
            // userSetting and citySetting as possibly absent from the result.
            if (this.bandwidthSetting != null) {
                jsonObject.put("bandwidthSetting", this.bandwidthSetting.toJSONObject());
            }
            if (this.userSetting != null) {
                jsonObject.put("userSetting", this.userSetting.toJSONObject());
            }
            if (this.citySetting != null){
                jsonObject.put("citySetting",this.citySetting.toJSONObject());
            }
        } catch (JSONException e) {
            Logger.error("WiFiTestSetting", "toJSONObject JSONException");
        }
        return jsonObject;
    }

    /**
     * 获取WiFiTestBandwidthSetting
     *
     * @return WiFiTestBandwidthSetting
     */
    public WiFiTestBandwidthSetting getBandwidthSetting() {
        return bandwidthSetting;
    }

    /**
     * 获取城市配置
     * @return WiFiTestCitySetting
     */
    public WiFiTestCitySetting getCitySetting() {
        return citySetting;
    }

    /**
     * 获取FtpDownloadSetting
     *
     * @return FtpDownloadSetting
     */
    public FtpDownloadSetting getFtpDownloadSetting() {
        return ftpDownloadSetting;
    }

    /**
     * 获取HttpDownloadSetting
     *
     * @return 返回HttpDownloadSetting
     */
    public HttpDownloadSetting getHttpDownloadSetting() {
        return httpDownloadSetting;
    }

    /**
     * 获取HttpGetSetting
     *
     * @return 返回HttpGetSetting
     */
    public HttpGetSetting getHttpGetSetting() {
        return httpGetSetting;
    }

    /**
     * 获取PingSetting
     *
     * @return PingSetting
     */
    public WiFiTestPingSetting getPingSetting() {
        return pingSetting;
    }

    /**
     * 获取WiFiTestUserSetting
     *
     * @return WiFiTestUserSetting
     */
    public WiFiTestUserSetting getUserSetting() {
        return userSetting;
    }

    /**
     * 设置wifiTestBandwidthSetting
     *
     * @param bandwidthSetting wifiTestBandwidth配置信息
     */
    public void setBandwidthSetting(WiFiTestBandwidthSetting bandwidthSetting) {
        this.bandwidthSetting = bandwidthSetting;
    }

    /**
     * 设置城市配置
     * @param citySetting wifiTestCity配置信息
     */
    public void setCitySetting(WiFiTestCitySetting citySetting) {
        this.citySetting = citySetting;
    }

    /**
     * 设置FtpDownloadSetting
     * @param ftpDownloadSetting FtpDownloadSetting配置信息
     */
    public void setFtpDownloadSetting(FtpDownloadSetting ftpDownloadSetting) {
        this.ftpDownloadSetting = ftpDownloadSetting;
    }

    /**
     * 设置HttpDownloadSetting
     * @param httpDownloadSetting HttpDownloadSetting配置信息
     */
    public void setHttpDownloadSetting(HttpDownloadSetting httpDownloadSetting) {
        this.httpDownloadSetting = httpDownloadSetting;
    }

    /**
     * 设置HttpGetSetting
     * @param httpGetSetting HttpGetSetting配置信息
     */
    public void setHttpGetSetting(HttpGetSetting httpGetSetting) {
        this.httpGetSetting = httpGetSetting;
    }

    /**
     * 设置WiFiTestPingSetting
     * @param pingSetting WiFiTestPingSetting配置信息
     */
    public void setPingSetting(WiFiTestPingSetting pingSetting) {
        this.pingSetting = pingSetting;
    }

    /**
     * 设置WiFiTestUserSetting
     * @param userSetting WiFiTestUserSetting配置信息
     */
    public void setUserSetting(WiFiTestUserSetting userSetting) {
        this.userSetting = userSetting;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue records a type tag ahead of each value and accepts null, so all seven fields,
        // optional or not, can be written unconditionally. The tag is what lets readValue restore
        // the right type or a null.
        dest.writeValue(this.pingSetting);
        dest.writeValue(this.httpGetSetting);
        dest.writeValue(this.httpDownloadSetting);
        dest.writeValue(this.ftpDownloadSetting);
        dest.writeValue(this.bandwidthSetting);
        dest.writeValue(this.userSetting);
        dest.writeValue(this.citySetting);
    }

    public static final Creator<WiFiTestSetting> CREATOR = new Creator<WiFiTestSetting>() {
        @Override
        public WiFiTestSetting createFromParcel(Parcel source) {
            // Reads the seven values back in exactly the order writeToParcel wrote them and casts
            // each to its field type. Each read passes that type's class loader so the stored
            // value can be instantiated. A null written for an optional part comes back as null.
            WiFiTestSetting wiFiTestSetting = new WiFiTestSetting();
            wiFiTestSetting.setPingSetting((WiFiTestPingSetting) source.readValue(WiFiTestPingSetting.class.getClassLoader()));
            wiFiTestSetting.setHttpGetSetting((HttpGetSetting) source.readValue(HttpGetSetting.class.getClassLoader()));
            wiFiTestSetting.setHttpDownloadSetting((HttpDownloadSetting) source.readValue(HttpDownloadSetting.class.getClassLoader()));
            wiFiTestSetting.setFtpDownloadSetting((FtpDownloadSetting) source.readValue(FtpDownloadSetting.class.getClassLoader()));
            wiFiTestSetting.setBandwidthSetting((WiFiTestBandwidthSetting) source.readValue(WiFiTestBandwidthSetting.class.getClassLoader()));
            wiFiTestSetting.setUserSetting((WiFiTestUserSetting) source.readValue(WiFiTestUserSetting.class.getClassLoader()));
            wiFiTestSetting.setCitySetting((WiFiTestCitySetting) source.readValue(WiFiTestCitySetting.class.getClassLoader()));
            return wiFiTestSetting;
        }

        @Override
        public WiFiTestSetting[] newArray(int size) {
            return new WiFiTestSetting[size];
        }
    };

}
