/*
 * Describes one wireless access point and offers it in two forms: a Parcelable and a JSON object.
 * Its data covers identity, versions, status, uptime, signal, channel, MAC addresses, type, name
 * and two negotiation rates. writeToParcel and CREATOR move all eighteen fields in one shared
 * order. Through IJSONObject, toJSONObject builds a JSONObject whose keys match the field names.
 * SignalIntensity and ApType travel as objects in the parcel but as their name() strings in JSON,
 * and the two rates are ints in both forms.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import app.device.Logger;

import com.huawei.netopen.mobile.sdk.IJSONObject;

import org.json.JSONException;
import org.json.JSONObject;

public class WirelessAccessPoint implements Parcelable, IJSONObject {
    /**
     * Tag passed to Logger when building the JSON fails. It holds the simple class name, without
     * the package.
     */
    private static final String logTag = WirelessAccessPoint.class
            .getSimpleName();
    /**
     * Rebuilds an instance from a parcel made by writeToParcel. Android finds it by the field name
     * CREATOR, so it must stay public and static.
     */
    public static final Creator<WirelessAccessPoint> CREATOR = new Creator<WirelessAccessPoint>() {

        public WirelessAccessPoint createFromParcel(Parcel parcel) {
            // Reads seven strings, the signal intensity object, two strings, the AP type object,
            // five strings, then two ints, mirroring writeToParcel exactly. A mismatch in order or
            // reader type corrupts every field after it.
            WirelessAccessPoint point = new WirelessAccessPoint();
            point.setUuid(parcel.readString());
            point.setManufacturerOUI(parcel.readString());
            point.setSerialNumber(parcel.readString());
            point.setHardwareVersion(parcel.readString());
            point.setSoftwareVersion(parcel.readString());
            point.setDeviceStatus(parcel.readString());
            point.setUpTime(parcel.readString());
            // readValue returns null if null was written and uses SignalIntensity's class loader
            // to resolve the stored type. The cast assumes this slot holds that type.
            point.setSignalIntensity((SignalIntensity) parcel
                    .readValue(SignalIntensity.class.getClassLoader()));
            point.setCurrentChannel(parcel.readString());
            point.setMac(parcel.readString());
            point.setApType((ApType) parcel.readValue(ApType.class.getClassLoader()));
            point.setDeviceType(parcel.readString());
            point.setParentApMac(parcel.readString());
            point.setPlcApMac(parcel.readString());
            point.setApName(parcel.readString());
            point.setOnlineState(parcel.readString());
            point.setDownLinkNegotiationRate(parcel.readInt());
            point.setUpLinkNegotiationRate(parcel.readInt());
            return point;
        }

        // Empty array of the given size, which the framework fills when unparcelling collections
        // of this type.
        public WirelessAccessPoint[] newArray(int size) {
            return new WirelessAccessPoint[size];
        }
    };
    private String uuid;
    private String manufacturerOUI;
    private String serialNumber;
    private String hardwareVersion;
    private String softwareVersion;
    private String deviceStatus;
    private String upTime;
    private SignalIntensity signalIntensity;
    private String currentChannel;
    private String mac;
    private ApType apType;
    private String deviceType;
    private String parentApMac;
    private String plcApMac;
    private String apName;
    private String onlineState;
    /**
     * The negotiation rates are ints, so an unset rate reads as 0 in the object, the parcel and
     * the JSON alike.
     */
    private int downLinkNegotiationRate;
    private int upLinkNegotiationRate;

    public int describeContents() {
        return 0;
    }

    public String getApName() {
        return apName;
    }

    public ApType getApType() {
        return apType;
    }

    public String getCurrentChannel() {
        return currentChannel;
    }

    public String getDeviceStatus() {
        return deviceStatus;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public int getDownLinkNegotiationRate() {
        return downLinkNegotiationRate;
    }

    public String getHardwareVersion() {
        return hardwareVersion;
    }

    public String getMac() {
        return mac;
    }

    public String getManufacturerOUI() {
        return manufacturerOUI;
    }

    public String getOnlineState() {
        return onlineState;
    }

    public String getParentApMac() {
        return parentApMac;
    }

    public String getPlcApMac() {
        return plcApMac;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public SignalIntensity getSignalIntensity() {
        return signalIntensity;
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public int getUpLinkNegotiationRate() {
        return upLinkNegotiationRate;
    }

    public String getUpTime() {
        return upTime;
    }

    public String getUuid() {
        return uuid;
    }

    public void setApName(String value) {
        apName = value;
    }

    public void setApType(ApType value) {
        apType = value;
    }

    public void setCurrentChannel(String value) {
        currentChannel = value;
    }

    public void setDeviceStatus(String value) {
        deviceStatus = value;
    }

    public void setDeviceType(String value) {
        deviceType = value;
    }

    public void setDownLinkNegotiationRate(int value) {
        downLinkNegotiationRate = value;
    }

    public void setHardwareVersion(String value) {
        hardwareVersion = value;
    }

    public void setMac(String value) {
        mac = value;
    }

    public void setManufacturerOUI(String value) {
        manufacturerOUI = value;
    }

    public void setOnlineState(String value) {
        onlineState = value;
    }

    public void setParentApMac(String value) {
        parentApMac = value;
    }

    public void setPlcApMac(String value) {
        plcApMac = value;
    }

    public void setSerialNumber(String value) {
        serialNumber = value;
    }

    public void setSignalIntensity(SignalIntensity value) {
        signalIntensity = value;
    }

    public void setSoftwareVersion(String value) {
        softwareVersion = value;
    }

    public void setUpLinkNegotiationRate(int value) {
        upLinkNegotiationRate = value;
    }

    public void setUpTime(String value) {
        upTime = value;
    }

    public void setUuid(String value) {
        uuid = value;
    }

    /**
     * Builds a new JSONObject on each call. With org.json, putting a null value removes the key,
     * so any null string or object field is absent from the result rather than present as JSON
     * null.
     */
    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("uuid", uuid);
            json.put("manufacturerOUI", manufacturerOUI);
            json.put("serialNumber", serialNumber);
            json.put("hardwareVersion", hardwareVersion);
            json.put("softwareVersion", softwareVersion);
            json.put("deviceStatus", deviceStatus);
            json.put("upTime", upTime);
            // The null check keeps name() from being called on an unset value, which would throw a
            // NullPointerException. A null value then simply leaves the key out.
            json.put("signalIntensity", signalIntensity == null ? null : signalIntensity.name());
            json.put("currentChannel", currentChannel);
            json.put("mac", mac);
            json.put("apType", apType == null ? null : apType.name());
            json.put("deviceType", deviceType);
            json.put("parentApMac", parentApMac);
            json.put("plcApMac", plcApMac);
            json.put("apName", apName);
            json.put("onlineState", onlineState);
            // Ints are always put, so these two keys are present even when the rates were never
            // set, with the value 0.
            json.put("downLinkNegotiationRate", downLinkNegotiationRate);
            json.put("upLinkNegotiationRate", upLinkNegotiationRate);
        } catch (JSONException e) {
            Logger.error(logTag, String.valueOf(e));
        }
        return json;
    }

    /**
     * Writes the fields in the order createFromParcel reads them. The two object fields use
     * writeValue, which tags each value with its type so that both null and non-null values come
     * back intact; the strings use writeString and the rates writeInt.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(uuid);
        parcel.writeString(manufacturerOUI);
        parcel.writeString(serialNumber);
        parcel.writeString(hardwareVersion);
        parcel.writeString(softwareVersion);
        parcel.writeString(deviceStatus);
        parcel.writeString(upTime);
        parcel.writeValue(signalIntensity);
        parcel.writeString(currentChannel);
        parcel.writeString(mac);
        parcel.writeValue(apType);
        parcel.writeString(deviceType);
        parcel.writeString(parentApMac);
        parcel.writeString(plcApMac);
        parcel.writeString(apName);
        parcel.writeString(onlineState);
        parcel.writeInt(downLinkNegotiationRate);
        parcel.writeInt(upLinkNegotiationRate);
    }
}
