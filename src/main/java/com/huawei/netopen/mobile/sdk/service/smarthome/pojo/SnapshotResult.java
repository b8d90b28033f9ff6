/*
 * Reports the outcome of a snapshot capture, made up of the success flag from BaseResult and the
 * local path where the image was saved, and carries both across Android Parcels.
 */
package com.huawei.netopen.mobile.sdk.service.smarthome.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * SnapshotResult class
 */
public class SnapshotResult extends BaseResult implements Parcelable {
    /**
     * 抓图结果本地保存路径
     */
    private String localPath;

    public static final Creator<SnapshotResult> CREATOR = new Creator<SnapshotResult>() {
        @Override
        public SnapshotResult createFromParcel(Parcel in) {
            SnapshotResult snapshot = new SnapshotResult();
            // Only the success flag and the local path are restored; writeToParcel writes nothing
            // else from BaseResult.
            snapshot.setSuccess(in.readByte() != 0);
            snapshot.setLocalPath(in.readString());
            return snapshot;
        }

        @Override
        public SnapshotResult[] newArray(int size) {
            return new SnapshotResult[size];
        }
    };

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Success goes first as a single byte, 1 or 0, to match the readByte at the start of
        // CREATOR.
        dest.writeByte((byte) (isSuccess() ? 1 : 0));
        dest.writeString(localPath);
    }
}
