/*
 * Describes an app's basic listing state (ID, name, short intro, icon reference) plus four yes/no
 * flags for installed, upgrade needed, bought and free, and carries it across Parcels. The four
 * strings are written first, then each flag as a single byte, and CREATOR reads them back in that
 * same order through the setters. Because the layout is purely positional, the writer and the
 * creator must list the fields identically.
 */
package com.huawei.netopen.mobile.sdk.service.app.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 应用基本信息实体类
 */
public class AppInfo implements Parcelable
{
    public static final Parcelable.Creator<AppInfo> CREATOR = new Parcelable.Creator<AppInfo>()
    {
        @Override
        public AppInfo createFromParcel(Parcel source)
        {
            AppInfo appInfo = new AppInfo();
            appInfo.setAppId(source.readString());
            appInfo.setName(source.readString());
            appInfo.setTitle(source.readString());
            appInfo.setImage(source.readString());
            // Each flag travels as one byte, and any nonzero byte becomes true, so the 1 or 0
            // written by writeToParcel maps back to true or false.
            appInfo.setInstallStatus(source.readByte() != 0);
            appInfo.setNeedUpgrade(source.readByte() != 0);
            appInfo.setBuyStatus(source.readByte() != 0);
            appInfo.setFree(source.readByte() != 0);
            return appInfo;
        }

        @Override
        public AppInfo[] newArray(int size)
        {
            return new AppInfo[size];
        }
    };

    /**
     * 应用ID
     */
    private String appId;

    /**
     * 名称
     */
    private String name;

    /**
     * 简介
     */
    private String title;

    /**
     * 图标
     */
    private String image;

    /**
     * 应用安装状态
     */
    private boolean installStatus;

    /**
     * 是否需要升级
     */
    private boolean needUpgrade;

    /**
     * 购买状态
     */
    private boolean buyStatus;

    /**
     * 是否免费
     */
    private boolean free;

    @Override
    public int describeContents()
    {
        return 0;
    }

    public String getAppId()
    {
        return appId;
    }

    public String getImage()
    {
        return image;
    }

    public String getName()
    {
        return name;
    }

    public String getTitle()
    {
        return title;
    }

    public boolean isBuyStatus()
    {
        return buyStatus;
    }

    public boolean isFree()
    {
        return free;
    }

    public boolean isInstallStatus()
    {
        return installStatus;
    }

    public boolean isNeedUpgrade()
    {
        return needUpgrade;
    }

    public void setAppId(String appId)
    {
        this.appId = appId;
    }

    public void setBuyStatus(boolean buyStatus)
    {
        this.buyStatus = buyStatus;
    }

    public void setFree(boolean free)
    {
        this.free = free;
    }

    public void setImage(String image)
    {
        this.image = image;
    }

    public void setInstallStatus(boolean installStatus)
    {
        this.installStatus = installStatus;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setNeedUpgrade(boolean needUpgrade)
    {
        this.needUpgrade = needUpgrade;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The order here defines the wire layout: four strings, then installStatus, needUpgrade,
        // buyStatus and free.
        dest.writeString(this.appId);
        dest.writeString(this.name);
        dest.writeString(this.title);
        dest.writeString(this.image);
        // A boolean is encoded as byte 1 for true and 0 for false. For example, an installed,
        // up-to-date, unbought, free app writes 1, 0, 0, 1 after the four strings.
        dest.writeByte((byte) (this.installStatus ? 1 : 0));
        dest.writeByte((byte) (this.needUpgrade ? 1 : 0));
        dest.writeByte((byte) (this.buyStatus ? 1 : 0));
        dest.writeByte((byte) (this.free ? 1 : 0));
    }
}
