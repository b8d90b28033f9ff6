/*
 * Describes the local network situation with three two-way enums (whether the device is on the
 * local network, whether a gateway login is needed, and the login type) and carries them through a
 * Parcel. Each enum is written as a single byte and mapped back by CREATOR. Only the two known
 * states of each enum survive the trip.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 本地网络信息
 * <ul>
 *     <li>{@link LocalNetworkStatus} localNetworkStatus 本地网络状态：YES 是；NO 否</li>
 *     <li>{@link NeedLoginGateway} loginGatewayStatus 是否需要登陆网关：YES 是；NO 否</li>
 *     <li>{@link LoginType} loginType 登陆方式：GATEWAY 网关；PLUGIN 插件</li>
 * </ul>
 */
public class LocalNetworkInfo implements Parcelable {
    private LocalNetworkStatus localNetworkStatus;

    private NeedLoginGateway loginGatewayStatus;

    private LoginType loginType;

    public static final Creator<LocalNetworkInfo> CREATOR = new Creator<LocalNetworkInfo>() {
        @Override
        public LocalNetworkInfo createFromParcel(Parcel parcel) {
            LocalNetworkInfo localNetwork = new LocalNetworkInfo();
            // Byte 1 maps to YES and any other byte maps to NO. writeToParcel writes 0 for both NO
            // and null, so a null status comes back as NO.
            localNetwork
                    .setLocalNetworkStatus(parcel.readByte() == 1 ? LocalNetworkStatus.YES : LocalNetworkStatus.NO);
            localNetwork.setLoginGatewayStatus(parcel.readByte() == 1 ? NeedLoginGateway.YES : NeedLoginGateway.NO);
            // Here 1 means PLUGIN and any other byte means GATEWAY, so a null loginType also comes
            // back as GATEWAY.
            localNetwork.setLoginType(parcel.readByte() == 1 ? LoginType.PLUGIN : LoginType.GATEWAY);
            return localNetwork;
        }

        @Override
        public LocalNetworkInfo[] newArray(int i) {
            return new LocalNetworkInfo[i];
        }
    };

    public LocalNetworkStatus getLocalNetworkStatus() {
        return localNetworkStatus;
    }

    public NeedLoginGateway getLoginGatewayStatus() {
        return loginGatewayStatus;
    }

    public LoginType getLoginType() {
        return loginType;
    }

    public void setLocalNetworkStatus(LocalNetworkStatus localNetworkStatus) {
        this.localNetworkStatus = localNetworkStatus;
    }

    public void setLoginGatewayStatus(NeedLoginGateway loginGatewayStatus) {
        this.loginGatewayStatus = loginGatewayStatus;
    }

    public void setLoginType(LoginType loginType) {
        this.loginType = loginType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeByte((byte) (localNetworkStatus == LocalNetworkStatus.YES ? 1 : 0));
        parcel.writeByte((byte) (loginGatewayStatus == NeedLoginGateway.YES ? 1 : 0));
        // Writes 0 unless the type is PLUGIN, the inverse of the read rule; this gives the same
        // byte as loginType == PLUGIN ? 1 : 0.
        parcel.writeByte((byte) (loginType != LoginType.PLUGIN ? 0 : 1));
    }

    /**
     * Plain enum with no values attached; parcelling does not use its ordinal and relies on the
     * explicit byte mapping above.
     */
    public enum LocalNetworkStatus {
        /**
         * 本地网络状态——是
         */
        YES,

        /**
         * 本地网络状态——否
         */
        NO
    }

    /**
     * 登陆网关状态
     */
    public enum NeedLoginGateway {
        /** YES */
        YES,

        /** NO */
        NO
    }

    /**
     * 登陆网关类型
     */
    public enum LoginType {
        /** 网关 */
        GATEWAY,

        /** 插件 */
        PLUGIN
    }
}
