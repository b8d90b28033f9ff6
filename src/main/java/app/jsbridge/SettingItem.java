/*
 * Holds a setting entry's name, enabled flag and MAC address, is serializable, and is identified
 * by name alone. equals and hashCode both use the name, so two items with the same non-null name
 * count as one entry in hash-based collections whatever their flag or MAC. The flag is set only
 * from the strings "1" and "0" and is read through both getEnabled and isOnline.
 */
package app.jsbridge;

import java.io.Serializable;

public class SettingItem implements Serializable {

    /**
     * Defaults to the empty string, so a new item has a non-null name until setName(null) is
     * called.
     */
    private String name = "";

    private boolean enabled;

    private String mac = "";

    public String getName() {
        return name;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public boolean isOnline() {
        return enabled;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    @Override
    public boolean equals(Object o) // 按名称判断是否相同
    {
        if (o == null) {
            return false;
        }
        if (this == o) {
            return true;
        }
        if (!(o instanceof SettingItem)) {
            return false;
        }
        SettingItem other = (SettingItem) o;
        // A null name on either side makes the items unequal, so an item with a null name equals
        // only itself through the identity check above.
        if (other.getName() == null || this.getName() == null) {
            return false;
        }
        return other.getName().equals(this.getName());

    }

    public void trimInput(String input) {
        input = input.trim();
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEnabledFromString(String enabledStr) {
        // Any other text, null included, leaves the flag unchanged: a new item given "yes" stays
        // false, and one already set by "1" stays true.
        if ("1".equals(enabledStr)) {
            enabled = true;
        }
        else {
            if ("0".equals(enabledStr)) {
                enabled = false;
            }
        }
    }

    // 以下方法为空实现
    public void setDescription(String name) {
    }

    public void setSubtitle(String text) {
    }

    public void setTitle(String title) {
    }

    public void setPath(String path) {
    }

    public void setIcon(String icon) {
    }

    /**
     * Hashes by name so equal items share a hash; a null name keeps Object's identity hash.
     */
    @Override
    public int hashCode() {
        return name == null ? super.hashCode() : name.hashCode();
    }
}
