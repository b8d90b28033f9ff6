/*
 * All instances share the static state. HANDLES numbers file transfers, STOPPED marks reads to
 * abandon, and UPLOADS holds each open write by handle. The single GATEWAY thread runs every read
 * and write one after another, so a write's confirmations follow the order of the doWriteFile
 * calls. p2pPeer is static too, so a tunnel started through one client is seen by all of them.
 * Each instance's connectRtspServerProxy fills proxy, control, cameraUrl, cseq and the
 * back-channel fields; the getters read these afterwards and disconnect clears the sockets.
 */
package com.huawei.netopen.smarthome.rtspproxy.client;

import com.alrarex.myhomewifi.host.AppHost;
import com.huawei.netopen.smarthome.rtspproxy.RstpDescriptorReciever;
import com.huawei.netopen.smarthome.rtspproxy.VideoViewDescriptorListener;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import standin.CameraStandIn;
import standin.HomeStorageCommands;

/**
 * Stand-in, on the Robolectric host, for the native "rtspproxy" library behind RtspClient (which
 * cannot be had here): its static block (System.loadLibrary) is skipped, and its home-storage file
 * channel moves the bytes to and from the stand-in gateway's disks (standin.HomeStorageCommands).
 * The arguments are taken in the order HomeStorageClient passes them: (path, storage device id,
 * disk name, offset, ...). Blocks go as the native side sends them: 1024 bytes, each one confirmed
 * to the writer a moment later, a shorter block ending the transfer.
 * P2P: startp2p asks the stand-in's TURN server (standin.CameraStandIn.turnPeer) whether the
 * account and hash hold and reports 0 (tunnel up to that gateway) or -400 to its reciever.
 * RTSP proxy: connectRtspServerProxy reaches the camera through the tunnel's gateway (channel 0)
 * or the LAN gateway (channel 1), opens its own session with it (OPTIONS, DESCRIBE, SETUP of the
 * back channel, PLAY: the back channel's description and port are what getBackChannelDesc/Port
 * give), then listens on 127.0.0.1:getRtspPort() and relays each player connection to the camera,
 * reporting the bytes relayed each second (VideoViewDescriptorListener.onTraffic); a camera that
 * cannot be reached is reported to the reciever with -102 (offline).
 */
@Implements(RtspClient.class)
public class ShadowRtspClient
{
    /**
     * One counter serves reads and writes, so their handles never collide; the first handle is 1.
     */
    private static final AtomicInteger HANDLES = new AtomicInteger();
    /**
     * A handle in this set makes its running read loop stop before the next block.
     */
    private static final Set<Integer> STOPPED = ConcurrentHashMap.newKeySet();
    /**
     * An entry leaves this map when a write fails or when a block shorter than blockSize ends the
     * transfer.
     */
    private static final Map<Integer, Upload> UPLOADS = new ConcurrentHashMap<>();
    /**
     * A daemon thread, so pending transfers do not keep the JVM alive.
     */
    private static final ScheduledExecutorService GATEWAY = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "standin-p2p-file");
        t.setDaemon(true);
        return t;
    });

    private static final class Upload
    {
        final String path;
        final String device;
        final String disk;
        final int blockSize;
        final FileWriteReciever reciever;
        /**
         * The offset where the next block is written; each successful write advances it by that
         * block's length.
         */
        long at;

        Upload(String path, String device, String disk, long at, int blockSize, FileWriteReciever reciever)
        {
            this.path = path;
            this.device = device;
            this.disk = disk;
            this.at = at;
            this.blockSize = blockSize;
            this.reciever = reciever;
        }
    }

    @Implementation
    protected static void __staticInitializer__()
    {
        // no native library on the host
    }

    @Implementation
    protected int getFile(String path, String device, String disk, long offset, FileTransferReciever reciever)
    {
        // The handle is returned at once, and the data follows later on the GATEWAY thread.
        int handle = HANDLES.incrementAndGet();
        GATEWAY.execute(() -> {
            // The whole rest of the file from the offset is read in one call, then cut into
            // blocks.
            byte[] data = HomeStorageCommands.read(AppHost.server().state(), device, disk, path, offset);
            if (data == null)
            {
                // A missing file is reported once with -1, and no data is sent.
                reciever.onTransferEnd(-1, "file does not exist: " + path);
                return;
            }
            // Example: 2500 bytes go as blocks of 1024, 1024 and 452. STOPPED is checked before
            // each block, so a stop ends the loop, yet onTransferEnd(0, "") still follows.
            for (int at = 0; at < data.length && !STOPPED.contains(handle); at += 1024)
            {
                byte[] block = Arrays.copyOfRange(data, at, Math.min(data.length, at + 1024));
                reciever.onReceiveData(handle, block, block.length);
            }
            reciever.onTransferEnd(0, "");
        });
        return handle;
    }

    @Implementation
    protected void stopGetFile(int handle)
    {
        STOPPED.add(handle);
    }

    @Implementation
    protected int startWriteFile(String path, String device, String disk, long offset, int blockSize, FileWriteReciever reciever)
    {
        int handle = HANDLES.incrementAndGet();
        // Nothing is written yet; the given offset becomes the position of the first block.
        UPLOADS.put(handle, new Upload(path, device, disk, offset, blockSize, reciever));
        return handle;
    }

    @Implementation
    protected void doWriteFile(int handle, String path, String device, String disk, int index, byte[] buf, int size)
    {
        Upload up = UPLOADS.get(handle);
        if (up == null)
        {
            // A block for an unknown or finished handle is dropped without any callback.
            return;
        }
        // The block is copied so the scheduled write sees these bytes even if the caller reuses
        // buf. A negative size becomes an empty block.
        byte[] block = Arrays.copyOf(buf, Math.max(0, size));
        // the gateway writes and confirms after the block has travelled
        GATEWAY.schedule(() -> {
            if (!HomeStorageCommands.write(AppHost.server().state(), up.device, up.disk, up.path, up.at, block))
            {
                UPLOADS.remove(handle);
                up.reciever.onTransferEnd(-1, "cannot write " + up.path);
                return;
            }
            up.at += block.length;
            // An empty block is written but not confirmed; since 0 is below blockSize, it still
            // ends the transfer.
            if (block.length > 0)
            {
                up.reciever.onTransferBlockFinish(index);
            }
            // Example with blockSize 1024: blocks of 1024, 1024 and 300 confirm three indexes, and
            // the 300-byte block also ends the transfer. A file of exactly 2048 bytes needs a
            // trailing empty block to end.
            if (block.length < up.blockSize)
            {
                UPLOADS.remove(handle);
                up.reciever.onTransferEnd(0, "");
            }
        }, 20, TimeUnit.MILLISECONDS);
    }

    // ---- P2P tunnel and RTSP proxy ------------------------------------------------------------

    /** The gateway the P2P tunnel reaches, null while it is down. */
    private static volatile String p2pPeer;

    private ServerSocket proxy;
    private Socket control;
    private String cameraUrl;
    private int cseq;
    private String backChannelDesc = "";
    private int backChannelPort;

    /** Whether a P2P tunnel is up (for tests that start from a fresh P2pManager). */
    public static boolean tunnelUp()
    {
        return p2pPeer != null;
    }

    @Implementation
    protected int startp2p(String serverHost, int serverPort, String account, String hash, RstpDescriptorReciever reciever)
    {
        // The outcome is both reported to the reciever (0 or -400) and returned (0 or -1).
        p2pPeer = CameraStandIn.turnPeer(AppHost.server().state(), account, hash);
        reciever.onResult(p2pPeer != null ? 0 : -400);
        return p2pPeer != null ? 0 : -1;
    }

    @Implementation
    protected void stopp2p()
    {
        p2pPeer = null;
    }

    @Implementation
    protected int connectRtspServerProxy(int channelId, boolean isHttps, String host, int port,
                                         RstpDescriptorReciever reciever, Runnable connected, String sn)
    {
        // Channel 1 uses the LAN gateway and any other channel uses the P2P peer. With no tunnel
        // up the peer is null, which gives port -1.
        String gateway = channelId == 1 ? AppHost.server().state().lanGateway() : p2pPeer;
        int cameraPort = gateway == null ? -1 : CameraStandIn.cameraPort(AppHost.server().state(), gateway, sn);
        try
        {
            if (cameraPort < 0)
            {
                // Throwing sends an unreachable camera to the same -102 report as a failed
                // exchange.
                throw new IOException("camera " + sn + " cannot be reached");
            }
            String url = "rtsp://127.0.0.1:" + cameraPort + "/camera/0/" + sn;
            cameraUrl = url;
            control = new Socket(InetAddress.getLoopbackAddress(), cameraPort);
            ask("OPTIONS " + url, "");
            String sdp = ask("DESCRIBE " + url, "Accept: application/sdp\r\n");
            // the back channel is the media section the camera marks a=sendonly
            for (String media : sdp.split("(?=m=)"))
            {
                if (media.startsWith("m=") && media.contains("a=sendonly"))
                {
                    backChannelDesc = media.trim();
                }
            }
            // Example: a section holding "a=control:track2" gives track2; (?s) lets .* cross line
            // breaks.
            String track = backChannelDesc.replaceAll("(?s).*a=control:(\\S+).*", "$1");
            String setup = ask("SETUP " + url + "/" + track, "Transport: RTP/AVP;unicast;client_port=5000-5001\r\n");
            // parseInt throws when the reply has no server_port, and the catch below turns that
            // into -102.
            backChannelPort = Integer.parseInt(setup.replaceAll("(?s).*server_port=(\\d+).*", "$1"));
            // PLAY has to carry the Session id that the SETUP reply assigned.
            ask("PLAY " + url, "Session: " + setup.replaceAll("(?s).*Session: (\\w+).*", "$1") + "\r\n");
            // Port 0 lets the system pick a free port, which getRtspPort then reports.
            proxy = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        }
        catch (IOException | RuntimeException e)
        {
            reciever.onResult(-102);
            return -1;
        }
        // Captured in a local variable so the loop keeps using this socket after disconnect nulls
        // the field; closing the socket makes accept throw, which ends the thread.
        ServerSocket listening = proxy;
        Thread accept = new Thread(() -> {
            while (!listening.isClosed())
            {
                try
                {
                    // Each player connection gets its own new connection to the camera; the
                    // control session is never handed to a player.
                    relay(listening.accept(), new Socket(InetAddress.getLoopbackAddress(), cameraPort), reciever);
                }
                catch (IOException e)
                {
                    return;
                }
            }
        }, "standin-rtsp-proxy-accept");
        accept.setDaemon(true);
        accept.start();
        // connected runs only once the listener is open, so getRtspPort is already valid inside
        // it.
        connected.run();
        return 0;
    }

    /** One request on the proxy's own session with the camera; its reply (headers and body). */
    private String ask(String request, String headers) throws IOException
    {
        OutputStream out = control.getOutputStream();
        // CSeq counts up per request on this session, starting at 1.
        out.write((request + " RTSP/1.0\r\nCSeq: " + (++cseq) + "\r\n" + headers + "\r\n").getBytes(StandardCharsets.UTF_8));
        InputStream in = control.getInputStream();
        StringBuilder reply = new StringBuilder();
        // The header is read one byte at a time up to the blank line, so no body byte is consumed
        // here. Each byte becomes one char, which suits ASCII headers.
        while (!reply.toString().endsWith("\r\n\r\n"))
        {
            int c = in.read();
            if (c < 0)
            {
                throw new IOException("camera closed the session");
            }
            reply.append((char) c);
        }
        String head = reply.toString();
        // Any status other than 200 fails, with the whole header as the message.
        if (!head.startsWith("RTSP/1.0 200"))
        {
            throw new IOException(head);
        }
        if (head.contains("Content-Length: "))
        {
            int length = Integer.parseInt(head.replaceAll("(?s).*Content-Length: (\\d+).*", "$1"));
            // readNBytes blocks until it has the full length or the stream ends.
            reply.append(new String(in.readNBytes(length), StandardCharsets.UTF_8));
        }
        return reply.toString();
    }

    private static void relay(Socket player, Socket camera, RstpDescriptorReciever reciever) throws IOException
    {
        // counted[0] holds bytes sent from player to camera and counted[1] bytes sent from camera
        // to player; the two pipe threads fill them.
        long[] counted = new long[2];
        Thread up = pipe(player, camera, counted, 0);
        Thread down = pipe(camera, player, counted, 1);
        Thread report = new Thread(() -> {
            long[] last = new long[2];
            // Each second the reporter sends the bytes relayed since its previous report; for
            // example, totals of 5000 then 12000 give 7000. It stops once both pipes have ended.
            while (up.isAlive() || down.isAlive())
            {
                try
                {
                    Thread.sleep(1000);
                }
                catch (InterruptedException e)
                {
                    return;
                }
                // Reciever types other than VideoViewDescriptorListener get no traffic reports.
                if (reciever instanceof VideoViewDescriptorListener)
                {
                    ((VideoViewDescriptorListener) reciever).onTraffic(counted[0] - last[0], counted[1] - last[1]);
                }
                last = counted.clone();
            }
        }, "standin-rtsp-proxy-traffic");
        report.setDaemon(true);
        report.start();
    }

    private static Thread pipe(Socket from, Socket to, long[] counted, int slot) throws IOException
    {
        // The streams are fetched before the thread starts, so a socket that is already closed
        // fails here, in the caller.
        InputStream in = from.getInputStream();
        OutputStream out = to.getOutputStream();
        Thread t = new Thread(() -> {
            byte[] buf = new byte[4096];
            try
            {
                for (int n; (n = in.read(buf)) > 0; )
                {
                    out.write(buf, 0, n);
                    counted[slot] += n;
                }
            }
            catch (IOException e)
            {
                // one side went away
            }
            // When either direction ends, both sockets close, which also ends the read in the
            // opposite pipe.
            try
            {
                from.close();
                to.close();
            }
            catch (IOException e)
            {
                // closed already
            }
        }, "standin-rtsp-proxy");
        t.setDaemon(true);
        t.start();
        return t;
    }

    @Implementation
    protected int getRtspPort()
    {
        // Returns 0 until a proxy is open, and again after disconnect.
        return proxy == null ? 0 : proxy.getLocalPort();
    }

    @Implementation
    protected int getBackChannelPort()
    {
        return backChannelPort;
    }

    @Implementation
    protected String getBackChannelDesc()
    {
        return backChannelDesc;
    }

    @Implementation
    protected int preStop()
    {
        return 0;
    }

    @Implementation
    protected void disconnect(int cid)
    {
        try
        {
            if (control != null)
            {
                // TEARDOWN goes over the same control session and CSeq sequence. A failure is
                // ignored so the sockets below are still closed.
                ask("TEARDOWN " + cameraUrl, "");
            }
        }
        catch (IOException e)
        {
            // the camera is gone already
        }
        for (java.io.Closeable c : new java.io.Closeable[] {proxy, control})
        {
            try
            {
                if (c != null)
                {
                    c.close();
                }
            }
            catch (IOException e)
            {
                // closed already
            }
        }
        // Clearing the fields makes getRtspPort return 0 and makes a later disconnect skip
        // TEARDOWN.
        proxy = null;
        control = null;
    }
}
