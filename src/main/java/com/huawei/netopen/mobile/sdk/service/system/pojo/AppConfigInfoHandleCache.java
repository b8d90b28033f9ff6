/*
 * Keeps at most one app-config handler for the whole process: the single eagerly created instance
 * holds it, and setHandle replaces whatever was stored before.
 */
package com.huawei.netopen.mobile.sdk.service.system.pojo;

/**
 * 保存当前注册的应用配置处理（进程内唯一）
 */
public final class AppConfigInfoHandleCache {
    private static final AppConfigInfoHandleCache INSTANCE = new AppConfigInfoHandleCache();

    private AppConfigHandle handle;

    private AppConfigInfoHandleCache() {
    }

    public static AppConfigInfoHandleCache getInstance() {
        return INSTANCE;
    }

    public AppConfigHandle getHandle() {
        return handle;
    }

    /**
     * Passing null clears the registration.
     */
    public void setHandle(AppConfigHandle handle) {
        this.handle = handle;
    }
}
