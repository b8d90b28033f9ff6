/*
 * Collects a plug-in's app pages and card widgets with a resource path; resource has a setter
 * only, so it cannot be read back here.
 */
package com.huawei.netopen.mobile.sdk.plugin.model.app;

import java.util.List;

/**
 * The apps and widgets of a plug-in and their resource file.
 */
public class Apps {

    /**
     * Both lists start null until their setters run.
     */
    private List<App> appList;
    private List<CardWidgest> widgets;
    private String resource;

    public List<App> getAppList() {
        return appList;
    }

    public void setAppList(List<App> appList) {
        this.appList = appList;
    }

    public List<CardWidgest> getWidgets() {
        return widgets;
    }

    public void setWidgets(List<CardWidgest> widgets) {
        this.widgets = widgets;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }
}
