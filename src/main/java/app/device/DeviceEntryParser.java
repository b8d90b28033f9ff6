/*
 * Turns a "/"-separated string of device entries into SettingItem objects, one per non-empty
 * entry, reading each entry's ":"-separated fields in a fixed order.
 */
package app.device;

import app.jsbridge.SettingItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class DeviceEntryParser {
    private static final String TAG = DeviceEntryParser.class.getName();

    /**
     * parse "/"-separated device entries, each a ":"-separated list of fields
     *
     * @param entries entries string
     * @return parsed items
     */
    public static List<SettingItem> parse(String entries) {

        List<SettingItem> result = new ArrayList<>();

        if (StringUtils.isBlank(entries)) {
            return result;
        }


        String[] entryArray = entries.split("/");
        int length = entryArray.length;
        if (length == 0) {
            return result;
        }

        for (int i = 0; i < length; i++) {
            String entryString = entryArray[i];
            if (entryString.isEmpty()) {
                continue;
            }
            // Fields are read in this order: subtitle, name (upper-cased in the default locale),
            // title, icon, description, the value passed to trimInput, path, the enabled flag,
            // then the MAC.
            String[] segment = entryString.split(":");
            SettingItem item = new SettingItem();
            int index = 0;
            String subtitle = "";

            // An entry with too few fields keeps whatever was set before the missing one and is
            // still added to the result. Because index++ runs before the bounds check, the entry
            // "a:b" logs index = 3.
            try {
                subtitle = segment[index++];
                item.setName(segment[index++].toUpperCase(Locale.getDefault()));
                item.setTitle(segment[index++]);
                item.setIcon(segment[index++]);
                item.setDescription(segment[index++]);
                item.trimInput(segment[index++]);
                item.setPath(segment[index++]);
                item.setEnabledFromString(segment[index++]);
                item.setMac(StringUtils.formatMac(segment[index++]));
            } catch (ArrayIndexOutOfBoundsException ae) {
                Logger.error(TAG, "ArrayIndexOutOfBoundsException i=" + i + ",index =" + index);
            }

            if (!StringUtils.isBlank("")) {
                item.setSubtitle("");
            } else if (subtitle.isEmpty()) {
                if (!item.getName().isEmpty()) {
                    subtitle = item.getName();
                    subtitle = DeviceUtils.formatMacAddress(subtitle);
                    item.setSubtitle(subtitle);
                }
            } else {
                item.setSubtitle(subtitle);
            }
            result.add(item);
        }

        return result;
    }
}
