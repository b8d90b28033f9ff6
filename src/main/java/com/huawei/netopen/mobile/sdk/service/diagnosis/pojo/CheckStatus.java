/*
 * Four states of a gateway check item: not yet started, running, succeeded or failed.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

/**
 * 网关检测项状态，按 name() 与回复字段 checkStatus 匹配
 */
public enum CheckStatus {
    NOTSTARTED,
    CHECKING,
    SUCCESS,
    FAILED
}
