/*
 * One named action parameter with a value, a string-to-string extend map and an optional list of
 * allowed values; only the name is fixed at construction.
 */
package com.huawei.netopen.mobile.sdk.plugin.model;

import java.util.List;
import java.util.Map;

/**
 * A parameter of an action.
 */
public class Parameter {

    private String name;
    private String value;
    /**
     * Write-only here: this map has a setter but no getter.
     */
    private Map<String, String> extend;
    private List<PropertyEnum> enumList;

    public Parameter(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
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
