/*
 * One product of a plug-in, with its naming and catalog strings, its device classes by name, a
 * default device class and a plug-in path. All fields are set through setters and start null.
 */
package com.huawei.netopen.mobile.sdk.plugin.model.product;

import com.huawei.netopen.mobile.sdk.plugin.model.DeviceClass;
import java.util.Map;

/**
 * A product a plug-in supports, with its device classes.
 */
public class Product {

    private String name;
    /**
     * model and pluginPath have setters but no getters in this class.
     */
    private String model;
    private String title;
    private String catalog;
    private String catalogResource;
    private Map<String, DeviceClass> deviceClasses;
    /**
     * Held separately from the deviceClasses map; nothing here checks that it is also one of that
     * map's values, so it may be a distinct object.
     */
    private DeviceClass defaultClass;
    private String pluginPath;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCatalog() {
        return catalog;
    }

    public void setCatalog(String catalog) {
        this.catalog = catalog;
    }

    public String getCatalogResource() {
        return catalogResource;
    }

    public void setCatalogResource(String catalogResource) {
        this.catalogResource = catalogResource;
    }

    public Map<String, DeviceClass> getDeviceClasses() {
        return deviceClasses;
    }

    public void setDeviceClasses(Map<String, DeviceClass> deviceClasses) {
        this.deviceClasses = deviceClasses;
    }

    public DeviceClass getDefaultClass() {
        return defaultClass;
    }

    public void setDefaultClass(DeviceClass defaultClass) {
        this.defaultClass = defaultClass;
    }

    public void setPluginPath(String pluginPath) {
        this.pluginPath = pluginPath;
    }
}
