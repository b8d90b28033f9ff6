/*
 * Pairs a snapshot ID with a target URL as input for downloading that snapshot; both are plain
 * fields that stay null until set.
 */
package com.huawei.netopen.mobile.sdk.service.smarthome.pojo;

/**
 * 下载快照文件参数
 */
public class DownloadSnapshotFileParam {
    private String targetUrl;

    private String snapshotId;

    public String getSnapshotId() {
        return snapshotId;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setSnapshotId(String snapshotId) {
        this.snapshotId = snapshotId;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }
}
