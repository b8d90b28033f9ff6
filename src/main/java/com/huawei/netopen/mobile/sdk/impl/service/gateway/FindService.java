package com.huawei.netopen.mobile.sdk.impl.service.gateway;

import com.huawei.netopen.mobile.sdk.BaseService;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.Request;

import org.json.JSONObject;

/**
 * 网关查找服务：只在服务映射表中登记，尚无对外的请求方法
 */
public class FindService extends BaseService {

    public FindService() {
    }

    /**
     * No request is ever sent by this service, so there is no result to hand on.
     */
    @Override
    public void processResult(Request<?> request, JSONObject resultJSON, Callback<?> callback) {
    }
}
