package com.huawei.netopen.mobile.sdk.service.storage.pojo;

/**
 * 排序方式，name() 作为请求字段 sortType 发送
 */
public enum SortType {
    /** 按名称 */
    NAME,
    /** 按修改时间 */
    TIME,
    /** 按大小 */
    SIZE
}
