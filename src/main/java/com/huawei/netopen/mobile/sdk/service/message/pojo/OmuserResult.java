/*
 * Carries an account, phone number and nickname as a plain holder that can be passed through
 * Android Parcels. writeToParcel and CREATOR must agree on field order, which is nickname,
 * account, phone number rather than the declaration order. toString renders all three values.
 */
package com.huawei.netopen.mobile.sdk.service.message.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * OMUser相关对象
 * 
 */
public class OmuserResult implements Parcelable {
    
    private String account;
    
    private String phoneNumber;
    
    private String nickName;
    
    /**
     * Rebuilds an instance by reading three strings in the same order writeToParcel wrote them.
     * Changing the order on only one side would not fail; it would silently swap values, for
     * example putting the nickname into account.
     */
    public static final Parcelable.Creator<OmuserResult> CREATOR = new Parcelable.Creator() {
        @Override
        public OmuserResult createFromParcel(Parcel in) {
            OmuserResult instance = new OmuserResult();
            instance.setNickName(in.readString());
            instance.setAccount(in.readString());
            instance.setPhoneNumber(in.readString());
            return instance;
        }
        
        @Override
        public OmuserResult[] newArray(int size) {
            return new OmuserResult[size];
        }
    };
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    public String getAccount() {
        return account;
    }
    
    public String getNickName() {
        return nickName;
    }
    
    public String getPhoneNumber() {
        return phoneNumber;
    }
    
    public void setAccount(String account) {
        this.account = account;
    }
    
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
    
    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
    
    @Override
    public String toString() {
        return "OmuserResult{" + "account='" + account + '\'' + ", phoneNumber='" + phoneNumber + '\'' + ", nickName='" + nickName + '\'' + '}';
    }
    
    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The order here is the parcel layout that CREATOR reads. A null field is written as a
        // null string and read back as null.
        out.writeString(nickName);
        out.writeString(account);
        out.writeString(phoneNumber);
    }
}
