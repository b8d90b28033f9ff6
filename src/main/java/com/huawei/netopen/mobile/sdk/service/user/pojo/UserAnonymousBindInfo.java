/*
 * Holds a user's bound phone and email and parcels both as strings, phone first and then email.
 * CREATOR creates an empty instance and fills it through the setters in that order; VerifyCodeInfo
 * extends this class but writes its own layout.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户的匿名绑定信息
 */

public class UserAnonymousBindInfo implements Parcelable {
    private String phone;
    private String email;

    @Override public int describeContents() {
        return 0;
    }

    /**
     * This order must match createFromParcel; either value may be null, since writeString and
     * readString carry null.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.phone);
        dest.writeString(this.email);
    }

    public static final Parcelable.Creator<UserAnonymousBindInfo> CREATOR = new Creator<UserAnonymousBindInfo>() {
        @Override public UserAnonymousBindInfo createFromParcel(Parcel source) {
            UserAnonymousBindInfo userInpUserAnonymousBindInfofo = new UserAnonymousBindInfo();
            userInpUserAnonymousBindInfofo.setPhone(source.readString());
            userInpUserAnonymousBindInfofo.setEmail(source.readString());
            return userInpUserAnonymousBindInfofo;
        }

        @Override public UserAnonymousBindInfo[] newArray(int size) {
            return new UserAnonymousBindInfo[size];
        }
    };

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
