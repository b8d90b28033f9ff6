/*
 * Represents one app entry, with text fields, an icon bitmap, a status code, a plugin list and a
 * free flag, and passes it through Parcels. The Parcel constructor and writeToParcel must walk the
 * ten fields in the same order, since each read takes the next value off the stream; CREATOR
 * simply delegates to that constructor. Strings, the int status and the byte flag use Parcel
 * primitives. The icon uses Bitmap's own format, and the plugin list uses Parcel's generic list
 * encoding.
 */
package com.huawei.netopen.mobile.sdk.service.app.pojo;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.PluginListItem;

import java.util.List;

/**
 * 应用条目实体类
 */
public class AppItem implements Parcelable
{
    public static final Parcelable.Creator<AppItem> CREATOR = new Parcelable.Creator<AppItem>()
    {
        @Override
        public AppItem createFromParcel(Parcel source)
        {
            return new AppItem(source);
        }

        @Override
        public AppItem[] newArray(int size)
        {
            return new AppItem[size];
        }
    };

    /**
     * 应用简介
     */
    private String appBrief;

    /**
     * 应用ID
     */
    private String appId;

    /**
     * 应用图标
     */
    private Bitmap appIcon;

    /**
     * 名称
     */
    private String appName;

    /**
     * 应用状态
     */
    private int appStatus;

    /**
     * 应用类型
     */
    private String appType;

    /**
     * 插件列表
     */
    private List<PluginListItem> pluginList;

    private String cataLogType;

    /**
     * 图片摘要
     */
    private String imageAbstract;

    /**
     * 是否免费
     */
    private boolean ifFree;

    public AppItem()
    {
    }

    /**
     * Rebuilds an instance from a Parcel written by writeToParcel; the reads must follow that
     * method's order field for field.
     */
    public AppItem(Parcel in)
    {
        appBrief = in.readString();
        appId = in.readString();
        // Bitmap.CREATOR consumes the bytes that appIcon.writeToParcel produced, so it sits in the
        // same position as that call.
        appIcon = Bitmap.CREATOR.createFromParcel(in);
        appName = in.readString();
        appStatus = in.readInt();
        appType = in.readString();
        // The PluginListItem class loader is passed so that readArrayList can resolve the element
        // types recorded by writeList.
        pluginList = in.readArrayList(PluginListItem.class
                .getClassLoader());
        cataLogType = in.readString();
        imageAbstract = in.readString();
        // A nonzero byte reads as true, matching the 1 or 0 byte written for ifFree.
        ifFree = in.readByte() != 0;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public String getAppBrief()
    {
        return appBrief;
    }

    public Bitmap getAppIcon()
    {
        return appIcon;
    }

    public String getAppId()
    {
        return appId;
    }

    public String getAppName()
    {
        return appName;
    }

    public int getAppStatus()
    {
        return appStatus;
    }

    public String getAppType()
    {
        return appType;
    }

    public String getCataLogType()
    {
        return cataLogType;
    }

    public String getImageAbstract()
    {
        return imageAbstract;
    }

    public List<PluginListItem> getPluginList()
    {
        return pluginList;
    }

    public boolean isIfFree()
    {
        return ifFree;
    }

    public void setAppBrief(String appBrief)
    {
        this.appBrief = appBrief;
    }

    public void setAppIcon(Bitmap appIcon)
    {
        this.appIcon = appIcon;
    }

    public void setAppId(String appId)
    {
        this.appId = appId;
    }

    public void setAppName(String appName)
    {
        this.appName = appName;
    }

    public void setAppStatus(int appStatus)
    {
        this.appStatus = appStatus;
    }

    public void setAppType(String appType)
    {
        this.appType = appType;
    }

    public void setCataLogType(String cataLogType)
    {
        this.cataLogType = cataLogType;
    }

    public void setIfFree(boolean ifFree)
    {
        this.ifFree = ifFree;
    }

    public void setImageAbstract(String imageAbstract)
    {
        this.imageAbstract = imageAbstract;
    }

    public void setPluginList(List<PluginListItem> pluginList)
    {
        this.pluginList = pluginList;
    }

    /**
     * Delegates to Object's version, so the result is the class name and hash code rather than any
     * field values.
     */
    @Override
    public String toString()
    {
        return super.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(appBrief);
        dest.writeString(appId);
        appIcon.writeToParcel(dest, flags);
        dest.writeString(appName);
        dest.writeInt(appStatus);
        dest.writeString(appType);
        // writeList records each element's type alongside its data, which is why the reading side
        // needs a class loader.
        dest.writeList(pluginList);
        dest.writeString(cataLogType);
        dest.writeString(imageAbstract);
        dest.writeByte((byte) (ifFree ? 1 : 0));
    }
}
