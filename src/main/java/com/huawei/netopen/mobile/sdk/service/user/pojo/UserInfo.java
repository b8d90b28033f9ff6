/*
 * Describes one user account: account name, head portrait MD5, nickname, phone, email, a
 * default-account flag and the account id. Parcelling writes all seven values as strings in that
 * order, and CREATOR reads them back in the same order into a new instance through the setters.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户信息
 */

public class UserInfo implements Parcelable {
    private String userAccount;
    private String headPortraitMd5;
    private String nickname;
    private String phone;
    private String email;
    /**
     * A primitive, so a new instance starts as false.
     */
    private boolean defaultAccount;
    //用户ID
    private String accountId;

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userAccount);
        dest.writeString(this.headPortraitMd5);
        dest.writeString(this.nickname);
        dest.writeString(this.phone);
        dest.writeString(this.email);
        // The flag travels as the string "1" for true and "0" for false; createFromParcel turns it
        // back with "1".equals.
        dest.writeString(this.defaultAccount ? "1" : "0");
        dest.writeString(this.accountId);
    }

    public static final Parcelable.Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override public UserInfo createFromParcel(Parcel source) {
            UserInfo userInfo = new UserInfo();
            userInfo.setUserAccount(source.readString());
            userInfo.setHeadPortraitMd5(source.readString());
            userInfo.setNickname(source.readString());
            userInfo.setPhone(source.readString());
            userInfo.setEmail(source.readString());
            // Only "1" yields true; "0", any other text or null yields false.
            userInfo.setDefaultAccount("1".equals(source.readString()));
            userInfo.setAccountId(source.readString());
            return userInfo;
        }

        @Override public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

    public String getAccountId() {
        return accountId;
    }

    public String getEmail() {
        return email;
    }

    public String getHeadPortraitMd5() {
        return headPortraitMd5;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhone() {
        return phone;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public boolean isDefaultAccount() {
        return defaultAccount;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setDefaultAccount(boolean defaultAccount) {
        this.defaultAccount = defaultAccount;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setHeadPortraitMd5(String headPortraitMd5) {
        this.headPortraitMd5 = headPortraitMd5;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }
}
