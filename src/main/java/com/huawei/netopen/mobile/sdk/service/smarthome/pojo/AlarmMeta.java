/*
 * Carries an alarm's name and title and parcels them as two strings, name then title, the same
 * order CREATOR reads them back.
 */
package com.huawei.netopen.mobile.sdk.service.smarthome.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 告警元数据
 */
public class AlarmMeta implements Parcelable {
    private String name;

    private String title;

    /**
     * 获取告警名称
     *
     * @return 告警名称
     */
    public String getName() {
        return name;
    }

    /**
     * 获取告警标题
     *
     * @return 告警标题
     */
    public String getTitle() {
        return title;
    }

    /**
     * 设置告警名称
     *
     * @param name 告警名称
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 设置告警标题
     *
     * @param title 告警标题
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
        // Order here fixes the parcel layout; a new field must be appended in both this method and
        // createFromParcel.
        dest.writeString(name);
        dest.writeString(title);
    }

    /**
     * Static CREATOR is the field Android looks up by name to rebuild AlarmMeta from a Parcel.
     */
    public static final Creator<AlarmMeta> CREATOR = new Creator<AlarmMeta>() {
        @Override
        public AlarmMeta createFromParcel(Parcel in) {
            // Builds the object through its setters, reading name before title to mirror
            // writeToParcel.
            AlarmMeta triggerMeta = new AlarmMeta();
            triggerMeta.setName(in.readString());
            triggerMeta.setTitle(in.readString());
            return triggerMeta;
        }

        @Override
        public AlarmMeta[] newArray(int size) {
            return new AlarmMeta[size];
        }
    };
}
