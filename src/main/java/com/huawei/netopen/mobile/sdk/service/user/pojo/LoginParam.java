/*
 * Carries an account and password as an Android Parcelable so they can be passed between
 * components. writeToParcel writes the two strings in a fixed order, and CREATOR reads them back
 * in the same order into a new instance.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 登录参数实体
 */
public class LoginParam implements Parcelable {
    
    private String account;
    
    private String password;
    
    public static final Parcelable.Creator<LoginParam> CREATOR

        = new Creator<LoginParam>() {
        
        @Override
        public LoginParam createFromParcel(Parcel source) {
            LoginParam loginParam = new LoginParam();
            loginParam.setAccount(source.readString());
            loginParam.setPassword(source.readString());
            return loginParam;
        }
        
        @Override
        public LoginParam[] newArray(int size) {
            return new LoginParam[size];
        }
    };
        
    public String getAccount() {
        return account;
    }
    
    public String getPassword() {
        return password;
    }
    
    public void setAccount(String account) {
        this.account = account;
    }
    
    public void setPassword(String password) {
        this.password = password;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel arg0, int arg1) {
        // Order must match createFromParcel: account first, then password. Swapping either side
        // would silently exchange the two values, since both are plain strings.
        arg0.writeString(account);
        arg0.writeString(password);
    }
    
}
