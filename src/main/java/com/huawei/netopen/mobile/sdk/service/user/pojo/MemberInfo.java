/*
 * Holds one family member's account and profile data, two flags and a last login time, and moves
 * them through an Android Parcel. writeToParcel and CREATOR walk the fields in one fixed order.
 * Flags are encoded as "1" or "0" strings, and the date is written as a tagged value. Both the
 * getter and the setter copy the date, so no caller holds a reference to the stored Date object.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * 家庭成员信息
 */
public class MemberInfo implements Parcelable {
    
    private String userAccount;
    
    /**
     * Set through setIfAdmin rather than a setter named after the field, and parcelled as "1" or
     * "0".
     */
    private boolean adminAccount;
    
    private String userHeadPortraitMd5;
    
    private String nickname;
    
    private String comment;
    
    private String phone;
    
    private String email;
    
    private boolean defaultAccount;
    
    private String accountId;
    
    /**
     * Only ever assigned a copy. It stays null until a non-null date is set.
     */
    private Date lastLoginDate;
    
    public static final Parcelable.Creator<MemberInfo> CREATOR

        = new Creator<MemberInfo>() {
        
        @Override
        public MemberInfo createFromParcel(Parcel source) {
            MemberInfo memberInfo = new MemberInfo();
            memberInfo.setUserAccount(source.readString());
            memberInfo.setIfAdmin("1".equals(source.readString()));
            memberInfo.setUserHeadPortraitMd5(source.readString());
            memberInfo.setNickname(source.readString());
            memberInfo.setComment(source.readString());
            memberInfo.setPhone(source.readString());
            memberInfo.setEmail(source.readString());
            memberInfo.setDefaultAccount("1".equals(source.readString()));
            // The date is read before accountId here, matching writeToParcel below. MemberFullInfo
            // uses the opposite order for these two fields.
            memberInfo.setLastLoginDate((Date) source.readValue(Date.class.getClassLoader()));
            memberInfo.setAccountId(source.readString());
            return memberInfo;
        }
        
        @Override
        public MemberInfo[] newArray(int size) {
            return new MemberInfo[size];
        }
    };
            
    public String getAccountId() {
        return accountId;
    }
    
    public String getComment() {
        return comment;
    }
    
    public String getEmail() {
        return email;
    }
    
    /**
     * Returns a clone, so changing the returned Date does not alter this member's stored time.
     * Returns null when no date was set.
     */
    public Date getLastLoginDate() {
        if (lastLoginDate == null) {
            return null;
        }
        return (Date) lastLoginDate.clone();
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
    
    public String getUserHeadPortraitMd5() {
        return userHeadPortraitMd5;
    }
    
    public boolean isAdminAccount() {
        return adminAccount;
    }
    
    public boolean isDefaultAccount() {
        return defaultAccount;
    }
    
    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }
    
    public void setComment(String comment) {
        this.comment = comment;
    }
    
    public void setDefaultAccount(boolean defaultAccount) {
        this.defaultAccount = defaultAccount;
    }
    
    public void setEmail(String email) {
        this.email = email;
    }
    
    public void setIfAdmin(boolean ifAdmin) {
        this.adminAccount = ifAdmin;
    }
    
    /**
     * A null argument is ignored rather than clearing the field, so once a date is set this method
     * cannot reset it to null. Non-null dates are copied.
     */
    public void setLastLoginDate(Date lastLoginDate) {
        if (lastLoginDate != null) {
            this.lastLoginDate = (Date) lastLoginDate.clone();
        }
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
    
    public void setUserHeadPortraitMd5(String userHeadPortraitMd5) {
        this.userHeadPortraitMd5 = userHeadPortraitMd5;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getUserAccount());
        // Example: an admin account writes "1", which createFromParcel turns back into true via
        // "1".equals.
        dest.writeString(adminAccount ? "1" : "0");
        dest.writeString(userHeadPortraitMd5);
        dest.writeString(nickname);
        dest.writeString(comment);
        dest.writeString(getPhone());
        dest.writeString(getEmail());
        dest.writeString(isDefaultAccount() ? "1" : "0");
        // writeValue tags the value with its type, so a null date comes back as null and a Date
        // comes back as a Date.
        dest.writeValue(lastLoginDate);
        dest.writeString(accountId);
    }
    
}
