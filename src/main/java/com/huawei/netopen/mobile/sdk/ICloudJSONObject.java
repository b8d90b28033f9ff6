package com.huawei.netopen.mobile.sdk;

import org.json.JSONObject;

/**
 * 可转为上报云端格式JSON对象的数据
 */
public interface ICloudJSONObject {

    /**
     * @return 云端格式的JSON对象
     */
    JSONObject toCloudJSONObject();
}
