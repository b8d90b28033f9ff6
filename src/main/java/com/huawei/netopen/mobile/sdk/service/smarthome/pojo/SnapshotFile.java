/*
 * Describes one captured snapshot image (its ID, link, file name, byte size, creation timestamp,
 * stream support flag and the device serial used when saving it) and carries it across Android
 * Parcels. CREATOR rebuilds it through the setters in the same order that writeToParcel writes the
 * fields, so the two must change together.
 */
package com.huawei.netopen.mobile.sdk.service.smarthome.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class SnapshotFile implements Parcelable {
    private String snapshotId; //抓图ID
    private String url; //图片区间业务链接
    private String fileName;
    private long size; //bytes
    private long createdTimestamp; //图片生成的时间戳
    private boolean supportStream; //设备是否支持图片流
    private String deviceSn; //设备sn，保存图片名称的时候使用
    /**
     * Size and timestamp are read as longs and the stream flag as one byte, matching the widths
     * used in writeToParcel. Reading any value with a different width would shift every field
     * after it.
     */
    public static final Creator<SnapshotFile> CREATOR = new Creator<SnapshotFile>() {
        @Override
        public SnapshotFile createFromParcel(Parcel in) {
            SnapshotFile files = new SnapshotFile();
            files.setSnapshotId(in.readString());
            files.setUrl(in.readString());
            files.setFileName(in.readString());
            files.setSize(in.readLong());
            files.setCreatedTimestamp(in.readLong());
            files.setSupportStream(in.readByte() != 0);
            files.setDeviceSn(in.readString());
            return files;
        }

        @Override
        public SnapshotFile[] newArray(int size) {
            return new SnapshotFile[size];
        }
    };

    public long getCreatedTimestamp() {
        return this.createdTimestamp;
    }

    public String getDeviceSn() {
        return deviceSn;
    }

    public String getFileName() {
        return fileName;
    }

    public long getSize() {
        return size;
    }

    public String getSnapshotId() {
        return snapshotId;
    }

    public String getUrl() {
        return url;
    }

    public boolean isSupportStream() {
        return supportStream;
    }

    public void setCreatedTimestamp(long createdTimestamp) {
        this.createdTimestamp = createdTimestamp;
    }

    /**
     * The serial arrives under the parameter name sn and is stored unchanged as deviceSn, which
     * the parcel writes last.
     */
    public void setDeviceSn(String sn) {
        this.deviceSn = sn;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setSnapshotId(String snapshotId) {
        this.snapshotId = snapshotId;
    }

    public void setSupportStream(boolean supportStream) {
        this.supportStream = supportStream;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(snapshotId);
        dest.writeString(url);
        dest.writeString(fileName);
        dest.writeLong(size);
        dest.writeLong(createdTimestamp);
        // The stream flag is one byte, 1 or 0, and CREATOR treats any non-zero byte as true.
        dest.writeByte((byte) (supportStream ? 1 : 0));
        dest.writeString(deviceSn);
    }
}
