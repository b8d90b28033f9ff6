/*
 * Collects what third-party app authentication needs to start: an Android context, the server
 * address and port, the user name and a locale, all set and read through plain accessors.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.content.Context;

import java.util.Locale;

/**
 * 三方应用认证初始化参数
 */
public class AppAuthParam {
    /**
     * Plain holder for initialisation settings, as HwAuthInitParam, with the user name of the
     * third-party account in place of the domain id.
     */
    private Context ctx;
    private String netopenServer;
    /**
     * Primitive int, so an unset port reads as 0, not null.
     */
    private int port;
    private String userName;
    /**
     * Kept as given; null if never set.
     */
    private Locale locale;


    public Context getCtx() {
        return ctx;
    }


    /**
     * Stores the caller's Context reference itself, so that context stays reachable for as long as
     * this object does.
     */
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


    public String getUserName() {
        return userName;
    }


    public void setUserName(String userName) {
        this.userName = userName;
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
