/*
 * Pairs a feedback ID with the rating the user gives it; both are plain fields with no checks, so
 * either may be null.
 */
package com.huawei.netopen.mobile.sdk.service.system.pojo;

/**
 * 反馈评价参数
 */
public class EvaluateParam {
    /** 反馈ID */
    private String feedbackId;
    /** 评价 */
    private EvaluateType evaluateType;

    public String getFeedbackId() {
        return feedbackId;
    }

    public void setFeedbackId(String feedbackId) {
        this.feedbackId = feedbackId;
    }

    public EvaluateType getEvaluateType() {
        return evaluateType;
    }

    public void setEvaluateType(EvaluateType evaluateType) {
        this.evaluateType = evaluateType;
    }
}
