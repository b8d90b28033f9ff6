/*
 * Names the manufacturer, brand and product a device-inclusion request targets, and carries these
 * three strings through a Parcel. writeToParcel and CREATOR both use the order manufacturer,
 * brand, productName.
 */
package com.huawei.netopen.mobile.sdk.service.smarthome.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 启用设备入网参数
 */
public class EnableDeviceIncludeParam implements Parcelable {
    private String manufacturer;

    private String brand;

    private String productName;

    public String getBrand() {
        return brand;
    }

    public String getProductName() {
        return productName;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setProductName(String productName) {
        this.productName = productName;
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
        // The write order follows the field declarations, not the getter order; changing it here
        // without changing createFromParcel would swap values.
        dest.writeString(manufacturer);
        dest.writeString(brand);
        dest.writeString(productName);
    }

    /**
     * Android finds this static CREATOR by name when rebuilding the object from a Parcel.
     */
    public static final Creator<EnableDeviceIncludeParam> CREATOR = new Creator<EnableDeviceIncludeParam>() {
        @Override
        public EnableDeviceIncludeParam createFromParcel(Parcel in) {
            // Fills a fresh instance through setters in write order, so an unset field sent as
            // null returns as null.
            EnableDeviceIncludeParam enableDeviceIncludeParam = new EnableDeviceIncludeParam();
            enableDeviceIncludeParam.setManufacturer(in.readString());
            enableDeviceIncludeParam.setBrand(in.readString());
            enableDeviceIncludeParam.setProductName(in.readString());
            return enableDeviceIncludeParam;
        }

        @Override
        public EnableDeviceIncludeParam[] newArray(int size) {
            return new EnableDeviceIncludeParam[size];
        }
    };
}
