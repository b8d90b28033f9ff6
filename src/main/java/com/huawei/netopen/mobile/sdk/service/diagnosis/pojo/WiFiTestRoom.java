/*
 * Carries one room's id and name for the Wi‑Fi test. It turns them into JSON under the keys roomId
 * and roomName, and flattens them into a Parcel as two strings. writeToParcel writes the id and
 * then the name, and CREATOR reads them back in that order, so both sides must change together.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import app.device.Logger;

import com.huawei.netopen.mobile.sdk.IJSONObject;

import org.json.JSONException;
import org.json.JSONObject;

public class WiFiTestRoom implements Parcelable, IJSONObject {

    public static final Creator<WiFiTestRoom> CREATOR = new Creator<WiFiTestRoom>() {
        @Override
        public WiFiTestRoom createFromParcel(Parcel source) {
            WiFiTestRoom room = new WiFiTestRoom();
            room.setRoomId(source.readString());
            room.setRoomName(source.readString());
            return room;
        }

        @Override
        public WiFiTestRoom[] newArray(int size) {
            return new WiFiTestRoom[size];
        }
    };

    private String roomId;

    private String roomName;

    /**
     * 获取房间id
     *
     * @return 房间id
     */
    public String getRoomId() {
        return roomId;
    }

    /**
     * 获取房间名字
     *
     * @return 房间名字
     */
    public String getRoomName() {
        return roomName;
    }

    /**
     * 设置房间ID
     *
     * @param roomId 房间id
     */
    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    /**
     * 设置房间名称
     *
     * @param roomName 房间名称
     */
    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        // A JSONException from put is only logged, so the caller gets back an object that may lack
        // keys rather than an exception.
        try {
            jsonObject.put("roomId", roomId);
            jsonObject.put("roomName", roomName);
        } catch (JSONException e) {
            Logger.error("WiFiTestRoom", "toJSONObject JSONException");
        }
        return jsonObject;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(roomId);
        dest.writeString(roomName);
    }
}
