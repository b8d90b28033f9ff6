/*
 * Builds the JSON request packets that carry gateway commands. Each public builder starts from one
 * of three envelopes. Two of them hold clientId, token and the gateway MAC, one with and one
 * without PluginName; the third holds fixed RPC fields. The builder then fills a separate command
 * object with a fresh SequenceId, a CmdType and that command's fields, serialises it, and stores
 * it Base64-encoded under "Parameter". For the varargs builders, strs[0] is the command type,
 * strs[1] the gateway MAC, and buildCommandParams maps the remaining positions to named fields. A
 * JSONException is logged and the partly built packet is still returned.
 */
package com.huawei.netopen.mobile.sdk.wrapper;

import app.device.Base64Util;
import app.device.SharedPrefs;
import app.device.LocalLogin;
import app.device.Logger;
import app.device.CryptoUtil;
import app.device.DeviceUtils;

import com.huawei.netopen.mobile.sdk.service.controller.pojo.GuestWifiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.PPPoEAccount;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiInfo;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static command-name constants and packet builders; the private constructor stops
 * instances from being created.
 */
public final class CmdWrapper {
    /**
     * Used as the log tag for every JSONException these builders catch and log.
     */
    private static final String TAG = CmdWrapper.class.getName();

    public static final String GET_ATTCH_NAME = "GET_ATTCH_NAME";

    public static final String GET_PING_RESULT = "GET_PING_RESULT";

    public static final String SET_ATTCH_NAME = "SET_ATTCH_NAME";

    public static final String PING_DIAG_REQ = "PING_DIAG_REQ";

    public static final String TRACEROUTE_DIAG_REQ = "TRACEROUTE_DIAG_REQ";

    public static final String GET_TRACEROUTE_RESULT = "GET_TRACEROUTE_RESULT";

    public static final String PPPOE_DIAG_REQ_BY_WAN = "PPPOE_DIAG_REQ_BY_WAN";

    public static final String SET_HG_WIFI_TIMER = "SET_HG_WIFI_TIMER";

    public static final String OSGI_QUERY_BUNDLE_STATE = "OSGI_QUERY_BUNDLE_STATE";

    public static final String SET_WIFI_INFO = "SET_WIFI_INFO";

    public static final String SET_WIFI_HIDE = "SET_WIFI_HIDE";

    public static final String GET_WIFI_INFO = "GET_WIFI_INFO";

    public static final String GET_WIFI_HIDE = "GET_WIFI_HIDE";

    public static final String SET_LED_STATUS = "SET_LED_STATUS";

    public static final String GET_LED_STATUS = "GET_LED_STATUS";

    public static final String GET_WIFI_ADV = "GET_WIFI_ADV";

    public static final String GET_SERVICE = "GET_SERVICE";

    public static final String QUERY_SYSTEM_INFO = "QUERY_SYSTEM_INFO";

    public static final String QUERY_CPU_INFO = "QUERY_CPU_INFO";

    public static final String QUERY_MEM_INFO = "QUERY_MEM_INFO";

    public static final String GET_PPPOE_ACCOUNT = "GET_PPPOE_ACCOUNT";

    public static final String SET_PPPOE_ACCOUNT = "SET_PPPOE_ACCOUNT";

    public static final String SET_PPPOE_ACTION = "SET_PPPOE_ACTION";

    public static final String QUERY_WAN_INFO = "QUERY_WAN_INFO";

    public static final String GET_WLAN_ATTACH_INFO = "GET_WLAN_ATTACH_INFO";

    public static final String INFORM_UPGRADE = "INFORM_UPGRADE";

    /**
     * The string value differs from the constant's name, so any code comparing CmdType strings
     * must match CHECK_PASSWD_PARAM rather than the identifier.
     */
    public static final String CHECK_ONT_AUTHER_PARAM = "CHECK_PASSWD_PARAM";

    public static final String GET_CLOUD_STATUS = "GET_CLOUD_STATUS";

    public static final String GET_WLAN_NEIGHBOR = "GET_WLAN_NEIGHBOR";

    public static final String HG_COMMAND_REBOOT = "HG_COMMAND_REBOOT";

    public static final String HG_LOCAL_RECOVERY = "HG_LOCAL_RECOVERY";

    public static final String QUERY_WAN_NUM = "QUERY_WAN_NUM";

    public static final String SET_AP_CHANNEL = "SET_AP_CHANNEL";

    public static final String SET_AP_AUTO_CHANNEL = "SET_AP_AUTO_CHANNEL";

    public static final String GET_AP_TRAFFIC_INFO = "GET_AP_TRAFFIC_INFO";

    public static final String GET_PONINFORM_REQ = "GET_PONINFORM_REQ";

    public static final String GET_HG_SYSTEM_INFO = "GET_HG_SYSTEM_INFO";

    /**
     * Unlike the other constants these use a dotted service.method form, and buildCommandParams
     * has no case for them, so they would fall to its default branch.
     */
    public static final String GET_DEVICE_FEATURES = "deviceFeatureService.getFeatureList";

    public static final String GET_ONT_SECURITYCODE = "gatewayManager.getOntSecurityCode";

    public static final String GET_GUEST_SSID = "GET_GUEST_SSID";

    public static final String SET_GUEST_SSID = "SET_GUEST_SSID";

    public static final String SET_WLAN_WPS_START = "SET_WLAN_WPS_START";

    public static final String GET_LAN_NET_INFO_EX = "GET_LAN_NET_INFO_EX";

    public static final String GET_LAN_NET_INFO_EX2 = "GET_LAN_NET_INFO_EX2";

    public static final String GET_LAN_PARAMETER = "GET_LAN_PARAMETER";

    public static final String GET_ONT_NAME = "GET_ONT_NAME";

    public static final String SET_ONT_NAME = "SET_ONT_NAME";

    public static final String GET_PARENTAL_CTRL_TEMPLATES_LIST = "GET_PARENTAL_CTRL_TEMPLATES_LIST";

    public static final String GET_PARENTAL_CTRL_TEMPLATE = "GET_PARENTAL_CTRL_TEMPLATE";

    public static final String SET_WLAN_SSID_ENABLE = "SET_WLAN_SSID_ENABLE";

    public static final String GET_ATTACH_DEVICE_RIGHT = "GET_ATTACH_DEVICE_RIGHT";

    public static final String SET_WLAN_SSID_DISABLE = "SET_WLAN_SSID_DISABLE";

    public static final String QUERY_SPEEDTEST_STAT_OVER_TESTSERVER = "QUERY_SPEEDTEST_STAT_OVER_TESTSERVER";

    public static final String HTTP_SPEED_TEST_OVER_TESTSERVER = "HTTP_SPEED_TEST_OVER_TESTSERVER";

    public static final String GET_SUSPECTED_RUBBING_DEVICE = "GET_SUSPECTED_RUBBING_DEVICE";

    public static final String SET_ATTCH_PARENTAL_CTRL = "SET_ATTCH_PARENTAL_CTRL";

    public static final String GET_ATTCH_PARENTAL_CTRL = "GET_ATTCH_PARENTAL_CTRL";

    public static final String DEL_PARENTAL_CTRL_TEMPLATE = "DEL_PARENTAL_CTRL_TEMPLATE";

    public static final String GET_ONT_INTERNET_SPEED = "GET_ONT_INTERNET_SPEED";

    public static final String GET_TIME_DURATION = "GET_TIME_DURATION";

    public static final String GET_ATTACH_DEVICE_BANDWIDTH = "GET_ATTACH_DEVICE_BANDWIDTH";

    public static final String SET_ATTACH_DEVICE_BANDWIDTH = "SET_ATTACH_DEVICE_BANDWIDTH";

    public static final String SET_ATTACH_DEVICE_RIGHT = "SET_ATTACH_DEVICE_RIGHT";

    public static final String GET_PON_STATUS = "GET_PON_STATUS";

    public static final String GET_PON_TRAFFIC = "GET_PON_TRAFFIC";

    public static final String GET_STA_TRAFFIC = "GET_STA_TRAFFIC";

    public static final String TRIGGER_WHOLE_NET_WIFI_CHANNEL_AUTO_SELECT = "TRIGGER_WHOLE_NET_WIFI_CHANNEL_AUTO_SELECT";

    public static final String GET_EXTAP_INFO = "GET_EXTAP_INFO";

    public static final String GET_EXTAP_WIFI_INFO_ALL = "GET_EXTAP_WIFI_INFO_ALL";

    public static final String SET_SYNC_WIFISWITCH_TO_EXTAP = "SET_SYNC_WIFISWITCH_TO_EXTAP";

    public static final String GET_SYNC_WIFISWITCH_TO_EXTAP = "GET_SYNC_WIFISWITCH_TO_EXTAP";

    public static final String GET_ATTACH_SPEEDUP = "GET_ATTACH_SPEEDUP";

    public static final String SET_ATTACH_SPEEDUP = "SET_ATTACH_SPEEDUP";

    public static final String SET_WIFI_TRANSMITPOWER_LEVEL = "SET_WIFI_TRANSMITPOWER_LEVEL";

    public static final String GET_WIFI_TRANSMITPOWER_LEVEL = "GET_WIFI_TRANSMITPOWER_LEVEL";

    public static final String GET_UPGRADE_VERSION = "GET_UPGRADE_VERSION";

    public static final String GET_VOIP_REG_STATUS = "GET_VOIP_REG_STATUS";

    private CmdWrapper() {

    }

    /**
     * Only createSetPPPoEAccountPacket uses this envelope. It carries no clientId, token or MAC,
     * and a new random ID is drawn on each call, so two packets built back to back get independent
     * IDs.
     */
    private static JSONObject buildBasePacket() {
        JSONObject params = new JSONObject();
        try {
            params.put("RPCMethod", "Post1");
            params.put("ID", DeviceUtils.randomNumber());
            params.put("Plugin_Name", "plugin_manage_huawei_ont");
            params.put("Version", "1.0");
        }
        catch (JSONException e) {
            Logger.errorWithThrowable(TAG, "JSONException", e);
        }
        return params;
    }

    /**
     * clientId and token are read from shared preferences on every call, so a packet reflects
     * whatever values are stored at the moment it is built, not when the app started.
     */
    private static JSONObject buildPluginPacket(String mac) {
        JSONObject params = new JSONObject();
        try {
            params.put("clientId", SharedPrefs.getCommonString("clientId"));
            params.put("token", SharedPrefs.getCommonString("token"));
            params.put("MAC", mac);
            params.put("PluginName", "plugin_manage_huawei_ont");
        }
        catch (JSONException e) {
            Logger.errorWithThrowable(TAG, "JSONException", e);
        }
        return params;
    }

    /**
     * Same as buildPluginPacket but without PluginName. It backs getCommondOnt, getStaTraffic,
     * getAttchName and getGetCommond.
     */
    private static JSONObject buildTokenPacket(String mac) {
        JSONObject params = new JSONObject();
        try {
            params.put("clientId", SharedPrefs.getCommonString("clientId"));
            params.put("token", SharedPrefs.getCommonString("token"));
            params.put("MAC", mac);
        }
        catch (JSONException e) {
            Logger.errorWithThrowable(TAG, "JSONException", e);
        }
        return params;
    }

    // strs[0] is the command type, strs[1] the gateway MAC; command arguments start at strs[2]
    private static JSONObject buildCommandParams(String... strs) throws JSONException {
        // Every call draws a new SequenceId. Arguments are read by fixed position, so too few
        // strings make the indexing throw ArrayIndexOutOfBoundsException, and a null strs[0] makes
        // the string switch throw NullPointerException; neither is a JSONException, so both reach
        // the caller of the public builder.
        JSONObject cmdStrParameter = new JSONObject();
        String cmdType = strs[0];
        cmdStrParameter.put("SequenceId", CryptoUtil.generateRandomCode());
        cmdStrParameter.put("CmdType", cmdType);
        switch (cmdType) {
            case DEL_PARENTAL_CTRL_TEMPLATE:
            case SET_ONT_NAME:
            case GET_PARENTAL_CTRL_TEMPLATE:
                // These three commands take one name at strs[2], so they need at least three
                // strings, e.g. {SET_ONT_NAME, mac, newName}.
                cmdStrParameter.put("Name", strs[2]);
                break;
            case TRACEROUTE_DIAG_REQ:
                cmdStrParameter.put("Dest", strs[2]);
                // TRACEROUTE_DIAG_REQ needs six strings: {type, mac, dest, wanName, user,
                // password}, giving Dest, WANName, USER and PASSWORD in that order.
                cmdStrParameter.put("WANName", strs[3]);
                cmdStrParameter.put("USER", strs[4]);
                cmdStrParameter.put("PASSWORD", strs[5]);
                break;
            case SET_AP_CHANNEL:
                cmdStrParameter.put("MAC", strs[2]);
                cmdStrParameter.put("RFBand", strs[3]);
                cmdStrParameter.put("Channel", strs[4]);
                break;
            case SET_LED_STATUS:
                cmdStrParameter.put("LEDStatus", strs[2]);
                break;
            case SET_WLAN_SSID_ENABLE:
            case GET_WIFI_INFO:
            case SET_WLAN_SSID_DISABLE:
            case GET_WIFI_HIDE:
            case SET_WLAN_WPS_START:
                // All five SSID commands share one layout, so a caller passes {type, mac,
                // ssidIndex}, and the index goes out as the given string.
                cmdStrParameter.put("SSIDIndex", strs[2]);
                break;
            case QUERY_WAN_INFO:
            case GET_PPPOE_ACCOUNT:
            case PPPOE_DIAG_REQ_BY_WAN:
                cmdStrParameter.put("WANName", strs[2]);
                break;
            case GET_TRACEROUTE_RESULT:
            case GET_PING_RESULT:
                // The two result queries take credentials only: strs[2] becomes USER and strs[3]
                // PASSWORD.
                cmdStrParameter.put("USER", strs[2]);
                cmdStrParameter.put("PASSWORD", strs[3]);
                break;
            case SET_ATTACH_SPEEDUP:
                cmdStrParameter.put("MAC", strs[2]);
                cmdStrParameter.put("Speedup", strs[3]);
                break;
            case GET_LAN_NET_INFO_EX:
            case GET_ATTCH_PARENTAL_CTRL:
                // These commands always send an empty MAC array, whatever was passed after the
                // gateway MAC; extra strings are ignored.
                cmdStrParameter.put("MAC", new JSONArray());
                break;
            case GET_AP_TRAFFIC_INFO:
            case GET_ATTACH_DEVICE_BANDWIDTH:
            case GET_ATTACH_SPEEDUP:
                cmdStrParameter.put("MAC", strs[2]);
                break;
            case SET_WIFI_HIDE:
                cmdStrParameter.put("SSIDIndex", strs[2]);
                cmdStrParameter.put("HideSSID", strs[3]);
                break;
            case SET_WIFI_INFO:
                cmdStrParameter.put("SSIDIndex", strs[2]);
                cmdStrParameter.put("SSID", strs[3]);
                cmdStrParameter.put("PWD", strs[4]);
                cmdStrParameter.put("ENCRYPT", strs[5]);
                // SET_WIFI_INFO needs nine strings, strs[0] to strs[8]. Every field, including
                // PowerLevel and Channel, is sent as the caller's string without conversion.
                cmdStrParameter.put("PowerLevel", strs[6]);
                cmdStrParameter.put("Channel", strs[7]);
                cmdStrParameter.put("Enable", strs[8]);
                break;
            case SET_AP_AUTO_CHANNEL:
                cmdStrParameter.put("MAC", strs[2]);
                cmdStrParameter.put("RFBands", strs[3]);
                cmdStrParameter.put("Mode", strs[4]);
                break;
            case SET_ATTCH_PARENTAL_CTRL:
                cmdStrParameter.put("MAC", strs[2]);
                cmdStrParameter.put("TemplateName", strs[3]);
                break;
            case SET_ATTACH_DEVICE_BANDWIDTH:
                cmdStrParameter.put("MAC", strs[2]);
                cmdStrParameter.put("UsBandwidth", strs[3]);
                cmdStrParameter.put("DsBandwidth", strs[4]);
                break;
            case PING_DIAG_REQ:
                cmdStrParameter.put("Dest", strs[2]);
                cmdStrParameter.put("WANName", strs[3]);
                // The keys "leng" and "time" are written in lower case exactly as shown; JSON keys
                // are case-sensitive, so changing their case changes the field the receiver sees.
                cmdStrParameter.put("leng", strs[4]);
                cmdStrParameter.put("time", strs[5]);
                cmdStrParameter.put("USER", strs[6]);
                cmdStrParameter.put("PASSWORD", strs[7]);
                break;
            case SET_GUEST_SSID:
                cmdStrParameter.put("SSID", strs[2]);
                cmdStrParameter.put("PWD", strs[3]);
                // Duration is the only field in this switch converted to a number, e.g. "30"
                // becomes the JSON number 30. A non-numeric string throws NumberFormatException,
                // which the callers' JSONException handlers do not catch.
                cmdStrParameter.put("Duration", Integer.parseInt(strs[4]));
                cmdStrParameter.put("Enable", strs[5]);
                cmdStrParameter.put("SSIDIndex", strs[6]);
                cmdStrParameter.put("ENCRYPT", strs[7]);
                break;
            case SET_ATTACH_DEVICE_RIGHT:
                cmdStrParameter.put("MAC", strs[2]);
                cmdStrParameter.put("InternetAccessRight", strs[3]);
                break;
            case SET_PPPOE_ACTION:
                cmdStrParameter.put("WANName", strs[2]);
                cmdStrParameter.put("Action", strs[3]);
                break;
            case GET_LAN_NET_INFO_EX2:
                // QueryType is fixed at "ALL" and MAC is an always-empty array, so no caller
                // argument affects this command's body.
                cmdStrParameter.put("QueryType", "ALL");
                cmdStrParameter.put("MAC", new JSONArray());
                break;
            case HTTP_SPEED_TEST_OVER_TESTSERVER:
                cmdStrParameter.put("testURL", strs[2]);
                cmdStrParameter.put("reportURL", strs[3]);
                cmdStrParameter.put("downloadURL", strs[4]);
                cmdStrParameter.put("testMode", strs[5]);
                break;
            case SET_HG_WIFI_TIMER:
                cmdStrParameter.put("Enable", strs[2]);
                cmdStrParameter.put("StartTime", strs[3]);
                cmdStrParameter.put("EndTime", strs[4]);
                break;
            case GET_WIFI_ADV:
                cmdStrParameter.put("RadioType", strs[2]);
                break;
            case SET_ATTCH_NAME:
                cmdStrParameter.put("MAC", strs[2]);
                cmdStrParameter.put("Name", strs[3]);
                break;
            case GET_GUEST_SSID:
                // The index is optional here: with {GET_GUEST_SSID, mac} the SSIDIndex key is left
                // out entirely, and with a third string it is added.
                if (strs.length > 2) {
                    cmdStrParameter.put("SSIDIndex", strs[2]);
                }
                break;
            case SET_SYNC_WIFISWITCH_TO_EXTAP:
                cmdStrParameter.put("Enable", strs[2]);
                break;
            case GET_EXTAP_WIFI_INFO_ALL:
                // This command uses a lower-case "mac" key, unlike the "MAC" key the other cases
                // write.
                cmdStrParameter.put("mac", strs[2]);
                break;
            case SET_WIFI_TRANSMITPOWER_LEVEL:
                cmdStrParameter.put("TransmitPowerLevel", strs[2]);
                break;
            case GET_WLAN_NEIGHBOR:
                // radioType is lower-case camel here while GET_WIFI_ADV writes RadioType; each
                // command keeps its own spelling.
                cmdStrParameter.put("radioType", strs[2]);
                cmdStrParameter.put("MAC", strs[3]);
                break;
            // Commands without a case, such as GET_LED_STATUS or QUERY_CPU_INFO, carry only
            // SequenceId and CmdType, and any extra strings are ignored.
            default:
                break;
        }
        return cmdStrParameter;
    }

    public static JSONObject getCommond(String... strs) {
        // The envelope includes PluginName and takes the gateway MAC from strs[1]. If encoding
        // fails, the returned packet has no Parameter key.
        JSONObject cmdPacket = buildPluginPacket(strs[1]);
        try {
            cmdPacket.put("Parameter", Base64Util.encodeBase64(buildCommandParams(strs).toString()));
        }
        catch (JSONException e) {
            Logger.errorWithThrowable(TAG, "JSONException", e);
        }
        return cmdPacket;
    }

    /**
     * Uses the envelope without PluginName, and additionally places a per-gateway local token
     * inside the command body.
     */
    public static JSONObject getCommondOnt(String... strs) {
        JSONObject cmdPacket = buildTokenPacket(strs[1]);
        try {
            JSONObject params = buildCommandParams(strs);
            // Token must be added before toString below, because the body is serialised and
            // encoded once; a key added after that would not reach the packet.
            params.put("Token", LocalLogin.getLocalToken(strs[1]));
            cmdPacket.put("Parameter", Base64Util.encodeBase64(params.toString()));
        }
        catch (JSONException e) {
            Logger.errorWithThrowable(TAG, "JSONException", e);
        }
        return cmdPacket;
    }

    /**
     * Built by hand rather than through buildCommandParams because MAC here is a list of station
     * addresses. A null list is sent as an empty array, e.g. null becomes "MAC":[].
     */
    public static JSONObject getStaTraffic(String mac, List<String> MACList) {
        JSONObject cmdPacket = buildTokenPacket(mac);
        JSONObject params = new JSONObject();
        JSONArray arr;
        try {
            params.put("SequenceId", CryptoUtil.generateRandomCode());
            // The literal equals the GET_STA_TRAFFIC constant's value.
            params.put("CmdType", "GET_STA_TRAFFIC");
            if (null != MACList) {
                arr = new JSONArray(MACList);
            }
            else {
                arr = new JSONArray();
            }
            params.put("MAC", arr);
            cmdPacket.put("Parameter", Base64Util.encodeBase64(params.toString()));
        }
        catch (JSONException e) {
            Logger.errorWithThrowable(TAG, "JSONException", e);
        }
        return cmdPacket;
    }

    /**
     * Same shape as getStaTraffic but for GET_ATTCH_NAME, which buildCommandParams has no case
     * for, so this is the path that sends a MAC list with that command.
     */
    public static JSONObject getAttchName(String mac, List<String> MACList) {
        JSONObject cmdPacket = buildTokenPacket(mac);
        JSONObject params = new JSONObject();
        JSONArray arr;
        try {
            params.put("SequenceId", CryptoUtil.generateRandomCode());
            params.put("CmdType", "GET_ATTCH_NAME");
            if (null != MACList) {
                arr = new JSONArray(MACList);
            }
            else {
                arr = new JSONArray();
            }
            params.put("MAC", arr);
            cmdPacket.put("Parameter", Base64Util.encodeBase64(params.toString()));
        }
        catch (JSONException e) {
            Logger.errorWithThrowable(TAG, "JSONException", e);
        }
        return cmdPacket;
    }

    /**
     * Same body as getCommond but wrapped in the envelope without PluginName, and unlike
     * getCommondOnt it adds no Token to the body.
     */
    public static JSONObject getGetCommond(String... strs) {
        JSONObject cmdPacket = buildTokenPacket(strs[1]);
        try {
            cmdPacket.put("Parameter", Base64Util.encodeBase64(buildCommandParams(strs).toString()));
        }
        catch (JSONException e) {
            Logger.errorWithThrowable(TAG, "JSONException", e);
        }
        return cmdPacket;
    }

    /**
     * Builds SET_WIFI_INFO from a WifiInfo instead of positional strings, putting localToken in
     * both PWD and PLAINPWD. A null WifiInfo or a null encrypt value throws NullPointerException,
     * which the JSONException handler does not catch.
     */
    public static JSONObject setWifiPacketNearWay(String mac, int ssidIndex, String localToken, WifiInfo wi, boolean hasRepeaterFunc) {
        JSONObject cmdPacket = buildPluginPacket(mac);
        try {
            JSONObject params = new JSONObject();
            params.put("SequenceId", CryptoUtil.generateRandomCode());
            params.put("CmdType", "SET_WIFI_INFO");

            params.put("SSIDIndex", String.valueOf(ssidIndex));
            params.put("SSID", wi.getSsid());
            params.put("PWD", localToken);
            params.put("PLAINPWD", localToken);
            // ENCRYPT is the encrypt value's index, not a name, and is written in whatever type
            // getIndex returns.
            params.put("ENCRYPT", wi.getEncrypt().getIndex());

            // The power level is narrowed to int and then formatted as a decimal string, so the
            // receiver gets text, not a JSON number.
            params.put("PowerLevel", String.valueOf((int) wi.getPowerLevel()));
            params.put("Channel", String.valueOf(wi.getChannel()));
            // The Enable mapping depends on hasRepeaterFunc. An enabled network gives "0" when the
            // flag is true and "1" when it is false; a disabled one gives the opposite.
            if (hasRepeaterFunc) {
                params.put("Enable", wi.isEnable() ? "0" : "1");
            }
            else {
                params.put("Enable", !wi.isEnable() ? "0" : "1");
            }
            // The booleans here are sent as the strings "TRUE" and "FALSE", while Enable uses "0"
            // and "1", so each field keeps its own encoding.
            params.put("SSIDAdvertisementEnabled", wi.isSsidAdvertisementEnabled() ? "TRUE" : "FALSE");
            params.put("Standard", wi.getStandard());
            params.put("AutoChannelEnable", !wi.isAutoChannelEnable() ? "FALSE" : "TRUE");
            params.put("FrequencyWidth", wi.getFrequencyWidth());

            cmdPacket.put("Parameter", Base64Util.encodeBase64(params.toString()));
        }
        catch (JSONException e) {
            Logger.errorWithThrowable(TAG, "JSONException", e);
        }
        return cmdPacket;
    }

    /**
     * Identical to setWifiPacketNearWay except that only PLAINPWD carries localToken and no PWD
     * key is written; the Enable mapping follows the same hasRepeaterFunc rule.
     */
    public static JSONObject setWifiPacket(String mac, int ssidIndex, String localToken, WifiInfo wi, boolean hasRepeaterFunc) {
        JSONObject cmdPacket = buildPluginPacket(mac);
        try {
            JSONObject params = new JSONObject();
            params.put("SequenceId", CryptoUtil.generateRandomCode());
            params.put("CmdType", "SET_WIFI_INFO");

            params.put("SSIDIndex", String.valueOf(ssidIndex));
            params.put("SSID", wi.getSsid());
            params.put("PLAINPWD", localToken);
            params.put("ENCRYPT", wi.getEncrypt().getIndex());

            params.put("PowerLevel", String.valueOf((int) wi.getPowerLevel()));
            params.put("Channel", String.valueOf(wi.getChannel()));
            if (hasRepeaterFunc) {
                params.put("Enable", wi.isEnable() ? "0" : "1");
            }
            else {
                params.put("Enable", !wi.isEnable() ? "0" : "1");
            }
            params.put("SSIDAdvertisementEnabled", wi.isSsidAdvertisementEnabled() ? "TRUE" : "FALSE");
            params.put("Standard", wi.getStandard());
            params.put("AutoChannelEnable", !wi.isAutoChannelEnable() ? "FALSE" : "TRUE");
            params.put("FrequencyWidth", wi.getFrequencyWidth());

            cmdPacket.put("Parameter", Base64Util.encodeBase64(params.toString()));
        }
        catch (JSONException e) {
            Logger.errorWithThrowable(TAG, "JSONException", e);
        }
        return cmdPacket;
    }

    /**
     * Builds SET_GUEST_SSID from a GuestWifiInfo with localToken in PWD. Enable is "1" when
     * enabled and "0" otherwise, with no repeater-based inversion.
     */
    public static JSONObject setGuestWifiPacketNearWay(String mac, int ssidIndex, String localToken, GuestWifiInfo gwi) {
        JSONObject cmdPacket = buildPluginPacket(mac);
        try {
            JSONObject params = new JSONObject();
            params.put("SequenceId", CryptoUtil.generateRandomCode());
            params.put("CmdType", "SET_GUEST_SSID");
            String flag = "0";
            if (gwi.isEnabled()) {
                flag = "1";
            }
            params.put("SSID", gwi.getSsid());
            params.put("PWD", localToken);
            params.put("Duration", gwi.getDuration());
            params.put("Enable", flag);
            // SSIDIndex goes in as a JSON number here, whereas the SET_WIFI_INFO builders send it
            // as a string.
            params.put("SSIDIndex", ssidIndex);

            // A missing encrypt value is sent as an empty string rather than omitted, so ENCRYPT
            // is always present in the guest packet.
            if (gwi.getEncrypt() == null) {
                params.put("ENCRYPT", "");
            }
            else {
                params.put("ENCRYPT", gwi.getEncrypt().getIndex());
            }
            cmdPacket.put("Parameter", Base64Util.encodeBase64(params.toString()));
        }
        catch (JSONException e) {
            Logger.errorWithThrowable(TAG, "JSONException", e);
        }
        return cmdPacket;
    }

    /**
     * Same as setGuestWifiPacketNearWay except that the password goes under PLAINPWD instead of
     * PWD.
     */
    public static JSONObject setGuestWifiPacket(String mac, int ssidIndex, String localToken, GuestWifiInfo gwi) {
        JSONObject cmdPacket = buildPluginPacket(mac);
        try {

            JSONObject params = new JSONObject();
            params.put("SequenceId", CryptoUtil.generateRandomCode());
            params.put("CmdType", "SET_GUEST_SSID");
            String flag = "0";
            if (gwi.isEnabled()) {
                flag = "1";
            }
            params.put("SSID", gwi.getSsid());
            params.put("PLAINPWD", localToken);
            params.put("Duration", gwi.getDuration());
            params.put("Enable", flag);
            params.put("SSIDIndex", ssidIndex);

            if (gwi.getEncrypt() == null) {
                params.put("ENCRYPT", "");
            }
            else {
                params.put("ENCRYPT", gwi.getEncrypt().getIndex());
            }
            cmdPacket.put("Parameter", Base64Util.encodeBase64(params.toString()));
        }
        catch (JSONException e) {
            Logger.errorWithThrowable(TAG, "JSONException", e);
        }
        return cmdPacket;
    }

    /**
     * Uses the fixed RPC envelope. The command body authenticates with the "local_token" value
     * from shared preferences, not LocalLogin.
     */
    public static JSONObject createSetPPPoEAccountPacket(String mac, PPPoEAccount ac, String password) {
        JSONObject cmdPacket = buildBasePacket();
        JSONObject params = new JSONObject();
        try {
            params.put("Token", SharedPrefs.getCommonString("local_token"));
            params.put("SequenceId", CryptoUtil.generateRandomCode());
            params.put("CmdType", "SET_PPPOE_ACCOUNT");
            params.put("WANName", ac.getWanName());
            params.put("Account", ac.getAccount());
            // The password comes from the separate argument, not from the account object, so the
            // caller decides what is sent.
            params.put("Password", password);
            // DialMode is sent by its name and IdleTime as returned by the account. A null dial
            // mode throws NullPointerException, which the handler below does not catch.
            params.put("DialMode", ac.getDialMode().getName());
            params.put("IdleTime", ac.getIdleTime());
            cmdPacket.put("Parameter", Base64Util.encodeBase64(params.toString()));
        }
        catch (JSONException e) {
            Logger.errorWithThrowable(TAG, "JSONException", e);
        }
        return cmdPacket;
    }
}
