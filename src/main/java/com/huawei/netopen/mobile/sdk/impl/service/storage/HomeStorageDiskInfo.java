/*
 * Holds the name, node path and the total and used figures of one storage disk, as filled by
 * getDiskInfo, and carries them across Parcel boundaries. The creator rebuilds an instance through
 * the same setters that the JSON parsing uses.
 */
package com.huawei.netopen.mobile.sdk.impl.service.storage;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.mobile.sdk.service.storage.pojo.StorageDiskInfo;

public class HomeStorageDiskInfo implements Parcelable, StorageDiskInfo {

    /**
     * Reads name, nodePath, total and used in exactly the order writeToParcel writes them;
     * changing one side without the other shifts every field after the change.
     */
    public static final Creator<HomeStorageDiskInfo> CREATOR = new Creator() {
        public final HomeStorageDiskInfo createFromParcel(Parcel in) {
            HomeStorageDiskInfo diskInfo = new HomeStorageDiskInfo();
            diskInfo.setName(in.readString());
            diskInfo.setNodePath(in.readString());
            diskInfo.setTotal(in.readLong());
            diskInfo.setUsed(in.readLong());
            return diskInfo;
        }

        public final HomeStorageDiskInfo[] newArray(int size) {
            return new HomeStorageDiskInfo[size];
        }
    };

    private String name;

    private String nodePath;

    /**
     * total and used are kept as reported, and nothing here checks used against total.
     */
    private long total;

    private long used;

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getNodePath() {
        return nodePath;
    }

    @Override
    public long getTotal() {
        return total;
    }

    @Override
    public long getUsed() {
        return used;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void setNodePath(String nodePath) {
        this.nodePath = nodePath;
    }

    @Override
    public void setTotal(long total) {
        this.total = total;
    }

    @Override
    public void setUsed(long used) {
        this.used = used;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(nodePath);
        dest.writeLong(total);
        dest.writeLong(used);
    }
}
