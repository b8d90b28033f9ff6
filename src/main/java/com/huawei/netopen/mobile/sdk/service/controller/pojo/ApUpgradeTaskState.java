package com.huawei.netopen.mobile.sdk.service.controller.pojo;

/**
 * AP升级任务状态，按name()与平台返回的upgradeState匹配
 */
public enum ApUpgradeTaskState {
    /** 无升级任务 */
    NONE,

    /** 升级中 */
    UPGRADING,

    /** 升级成功 */
    SUCCESS,

    /** 升级失败 */
    FAILED
}
