/*
 * Describes one account a gateway is shared with: the account plus a comment for it. Both are
 * parcelled as strings in the order account then comment. It is also the element type that
 * ShareGatewayParam parcels in its account list.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户分享设备时账号信息对象
 */
public class ShareGatewayAccount implements Parcelable {
    
    private String account;
    
    private String comment;
    
    public static final Parcelable.Creator<ShareGatewayAccount> CREATOR

        = new Creator<ShareGatewayAccount>() {
        
        @Override
        public ShareGatewayAccount createFromParcel(Parcel source) {
            ShareGatewayAccount gatewayAccount = new ShareGatewayAccount();
            gatewayAccount.setAccount(source.readString());
            gatewayAccount.setComment(source.readString());
            return gatewayAccount;
        }
        
        @Override
        public ShareGatewayAccount[] newArray(int size) {
            return new ShareGatewayAccount[size];
        }
    };
    
    public String getAccount() {
        return account;
    }
    
    public String getComment() {
        return comment;
    }
    
    public void setAccount(String account) {
        this.account = account;
    }
    
    public void setComment(String comment) {
        this.comment = comment;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel arg0, int arg1) {
        // Order must match createFromParcel. When this object sits inside ShareGatewayParam's
        // list, writeList reaches this method for each element, so a layout change affects that
        // list too.
        arg0.writeString(account);
        arg0.writeString(comment);
        
    }
    
}
