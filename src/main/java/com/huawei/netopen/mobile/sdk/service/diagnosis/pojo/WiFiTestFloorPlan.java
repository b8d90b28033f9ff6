/*
 * Describes a floor plan for the Wi-Fi experience check: ids, names, area texts, picture
 * references and the picture bounds picMaxX and picMaxY. An instance can be built from a JSON
 * object or rebuilt from a Parcel through the protected constructor that CREATOR calls.
 * toJSONObject and writeToParcel serialize it back. The JSON form covers all eleven values, while
 * the Parcel carries only the nine strings, and the Parcel constructor must read them in the order
 * writeToParcel writes them.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import app.device.Logger;

import com.huawei.netopen.mobile.sdk.IJSONObject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wi-Fi体验检查
 */

public class WiFiTestFloorPlan implements Parcelable, IJSONObject {

    private static final String TAG = WiFiTestFloorPlan.class.getSimpleName();

    public static final Creator<WiFiTestFloorPlan> CREATOR = new Creator<WiFiTestFloorPlan>() {
        @Override
        public WiFiTestFloorPlan createFromParcel(Parcel in) {
            return new WiFiTestFloorPlan(in);
        }

        @Override
        public WiFiTestFloorPlan[] newArray(int size) {
            return new WiFiTestFloorPlan[size];
        }
    };

    private String id;
    private String city;
    private String commName;
    private String name;
    private String specName;
    private String area;
    private String srcArea;
    private String smallPics;
    private String pics;
    /**
     * Both picture bounds start at 100, and the default and Parcel constructors leave them at that
     * value.
     */
    private int picMaxX = 100;
    private int picMaxY = 100;

    public String getArea() {
        return area;
    }

    public String getCity() {
        return city;
    }

    public String getCommName() {
        return commName;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getPicMaxX() {
        return picMaxX;
    }

    public int getPicMaxY() {
        return picMaxY;
    }

    public String getPics() {
        return pics;
    }

    public String getSmallPics() {
        return smallPics;
    }

    public String getSpecName() {
        return specName;
    }

    public String getSrcArea() {
        return srcArea;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCommName(String commName) {
        this.commName = commName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPicMaxX(int picMaxX) {
        this.picMaxX = picMaxX;
    }

    public void setPicMaxY(int picMaxY) {
        this.picMaxY = picMaxY;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }

    public void setSmallPics(String smallPics) {
        this.smallPics = smallPics;
    }

    public void setSpecName(String specName) {
        this.specName = specName;
    }

    public void setSrcArea(String srcArea) {
        this.srcArea = srcArea;
    }

    public WiFiTestFloorPlan() {
    }

    /**
     * Reads the nine strings, id through pics, in exactly the order writeToParcel writes them. The
     * two picture bounds are not in the Parcel, so they keep their initial 100.
     */
    protected WiFiTestFloorPlan(Parcel in) {
        this.id = in.readString();
        this.city = in.readString();
        this.commName = in.readString();
        this.name = in.readString();
        this.specName = in.readString();
        this.area = in.readString();
        this.srcArea = in.readString();
        this.smallPics = in.readString();
        this.pics = in.readString();
    }

    /**
     * Each string falls back to "" through optString when its key is missing. The picture bounds
     * use optInt, which gives 0 rather than 100 when "picMaxX" or "picMaxY" is absent.
     */
    public WiFiTestFloorPlan(JSONObject jsonObject) {
        this.id = jsonObject.optString("id");
        this.city = jsonObject.optString("city");
        this.commName = jsonObject.optString("commName");
        this.name = jsonObject.optString("name");
        this.specName = jsonObject.optString("specName");
        this.area = jsonObject.optString("area");
        this.srcArea = jsonObject.optString("srcArea");
        this.smallPics = jsonObject.optString("smallPics");
        this.pics = jsonObject.optString("pics");
        this.picMaxX = jsonObject.optInt("picMaxX");
        this.picMaxY = jsonObject.optInt("picMaxY");
    }

    /**
     * Writes the same eleven keys that the JSON constructor reads, so a JSON round trip keeps
     * every value. Null strings drop their keys.
     */
    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", this.id);
            jsonObject.put("city", this.city);
            jsonObject.put("commName", this.commName);
            jsonObject.put("name", this.name);
            jsonObject.put("specName", this.specName);
            jsonObject.put("area", this.area);
            jsonObject.put("srcArea", this.srcArea);
            jsonObject.put("smallPics", this.smallPics);
            jsonObject.put("pics", this.pics);
            jsonObject.put("picMaxX", this.picMaxX);
            jsonObject.put("picMaxY", this.picMaxY);
        } catch (JSONException e) {
            // A failure is logged with its throwable, and the partly built object is returned.
            Logger.errorWithThrowable(TAG, "", e);
        }
        return jsonObject;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order id, city, commName, name, specName, area, srcArea, smallPics, pics must mirror
        // the Parcel constructor.
        dest.writeString(id);
        dest.writeString(city);
        dest.writeString(commName);
        dest.writeString(name);
        dest.writeString(specName);
        dest.writeString(area);
        dest.writeString(srcArea);
        dest.writeString(smallPics);
        dest.writeString(pics);
    }
}
