/*
 * Holds a widget's name, title, entry, icon and a list of feature expressions, and carries the
 * four strings through an Android Parcel. CREATOR reads the strings in the same order that
 * writeToParcel writes them. The feature expression list is never written, so a copy rebuilt from
 * a parcel has a null list. hasGatewayFeatures passes that list, with a device serial, to the
 * shared FeatureChecker.
 */
package com.huawei.netopen.mobile.sdk.service.smarthome.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import app.device.FeatureChecker;

import com.huawei.netopen.mobile.sdk.Callback;

import java.util.List;

/**
 * 挂件元数据
 */
public class WidgetMeta implements Parcelable {
    /**
     * Builds each instance with the no-argument constructor and setters, reading in the order
     * name, title, entry, icon, which must match writeToParcel.
     */
    public static final Parcelable.Creator<WidgetMeta> CREATOR = new Parcelable.Creator<WidgetMeta>() {
        @Override
        public WidgetMeta createFromParcel(Parcel in) {
            WidgetMeta widgetMeta = new WidgetMeta();
            widgetMeta.setName(in.readString());
            widgetMeta.setTitle(in.readString());
            widgetMeta.setEntry(in.readString());
            widgetMeta.setIcon(in.readString());
            return widgetMeta;
        }

        @Override
        public WidgetMeta[] newArray(int size) {
            return new WidgetMeta[size];
        }
    };

    private String name;

    private String title;

    private String entry;

    private String icon;

    private List<String> featureExps;

    public String getEntry() {
        return entry;
    }

    public List<String> getFeatureExps() {
        return featureExps;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The answer arrives through the callback, not a return value; on an instance rebuilt from a
     * parcel, featureExps is null here.
     */
    public void hasGatewayFeatures(String deviceSN, Callback<Boolean> callback) {
        FeatureChecker.getInstance().hasGatewayFeatures(deviceSN, this.featureExps, callback);
    }

    public void setEntry(String entry) {
        this.entry = entry;
    }

    public void setFeatureExps(List<String> featureExps) {
        this.featureExps = featureExps;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel layout; any change or added field needs the same change in
        // CREATOR.
        dest.writeString(this.name);
        dest.writeString(this.title);
        dest.writeString(this.entry);
        dest.writeString(this.icon);
    }
}
