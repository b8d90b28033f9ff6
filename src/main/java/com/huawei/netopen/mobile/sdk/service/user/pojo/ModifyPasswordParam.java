/*
 * Parameter holder for a password change: the account, its new password and its old password,
 * parcelled as three strings. writeToParcel and CREATOR use the same order: account, new password,
 * old password.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 修改密码参数
 */
public class ModifyPasswordParam implements Parcelable {
    
    /**
     * New password; the current one is held in oldPassword.
     */
    private String password;
    
    private String oldPassword;
    
    private String account;
    
    public static final Parcelable.Creator<ModifyPasswordParam> CREATOR

        = new Creator<ModifyPasswordParam>() {
        
        @Override
        public ModifyPasswordParam createFromParcel(Parcel source) {
            ModifyPasswordParam modifyPasswordParam = new ModifyPasswordParam();
            modifyPasswordParam.setAccount(source.readString());
            // The new password is read second and the old one third. This must stay aligned with
            // writeToParcel, since both are plain strings and a mismatch would swap them without
            // any error.
            modifyPasswordParam.setPassword(source.readString());
            modifyPasswordParam.setOldPassword(source.readString());
            return modifyPasswordParam;
        }
        
        @Override
        public ModifyPasswordParam[] newArray(int size) {
            return new ModifyPasswordParam[size];
        }
    };
        
    public String getAccount() {
        return account;
    }
    
    public String getOldPassword() {
        return oldPassword;
    }
    
    public String getPassword() {
        return password;
    }
    
    public void setAccount(String account) {
        this.account = account;
    }
    
    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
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
        arg0.writeString(account);
        arg0.writeString(password);
        arg0.writeString(oldPassword);
    }
    
}
