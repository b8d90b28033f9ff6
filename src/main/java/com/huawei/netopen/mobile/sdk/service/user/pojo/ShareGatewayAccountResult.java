/*
 * Reports the sharing outcome for one account: the account and a failure reason, parcelled as two
 * strings in that order. CREATOR reads them back the same way.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户分享设备时单个账号的分享结果
 */
public class ShareGatewayAccountResult implements Parcelable {
    
    private String account;
    
    /**
     * Carried as is. The class does not interpret it, so null and empty values pass through a
     * parcel unchanged.
     */
    private String failedReason;
    
    public static final Parcelable.Creator<ShareGatewayAccountResult> CREATOR

        = new Creator<ShareGatewayAccountResult>() {
        
        @Override
        public ShareGatewayAccountResult createFromParcel(Parcel source) {
            ShareGatewayAccountResult gatewayAccountResult = new ShareGatewayAccountResult();
            gatewayAccountResult.setAccount(source.readString());
            gatewayAccountResult.setFailedReason(source.readString());
            return gatewayAccountResult;
        }
        
        @Override
        public ShareGatewayAccountResult[] newArray(int size) {
            return new ShareGatewayAccountResult[size];
        }
    };
    
    public String getAccount() {
        return account;
    }
    
    public String getFailedReason() {
        return failedReason;
    }
    
    public void setAccount(String account) {
        this.account = account;
    }
    
    public void setFailedReason(String failedReason) {
        this.failedReason = failedReason;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel arg0, int arg1) {
        // Account first, failure reason second, mirroring createFromParcel. A mismatch would put
        // each reason into the account field.
        arg0.writeString(account);
        arg0.writeString(failedReason);
        
    }
    
}
