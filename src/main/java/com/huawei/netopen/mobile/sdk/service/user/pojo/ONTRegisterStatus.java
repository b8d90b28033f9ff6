/*
 * Pairs a gateway's MAC address with its UdpStatus of normal, offline or not registered, as plain
 * settable fields.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

/**
 * 网关在平台上的注册状态
 */
public class ONTRegisterStatus
{
    private String mac;

    private UdpStatus udpStatus;

    public String getMac()
    {
        return mac;
    }

    public void setMac(String mac)
    {
        this.mac = mac;
    }

    public UdpStatus getUdpStatus()
    {
        return udpStatus;
    }

    public void setUdpStatus(UdpStatus udpStatus)
    {
        this.udpStatus = udpStatus;
    }
}
