/*
 * Bundles a test position, a test group and a test setting as the input for one single-point test,
 * carried as a Parcelable and serialised to JSON. The fields are public and also exposed through
 * accessors, so either path sets the same state. CREATOR restores the three values in the order
 * that writeToParcel writes them.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import app.device.Logger;

import com.huawei.netopen.mobile.sdk.IJSONObject;

import org.json.JSONException;
import org.json.JSONObject;

public class SinglePointTestParam implements Parcelable, IJSONObject {

    public static final Creator<SinglePointTestParam> CREATOR = new Creator() {

        @Override
        public Object createFromParcel(Parcel in) {
            SinglePointTestParam singlePointTestParam = new SinglePointTestParam();
            // Each field is read with readValue, which returns whatever type writeValue tagged, so
            // a null field comes back as null.
            singlePointTestParam
                    .setSingleTestPoint((SingleTestPosition) in.readValue(SingleTestPosition.class.getClassLoader()));
            singlePointTestParam.setGroup((WiFiTestGroup) in.readValue(WiFiTestGroup.class.getClassLoader()));
            singlePointTestParam.setSinglePointTestSetting((SinglePointTestSetting) in.readValue(SinglePointTestSetting.class.getClassLoader()));
            return singlePointTestParam;
        }

        @Override
        public Object[] newArray(int size) {
            return new SinglePointTestParam[size];
        }
    };
    public SingleTestPosition        singleTestPoint;
    public WiFiTestGroup             group;

    public SinglePointTestSetting    singlePointTestSetting;

    @Override
    public int describeContents() {
        return 0;
    }

    public WiFiTestGroup getGroup() {
        return group;
    }

    public SinglePointTestSetting getSinglePointTestSetting() {
        return singlePointTestSetting;
    }

    public SingleTestPosition getSingleTestPoint() {
        return singleTestPoint;
    }

    public void setGroup(WiFiTestGroup group) {
        this.group = group;
    }

    public void setSinglePointTestSetting(SinglePointTestSetting singlePointTestSetting) {
        this.singlePointTestSetting = singlePointTestSetting;
    }

    public void setSingleTestPoint(SingleTestPosition singleTestPoint) {
        this.singleTestPoint = singleTestPoint;
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject object = new JSONObject();
        try {
            // The position and the setting are converted through their own toJSONObject and must
            // be non-null here, while the group is put in as the object itself.
            object.put("singleTestPoint", singleTestPoint.toJSONObject());
            object.put("group", group);
            object.put("singlePointTestSetting", singlePointTestSetting.toJSONObject());
        } catch (JSONException e) {
            // The exception is logged without its cause, and a possibly partial object is
            // returned.
            Logger.error("SinglePointTestParam", "toJSONObject JSONException");
        }
        return object;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The order here fixes the read order in CREATOR: position, then group, then setting.
        out.writeValue(singleTestPoint);
        out.writeValue(group);
        out.writeValue(singlePointTestSetting);
    }
}
