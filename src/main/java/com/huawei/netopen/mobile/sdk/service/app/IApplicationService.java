/*
 * Callback-based contract for managing gateway applications: listing them, installing, upgrading
 * and uninstalling, querying details and images, and invoking an app's action. Every method
 * returns void and delivers its outcome through the Callback argument instead of a return value.
 */
package com.huawei.netopen.mobile.sdk.service.app;

import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.app.pojo.AppDetail;
import com.huawei.netopen.mobile.sdk.service.app.pojo.AppImageInfo;
import com.huawei.netopen.mobile.sdk.service.app.pojo.AppInfo;
import com.huawei.netopen.mobile.sdk.service.app.pojo.ApplicationDoActionParam;
import com.huawei.netopen.mobile.sdk.service.app.pojo.ApplicationDoActionResult;
import com.huawei.netopen.mobile.sdk.service.app.pojo.InstallAppResult;
import com.huawei.netopen.mobile.sdk.service.app.pojo.UnInstallAppResult;
import com.huawei.netopen.mobile.sdk.service.app.pojo.UpgradeAppResult;

import java.util.List;

/**
 * 应用（插件）管理服务
 */
public interface IApplicationService {

    void queryAllAppList(Callback<List<AppInfo>> callback);

    void installApp(String identify, String code, Callback<InstallAppResult> callback);

    void upgradeApp(String identify, String code, Callback<UpgradeAppResult> callback);

    void unInstallApp(String identify, String code, Callback<UnInstallAppResult> callback);

    void queryAppDetail(String identify, Callback<AppDetail> callback);

    void queryAppImageList(List<String> appIdList, Callback<List<AppImageInfo>> callback);

    /**
     * The param carries the application name, service name, action and JSON parameter text; the
     * result holds the reply's JSON text.
     */
    void doAction(String appId, ApplicationDoActionParam param, Callback<ApplicationDoActionResult> callback);
}
