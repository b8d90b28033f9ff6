/*
 * Adds to the base result a success flag and a failure reason for each attachment, the log and the
 * screenshot, kept separate from one another.
 */
package com.huawei.netopen.mobile.sdk.service.system.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 提交反馈的结果，含日志与截图各自的上传结果
 */
public class FeedbackResult extends BaseResult {
    /**
     * Reads false until set, because boolean fields start out false.
     */
    private boolean logSuccess;
    /**
     * Reason text for a failed log upload; null unless set.
     */
    private String logFailedReason;
    /**
     * Screenshot outcome, tracked apart from the log outcome.
     */
    private boolean screenshotSuccess;
    /**
     * Reason text for a failed screenshot upload; null unless set.
     */
    private String screenshotFailedReason;

    public boolean isLogSuccess() {
        return logSuccess;
    }

    public void setLogSuccess(boolean logSuccess) {
        this.logSuccess = logSuccess;
    }

    public String getLogFailedReason() {
        return logFailedReason;
    }

    public void setLogFailedReason(String logFailedReason) {
        this.logFailedReason = logFailedReason;
    }

    public boolean isScreenshotSuccess() {
        return screenshotSuccess;
    }

    public void setScreenshotSuccess(boolean screenshotSuccess) {
        this.screenshotSuccess = screenshotSuccess;
    }

    public String getScreenshotFailedReason() {
        return screenshotFailedReason;
    }

    public void setScreenshotFailedReason(String screenshotFailedReason) {
        this.screenshotFailedReason = screenshotFailedReason;
    }
}
