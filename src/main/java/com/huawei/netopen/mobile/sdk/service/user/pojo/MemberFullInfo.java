/*
 * Subclass of MemberInfo that parcels the same member fields through the inherited getters and
 * setters, with no state of its own. Its CREATOR rebuilds a MemberFullInfo rather than a
 * MemberInfo. Its layout puts accountId before lastLoginDate, the reverse of MemberInfo's, so a
 * parcel must be read by the CREATOR of the class that wrote it.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * 家庭成员全量信息
 */
public class MemberFullInfo extends MemberInfo implements Parcelable {
    
    public static final Parcelable.Creator<MemberFullInfo> CREATOR

        = new Creator<MemberFullInfo>() {
        
        @Override
        public MemberFullInfo createFromParcel(Parcel source) {
            MemberFullInfo memberFullInfo = new MemberFullInfo();
            memberFullInfo.setUserAccount(source.readString());
            // Flags travel as the strings "1" and "0". Any other value, including null, reads back
            // as false.
            memberFullInfo.setIfAdmin("1".equals(source.readString()));
            memberFullInfo.setUserHeadPortraitMd5(source.readString());
            memberFullInfo.setNickname(source.readString());
            memberFullInfo.setComment(source.readString());
            memberFullInfo.setPhone(source.readString());
            memberFullInfo.setEmail(source.readString());
            memberFullInfo.setDefaultAccount("1".equals(source.readString()));
            memberFullInfo.setAccountId(source.readString());
            memberFullInfo.setLastLoginDate((Date) source.readValue(Date.class.getClassLoader()));
            return memberFullInfo;
        }
        
        @Override
        public MemberFullInfo[] newArray(int size) {
            return new MemberFullInfo[size];
        }
    };
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getUserAccount());
        dest.writeString(isAdminAccount() ? "1" : "0");
        dest.writeString(getUserHeadPortraitMd5());
        dest.writeString(getNickname());
        dest.writeString(getComment());
        dest.writeString(getPhone());
        dest.writeString(getEmail());
        dest.writeString(isDefaultAccount() ? "1" : "0");
        dest.writeString(getAccountId());
        // Written last, through getLastLoginDate, which hands out a copy. writeValue accepts null,
        // and reading null leaves the date unset on the new instance.
        dest.writeValue(getLastLoginDate());
        
    }
    
}
