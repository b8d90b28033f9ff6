/*
 * Pairs a RadioType with a FrequencyWidth and carries them as a Parcelable. writeToParcel writes
 * the radio type first and the frequency width second, and createFromParcel reads them back in
 * that order.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class WifiAdvancedInfo implements Parcelable
{
    public static final Creator<WifiAdvancedInfo> CREATOR = new Creator<WifiAdvancedInfo>()
    {
        public WifiAdvancedInfo createFromParcel(Parcel parcel)
        {
            WifiAdvancedInfo info = new WifiAdvancedInfo();
            // readValue rebuilds the object that writeValue tagged, using RadioType's class loader
            // to resolve its type, and returns null if null was written. The cast relies on this
            // slot matching the first write in writeToParcel.
            info.setRadioType((RadioType)parcel
                    .readValue(RadioType.class.getClassLoader()));
            info.setFrequencyWidth((FrequencyWidth)parcel
                    .readValue(FrequencyWidth.class.getClassLoader()));
            return info;
        }

        public WifiAdvancedInfo[] newArray(int size)
        {
            return new WifiAdvancedInfo[size];
        }
    };
    private FrequencyWidth frequencyWidth;
    private RadioType radioType;

    public int describeContents()
    {
        return 0;
    }

    public FrequencyWidth getFrequencyWidth()
    {
        return frequencyWidth;
    }

    public RadioType getRadioType()
    {
        return radioType;
    }

    public void setFrequencyWidth(FrequencyWidth value)
    {
        frequencyWidth = value;
    }

    public void setRadioType(RadioType value)
    {
        radioType = value;
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        parcel.writeValue(radioType);
        parcel.writeValue(frequencyWidth);
    }
}
