/*
 * Reports a download's status, speed text and progress number; the fields are public, so callers
 * may bypass the setters.
 */
package com.huawei.netopen.mobile.sdk.service.smarthome.pojo;

/**
 * 下载文件的进度
 */
public class DownloadFileProgress {
    /**
     * 下载状态
     */
    public enum DownloadStatus {
        DOWNLOADING,

        STOPPED
    }

    /**
     * Null until setStatus is called or the field is assigned directly.
     */
    public DownloadStatus status;

    public String speed;

    /**
     * No range is enforced; any int is stored as given.
     */
    public int progress;

    public int getProgress() {
        return progress;
    }

    public String getSpeed() {
        return speed;
    }

    public DownloadStatus getStatus() {
        return status;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public void setStatus(DownloadStatus status) {
        this.status = status;
    }
}
