/*
 * Groups the IFTTT trigger maps of a device class for alarms, properties and property changes;
 * each map starts null until its setter runs.
 */
package com.huawei.netopen.mobile.sdk.plugin.model;

import java.util.Map;

/**
 * The IFTTT triggers of a device class: alarms, properties and property changes.
 */
public class Triggers {

    private Map<String, Alarm> alarms;
    private Map<String, Property> property;
    /**
     * This map has only a setter, so it cannot be read back through this class.
     */
    private Map<String, PropertyChange> propertyChanges;

    public Map<String, Alarm> getAlarms() {
        return alarms;
    }

    public void setAlarms(Map<String, Alarm> alarms) {
        this.alarms = alarms;
    }

    public Map<String, Property> getProperty() {
        return property;
    }

    public void setProperty(Map<String, Property> property) {
        this.property = property;
    }

    public void setPropertyChanges(Map<String, PropertyChange> propertyChanges) {
        this.propertyChanges = propertyChanges;
    }
}
