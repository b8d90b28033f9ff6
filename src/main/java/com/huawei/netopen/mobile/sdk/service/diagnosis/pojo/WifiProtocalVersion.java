/*
 * Five 802.11 protocol versions, each holding display text such as "802.11ac" that differs from
 * its constant name, so compare getValue(), not name(), with protocol strings.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

/**
 * Wi-Fi 协议版本。取值与 WifiTestUtil.getProtocolVersionByLinkSpeed 的输出一致。
 */
public enum WifiProtocalVersion {
    VER802_11A("802.11a"),
    VER802_11B("802.11b"),
    VER802_11G("802.11g"),
    VER802_11N("802.11n"),
    VER802_11AC("802.11ac");

    private final String value;

    WifiProtocalVersion(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
