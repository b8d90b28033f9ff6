package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

/**
 * 单点测试项名称。name() 是 SinglePointTestResult.testItemResult 中的键。
 */
public enum TestItemName {
    /** 邻频干扰 */
    NEIGHBORINTERFERENCE,
    /** 协商速率 */
    LINKED_SPEED,
    /** 信号强度 */
    SIGNAL_STRENGTH,
    /** 802.11 协议 */
    P802_11,
    /** Wi-Fi 加密方式 */
    WIFI_SECURITY,
    /** Ping 测试 */
    PING,
    /** HTTP 网页访问 */
    HTTP_GET,
    /** HTTP 下载 */
    HTTP_DOWNLOAD,
    /** FTP 下载 */
    FTP_DOWNLOAD,
    /** 签约带宽 */
    CONTRACTED_BANWIDTH
}
