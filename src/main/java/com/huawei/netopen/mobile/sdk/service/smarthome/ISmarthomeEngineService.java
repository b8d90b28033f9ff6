package com.huawei.netopen.mobile.sdk.service.smarthome;

import android.content.Context;
import android.view.View;

import app.jsbridge.HomeNavigator;

import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.PluginUpgradeProgressInfo;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.WidgetMeta;

import java.util.List;

/**
 * 智能家居引擎服务接口
 * 
 */
public interface ISmarthomeEngineService {
    /**
     * IFTTT、设备列表、设备发现
     */
    public enum ViewType {
        /**
         * DEVICELSIT and WIDGE are part of the public API as spelled. Correcting the spelling
         * would change name() and break callers that reference these constants or look them up
         * with valueOf.
         */
        DEVICELSIT,
        DEVICEDISCOVER,
        /**
         * There are four constants, though the comment above names only three; WIDGE is the
         * fourth. Inserting a new constant in the middle shifts ordinal() for the ones after it.
         */
        IFTTT,
        WIDGE
    }
    
    /**
     * 智能家居插件升级状态
     */
    public enum UpgradeType {
        /**
         * 无需升级
         */
        NOTNEED,
        /**
         * isNeededUpgrade and isNeedUpgradeWithNoAuth can deliver any of these three values. A
         * switch over the result needs its own case for INIT instead of treating every value other
         * than UPGRADE as "no upgrade needed".
         */
        INIT,
        /**
         * 需要升级
         */
        UPGRADE
    }

    /**
     * 获取智能家居插件升级状态
     * 
     * @param deviceSn
     * @param callback
     * 
     * @see UpgradeType#NOTNEED
     * @see UpgradeType#INIT
     * @see UpgradeType#UPGRADE
     */
    void isNeededUpgrade(String deviceSn, Callback<UpgradeType> callback);
    /**
     * 开始升级智能家居插件
     *
     * @param deviceSn
     * @param callback 升级进度
     */
    void upgrade(String deviceSn, Callback<PluginUpgradeProgressInfo> callback);
    /**
     * 获取智能家居插件升级状态
     * <p>
     * 没有认证码时使用
     * </p>
     * @param callback
     * @see UpgradeType#NOTNEED
     * @see UpgradeType#INIT
     * @see UpgradeType#UPGRADE
     */
    void isNeedUpgradeWithNoAuth(Callback<UpgradeType> callback);
    /**
     * 开始升级智能家居插件
     * <p>
     * 没有认证码时使用
     * </p>
     * 
     * @param callback 返回数据
     */
    void upgradeWithNoAuth(Callback<PluginUpgradeProgressInfo> callback);
    /**
     * 创建Widget界面
     * 
     * @param widgetName widget的名字
     * @param callback 返回数据
     * @return view 对象
     */
    View createWidgetView(Context context, String widgetName, HomeNavigator callback);
    /**
     * 创建智能家居app界面
     * 
     * @param appName app名字
     * @param entry 进入的entry
     * @param callback 返回对象
     * @return view 对象
     */
    View createAppView(Context context, String appName, String entry, HomeNavigator callback);
    
    /**
     * 创建智能家居产品控制界面
     * 
     * @param productName 设备类型
     * @param deviceSn 网关Sn
     * @param callback 返回对象
     * @return view 对象
     */
    View createProductControlView(Context context, String productName, String deviceSn, HomeNavigator callback);
    
    /**
     * 创建智能家居产品添加界面
     * 
     * @param productName 设备类型
     * @param deviceSn 网关Sn
     * @param callback 返回对象
     * @return view 对象
     */
    View createProductGuideView(Context context, String productName, String deviceSn, String entry, HomeNavigator callback);
    
    /**
     * 新开一个webview 打开一个页面
     * 
     * @param url 需要打开的url
     * @param title webview的title
     * @param callback 回调用于界面跳转
     * @return view 对象
     */
    View createUrlWebView(Context context, String url, String title, HomeNavigator callback);

    /**
     * 
     * 创建Widget界面
     * 
     * @param widgetName
     * @param list
     * @param callback
     */
    View createWidgetView(Context context, String widgetName, List<WidgetMeta> list, HomeNavigator callback);
    
    /**
     * 创建Widget界面
     * 
     * @param widgetName widget的名字
     * @param callback 返回数据
     * @return view 对象
     */
    @Deprecated
    View createWidgetView(String widgetName, HomeNavigator callback);
    
    /**
     * 
     * 创建Widget界面
     * 
     * @param widgetName
     * @param list
     * @param callback
     */
    @Deprecated
    View createWidgetView(String widgetName, List<WidgetMeta> list, HomeNavigator callback);

    /**
     * 创建智能家居app界面
     * 
     * @param appName app名字
     * @param entry 进入的entry
     * @param callback 返回对象
     * @return view 对象
     */
    @Deprecated
    View createAppView(String appName, String entry, HomeNavigator callback);
    
    /**
     * 创建智能家居产品控制界面
     * 
     * @param productName 设备类型
     * @param deviceSn 网关Sn
     * @param callback 返回对象
     * @return view 对象
     */
    View createProductControlView(String productName, String deviceSn, HomeNavigator callback);
    
    /**
     * 创建智能家居产品添加界面
     * 
     * @param productName 设备类型
     * @param deviceSn 网关Sn
     * @param callback 返回对象
     * @return view 对象
     */
    View createProductGuideView(String productName, String deviceSn, HomeNavigator callback);
}
