package com.huawei.netopen.mobile.sdk.service.controller.pojo;

/**
 * AP升级状态，按name()与平台返回的upgradeStatus匹配（忽略大小写）
 */
public enum ApUpgradeStatus {
    /** 升级中 */
    UPGRADING,

    /** 升级成功 */
    SUCCESS,

    /** 升级失败 */
    FAILED
}
