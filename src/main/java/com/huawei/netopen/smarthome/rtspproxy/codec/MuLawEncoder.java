/*
 * Encodes 16-bit PCM into one 8-bit code per sample through a 4096-entry table, built once in the
 * static initializer along with a 256-entry decode table. encode drops each sample's low four bits
 * and looks up the rest. Negative samples land in the table's upper half, which mirrors the lower
 * half with 0x80 added to each code.
 */
package com.huawei.netopen.smarthome.rtspproxy.codec;

public class MuLawEncoder implements AudioEncoder{
    private static byte[] encodeTable = new byte[4096];
    private static short[] decodeTable = new short[256];

    // Builds the 12-bit to 8-bit encode table and the matching decode table.
    static {
        int expLir, expCount, order, expStartVal, segValue;
        // Indices 0..15 (samples 0..255) get codes 0..15, one index each. Sample -100 gives 0xFF9C
        // >> 4 = 4089 = 4095 - 6, the mirror of sample 100.
        for (expLir = 0; expLir < 16; ++expLir) {
            expStartVal = expLir;
            byte valuePos = (byte) (expStartVal ^ 0x55);
            byte valueNeg = (byte) (valuePos + 0x80);
            encodeTable[expLir] = valuePos;
            encodeTable[4095 - expLir] = valueNeg;
        }

        // Seven segments of 16 codes, each code spanning 1, 2, 4 ... 64 indices, fill indices
        // 16..2047, since 16 + 16 * 127 = 2048; their mirrors fill 2048..4079.
        for (expLir = 16, expCount = 1, segValue = 16; expCount <= 64; expCount <<= 1, segValue += 16) {
            for (order = 0; order < 16; ++order) {
                expStartVal = segValue + order;
                byte bytePos = (byte) (expStartVal ^ 0x55);
                byte byteNeg = (byte) (bytePos + 0x80);
                for (int offset = expLir, end = offset + expCount; offset < end; ++offset) {
                    encodeTable[offset] = bytePos;
                    encodeTable[4095 - offset] = byteNeg;
                }
                expLir += expCount;
            }
        }

        for (expLir = 0; expLir < 16; ++expLir) {
            expStartVal = expLir ^ 0x55;
            decodeTable[expStartVal] = (short) ((expLir << 4) & 0xFFFF);
            decodeTable[expStartVal + 0x80] = (short) ((-decodeTable[expStartVal]) & 0xFFFF);
        }

        for (expCount = 1; expCount <= 7; expCount++) {
            for (expStartVal = expCount << 4, expLir = 0; expLir < 16; expLir++) {
                int index = (expStartVal + expLir) ^ 0x55;
                // For example, code 16 decodes to 16 << 4 = 256, the first sample that maps to
                // index 16.
                int i = ((16 + expLir) << (expCount + 3)) & 0xFFFF;
                decodeTable[index] = (short) (i & 0xFFFF);
                decodeTable[index + 0x80] = (short) ((-i) & 0xFFFF);
            }
        }
    }

    @Override
    public int getEncodedLength(int pcmLen) {
        // One code per sample, so the encoded length equals the sample count.
        return pcmLen;
    }

    @Override
    public int encode(short[] pcm, int samples, byte[] frame, int offset) {
        for (int i = 0, n = samples; i < n;) {
            int pcmValue = pcm[i] & 0xFFFF;

            frame[offset++] = encodeTable[pcmValue >> 4];

            ++i;
        }
        return samples;
    }
}
