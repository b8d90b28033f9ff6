/*
 * Holds the outcome of a gateway health check: its id, progress status and percentage, password
 * and Wi-Fi strength ratings, speeds, a score, a result string and two timestamps. The Date
 * getters and setters pass through copyDate, so callers never share a Date instance with the
 * object. writeToParcel writes the fields in a fixed order that differs from the declaration
 * order, and encodes each Date as its millisecond time, or -1 for null. CREATOR reads the fields
 * back in that same order through the setters.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;
import java.util.Date;

public class CheckGatewayHealthResult implements Parcelable {
    enum CheckupStatus {
        FINISH, // 检测完成
        CHECKING, // 检测中
        TIMEOUT // 检测超时
    }

    enum StrenthInfo {
        STRONG, // 强
        NORMAL, // 中
        WEAK, // 弱
    }

    private String checkId;

    private CheckupStatus checkupStatus;

    private int completePercent;

    private Date currentTime;

    private boolean adminPasswordModifyedFlag;

    private StrenthInfo adminPassword;

    private StrenthInfo wifiPassword;

    private StrenthInfo wifiPower;

    private int upSpeed;

    private int downSpeed;

    private int SWVersion;

    private int score;

    private String checkupResult;

    private Date checkupTime;

    public static final Creator<CheckGatewayHealthResult> CREATOR = new Creator<CheckGatewayHealthResult>() {
        @Override
        public CheckGatewayHealthResult createFromParcel(Parcel in) {
            // The read order is checkId, status, percent, currentTime, the flag, checkupResult,
            // checkupTime, then the strengths and ints. It must match writeToParcel, not the
            // declarations, where checkupResult and checkupTime come last.
            CheckGatewayHealthResult checkGatewayHealthResult = new CheckGatewayHealthResult();
            checkGatewayHealthResult.setCheckId(in.readString());
            checkGatewayHealthResult.setCheckupStatus((CheckupStatus) in.readValue(CheckupStatus.class.getClassLoader()));
            checkGatewayHealthResult.setCompletePercent(in.readInt());
            // -1 stands for a null date. A Date whose time is exactly -1 ms would therefore come
            // back as null.
            long currentTime = in.readLong();
            // setCurrentTime copies this new Date again through copyDate, and only the stored copy
            // is kept.
            checkGatewayHealthResult.setCurrentTime(currentTime == -1 ? null : new Date(currentTime));
            checkGatewayHealthResult.setAdminPasswordModifyedFlag(in.readByte() != 0);
            checkGatewayHealthResult.setCheckupResult(in.readString());
            long checkupTime = in.readLong();
            checkGatewayHealthResult.setCheckupTime(checkupTime == -1 ? null : new Date(checkupTime));
            // The three ratings are read as adminPassword, wifiPassword, then wifiPower. All three
            // share one type, so swapping two reads would not fail but would mix the values up.
            checkGatewayHealthResult.setAdminPassword((StrenthInfo) in.readValue(StrenthInfo.class.getClassLoader()));
            checkGatewayHealthResult.setWifiPassword((StrenthInfo) in.readValue(StrenthInfo.class.getClassLoader()));
            checkGatewayHealthResult.setWifiPower((StrenthInfo) in.readValue(StrenthInfo.class.getClassLoader()));
            // The four trailing ints follow the ratings in the order upSpeed, downSpeed,
            // SWVersion, score, as written at the end of writeToParcel.
            checkGatewayHealthResult.setUpSpeed(in.readInt());
            checkGatewayHealthResult.setDownSpeed(in.readInt());
            checkGatewayHealthResult.setSWVersion(in.readInt());
            checkGatewayHealthResult.setScore(in.readInt());
            return checkGatewayHealthResult;
        }

        @Override
        public CheckGatewayHealthResult[] newArray(int size) {
            return new CheckGatewayHealthResult[size];
        }
    };

    /**
     * Returns null for null. Otherwise it returns a new Date for the same instant, produced
     * through a Calendar. Getters and setters use it so that a caller changing a Date it passed in
     * or got back does not change this object.
     */
    private static Date copyDate(final Date date) {
        if (null == date) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.getTime();
    }

    public StrenthInfo getAdminPassword() {
        return adminPassword;
    }

    public String getCheckId() {
        return checkId;
    }

    public String getCheckupResult() {
        return checkupResult;
    }

    public CheckupStatus getCheckupStatus() {
        return checkupStatus;
    }

    public Date getCheckupTime() {
        return copyDate(checkupTime);
    }

    public int getCompletePercent() {
        return completePercent;
    }

    public Date getCurrentTime() {
        return copyDate(currentTime);
    }

    public int getDownSpeed() {
        return downSpeed;
    }

    public int getSWVersion() {
        return SWVersion;
    }

    public int getScore() {
        return score;
    }

    public int getUpSpeed() {
        return upSpeed;
    }

    public StrenthInfo getWifiPassword() {
        return wifiPassword;
    }

    public StrenthInfo getWifiPower() {
        return wifiPower;
    }

    public boolean isAdminPasswordModifyedFlag() {
        return adminPasswordModifyedFlag;
    }

    public void setAdminPassword(StrenthInfo adminPassword) {
        this.adminPassword = adminPassword;
    }

    public void setAdminPasswordModifyedFlag(boolean adminPasswordModifyedFlag) {
        this.adminPasswordModifyedFlag = adminPasswordModifyedFlag;
    }

    public void setCheckId(String checkId) {
        this.checkId = checkId;
    }

    public void setCheckupResult(String checkupResult) {
        this.checkupResult = checkupResult;
    }

    public void setCheckupStatus(CheckupStatus checkupStatus) {
        this.checkupStatus = checkupStatus;
    }

    public void setCheckupTime(Date checkupTime) {
        this.checkupTime = copyDate(checkupTime);
    }

    public void setCompletePercent(int completePercent) {
        this.completePercent = completePercent;
    }

    public void setCurrentTime(Date currentTime) {
        this.currentTime = copyDate(currentTime);
    }

    public void setDownSpeed(int downSpeed) {
        this.downSpeed = downSpeed;
    }

    public void setSWVersion(int SWVersion) {
        this.SWVersion = SWVersion;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setUpSpeed(int upSpeed) {
        this.upSpeed = upSpeed;
    }

    public void setWifiPassword(StrenthInfo wifiPassword) {
        this.wifiPassword = wifiPassword;
    }

    public void setWifiPower(StrenthInfo wifiPower) {
        this.wifiPower = wifiPower;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(checkId);
        dest.writeValue(checkupStatus);
        dest.writeInt(completePercent);
        // Writes -1 when the date is null, and CREATOR turns -1 back into null.
        dest.writeLong(null != currentTime ? currentTime.getTime() : -1);
        dest.writeByte((byte) (adminPasswordModifyedFlag ? 1 : 0));
        dest.writeString(checkupResult);
        dest.writeLong(null != checkupTime ? checkupTime.getTime() : -1);
        // writeValue accepts null ratings, and readValue returns null for them.
        dest.writeValue(adminPassword);
        dest.writeValue(wifiPassword);
        dest.writeValue(wifiPower);
        dest.writeInt(upSpeed);
        dest.writeInt(downSpeed);
        dest.writeInt(SWVersion);
        dest.writeInt(score);
    }
}
