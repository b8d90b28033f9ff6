/*
 * Caches smart-home devices as a JSON array string in shared preferences and converts between that
 * string and SmartHomeDevice objects. Readers parse the whole array on each call. Writers load,
 * change and rewrite the full list through saveDevices, which stores the text under two keys via
 * persistDevicesJson. Each stored element has a "basic" object of identity and status fields, plus
 * one object per device class named by the plugin product that matches the device's brand and
 * product name. Nothing is held in memory between calls, so every change is a full
 * read-modify-write.
 */
package app.sdk;

import app.device.JsonUtils;
import app.device.Logger;
import app.device.SharedPrefs;
import app.device.StringUtils;

import com.huawei.netopen.mobile.sdk.plugin.PluginManager;
import com.huawei.netopen.mobile.sdk.plugin.model.DeviceClass;
import com.huawei.netopen.mobile.sdk.plugin.model.product.Product;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.SmartHomeDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SmartHomeDeviceCache {

    private static final String TAG = SmartHomeDeviceCache.class.getName();

    /**
     * Returns an empty list, never null, when nothing is stored or the stored value is blank or
     * "{}".
     */
    private static List<SmartHomeDevice> loadDevices() {
        List<SmartHomeDevice> devices = new ArrayList<>();
        String json = SharedPrefs.getCommonString("familySmartDeviceList");
        if (!StringUtils.isBlank(json) && !json.equals("{}")) {
            try {
                JSONArray jsonArray = new JSONArray(json);
                for (int i = 0; i < jsonArray.length(); i++) {
                    // A JSONException in one element skips only that device. The outer catch only
                    // sees text that is not a JSON array, and then the list returned is empty.
                    try {
                    SmartHomeDevice device = new SmartHomeDevice();
                    JSONObject basic = jsonArray.getJSONObject(i).getJSONObject("basic");
                    device.setSn(JsonUtils.getString(basic, "sn"));
                    device.setBrand(JsonUtils.getString(basic, "brand"));
                    device.setManufacturer(JsonUtils.getString(basic, "manufacturer"));
                    device.setProductName(JsonUtils.getString(basic, "productName"));
                    device.setName(JsonUtils.getString(basic, "name"));
                    device.setRoomName(JsonUtils.getString(basic, "roomName"));
                    // Prefers a non-null "isOnline" boolean, which is the form saveDevices writes.
                    // Otherwise the device counts as online when the "status" string equals
                    // "online".
                    device.setOnline(!basic.isNull("isOnline") ? basic.getBoolean("isOnline") : JsonUtils.getString(basic, "status").equals("online"));
                    // The matched product decides which extra objects are read. With no match,
                    // classProperties is not set and any class data in the stored element is
                    // ignored.
                    Product smartHomeProduct = PluginManager.getInstance().getSmartHomeProduct(device.getBrand(), device.getProductName());
                    if (smartHomeProduct != null) {
                        device.setClassProperties(new HashMap<>());
                        for (Map.Entry<String, DeviceClass> entry : smartHomeProduct.getDeviceClasses().entrySet()) {
                            String className = entry.getKey();
                            // Each class's top-level object is flattened by JsonUtils.toMap into
                            // that class's property map. For example, a product with a class
                            // "switch" reads the element's "switch" object.
                            device.getClassProperties().put(className, JsonUtils.toMap(JsonUtils.getJsonObject(jsonArray.getJSONObject(i), className)));
                        }
                    }
                    devices.add(device);
                    } catch (JSONException e) {
                        Logger.errorWithThrowable(TAG, "", e);
                    }
                }
            } catch (JSONException e) {
                Logger.errorWithThrowable(TAG, "", e);
            }
        }
        return devices;
    }

    /**
     * A null map yields an empty object, so saveDevices still writes the class key.
     */
    private static JSONObject mapToJson(Map<String, String> map) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                jsonObject.put(entry.getKey(), entry.getValue());
            }
        }
        return jsonObject;
    }

    /**
     * Matches case-sensitively and removes only the first match. The list is rewritten even when
     * nothing matched. The break right after remove ends the for-each before its next step, which
     * would otherwise throw ConcurrentModificationException.
     */
    public static void removeDevice(String deviceSN) {
        if (deviceSN == null) return;
        List<SmartHomeDevice> devices = loadDevices();
        for (SmartHomeDevice next : devices) {
            if (deviceSN.equals(next.getSn())) {
                devices.remove(next);
                break;
            }
        }
        saveDevices(devices);
    }

    /**
     * Returns the raw stored element rather than a parsed device, so fields SmartHomeDevice does
     * not model are kept. The match on basic.sn is exact, and a parse error is logged and gives
     * null.
     */
    public static JSONObject getDeviceJson(String deviceSN) {
        String json = SharedPrefs.getCommonString("familySmartDeviceList");
        try {
            if (!json.isEmpty()) {
                JSONArray jsonArray = new JSONArray(json);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject deviceJson = jsonArray.getJSONObject(i);
                    if (deviceSN.equals(deviceJson.getJSONObject("basic").getString("sn"))) {
                        return deviceJson;
                    }
                }
            }
        } catch (JSONException e) {
            Logger.errorWithThrowable("", "", e);
        }
        return null;
    }

    public static SmartHomeDevice getDevice(String deviceSN) {
        for (SmartHomeDevice device : loadDevices()) {
            // Unlike removeDevice and updateDevice, this compares ignoring case. deviceSN must not
            // be null.
            if (deviceSN.equalsIgnoreCase(device.getSn())) {
                return device;
            }
        }
        return null;
    }

    public static void saveDevices(List<SmartHomeDevice> devices) {
        JSONArray jsonArray = new JSONArray();
        // A null list returns before anything is written, so stored data stays as it was. An empty
        // list writes "[]".
        if (devices == null) return;

        for (SmartHomeDevice device : devices) {
            JSONObject deviceJsonObject = new JSONObject();
            try {
                JSONObject basic = new JSONObject();
                basic.put("sn", device.getSn());
                basic.put("manufacturer", device.getManufacturer());
                basic.put("brand", device.getBrand());
                basic.put("name", device.getName());
                basic.put("productName", device.getProductName());
                basic.put("roomName", device.getRoomName());
                basic.put("isOnline", device.isOnline());
                deviceJsonObject.put("basic", basic);
                if (device.getClassProperties() != null) {
                    for (Map.Entry<String, Map<String, String>> classEntry : device.getClassProperties().entrySet()) {
                        deviceJsonObject.put(classEntry.getKey(), mapToJson(classEntry.getValue()));
                    }
                }
            } catch (JSONException e) {
                // An element that fails partway is still appended, holding whatever fields were
                // put before the error.
                Logger.errorWithThrowable(TAG, "", e);
            }
            jsonArray.put(deviceJsonObject);
        }

        persistDevicesJson(jsonArray.toString());
    }

    public static void persistDevicesJson(String json) {
        // Writes the same text to both keys, but only familySmartDeviceList is read back in this
        // class.
        SharedPrefs.putCommonString("familySmartDeviceList", json);
        SharedPrefs.putCommonString("no_clear_smartDeviceList", json);
    }

    /**
     * Replaces the first exact match by removing it and appending the new device, so that device
     * moves to the end of the list. A null deviceSN or no match simply appends.
     */
    public static void updateDevice(String deviceSN, SmartHomeDevice smartHomeDevice) {
        List<SmartHomeDevice> devices = loadDevices();
        if (deviceSN != null) {
            for (SmartHomeDevice device : devices) {
                if (deviceSN.equals(device.getSn())) {
                    devices.remove(device);
                    break;
                }
            }
        }
        devices.add(smartHomeDevice);
        saveDevices(devices);
    }
}
