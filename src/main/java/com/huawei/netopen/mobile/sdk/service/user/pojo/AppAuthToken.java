/*
 * Holds one token string and moves it through an Android Parcel. writeToParcel writes only the
 * token, and CREATOR builds an empty instance and sets the token from readString.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class AppAuthToken implements Parcelable
{
    private String token;


    /**
     * @return 返回 token
     */
    public String getToken()
    {
        return token;
    }


    /**
     * @param token
     *            对要 token 进行赋值
     */
    public void setToken(String token)
    {
        this.token = token;
    }


    @Override
    public int describeContents()
    {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeString(token);
    }

    public static final Creator<AppAuthToken> CREATOR = new Creator<AppAuthToken>()
    {
        @Override
        public AppAuthToken createFromParcel(Parcel source)
        {
            // A null token survives the round trip, because writeString and readString carry null
            // as null.
            AppAuthToken appAuthToken = new AppAuthToken();
            appAuthToken.setToken(source.readString());
            return appAuthToken;
        }


        @Override
        public AppAuthToken[] newArray(int size)
        {
            return new AppAuthToken[size];
        }
    };

}
