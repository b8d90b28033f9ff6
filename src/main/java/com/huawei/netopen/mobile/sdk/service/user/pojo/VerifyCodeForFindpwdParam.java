/*
 * Holds the send type, find type and account for a password-recovery verification code request.
 * writeToParcel writes sendType and findType with writeValue and then the account string; CREATOR
 * reads them back in that order with matching class loaders and casts, filling an empty instance
 * through setters.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class VerifyCodeForFindpwdParam implements Parcelable {
    private SendType sendType;
    private FindType findType;
    private String account;

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        // These two calls must stay in the order of the readValue calls in createFromParcel, or
        // each value would reach the other type's cast.
        dest.writeValue(this.sendType);
        dest.writeValue(this.findType);
        dest.writeString(this.account);
    }

    public static final Parcelable.Creator<VerifyCodeForFindpwdParam> CREATOR = new Creator<VerifyCodeForFindpwdParam>() {
        @Override public VerifyCodeForFindpwdParam createFromParcel(Parcel source) {
            VerifyCodeForFindpwdParam verifyCodeForFindpwdParam = new VerifyCodeForFindpwdParam();
            verifyCodeForFindpwdParam.setSendType((SendType) source.readValue(SendType.class.getClassLoader()));
            verifyCodeForFindpwdParam.setFindType((FindType) source.readValue(FindType.class.getClassLoader()));
            verifyCodeForFindpwdParam.setAccount(source.readString());
            return verifyCodeForFindpwdParam;
        }

        @Override public VerifyCodeForFindpwdParam[] newArray(int size) {
            return new VerifyCodeForFindpwdParam[size];
        }
    };

    public String getAccount() {
        return account;
    }

    public FindType getFindType() {
        return findType;
    }

    public SendType getSendType() {
        return sendType;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setFindType(FindType findType) {
        this.findType = findType;
    }

    public void setSendType(SendType sendType) {
        this.sendType = sendType;
    }
}
