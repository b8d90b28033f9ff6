/*
 * Codec-tagged audio link that connects to a remote address, then starts, stops and releases.
 */
package com.huawei.netopen.smarthome.rtspproxy.codec;

import java.net.InetAddress;

public interface AudioChannel {
    int getCodecId();
    void connect(final InetAddress address, final int port);
    void release();
    void start();
    void stop();
}
