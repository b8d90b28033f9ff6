/*
 * Carries the newest app version's name, code, URL and description as four strings, and moves them
 * across an Android Parcel. writeToParcel writes the four strings in a fixed order, and CREATOR
 * reads them back in that same order through the setters, so the two must change together.
 */
package com.huawei.netopen.mobile.sdk.service.system.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 最新软件版本对象
 */
public class LatestAppVersionInfo implements Parcelable {
    private String appVersionName;

    private String appVersionCode;

    private String appVersionUrl;

    private String appVersionDescription;
    
    public LatestAppVersionInfo() {
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    public String getAppVersionCode() {
        return appVersionCode;
    }

    public void setAppVersionCode(String appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public String getAppVersionUrl() {
        return appVersionUrl;
    }

    public void setAppVersionUrl(String appVersionUrl) {
        this.appVersionUrl = appVersionUrl;
    }

    public String getAppVersionDescription() {
        return appVersionDescription;
    }

    public void setAppVersionDescription(String appVersionDescription) {
        this.appVersionDescription = appVersionDescription;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel layout: name, code, URL, description. createFromParcel depends
        // on it, and a null field is written as null and read back as null.
        dest.writeString(appVersionName);
        dest.writeString(appVersionCode);
        dest.writeString(appVersionUrl);
        dest.writeString(appVersionDescription);
    }

    public static final Creator<LatestAppVersionInfo> CREATOR = new Creator<LatestAppVersionInfo>() {
        @Override
        public LatestAppVersionInfo createFromParcel(Parcel source) {
            // Builds the object through the no-argument constructor and setters rather than a
            // Parcel constructor. Each readString call consumes the next string, so swapping two
            // setter lines would swap those fields.
            LatestAppVersionInfo latestAppVersionInfo = new LatestAppVersionInfo();
            latestAppVersionInfo.setAppVersionName(source.readString());
            latestAppVersionInfo.setAppVersionCode(source.readString());
            latestAppVersionInfo.setAppVersionUrl(source.readString());
            latestAppVersionInfo.setAppVersionDescription(source.readString());
            return latestAppVersionInfo;
        }

        @Override
        public LatestAppVersionInfo[] newArray(int size) {
            return new LatestAppVersionInfo[size];
        }
    };
}
