/*
 * Result of IApplicationService.doAction: BaseResult plus the reply's JSON text, stored unparsed
 * as a string.
 */
package com.huawei.netopen.mobile.sdk.service.app.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 调用网关应用服务的结果：应答的JSON原文
 */
public class ApplicationDoActionResult extends BaseResult {
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
