/*
 * Carries a user's head portrait bitmap with its MD5 value, the account it belongs to and a
 * failure reason. Parcelling writes the MD5, then the bitmap, then the account and the failure
 * reason; CREATOR builds an empty instance and fills it through setters, reading the bitmap with
 * Bitmap.CREATOR between the strings.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class UserHeadPortraitInfo implements Parcelable {

    /** 用户头像的MD5值 */
    private String headPortraitMd5;

    /** 用户头像 */
    private Bitmap userHeadPortrait;
    private String userAccount;
    private String failedReason;

    @Override public int describeContents() {
        return 0;
    }

    /**
     * The bitmap is written by calling its own writeToParcel, so it must be non-null before
     * parcelling; unlike writeString, this call writes no null marker. createFromParcel depends on
     * this exact order.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.headPortraitMd5);
        this.userHeadPortrait.writeToParcel(dest, flags);
        dest.writeString(this.userAccount);
        dest.writeString(this.failedReason);
    }

    public static final Parcelable.Creator<UserHeadPortraitInfo> CREATOR = new Creator<UserHeadPortraitInfo>() {
        @Override public UserHeadPortraitInfo createFromParcel(Parcel source) {
            UserHeadPortraitInfo userHeadPortraitInfo = new UserHeadPortraitInfo();
            userHeadPortraitInfo.setUserHeadPortraitMd5(source.readString());
            userHeadPortraitInfo.setUserHeadPortrait(Bitmap.CREATOR.createFromParcel(source));
            userHeadPortraitInfo.setUserAccount(source.readString());
            userHeadPortraitInfo.setFailedReason(source.readString());
            return userHeadPortraitInfo;
        }

        @Override public UserHeadPortraitInfo[] newArray(int size) {
            return new UserHeadPortraitInfo[size];
        }
    };

    public String getFailedReason() {
        return failedReason;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public Bitmap getUserHeadPortrait() {
        return userHeadPortrait;
    }

    public String getUserHeadPortraitMd5() {
        return headPortraitMd5;
    }

    public void setFailedReason(String failedReason) {
        this.failedReason = failedReason;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public void setUserHeadPortrait(Bitmap userHeadPortrait) {
        this.userHeadPortrait = userHeadPortrait;
    }

    /**
     * The accessor pair uses the name userHeadPortraitMd5 for the headPortraitMd5 field.
     */
    public void setUserHeadPortraitMd5(String userHeadPortraitMd5) {
        this.headPortraitMd5 = userHeadPortraitMd5;
    }
}
