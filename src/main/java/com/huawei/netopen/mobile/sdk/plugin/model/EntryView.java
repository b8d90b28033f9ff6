/*
 * String paths for a device class's icons and pages: online and offline icons, status, control and
 * guide entries, a status info resource, and an adding-device password field. It holds no logic:
 * every field defaults to null and each setter replaces one value, so any value never set stays
 * null.
 */
package com.huawei.netopen.mobile.sdk.plugin.model;

/**
 * The pages and icons of a device class, as paths inside the plug-in.
 */
public class EntryView {

    private String icon;
    /**
     * Independent of icon; if only one of the two is set, the other getter returns null, since
     * nothing here falls back between them.
     */
    private String iconOffline;
    private String deviceStatusEntry;
    private String deviceControlEntry;
    private String deviceStatusInfoResource;
    private String deviceGuideEntry;
    /**
     * Held as a plain String with no masking or encoding, and getAddingDevicePassword returns it
     * unchanged.
     */
    private String addingDevicePassword;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIconOffline() {
        return iconOffline;
    }

    public void setIconOffline(String iconOffline) {
        this.iconOffline = iconOffline;
    }

    public String getDeviceStatusEntry() {
        return deviceStatusEntry;
    }

    public void setDeviceStatusEntry(String deviceStatusEntry) {
        this.deviceStatusEntry = deviceStatusEntry;
    }

    public String getDeviceControlEntry() {
        return deviceControlEntry;
    }

    public void setDeviceControlEntry(String deviceControlEntry) {
        this.deviceControlEntry = deviceControlEntry;
    }

    public String getDeviceStatusInfoResource() {
        return deviceStatusInfoResource;
    }

    public void setDeviceStatusInfoResource(String deviceStatusInfoResource) {
        this.deviceStatusInfoResource = deviceStatusInfoResource;
    }

    public String getDeviceGuideEntry() {
        return deviceGuideEntry;
    }

    public void setDeviceGuideEntry(String deviceGuideEntry) {
        this.deviceGuideEntry = deviceGuideEntry;
    }

    public String getAddingDevicePassword() {
        return addingDevicePassword;
    }

    public void setAddingDevicePassword(String addingDevicePassword) {
        this.addingDevicePassword = addingDevicePassword;
    }
}
