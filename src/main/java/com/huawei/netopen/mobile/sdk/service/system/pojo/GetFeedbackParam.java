/*
 * Holds one paged feedback query: which kind of feedback to list, how many items per page and
 * which page.
 */
package com.huawei.netopen.mobile.sdk.service.system.pojo;

/**
 * 分页查询用户反馈的参数
 */
public class GetFeedbackParam {
    private FeedbackQueryType queryType;
    /**
     * Both paging ints start at 0 and are passed through with no range check.
     */
    private int pageSize;
    private int pageNo;

    public FeedbackQueryType getQueryType() {
        return queryType;
    }

    public void setQueryType(FeedbackQueryType queryType) {
        this.queryType = queryType;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }
}
