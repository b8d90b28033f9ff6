/*
 * Records which optional features a storage device supports, as three booleans for medium
 * thumbnails, small thumbnails and category queries, and carries them through an Android Parcel.
 * writeToParcel writes medium, small and category in that order, and CREATOR reads them back in
 * the same order. All three flags default to false.
 */
package com.huawei.netopen.mobile.sdk.service.storage.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.mobile.sdk.service.storage.IStorageSupportOptions;

public class StorageSupportOptions implements IStorageSupportOptions, Parcelable {

    public static final Creator<StorageSupportOptions> CREATOR = new Creator<StorageSupportOptions>() {
        @Override
        public StorageSupportOptions createFromParcel(Parcel source) {
            StorageSupportOptions storageSupportOptions = new StorageSupportOptions();
            // readValue returns the Boolean that writeValue boxed. The cast recovers it and the
            // setter's boolean parameter unboxes it. The order of these three reads must match the
            // three writes, or the flags end up swapped.
            storageSupportOptions.setSupportMedianThumbnail((Boolean) source.readValue(Boolean.class.getClassLoader()));
            storageSupportOptions.setSupportSmallThumbnail((Boolean) source.readValue(Boolean.class.getClassLoader()));
            storageSupportOptions.setSupportCategory((Boolean) source.readValue(Boolean.class.getClassLoader()));
            return storageSupportOptions;
        }

        @Override
        public StorageSupportOptions[] newArray(int size) {
            return new StorageSupportOptions[size];
        }
    };

    private boolean supportMedianThumbnail;

    private boolean supportSmallThumbnail;

    private boolean supportCategory;

    public int describeContents() {
        return 0;
    }

    /**
     * 是否支持分类查询
     * 
     * @return true为支持，false为不支持
     */
    public boolean isSupportCategory() {
        return this.supportCategory;
    }

    /**
     * 是否支持中等缩略图
     * 
     * @return true为支持，false为不支持
     */
    public boolean isSupportMedianThumbnail() {
        return this.supportMedianThumbnail;
    }

    /**
     * 是否支持小缩略图
     * 
     * @return true为支持，false为不支持
     */
    public boolean isSupportSmallThumbnail() {
        return this.supportSmallThumbnail;
    }

    public void setSupportCategory(boolean supportCategory) {
        this.supportCategory = supportCategory;
    }

    public void setSupportMedianThumbnail(boolean supportMedianThumbnail) {
        this.supportMedianThumbnail = supportMedianThumbnail;
    }

    public void setSupportSmallThumbnail(boolean supportSmallThumbnail) {
        this.supportSmallThumbnail = supportSmallThumbnail;
    }

    /**
     * writeValue autoboxes each boolean to a Boolean and stores a type tag with it, which is what
     * lets readValue return a Boolean on the other side.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(supportMedianThumbnail);
        dest.writeValue(supportSmallThumbnail);
        dest.writeValue(supportCategory);
    }
}
