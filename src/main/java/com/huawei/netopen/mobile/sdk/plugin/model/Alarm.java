/*
 * Data holder for one alarm a device class can raise; it is built from a name and a description,
 * and its title and property map are set afterwards.
 */
package com.huawei.netopen.mobile.sdk.plugin.model;

import java.util.Map;

/**
 * An alarm a device class can raise, with the properties it carries.
 */
public class Alarm {

    private String name;
    private String description;
    private String title;
    /**
     * Unlike the parameter map in Action, this map starts null and stays null until setProperties
     * is called.
     */
    private Map<String, Property> properties;

    public Alarm(String name, String description) {
        this.name = name;
        this.description = description;
    }

    public String getName() {
        return name;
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
