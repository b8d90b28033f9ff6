package com.huawei.netopen.mobile.sdk;

import org.json.JSONObject;

/**
 * 可转为JSON对象的数据
 */
public interface IJSONObject {

    /**
     * @return JSON对象
     */
    JSONObject toJSONObject();
}
