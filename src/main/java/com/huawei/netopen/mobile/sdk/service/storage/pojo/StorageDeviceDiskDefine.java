/*
 * Names one disk of a storage device by the device ID and disk name. It can turn itself into a
 * JSONObject with the keys storageDeviceId and storageDeviceDiskName, or travel through an Android
 * Parcel. The parcel write and the CREATOR read handle the two strings in the same order, ID first
 * and then name.
 */
package com.huawei.netopen.mobile.sdk.service.storage.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import app.device.Logger;

import com.huawei.netopen.mobile.sdk.IJSONObject;

import org.json.JSONException;
import org.json.JSONObject;

public class StorageDeviceDiskDefine implements IJSONObject, Parcelable {

    public static final Creator<StorageDeviceDiskDefine> CREATOR = new Creator<StorageDeviceDiskDefine>() {
        @Override
        public StorageDeviceDiskDefine createFromParcel(Parcel source) {
            StorageDeviceDiskDefine storageDeviceDiskDefine = new StorageDeviceDiskDefine();
            storageDeviceDiskDefine.setStorageDeviceId(source.readString());
            storageDeviceDiskDefine.setStorageDeviceDiskName(source.readString());
            return storageDeviceDiskDefine;
        }

        @Override
        public StorageDeviceDiskDefine[] newArray(int size) {
            return new StorageDeviceDiskDefine[size];
        }
    };

    private String storageDeviceId;

    private String storageDeviceDiskName;

    public int describeContents() {
        return 0;
    }

    public String getStorageDeviceDiskName() {
        return this.storageDeviceDiskName;
    }

    public String getStorageDeviceId() {
        return this.storageDeviceId;
    }

    public void setStorageDeviceDiskName(String storageDeviceDiskName) {
        this.storageDeviceDiskName = storageDeviceDiskName;
    }

    public void setStorageDeviceId(String storageDeviceId) {
        this.storageDeviceId = storageDeviceId;
    }

    /**
     * JSONObject.put with a null value removes the key, so a field left unset is absent from the
     * result rather than mapped to null.
     */
    public JSONObject toJSONObject() {
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("storageDeviceId", this.storageDeviceId);
            jsonObject.put("storageDeviceDiskName", this.storageDeviceDiskName);
        }
        catch (JSONException jsonException) {
            Logger.error("StorageDeviceDiskDefine", "JSONException");
        }
        return jsonObject;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.storageDeviceId);
        dest.writeString(this.storageDeviceDiskName);
    }
}
