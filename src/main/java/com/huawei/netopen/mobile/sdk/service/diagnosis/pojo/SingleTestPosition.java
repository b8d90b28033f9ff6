/*
 * Describes one test position: integer x and y coordinates, a room name and a name. An instance is
 * filled through setters, read from the camelCase JSON that toJSONObject writes, or restored from
 * a parcel. toCloudJSONObject writes a smaller, hyphenated form with x, y and room-name but no
 * name.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import app.device.Logger;

import com.huawei.netopen.mobile.sdk.ICloudJSONObject;
import com.huawei.netopen.mobile.sdk.IJSONObject;

import org.json.JSONException;
import org.json.JSONObject;

public class SingleTestPosition implements Parcelable, ICloudJSONObject, IJSONObject {
    /**
     * Reads x, y, roomName and name in the same order writeToParcel writes them.
     */
    public static final Parcelable.Creator<SingleTestPosition> CREATOR = new Creator() {
        public SingleTestPosition createFromParcel(Parcel source) {
            SingleTestPosition singleTestPosition = new SingleTestPosition();
            singleTestPosition.setX(source.readInt());
            singleTestPosition.setY(source.readInt());
            singleTestPosition.setRoomName(source.readString());
            singleTestPosition.setName(source.readString());
            return singleTestPosition;
        }

        public SingleTestPosition[] newArray(int size) {
            return new SingleTestPosition[size];
        }
    };

    private int x;
    private int y;
    private String roomName;
    private String name;

    public SingleTestPosition() {
        super();
    }

    /**
     * Missing keys give 0 for the coordinates and an empty string, not null, for roomName and
     * name, because optInt and optString fall back that way.
     */
    public SingleTestPosition(JSONObject obj) {
        super();
        this.x = obj.optInt("x");
        this.y = obj.optInt("y");
        this.roomName = obj.optString("roomName");
        this.name = obj.optString("name");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getName() {
        return this.name;
    }

    public String getRoomName() {
        return this.roomName;
    }

    public int getX() {
        return this.x;
    }

    public int getY() {
        return this.y;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    @Override
    public JSONObject toCloudJSONObject() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("x", this.x);
            obj.put("y", this.y);
            obj.put("room-name", this.roomName);
        } catch (JSONException e) {
            Logger.error("SingleTestPosition JSONException", e.getMessage());
        }
        return obj;
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("x", this.x);
            obj.put("y", this.y);
            obj.put("roomName", this.roomName);
            obj.put("name", this.name);
        } catch (JSONException e) {
            Logger.error("SingleTestPosition JSONException", e.getMessage());
        }
        return obj;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and readString returns it as null, so null names survive the
        // parcel.
        dest.writeInt(this.x);
        dest.writeInt(this.y);
        dest.writeString(this.roomName);
        dest.writeString(this.name);
    }

}
