// Stand-in for the gateway's LAN socket (test side), written from the app's own callers
// (app.device.NearSocketClient / NetworkUtils, sdk.network.TCPQueue, wrapper.OntWrapper,
// ControllerService / UserService): TCP on 127.0.0.1, one request per connection, each way a
// 4-byte big-endian length and UTF-8 JSON. The request is {RPCMethod, ID, Plugin_Name, Version,
// [Token], Parameter: base64 JSON {CmdType, SequenceId, ...}}; the reply is
// {"return_Parameter": base64 JSON {Status, ...}}. A connection that starts with a TLS record
// (0x16) is served over TLS with the stand-in's key, as the SDK tries TLS first.
package standin;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

final class GatewaySocket implements Runnable {
    private final State st;
    private final SSLContext tls;
    private final ServerSocket server;
    private final int port;
    private volatile boolean running = true;

    GatewaySocket(State st, SSLContext tls, int port) throws IOException {
        this.st = st;
        this.tls = tls;
        this.port = port;
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
        Thread t = new Thread(this, "standin-gateway-" + port);
        t.setDaemon(true);
        t.start();
    }

    void stop() {
        running = false;
        try {
            server.close();
        } catch (IOException ignored) {
            // closing anyway
        }
    }

    @Override
    public void run() {
        while (running) {
            try {
                Socket s = server.accept();
                Thread t = new Thread(() -> serve(s), "standin-gateway-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                if (running) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void serve(Socket raw) {
        try (Socket closeMe = raw) {
            raw.setSoTimeout(20000);
            PushbackInputStream peek = new PushbackInputStream(raw.getInputStream(), 1);
            int first = peek.read();
            if (first < 0) {
                return;
            }
            InputStream in;
            OutputStream out;
            Socket used = raw;
            if (first == 0x16 && tls != null) {
                SSLSocket ssl;
                try {
                    ssl = (SSLSocket) tls.getSocketFactory().createSocket(raw,
                            new ByteArrayInputStream(new byte[] {(byte) first}), true);
                } catch (UnsupportedOperationException e) {
                    // a TLS provider that cannot take the peeked byte (Conscrypt, first under
                    // Robolectric): answer as a gateway without TLS, the SDK then asks in plain
                    return;
                }
                ssl.setUseClientMode(false);
                ssl.startHandshake();
                used = ssl;
                in = ssl.getInputStream();
                out = ssl.getOutputStream();
            } else {
                peek.unread(first);
                in = peek;
                out = raw.getOutputStream();
            }
            DataInputStream data = new DataInputStream(in);
            int size = data.readInt();
            if (size < 0 || size > (1 << 20)) {
                return;
            }
            byte[] body = new byte[size];
            data.readFully(body);
            String reply = answer(new String(body, StandardCharsets.UTF_8));
            byte[] b = reply.getBytes(StandardCharsets.UTF_8);
            byte[] frame = new byte[4 + b.length];
            frame[0] = (byte) (b.length >>> 24);
            frame[1] = (byte) (b.length >>> 16);
            frame[2] = (byte) (b.length >>> 8);
            frame[3] = (byte) b.length;
            System.arraycopy(b, 0, frame, 4, b.length);
            out.write(frame);
            out.flush();
            if (used != raw) {
                used.close();
            }
        } catch (IOException e) {
            // the client went away or the handshake failed: nothing to answer
        }
    }

    /** The reply text for one request text. */
    String answer(String request) {
        Map<String, Object> env = Json.obj(request);
        Map<String, Object> inner;
        synchronized (st) {
            inner = command(env);
        }
        return Json.write(Json.map("return_Parameter",
                Base64.getEncoder().encodeToString(Json.write(inner).getBytes(StandardCharsets.UTF_8))));
    }

    private Map<String, Object> command(Map<String, Object> env) {
        String mac = st.lanGateway();
        Map<String, Object> gw = st.gateway(mac);
        if (gw == null || !st.online(gw)) {
            return GatewayCommands.fail("gateway is not ready");
        }
        Object par = env.get("Parameter");
        Map<String, Object> p;
        if (par instanceof Map) {
            @SuppressWarnings("unchecked")
            Map<String, Object> m = (Map<String, Object>) par;
            p = m;
        } else {
            try {
                p = Json.obj(new String(Base64.getDecoder().decode(Json.str(env, "Parameter")), StandardCharsets.UTF_8));
            } catch (IllegalArgumentException e) {
                return GatewayCommands.fail("Parameter is not base64");
            }
        }
        String cmd = Json.str(p, "CmdType");
        Map<String, Object> r = GatewayCommands.ok();
        switch (cmd) {
            case "BIND_SEARCH":
                r.put("MAC", mac);
                r.put("SN", Json.str(gw, "sn"));
                r.put("ChallengeCode", Json.str(gw, "challengeCode"));
                r.put("Model", Json.str(gw, "model"));
                r.put("Vendor", Json.str(gw, "vendor"));
                r.put("PhoneAppURL", "");
                return r;
            case "CHECK_PASSWD_PARAM": {
                // kernel plug-in (27998): Account / Password; gateway (17998): USER / PassWD
                boolean kernel = p.containsKey("Account") || p.containsKey("Password");
                String user = kernel ? Json.str(p, "Account") : Json.str(p, "USER");
                String pwd = kernel ? Json.str(p, "Password") : Json.str(p, "PassWD");
                if (p.containsKey("Token") && !p.containsKey("USER") && !kernel) {
                    return validToken(gw, Json.str(p, "Token")) ? withSn(r, gw) : GatewayCommands.fail("LOCAL_AUTH_FAIL");
                }
                if (!Json.str(gw, "adminUser").equals(user) || !Json.str(gw, "adminPassword").equals(pwd)) {
                    return GatewayCommands.fail(kernel ? "password error" : "LOCAL_AUTH_FAIL");
                }
                String token = st.newToken();
                Json.list(gw, "localTokens").add(token);
                r.put("Token", token);
                return r;
            }
            case "MODIFY_PASSWD_PARAM":
                // the old password is the proof here (the packet carries no token)
                if (!Json.str(gw, "adminPassword").equals(Json.str(p, "OldPassword"))) {
                    return GatewayCommands.fail("password error");
                }
                gw.put("adminPassword", Json.str(p, "NewPassword"));
                return r;
            case "gatewayManager.getOntSecurityCode":
                if (!validToken(gw, Json.str(env, "Token"))) {
                    return GatewayCommands.fail("LOCAL_AUTH_FAIL");
                }
                r.put("SecurityCode", Json.str(gw, "securityCode"));
                return r;
            default:
                // any relayed command, once the app holds a local token
                String token = !Json.str(p, "Token").isEmpty() ? Json.str(p, "Token") : Json.str(env, "Token");
                if (!validToken(gw, token)) {
                    return GatewayCommands.fail("LOCAL_AUTH_FAIL");
                }
                if (port == StandInServer.ONT_PORT && "SET_PPPOE_ACCOUNT".equals(cmd)) {
                    // with a gateway (not kernel plug-in) token the SDK sends this password encrypted
                    p.put("Password", GatewayCommands.pppoeCipher(gw, Json.str(p, "Password"), false));
                }
                return GatewayCommands.run(st, mac, gw, p);
        }
    }

    private static Map<String, Object> withSn(Map<String, Object> r, Map<String, Object> gw) {
        r.put("SN", Json.str(gw, "sn"));
        return r;
    }

    private static boolean validToken(Map<String, Object> gw, String token) {
        return !token.isEmpty() && Json.list(gw, "localTokens").contains(token);
    }

    int port() {
        return port;
    }
}
