/*
 * Twelve Wi-Fi security modes: open, WEP, WPA, WPA2 and mixed WPA/WPA2, with the WPA kinds using
 * TKIP, AES or both ciphers.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

/**
 * Wi-Fi 加密方式。name() 与 WifiTestUtil.calculateWifiSecurityScore 的名称表对应。
 */
public enum WifiSecurityMethod {
    OPEN,
    WEP_64,
    WEP_128,
    WPA_PSK_TKIP,
    WPA_PSK_AES,
    WPA_PSK_TKIP_AES,
    WPA2_PSK_TKIP,
    WPA2_PSK_AES,
    WPA2_PSK_TKIP_AES,
    WPAWPA2_PSK_TKIP,
    WPAWPA2_PSK_AES,
    WPAWPA2_PSK_TKIP_AES
}
