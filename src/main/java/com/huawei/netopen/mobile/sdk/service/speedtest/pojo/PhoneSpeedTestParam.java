/*
 * Holds the settings for a speed test run on the phone: the download addresses to fetch and the
 * test length in seconds.
 */
package com.huawei.netopen.mobile.sdk.service.speedtest.pojo;

import java.util.List;

/**
 * 手机测速参数
 */
public class PhoneSpeedTestParam {
    /** 下载地址列表 */
    private List<String> urlList;

    /** 测速时长 (秒) */
    private int duration;

    public List<String> getUrlList() {
        return urlList;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getUrlList.
     */
    public void setUrlList(List<String> urlList) {
        this.urlList = urlList;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
