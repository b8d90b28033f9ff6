/*
 * Plain data holder for one action of a device class. It is constructed with a name and a
 * description, then filled through setters for the title and rendering values, while parameters
 * are added by changing the map that getParameters returns.
 */
package com.huawei.netopen.mobile.sdk.plugin.model;

import java.util.HashMap;
import java.util.Map;

/**
 * An action a device class offers, with its parameters by name.
 */
public class Action {

    private String name;
    private String description;
    private String title;
    private String rendered;
    private String renderedIcon;
    /**
     * Created empty here, so getParameters never returns null and callers add entries to this live
     * map directly.
     */
    private Map<String, Parameter> parameters = new HashMap<String, Parameter>();

    public Action(String name, String description) {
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

    public String getRendered() {
        return rendered;
    }

    public void setRendered(String rendered) {
        this.rendered = rendered;
    }

    public void setRenderedIcon(String renderedIcon) {
        this.renderedIcon = renderedIcon;
    }

    public Map<String, Parameter> getParameters() {
        return parameters;
    }

}
