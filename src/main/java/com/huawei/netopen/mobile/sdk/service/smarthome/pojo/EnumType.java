/*
 * Pairs an internal name with a display title for one enumerated choice and parcels both as
 * strings, name first.
 */
package com.huawei.netopen.mobile.sdk.service.smarthome.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 枚举类型
 */
public class EnumType implements Parcelable {
    private String name;

    private String title;

    /**
     * 获取名称
     *
     * @return 名称
     */
    public String getName() {
        return name;
    }

    /**
     * 获取标题
     *
     * @return 标题
     */
    public String getTitle() {
        return title;
    }

    /**
     * 设置名称
     *
     * @param name 名称
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 设置标题
     *
     * @param title 标题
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
        // createFromParcel reads in this same order; a field added to one side must be added to
        // the other at the same position.
        dest.writeString(name);
        dest.writeString(title);
    }

    /**
     * Static CREATOR is required by Parcelable for Android to construct EnumType from a Parcel.
     */
    public static final Creator<EnumType> CREATOR = new Creator<EnumType>() {
        @Override
        public EnumType createFromParcel(Parcel in) {
            // Rebuilds through setters; either string may be null if it was null when written.
            EnumType enumType = new EnumType();
            enumType.setName(in.readString());
            enumType.setTitle(in.readString());
            return enumType;
        }

        @Override
        public EnumType[] newArray(int size) {
            return new EnumType[size];
        }
    };
}
