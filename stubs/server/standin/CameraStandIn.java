// Stand-in for the IP cameras on a gateway's LAN and for the P2P / TURN server (test side),
// written from the SDK's own callers (P2pManager, TurnServerService, VideoDisplay, RtpAudioChannel,
// CameraViewContainer):
//  - rest/app/1.0/tunserver/query: TURN credentials {account, password, realm} for the asked
//    gateway; turnPeer is the TURN server's check of a P2P start (hash = sha256(account + password
//    + realm), as P2pManager computes it);
//  - one RTSP server on 127.0.0.1 (ephemeral port) for every camera of the gateways' smart-home
//    device lists (devices with an "ipCamera" object): rtsp://127.0.0.1:<port>/camera/<0 HD|1 SD>/<sn>.
//    OPTIONS, DESCRIBE (a video track H264/90000 and a PCMA back channel, a=sendonly), SETUP (video
//    interleaved over the RTSP connection, back channel over UDP), PLAY, TEARDOWN. The stream is
//    made here: 10 frames a second for 30 s, each one RTP packet (marker set) whose payload is a
//    NAL header and bytes that name the camera and the frame (no real picture). Back-channel RTP
//    that reaches the camera's UDP port is counted;
//  - webcamDeviceService.handlePTZrequest (rest/deviceChannel): PAN / PILOT / STOP on a camera
//    that supports moving.
// What a camera saw is kept under the gateway's smarthome.cameras.<sn> (read with log()).
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class CameraStandIn {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static volatile ServerSocket rtsp;
    private static volatile State state;

    private CameraStandIn() {
    }

    /** Starts the cameras' RTSP server once (StandInServer.start). */
    static synchronized void start(State st) throws IOException {
        state = st;
        if (rtsp != null) {
            return;
        }
        rtsp = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        daemon(() -> {
            while (!rtsp.isClosed()) {
                try {
                    Socket s = rtsp.accept();
                    daemon(() -> new Session(s).run(), "standin-camera-session");
                } catch (IOException e) {
                    return;
                }
            }
        }, "standin-camera");
    }

    /**
     * The RTSP port of a camera as its gateway reaches it on the LAN, or -1 when the gateway has no
     * such camera or the camera is offline.
     */
    public static int cameraPort(State st, String gatewayMac, String sn) {
        synchronized (st) {
            Map<String, Object> gw = st.gateway(gatewayMac);
            Map<String, Object> cam = gw == null ? null : camera(gw, sn);
            return cam != null && "online".equals(Json.str(Json.sub(cam, "basic"), "status")) ? rtsp.getLocalPort() : -1;
        }
    }

    /** What the camera saw: "rtsp" (request lines), "ptz" (actions), "talkPackets", "payloadType". */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> log(State st, String sn) {
        synchronized (st) {
            for (Object g : st.gateways().values()) {
                Map<String, Object> cams = Json.sub(Json.sub((Map<String, Object>) g, "smarthome"), "cameras");
                if (cams.containsKey(sn)) {
                    return (Map<String, Object>) Json.copy(cams.get(sn));
                }
            }
            return new LinkedHashMap<>();
        }
    }

    // ---- TURN ----------------------------------------------------------------------------

    /** rest/app/1.0/tunserver/query for a gateway the session may reach; caller holds the lock. */
    static Map<String, Object> turnQuery(Map<String, Object> gw, String user) {
        String account = "turn" + Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE);
        String password = Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE);
        Json.sub(gw, "turnAccounts").put(account, Json.map("password", password, "realm", "standin", "user", user));
        return Json.map("errCode", "0", "account", account, "password", password, "realm", "standin");
    }

    /** The TURN server's check of a P2P start: the gateway MAC the credentials reach, or null. */
    @SuppressWarnings("unchecked")
    public static String turnPeer(State st, String account, String hash) {
        synchronized (st) {
            for (Map.Entry<String, Object> g : st.gateways().entrySet()) {
                Map<String, Object> a = (Map<String, Object>) Json.sub((Map<String, Object>) g.getValue(), "turnAccounts").get(account);
                if (a != null && sha256(account + Json.str(a, "password") + Json.str(a, "realm")).equalsIgnoreCase(hash)) {
                    return g.getKey();
                }
            }
            return null;
        }
    }

    // ---- PTZ -----------------------------------------------------------------------------

    /** webcamDeviceService.* commands of rest/deviceChannel, or null for other commands. */
    static Map<String, Object> command(Map<String, Object> gw, Map<String, Object> p) {
        if (!"webcamDeviceService.handlePTZrequest".equals(Json.str(p, "CmdType"))) {
            return null;
        }
        Map<String, Object> cam = camera(gw, Json.str(p, "device"));
        Map<String, Object> ptz = Json.obj(Json.str(p, "parameter"));
        String action = Json.str(ptz, "ACTION");
        if (cam == null || !"true".equals(Json.str(Json.sub(cam, "ipCamera"), "supportedMove"))) {
            return GatewayCommands.fail("camera does not exist or cannot move");
        }
        if (!"PTZ".equals(Json.str(ptz, "TYPE")) || !List.of("PAN", "PILOT", "STOP").contains(action)) {
            return GatewayCommands.fail("unknown PTZ request");
        }
        Map<String, Object> log = Json.sub(Json.sub(Json.sub(gw, "smarthome"), "cameras"), Json.str(Json.sub(cam, "basic"), "sn"));
        Json.list(log, "ptz").add("PAN".equals(action) ? "PAN " + Json.str(ptz, "X") + " " + Json.str(ptz, "Y") : action);
        return GatewayCommands.ok();
    }

    // ---- RTSP ----------------------------------------------------------------------------

    @SuppressWarnings("unchecked")
    private static Map<String, Object> camera(Map<String, Object> gw, String sn) {
        for (Object d : Json.list(Json.sub(gw, "smarthome"), "devices")) {
            Map<String, Object> dev = (Map<String, Object>) d;
            if (dev.containsKey("ipCamera") && Json.str(Json.sub(dev, "basic"), "sn").equalsIgnoreCase(sn)) {
                return dev;
            }
        }
        return null;
    }

    /** The camera log of sn on whichever gateway has it; caller holds the lock. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> cameraLog(State st, String sn) {
        for (Object g : st.gateways().values()) {
            Map<String, Object> gw = (Map<String, Object>) g;
            if (camera(gw, sn) != null) {
                return Json.sub(Json.sub(Json.sub(gw, "smarthome"), "cameras"), sn);
            }
        }
        return null;
    }

    private static final class Session {
        private final Socket socket;
        private final String id = Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE);
        private String sn;
        private boolean hd = true;
        private boolean video;
        private DatagramSocket backChannel;
        private volatile boolean playing;

        Session(Socket socket) {
            this.socket = socket;
        }

        void run() {
            try (Socket s = socket) {
                InputStream in = s.getInputStream();
                OutputStream out = s.getOutputStream();
                while (true) {
                    Map<String, String> req = readRequest(in);
                    if (req == null) {
                        return;
                    }
                    String[] line = req.get("").split(" ");
                    String method = line[0];
                    String url = line.length > 1 ? line[1] : "";
                    StringBuilder head = new StringBuilder();
                    String body = "";
                    int status = 200;
                    String path = url.replaceFirst("^rtsp://[^/]*", "");
                    String[] parts = path.split("/");
                    // /camera/<q>/<sn>[/trackID=n]
                    boolean known = parts.length >= 4 && "camera".equals(parts[1]) && known(parts[3]);
                    log(known ? parts[3] : sn, method + " " + path);
                    if ("OPTIONS".equals(method)) {
                        head.append("Public: OPTIONS, DESCRIBE, SETUP, PLAY, TEARDOWN\r\n");
                    } else if (!known) {
                        status = 404;
                    } else if ("DESCRIBE".equals(method)) {
                        sn = parts[3];
                        hd = !"1".equals(parts[2]);
                        head.append("Content-Base: ").append(url).append("/\r\n").append("Content-Type: application/sdp\r\n");
                        body = "v=0\r\no=- " + id + " 1 IN IP4 127.0.0.1\r\ns=" + sn + "\r\nt=0 0\r\n"
                            + "m=video 0 RTP/AVP 96\r\na=rtpmap:96 H264/90000\r\na=framesize:96 " + (hd ? "1280-720" : "640-360")
                            + "\r\na=control:trackID=0\r\n"
                            + "m=audio 0 RTP/AVP 8\r\na=rtpmap:8 PCMA/8000\r\na=control:trackID=1\r\na=sendonly\r\n";
                    } else if ("SETUP".equals(method)) {
                        String transport = req.getOrDefault("transport", "");
                        sn = parts[3];
                        if (path.endsWith("trackID=0") && transport.contains("interleaved")) {
                            video = true;
                            head.append("Transport: RTP/AVP/TCP;unicast;interleaved=0-1\r\n");
                        } else if (path.endsWith("trackID=1") && backChannel == null) {
                            backChannel = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
                            int port = backChannel.getLocalPort();
                            head.append("Transport: RTP/AVP;unicast;").append(transport.replaceAll(".*(client_port=[0-9-]+).*", "$1"))
                                .append(";server_port=").append(port).append('-').append(port + 1).append("\r\n");
                            DatagramSocket udp = backChannel;
                            daemon(() -> receiveTalk(udp), "standin-camera-talk");
                        } else {
                            status = 461;
                        }
                        head.append("Session: ").append(id).append("\r\n");
                    } else if ("PLAY".equals(method) && id.equals(req.get("session"))) {
                        head.append("Session: ").append(id).append("\r\n");
                        playing = true;
                    } else if ("TEARDOWN".equals(method)) {
                        playing = false;
                    } else {
                        status = 454;
                    }
                    // Every answer other than 200 carries the reason phrase Error, where RTSP
                    // names one per code, such as 404 Not Found, 454 Session Not Found and 461
                    // Unsupported Transport.
                    String reply = "RTSP/1.0 " + status + (status == 200 ? " OK" : " Error") + "\r\nCSeq: "
                        + req.getOrDefault("cseq", "0") + "\r\n" + head
                        + (body.isEmpty() ? "" : "Content-Length: " + body.getBytes(StandardCharsets.UTF_8).length + "\r\n") + "\r\n" + body;
                    synchronized (out) {
                        out.write(reply.getBytes(StandardCharsets.UTF_8));
                        out.flush();
                    }
                    if ("PLAY".equals(method) && playing && video) {
                        daemon(() -> stream(out), "standin-camera-stream");
                    }
                    if ("TEARDOWN".equals(method)) {
                        return;
                    }
                }
            } catch (IOException e) {
                // the client went away
            } finally {
                playing = false;
                if (backChannel != null) {
                    backChannel.close();
                }
            }
        }

        private boolean known(String cameraSn) {
            State st = state;
            synchronized (st) {
                return cameraLog(st, cameraSn) != null;
            }
        }

        private void log(String cameraSn, String entry) {
            State st = state;
            if (cameraSn == null) {
                return;
            }
            synchronized (st) {
                Map<String, Object> log = cameraLog(st, cameraSn);
                if (log != null) {
                    Json.list(log, "rtsp").add(entry);
                }
            }
        }

        /** The made stream: 10 frames a second, each one RTP packet on interleaved channel 0. */
        private void stream(OutputStream out) {
            byte[] name = (sn + (hd ? " HD" : " SD") + " frame ").getBytes(StandardCharsets.US_ASCII);
            for (int n = 0; n < 300 && playing; n++) {
                byte[] packet = new byte[12 + (hd ? 1200 : 400)];
                packet[0] = (byte) 0x80;
                packet[1] = (byte) (0x80 | 96);
                // Sequence numbers and timestamps start at zero, where RTP recommends random
                // starting values; the timestamp steps 9000 per frame, which is 100 ms at the 90
                // kHz clock and matches the 100 ms sleep between frames.
                packet[2] = (byte) (n >> 8);
                packet[3] = (byte) n;
                long ts = 9000L * n;
                for (int k = 0; k < 4; k++) {
                    packet[4 + k] = (byte) (ts >> (24 - 8 * k));
                    packet[8 + k] = (byte) (id.hashCode() >> (24 - 8 * k));
                }
                packet[12] = (byte) (n % 10 == 0 ? 0x65 : 0x41);
                byte[] text = (new String(name, StandardCharsets.US_ASCII) + n).getBytes(StandardCharsets.US_ASCII);
                System.arraycopy(text, 0, packet, 13, text.length);
                for (int k = 13 + text.length; k < packet.length; k++) {
                    packet[k] = (byte) (n + k);
                }
                try {
                    synchronized (out) {
                        out.write(new byte[] {'$', 0, (byte) (packet.length >> 8), (byte) packet.length});
                        out.write(packet);
                        out.flush();
                    }
                    Thread.sleep(100);
                } catch (IOException | InterruptedException e) {
                    return;
                }
            }
        }

        /** Back-channel RTP from the app: voice packets are counted, empty keep-alives are not. */
        private void receiveTalk(DatagramSocket udp) {
            byte[] buf = new byte[2048];
            while (!udp.isClosed()) {
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                try {
                    udp.receive(p);
                } catch (IOException e) {
                    return;
                }
                if (!playing || p.getLength() <= 12 || (buf[0] & 0xC0) != 0x80) {
                    continue;
                }
                State st = state;
                synchronized (st) {
                    Map<String, Object> log = cameraLog(st, sn);
                    if (log != null) {
                        Object n = log.get("talkPackets");
                        log.put("talkPackets", (n instanceof Long ? (Long) n : 0L) + 1);
                        log.put("payloadType", (long) (buf[1] & 0x7F));
                    }
                }
            }
        }
    }

    /** One RTSP request: "" = request line, then headers by lower-case name; null at the end. */
    private static Map<String, String> readRequest(InputStream in) throws IOException {
        Map<String, String> req = new LinkedHashMap<>();
        StringBuilder line = new StringBuilder();
        List<String> lines = new ArrayList<>();
        int c;
        while ((c = in.read()) != -1) {
            if (c == '$' && lines.isEmpty() && line.length() == 0) {
                // interleaved data from the client (RTCP): skipped
                int ch = in.read();
                int len = (in.read() << 8) | in.read();
                in.readNBytes(len);
                continue;
            }
            if (c == '\n') {
                String l = line.toString().trim();
                line.setLength(0);
                if (l.isEmpty()) {
                    if (lines.isEmpty()) {
                        continue;
                    }
                    break;
                }
                lines.add(l);
            } else {
                line.append((char) c);
            }
        }
        if (lines.isEmpty()) {
            return null;
        }
        req.put("", lines.get(0));
        for (String l : lines.subList(1, lines.size())) {
            int colon = l.indexOf(':');
            if (colon > 0) {
                req.put(l.substring(0, colon).trim().toLowerCase(Locale.ROOT), l.substring(colon + 1).trim());
            }
        }
        String session = req.get("session");
        if (session != null) {
            req.put("session", session.split(";")[0]);
        }
        return req;
    }

    private static String sha256(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) {
                b.append(String.format("%02x", x));
            }
            return b.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void daemon(Runnable r, String name) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        t.start();
    }
}
