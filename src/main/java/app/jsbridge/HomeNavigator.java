/*
 * Declares home-screen operations: state queries for edit mode and searching, tab selection by
 * HomeTab, per-device checks keyed by serial number, asynchronous loads of device summaries and
 * the home overview delivered through SDK Callbacks, and updates of a device's name or data that
 * each return a boolean.
 */
package app.jsbridge;

import app.jsbridge.model.KeyValueBean;
import app.jsbridge.model.MediaBean;

import com.huawei.netopen.mobile.sdk.Callback;

import java.util.List;

import org.json.JSONObject;

public interface HomeNavigator {

    enum HomeTab {
        APP_STORE, MY_NETWORK, //底导航栏应用tab
        SMART_DEVCIE, FIND_SMART_DEVICE, //应用生态栏目tab
        MY_HOME_DEVICE, MY_HOME_ONLINE_DEVICE, MY_HOME_OFFLINE_DEVICE  //家庭设备栏目tab
        ;
    }

    boolean isEditMode();

    boolean isSearching();

    boolean selectTab(HomeTab tab);

    /**
     * 是否为置顶状态
     *
     * @param sn
     * @return true为置顶
     */
    boolean isPinned(String sn);

    /**
     * 智能设备支持情况
     */
    boolean isSmartDeviceSupported();

    /**
     * 获得设备摘要
     *
     * @param callback
     */
    void loadDeviceSummaries(Callback<List<MediaBean>> callback);

    /**
     * 设备是否在线
     */
    boolean isDeviceOnline(String sn);

    /**
     * 设备是否已收藏
     */
    boolean isFavorite(String sn);

    /**
     * 加载家庭网络概览信息
     */
    void loadHomeSummary(Callback<KeyValueBean> callback);

    /**
     * 更新网关的名称
     */
    boolean updateDeviceName(String sn, String newName);

    /**
     * 更新设备数据
     */
    boolean updateDeviceData(String sn, JSONObject sqlData);
}
