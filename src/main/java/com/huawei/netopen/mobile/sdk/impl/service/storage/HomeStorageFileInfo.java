/*
 * Describes one file or directory entry on a storage disk, filled from JSON replies by
 * HomeStorageDeviceDisk and passed between components as a Parcel. The getters implement
 * StorageFileInfo, while the setters are this class's own and are what the parsing code calls.
 */
package com.huawei.netopen.mobile.sdk.impl.service.storage;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.mobile.sdk.service.storage.pojo.StorageFileInfo;

public class HomeStorageFileInfo implements Parcelable, StorageFileInfo {

    /**
     * Reads fileName, mTime, path, size and then dir, matching writeToParcel but not the order in
     * which fields are set from JSON, so the two parcel methods must change together.
     */
    public static final Creator<HomeStorageFileInfo> CREATOR = new Creator() {
        public final HomeStorageFileInfo createFromParcel(Parcel in) {
            HomeStorageFileInfo fileInfo = new HomeStorageFileInfo();
            fileInfo.setFileName(in.readString());
            fileInfo.setMTime(in.readLong());
            fileInfo.setPath(in.readString());
            fileInfo.setSize(in.readLong());
            // dir was written as a boxed Boolean through writeValue, so it is read back with
            // readValue and unboxed by setDir.
            fileInfo.setDir((Boolean) in.readValue(Boolean.class.getClassLoader()));
            return fileInfo;
        }

        public final HomeStorageFileInfo[] newArray(int size) {
            return new HomeStorageFileInfo[size];
        }
    };

    private String fileName;

    private long mTime;

    private String path;

    private long size;

    private boolean dir;

    @Override
    public String getFileName() {
        return fileName;
    }

    @Override
    public long getMTime() {
        return mTime;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public long getSize() {
        return size;
    }

    @Override
    public boolean isDir() {
        return dir;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setDir(boolean dir) {
        this.dir = dir;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setMTime(long mTime) {
        this.mTime = mTime;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSize(long size) {
        this.size = size;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fileName);
        dest.writeLong(mTime);
        dest.writeString(path);
        dest.writeLong(size);
        dest.writeValue(dir);
    }
}
