/*
 * Wraps a single Bitmap so it can travel in an Android Parcel, handing both directions to Bitmap's
 * own parcel format.
 */
package com.huawei.netopen.mobile.sdk.service.smarthome.pojo;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * SnapshotIconFile class 抓图图标文件
 */
public class SnapshotIconFile implements Parcelable {
    /**
     * 文件缓存
     */
    private Bitmap bitmap;

    public static final Creator<SnapshotIconFile> CREATOR = new Creator<SnapshotIconFile>() {
        @Override
        public SnapshotIconFile createFromParcel(Parcel in) {
            SnapshotIconFile files = new SnapshotIconFile();
            // No null marker precedes the bitmap, so the stream holds only Bitmap's own encoding,
            // and reading always expects a bitmap to be there.
            files.setBitmap(Bitmap.CREATOR.createFromParcel(in));
            return files;
        }

        @Override
        public SnapshotIconFile[] newArray(int size) {
            return new SnapshotIconFile[size];
        }
    };

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Requires bitmap to be set, because the bitmap writes itself directly with nothing in
        // front of it.
        bitmap.writeToParcel(dest, flags);
    }
}
