/*
 * Describes one card widget of a plug-in by name, title, widget path and a list of feature
 * expressions. It mirrors App's fields, without the entry, icon and extension point.
 */
package com.huawei.netopen.mobile.sdk.plugin.model.app;

import java.util.List;

/**
 * A card widget a plug-in declares, with the gateway features it needs.
 */
public class CardWidgest {

    private String name;
    private String title;
    private String widgestPath;
    /**
     * Null until setFeatureExps runs; the list is stored as given.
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

    public String getWidgestPath() {
        return widgestPath;
    }

    public void setWidgestPath(String widgestPath) {
        this.widgestPath = widgestPath;
    }

    public List<String> getFeatureExps() {
        return featureExps;
    }

    public void setFeatureExps(List<String> featureExps) {
        this.featureExps = featureExps;
    }
}
