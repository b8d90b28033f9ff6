/*
 * Describes one home storage device, with its serial number, ID, name, description, type,
 * supported options, disk list, status and disk info list, and lets it travel between Android
 * components as a Parcelable. writeToParcel writes the nine fields in a fixed order, and
 * CREATOR.createFromParcel reads them back in that same order through the setters, so the two
 * sequences must change together. Getters and setters store and hand out the list and object
 * references without copying them.
 */
package com.huawei.netopen.mobile.sdk.service.storage.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.mobile.sdk.service.storage.IHomeStorageDevice;
import com.huawei.netopen.mobile.sdk.service.storage.IStorageSupportOptions;
import com.huawei.netopen.mobile.sdk.service.storage.StorageDeviceDisk;

import java.util.List;

public class HomeStorageDevice implements IHomeStorageDevice, Parcelable {

    /**
     * Rebuilds an instance from a Parcel. Each read must mirror the matching write in
     * writeToParcel, because a Parcel carries no field names; a shifted order would put, for
     * example, the name into desc.
     */
    public static final Creator<HomeStorageDevice> CREATOR = new Creator<HomeStorageDevice>() {
        @Override
        public HomeStorageDevice createFromParcel(Parcel source) {
            HomeStorageDevice homeStorageDevice = new HomeStorageDevice();
            homeStorageDevice.setDeviceSn(source.readString());
            homeStorageDevice.setDeviceId(source.readString());
            homeStorageDevice.setName(source.readString());
            homeStorageDevice.setDesc(source.readString());
            homeStorageDevice.setStorageDeviceType((StorageDeviceType) source.readValue(StorageDeviceType.class.getClassLoader()));
            homeStorageDevice.setSupportOptions((IStorageSupportOptions) source.readValue(IStorageSupportOptions.class.getClassLoader()));
            // readArrayList builds a new ArrayList and uses the StorageDeviceDisk class loader to
            // load the element classes. It returns null when writeList was given a null list.
            homeStorageDevice.setStorageDeviceDiskList(source.readArrayList(StorageDeviceDisk.class.getClassLoader()));
            homeStorageDevice.setStorageDeviceStatus((StorageDeviceStatus) source.readValue(StorageDeviceStatus.class.getClassLoader()));
            homeStorageDevice.setStorageDiskInfoList(source.readArrayList(StorageDiskInfo.class.getClassLoader()));
            return homeStorageDevice;
        }

        // Gives Parcel a typed array of the requested length whose slots are all null.
        @Override
        public HomeStorageDevice[] newArray(int size) {
            return new HomeStorageDevice[size];
        }
    };

    private String deviceSn;

    private String deviceId;

    private String name;

    private String desc;

    private StorageDeviceType storageDeviceType;

    private IStorageSupportOptions supportOptions;

    private List<StorageDeviceDisk> storageDeviceDiskList;

    private StorageDeviceStatus storageDeviceStatus;

    private List<StorageDiskInfo> storageDiskInfoList;

    /**
     * Returns 0 to report that the parcel holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public String getDesc() {
        return this.desc;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public String getDeviceSn() {
        return this.deviceSn;
    }

    public String getName() {
        return this.name;
    }

    public List<StorageDeviceDisk> getStorageDeviceDiskList() {
        return this.storageDeviceDiskList;
    }

    public StorageDeviceStatus getStorageDeviceStatus() {
        return this.storageDeviceStatus;
    }

    public StorageDeviceType getStorageDeviceType() {
        return this.storageDeviceType;
    }

    public List<StorageDiskInfo> getStorageDiskInfoList() {
        return this.storageDiskInfoList;
    }

    /**
     * Returns the same list reference as getStorageDiskInfoList, under the name the interface uses
     * for this accessor.
     */
    @Override
    public List<StorageDiskInfo> getStorageDiskInfos() {
        return this.storageDiskInfoList;
    }

    public IStorageSupportOptions getSupportOptions() {
        return this.supportOptions;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStorageDeviceDiskList(List<StorageDeviceDisk> storageDeviceDiskList) {
        this.storageDeviceDiskList = storageDeviceDiskList;
    }

    public void setStorageDeviceStatus(StorageDeviceStatus storageDeviceStatus) {
        this.storageDeviceStatus = storageDeviceStatus;
    }

    public void setStorageDeviceType(StorageDeviceType storageDeviceType) {
        this.storageDeviceType = storageDeviceType;
    }

    public void setStorageDiskInfoList(List<StorageDiskInfo> storageDiskInfoList) {
        this.storageDiskInfoList = storageDiskInfoList;
    }

    public void setSupportOptions(IStorageSupportOptions supportOptions) {
        this.supportOptions = supportOptions;
    }

    /**
     * writeValue picks its encoding from the runtime type of each object and throws a
     * RuntimeException for a type Parcel cannot write. The type, supportOptions and status must
     * therefore be Parcelable, Serializable or another type that Parcel supports.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.deviceSn);
        dest.writeString(this.deviceId);
        dest.writeString(this.name);
        dest.writeString(this.desc);
        dest.writeValue(storageDeviceType);
        dest.writeValue(supportOptions);
        dest.writeList(storageDeviceDiskList);
        dest.writeValue(storageDeviceStatus);
        dest.writeList(storageDiskInfoList);
    }

}
