package com.huawei.netopen.mobile.sdk.service.devicefeature;

import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.devicefeature.pojo.DeviceFeature;

import java.util.List;
import java.util.Map;

/**
 * 网关能力查询服务
 */
public interface IDeviceFeatureService {

    /**
     * 查询网关的能力
     *
     * @param deviceId    网关MAC
     * @param featureList 能力名列表
     * @param callback    结果：能力名到能力的映射
     */
    void getFeatureList(String deviceId, List<String> featureList, Callback<Map<String, DeviceFeature>> callback);
}
