/*
 * Request data for replacing a gateway: the gateway admin account and password, plus a device MAC,
 * parcelled as three strings. The parcel order is password, MAC, account, which matches the order
 * in which the fields are declared. CREATOR reads them back in that same order.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 网关更换请求参数
 */
public class ReplaceGatewayParam implements Parcelable {
    
    private String gatewayAdminPassword;
    
    private String deviceMac;
    
    private String gatewayAdminAccount;
    
    public static final Parcelable.Creator<ReplaceGatewayParam> CREATOR

        = new Creator<ReplaceGatewayParam>() {
        
        @Override
        public ReplaceGatewayParam createFromParcel(Parcel source) {
            ReplaceGatewayParam replaceGatewayParam = new ReplaceGatewayParam();
            // The admin password comes first, then the MAC, then the admin account. Keeping this
            // aligned with writeToParcel matters because all three are strings, and a shift would
            // place the password into another field without error.
            replaceGatewayParam.setGatewayAdminPassword(source.readString());
            replaceGatewayParam.setDeviceMac(source.readString());
            replaceGatewayParam.setGatewayAdminAccount(source.readString());
            return replaceGatewayParam;
        }
        
        @Override
        public ReplaceGatewayParam[] newArray(int size) {
            return new ReplaceGatewayParam[size];
        }
    };
    
    public String getDeviceMac() {
        return deviceMac;
    }
    
    public String getGatewayAdminAccount() {
        return gatewayAdminAccount;
    }
    
    public String getGatewayAdminPassword() {
        return gatewayAdminPassword;
    }
    
    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }
    
    public void setGatewayAdminAccount(String gatewayAdminAccount) {
        this.gatewayAdminAccount = gatewayAdminAccount;
    }
    
    public void setGatewayAdminPassword(String gatewayAdminPassword) {
        this.gatewayAdminPassword = gatewayAdminPassword;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(gatewayAdminPassword);
        dest.writeString(deviceMac);
        dest.writeString(gatewayAdminAccount);
    }
}
