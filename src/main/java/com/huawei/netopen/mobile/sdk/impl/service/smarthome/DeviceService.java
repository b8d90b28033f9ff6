/*
 * Sends smart-home device and room operations for a gateway over one request channel and turns the
 * replies into result objects. Each public method checks SDK initialization and its arguments,
 * builds a command packet with DeviceWrapper, and sends a Request tagged with a service number;
 * processResult later switches on that number to parse the JSON reply and call the caller's
 * callback. Values the reply does not carry, such as a room name, a device SN or a cached device,
 * travel with the request as tour params. Device-list replies go through two static parsers that
 * look up PluginManager product definitions and drop hub products. Device inclusion keeps state in
 * two fields: enableDeviceInclude chains an include request, a WPS request and a polling
 * CountDownTimer, while disableDeviceInclude sets a flag and cancels that timer.
 */
package com.huawei.netopen.mobile.sdk.impl.service.smarthome;

import android.os.CountDownTimer;

import app.device.JsonUtils;
import app.device.Logger;
import app.device.StatusMatcher;
import app.device.StringUtils;
import app.sdk.SdkConfig;
import app.sdk.SmartHomeDeviceCache;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.BaseResult;
import com.huawei.netopen.mobile.sdk.BaseService;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.impl.service.smarthome.util.SmartUtil;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.plugin.PluginManager;
import com.huawei.netopen.mobile.sdk.plugin.model.DeviceClass;
import com.huawei.netopen.mobile.sdk.plugin.model.product.Product;
import com.huawei.netopen.mobile.sdk.service.smarthome.IDeviceService;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.AddDiscoverDeviceResult;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.DeleteDeviceResult;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.DeleteRoomResult;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.DeviceAuthInfo;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.DeviceDoActionParam;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.DeviceDoActionResult;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.DeviceIncludeInfo;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.DisableDeviceIncludeResult;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.DiscoveredDevice;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.EnableDeviceIncludeParam;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.ModifyRoomResult;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.MoveDeviceToRoomResult;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.RenameDeviceResult;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.RoomMeta;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.SmartHomeDevice;
import com.huawei.netopen.mobile.sdk.wrapper.DeviceWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>The service implements device action like add/delete/update/query</p>
 */
public class DeviceService extends BaseService implements IDeviceService {
    /**
     * Log tag shared by every logging call here, including the nested and anonymous callbacks.
     */
    static final String TAG = DeviceService.class.getName();

    /**
     * Turns a device list into discovered devices that are not in a room, are online
     * and match the requested manufacturer and brand.
     */
    private static final class DeviceFilterCallback implements Callback {
        /**
         * Receives the filtered list on every poll; a blank manufacturer or brand below means that
         * criterion matches any device.
         */
        Callback<List<DiscoveredDevice>> resultCallback = null;
        String manufacturer = null;
        String brand = null;

        /**
         * enableDeviceInclude builds a new instance on each timer tick, passing its manufacturer
         * and brand, which it has already turned from null into empty strings.
         */
        public DeviceFilterCallback(String manufacturer, String brand, Callback<List<DiscoveredDevice>> ack) {
            this.resultCallback = ack;
            this.manufacturer = manufacturer;
            this.brand = brand;
        }

        @Override
        public final void exception(ActionException ae) {
            // A failed poll is only logged and resultCallback is not told, so the caller simply
            // waits for the next tick's list.
            Logger.errorWithThrowable(DeviceService.TAG, " searchSmartDevice failed ", ae);
        }

        @Override
        public final void handle(Object obj) {
            // obj is the List<SmartHomeDevice> that parseDeviceList builds for service 4006; a new
            // filtered list is built on every call.
            List<DiscoveredDevice> arrayList = new ArrayList();
            for (SmartHomeDevice smartHomeDevice : (List<SmartHomeDevice>) obj) {
                DiscoveredDevice discoveredDevice = new DiscoveredDevice();
                // Only devices with a blank room name count as newly discovered; devices already
                // placed in a room are skipped.
                if (StringUtils.isBlank(smartHomeDevice.getRoomName())) {
                    Map classProperties = smartHomeDevice.getClassProperties();
                    if (!(classProperties == null || classProperties.isEmpty())) {
                        Map ipCamera = (Map) classProperties.get("ipCamera");
                        if (ipCamera != null) {
                            // A password is needed unless passwordValid is exactly "true"; a
                            // missing value becomes "" and therefore also means a password is
                            // needed.
                            discoveredDevice.setNeededPassword(!"true".equals(StringUtils.nullToEmpty((String) ipCamera.get("passwordValid"))));
                        }
                    }
                    // Blank filters match everything and the comparisons ignore case, so a filter
                    // of "abc" matches manufacturer "ABC". The device must also have basic
                    // properties with status "online". parseDeviceList sets basic properties only
                    // when a plugin product was found, so devices without a matching product never
                    // pass.
                    if ((StringUtils.isBlank(this.manufacturer) || this.manufacturer.equalsIgnoreCase(smartHomeDevice.getManufacturer())) && ((StringUtils.isBlank(this.brand) || this.brand.equalsIgnoreCase(smartHomeDevice.getBrand())) && smartHomeDevice.getBasicProperties() != null && smartHomeDevice.getBasicProperties().containsKey("status") && ((String) smartHomeDevice.getBasicProperties().get("status")).equals("online"))) {
                        discoveredDevice.setBrand(smartHomeDevice.getBrand());
                        discoveredDevice.setManufacturer(smartHomeDevice.getManufacturer());
                        discoveredDevice.setProductName(smartHomeDevice.getProductName());
                        discoveredDevice.setSn(smartHomeDevice.getSn());
                        arrayList.add(discoveredDevice);
                    }
                }
            }
            // Called on every poll even when nothing matched, so the caller can receive an empty
            // list several times during one include window.
            resultCallback.handle(arrayList);
        }
    }

    /**
     * The active inclusion polling timer. enableDeviceInclude cancels and replaces it;
     * disableDeviceInclude cancels it and sets it to null.
     */
    CountDownTimer includeTimer;
    /**
     * Cleared by enableDeviceInclude and set by disableDeviceInclude. The include reply checks it,
     * so a disable that arrives before that reply prevents both the WPS request and the polling.
     */
    boolean deviceIncludeDisabled = false;

    /**
     * Shared result handler for the WPS request sent during inclusion; it only logs the outcome
     * and never reaches the caller.
     */
    static Callback<Boolean> wpsCallback = new Callback<Boolean>() {
        @Override
        public final void exception(ActionException ae) {
            Logger.errorWithThrowable(TAG, "enalbeDeviceInclude()...enableWPS()", ae);
        }

        @Override
        public final void handle(Boolean obj) {
            Logger.info(TAG, "invokeEnableWPS " + (Boolean) obj);
        }
    };

    /**
     * Logs only the size of a refreshed device list or the failure, and passes nothing on.
     */
    private static Callback<List<SmartHomeDevice>> deviceListCallback = new Callback<List<SmartHomeDevice>>() {
        @Override
        public final void exception(ActionException ae) {
            Logger.errorWithThrowable(TAG, "can not refresh smarthomedevice list", ae);
        }

        @Override
        public final void handle(List<SmartHomeDevice> list) {
            Logger.info(TAG, "device list.size() " + list.size());
        }
    };

    /**
     * Writes the device stored under the "device" tour param back into SmartHomeDeviceCache by its
     * SN, then answers by service number: 4009 gives Boolean.TRUE, 4014 gives a successful
     * RenameDeviceResult and 4015 a successful MoveDeviceToRoomResult. Any other number updates
     * the cache but never calls the callback. The map must hold a non-null "device", or getSn()
     * throws.
     */
    private static void notifyDeviceOperation(final Callback callback, Map<String, SmartHomeDevice> map, int serviceNo) {
        BaseResult deleteRoomResult = null;
        SmartHomeDevice smartHomeDevice = (SmartHomeDevice) map.get("device");
        // The cache is updated before the callback runs, so code reacting to the result already
        // reads the new name or room from the cache.
        SmartHomeDeviceCache.updateDevice(smartHomeDevice.getSn(), smartHomeDevice);
        switch (serviceNo) {
            case 4009:
                callback.handle(Boolean.TRUE);
                return;
            case 4014:
                deleteRoomResult = new RenameDeviceResult();
                deleteRoomResult.setSuccess(true);
                callback.handle(deleteRoomResult);
                return;
            case 4015:
                deleteRoomResult = new MoveDeviceToRoomResult();
                deleteRoomResult.setSuccess(true);
                callback.handle(deleteRoomResult);
                return;
            default:
                return;
        }
    }

    /**
     * Parses the reply of the inclusion poll (service 4006). An entry becomes a device only if its
     * "basic" object is non-empty and has a blank roomName. Devices whose product has a hub class
     * are dropped. Devices with no matching product are kept but get no basic or class properties.
     */
    private static void parseDeviceList(JSONObject jSONObject, Callback callback) {
        List arrayList = new ArrayList();
        JSONArray jsonArray = JsonUtils.getJsonArray(jSONObject, "deviceList");
        int length = jsonArray.length();
        PluginManager instance = PluginManager.getInstance();
        for (int i = 0; i < length; i++) {
            JSONObject jSONObject2 = jsonArray.optJSONObject(i);
            JSONObject jsonObject = JsonUtils.getJsonObject(jSONObject2, "basic");
            // Entries with no "basic" object, or an empty one, yield nothing and are skipped.
            if (jsonObject.length() != 0) {
                SmartHomeDevice smartHomeDevice = new SmartHomeDevice();
                String string = JsonUtils.getString(jsonObject, "roomName");
                if (StringUtils.isBlank(string)) {
                    smartHomeDevice.setId(JsonUtils.getString(jsonObject, "sn"));
                    smartHomeDevice.setName(JsonUtils.getString(jsonObject, "name"));
                    smartHomeDevice.setSn(JsonUtils.getString(jsonObject, "sn"));
                    smartHomeDevice.setBrand(JsonUtils.getString(jsonObject, "brand"));
                    smartHomeDevice.setProductName(JsonUtils.getString(jsonObject, "productName"));
                    smartHomeDevice.setRoomId(JsonUtils.getString(jsonObject, "roomId"));
                    smartHomeDevice.setRoomName(JsonUtils.getString(jsonObject, "roomName"));
                    smartHomeDevice.setManufacturer(JsonUtils.getString(jsonObject, "manufacturer"));
                    smartHomeDevice.setOnline("online".equals(JsonUtils.getString(jsonObject, "status")));
                    // The plugin product is found by the manufacturer and productName pair, both
                    // just read from "basic".
                    Product smartHomeProductByManu = instance.getSmartHomeProductByManu(smartHomeDevice.getManufacturer(), smartHomeDevice.getProductName());
                    if (smartHomeProductByManu != null) {
                        // Hub products (a zigbeeHub or zwaveHub class) are skipped entirely, so
                        // gateways and dongles never show up as discovered devices.
                        if (containsHubClass(smartHomeProductByManu.getDeviceClasses())) {
                            continue;
                        }
                        Map<String, DeviceClass> classes = smartHomeProductByManu.getDeviceClasses();
                        smartHomeDevice.setBasicProperties(JsonUtils.toMap(jsonObject));
                        Map<String, Map<String, String>> hashMap = new HashMap<>();
                        if (classes != null) {
                            for (Map.Entry<String, DeviceClass> entry : classes.entrySet()) {
                                String str = entry.getKey();
                                // For each class key the product declares, the entry's object of
                                // the same name is copied as a string map; a class "ipCamera"
                                // reads entry.ipCamera, and an absent object gives an empty map.
                                hashMap.put(str, JsonUtils.toMap(JsonUtils.getJsonObject(jSONObject2, str)));
                            }
                            smartHomeDevice.setClassProperties(hashMap);
                            if (!hashMap.isEmpty()) {
                                Map<String, String> map = hashMap.get("ipCamera");
                                if (map != null) {
                                    smartHomeDevice.setNeedPassword(!"true".equals(StringUtils.nullToEmpty((String) map.get("passwordValid"))));
                                }
                            }
                        }
                    }
                    arrayList.add(smartHomeDevice);
                }
            }
        }
        // The whole list, possibly empty, is handed over once; here the callback is normally a
        // DeviceFilterCallback.
        callback.handle(arrayList);
    }

    /**
     * Parses device lists for three queries: 4005 (getDeviceList) keeps only devices with a room
     * name, 4017 (getDiscoveredDeviceList) keeps only devices without one, and 4018
     * (getDeviceListByClasses) keeps both. It also works out connection type, dongle type and
     * status text. Hub products are dropped except for 4018.
     */
    private static void parseDeviceListWithStatus(JSONObject jSONObject, Callback callback, int serviceNo) {
        List arrayList = new ArrayList();
        JSONArray jsonArray = JsonUtils.getJsonArray(jSONObject, "deviceList");
        // Only the full-list query persists the raw array. This happens before any filtering, so
        // the stored JSON holds every entry, both placed and unplaced.
        if (4005 == serviceNo) {
            SmartHomeDeviceCache.persistDevicesJson(jsonArray.toString());
        }
        int length = jsonArray.length();
        PluginManager instance = PluginManager.getInstance();
        for (int i = 0; i < length; i++) {
            JSONObject jSONObject2 = jsonArray.optJSONObject(i);
            JSONObject jsonObject = JsonUtils.getJsonObject(jSONObject2, "basic");
            if (jsonObject.length() != 0) {
                String string = JsonUtils.getString(jsonObject, "roomName");
                // Room filter. With serviceNo 4005 and a blank roomName the first clause is false
                // and the entry is skipped; with 4017 and roomName "kitchen" the second clause is
                // false and it is skipped; with 4018 both clauses hold for any name.
                if ((!StringUtils.isBlank(string) || serviceNo != 4005) && (StringUtils.isBlank(string) || serviceNo != 4017)) {
                    String string2;
                    SmartHomeDevice smartHomeDevice = new SmartHomeDevice();
                    smartHomeDevice.setId(JsonUtils.getString(jsonObject, "sn"));
                    smartHomeDevice.setName(JsonUtils.getString(jsonObject, "name"));
                    String string3 = JsonUtils.getString(jsonObject, "sn");
                    smartHomeDevice.setSn(string3);
                    smartHomeDevice.setBrand(JsonUtils.getString(jsonObject, "brand"));
                    smartHomeDevice.setProductName(JsonUtils.getString(jsonObject, "productName"));
                    smartHomeDevice.setRoomId(JsonUtils.getString(jsonObject, "roomId"));
                    smartHomeDevice.setRoomName(JsonUtils.getString(jsonObject, "roomName"));
                    smartHomeDevice.setManufacturer(JsonUtils.getString(jsonObject, "manufacturer"));
                    smartHomeDevice.setOnline("online".equals(JsonUtils.getString(jsonObject, "status")));
                    // Starts as the raw status string; a plugin status template can replace it
                    // further down.
                    smartHomeDevice.setInfoStatusText(JsonUtils.getString(jsonObject, "status"));
                    smartHomeDevice.setParentDeviceSn(JsonUtils.getString(jsonObject, "parentNode"));
                    // Read as true only when isAP equals "true" in any letter case; absent or
                    // other values give false.
                    smartHomeDevice.setAp("true".equalsIgnoreCase(JsonUtils.getString(jsonObject, "isAP")));
                    smartHomeDevice.setMac(JsonUtils.getString(jsonObject, "mac"));
                    String string4 = JsonUtils.getString(jsonObject, "protocol");
                    String zigbeeDongleType = "zigbeeHub";
                    String string5 = JsonUtils.getString(JsonUtils.getJsonObject(jSONObject2, "zigbeeHub"), "type");
                    String dongleType = "zwaveHub";
                    String string6 = JsonUtils.getString(JsonUtils.getJsonObject(jSONObject2, "zwaveHub"), "type");
                    // Connect type becomes "usb" when either the zigbeeHub or the zwaveHub object
                    // has type "external"; otherwise the reported protocol string is used
                    // unchanged.
                    if ((!StringUtils.isBlank(string5) && "external".equals(string5)) || (!StringUtils.isBlank(string6) && "external".equals(string6))) {
                        string2 = "usb";
                    } else {
                        string2 = string4;
                    }
                    smartHomeDevice.setConnectType(string2);
                    try {
                        string4 = JsonUtils.getString(jsonObject, "onlineTime");
                        // A blank onlineTime gives 0. A non-numeric value is logged and leaves the
                        // online time unset, and parsing of the entry continues.
                        smartHomeDevice.setOnlineTime(StringUtils.isBlank(string4) ? 0 : Long.valueOf(string4).longValue());
                    } catch (NumberFormatException e) {
                        Logger.errorWithThrowable(TAG, "", e);
                    }
                    // A device with a non-external hub is skipped; an external hub makes it a dongle
                    if (jSONObject2.has("zigbeeHub")) {
                        if (!"external".equals(JsonUtils.getString(JsonUtils.getJsonObject(jSONObject2, "zigbeeHub"), "type"))) {
                            continue;
                        }
                    } else {
                        // No zigbeeHub object, so no zigbee dongle type can apply below.
                        zigbeeDongleType = null;
                    }
                    if (jSONObject2.has("zwaveHub")) {
                        if (!"external".equals(JsonUtils.getString(JsonUtils.getJsonObject(jSONObject2, "zwaveHub"), "type"))) {
                            continue;
                        }
                    } else {
                        // Without a zwaveHub object the zigbee result is used. An external
                        // zigbeeHub alone gives "zigbeeHub", an external zwaveHub gives "zwaveHub"
                        // (also when both are external), and neither gives null.
                        dongleType = zigbeeDongleType;
                    }
                    if (!StringUtils.isBlank(dongleType)) {
                        smartHomeDevice.setDongleType(dongleType);
                        // A dongle's device count is computed by SmartUtil from the full reply
                        // array and the dongle's own SN.
                        smartHomeDevice.setDeviceNum(new SmartUtil().getDongleMountSize(jsonArray, string3));
                    }
                    // The same room filter as above, this time applied to roomId, so an entry must
                    // pass it by both name and id.
                    if ((!StringUtils.isBlank(smartHomeDevice.getRoomId()) || serviceNo != 4005) && (StringUtils.isBlank(smartHomeDevice.getRoomId()) || serviceNo != 4017)) {
                        // Insertion order puts the product's default class first, keyed by the
                        // product name, followed by the declared classes; the status template and
                        // class-property loop both see this order.
                        Map<String, DeviceClass> linkedHashMap = new LinkedHashMap<>();
                        Product smartHomeProductByManu = instance.getSmartHomeProductByManu(smartHomeDevice.getManufacturer(), smartHomeDevice.getProductName());
                        if (smartHomeProductByManu != null) {
                            smartHomeDevice.setTitle(smartHomeProductByManu.getTitle());
                            boolean containsHubClass = containsHubClass(smartHomeProductByManu.getDeviceClasses());
                            if (!(smartHomeProductByManu.getDefaultClass() == null || smartHomeProductByManu.getName() == null)) {
                                linkedHashMap.put(smartHomeProductByManu.getName(), smartHomeProductByManu.getDefaultClass());
                            }
                            if (smartHomeProductByManu.getDeviceClasses() != null) {
                                linkedHashMap.putAll(smartHomeProductByManu.getDeviceClasses());
                            }
                            String statusInfo = instance.getStatusInfo(smartHomeProductByManu);
                            if (!StringUtils.isBlank(statusInfo)) {
                                // Placeholders in the plugin's status template are filled from
                                // this entry's JSON using the class map, replacing the raw status
                                // text.
                                smartHomeDevice.setInfoStatusText(StatusMatcher.replaceStatusPlaceholders(jSONObject2, statusInfo, linkedHashMap));
                            }
                            // Hub products are dropped here unless the query was by classes
                            // (4018); the title and status text already set are discarded along
                            // with the device.
                            if (containsHubClass && serviceNo != 4018) {
                                continue;
                            }
                            smartHomeDevice.setBasicProperties(JsonUtils.toMap(jsonObject));
                            Map<String, Map<String, String>> hashMap = new HashMap<>();
                            // Each key, including the product name used for the default class,
                            // selects the entry's object of that name; missing objects become
                            // empty maps.
                            for (Map.Entry<String, DeviceClass> entry : linkedHashMap.entrySet()) {
                                String str = entry.getKey();
                                hashMap.put(str, JsonUtils.toMap(JsonUtils.getJsonObject(jSONObject2, str)));
                            }
                            if (!hashMap.isEmpty()) {
                                Map<String, String> map = hashMap.get("ipCamera");
                                if (map != null) {
                                    smartHomeDevice.setNeedPassword(!"true".equals(StringUtils.nullToEmpty((String) map.get("passwordValid"))));
                                }
                            }
                            smartHomeDevice.setClassProperties(hashMap);
                        }
                        // Devices without a matching product are still returned, carrying only the
                        // basic fields read from "basic".
                        arrayList.add(smartHomeDevice);
                    }
                }
            }
        }
        callback.handle(arrayList);
    }

    /**
     * Reports whether any class key equals "zigbeeHub" or "zwaveHub" ignoring case (so "ZigbeeHub"
     * counts); a null map yields false.
     */
    private static boolean containsHubClass(Map<String, DeviceClass> deviceClasses) {
        if (deviceClasses == null) {
            return false;
        }
        for (Map.Entry<String, DeviceClass> key : deviceClasses.entrySet()) {
            String str = key.getKey();
            if ("zigbeeHub".equalsIgnoreCase(str) || "zwaveHub".equalsIgnoreCase(str)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adds a discovered device without credentials through service 4007; processResult replies
     * with a successful AddDiscoverDeviceResult. Only deviceId is checked, so a null
     * discoveredDevice throws when its getters are called.
     */
    @Override
    public void addDiscoverDevice(String deviceId, DiscoveredDevice discoveredDevice, Callback<AddDiscoverDeviceResult> callback) {
        if (SdkConfig.isInitialized()) {
            if (StringUtils.isBlank(deviceId)) {
                callback.exception(new ActionException("-5"));
                return;
            }
            JSONObject commond = DeviceWrapper.getCommond("deviceManager.addDevice", deviceId, discoveredDevice
                    .getRoomId(), discoveredDevice.getSn(), discoveredDevice.getName(), discoveredDevice.getParentDeviceSn());
            Request request = new Request(this, 4007, Request.Method.GET, "rest/deviceChannel", commond, callback, deviceId);
            Map hashMap = new HashMap();
            hashMap.put("deviceId", deviceId);
            request.setTourParams(hashMap);
            sendRequest(request);
            return;
        }
        callback.exception(new ActionException("-9"));
    }

    /**
     * Adds a device that needs credentials in two chained requests. First savePassword (4010)
     * runs, and its reply gives the SN string (processResult case 4010). Then addDevice (4011) is
     * sent using that returned SN rather than the one from discoveredDevice. A failure in the
     * first step goes straight to the caller, and addDevice is never sent.
     */
    @Override
    public void addDiscoverDevice(final String deviceId, final DiscoveredDevice discoveredDevice, DeviceAuthInfo deviceAuthInfo,
            final Callback<AddDiscoverDeviceResult> callback) {
        if (SdkConfig.isInitialized()) {
            if (discoveredDevice == null || deviceAuthInfo == null || StringUtils.isBlank(deviceId)) {
                callback.exception(new ActionException("-5"));
                return;
            }
            // Copied into finals so the password-save callback can build the addDevice command
            // after this method has returned.
            final String roomId = discoveredDevice.getRoomId();
            final String name = discoveredDevice.getName();
            final String parentDeviceSn = discoveredDevice.getParentDeviceSn();
            String password = deviceAuthInfo.getPassword();
            String sn = discoveredDevice.getSn();
            Callback savePasswordCallback = new Callback<String>() {
                @Override
                public final void handle(String obj) {
                    String str = (String) obj;
                    JSONObject commond = DeviceWrapper.getCommond("deviceManager.addDevice", deviceId, roomId, str, name, parentDeviceSn);
                    Request request = new Request(DeviceService.this, 4011, Request.Method.GET, "rest/deviceChannel", commond, callback, deviceId);
                    Map hashMap = new HashMap();
                    hashMap.put("deviceId", deviceId);
                    hashMap.put("sn", str);
                    request.setTourParams(hashMap);
                    DeviceService.this.sendRequest(request);
                }

                @Override
                public final void exception(ActionException ae) {
                    callback.exception(ae);
                }
            };
            // Holds the password in a request of its own, sent before anything else; the add
            // command only goes out after this request succeeds.
            JSONObject commond = DeviceWrapper.getCommond("webcamDeviceService.savePassword", deviceId, sn, password);
            sendRequest(new Request(this, 4010, Request.Method.GET, "rest/deviceChannel", commond, savePasswordCallback, deviceId));
            return;
        }
        callback.exception(new ActionException("-9"));
    }

    /**
     * Creates a room through service 4001. The room name is put in the tour params because
     * processResult builds the returned RoomMeta from it, not from the reply.
     */
    @Override
    public void addRoom(String deviceId, RoomMeta roomMeta, Callback<RoomMeta> callback) {
        if (SdkConfig.isInitialized()) {
            if (roomMeta == null) {
                callback.exception(new ActionException("-5"));
                return;
            }
            String roomName = roomMeta.getRoomName();
            if (StringUtils.isBlank(deviceId) || StringUtils.isBlank(roomName)) {
                callback.exception(new ActionException("-5"));
                return;
            }
            JSONObject commond = DeviceWrapper.getCommond("deviceManager.addRoom", deviceId, roomName);
            Request request = new Request(this, 4001, Request.Method.GET, "rest/deviceChannel", commond, callback, deviceId);
            Map hashMap = new HashMap();
            hashMap.put("roomName", roomName);
            request.setTourParams(hashMap);
            sendRequest(request);
            return;
        }
        callback.exception(new ActionException("-9"));
    }

    /**
     * Deletes the device whose SN is str through service 4008. The SN goes into the tour params as
     * "deviceSn" so that, on success, processResult can remove that device from
     * SmartHomeDeviceCache. Only deviceId is checked for blank.
     */
    @Override
    public void deleteDevice(String deviceId, String str, Callback<DeleteDeviceResult> callback) {
        if (SdkConfig.isInitialized()) {
            if (StringUtils.isBlank(deviceId)) {
                callback.exception(new ActionException("-5"));
                return;
            }
            JSONObject commond = DeviceWrapper.getCommond("deviceManager.deleteDevice", deviceId, str);
            Request request = new Request(this, 4008, Request.Method.GET, "rest/deviceChannel", commond, callback, deviceId);
            Map hashMap = new HashMap();
            hashMap.put("deviceSn", str);
            request.setTourParams(hashMap);
            sendRequest(request);
            return;
        }
        callback.exception(new ActionException("-9"));
    }

    /**
     * Deletes a room by id through service 4003; on success the caller gets a DeleteRoomResult
     * with success set.
     */
    @Override
    public void deleteRoom(String deviceId, String roomId, Callback<DeleteRoomResult> callback) {
        if (SdkConfig.isInitialized()) {
            if (StringUtils.isBlank(deviceId) || StringUtils.isBlank(roomId)) {
                callback.exception(new ActionException("-5"));
                return;
            }
            JSONObject commond = DeviceWrapper.getCommond("deviceManager.deleteRoom", deviceId, roomId);
            sendRequest(new Request(this, 4003, Request.Method.GET, "rest/deviceChannel", commond, callback, deviceId));
            return;
        }
        callback.exception(new ActionException("-9"));
    }

    /**
     * Stops inclusion locally without sending any request; the phone MAC must be bound per
     * SdkConfig, otherwise error "016" is returned. Setting the flag makes a still-pending include
     * reply skip WPS and polling, and cancelling the timer stops polls that are already running.
     */
    @Override
    public void disableDeviceInclude(final String phoneMac, final Callback<DisableDeviceIncludeResult> callback) {
        if (SdkConfig.isInitialized()) {
            if (SdkConfig.isDeviceBound(phoneMac)) {
                this.deviceIncludeDisabled = true;
                if (this.includeTimer != null) {
                    this.includeTimer.cancel();
                    this.includeTimer = null;
                }
                DisableDeviceIncludeResult disableDeviceIncludeResult = new DisableDeviceIncludeResult();
                disableDeviceIncludeResult.setSuccess(true);
                callback.handle(disableDeviceIncludeResult);
                return;
            }
            callback.exception(new ActionException("016", "Invalid MAC"));
            return;
        }
        callback.exception(new ActionException("-9"));
    }

    /**
     * Sends a device action packet built by DeviceWrapper as service 4016; the raw reply JSON
     * comes back as text inside DeviceDoActionResult. deviceId is not checked for blank here.
     */
    @Override
    public void doAction(String deviceId, DeviceDoActionParam deviceDoActionParam, Callback<DeviceDoActionResult> callback) {
        if (SdkConfig.isInitialized()) {
            if (deviceDoActionParam == null) {
                callback.exception(new ActionException("-5"));
                return;
            }
            sendRequest(new Request(this, 4016, Request.Method.GET, "rest/deviceChannel", DeviceWrapper.createDeviceTransminssionPacket(deviceId, deviceDoActionParam), callback, deviceId));
            return;
        }
        callback.exception(new ActionException("-9"));
    }

    /**
     * Opens device inclusion for 120 seconds. The timeout is reported through
     * deviceIncludeInfoCallback at once, and then the include request (4012) is sent. When it
     * succeeds and inclusion has not been disabled meanwhile, a WPS request (4013) is sent and a
     * timer polls the device list. Each poll's filtered result goes to callback, so callback can
     * be called many times, once per tick, with a growing list.
     */
    @Override
    public void enableDeviceInclude(final String deviceId, EnableDeviceIncludeParam enableDeviceIncludeParam, final Callback<List<DiscoveredDevice>> callback,
                                    Callback<DeviceIncludeInfo> deviceIncludeInfoCallback) {
        if (SdkConfig.isInitialized()) {
            SdkConfig sdkConfig = SdkConfig.getInstance();
            if (sdkConfig.getSettings() == null) {
                callback.exception(new ActionException("-10"));
                return;
            } else if (StringUtils.isBlank(deviceId)) {
                callback.exception(new ActionException("-5"));
                return;
            } else {
                String manufacturer;
                String brand;
                if (enableDeviceIncludeParam != null) {
                    // Null manufacturer or brand become "" so DeviceFilterCallback treats them as
                    // match-all.
                    manufacturer = enableDeviceIncludeParam.getManufacturer() == null ? "" : enableDeviceIncludeParam.getManufacturer();
                    brand = enableDeviceIncludeParam.getBrand() == null ? "" : enableDeviceIncludeParam.getBrand();
                } else {
                    manufacturer = "";
                    brand = "";
                }
                // A brand without a manufacturer is rejected; manufacturer alone, both, or neither
                // are accepted.
                if (StringUtils.isBlank(manufacturer) && !StringUtils.isBlank(brand)) {
                    callback.exception(new ActionException("-5"));
                    return;
                }
                // Inclusion window in seconds, used for the reported timeout, the include packet
                // and the timer length.
                int i = 120;
                DeviceIncludeInfo deviceIncludeInfo = new DeviceIncludeInfo();
                deviceIncludeInfo.setTimeout(i);
                deviceIncludeInfoCallback.handle(deviceIncludeInfo);
                // Unlike manufacturer and brand, productName is not defaulted, so a param whose
                // product name is null passes null to the include packet.
                final String productName = enableDeviceIncludeParam == null ? "" : enableDeviceIncludeParam.getProductName();
                this.deviceIncludeDisabled = false;
                final int i2 = i;
                Callback networkSwitchCallback = new Callback<Boolean>() {
                    @Override
                    public final void exception(ActionException actionException) {
                        Logger.errorWithThrowable(TAG, "enalbeDeviceInclude()...openNetWorkSwitch()", actionException);
                        callback.exception(actionException);
                    }

                    @Override
                    public final void handle(Boolean bool) {
                        Boolean bool2 = bool;
                        Logger.info(DeviceService.TAG, "openNetWorkSwitch callback " + bool2 + " isDeviceIncludeDisabled:" + DeviceService.this.deviceIncludeDisabled);
                        // Checked here, after the include reply arrives, because
                        // disableDeviceInclude may have been called while the request was in
                        // flight.
                        if (!DeviceService.this.deviceIncludeDisabled) {
                            Callback wpsResultCallback = DeviceService.wpsCallback;
                            JSONObject createEnableWPSPacket = DeviceWrapper.createEnableWPSPacket(deviceId);
                            DeviceService.this.sendRequest(new Request(DeviceService.this, 4013, Request.Method.GET, "rest/TransmissionOnt?", createEnableWPSPacket, wpsResultCallback, deviceId));
                            Logger.info(DeviceService.TAG, "startTimer timeout = " + i2);
                            // The earlier timer is cancelled before the new one is assigned, so
                            // only one timer polls at a time.
                            if (DeviceService.this.includeTimer != null) {
                                DeviceService.this.includeTimer.cancel();
                            }
                            // Polls the device list every 10 seconds until the include timeout ends
                            DeviceService.this.includeTimer = new CountDownTimer((long) (i2 * 1000), 10000) {
                                @Override
                                public final void onFinish() {
                                    // The caller is not notified when the window ends, and the
                                    // flag and field stay as they are; only a log line marks the
                                    // end.
                                    Logger.error(DeviceService.TAG, "startTimer onFinish");
                                }

                                @Override
                                public final void onTick(long j) {
                                    // With 120000 ms and a 10000 ms interval, CountDownTimer fires
                                    // a tick at start and then about every 10 s, roughly a dozen
                                    // polls in all.
                                    Logger.info(DeviceService.TAG, "CountDownTimer: " + j);
                                    Callback filterCallback = new DeviceFilterCallback(manufacturer, brand, callback);
                                    // Initialization is checked again on each tick, since the SDK
                                    // state can change during the two-minute window.
                                    if (SdkConfig.isInitialized()) {
                                        JSONObject commond = DeviceWrapper.getCommond("deviceManager.getDeviceList", deviceId);
                                        DeviceService.this.sendRequest(new Request(DeviceService.this, 4006, Request.Method.GET, "rest/deviceChannel", commond, filterCallback, deviceId));
                                        return;
                                    }
                                    filterCallback.exception(new ActionException("-9"));
                                }
                            }.start();
                        }
                    }
                };
                JSONObject createEnableIncludePacket = DeviceWrapper.createEnableIncludePacket(deviceId, i, manufacturer, brand, productName);
                sendRequest(new Request(this, 4012, Request.Method.GET, "rest/deviceChannel", createEnableIncludePacket, networkSwitchCallback, deviceId));
                return;
            }
        }
        callback.exception(new ActionException("-9"));
    }

    /**
     * Searches getDiscoveredDeviceList (4017), so only devices without a room name can be found.
     * Error "-6" is given when no SN matches. Every matching entry calls handle, so duplicate SNs
     * would produce more than one answer. deviceId is validated by the delegated call.
     */
    @Override
    public void getDeviceBySn(final String deviceId, final String str, final Callback<SmartHomeDevice> callback) {
        if (StringUtils.isBlank(str)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        getDiscoveredDeviceList(deviceId, new Callback<List<SmartHomeDevice>>() {
            @Override
            public final void handle(List<SmartHomeDevice> list) {
                int i = 0;
                for (SmartHomeDevice smartHomeDevice : list) {
                    if (smartHomeDevice.getSn().equals(str)) {
                        callback.handle(smartHomeDevice);
                        i = 1;
                    }
                }
                if (i == 0) {
                    callback.exception(new ActionException("-6"));
                }
            }

            @Override
            public final void exception(ActionException ae) {
                callback.exception(ae);
            }
        });
    }

    /**
     * Queries service 4005. The reply is persisted raw and then filtered to devices that have a
     * room name, with hub products dropped.
     */
    @Override
    public void getDeviceList(String deviceId, Callback<List<SmartHomeDevice>> callback) {
        if (SdkConfig.isInitialized()) {
            if (StringUtils.isBlank(deviceId)) {
                callback.exception(new ActionException("-5"));
                return;
            }
            JSONObject commond = DeviceWrapper.getCommond("deviceManager.getDeviceList", deviceId);
            sendRequest(new Request(this, 4005, Request.Method.GET, "rest/deviceChannel", commond, callback, deviceId));
            return;
        }
        callback.exception(new ActionException("-9"));
    }

    /**
     * The class names are sent as a JSON array string, e.g. ["a","b"] becomes "[\"a\",\"b\"]". The
     * 4018 parse keeps devices whether or not they have a room and does not drop hub products.
     */
    @Override
    public void getDeviceListByClasses(String deviceId, List<String> classList, Callback<List<SmartHomeDevice>> callback) {
        if (SdkConfig.isInitialized()) {
            if (StringUtils.isBlank(deviceId) || classList == null || classList.isEmpty()) {
                callback.exception(new ActionException("-5"));
                return;
            }
            Iterator it = classList.iterator();
            JSONArray jSONArray = new JSONArray();
            while (it.hasNext()) {
                jSONArray.put((String) it.next());
            }
            JSONObject commond = DeviceWrapper.getCommond("deviceManager.getDeviceByClasses", deviceId, jSONArray.toString());
            sendRequest(new Request(this, 4018, Request.Method.GET, "rest/deviceChannel", commond, callback, deviceId));
            return;
        }
        callback.exception(new ActionException("-9"));
    }

    /**
     * Filters getDiscoveredDeviceList, so only devices without a room can match. Results follow
     * the server's list order, SNs with no match are silently left out, and an empty snList gives
     * an empty list.
     */
    @Override
    public void getDeviceListBySnList(String deviceId, final List<String> snList, final Callback<List<SmartHomeDevice>> callback) {
        if (snList == null) {
            callback.exception(new ActionException("-5"));
        } else {
            getDiscoveredDeviceList(deviceId, new Callback<List<SmartHomeDevice>>() {
                @Override
                public final void handle(List<SmartHomeDevice> list) {
                    List<SmartHomeDevice> list2 = list;
                    // Initial capacity only; the list grows with the number of matches.
                    ArrayList arrayList = new ArrayList(10);
                    for (SmartHomeDevice smartHomeDevice : list2) {
                        if (snList.contains(smartHomeDevice.getSn())) {
                            arrayList.add(smartHomeDevice);
                        }
                    }
                    callback.handle(arrayList);
                }

                @Override
                public final void exception(ActionException ae) {
                    callback.exception(ae);
                }
            });
        }
    }

    /**
     * Queries service 4017 with the same getDeviceList command as getDeviceList; only the parse
     * differs, keeping devices without a room name.
     */
    @Override
    public void getDiscoveredDeviceList(String deviceId, Callback<List<SmartHomeDevice>> callback) {
        if (SdkConfig.isInitialized()) {
            if (StringUtils.isBlank(deviceId)) {
                callback.exception(new ActionException("-5"));
                return;
            }
            JSONObject commond = DeviceWrapper.getCommond("deviceManager.getDeviceList", deviceId);
            sendRequest(new Request(this, 4017, Request.Method.GET, "rest/deviceChannel", commond, callback, deviceId));
            return;
        }
        callback.exception(new ActionException("-9"));
    }

    /**
     * Renames a room through service 4004; both roomId and roomName must be non-blank, and the
     * reply gives a ModifyRoomResult with success set.
     */
    @Override
    public void modifyRoom(String deviceId, RoomMeta roomMeta, Callback<ModifyRoomResult> callback) {
        if (SdkConfig.isInitialized()) {
            if (StringUtils.isBlank(deviceId) || roomMeta == null) {
                callback.exception(new ActionException("-5"));
                return;
            } else if (StringUtils.isBlank(roomMeta.getRoomId()) || StringUtils.isBlank(roomMeta.getRoomName())) {
                callback.exception(new ActionException("-5"));
                return;
            } else {
                JSONObject commond = DeviceWrapper.getCommond("deviceManager.updateRoom", deviceId, roomMeta.getRoomId(), roomMeta.getRoomName());
                sendRequest(new Request(this, 4004, Request.Method.GET, "rest/deviceChannel", commond, callback, deviceId));
                return;
            }
        }
        callback.exception(new ActionException("-9"));
    }

    /**
     * Moves a cached device through service 4015. The SN must already be in SmartHomeDeviceCache,
     * otherwise error "2003" is returned. Both the device's room id and room name are set to
     * roomName, and the device travels in the tour params so the reply writes it back to the
     * cache.
     */
    @Override
    public void moveDeviceToRoom(String deviceId, String sn, String roomName, Callback<MoveDeviceToRoomResult> callback) {
        if (SdkConfig.isInitialized()) {
            if (StringUtils.isBlank(deviceId) || StringUtils.isBlank(roomName)) {
                callback.exception(new ActionException("-5"));
                return;
            }
            SmartHomeDevice device = SmartHomeDeviceCache.getDevice(sn);
            if (device == null) {
                callback.exception(new ActionException("2003", "The device SN dose not exist"));
                return;
            }
            device.setRoomId(roomName);
            device.setRoomName(roomName);
            JSONObject commond = DeviceWrapper.getCommond("deviceManager.updateDevice", deviceId, roomName, sn, device.getName());
            Request request = new Request(this, 4015, Request.Method.GET, "rest/deviceChannel", commond, callback, deviceId);
            Map hashMap = new HashMap();
            hashMap.put("device", device);
            request.setTourParams(hashMap);
            sendRequest(request);
            return;
        }
        callback.exception(new ActionException("-9"));
    }

    /**
     * Runs when a request's reply arrives and dispatches on the service number the sending method
     * chose; the tour params supply the values the reply lacks. Unknown numbers fall to default
     * and the callback is never called.
     */
    @Override
    public void processResult(Request request, JSONObject jSONObject, Callback callback) {
        Map tourParams;
        switch (request.getServiceNumber()) {
            case 4001:
                tourParams = request.getTourParams();
                RoomMeta roomMeta = new RoomMeta();
                roomMeta.setRoomId(JsonUtils.getString(jSONObject, "ID"));
                roomMeta.setRoomName((String) tourParams.get("roomName"));
                // The id read from "ID" is overwritten with the room name, so the room id matches
                // what the room list (4002) gives as id.
                roomMeta.setRoomId(roomMeta.getRoomName());
                callback.handle(roomMeta);
                return;
            case 4002:
                List arrayList = new ArrayList();
                JSONArray jsonArray = JsonUtils.getJsonArray(jSONObject, "roomList");
                int length = jsonArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject optJSONObject = jsonArray.optJSONObject(i);
                    RoomMeta roomMeta2 = new RoomMeta();
                    roomMeta2.setRoomName(JsonUtils.getString(optJSONObject, "name"));
                    // Rooms in the list carry their name as both id and name, consistent with
                    // moveDeviceToRoom setting roomId to the room name.
                    roomMeta2.setRoomId(roomMeta2.getRoomName());
                    arrayList.add(roomMeta2);
                }
                callback.handle(arrayList);
                return;
            case 4003:
                BaseResult deleteRoomResult = new DeleteRoomResult();
                deleteRoomResult.setSuccess(true);
                callback.handle(deleteRoomResult);
                return;
            case 4004:
                BaseResult modifyRoomResult = new ModifyRoomResult();
                modifyRoomResult.setSuccess(true);
                callback.handle(modifyRoomResult);
                return;
            case 4005:
            case 4017:
            case 4018:
                // All three list queries share one parser; the service number passed in chooses
                // the room filter, the persistence and the hub handling.
                parseDeviceListWithStatus(jSONObject, callback, request.getServiceNumber());
                return;
            case 4006:
                parseDeviceList(jSONObject, callback);
                return;
            case 4007:
            case 4011:
                request.getTourParams();
                BaseResult addDiscoverDeviceResult = new AddDiscoverDeviceResult();
                addDiscoverDeviceResult.setSuccess(true);
                callback.handle(addDiscoverDeviceResult);
                return;
            case 4008:
                // Removes the deleted device from the cache by the SN that deleteDevice put in the
                // tour params, before success is reported.
                SmartHomeDeviceCache.removeDevice((String) request.getTourParams().get("deviceSn"));
                BaseResult deleteDeviceResult = new DeleteDeviceResult();
                deleteDeviceResult.setSuccess(true);
                callback.handle(deleteDeviceResult);
                return;
            case 4009:
                notifyDeviceOperation(callback, request.getTourParams(), 4009);
                return;
            case 4010:
                // Passes only the reply's "sn" string to the password-save callback, which uses it
                // to send addDevice.
                callback.handle(JsonUtils.getString(jSONObject, "sn"));
                return;
            case 4012:
            case 4013:
                // The include and WPS replies report Boolean.TRUE without reading the body;
                // include success is what starts WPS and polling.
                callback.handle(Boolean.TRUE);
                return;
            case 4014:
                notifyDeviceOperation(callback, request.getTourParams(), 4014);
                return;
            case 4015:
                notifyDeviceOperation(callback, request.getTourParams(), 4015);
                return;
            case 4016:
                DeviceDoActionResult deviceDoActionResult = new DeviceDoActionResult();
                deviceDoActionResult.setResult(jSONObject.toString());
                deviceDoActionResult.setSuccess(true);
                callback.handle(deviceDoActionResult);
                return;
            default:
                return;
        }
    }

    /**
     * Queries the room list through service 4002; every room's name becomes both its id and its
     * name.
     */
    @Override
    public void queryRoomList(String deviceId, Callback<List<RoomMeta>> callback) {
        if (SdkConfig.isInitialized()) {
            if (StringUtils.isBlank(deviceId)) {
                callback.exception(new ActionException("-5"));
                return;
            }
            JSONObject commond = DeviceWrapper.getCommond("deviceManager.getRoomList", deviceId);
            sendRequest(new Request(this, 4002, Request.Method.GET, "rest/deviceChannel", commond, callback, deviceId));
            return;
        }
        callback.exception(new ActionException("-9"));
    }

    /**
     * Renames a device that must already be in SmartHomeDeviceCache, otherwise error "-5" is
     * returned. The update command keeps the device's current room name. The new name is set on
     * the device carried in the tour params, and on success notifyDeviceOperation (4014) writes it
     * back to the cache. newName is not checked for blank.
     */
    @Override
    public void renameDevice(String deviceId, String sn, String newName, Callback<RenameDeviceResult> callback) {
        if (SdkConfig.isInitialized()) {
            if (StringUtils.isBlank(deviceId)) {
                callback.exception(new ActionException("-5"));
                return;
            }
            SmartHomeDevice device = SmartHomeDeviceCache.getDevice(sn);
            if (device == null) {
                callback.exception(new ActionException("-5", "The sn is not exist."));
                return;
            }
            String roomName = device.getRoomName();
            device.setName(newName);
            JSONObject commond = DeviceWrapper.getCommond("deviceManager.updateDevice", deviceId, roomName, sn, newName);
            Request request = new Request(this, 4014, Request.Method.GET, "rest/deviceChannel", commond, callback, deviceId);
            Map hashMap = new HashMap();
            hashMap.put("device", device);
            request.setTourParams(hashMap);
            sendRequest(request);
            return;
        }
        callback.exception(new ActionException("-9"));
    }
}
