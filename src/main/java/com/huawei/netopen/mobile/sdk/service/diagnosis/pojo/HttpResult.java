/*
 * Holds the outcome of one HTTP diagnosis run as five numbers and moves it two ways: across
 * process boundaries through Parcel, and out as a JSON object through toJSONObject. The parcel
 * writer and CREATOR must agree on field order. The JSON form rounds the rate to one decimal place
 * and passes the other values through unchanged.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import app.device.Logger;

import com.huawei.netopen.mobile.sdk.IJSONObject;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * HTTP诊断结果
 */
public class HttpResult implements Parcelable, IJSONObject {
    /**
     * Rebuilds an instance by reading the five values in exactly the order writeToParcel wrote
     * them: int, int, float, int, int. Reordering either side shifts every later value into the
     * wrong field.
     */
    public static final Creator<HttpResult> CREATOR = new Creator<HttpResult>() {
        @Override
        public HttpResult createFromParcel(Parcel source) {
            HttpResult target = new HttpResult();
            target.setTotalTime(source.readInt());
            target.setFileSize(source.readInt());
            target.setRate(source.readFloat());
            target.setConnectionDelay(source.readInt());
            target.setTransmissionDelay(source.readInt());
            return target;
        }
        
        @Override
        public HttpResult[] newArray(int size) {
            return new HttpResult[size];
        }
    };
    
    protected int totalTime;
    
    protected int fileSize;
    
    protected float rate;
    
    protected int connectionDelay;

    private int transmissionDelay;

    public int getConnectionDelay() {
        return connectionDelay;
    }

    public int getFileSize() {
        return fileSize;
    }

    public float getRate() {
        return rate;
    }

    public int getTotalTime() {
        return totalTime;
    }

    /**
     * 获取传输延时
     * @return 获取传输延时
     */
    public int getTransmissionDelay() {
        return transmissionDelay;
    }

    public void setConnectionDelay(int connectionDelay) {
        this.connectionDelay = connectionDelay;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    /**
     * 设置传输延时
     * @param transmissionDelay 变量类型 int
     */
    public void setTransmissionDelay(int transmissionDelay) {
        this.transmissionDelay = transmissionDelay;
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("totalTime", this.totalTime);
            json.put("fileSize", this.fileSize);
            // Rounds rate to one decimal with DecimalFormat's default half-even mode, then parses
            // it back to a float; for example, 12.345f becomes "12.3" and 0.46f becomes ".5",
            // which parses to 0.5. Locale.ROOT keeps '.' as the separator, so Float.valueOf can
            // parse the text in any device locale. A comma would throw NumberFormatException,
            // which the JSONException handler below does not catch.
            json.put("rate", 
                    Float.valueOf(new DecimalFormat(".0", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(this.rate)));
            json.put("connectionDelay", this.connectionDelay);
            json.put("transmissionDelay", this.transmissionDelay);
        }
        catch (JSONException e) {
            // After an error, the object built so far is still returned, holding only the keys put
            // before the failure.
            Logger.error("FtpDownloadResult", "toJSONObject JSONException");
        }
        return json;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.totalTime);
        dest.writeInt(this.fileSize);
        dest.writeFloat(this.rate);
        dest.writeInt(this.connectionDelay);
        dest.writeInt(this.transmissionDelay);
    }

}
