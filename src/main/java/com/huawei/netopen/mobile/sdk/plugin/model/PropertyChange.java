/*
 * Immutable pair of a property name and an expression string; only the name is exposed by a
 * getter.
 */
package com.huawei.netopen.mobile.sdk.plugin.model;

/**
 * An IFTTT trigger on a property change: the property name and its expression.
 */
public class PropertyChange {

    private String name;
    private String expression;

    public PropertyChange(String name, String expression) {
        this.name = name;
        this.expression = expression;
    }

    public String getName() {
        return name;
    }

}
