/*
 * Immutable record of one queried gateway capability, set once through the constructor: whether
 * the gateway has it, its name, and its raw value text, with no parsing applied.
 */
package com.huawei.netopen.mobile.sdk.service.devicefeature.pojo;

/**
 * 网关的一项能力：是否具备、能力名、能力值原文
 */
public class DeviceFeature {
    private boolean hasFeature;
    private String featureName;
    private String featureValue;

    public DeviceFeature(boolean hasFeature, String featureName, String featureValue) {
        this.hasFeature = hasFeature;
        this.featureName = featureName;
        this.featureValue = featureValue;
    }

    /**
     * The constructor takes the flag and the value independently, so featureValue is not
     * guaranteed to be null when this returns false.
     */
    public boolean hasFeature() {
        return hasFeature;
    }

    public String getFeatureName() {
        return featureName;
    }

    public String getFeatureValue() {
        return featureValue;
    }
}
