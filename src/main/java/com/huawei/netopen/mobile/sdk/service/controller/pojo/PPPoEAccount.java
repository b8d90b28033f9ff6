/*
 * Holds one PPPoE dial-up setting (dial mode, WAN name, account, password and idle time) and
 * transfers it through a Parcel. The parcel order differs from the field declaration order:
 * writeToParcel writes wanName, account, password, dialMode and then idleTime, and
 * createFromParcel reads in exactly that order. Any change must be made to both lists.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * PPPoE拨号账号
 *
 * <ul>
 * <li>{@link DialMode} dialMode 拨号模式</li>
 * <li>wanName wan名</li>
 * <li>account 账号</li>
 * <li>password 密码</li>
 * <li>idleTime 空闲时间</li>
 * </ul>
 */
public class PPPoEAccount implements Parcelable {
    private DialMode dialMode;

    private String wanName;

    private String account;

    private String password;

    private int idleTime;

    public static final Creator<PPPoEAccount> CREATOR = new Creator<PPPoEAccount>() {
        @Override
        public PPPoEAccount createFromParcel(Parcel parcel) {
            PPPoEAccount pppoeAccount = new PPPoEAccount();
            pppoeAccount.setWanName(parcel.readString());
            pppoeAccount.setAccount(parcel.readString());
            pppoeAccount.setPassword(parcel.readString());
            // dialMode sits fourth in the parcel, after the three strings; readValue with the
            // class loader of DialMode restores the enum, or null if null was written.
            pppoeAccount.setDialMode((DialMode) parcel.readValue(DialMode.class.getClassLoader()));
            pppoeAccount.setIdleTime(parcel.readInt());
            return pppoeAccount;
        }

        @Override
        public PPPoEAccount[] newArray(int i) {
            return new PPPoEAccount[i];
        }
    };

    public String getAccount() {
        return account;
    }

    public DialMode getDialMode() {
        return dialMode;
    }

    public int getIdleTime() {
        return idleTime;
    }

    public String getPassword() {
        return password;
    }

    public String getWanName() {
        return wanName;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setDialMode(DialMode dialMode) {
        this.dialMode = dialMode;
    }

    public void setIdleTime(int idleTime) {
        this.idleTime = idleTime;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setWanName(String wanName) {
        this.wanName = wanName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(wanName);
        parcel.writeString(account);
        parcel.writeString(password);
        parcel.writeValue(dialMode);
        // idleTime comes last and is read with readInt, so if setIdleTime was never called, 0 is
        // written.
        parcel.writeInt(idleTime);
    }
}
