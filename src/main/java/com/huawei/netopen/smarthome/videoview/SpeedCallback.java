package com.huawei.netopen.smarthome.videoview;

/**
 * RtspConnectThread connects only while one of these is set. The proxy's traffic reports reach it
 * through VideoViewDescriptorListener.
 */
public interface SpeedCallback {
    /**
     * @param up   bytes sent up since the last report
     * @param down bytes received down since the last report
     */
    void onSpeed(long up, long down);
}
