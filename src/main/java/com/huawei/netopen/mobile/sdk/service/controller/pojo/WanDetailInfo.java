/*
 * Holds one WAN connection's settings and its IPv4 and IPv6 addressing as plain fields, and
 * carries them between Android processes or components as a Parcelable. writeToParcel flattens the
 * twenty fields in a fixed order. CREATOR.createFromParcel reads them back in that same order and
 * passes each one through its setter into a new instance, so the two sequences form one layout
 * that must change together. Eighteen fields are strings, which a Parcel carries even when null.
 * The other two, vlanId and ieee8021p, are ints that read as 0 when never set.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Details of WAN.
 */
public class WanDetailInfo implements Parcelable {

    /**
     * Rebuilds an instance from a parcel written by writeToParcel. Android looks this object up by
     * the field name CREATOR when unparcelling this type, so it must stay public, static and named
     * as it is.
     */
    public static final Parcelable.Creator<WanDetailInfo> CREATOR = new Parcelable.Creator() {
        // Reads each value with the same primitive reader its writer used, in the same order: four
        // strings, two ints, then fourteen strings. Reading one item too many, or with the wrong
        // type, shifts every later field, so a new field needs a matching write at the same
        // position in writeToParcel.
        public final WanDetailInfo createFromParcel(Parcel parcel) {
            WanDetailInfo info = new WanDetailInfo();
            info.setIndex(parcel.readString());
            info.setIfName(parcel.readString());
            info.setServiceList(parcel.readString());
            info.setConnectionType(parcel.readString());
            // vlanId and ieee8021p are read as ints, not strings, to match the writeInt calls in
            // writeToParcel.
            info.setVlanId(parcel.readInt());
            info.setIeee8021p(parcel.readInt());
            info.setConnectionStatus(parcel.readString());
            info.setIpAddress(parcel.readString());
            info.setSubNetMask(parcel.readString());
            info.setGateway(parcel.readString());
            info.setDns1(parcel.readString());
            info.setDns2(parcel.readString());
            info.setIpv6ConnectionStatus(parcel.readString());
            info.setIpv6IpAddress(parcel.readString());
            info.setIpv6PrefixLength(parcel.readString());
            info.setIpv6Gateway(parcel.readString());
            info.setIpv6Dns1(parcel.readString());
            info.setIpv6Dns2(parcel.readString());
            info.setIpv6Prifix(parcel.readString());
            info.setIpProtocol(parcel.readString());
            return info;
        }

        // Allocates an empty array of the requested size, which the framework fills when
        // unparcelling arrays or lists of this type.
        public final WanDetailInfo[] newArray(int size) {
            return new WanDetailInfo[size];
        }
    };

    /**
     * Each field starts as null or 0 after the no-argument constructor and is filled only through
     * its setter, so callers may see null for any value the source did not supply.
     */
    private String index;

    private String ifName;

    private String serviceList;

    private String connectionType;

    /**
     * Kept as an int, so an unset VLAN id reads as 0 and cannot be told apart from an explicit 0.
     */
    private int vlanId;

    private int ieee8021p;

    private String connectionStatus;

    private String ipAddress;

    private String subNetMask;

    private String gateway;

    private String dns1;

    private String dns2;

    private String ipv6ConnectionStatus;

    private String ipv6IpAddress;

    private String ipv6PrefixLength;

    private String ipv6Gateway;

    private String ipv6Dns1;

    private String ipv6Dns2;

    private String ipv6Prifix;

    private String ipProtocol;

    public String getConnectionStatus() {
        return connectionStatus;
    }

    public String getConnectionType() {
        return connectionType;
    }

    /**
     * Returns 0 because the flattened form holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getDns1() {
        return dns1;
    }

    public String getDns2() {
        return dns2;
    }

    public String getGateway() {
        return gateway;
    }

    public int getIeee8021p() {
        return ieee8021p;
    }

    public String getIfName() {
        return ifName;
    }

    public String getIndex() {
        return index;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getIpProtocol() {
        return ipProtocol;
    }

    public String getIpv6ConnectionStatus() {
        return ipv6ConnectionStatus;
    }

    public String getIpv6Dns1() {
        return ipv6Dns1;
    }

    public String getIpv6Dns2() {
        return ipv6Dns2;
    }

    public String getIpv6Gateway() {
        return ipv6Gateway;
    }

    public String getIpv6IpAddress() {
        return ipv6IpAddress;
    }

    public String getIpv6PrefixLength() {
        return ipv6PrefixLength;
    }

    public String getIpv6Prifix() {
        return ipv6Prifix;
    }

    public String getServiceList() {
        return serviceList;
    }

    public String getSubNetMask() {
        return subNetMask;
    }

    public int getVlanId() {
        return vlanId;
    }

    public void setConnectionStatus(String value) {
        connectionStatus = value;
    }

    public void setConnectionType(String value) {
        connectionType = value;
    }

    public void setDns1(String value) {
        dns1 = value;
    }

    public void setDns2(String value) {
        dns2 = value;
    }

    public void setGateway(String value) {
        gateway = value;
    }

    public void setIeee8021p(int value) {
        ieee8021p = value;
    }

    public void setIfName(String value) {
        ifName = value;
    }

    public void setIndex(String value) {
        index = value;
    }

    public void setIpAddress(String value) {
        ipAddress = value;
    }

    public void setIpProtocol(String value) {
        ipProtocol = value;
    }

    public void setIpv6ConnectionStatus(String value) {
        ipv6ConnectionStatus = value;
    }

    public void setIpv6Dns1(String value) {
        ipv6Dns1 = value;
    }

    public void setIpv6Dns2(String value) {
        ipv6Dns2 = value;
    }

    public void setIpv6Gateway(String value) {
        ipv6Gateway = value;
    }

    public void setIpv6IpAddress(String value) {
        ipv6IpAddress = value;
    }

    public void setIpv6PrefixLength(String value) {
        ipv6PrefixLength = value;
    }

    public void setIpv6Prifix(String value) {
        ipv6Prifix = value;
    }

    public void setServiceList(String value) {
        serviceList = value;
    }

    public void setSubNetMask(String value) {
        subNetMask = value;
    }

    public void setVlanId(int value) {
        vlanId = value;
    }

    /**
     * Writes the fields in the exact sequence createFromParcel reads them, and flags goes unused.
     * writeString also records null, so a null field comes back as null rather than as an empty
     * string.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(index);
        parcel.writeString(ifName);
        parcel.writeString(serviceList);
        parcel.writeString(connectionType);
        parcel.writeInt(vlanId);
        parcel.writeInt(ieee8021p);
        parcel.writeString(connectionStatus);
        parcel.writeString(ipAddress);
        parcel.writeString(subNetMask);
        parcel.writeString(gateway);
        parcel.writeString(dns1);
        parcel.writeString(dns2);
        parcel.writeString(ipv6ConnectionStatus);
        parcel.writeString(ipv6IpAddress);
        parcel.writeString(ipv6PrefixLength);
        parcel.writeString(ipv6Gateway);
        parcel.writeString(ipv6Dns1);
        parcel.writeString(ipv6Dns2);
        parcel.writeString(ipv6Prifix);
        parcel.writeString(ipProtocol);
    }
}
