/*
 * Holds a device class's IFTTT triggers and an IFTTT-specific action map, kept apart from the
 * class's ordinary actions; both fields start null until they are set.
 */
package com.huawei.netopen.mobile.sdk.plugin.model;

import java.util.Map;

/**
 * The IFTTT triggers and actions of a device class.
 */
public class IftttInfo {

    private Triggers triggers;
    private Map<String, Action> actions;

    public Triggers getTriggers() {
        return triggers;
    }

    public void setTriggers(Triggers triggers) {
        this.triggers = triggers;
    }

    public Map<String, Action> getActions() {
        return actions;
    }

    public void setActions(Map<String, Action> actions) {
        this.actions = actions;
    }
}
