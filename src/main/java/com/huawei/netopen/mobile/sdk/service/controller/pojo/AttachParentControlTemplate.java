/*
 * Describes a parental control template: its name, a list of ControlSegment time windows, URL
 * filtering settings and an overall on/off flag. It travels between components as a Parcelable.
 * writeToParcel and CREATOR handle the six fields in the same fixed order, so a change to one side
 * needs the same change to the other.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AttachParentControlTemplate implements Parcelable {
    private String templateName;
    private List<ControlSegment> controlList;
    private boolean urlFilterEnable;
    private UrlFilterPolicy urlFilterPolicy;
    private List<String> urlFilterList;
    /**
     * Templates start enabled when constructed directly. CREATOR always overwrites this with the
     * byte read from the parcel.
     */
    private boolean enable = true;

    public static final Creator<AttachParentControlTemplate> CREATOR = new Creator<AttachParentControlTemplate>() {
        @Override
        public AttachParentControlTemplate createFromParcel(Parcel in) {
            AttachParentControlTemplate parentControlTemplate = new AttachParentControlTemplate();
            parentControlTemplate.setTemplateName(in.readString());
            // The control list is read with ControlSegment's class loader so that the parcelable
            // elements written by writeList can be found. Each element is rebuilt through
            // ControlSegment's own CREATOR. A null list is written as -1 and reads back as null.
            parentControlTemplate.setControlList(in.readArrayList(ControlSegment.class.getClassLoader()));
            parentControlTemplate.setUrlFilterEnable(in.readByte() != 0);
            parentControlTemplate
                    .setUrlFilterPolicy((UrlFilterPolicy) in.readValue(UrlFilterPolicy.class.getClassLoader()));
            // createStringArrayList pairs with writeStringList. A null filter list comes back
            // null, and an empty one comes back empty.
            parentControlTemplate.setUrlFilterList(in.createStringArrayList());
            parentControlTemplate.setEnable(in.readByte() != 0);
            return parentControlTemplate;
        }

        @Override
        public AttachParentControlTemplate[] newArray(int size) {
            return new AttachParentControlTemplate[size];
        }
    };

    public List<ControlSegment> getControlList() {
        return controlList;
    }

    public String getTemplateName() {
        return templateName;
    }

    public List<String> getUrlFilterList() {
        return urlFilterList;
    }

    public UrlFilterPolicy getUrlFilterPolicy() {
        return urlFilterPolicy;
    }

    public boolean isEnable() {
        return enable;
    }

    public boolean isUrlFilterEnable() {
        return urlFilterEnable;
    }

    public void setControlList(List<ControlSegment> controlList) {
        this.controlList = controlList;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public void setUrlFilterEnable(boolean urlFilterEnable) {
        this.urlFilterEnable = urlFilterEnable;
    }

    public void setUrlFilterList(List<String> urlFilterList) {
        this.urlFilterList = urlFilterList;
    }

    public void setUrlFilterPolicy(UrlFilterPolicy urlFilterPolicy) {
        this.urlFilterPolicy = urlFilterPolicy;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(templateName);
        dest.writeList(controlList);
        // Booleans are written as single bytes, 1 or 0. They read back as true for any non-zero
        // byte.
        dest.writeByte((byte) (urlFilterEnable ? 1 : 0));
        dest.writeValue(urlFilterPolicy);
        dest.writeStringList(urlFilterList);
        dest.writeByte((byte) (enable ? 1 : 0));
    }

}
