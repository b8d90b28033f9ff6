/*
 * Carries the settings for starting cloud storage: a device ID, an Android Context, the netopen IP
 * address, port, family ID and client ID, and a request token. Each value is stored and returned
 * as given by its setter and getter, with no checks, so callers must fill every field they need
 * before passing the object on; unset strings stay null and the port stays 0.
 */
package com.huawei.netopen.mobile.sdk.service.storage.pojo;

import android.content.Context;

/**
 * 云存储的初始化参数
 */
public class CloudInitParam {

    /**
     * 设备ID
     */
    private String deviceId;

    /**
     * 上下文
     */
    private Context ctx;

    /**
     * netopen访问ip
     */
    private String netopenIp;

    /**
     * netopen访问端口
     */
    private int netopenPort;

    /**
     * netopen的familyId
     */
    private String netopenFamilyId;

    /**
     * 客户端id
     */
    private String netopenClientId;

    /**
     * netopen 请求的token
     */
    private String token;

    public Context getCtx() {
        return ctx;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getNetopenClientId() {
        return netopenClientId;
    }

    public String getNetopenFamilyId() {
        return netopenFamilyId;
    }

    public String getNetopenIp() {
        return netopenIp;
    }

    public int getNetopenPort() {
        return netopenPort;
    }

    public String getToken() {
        return token;
    }

    /**
     * Holds the Context reference itself, so the object keeps that Context reachable for as long
     * as the object lives.
     */
    public void setCtx(Context ctx) {
        this.ctx = ctx;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setNetopenClientId(String netopenClientId) {
        this.netopenClientId = netopenClientId;
    }

    public void setNetopenFamilyId(String netopenFamilyId) {
        this.netopenFamilyId = netopenFamilyId;
    }

    public void setNetopenIp(String netopenIp) {
        this.netopenIp = netopenIp;
    }

    public void setNetopenPort(int netopenPort) {
        this.netopenPort = netopenPort;
    }

    public void setToken(String token) {
        this.token = token;
    }

}
