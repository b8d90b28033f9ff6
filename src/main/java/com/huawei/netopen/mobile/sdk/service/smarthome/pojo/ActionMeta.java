/*
 * Holds one scene action's type, name, title, device class and render data, and lets it cross
 * process boundaries through Android's Parcel. writeToParcel and CREATOR.createFromParcel must
 * handle the five fields in the same order, type first, because a Parcel is read back strictly in
 * sequence.
 */
package com.huawei.netopen.mobile.sdk.service.smarthome.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 场景设备信息
 */
public class ActionMeta implements Parcelable {
    public enum ActionType {
        ACTION
    }

    /**
     * Written with writeValue rather than as a string, so a null type survives the parcel round
     * trip as null.
     */
    private ActionType type;

    private String name;

    private String title;

    /**
     * Starts non-null, but setDeviceClass and createFromParcel store whatever they are given,
     * including null.
     */
    private String deviceClass = "";

    private String rendered = "";


    /**
     * 获取设备所属类型
     *
     * @return 设备所属类型
     */
    public String getDeviceClass() {
        return deviceClass;
    }

    /**
     * 获取动作名称
     *
     * @return 动作名称
     */
    public String getName() {
        return name;
    }

    /**
     * 获取渲染数据
     *
     * @return 渲染数据
     */
    public String getRendered() {
        return rendered;
    }

    /**
     * 获取动作标题
     *
     * @return 动作标题
     */
    public String getTitle() {
        return title;
    }

    /**
     * 获取动作类型
     *
     * @return 动作类型
     */
    public ActionType getType() {
        return type;
    }

    /**
     * 设置设备所属类型
     *
     * @param deviceClass 设备所属类型
     */
    public void setDeviceClass(String deviceClass) {
        this.deviceClass = deviceClass;
    }

    /**
     * 设置动作名称
     *
     * @param name 动作名称
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 设置渲染数据
     *
     * @param rendered 渲染数据
     */
    public void setRendered(String rendered) {
        this.rendered = rendered;
    }

    /**
     * 设置动作标题
     *
     * @param title 动作标题
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 设置动作类型
     *
     * @param type 动作类型
     */
    public void setType(ActionType type) {
        this.type = type;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The enum goes through writeValue, which tags the value with its kind; readValue in
        // CREATOR needs the matching class loader to restore it.
        dest.writeValue(type);
        dest.writeString(name);
        dest.writeString(title);
        dest.writeString(deviceClass);
        dest.writeString(rendered);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ActionMeta> CREATOR = new Creator<ActionMeta>() {
        @Override
        public ActionMeta createFromParcel(Parcel in) {
            ActionMeta actionMeta = new ActionMeta();
            // Reads in write order: type, name, title, deviceClass, rendered; swapping any two
            // reads would put values into the wrong fields.
            actionMeta.setType((ActionType) in.readValue(ActionType.class.getClassLoader()));
            actionMeta.setName(in.readString());
            actionMeta.setTitle(in.readString());
            actionMeta.setDeviceClass(in.readString());
            actionMeta.setRendered(in.readString());
            return actionMeta;
        }

        @Override
        public ActionMeta[] newArray(int size) {
            return new ActionMeta[size];
        }
    };
}
