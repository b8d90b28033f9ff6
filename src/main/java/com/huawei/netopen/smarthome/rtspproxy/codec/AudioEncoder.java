/*
 * Encodes 16-bit PCM samples into bytes written into a frame.
 */
package com.huawei.netopen.smarthome.rtspproxy.codec;

public interface AudioEncoder {
    int getEncodedLength(int pcmLen);
    int encode(short[] pcm, int samples, byte[] frame, int offset);
}
