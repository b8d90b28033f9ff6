/*
 * Holds eight boolean flags named for parts of a single-point Wi-Fi test: Wi-Fi info, neighbor
 * interference, same- and adjacent-frequency, and ping, HTTP GET, HTTP download and FTP download
 * detection. Every flag starts true, so a new instance has all of them on until setters turn some
 * off. toJSONObject writes all eight under their field names. The parcel carries them as one
 * boolean array whose index positions writeToParcel and CREATOR must keep identical.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import app.device.Logger;

import com.huawei.netopen.mobile.sdk.IJSONObject;

import org.json.JSONException;
import org.json.JSONObject;

public class SinglePointTestSetting implements Parcelable, IJSONObject {
    /**
     * Reads back the array from writeToParcel. Its length of 8 must equal the written length,
     * because Parcel.readBooleanArray rejects a length mismatch, and each index maps to the same
     * flag on both sides, from 0 for wifiInfo to 7 for ftpDownloadDetect.
     */
    public static final Parcelable.Creator<SinglePointTestSetting> CREATOR = new Parcelable.Creator() {
        public SinglePointTestSetting createFromParcel(Parcel source) {

            SinglePointTestSetting setting = new SinglePointTestSetting();
            boolean[] sources = new boolean[8];
            source.readBooleanArray(sources);
            setting.setWifiInfo(sources[0]);
            setting.setNeighborInterference(sources[1]);
            setting.setSameFrequency(sources[2]);
            setting.setAdjacentFrequency(sources[3]);
            setting.setPingDetect(sources[4]);
            setting.setHttpGetDetect(sources[5]);
            setting.setHttpDownloadDetect(sources[6]);
            setting.setFtpDownloadDetect(sources[7]);
            return setting;
        }

        public SinglePointTestSetting[] newArray(int size) {
            return new SinglePointTestSetting[size];
        }
    };
    /**
     * Every flag defaults to true, so an instance made with new leaves each item enabled until its
     * setter is called with false.
     */
    private boolean wifiInfo = true;
    private boolean neighborInterference = true;
    private boolean sameFrequency = true;
    private boolean adjacentFrequency = true;
    private boolean pingDetect = true;
    private boolean httpGetDetect = true;
    private boolean httpDownloadDetect = true;
    private boolean ftpDownloadDetect = true;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * @return the adjacentFrequency
     */
    public boolean isAdjacentFrequency() {
        return this.adjacentFrequency;
    }

    /**
     * @return the ftpDownloadDetect
     */
    public boolean isFtpDownloadDetect() {
        return this.ftpDownloadDetect;
    }

    /**
     * @return the httpDownloadDetect
     */
    public boolean isHttpDownloadDetect() {
        return this.httpDownloadDetect;
    }

    /**
     * @return the httpGetDetect
     */
    public boolean isHttpGetDetect() {
        return this.httpGetDetect;
    }

    /**
     * @return the neighborInterference
     */
    public boolean isNeighborInterference() {
        return this.neighborInterference;
    }

    /**
     * @return the pingDetect
     */
    public boolean isPingDetect() {
        return this.pingDetect;
    }

    /**
     * @return the sameFrequency
     */
    public boolean isSameFrequency() {
        return this.sameFrequency;
    }

    /**
     * @return the wifiInfo
     */
    public boolean isWifiInfo() {
        return this.wifiInfo;
    }

    /**
     * @param adjacentFrequency the adjacentFrequency to set
     */
    public void setAdjacentFrequency(boolean adjacentFrequency) {
        this.adjacentFrequency = adjacentFrequency;
    }

    /**
     * @param ftpDownloadDetect the ftpDownloadDetect to set
     */
    public void setFtpDownloadDetect(boolean ftpDownloadDetect) {
        this.ftpDownloadDetect = ftpDownloadDetect;
    }

    /**
     * @param httpDownloadDetect the httpDownloadDetect to set
     */
    public void setHttpDownloadDetect(boolean httpDownloadDetect) {
        this.httpDownloadDetect = httpDownloadDetect;
    }

    /**
     * @param httpGetDetect the httpGetDetect to set
     */
    public void setHttpGetDetect(boolean httpGetDetect) {
        this.httpGetDetect = httpGetDetect;
    }

    /**
     * @param neighborInterference the neighborInterference to set
     */
    public void setNeighborInterference(boolean neighborInterference) {
        this.neighborInterference = neighborInterference;
    }

    /**
     * @param pingDetect the pingDetect to set
     */
    public void setPingDetect(boolean pingDetect) {
        this.pingDetect = pingDetect;
    }

    /**
     * @param sameFrequency the sameFrequency to set
     */
    public void setSameFrequency(boolean sameFrequency) {
        this.sameFrequency = sameFrequency;
    }

    /**
     * @param wifiInfo the wifiInfo to set
     */
    public void setWifiInfo(boolean wifiInfo) {
        this.wifiInfo = wifiInfo;
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("wifiInfo", this.wifiInfo);
            obj.put("neighborInterference", this.neighborInterference);
            obj.put("sameFrequency", this.sameFrequency);
            obj.put("adjacentFrequency", this.adjacentFrequency);
            obj.put("pingDetect", this.pingDetect);
            obj.put("httpGetDetect", this.httpGetDetect);
            obj.put("httpDownloadDetect", this.httpDownloadDetect);
            obj.put("ftpDownloadDetect", this.ftpDownloadDetect);
        } catch (JSONException e) {
            Logger.error("SinglePointTestSetting", "toJSONObject JSONException");
        }
        return obj;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // The array order is the parcel layout; adding a flag means extending this array and the
        // 8-element array in CREATOR together, at the same index.
        boolean[] values = new boolean[]{this.wifiInfo, this.neighborInterference, this.sameFrequency, this.adjacentFrequency, this.pingDetect, this.httpGetDetect, this.httpDownloadDetect, this.ftpDownloadDetect};
        dest.writeBooleanArray(values);

    }
}
