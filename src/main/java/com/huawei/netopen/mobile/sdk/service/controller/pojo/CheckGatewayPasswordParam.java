/*
 * Carries a gateway administrator account and password as a Parcelable. writeToParcel writes the
 * account and then the password, and the protected constructor, called from CREATOR, reads them
 * back in that order.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class CheckGatewayPasswordParam implements Parcelable {
    private String gatewayAdminAccount;

    private String gatewayAdminPassword;

    public static final Creator<CheckGatewayPasswordParam> CREATOR = new Creator<CheckGatewayPasswordParam>() {
        @Override
        public CheckGatewayPasswordParam createFromParcel(Parcel in) {
            // Delegates to the protected constructor, so the read order is kept in a single place.
            return new CheckGatewayPasswordParam(in);
        }

        @Override
        public CheckGatewayPasswordParam[] newArray(int size) {
            return new CheckGatewayPasswordParam[size];
        }
    };

    public CheckGatewayPasswordParam() {
        super();
    }

    /**
     * The account is read before the password. Both are strings, so swapping the two reads would
     * exchange the values without any error.
     */
    protected CheckGatewayPasswordParam(Parcel in) {
        gatewayAdminAccount = in.readString();
        gatewayAdminPassword = in.readString();
    }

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
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(gatewayAdminAccount);
        dest.writeString(gatewayAdminPassword);
    }
}
