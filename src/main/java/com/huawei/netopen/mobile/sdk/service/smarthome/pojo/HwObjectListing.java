/*
 * Paging request for a camera's captured files: serial number plus start index and count. Both
 * ints default to 0 and are not range-checked, so negative values pass through unchanged.
 */
package com.huawei.netopen.mobile.sdk.service.smarthome.pojo;

/**
 * 摄像头抓拍文件列表查询参数
 */
public class HwObjectListing {
    /** 摄像头序列号 */
    private String deviceSn;

    /** 起始位置 */
    private int fromIndex;

    /** 条数 */
    private int limit;

    public String getDeviceSn() {
        return deviceSn;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public int getFromIndex() {
        return fromIndex;
    }

    public void setFromIndex(int fromIndex) {
        this.fromIndex = fromIndex;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
