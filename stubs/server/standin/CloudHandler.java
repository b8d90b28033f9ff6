// Stand-in for the vendor's cloud server (test side), written from the app's own callers: the
// REST paths that the SDK's services build (HwNetopenMobileSDKImpl, UserService,
// ControllerService, DeviceFeatureService, SmarthomeEngineService) and the fields their
// doResponse / processResult read. Every reply carries errCode ("0" on success); gateway
// commands come back as base64 return_Parameter holding {Status, ...}. Replies are computed from
// the State and the request; nothing is canned.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CloudHandler implements HttpHandler {
    // Error codes of this stand-in. "001"/"082" (taken / free), "012" (no session), "016"
    // (invalid MAC) and "020" (gateway off line) are the ones the SDK and the app tell apart.
    static final String TAKEN = "001";
    static final String WRONG_PASSWORD = "003";
    // A wrong password at login: the app shows "023" with "082" as its account / password message.
    static final String WRONG_LOGIN = "023";
    static final String BAD_PARAM = "005";
    static final String NO_SESSION = "012";
    static final String INVALID_MAC = "016";
    static final String ALREADY_BOUND = "017";
    static final String NO_RIGHT = "018";
    static final String BAD_SECURITY_CODE = "019";
    static final String OFFLINE = "020";
    static final String BAD_VERIFY_CODE = "031";
    static final String NOT_EXIST = "082";

    private static final long CODE_VALID_MS = 10 * 60 * 1000L;

    private final State st;

    CloudHandler(State st) {
        this.st = st;
    }

    /** A refusal: the SDK turns errCode/errDesc into ActionException(errCode, errDesc). */
    private static final class Refusal extends Exception {
        final String code;

        Refusal(String code, String desc) {
            super(desc);
            this.code = code;
        }
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/")) {
                path = path.substring(1);
            }
            if (path.endsWith("version.txt")) {
                String v;
                synchronized (st) {
                    v = Json.str(st.root(), "appVersion");
                }
                send(ex, 200, "text/plain; charset=utf-8", v + "\n");
                return;
            }
            if (MessageCommands.handle(st, path, ex)) {
                return;
            }
            Map<String, Object> p = params(ex);
            Object reply;
            try {
                synchronized (st) {
                    reply = route(ex.getRequestMethod(), path, p);
                }
            } catch (Refusal r) {
                reply = Json.map("errCode", r.code, "errDesc", r.getMessage());
            }
            if (reply == null) {
                // Unknown path: a 404 with a body (the SDK's JSON path needs one); it also keeps
                // the SDK in its legacy mode (isXCServer) and marks device features unsupported.
                send(ex, 404, "application/json; charset=utf-8",
                        Json.write(Json.map("errCode", "404", "errDesc", "no such path: " + path)));
                return;
            }
            send(ex, 200, "application/json; charset=utf-8", Json.write(reply));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8",
                    Json.write(Json.map("errCode", "500", "errDesc", String.valueOf(e))));
        }
    }

    static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(b);
        }
    }

    /** Query parameters, then the JSON body (POST), then the token / clientId headers. */
    private static Map<String, Object> params(HttpExchange ex) throws IOException {
        Map<String, Object> p = new LinkedHashMap<>();
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) {
            for (String pair : q.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                p.put(k, v);
            }
        }
        byte[] body = ex.getRequestBody().readAllBytes();
        if (body.length > 0) {
            p.putAll(Json.obj(new String(body, StandardCharsets.UTF_8)));
        }
        for (String h : new String[] {"token", "clientId"}) {
            String v = ex.getRequestHeaders().getFirst(h);
            if (v != null && !v.isEmpty() && Json.str(p, h).isEmpty()) {
                p.put(h, v);
            }
        }
        return p;
    }

    private Object route(String method, String path, Map<String, Object> p) throws Refusal {
        switch (path) {
            case "rest/checkLoginNew":
                return checkLogin(p);
            case "rest/loginOut":
                st.sessions().remove(Json.str(p, "token"));
                return okReply();
            case "rest/isNeedUpdate": {
                session(p);
                Map<String, Object> gw = accessibleGateway(p, Json.str(p, "MAC"));
                Map<String, Object> r = okReply();
                r.put("isNeedUpdate", Boolean.TRUE.equals(gw.get("pluginNeedUpdate")) ? "true" : "false");
                return r;
            }
            case "rest/operatePrePluginUpdate":
            case "rest/app/smartgateway/plugin/update_progress":
                return AppStore.gatewayPluginUpdate(st, accessibleGateway(p, State.mac(Json.str(p, "MAC"))), path, p);
            case "rest/tpauth/redirectURL":
                return AppStore.redirectAuthUrl(st, p, session(p));
            case "rest/app/1.0/performance/queryHistPerList":
                return DiagnosisCommands.performanceHistory(st, session(p), p);
            case "rest/queryPlugin": {
                session(p);
                Map<String, Object> r = okReply();
                List<Object> plugins = new ArrayList<>(Json.list(st.root(), "phonePlugins"));
                plugins.addAll(AppStore.phonePlugins(st, Json.str(p, "familyID")));
                r.put("pluginList", Json.write(plugins));
                return r;
            }
            case "rest/maintainapp/1.0/smarthome/smartgateway/transmissionOnt": // DiagnosisService, TestSpeedService
            case "rest/TransmissionOnt":
                return transmission(p);
            case "rest/deviceChannel":
                return SmartHomeCommands.channel(st, accessibleGateway(p, State.mac(Json.str(p, "MAC"))), p);
            case "rest/app/1.0/tunserver/query":
                return CameraStandIn.turnQuery(accessibleGateway(p, State.mac(Json.str(p, "MAC"))), session(p));
            case "rest/app/1.0/storage/query":
                return ObjectStores.storageQuery(st, session(p), p);
            case "rest/getVerifyCode":
                return getVerifyCode(p);
            case "rest/registerAPPToServer":
                return register(p);
            case "rest/bindNew":
                return bindNew(p);
            case "rest/app/1.0/replaceONT":
                return replaceOnt(p);
            case "rest/systemSettingAPP":
                return systemSetting(p);
            case "rest/app/1.0/user/userAnonymousBindInfo": {
                String name = st.findAccountName(Json.str(p, "account"));
                if (name == null) {
                    throw new Refusal(NOT_EXIST, "account does not exist");
                }
                Map<String, Object> a = st.account(name);
                Map<String, Object> r = okReply();
                r.put("email", Json.str(a, "email"));
                r.put("phone", Json.str(a, "phone"));
                return r;
            }
            case "rest/getFamilyAccountInfo":
                return familyMembers(p);
            case "rest/app/1.0/family/CreateFamilyMember":
                return createMember(p);
            case "rest/app/1.0/user/modifySubAccountPwd":
                return modifySubAccountPwd(p);
            case "rest/delFamilyUsers":
                return delFamilyUsers(p);
            case "rest/modificationPassword":
                return modifyPassword(p);
            case "rest/findPassword":
                return findPassword(p);
            case "rest/consumer/app/1.0/user/checkVerifyCode":
                checkCode(Json.str(p, "sessionID"), Json.str(p, "securityCode"), null, false);
                return okReply();
            default:
                break;
        }
        if (path.startsWith("rest/app/consumer/v1/user/accounts/")) {
            return judgeAccountExist(path.substring("rest/app/consumer/v1/user/accounts/".length()), p);
        }
        if (path.startsWith("rest/home-gateway-proxy/v1/gateway-devices/")) {
            return deviceFeatures(path, p);
        }
        if (DiagnosisCommands.isWifiTestPath(path)) {
            return DiagnosisCommands.wifiTestCloud(st, method, path, p, session(p));
        }
        if (path.equals("rest/queryApp") || path.equals("rest/AppOperation") || path.startsWith("rest/getApp")) {
            return AppStore.route(st, path, p, session(p));
        }
        return null;
    }

    private static Map<String, Object> okReply() {
        return Json.map("errCode", "0");
    }

    // ---- session --------------------------------------------------------------------------

    /** The account of the request's session (token + clientId), or a "012" refusal. */
    private String session(Map<String, Object> p) throws Refusal {
        String token = Json.str(p, "token");
        Object s = st.sessions().get(token);
        if (token.isEmpty() || !(s instanceof Map)) {
            throw new Refusal(NO_SESSION, "not logged in");
        }
        @SuppressWarnings("unchecked")
        Map<String, Object> sm = (Map<String, Object>) s;
        String clientId = Json.str(p, "clientId");
        if (!clientId.isEmpty() && !clientId.equals(Json.str(sm, "clientId"))) {
            throw new Refusal(NO_SESSION, "clientId does not match the session");
        }
        String account = Json.str(sm, "account");
        if (st.account(account) == null) {
            throw new Refusal(NO_SESSION, "account of the session is gone");
        }
        return account;
    }

    private Object checkLogin(Map<String, Object> p) throws Refusal {
        if (p.containsKey("password")) {
            // 1007: log in with account (or its phone / e-mail) and password
            String name = st.findAccountName(Json.str(p, "account"));
            if (name == null) {
                throw new Refusal(NOT_EXIST, "account does not exist");
            }
            Map<String, Object> a = st.account(name);
            if (!Json.str(a, "password").equals(Json.str(p, "password"))) {
                throw new Refusal(WRONG_LOGIN, "account or password is wrong");
            }
            String token = st.newToken();
            String clientId = st.newToken();
            st.sessions().put(token, Json.map("account", name, "clientId", clientId));
            a.put("lastLoginTime", System.currentTimeMillis());
            return loginObject(name, token, clientId);
        }
        String token = !Json.str(p, "token").isEmpty() ? Json.str(p, "token") : Json.str(p, "authCode");
        if (p.containsKey("authCode")) {
            p.put("token", token);
        }
        // 1005 (session resume) and 1003 (init with a token): a live session answers with the
        // login object; any other gets "012", which isLogined reads as "not logged in".
        String name = session(p);
        @SuppressWarnings("unchecked")
        Map<String, Object> s = (Map<String, Object>) st.sessions().get(token);
        return loginObject(name, token, Json.str(s, "clientId"));
    }

    /** The login object as HwNetopenMobileSDKImpl.parseUserInfo reads it. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> loginObject(String name, String token, String clientId) {
        Map<String, Object> a = st.account(name);
        Map<String, Object> r = okReply();
        r.put("returnToken", token);
        r.put("returnClientId", clientId);
        r.put("nickName", Json.str(a, "nickName"));
        r.put("phone", Json.str(a, "phone"));
        r.put("email", Json.str(a, "email"));
        r.put("photoMD5", "");
        boolean admin = false;
        for (String f : st.familiesOf(name)) {
            admin |= name.equals(Json.str(st.family(f), "adminAccount"));
        }
        r.put("isDefaultAccount", admin ? "1" : "0");
        r.put("isDefaultPwd", Json.str(a, "isDefaultPwd").isEmpty() ? "0" : Json.str(a, "isDefaultPwd"));
        r.put("accountID", Json.str(a, "accountID"));
        r.put("userAccount", name);
        r.put("isDeveloper", "0");
        r.putAll(bindLists(name));
        return r;
    }

    /** bindPPPoEList / bindFamilyList / bindONTList of an account (login and bind replies). */
    @SuppressWarnings("unchecked")
    private Map<String, Object> bindLists(String name) {
        List<Object> pppoe = new ArrayList<>();
        List<Object> families = new ArrayList<>();
        List<Object> onts = new ArrayList<>();
        for (String id : st.familiesOf(name)) {
            Map<String, Object> f = st.family(id);
            String admin = Json.str(f, "adminAccount");
            Map<String, Object> adminAccount = st.account(admin);
            pppoe.add(Json.map("familyID", id, "PPPoEAccount", Json.str(f, "PPPoEAccount")));
            families.add(Json.map("familyID", id, "familyName", Json.str(f, "familyName"),
                    "state", Json.str(f, "state").isEmpty() ? "active" : Json.str(f, "state"),
                    "adminAccountId", adminAccount == null ? "" : Json.str(adminAccount, "accountID"),
                    "adminAccount", admin));
            String mac = State.mac(Json.str(f, "mac"));
            Map<String, Object> gw = st.gateway(mac);
            if (!mac.isEmpty() && gw != null) {
                onts.add(Json.map("familyID", id, "mac", mac, "sn", Json.str(gw, "sn"), "model", Json.str(gw, "model"),
                        "vendor", Json.str(gw, "vendor"), "ontName", Json.str(gw, "ontName"), "LOID", "",
                        "PlatformID", "", "devict_type", "", "initialConfig", "",
                        "PPPoEAccount", Json.str(f, "PPPoEAccount"), "isIntellONT", "1"));
            }
        }
        return Json.map("bindPPPoEList", pppoe, "bindFamilyList", families, "bindONTList", onts);
    }

    // ---- gateways -------------------------------------------------------------------------

    /** A gateway bound to a family of the session's account and on line; else 016 / 020. */
    private Map<String, Object> accessibleGateway(Map<String, Object> p, String mac) throws Refusal {
        String account = session(p);
        String family = st.familyOfGateway(mac);
        Map<String, Object> gw = st.gateway(mac);
        if (gw == null || family == null || !st.familiesOf(account).contains(family)) {
            throw new Refusal(INVALID_MAC, "Invalid MAC");
        }
        if (!st.online(gw)) {
            throw new Refusal(OFFLINE, "gateway is offline");
        }
        return gw;
    }

    private Object transmission(Map<String, Object> p) throws Refusal {
        String mac = State.mac(Json.str(p, "MAC"));
        Map<String, Object> gw = accessibleGateway(p, mac);
        Map<String, Object> param;
        try {
            param = Json.obj(new String(Base64.getDecoder().decode(Json.str(p, "Parameter")), StandardCharsets.UTF_8));
        } catch (IllegalArgumentException e) {
            throw new Refusal(BAD_PARAM, "Parameter is not base64");
        }
        if (Json.str(param, "CmdType").isEmpty()) {
            throw new Refusal(BAD_PARAM, "Parameter has no CmdType");
        }
        Map<String, Object> inner = GatewayCommands.run(st, mac, gw, param);
        Map<String, Object> r = okReply();
        r.put("return_Parameter", Base64.getEncoder().encodeToString(Json.write(inner).getBytes(StandardCharsets.UTF_8)));
        return r;
    }

    private Object deviceFeatures(String path, Map<String, Object> p) throws Refusal {
        // rest/home-gateway-proxy/v1/gateway-devices/{mac}/device-features/{names}
        String[] parts = path.split("/", -1);
        if (parts.length < 7 || !"device-features".equals(parts[5])) {
            return null;
        }
        Map<String, Object> gw = accessibleGateway(p, parts[4]);
        Map<String, Object> all = Json.sub(gw, "features");
        Map<String, Object> features = new LinkedHashMap<>();
        String names = parts[6];
        if (names.isEmpty()) {
            features.putAll(all);
        } else {
            for (String n : names.split(",")) {
                if (all.containsKey(n.trim())) {
                    features.put(n.trim(), Json.str(all, n.trim()));
                }
            }
        }
        Map<String, Object> r = okReply();
        r.put("features", features);
        return r;
    }

    /** The family for binding: the gateway must exist and be free; the ONT security code must match. */
    private Map<String, Object> bindableGateway(String mac, String securityCode) throws Refusal {
        Map<String, Object> gw = st.gateway(mac);
        if (gw == null) {
            throw new Refusal(INVALID_MAC, "Invalid MAC");
        }
        if (st.familyOfGateway(mac) != null) {
            throw new Refusal(ALREADY_BOUND, "the gateway is bound already");
        }
        if (!Json.str(gw, "securityCode").equals(securityCode)) {
            throw new Refusal(BAD_SECURITY_CODE, "ONT security code is wrong");
        }
        return gw;
    }

    private String newFamily(String admin, String mac, String familyName) {
        String id = "F" + st.newId();
        List<Object> members = new ArrayList<>();
        members.add(admin);
        Map<String, Object> f = Json.map("familyName", familyName.isEmpty() ? admin + "'s gateway" : familyName,
                "state", "active", "adminAccount", admin, "mac", State.mac(mac), "PPPoEAccount", "", "members", members);
        st.families().put(id, f);
        return id;
    }

    private Object bindNew(Map<String, Object> p) throws Refusal {
        String account = session(p);
        String mac = State.mac(Json.str(p, "MAC"));
        bindableGateway(mac, Json.str(p, "ontSecurityCode"));
        String id = newFamily(account, mac, Json.str(p, "familyName"));
        Map<String, Object> r = okReply();
        r.put("createFamilyID", id);
        r.put("familyID", id);
        r.putAll(bindLists(account));
        return r;
    }

    private Object replaceOnt(Map<String, Object> p) throws Refusal {
        String account = session(p);
        String familyId = Json.str(p, "familyID");
        Map<String, Object> f = st.family(familyId);
        if (f == null || !st.familiesOf(account).contains(familyId)) {
            throw new Refusal(BAD_PARAM, "no such family");
        }
        if (!account.equals(Json.str(f, "adminAccount"))) {
            throw new Refusal(NO_RIGHT, "only the family's administrator can replace its gateway");
        }
        if (!State.mac(Json.str(f, "mac")).equals(State.mac(Json.str(p, "oldMAC")))) {
            throw new Refusal(INVALID_MAC, "oldMAC is not the family's gateway");
        }
        String newMac = State.mac(Json.str(p, "newMAC"));
        bindableGateway(newMac, Json.str(p, "ontSecurityCode"));
        f.put("mac", newMac);
        if (!Json.str(p, "familyName").isEmpty()) {
            f.put("familyName", Json.str(p, "familyName"));
        }
        Map<String, Object> r = okReply();
        r.put("createFamilyID", familyId);
        r.putAll(bindLists(account));
        return r;
    }

    // ---- accounts, verify codes -----------------------------------------------------------

    @SuppressWarnings("unchecked")
    private Object judgeAccountExist(String account, Map<String, Object> p) throws Refusal {
        // Answers through error codes only: "001" taken, "082" free.
        String type = Json.str(p, "accountType");
        boolean exists = false;
        if ("PHONE".equals(type) || "EMAIL".equals(type)) {
            for (Object a : st.accounts().values()) {
                Map<String, Object> m = (Map<String, Object>) a;
                exists |= account.equals(Json.str(m, "phone")) || account.equalsIgnoreCase(Json.str(m, "email"));
            }
        } else {
            exists = st.accounts().containsKey(account);
        }
        if (exists) {
            throw new Refusal(TAKEN, "account exists");
        }
        throw new Refusal(NOT_EXIST, "account does not exist");
    }

    private Object getVerifyCode(Map<String, Object> p) throws Refusal {
        String type = Json.str(p, "type");
        String account = Json.str(p, "account");
        String owner = "";
        switch (type) {
            case "13": // REGISTER_BY_PHONE
            case "14": // REGISTER_BY_EMAIL
                if (account.isEmpty()) {
                    throw new Refusal(BAD_PARAM, "account is empty");
                }
                if (st.findAccountName(account) != null) {
                    throw new Refusal(TAKEN, "account exists");
                }
                break;
            case "2": // FIND_PASSWORD_BY_PHONE
            case "3": // FIND_PASSWORD_BY_EMAIL
            case "12": // FIND_PASSWORD_BY_ACCOUNT
                owner = st.findAccountName(account);
                if (owner == null) {
                    throw new Refusal(NOT_EXIST, "account does not exist");
                }
                break;
            case "5": // CHECK_USER_BIND_EMAIL
            case "6": { // CHECK_USER_BIND_PHONE
                owner = session(p);
                String holder = st.findAccountName(account);
                if (account.isEmpty()) {
                    throw new Refusal(BAD_PARAM, "account is empty");
                }
                if (holder != null && !holder.equals(owner)) {
                    throw new Refusal(TAKEN, "bound to another account");
                }
                break;
            }
            default:
                break;
        }
        String sessionId = st.newToken();
        String code = st.newCode();
        st.verifyCodes().put(sessionId, Json.map("code", code, "account", account, "type", type, "owner", owner,
                "createdAt", System.currentTimeMillis(), "used", Boolean.FALSE));
        System.out.println("[standin] verify code " + code + " for '" + account + "' (type " + type + ", session " + sessionId + ")");
        Map<String, Object> r = okReply();
        r.put("sessionId", sessionId);
        return r;
    }

    /** Checks a code against its session (and the account it was sent to); marks it used. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> checkCode(String sessionId, String code, String account, boolean consume) throws Refusal {
        Object v = st.verifyCodes().get(sessionId);
        if (!(v instanceof Map)) {
            throw new Refusal(BAD_VERIFY_CODE, "verify code session does not exist");
        }
        Map<String, Object> c = (Map<String, Object>) v;
        if (Boolean.TRUE.equals(c.get("used"))
                || System.currentTimeMillis() - GatewayCommands.lng(c, "createdAt") > CODE_VALID_MS) {
            throw new Refusal(BAD_VERIFY_CODE, "verify code expired");
        }
        if (!Json.str(c, "code").equals(code)) {
            throw new Refusal(BAD_VERIFY_CODE, "verify code is wrong");
        }
        if (account != null && !Json.str(c, "account").isEmpty() && !Json.str(c, "account").equals(account)) {
            throw new Refusal(BAD_VERIFY_CODE, "verify code was sent to another account");
        }
        if (consume) {
            c.put("used", Boolean.TRUE);
        }
        return c;
    }

    private Object register(Map<String, Object> p) throws Refusal {
        // 5006 register / 5037 register and bind (with MAC)
        String name = Json.str(p, "bindingParam");
        String psw = Json.str(p, "psw");
        if (name.isEmpty() || psw.isEmpty() || !psw.equals(Json.str(p, "repsw"))) {
            throw new Refusal(BAD_PARAM, "account or password is empty or does not match");
        }
        if (st.findAccountName(name) != null) {
            throw new Refusal(TAKEN, "account exists");
        }
        String phone = Json.str(p, "phone");
        String email = Json.str(p, "email");
        if (!phone.isEmpty() && st.findAccountName(phone) != null) {
            throw new Refusal(TAKEN, "phone is bound to another account");
        }
        String mac = State.mac(Json.str(p, "MAC"));
        if (!mac.isEmpty()) {
            bindableGateway(mac, Json.str(p, "ontSecurityCode"));
        }
        String acctType = Json.str(p, "acct_type");
        String sessionId = Json.str(p, "sessionID");
        String phoneSessionId = Json.str(p, "phoneSessionID");
        // The code of sessionID went to the account itself (phone / e-mail registration) or, for
        // an account name, to the phone; phoneSessionID (if any) to the phone.
        String target = "1".equals(acctType) || "2".equals(acctType) ? name
                : sessionId.equals(phoneSessionId) ? phone : null;
        checkCode(sessionId, Json.str(p, "securityCode"), target, false);
        boolean phoneCode = !phoneSessionId.isEmpty() && !phoneSessionId.equals(sessionId);
        if (phoneCode) {
            checkCode(phoneSessionId, Json.str(p, "phoneSecurityCode"), phone, false);
        }
        checkCode(sessionId, Json.str(p, "securityCode"), target, true);
        if (phoneCode) {
            checkCode(phoneSessionId, Json.str(p, "phoneSecurityCode"), phone, true);
        }
        if ("1".equals(acctType) && phone.isEmpty()) {
            phone = name;
        }
        if ("2".equals(acctType) && email.isEmpty()) {
            email = name;
        }
        st.accounts().put(name, Json.map("password", psw, "accountID", st.newId(), "nickName", name,
                "phone", phone, "email", email, "isDefaultPwd", "0", "lastLoginTime", 0L));
        Map<String, Object> r = okReply();
        if (!mac.isEmpty()) {
            String id = newFamily(name, mac, Json.str(p, "familyName"));
            r.put("familyID", id);
            r.putAll(bindLists(name));
        }
        return r;
    }

    @SuppressWarnings("unchecked")
    private Object systemSetting(Map<String, Object> p) throws Refusal {
        String account = session(p);
        Map<String, Object> a = st.account(account);
        Map<String, Object> para = Json.obj(Json.str(p, "systemPara"));
        String setType = Json.str(para, "setType");
        Map<String, Object> r = okReply();
        switch (setType) {
            case "GET_USER_INFO":
                r.put("systemParaResult", Json.write(Json.map("name", Json.str(a, "nickName"),
                        "userAccount", account, "photoMD5", "")));
                return r;
            case "SET_USER_INFO":
                a.put("nickName", Json.str(para, "name"));
                return r;
            case "GET_USER_PHOTO":
                r.put("systemParaResult", Json.write(Json.map("photo", "", "photoMD5", "")));
                return r;
            case "GET_BIND_ACCOUNT": {
                List<Object> list = new ArrayList<>();
                String isDefault = (String) loginObject(account, "", "").get("isDefaultAccount");
                if (!Json.str(a, "phone").isEmpty()) {
                    list.add(Json.map("bindType", "1", "bindingParam", Json.str(a, "phone"), "isDefaultAccount", isDefault));
                }
                if (!Json.str(a, "email").isEmpty()) {
                    list.add(Json.map("bindType", "2", "bindingParam", Json.str(a, "email"), "isDefaultAccount", isDefault));
                }
                r.put("systemParaResult", Json.write(Json.map("bindInfoList", Json.write(list))));
                return r;
            }
            case "SET_BIND_ACCOUNT": {
                List<Object> items = Json.list(para, "bindInfoList");
                if (items.isEmpty() || !(items.get(0) instanceof Map)) {
                    throw new Refusal(BAD_PARAM, "bindInfoList is empty");
                }
                Map<String, Object> item = (Map<String, Object>) items.get(0);
                String value = Json.str(item, "bindingParam");
                String holder = st.findAccountName(value);
                if (holder != null && !holder.equals(account)) {
                    throw new Refusal(TAKEN, "bound to another account");
                }
                Map<String, Object> c = checkCode(Json.str(item, "sessionID"), Json.str(item, "securityCode"), value, false);
                if (!Json.str(c, "owner").isEmpty() && !Json.str(c, "owner").equals(account)) {
                    throw new Refusal(BAD_VERIFY_CODE, "verify code belongs to another session");
                }
                checkCode(Json.str(item, "sessionID"), Json.str(item, "securityCode"), value, true);
                a.put("1".equals(Json.str(item, "bindType")) ? "phone" : "email", value);
                return r;
            }
            default:
                throw new Refusal(BAD_PARAM, "setType " + setType + " not supported by the stand-in");
        }
    }

    // ---- family members (child accounts) --------------------------------------------------

    private Map<String, Object> memberFamily(Map<String, Object> p, String account, boolean adminOnly) throws Refusal {
        String familyId = Json.str(p, "familyID");
        Map<String, Object> f = st.family(familyId);
        if (f == null || !st.familiesOf(account).contains(familyId)) {
            throw new Refusal(BAD_PARAM, "no such family");
        }
        if (adminOnly && !account.equals(Json.str(f, "adminAccount"))) {
            throw new Refusal(NO_RIGHT, "only the family's administrator may do this");
        }
        return f;
    }

    private Object familyMembers(Map<String, Object> p) throws Refusal {
        String account = session(p);
        Map<String, Object> f = memberFamily(p, account, false);
        List<Object> list = new ArrayList<>();
        for (Object m : Json.list(f, "members")) {
            String name = String.valueOf(m);
            Map<String, Object> a = st.account(name);
            if (a == null) {
                continue;
            }
            list.add(Json.map("userAccount", name, "isAdmin", name.equals(Json.str(f, "adminAccount")) ? "1" : "0",
                    "name", Json.str(a, "nickName"), "nikeName", Json.str(a, "remark"), "photoMD5", "",
                    "photoNum", Json.str(a, "phone"), "email", Json.str(a, "email"),
                    "accountID", Json.str(a, "accountID"), "lastLoginTime", GatewayCommands.lng(a, "lastLoginTime")));
        }
        Map<String, Object> r = okReply();
        r.put("nameList", list);
        return r;
    }

    private Object createMember(Map<String, Object> p) throws Refusal {
        String account = session(p);
        Map<String, Object> f = memberFamily(p, account, true);
        String name = Json.str(p, "account");
        String psw = Json.str(p, "psw");
        if (name.isEmpty() || psw.isEmpty()) {
            throw new Refusal(BAD_PARAM, "account or password is empty");
        }
        if (st.findAccountName(name) != null) {
            throw new Refusal(TAKEN, "account exists");
        }
        st.accounts().put(name, Json.map("password", psw, "accountID", st.newId(), "nickName", name,
                "phone", Json.str(p, "phone"), "email", Json.str(p, "email"), "isDefaultPwd", "0", "lastLoginTime", 0L));
        Json.list(f, "members").add(name);
        return okReply();
    }

    private Object modifySubAccountPwd(Map<String, Object> p) throws Refusal {
        String account = session(p);
        String name = st.accountNameById(Json.str(p, "accountID"));
        if (name == null) {
            throw new Refusal(NOT_EXIST, "account does not exist");
        }
        boolean allowed = false;
        for (String id : st.familiesOf(name)) {
            allowed |= account.equals(Json.str(st.family(id), "adminAccount"));
        }
        if (!allowed) {
            throw new Refusal(NO_RIGHT, "not a member of a family you administer");
        }
        if (Json.str(p, "pwd").isEmpty()) {
            throw new Refusal(BAD_PARAM, "password is empty");
        }
        st.account(name).put("password", Json.str(p, "pwd"));
        return okReply();
    }

    private Object delFamilyUsers(Map<String, Object> p) throws Refusal {
        String account = session(p);
        Map<String, Object> f = memberFamily(p, account, true);
        List<Object> ids = Json.list(p, "accountList");
        for (Object id : ids) {
            String name = st.accountNameById(String.valueOf(id));
            if (name == null || name.equals(Json.str(f, "adminAccount"))) {
                continue;
            }
            Json.list(f, "members").remove(name);
        }
        return okReply();
    }

    private Object modifyPassword(Map<String, Object> p) throws Refusal {
        String name = p.containsKey("username") ? st.findAccountName(Json.str(p, "username")) : session(p);
        if (name == null) {
            throw new Refusal(NOT_EXIST, "account does not exist");
        }
        Map<String, Object> a = st.account(name);
        if (!Json.str(a, "password").equals(Json.str(p, "oldpassword"))) {
            throw new Refusal(WRONG_PASSWORD, "old password is wrong");
        }
        if (Json.str(p, "newpasswordkey").isEmpty()) {
            throw new Refusal(BAD_PARAM, "new password is empty");
        }
        a.put("password", Json.str(p, "newpasswordkey"));
        a.put("isDefaultPwd", "0");
        return okReply();
    }

    private Object findPassword(Map<String, Object> p) throws Refusal {
        String bindingParam = Json.str(p, "bindingParam");
        String name = st.findAccountName(bindingParam);
        if (name == null) {
            throw new Refusal(NOT_EXIST, "account does not exist");
        }
        String psw = Json.str(p, "psw");
        if (psw.isEmpty() || !psw.equals(Json.str(p, "repsw"))) {
            throw new Refusal(BAD_PARAM, "password is empty or does not match");
        }
        checkCode(Json.str(p, "sessionID"), Json.str(p, "securityCode"), bindingParam, true);
        st.account(name).put("password", psw);
        return okReply();
    }
}
