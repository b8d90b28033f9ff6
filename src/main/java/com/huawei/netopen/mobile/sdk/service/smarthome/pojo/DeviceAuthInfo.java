/*
 * Holds the password used to authenticate a device and passes it through a Parcel as a single
 * string.
 */
package com.huawei.netopen.mobile.sdk.service.smarthome.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 设备认证信息
 */
public class DeviceAuthInfo implements Parcelable {

    /**
     * Kept as a plain String in memory and written to the Parcel unchanged, with no encoding in
     * this class.
     */
    private String password;

    /**
     * 获取设备认证密码
     *
     * @return 设备认证密码
     */
    public String getPassword() {
        return password;
    }

    /**
     * 设置设备认证密码
     *
     * @param password 设备认证密码
     */
    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(password);
    }

    public static final Creator<DeviceAuthInfo> CREATOR = new Creator<DeviceAuthInfo>() {
        @Override
        public DeviceAuthInfo createFromParcel(Parcel in) {
            DeviceAuthInfo deviceAuthInfo = new DeviceAuthInfo();
            // Single read matching the single writeString in writeToParcel; a null password comes
            // back as null.
            deviceAuthInfo.setPassword(in.readString());
            return deviceAuthInfo;
        }

        @Override
        public DeviceAuthInfo[] newArray(int size) {
            return new DeviceAuthInfo[size];
        }
    };
}
