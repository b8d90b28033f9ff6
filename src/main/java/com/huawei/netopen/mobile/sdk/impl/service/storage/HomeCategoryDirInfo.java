package com.huawei.netopen.mobile.sdk.impl.service.storage;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.mobile.sdk.service.storage.pojo.CategoryDirInfo;
import com.huawei.netopen.mobile.sdk.service.storage.pojo.StorageFileInfo;

import java.util.List;

/**
 * Parcelable holder for one category folder: its name, its path, a count and a list of
 * StorageFileInfo entries. writeToParcel writes name, path, total and then the list, and CREATOR
 * reads them back in that same order. The two must change together, or values land in the wrong
 * fields.
 */
public class HomeCategoryDirInfo implements Parcelable, CategoryDirInfo {

    /**
     * Builds the instance through its setters. The list is read with StorageFileInfo's class
     * loader so that its elements can be rebuilt.
     */
    public static final Parcelable.Creator<HomeCategoryDirInfo> CREATOR = new Creator<HomeCategoryDirInfo>() {
        @Override
        public HomeCategoryDirInfo createFromParcel(Parcel in) {
            HomeCategoryDirInfo typeDirInfo = new HomeCategoryDirInfo();
            typeDirInfo.setName(in.readString());
            typeDirInfo.setPath(in.readString());
            typeDirInfo.setTotal(in.readInt());
            typeDirInfo.setFileInfoList(in.readArrayList(StorageFileInfo.class.getClassLoader()));
            return typeDirInfo;
        }

        public HomeCategoryDirInfo[] newArray(int size) {
            return new HomeCategoryDirInfo[size];
        }
    };
    /**
     * 文件夹名
     */
    private String name;
    /**
     * 文件夹路径
     */
    private String path;
    /**
     * 自己文件夹的总数
     */
    private int total;
    /**
     * 文件信息列表
     */
    private List<StorageFileInfo> fileInfoList;

    /**
     * @return the name
     */
    @Override
    public String getName() {
        return this.name;
    }

    /**
     * @return the path
     */
    @Override
    public String getPath() {
        return this.path;
    }

    /**
     * @return the total
     */
    @Override
    public int getTotal() {
        return this.total;
    }

    /**
     * @return the fileInfoList
     */
    @Override
    public List<StorageFileInfo> getFileInfoList() {
        return this.fileInfoList;
    }

    /**
     * @param name the name to set
     */
    @Override
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @param path the path to set
     */
    @Override
    public void setPath(String path) {
        this.path = path;
    }

    /**
     * @param total the total to set
     */
    @Override
    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * @param fileInfoList the fileInfoList to set
     */
    @Override
    public void setFileInfoList(List<StorageFileInfo> fileInfoList) {
        this.fileInfoList = fileInfoList;
    }

    /**
     * @see android.os.Parcelable#describeContents()
     */
    @Override
    public int describeContents() {
        // No file descriptors are written, hence 0.
        return 0;
    }

    /**
     * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(path);
        dest.writeInt(total);
        // writeList records each element's type, so every element must be a value Parcel can
        // write, such as a Parcelable.
        dest.writeList(fileInfoList);
    }
}
