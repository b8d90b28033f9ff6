package app.jsbridge;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import app.device.JsonUtils;
import app.device.Logger;
import app.device.StringUtils;
import app.device.DeviceUtils;
import app.device.ErrorCodes;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AttachParentControlTemplate;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ControlSegment;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DialMode;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.EncryptMode;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GuestWifiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDeviceBandWidth;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LedInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LedStatus;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.PPPoEAccount;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetAttachParentControlTemplateResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetGuestWifiInfoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetLanDeviceBandWidthLimitResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetLanDeviceSpeedupStateResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetLedStatusResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetPPPoEAccountResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWifiInfoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SpeedupState;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SpeedupStateInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.UrlFilterPolicy;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiInfo;
import com.huawei.netopen.mobile.sdk.service.diagnosis.IWifiTestService;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.FtpDownloadSetting;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.HttpDownloadSetting;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.HttpGetSetting;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.SetTestFloorPlanResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.SetWifiTestSettingResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.WiFiTestBandwidthSetting;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.WiFiTestCitySetting;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.WiFiTestFloorPlan;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.WiFiTestPingSetting;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.WiFiTestSetting;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.WiFiTestUserSetting;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.WifiEstimateTransaction;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// JavaScript-callable handlers that push controller and WiFi test settings to the SDK.
public class JsBridge {

    private HomeNavigator listener;

    /**
     * This is the gateway identifier passed to every controller call. This class only reads it.
     */
    private String deviceId;

    private Context context;

    WebView webView;

    /**
     * The fully qualified class name, used as the tag on every log line.
     */
    final String logTag = JsBridge.class.getName();

    /**
     * This stays null until the first WiFi test call, which looks up the service and caches it.
     */
    private IWifiTestService wifiTestService = null;

    /**
     * 更新分组配置
     * @param attachParentControlTemplateListParam AttachParentControlTemplate的JSON字符串
     * @param callbackId callbackId
     * @param successCallback successCallback
     * @param errorCallback errorCallback
     */
    @JavascriptInterface
    public void setAttachParentControlTemplate(String attachParentControlTemplateListParam, final String callbackId,
        final String successCallback, final String errorCallback) {
        // This handler parses the whole template before touching the SDK. Any malformed field
        // reports -5 through the error callback.
        Logger.info(logTag, "setAttachParentControlTemplate start");
        AttachParentControlTemplate attachParentControlTemplate = new AttachParentControlTemplate();
        try {
            JSONObject jsonListObject = new JSONObject(attachParentControlTemplateListParam);
            attachParentControlTemplate.setTemplateName(JsonUtils.getString(jsonListObject, "templateName"));
            String urlFilterEnable = JsonUtils.getString(jsonListObject, "urlFilterEnable");
            // The flag starts as false. Only the exact strings "1" and "0" are accepted, and
            // anything else, including an empty value, ends the call before the SDK is reached.
            attachParentControlTemplate.setUrlFilterEnable(false);
            // 1表示开启网址过滤，0表示关闭网址过滤，其他为非法值
            if (urlFilterEnable.equals("1")) {
                attachParentControlTemplate.setUrlFilterEnable(true);
            } else if (urlFilterEnable.equals("0")) {
                attachParentControlTemplate.setUrlFilterEnable(false);
            } else {
                sendError(errorCallback, callbackId, new ActionException("-5"));
                return;
            }

            UrlFilterPolicy urlFilterPolicy;
            String urlFilterPolicyStr = JsonUtils.getString(jsonListObject, "urlFilterPolicy");
            // The policy must equal the enum name exactly. "WHITE_LIST" is accepted, but
            // "white_list" or an empty value is rejected with -5.
            if (urlFilterPolicyStr.equals(UrlFilterPolicy.WHITE_LIST.name())) {
                urlFilterPolicy = UrlFilterPolicy.WHITE_LIST;
            } else if (urlFilterPolicyStr.equals(UrlFilterPolicy.BLACK_LIST.name())) {
                urlFilterPolicy = UrlFilterPolicy.BLACK_LIST;
            } else {
                sendError(errorCallback, callbackId, new ActionException("-5"));
                return;
            }
            attachParentControlTemplate.setUrlFilterPolicy(urlFilterPolicy);

            JSONArray controlSegmentArray = JsonUtils.getJsonArray(jsonListObject, "controlSegmentList");
            List<ControlSegment> controlSegmentList = new ArrayList<ControlSegment>();
            for (int i = 0; i < controlSegmentArray.length(); i++) {
                JSONObject controlSegmentJson = controlSegmentArray.getJSONObject(i);
                ControlSegment controlSegment = new ControlSegment();
                // Start and end times are passed through as strings, without any format check
                // here.
                String startTime = JsonUtils.getString(controlSegmentJson, "startTime");
                controlSegment.setStartTime(startTime);

                JSONArray dayofWeekArray = JsonUtils.getJsonArray(controlSegmentJson, "dayOfWeeks");
                // Every control segment needs at least one day. One empty "dayOfWeeks" array
                // rejects the whole request, even when earlier segments were valid.
                if (dayofWeekArray.length() == 0) {
                    sendError(errorCallback, callbackId, new ActionException("-5"));
                    return;
                }
                Set<ControlSegment.DAY_OF_WEEK> dayOfWeeks = new HashSet<ControlSegment.DAY_OF_WEEK>();
                try {
                    for (int j = 0; j < dayofWeekArray.length(); j++) {
                        // valueOf takes only exact, case-sensitive enum names and throws
                        // IllegalArgumentException for anything else. The HashSet collapses
                        // repeated days, so ["MONDAY","MONDAY"] becomes one entry.
                        dayOfWeeks.add(ControlSegment.DAY_OF_WEEK.valueOf(dayofWeekArray.getString(j)));
                    }
                } catch (IllegalArgumentException e) {
                    Logger.errorWithThrowable(logTag, "setAttachParentControlTemplate dayofWeeks", e);
                    sendError(errorCallback, callbackId, new ActionException("-5"));
                    return;
                }
                controlSegment.setDayOfWeeks(dayOfWeeks);
                String endTime = JsonUtils.getString(controlSegmentJson, "endTime");
                controlSegment.setEndTime(endTime);
                controlSegmentList.add(controlSegment);
            }
            attachParentControlTemplate.setControlList(controlSegmentList);
            JSONArray urlFilterArray = JsonUtils.getJsonArray(jsonListObject, "urlFilterList");
            List<String> urlFilterList = new ArrayList<String>();
            for (int i = 0; i < urlFilterArray.length(); i++) {
                String urlFilterItem = urlFilterArray.getString(i);
                urlFilterList.add(urlFilterItem);
            }
            attachParentControlTemplate.setUrlFilterList(urlFilterList);
        } catch (JSONException e1) {
            sendError(errorCallback, callbackId, new ActionException("-5"));
            Logger.errorWithThrowable(logTag, "", e1);
            return;
        }

        // This is reached only when every field has been parsed. Any earlier failure returns
        // first, so a partly built template is never sent.
        HwNetopenMobileSDK.getService(IControllerService.class).setAttachParentControlTemplate(deviceId,
            attachParentControlTemplate, new Callback<SetAttachParentControlTemplateResult>() {

                @Override
                public void handle(SetAttachParentControlTemplateResult result) {
                    // 成功返回
                    sendEmptyTransaction(successCallback, callbackId);
                    // "finish" is logged on both the success and the exception path, so each start
                    // line has a matching end.
                    Logger.info(logTag, "setAttachParentControlTemplate finish");
                }

                @Override
                public void exception(ActionException exception) {
                    sendError(errorCallback, callbackId, exception);
                    Logger.info(logTag, "setAttachParentControlTemplate finish");

                }
            });
    }

    @JavascriptInterface
    public void setGuestWifiInfo(String strParam, final String callbackId, final String successCallback,
        final String errorCallback) {
        // This single exception instance is reused for every validation failure in this method.
        ActionException actionException = new ActionException("-5");
        if (StringUtils.isEmpty2(strParam)) {
            sendError(errorCallback, callbackId, actionException);
            return;
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(strParam);
        } catch (JSONException e) {
            Logger.errorWithThrowable(logTag, "JSONException", e);
        }
        // jsonObject is still null when parsing failed. Both keys must be present even though only
        // "enable" is checked further down.
        if (jsonObject == null || !jsonObject.has("duration") || !jsonObject.has("enable")) {
            sendError(errorCallback, callbackId, actionException);
            return;
        }
        String enable = JsonUtils.getString(jsonObject, "enable");
        // Only the exact strings "1" and "0" pass. "true", "false" or a missing value report -5
        // before any SDK call.
        if (!"1".equals(enable) && !"0".equals(enable)) {
            sendError(errorCallback, callbackId, actionException);
            return;
        }

        // If "duration" is present but not an integer, the value stays -1 and the request is still
        // sent. For example, "30" gives 30, while "30.5" or "" gives -1.
        int duration = -1;
        try {
            duration = Integer.parseInt(JsonUtils.getString(jsonObject, "duration"));
        } catch (NumberFormatException e) {
            Logger.errorWithThrowable(logTag, "NumberFormatException", e);
        }

        GuestWifiInfo guestWifiInfo = new GuestWifiInfo();
        guestWifiInfo.setDuration(duration);
        // "enable" is read again here. It is already known to be "1" or "0", so this yields
        // exactly true or false.
        guestWifiInfo.setEnabled("1".equals(JsonUtils.getString(jsonObject, "enable")));
        guestWifiInfo.setPassword(JsonUtils.getString(jsonObject, "password"));
        guestWifiInfo.setSsid(JsonUtils.getString(jsonObject, "ssid"));

        HwNetopenMobileSDK.getService(IControllerService.class).setGuestWifiInfo(deviceId, guestWifiInfo,
            new Callback<SetGuestWifiInfoResult>() {
                @Override
                public void handle(SetGuestWifiInfoResult guestWifiInfo) {
                    // 成功返回
                    sendEmptyTransaction(successCallback, callbackId);
                }

                @Override
                public void exception(ActionException exception) {
                    sendError(errorCallback, callbackId, exception);
                }
            });
    }

    /**
     * 设置终端带宽
     */
    @JavascriptInterface
    public void setLanDeviceBandWidthLimit(String strParam, final String callbackId, final String successCallback,
        final String errorCallback) {
        LanDeviceBandWidth lanDeviceBandWidth = new LanDeviceBandWidth();
        String lanDeviceMac;
        String usBandwidth;
        String dsBandwidth;
        try {
            JSONObject jsonObject = new JSONObject(strParam);
            // optString returns an empty string for absent keys. The bandwidth strings are then
            // handed to DeviceUtils.parseIntSafe.
            lanDeviceMac = jsonObject.optString("lanDeviceMac");
            usBandwidth = jsonObject.optString("usBandwidth");
            dsBandwidth = jsonObject.optString("dsBandwidth");
            lanDeviceBandWidth.setMac(lanDeviceMac);
            lanDeviceBandWidth.setUsBandwidth(DeviceUtils.parseIntSafe(usBandwidth));
            lanDeviceBandWidth.setDsBandwidth(DeviceUtils.parseIntSafe(dsBandwidth));
        } catch (JSONException e) {
            Logger.errorWithThrowable(logTag, "", e);
        }

        HwNetopenMobileSDK.getService(IControllerService.class).setLanDeviceBandWidthLimit(deviceId, lanDeviceBandWidth,
            new Callback<SetLanDeviceBandWidthLimitResult>() {
                @Override
                public void handle(SetLanDeviceBandWidthLimitResult setLanDeviceBandwidthLimitResult) {
                    sendEmptyTransaction(successCallback, callbackId);
                }

                @Override
                public void exception(ActionException exception) {
                    sendError(errorCallback, callbackId, exception);
                }
            });
    }

    /**
     * 设置终端提速状态
     */
    @JavascriptInterface
    public void setLanDeviceSpeedupState(String lanDeviceMac, String strParam, final String callbackId,
        final String successCallback, final String errorCallback) {
        IControllerService service = HwNetopenMobileSDK.getService(IControllerService.class);
        LanDevice lanDevice = new LanDevice();
        // The MAC comes from a separate argument, not from the JSON. It is set before parsing and
        // never validated here.
        lanDevice.setMac(lanDeviceMac);
        SpeedupState speedupState;
        try {
            JSONObject jsonObject = new JSONObject(strParam);
            String speedupStateStr = JsonUtils.getString(jsonObject, "speedupState");
            // Only the exact upper-case strings "ON" and "OFF" are accepted. Anything else reports
            // -5 without calling the service.
            if ("ON".equals(speedupStateStr)) {
                speedupState = SpeedupState.ON;
            } else if ("OFF".equals(speedupStateStr)) {
                speedupState = SpeedupState.OFF;
            } else {
                sendError(errorCallback, callbackId, new ActionException("-5"));
                return;
            }
        } catch (JSONException e) {
            Logger.errorWithThrowable(logTag, "", e);
            sendError(errorCallback, callbackId, new ActionException("-5"));
            return;
        }

        SpeedupStateInfo speedupStateInfo = new SpeedupStateInfo();
        speedupStateInfo.setSpeedupState(speedupState);
        service.setLanDeviceSpeedupState(deviceId, lanDevice, speedupStateInfo,
            new Callback<SetLanDeviceSpeedupStateResult>() {
                @Override
                public void handle(SetLanDeviceSpeedupStateResult Result) {
                    sendEmptyTransaction(successCallback, callbackId);
                }

                @Override
                public void exception(ActionException exception) {
                    sendError(errorCallback, callbackId, exception);
                }
            });
    }

    @JavascriptInterface
    public void setLedStatus(String strParam, final String callbackId, final String successCallback,
        final String errorCallback) {

        // An empty default means a missing key or unparseable JSON matches no enum name below.
        String ledStatusParam = "";
        try {
            JSONObject jsonObject = new JSONObject(strParam);
            ledStatusParam = jsonObject.optString("ledStatus");
        } catch (JSONException e) {
            Logger.errorWithThrowable(logTag, "", e);
        }

        LedStatus ledStatus = null;
        // The name match is exact and case-sensitive. When nothing matches, ledStatus stays null
        // and is placed in LedInfo as is.
        for (LedStatus ledStatusItem : LedStatus.values()) {
            if (ledStatusItem.name().equals(ledStatusParam)) {
                ledStatus = ledStatusItem;
                break;
            }
        }

        LedInfo ledInfo = new LedInfo();
        ledInfo.setLedStatus(ledStatus);

        HwNetopenMobileSDK.getService(IControllerService.class).setLedStatus(deviceId, ledInfo,
            new Callback<SetLedStatusResult>() {
                @Override
                public void handle(SetLedStatusResult ledInfo) {
                    // 成功返回
                    sendEmptyTransaction(successCallback, callbackId);
                }

                @Override
                public void exception(ActionException exception) {
                    sendError(errorCallback, callbackId, exception);
                }
            });
    }

    @JavascriptInterface
    public void setPPPoEAccount(String strParam, final String callbackId, final String successCallback,
        final String errorCallback) {
        // 默认的参数错误返回
        JSONObject jObject = new JSONObject();
        try {
            jObject.put("errCode", "-5");
            jObject.put("errMsg", ((ErrorCodes) null).getErrorMessage("-5"));
        } catch (JSONException e) {
            Logger.errorWithThrowable(logTag, "JSONException", e);
        }
        if (StringUtils.isEmpty2(strParam)) {
            callJs(errorCallback, callbackId, jObject.toString());
            return;
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(strParam);
        } catch (JSONException e) {
            Logger.errorWithThrowable(logTag, "JSONException", e);
            callJs(errorCallback, callbackId, jObject.toString());
            return;
        }
        // "idleTime" is the only key whose presence is checked. The other fields may be missing
        // and are passed as JsonUtils.getString returns them.
        if (!jsonObject.has("idleTime")) {
            callJs(errorCallback, callbackId, jObject.toString());
            return;
        }

        int idleTime;
        try {
            // idleTime must be a plain integer string. For example, "600" is accepted, while "10m"
            // or "" fails with the default error payload.
            idleTime = Integer.parseInt(JsonUtils.getString(jsonObject, "idleTime"));
        } catch (NumberFormatException e) {
            Logger.errorWithThrowable(logTag, "NumberFormatException", e);
            callJs(errorCallback, callbackId, jObject.toString());
            return;
        }

        PPPoEAccount pPPoEAccount = new PPPoEAccount();

        pPPoEAccount.setWanName(JsonUtils.getString(jsonObject, "wanName"));
        pPPoEAccount.setAccount(JsonUtils.getString(jsonObject, "account"));
        pPPoEAccount.setPassword(JsonUtils.getString(jsonObject, "password"));
        pPPoEAccount.setIdleTime(idleTime);
        pPPoEAccount.setDialMode(DialMode.createDialMode(JsonUtils.getString(jsonObject, "dialMode")));

        HwNetopenMobileSDK.getService(IControllerService.class).setPPPoEAccount(deviceId, pPPoEAccount,
            new Callback<SetPPPoEAccountResult>() {
                @Override
                public void handle(SetPPPoEAccountResult pPPoEAccount) {
                    // 成功返回
                    sendEmptyTransaction(successCallback, callbackId);
                }

                @Override
                public void exception(ActionException exception) {
                    sendError(errorCallback, callbackId, exception);
                }
            });
    }

    @JavascriptInterface
    public void setTestFloorPlan(String strParam, final String callbackId, final String successCallback,
        final String errorCallback) {
        Logger.error(logTag, "setTestFloorPlan params:" + strParam);
        try {
            JSONObject jsonObject = new JSONObject(strParam);
            // The IWifiTestService is fetched on first use and cached in the field.
            // setWifiTestSetting shares the same lazy lookup.
            if (wifiTestService == null) {
                wifiTestService = HwNetopenMobileSDK.getService(IWifiTestService.class);
            }
            // getInt throws JSONException when "txId" is missing or not numeric, and that is
            // reported as -5. org.json also accepts a numeric string, so "12" gives 12.
            int txId = jsonObject.getInt("txId");
            WifiEstimateTransaction wifiEstimateTransaction = new WifiEstimateTransaction();
            wifiEstimateTransaction.setTxId(txId);
            // optJSONObject returns null both when the key is absent and when its value is not an
            // object. Both cases end with -5.
            JSONObject floorJson = jsonObject.optJSONObject("floorPlan");
            if (floorJson == null) {
                sendError(errorCallback, callbackId, new ActionException("-5"));
                return;
            }
            WiFiTestFloorPlan floorPlan = new WiFiTestFloorPlan(floorJson);
            wifiTestService.setTestFloorPlan(wifiEstimateTransaction, floorPlan,
                new Callback<SetTestFloorPlanResult>() {
                    @Override
                    public void handle(SetTestFloorPlanResult result) {

                        // A result that is not successful goes to the error callback as an empty
                        // transaction with no error code, unlike the exception path below.
                        if (result.isSuccess()) {
                            sendEmptyTransaction(successCallback, callbackId);
                        } else {
                            sendEmptyTransaction(errorCallback, callbackId);
                        }
                    }

                    @Override
                    public void exception(ActionException exception) {
                        sendError(errorCallback, callbackId, exception);
                    }
                });
        } catch (JSONException e) {
            sendError(errorCallback, callbackId, new ActionException("-5"));
        }
    }

    @JavascriptInterface
    public void setTitleBar(String jsonString, String callbackName) {
        // Without a listener, the error goes to the given callback name with an empty callbackId,
        // because this entry point takes no callbackId of its own.
        if (listener == null) {
            sendError(callbackName, "", new ActionException("-5"));
            return;
        }
        listener.isFavorite(jsonString);
    }

    @JavascriptInterface
    public void setWifiInfo(String wifiIdStr, String wifiInfoStr, final String callbackId, final String successCallback,
        final String errorCallback) {

        int wifiId;
        WifiInfo wifiInfo = new WifiInfo();
        try {
            // wifiId is parsed inside the try block, so a non-integer id is reported as -5 and not
            // thrown to the page.
            wifiId = Integer.parseInt(wifiIdStr);

            JSONObject jsonObject = new JSONObject(wifiInfoStr);

            wifiInfo.setSsid(jsonObject.optString("ssid"));
            wifiInfo.setPassword(jsonObject.optString("password"));
            wifiInfo.setEncrypt(EncryptMode.createEncryptMode(jsonObject.optString("encrypt")));
            // optString yields "" for a missing key, and parsing "" throws NumberFormatException.
            // This makes "powerLevel" and "channel" effectively required, while the string fields
            // may be empty.
            wifiInfo.setPowerLevel(Double.parseDouble(jsonObject.optString("powerLevel")));
            wifiInfo.setChannel(Integer.parseInt(jsonObject.optString("channel")));
            // For each of these flags, only "1" means true. Any other value, including a missing
            // key, silently means false.
            wifiInfo.setEnable("1".equals(jsonObject.optString("enable")));
            wifiInfo.setSsidAdvertisementEnabled("1".equals(jsonObject.optString("ssidAdvertisementEnabled")));
            wifiInfo.setAutoChannelEnable("1".equals(jsonObject.optString("autoChannelEnable")));
            wifiInfo.setFrequencyWidth(jsonObject.optString("frequencyWidth"));
            wifiInfo.setStandard(jsonObject.optString("standard"));
        } catch (JSONException | NumberFormatException e) {
            Logger.errorWithThrowable(logTag, "", e);
            sendError(errorCallback, callbackId, new ActionException("-5"));
            return;
        }

        HwNetopenMobileSDK.getService(IControllerService.class).setWifiInfo(deviceId, wifiId, wifiInfo,
            new Callback<SetWifiInfoResult>() {
                @Override
                public void handle(SetWifiInfoResult wifiInfo) {
                    // 成功返回
                    sendEmptyTransaction(successCallback, callbackId);
                }

                @Override
                public void exception(ActionException exception) {
                    sendError(errorCallback, callbackId, exception);
                }
            });
    }

    @JavascriptInterface
    public void setWifiTestSetting(String settingParam, final String callbackId, final String successCallback,
        final String errorCallback) {
        // 参数中含有FTP密码，不写入日志
        Logger.info(logTag, "begin setWifiTestSetting");
        JSONObject setting;
        try {
            if (wifiTestService == null) {
                wifiTestService = HwNetopenMobileSDK.getService(IWifiTestService.class);
            }
            setting = new JSONObject(settingParam);

            // Every section object is read up front. A problem in any of them ends in the single
            // JSONException handler, which reports -5 without sending anything.
            JSONObject pingSettingJson = JsonUtils.getJsonObject(setting, "pingSetting");
            JSONObject httpGetSettingJson = JsonUtils.getJsonObject(setting, "httpGetSetting");
            JSONObject httpDownloadSettingJson = JsonUtils.getJsonObject(setting, "httpDownloadSetting");
            JSONObject ftpDownloadSettingJson = JsonUtils.getJsonObject(setting, "ftpDownloadSetting");
            JSONObject bandwidthSettingJson = JsonUtils.getJsonObject(setting, "bandwidthSetting");
            JSONObject userSettingJson = JsonUtils.getJsonObject(setting, "userSetting");
            JSONObject citySettingJson = JsonUtils.getJsonObject(setting, "citySetting");

            WiFiTestSetting wiFiTestSetting = new WiFiTestSetting();

            WiFiTestPingSetting pingSetting = new WiFiTestPingSetting();
            HttpGetSetting httpGetSetting = new HttpGetSetting();
            HttpDownloadSetting httpDownloadSetting = new HttpDownloadSetting();
            FtpDownloadSetting ftpDownloadSetting = new FtpDownloadSetting();
            WiFiTestBandwidthSetting bandwidthSetting = new WiFiTestBandwidthSetting();
            WiFiTestUserSetting userSetting = new WiFiTestUserSetting();
            WiFiTestCitySetting citySetting = new WiFiTestCitySetting();

            pingSetting.setAddress(JsonUtils.getString(pingSettingJson, "address"));
            httpGetSetting.setUrl(JsonUtils.getString(httpGetSettingJson, "url"));
            // "url" holds a JSON array encoded inside a string, for example "[\"u1\",\"u2\"]". A
            // value that is not an array text throws JSONException, which is reported as -5.
            JSONArray jsonArray = new JSONArray(JsonUtils.getString(httpDownloadSettingJson, "url"));
            List<String> urlDownList = new ArrayList<String>();
            for (int i = 0; i < jsonArray.length(); i++) {
                urlDownList.add(jsonArray.optString(i));
            }
            httpDownloadSetting.setUrl(urlDownList);

            ftpDownloadSetting.setUrl(JsonUtils.getString(ftpDownloadSettingJson, "url"));
            ftpDownloadSetting.setUserName(JsonUtils.getString(ftpDownloadSettingJson, "userName"));
            ftpDownloadSetting.setPassword(JsonUtils.getString(ftpDownloadSettingJson, "password"));
            // Bandwidth parse errors are only logged and the setting is still sent. If
            // "bandwidthUp" fails, neither value is set. If only "bandwidthDown" fails, the up
            // value is kept.
            try {
                bandwidthSetting.setBandwidthUp(Integer.valueOf(JsonUtils.getString(bandwidthSettingJson, "bandwidthUp")));
                bandwidthSetting.setBandwidthDown(Integer.valueOf(JsonUtils.getString(bandwidthSettingJson, "bandwidthDown")));
            } catch (NumberFormatException e) {
                Logger.error(logTag, "setWifiTestSetting NumberFormatException");
            }
            userSetting.setUserId(JsonUtils.getString(userSettingJson, "userId"));
            citySetting.setProvince(JsonUtils.getString(citySettingJson, "province"));
            citySetting.setCityId(JsonUtils.getString(citySettingJson, "cityId"));
            citySetting.setCityName(JsonUtils.getString(citySettingJson, "cityName"));

            wiFiTestSetting.setPingSetting(pingSetting);
            wiFiTestSetting.setHttpGetSetting(httpGetSetting);
            wiFiTestSetting.setHttpDownloadSetting(httpDownloadSetting);
            wiFiTestSetting.setFtpDownloadSetting(ftpDownloadSetting);
            wiFiTestSetting.setBandwidthSetting(bandwidthSetting);
            wiFiTestSetting.setUserSetting(userSetting);
            wiFiTestSetting.setCitySetting(citySetting);

            // The settings object is sent only after every section has been filled. The success
            // flag in the result decides which JavaScript callback is used.
            wifiTestService.setWifiTestSetting(wiFiTestSetting, new Callback<SetWifiTestSettingResult>() {
                @Override
                public void handle(SetWifiTestSettingResult result) {
                    if (result.isSuccess()) {
                        sendEmptyTransaction(successCallback, callbackId);
                    } else {
                        // When the result is not successful, only the callbackId is returned to
                        // the error callback, with no error code.
                        sendEmptyTransaction(errorCallback, callbackId);
                    }
                }

                @Override
                public void exception(ActionException exception) {
                    sendError(errorCallback, callbackId, exception);
                }
            });
        } catch (JSONException e1) {
            // Parse failures here are logged at debug level only, because the input carries the
            // FTP password.
            Logger.debugWithThrowable(logTag, "", e1);
            sendError(errorCallback, callbackId, new ActionException("-5"));
            return;
        }

    }
}
