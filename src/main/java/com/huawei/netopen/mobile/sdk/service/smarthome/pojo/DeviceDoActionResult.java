/*
 * Adds the gateway's raw JSON reply to the base result; it is stored unparsed and is null until
 * set.
 */
package com.huawei.netopen.mobile.sdk.service.smarthome.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 设备动作执行结果: 成功标志与网关回复的 JSON 文本
 */
public class DeviceDoActionResult extends BaseResult {
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
