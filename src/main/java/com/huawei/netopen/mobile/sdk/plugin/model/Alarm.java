package com.huawei.netopen.mobile.sdk.plugin.model;

import java.util.Map;

/**
 * An alarm a device class can raise, with the properties it carries.
 */
public class Alarm {

    private String name;
    private String description;
    private String title;
    private Map<String, Property> properties;

    public Alarm() {
    }

    public Alarm(String name, String description) {
        this.name = name;
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Map<String, Property> getProperties() {
        return properties;
    }

    public void setProperties(Map<String, Property> properties) {
        this.properties = properties;
    }
}
