/*
 * Holds one timeout value for device inclusion and parcels it as a single int.
 */
package com.huawei.netopen.mobile.sdk.service.smarthome.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 激活设备包含信息
 */
public class DeviceIncludeInfo implements Parcelable {
    /**
     * Defaults to 0 when never set; no range is enforced, so negative values are stored and
     * parcelled as given.
     */
    private int timeout;

    /**
     * 获取超时时间
     *
     * @return 超时时间
     */
    public int getTimeout() {
        return timeout;
    }

    /**
     * 设置超时时间
     *
     * @param timeout 超时时间
     */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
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
        // An int cannot be null, so the parcel always holds exactly one int here.
        dest.writeInt(timeout);
    }

    public static final Creator<DeviceIncludeInfo> CREATOR = new Creator<DeviceIncludeInfo>() {
        @Override
        public DeviceIncludeInfo createFromParcel(Parcel in) {
            DeviceIncludeInfo deviceIncludeInfo = new DeviceIncludeInfo();
            // readInt pairs with the single writeInt above.
            deviceIncludeInfo.setTimeout(in.readInt());
            return deviceIncludeInfo;
        }

        @Override
        public DeviceIncludeInfo[] newArray(int size) {
            return new DeviceIncludeInfo[size];
        }
    };
}
