/*
 * Describes an app by name, title, entry, icon and a list of feature expressions, and asks
 * FeatureChecker whether a gateway device satisfies those expressions. Only the four string fields
 * travel through the Parcel; featureExps is set separately through setFeatureExps and is what
 * hasGatewayFeatures hands on.
 */
package com.huawei.netopen.mobile.sdk.service.smarthome.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import app.device.FeatureChecker;

import com.huawei.netopen.mobile.sdk.Callback;

import java.util.List;

/**
 * APP元数据
 */
public class AppMeta implements Parcelable {

    private String title;

    private String entry;

    private String icon;

    private String name;

    /**
     * Not written by writeToParcel, so an AppMeta rebuilt by CREATOR has featureExps null until
     * setFeatureExps is called.
     */
    private List<String> featureExps;

    /**
     * 获取应用程序入口标记
     *
     * @return 应用程序入口标记
     */
    public String getEntry() {
        return entry;
    }

    /**
     * 获取功能表达式列表
     *
     * @return 功能表达式列表
     */
    public List<String> getFeatureExps() {
        return featureExps;
    }

    /**
     * 获取应用程序图标
     *
     * @return 应用程序图标
     */
    public String getIcon() {
        return icon;
    }

    /**
     * 获取应用程序名称
     *
     * @return 应用程序名称
     */
    public String getName() {
        return name;
    }

    /**
     * 获取APP标题
     *
     * @return APP标题
     */
    public String getTitle() {
        return title;
    }

    /**
     * 检查应用是否可用
     *
     * @param iotDeviceSN 物联网设备的Sn
     * @param iGetCallback 回调函数
     */
    public void hasGatewayFeatures(String iotDeviceSN, Callback<Boolean> iGetCallback) {
        // Hands the list held at call time and the caller's callback to the shared FeatureChecker
        // instance; this method returns nothing, so any result reaches the caller only through
        // iGetCallback.
        FeatureChecker.getInstance().hasGatewayFeatures(iotDeviceSN, featureExps, iGetCallback);
    }

    /**
     * 设置应用程序入口标记
     *
     * @param entry 应用程序入口标记
     */
    public void setEntry(String entry) {
        this.entry = entry;
    }

    /**
     * 设置功能表达式列表
     *
     * @param featureExps 功能表达式列表
     */
    public void setFeatureExps(List<String> featureExps) {
        // Stores the caller's list as is, so later changes to that list are seen by
        // hasGatewayFeatures.
        this.featureExps = featureExps;
    }

    /**
     * 设置应用程序图标
     *
     * @param icon 应用程序图标
     */
    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * 设置应用程序名称
     *
     * @param name 应用程序名称
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 设置APP标题
     *
     * @param title APP标题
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
        // Writes name, title, entry, icon in that order; createFromParcel reads the same sequence.
        dest.writeString(name);
        dest.writeString(title);
        dest.writeString(entry);
        dest.writeString(icon);
    }

    public static final Creator<AppMeta> CREATOR = new Creator<AppMeta>() {
        @Override
        public AppMeta createFromParcel(Parcel in) {
            AppMeta appMeta = new AppMeta();
            appMeta.setName(in.readString());
            appMeta.setTitle(in.readString());
            appMeta.setEntry(in.readString());
            appMeta.setIcon(in.readString());
            return appMeta;
        }

        @Override
        public AppMeta[] newArray(int size) {
            return new AppMeta[size];
        }
    };
}
