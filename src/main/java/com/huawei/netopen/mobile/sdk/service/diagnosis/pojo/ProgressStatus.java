/*
 * Progress states of a single-point test: still running, succeeded or failed.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

/**
 * 单点测试进度状态
 */
public enum ProgressStatus {
    PROCESSING,
    SUCCESSED,
    FAILED
}
