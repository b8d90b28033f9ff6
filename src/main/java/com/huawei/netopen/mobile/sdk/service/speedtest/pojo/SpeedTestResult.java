/*
 * Carries the outcome of a speed test through an Android Parcel: a status, a fail code, a PPPoE
 * address and name, the current, average, bargain and maximum speeds, start and end times, and
 * total and background sizes. Apart from status, every field is a String stored as given, with no
 * parsing or unit conversion. writeToParcel and CREATOR define the parcel layout together. Status
 * goes first through writeValue, then the eleven strings follow in a fixed order that both sides
 * must keep.
 */
package com.huawei.netopen.mobile.sdk.service.speedtest.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 测试结果
 */
public class SpeedTestResult implements Parcelable {
    /**
     * Creates a speed test result from a parcel
     */
    public static final Parcelable.Creator<SpeedTestResult> CREATOR = new Parcelable.Creator<SpeedTestResult>() {
        // Reads fields in parcel order, which is not the alphabetical order of the field
        // declarations. A read added out of step shifts every later value into the wrong field.
        @Override
        public SpeedTestResult createFromParcel(Parcel p) {
            SpeedTestResult result = new SpeedTestResult();
            // Status is read with readValue and cast, so it comes back null if null was written.
            result.setStatus((SpeedTestStatus) p.readValue(SpeedTestStatus.class.getClassLoader()));
            result.setFailCode(p.readString());
            result.setPppoeIp(p.readString());
            result.setPppoeName(p.readString());
            result.setCurrentSpeed(p.readString());
            result.setAverageSpeed(p.readString());
            result.setBargainSpeed(p.readString());
            result.setMaxSpeed(p.readString());
            result.setStartTime(p.readString());
            result.setEndTime(p.readString());
            result.setTotalSize(p.readString());
            result.setBackgroundSize(p.readString());
            return result;
        }

        @Override
        public SpeedTestResult[] newArray(int size) {
            return new SpeedTestResult[size];
        }
    };

    /**
     * Speeds, times and sizes are kept as text, so callers that need numbers must parse them and
     * handle null or non-numeric values.
     */
    private String averageSpeed;

    private String backgroundSize;

    private String bargainSpeed;

    private String currentSpeed;

    private String endTime;

    private String failCode;

    private String maxSpeed;

    private String pppoeIp;

    private String pppoeName;

    private String startTime;

    private SpeedTestStatus status;

    private String totalSize;

    public String getAverageSpeed() {
        return averageSpeed;
    }

    public String getBackgroundSize() {
        return backgroundSize;
    }

    public String getBargainSpeed() {
        return bargainSpeed;
    }

    public String getCurrentSpeed() {
        return currentSpeed;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getFailCode() {
        return failCode;
    }

    public String getMaxSpeed() {
        return maxSpeed;
    }

    public String getPppoeIp() {
        return pppoeIp;
    }

    public String getPppoeName() {
        return pppoeName;
    }

    public String getStartTime() {
        return startTime;
    }

    public SpeedTestStatus getStatus() {
        return status;
    }

    public String getTotalSize() {
        return totalSize;
    }

    public void setAverageSpeed(String averageSpeed) {
        this.averageSpeed = averageSpeed;
    }

    public void setBackgroundSize(String backgroundSize) {
        this.backgroundSize = backgroundSize;
    }

    public void setBargainSpeed(String bargainSpeed) {
        this.bargainSpeed = bargainSpeed;
    }

    public void setCurrentSpeed(String currentSpeed) {
        this.currentSpeed = currentSpeed;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setFailCode(String failCode) {
        this.failCode = failCode;
    }

    public void setMaxSpeed(String maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public void setPppoeIp(String pppoeIp) {
        this.pppoeIp = pppoeIp;
    }

    public void setPppoeName(String pppoeName) {
        this.pppoeName = pppoeName;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStatus(SpeedTestStatus status) {
        this.status = status;
    }

    public void setTotalSize(String totalSize) {
        this.totalSize = totalSize;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Status is written first and through writeValue because it is not a String; the rest
        // follow the order that CREATOR reads.
        dest.writeValue(status);
        dest.writeString(failCode);
        dest.writeString(pppoeIp);
        dest.writeString(pppoeName);
        dest.writeString(currentSpeed);
        dest.writeString(averageSpeed);
        dest.writeString(bargainSpeed);
        dest.writeString(maxSpeed);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeString(totalSize);
        dest.writeString(backgroundSize);
    }
}
