/*
 * Names two destination account kinds, each mapped to the lowercase string that getValue returns.
 */
package com.huawei.netopen.mobile.sdk.service.message.pojo;

public enum DestAccountType
{
    CONSUMER("consumer"),OMUSER("omuser");

    private String value;

    private DestAccountType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
