/*
 * Result of setting a user's avatar: the success flag inherited from BaseResult and the returned
 * userHeadPortraitMd5 value. The flag is parcelled as one byte before the string, and CREATOR
 * reads them in that order.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 设置用户头像成功后的结果
 */
public class SetUserHeadPortraitResult extends BaseResult implements Parcelable {
    
    private String userHeadPortraitMd5;
    
    public static final Parcelable.Creator<SetUserHeadPortraitResult> CREATOR

        = new Creator<SetUserHeadPortraitResult>() {
        
        @Override
        public SetUserHeadPortraitResult createFromParcel(Parcel source) {
            SetUserHeadPortraitResult setUserHeadPortraitResult = new SetUserHeadPortraitResult();
            // Any nonzero byte counts as success, a looser test than ReplaceGatewayResult uses.
            // Since writeToParcel writes only 1 or 0, a written 1 reads back as true and a written
            // 0 as false.
            setUserHeadPortraitResult.setSuccess(source.readByte() != 0);
            setUserHeadPortraitResult.setUserHeadPortraitMd5(source.readString());
            return setUserHeadPortraitResult;
        }
        
        @Override
        public SetUserHeadPortraitResult[] newArray(int size) {
            return new SetUserHeadPortraitResult[size];
        }
    };
    
    public String getUserHeadPortraitMd5() {
        return userHeadPortraitMd5;
    }
    
    public void setUserHeadPortraitMd5(String userHeadPortraitMd5) {
        this.userHeadPortraitMd5 = userHeadPortraitMd5;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isSuccess() ? 1 : 0));
        dest.writeString(userHeadPortraitMd5);
    }
    
}
