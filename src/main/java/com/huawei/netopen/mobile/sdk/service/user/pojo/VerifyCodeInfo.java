/*
 * Adds a session id to the phone and email inherited from UserAnonymousBindInfo. It replaces both
 * the parent's writeToParcel and CREATOR with its own layout: sessionId first, then phone and
 * email through the inherited getters and setters, since the parent fields are private.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class VerifyCodeInfo extends UserAnonymousBindInfo implements Parcelable {
    private String sessionId;

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.sessionId);
        dest.writeString(getPhone());
        dest.writeString(getEmail());
    }

    /**
     * Android looks up CREATOR on the concrete class, so this field, not the parent's, reads
     * VerifyCodeInfo parcels.
     */
    public static final Parcelable.Creator<VerifyCodeInfo> CREATOR = new Creator<VerifyCodeInfo>() {
        @Override public VerifyCodeInfo createFromParcel(Parcel source) {
            VerifyCodeInfo userInfo = new VerifyCodeInfo();
            userInfo.setSessionId(source.readString());
            userInfo.setPhone(source.readString());
            userInfo.setEmail(source.readString());
            return userInfo;
        }

        @Override public VerifyCodeInfo[] newArray(int size) {
            return new VerifyCodeInfo[size];
        }
    };

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
