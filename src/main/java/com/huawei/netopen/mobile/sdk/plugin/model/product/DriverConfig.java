/*
 * Driver settings of a products file: the discoveMode value, the implementing and detecting class
 * names, and a free-form string property map.
 */
package com.huawei.netopen.mobile.sdk.plugin.model.product;

import java.util.HashMap;
import java.util.Map;

/**
 * The driver configuration of a products file.
 */
public class DriverConfig {

    private String discoveMode;
    private String implementClass;
    private String detectClass;
    /**
     * Created empty so callers fill it through getProperties; the three string fields have setters
     * only and cannot be read back here.
     */
    private Map<String, String> properties = new HashMap<String, String>();

    public void setDiscoveMode(String discoveMode) {
        this.discoveMode = discoveMode;
    }

    public void setImplementClass(String implementClass) {
        this.implementClass = implementClass;
    }

    public void setDetectClass(String detectClass) {
        this.detectClass = detectClass;
    }

    public Map<String, String> getProperties() {
        return properties;
    }

}
