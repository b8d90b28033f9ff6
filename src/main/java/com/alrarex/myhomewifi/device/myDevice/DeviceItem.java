/*
 * Immutable row model for the connected-device lists, filled through the constructor and read
 * through getters. Several getters return the same field under another name: getName and
 * getDeviceName give name, getConnectInterface and getType give connectInterface, and
 * getPowerLevel and getSignalStrength give powerLevel. Only the serializable fields survive being
 * written out; lanDevice reads back as null after that.
 */
package com.alrarex.myhomewifi.device.myDevice;

import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;

import java.io.Serializable;

/**
 * One row of the connected-device lists. itemType 0 is a group header, 1 a plain title row and -1
 * a device. The rows travel between screens in a Bundle ("MAP"), so the item is Serializable. The
 * LanDevice is only Parcelable: it is transient, so it is kept while the Bundle stays in memory and
 * dropped if the Bundle is ever written out (the receiving screens reload their lists).
 */
public class DeviceItem implements Serializable {

    /**
     * Kept fixed so that rows serialised with this layout still read back after compatible field
     * changes.
     */
    private static final long serialVersionUID = 1L;

    /** The MAC for a device, the header text for other rows. */
    private final String title;
    private final String name;
    private final transient LanDevice lanDevice;
    /** One of the device type / icon names, or empty when the screen does not use it. */
    private final String deviceType;
    /** The gateway port the device is on, e.g. "LAN1" or "SSID1". */
    private final String connectInterface;
    /**
     * A boxed Long, so a row with no reading can hold null; callers that unbox it must check for
     * that first.
     */
    private final Long powerLevel;
    /**
     * One of 0, 1 or -1 as the class comment lists; nothing here checks the value.
     */
    private final int itemType;

    public DeviceItem(String title, String name, LanDevice lanDevice, String deviceType,
                      String connectInterface, Long powerLevel, int itemType) {
        this.title = title;
        this.name = name;
        this.lanDevice = lanDevice;
        this.deviceType = deviceType;
        this.connectInterface = connectInterface;
        this.powerLevel = powerLevel;
        this.itemType = itemType;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getDeviceName() {
        return name;
    }

    public LanDevice getLanDevice() {
        return lanDevice;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getConnectInterface() {
        return connectInterface;
    }

    /**
     * The connection type, which is the interface name: "LAN…" for a wired device.
     */
    public String getType() {
        return connectInterface;
    }

    public Long getPowerLevel() {
        return powerLevel;
    }

    public Long getSignalStrength() {
        return powerLevel;
    }

    public int getItemType() {
        return itemType;
    }
}
