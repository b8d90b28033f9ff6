package com.huawei.netopen.mobile.sdk.service.controller;

import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AcknowledgeSelfCheckParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AcknowledgeSelfCheckResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AddLanDeviceToBlackListResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApChannelInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApTrafficInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApUpgradeInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApUpgradeParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApUpgradeResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApUpgradeStatus;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApWlanNeighborInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AttachParentControl;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AttachParentControlTemplate;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.CheckGatewayPasswordParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.CheckGatewayPasswordResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.CloudStatus;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.CpuInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DeleteAttachParentControlResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DeleteAttachParentControlTemplateResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DeleteLanDeviceFromBlackListResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DhcpPoolSetting;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DisableWifiResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.EnableWifiResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.EnableWifiWpsResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.FactoryResetResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GatewaySpeed;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GatewayTimeDurationInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GatewayTraffic;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GatewayUpgradeInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GatewayUpgradeProgressInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GetApUpgradeStatusParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GetGuestWifiInfoParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GuestWifiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.IsApNeededUpgradeParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDeviceBandWidth;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDeviceCount;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDeviceName;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDeviceTraffic;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LedInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LocalNetworkInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LoginGatewayParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LoginGatewayResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LoginGatewayResultInner;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LogoutGatewayResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.MemoryInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ModifyGatewayPasswordParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ModifyGatewayPasswordResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.PPPoEAccount;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.PPPoEDialStatus;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.PonInformation;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.PonStatus;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RadioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RadioWifiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RebootResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RenameLanDeviceResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RenameResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SelfCheckResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetApChannelAutoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetApChannelResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetAttachParentControlResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetAttachParentControlTemplateResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetGuestWifiInfoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetLanDeviceBandWidthLimitResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetLanDeviceSpeedupStateResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetLedStatusResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetPPPoEAccountResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetSyncWifiSwitchToApResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWifiHideStatusResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWifiInfoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWifiTimerResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWifiTransmitPowerLevelResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SpeedupStateInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.StartPPPoEDialResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.StopPPPoEDialResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SuspectedRubbingLanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SyncWifiSwitchInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SystemInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.TriggerWholeNetWifiChannelAutoSelectResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.VoipRegStatus;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WanBasicInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WanDetailInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiAdvancedInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiHideInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiTimer;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiTransmitPowerLevel;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WirelessAccessPoint;

import java.util.List;
import java.util.Map;

/**
 * 网关控制服务
 */
public interface IControllerService {
    /**
     * 确认网关自检结果
     *
     * @param deviceId deviceId
     * @param param param
     * @param callback 回调方法
     */
    void acknowledgeSelfCheckResult(String deviceId, AcknowledgeSelfCheckParam param, Callback<AcknowledgeSelfCheckResult> callback);

    /**
     * 将下挂设备加入黑名单
     *
     * @param deviceId deviceId
     * @param lanDevice lanDevice
     * @param callback 回调方法
     */
    void addLanDeviceToBlackList(String deviceId, LanDevice lanDevice, Callback<AddLanDeviceToBlackListResult> callback);

    /**
     * 升级AP
     *
     * @param deviceId deviceId
     * @param apUpgradeParam apUpgradeParam
     * @param callback 回调方法
     */
    void apUpgrade(String deviceId, ApUpgradeParam apUpgradeParam, Callback<ApUpgradeResult> callback);

    /**
     * 校验网关管理员密码（不保存本地登录信息）
     *
     * @param checkGatewayPasswordParam checkGatewayPasswordParam
     * @param callback 回调方法
     */
    void checkGatewayPassword(CheckGatewayPasswordParam checkGatewayPasswordParam, Callback<CheckGatewayPasswordResult> callback);

    /**
     * 删除下挂设备的家长控制
     *
     * @param deviceId deviceId
     * @param attachParentControl attachParentControl
     * @param callback 回调方法
     */
    void deleteAttachParentControl(String deviceId, AttachParentControl attachParentControl, Callback<DeleteAttachParentControlResult> callback);

    /**
     * 删除家长控制模板
     *
     * @param deviceId deviceId
     * @param templateName templateName
     * @param callback 回调方法
     */
    void deleteAttachParentControlTemplate(String deviceId, String templateName, Callback<DeleteAttachParentControlTemplateResult> callback);

    /**
     * 将下挂设备移出黑名单
     *
     * @param deviceId deviceId
     * @param lanDevice lanDevice
     * @param callback 回调方法
     */
    void deleteLanDeviceFromBlackList(String deviceId, LanDevice lanDevice, Callback<DeleteLanDeviceFromBlackListResult> callback);

    /**
     * 关闭指定SSID的WiFi
     *
     * @param deviceId deviceId
     * @param ssidIndex ssidIndex
     * @param callback 回调方法
     */
    void disableWifi(String deviceId, int ssidIndex, Callback<DisableWifiResult> callback);

    /**
     * 开启指定SSID的WiFi
     *
     * @param deviceId deviceId
     * @param ssidIndex ssidIndex
     * @param callback 回调方法
     */
    void enableWifi(String deviceId, int ssidIndex, Callback<EnableWifiResult> callback);

    /**
     * 开启指定SSID的WPS
     *
     * @param deviceId deviceId
     * @param ssidIndex ssidIndex
     * @param callback 回调方法
     */
    void enableWifiWps(String deviceId, int ssidIndex, Callback<EnableWifiWpsResult> callback);

    /**
     * 网关恢复出厂设置
     *
     * @param deviceId deviceId
     * @param callback 回调方法
     */
    @Deprecated
    void factoryReset(String deviceId, Callback<FactoryResetResult> callback);

    /**
     * 查询AP各频段的信道流量信息
     *
     * @param deviceId deviceId
     * @param oltGatewayMac oltGatewayMac
     * @param callback 回调方法
     */
    void getApTrafficInfo(String deviceId, String oltGatewayMac, Callback<List<ApTrafficInfo>> callback);

    /**
     * 查询AP升级状态
     *
     * @param deviceId deviceId
     * @param getApUpgradeStatusParam getApUpgradeStatusParam
     * @param callback 回调方法
     */
    void getApUpgradeStatus(String deviceId, GetApUpgradeStatusParam getApUpgradeStatusParam, Callback<ApUpgradeStatus> callback);

    /**
     * 查询AP各频段的WiFi信息
     *
     * @param deviceId deviceId
     * @param oltGatewayMac oltGatewayMac
     * @param callback 回调方法
     */
    void getApWifiInfo(String deviceId, String oltGatewayMac, Callback<Map<RadioType, RadioWifiInfo>> callback);

    /**
     * 查询AP的WLAN邻居信息
     *
     * @param deviceId deviceId
     * @param apChannelInfo apChannelInfo
     * @param callback 回调方法
     */
    void getApWlanNeighborInfo(String deviceId, ApChannelInfo apChannelInfo, Callback<ApWlanNeighborInfo> callback);

    /**
     * 查询下挂设备的家长控制列表
     *
     * @param deviceId deviceId
     * @param callback 回调方法
     */
    void getAttachParentControlList(String deviceId, Callback<List<AttachParentControl>> callback);

    /**
     * 查询家长控制模板详情
     *
     * @param deviceId deviceId
     * @param templateName templateName
     * @param callback 回调方法
     */
    void getAttachParentControlTemplate(String deviceId, String templateName, Callback<AttachParentControlTemplate> callback);

    /**
     * 查询家长控制模板列表
     *
     * @param deviceId deviceId
     * @param callback 回调方法
     */
    void getAttachParentControlTemplateList(String deviceId, Callback<List<AttachParentControlTemplate>> callback);

    /**
     * 查询网关与云平台的连接状态
     *
     * @param deviceId deviceId
     * @param callback 回调方法
     */
    @Deprecated
    void getCloudStatus(String deviceId, Callback<CloudStatus> callback);

    /**
     * 查询网关CPU占用率
     *
     * @param deviceId deviceId
     * @param callback 回调方法
     */
    void getCpuPercent(String deviceId, Callback<CpuInfo> callback);

    /**
     * 查询下挂设备流量
     *
     * @param deviceId deviceId
     * @param macList macList
     * @param callback 回调方法
     */
    void getDeviceTraffic(String deviceId, List<String> macList, Callback<Map<String, LanDeviceTraffic>> callback);

    /**
     * 查询DHCP地址池配置
     *
     * @param deviceId deviceId
     * @param callback 回调方法
     */
    @Deprecated
    void getDhcpPoolSetting(String deviceId, Callback<DhcpPoolSetting> callback);

    /**
     * 查询网关名称
     *
     * @param deviceId deviceId
     * @param callback 回调方法
     */
    void getGatewayName(String deviceId, Callback<String> callback);

    /**
     * 查询网关上网速率
     *
     * @param deviceId deviceId
     * @param callback 回调方法
     */
    void getGatewaySpeed(String deviceId, Callback<GatewaySpeed> callback);

    /**
     * 查询网关运行时长
     *
     * @param deviceId deviceId
     * @param callback 回调方法
     */
    void getGatewayTimeDuration(String deviceId, Callback<GatewayTimeDurationInfo> callback);

    /**
     * 查询网关PON口流量
     *
     * @param deviceId deviceId
     * @param callback 回调方法
     */
    void getGatewayTraffic(String deviceId, Callback<GatewayTraffic> callback);

    /**
     * 查询访客WiFi信息
     *
     * @param deviceId deviceId
     * @param callback 回调方法
     */
    void getGuestWifiInfo(String deviceId, Callback<GuestWifiInfo> callback);

    /**
     * 查询访客WiFi信息
     *
     * @param deviceId deviceId
     * @param getGuestWifiInfoParam getGuestWifiInfoParam
     * @param callback 回调方法
     */
    void getGuestWifiInfo(String deviceId, GetGuestWifiInfoParam getGuestWifiInfoParam, Callback<GuestWifiInfo> callback);

    /**
     * 查询下挂设备限速
     *
     * @param deviceId deviceId
     * @param lanDevice lanDevice
     * @param callback 回调方法
     */
    void getLanDeviceBandWidthLimit(String deviceId, LanDevice lanDevice, Callback<LanDeviceBandWidth> callback);

    /**
     * 查询下挂设备黑名单
     *
     * @param deviceId deviceId
     * @param callback 回调方法
     */
    void getLanDeviceBlackList(String deviceId, Callback<List<LanDevice>> callback);

    /**
     * 查询下挂设备名称
     *
     * @param deviceId deviceId
     * @param macList macList
     * @param callback 回调方法
     */
    void getLanDeviceName(String deviceId, List<String> macList, Callback<Map<String, LanDeviceName>> callback);

    /**
     * 查询下挂设备加速状态
     *
     * @param deviceId deviceId
     * @param lanDevice lanDevice
     * @param callback 回调方法
     */
    void getLanDeviceSpeedupState(String deviceId, LanDevice lanDevice, Callback<SpeedupStateInfo> callback);

    /**
     * 查询网关指示灯状态
     *
     * @param deviceId deviceId
     * @param callback 回调方法
     */
    void getLedStatus(String deviceId, Callback<LedInfo> callback);

    /**
     * 查询网关内存占用率
     *
     * @param deviceId deviceId
     * @param callback 回调方法
     */
    void getMemoryPercent(String deviceId, Callback<MemoryInfo> callback);

    /**
     * 查询WAN的PPPoE账号
     *
     * @param deviceId deviceId
     * @param wanName wanName
     * @param callback 回调方法
     */
    void getPPPoEAccount(String deviceId, String wanName, Callback<PPPoEAccount> callback);

    /**
     * 查询WAN的PPPoE拨号状态
     *
     * @param deviceId deviceId
     * @param wanName wanName
     * @param callback 回调方法
     */
    void getPPPoEDialStatus(String deviceId, String wanName, Callback<PPPoEDialStatus> callback);

    /**
     * 查询PON口光模块信息
     *
     * @param deviceId deviceId
     * @param callback 回调方法
     */
    void getPonInformation(String deviceId, Callback<PonInformation> callback);

    /**
     * 查询PON状态
     *
     * @param deviceId deviceId
     * @param callback 回调方法
     */
    @Deprecated
    void getPonStatus(String deviceId, Callback<PonStatus> callback);

    /**
     * 查询网关自检结果
     *
     * @param deviceId deviceId
     * @param callback 回调方法
     */
    void getSelfCheckResult(String deviceId, Callback<SelfCheckResult> callback);

    /**
     * 查询AP同步WiFi开关状态
     *
     * @param deviceId deviceId
     * @param callback 回调方法
     */
    void getSyncWifiSwitchToAp(String deviceId, Callback<SyncWifiSwitchInfo> callback);

    /**
     * 查询网关系统信息
     *
     * @param deviceId deviceId
     * @param callback 回调方法
     */
    void getSystemInfo(String deviceId, Callback<SystemInfo> callback);

    /**
     * 查询语音注册状态
     *
     * @param deviceId deviceId
     * @param callback 回调方法
     */
    @Deprecated
    void getVoipRegStatus(String deviceId, Callback<VoipRegStatus> callback);

    /**
     * 查询WiFi高级信息
     *
     * @param deviceId deviceId
     * @param param param
     * @param callback 回调方法
     */
    void getWifiAdvInfo(String deviceId, WifiAdvancedInfo param, Callback<WifiAdvancedInfo> callback);

    /**
     * 查询WiFi隐藏状态
     *
     * @param deviceId deviceId
     * @param ssidIndex ssidIndex
     * @param callback 回调方法
     */
    void getWifiHideStatus(String deviceId, int ssidIndex, Callback<WifiHideInfo> callback);

    /**
     * 查询指定SSID的WiFi信息
     *
     * @param deviceId deviceId
     * @param ssidIndex ssidIndex
     * @param callback 回调方法
     */
    void getWifiInfo(String deviceId, int ssidIndex, Callback<WifiInfo> callback);

    /**
     * 查询指定SSID的WiFi开关状态
     *
     * @param deviceId deviceId
     * @param ssidIndex ssidIndex
     * @param callback 回调方法
     */
    @Deprecated
    void getWifiStatus(String deviceId, int ssidIndex, Callback<WifiInfo> callback);

    /**
     * 查询WiFi定时开关
     *
     * @param deviceId deviceId
     * @param callback 回调方法
     */
    void getWifiTimer(String deviceId, Callback<WifiTimer> callback);

    /**
     * 查询WiFi发射功率
     *
     * @param deviceId deviceId
     * @param callback 回调方法
     */
    void getWifiTransmitPowerLevel(String deviceId, Callback<WifiTransmitPowerLevel> callback);

    /**
     * 查询AP列表
     *
     * @param deviceId deviceId
     * @param callback 回调方法
     */
    void getWirelessAccessPointList(String deviceId, Callback<List<WirelessAccessPoint>> callback);

    /**
     * 查询AP是否需要升级
     *
     * @param deviceId deviceId
     * @param isApNeededUpgradeParam isApNeededUpgradeParam
     * @param callback 回调方法
     */
    void isApNeededUpgrade(String deviceId, IsApNeededUpgradeParam isApNeededUpgradeParam, Callback<List<ApUpgradeInfo>> callback);

    /**
     * 判断手机是否与网关处于同一局域网及是否需要登录网关
     *
     * @param deviceId deviceId
     * @param callback 回调方法
     */
    void judgeLocalNetwork(String deviceId, Callback<LocalNetworkInfo> callback);

    /**
     * 登录网关（保存本地登录信息）
     *
     * @param loginGatewayParam loginGatewayParam
     * @param callback 回调方法
     */
    void loginGateway(LoginGatewayParam loginGatewayParam, Callback<LoginGatewayResult> callback);

    /**
     * 退出网关登录
     *
     * @param callback 回调方法
     */
    void logoutGateway(Callback<LogoutGatewayResult> callback);

    /**
     * 修改网关管理员密码
     *
     * @param deviceId deviceId
     * @param modifyGatewayPasswordParam modifyGatewayPasswordParam
     * @param callback 回调方法
     */
    void modifyGatewayPassword(String deviceId, ModifyGatewayPasswordParam modifyGatewayPasswordParam, Callback<ModifyGatewayPasswordResult> callback);

    /**
     * 查询所有WAN的基本信息
     *
     * @param deviceId deviceId
     * @param callback 回调方法
     */
    void queryAllWanBasicInfo(String deviceId, Callback<List<WanBasicInfo>> callback);

    /**
     * 查询网关升级信息
     *
     * @param deviceId deviceId
     * @param callback 回调方法
     */
    @Deprecated
    void queryGatewayUpgradeInfo(String deviceId, Callback<GatewayUpgradeInfo> callback);

    /**
     * 查询下挂设备数量
     *
     * @param deviceId deviceId
     * @param callback 回调方法
     */
    void queryLanDeviceCount(String deviceId, Callback<LanDeviceCount> callback);

    /**
     * 查询下挂设备列表
     *
     * @param deviceId deviceId
     * @param callback 回调方法
     */
    void queryLanDeviceList(String deviceId, Callback<List<LanDevice>> callback);

    /**
     * 查询下挂设备列表（含离线设备）
     *
     * @param deviceId deviceId
     * @param callback 回调方法
     */
    void queryLanDeviceListEx(String deviceId, Callback<List<LanDevice>> callback);

    /**
     * 查询疑似蹭网设备列表
     *
     * @param deviceId deviceId
     * @param callback 回调方法
     */
    void querySuspectedRubbingLanDeviceList(String deviceId, Callback<List<SuspectedRubbingLanDevice>> callback);

    /**
     * 按名称查询WAN的详细信息
     *
     * @param deviceId deviceId
     * @param wanName wanName
     * @param callback 回调方法
     */
    void queryWanDetailInfoByName(String deviceId, String wanName, Callback<WanDetailInfo> callback);

    /**
     * 查询WiFi下挂设备列表
     *
     * @param deviceId deviceId
     * @param callback 回调方法
     */
    void queryWifiDeviceList(String deviceId, Callback<List<WifiDevice>> callback);

    /**
     * 重启网关
     *
     * @param deviceId deviceId
     * @param callback 回调方法
     */
    void reboot(String deviceId, Callback<RebootResult> callback);

    /**
     * 修改网关名称
     *
     * @param deviceId deviceId
     * @param name name
     * @param callback 回调方法
     */
    void rename(String deviceId, String name, Callback<RenameResult> callback);

    /**
     * 修改下挂设备名称
     *
     * @param deviceId deviceId
     * @param lanDevice lanDevice
     * @param callback 回调方法
     */
    void renameLanDevice(String deviceId, LanDevice lanDevice, Callback<RenameLanDeviceResult> callback);

    /**
     * 设置AP信道
     *
     * @param deviceId deviceId
     * @param apChannelInfo apChannelInfo
     * @param callback 回调方法
     */
    void setApChannel(String deviceId, ApChannelInfo apChannelInfo, Callback<SetApChannelResult> callback);

    /**
     * 设置AP自动信道
     *
     * @param deviceId deviceId
     * @param apChannelInfo apChannelInfo
     * @param callback 回调方法
     */
    void setApChannelAuto(String deviceId, ApChannelInfo apChannelInfo, Callback<SetApChannelAutoResult> callback);

    /**
     * 设置下挂设备的家长控制
     *
     * @param deviceId deviceId
     * @param attachParentControl attachParentControl
     * @param callback 回调方法
     */
    void setAttachParentControl(String deviceId, AttachParentControl attachParentControl, Callback<SetAttachParentControlResult> callback);

    /**
     * 设置家长控制模板
     *
     * @param deviceId deviceId
     * @param attachParentControlTemplate attachParentControlTemplate
     * @param callback 回调方法
     */
    void setAttachParentControlTemplate(String deviceId, AttachParentControlTemplate attachParentControlTemplate, Callback<SetAttachParentControlTemplateResult> callback);

    /**
     * 设置访客WiFi
     *
     * @param deviceId deviceId
     * @param guestWifiInfo guestWifiInfo
     * @param callback 回调方法
     */
    void setGuestWifiInfo(String deviceId, GuestWifiInfo guestWifiInfo, Callback<SetGuestWifiInfoResult> callback);

    /**
     * 设置下挂设备限速
     *
     * @param deviceId deviceId
     * @param lanDeviceBandWidth lanDeviceBandWidth
     * @param callback 回调方法
     */
    void setLanDeviceBandWidthLimit(String deviceId, LanDeviceBandWidth lanDeviceBandWidth, Callback<SetLanDeviceBandWidthLimitResult> callback);

    /**
     * 设置下挂设备加速状态
     *
     * @param deviceId deviceId
     * @param lanDevice lanDevice
     * @param speedupStateInfo speedupStateInfo
     * @param callback 回调方法
     */
    void setLanDeviceSpeedupState(String deviceId, LanDevice lanDevice, SpeedupStateInfo speedupStateInfo, Callback<SetLanDeviceSpeedupStateResult> callback);

    /**
     * 设置网关指示灯状态
     *
     * @param deviceId deviceId
     * @param ledInfo ledInfo
     * @param callback 回调方法
     */
    void setLedStatus(String deviceId, LedInfo ledInfo, Callback<SetLedStatusResult> callback);

    /**
     * 设置WAN的PPPoE账号
     *
     * @param deviceId deviceId
     * @param pppoeAccount pppoeAccount
     * @param callback 回调方法
     */
    void setPPPoEAccount(String deviceId, PPPoEAccount pppoeAccount, Callback<SetPPPoEAccountResult> callback);

    /**
     * 设置AP同步WiFi开关
     *
     * @param deviceId deviceId
     * @param syncWifiSwitchInfo syncWifiSwitchInfo
     * @param callback 回调方法
     */
    void setSyncWifiSwitchToAp(String deviceId, SyncWifiSwitchInfo syncWifiSwitchInfo, Callback<SetSyncWifiSwitchToApResult> callback);

    /**
     * 设置WiFi隐藏状态
     *
     * @param deviceId deviceId
     * @param wifiHideInfo wifiHideInfo
     * @param cb 回调方法
     */
    void setWifiHideStatus(String deviceId, WifiHideInfo wifiHideInfo, Callback<SetWifiHideStatusResult> cb);

    /**
     * 设置指定SSID的WiFi信息
     *
     * @param deviceId deviceId
     * @param ssidIndex ssidIndex
     * @param wifiInfo wifiInfo
     * @param callback 回调方法
     */
    void setWifiInfo(String deviceId, int ssidIndex, WifiInfo wifiInfo, Callback<SetWifiInfoResult> callback);

    /**
     * 设置WiFi定时开关
     *
     * @param deviceId deviceId
     * @param wifiTimer wifiTimer
     * @param callback 回调方法
     */
    void setWifiTimer(String deviceId, WifiTimer wifiTimer, Callback<SetWifiTimerResult> callback);

    /**
     * 设置WiFi发射功率
     *
     * @param deviceId deviceId
     * @param wifiTransmitPowerLevel wifiTransmitPowerLevel
     * @param callback 回调方法
     */
    void setWifiTransmitPowerLevel(String deviceId, WifiTransmitPowerLevel wifiTransmitPowerLevel, Callback<SetWifiTransmitPowerLevelResult> callback);

    /**
     * 启动PPPoE拨号
     *
     * @param deviceId deviceId
     * @param wanName wanName
     * @param callback 回调方法
     */
    void startPPPoEDial(String deviceId, String wanName, Callback<StartPPPoEDialResult> callback);

    /**
     * 停止PPPoE拨号
     *
     * @param deviceId deviceId
     * @param wanName wanName
     * @param callback 回调方法
     */
    void stopPPPoEDial(String deviceId, String wanName, Callback<StopPPPoEDialResult> callback);

    /**
     * 触发全网WiFi信道自动选择
     *
     * @param deviceId deviceId
     * @param callback 回调方法
     */
    void triggerWholeNetWifiChannelAutoSelect(String deviceId, Callback<TriggerWholeNetWifiChannelAutoSelectResult> callback);

    /**
     * 升级网关
     *
     * @param deviceId deviceId
     * @param callback 回调方法
     */
    @Deprecated
    void upgradeGateway(String deviceId, Callback<GatewayUpgradeProgressInfo> callback);

    /**
     * 获取ONT安全码（绑定、加入家庭、注册并绑定之前的一步）
     */
    void getOntSecurityCode(String deviceId, String userName, Callback<String> callback);

    /**
     * 登录指定网关：先在局域网内搜索网关，再校验网关密码
     */
    void loginAssignedGateway(String deviceId, LoginGatewayParam loginGatewayParam, boolean saveLocalTokenToFile,
        Callback<LoginGatewayResultInner> callback);
}
