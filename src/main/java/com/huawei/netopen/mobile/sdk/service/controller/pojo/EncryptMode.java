/*
 * Maps the numeric string codes "1" to "5" onto Wi-Fi security modes, and createEncryptMode turns
 * a code back into its constant.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

public enum EncryptMode {
    OPEN("1"),
    SHARED("2"),
    WPA_PSK("3"),
    WPA_PSK2("4"),
    MIXD_WPA2_WPA_PSK("5");

    private String index;

    EncryptMode(String paramString) {
        this.index = paramString;
    }

    public static EncryptMode createEncryptMode(String paramString) {
        // equals is called on the constant's index rather than on the argument, so a null input
        // falls through every check and returns null instead of throwing.
        if (MIXD_WPA2_WPA_PSK.getIndex().equals(paramString))
            return MIXD_WPA2_WPA_PSK;
        if (SHARED.getIndex().equals(paramString))
            return SHARED;
        if (WPA_PSK.getIndex().equals(paramString))
            return WPA_PSK;
        if (WPA_PSK2.getIndex().equals(paramString))
            return WPA_PSK2;
        if (OPEN.getIndex().equals(paramString))
            return OPEN;
        return null;
    }

    public final String getIndex() {
        return this.index;
    }
}
