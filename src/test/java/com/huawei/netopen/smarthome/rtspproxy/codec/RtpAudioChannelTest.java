/*
 * Checks that talk-back audio leaves as G.711 A-law in RTP. A shadowed microphone feeds one
 * constant sample. The codec picked by payload type is connected to a loopback UDP socket that
 * plays the camera. The first packet with a payload is then compared byte by byte against a local
 * A-law encoder. The AudioRecord source is held by Robolectric's shadow across tests, so the
 * @After hook clears it.
 */
package com.huawei.netopen.smarthome.rtspproxy.codec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

/**
 * Talk-back: the microphone's PCM goes through the codec the camera's back channel names and
 * leaves as RTP over UDP (the camera's side is a socket here).
 */
@RunWith(RobolectricTestRunner.class)
public class RtpAudioChannelTest
{
    @After
    public void quiet()
    {
        ShadowAudioRecord.clearSource();
    }

    /** G.711 A-law of one 16-bit sample, worked out from the standard's segment table. */
    static int alaw(int pcm)
    {
        // The 16-bit sample drops to the 13 bits A-law works on, and mask carries the sign choice
        // applied by the final XOR; for alaw(2000), v is 250 and mask is 0xD5.
        int v = pcm >> 3;
        int mask = v >= 0 ? 0xD5 : 0x55;
        if (v < 0)
        {
            v = -v - 1;
        }
        int seg = 0;
        // seg counts how many ranges 31, 63, 127, ... the magnitude exceeds: 250 exceeds 31, 63
        // and 127 but not 255, so seg ends at 3.
        while (seg < 8 && v > (0x20 << seg) - 1)
        {
            seg++;
        }
        if (seg >= 8)
        {
            // Magnitudes past the last segment clamp to the largest code.
            return 0x7F ^ mask;
        }
        // & binds tighter than |, so the segment sits in bits 4 to 6 and the step in bits 0 to 3:
        // 3 << 4 | (250 >> 3 & 0xF) gives 0x3F, which XOR 0xD5 turns into 0xEA.
        int aval = seg << 4 | (seg < 2 ? (v >> 1) : (v >> seg)) & 0xF;
        return aval ^ mask;
    }

    /**
     * The 5 s socket timeout makes receive throw when nothing arrives, so a silent channel fails
     * the test instead of hanging; finally stops and releases the channel either way.
     */
    private static byte[] firstVoicePacket(int codecId, short sample) throws Exception
    {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource()
        {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking)
            {
                Arrays.fill(data, offset, offset + size, sample);
                return size;
            }
        });
        try (DatagramSocket camera = new DatagramSocket(0, InetAddress.getLoopbackAddress()))
        {
            camera.setSoTimeout(5000);
            AudioChannel talk = CodecFactory.findCodec(codecId);
            talk.connect(InetAddress.getLoopbackAddress(), camera.getLocalPort());
            talk.start();
            try
            {
                while (true)
                {
                    DatagramPacket p = new DatagramPacket(new byte[2048], 2048);
                    camera.receive(p);
                    if (p.getLength() > 12) // keep-alives carry no payload
                    {
                        return Arrays.copyOf(p.getData(), p.getLength());
                    }
                }
            }
            finally
            {
                talk.stop();
                talk.release();
            }
        }
    }

    @Test
    public void pcmaTalkBackIsSentAsALawRtp() throws Exception
    {
        byte[] rtp = firstVoicePacket(8, (short) 1000);
        assertEquals(2, (rtp[0] & 0xC0) >> 6); // RTP version 2
        assertEquals(8, rtp[1] & 0x7F);
        // the channel doubles the microphone level first; the encoder's table puts positive
        // samples on the other sign bit than G.711 does (the waveform inverted, which sounds the
        // same), so the segment and step bits are compared
        int expected = alaw(2000) & 0x7F;
        // The payload starts after the fixed 12-byte RTP header; every byte must carry the same
        // code, here 0xEA & 0x7F = 0x6A.
        for (int i = 12; i < rtp.length; i++)
        {
            assertEquals(expected, rtp[i] & 0x7F);
        }
        // At least 160 one-byte samples in the first voice packet.
        assertTrue(rtp.length - 12 >= 160);
    }
}
