/*
 * Names the one feedback whose details are requested, by its ID, held as a plain settable string.
 */
package com.huawei.netopen.mobile.sdk.service.system.pojo;

/**
 * 查询反馈详情的参数
 */
public class GetFeedbackDetailParam {
    private String feedbackId;

    public String getFeedbackId() {
        return feedbackId;
    }

    public void setFeedbackId(String feedbackId) {
        this.feedbackId = feedbackId;
    }
}
