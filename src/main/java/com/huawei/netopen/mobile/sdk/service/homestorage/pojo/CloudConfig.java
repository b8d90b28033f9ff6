/*
 * Builds a family's cloud storage settings from a server JSON object and the family ID. The five
 * credentials and the family ID are fixed at construction and only read afterwards. The cloud type
 * is the one mutable field.
 */
package com.huawei.netopen.mobile.sdk.service.homestorage.pojo;

import org.json.JSONObject;

/**
 * Cloud storage settings of a family, read from the "parameter" object the server returns for
 * the storage query (keys accessToken, domain, accessKey, secretKey, bucketId). A missing key
 * reads as "".
 */
public class CloudConfig {

    private final String accessToken;
    private final String domain;
    private final String accessKey;
    private final String secretKey;
    private final String bucketId;
    private final String familyId;
    /**
     * Not read from the JSON; stays null until setCloudtype assigns it.
     */
    private String cloudtype;

    public CloudConfig(JSONObject parameter, String familyId) {
        // A null parameter is treated as an empty object, so every credential becomes "" and the
        // constructor does not fail.
        JSONObject json = parameter == null ? new JSONObject() : parameter;
        this.accessToken = json.optString("accessToken", "");
        this.domain = json.optString("domain", "");
        this.accessKey = json.optString("accessKey", "");
        this.secretKey = json.optString("secretKey", "");
        this.bucketId = json.optString("bucketId", "");
        this.familyId = familyId;
    }

    public String getAccessToke() {
        return accessToken;
    }

    public String getDomain() {
        return domain;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public String getBucketId() {
        return bucketId;
    }

    public String getFamilyId() {
        return familyId;
    }

    public String getCloudtype() {
        return cloudtype;
    }

    public void setCloudtype(String cloudtype) {
        this.cloudtype = cloudtype;
    }
}
