/*
 * Holds the current account, the account taking over admin rights and the phone that receives the
 * verification code, all as strings. writeToParcel writes them in the order account, newAccount,
 * receivePhone, and the protected Parcel constructor called by CREATOR reads them back in that
 * order; the public no-arg constructor and setters serve callers building a request.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 家庭管理中心转移管理权验证码参数类
 */

public class VerifyCodeForTransferAdminParam implements Parcelable {
    private String account;
    private String newAccount;
    private String receivePhone;

    public VerifyCodeForTransferAdminParam() {
    }

    /**
     * A change to the field order must be made here and in writeToParcel together, since the
     * Parcel stores values by position only.
     */
    protected VerifyCodeForTransferAdminParam(Parcel in) {
        account = in.readString();
        newAccount = in.readString();
        receivePhone = in.readString();
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(account);
        dest.writeString(newAccount);
        dest.writeString(receivePhone);
    }

    public static final Parcelable.Creator<VerifyCodeForTransferAdminParam> CREATOR = new Creator<VerifyCodeForTransferAdminParam>() {
        @Override public VerifyCodeForTransferAdminParam createFromParcel(Parcel in) {
            return new VerifyCodeForTransferAdminParam(in);
        }

        @Override public VerifyCodeForTransferAdminParam[] newArray(int size) {
            return new VerifyCodeForTransferAdminParam[size];
        }
    };

    public String getAccount() {
        return account;
    }

    public String getNewAccount() {
        return newAccount;
    }

    public String getReceivePhone() {
        return receivePhone;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setNewAccount(String newAccount) {
        this.newAccount = newAccount;
    }

    public void setReceivePhone(String receivePhone) {
        this.receivePhone = receivePhone;
    }
}
