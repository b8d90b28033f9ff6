package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

/**
 * Wi-Fi 频段
 */
public enum WifiFrequencyBand {
    /** 2.4G */
    FREQUENCY_BAND_24G,
    /** 5G */
    FREQUENCY_BAND_5G
}
