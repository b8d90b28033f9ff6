/*
 * Describes one app page of a plug-in by name, title, extension point, entry path and icon, plus a
 * list of feature expressions. All fields are plain values filled by setters.
 */
package com.huawei.netopen.mobile.sdk.plugin.model.app;

import java.util.List;

/**
 * An app page a plug-in declares, with the gateway features it needs.
 */
public class App {

    private String name;
    private String title;
    /**
     * Kept as a free-form string; nothing here checks it against any known set of values.
     */
    private String extendsPoint;
    private String entry;
    private String icon;
    /**
     * Null until setFeatureExps runs, and stored as given; the strings are expressions that are
     * evaluated outside this class.
     */
    private List<String> featureExps;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getExtendsPoint() {
        return extendsPoint;
    }

    public void setExtendsPoint(String extendsPoint) {
        this.extendsPoint = extendsPoint;
    }

    public String getEntry() {
        return entry;
    }

    public void setEntry(String entry) {
        this.entry = entry;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public List<String> getFeatureExps() {
        return featureExps;
    }

    public void setFeatureExps(List<String> featureExps) {
        this.featureExps = featureExps;
    }
}
