/*
 * Describes one step of a scene: an action name, the serial number and class of the target device,
 * a description and a delay time. createFromParcel reads the four strings and then the int in the
 * order writeToParcel writes them, so the two methods must change together.
 */
package com.huawei.netopen.mobile.sdk.service.smarthome.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class SceneAction implements Parcelable {
    /**
     * Defaults to 0 when not set and is parceled last, after the four strings.
     */
    private int delayTime;

    private String actionName;

    private String description;

    private String deviceSn;

    private String deviceClass;

    public String getActionName() {
        return actionName;
    }

    public int getDelayTime() {
        return delayTime;
    }

    public String getDescription() {
        return description;
    }

    public String getDeviceClass() {
        return deviceClass;
    }

    public String getDeviceSn() {
        return deviceSn;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDeviceClass(String deviceClass) {
        this.deviceClass = deviceClass;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<SceneAction> CREATOR = new Parcelable.Creator<SceneAction>() {

        @Override
        public SceneAction createFromParcel(Parcel source) {
            SceneAction action = new SceneAction();
            action.setActionName(source.readString());
            action.setDeviceSn(source.readString());
            action.setDeviceClass(source.readString());
            action.setDescription(source.readString());
            action.setDelayTime(source.readInt());
            return action;
        }

        @Override
        public SceneAction[] newArray(int size) {
            return new SceneAction[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int arg1) {
        // Strings go first and the int delay goes last, so a receiver that reads the delay earlier
        // would misread every later value.
        dest.writeString(this.actionName);
        dest.writeString(this.deviceSn);
        dest.writeString(this.deviceClass);
        dest.writeString(this.description);
        dest.writeInt(this.delayTime);
    }

}
