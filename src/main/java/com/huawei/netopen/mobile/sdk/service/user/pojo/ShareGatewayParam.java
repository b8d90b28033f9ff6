/*
 * Input for a gateway share request: an account type, a list of ShareGatewayAccount entries and a
 * send type. writeToParcel writes the type, the list and the send type in that order, and CREATOR
 * reads them back in the same order. The list elements are restored through their own Parcelable
 * CREATOR.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 设备分享申请参数入参对象
 */
public class ShareGatewayParam implements Parcelable {
    
    private AccountType accountType;
    
    private List<ShareGatewayAccount> accountInfoList;
    
    private SendType sendType;
    
    public static final Parcelable.Creator<ShareGatewayParam> CREATOR

        = new Creator<ShareGatewayParam>() {
        
        @Override
        public ShareGatewayParam createFromParcel(Parcel source) {
            ShareGatewayParam gatewayParam = new ShareGatewayParam();
            gatewayParam.setAccountType((AccountType) source.readValue(AccountType.class.getClassLoader()));
            // readArrayList returns an untyped list, which is assigned here without a check. The
            // given class loader lets Parcel find ShareGatewayAccount's CREATOR, and a list
            // written as null reads back as null.
            gatewayParam.setAccountInfoList(
                source.readArrayList(ShareGatewayAccount.class.getClassLoader()));
            gatewayParam.setSendType((SendType) source.readValue(SendType.class.getClassLoader()));
            return gatewayParam;
        }
        
        @Override
        public ShareGatewayParam[] newArray(int size) {
            return new ShareGatewayParam[size];
        }
    };
    
    public List<ShareGatewayAccount> getAccountInfoList() {
        return accountInfoList;
    }
    
    public AccountType getAccountType() {
        return accountType;
    }
    
    public SendType getSendType() {
        return sendType;
    }
    
    public void setAccountInfoList(List<ShareGatewayAccount> accountInfoList) {
        this.accountInfoList = accountInfoList;
    }
    
    public void setAccountType(AccountType accountType) {
        this.accountType = accountType;
    }
    
    public void setSendType(SendType sendType) {
        this.sendType = sendType;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(accountType);
        // writeList writes each element through writeValue, so every entry must be a type that
        // Parcel supports.
        dest.writeList(accountInfoList);
        dest.writeValue(sendType);
    }
    
}
