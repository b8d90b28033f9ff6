/*
 * Carries a sub-account name and the password to set for it, parcelled as two strings in the order
 * account then password. CREATOR reads them back in that same order.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 修改子账号密码入参
 */
public class ModifySubAccountPwdParam implements Parcelable {
    
    private String account;
    
    private String password;
    
    public static final Parcelable.Creator<ModifySubAccountPwdParam> CREATOR

        = new Creator<ModifySubAccountPwdParam>() {
        
        @Override
        public ModifySubAccountPwdParam createFromParcel(Parcel source) {
            ModifySubAccountPwdParam modifySubAccountPwdParam = new ModifySubAccountPwdParam();
            modifySubAccountPwdParam.setAccount(source.readString());
            modifySubAccountPwdParam.setPassword(source.readString());
            return modifySubAccountPwdParam;
        }
        
        @Override
        public ModifySubAccountPwdParam[] newArray(int size) {
            return new ModifySubAccountPwdParam[size];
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
        // Both values are plain strings, so any reordering here must be mirrored in
        // createFromParcel, or the account and password would be exchanged on the receiving side.
        // Null values are allowed and come back as null.
        arg0.writeString(account);
        arg0.writeString(password);
    }
    
}
