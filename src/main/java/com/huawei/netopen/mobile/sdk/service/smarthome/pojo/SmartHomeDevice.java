/*
 * Represents one smart-home device (identity, room, vendor, online state, property maps and
 * connection details) and converts it two ways: to an Android Parcel through writeToParcel and
 * CREATOR, and to a JSONObject through toJSONObject. The parcel format is strictly positional, so
 * CREATOR must read every value in the order and width that writeToParcel writes it. Both property
 * maps are held by reference and may be null. The parcel form keeps a null map distinct from an
 * empty one, and so does the JSON form, where a null map is left out entirely.
 */
package com.huawei.netopen.mobile.sdk.service.smarthome.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import app.device.Logger;

import com.huawei.netopen.mobile.sdk.IJSONObject;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SmartHomeDevice class 智能家居设备实体
 */
public class SmartHomeDevice implements Parcelable, IJSONObject {
    /**
     * Tag passed to Logger when building the JSON form fails.
     */
    private static final String logTag = SmartHomeDevice.class.getSimpleName();

    private String id;

    private String title;

    private String roomId;

    private String roomName;

    private String name;

    private String sn;

    private String manufacturer;

    private String brand;

    private String productName;

    private boolean online;

    /**
     * Flat name-to-value properties, parcelled as a single map, so a null map reads back as null.
     */
    private Map<String, String> basicProperties;

    /**
     * Groups of name-to-value maps under an outer key. They are parcelled by hand as a count
     * followed by key and inner-map pairs, with -1 standing for null.
     */
    private Map<String, Map<String, String>> classProperties;

    private String infoStatusText;

    //是否ap下设备
    private boolean isAp;

    private String parentDeviceSn;

    private String mac;

    private long onlineTime;

    private String connectType;

    private String dongleType;

    private int deviceNum;

    //设备是否需要输入密码能配网
    private boolean needPassword = false;

    /**
     * Rebuilds the device through its setters in writeToParcel's order. The booleans come back
     * from ints, where any non-zero value means true.
     */
    public static final Creator<SmartHomeDevice> CREATOR = new Creator<SmartHomeDevice>() {
        @Override
        public SmartHomeDevice createFromParcel(Parcel in) {
            SmartHomeDevice SmartHomeDevice = new SmartHomeDevice();

            SmartHomeDevice.setId(in.readString());
            SmartHomeDevice.setTitle(in.readString());
            SmartHomeDevice.setRoomId(in.readString());
            SmartHomeDevice.setRoomName(in.readString());
            SmartHomeDevice.setName(in.readString());
            SmartHomeDevice.setSn(in.readString());
            SmartHomeDevice.setManufacturer(in.readString());
            SmartHomeDevice.setBrand(in.readString());
            SmartHomeDevice.setProductName(in.readString());
            SmartHomeDevice.setOnline(in.readInt() != 0);

            // readHashMap returns null when the writer stored a null map (count -1), so
            // basicProperties can be null after a round trip.
            Map<String, String> basicMap = in.readHashMap(HashMap.class.getClassLoader());
            SmartHomeDevice.setBasicProperties(basicMap);

            // A negative count is the null marker written by writeToParcel, while 0 gives an empty
            // map rather than null. For example, a count of 2 is followed by two key and inner-map
            // pairs, read by the loop below.
            int classSize = in.readInt();
            if (classSize >= 0) {
                Map<String, Map<String, String>> classMap = new HashMap<>();
                String key;
                Map<String, String> value;
                // Each pair is a key string followed by its inner map. The keys come from a Map on
                // the writing side, so each one appears once.
                for (int i = 0; i < classSize; i++) {
                    key = in.readString();
                    value = in.readHashMap(HashMap.class.getClassLoader());
                    classMap.put(key, value);
                }

                SmartHomeDevice.setClassProperties(classMap);
            } else {
                SmartHomeDevice.setClassProperties(null);
            }

            // Everything after the class properties follows the same fixed order as the tail of
            // writeToParcel.
            SmartHomeDevice.setInfoStatusText(in.readString());
            SmartHomeDevice.setAp(in.readInt() != 0);
            SmartHomeDevice.setParentDeviceSn(in.readString());
            SmartHomeDevice.setMac(in.readString());
            SmartHomeDevice.setOnlineTime(in.readLong());
            SmartHomeDevice.setConnectType(in.readString());
            SmartHomeDevice.setDongleType(in.readString());
            SmartHomeDevice.setDeviceNum(in.readInt());
            SmartHomeDevice.setNeedPassword(in.readInt() != 0);
            return SmartHomeDevice;
        }

        @Override
        public SmartHomeDevice[] newArray(int size) {
            return new SmartHomeDevice[size];
        }
    };

    public Map<String, String> getBasicProperties() {
        return basicProperties;
    }

    public String getBrand() {
        return brand;
    }

    public Map<String, Map<String, String>> getClassProperties() {
        return classProperties;
    }

    public String getConnectType() {
        return connectType;
    }

    public int getDeviceNum() {
        return deviceNum;
    }

    public String getDongleType() {
        return dongleType;
    }

    public String getId() {
        return id;
    }

    public String getInfoStatusText() {
        return infoStatusText;
    }

    public String getMac() {
        return mac;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getName() {
        return name;
    }

    public long getOnlineTime() {
        return onlineTime;
    }

    public String getParentDeviceSn() {
        return parentDeviceSn;
    }

    public String getProductName() {
        return productName;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getSn() {
        return sn;
    }

    public String getTitle() {
        return title;
    }

    public boolean isAp() {
        return isAp;
    }

    public boolean isNeedPassword() {
        return needPassword;
    }

    public boolean isOnline() {
        return online;
    }

    public void setAp(boolean ap) {
        isAp = ap;
    }

    public void setBasicProperties(Map<String, String> basicProperties) {
        this.basicProperties = basicProperties;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setClassProperties(Map<String, Map<String, String>> classProperties) {
        this.classProperties = classProperties;
    }

    public void setConnectType(String connectType) {
        this.connectType = connectType;
    }

    public void setDeviceNum(int deviceNum) {
        this.deviceNum = deviceNum;
    }

    public void setDongleType(String dongleType) {
        this.dongleType = dongleType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInfoStatusText(String infoStatusText) {
        this.infoStatusText = infoStatusText;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNeedPassword(boolean needPassword) {
        this.needPassword = needPassword;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public void setOnlineTime(long onlineTime) {
        this.onlineTime = onlineTime;
    }

    public void setParentDeviceSn(String parentDeviceSn) {
        this.parentDeviceSn = parentDeviceSn;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Builds a JSON object whose keys match the field names. Android's JSONObject.put removes the
     * key when the value is null, so null strings and null maps are left out rather than written
     * as JSON null.
     */
    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
            jsonObject.put("title", title);
            jsonObject.put("roomId", roomId);
            jsonObject.put("roomName", this.roomName);
            jsonObject.put("name", name);
            jsonObject.put("sn", sn);
            jsonObject.put("manufacturer", manufacturer);
            jsonObject.put("brand", brand);
            jsonObject.put("productName", productName);
            jsonObject.put("online", online);
            // Each map is wrapped with the JSONObject(Map) constructor so it nests as a JSON
            // object. A null map passes null to put instead, which drops the key.
            jsonObject.put("basicProperties", basicProperties == null ? null : new JSONObject(basicProperties));
            jsonObject.put("classProperties", classProperties == null ? null : new JSONObject(classProperties));
            jsonObject.put("infoStatusText", infoStatusText);
            jsonObject.put("isAp", isAp);
            jsonObject.put("parentDeviceSn", parentDeviceSn);
            jsonObject.put("mac", mac);
            jsonObject.put("onlineTime", onlineTime);
            jsonObject.put("connectType", connectType);
            jsonObject.put("dongleType", dongleType);
            jsonObject.put("deviceNum", deviceNum);
            jsonObject.put("needPassword", needPassword);
        } catch (JSONException e) {
            Logger.error(logTag, String.valueOf(e));
        }
        return jsonObject;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(roomId);
        dest.writeString(roomName);
        dest.writeString(name);
        dest.writeString(sn);
        dest.writeString(manufacturer);
        dest.writeString(this.brand);
        dest.writeString(productName);
        dest.writeInt(online ? 1 : 0);

        // writeMap writes -1 for a null map, which matches the null that readHashMap returns in
        // CREATOR.
        dest.writeMap(basicProperties);

        // Writes the count first, then each key followed by its inner map. The -1 written for null
        // lets the reader tell null apart from an empty map, which has count 0.
        if (classProperties != null) {
            dest.writeInt(classProperties.size());

            for (Map.Entry<String, Map<String, String>> entry : this.classProperties.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeMap(entry.getValue());
            }
        } else {
            dest.writeInt(-1);
        }

        dest.writeString(infoStatusText);
        // isAp and needPassword are full ints like online, not bytes, and must stay ints because
        // CREATOR reads them with readInt.
        dest.writeInt(isAp ? 1 : 0);
        dest.writeString(parentDeviceSn);
        dest.writeString(mac);
        dest.writeLong(onlineTime);
        dest.writeString(connectType);
        dest.writeString(dongleType);
        dest.writeInt(deviceNum);
        dest.writeInt(needPassword ? 1 : 0);
    }
}
