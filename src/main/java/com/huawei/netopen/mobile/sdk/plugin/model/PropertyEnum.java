/*
 * One allowed value paired with a display title; the value is fixed at construction, while the
 * title can be set later.
 */
package com.huawei.netopen.mobile.sdk.plugin.model;

/**
 * One allowed value of a property or parameter, with its title.
 */
public class PropertyEnum {

    private String value;
    private String title;

    public PropertyEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
