/*
 * Bundles the four inputs for running an action on a smart-home device: serial number, device
 * class, action name and its parameters. All are plain mutable fields with no validation, so any
 * may be null.
 */
package com.huawei.netopen.mobile.sdk.service.smarthome.pojo;

/**
 * 设备动作执行参数
 */
public class DeviceDoActionParam {
    /** 设备序列号 */
    private String deviceSn;

    /** 设备类别 */
    private String deviceClass;

    /** 动作名 */
    private String action;

    /** 动作参数，JSON 对象文本 */
    private String parameters;

    public String getDeviceSn() {
        return deviceSn;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public String getDeviceClass() {
        return deviceClass;
    }

    public void setDeviceClass(String deviceClass) {
        this.deviceClass = deviceClass;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getParameters() {
        return parameters;
    }

    /**
     * Stored as given; the text is not parsed or checked as JSON here.
     */
    public void setParameters(String parameters) {
        this.parameters = parameters;
    }
}
