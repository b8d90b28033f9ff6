/*
 * Holds the account and bind type for a bind verification code request, parcelled as the account
 * string followed by the bind type. CREATOR makes an empty instance and sets both in that order.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class VerifyCodeForBindParam implements Parcelable {
    private String account;
    private BindType bindType;

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.account);
        // bindType goes through writeValue and comes back through readValue with BindType's class
        // loader and a cast, so null comes back as null and the value must be of a kind writeValue
        // can store.
        dest.writeValue(this.bindType);
    }

    public static final Parcelable.Creator<VerifyCodeForBindParam> CREATOR = new Creator<VerifyCodeForBindParam>() {
        @Override public VerifyCodeForBindParam createFromParcel(Parcel source) {
            VerifyCodeForBindParam verifyCodeForBindParam = new VerifyCodeForBindParam();
            verifyCodeForBindParam.setAccount(source.readString());
            verifyCodeForBindParam.setBindType((BindType) source.readValue(BindType.class.getClassLoader()));
            return verifyCodeForBindParam;
        }

        @Override public VerifyCodeForBindParam[] newArray(int size) {
            return new VerifyCodeForBindParam[size];
        }
    };

    public String getAccount() {
        return account;
    }

    public BindType getBindType() {
        return bindType;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setBindType(BindType bindType) {
        this.bindType = bindType;
    }
}
