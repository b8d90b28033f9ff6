package com.huawei.netopen.smarthome.videoview;

/**
 * Gets status codes from this view, from P2P errors and from the display client.
 */
public interface VideoDisplayCallback {

    /**
     * 状态与错误回调
     *
     * @param errorCode 状态码或错误码
     */
    void onEvent(int errorCode);
}
