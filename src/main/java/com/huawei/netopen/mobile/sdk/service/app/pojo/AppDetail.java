/*
 * Holds version, developer, file size and detail text for an app and moves them across Android
 * Parcels. writeToParcel emits the four fields as string, string, int, string, and CREATOR builds
 * a fresh instance by reading them back in that exact order through the setters. Any field added
 * or reordered has to change both sides together, or every later value is read from the wrong
 * position.
 */
package com.huawei.netopen.mobile.sdk.service.app.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 应用详情实体类
 */
public class AppDetail implements Parcelable
{
    /**
     * Reads are positional: version, developer, fileSize, detail, mirroring writeToParcel; a
     * mismatch shifts values into the wrong fields instead of failing.
     */
    public static final Parcelable.Creator<AppDetail> CREATOR = new Parcelable.Creator<AppDetail>()
    {
        @Override
        public AppDetail createFromParcel(Parcel source)
        {
            AppDetail appDetail = new AppDetail();
            appDetail.setVersion(source.readString());
            appDetail.setDeveloper(source.readString());
            appDetail.setFileSize(source.readInt());
            appDetail.setDetail(source.readString());
            return appDetail;
        }

        @Override
        public AppDetail[] newArray(int size)
        {
            return new AppDetail[size];
        }
    };

    /**
     * 版本号
     */
    private String version;

    /**
     * 开发商名称
     */
    private String developer;

    /**
     * 文件大小
     */
    private int fileSize;

    /**
     * 详情
     */
    private String detail;

    /**
     * Zero reports no special contents, such as file descriptors, in the parcelled data.
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    public String getDetail()
    {
        return detail;
    }

    public String getDeveloper()
    {
        return developer;
    }

    public int getFileSize()
    {
        return fileSize;
    }

    public String getVersion()
    {
        return version;
    }

    public void setDetail(String detail)
    {
        this.detail = detail;
    }

    public void setDeveloper(String developer)
    {
        this.developer = developer;
    }

    public void setFileSize(int fileSize)
    {
        this.fileSize = fileSize;
    }

    public void setVersion(String version)
    {
        this.version = version;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.version);
        dest.writeString(this.developer);
        dest.writeInt(this.fileSize);
        dest.writeString(this.detail);
    }
}
