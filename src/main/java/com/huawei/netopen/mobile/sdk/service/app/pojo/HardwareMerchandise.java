/*
 * Describes a hardware product offer, with name, short intro, icon, purchase link and category,
 * all held as strings and sent through Android Parcels. writeToParcel writes the five strings in
 * declaration order, and CREATOR reads them back in the same order into a new instance through the
 * setters. No field is parsed or checked, so whatever strings were set, including null, are
 * written as given and read back into the same slots.
 */
package com.huawei.netopen.mobile.sdk.service.app.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 硬件商品信息实体类
 */
public class HardwareMerchandise implements Parcelable
{
    /**
     *实例化HardwareMerchandise
     */
    public static final Parcelable.Creator<HardwareMerchandise> CREATOR = new Parcelable.Creator<HardwareMerchandise>()
    {
        @Override
        public HardwareMerchandise createFromParcel(Parcel source)
        {
            // The reads mirror writeToParcel: name, title, image, buyLink, catalog. Because all
            // five are strings, reordering only one side would shift values into neighbouring
            // fields without any error.
            HardwareMerchandise hardwareMerchandise = new HardwareMerchandise();
            hardwareMerchandise.setName(source.readString());
            hardwareMerchandise.setTitle(source.readString());
            hardwareMerchandise.setImage(source.readString());
            hardwareMerchandise.setBuyLink(source.readString());
            hardwareMerchandise.setCatalog(source.readString());
            return hardwareMerchandise;
        }

        @Override
        public HardwareMerchandise[] newArray(int size)
        {
            return new HardwareMerchandise[size];
        }
    };

    /**
     * 商品名称
     */
    private String name;

    /**
     * 商品简介
     */
    private String title;

    /**
     * 图标
     */
    private String image;

    /**
     * 购买链接
     */
    private String buyLink;

    /**
     * 分类
     */
    private String catalog;

    /**
     * Zero reports no special contents, such as file descriptors, in the parcelled data.
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    public String getBuyLink()
    {
        return buyLink;
    }

    public String getCatalog()
    {
        return catalog;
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

    public void setBuyLink(String buyLink)
    {
        this.buyLink = buyLink;
    }

    public void setCatalog(String catalog)
    {
        this.catalog = catalog;
    }

    public void setImage(String image)
    {
        this.image = image;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.name);
        dest.writeString(this.title);
        dest.writeString(this.image);
        dest.writeString(this.buyLink);
        dest.writeString(this.catalog);
    }
}
