// Stand-in for the vendor's cloud server and the gateway (test side), written from the app's own
// callers: the in-memory state both sides compute their replies from. It is seeded from
// state.json (accounts, families, gateways with their Wi-Fi, LAN devices, WANs ...) and then
// changed only by the requests. Callers lock the State object while they read or change it.
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public final class State {
    private final Map<String, Object> root;
    private final SecureRandom random = new SecureRandom();
    final long startedAt = System.currentTimeMillis();
    private long nextId = 200000;

    private State(Map<String, Object> root) {
        this.root = root;
    }

    /**
     * Reads the seed from the file named by the system property "standin.state" (default
     * stubs/server/standin/state.json, relative to the working directory), or else from the
     * class path resource standin/state.json.
     */
    static State load() throws IOException {
        Path p = Paths.get(System.getProperty("standin.state", "stubs/server/standin/state.json"));
        String text;
        if (Files.isRegularFile(p)) {
            text = new String(Files.readAllBytes(p), StandardCharsets.UTF_8);
        } else {
            try (InputStream in = State.class.getResourceAsStream("/standin/state.json")) {
                if (in == null) {
                    throw new IOException("state.json not found at " + p.toAbsolutePath() + " nor on the class path");
                }
                text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
        Map<String, Object> root = Json.obj(text);
        if (root.isEmpty()) {
            throw new IOException("state.json is empty or not a JSON object");
        }
        State s = new State(root);
        long now = System.currentTimeMillis();
        for (Object g : s.gateways().values()) {
            @SuppressWarnings("unchecked")
            Map<String, Object> gw = (Map<String, Object>) g;
            gw.putIfAbsent("bootTime", now);
            gw.putIfAbsent("offlineUntil", 0L);
        }
        return s;
    }

    /** Back to the seed: every change, session and verify code is dropped (tests start from it). */
    public synchronized void reset() throws IOException {
        State seed = load();
        root.clear();
        root.putAll(seed.root);
    }

    // ---- plain getters for tests ----------------------------------------------------------

    /** An account by its name (the login name), or null. */
    public synchronized Map<String, Object> account(String name) {
        return name == null ? null : Json.sub(root, "accounts").containsKey(name) ? Json.sub(Json.sub(root, "accounts"), name) : null;
    }

    /** A gateway by its MAC (any case, with or without separators), or null. */
    @SuppressWarnings("unchecked")
    public synchronized Map<String, Object> gateway(String mac) {
        return (Map<String, Object>) gateways().get(mac(mac));
    }

    /** A family by its id, or null. */
    @SuppressWarnings("unchecked")
    public synchronized Map<String, Object> family(String familyId) {
        return (Map<String, Object>) families().get(familyId);
    }

    /** The code sent for a verify-code session (what the SMS or mail would carry), or null. */
    public synchronized String verifyCode(String sessionId) {
        Object v = Json.sub(root, "verifyCodes").get(sessionId);
        return v == null ? null : Json.str(Json.sub(Json.sub(root, "verifyCodes"), sessionId), "code");
    }

    /** The code of the latest verify-code session opened for this phone, e-mail or account. */
    @SuppressWarnings("unchecked")
    public synchronized String lastVerifyCode(String account) {
        String code = null;
        for (Object v : Json.sub(root, "verifyCodes").values()) {
            Map<String, Object> m = (Map<String, Object>) v;
            if (Json.str(m, "account").equals(account)) {
                code = Json.str(m, "code");
            }
        }
        return code;
    }

    /** The MAC of the gateway that answers on the LAN socket. */
    public synchronized String lanGateway() {
        return Json.str(root, "lanGateway");
    }

    public synchronized void setLanGateway(String mac) {
        root.put("lanGateway", mac(mac));
    }

    /** The app version that the version file serves (LoginActivity.checkAppVersion compares it). */
    public synchronized void setAppVersion(String version) {
        root.put("appVersion", version);
    }

    /** Takes a gateway off line (cloud relays answer "020") or back on line. */
    public synchronized void setGatewayOnline(String mac, boolean online) {
        gateway(mac).put("offlineUntil", online ? 0L : Long.MAX_VALUE);
    }

    /** The whole state as JSON text (for a look in a failing test). */
    public synchronized String dump() {
        return Json.write(root);
    }

    // ---- helpers for the handlers ---------------------------------------------------------

    Map<String, Object> root() {
        return root;
    }

    Map<String, Object> accounts() {
        return Json.sub(root, "accounts");
    }

    Map<String, Object> families() {
        return Json.sub(root, "families");
    }

    Map<String, Object> gateways() {
        return Json.sub(root, "gateways");
    }

    Map<String, Object> sessions() {
        return Json.sub(root, "sessions");
    }

    Map<String, Object> verifyCodes() {
        return Json.sub(root, "verifyCodes");
    }

    /** Upper case, without ':' or '-': the form the SDK's StringUtils.formatMac gives. */
    static String mac(String mac) {
        return mac == null ? "" : mac.replace(":", "").replace("-", "").trim().toUpperCase(Locale.ROOT);
    }

    String newId() {
        return String.valueOf(nextId++);
    }

    String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    String newCode() {
        return String.format("%04d", random.nextInt(10000));
    }

    /** The account whose name, phone or e-mail is the given text, or null. */
    @SuppressWarnings("unchecked")
    String findAccountName(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        if (accounts().containsKey(text)) {
            return text;
        }
        for (Map.Entry<String, Object> e : accounts().entrySet()) {
            Map<String, Object> a = (Map<String, Object>) e.getValue();
            if (text.equals(Json.str(a, "phone")) || text.equalsIgnoreCase(Json.str(a, "email"))) {
                return e.getKey();
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    String accountNameById(String accountId) {
        for (Map.Entry<String, Object> e : accounts().entrySet()) {
            if (Json.str((Map<String, Object>) e.getValue(), "accountID").equals(accountId)) {
                return e.getKey();
            }
        }
        return null;
    }

    /** Family ids the account belongs to, in seed order. */
    @SuppressWarnings("unchecked")
    List<String> familiesOf(String account) {
        List<String> ids = new ArrayList<>();
        for (Map.Entry<String, Object> e : families().entrySet()) {
            if (Json.list((Map<String, Object>) e.getValue(), "members").contains(account)) {
                ids.add(e.getKey());
            }
        }
        return ids;
    }

    /** The family a gateway is bound to, or null. */
    @SuppressWarnings("unchecked")
    String familyOfGateway(String mac) {
        String m = mac(mac);
        for (Map.Entry<String, Object> e : families().entrySet()) {
            if (mac(Json.str((Map<String, Object>) e.getValue(), "mac")).equals(m)) {
                return e.getKey();
            }
        }
        return null;
    }

    boolean online(Map<String, Object> gw) {
        Object until = gw.get("offlineUntil");
        return !(until instanceof Number) || ((Number) until).longValue() <= System.currentTimeMillis();
    }
}
