/*
 * Named property of a device class or alarm, carrying a title, value, type, unit, limits, an
 * extend map and allowed values. The name is fixed by the constructor and the rest is filled
 * through setters.
 */
package com.huawei.netopen.mobile.sdk.plugin.model;

import java.util.List;
import java.util.Map;

/**
 * A property of a device class or alarm.
 */
public class Property {

    private String name;
    private String title;
    private String value;
    private String type;
    /**
     * The limits are kept as strings rather than numbers, so any comparison against them needs the
     * caller to parse them first; either limit may be null when unset.
     */
    private String max;
    private String min;
    private String unit;
    /**
     * Settable but with no getter in this class, as in Parameter.
     */
    private Map<String, String> extend;
    private List<PropertyEnum> enumList;

    public Property(String name) {
        this.name = name;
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

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMax() {
        return max;
    }

    public void setMax(String max) {
        this.max = max;
    }

    public String getMin() {
        return min;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setExtend(Map<String, String> extend) {
        this.extend = extend;
    }

    public List<PropertyEnum> getEnumList() {
        return enumList;
    }

    public void setEnumList(List<PropertyEnum> enumList) {
        this.enumList = enumList;
    }
}
