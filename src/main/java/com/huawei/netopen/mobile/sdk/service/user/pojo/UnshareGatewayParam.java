/*
 * Holds the list of account strings to remove from a shared gateway and parcels it as one list.
 * Only the implicit no-arg constructor exists, so CREATOR builds an empty instance and fills it
 * through setAccountList.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 设备共享者移除共享账号参数
 */

public class UnshareGatewayParam implements Parcelable {

    private List<String> accountList;

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        // writeList stores the size and then each element; a null list is written as a marker that
        // readArrayList turns back into null.
        dest.writeList(this.accountList);
    }

    public List<String> getAccountList() {
        return accountList;
    }

    public void setAccountList(List<String> accountList) {
        this.accountList = accountList;
    }

    public static final Creator<UnshareGatewayParam> CREATOR = new Creator<UnshareGatewayParam>() {
        @Override public UnshareGatewayParam createFromParcel(Parcel source) {
            UnshareGatewayParam unshareGatewayParam = new UnshareGatewayParam();
            unshareGatewayParam.setAccountList(source.readArrayList(String.class.getClassLoader()));
            return unshareGatewayParam;
        }

        @Override public UnshareGatewayParam[] newArray(int size) {
            return new UnshareGatewayParam[size];
        }
    };
}
