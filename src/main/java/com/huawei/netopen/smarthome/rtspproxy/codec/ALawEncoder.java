package com.huawei.netopen.smarthome.rtspproxy.codec;

import java.util.Arrays;

public class ALawEncoder implements AudioEncoder {
    private static byte[] encodeTable = new byte[8192];
    private static short[] decodeTable = new short[256];

    // Builds the 13-bit to 8-bit encode table and the matching decode table.
    static {

        int segCount, order, expLir, expStartVal, offset, n, segValue;
        int expCount;
        // Segment widths double from 1 to 128, 16 steps each. Positive codes fill from index 0 up,
        // and sign-flipped codes fill from 8191 down.
        for (segCount = 1, expLir = 0, segValue = 0; segCount <= 128; segCount <<= 1, segValue += 16) {
            for (order = 0; order < 16; ++order) {
                expStartVal = segValue + order;
                byte bytePos = (byte) (expStartVal ^ 0x7F);
                byte byteNeg = (byte) (bytePos + 0x80);

                for (offset = expLir, n = offset + segCount; offset < n; ++offset) {
                    encodeTable[offset] = bytePos;
                    encodeTable[8191 - offset] = byteNeg;
                }

                expLir += segCount;
            }
        }
        // The steps end at 4079. Indices 4080..4095 keep 0, the top positive code; 4096..4111
        // (samples -32768..-32641) get the top negative code.
        Arrays.fill(encodeTable, 4096, 4112, (byte) 0x80);

        for (expCount = 0; expCount <= 7; expCount++) {
            for (expStartVal = expCount << 4, expLir = 0; expLir < 16; ++expLir) {
                int index = (expStartVal + expLir) ^ 0x7F;
                int data = ((16 + expLir) << expCount);
                data -= 16;
                data <<= 3;
                decodeTable[index] = (short) (data & 0xFFFF);
                decodeTable[index + 0x80] = (short) ((-data) & 0xFFFF);
            }
        }
    }

    @Override
    public int getEncodedLength(int pcmLen) {
        return pcmLen;
    }

    @Override
    public int encode(short[] pcm, int samples, byte[] frame, int offset) {
        for (int i = 0, n = samples; i < n;) {
            // The arithmetic shift keeps the sign, and 0x1FFF limits the index to 0..8191. For
            // example, -8 gives 8191 and 0x7FFF gives 4095.
            int pcmValue = (pcm[i] >> 3) & 0x1FFF;
            frame[offset++] = encodeTable[pcmValue];
            ++i;
        }
        return samples;
    }
}
