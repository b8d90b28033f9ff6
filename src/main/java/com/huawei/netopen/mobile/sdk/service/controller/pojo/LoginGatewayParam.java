/*
 * Bundles the gateway administrator account and password used to log in to a gateway, and passes
 * them across a Parcel. writeToParcel writes the account and then the password as strings, and
 * CREATOR reads them back in that order into a new instance, so the two sides must stay in step.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 登陆网关参数
 *
 * <ul>
 * <li>gatewayAdminAccount 网关账号</li>
 * <li>gatewayAdminPassword 网关密码</li>
 * </ul>
 */
public class LoginGatewayParam implements Parcelable {
    /**
     * Either string may be null; writeString and readString preserve null.
     */
    private String gatewayAdminAccount;

    private String gatewayAdminPassword;

    public static final Creator<LoginGatewayParam> CREATOR = new Creator<LoginGatewayParam>() {
        @Override
        public LoginGatewayParam createFromParcel(Parcel parcel) {
            LoginGatewayParam loginGatewayParam = new LoginGatewayParam();
            loginGatewayParam.setGatewayAdminAccount(parcel.readString());
            // The account is read first and then the password; reversing either side would put the
            // password into the account field.
            loginGatewayParam.setGatewayAdminPassword(parcel.readString());
            return loginGatewayParam;
        }

        @Override
        public LoginGatewayParam[] newArray(int i) {
            return new LoginGatewayParam[i];
        }
    };

    public String getGatewayAdminAccount() {
        return gatewayAdminAccount;
    }

    public String getGatewayAdminPassword() {
        return gatewayAdminPassword;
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
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(gatewayAdminAccount);
        parcel.writeString(gatewayAdminPassword);
    }
}
