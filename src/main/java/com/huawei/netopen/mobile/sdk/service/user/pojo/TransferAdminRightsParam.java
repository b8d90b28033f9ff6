/*
 * Carries a session id, a verification code and an account id as three strings and moves them
 * between Android components as a Parcelable. writeToParcel writes them in the order sessionId,
 * verifyCode, accountId, and the protected Parcel constructor, reached through CREATOR, reads them
 * back in that same order; callers otherwise build it with the no-arg constructor and setters.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class TransferAdminRightsParam implements Parcelable {

    private String sessionId;
    private String verifyCode;
    private String accountId;

    public TransferAdminRightsParam() {
    }

    /**
     * Reads must follow writeToParcel's order exactly, because a Parcel stores values by position
     * only; swapping two reads would put the verify code into sessionId.
     */
    protected TransferAdminRightsParam(Parcel in) {
        sessionId = in.readString();
        verifyCode = in.readString();
        accountId = in.readString();
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sessionId);
        dest.writeString(verifyCode);
        dest.writeString(accountId);
    }

    /**
     * Android finds this static field by name when unparcelling; createFromParcel only delegates
     * to the protected constructor.
     */
    public static final Parcelable.Creator<TransferAdminRightsParam> CREATOR = new Parcelable.Creator<TransferAdminRightsParam>() {
        @Override public TransferAdminRightsParam createFromParcel(Parcel in) {
            return new TransferAdminRightsParam(in);
        }

        @Override public TransferAdminRightsParam[] newArray(int size) {
            return new TransferAdminRightsParam[size];
        }
    };

    public String getAccountId() {
        return accountId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
