package com.huawei.netopen.mobile.sdk.service.diagnosis;

import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.NativeNeighborInterferenceSourceInfo;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.NativeWiFiChannel;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.NativeWifiInfo;

import java.util.List;

/**
 * 手机本地 Wi-Fi 信息能力接口
 */
public interface INativeNetworkService {
    /**
     * 获取所有 Wi-Fi 信道及其干扰情况
     *
     * @param callback 信道列表
     */
    void getAllWiFiChannel(Callback<List<NativeWiFiChannel>> callback);

    /**
     * 跳转到系统 Wi-Fi 切换页面
     *
     * @param callback 仅在无法打开页面时回调
     */
    void jumpSwitchWifiPage(Callback<NativeWifiInfo> callback);

    /**
     * 获取手机当前连接的 Wi-Fi 信息
     *
     * @param callback Wi-Fi 信息
     */
    void getNativeWifiInfo(Callback<NativeWifiInfo> callback);

    /**
     * 获取邻居干扰源
     *
     * @param callback 干扰源信息
     */
    void getNeighborInterference(Callback<NativeNeighborInterferenceSourceInfo> callback);
}
