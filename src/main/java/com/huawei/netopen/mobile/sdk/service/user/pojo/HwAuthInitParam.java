/*
 * Settings used to initialise authentication: an Android Context, the server host, a port, a
 * domain ID and a locale. It is a plain holder with no Parcel support and no checks, so any field
 * that is never set keeps its default.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.content.Context;

import java.util.Locale;

/**
 * 认证初始化参数
 */
public class HwAuthInitParam {
    private Context ctx;
    private String netopenServer;
    /**
     * An int, so it is 0 until setPort is called.
     */
    private int port;
    private String domainId;
    private Locale locale;


    public Context getCtx() {
        return ctx;
    }


    public void setCtx(Context ctx) {
        this.ctx = ctx;
    }


    public String getNetopenServer() {
        return netopenServer;
    }


    public void setNetopenServer(String netopenServer) {
        this.netopenServer = netopenServer;
    }


    public int getPort() {
        return port;
    }


    public void setPort(int port) {
        this.port = port;
    }


    public String getDomainId() {
        return domainId;
    }


    public void setDomainId(String domainId) {
        this.domainId = domainId;
    }

    public Locale getLocale()
    {
        return locale;
    }

    public void setLocale(Locale locale)
    {
        this.locale = locale;
    }
}
