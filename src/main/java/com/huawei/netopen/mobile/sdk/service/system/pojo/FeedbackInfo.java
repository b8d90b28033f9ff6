/*
 * Bundles everything that one feedback submission carries, filled by setters and read back
 * unchanged by getters; no field is validated, so any of them may be null or empty.
 */
package com.huawei.netopen.mobile.sdk.service.system.pojo;

import com.huawei.netopen.mobile.sdk.service.user.pojo.UserFeedbackCategory;

/**
 * 一条反馈意见：内容、联系方式、类别，及可选的日志文件与截图文件（本地路径）
 */
public class FeedbackInfo {
    /**
     * Free-text body of the feedback.
     */
    private String description;
    /**
     * Contact details; email and phone are independent, and either or both may be left null.
     */
    private String email;
    private String phone;
    /**
     * Flag for uploading the Ont log; a boolean field, so it is false unless set.
     */
    private boolean uploadOntLog;
    /**
     * Category taken from UserFeedbackCategory; null if never set.
     */
    private UserFeedbackCategory feedbackCategory;
    /**
     * Log file to attach, held as a path string even though the name ends in Url.
     */
    private String logFileUrl;
    /**
     * Screenshot file to attach, also held as a path string, independent of the log file.
     */
    private String screenshotFileUrl;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean isUploadOntLog() {
        return uploadOntLog;
    }

    public void setUploadOntLog(boolean uploadOntLog) {
        this.uploadOntLog = uploadOntLog;
    }

    public UserFeedbackCategory getFeedbackCategory() {
        return feedbackCategory;
    }

    public void setFeedbackCategory(UserFeedbackCategory feedbackCategory) {
        this.feedbackCategory = feedbackCategory;
    }

    public String getLogFileUrl() {
        return logFileUrl;
    }

    public void setLogFileUrl(String logFileUrl) {
        this.logFileUrl = logFileUrl;
    }

    public String getScreenshotFileUrl() {
        return screenshotFileUrl;
    }

    public void setScreenshotFileUrl(String screenshotFileUrl) {
        this.screenshotFileUrl = screenshotFileUrl;
    }
}
