/*
 * User login details returned after a successful login. It extends UserInfo with password-state
 * flags, the days until the password expires, and the user's list of gateways. writeToParcel
 * writes the inherited and local fields interleaved in one fixed order, and CREATOR reads them
 * back into a fresh instance in the same order. Each GatewayInfo in the list is parcelled through
 * its own layout.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 登录成功后返回的用户登录信息类
 */
public class LoginInfo extends UserInfo implements Parcelable{
    /**密码是否默认密码 : true、false **/
    private boolean defaultPassword;

    /**密码是否过期 :true、false **/
    private boolean pwdOverdue;

    /** 密码剩余有效天数 */
    private int pwdRemainValidDays;

    /** 用户下所有网关列表 **/
    private List<GatewayInfo> gatewayInfoList;

    public boolean isDefaultPassword() {
        return defaultPassword;
    }


    public void setDefaultPassword(boolean defaultPassword) {
        this.defaultPassword = defaultPassword;
    }


    public boolean isPwdOverdue() {
        return pwdOverdue;
    }


    public void setPwdOverdue(boolean pwdOverdue) {
        this.pwdOverdue = pwdOverdue;
    }


    public int getPwdRemainValidDays() {
        return pwdRemainValidDays;
    }


    public void setPwdRemainValidDays(int pwdRemainValidDays) {
        this.pwdRemainValidDays = pwdRemainValidDays;
    }


    public List<GatewayInfo> getGatewayInfoList() {
        return gatewayInfoList;
    }


    public void setGatewayInfoList(List<GatewayInfo> gatewayInfoList) {
        this.gatewayInfoList = gatewayInfoList;
    }
    
    @Override
    public int describeContents()
    {
        return 0;
    }

    public static final Parcelable.Creator<LoginInfo> CREATOR = new Parcelable.Creator<LoginInfo>()
    {
        @Override
        public LoginInfo createFromParcel(Parcel source)
        {
            LoginInfo loginInfo = new LoginInfo();
            loginInfo.setUserAccount(source.readString());
            // Each boolean travels as an int. Only 1 reads as true, so the 1 or 0 written by
            // writeToParcel restores the flag exactly.
            loginInfo.setDefaultAccount(1 == source.readInt());
            loginInfo.setDefaultPassword(1 == source.readInt());
            loginInfo.setPwdOverdue(1 == source.readInt());
            // The remaining days are read as a plain int with no range check.
            loginInfo.setPwdRemainValidDays(source.readInt());
            loginInfo.setHeadPortraitMd5(source.readString());
            loginInfo.setNickname(source.readString());
            loginInfo.setPhone(source.readString());
            loginInfo.setEmail(source.readString());
            // readArrayList rebuilds each GatewayInfo using its class loader. An empty list comes
            // back empty, and a null list written by writeList comes back as null.
            loginInfo.setGatewayInfoList(source.readArrayList(GatewayInfo.class.getClassLoader()));
            return loginInfo;
        }


        @Override
        public LoginInfo[] newArray(int size)
        {
            return new LoginInfo[size];
        }

    };

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // In CREATOR's order. Booleans are written as ints, 1 or 0. The list goes through
        // writeList, which parcels each GatewayInfo element with its own writeToParcel.
        dest.writeString(getUserAccount());
        // The account and the default-account flag come from UserInfo through its getters, and
        // they sit between local fields in the layout.
        dest.writeInt(isDefaultAccount() ? 1 : 0);
        dest.writeInt(defaultPassword ? 1 : 0);
        dest.writeInt(pwdOverdue ? 1 : 0);
        dest.writeInt(pwdRemainValidDays);
        dest.writeString(getHeadPortraitMd5());
        dest.writeString(getNickname());
        dest.writeString(getPhone());
        dest.writeString(getEmail());
        dest.writeList(gatewayInfoList);
    }
}
