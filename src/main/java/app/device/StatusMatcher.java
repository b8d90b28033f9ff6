/*
 * Fills "{key}" placeholders in a status template with values found anywhere in a nested JSON
 * object. When a device property of that name defines an enum, the raw value is mapped to the
 * enum's title. findValueByKey supplies the raw value, and replaceStatusPlaceholders does the
 * substitution.
 */
package app.device;

import com.huawei.netopen.mobile.sdk.plugin.model.DeviceClass;
import com.huawei.netopen.mobile.sdk.plugin.model.Property;
import com.huawei.netopen.mobile.sdk.plugin.model.PropertyEnum;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class StatusMatcher {
    private static final String TAG = StatusMatcher.class.getName();


    /**
     * Searches depth-first in key-iteration order, and the first non-empty match wins. A key whose
     * value is itself an object is never matched, only descended into. Returns an empty string
     * when nothing matches.
     */
    private static String findValueByKey(JSONObject obj, String key) {
        String result = "";
        if (obj == null || StringUtils.isBlank(key)) {
            return result;
        }
        Iterator<String> it = obj.keys();
        while (it.hasNext()) {
            String onekey = it.next();
            try {
                Object child = obj.get(onekey);
                if (child instanceof JSONObject) {
                    result = findValueByKey(obj.getJSONObject(onekey), key);
                    if (!result.isEmpty()) {
                        break;
                    }
                } else if (onekey.equals(key)) {
                    result = obj.get(onekey).toString();
                    break;
                }

            } catch (JSONException e) {
                Logger.error(TAG, ExceptionUtils.getStackTrace(e));
            }
        }
        return result;
    }

    /**
     * Replaces one distinct key per pass until no "{" remains; the first "{" must come before the
     * first "}", or substring throws. The lookup uses the trimmed key, but property matching and
     * replacement use the key as written. Example: src "Power {state}" with json
     * {"data":{"state":"1"}} and enum value "1" titled "On" gives "Power On". Without a matching
     * enum the raw "1" is used, and an unfound key becomes an empty string.
     */
    public static String replaceStatusPlaceholders(JSONObject json, String src, Map<String, DeviceClass> deviceProperties) {
        Logger.debug("matchStatusInfo", src);

        String key = null;
        String value = null;
        String result = "";
        // stays equal to src when src holds no placeholder
        String replaced = src;
        while (src.contains("{")) {
            key = src.substring(src.indexOf("{") + 1, src.indexOf("}"));
            value = findValueByKey(json, key.trim());
            result = "";

            if (deviceProperties != null && !StringUtils.isBlank(key) && !StringUtils.isBlank(value)) {
                Property property = null;
                // Stops at the first device class that holds a property whose name equals the key,
                // ignoring case.
                for (DeviceClass deviceClass : deviceProperties.values()) {
                    boolean found = false;
                    Map<String, Property> propertyMap = deviceClass.getProperties();
                    if (propertyMap == null) {
                        continue;
                    }

                    for (Property p : propertyMap.values()) {
                        if (p.getName().equalsIgnoreCase(key)) {
                            property = p;
                            found = true;
                            break;
                        }
                    }
                    if (found) {
                        break;
                    }
                }

                if (property != null && property.getEnumList() != null && !property.getEnumList().isEmpty()) {

                    Logger.info("deviceProperties", property.getEnumList().toString());
                    for (PropertyEnum pe : property.getEnumList()) {
                        if (value.equalsIgnoreCase(pe.getValue())) {
                            result = pe.getTitle();
                            break;
                        }
                    }
                }
            }
            result = StringUtils.isBlank(result) ? value : result;
            // replace swaps every occurrence of this placeholder at once, so a key that repeats is
            // looked up only once.
            replaced = src.replace("{" + key + "}", result);
            src = replaced;
        }
        Logger.debug("matchedStatusInfo===========", replaced);
        return replaced;
    }
}
