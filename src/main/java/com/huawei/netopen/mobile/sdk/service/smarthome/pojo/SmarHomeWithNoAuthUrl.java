/*
 * Holds a fixed public array of two plugin archive download locations, with no other state or
 * behaviour.
 */
package com.huawei.netopen.mobile.sdk.service.smarthome.pojo;

/**
 * Description: 打包相关url存放
 */

public class SmarHomeWithNoAuthUrl {
    public static final String[] PLUGINS =
            {"http://203.0.113.10:8086/plugin/com.huawei.smarthome.nanjingwulian_1.3.2.1.zip",
                    "http://203.0.113.10:8086/plugin/com.huawei.smarthome.kernel.driver.app_1.4.1.zip"};
}
