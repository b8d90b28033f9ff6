/*
 * Pairs a device MAC with the name of a parental control template, as a Parcelable. writeToParcel
 * writes mac and then templateName, and CREATOR reads them back in that order through the setters.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class AttachParentControl implements Parcelable {
    private String templateName;
    private String mac;

    public static final Creator<AttachParentControl> CREATOR = new Creator<AttachParentControl>() {
        @Override
        public AttachParentControl createFromParcel(Parcel in) {
            // Reading mac first reverses the order in which the fields are declared. The reads
            // must keep following writeToParcel, not the declarations, or the two strings swap
            // without any error.
            AttachParentControl parentControl = new AttachParentControl();
            parentControl.setMac(in.readString());
            parentControl.setTemplateName(in.readString());
            return parentControl;
        }

        @Override
        public AttachParentControl[] newArray(int size) {
            return new AttachParentControl[size];
        }
    };

    public String getMac() {
        return mac;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mac);
        dest.writeString(templateName);
    }
}
