package com.huawei.netopen.smarthome.videoview;

/**
 * 视频播放构造参数
 */
public interface DisplayConfig {

}
