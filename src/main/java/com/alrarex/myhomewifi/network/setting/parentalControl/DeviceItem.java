package com.alrarex.myhomewifi.network.setting.parentalControl;

/**
 * One row of the parental-control device list. type 0 is a section header, 1 a title row, any
 * other value a device. The flag tells whether the device is attached to a parental-control
 * template; the row icon (connected / disconnected) follows the same flag.
 */
public class DeviceItem {

    private final String mac;
    private String name;
    private final String ip;
    /** ParentalControl passes the template name of an attached device here. */
    private final String brand;
    private final boolean attached;
    private final int type;

    public DeviceItem(String mac, String name, String ip, String brand, boolean attached, int type) {
        this.mac = mac;
        this.name = name;
        this.ip = ip;
        this.brand = brand;
        this.attached = attached;
        this.type = type;
    }

    public String getMac() {
        return mac;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIp() {
        return ip;
    }

    public String getBrand() {
        return brand;
    }

    public boolean isAttached() {
        return attached;
    }

    public boolean isOnline() {
        return attached;
    }

    public int getType() {
        return type;
    }
}
