package com.huawei.netopen.smarthome.videoview;

/**
 * RtspConnectThread connects only while one of these is set.
 */
public interface SpeedCallback {
}
