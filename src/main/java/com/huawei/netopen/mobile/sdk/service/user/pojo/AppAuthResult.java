/*
 * Carries one success flag across an Android Parcel. writeToParcel stores it with writeValue, and
 * CREATOR passes the Parcel to the Parcel constructor, which reads it back with readValue.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 业务平台向认证服务器认证用户身份
 */
public class AppAuthResult extends BaseResult implements Parcelable
{
    
    public AppAuthResult()
    {
    }

    
    public AppAuthResult(Parcel source)
    {
        // readValue must match the writeValue in writeToParcel; if one side switched to
        // writeByte/readByte, the type tag would not match and reading would fail or misread.
        setSuccess((Boolean) source.readValue(Boolean.class.getClassLoader()));    
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeValue(isSuccess());
    }

    public static final Parcelable.Creator<AppAuthResult> CREATOR = new Parcelable.Creator<AppAuthResult>()
    {
        @Override
        public AppAuthResult createFromParcel(Parcel source)
        {
            return new AppAuthResult(source);
        }


        @Override
        public AppAuthResult[] newArray(int size)
        {
            return new AppAuthResult[size];
        }


        
    };
}
