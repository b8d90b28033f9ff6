/*
 * Turns each controller call into a numbered gateway Request, sends it through
 * BaseService.sendRequest, and turns the numbered reply back into a result object for the caller's
 * Callback. Public methods check SDK initialization or the local token, then their arguments,
 * build JSON with the wrapper helpers and choose a service number. doResponse handles transport
 * errors, error codes and the return_Parameter envelope, then hands the body to processResult,
 * which switches on the same number. Login state is kept in shared preferences and LocalLogin and
 * decides how Wi-Fi, guest Wi-Fi and PPPoE passwords are encrypted. A main-looper Handler polls
 * gateway upgrade progress, and a Timer retries the AP traffic query.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.device.Base64Util;
import app.device.DeviceUtils;
import app.device.LocalLogin;
import app.device.Logger;
import app.device.NetworkUtils;
import app.device.SharedPrefs;
import app.device.ServerUrlBuilder;
import app.device.CryptoUtil;
import app.device.JsonUtils;
import app.device.StringUtils;
import app.jsbridge.model.BaseLoginBean;
import app.jsbridge.model.OntBean;
import app.sdk.SdkConfig;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.BaseService;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.impl.service.user.UserService;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.network.Response;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AcknowledgeSelfCheckParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AcknowledgeSelfCheckResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AddLanDeviceToBlackListResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApChannelInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApTrafficInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApUpgradeInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApUpgradeParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApUpgradeResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApUpgradeStatus;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApWlanNeighborInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AttachParentControl;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AttachParentControlTemplate;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.CheckGatewayPasswordParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.CheckGatewayPasswordResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.CheckGatewayPwdResultInnner;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.CloudStatus;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ControlSegment;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.CpuInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DeleteAttachParentControlResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DeleteAttachParentControlTemplateResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DeleteLanDeviceFromBlackListResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DhcpPoolSetting;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DialMode;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DialReason;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DisableWifiResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.EPPPoEAction;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.EnableWifiResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.EnableWifiWpsResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.EncryptMode;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.FactoryResetResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.FrequencyWidth;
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
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LedStatus;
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
import com.huawei.netopen.mobile.sdk.service.controller.pojo.PowerLevel;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RadioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RadioTypeStatus;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RadioWifiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RebootResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RenameLanDeviceResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RenameResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RepeatMode;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SelfCheckItem;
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
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SignalIntensity;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SpeedupState;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SpeedupStateInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.StartPPPoEDialResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.StopPPPoEDialResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SuspectedRubbingLanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SyncWifiSwitchInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SystemInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.TrafficInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.TriggerWholeNetWifiChannelAutoSelectResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.UpLinkMode;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.UrlFilterPolicy;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.VoipRegStatus;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WANStatus;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WLANNeighborInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WanBasicInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WanDetailInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiAdvancedInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiHideInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiSwitch;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiTimer;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiTransmitPowerLevel;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WirelessAccessPoint;
import com.huawei.netopen.mobile.sdk.service.devicefeature.IDeviceFeatureService;
import com.huawei.netopen.mobile.sdk.service.devicefeature.pojo.DeviceFeature;
import com.huawei.netopen.mobile.sdk.service.user.pojo.BindSearchResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.SearchedUserGateway;
import com.huawei.netopen.mobile.sdk.wrapper.CmdWrapper;
import com.huawei.netopen.mobile.sdk.wrapper.CommonWrapper;
import com.huawei.netopen.mobile.sdk.wrapper.ControllerWrapper;
import com.huawei.netopen.mobile.sdk.wrapper.OntWrapper;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** {@link IControllerService} implementation */
public class ControllerService extends BaseService implements IControllerService {

    /**
     * Service number used both as the request number in getApWifiInfo and as the case label 7079
     * in processResult. Changing it moves both ends together, but the command string sent in the
     * packet is a separate literal and does not follow it.
     */
    public static final int GET_EXTAP_WIFI_INFO_ALL = 7079;

    /** Log Tag */
    static final String logTag = ControllerService.class.getName();

    /** Login API need save token to local */
    static boolean saveLocal = true;

    /** Service numbers whose response is handled without the return_Parameter envelope */
    private static final int[] apServiceNumbers = new int[]{7072, 7073, 7074, 7080, 7081};
    /** Gateway upgrade timeout in milliseconds */
    private static final Long upgradeTimeoutMillis = 300000L;
    /** Retry counter for the AP traffic query */
    int retryCount = 0;
    /** device id */
    private String deviceId;
    /** Gateway UpgradeProgressInfo Callback */
    private Callback<GatewayUpgradeProgressInfo> upgradeCallback;
    /** Upgrade Gateway Start Time Mills */
    private Long upgradeStartTime;
    /** is Gateway UpgradeInProgress */
    private boolean upgradeInProgress = false;
    /**
     * Created on first need by doResponse when a 7058 reply asks for a retry. cancelRetryTimer
     * clears it once a result arrives or the retries run out. Its TimerTask runs on the Timer's
     * own background thread, not on the main looper, so the retried getApTrafficInfo call starts
     * from that thread.
     */
    private Timer retryTimer;
    /**
     * Bound to the main looper, so every upgrade poll step runs on the UI thread. It handles only
     * messages with what == 1, which notifyUpgradeProgress posts 30000 ms ahead while
     * upgradeInProgress is true. It reads deviceId, upgradeCallback and upgradeStartTime, so those
     * fields must be set before the first message arrives.
     */
    private Handler progressHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message msg) {
            // Other message codes are ignored, so any future message type needs its own branch
            // here.
            if (1 == msg.what) {
                // UpgradeTimeout
                if (upgradeTimeoutMillis <= System.currentTimeMillis() - upgradeStartTime) {
                    upgradeInProgress = false;
                    notifyUpgradeProgress(0.99, GatewayUpgradeProgressInfo.UpgradeStatus.FAILED, upgradeCallback);
                    return;
                }
                // Asks again with the stored device and callback. The 7047 reply reaches
                // processResult, which calls notifyUpgradeProgress, and that posts the next what=1
                // message while the upgrade is still running. These three pieces together form the
                // polling loop.
                queryUpgradeVersion(deviceId, upgradeCallback);
            }
        }
    };

    /**
     * Rounds half up to two decimal places to produce the progress fraction. For example, 100000
     * ms elapsed out of 300000 gives 0.3333…, which is reported as 0.33. Exactly 0.5 stays 0.5.
     */
    private static double roundToTwoDecimals(double d) {
        return new BigDecimal(d).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Returns the index of the first element equal to value, or -1 when there is no match or the
     * array is null or empty. value must be non-null because equals is called on it.
     * parseWirelessAccessPoints uses the result to shorten its field count.
     */
    private static int indexOfString(String[] arrStr, String value) {
        int index = -1;
        if (arrStr == null || arrStr.length == 0) {
            return index;
        }

        for (int i = 0; i < arrStr.length; ++i) {
            if (value.equals(arrStr[i])) {
                index = i;
                break;
            }
        }

        return index;
    }

    /**
     * Parses one colon-separated LAN device record. The fields, in order, are name, MAC, IP,
     * interface, speed-up flag, power level and online time; then an online flag for 7078 only;
     * then AP MAC, up speed, down speed, blacklist flag, up limit, down limit, up link rate and
     * down link rate. A full record therefore has 15 fields for 7009 and 16 for 7078. index is
     * advanced after every read so that one position number drives every field.
     */
    private static LanDevice parseLanDevice(String deviceInfo, int serviceNumber) {
        int index = 0;
        // The limit of -1 keeps trailing empty fields, so a record that ends in empty values still
        // has all its positions. Without it, empty tail fields would vanish and shift the count.
        String[] values = deviceInfo.split(":", -1);

        // Records with fewer than 8 fields are rejected, and the null return makes the caller skip
        // them. Records between 8 fields and full length pass this check; they stop at the first
        // missing field inside the try block.
        if (8 > values.length) {
            Logger.error(logTag, "callbackGetLanNetInfoEx, error length, deviceInfo=" + deviceInfo);
            return null;
        }

        LanDevice lanDevice = new LanDevice();
        try {
            lanDevice.setName(values[index++]);
            lanDevice.setMac(StringUtils.formatMac(values[index++]));
            lanDevice.setIp(values[index++]);
            lanDevice.setConnectInterface(values[index++]);
            // Only the exact string "1" turns speed-up on. Empty or any other value gives OFF.
            lanDevice.setSpeedupState("1".equals(values[index++]) ? SpeedupState.ON : SpeedupState.OFF);
            String powerLevel = values[index++];
            if (!StringUtils.isBlank(powerLevel) && StringUtils.isNumeric(powerLevel)) {
                // index has already moved past the power field, so values[index - 1] is the
                // powerLevel string that was just checked. The level is left unset unless that
                // string is non-blank and numeric.
                lanDevice.setPowerLevel(Long.parseLong(values[index - 1]));
            }
            lanDevice.setOnlineTime(DeviceUtils.parseIntSafe(values[index++]));

            // Only 7078 records carry the online flag at this position. For a 7009 record the AP
            // MAC comes straight after the online time, which is why the same index sequence works
            // for both formats.
            if (7078 == serviceNumber) {
                lanDevice.setOnline("1".equals(values[index++]));
            }

            lanDevice.setApMac(StringUtils.formatMac(values[index++]));
            String upSpeed = values[index++];
            // Non-numeric speeds become 0 instead of throwing. The same guard is repeated for each
            // of the numeric fields that follow.
            lanDevice.setUpSpeed(StringUtils.isNumeric(upSpeed) ? Integer.parseInt(upSpeed) : 0);
            String downSpeed = values[index++];
            lanDevice.setDownSpeed(StringUtils.isNumeric(downSpeed) ? Integer.parseInt(downSpeed) : 0);
            lanDevice.setBlackList("1".equals(values[index++]));
            String upLimitSpeed = values[index++];
            lanDevice.setUpLimitSpeed(StringUtils.isNumeric(upLimitSpeed) ? Integer.parseInt(upLimitSpeed) : 0);
            String downLimitSpeed = values[index++];
            lanDevice.setDownLimitSpeed(StringUtils.isNumeric(downLimitSpeed) ? Integer.parseInt(downLimitSpeed) : 0);
            String upLinkRate = values[index++];
            lanDevice.setUpLinkNegotiationRate(StringUtils.isNumeric(upLinkRate) ? Integer.parseInt(upLinkRate) : 0);
            String downLinkRate = values[index++];
            lanDevice.setDownLinkNegotiationRate(StringUtils.isNumeric(downLinkRate) ? Integer.parseInt(downLinkRate) : 0);
        } catch (ArrayIndexOutOfBoundsException e) {
            Logger.errorWithThrowable(logTag, "ArrayIndexOutOfBoundsException deviceStr=" + deviceInfo + ",index =" + index, e);
        } catch (NumberFormatException e) {
            Logger.errorWithThrowable(logTag, "NumberFormatException deviceStr=" + deviceInfo + ",index =" + index, e);
        }

        return lanDevice;
    }

    /**
     * Always delivers exactly one progress object to the callback. It then posts the next poll in
     * 30000 ms only if upgradeInProgress is true, so whoever calls it must set that flag first.
     * 7003 sets it to true, 7047 sets it true only while the upgrade is still running, and the
     * timeout branch of the handler sets it to false.
     */
    private void notifyUpgradeProgress(double process, GatewayUpgradeProgressInfo.UpgradeStatus upgradeStatus,
                                       Callback<GatewayUpgradeProgressInfo> callback) {
        GatewayUpgradeProgressInfo upgradeProcessInfo = new GatewayUpgradeProgressInfo();
        upgradeProcessInfo.setUpgradeStatus(upgradeStatus);
        upgradeProcessInfo.setProcess(process);
        callback.handle(upgradeProcessInfo);
        if (upgradeInProgress) {
            Message msg = progressHandler.obtainMessage();
            msg.what = 1;
            progressHandler.sendMessageDelayed(msg, 30000L);
        }
    }

    /**
     * Sends the system-info query over TCP as 7063. doResponse passes 7063 to processResult
     * without checking Status, and that branch reports a LOCAL_AUTH_FAIL reply as an exception
     * carrying that text. judgeLocalNetwork relies on this to test whether the stored local token
     * still works.
     */
    private void querySystemInfoByTcp(Callback callback, String deviceId) {
        JSONObject jsonObject = CmdWrapper.getCommondOnt("QUERY_SYSTEM_INFO", deviceId);
        sendRequest(new Request(this, 7063, Request.Method.TCP, "rest/TransmissionOnt?", jsonObject,
                callback, deviceId));
    }

    /**
     * Checks the admin credentials through the TCP channel on port 27998 as service 7070. On
     * success, the 7070 branch of processResult stores the token as a KERNAL token when saveLocal
     * is set, and the result is passed on to the caller. On failure, the check is retried against
     * the gateway after another search.
     */
    private void checkPasswdKernel(final CheckGatewayPasswordParam param, final Callback callback) {
        Logger.debug(logTag, "begin checkPasswdKernel");
        Callback<CheckGatewayPwdResultInnner> kernelCallback = new Callback<CheckGatewayPwdResultInnner>() {
            @Override
            public void handle(CheckGatewayPwdResultInnner result) {
                Logger.info(logTag, "checkPasswdKernel succeed! ");
                callback.handle(result);
            }

            @Override
            public void exception(ActionException e) {
                Logger.errorWithThrowable(logTag, "checkPasswdKernel exception", e);
                // fall back to the gateway's own port, search again and check there
                SharedPrefs.putCommonInt("BIND_SEARCH_PORT", 17998);
                // Any search failure is passed straight to the caller. A successful search is used
                // only as the signal to run checkPasswdByGateway with the same parameters and
                // callback.
                new UserService().bindSearchOriginal(new Callback<BindSearchResult>() {
                    @Override
                    public void exception(ActionException e) {
                        callback.exception(e);
                    }

                    @Override
                    public void handle(BindSearchResult result) {
                        checkPasswdByGateway(param, callback);
                    }
                });
            }
        };
        // The kernel packet carries the account and the password as given. Unlike the challenge
        // path in checkPasswdByGateway, no token is derived here.
        JSONObject jsonObject = OntWrapper.checkPasswdParamPacketKernel(param.getGatewayAdminAccount(),
                param.getGatewayAdminPassword());
        sendRequest(new Request(this, 7070, Request.Method.TCP, "", jsonObject, kernelCallback, 27998));
    }

    /**
     * Picks the final boolean argument for setWifiPacket from the device feature map. It is true
     * only when the plugin-implement feature is absent or not present on the device, and the spec
     * feature is either absent or its value contains neither of the two operator strings tested.
     * All other cases pass false.
     */
    private void sendWifiInfoByFeature(String deviceId, int ssidIndex, String password, WifiInfo wifiInfo,
                                       Callback callback, Map featureMap) {
        DeviceFeature implementFeature = (DeviceFeature) featureMap.get("SUPPORT_PLUGIN_IMPLEMENT_SERVICE");
        JSONObject jsonObject;
        if (implementFeature == null || !implementFeature.hasFeature()) {
            DeviceFeature specFeature = (DeviceFeature) featureMap.get("SUPPORT_SPEC");
            // Because && binds tighter than ||, this reads as specFeature == null || (!containsA
            // && !containsB). A spec value that contains either string therefore selects false.
            if (specFeature == null || !specFeature.getFeatureValue().contains("CHINA_UNICOM")
                    && !specFeature.getFeatureValue().contains("CHINA_MOBILE")) {
                jsonObject = CmdWrapper.setWifiPacket(deviceId, ssidIndex, password, wifiInfo, true);
            } else {
                jsonObject = CmdWrapper.setWifiPacket(deviceId, ssidIndex, password, wifiInfo, false);
            }
        } else {
            jsonObject = CmdWrapper.setWifiPacket(deviceId, ssidIndex, password, wifiInfo, false);
        }
        // Uses the same 7045 number as the local path in setWifiInfo, so both routes end in the
        // same SetWifiInfoResult branch.
        sendRequest(new Request(this, 7045, Request.Method.GET, "rest/TransmissionOnt?", jsonObject, callback,
                deviceId));
    }

    /**
     * Sent to rest/queryOntSWVersion rather than TransmissionOnt. The reply is parsed by case
     * 7047, which advances the upgrade polling loop.
     */
    private void queryUpgradeVersion(String deviceId, Callback callback) {
        JSONObject jsonObject = CmdWrapper.getGetCommond("GET_UPGRADE_VERSION", deviceId);
        sendRequest(new Request(this, 7047, Request.Method.GET, "rest/queryOntSWVersion?", jsonObject,
                callback));
    }

    /**
     * Shared by queryLanDeviceCount (7010) and queryLanDeviceList (7009). Both send the same
     * GET_LAN_NET_INFO_EX command, so only the service number decides whether processResult
     * returns a count or a device list.
     */
    private void sendLanNetInfoRequest(String deviceId, Callback callback, int serviceNumber) {

        if (!SdkConfig.isInitialized()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isBlank(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        JSONObject jsonObject = CmdWrapper.getGetCommond("GET_LAN_NET_INFO_EX", deviceId);
        sendRequest(new Request(this, serviceNumber, Request.Method.GET, "rest/TransmissionOnt?", jsonObject, callback,
                deviceId));
    }

    /**
     * Shared by startPPPoEDial (7017) and stopPPPoEDial (7018), which differ only in the action
     * name. The local-token check comes before the argument check, so a caller that has not logged
     * in gets -10 even when its arguments are blank.
     */
    private void sendPppoeAction(String deviceId, String wanName, int serviceNumber, String action,
                                 Callback callback) {
        if (!SdkConfig.hasLocalToken()) {
            callback.exception(new ActionException("-10", "Please call method loginGateway() first"));
            return;
        }

        if (StringUtils.isBlank(deviceId) || StringUtils.isBlank(wanName)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        JSONObject jsonObject = CmdWrapper.getCommondOnt("SET_PPPOE_ACTION", deviceId, wanName, action);
        sendRequest(new Request(this, serviceNumber, Request.Method.GET, "rest/TransmissionOnt?", jsonObject, callback,
                deviceId));
    }

    /**
     * Builds a GuestWifiInfo from the 7037 reply. When the service is reported as disabled, only
     * serviceEnable = false is set and every other field keeps its default.
     */
    private static void parseGuestWifiInfo(String deviceId,
                                           JSONObject jsonObject,
                                           Callback<GuestWifiInfo> callback) {
        GuestWifiInfo guestWifiInfo = new GuestWifiInfo();
        String serviceEnableStr = JsonUtils.getString(jsonObject, "serviceEnable");
        // An empty serviceEnable value counts as "1", so a reply without that field is treated as
        // enabled and fully parsed.
        if ("".equals(serviceEnableStr)) {
            serviceEnableStr = "1";
        }
        boolean flag = "1".equals(serviceEnableStr);
        if (flag) {
            String ssid = JsonUtils.getString(jsonObject, "SSID");
            String password;
            // PLAINPWD is taken exactly as sent. Otherwise PWD is used: blank or missing gives "",
            // and a non-blank value is decrypted unless the device's token is a KERNAL token.
            if (jsonObject.has("PLAINPWD")) {
                password = JsonUtils.getString(jsonObject, "PLAINPWD");
            } else {
                if (jsonObject.has("PWD")) {
                    password = JsonUtils.getString(jsonObject, "PWD");
                    if (!StringUtils.isBlank(password)) {
                        // The key chain md5(sha256Hex(md5(LOCAL_USER_PWD))) matches the one
                        // setGuestWifiInfo uses to encrypt. Both therefore depend on the admin
                        // password that checkPasswdByGateway stored; a different stored password
                        // yields a different key.
                        if (LocalLogin.getLocalTokenType(deviceId) != LocalLogin.TokenType.KERNAL) {
                            // decrypt with the key derived from the local user password
                            password = CryptoUtil.aesEcbDecrypt(password,
                                    CryptoUtil.md5OfString(CryptoUtil.sha256Hex(
                                            CryptoUtil.md5OfString(SharedPrefs.getCommonString("LOCAL_USER_PWD")))));
                        }
                    } else {
                        password = "";
                    }
                } else {
                    password = "";
                }
            }

            String remaining = JsonUtils.getString(jsonObject, "Remaining");
            String duration = JsonUtils.getString(jsonObject, "Duration");
            guestWifiInfo.setSsid(ssid);
            // A null from decryption becomes an empty string, and any other password is trimmed,
            // so the caller never receives null here.
            guestWifiInfo.setPassword(password == null ? "" : password.trim());
            guestWifiInfo.setEnabled("1".equals(JsonUtils.getString(jsonObject, "Enable")));
            guestWifiInfo.setRemaining(DeviceUtils.parseIntSafe(remaining));
            guestWifiInfo.setDuration(DeviceUtils.parseIntSafe(duration));
            guestWifiInfo.setSsidIndex(DeviceUtils.parseIntSafe(JsonUtils.getString(jsonObject, "SSIDIndex")));
            // ENCRYPT is matched against each EncryptMode's index string. If nothing matches,
            // encrypt stays unset.
            for (EncryptMode encryptMode : EncryptMode.values()) {
                if (encryptMode.getIndex().equals(JsonUtils.getString(jsonObject, "ENCRYPT"))) {
                    guestWifiInfo.setEncrypt(encryptMode);
                    break;
                }
            }
        }
        guestWifiInfo.setServiceEnable(flag);
        callback.handle(guestWifiInfo);
    }

    /**
     * Parses the 7058 reply. A successful parse ends any retry cycle by cancelling the timer and
     * resetting retryCount, so the next query starts with a fresh retry budget. Each
     * RFBandInfoList entry becomes one ApTrafficInfo.
     */
    private void parseApTrafficInfo(JSONObject jsonObject, Callback<List<ApTrafficInfo>> callback) {
        cancelRetryTimer();
        retryCount = 0;
        JSONArray rfBandInfoList = JsonUtils.getJsonArray(jsonObject, "RFBandInfoList");
        List<ApTrafficInfo> apTrafficInfoList = new ArrayList<>();
        for (int i = 0; i < rfBandInfoList.length(); ++i) {
            JSONObject rfBandInfo = rfBandInfoList.optJSONObject(i);
            // Entries that are not JSON objects are skipped instead of aborting the whole list.
            if (null == rfBandInfo) {
                continue;
            }

            ApTrafficInfo apTrafficInfo = new ApTrafficInfo();

            String autoChannelEnable = rfBandInfo.optString("AutoChannelEnable");
            String rfBand = rfBandInfo.optString("RFBandType");
            RadioType radioType = RadioType.createRadioType(rfBand);

            String enable = rfBandInfo.optString("Enable");
            String currentChannel = rfBandInfo.optString("CurrentChannel");
            String trafficInfoStr = rfBandInfo.optString("TraffincInfo");
            // TraffincInfo is parsed as semicolon-separated items, each holding channel, traffic
            // and an optional AP count. For example, "1,30,2;6,55" yields channel 1 with traffic
            // 30 and apCount 2, then channel 6 with traffic 55 and no apCount.
            String[] trafficInfoArr = trafficInfoStr.split(";");
            List<TrafficInfo> trafficInfoList = new ArrayList<>();
            for (int index = 0; index < trafficInfoArr.length; ++index) {
                String[] trafficInfo = trafficInfoArr[index].split(",");
                // Items with fewer than two comma-separated parts are logged and skipped. A third
                // part is used only when it is numeric.
                if (trafficInfo.length < 2) {
                    Logger.warn(logTag, "The traffic info array retruned by Ont is less than 2");
                    continue;
                }

                TrafficInfo info = new TrafficInfo();
                info.setChannel(trafficInfo[0]);
                info.setTraffic(trafficInfo[1]);

                if (trafficInfo.length > 2 && StringUtils.isNumeric(trafficInfo[2])) {
                    info.setApCount(Integer.valueOf(trafficInfo[2]));
                }

                trafficInfoList.add(info);
            }

            apTrafficInfo.setAutoChannelEnable("1".equals(autoChannelEnable));
            apTrafficInfo.setCurrentChannel(currentChannel);
            apTrafficInfo.setRadioTypeStatus(RadioTypeStatus.createRadioTypeStatus(enable));
            apTrafficInfo.setRadioType(radioType);
            apTrafficInfo.setTrafficInfoList(trafficInfoList);
            apTrafficInfoList.add(apTrafficInfo);
        }

        callback.handle(apTrafficInfoList);
    }

    /**
     * True for 7072, 7073, 7074, 7080 and 7081, the requests sent to REST paths with a plain JSON
     * body. doResponse passes their replies to processResult right after the errCode check,
     * without looking for return_Parameter.
     */
    private static boolean isApServiceNumber(int serviceNumber) {
        for (int num : apServiceNumbers) {
            if (serviceNumber == num) {
                return true;
            }
        }

        return false;
    }

    /**
     * Requires both a non-blank stored token for this device and the global local-login flag.
     * judgeLocalNetwork and loginAssignedGateway clear the flag, and the login success paths set
     * it only when saveLocal is true, so a stored token alone does not count.
     */
    private static boolean hasValidLocalToken(String deviceId) {
        return !StringUtils.isBlank(LocalLogin.getLocalToken(deviceId)) && LocalLogin.isLocalLogin();
    }

    /**
     * Turns a comma list of day numbers into enum values. 1 to 6 pick the constant at that
     * ordinal, 7 maps to DAY_OF_WEEK_0, and every other number is dropped. For example, "1,3,7"
     * gives ordinals 1 and 3 plus DAY_OF_WEEK_0, and "3,3" collapses to one entry because the
     * result is a set. A null input returns null, not an empty set.
     */
    private static Set<ControlSegment.DAY_OF_WEEK> parseDayOfWeeks(String dayOfWeek) {
        if (dayOfWeek == null) {
            return null;
        }
        String[] daysNumbers = dayOfWeek.split(",");
        Set<ControlSegment.DAY_OF_WEEK> days = new HashSet<ControlSegment.DAY_OF_WEEK>();
        ControlSegment.DAY_OF_WEEK[] daysOfWeek = ControlSegment.DAY_OF_WEEK.values();
        for (String day : daysNumbers) {
            int dayNumber = DeviceUtils.parseIntSafe(day);
            ControlSegment.DAY_OF_WEEK temp = null;
            if (7 == dayNumber) {
                temp = ControlSegment.DAY_OF_WEEK.DAY_OF_WEEK_0;
            } else if (0 < dayNumber && 6 >= dayNumber) {
                temp = daysOfWeek[dayNumber];
            }

            if (temp != null) {
                days.add(temp);
            }
        }
        return days;
    }

    /**
     * Checks the admin password directly against the gateway on port 17998. There are three packet
     * variants: an SSL-capable gateway gets account and password (7019), a mobile gateway gets its
     * own packet (7019), and any other gateway gets a token derived from a challenge code (7062).
     */
    private void checkPasswdByGateway(final CheckGatewayPasswordParam param, final Callback callback) {
        Logger.debug(logTag, "checkPasswdByGateWay begin");
        Callback<CheckGatewayPwdResultInnner> checkCallback = new Callback<CheckGatewayPwdResultInnner>() {
            @Override
            public void handle(CheckGatewayPwdResultInnner result) {
                // On success, reads the local_token preference, which the 7019 branch of
                // processResult has already written when saveLocal is set. It saves that value as
                // an ONT token for the stored gateway MAC. The admin password is stored as
                // LOCAL_USER_PWD even when saveLocal is false, and later Wi-Fi and guest Wi-Fi
                // password keys are derived from it.
                Logger.info(logTag, "checkPasswdByGateWay succeed! needSaveLocalLoginInfo:" + saveLocal);
                String localToken = SharedPrefs.getCommonString("local_token");
                if (saveLocal) {
                    LocalLogin.setLocalLogin(true);
                    String mac = SharedPrefs.getCommonString("mac");
                    if (!StringUtils.isBlank(localToken)) {
                        LocalLogin.saveLocalToken(mac, localToken, LocalLogin.TokenType.ONT);
                    }
                }
                SharedPrefs.putCommonString("LOCAL_USER_PWD", param.getGatewayAdminPassword());
                result.setLocalToken(localToken);
                callback.handle(result);
            }

            @Override
            public void exception(ActionException e) {
                callback.exception(e);
            }
        };
        Logger.debug(logTag, "begin sendCheckPwdRequest");
        // The branches are tried in this order. Only the SSL variant requires an account name; the
        // mobile and challenge variants accept a blank one.
        if (DeviceUtils.isOntSupportSSL()) {
            Logger.debug(logTag, "checkPasswd OntSupportSSL");
            if (StringUtils.isBlank(param.getGatewayAdminAccount())) {
                checkCallback.exception(new ActionException("-5"));
                return;
            }
            JSONObject jsonObject = OntWrapper.checkPasswdParamPacket(param.getGatewayAdminAccount(),
                    param.getGatewayAdminPassword());
            sendRequest(new Request(this, 7019, Request.Method.TCP, "", jsonObject, checkCallback, 17998));
            return;
        }
        if (DeviceUtils.isMobileOnt()) {
            Logger.debug(logTag, "checkPasswd isMobileOnt");
            JSONObject jsonObject = OntWrapper.checkPasswdMoblePacket(param.getGatewayAdminAccount(),
                    param.getGatewayAdminPassword());
            sendRequest(new Request(this, 7019, Request.Method.TCP, "", jsonObject, checkCallback, 17998));
            return;
        }
        // The challenge code is read from the ChallengeCode preference. If it is blank, this
        // gateway gets -6 and no request is sent.
        String challengeCode = SharedPrefs.getCommonString("ChallengeCode");
        if (StringUtils.isBlank(challengeCode)) {
            checkCallback.exception(new ActionException("-6", "This gateway not support loginGateway"));
            return;
        }
        try {
            // hash of the password hash combined with the gateway challenge code
            String token = CryptoUtil.sha256Hex(CryptoUtil.sha256Hex(
                    CryptoUtil.md5Hex(param.getGatewayAdminPassword().getBytes("UTF-8"))) + challengeCode);
            // With saveLocal set, the derived token is saved as the ONT token before the request
            // goes out. It is stored under the MAC kept in the mac preference.
            if (saveLocal) {
                LocalLogin.saveLocalToken(SharedPrefs.getCommonString("mac"), token, LocalLogin.TokenType.ONT);
            }
            JSONObject jsonObject = OntWrapper.checkPasswdParamPacket(token);
            sendRequest(new Request(this, 7062, Request.Method.TCP, "", jsonObject, checkCallback, 17998));
        } catch (UnsupportedEncodingException e) {
            Logger.errorWithThrowable(logTag, "", e);
            checkCallback.exception(new ActionException("-7", e.getMessage()));
        }
    }

    /**
     * Copies the version strings and maps UpgradeState case-insensitively to SUCCESS, FAILED or
     * OUT_OF_DATE. Any other value, including an empty one, leaves the state unset.
     */
    private static void parseGatewayUpgradeInfo(JSONObject jsonObject, Callback<GatewayUpgradeInfo> callback) {
        GatewayUpgradeInfo gatewayUpgradeInfo = new GatewayUpgradeInfo();

        gatewayUpgradeInfo.setTargetVersion(JsonUtils.getString(jsonObject, "TargetVersion"));
        gatewayUpgradeInfo.setUpgradeDesc(JsonUtils.getString(jsonObject, "UpgradeDesc"));
        gatewayUpgradeInfo.setCurrentVersion(JsonUtils.getString(jsonObject, "CurrentVersion"));

        String upgradeState = JsonUtils.getString(jsonObject, "UpgradeState");
        if ("SUCCESS".equalsIgnoreCase(upgradeState)) {
            gatewayUpgradeInfo.setUpgradeState(GatewayUpgradeInfo.UpgradeState.SUCCESS);
        } else if ("FAILURE".equalsIgnoreCase(upgradeState)) {
            gatewayUpgradeInfo.setUpgradeState(GatewayUpgradeInfo.UpgradeState.FAILED);
        } else if ("OUT_OF_DATE".equalsIgnoreCase(upgradeState)) {
            gatewayUpgradeInfo.setUpgradeState(GatewayUpgradeInfo.UpgradeState.OUT_OF_DATE);
        }

        callback.handle(gatewayUpgradeInfo);
    }

    /**
     * Splits Description on '/' and takes each entry's index from the text before its first
     * underscore. For example, "1_INTERNET/2_VOIP" gives indexes 1 and 2, each keeping its full
     * entry as the description. Blank entries are skipped.
     */
    private static void parseWanBasicInfoList(JSONObject jsonObject, Callback<List<WanBasicInfo>> callback) {
        List<WanBasicInfo> wanBasicInfoList = new ArrayList<>();

        String descriptionStr = JsonUtils.getString(jsonObject, "Description");
        String[] wanInfoArr = descriptionStr.split("/");
        for (int i = 0; i < wanInfoArr.length; ++i) {
            String wanDescription = wanInfoArr[i];
            if (StringUtils.isBlank(wanDescription)) {
                continue;
            }

            String index = wanDescription.substring(0, wanDescription.indexOf("_"));
            WanBasicInfo wanBasicInfo = new WanBasicInfo();
            wanBasicInfo.setIndex(DeviceUtils.parseIntSafe(index));
            wanBasicInfo.setWanDescription(wanDescription);

            wanBasicInfoList.add(wanBasicInfo);
        }

        callback.handle(wanBasicInfoList);
    }

    /**
     * Cancels, purges and nulls the timer. The null matters because a cancelled java.util.Timer
     * rejects new tasks, and doResponse creates a fresh Timer only when the field is null.
     */
    private void cancelRetryTimer() {
        if (retryTimer != null) {
            retryTimer.cancel();
            retryTimer.purge();
            retryTimer = null;
        }
    }

    /**
     * Builds a map from MAC to LanDeviceName out of NameList. A repeated MAC keeps its last name.
     * A JSON error stops the loop, but the entries collected so far are still delivered.
     */
    private static void parseLanDeviceNames(JSONObject jsonObject, Callback<Map<String, LanDeviceName>> callback) {
        Map<String, LanDeviceName> lanDeviceNameMap = new HashMap<>();

        JSONArray nameArr = JsonUtils.getJsonArray(jsonObject, "NameList");
        try {
            for (int i = 0; i < nameArr.length(); ++i) {
                JSONObject jsonObjectNew = nameArr.getJSONObject(i);

                String mac = JsonUtils.getString(jsonObjectNew, "MAC");
                String name = JsonUtils.getString(jsonObjectNew, "Name");

                LanDeviceName lanDeviceName = new LanDeviceName();
                lanDeviceName.setName(name);

                lanDeviceNameMap.put(mac, lanDeviceName);
            }
        } catch (JSONException e) {
            Logger.errorWithThrowable(logTag, "", e);
        }

        callback.handle(lanDeviceNameMap);
    }

    /**
     * Prefers the BlackList array, which gives name and MAC for each device. Otherwise it falls
     * back to MACList text such as "A:x/B:y", keeping only the part before the first colon of each
     * entry, so devices from that path carry only a MAC.
     */
    private static void parseBlackList(JSONObject jsonObject, Callback<List<LanDevice>> callback) {
        List<LanDevice> lanDeviceList = new ArrayList<>();
        String macList = JsonUtils.getString(jsonObject, "MACList");
        JSONArray blackList = jsonObject.optJSONArray("BlackList");
        if (null != blackList) {
            try {
                for (int i = 0; i < blackList.length(); i++) {
                    LanDevice lanDevice = new LanDevice();
                    lanDevice.setName(blackList.getJSONObject(i).optString("DeviceName"));
                    lanDevice.setMac(blackList.getJSONObject(i).optString("MAC"));
                    lanDeviceList.add(lanDevice);
                }
            } catch (JSONException e) {
                Logger.error(logTag, String.valueOf(e));
            }
        } else if (!StringUtils.isBlank(macList)) {
            String[] macListArr = macList.split("/");
            for (String mac : macListArr) {
                String[] macInfo = mac.split(":");
                if (macInfo.length > 0) {
                    LanDevice lanDevice = new LanDevice();
                    lanDevice.setMac(macInfo[0]);
                    lanDeviceList.add(lanDevice);
                }
            }
        }

        callback.handle(lanDeviceList);
    }

    /**
     * Each TemplateNameList entry gives a MAC and a template name. The MAC field may hold several
     * values joined by '/', and only the first is kept; "M1/M2" becomes "M1".
     */
    private static void parseAttachParentControls(JSONObject jsonObject, Callback<List<AttachParentControl>> callback) {
        JSONArray templateNameArr = JsonUtils.getJsonArray(jsonObject, "TemplateNameList");
        List<AttachParentControl> attachParentControlList = new ArrayList<>();
        for (int i = 0; i < templateNameArr.length(); ++i) {
            AttachParentControl attachParentControl = new AttachParentControl();

            String mac = JsonUtils.getString(templateNameArr.optJSONObject(i), "MAC").split("/")[0];
            String templateName = JsonUtils.getString(templateNameArr.optJSONObject(i), "TemplateName");
            attachParentControl.setMac(mac);
            attachParentControl.setTemplateName(templateName);

            attachParentControlList.add(attachParentControl);
        }

        callback.handle(attachParentControlList);
    }

    /**
     * Returns template names only. Durations, URL filters and other details need
     * getAttachParentControlTemplate (7016).
     */
    private static void parseTemplateNames(JSONObject jsonObject, Callback<List<AttachParentControlTemplate>> callback) {
        JSONArray nameArr = JsonUtils.getJsonArray(jsonObject, "Name");
        List<AttachParentControlTemplate> attachParentControlTemplateList = new ArrayList<>();
        for (int i = 0; i < nameArr.length(); ++i) {
            AttachParentControlTemplate attachParentControlTemplate = new AttachParentControlTemplate();
            attachParentControlTemplate.setTemplateName(nameArr.optString(i));

            attachParentControlTemplateList.add(attachParentControlTemplate);
        }

        callback.handle(attachParentControlTemplateList);
    }

    /**
     * Builds a full parental-control template: the name, the time segments from Duration with
     * their days and repeat mode, the URL filter switch, policy and list, and the overall enable
     * flag.
     */
    private static void parseParentControlTemplate(JSONObject jsonObject,
                                                   Callback<AttachParentControlTemplate> callback) {
        AttachParentControlTemplate attachParentControlTemplate = new AttachParentControlTemplate();

        attachParentControlTemplate.setTemplateName(JsonUtils.getString(jsonObject, "Name"));
        JSONArray controlListObj = JsonUtils.getJsonArray(jsonObject, "Duration");
        List<ControlSegment> controlList = new ArrayList<>();
        for (int i = 0; i < controlListObj.length(); ++i) {
            JSONObject controlObj = controlListObj.optJSONObject(i);
            ControlSegment controlSegment = new ControlSegment();
            controlSegment.setStartTime(JsonUtils.getString(controlObj, "StartTime"));
            controlSegment.setEndTime(JsonUtils.getString(controlObj, "EndTime"));
            controlSegment.setDayOfWeeks(parseDayOfWeeks(JsonUtils
                    .getString(controlObj, "RepeatDay")));

            for (RepeatMode repeatMode : RepeatMode.values()) {
                // RepeatMode is matched against the enum names exactly, with case counted. An
                // unmatched value leaves the segment's repeat mode unset.
                if (repeatMode.name().equals(JsonUtils.getString(controlObj, "RepeatMode"))) {
                    controlSegment.setRepeatMode(repeatMode);
                    break;
                }
            }

            // A segment is enabled unless the field says "false" in any case, so a missing Enabled
            // value counts as enabled.
            controlSegment.setEnable(!"false".equalsIgnoreCase(JsonUtils
                    .getString(controlObj, "Enabled")));

            controlList.add(controlSegment);
        }
        attachParentControlTemplate.setControlList(controlList);

        String urlFilterEnable = JsonUtils.getString(jsonObject, "UrlFilterEnable");
        // Only the exact string "1" turns URL filtering on.
        if ("1".equals(urlFilterEnable)) {
            attachParentControlTemplate.setUrlFilterEnable(true);
        } else {
            attachParentControlTemplate.setUrlFilterEnable(false);
        }

        String urlFilterPolicy = JsonUtils.getString(jsonObject, "UrlFilterPolicy");
        attachParentControlTemplate.setUrlFilterPolicy(UrlFilterPolicy.createUrlFilterPolicy(urlFilterPolicy));

        JSONArray urlFilterListObj = JsonUtils.getJsonArray(jsonObject, "UrlFilterList");
        List<String> urlFilterList = new ArrayList<>();
        for (int i = 0; i < urlFilterListObj.length(); ++i) {
            urlFilterList.add(urlFilterListObj.optString(i));
        }
        attachParentControlTemplate.setUrlFilterList(urlFilterList);

        // The template itself is enabled unless Enabled equals "FALSE" in any case. As with
        // segments, a missing field reads as enabled.
        attachParentControlTemplate.setEnable(!"FALSE".equalsIgnoreCase(JsonUtils.getString(jsonObject,
                "Enabled")));

        callback.handle(attachParentControlTemplate);
    }

    /**
     * Parses TrafficList records separated by '/', each with colon-separated fields.
     * "M:100:200:5:6" gives send 100 KB, receive 200 KB, up speed 5 and down speed 6 for key M. A
     * record with 3 or 4 fields sets only the byte counts, and shorter records are skipped. A
     * repeated MAC keeps its last record.
     */
    private static void parseLanDeviceTraffic(JSONObject jsonObject,
                                              Callback<Map<String, LanDeviceTraffic>> callback) {
        Map<String, LanDeviceTraffic> lanDeviceTrafficMap = new HashMap<>();

        String trafficList = JsonUtils.getString(jsonObject, "TrafficList");

        if (!StringUtils.isBlank(trafficList)) {
            String[] macTrafficArr = trafficList.split("/");
            for (String trafficStr : macTrafficArr) {
                String[] trafficinfo = trafficStr.split(":");
                if (trafficinfo.length >= 3) {
                    String mac = trafficinfo[0];
                    String sendKBytes = trafficinfo[1];
                    String recvKBytes = trafficinfo[2];
                    LanDeviceTraffic lanDeviceTraffic = new LanDeviceTraffic();
                    lanDeviceTraffic.setSendKBytes(DeviceUtils.parseIntSafe(sendKBytes.trim()));
                    lanDeviceTraffic.setRecvKBytes(DeviceUtils.parseIntSafe(recvKBytes.trim()));

                    if (trafficinfo.length >= 5) {
                        int upSpeed = DeviceUtils.parseIntSafe(trafficinfo[3].trim());
                        int downSpeed = DeviceUtils.parseIntSafe(trafficinfo[4].trim());
                        lanDeviceTraffic.setUpSpeed(upSpeed);
                        lanDeviceTraffic.setDownSpeed(downSpeed);
                    }
                    lanDeviceTrafficMap.put(mac, lanDeviceTraffic);
                }
            }
        }

        callback.handle(lanDeviceTrafficMap);
    }

    /**
     * A Num of "0" yields an empty list without reading Info. Otherwise each '/'-separated Info
     * item is trimmed and given to the WifiDevice constructor, which does the field parsing.
     */
    private static void parseWifiDeviceList(JSONObject jsonObject, Callback<List<WifiDevice>> callback) {
        List<WifiDevice> wifiDeviceList = new ArrayList<>();
        // no attach device
        String num = JsonUtils.getString(jsonObject, "Num");
        if (!num.equals("0")) {
            // attach devices
            String wifiDeviceinfo = JsonUtils.getString(jsonObject, "Info");
            String[] wifiDeviceArr = wifiDeviceinfo.split("/");
            for (int i = 0; i < wifiDeviceArr.length; ++i) {
                String wifiDeviceInfoItem = wifiDeviceArr[i];
                wifiDeviceList.add(new WifiDevice(wifiDeviceInfoItem.trim()));
            }
        }

        callback.handle(wifiDeviceList);
    }

    /**
     * Parses ExternAPList records separated by '/', each with colon-separated fields. Fields 0 to
     * 11 are always read, 23 and 24 only when at least 25 fields exist, the link rates 25 and 26
     * from 27, and the status field 28 from 29. Blank records and records with fewer than 12
     * fields are skipped.
     */
    private static void parseWirelessAccessPoints(JSONObject jsonObject, Callback<List<WirelessAccessPoint>> callback) {
        List<WirelessAccessPoint> wirelessAccessPoints = new ArrayList<>();

        String extApList = jsonObject.optString("ExternAPList");
        if (StringUtils.isBlank(extApList)) {
            callback.handle(wirelessAccessPoints);
            return;
        }

        String[] apListArr = extApList.split("/");

        for (int index = 0; index < apListArr.length; index++) {
            if (StringUtils.isBlank(apListArr[index])) {
                continue;
            }
            // The limit of -1 keeps empty trailing fields, so the position-based field reads stay
            // aligned.
            String[] apInfo = apListArr[index].split(":", -1);

            int len = apInfo.length;
            if (len < 12) {
                Logger.error(logTag, "Ap info's length is less than 12");
                continue;
            }

            WirelessAccessPoint wirelessAccessPoint = new WirelessAccessPoint();
            wirelessAccessPoint.setUuid(apInfo[0]);
            wirelessAccessPoint.setDeviceType(apInfo[1]);
            wirelessAccessPoint.setManufacturerOUI(apInfo[2]);
            wirelessAccessPoint.setSerialNumber(apInfo[3]);
            wirelessAccessPoint.setHardwareVersion(apInfo[4]);
            wirelessAccessPoint.setSoftwareVersion(apInfo[5]);

            // The first status comes from field 6, where "OK" means online. It is overwritten from
            // field 28 when the record is long enough.
            wirelessAccessPoint.setDeviceStatus("OK".equals(apInfo[6]) ? "online" : "offline");
            wirelessAccessPoint.setUpTime(apInfo[7]);
            wirelessAccessPoint.setSignalIntensity(SignalIntensity.createSignalIntensity(apInfo[8]));
            wirelessAccessPoint.setCurrentChannel(apInfo[9]);
            wirelessAccessPoint.setMac(StringUtils.formatMac(apInfo[10]));
            wirelessAccessPoint.setApType(ApType.createApType(apInfo[11]));

            if (len >= 25) {
                wirelessAccessPoint.setPlcApMac(StringUtils.formatMac(apInfo[23]));
                wirelessAccessPoint.setParentApMac(StringUtils.formatMac(apInfo[24]));
            }

            // If any field equals "2.4G", len is cut to that field's position before the rate and
            // status checks. For example, a 30-field record with "2.4G" at position 20 gets len
            // 20, so fields 25 to 28 are not read even though they exist. The PLC and parent MAC
            // check above uses the full length.
            int indexIf2P4G = indexOfString(apInfo, "2.4G");
            if (-1 != indexIf2P4G) {
                len = indexIf2P4G;
            }

            if (len >= 27) {
                try {
                    wirelessAccessPoint.setUpLinkNegotiationRate(StringUtils.isNumeric(apInfo[25]) ? Integer.parseInt(apInfo[25]) : 0);
                    wirelessAccessPoint.setDownLinkNegotiationRate(StringUtils.isNumeric(apInfo[26]) ? Integer.parseInt(apInfo[26]) : 0);
                } catch (NumberFormatException e) {
                    Logger.error(logTag, String.valueOf(e));
                }
            }

            // With 29 or more counted fields, field 28 decides the status: "1" means online and
            // anything else offline.
            if (len >= 29) {
                wirelessAccessPoint.setDeviceStatus("1".equals(apInfo[28]) ? "online" : "offline");
            }

            wirelessAccessPoints.add(wirelessAccessPoint);
        }

        callback.handle(wirelessAccessPoints);
    }

    /**
     * upgradeInfo holds JSON array text, which is parsed a second time here. Blank text gives an
     * empty list. A parse error is logged, and any entries added before it are still delivered.
     */
    private static void parseApUpgradeInfoList(JSONObject jsonObject,
                                               Callback<List<ApUpgradeInfo>> callback) {
        List<ApUpgradeInfo> apUpgradeInfoList = new ArrayList<>();
        String upgradeInfo = JsonUtils.getString(jsonObject, "upgradeInfo");
        if (StringUtils.isBlank(upgradeInfo)) {
            callback.handle(apUpgradeInfoList);
            return;
        }
        try {
            JSONArray apUpgradeInfoJSONArray = new JSONArray(upgradeInfo);
            for (int i = 0; i < apUpgradeInfoJSONArray.length(); i++) {
                apUpgradeInfoList.add(new ApUpgradeInfo(apUpgradeInfoJSONArray.getJSONObject(i)));
            }
        } catch (JSONException e) {
            Logger.error(logTag, "callbackApVersion " + e);
        }
        callback.handle(apUpgradeInfoList);
    }

    /**
     * upgradeStatus is matched to the enum names ignoring case. An unknown value delivers null
     * through handle, not through exception, so callers must expect a null result.
     */
    private static void parseApUpgradeStatus(JSONObject jsonObject, Callback<ApUpgradeStatus> callback) {
        String apUpgradeStatusStr = jsonObject.optString("upgradeStatus");
        ApUpgradeStatus apUpgradeStatus = null;
        for (ApUpgradeStatus upgradeStatus : ApUpgradeStatus.values()) {
            if (upgradeStatus.name().equalsIgnoreCase(apUpgradeStatusStr)) {
                apUpgradeStatus = upgradeStatus;
                break;
            }
        }
        callback.handle(apUpgradeStatus);
    }

    /**
     * Missing List or RFBandInfoList arrays produce empty lists. A JSON error during construction
     * reports -7 and delivers no partial result.
     */
    private static void parseApWlanNeighborInfo(JSONObject jsonObject,
                                                Callback<ApWlanNeighborInfo> callback) {
        ApWlanNeighborInfo apWlanNeighborInfo = new ApWlanNeighborInfo();
        List<WLANNeighborInfo> apWlanNeighborList = new ArrayList<>();
        List<ApTrafficInfo> apTrafficInfoList = new ArrayList<>();
        try {
            JSONArray wlanNeighborListJsonArray = jsonObject.optJSONArray("List");
            if (wlanNeighborListJsonArray != null) {
                for (int i = 0; i < wlanNeighborListJsonArray.length(); i++) {
                    apWlanNeighborList.add(new WLANNeighborInfo(wlanNeighborListJsonArray.optJSONObject(i)));
                }
            }

            JSONArray rfBandInfoListJsonArray = jsonObject.optJSONArray("RFBandInfoList");
            if (rfBandInfoListJsonArray != null) {
                for (int i = 0; i < rfBandInfoListJsonArray.length(); i++) {
                    apTrafficInfoList.add(new ApTrafficInfo(rfBandInfoListJsonArray.getJSONObject(i)));
                }
            }
        } catch (JSONException e) {
            Logger.errorWithThrowable(logTag, String.valueOf(e), e);
            callback.exception(new ActionException("-7", e.getMessage()));
            return;
        }
        apWlanNeighborInfo.setApWlanNeighborList(apWlanNeighborList);
        apWlanNeighborInfo.setApTrafficInfoList(apTrafficInfoList);
        callback.handle(apWlanNeighborInfo);
    }

    /**
     * A missing List gives an empty result. A malformed entry reports -7 instead of a partial
     * list.
     */
    private static void parseSuspectedRubbingDevices(JSONObject jsonObject,
                                                     Callback<List<SuspectedRubbingLanDevice>> callback) {
        List<SuspectedRubbingLanDevice> lanDeviceList = new ArrayList<>();
        try {
            JSONArray listJsonArray = jsonObject.optJSONArray("List");
            if (listJsonArray != null) {
                for (int i = 0; i < listJsonArray.length(); i++) {
                    lanDeviceList.add(new SuspectedRubbingLanDevice(listJsonArray.getJSONObject(i)));
                }
            }
        } catch (JSONException e) {
            Logger.errorWithThrowable(logTag, String.valueOf(e), e);
            callback.exception(new ActionException("-7", e.getMessage()));
            return;
        }
        callback.handle(lanDeviceList);
    }

    /**
     * Returns a map keyed by radio type. A radio appears in the map only when its HardwareSwitch
     * key exists, and its enable flag is true only for "TRUE" in any case. SSIDs from Lists are
     * grouped by RadioType and stamped with that radio's channel taken from Radios.
     */
    private static void parseApWifiInfo(JSONObject jsonObject,
                                        Callback<Map<RadioType, RadioWifiInfo>> callback) {
        Map<RadioType, RadioWifiInfo> radioWifiInfoMap = new HashMap<>();

        RadioWifiInfo radioWifiInfo24G = new RadioWifiInfo();
        radioWifiInfo24G.setRadioType(RadioType.G2P4);
        List<WifiInfo> wifiInfoList24G = new ArrayList<>();
        radioWifiInfo24G.setWifiInfoList(wifiInfoList24G);

        RadioWifiInfo radioWifiInfo5G = new RadioWifiInfo();
        radioWifiInfo5G.setRadioType(RadioType.G5);
        List<WifiInfo> wifiInfoList5G = new ArrayList<>();
        radioWifiInfo5G.setWifiInfoList(wifiInfoList5G);
        try {
            // 硬件WiFi开关
            boolean hasHardwareSwitch24G = jsonObject.has("HardwareSwitch2.4G");
            boolean hasHardwareSwitch5G = jsonObject.has("HardwareSwitch5G");
            // The lists are attached to both RadioWifiInfo objects from the start. A band whose
            // switch key is absent still collects its SSIDs, but that object never enters the map,
            // so those SSIDs are not returned.
            if (hasHardwareSwitch24G) {
                radioWifiInfo24G.setEnable("TRUE".equalsIgnoreCase(jsonObject
                        .optString("HardwareSwitch2.4G")));
                radioWifiInfoMap.put(RadioType.G2P4, radioWifiInfo24G);
            }
            if (hasHardwareSwitch5G) {
                radioWifiInfo5G.setEnable("TRUE".equalsIgnoreCase(jsonObject
                        .optString("HardwareSwitch5G")));
                radioWifiInfoMap.put(RadioType.G5, radioWifiInfo5G);
            }

            int channel24G = 0;
            int channel5G = 0;
            // getJSONArray throws when Radios is missing, which ends in the -7 branch, so a reply
            // without Radios delivers no map at all.
            JSONArray radiosJsonArray = jsonObject.getJSONArray("Radios");
            if (radiosJsonArray != null) {
                for (int i = 0; i < radiosJsonArray.length(); i++) {
                    JSONObject channelJsonArrayItem = radiosJsonArray.getJSONObject(i);
                    // A later entry for the same radio type overwrites an earlier channel. A band
                    // with no entry keeps channel 0.
                    if ("2.4G".equals(channelJsonArrayItem.getString("RadioType"))) {
                        channel24G = channelJsonArrayItem.getInt("Channel");
                    } else if ("5G".equals(channelJsonArrayItem.getString("RadioType"))) {
                        channel5G = channelJsonArrayItem.getInt("Channel");
                    }
                }
            }

            JSONArray wifiInfoListJsonArray = jsonObject.optJSONArray("Lists");
            if (wifiInfoListJsonArray != null) {
                for (int i = 0; i < wifiInfoListJsonArray.length(); i++) {
                    JSONObject wifiInfoJson = wifiInfoListJsonArray.getJSONObject(i);
                    WifiInfo wifiInfo = new WifiInfo();
                    wifiInfo.setEnable("1".equals(wifiInfoJson.optString("Enable")));
                    wifiInfo.setSsid(wifiInfoJson.optString("SSID"));
                    wifiInfo.setSsidAdvertisementEnabled("TRUE".equalsIgnoreCase(wifiInfoJson.optString("SSIDAdvertisementEnabled")));
                    wifiInfo.setStandard(wifiInfoJson.optString("Standard"));
                    wifiInfo.setEncrypt(EncryptMode.createEncryptMode(wifiInfoJson.optString("ENCRYPT")));
                    // SSIDs whose RadioType is neither "2.4G" nor "5G" are dropped.
                    if ("2.4G".equals(wifiInfoJson.optString("RadioType"))) {
                        wifiInfo.setChannel(channel24G);
                        wifiInfoList24G.add(wifiInfo);
                    } else if ("5G".equals(wifiInfoJson.optString("RadioType"))) {
                        wifiInfo.setChannel(channel5G);
                        wifiInfoList5G.add(wifiInfo);
                    }
                }
            }
        } catch (JSONException e) {
            Logger.errorWithThrowable(logTag, String.valueOf(e), e);
            callback.exception(new ActionException("-7", e.getMessage()));
            return;
        }
        callback.handle(radioWifiInfoMap);
    }

    /**
     * Only the first element of selfCheckResults is read. dataTime is taken as seconds and
     * multiplied by 1000 for Date, so 90 becomes 90000 ms after the epoch. With no results, the
     * caller receives an object with an empty item list and its other fields unset.
     */
    private static void parseSelfCheckResult(JSONObject jsonObject, Callback<SelfCheckResult> callback) {
        SelfCheckResult selfCheckResult = new SelfCheckResult();
        JSONArray selfCheckResults = jsonObject.optJSONArray("selfCheckResults");
        List<SelfCheckItem> selfCheckItemList = new ArrayList<>();
        selfCheckResult.setSelfCheckItemList(selfCheckItemList);
        if (null != selfCheckResults && selfCheckResults.length() > 0) {
            try {
                JSONObject jsonObject1 = selfCheckResults.getJSONObject(0);
                selfCheckResult.setResultId(jsonObject1.optString("id"));
                selfCheckResult.setAcknowledge(jsonObject1.optString("acknowledged")
                        .equalsIgnoreCase("true"));
                selfCheckResult.setDateTime(new Date(jsonObject1.optLong("dataTime") * 1000L));
                selfCheckResult.setSelfCheckItemList(selfCheckItemList);
                JSONArray selfCheckItemJsonArray = jsonObject1.optJSONArray("results");
                if (null != selfCheckItemJsonArray) {
                    for (int i = 0; i < selfCheckItemJsonArray.length(); i++) {
                        JSONObject jsonObject2 = selfCheckItemJsonArray.optJSONObject(i);
                        if (null != jsonObject2) {
                            SelfCheckItem selfCheckItem = new SelfCheckItem();
                            selfCheckItem.setCheckItemId(jsonObject2.optString("checkItemId"));
                            selfCheckItem.setOptimizedItemId(jsonObject2.optString("optimizedItemId"));
                            selfCheckItem.setDescriptionId(jsonObject2.optString("descriptionId"));
                            selfCheckItemList.add(selfCheckItem);
                        }
                    }
                }
            } catch (JSONException e) {
                Logger.error(logTag, String.valueOf(e));
            }
        }
        callback.handle(selfCheckResult);
    }

    /**
     * The result id must be a non-blank numeric string. The device id is placed into the REST path
     * with String.format. Because 7081 is an AP-style service number, the reply is treated as
     * plain JSON.
     */
    @Override
    public void acknowledgeSelfCheckResult(String deviceId, AcknowledgeSelfCheckParam param,
                                           Callback<AcknowledgeSelfCheckResult> callback) {
        if (!SdkConfig.isInitialized()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isBlank(deviceId) || null == param ||
                StringUtils.isBlank(param.getResultId()) || !StringUtils.isNumeric(param.getResultId())) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject jsonObject = CommonWrapper.getBasicHead();
        try {
            // A failed put is only logged, and the request is still sent without resultId.
            jsonObject.put("resultId", param.getResultId());
        } catch (JSONException e) {
            Logger.error(logTag, "acknowledgeSelfCheckResult: " + e);
        }
        sendRequest(new Request(this, 7081, Request.Method.POST,
                String.format("rest/app/home-network/v1/self-check/%s/self-check-results/actions/acknowledge", deviceId),
                jsonObject, callback, deviceId));
    }

    /**
     * The access-right command with "OFF" blocks the device (7031). deleteLanDeviceFromBlackList
     * sends the same command with "ON" (7032), so both depend on that one command's values.
     */
    @Override
    public void addLanDeviceToBlackList(String deviceId, LanDevice lanDevice,
                                        Callback<AddLanDeviceToBlackListResult> callback) {
        if (!SdkConfig.isInitialized()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isBlank(deviceId) || null == lanDevice || StringUtils.isBlank(lanDevice.getMac())) {
            callback.exception(
                    new ActionException("-5", "invalid parameter"));
            return;
        }

        JSONObject jsonObject = CmdWrapper.getGetCommond("SET_ATTACH_DEVICE_RIGHT", deviceId,
                lanDevice.getMac(), "OFF");
        sendRequest(new Request(this, 7031, Request.Method.GET,
                "rest/TransmissionOnt?", jsonObject, callback, deviceId));

    }

    /**
     * Posts the gateway MAC and the AP MAC to the REST upgrade path as 7073. The success result
     * means only that the request was accepted; progress must be read through getApUpgradeStatus.
     */
    @Override
    public void apUpgrade(String deviceId, ApUpgradeParam apUpgradeParam, Callback<ApUpgradeResult> callback) {
        if (!SdkConfig.isInitialized()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        if (StringUtils.isBlank(deviceId) || null == apUpgradeParam
                || StringUtils.isBlank(apUpgradeParam.getApMac())) {
            callback.exception(new ActionException("-5"));
            return;
        }

        Logger.debug(logTag, "apUpgrade: " + apUpgradeParam.getApMac());
        JSONObject jsonObject = CommonWrapper.getBasicHead();
        try {
            jsonObject.put("Mac", deviceId);
            jsonObject.put("apMac", apUpgradeParam.getApMac());
        } catch (JSONException e) {
            Logger.errorWithThrowable(logTag, "apUpgrade JSONException" + e, e);
            callback.exception(new ActionException("-5"));
            return;
        }

        sendRequest(new Request(this, 7073, Request.Method.POST,
                "rest/hgservice/app/v1/device-management/ap-version/upgrade", jsonObject, callback));
    }

    /**
     * Reuses the login flow with an empty device id and saveLocal false. The readiness and MAC
     * match checks are therefore skipped, and no token or MAC is persisted by the login branches.
     * The static saveLocal stays false afterwards until another login sets it. LOCAL_USER_PWD and
     * the SdkConfig token are still written along the way.
     */
    @Override
    public void checkGatewayPassword(CheckGatewayPasswordParam checkGatewayPasswordParam,
                                     Callback<CheckGatewayPasswordResult> callback) {

        LoginGatewayParam loginGatewayParam = new LoginGatewayParam();
        loginGatewayParam.setGatewayAdminAccount(checkGatewayPasswordParam.getGatewayAdminAccount());
        loginGatewayParam.setGatewayAdminPassword(checkGatewayPasswordParam.getGatewayAdminPassword());
        loginAssignedGateway("", loginGatewayParam, false,
                new Callback<LoginGatewayResultInner>() {
                    @Override
                    public void handle(LoginGatewayResultInner loginGatewayResultInner) {
                        CheckGatewayPasswordResult checkGatewayPasswordResult = new CheckGatewayPasswordResult();
                        checkGatewayPasswordResult.setSuccess(loginGatewayResultInner.isSuccess());
                        callback.handle(checkGatewayPasswordResult);
                    }

                    @Override
                    public void exception(ActionException e) {
                        callback.exception(e);
                    }
                });
    }

    /**
     * Removing a device's parental control reuses the set command with an empty template name.
     */
    @Override
    public void deleteAttachParentControl(String deviceId, AttachParentControl attachParentControl,
                                          Callback<DeleteAttachParentControlResult> callback) {
        if (!SdkConfig.isInitialized()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isBlank(deviceId) || null == attachParentControl || StringUtils.isBlank(attachParentControl.getMac())) {
            callback.exception(new ActionException("-5"));
            return;
        }

        JSONObject jsonObject = CmdWrapper.getGetCommond("SET_ATTCH_PARENTAL_CTRL", deviceId,
                attachParentControl.getMac(), "");
        sendRequest(new Request(this, 7053, Request.Method.GET,
                "rest/TransmissionOnt?", jsonObject, callback, deviceId));

    }

    /**
     * The template name is passed through unchanged. Success is reported by case 7014.
     */
    @Override
    public void deleteAttachParentControlTemplate(String deviceId, String templateName,
                                                  Callback<DeleteAttachParentControlTemplateResult> callback) {
        if (!SdkConfig.isInitialized()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isBlank(deviceId) || StringUtils.isBlank(templateName)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        JSONObject jsonObject = CmdWrapper.getGetCommond("DEL_PARENTAL_CTRL_TEMPLATE", deviceId, templateName);
        sendRequest(new Request(this, 7014, Request.Method.GET,
                "rest/TransmissionOnt?", jsonObject, callback, deviceId));

    }

    @Override
    public void deleteLanDeviceFromBlackList(String deviceId, LanDevice lanDevice,
                                             Callback<DeleteLanDeviceFromBlackListResult> callback) {
        if (!SdkConfig.isInitialized()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isBlank(deviceId) || null == lanDevice || StringUtils.isBlank(lanDevice.getMac())) {
            callback.exception(
                    new ActionException("-5", "invalid parameter"));
            return;
        }

        JSONObject jsonObject = CmdWrapper.getGetCommond("SET_ATTACH_DEVICE_RIGHT", deviceId,
                lanDevice.getMac(), "ON");
        sendRequest(new Request(this, 7032, Request.Method.GET,
                "rest/TransmissionOnt?", jsonObject, callback, deviceId));
    }

    /**
     * ssidIndex is not range-checked here; it is sent as its decimal string and judged by the
     * gateway.
     */
    @Override
    public void disableWifi(String deviceId, int ssidIndex, Callback<DisableWifiResult> callback) {

        if (!SdkConfig.isInitialized()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isBlank(deviceId)) {
            callback.exception(
                    new ActionException("-5", "invalid parameter"));
            return;
        }

        JSONObject jsonObject = CmdWrapper.getGetCommond("SET_WLAN_SSID_DISABLE", deviceId, String.valueOf(ssidIndex));
        sendRequest(new Request(this, 7044, Request.Method.GET, "rest/TransmissionOnt?",
                jsonObject, callback, deviceId));
    }

    /**
     * Central reply handler for every request this class sends. It rejects transport errors, empty
     * bodies and the "911" reply, then takes one of two paths: TCP bodies are used as-is, while
     * HTTP bodies are checked for errCode and then unwrapped from return_Parameter. Finally it
     * either calls processResult or maps Status and FailReason to an exception.
     */
    @Override
    public void doResponse(Request request, Response response) {
        String responseText = response.getResponseStr();
        Logger.debug(logTag, "[Response]::[" + request.getServiceNumber() + "]");

        Exception exception = response.getException();
        Callback callback = request.getCallback();
        if (exception != null) {
            // ActionExceptions from the transport pass through unchanged. Any other exception is
            // wrapped as -7 with its message.
            callback.exception(exception instanceof ActionException ? (ActionException) exception
                    : new ActionException("-7", exception.getMessage()));
            return;
        }

        // A blank body or a literal empty object is reported as -6 before any JSON parsing.
        if (StringUtils.isBlank(responseText) || "{}".equals(responseText)) {
            callback.exception(new ActionException("-6"));
            return;
        }

        // A body of exactly "911" is reported as -1 with the SSL message.
        if ("911".equals(responseText)) {
            callback.exception(new ActionException("-1", "This ONT not support SSL"));
            return;
        }

        try {
            JSONObject responseJson = new JSONObject(responseText);

            JSONObject resJson;
            // TCP replies carry no errCode and no envelope. 7062 and 7063 read Status themselves
            // inside processResult, so they skip the shared Status check below. Other TCP
            // services, such as 7070, 7069 and 7084, fall through to it.
            if (Request.Method.TCP == request.getMethod()) {
                resJson = new JSONObject(responseText);
                if (7062 == request.getServiceNumber() || 7063 == request.getServiceNumber()) {
                    processResult(request, resJson, callback);
                    return;
                }
            } else {
                String errCode = ServerUrlBuilder.getErrCode(responseJson);
                // 检查错误码
                if (!"0".equals(errCode)) {
                    String errDesc = JsonUtils.getString(responseJson, "errDesc");
                    callback.exception(new ActionException(errCode, errDesc));
                    return;
                }

                // 7004 and 7003 are answered straight from the outer body, before the envelope
                // step. 7003 starts the upgrade polling loop.
                if (7004 == request.getServiceNumber()) {
                    parseGatewayUpgradeInfo(responseJson, callback);
                    return;
                } else if (7003 == request.getServiceNumber()) {
                    upgradeInProgress = true;
                    notifyUpgradeProgress(0.0, GatewayUpgradeProgressInfo.UpgradeStatus.PROCESSING, callback);
                    return;
                } else if (isApServiceNumber(request.getServiceNumber())) {
                    processResult(request, responseJson, callback);
                    return;
                }

                String retParameter = JsonUtils.getString(responseJson, "return_Parameter");
                // All remaining HTTP services must carry return_Parameter; a blank value gives -4.
                // The value is Base64-decoded when that is enabled and then parsed as the inner
                // JSON.
                if (StringUtils.isBlank(retParameter)) {
                    callback.exception(new ActionException("-4"));
                    return;
                }

                String decodedStr = Base64Util.decodeIfEnabled(retParameter);
                resJson = new JSONObject(decodedStr);
                Logger.debug(logTag, "decode [return_Parameter]");
            }

            String status = JsonUtils.getString(resJson, "Status");

            // Only Status "0" reaches processResult. Any other status goes to the failure handling
            // below.
            if ("0".equals(status)) {
                processResult(request, resJson, callback);
                return;
            }

            String failReason = JsonUtils.getString(resJson, "FailReason");

            // A 7058 query whose reply says the gateway is still calculating is retried in place
            // of an error.
            if ((7058 == request.getServiceNumber())
                    && (failReason.equalsIgnoreCase("ERR_Wait_For_Calculating"))) {
                final Callback callback1 = request.getCallback();

                // retryCount starts at 0 and is raised inside each TimerTask, so retries are
                // scheduled while the count is 0 to 3. After four retried calls, the next failure
                // gives up. The caller receives exactly one final answer, because each attempt
                // either schedules a retry or delivers a result.
                if (retryCount <= 3) {
                    Map paramMap = request.getTourParams();
                    // deviceId and apMac come from the tour parameters that getApTrafficInfo
                    // attached, so the retry repeats the same query.
                    final String deviceIdInMap = (String) paramMap.get("deviceId");
                    final String apMacInMap = (String) paramMap.get("apMac");

                    if (retryTimer == null) {
                        retryTimer = new Timer();
                    }

                    // Each retry runs 2000 ms later on the shared retryTimer. The original
                    // callback is handed on, so the retried request answers the first caller.
                    retryTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            retryCount++;
                            getApTrafficInfo(deviceIdInMap, apMacInMap, callback1);
                            Logger.debug(logTag, "retry times is " + retryCount);
                        }
                    }, 2000L);
                } else {
                    // Giving up also clears the timer and counter, so the next query starts fresh.
                    cancelRetryTimer();
                    retryCount = 0;
                    callback1.exception(new ActionException("-1", "error after 3 times"));
                }
                return;
            } else if ("-160".equals(status)) {
                callback.exception(new ActionException("-160", failReason));
                return;
            }

            callback.exception(new ActionException("-1", failReason));
        } catch (JSONException e) {
            Logger.errorWithThrowable(logTag, "", e);
            callback.exception(new ActionException("-7", e.getMessage()));
        }
    }

    @Override
    public void enableWifi(String deviceId, int ssidIndex, Callback<EnableWifiResult> callback) {

        if (!SdkConfig.isInitialized()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        if (StringUtils.isBlank(deviceId)) {
            callback.exception(
                    new ActionException("-5", "invalid parameter"));
            return;
        }

        JSONObject jsonObject = CmdWrapper.getGetCommond("SET_WLAN_SSID_ENABLE", deviceId, String.valueOf(ssidIndex));
        sendRequest(new Request(this, 7043, Request.Method.GET, "rest/TransmissionOnt?",
                jsonObject, callback, deviceId));
    }

    /**
     * Starts WPS on the given SSID index as 7066. The reply only confirms that the gateway
     * accepted the command.
     */
    @Override
    public void enableWifiWps(String deviceId, int ssidIndex, Callback<EnableWifiWpsResult> callback) {
        if (!SdkConfig.isInitialized()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isBlank(deviceId)) {
            callback.exception(
                    new ActionException("-5", "invalid parameter"));
            return;
        }

        JSONObject jsonObject = CmdWrapper.getGetCommond("SET_WLAN_WPS_START", deviceId, String.valueOf(ssidIndex));
        sendRequest(new Request(this, 7066, Request.Method.GET, "rest/TransmissionOnt?",
                jsonObject, callback, deviceId));
    }

    /**
     * Marked deprecated but still sends HG_LOCAL_RECOVERY as 7050. A successful reply yields a
     * FactoryResetResult marked successful.
     */
    @Override
    @Deprecated
    public void factoryReset(String deviceId, Callback<FactoryResetResult> callback) {
        if (!SdkConfig.isInitialized()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        if (StringUtils.isBlank(deviceId)) {
            callback.exception(
                    new ActionException("-5", "invalid parameter"));
            return;
        }

        JSONObject jsonObject = CmdWrapper.getGetCommond("HG_LOCAL_RECOVERY", deviceId);
        sendRequest(new Request(this, 7050, Request.Method.GET, "rest/TransmissionOnt?",
                jsonObject, callback, deviceId));
    }

    /**
     * Attaches deviceId and apMac as tour parameters so that doResponse can re-issue this same
     * call when the gateway is still calculating. The retry calls this method again, so the
     * initialization and argument checks run on every attempt.
     */
    @Override
    public void getApTrafficInfo(String deviceId, String oltGatewayMac,
                                 Callback<List<ApTrafficInfo>> callback) {
        if (!SdkConfig.isInitialized()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isBlank(deviceId) || StringUtils.isBlank(oltGatewayMac)) {
            callback.exception(
                    new ActionException("-5", "invalid parameter"));
            return;
        }

        JSONObject jsonObject = CmdWrapper.getGetCommond("GET_AP_TRAFFIC_INFO", deviceId,
                oltGatewayMac);
        Request request = new Request(this, 7058, Request.Method.GET,
                "rest/TransmissionOnt?", jsonObject, callback, deviceId);

        Map<String, Object> params = new HashMap<>();
        params.put("deviceId", deviceId);
        params.put("apMac", oltGatewayMac);
        request.setTourParams(params);
        sendRequest(request);

    }

    /**
     * Fills both apSn and apMac with the AP MAC from the parameter. The reply for 7074 is plain
     * JSON, mapped to an ApUpgradeStatus.
     */
    @Override
    public void getApUpgradeStatus(String deviceId, GetApUpgradeStatusParam getApUpgradeStatusParam,
                                   Callback<ApUpgradeStatus> callback) {
        if (!SdkConfig.isInitialized()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        if (StringUtils.isBlank(deviceId) || null == getApUpgradeStatusParam
                || StringUtils.isBlank(getApUpgradeStatusParam.getApMac())) {
            callback.exception(new ActionException("-5"));
            return;
        }

        Logger.debug(logTag, "getApUpgradeStatus: " + getApUpgradeStatusParam.getApMac());
        JSONObject jsonObject = CommonWrapper.getBasicHead();
        try {
            jsonObject.put("Mac", deviceId);
            jsonObject.put("apSn", getApUpgradeStatusParam.getApMac());
            jsonObject.put("apMac", getApUpgradeStatusParam.getApMac());
        } catch (JSONException e) {
            Logger.errorWithThrowable(logTag, "apUpgrade JSONException" + e, e);
            callback.exception(new ActionException("-5"));
            return;
        }

        sendRequest(new Request(this, 7074, Request.Method.GET,
                "rest/hgservice/app/v1/device-management/ap-upgrade-status/query", jsonObject, callback));
    }

    /**
     * Sends the external-AP Wi-Fi query under the public constant's number. parseApWifiInfo groups
     * the reply by band.
     */
    @Override
    public void getApWifiInfo(String deviceId, String oltGatewayMac,
                              Callback<Map<RadioType, RadioWifiInfo>> callback) {
        if (!SdkConfig.isInitialized()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isBlank(deviceId) || StringUtils.isBlank(oltGatewayMac)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        Logger.debug(logTag, "getApWifiInfo: " + oltGatewayMac);
        JSONObject jsonObject = CmdWrapper.getGetCommond("GET_EXTAP_WIFI_INFO_ALL",
                deviceId, oltGatewayMac);

        sendRequest(new Request(this, GET_EXTAP_WIFI_INFO_ALL, Request.Method.GET,
                "rest/TransmissionOnt?", jsonObject, callback, deviceId));

    }

    /**
     * Both the AP MAC and the radio type are required. The radio type's value is placed before the
     * MAC in the command.
     */
    @Override
    public void getApWlanNeighborInfo(String deviceId, ApChannelInfo apChannelInfo,
                                      Callback<ApWlanNeighborInfo> callback) {
        if (!SdkConfig.isInitialized()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isBlank(deviceId) || null == apChannelInfo
                || StringUtils.isBlank(apChannelInfo.getApMac()) || null == apChannelInfo.getRadioType()) {
            callback.exception(new ActionException("-5"));
            return;
        }

        JSONObject jsonObject = CmdWrapper.getCommond("GET_WLAN_NEIGHBOR", deviceId, apChannelInfo.getRadioType().getValue(), apChannelInfo.getApMac());
        sendRequest(new Request(this, 7076, Request.Method.GET,
                "rest/TransmissionOnt?", jsonObject, callback, deviceId));
    }

    /**
     * Lists which devices have a parental-control template attached (7012). Only the first MAC of
     * each entry is returned.
     */
    @Override
    public void getAttachParentControlList(String deviceId,
                                           Callback<List<AttachParentControl>> callback) {
        if (!SdkConfig.isInitialized()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isBlank(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        JSONObject jsonObject = CmdWrapper.getGetCommond("GET_ATTCH_PARENTAL_CTRL", deviceId);
        sendRequest(new Request(this, 7012, Request.Method.GET,
                "rest/TransmissionOnt?", jsonObject, callback, deviceId));

    }

    /**
     * Fetches one template's full details by name as 7016.
     */
    @Override
    public void getAttachParentControlTemplate(String deviceId, String templateName,
                                               Callback<AttachParentControlTemplate> callback) {
        if (!SdkConfig.isInitialized()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isBlank(deviceId) || StringUtils.isBlank(templateName)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        JSONObject jsonObject = CmdWrapper.getGetCommond("GET_PARENTAL_CTRL_TEMPLATE", deviceId, templateName);
        sendRequest(new Request(this, 7016, Request.Method.GET,
                "rest/TransmissionOnt?", jsonObject, callback, deviceId));

    }

    /**
     * Returns template names only (7011).
     */
    @Override
    public void getAttachParentControlTemplateList(String deviceId,
                                                   Callback<List<AttachParentControlTemplate>> callback) {
        if (!SdkConfig.isInitialized()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isBlank(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        JSONObject jsonObject = CmdWrapper.getGetCommond("GET_PARENTAL_CTRL_TEMPLATES_LIST", deviceId);
        sendRequest(new Request(this, 7011, Request.Method.GET,
                "rest/TransmissionOnt?", jsonObject, callback, deviceId));

    }

    /**
     * Deprecated and always answers -8 without sending anything. getDhcpPoolSetting, getPonStatus,
     * getVoipRegStatus and queryGatewayUpgradeInfo below behave the same way.
     */
    @Override
    @Deprecated
    public void getCloudStatus(String deviceId, Callback<CloudStatus> callback) {
        callback.exception(new ActionException("-8"));
    }

    @Override
    public void getCpuPercent(String deviceId, Callback<CpuInfo> callback) {
        if (!SdkConfig.isInitialized()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isBlank(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        JSONObject jsonObject = CmdWrapper.getGetCommond("QUERY_CPU_INFO", deviceId);
        sendRequest(new Request(this, 7055, Request.Method.GET, "rest/TransmissionOnt?",
                jsonObject, callback, deviceId));

    }

    /**
     * macList goes to CmdWrapper.getStaTraffic as given. The reply is keyed by MAC in
     * parseLanDeviceTraffic.
     */
    @Override
    public void getDeviceTraffic(String deviceId, List<String> macList,
                                 Callback<Map<String, LanDeviceTraffic>> callback) {
        if (!SdkConfig.isInitialized()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isBlank(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        JSONObject jsonObject = CmdWrapper.getStaTraffic(deviceId, macList);
        sendRequest(new Request(this, 7052, Request.Method.GET,
                "rest/TransmissionOnt?", jsonObject, callback, deviceId));

    }

    @Override
    @Deprecated
    public void getDhcpPoolSetting(String deviceId, Callback<DhcpPoolSetting> callback) {
        callback.exception(new ActionException("-8"));
    }

    /**
     * The result is the plain Name string from case 7054, not a wrapper object.
     */
    @Override
    public void getGatewayName(String deviceId, Callback<String> callback) {

        if (!SdkConfig.isInitialized()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        if (StringUtils.isBlank(deviceId)) {
            callback.exception(
                    new ActionException("-5", "invalid parameter"));
            return;
        }

        JSONObject jsonObject = CmdWrapper.getGetCommond("GET_ONT_NAME", deviceId);
        sendRequest(new Request(this, 7054, Request.Method.GET, "rest/TransmissionOnt?",
                jsonObject, callback, deviceId));

    }

    /**
     * Reads the gateway's current up and down speed. A missing field becomes 0 through optInt.
     */
    @Override
    public void getGatewaySpeed(String deviceId, Callback<GatewaySpeed> callback) {
        if (!SdkConfig.isInitialized()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isBlank(deviceId)) {
            callback.exception(
                    new ActionException("-5", "invalid parameter"));
            return;
        }

        JSONObject jsonObject = CmdWrapper.getGetCommond("GET_ONT_INTERNET_SPEED", deviceId);
        sendRequest(new Request(this, 7075, Request.Method.GET,
                "rest/TransmissionOnt?", jsonObject, callback, deviceId));
    }

    @Override
    public void getGatewayTimeDuration(String deviceId, Callback<GatewayTimeDurationInfo> callback) {
        if (!SdkConfig.isInitialized()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isBlank(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        JSONObject jsonObject = CmdWrapper.getGetCommond("GET_TIME_DURATION", deviceId);
        sendRequest(new Request(this, 7057, Request.Method.GET, "rest/TransmissionOnt?",
                jsonObject, callback, deviceId));

    }

    @Override
    public void getGatewayTraffic(String deviceId, Callback<GatewayTraffic> callback) {
        if (!SdkConfig.isInitialized()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isBlank(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        JSONObject jsonObject = CmdWrapper.getGetCommond("GET_PON_TRAFFIC", deviceId);
        sendRequest(new Request(this, 7051, Request.Method.GET,
                "rest/TransmissionOnt?", jsonObject, callback, deviceId));
    }

    /**
     * Both getGuestWifiInfo overloads use 7037. This one sends no SSID index, so the gateway picks
     * which guest SSID to report.
     */
    @Override
    public void getGuestWifiInfo(String deviceId, Callback<GuestWifiInfo> callback) {
        if (!SdkConfig.isInitialized()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isBlank(deviceId)) {
            callback.exception(new ActionException("-5", "invalid parameter"));
            return;
        }

        JSONObject jsonObject = CmdWrapper.getGetCommond("GET_GUEST_SSID", deviceId);
        sendRequest(new Request(this, 7037, Request.Method.GET, "rest/TransmissionOnt?",
                jsonObject, callback, deviceId));

    }

    /**
     * Adds the SSID index from the parameter object as a decimal string.
     */
    @Override
    public void getGuestWifiInfo(String deviceId, GetGuestWifiInfoParam getGuestWifiInfoParam,
                                 Callback<GuestWifiInfo> callback) {
        if (!SdkConfig.isInitialized()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isBlank(deviceId)) {
            callback.exception(new ActionException("-5", "invalid parameter"));
            return;
        }

        JSONObject jsonObject = CmdWrapper.getGetCommond("GET_GUEST_SSID", deviceId,
                String.valueOf(getGuestWifiInfoParam.getSsidIndex()));
        sendRequest(new Request(this, 7037, Request.Method.GET, "rest/TransmissionOnt?",
                jsonObject, callback, deviceId));
    }

    /**
     * Stores the requested MAC in the TEMP_MAC preference, because the 7033 reply does not echo
     * it. The result therefore carries the MAC of the most recent request of this kind.
     */
    @Override
    public void getLanDeviceBandWidthLimit(String deviceId,
                                           LanDevice lanDevice, Callback<LanDeviceBandWidth> callback) {
        if (!SdkConfig.isInitialized()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isBlank(deviceId) || null == lanDevice || StringUtils.isBlank(lanDevice.getMac())) {
            callback.exception(
                    new ActionException("-5", "invalid parameter"));
            return;
        }

        SharedPrefs.putCommonString("TEMP_MAC", lanDevice.getMac());
        JSONObject jsonObject = CmdWrapper.getGetCommond("GET_ATTACH_DEVICE_BANDWIDTH", deviceId,
                lanDevice.getMac());
        sendRequest(new Request(this, 7033, Request.Method.GET,
                "rest/TransmissionOnt?", jsonObject, callback, deviceId));

    }

    @Override
    public void getLanDeviceBlackList(String deviceId, Callback<List<LanDevice>> callback) {
        if (!SdkConfig.isInitialized()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isBlank(deviceId)) {
            callback.exception(
                    new ActionException("-5", "invalid parameter"));
            return;
        }

        JSONObject jsonObject = CmdWrapper.getGetCommond("GET_ATTACH_DEVICE_RIGHT", deviceId);
        sendRequest(new Request(this, 7030, Request.Method.GET,
                "rest/TransmissionOnt?", jsonObject, callback, deviceId));
    }

    /**
     * macList is handed to CmdWrapper.getAttchName. The reply is a map from MAC to name.
     */
    @Override
    public void getLanDeviceName(String deviceId, List<String> macList,
                                 Callback<Map<String, LanDeviceName>> callback) {
        if (!SdkConfig.isInitialized()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isBlank(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        JSONObject jsonObject = CmdWrapper.getAttchName(deviceId, macList);
        sendRequest(new Request(this, 7040, Request.Method.GET,
                "rest/TransmissionOnt?", jsonObject, callback, deviceId));
    }

    @Override
    public void getLanDeviceSpeedupState(String deviceId, LanDevice lanDevice,
                                         Callback<SpeedupStateInfo> callback) {

        if (!SdkConfig.isInitialized()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isBlank(deviceId) || null == lanDevice || StringUtils.isBlank(lanDevice.getMac())) {
            callback.exception(
                    new ActionException("-5", "invalid parameter"));
            return;
        }

        JSONObject jsonObject = CmdWrapper.getGetCommond("GET_ATTACH_SPEEDUP", deviceId, lanDevice.getMac());
        sendRequest(new Request(this, 7035, Request.Method.GET,
                "rest/TransmissionOnt?", jsonObject, callback, deviceId));
    }

    /**
     * Sends the same GET_SERVICE command as getWifiTimer. Only the service number, 7049 here and
     * 7041 there, decides which fields processResult reads.
     */
    @Override
    public void getLedStatus(String deviceId, Callback<LedInfo> callback) {
        if (!SdkConfig.isInitialized()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isBlank(deviceId)) {
            callback.exception(
                    new ActionException("-5", "invalid parameter"));
            return;
        }

        JSONObject jsonObject = CmdWrapper.getGetCommond("GET_SERVICE", deviceId);
        sendRequest(new Request(this, 7049, Request.Method.GET, "rest/TransmissionOnt?",
                jsonObject, callback, deviceId));
    }

    @Override
    public void getMemoryPercent(String deviceId, Callback<MemoryInfo> callback) {
        if (!SdkConfig.isInitialized()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isBlank(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        JSONObject jsonObject = CmdWrapper.getGetCommond("QUERY_MEM_INFO", deviceId);
        sendRequest(new Request(this, 7056, Request.Method.GET, "rest/TransmissionOnt?",
                jsonObject, callback, deviceId));
    }

    /**
     * Asks the kernel channel on port 27998 for a security code (7084). The inner parameter holds
     * a random SequenceId and the command type, Base64-encoded when that is enabled. The deviceId
     * argument is sent in the Token field, and userName is not used. The TCP reply must have
     * Status "0" to reach case 7084.
     */
    public void getOntSecurityCode(String deviceId, String userName, Callback<String> callback) {
        JSONObject jsonObject = OntWrapper.jsonHeadExKernel();
        try {
            JSONObject paramJo = new JSONObject();
            String sequenceId = CryptoUtil.generateRandomCode();
            String cmdType = "gatewayManager.getOntSecurityCode";
            paramJo.put("SequenceId", sequenceId);
            paramJo.put("CmdType", cmdType);
            jsonObject.put("Parameter", Base64Util.encodeIfEnabled(paramJo.toString()));
            jsonObject.put("Token", deviceId);
            jsonObject.put("RpcMethod", "SetPlug-inParameterValues");
        } catch (JSONException e) {
            Logger.errorWithThrowable(logTag, "", e);
        }
        sendRequest(new Request(this, 7084, Request.Method.TCP,
                "rest/TransmissionOnt?", jsonObject, callback, 27998));
    }

    /**
     * Checks only the arguments, not initialization or login. The WAN name travels as a tour
     * parameter so that the reply can report it. The password in the reply is decrypted with a key
     * from the SdkConfig token.
     */
    @Override
    public void getPPPoEAccount(String deviceId, String wanName, Callback<PPPoEAccount> callback) {

        if (StringUtils.isBlank(deviceId) || StringUtils.isBlank(wanName)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        JSONObject jsonObject = CmdWrapper.getCommondOnt("GET_PPPOE_ACCOUNT", deviceId, wanName);
        Request request = new Request(this, 7006, Request.Method.GET,
                "rest/TransmissionOnt?", jsonObject, callback, deviceId);

        Map<String, Object> params = new HashMap<>();
        params.put("WANName", wanName);
        request.setTourParams(params);
        sendRequest(request);
    }

    /**
     * A local token is required before the arguments are checked. The reply fills status fields
     * for two WAN slots.
     */
    @Override
    public void getPPPoEDialStatus(String deviceId, String wanName,
                                   Callback<PPPoEDialStatus> callback) {
        if (!SdkConfig.hasLocalToken()) {
            callback.exception(new ActionException("-10", "Please call method loginGateway() first"));
            return;
        }

        if (StringUtils.isBlank(deviceId) || StringUtils.isBlank(wanName)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        JSONObject jsonObject = CmdWrapper.getCommondOnt("PPPOE_DIAG_REQ_BY_WAN", deviceId, wanName);
        sendRequest(new Request(this, 7008, Request.Method.GET, "rest/TransmissionOnt?",
                jsonObject, callback, deviceId));
    }

    /**
     * Reads optical module values; case 7021 rescales the voltage when it is given as a large
     * number.
     */
    @Override
    public void getPonInformation(String deviceId, Callback<PonInformation> callback) {
        if (!SdkConfig.isInitialized()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        if (StringUtils.isBlank(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        JSONObject jsonObject = CmdWrapper.getGetCommond("GET_PONINFORM_REQ", deviceId);
        sendRequest(new Request(this, 7021, Request.Method.GET, "rest/TransmissionOnt?",
                jsonObject, callback, deviceId));
    }

    @Override
    @Deprecated
    public void getPonStatus(String deviceId, Callback<PonStatus> callback) {
        callback.exception(new ActionException("-8"));
    }

    /**
     * The device id becomes part of the REST path. The body is only the basic head. 7080 is
     * handled as plain JSON.
     */
    @Override
    public void getSelfCheckResult(String deviceId, Callback<SelfCheckResult> callback) {
        if (!SdkConfig.isInitialized()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isBlank(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        JSONObject jsonObject = CommonWrapper.getBasicHead();
        sendRequest(new Request(this, 7080, Request.Method.GET,
                String.format("rest/app/home-network/v1/self-check/%s/self-check-results", deviceId),
                jsonObject, callback, deviceId));
    }

    @Override
    public void getSyncWifiSwitchToAp(String deviceId, Callback<SyncWifiSwitchInfo> callback) {
        if (!SdkConfig.isInitialized()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isBlank(deviceId)) {
            callback.exception(
                    new ActionException("-5", "invalid parameter"));
            return;
        }

        JSONObject jsonObject = CmdWrapper.getGetCommond("GET_SYNC_WIFISWITCH_TO_EXTAP",
                deviceId);
        sendRequest(new Request(this, 7064, Request.Method.GET,
                "rest/TransmissionOnt?", jsonObject, callback, deviceId));
    }

    /**
     * Same fields as the TCP 7063 query, but sent over HTTP, so the errCode and return_Parameter
     * checks apply.
     */
    @Override
    public void getSystemInfo(String deviceId, Callback<SystemInfo> callback) {
        if (!SdkConfig.isInitialized()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        if (StringUtils.isBlank(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        JSONObject jsonObject = CmdWrapper.getGetCommond("GET_HG_SYSTEM_INFO", deviceId);
        sendRequest(new Request(this, 7001, Request.Method.GET, "rest/TransmissionOnt?",
                jsonObject, callback, deviceId));
    }

    @Override
    @Deprecated
    public void getVoipRegStatus(String deviceId, Callback<VoipRegStatus> callback) {
        callback.exception(new ActionException("-8"));
    }

    /**
     * Sends the radio type's value and returns only the frequency width from case 7082.
     */
    @Override
    public void getWifiAdvInfo(String deviceId, WifiAdvancedInfo param, Callback<WifiAdvancedInfo> callback) {
        if (!SdkConfig.isInitialized()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        if (StringUtils.isBlank(deviceId) || null == param || null == param.getRadioType()) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject jsonObject = CmdWrapper.getCommond("GET_WIFI_ADV", deviceId, param.getRadioType().getValue());
        sendRequest(new Request(this, 7082, Request.Method.GET, "rest/TransmissionOnt?",
                jsonObject, callback, deviceId));
    }

    /**
     * ssidIndex travels as a tour parameter, autoboxed to Integer, so case 7067 can put it back
     * into the result.
     */
    @Override
    public void getWifiHideStatus(String deviceId, int ssidIndex, Callback<WifiHideInfo> callback) {
        if (!SdkConfig.isInitialized()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isBlank(deviceId)) {
            callback.exception(
                    new ActionException("-5", "invalid parameter"));
            return;
        }

        JSONObject jsonObject = CmdWrapper.getGetCommond("GET_WIFI_HIDE", deviceId, String.valueOf(ssidIndex));
        Map<String, Object> params = new HashMap<>();
        params.put("ssidIndex", ssidIndex);
        Request request = new Request(this, 7067, Request.Method.GET, "rest/TransmissionOnt?",
                jsonObject, callback, deviceId);
        request.setTourParams(params);
        sendRequest(request);
    }

    /**
     * Full Wi-Fi details come from case 7002. The reply password is decrypted for non-KERNAL
     * logins.
     */
    @Override
    public void getWifiInfo(String deviceId, int ssidIndex, Callback<WifiInfo> callback) {
        if (!SdkConfig.isInitialized()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isBlank(deviceId)) {
            callback.exception(
                    new ActionException("-5", "invalid parameter"));
            return;
        }

        JSONObject jsonObject = CmdWrapper.getGetCommond("GET_WIFI_INFO", deviceId, String.valueOf(ssidIndex));
        sendRequest(new Request(this, 7002, Request.Method.GET, "rest/TransmissionOnt?",
                jsonObject, callback, deviceId));

    }

    /**
     * Deprecated. Sends the same command as getWifiInfo, but under 7036, which reads only the
     * Enable flag.
     */
    @Override
    @Deprecated
    public void getWifiStatus(String deviceId, int ssidIndex, Callback<WifiInfo> callback) {
        if (!SdkConfig.isInitialized()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isBlank(deviceId)) {
            callback.exception(
                    new ActionException("-5", "invalid parameter"));
            return;
        }

        JSONObject jsonObject = CmdWrapper.getGetCommond("GET_WIFI_INFO", deviceId, String.valueOf(ssidIndex));
        sendRequest(new Request(this, 7036, Request.Method.GET, "rest/TransmissionOnt?",
                jsonObject, callback, deviceId));
    }

    /**
     * Shares the GET_SERVICE command with getLedStatus. Case 7041 reads only the Wi-Fi timer
     * fields.
     */
    @Override
    public void getWifiTimer(String deviceId, Callback<WifiTimer> callback) {
        if (!SdkConfig.isInitialized()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isBlank(deviceId)) {
            callback.exception(
                    new ActionException("-5", "invalid parameter"));
            return;
        }

        JSONObject jsonObject = CmdWrapper.getGetCommond("GET_SERVICE", deviceId);
        sendRequest(new Request(this, 7041, Request.Method.GET, "rest/TransmissionOnt?",
                jsonObject, callback, deviceId));
    }

    @Override
    public void getWifiTransmitPowerLevel(String deviceId,
                                          Callback<WifiTransmitPowerLevel> callback) {
        if (!SdkConfig.isInitialized()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isBlank(deviceId)) {
            callback.exception(
                    new ActionException("-5", "invalid parameter"));
            return;
        }

        JSONObject jsonObject = CmdWrapper.getGetCommond("GET_WIFI_TRANSMITPOWER_LEVEL", deviceId);
        sendRequest(new Request(this, 7046, Request.Method.GET,
                "rest/TransmissionOnt?", jsonObject, callback, deviceId));
    }

    /**
     * Lists the external APs behind the gateway (7071), each parsed from one colon-separated
     * record.
     */
    @Override
    public void getWirelessAccessPointList(String deviceId, Callback<List<WirelessAccessPoint>> callback) {
        if (!SdkConfig.isInitialized()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isBlank(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        JSONObject jsonObject = CmdWrapper.getCommond("GET_EXTAP_INFO", deviceId);
        sendRequest(new Request(this, 7071, Request.Method.GET, "rest/TransmissionOnt?",
                jsonObject, callback, deviceId));
    }

    /**
     * Builds apInfo as one object per MAC; ["A","B"] becomes [{"mac":"A"},{"mac":"B"}]. An empty
     * or null list is rejected with -5. The reply is plain JSON with embedded array text, handled
     * by case 7072.
     */
    @Override
    public void isApNeededUpgrade(String deviceId, IsApNeededUpgradeParam isApNeededUpgradeParam,
                                  Callback<List<ApUpgradeInfo>> callback) {
        if (!SdkConfig.isInitialized()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        if (StringUtils.isBlank(deviceId) || null == isApNeededUpgradeParam
                || null == isApNeededUpgradeParam.getApMacList() || isApNeededUpgradeParam.getApMacList().isEmpty()) {
            callback.exception(new ActionException("-5"));
            return;
        }

        JSONObject jsonObject = CommonWrapper.getBasicHead();
        try {
            jsonObject.put("Mac", deviceId);

            JSONArray apInfoJsonArray = new JSONArray();
            for (String apMac : isApNeededUpgradeParam.getApMacList()) {
                apInfoJsonArray.put(new JSONObject().put("mac", apMac));
            }

            jsonObject.put("apInfo", apInfoJsonArray);
        } catch (JSONException e) {
            Logger.errorWithThrowable(logTag, "isApNeededUpgrade JSONException" + e, e);
            callback.exception(new ActionException("-5"));
            return;
        }

        sendRequest(new Request(this, 7072, Request.Method.GET,
                "rest/hgservice/app/v1/device-management/ap-version/query", jsonObject, callback));
    }

    /**
     * Decides whether the phone is on the same local network as a bound gateway and whether a
     * gateway login is needed. The steps are: require Wi-Fi, require the gateway to be bound in
     * the stored settings, search for it locally, and, if it is found and has a token, test that
     * token with a TCP system-info query.
     */
    @Override
    public void judgeLocalNetwork(final String deviceId, final Callback<LocalNetworkInfo> callback) {
        if (!SdkConfig.isInitialized()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isBlank(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        final LocalNetworkInfo localNetworkInfo = new LocalNetworkInfo();
        // The local-login flag is cleared before any check. hasValidLocalToken therefore stays
        // false after this call until a later login sets the flag again, which affects the Wi-Fi,
        // guest Wi-Fi and PPPoE password paths.
        LocalLogin.setLocalLogin(false);

        // 1 stands for a Wi-Fi connection
        if (1 != NetworkUtils.getNetworkType(SdkConfig.getInstance().getContext())) {
            localNetworkInfo.setLocalNetworkStatus(LocalNetworkInfo.LocalNetworkStatus.NO);
            callback.handle(localNetworkInfo);
            return;
        }

        // Without stored settings there is no bound gateway list to check, so the method returns
        // -10.
        BaseLoginBean settings = SdkConfig.getInstance().getSettings();
        if (null == settings) {
            callback.exception(new ActionException("-10"));
            return;
        }
        boolean containsRequestOntMac = false;
        Map<String, OntBean> ontMap = settings.getOntMap();
        if (null != ontMap && !ontMap.isEmpty()) {
            // The device id must match, ignoring case, the MAC of one bound gateway. An unbound id
            // returns -5 before any search.
            for (Map.Entry<String, OntBean> ontBeanEntry : ontMap.entrySet()) {
                if (deviceId.equalsIgnoreCase(ontBeanEntry.getValue().getMac())) {
                    containsRequestOntMac = true;
                    break;
                }
            }
        }
        if (!containsRequestOntMac) {
            Logger.error(logTag, "judgeLocalNetwork: ont is not bind!");
            callback.exception(new ActionException("-5"));
            return;
        }
        UserService userService = new UserService();

        userService.searchGateway(new Callback<List<SearchedUserGateway>>() {
            @Override
            public void handle(List<SearchedUserGateway> gateways) {
                boolean exist = false;
                for (SearchedUserGateway gateway : gateways) {
                    // The searched gateway's MAC is compared ignoring case against the requested
                    // id. Any gateway that matches counts as local.
                    if (deviceId.equalsIgnoreCase(gateway.getDeviceMac())) {
                        exist = true;
                        break;
                    }
                }
                if (exist) {
                    localNetworkInfo.setLocalNetworkStatus(LocalNetworkInfo.LocalNetworkStatus.YES);
                    // A local gateway with no stored token is reported as needing a login without
                    // any probe.
                    if (StringUtils.isBlank(LocalLogin.getLocalToken(deviceId))) {
                        Logger.info(logTag, "local token for " + deviceId + "is empty");
                        localNetworkInfo.setLoginGatewayStatus(LocalNetworkInfo.NeedLoginGateway.YES);
                        callback.handle(localNetworkInfo);
                        return;
                    }
                    // The probe decides between a working token and one the gateway rejects.
                    querySystemInfoByTcp(new Callback<SystemInfo>() {
                        @Override
                        public void exception(ActionException e) {
                            Logger.info(logTag, "judgeLocalNetwork exception " + e);
                            // Case 7063 turns a LOCAL_AUTH_FAIL reply into an exception whose
                            // message is that text. It is reported as a needed login, not as an
                            // error; other probe failures become -1.
                            if ("LOCAL_AUTH_FAIL".equals(e.getErrorMessage())) {
                                localNetworkInfo.setLoginGatewayStatus(LocalNetworkInfo.NeedLoginGateway.YES);
                                callback.handle(localNetworkInfo);
                            } else {
                                callback.exception(new ActionException("-1", e.getErrorMessage()));
                            }
                        }

                        @Override
                        public void handle(SystemInfo systemInfo) {
                            localNetworkInfo.setLoginGatewayStatus(LocalNetworkInfo.NeedLoginGateway.NO);
                            // A KERNAL token is reported as a PLUGIN login and any other type as a
                            // GATEWAY login.
                            localNetworkInfo.setLoginType(LocalLogin.TokenType.KERNAL == LocalLogin.getLocalTokenType(deviceId)
                                    ? LocalNetworkInfo.LoginType.PLUGIN
                                    : LocalNetworkInfo.LoginType.GATEWAY);
                            callback.handle(localNetworkInfo);
                        }
                    }, deviceId);
                    return;
                }
                localNetworkInfo.setLocalNetworkStatus(LocalNetworkInfo.LocalNetworkStatus.NO);
                callback.handle(localNetworkInfo);
            }

            @Override
            public void exception(ActionException e) {
                // A failed search is reported as not local instead of as an error.
                localNetworkInfo.setLocalNetworkStatus(LocalNetworkInfo.LocalNetworkStatus.NO);
                callback.handle(localNetworkInfo);
            }
        });
    }

    /**
     * Shared login flow behind loginGateway and checkGatewayPassword. It searches for the gateway,
     * optionally checks that it is the requested device, then checks the password either through
     * the kernel plugin or directly against the gateway. Both branches report through
     * LoginGatewayResultInner, with the token type set by the branch taken.
     */
    public void loginAssignedGateway(final String deviceId, final LoginGatewayParam loginGatewayParam,
                                     boolean saveLocalTokenToFile, final Callback<LoginGatewayResultInner> callback) {

        if (null == loginGatewayParam || StringUtils.isBlank(loginGatewayParam.getGatewayAdminPassword())) {
            callback.exception(new ActionException("-5"));
            return;
        }

        Logger.debug(logTag, "saveLocal: " + saveLocalTokenToFile);
        // saveLocal is static, so this value also governs how later replies (7019, 7070, 7062) and
        // checkPasswdByGateway store tokens. It stays in force until the next login call changes
        // it.
        saveLocal = saveLocalTokenToFile;
        // The admin password becomes the SdkConfig token. The PPPoE password key used in
        // setPPPoEAccount and case 7006 is derived from this value.
        SdkConfig.getInstance().setToken(loginGatewayParam.getGatewayAdminPassword());
        LocalLogin.setLocalLogin(false);
        // The search port is removed before searching, so the value read after the search comes
        // from this search and not an earlier one.
        SharedPrefs.removeCommon("BIND_SEARCH_PORT");
        UserService userService = new UserService();
        userService.bindSearchOriginal(new Callback<BindSearchResult>() {
            @Override
            public void handle(BindSearchResult result) {
                String rawMac = result.getDeviceMac();
                Logger.info(logTag, "bind serach succeed: " + rawMac);
                // The MAC is formatted before the comparison below, so deviceId must be given in
                // the same form formatMac produces.
                result.setDeviceMac(StringUtils.formatMac(result.getDeviceMac()));
                if (!StringUtils.isBlank(deviceId)) {
                    // Only when a device id is given: the search status must be "0" (otherwise -1)
                    // and the MAC must match (otherwise "016").
                    if (!"0".equals(result.getStatus())) {
                        callback.exception(new ActionException("-1", "Gateway is not ready"));
                        return;
                    }
                    if (!deviceId.equalsIgnoreCase(result.getDeviceMac())) {
                        callback.exception(new ActionException("016"));
                        return;
                    }
                }
                // The mac preference is where both check paths look up the MAC under which tokens
                // are saved.
                if (saveLocal) {
                    SharedPrefs.putCommonString("mac", result.getDeviceMac());
                }
                // The default of 0 is used when the search stored no port, which selects the
                // direct gateway path.
                int port = SharedPrefs.getCommonInt("BIND_SEARCH_PORT", 0);
                Logger.info(logTag, "bindSearch port is: " + port);
                final LoginGatewayResultInner loginResult = new LoginGatewayResultInner();
                CheckGatewayPasswordParam checkParam = new CheckGatewayPasswordParam();
                checkParam.setGatewayAdminAccount(loginGatewayParam.getGatewayAdminAccount());
                checkParam.setGatewayAdminPassword(loginGatewayParam.getGatewayAdminPassword());
                // a search answered on port 27998 goes through the kernel plugin, any other straight to the gateway
                if (port == 27998) {
                    checkPasswdKernel(checkParam, new Callback<CheckGatewayPwdResultInnner>() {
                        @Override
                        public void handle(CheckGatewayPwdResultInnner checkResult) {
                            Logger.info(logTag, "checkPasswdKernel handle");
                            loginResult.setSuccess(checkResult.isSuccess());
                            loginResult.setLocalToken(checkResult.getLocalToken());
                            loginResult.setLocalTokenType(LocalLogin.TokenType.KERNAL);
                            callback.handle(loginResult);
                        }

                        @Override
                        public void exception(ActionException e) {
                            callback.exception(e);
                        }
                    });
                } else {
                    checkPasswdByGateway(checkParam, new Callback<CheckGatewayPwdResultInnner>() {
                        @Override
                        public void handle(CheckGatewayPwdResultInnner checkResult) {
                            Logger.info(logTag, "checkPasswdByGateWay handle");
                            loginResult.setSuccess(checkResult.isSuccess());
                            loginResult.setLocalToken(checkResult.getLocalToken());
                            loginResult.setLocalTokenType(LocalLogin.TokenType.ONT);
                            callback.handle(loginResult);
                        }

                        @Override
                        public void exception(ActionException e) {
                            callback.exception(e);
                        }
                    });
                }
                // The port is cleared as soon as the asynchronous check has been started. The
                // kernel failure path stores its own port again before searching a second time.
                SharedPrefs.removeCommon("BIND_SEARCH_PORT");
            }

            @Override
            public void exception(ActionException e) {
                // The port is also cleared when the search fails, so no stale value outlasts this
                // call.
                SharedPrefs.removeCommon("BIND_SEARCH_PORT");
                Logger.errorWithThrowable(logTag, "bindSearchOriginal exception", e);
                callback.exception(e);
            }
        });
    }

    @Override
    public void loginGateway(LoginGatewayParam loginGatewayParam, Callback<LoginGatewayResult> callback) {
        // A full login saves tokens and the gateway MAC. The caller sees only the success flag,
        // while the inner result also carries the token and its type.
        loginAssignedGateway("", loginGatewayParam, true,
                new Callback<LoginGatewayResultInner>() {
                    @Override
                    public void handle(LoginGatewayResultInner loginGatewayResultInner) {
                        LoginGatewayResult loginGatewayResult = new LoginGatewayResult();
                        loginGatewayResult.setSuccess(loginGatewayResultInner.isSuccess());
                        callback.handle(loginGatewayResult);
                    }

                    @Override
                    public void exception(ActionException e) {
                        callback.exception(e);
                    }
                });
    }

    /**
     * Clears the local login state only. No request is sent to the gateway, and the result always
     * reports success.
     */
    @Override
    public void logoutGateway(Callback<LogoutGatewayResult> callback) {
        Logger.debug(logTag, "logoutGateway begin");
        LocalLogin.clearLocalLogin();
        LogoutGatewayResult logoutGatewayResult = new LogoutGatewayResult();
        logoutGatewayResult.setSuccess(true);
        callback.handle(logoutGatewayResult);
    }

    @Override
    public void modifyGatewayPassword(String deviceId,
                                      ModifyGatewayPasswordParam modifyGatewayPasswordParam,
                                      Callback<ModifyGatewayPasswordResult> callback) {

        if (!SdkConfig.isInitialized()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        // A null parameter object is not checked here; only blank old or new passwords give -5.
        if (StringUtils.isBlank(modifyGatewayPasswordParam.getOldPassword())
                || StringUtils.isBlank(modifyGatewayPasswordParam.getNewPassword())) {
            callback.exception(
                    new ActionException("-5", "invalid parameter"));
            return;
        }

        // Password change is only offered for KERNAL logins. It is sent to port 27998 as 7069, and
        // a success clears the local_token preference.
        if (LocalLogin.getLocalTokenType(deviceId) != LocalLogin.TokenType.KERNAL) {
            callback.exception(new ActionException("-8", "not support"));
            return;
        }

        JSONObject jsonObject = OntWrapper.modifyPwdPacketKernel(modifyGatewayPasswordParam.getOldPassword(),
                modifyGatewayPasswordParam.getNewPassword());
        sendRequest(new Request(this, 7069, Request.Method.TCP,
                "rest/TransmissionOnt?", jsonObject, callback, 27998));

    }

    /**
     * Entered from doResponse once a reply has passed its checks. Each case builds one result type
     * and hands it to the callback. Cases that only set success = true rely on doResponse having
     * already rejected failed statuses, since they read nothing from the body.
     */
    @Override
    public void processResult(Request request, JSONObject response, Callback callback) {
        switch (request.getServiceNumber()) {
            // Same fields as case 7063, but for the HTTP path.
            case 7001: {
                SystemInfo systemInfo = new SystemInfo();
                systemInfo.setSwVersion(JsonUtils.getString(response, "SWVersion"));
                systemInfo.setHdVersion(JsonUtils.getString(response, "HDVersion"));
                systemInfo.setProductClass(JsonUtils.getString(response, "ProductClass"));
                systemInfo.setMAC(JsonUtils.getString(response, "MAC"));
                systemInfo.setGponSn(JsonUtils.getString(response, "GPONSN"));
                systemInfo.setUpLinkMode(UpLinkMode.createUpLinkMode(JsonUtils.getString(response, "UPLink")));
                callback.handle(systemInfo);
                return;
            }
            // path <TransmissionOnt>:获取WiFi信息
            case 7002: {
                // The request's device id decides the token type, which controls whether PWD needs
                // decrypting.
                String deviceId = request.getDeviceId();
                EncryptMode encryptMode = EncryptMode.createEncryptMode(JsonUtils.getString(response, "ENCRYPT"));

                WifiInfo wifiInfo = new WifiInfo();
                String serviceEnableStr = JsonUtils.getString(response, "serviceEnable");
                // As in parseGuestWifiInfo, an empty serviceEnable counts as enabled. A disabled
                // service returns only serviceEnable = false.
                if ("".equals(serviceEnableStr)) {
                    serviceEnableStr = "1";
                }
                boolean flag = "1".equals(serviceEnableStr);
                if (flag) {
                    wifiInfo.setSsid(JsonUtils.getString(response, "SSID"));

                    String password;
                    if (response.has("PLAINPWD")) {
                        password = JsonUtils.getString(response, "PLAINPWD");
                    } else {
                        password = JsonUtils.getString(response, "PWD");
                        // PWD is decrypted only for a non-KERNAL login, a non-blank value and a
                        // non-open encryption mode. In every other case it is returned as
                        // received.
                        if (LocalLogin.getLocalTokenType(deviceId) != LocalLogin.TokenType.KERNAL
                                && !StringUtils.isBlank(password) && EncryptMode.OPEN != encryptMode) {
                            password = CryptoUtil.aesEcbDecrypt(password, CryptoUtil.md5OfString(CryptoUtil.sha256Hex(
                                    CryptoUtil.md5OfString(SharedPrefs.getCommonString("LOCAL_USER_PWD")))));
                        }
                    }

                    wifiInfo.setPassword(password);
                    wifiInfo.setChannel(response.optInt("Channel"));
                    // optDouble gives NaN when PowerLevel is missing, and optInt gives 0 for a
                    // missing Channel.
                    wifiInfo.setPowerLevel(response.optDouble("PowerLevel"));
                    wifiInfo.setEnable("1".equals(JsonUtils.getString(response, "Enable")));
                    wifiInfo.setEncrypt(encryptMode);
                    wifiInfo.setSsidAdvertisementEnabled("TRUE".equalsIgnoreCase(JsonUtils.getString(response,
                            "SSIDAdvertisementEnabled")));
                    wifiInfo.setStandard(JsonUtils.getString(response, "Standard"));
                    wifiInfo.setAutoChannelEnable("TRUE".equalsIgnoreCase(JsonUtils.getString(response,
                            "AutoChannelEnable")));
                    wifiInfo.setFrequencyWidth(JsonUtils.getString(response, "FrequencyWidth"));
                }
                wifiInfo.setServiceEnable(flag);
                callback.handle(wifiInfo);
                return;
            }
            // The upgrade is marked running before the first notification, so
            // notifyUpgradeProgress schedules the first 30000 ms poll.
            case 7003:
                upgradeInProgress = true;
                notifyUpgradeProgress(0.0, GatewayUpgradeProgressInfo.UpgradeStatus.PROCESSING, callback);
                return;
            case 7004:
                parseGatewayUpgradeInfo(response, callback);
                return;
            case 7005:
                callback.handle(CloudStatus.createCloudStatus(JsonUtils.getString(response, "CloudStatus")));
                return;
            // path <TransmissionOnt>:获取PPPoE信息
            case 7006: {
                // The WAN name comes from the tour parameter set by getPPPoEAccount. The password
                // is decrypted with a key derived from the SdkConfig token, which
                // loginAssignedGateway set to the admin password. A blank decryption result leaves
                // the password unset.
                Map params = request.getTourParams();
                PPPoEAccount pppoeAccount = new PPPoEAccount();
                pppoeAccount.setWanName(String.valueOf(params.get("WANName")));
                pppoeAccount.setAccount(JsonUtils.getString(response, "Account"));
                String password = JsonUtils.getString(response, "Password");
                if (!StringUtils.isBlank(password)) {
                    String decrypted = CryptoUtil.aesEcbDecrypt(password,
                            CryptoUtil.md5OfSha256(SdkConfig.getInstance().getToken()));
                    if (!StringUtils.isBlank(decrypted)) {
                        pppoeAccount.setPassword(decrypted.trim());
                    }
                }
                pppoeAccount.setDialMode(DialMode.createDialMode(JsonUtils.getString(response, "DialMode")));
                pppoeAccount.setIdleTime(response.optInt("IdleTime"));
                callback.handle(pppoeAccount);
                return;
            }
            case 7007: {
                SetPPPoEAccountResult setPPPoEAccountResult = new SetPPPoEAccountResult();
                setPPPoEAccountResult.setSuccess(true);
                callback.handle(setPPPoEAccountResult);
                return;
            }
            // path <TransmissionOnt>:获取PPPoE拨号状态
            case 7008: {
                PPPoEDialStatus pppoeDialStatus = new PPPoEDialStatus();
                // Each connection flag is true when its field is "0". The fields with suffix 1
                // fill a second WAN slot in the same way.
                pppoeDialStatus.setConnectionStatus("0".equals(JsonUtils.getString(response, "ConnectionStatus")));
                pppoeDialStatus.setWanStatus(WANStatus.createWANStatus(JsonUtils.getString(response, "WANStatus")));
                pppoeDialStatus.setDialReason(DialReason.createDialReason(JsonUtils.getString(response, "DialReason")));
                pppoeDialStatus.setConnectionStatus1("0".equals(JsonUtils.getString(response, "ConnectionStatus1")));
                pppoeDialStatus.setWanStatus1(WANStatus.createWANStatus(JsonUtils.getString(response, "WANStatus1")));
                pppoeDialStatus.setDialReason1(DialReason.createDialReason(JsonUtils.getString(response, "DialReason1")));
                callback.handle(pppoeDialStatus);
                return;
            }
            // 获取连接路由器Ont的LanDevice列表
            case 7009:
            // Both services split their device string on '/' and parse each record with
            // parseLanDevice. Records with fewer than 8 fields are left out of the list.
            case 7078: {
                int serviceNumber = request.getServiceNumber();
                String deviceInfoStr;
                if (7009 == serviceNumber) {
                    deviceInfoStr = JsonUtils.getString(response, "Info");
                } else if (7078 != serviceNumber) {
                    deviceInfoStr = "";
                } else {
                    deviceInfoStr = JsonUtils.getString(response, "AttachDevInfo");
                }
                List<LanDevice> lanDeviceList = new ArrayList<>();

                if (!StringUtils.isBlank(deviceInfoStr)) {
                    String[] deviceInfoArr = deviceInfoStr.split("/");
                    for (int i = 0; i < deviceInfoArr.length; ++i) {
                        LanDevice lanDevice = parseLanDevice(deviceInfoArr[i], serviceNumber);
                        if (null != lanDevice) {
                            lanDeviceList.add(lanDevice);
                        }
                    }
                }

                callback.handle(lanDeviceList);
                return;
            }
            // 获取路由器连接Lan侧设备的数目
            case 7010: {
                // The count comes from Num through DeviceUtils.parseIntSafe.
                String numStr = JsonUtils.getString(response, "Num");
                LanDeviceCount lanDeviceCount = new LanDeviceCount();
                lanDeviceCount.setCount(DeviceUtils.parseIntSafe(numStr));
                callback.handle(lanDeviceCount);
                return;
            }
            case 7011:
                parseTemplateNames(response, callback);
                return;
            case 7012:
                parseAttachParentControls(response, callback);
                return;
            case 7013: {
                SetAttachParentControlTemplateResult setAttachParentControlTemplateResult = new SetAttachParentControlTemplateResult();
                setAttachParentControlTemplateResult.setSuccess(true);
                callback.handle(setAttachParentControlTemplateResult);
                return;
            }
            case 7014: {
                DeleteAttachParentControlTemplateResult deleteAttachParentControlTemplateResult = new DeleteAttachParentControlTemplateResult();
                deleteAttachParentControlTemplateResult.setSuccess(true);
                callback.handle(deleteAttachParentControlTemplateResult);
                return;
            }
            case 7015: {
                SetAttachParentControlResult setAttachParentControlResult = new SetAttachParentControlResult();
                setAttachParentControlResult.setSuccess(true);
                callback.handle(setAttachParentControlResult);
                return;
            }
            case 7016:
                parseParentControlTemplate(response, callback);
                return;
            case 7017: {
                StartPPPoEDialResult startPPPoEDialResult = new StartPPPoEDialResult();
                startPPPoEDialResult.setSuccess(true);
                callback.handle(startPPPoEDialResult);
                return;
            }
            case 7018: {
                StopPPPoEDialResult stopPPPoEDialResult = new StopPPPoEDialResult();
                stopPPPoEDialResult.setSuccess(true);
                callback.handle(stopPPPoEDialResult);
                return;
            }
            // 登录路由器
            case 7019:
            // The token from the reply is stored as local_token and saved for the gateway MAC only
            // when saveLocal is set. 7070 marks it KERNAL and 7019 marks it ONT. The token is
            // returned to the caller either way.
            case 7070: {
                int serviceNumber = request.getServiceNumber();
                String token = JsonUtils.getString(response, "Token");
                if (saveLocal) {
                    LocalLogin.setLocalLogin(true);
                    SharedPrefs.putCommonString("local_token", token);
                    LocalLogin.saveLocalToken(SharedPrefs.getCommonString("mac"), token,
                            7070 == serviceNumber ? LocalLogin.TokenType.KERNAL : LocalLogin.TokenType.ONT);
                }

                CheckGatewayPwdResultInnner checkGatewayPwdResultInnner = new CheckGatewayPwdResultInnner();
                checkGatewayPwdResultInnner.setLocalToken(token);
                checkGatewayPwdResultInnner.setSuccess(true);
                callback.handle(checkGatewayPwdResultInnner);
                return;
            }
            case 7020: {
                DhcpPoolSetting dhcpPoolSetting = new DhcpPoolSetting();
                dhcpPoolSetting.setLocalIp(JsonUtils.getString(response, "LocalIP"));
                dhcpPoolSetting.setSubmask(JsonUtils.getString(response, "Submask"));
                dhcpPoolSetting.setEnableDHCPServer("1".equals(JsonUtils.getString(response, "EnableDHCPServer")));
                dhcpPoolSetting.setDhcpStartIp(JsonUtils.getString(response, "DHCPStartIP"));
                dhcpPoolSetting.setDhcpEndIp(JsonUtils.getString(response, "DHCPEndIP"));
                dhcpPoolSetting.setDhcpDuration(response.optInt("DHCPDuration"));
                callback.handle(dhcpPoolSetting);
                return;
            }
            case 7021: {
                PonInformation ponInformation = new PonInformation();
                ponInformation.setTemperature(JsonUtils.getString(response, "Temperature"));
                String vottage = JsonUtils.getString(response, "Vottage");
                // A value above 1000 is divided by 1000 and rounded half up to one decimal; "3300"
                // becomes "3.3". A value of 1000 or less, or a blank one, is passed through
                // unchanged.
                if (!StringUtils.isBlank(vottage)) {
                    BigDecimal bd = new BigDecimal(vottage);
                    // values above 1000 are given in millivolts
                    if (bd.intValue() > 1000) {
                        vottage = String.valueOf(new BigDecimal(bd.doubleValue() / 1000.0).setScale(1, BigDecimal.ROUND_HALF_UP));
                    }
                }
                ponInformation.setVottage(vottage);
                ponInformation.setCurrent(JsonUtils.getString(response, "Current"));
                ponInformation.setTXPower(JsonUtils.getString(response, "TXPower"));
                ponInformation.setRXPower(JsonUtils.getString(response, "RXPower"));
                callback.handle(ponInformation);
                return;
            }
            // 获取所有wan信息
            case 7023:
                parseWanBasicInfoList(response, callback);
                return;
            // 根据Wan的名字获取Wan详细信息
            case 7024: {
                WanDetailInfo wanDetailInfo = new WanDetailInfo();
                wanDetailInfo.setIndex(JsonUtils.getString(response, "INDEX"));
                wanDetailInfo.setIfName(JsonUtils.getString(response, "IFNAME"));
                wanDetailInfo.setServiceList(JsonUtils.getString(response, "SERVICELIST"));
                wanDetailInfo.setConnectionType(JsonUtils.getString(response, "CONNECTIONTYPE"));
                wanDetailInfo.setVlanId(response.optInt("VLANID"));
                wanDetailInfo.setIeee8021p(response.optInt("8021P"));
                wanDetailInfo.setConnectionStatus(JsonUtils.getString(response, "CONNECTIONSTATUS"));
                wanDetailInfo.setIpAddress(JsonUtils.getString(response, "IPADDRESS"));
                wanDetailInfo.setSubNetMask(JsonUtils.getString(response, "SUBNETMASK"));
                wanDetailInfo.setGateway(JsonUtils.getString(response, "GATEWAY"));
                wanDetailInfo.setDns1(JsonUtils.getString(response, "DNS1"));
                wanDetailInfo.setDns2(JsonUtils.getString(response, "DNS2"));

                wanDetailInfo.setIpv6ConnectionStatus(JsonUtils.getString(response, "IPV6_CONNECTIONSTATUS"));
                wanDetailInfo.setIpv6IpAddress(JsonUtils.getString(response, "IPV6_IPADDRESS"));
                wanDetailInfo.setIpv6PrefixLength(JsonUtils.getString(response, "IPV6_PREFIXLENGTH"));
                wanDetailInfo.setIpv6Gateway(JsonUtils.getString(response, "IPV6_GATEWAY"));
                wanDetailInfo.setIpv6Dns1(JsonUtils.getString(response, "IPV6_DNS1"));
                wanDetailInfo.setIpv6Dns2(JsonUtils.getString(response, "IPV6_DNS2"));

                // The protocol names are turned into codes: ipv4 becomes "1", ipv6 "2", and
                // ipv4/ipv6 "3", ignoring case. Any other value is kept as it is.
                String protoclo = JsonUtils.getString(response, "PROTOCOL");
                if ("ipv4".equalsIgnoreCase(protoclo)) {
                    protoclo = "1";
                } else if ("ipv6".equalsIgnoreCase(protoclo)) {
                    protoclo = "2";
                } else if ("ipv4/ipv6".equalsIgnoreCase(protoclo)) {
                    protoclo = "3";
                }

                wanDetailInfo.setIpProtocol(protoclo);

                // Reads IPV6_PRIFIX when the reply has it, otherwise IPV6_PREFIX, so either
                // spelling is accepted.
                String ipv6Prifix = response.has("IPV6_PRIFIX") ? "IPV6_PRIFIX" : "IPV6_PREFIX";
                wanDetailInfo.setIpv6Prifix(JsonUtils.getString(response, ipv6Prifix));
                callback.handle(wanDetailInfo);
                return;
            }
            // 获取Voip注册状态
            case 7025: {
                VoipRegStatus voipRegStatus = new VoipRegStatus();
                String line1status = JsonUtils.getString(response, "Line1Status");
                String line2status = JsonUtils.getString(response, "Line2Status");
                voipRegStatus.setLine1Status(line1status);
                voipRegStatus.setLine2Status(line2status);
                callback.handle(voipRegStatus);
                return;
            }
            // 修改路由器名称
            case 7026: {
                RenameResult renameResult = new RenameResult();
                renameResult.setSuccess(true);
                callback.handle(renameResult);
                return;
            }
            // 重命名lan侧设备名称
            case 7027: {
                RenameLanDeviceResult renameLanDeviceResult = new RenameLanDeviceResult();
                renameLanDeviceResult.setSuccess(true);
                callback.handle(renameLanDeviceResult);
                return;
            }
            // 设置lan侧设备的上下行带宽限制
            case 7028: {
                SetLanDeviceBandWidthLimitResult setLanDeviceBandWidthLimitResult = new SetLanDeviceBandWidthLimitResult();
                setLanDeviceBandWidthLimitResult.setSuccess(true);
                callback.handle(setLanDeviceBandWidthLimitResult);
                return;
            }
            // 设置Guest WiFi
            case 7029: {
                SetGuestWifiInfoResult setGuestWifiInfoResult = new SetGuestWifiInfoResult();
                setGuestWifiInfoResult.setSuccess(true);
                callback.handle(setGuestWifiInfoResult);
                return;
            }
            // 查询黑名单
            case 7030:
                parseBlackList(response, callback);
                return;
            // 添加lan侧设备到禁用列表中
            case 7031: {
                AddLanDeviceToBlackListResult addLanDeviceToBlackListResult = new AddLanDeviceToBlackListResult();
                addLanDeviceToBlackListResult.setSuccess(true);
                callback.handle(addLanDeviceToBlackListResult);
                return;
            }
            // 删除黑名单
            case 7032: {
                DeleteLanDeviceFromBlackListResult deleteLanDeviceFromBlackListResult = new DeleteLanDeviceFromBlackListResult();
                deleteLanDeviceFromBlackListResult.setSuccess(true);
                callback.handle(deleteLanDeviceFromBlackListResult);
                return;
            }
            // The MAC is taken from the TEMP_MAC preference written when the request was sent.
            // Blank bandwidth fields leave their defaults.
            case 7033: {
                String usBandwidth = JsonUtils.getString(response, "UsBandwidth");
                String dsBandwidth = JsonUtils.getString(response, "DsBandwidth");

                LanDeviceBandWidth lanDeviceBandWidth = new LanDeviceBandWidth();
                lanDeviceBandWidth.setMac(SharedPrefs.getCommonString("TEMP_MAC"));
                if (!StringUtils.isBlank(dsBandwidth)) {
                    lanDeviceBandWidth.setDsBandwidth(Integer.parseInt(dsBandwidth));
                }

                if (!StringUtils.isBlank(usBandwidth)) {
                    lanDeviceBandWidth.setUsBandwidth(Integer.parseInt(usBandwidth));
                }

                callback.handle(lanDeviceBandWidth);
                return;
            }
            // path <TransmissionOnt>:设置LanDevice加速状态
            case 7034: {
                SetLanDeviceSpeedupStateResult setLanDeviceSpeedupStateResult = new SetLanDeviceSpeedupStateResult();
                setLanDeviceSpeedupStateResult.setSuccess(true);
                callback.handle(setLanDeviceSpeedupStateResult);
                return;
            }
            // path <TransmissionOnt>:获取LanDevice加速状态
            case 7035: {
                SpeedupStateInfo speedupStateInfo = new SpeedupStateInfo();
                // Only the exact string "ON" gives SpeedupState.ON.
                speedupStateInfo.setSpeedupState("ON".equals(JsonUtils.getString(response, "Speedup"))
                        ? SpeedupState.ON : SpeedupState.OFF);
                callback.handle(speedupStateInfo);
                return;
            }
            // path <TransmissionOnt>:获取WiFi状态（开或关）
            case 7036: {
                WifiInfo wifiInfo = new WifiInfo();
                wifiInfo.setEnable("1".equals(JsonUtils.getString(response, "Enable")));
                callback.handle(wifiInfo);
                return;
            }
            // path <TransmissionOnt>:获取Guest WiFi信息
            case 7037:
                parseGuestWifiInfo(request.getDeviceId(), response, callback);
                return;
            case 7038: {
                RebootResult rebootResult = new RebootResult();
                rebootResult.setSuccess(true);
                callback.handle(rebootResult);
                return;
            }
            case 7039: {
                SetWifiTransmitPowerLevelResult setWifiTransmitPowerLevelResult = new SetWifiTransmitPowerLevelResult();
                setWifiTransmitPowerLevelResult.setSuccess(true);
                callback.handle(setWifiTransmitPowerLevelResult);
                return;
            }
            // 获取保存在路由器上的LanDeviceName
            case 7040:
                parseLanDeviceNames(response, callback);
                return;
            // 获取WiFiTimer信息
            case 7041: {
                WifiTimer wifiTimer = new WifiTimer();
                String startTime = JsonUtils.getString(response, "wifiStartTime");
                String endTime = JsonUtils.getString(response, "wifiEndTime");
                String wifiEnable = JsonUtils.getString(response, "wifiEnable");

                wifiTimer.setStartTime(startTime);
                wifiTimer.setEndTime(endTime);
                wifiTimer.setEnabled("1".equals(wifiEnable));
                callback.handle(wifiTimer);
                return;
            }
            // 设定WiFiTimer信息
            case 7042: {
                SetWifiTimerResult setWifiTimerResult = new SetWifiTimerResult();
                setWifiTimerResult.setSuccess(true);
                callback.handle(setWifiTimerResult);
                return;
            }
            case 7043: {
                EnableWifiResult enableWifiResult = new EnableWifiResult();
                enableWifiResult.setSuccess(true);
                callback.handle(enableWifiResult);
                return;
            }
            case 7044: {
                DisableWifiResult disableWifiResult = new DisableWifiResult();
                disableWifiResult.setSuccess(true);
                callback.handle(disableWifiResult);
                return;
            }
            // path <TransmissionOnt>:设置WiFi信息
            case 7045: {
                SetWifiInfoResult setWifiInfoResult = new SetWifiInfoResult();
                setWifiInfoResult.setSuccess(true);
                callback.handle(setWifiInfoResult);
                return;
            }
            // 获取WifiTransmitPowerLevel
            case 7046: {
                String powerlevel = JsonUtils.getString(response, "TransmitPowerLevel");
                WifiTransmitPowerLevel wifiTransmitPowerLevel = new WifiTransmitPowerLevel();
                wifiTransmitPowerLevel.setPowerLevel(PowerLevel.createPowerLevel(powerlevel));
                callback.handle(wifiTransmitPowerLevel);
                return;
            }
            // 获取软件版本号
            case 7047: {
                // Turns the version reply into upgrade progress. SUCCESS and OUT_OF_DATE report
                // 1.0 as success. FAILURE reports failure with the elapsed fraction. Any other
                // state reports processing while under 300000 ms and failure at 0.99 after that.
                // For example, 60000 ms elapsed gives 0.2.
                GatewayUpgradeProgressInfo upgradeInfo = new GatewayUpgradeProgressInfo();

                String state = JsonUtils.getString(response, "UpgradeState");
                // The flag is cleared first and set again only in the still-running branch. Every
                // other outcome therefore stops the 30000 ms polling loop.
                upgradeInProgress = false;

                if ("SUCCESS".equalsIgnoreCase(state)) {
                    upgradeInfo.setProcess(1.0);
                    upgradeInfo.setUpgradeStatus(GatewayUpgradeProgressInfo.UpgradeStatus.SUCCESSED);
                } else if ("FAILURE".equalsIgnoreCase(state)) {
                    // Elapsed time is measured from upgradeStartTime. A failure reported after the
                    // timeout shows 0.99 rather than a fraction above 1.
                    long process = System.currentTimeMillis() - upgradeStartTime;
                    if (upgradeTimeoutMillis <= process) {
                        upgradeInfo.setProcess(0.99);
                    } else {
                        upgradeInfo.setProcess(roundToTwoDecimals(process / (double) upgradeTimeoutMillis));
                    }

                    upgradeInfo.setUpgradeStatus(GatewayUpgradeProgressInfo.UpgradeStatus.FAILED);
                } else if ("OUT_OF_DATE".equalsIgnoreCase(state)) {
                    upgradeInfo.setProcess(1.0);
                    upgradeInfo.setUpgradeStatus(GatewayUpgradeProgressInfo.UpgradeStatus.SUCCESSED);
                } else {
                    long process = System.currentTimeMillis() - upgradeStartTime;
                    if (upgradeTimeoutMillis > process) {
                        upgradeInfo.setProcess(roundToTwoDecimals(process / (double) upgradeTimeoutMillis));
                        upgradeInfo.setUpgradeStatus(GatewayUpgradeProgressInfo.UpgradeStatus.PROCESSING);
                        upgradeInProgress = true;
                    } else {
                        upgradeInfo.setProcess(0.99);
                        upgradeInfo.setUpgradeStatus(GatewayUpgradeProgressInfo.UpgradeStatus.FAILED);
                    }
                }

                // Sends the chosen progress and, only while the upgrade is still running,
                // schedules the next poll.
                notifyUpgradeProgress(upgradeInfo.getProcess(), upgradeInfo.getUpgradeStatus(), callback);
                return;
            }
            case 7048: {
                SetLedStatusResult setLedStatusResult = new SetLedStatusResult();
                setLedStatusResult.setSuccess(true);
                callback.handle(setLedStatusResult);
                return;
            }
            // 获取LED状态
            case 7049: {
                LedInfo ledInfo = new LedInfo();
                ledInfo.setLedStatus(LedStatus.getLedStatus(JsonUtils.getString(response, "LEDStatus")));
                callback.handle(ledInfo);
                return;
            }
            case 7050: {
                FactoryResetResult factoryResetResult = new FactoryResetResult();
                factoryResetResult.setSuccess(true);
                callback.handle(factoryResetResult);
                return;
            }
            case 7051: {
                // The traffic string is split on '/' as "up/down"; "120/340" gives up 120 and down
                // 340. With fewer than two parts both values stay at their defaults.
                String[] trafficArr = JsonUtils.getString(response, "Traffic").split("/");
                GatewayTraffic gatewayTraffic = new GatewayTraffic();
                if (trafficArr.length >= 2) {
                    gatewayTraffic.setUsTraffic(DeviceUtils.parseIntSafe(trafficArr[0]));
                    gatewayTraffic.setDsTraffic(DeviceUtils.parseIntSafe(trafficArr[1]));
                }
                callback.handle(gatewayTraffic);
                return;
            }
            case 7052:
                parseLanDeviceTraffic(response, callback);
                return;
            // path <TransmissionOnt>:删除LanDevice家长控制
            case 7053: {
                DeleteAttachParentControlResult deleteAttachParentControlResult = new DeleteAttachParentControlResult();
                deleteAttachParentControlResult.setSuccess(true);
                callback.handle(deleteAttachParentControlResult);
                return;
            }
            case 7054:
                callback.handle(JsonUtils.getString(response, "Name"));
                return;
            // 获取CPU使用率
            case 7055: {
                CpuInfo cpuInfo = new CpuInfo();
                cpuInfo.setPercent(JsonUtils.getString(response, "Percent"));
                callback.handle(cpuInfo);
                return;
            }
            // 获取设备内存使用率
            case 7056: {
                MemoryInfo memoryInfo = new MemoryInfo();
                memoryInfo.setPercent(JsonUtils.getString(response, "Percent"));
                callback.handle(memoryInfo);
                return;
            }
            case 7057: {
                GatewayTimeDurationInfo gatewayTimeDurationInfo = new GatewayTimeDurationInfo();
                gatewayTimeDurationInfo.setSysDuration(response.optInt("SYSDuration"));
                gatewayTimeDurationInfo.setPPPoEDuration(response.optInt("PPPoEDuration"));
                gatewayTimeDurationInfo.setPonDuration(response.optInt("PONDuration"));
                callback.handle(gatewayTimeDurationInfo);
                return;
            }
            // 查询AP信道质量
            case 7058:
                parseApTrafficInfo(response, callback);
                return;
            // 设置无线信道
            case 7059: {
                SetApChannelResult setApChannelResult = new SetApChannelResult();
                setApChannelResult.setSuccess(true);
                callback.handle(setApChannelResult);
                return;
            }
            case 7060: {
                SetApChannelAutoResult setApChannelAutoResult = new SetApChannelAutoResult();
                setApChannelAutoResult.setSuccess(true);
                callback.handle(setApChannelAutoResult);
                return;
            }
            // path <TransmissionOnt>:获取WiFi连接设备列表
            case 7061:
                parseWifiDeviceList(response, callback);
                return;
            // Checks Status here, because doResponse passes 7062 replies through without checking.
            // On success, a non-blank SN is kept in TEMP_SN when saveLocal is set. On failure,
            // local_token is removed, and LOCAL_AUTH_FAIL becomes -5 with a wrong-credentials
            // message.
            case 7062: {
                if ("0".equals(JsonUtils.getString(response, "Status"))) {
                    if (!StringUtils.isBlank(response.optString("SN")) && saveLocal) {
                        SharedPrefs.putCommonString("TEMP_SN", response.optString("SN"));
                    }
                    CheckGatewayPwdResultInnner checkGatewayPwdResultInnner = new CheckGatewayPwdResultInnner();
                    checkGatewayPwdResultInnner.setSuccess(true);
                    callback.handle(checkGatewayPwdResultInnner);
                    return;
                }

                SharedPrefs.removeCommon("local_token");
                if ("LOCAL_AUTH_FAIL".equals(JsonUtils.getString(response, "FailReason"))) {
                    callback.exception(new ActionException("-5", "ONT account or password is wrong"));
                    return;
                }
                callback.exception(new ActionException("-1", JsonUtils.getString(response, "FailReason")));
                return;
            }
            case 7063: {
                String failReason = JsonUtils.getString(response, "FailReason");
                // LOCAL_AUTH_FAIL, ignoring case, becomes -1 with that text as the message;
                // judgeLocalNetwork compares the message against it. Any other reply is read as
                // system info, whatever its Status.
                if ("LOCAL_AUTH_FAIL".equalsIgnoreCase(failReason)) {
                    callback.exception(new ActionException("-1", failReason));
                    return;
                }
                SystemInfo systemInfo = new SystemInfo();
                systemInfo.setSwVersion(JsonUtils.getString(response, "SWVersion"));
                systemInfo.setHdVersion(JsonUtils.getString(response, "HDVersion"));
                systemInfo.setProductClass(JsonUtils.getString(response, "ProductClass"));
                systemInfo.setMAC(JsonUtils.getString(response, "MAC"));
                systemInfo.setGponSn(JsonUtils.getString(response, "GPONSN"));
                systemInfo.setUpLinkMode(UpLinkMode.createUpLinkMode(JsonUtils.getString(response, "UPLink")));
                callback.handle(systemInfo);
                return;
            }
            // 获取穿透网WiFi开关状态
            case 7064: {
                SyncWifiSwitchInfo syncWifiSwitchInfo = new SyncWifiSwitchInfo();
                syncWifiSwitchInfo.setWifiSwitch(WifiSwitch.creatWifiSwitch(response.optString("Enable")));
                callback.handle(syncWifiSwitchInfo);
                return;
            }
            // 设置穿透网WiFi开关状态与本地一致
            case 7065: {
                SetSyncWifiSwitchToApResult setSyncWifiSwitchToApResult = new SetSyncWifiSwitchToApResult();
                setSyncWifiSwitchToApResult.setSuccess(true);
                callback.handle(setSyncWifiSwitchToApResult);
                return;
            }
            case 7066: {
                EnableWifiWpsResult enableWifiWpsResult = new EnableWifiWpsResult();
                enableWifiWpsResult.setSuccess(true);
                callback.handle(enableWifiWpsResult);
                return;
            }
            case 7067: {
                Map params = request.getTourParams();
                String hideSsid = JsonUtils.getString(response, "HideSSID");

                WifiHideInfo wifiHideInfo = new WifiHideInfo();
                // The cast works because getWifiHideStatus stored an autoboxed int under
                // ssidIndex.
                wifiHideInfo.setSsidIndex((Integer) params.get("ssidIndex"));
                wifiHideInfo.setWifiHideStatus("1".equals(hideSsid) ?
                        WifiHideInfo.WifiHideStatus.ON : WifiHideInfo.WifiHideStatus.OFF);
                callback.handle(wifiHideInfo);
                return;
            }
            case 7068: {
                SetWifiHideStatusResult setWifiHideStatusResult = new SetWifiHideStatusResult();
                setWifiHideStatusResult.setSuccess(true);
                callback.handle(setWifiHideStatusResult);
                return;
            }
            case 7069: {
                // After a successful password change the stored local_token preference is removed.
                SharedPrefs.removeCommon("local_token");
                ModifyGatewayPasswordResult modifyGatewayPasswordResult = new ModifyGatewayPasswordResult();
                modifyGatewayPasswordResult.setSuccess(true);
                callback.handle(modifyGatewayPasswordResult);
                return;
            }
            case 7071:
                parseWirelessAccessPoints(response, callback);
                return;
            // 判断是否需要AP升级
            case 7072:
                parseApUpgradeInfoList(response, callback);
                return;
            // AP升级
            case 7073: {
                ApUpgradeResult apUpgradeResult = new ApUpgradeResult();
                apUpgradeResult.setSuccess(true);
                callback.handle(apUpgradeResult);
                return;
            }
            case 7074:
                parseApUpgradeStatus(response, callback);
                return;
            case 7075: {
                GatewaySpeed gatewaySpeed = new GatewaySpeed();
                gatewaySpeed.setUsSpeed(response.optInt("UpSpeed"));
                gatewaySpeed.setDsSpeed(response.optInt("DownSpeed"));
                callback.handle(gatewaySpeed);
                return;
            }
            case 7076:
                parseApWlanNeighborInfo(response, callback);
                return;
            case 7077:
                parseSuspectedRubbingDevices(response, callback);
                return;
            case 7079:
                parseApWifiInfo(response, callback);
                return;
            case 7080:
                parseSelfCheckResult(response, callback);
                return;
            case 7081: {
                AcknowledgeSelfCheckResult acknowledgeSelfCheckResult = new AcknowledgeSelfCheckResult();
                acknowledgeSelfCheckResult.setSuccess(true);
                callback.handle(acknowledgeSelfCheckResult);
                return;
            }
            // 查询无线adv
            case 7082: {
                WifiAdvancedInfo wifiAdvancedInfo = new WifiAdvancedInfo();
                wifiAdvancedInfo.setFrequencyWidth(FrequencyWidth.createFrequencyWidth(JsonUtils.getString(response, "FrequencyWidth")));
                callback.handle(wifiAdvancedInfo);
                return;
            }
            case 7083: {
                TriggerWholeNetWifiChannelAutoSelectResult triggerWholeNetWifiChannelAutoSelectResult = new TriggerWholeNetWifiChannelAutoSelectResult();
                triggerWholeNetWifiChannelAutoSelectResult.setSuccess(true);
                callback.handle(triggerWholeNetWifiChannelAutoSelectResult);
                return;
            }
            // The result is the SecurityCode string from the TCP reply, or an empty string if it
            // is missing.
            case 7084:
                callback.handle(response.optString("SecurityCode"));
                break;
            // An unknown service number falls through without calling the callback, so the caller
            // never hears back. Any new request number needs a case here.
            default:
                break;
        }
    }

    /**
     * Only the device id is checked, not SDK initialization. The reply is split into indexed WAN
     * descriptions by parseWanBasicInfoList.
     */
    @Override
    public void queryAllWanBasicInfo(String deviceId, Callback<List<WanBasicInfo>> callback) {
        if (StringUtils.isBlank(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        JSONObject jsonObject = CmdWrapper.getCommondOnt("QUERY_WAN_NUM", deviceId);
        sendRequest(new Request(this, 7023, Request.Method.GET,
                "rest/TransmissionOnt?", jsonObject, callback, deviceId));
    }

    @Override
    @Deprecated
    public void queryGatewayUpgradeInfo(String deviceId, Callback<GatewayUpgradeInfo> callback) {
        callback.exception(new ActionException("-8"));
    }

    @Override
    public void queryLanDeviceCount(String deviceId, Callback<LanDeviceCount> callback) {
        // Returns the number of LAN devices read from Num in the 7010 reply.
        sendLanNetInfoRequest(deviceId, callback, 7010);
    }

    @Override
    public void queryLanDeviceList(String deviceId, Callback<List<LanDevice>> callback) {
        // Returns the devices parsed from the Info field of the 7009 reply.
        sendLanNetInfoRequest(deviceId, callback, 7009);
    }

    /**
     * Sends the EX2 variant as 7078. Its AttachDevInfo records carry an extra online flag, which
     * parseLanDevice reads only for this number.
     */
    @Override
    public void queryLanDeviceListEx(String deviceId, Callback<List<LanDevice>> callback) {
        if (!SdkConfig.isInitialized()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isBlank(deviceId)) {
            callback.exception(
                    new ActionException("-5"));
            return;
        }

        JSONObject jsonObject = CmdWrapper.getGetCommond("GET_LAN_NET_INFO_EX2", deviceId);
        sendRequest(new Request(this, 7078, Request.Method.GET,
                "rest/TransmissionOnt?", jsonObject, callback, deviceId));
    }

    @Override
    public void querySuspectedRubbingLanDeviceList(String deviceId, Callback<List<SuspectedRubbingLanDevice>> callback) {
        if (!SdkConfig.isInitialized()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isBlank(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        JSONObject jsonObject = CmdWrapper.getCommond("GET_SUSPECTED_RUBBING_DEVICE", deviceId);
        sendRequest(new Request(this, 7077, Request.Method.GET,
                "rest/TransmissionOnt?", jsonObject, callback, deviceId));
    }

    /**
     * Only the arguments are checked. The reply fills IPv4 and IPv6 details, with the protocol
     * name turned into a code.
     */
    @Override
    public void queryWanDetailInfoByName(String deviceId, String wanName,
                                         Callback<WanDetailInfo> callback) {
        if (StringUtils.isBlank(deviceId) || StringUtils.isBlank(wanName)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        JSONObject jsonObject = CmdWrapper.getCommondOnt("QUERY_WAN_INFO", deviceId, wanName);
        sendRequest(new Request(this, 7024, Request.Method.GET,
                "rest/TransmissionOnt?", jsonObject, callback, deviceId));

    }

    @Override
    public void queryWifiDeviceList(String deviceId, Callback<List<WifiDevice>> callback) {
        if (!SdkConfig.isInitialized()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isBlank(deviceId)) {
            callback.exception(
                    new ActionException("-5", "invalid parameter"));
            return;
        }

        JSONObject jsonObject = CmdWrapper.getGetCommond("GET_WLAN_ATTACH_INFO", deviceId);
        sendRequest(new Request(this, 7061, Request.Method.GET, "rest/TransmissionOnt?",
                jsonObject, callback, deviceId));
    }

    /**
     * The success result means only that the gateway accepted the reboot command.
     */
    @Override
    public void reboot(String deviceId, Callback<RebootResult> callback) {
        if (!SdkConfig.isInitialized()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isBlank(deviceId)) {
            callback.exception(
                    new ActionException("-5", "invalid parameter"));
            return;
        }

        JSONObject jsonObject = CmdWrapper.getGetCommond("HG_COMMAND_REBOOT", deviceId);
        sendRequest(new Request(this, 7038, Request.Method.GET, "rest/TransmissionOnt?", jsonObject,
                callback, deviceId));
    }

    @Override
    public void rename(String deviceId, String name, Callback<RenameResult> callback) {
        if (!SdkConfig.isInitialized()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isBlank(deviceId) || StringUtils.isBlank(name)) {
            callback.exception(
                    new ActionException("-5", "invalid parameter"));
            return;
        }

        JSONObject jsonObject = CmdWrapper.getGetCommond("SET_ONT_NAME", deviceId, name);
        sendRequest(new Request(this, 7026, Request.Method.GET, "rest/TransmissionOnt?",
                jsonObject, callback, deviceId));
    }

    /**
     * Device name and MAC are both required. The name is sent unchanged as the last command
     * argument.
     */
    @Override
    public void renameLanDevice(String deviceId, LanDevice lanDevice,
                                Callback<RenameLanDeviceResult> callback) {
        if (!SdkConfig.isInitialized()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isBlank(deviceId) || null == lanDevice
                || StringUtils.isBlank(lanDevice.getMac())
                || StringUtils.isBlank(lanDevice.getName())) {
            callback.exception(
                    new ActionException("-5", "invalid parameter"));
            return;
        }

        String name = lanDevice.getName();
        JSONObject jsonObject = CmdWrapper.getGetCommond("SET_ATTCH_NAME", deviceId,
                lanDevice.getMac(), name);
        sendRequest(new Request(this, 7027, Request.Method.GET,
                "rest/TransmissionOnt?", jsonObject, callback, deviceId));
    }

    /**
     * Requires the radio type. The AP MAC and channel are passed on without checks of their own.
     */
    @Override
    public void setApChannel(String deviceId, ApChannelInfo apChannelInfo,
                             Callback<SetApChannelResult> callback) {

        if (!SdkConfig.isInitialized()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        if (StringUtils.isBlank(deviceId) || null == apChannelInfo || null == apChannelInfo.getRadioType()) {
            callback.exception(
                    new ActionException("-5", "invalid parameter"));
            return;
        }

        JSONObject jsonObject = CmdWrapper.getGetCommond("SET_AP_CHANNEL", deviceId, apChannelInfo.getApMac(),
                apChannelInfo.getRadioType().getValue(), apChannelInfo.getChannel());
        sendRequest(new Request(this, 7059, Request.Method.GET,
                "rest/TransmissionOnt?", jsonObject, callback, deviceId));
    }

    @Override
    public void setApChannelAuto(String deviceId, ApChannelInfo apChannelInfo,
                                 Callback<SetApChannelAutoResult> callback) {

        if (!SdkConfig.isInitialized()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        if (StringUtils.isBlank(deviceId) || null == apChannelInfo
                || null == apChannelInfo.getRadioType()) {
            callback.exception(
                    new ActionException("-5", "invalid parameter"));
            return;
        }

        // Sends the AP MAC, the radio type's value and the mode's value, in that order.
        JSONObject jsonObject = CmdWrapper.getGetCommond("SET_AP_AUTO_CHANNEL", deviceId, apChannelInfo.getApMac(),
                apChannelInfo.getRadioType().getValue(), apChannelInfo.getMode().getValue());
        sendRequest(new Request(this, 7060, Request.Method.GET,
                "rest/TransmissionOnt?", jsonObject, callback, deviceId));
    }

    @Override
    public void setAttachParentControl(String deviceId, AttachParentControl attachParentControl,
                                       Callback<SetAttachParentControlResult> callback) {
        if (!SdkConfig.isInitialized()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isBlank(deviceId) || null == attachParentControl
                || StringUtils.isBlank(attachParentControl.getMac())) {
            callback.exception(new ActionException("-5"));
            return;
        }

        // Attaches the named template to the device's MAC as 7015. deleteAttachParentControl sends
        // the same command with an empty name.
        JSONObject jsonObject = CmdWrapper.getGetCommond("SET_ATTCH_PARENTAL_CTRL", deviceId,
                attachParentControl.getMac(), attachParentControl.getTemplateName());
        sendRequest(new Request(this, 7015, Request.Method.GET,
                "rest/TransmissionOnt?", jsonObject, callback, deviceId));
    }

    @Override
    public void setAttachParentControlTemplate(String deviceId,
                                               AttachParentControlTemplate attachParentControlTemplate,
                                               Callback<SetAttachParentControlTemplateResult> callback) {

        if (!SdkConfig.isInitialized()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        // A template needs a name and a URL filter policy. ControllerWrapper builds the full
        // packet from the template object.
        if (StringUtils.isBlank(deviceId) || null == attachParentControlTemplate
                || StringUtils.isBlank(attachParentControlTemplate.getTemplateName())
                || null == attachParentControlTemplate.getUrlFilterPolicy()) {
            callback.exception(new ActionException("-5"));
            return;
        }

        JSONObject jsonObject = ControllerWrapper.createSetAttachParentControlTemplatePacket(deviceId,
                attachParentControlTemplate);
        sendRequest(new Request(this, 7013, Request.Method.GET,
                "rest/TransmissionOnt?", jsonObject, callback, deviceId));
    }

    /**
     * Chooses how the guest password is sent. With a valid local login, a KERNAL token sends it in
     * plain text, while an ONT token encrypts it with the LOCAL_USER_PWD key, or sends "" when it
     * is blank or the mode is OPEN. Without a valid local login, the plain password goes to
     * setGuestWifiPacket.
     */
    @Override
    public void setGuestWifiInfo(String deviceId, GuestWifiInfo guestWifiInfo,
                                 Callback<SetGuestWifiInfoResult> callback) {
        if (!SdkConfig.isInitialized()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isBlank(deviceId) || StringUtils.isBlank(guestWifiInfo.getSsid())
                || guestWifiInfo.getDuration() < 0) {
            callback.exception(
                    new ActionException("-5", "invalid parameter"));
            return;
        }

        int ssidIndex = guestWifiInfo.getSsidIndex();
        String password;
        JSONObject jsonObject;
        if (hasValidLocalToken(deviceId)) {
            LocalLogin.TokenType localTokenType = LocalLogin.getLocalTokenType(deviceId);
            if (LocalLogin.TokenType.KERNAL == localTokenType) {
                password = guestWifiInfo.getPassword();
            } else {
                String wlanUserPwd = guestWifiInfo.getPassword();
                if (StringUtils.isBlank(wlanUserPwd) || EncryptMode.OPEN == guestWifiInfo.getEncrypt()) {
                    password = "";
                } else {
                    // This is the same key chain parseGuestWifiInfo uses to decrypt, so both sides
                    // must agree on the stored LOCAL_USER_PWD.
                    String pwd = CryptoUtil.aesEcbEncrypt(wlanUserPwd,
                            CryptoUtil.md5OfString(CryptoUtil.sha256Hex(
                                    CryptoUtil.md5OfString(SharedPrefs.getCommonString("LOCAL_USER_PWD")))));
                    password = pwd;
                }
            }

            jsonObject = CmdWrapper.setGuestWifiPacketNearWay(deviceId, ssidIndex, password,
                    guestWifiInfo);
        } else {
            jsonObject = CmdWrapper.setGuestWifiPacket(deviceId, ssidIndex, guestWifiInfo.getPassword(),
                    guestWifiInfo);
        }
        sendRequest(new Request(this, 7029, Request.Method.GET,
                "rest/TransmissionOnt?", jsonObject, callback, deviceId));
    }

    @Override
    public void setLanDeviceBandWidthLimit(String deviceId, LanDeviceBandWidth lanDeviceBandWidth,
                                           Callback<SetLanDeviceBandWidthLimitResult> callback) {
        if (!SdkConfig.isInitialized()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        // A negative bandwidth is rejected; zero passes and is sent as "0".
        if (StringUtils.isBlank(deviceId) || null == lanDeviceBandWidth
                || StringUtils.isBlank(lanDeviceBandWidth.getMac())
                || lanDeviceBandWidth.getUsBandwidth() < 0 || lanDeviceBandWidth.getDsBandwidth() < 0) {
            callback.exception(new ActionException("-5"));
            return;
        }

        JSONObject jsonObject = CmdWrapper.getGetCommond("SET_ATTACH_DEVICE_BANDWIDTH", deviceId,
                lanDeviceBandWidth.getMac(),
                String.valueOf(lanDeviceBandWidth.getUsBandwidth()),
                String.valueOf(lanDeviceBandWidth.getDsBandwidth()));
        sendRequest(new Request(this, 7028, Request.Method.GET,
                "rest/TransmissionOnt?", jsonObject, callback, deviceId));
    }

    @Override
    public void setLanDeviceSpeedupState(String deviceId, LanDevice lanDevice,
                                         SpeedupStateInfo speedupStateInfo, Callback<SetLanDeviceSpeedupStateResult> callback) {

        if (!SdkConfig.isInitialized()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        if (StringUtils.isBlank(deviceId) || null == lanDevice
                || StringUtils.isBlank(lanDevice.getMac())
                || null == speedupStateInfo) {
            callback.exception(new ActionException("-5"));
            return;
        }

        // The enum is sent as the string "ON" or "OFF". Any state other than ON sends "OFF".
        JSONObject jsonObject = CmdWrapper.getGetCommond("SET_ATTACH_SPEEDUP", deviceId, lanDevice.getMac(),
                speedupStateInfo.getSpeedupState() == SpeedupState.ON ? "ON" : "OFF");
        sendRequest(new Request(this, 7034, Request.Method.GET,
                "rest/TransmissionOnt?", jsonObject, callback, deviceId));
    }

    @Override
    public void setLedStatus(String deviceId, LedInfo ledInfo, Callback<SetLedStatusResult> callback) {
        if (!SdkConfig.isInitialized()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        if (StringUtils.isBlank(deviceId) || null == ledInfo
                || null == ledInfo.getLedStatus()) {
            callback.exception(
                    new ActionException("-5", "invalid parameter"));
            return;
        }

        // The LED status enum is sent by its value string.
        JSONObject jsonObject = CmdWrapper.getGetCommond("SET_LED_STATUS", deviceId,
                ledInfo.getLedStatus().getValue());
        sendRequest(new Request(this, 7048, Request.Method.GET, "rest/TransmissionOnt?",
                jsonObject, callback, deviceId));
    }

    /**
     * Chooses the password form for the PPPoE account. With a valid local login, a KERNAL token
     * sends it in plain text, while an ONT token encrypts it with a key derived from the SdkConfig
     * token. Without a valid local login, the plain password goes to the packet builder.
     */
    @Override
    public void setPPPoEAccount(String deviceId, PPPoEAccount pppoeAccount,
                                Callback<SetPPPoEAccountResult> callback) {

        // Requires both a local token and a stored token. Either one missing returns -10 before
        // the arguments are checked.
        if (!SdkConfig.hasLocalToken() || !SdkConfig.hasStoredToken()) {
            callback.exception(new ActionException("-10", "Please call method loginGateway() first"));
            return;
        }

        if (StringUtils.isBlank(deviceId) || null == pppoeAccount
                || StringUtils.isBlank(pppoeAccount.getWanName())
                || StringUtils.isBlank(pppoeAccount.getAccount())
                || StringUtils.isBlank(pppoeAccount.getPassword())
                || null == pppoeAccount.getDialMode()
                || pppoeAccount.getIdleTime() < 0) {
            callback.exception(new ActionException("-5"));
            return;
        }

        String encryptPassowrd;
        if (hasValidLocalToken(deviceId)) {
            LocalLogin.TokenType localTokenType = LocalLogin.getLocalTokenType(deviceId);
            if (LocalLogin.TokenType.KERNAL == localTokenType) {
                encryptPassowrd = pppoeAccount.getPassword();
            } else {
                String wlanUserPwd = pppoeAccount.getPassword();
                if (StringUtils.isBlank(wlanUserPwd)) {
                    encryptPassowrd = "";
                } else {
                    // This is the same key derivation case 7006 uses to decrypt, so the password
                    // must be encrypted under the admin password from the most recent login.
                    String pwd = CryptoUtil.aesEcbEncrypt(
                            pppoeAccount.getPassword(),
                            CryptoUtil.md5OfSha256(SdkConfig.getInstance()
                                    .getToken()));
                    encryptPassowrd = pwd;
                }
            }

        } else {
            encryptPassowrd = pppoeAccount.getPassword();
        }
        JSONObject jsonObject = CmdWrapper.createSetPPPoEAccountPacket(deviceId, pppoeAccount,
                encryptPassowrd);
        sendRequest(new Request(this, 7007, Request.Method.GET,
                "rest/TransmissionOnt?", jsonObject, callback, deviceId));
    }

    @Override
    public void setSyncWifiSwitchToAp(String deviceId, SyncWifiSwitchInfo syncWifiSwitchInfo,
                                      Callback<SetSyncWifiSwitchToApResult> callback) {
        if (!SdkConfig.isInitialized()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        if (StringUtils.isBlank(deviceId) || null == syncWifiSwitchInfo
                || null == syncWifiSwitchInfo.getWifiSwitch()) {
            callback.exception(
                    new ActionException("-5", "invalid parameter"));
            return;
        }

        JSONObject jsonObject = CmdWrapper.getGetCommond("SET_SYNC_WIFISWITCH_TO_EXTAP", deviceId,
                syncWifiSwitchInfo.getWifiSwitch().getValue());

        sendRequest(new Request(this, 7065, Request.Method.GET,
                "rest/TransmissionOnt?", jsonObject, callback, deviceId));
    }

    @Override
    public void setWifiHideStatus(String deviceId, WifiHideInfo wifiHideInfo,
                                  Callback<SetWifiHideStatusResult> cb) {
        if (!SdkConfig.isInitialized()) {
            cb.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isBlank(deviceId)) {
            cb.exception(
                    new ActionException("-5", "invalid parameter"));
            return;
        }

        if (null == wifiHideInfo || null == wifiHideInfo.getWifiHideStatus()) {
            cb.exception(
                    new ActionException("-5", "invalid parameter"));
            return;
        }

        // The enum is sent as "1" for ON and "0" otherwise, together with the SSID index taken
        // from the same object.
        String hideSsid = WifiHideInfo.WifiHideStatus.ON == wifiHideInfo.getWifiHideStatus() ?
                "1" : "0";

        JSONObject jsonObject = CmdWrapper.getGetCommond("SET_WIFI_HIDE", deviceId, String.valueOf(wifiHideInfo.getSsidIndex()),
                hideSsid);
        sendRequest(new Request(this, 7068, Request.Method.GET, "rest/TransmissionOnt?",
                jsonObject, cb, deviceId));
    }

    /**
     * Sends Wi-Fi settings along one of two paths. With a valid local login, the packet is built
     * here; its password is plain for KERNAL tokens and encrypted with the LOCAL_USER_PWD key
     * otherwise. Without one, device features are fetched first and sendWifiInfoByFeature builds
     * the packet. Both paths end in service 7045.
     */
    @Override
    public void setWifiInfo(final String deviceId, final int ssidIndex, final WifiInfo wifiInfo,
                            final Callback<SetWifiInfoResult> callback) {

        if (!SdkConfig.isInitialized()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        if (StringUtils.isBlank(deviceId)) {
            callback.exception(
                    new ActionException("-5", "invalid parameter"));
            return;
        }

        // Requires an encryption mode, a non-blank SSID and a power level of zero or more.
        if (null == wifiInfo || null == wifiInfo.getEncrypt()
                || StringUtils.isBlank(wifiInfo.getSsid())
                || wifiInfo.getPowerLevel() < 0) {
            callback.exception(new ActionException("-5"));
            return;
        }

        final String password;
        // Any non-open mode needs a non-null password; an empty string is allowed. OPEN always
        // sends an empty password, whatever the object holds.
        if (EncryptMode.OPEN != wifiInfo.getEncrypt()) {
            if (wifiInfo.getPassword() == null) {
                callback.exception(new ActionException("-5", "invalid parameter"));
                return;
            }
            password = wifiInfo.getPassword();
        } else {
            password = "";
        }

        // The feature lookup is asynchronous, so this method returns before any request is sent. A
        // lookup failure is passed to the caller unchanged.
        if (!hasValidLocalToken(deviceId)) {
            List<String> featureCodes = new ArrayList<>();
            featureCodes.add("SUPPORT_SPEC");
            featureCodes.add("SUPPORT_PLUGIN_IMPLEMENT_SERVICE");
            HwNetopenMobileSDK.getService(IDeviceFeatureService.class).getFeatureList(deviceId, featureCodes, new Callback() {
                @Override
                public void handle(Object featureMap) {
                    sendWifiInfoByFeature(deviceId, ssidIndex, password, wifiInfo, callback, (Map) featureMap);
                }

                @Override
                public void exception(ActionException e) {
                    callback.exception(e);
                }
            });
            return;
        }

        JSONObject jsonObject;
        LocalLogin.TokenType localTokenType = LocalLogin.getLocalTokenType(deviceId);
        // A KERNAL login sends the password unencrypted and passes false as the packet builder's
        // final argument.
        if (LocalLogin.TokenType.KERNAL == localTokenType) {
            jsonObject = CmdWrapper.setWifiPacketNearWay(deviceId, ssidIndex, password,
                    wifiInfo, false);
        } else {
            String packetPassword = password;
            // Other logins encrypt a non-open password with the same LOCAL_USER_PWD key
            // parseGuestWifiInfo and case 7002 decrypt with, and pass true as the final argument.
            if (EncryptMode.OPEN != wifiInfo.getEncrypt()) {
                packetPassword = CryptoUtil.aesEcbEncrypt(password,
                        CryptoUtil.md5OfString(CryptoUtil.sha256Hex(
                                CryptoUtil.md5OfString(SharedPrefs.getCommonString("LOCAL_USER_PWD")))));
            }
            jsonObject = CmdWrapper.setWifiPacketNearWay(deviceId, ssidIndex, packetPassword,
                    wifiInfo, true);
        }

        sendRequest(new Request(this, 7045, Request.Method.GET,
                "rest/TransmissionOnt?", jsonObject, callback, deviceId));
    }

    @Override
    public void setWifiTimer(String deviceId, WifiTimer wifiTimer,
                             Callback<SetWifiTimerResult> callback) {

        if (!SdkConfig.isInitialized()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        if (StringUtils.isBlank(deviceId) || null == wifiTimer
                || StringUtils.isBlank(wifiTimer.getStartTime())
                || StringUtils.isBlank(wifiTimer.getEndTime())) {
            callback.exception(
                    new ActionException("-5", "invalid parameter"));
            return;
        }

        // The enable flag is sent as "1" or "0", followed by the start and end times exactly as
        // given.
        JSONObject jsonObject = CmdWrapper.getGetCommond("SET_HG_WIFI_TIMER", deviceId,
                wifiTimer.isEnabled() ? "1" : "0",
                wifiTimer.getStartTime(), wifiTimer.getEndTime());
        sendRequest(new Request(this, 7042, Request.Method.GET, "rest/TransmissionOnt?",
                jsonObject, callback, deviceId));
    }

    @Override
    public void setWifiTransmitPowerLevel(String deviceId,
                                          WifiTransmitPowerLevel wifiTransmitPowerLevel,
                                          Callback<SetWifiTransmitPowerLevelResult> callback) {

        if (!SdkConfig.isInitialized()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        if (StringUtils.isBlank(deviceId) || null == wifiTransmitPowerLevel) {
            callback.exception(
                    new ActionException("-5", "invalid parameter"));
            return;
        }

        // The level is sent by its enum value. The gateway's reply to 7039 only confirms the
        // change.
        JSONObject jsonObject = CmdWrapper.getGetCommond("SET_WIFI_TRANSMITPOWER_LEVEL", deviceId,
                wifiTransmitPowerLevel.getPowerLevel().getValue());

        sendRequest(new Request(this, 7039, Request.Method.GET,
                "rest/TransmissionOnt?", jsonObject, callback, deviceId));
    }

    @Override
    public void startPPPoEDial(String deviceId, String wanName, Callback<StartPPPoEDialResult> callback) {
        // START's name is sent as the action under 7017.
        sendPppoeAction(deviceId, wanName, 7017,
                EPPPoEAction.START.getName(), callback);
    }

    @Override
    public void stopPPPoEDial(String deviceId, String wanName, Callback<StopPPPoEDialResult> callback) {
        // STOP's name is sent as the action under 7018.
        sendPppoeAction(deviceId, wanName, 7018,
                EPPPoEAction.STOP.getName(), callback);
    }

    @Override
    public void triggerWholeNetWifiChannelAutoSelect(String deviceId, Callback<TriggerWholeNetWifiChannelAutoSelectResult> callback) {

        if (!SdkConfig.isInitialized()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isBlank(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        // Asks the gateway to re-select Wi-Fi channels across the whole network as 7083. Success
        // carries no other data.
        JSONObject jsonObject = CmdWrapper.getGetCommond("TRIGGER_WHOLE_NET_WIFI_CHANNEL_AUTO_SELECT", deviceId);
        sendRequest(new Request(this, 7083, Request.Method.GET,
                "rest/TransmissionOnt?", jsonObject, callback, deviceId));
    }

    @Override
    @Deprecated
    public void upgradeGateway(String deviceId, Callback<GatewayUpgradeProgressInfo> callback) {
        // Records the device and callback that the progress handler uses, then reports -8 without
        // sending a request. upgradeInProgress is not set, so no polling starts from here.
        this.deviceId = deviceId;
        this.upgradeCallback = callback;
        callback.exception(new ActionException("-8"));
    }
}
