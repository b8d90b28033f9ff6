/*
 * Mutable upload progress holder; a new instance reports 0 and not successful until its setters
 * update it, and nothing keeps percent inside 0 to 1.
 */
package com.huawei.netopen.mobile.sdk.service.homestorage.pojo;

/**
 * Progress of an object upload: the share sent so far (0 to 1) and whether the upload finished.
 */
public class UploadResult {

    private float percent;
    private boolean success;

    public float getPercent() {
        return percent;
    }

    public void setPercent(float percent) {
        this.percent = percent;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
