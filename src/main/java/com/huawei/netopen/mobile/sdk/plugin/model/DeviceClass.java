/*
 * Mutable container for one device class that groups its property, alarm and action maps along
 * with an entry view and IFTTT info. Every field starts null and is filled only through the
 * setters, so readers must allow for any part being missing.
 */
package com.huawei.netopen.mobile.sdk.plugin.model;

import java.util.Map;

/**
 * A device class from a plug-in's model file: its properties, alarms, actions, entry view and IFTTT info.
 */
public class DeviceClass {

    private String name;
    /**
     * The maps are stored as given by the setters and handed back as-is by the getters, so changes
     * made to a map that a getter returns show up in this object.
     */
    private Map<String, Property> properties;
    private Map<String, Alarm> alarms;
    private Map<String, Action> actions;
    private EntryView view;
    private IftttInfo iftttInfo;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Map<String, Property> getProperties() {
        return properties;
    }

    public void setProperties(Map<String, Property> properties) {
        this.properties = properties;
    }

    public Map<String, Alarm> getAlarms() {
        return alarms;
    }

    public void setAlarms(Map<String, Alarm> alarms) {
        this.alarms = alarms;
    }

    public Map<String, Action> getActions() {
        return actions;
    }

    public void setActions(Map<String, Action> actions) {
        this.actions = actions;
    }

    public EntryView getView() {
        return view;
    }

    public void setView(EntryView view) {
        this.view = view;
    }

    public IftttInfo getIftttInfo() {
        return iftttInfo;
    }

    public void setIftttInfo(IftttInfo iftttInfo) {
        this.iftttInfo = iftttInfo;
    }
}
