/*
 * Four states of a gateway optimization item: not started, in progress, succeeded or failed.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

/**
 * 网关优化项状态，按 name() 与回复字段 optimizationStatus 匹配
 */
public enum OptimizationStatus {
    NOTSTARTED,
    OPTIMIZING,
    SUCCESS,
    FAILED
}
