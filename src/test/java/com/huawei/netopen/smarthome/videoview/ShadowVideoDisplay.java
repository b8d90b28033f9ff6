/*
 * Runs a minimal RTSP client so the live view can be tested without the native player.
 * initialWithUrl does the handshake on one socket, and play then reads the interleaved RTP from
 * the same stream on the caller's thread. That continues until preDestory sets stopped or the
 * stream ends. record and stop swap the output file that play writes to, and destory closes both.
 * OPENED and FRAMES are static and shared by every instance and test.
 */
package com.huawei.netopen.smarthome.videoview;

import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.DataInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in, on the Robolectric host, for the native "ffmpeg" / "rtspclient" player behind
 * VideoDisplay (which cannot be had here): its static block (System.loadLibrary) is skipped.
 * initialWithUrl plays the RTSP client as the player would (OPTIONS, DESCRIBE, SETUP of the video
 * track interleaved over TCP, PLAY) and gives 0 once the server has answered each with 200, else
 * -1. There is no decoder: play reads the RTP packets and, at the end of each frame (marker bit),
 * runs the frame task with the frame buffer as it is (no decoded picture); record writes the
 * received H.264 units (Annex B, no FLV container) to the file until stop. Calls are recorded for
 * the test.
 */
@Implements(VideoDisplay.class)
public class ShadowVideoDisplay
{
    public static final List<String> OPENED = new CopyOnWriteArrayList<>();
    public static final AtomicInteger FRAMES = new AtomicInteger();

    private Socket socket;
    private DataInputStream in;
    private String url;
    private String session = "";
    /**
     * Incremented for each request, TEARDOWN included, so CSeq runs 1 to 4 during the handshake.
     */
    private int cseq;
    /**
     * recording and stopped are volatile because other threads change them while play loops.
     */
    private volatile OutputStream recording;
    private volatile boolean stopped;

    @Implementation
    protected static void __staticInitializer__()
    {
        // no native library on the host
    }

    @Implementation
    protected int initialWithUrl(String aUrl)
    {
        OPENED.add(aUrl);
        url = aUrl;
        stopped = false;
        try
        {
            // A URL without a port gives -1, and the Socket constructor then throws
            // IllegalArgumentException, which the catch below turns into -1.
            URI uri = URI.create(aUrl);
            socket = new Socket(uri.getHost(), uri.getPort());
            in = new DataInputStream(socket.getInputStream());
            ask("OPTIONS " + aUrl, "");
            String sdp = ask("DESCRIBE " + aUrl, "Accept: application/sdp\r\n");
            // Keeps the text from m=video up to any following m=audio; an SDP without m=video
            // makes substring(-1) throw, which also gives -1.
            String video = sdp.substring(sdp.indexOf("m=video")).replaceAll("(?s)m=audio.*", "");
            // The greedy match takes the last a=control value in the video section:
            // "a=control:trackID=0" gives "trackID=0", set up as aUrl + "/trackID=0".
            String track = video.replaceAll("(?s).*a=control:(\\S+).*", "$1");
            // Interleaved 0-1 puts RTP on channel 0, which is the only channel play keeps.
            String setup = ask("SETUP " + aUrl + "/" + track, "Transport: RTP/AVP/TCP;unicast;interleaved=0-1\r\n");
            // \w+ stops at ';', so "Session: 1234ABCD;timeout=60" gives "1234ABCD".
            session = setup.replaceAll("(?s).*Session: (\\w+).*", "$1");
            ask("PLAY " + aUrl, "Session: " + session + "\r\n");
            return 0;
        }
        catch (IOException | RuntimeException e)
        {
            return -1;
        }
    }

    private String ask(String request, String headers) throws IOException
    {
        socket.getOutputStream().write((request + " RTSP/1.0\r\nCSeq: " + (++cseq) + "\r\n" + headers + "\r\n")
            .getBytes(StandardCharsets.UTF_8));
        StringBuilder reply = new StringBuilder();
        // Headers are read one byte at a time up to the blank line, so no body or RTP byte is
        // taken early; each byte maps straight to a char, which suits ASCII headers.
        while (!reply.toString().endsWith("\r\n\r\n"))
        {
            reply.append((char) in.readUnsignedByte());
        }
        String head = reply.toString();
        // Any status other than 200 throws with the header text, which makes initialWithUrl return
        // -1.
        if (!head.startsWith("RTSP/1.0 200"))
        {
            throw new IOException(head);
        }
        if (head.contains("Content-Length: "))
        {
            byte[] body = new byte[Integer.parseInt(head.replaceAll("(?s).*Content-Length: (\\d+).*", "$1"))];
            in.readFully(body);
            reply.append(new String(body, StandardCharsets.UTF_8));
        }
        return reply.toString();
    }

    @Implementation
    protected void play(Bitmap bitmap, Runnable run)
    {
        try
        {
            while (!stopped)
            {
                // Skips bytes until the '$' that starts an interleaved frame, then reads its
                // channel byte and 16-bit length.
                if (in.readUnsignedByte() != '$')
                {
                    continue;
                }
                int channel = in.readUnsignedByte();
                byte[] packet = new byte[in.readUnsignedShort()];
                in.readFully(packet);
                // Channel 1 and packets with no bytes past the 12-byte header are dropped.
                if (channel != 0 || packet.length <= 12)
                {
                    continue;
                }
                // The volatile field is read once, so a stop on another thread can clear it
                // without this loop writing to a closed or null stream.
                OutputStream file = recording;
                if (file != null)
                {
                    // Each payload goes out as it came, after a 4-byte start code, with the
                    // 12-byte RTP header removed.
                    file.write(new byte[] {0, 0, 0, 1});
                    file.write(packet, 12, packet.length - 12);
                }
                // The marker bit in byte 1 closes a frame, which is when the frame task runs.
                if ((packet[1] & 0x80) != 0)
                {
                    FRAMES.incrementAndGet();
                    run.run();
                }
            }
        }
        catch (IOException e)
        {
            // the stream ended
        }
    }

    @Implementation
    protected void record(String path)
    {
        try
        {
            // Opened in append mode, so recording to the same path again adds to the file; a
            // failure leaves recording null and play writes nothing.
            recording = new FileOutputStream(path, true);
        }
        catch (IOException e)
        {
            recording = null;
        }
    }

    @Implementation
    protected void stop()
    {
        OutputStream file = recording;
        // Cleared before closing so play's next packet sees no file.
        recording = null;
        try
        {
            if (file != null)
            {
                file.close();
            }
        }
        catch (IOException e)
        {
            // closed already
        }
    }

    @Implementation
    protected void preDestory()
    {
        // Only sets the flag; play sees it after its next read, and a read blocked on the socket
        // ends when destory closes it and the read throws.
        stopped = true;
    }

    @Implementation
    protected void destory()
    {
        stop();
        try
        {
            if (socket != null)
            {
                // The TEARDOWN reply is not read before the socket closes.
                socket.getOutputStream().write(("TEARDOWN " + url + " RTSP/1.0\r\nCSeq: " + (++cseq) + "\r\nSession: "
                    + session + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                socket.close();
            }
        }
        catch (IOException e)
        {
            // the server is gone already
        }
        socket = null;
    }

    @Implementation
    protected void setAudioMuteFlag(int mute)
    {
    }
}
