/*
 * Holds a manufacturer's name and title and parcels them as two strings, name then title, matching
 * the read order in CREATOR.
 */
package com.huawei.netopen.mobile.sdk.service.smarthome.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 制造商元数据
 */
public class ManufacturerMeta implements Parcelable {
    /**
     * Package-private, so code in the same package can read and assign it directly, bypassing the
     * setters.
     */
    String name;

    String title;

    /**
     * 获取名称
     *
     * @return 名称
     */
    public String getName() {
        return name;
    }

    /**
     * 获取厂商标题
     *
     * @return 厂商标题
     */
    public String getTitle() {
        return title;
    }

    /**
     * 设置厂商名称
     *
     * @param name 厂商名称
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 设置厂商标题
     *
     * @param title 厂商标题
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel layout is name then title; a change here must be mirrored in createFromParcel.
        dest.writeString(name);
        dest.writeString(title);
    }

    /**
     * Looked up by Android under the name CREATOR to rebuild instances from a Parcel.
     */
    public static final Creator<ManufacturerMeta> CREATOR = new Creator<ManufacturerMeta>() {
        @Override
        public ManufacturerMeta createFromParcel(Parcel in) {
            // Reads name first, then title, through the setters.
            ManufacturerMeta manufacturerMeta = new ManufacturerMeta();
            manufacturerMeta.setName(in.readString());
            manufacturerMeta.setTitle(in.readString());
            return manufacturerMeta;
        }

        @Override
        public ManufacturerMeta[] newArray(int size) {
            return new ManufacturerMeta[size];
        }
    };
}
