/*
 * Result of a gateway replacement: the success flag inherited from BaseResult plus the id of the
 * new device. The flag is parcelled as one byte ahead of the id string, and CREATOR restores both
 * in that order.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 网关更换结果
 */
public class ReplaceGatewayResult extends BaseResult implements Parcelable {
    
    private String newDeviceId;
    
    public static final Parcelable.Creator<ReplaceGatewayResult> CREATOR

        = new Creator<ReplaceGatewayResult>() {
        
        @Override
        public ReplaceGatewayResult createFromParcel(Parcel source) {
            ReplaceGatewayResult replaceGatewayResult = new ReplaceGatewayResult();
            // Only a byte equal to 1 counts as success. writeToParcel only ever writes 1 or 0, so
            // a written 1 reads back as true and a written 0 as false.
            replaceGatewayResult.setSuccess(1 == source.readByte());
            replaceGatewayResult.setNewDeviceId(source.readString());
            return replaceGatewayResult;
        }
        
        @Override
        public ReplaceGatewayResult[] newArray(int size) {
            return new ReplaceGatewayResult[size];
        }
    };
    
    public String getNewDeviceId() {
        return newDeviceId;
    }
    
    public void setNewDeviceId(String newDeviceId) {
        this.newDeviceId = newDeviceId;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isSuccess() ? 1 : 0));
        dest.writeString(newDeviceId);
    }
}
