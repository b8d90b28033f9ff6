/*
 * Carries an account, a password and a bind type between Android components as a Parcelable.
 * CREATOR rebuilds an object through the Parcel constructor, which reads the fields in the same
 * order that writeToParcel writes them.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * registerAccount 、password、bindType
 */
public class VerifyPasswordParam implements Parcelable {

    public static final Creator<VerifyPasswordParam> CREATOR = new Creator<VerifyPasswordParam>() {
        @Override
        public VerifyPasswordParam createFromParcel(Parcel in) {
            return new VerifyPasswordParam(in);
        }

        @Override
        public VerifyPasswordParam[] newArray(int size) {
            return new VerifyPasswordParam[size];
        }
    };
    /**
     * 账号
     */
    private String registerAccount;
    /**
     * 密码
     */
    private String password;
    /**
     * BindType
     */
    private BindType bindType;


    public VerifyPasswordParam() {
    }

    /**
     * Reads registerAccount, then password, then bindType, which is exactly the order
     * writeToParcel writes them. Changing the order on either side would put values into the wrong
     * fields. bindType is read with readValue, so a null written by the sender comes back as null.
     */
    protected VerifyPasswordParam(Parcel in) {
        registerAccount = in.readString();
        password = in.readString();
        bindType = (BindType) in.readValue(BindType.class.getClassLoader());
    }

    public BindType getBindType() {
        return bindType;
    }

    public void setBindType(BindType bindType) {
        this.bindType = bindType;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getRegisterAccount() {
        return registerAccount;
    }

    public void setRegisterAccount(String registerAccount) {
        this.registerAccount = registerAccount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * bindType is written with writeValue, which records the value's type along with it so that
     * readValue in the constructor can restore it, including null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(registerAccount);
        dest.writeString(password);
        dest.writeValue(bindType);
    }
}
