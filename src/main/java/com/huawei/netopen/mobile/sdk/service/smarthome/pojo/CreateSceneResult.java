/*
 * Extends the base success result with the scene ID the gateway assigned; sceneId stays null until
 * the result is filled in.
 */
package com.huawei.netopen.mobile.sdk.service.smarthome.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 创建场景结果: 成功标志与网关分配的场景ID
 */
public class CreateSceneResult extends BaseResult {
    private String sceneId;

    /**
     * 获取场景ID
     *
     * @return 场景ID
     */
    public String getSceneId() {
        return sceneId;
    }

    /**
     * 设置场景ID
     *
     * @param sceneId 场景ID
     */
    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }
}
