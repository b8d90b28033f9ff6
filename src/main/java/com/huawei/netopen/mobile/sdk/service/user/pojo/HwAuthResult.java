/*
 * Carries one success flag through a Parcel. writeToParcel writes it with writeValue, and CREATOR
 * passes the Parcel to the Parcel constructor, which restores it with readValue.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 业务平台向认证服务器认证用户身份
 */
public class HwAuthResult extends BaseResult implements Parcelable
{
    
    public HwAuthResult()
    {
    }
    
    public HwAuthResult(Parcel source)
    {
        // This must stay in step with writeValue in writeToParcel. Reading a Boolean after some
        // other write would throw or misread.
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

    public static final Parcelable.Creator<HwAuthResult> CREATOR = new Parcelable.Creator<HwAuthResult>()
    {
        @Override
        public HwAuthResult createFromParcel(Parcel source)
        {
            return new HwAuthResult(source);
        }
        
        @Override
        public HwAuthResult[] newArray(int size)
        {
            return new HwAuthResult[size];
        }
    };
    
}
