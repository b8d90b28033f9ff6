/*
 * Holds the state of one device on the LAN side (addresses, link, speeds, limits, blacklist and
 * online flags) and lets it be sent through an Android Parcel. writeToParcel flattens the sixteen
 * fields in a fixed order, and CREATOR builds a fresh instance by reading them back in that same
 * order through the setters, so the two lists must change together. A field added to one list but
 * not the other shifts every later read. The getters and setters do no checks, so null strings and
 * any int or long value are stored as given.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Lan侧设备信息
 * <ul>
 *     <li>{@link SpeedupState} 加速状态</li>
 *     <li>ip ip地址</li>
 *     <li>mac mac地址</li>
 *     <li>String connectInterface 连接的接口</li>
 *     <li>powerLevel wifi信号强度</li>
 *     <li>onlineTime 在线时间</li>
 *     <li>apMac 设备连接的AP的mac</li>
 *     <li>upSpeed 上行速度</li>
 *     <li>downSpeed 下行速度</li>
 *     <li>blackList 是否在黑名单</li>
 *     <li>upLimitSpeed 上行限速</li>
 *     <li>downLimitSpeed 下行限速</li>
 *     <li>online 设备是否在线</li>
 *     <li>downLinkNegotiationRate 设备的下行速率</li>
 *     <li>upLinkNegotiationRate 设备的上行速率</li>
 * </ul>
 */
public class LanDevice implements Parcelable {
    private String name;

    private SpeedupState speedupState;

    private String ip;

    private String mac;

    private String connectInterface;

    private long powerLevel;

    private long onlineTime;

    private String apMac;

    private int upSpeed;

    private int downSpeed;

    private boolean blackList;

    private int upLimitSpeed;

    private int downLimitSpeed;

    /**
     * Starts true, so an instance built with new and never given setOnline reports itself online;
     * createFromParcel always overwrites it from the parcel byte.
     */
    private boolean online = true;

    private int downLinkNegotiationRate;

    private int upLinkNegotiationRate;

    /**
     * Parcelable factory that the platform looks up by this exact public static name to rebuild
     * LanDevice objects and arrays of them.
     */
    public static final Creator<LanDevice> CREATOR = new Creator<LanDevice>() {
        @Override
        public LanDevice createFromParcel(Parcel parcel) {
            // Reads must mirror writeToParcel field by field. A Parcel carries no field names, so
            // swapping two reads, for example upSpeed and downSpeed, silently exchanges their
            // values instead of failing.
            LanDevice lanDevice = new LanDevice();
            lanDevice.setName(parcel.readString());
            // readValue undoes writeValue, which stores a type tag before the payload, so a null
            // speedupState comes back as null; the class loader lets the enum class be resolved
            // while reading.
            lanDevice.setSpeedupState((SpeedupState) parcel.readValue(SpeedupState.class.getClassLoader()));
            lanDevice.setIp(parcel.readString());
            lanDevice.setMac(parcel.readString());
            lanDevice.setConnectInterface(parcel.readString());
            lanDevice.setPowerLevel(parcel.readLong());
            lanDevice.setOnlineTime(parcel.readLong());
            lanDevice.setApMac(parcel.readString());
            lanDevice.setUpSpeed(parcel.readInt());
            lanDevice.setDownSpeed(parcel.readInt());
            // Booleans travel as one byte; any nonzero value reads as true, which matches the 1 or
            // 0 written for blackList.
            lanDevice.setBlackList(parcel.readByte() != 0);
            lanDevice.setUpLimitSpeed(parcel.readInt());
            lanDevice.setDownLimitSpeed(parcel.readInt());
            lanDevice.setOnline(parcel.readByte() != 0);
            lanDevice.setDownLinkNegotiationRate(parcel.readInt());
            lanDevice.setUpLinkNegotiationRate(parcel.readInt());
            return lanDevice;
        }

        @Override
        public LanDevice[] newArray(int i) {
            // Used by the platform when it unparcels a typed array; every slot starts as null.
            return new LanDevice[i];
        }
    };

    public String getApMac() {
        return apMac;
    }

    public String getConnectInterface() {
        return connectInterface;
    }

    public int getDownLimitSpeed() {
        return downLimitSpeed;
    }

    /**
     * 获得 设备的下行速率
     *
     * @return 下行速率
     */
    public int getDownLinkNegotiationRate() {
        return downLinkNegotiationRate;
    }

    public int getDownSpeed() {
        return downSpeed;
    }

    public String getIp() {
        return ip;
    }

    public String getMac() {
        return mac;
    }

    public String getName() {
        return name;
    }

    public long getOnlineTime() {
        return onlineTime;
    }

    public long getPowerLevel() {
        return powerLevel;
    }

    public SpeedupState getSpeedupState() {
        return speedupState;
    }

    public int getUpLimitSpeed() {
        return upLimitSpeed;
    }

    /**
     * 获得 设备的上行速率
     *
     * @return 上行速率
     */
    public int getUpLinkNegotiationRate() {
        return upLinkNegotiationRate;
    }

    public int getUpSpeed() {
        return upSpeed;
    }

    public boolean isBlackList() {
        return blackList;
    }

    public boolean isOnline() {
        return online;
    }

    public void setApMac(String apMac) {
        this.apMac = apMac;
    }

    public void setBlackList(boolean blackList) {
        this.blackList = blackList;
    }

    public void setConnectInterface(String connectInterface) {
        this.connectInterface = connectInterface;
    }

    public void setDownLimitSpeed(int downLimitSpeed) {
        this.downLimitSpeed = downLimitSpeed;
    }

    public void setDownLinkNegotiationRate(int downLinkNegotiationRate) {
        this.downLinkNegotiationRate = downLinkNegotiationRate;
    }

    public void setDownSpeed(int downSpeed) {
        this.downSpeed = downSpeed;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public void setOnlineTime(long onlineTime) {
        this.onlineTime = onlineTime;
    }

    public void setPowerLevel(long powerLevel) {
        this.powerLevel = powerLevel;
    }

    public void setSpeedupState(SpeedupState speedupState) {
        this.speedupState = speedupState;
    }

    public void setUpLimitSpeed(int upLimitSpeed) {
        this.upLimitSpeed = upLimitSpeed;
    }

    public void setUpLinkNegotiationRate(int upLinkNegotiationRate) {
        this.upLinkNegotiationRate = upLinkNegotiationRate;
    }

    public void setUpSpeed(int upSpeed) {
        this.upSpeed = upSpeed;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This order is the layout that CREATOR.createFromParcel reads back; keep both sides in
        // step when a field is added or removed.
        parcel.writeString(name);
        parcel.writeValue(speedupState);
        parcel.writeString(ip);
        parcel.writeString(mac);
        parcel.writeString(connectInterface);
        parcel.writeLong(powerLevel);
        parcel.writeLong(onlineTime);
        parcel.writeString(apMac);
        parcel.writeInt(upSpeed);
        parcel.writeInt(downSpeed);
        // Encodes the flag as one byte, 1 for true and 0 for false, which is the form
        // createFromParcel tests with != 0.
        parcel.writeByte((byte) (blackList ? 1 : 0));
        parcel.writeInt(upLimitSpeed);
        parcel.writeInt(downLimitSpeed);
        parcel.writeByte((byte) (online ? 1 : 0));
        parcel.writeInt(downLinkNegotiationRate);
        parcel.writeInt(upLinkNegotiationRate);
    }

}
