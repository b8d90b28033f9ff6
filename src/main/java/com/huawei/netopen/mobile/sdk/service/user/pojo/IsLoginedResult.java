/*
 * Result of asking whether a user is logged in. It holds the BaseResult success flag and,
 * optionally, a LoginInfo. writeToParcel writes the flag as a byte and then the LoginInfo through
 * writeValue, and CREATOR reads them back in that order.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 用户是否已登录结果
 */
public class IsLoginedResult extends BaseResult implements Parcelable
{

    private LoginInfo loginInfo;

    public LoginInfo getLoginInfo()
    {
        return loginInfo;
    }

    public void setLoginInfo(LoginInfo loginInfo)
    {
        this.loginInfo = loginInfo;
    }
    
    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeByte((byte)(isSuccess()? 1:0));
        // LoginInfo is Parcelable, so writeValue records its class and calls its own
        // writeToParcel. null is stored as null.
        dest.writeValue(loginInfo);
    }

    public static final Parcelable.Creator<IsLoginedResult> CREATOR = new Parcelable.Creator<IsLoginedResult>()
    {
        @Override
        public IsLoginedResult createFromParcel(Parcel source)
        {
            IsLoginedResult isLoginedResult = new IsLoginedResult();
            // Any nonzero byte counts as success here, whereas BindGatewayResult accepts only 1.
            // Both work with the 1 or 0 written by writeToParcel.
            isLoginedResult.setSuccess(0 != source.readByte());
            // LoginInfo's class loader lets readValue find LoginInfo.CREATOR for the nested
            // object.
            isLoginedResult.setLoginInfo((LoginInfo) source.readValue(LoginInfo.class.getClassLoader()));
            return isLoginedResult;
        }


        @Override
        public IsLoginedResult[] newArray(int size)
        {
            return new IsLoginedResult[size];
        }

    };
}
