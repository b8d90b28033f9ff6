/*
 * Represents a device found during discovery, with room, serial number, name, maker, brand,
 * product name, a needs-password flag and a parent serial number. It is filled either from a JSON
 * string or through setters, and crosses processes through Parcel using CREATOR and the
 * no-argument constructor. writeToParcel and createFromParcel must keep the same field order, with
 * the boolean carried as a byte.
 */
package com.huawei.netopen.mobile.sdk.service.smarthome.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import app.device.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发现的设备
 */
public class DiscoveredDevice implements Parcelable {
    /**
     * Log tag taken from the simple class name, used only when JSON parsing fails.
     */
    private static final String TAG = DiscoveredDevice.class.getSimpleName();
    private String roomId;

    private String sn;

    private String name;

    private String manufacturer;

    private String brand;

    private String productName;

    /**
     * Only primitive field; it is false unless the JSON constructor or setNeededPassword sets it.
     */
    private boolean neededPassword;

    private String parentDeviceSn;

    /**
     * Leaves every field null or false; CREATOR relies on this before filling fields through
     * setters.
     */
    public DiscoveredDevice() {
    }

    /**
     * optString gives an empty string and optBoolean gives false for a missing key, so {"sn":"A1"}
     * yields sn "A1", name "" and neededPassword false. Malformed JSON fails in the JSONObject
     * constructor, so the catch logs it and leaves every string null and the flag false; the
     * JSONException does not reach the caller.
     */
    public DiscoveredDevice(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            this.roomId = jsonObject.optString("roomId");
            this.sn = jsonObject.optString("sn");
            this.name = jsonObject.optString("name");
            this.manufacturer = jsonObject.optString("manufacturer");
            this.brand = jsonObject.optString("brand");
            this.productName = jsonObject.optString("productName");
            // optBoolean also accepts the strings "true" and "false", ignoring case, by org.json's
            // coercion rules.
            this.neededPassword = jsonObject.optBoolean("neededPassword");
            this.parentDeviceSn = jsonObject.optString("parentDeviceSn");
        } catch (JSONException e) {
            Logger.error(TAG, String.valueOf(e));
        }
    }

    /**
     * 获取品牌名称
     *
     * @return 品牌名称
     */
    public String getBrand() {
        return brand;
    }

    /**
     * 获取设备制造商
     *
     * @return 设备制造商
     */
    public String getManufacturer() {
        return manufacturer;
    }

    /**
     * 获取设备名称
     *
     * @return 设备名称
     */
    public String getName() {
        return name;
    }

    /**
     * 获取父设备序列号
     *
     * @return 父设备序列号
     */
    public String getParentDeviceSn() {
        return parentDeviceSn;
    }

    /**
     * 获取产品名称
     *
     * @return 产品名称
     */
    public String getProductName() {
        return productName;
    }

    /**
     * 获取房间ID
     *
     * @return 房间ID
     */
    public String getRoomId() {
        return roomId;
    }

    /**
     * 获取设备序列号
     *
     * @return 设备序列号
     */
    public String getSn() {
        return sn;
    }

    /**
     * 获取设备是否需要密码信息
     *
     * @return 设备是否需要密码
     */
    public boolean isNeededPassword() {
        return neededPassword;
    }

    /**
     * 设置品牌名称
     *
     * @param brand 品牌名称
     */
    public void setBrand(String brand) {
        this.brand = brand;
    }

    /**
     * 设置设备制造商
     *
     * @param manufacturer 设备制造商
     */
    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    /**
     * 设置设备名称
     *
     * @param name 设备名称
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 设置设备是否需要密码信息
     *
     * @param neededPassword 设备是否需要密码信息
     */
    public void setNeededPassword(boolean neededPassword) {
        this.neededPassword = neededPassword;
    }

    /**
     * 设置父设备序列号
     *
     * @param parentDeviceSn 父设备序列号
     */
    public void setParentDeviceSn(String parentDeviceSn) {
        this.parentDeviceSn = parentDeviceSn;
    }

    /**
     * 设置产品名称
     *
     * @param productName 产品名称
     */
    public void setProductName(String productName) {
        this.productName = productName;
    }

    /**
     * 设置房间ID
     *
     * @param roomId 房间ID
     */
    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    /**
     * 设置设备序列号
     *
     * @param sn 设备序列号
     */
    public void setSn(String sn) {
        this.sn = sn;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Layout: roomId, sn, name, manufacturer, brand, productName, password flag,
        // parentDeviceSn; this exact sequence is what createFromParcel reads.
        dest.writeString(roomId);
        dest.writeString(sn);
        dest.writeString(name);
        dest.writeString(manufacturer);
        dest.writeString(brand);
        dest.writeString(productName);
        // The flag is stored as one byte, 1 for true and 0 for false; createFromParcel treats any
        // nonzero byte as true.
        dest.writeByte((byte) (neededPassword ? 0x01 : 0x00));
        dest.writeString(parentDeviceSn);
    }

    public static final Creator<DiscoveredDevice> CREATOR = new Creator<DiscoveredDevice>() {
        @Override
        public DiscoveredDevice createFromParcel(Parcel in) {
            // Uses the no-argument constructor, so no JSON parsing happens on this path.
            DiscoveredDevice discoveredDevice = new DiscoveredDevice();
            discoveredDevice.setRoomId(in.readString());
            discoveredDevice.setSn(in.readString());
            discoveredDevice.setName(in.readString());
            discoveredDevice.setManufacturer(in.readString());
            discoveredDevice.setBrand(in.readString());
            discoveredDevice.setProductName(in.readString());
            discoveredDevice.setNeededPassword(in.readByte() != 0x00);
            discoveredDevice.setParentDeviceSn(in.readString());
            return discoveredDevice;
        }

        @Override
        public DiscoveredDevice[] newArray(int size) {
            return new DiscoveredDevice[size];
        }
    };
}
