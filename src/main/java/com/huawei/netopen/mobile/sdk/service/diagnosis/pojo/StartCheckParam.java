/*
 * Carries a list of CheckItemInfo entries. toJSONObject wraps it as the array checkItemInfoList,
 * and the parcel stores it with writeList, which CREATOR reads back with readArrayList using
 * CheckItemInfo's class loader. The setter and getter store and return the list itself without
 * copying it.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import app.device.Logger;

import com.huawei.netopen.mobile.sdk.IJSONObject;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StartCheckParam implements Parcelable, IJSONObject {
    public static final Creator<StartCheckParam> CREATOR = new Creator() {
        public StartCheckParam createFromParcel(Parcel source) {
            StartCheckParam startCheckParam = new StartCheckParam();
            // The class loader lets the parcel recreate CheckItemInfo elements; the returned list
            // is untyped and assigned as List<CheckItemInfo> unchecked.
            List<CheckItemInfo> list = source.readArrayList(CheckItemInfo.class.getClassLoader());
            startCheckParam.setCheckItemInfoList(list);
            return startCheckParam;
        }

        public StartCheckParam[] newArray(int size) {
            return new StartCheckParam[size];
        }
    };
    private List<CheckItemInfo> checkItemInfoList;

    @Override
    public int describeContents() {
        return 0;
    }

    public List<CheckItemInfo> getCheckItemInfoList() {
        return this.checkItemInfoList;
    }

    public void setCheckItemInfoList(List<CheckItemInfo> checkItemInfoList) {
        this.checkItemInfoList = checkItemInfoList;
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject obj = new JSONObject();
        try {
            JSONArray array = new JSONArray();
            if (this.checkItemInfoList != null) {
                for (CheckItemInfo cii : this.checkItemInfoList) {
                    array.put(cii.toJSONObject());
                }
            }
            obj.put("checkItemInfoList", array);
        } catch (JSONException e) {
            Logger.errorWithThrowable("StartCheckParam", "", e);
        }
        return obj;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.checkItemInfoList);
    }
}
