/*
 * Holds FTP download measurements: total time, file size, rate and two delays. toCloudJSONObject
 * writes the hyphenated cloud subset of total-time, file-size and rate, leaving out both delays.
 * toJSONObject writes all five fields under camelCase keys. Parceling writes the fields as ints
 * and one float in a fixed order that createFromParcel reads back.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import app.device.Logger;

import com.huawei.netopen.mobile.sdk.ICloudJSONObject;
import com.huawei.netopen.mobile.sdk.IJSONObject;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class FtpDownloadResult implements Parcelable, ICloudJSONObject, IJSONObject {
    private int totalTime;

    private int fileSize;

    private float rate;

    private int connectionDelay;

    private int transmissionDelay;

    @Override
    public int describeContents() {
        return 0;
    }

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

    public int getTransmissionDelay() {
        return transmissionDelay;
    }

    public void setConnectionDelay(final int connectionDelay) {
        this.connectionDelay = connectionDelay;
    }

    public void setFileSize(final int fileSize) {
        this.fileSize = fileSize;
    }

    public void setRate(final float rate) {
        this.rate = rate;
    }

    public void setTotalTime(final int totalTime) {
        this.totalTime = totalTime;
    }

    public void setTransmissionDelay(final int transmissionDelay) {
        this.transmissionDelay = transmissionDelay;
    }

    @Override
    public JSONObject toCloudJSONObject() {
        final JSONObject jo = new JSONObject();

        try {
            jo.put("total-time", totalTime);
            jo.put("file-size", fileSize);
            // The rate is rounded to one decimal with a dot separator so Float.valueOf can parse
            // it back, e.g. 12.36 becomes "12.4" and then 12.4. The pattern requires no integer
            // digit, so 0.36 formats as ".4", which still parses to 0.4.
            jo.put("rate", Float.valueOf(new DecimalFormat(".0", new DecimalFormatSymbols(Locale.US)).format(rate)));
        } catch (JSONException e) {
            Logger.error("FtpDownloadResult", "toJSONObject JSONException");
        }
        return jo;
    }

    @Override
    public JSONObject toJSONObject() {
        final JSONObject jo = new JSONObject();
        try {
            jo.put("totalTime", totalTime);
            jo.put("fileSize", fileSize);
            // Same one-decimal rounding as the cloud form, so the rate here can differ from
            // getRate, e.g. 12.36 is reported as 12.4.
            jo.put("rate", Float.valueOf(new DecimalFormat(".0", new DecimalFormatSymbols(Locale.US)).format(rate)));
            jo.put("connectionDelay", connectionDelay);
            jo.put("transmissionDelay", transmissionDelay);
        } catch (JSONException e) {
            Logger.error("FtpDownloadResult", "toJSONObject JSONException");
        }
        return jo;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        // The order totalTime, fileSize, rate, connectionDelay, transmissionDelay must match
        // createFromParcel exactly, because a parcel carries no field names and a mismatch shifts
        // values into the wrong fields.
        dest.writeInt(totalTime);
        dest.writeInt(fileSize);
        dest.writeFloat(rate);
        dest.writeInt(connectionDelay);
        dest.writeInt(transmissionDelay);
    }

    public static final Parcelable.Creator<FtpDownloadResult> CREATOR = new Parcelable.Creator<FtpDownloadResult>() {
        @Override
        public FtpDownloadResult createFromParcel(final Parcel in) {
            final FtpDownloadResult ftpDownloadResult = new FtpDownloadResult();
            ftpDownloadResult.setTotalTime(in.readInt());
            ftpDownloadResult.setFileSize(in.readInt());
            ftpDownloadResult.setRate(in.readFloat());
            ftpDownloadResult.setConnectionDelay(in.readInt());
            ftpDownloadResult.setTransmissionDelay(in.readInt());
            return ftpDownloadResult;
        }

        @Override
        public FtpDownloadResult[] newArray(final int size) {
            return new FtpDownloadResult[size];
        }

    };
}
