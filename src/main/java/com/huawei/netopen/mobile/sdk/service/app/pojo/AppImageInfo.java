/*
 * Pairs an app ID with its icon bitmap and the icon's MD5 string so they can be passed through a
 * Parcel. writeToParcel writes the two strings first and the bitmap last, using Bitmap's own
 * parcel format. CREATOR reads them back in the same sequence, using Bitmap.CREATOR for the icon.
 */
package com.huawei.netopen.mobile.sdk.service.app.pojo;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 应用图标实体类
 */
public class AppImageInfo implements Parcelable
{
    public static final Parcelable.Creator<AppImageInfo> CREATOR = new Parcelable.Creator<AppImageInfo>()
    {
        @Override
        public AppImageInfo createFromParcel(Parcel source)
        {
            AppImageInfo appImageInfo = new AppImageInfo();
            appImageInfo.setAppId(source.readString());
            appImageInfo.setImageMd5(source.readString());
            // Bitmap.CREATOR consumes the bytes that image.writeToParcel produced, so this read
            // has to stay last, in the same position as that write.
            appImageInfo.setImage(Bitmap.CREATOR.createFromParcel(source));
            return appImageInfo;
        }

        @Override
        public AppImageInfo[] newArray(int size)
        {
            return new AppImageInfo[size];
        }
    };

    /**
     * 应用ID
     */
    private String appId;

    /**
     * 图标的MD5
     */
    private String imageMd5;

    /**
     * 图标
     */
    private Bitmap image;

    @Override
    public int describeContents()
    {
        return 0;
    }

    public String getAppId()
    {
        return appId;
    }

    public Bitmap getImage()
    {
        return image;
    }

    public String getImageMd5()
    {
        return imageMd5;
    }

    public void setAppId(String appId)
    {
        this.appId = appId;
    }

    public void setImage(Bitmap image)
    {
        this.image = image;
    }

    public void setImageMd5(String imageMd5)
    {
        this.imageMd5 = imageMd5;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.appId);
        dest.writeString(this.imageMd5);
        this.image.writeToParcel(dest, flags);
    }
}
