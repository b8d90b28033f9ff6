/*
 * Maps an app record between a JSON object and plain fields, using one of two key spellings chosen
 * by the static UrlBuilder.useSecure flag. The JSON constructor reads the top-level keys and then
 * walks the lstSymbolicName array for the plugin fields. toJSON writes the same keys back, with
 * the plugin fields wrapped in a one-element array. Both directions check useSecure when they run,
 * so JSON produced by toJSON parses back into the same values only if the flag has not changed in
 * between.
 */
package com.huawei.netopen.mobile.sdk.service.app.pojo;

import app.device.JsonUtils;
import app.device.Logger;
import app.device.UrlBuilder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * App模型类
 */
public class AppModule
{
    /**
     * 应用ID
     */
    private String appId;

    /**
     * 名称
     */
    private String name;

    /**
     * 简介
     */
    private String title;

    /**
     * 图标
     */
    private String image;

    /**
     * 插件版本号
     */
    private String pluginVersion;

    /**
     * 插件符号名
     */
    private String symbolicName;

    /**
     * 下载链接
     */
    private String downloadUrl;

    /**
     * 原生类型
     */
    private String nativeType;

    /**
     * 是否需要升级
     */
    private boolean needUpgrade;

    /**
     * 应用安装状态
     */
    private boolean installStatus;

    public AppModule()
    {
    }

    /**
     * optString and optBoolean fall back to their defaults instead of throwing on a missing key,
     * so no top-level key is required here.
     */
    public AppModule(JSONObject json)
    {
        // With useSecure set, the ID is read from "appId", otherwise from "appID"; the icon key
        // switches in the same way between "iconDigest" and "imageAbstract".
        appId = json.optString(UrlBuilder.useSecure ? "appId" : "appID");
        name = json.optString("appName");
        title = json.optString("appBrief");
        image = json.optString(UrlBuilder.useSecure ? "iconDigest" : "imageAbstract");
        JSONArray lstSymbolicName = JsonUtils.getJsonArray(json, "lstSymbolicName");

        // 每一项依次覆盖插件字段，最终保留最后一项的值
        for (int i = 0; i < lstSymbolicName.length(); i++)
        {
            try
            {
                // getJSONObject throws when entry i is not an object. The catch passes the
                // exception to Logger and the loop moves on, so a bad entry leaves the plugin
                // values from earlier entries in place.
                JSONObject symbolicNameJson = lstSymbolicName.getJSONObject(i);
                // The key spelling again follows useSecure: "pluginVersion" or "version", and
                // "downLoadUrl" or "downloadUrl".
                pluginVersion = symbolicNameJson.optString(UrlBuilder.useSecure ? "pluginVersion" : "version");
                symbolicName = symbolicNameJson.optString("symbolicName");
                downloadUrl = symbolicNameJson.optString(UrlBuilder.useSecure ? "downLoadUrl" : "downloadUrl");
                nativeType = symbolicNameJson.optString("nativeType");
            }
            catch (JSONException e)
            {
                Logger.errorWithThrowable("", "", e);
            }
        }

        needUpgrade = json.optBoolean("needUpgrade");
        installStatus = json.optBoolean("installStatus");
    }

    public String getAppId()
    {
        return appId;
    }

    public String getDownloadUrl()
    {
        return downloadUrl;
    }

    public String getImage()
    {
        return image;
    }

    public String getName()
    {
        return name;
    }

    public String getNativeType()
    {
        return nativeType;
    }

    public String getPluginVersion()
    {
        return pluginVersion;
    }

    public String getSymbolicName()
    {
        return symbolicName;
    }

    public String getTitle()
    {
        return title;
    }

    public boolean isInstallStatus()
    {
        return installStatus;
    }

    public boolean isNeedUpgrade()
    {
        return needUpgrade;
    }

    public void setAppId(String appId)
    {
        this.appId = appId;
    }

    public void setDownloadUrl(String downloadUrl)
    {
        this.downloadUrl = downloadUrl;
    }

    public void setImage(String image)
    {
        this.image = image;
    }

    public void setInstallStatus(boolean installStatus)
    {
        this.installStatus = installStatus;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setNativeType(String nativeType)
    {
        this.nativeType = nativeType;
    }

    public void setNeedUpgrade(boolean needUpgrade)
    {
        this.needUpgrade = needUpgrade;
    }

    public void setPluginVersion(String pluginVersion)
    {
        this.pluginVersion = pluginVersion;
    }

    public void setSymbolicName(String symbolicName)
    {
        this.symbolicName = symbolicName;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    /**
     * Builds the inverse of the JSON constructor. If a JSONException occurs, it is logged, and the
     * object is still returned with whatever was put before the failure.
     */
    public JSONObject toJSON()
    {
        JSONObject json = new JSONObject();

        try
        {
            json.put(UrlBuilder.useSecure ? "appId" : "appID", appId);
            json.put("appName", name);
            json.put("appBrief", title);
            json.put(UrlBuilder.useSecure ? "iconDigest" : "imageAbstract", image);
            JSONArray lstSymbolicName = new JSONArray();
            JSONObject symbolicNameJson = new JSONObject();
            symbolicNameJson.put(UrlBuilder.useSecure ? "pluginVersion" : "version", pluginVersion);
            symbolicNameJson.put("symbolicName", symbolicName);
            symbolicNameJson.put(UrlBuilder.useSecure ? "downLoadUrl" : "downloadUrl", downloadUrl);
            symbolicNameJson.put("nativeType", nativeType);
            // Only one plugin entry is ever written, at index 0. An object built from a
            // multi-entry array therefore round-trips with just the last entry's values.
            lstSymbolicName.put(0, symbolicNameJson);
            json.put("lstSymbolicName", lstSymbolicName);
            json.put("needUpgrade", needUpgrade);
            json.put("installStatus", installStatus);
        }
        catch (JSONException e)
        {
            Logger.errorWithThrowable("", "", e);
        }

        return json;
    }
}
