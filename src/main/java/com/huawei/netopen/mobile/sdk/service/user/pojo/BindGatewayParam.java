/*
 * Parameters for binding a gateway, flattened into a Parcel and rebuilt from one. It adds a
 * nickname, a service account and a bind-once flag to the admin account, admin password and device
 * MAC inherited from ReplaceGatewayParam. writeToParcel and CREATOR use the same positional order:
 * the three inherited strings, then the two local strings, then the flag as a byte.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 绑定网关参数类
 */
public class BindGatewayParam extends ReplaceGatewayParam implements Parcelable {
    private String gatewayNickName;

    /** 绑定用户逻辑账号 **/
    private String serviceAccount;

    /** 是否只绑定一次 **/
    private boolean onlyBindOnce;


    /**
     * @return 返回 onlyBindOnce
     */
    public boolean isOnlyBindOnce()
    {
        return onlyBindOnce;
    }


    /**
     * 设置是否只绑定一次
     *            对要 onlyBindOnce 进行赋值
     */
    public void setOnlyBindOnce(boolean onlyBindOnce)
    {
        this.onlyBindOnce = onlyBindOnce;
    }

    public String getGatewayNickName() {
        return gatewayNickName;
    }


    public void setGatewayNickName(String gatewayNickName) {
        this.gatewayNickName = gatewayNickName;
    }


    public String getServiceAccount() {
        return serviceAccount;
    }


    public void setServiceAccount(String serviceAccount) {
        this.serviceAccount = serviceAccount;
    }

    public static final Creator<BindGatewayParam> CREATOR = new Creator<BindGatewayParam>()
    {
        @Override
        public BindGatewayParam createFromParcel(Parcel source)
        {
            // The reads must follow writeToParcel exactly, since a Parcel has no field names. If
            // two strings were swapped, the values would be silently exchanged.
            BindGatewayParam param = new BindGatewayParam();
            param.setGatewayAdminAccount(source.readString());
            param.setGatewayAdminPassword(source.readString());
            param.setDeviceMac(source.readString());
            param.setGatewayNickName(source.readString());
            param.setServiceAccount(source.readString());
            // Only a byte equal to 1 becomes true. A 0 or any other value reads as false.
            param.setOnlyBindOnce(1 == source.readByte());
            return param;
        }


        @Override
        public BindGatewayParam[] newArray(int size)
        {
            return new BindGatewayParam[size];
        }

    };

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(getGatewayAdminAccount());
        dest.writeString(getGatewayAdminPassword());
        dest.writeString(getDeviceMac());
        dest.writeString(gatewayNickName);
        dest.writeString(serviceAccount);
        // Written as 1 or 0 so that the 1 == check in CREATOR restores it.
        dest.writeByte((byte) (isOnlyBindOnce() ? 1 : 0));
    }



}
