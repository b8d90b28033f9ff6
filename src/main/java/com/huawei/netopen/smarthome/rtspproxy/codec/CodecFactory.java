/*
 * Maps codec ids to channels and encoders: only ids 0 and 0x08 have channels, and 0x08 gets a
 * MuLawEncoder while every other id gets an ALawEncoder.
 */
package com.huawei.netopen.smarthome.rtspproxy.codec;

public final class CodecFactory {

    public static AudioChannel findCodec(final int codecId) {
        for (AudioChannel channel : getCodecs()) {
            if (codecId == channel.getCodecId()) {
                // Returns a new channel, not the matched one, and null for any id that matches
                // neither.
                return new RtpAudioChannel(codecId);
            }
        }
        return null;
    }

    public static AudioEncoder createEncoder(final int codecId) {
        if (codecId == 0x08) {
            return new MuLawEncoder();
        }
        return new ALawEncoder();
    }

    public static AudioChannel[] getCodecs() {
        return new AudioChannel[] {
            new RtpAudioChannel(0), new RtpAudioChannel(0x08)
        };
    }
}
