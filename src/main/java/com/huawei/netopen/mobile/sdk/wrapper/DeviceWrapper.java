/*
 * Builds JSON request packets for smart-home device, room, application and camera commands
 * addressed to a gateway by its MAC. Every packet starts from buildBasePacket, which fills the
 * session fields from SharedPrefs, the gateway MAC, the family id looked up for that MAC, and a
 * default RPC method and plugin name. Each public method then builds a command object holding a
 * SequenceId from CryptoUtil, a CmdType and command-specific fields. It stores that object's
 * string form, passed through Base64Util.encodeIfEnabled, under Parameter. getCommond is the
 * general builder that picks fields by command type from positional strings, and
 * createDeviceTransminssionPacket feeds it. JSON errors are only logged, so callers get a packet
 * back even when a step fails, possibly missing later keys.
 */
package com.huawei.netopen.mobile.sdk.wrapper;

import app.device.Base64Util;
import app.device.CryptoUtil;
import app.device.Logger;
import app.device.SharedPrefs;
import app.device.StringUtils;
import app.sdk.SdkConfig;

import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.DeviceDoActionParam;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceWrapper {

    /**
     * Tag passed to Logger for every JSONException caught in this class.
     */
    private static final String logTag = DeviceWrapper.class.getName();

    /**
     * Command-type strings: getCommond switches on them and writes the chosen one into CmdType,
     * and createEnableIncludePacket reuses DEVICE_SERVICE_OPEN_DONGLE_SWITCH directly.
     */
    public static final String DEVICE_SERVICE_ADD_DEVICE = "deviceManager.addDevice";
    public static final String GET_DISCOVERED_DEVICE_LIST = "deviceManager.getDiscoveredDeviceList";
    public static final String GET_SMART_DEVICE_LIST = "deviceManager.getDeviceList";
    public static final String GET_SMART_DEVICE_LIST_BY_CLASSES = "deviceManager.getDeviceByClasses";
    public static final String GET_SMART_DEVICE_LIST_BY_CLASS = "deviceManager.getDeviceByClass";
    public static final String GET_SMART_DEVICE_LIST_BY_SN = "deviceManager.getDeviceBySnList";
    public static final String DEVICE_SERVICE_ADD_ROOM = "deviceManager.addRoom";
    public static final String DEVICE_SERVICE_DELETE_DEVICE = "deviceManager.deleteDevice";
    public static final String DEVICE_SERVICE_GET_ROOM_LIST = "deviceManager.getRoomList";
    public static final String DEVICE_SERVICE_UPDATE_DEVICE = "deviceManager.updateDevice";
    public static final String DEVICE_SERVICE_UPDATE_ROOM = "deviceManager.updateRoom";
    public static final String DEVICE_SERVICE_DELETE_ROOM = "deviceManager.deleteRoom";
    public static final String DEVICE_SERVICE_DO_CONFIG = "deviceManager.doConfig";
    public static final String APPLICATION_DO_ACTION = "applicationManager.doAction";
    public static final String DEVICE_SERVICE_DO_ACTION = "deviceManager.doAction";
    public static final String DEVICE_SERVICE_CAMERA_MOVE = "webcamDeviceService.handlePTZrequest";
    public static final String DEVICE_SERVICE_SAVE_CAMERA_PWD = "webcamDeviceService.savePassword";
    public static final String DEVICE_SERVICE_OPEN_DONGLE_SWITCH = "deviceManager.enableDeviceInclude";
    private DeviceWrapper() {
    }

    /**
     * Common envelope for every packet in this class. A blank family id from the settings lookup
     * is stored as an empty string, so familyID is present whenever the lookup returns. RpcMethod
     * and Plugin_Name are defaults that createEnableWPSPacket overwrites. If a put fails, the
     * partly filled object is still returned.
     */
    private static JSONObject buildBasePacket(String gateway) {
        final JSONObject json = new JSONObject();
        try {
            json.put("clientId", SharedPrefs.getCommonString("clientId"));
            json.put("token", SharedPrefs.getCommonString("token"));
            json.put("MAC", gateway);
            String familyId = SdkConfig.getInstance()
                                       .getSettings()
                                       .getFamilyIdByMac(gateway);
            json.put("familyID", StringUtils.isBlank(familyId) ? "" : familyId);
            json.put("RpcMethod", "SetPlug-inParameterValues");
            json.put("Plugin_Name", "com.huawei.smarthome.kernel.driver");
        } catch (JSONException e) {
            Logger.errorWithThrowable(logTag, "JSONException", e);
        }
        return json;
    }

    /**
     * Asks the gateway to start WPS on SSID index 1. It reuses the device envelope but swaps in
     * another plugin name. Putting null for RpcMethod removes that key under org.json rules, so
     * this packet carries no RpcMethod at all.
     */
    public static JSONObject createEnableWPSPacket(String gateway) {
        JSONObject json = buildBasePacket(gateway);
        try {
            json.put("Plugin_Name", "plugin_manage_huawei_ont");
            json.put("RpcMethod", null);
            JSONObject parameter = new JSONObject();
            parameter.put("SequenceId", CryptoUtil.generateRandomCode());
            parameter.put("CmdType", "SET_WLAN_WPS_START");
            parameter.put("SSIDIndex", "1");
            json.put("Parameter", Base64Util.encodeIfEnabled(parameter.toString()));
        } catch (JSONException e) {
            Logger.errorWithThrowable(logTag, "JSONException", e);
        }
        return json;
    }

    /**
     * Opens device inclusion with a caller-chosen time value, unlike the fixed 120 that getCommond
     * sends for the same command type. deviceClass is sent under the key brand. productName is
     * added only when model is not blank, so otherwise the key is absent.
     */
    public static JSONObject createEnableIncludePacket(String gateway, int timer, String manfacturer, String deviceClass, String model) {
        final JSONObject json = buildBasePacket(gateway);
        try {
            JSONObject parameter = new JSONObject();
            parameter.put("SequenceId", CryptoUtil.generateRandomCode());
            parameter.put("CmdType", DEVICE_SERVICE_OPEN_DONGLE_SWITCH);
            parameter.put("time", timer);
            parameter.put("manufacturer", manfacturer);
            parameter.put("brand", deviceClass);
            if (!StringUtils.isBlank(model)) {
                parameter.put("productName", model);
            }
            json.put("Parameter", Base64Util.encodeIfEnabled(parameter.toString()));
        } catch (JSONException e) {
            Logger.errorWithThrowable(logTag, "JSONException", e);
        }
        return json;
    }

    /**
     * Maps a DeviceDoActionParam onto getCommond's positional order for doAction: gateway, sn,
     * device class, action, then parameters. getCommond parses the parameters as JSON object text,
     * so invalid text leaves the returned packet without Parameter.
     */
    public static JSONObject createDeviceTransminssionPacket(String gateway, DeviceDoActionParam actionParam) {
        return getCommond(DEVICE_SERVICE_DO_ACTION,
                          gateway,
                          actionParam.getDeviceSn(),
                          actionParam.getDeviceClass(),
                          actionParam.getAction(),
                          actionParam.getParameters());
    }

    /**
     * General builder keyed by position: index 0 is the command type, index 1 the gateway MAC, and
     * indexes 2 onward hold the values read by the switch. Too few arguments for a case throw
     * ArrayIndexOutOfBoundsException, and a null command type throws NullPointerException at the
     * switch; the JSONException handler catches neither. If parsing a JSON argument fails, the
     * final put is skipped, so the packet has no Parameter key.
     */
    public static JSONObject getCommond(String... commondParams) {
        final String gateway = commondParams[1];
        final JSONObject json = buildBasePacket(gateway);
        try {
            JSONObject parameter = new JSONObject();
            final String commandType = commondParams[0];
            parameter.put("SequenceId", CryptoUtil.generateRandomCode());
            parameter.put("CmdType", commandType);
            // Command types with no case here fall to default and carry only SequenceId and
            // CmdType. These include the discovered-device list, the plain device list and the
            // room list.
            switch (commandType) {
                case DEVICE_SERVICE_ADD_ROOM:
                    parameter.put("name", commondParams[2]);
                    break;
                case DEVICE_SERVICE_UPDATE_ROOM:
                    parameter.put("name", commondParams[2]);
                    parameter.put("newName", commondParams[3]);
                    break;
                case GET_SMART_DEVICE_LIST_BY_CLASS:
                    parameter.put("deviceClass", commondParams[2]);
                    break;
                case GET_SMART_DEVICE_LIST_BY_CLASSES:
                    // Index 2 must be JSON array text, for example ["a","b"], which is parsed into
                    // an array rather than stored as a string.
                    parameter.put("deviceClasses", new JSONArray(commondParams[2]));
                    break;
                case GET_SMART_DEVICE_LIST_BY_SN:
                    parameter.put("snList", new JSONArray(commondParams[2]));
                    break;
                // Needs six arguments: type, gateway, room name, sn, name and parent sn. A call
                // with five arguments fails when index 5 is read.
                case DEVICE_SERVICE_ADD_DEVICE: {
                    parameter.put("roomName", commondParams[2]);
                    parameter.put("sn", commondParams[3]);
                    parameter.put("name", commondParams[4]);
                    parameter.put("parentDeviceSn", commondParams[5]);
                }
                break;
                case DEVICE_SERVICE_UPDATE_DEVICE: {
                    parameter.put("roomName", commondParams[2]);
                    parameter.put("sn", commondParams[3]);
                    parameter.put("name", commondParams[4]);
                }
                break;
                case DEVICE_SERVICE_DELETE_DEVICE:
                    parameter.put("sn", commondParams[2]);
                    // The operator name is taken from the stored account, not from the caller's
                    // arguments.
                    parameter.put("operatorName", SharedPrefs.getCommonString("account"));
                    break;
                case DeviceWrapper.DEVICE_SERVICE_DO_CONFIG:
                    parameter.put("manufacturer", commondParams[2]);
                    parameter.put("brand", commondParams[3]);
                    parameter.put("action", commondParams[4]);
                    // Index 5 is parsed as JSON object text. The key here is parameters, while the
                    // application and device doAction cases use parameter.
                    parameter.put("parameters", new JSONObject(commondParams[5]));

                    break;
                case DeviceWrapper.DEVICE_SERVICE_DELETE_ROOM:
                    parameter.put("name", commondParams[2]);
                    break;
                case DeviceWrapper.APPLICATION_DO_ACTION:
                    parameter.put("applicationName", commondParams[2]);
                    parameter.put("serviceName", commondParams[3]);
                    parameter.put("action", commondParams[4]);
                    parameter.put("parameter", new JSONObject(commondParams[5]));
                    break;
                case DeviceWrapper.DEVICE_SERVICE_DO_ACTION:
                    parameter.put("sn", commondParams[2]);
                    parameter.put("deviceClass", commondParams[3]);
                    parameter.put("action", commondParams[4]);
                    parameter.put("parameter", new JSONObject(commondParams[5]));
                    break;
                // The camera move stores index 2 as a plain string under parameter, whereas the
                // action cases parse that index as JSON.
                case DeviceWrapper.DEVICE_SERVICE_CAMERA_MOVE:
                    parameter.put("parameter", commondParams[2]);
                    parameter.put("device", commondParams[3]);
                    break;
                case DeviceWrapper.DEVICE_SERVICE_SAVE_CAMERA_PWD:
                    parameter.put("uuid", commondParams[2]);
                    parameter.put("password", commondParams[3]);
                    break;
                case DeviceWrapper.DEVICE_SERVICE_OPEN_DONGLE_SWITCH:
                    // Fixed time of 120. createEnableIncludePacket is the path that lets the
                    // caller choose the time and device filters.
                    parameter.put("time", 120);
                    break;
                default:
                    break;
            }
            json.put("Parameter", Base64Util.encodeIfEnabled(parameter.toString()));
        } catch (JSONException e) {
            Logger.errorWithThrowable(logTag, "JSONException", e);
        }
        return json;
    }

}
