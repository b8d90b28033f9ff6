/*
 * Success result of a gateway bind, carrying the new device ID. writeToParcel writes the
 * BaseResult success flag as a byte and then the ID, and CREATOR reads them in that same order
 * into a fresh instance.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 绑定网关成功的返回参数类
 */
public class BindGatewayResult extends BaseResult implements Parcelable {

    /** 设备ID **/
    private String deviceId;


    public String getDeviceId() {
        return deviceId;
    }


    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public static final Parcelable.Creator<BindGatewayResult> CREATOR = new Parcelable.Creator<BindGatewayResult>()
    {
        @Override
        public BindGatewayResult createFromParcel(Parcel source)
        {
            BindGatewayResult result = new BindGatewayResult();
            // A byte of 1 means success. Any other byte, including 0, restores false.
            result.setSuccess(1 == source.readByte());
            result.setDeviceId(source.readString());
            return result;
        }


        @Override
        public BindGatewayResult[] newArray(int size)
        {
            return new BindGatewayResult[size];
        }

    };

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The flag goes first because CREATOR reads the byte before the string.
        dest.writeByte((byte) (isSuccess() ? 1 : 0));
        dest.writeString(this.deviceId);
    }

}
