/*
 * Describes one gateway owned by a user: device ID, nickname, managing admin account, service
 * state and tenant info. The nested ServiceState enum maps state strings from the platform onto
 * constants. writeToParcel writes three strings and then two values with writeValue, and CREATOR
 * reads them back in the same order. LoginInfo parcels lists of these through writeList, so this
 * layout also governs that list.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import app.device.StringUtils;

/**
 * 网关信息
 */
public class GatewayInfo implements Parcelable {
    /** 设备ID **/
    private String deviceId;

    /** 网关昵称 **/
    private String gatewayNickname;

    /** 绑定网关的管理员账号 **/
    private String managerAccount;

    /** 网关上是否开通业务平台的业务,状态:active,deactive,Overdue **/
    private ServiceState serviceState;

    /** 网关租户信息 **/
    private TenantInfo tenantInfo;

    /**
     * Each constant keeps the exact state string it is matched against. OVERDUE's string is
     * capitalised, unlike the other two.
     */
    public enum ServiceState
    {
        ACTIVE("active"),

        DEACTIVE("deactive"),

        OVERDUE("Overdue");

        /**
         * The matching text used by createServiceState, returned through getName.
         */
        private String name;


        private ServiceState(String name)
        {
            this.name = name;
        }

        /**
         * Maps a state string to a constant, case-insensitively. Returns null, never throwing,
         * when isBlank holds or no constant matches.
         */
        public static ServiceState createServiceState(String name)
        {
            if (StringUtils.isBlank(name))
            {
                return null;
            }

            for (ServiceState serviceState : ServiceState.values())
            {
                // Because the match ignores case, both "ACTIVE" and "active" give ACTIVE, and
                // "overdue" matches OVERDUE's "Overdue". A string such as "expired" falls through
                // the loop to null.
                if (serviceState.getName().equalsIgnoreCase(name))
                {
                    return serviceState;
                }
            }

            return null;
        }

        public final String getName()
        {
            return name;
        }
    }

    public String getDeviceId() {
        return deviceId;
    }


    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }


    public String getGatewayNickname() {
        return gatewayNickname;
    }


    public void setGatewayNickname(String gatewayNickname) {
        this.gatewayNickname = gatewayNickname;
    }


    public String getManagerAccount() {
        return managerAccount;
    }


    public void setManagerAccount(String managerAccount) {
        this.managerAccount = managerAccount;
    }


    /**
     * @return 返回 serviceState
     */
    public ServiceState getServiceState()
    {
        return serviceState;
    }


    /**
     * @param serviceState
     *            对要 serviceState 进行赋值
     */
    public void setServiceState(ServiceState serviceState)
    {
        this.serviceState = serviceState;
    }


    public TenantInfo getTenantInfo() {
        return tenantInfo;
    }


    public void setTenantInfo(TenantInfo tenantInfo) {
        this.tenantInfo = tenantInfo;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(deviceId);
        dest.writeString(gatewayNickname);
        dest.writeString(managerAccount);
        // The enum is written in Serializable form through writeValue, and null is allowed.
        dest.writeValue(serviceState);
        // tenantInfo also goes through writeValue, so readValue needs TenantInfo's class loader to
        // rebuild it. It is read last in CREATOR.
        dest.writeValue(tenantInfo);
    }

    public static final Parcelable.Creator<GatewayInfo> CREATOR = new Parcelable.Creator<GatewayInfo>()
    {
        @Override
        public GatewayInfo createFromParcel(Parcel source)
        {
            GatewayInfo gatewayInfo = new GatewayInfo();
            gatewayInfo.setDeviceId(source.readString());
            gatewayInfo.setGatewayNickname(source.readString());
            gatewayInfo.setManagerAccount(source.readString());
            // The cast assumes the fourth item is a ServiceState or null, as written by
            // writeToParcel.
            gatewayInfo.setServiceState((ServiceState) source.readValue(ServiceState.class.getClassLoader()));
            gatewayInfo.setTenantInfo((TenantInfo) source.readValue(TenantInfo.class.getClassLoader()));
            return gatewayInfo;
        }


        @Override
        public GatewayInfo[] newArray(int size)
        {
            return new GatewayInfo[size];
        }

    };
}
