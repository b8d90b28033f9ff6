// Stand-in (test side) for the cloud's family messages, customer-service chat, app version,
// feedback and notification settings, written from the SDK's own callers: MessageService /
// MessageWrapper (rest/queryNewFamilyNews, rest/notifyMsgToFamily, rest/uploadFileToFamily,
// the operator-user list, rest/app/msgpush/v1/hosting-chat-info, and the kernel commands
// deviceManager.queryMessageReport / configMessageReport of rest/deviceChannel), SystemService /
// SystemWrapper / FileUtils.uploadFile (rest/queryAppversion, rest/saveFeedbackInfo, the two
// multipart uploads, rest/app/1.0/feedback/*, rest/app/1.0/userFamilyInfo; the last is also
// UserService's 5042/5043). New family messages are pushed through PushServer to the family's
// members. State (root of State): "news" (messages, newest last), "nextNewsSn", "feedbacks",
// "omUsers" (seed), "appUpdateContent"; per family "notify" {account: {sms, email}}; per
// smart-home device "messageReport" (its event list).
//
// Wire values chosen here: message serials count up from 1; msgTime and feedbackTime in ms;
// feedback status "0" unreplied, "1" replied (UserFeedbackStatus), a replied one's evaluation
// "2"/"3" (EvaluateType) kept beside it as "evaluation"; notification
// flags ENABLE / DISABLE, NOTCONFIG while the account has no phone (sms) or e-mail (email).
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MessageCommands {
    private static final List<String> PATHS = List.of("rest/queryNewFamilyNews", "rest/notifyMsgToFamily",
            "rest/uploadFileToFamily", "rest/app/consumer/v1/tenant/omuser-list", "rest/app/msgpush/v1/hosting-chat-info",
            "rest/queryAppversion", "rest/saveFeedbackInfo", "rest/app/1.0/feedback/feedbackLogUpload", "rest/app/1.0/feedback/feedbackPictureUpload",
            "rest/app/1.0/feedback/feedback-list", "rest/app/1.0/feedback/feedback-detail",
            "rest/app/1.0/feedback/action/evaluate", "rest/app/1.0/userFamilyInfo");
    private static final long MAX_UPLOAD = 5L * 1024 * 1024;

    private MessageCommands() {
    }

    /** Serves the exchange when the path is one of this group's; false leaves it to CloudHandler. */
    static boolean handle(State st, String path, HttpExchange ex) throws IOException {
        if (!PATHS.contains(path)) {
            return false;
        }
        Map<String, Object> p = query(ex.getRequestURI().getRawQuery());
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (body.length > 0 && !type.startsWith("multipart/")) {
            p.putAll(Json.obj(new String(body, StandardCharsets.UTF_8)));
        }
        for (String h : new String[] {"token", "clientId"}) {
            String v = ex.getRequestHeaders().getFirst(h);
            if (v != null && !v.isEmpty() && Json.str(p, h).isEmpty()) {
                p.put(h, v);
            }
        }
        int status = 200;
        Object reply;
        synchronized (st) {
            String account = session(st, p);
            if (path.endsWith("Upload")) {
                reply = account == null ? "012" : upload(st, account, path, p, body, type);
                CloudHandler.send(ex, 200, "text/plain; charset=utf-8", reply + "\n");
                return true;
            }
            if (account == null) {
                reply = refuse(CloudHandler.NO_SESSION, "not logged in");
            } else if (path.equals("rest/app/msgpush/v1/hosting-chat-info")) {
                reply = hostingChat(st, account, p);
                status = Json.str((Map<String, Object>) reply, "exceptionId").isEmpty() ? 200 : 400;
            } else {
                reply = route(st, account, path, p, ex.getRequestMethod(), ex.getRequestHeaders().getFirst("Host"));
            }
        }
        CloudHandler.send(ex, status, "application/json; charset=utf-8", Json.write(reply));
        return true;
    }

    private static Map<String, Object> route(State st, String account, String path, Map<String, Object> p, String method,
                                             String host) {
        switch (path) {
            case "rest/queryNewFamilyNews":
                return queryNews(st, account, p);
            case "rest/notifyMsgToFamily": {
                Map<String, Object> param = decode(Json.str(p, "parameter"));
                String family = Json.str(p, "familyID");
                if (!st.familiesOf(account).contains(family)) {
                    return refuse(CloudHandler.NO_RIGHT, "not a member of family " + family);
                }
                if (param == null || !"NOTIFY_CHAT_INFO".equals(Json.str(param, "CmdType")) || Json.str(param, "chatInfo").isEmpty()) {
                    return refuse(CloudHandler.BAD_PARAM, "no chat text");
                }
                Map<String, Object> a = st.account(account);
                long sn = addNews(st, family, null, "chat", "CHAT", "Chat", account, Json.str(a, "nickName"),
                        Json.map("content", Json.str(param, "chatInfo"), "params", "{}", "msgEvent", "chat",
                                "title", Json.str(a, "nickName"), "symbolicName", "", "appName", "", "detailView", ""));
                return ok("familyMsgID", sn);
            }
            case "rest/uploadFileToFamily": {
                Map<String, Object> param = decode(Json.str(p, "parameter"));
                String family = Json.str(p, "familyID");
                if (!st.familiesOf(account).contains(family)) {
                    return refuse(CloudHandler.NO_RIGHT, "not a member of family " + family);
                }
                if (param == null || Json.str(param, "fileNames").isEmpty()) {
                    return refuse(CloudHandler.BAD_PARAM, "no file name");
                }
                String file = Json.str(param, "fileDir") + "/" + Json.str(param, "fileNames");
                Map<String, Object> a = st.account(account);
                long sn = addNews(st, family, null, "event", "FILE_UPLOAD", "File upload", account, Json.str(a, "nickName"),
                        Json.map("content", Json.str(a, "nickName") + " uploaded " + Json.str(param, "fileNum")
                                        + " file(s) to " + Json.str(param, "storageType") + ": <img src=\"" + file
                                        + "\" thumb-url=\"" + file + "\"/>",
                                "params", Json.write(Json.map("fileDir", Json.str(param, "fileDir"),
                                        "fileNames", Json.str(param, "fileNames"), "storageType", Json.str(param, "storageType"))),
                                "msgEvent", "fileUpload", "title", "File upload", "symbolicName", "", "appName", "",
                                "detailView", ""));
                return ok("familyMsgID", sn);
            }
            case "rest/app/consumer/v1/tenant/omuser-list": {
                List<Object> users = new ArrayList<>();
                for (Object u : Json.list(st.root(), "omUsers")) {
                    @SuppressWarnings("unchecked")
                    Map<String, Object> m = (Map<String, Object>) u;
                    users.add(Json.map("account", Json.str(m, "account"), "phoneNumber", Json.str(m, "phoneNumber"),
                            "nickName", Json.str(m, "nickName")));
                }
                return ok("userList", users);
            }
            case "rest/queryAppversion": {
                String ver = Json.str(st.root(), "appVersion");
                long code = 0;
                for (String part : ver.split("\\.")) {
                    code = code * 100 + (part.matches("\\d+") ? Long.parseLong(part) : 0);
                }
                return ok("verName", ver, "verCode", String.valueOf(code),
                        "apkUrl", "https://" + host + "/apk/MyHomeWifi-" + ver + ".apk",
                        "updateContent", Json.str(st.root(), "appUpdateContent"));
            }
            case "rest/saveFeedbackInfo": {
                if (Json.str(p, "feedbackContent").isEmpty()) {
                    return refuse(CloudHandler.BAD_PARAM, "no feedback text");
                }
                String id = "FB" + st.newId();
                Map<String, Object> a = st.account(account);
                Json.list(st.root(), "feedbacks").add(Json.map("feedbackID", id, "feedbackAccount", account,
                        "content", Json.str(p, "feedbackContent"),
                        "email", Json.str(p, "emailAddr").isEmpty() ? Json.str(a, "email") : Json.str(p, "emailAddr"),
                        "userPhone", Json.str(p, "userPhone"), "type", Json.str(p, "type"), "MAC", Json.str(p, "MAC"),
                        "uploadOntLog", Json.str(p, "uploadOntLog"), "status", "0",
                        "feedbackTime", System.currentTimeMillis(), "pictureURLs", new ArrayList<>()));
                return ok("feedbackId", id);
            }
            case "rest/app/1.0/feedback/feedback-list": {
                String want = Json.str(p, "feedbackStatus");
                int size = Math.max(1, (int) num(p, "pageSize", 10));
                int page = Math.max(1, (int) num(p, "pageNo", 1));
                List<Object> mine = new ArrayList<>();
                int initial = 0;
                for (Object o : Json.list(st.root(), "feedbacks")) {
                    @SuppressWarnings("unchecked")
                    Map<String, Object> f = (Map<String, Object>) o;
                    if (!account.equals(Json.str(f, "feedbackAccount"))) {
                        continue;
                    }
                    boolean unreplied = "0".equals(Json.str(f, "status"));
                    initial += unreplied ? 1 : 0;
                    if (unreplied == "0".equals(want)) {
                        mine.add(f);
                    }
                }
                int processed = 0;
                for (Object o : Json.list(st.root(), "feedbacks")) {
                    @SuppressWarnings("unchecked")
                    Map<String, Object> f = (Map<String, Object>) o;
                    processed += account.equals(Json.str(f, "feedbackAccount")) && !"0".equals(Json.str(f, "status")) ? 1 : 0;
                }
                Collections.reverse(mine);
                int from = Math.min(mine.size(), (page - 1) * size);
                return ok("initialCount", initial, "processedCount", processed,
                        "feedbackList", Json.copy(mine.subList(from, Math.min(mine.size(), from + size))));
            }
            case "rest/app/1.0/feedback/feedback-detail": {
                Map<String, Object> f = feedback(st, account, Json.str(p, "feedbackId"));
                return f == null ? refuse(CloudHandler.BAD_PARAM, "no such feedback")
                        : ok("feedbackList", List.of(Json.copy(f)));
            }
            case "rest/app/1.0/feedback/action/evaluate": {
                Map<String, Object> f = feedback(st, account, Json.str(p, "feedbackId"));
                String status = Json.str(p, "feedbackStatus");
                if (f == null) {
                    return refuse(CloudHandler.BAD_PARAM, "no such feedback");
                }
                if (!"2".equals(status) && !"3".equals(status) || !"1".equals(Json.str(f, "status"))
                        || f.containsKey("evaluation")) {
                    return refuse(CloudHandler.BAD_PARAM, "only a replied feedback can be evaluated, once");
                }
                f.put("evaluation", status);
                return ok();
            }
            case "rest/app/1.0/userFamilyInfo":
                return notifyFlags(st, account, p, "POST".equals(method));
            default:
                return refuse(CloudHandler.BAD_PARAM, "no such path");
        }
    }

    /** The operator's reply to a feedback (the service desk's side; tests call it as the desk would). */
    public static synchronized void reply(State st, String feedbackId, String operator, String text) {
        synchronized (st) {
            for (Object o : Json.list(st.root(), "feedbacks")) {
                @SuppressWarnings("unchecked")
                Map<String, Object> f = (Map<String, Object>) o;
                if (feedbackId.equals(Json.str(f, "feedbackID"))) {
                    f.put("status", "1");
                    f.put("processAccount", operator);
                    f.put("processContent", text);
                    f.put("processTime", System.currentTimeMillis());
                }
            }
        }
    }

    /** One feedback of the account, or null. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> feedback(State st, String account, String id) {
        for (Object o : Json.list(st.root(), "feedbacks")) {
            Map<String, Object> f = (Map<String, Object>) o;
            if (id.equals(Json.str(f, "feedbackID")) && account.equals(Json.str(f, "feedbackAccount"))) {
                return f;
            }
        }
        return null;
    }

    /** feedbackLogUpload / feedbackPictureUpload: the multipart "file" part; the reply text is the result code. */
    private static String upload(State st, String account, String path, Map<String, Object> p, byte[] body, String type) {
        Map<String, Object> f = feedback(st, account, Json.str(p, "feedbackId"));
        boolean picture = path.endsWith("PictureUpload");
        String name = Json.str(p, picture ? "pictureName" : "fileName");
        int boundaryAt = type.indexOf("boundary=");
        if (f == null || name.isEmpty() || boundaryAt < 0) {
            return CloudHandler.BAD_PARAM;
        }
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String boundary = "--" + type.substring(boundaryAt + "boundary=".length()).trim();
        int start = text.indexOf("\r\n\r\n", text.indexOf(boundary));
        int end = text.indexOf("\r\n" + boundary, start);
        if (start < 0 || end < 0) {
            return CloudHandler.BAD_PARAM;
        }
        long size = end - (start + 4);
        if (size > MAX_UPLOAD) {
            return "144";
        }
        if (picture) {
            Json.list(f, "pictureURLs").add("feedback/" + Json.str(f, "feedbackID") + "/" + name);
        } else {
            f.put("logFile", name);
            f.put("logSize", size);
        }
        return "0";
    }

    private static Map<String, Object> notifyFlags(State st, String account, Map<String, Object> p, boolean set) {
        String family = Json.str(p, "familyId");
        if (!st.familiesOf(account).contains(family)) {
            return refuse(CloudHandler.NO_RIGHT, "not a member of family " + family);
        }
        Map<String, Object> a = st.account(account);
        Map<String, Object> mine = Json.sub(Json.sub(st.family(family), "notify"), account);
        String[][] flags = {{"smsNotifyFalg", "phone"}, {"emailNotifyFalg", "email"}};
        if (set) {
            for (String[] f : flags) {
                String v = Json.str(p, f[0]);
                if (v.isEmpty()) {
                    continue;
                }
                if (!v.equals("ENABLE") && !v.equals("DISABLE")) {
                    return refuse(CloudHandler.BAD_PARAM, f[0] + " must be ENABLE or DISABLE");
                }
                if (Json.str(a, f[1]).isEmpty()) {
                    return refuse(CloudHandler.BAD_PARAM, "the account has no " + f[1]);
                }
            }
            for (String[] f : flags) {
                if (!Json.str(p, f[0]).isEmpty()) {
                    mine.put(f[0], Json.str(p, f[0]));
                }
            }
            return ok();
        }
        Map<String, Object> r = ok();
        for (String[] f : flags) {
            r.put(f[0], Json.str(a, f[1]).isEmpty() ? "NOTCONFIG" : Json.str(mine, f[0]).isEmpty() ? "ENABLE" : Json.str(mine, f[0]));
        }
        return r;
    }

    // ---- messages -------------------------------------------------------------------------

    /** Stores a message for a family (or, with to, for one account) and pushes it; returns its serial. */
    private static long addNews(State st, String family, String to, String msgType, String category, String categoryName,
                                String src, String srcName, Map<String, Object> content) {
        long sn = (long) num(st.root(), "nextNewsSn", 1);
        st.root().put("nextNewsSn", sn + 1);
        Map<String, Object> param = Json.map("msgContent", Json.write(content), "msgType", msgType,
                to == null ? "familyMsgId" : "accountMsgId", String.valueOf(sn), "categoryType", category,
                "categoryNameID", category, "categoryName", categoryName, "msgSrcType", "account", "msgSrc", src,
                "msgSrcName", srcName, "msgTime", String.valueOf(System.currentTimeMillis()));
        Json.list(st.root(), "news").add(Json.map("sn", sn, "familyId", family == null ? "" : family,
                "to", to == null ? "" : to, "item", Json.map("parameter", param)));
        List<String> readers = new ArrayList<>();
        if (to != null) {
            readers.add(to);
        } else if (family != null) {
            for (Object m : Json.list(st.family(family), "members")) {
                readers.add(String.valueOf(m));
            }
        }
        PushServer.push(readers, Json.map("parameter", Json.copy(param)));
        return sn;
    }

    /**
     * queryMode 0: the newest maxNum (referenceSN absent or -1) or the ones after referenceSN;
     * 1: the ones before referenceSN, newest first; 2: those of snList. familyId is a family of
     * the account, or the account itself (name or id: all its families and its own service
     * messages), which is what MessageService.queryMessage(param) sends.
     */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> queryNews(State st, String account, Map<String, Object> p) {
        String box = Json.str(p, "familyId");
        boolean own = box.equals(account) || box.equals(Json.str(st.account(account), "accountID"));
        if (!own && !st.familiesOf(account).contains(box)) {
            return refuse(CloudHandler.NO_RIGHT, "no message box " + box);
        }
        String mode = Json.str(p, "queryMode");
        long ref = Json.str(p, "referenceSN").isEmpty() ? -1 : (long) num(p, "referenceSN", -1);
        long max = Math.min(100, num(p, "maxNum", 100));
        List<Object> sns = Json.list(p, "snList");
        List<Object> hits = new ArrayList<>();
        List<Object> news = Json.list(st.root(), "news");
        for (int i = news.size() - 1; i >= 0; i--) {
            Map<String, Object> n = (Map<String, Object>) news.get(i);
            boolean mine = own ? (st.familiesOf(account).contains(Json.str(n, "familyId")) || account.equals(Json.str(n, "to")))
                    : box.equals(Json.str(n, "familyId"));
            Map<String, Object> param = Json.sub(Json.sub(n, "item"), "parameter");
            if (!mine || !Json.str(param, "msgType").equalsIgnoreCase(Json.str(p, "msgType"))) {
                continue;
            }
            long sn = (long) num(n, "sn", 0);
            boolean take = "2".equals(mode) ? sns.stream().anyMatch(x -> String.valueOf(sn).equals(Json.str(Json.map("v", x), "v")))
                    : "1".equals(mode) ? sn < ref : ref < 0 || sn > ref;
            if (take) {
                hits.add(Json.copy(n.get("item")));
            }
        }
        if (!"2".equals(mode) && hits.size() > max) {
            hits = "0".equals(mode) && ref >= 0 ? hits.subList(hits.size() - (int) max, hits.size()) : hits.subList(0, (int) max);
        }
        return ok("MsgList", new ArrayList<>(hits));
    }

    /** POST hosting-chat-info: a chat to a consumer account or to an operator user. */
    private static Map<String, Object> hostingChat(State st, String account, Map<String, Object> p) {
        String destType = Json.str(p, "destAccountType");
        String dest = Json.str(p, "msgDest");
        boolean known = false;
        if ("consumer".equals(destType)) {
            known = st.account(dest) != null;
        } else if ("omuser".equals(destType)) {
            for (Object u : Json.list(st.root(), "omUsers")) {
                known |= dest.equals(Json.str((Map<String, Object>) u, "account"));
            }
        }
        if (!known) {
            return Json.map("exceptionId", "msgpush.dest.not.exist", "descArgs", List.of("no " + destType + " " + dest));
        }
        if (Json.str(p, "chatInfo").isEmpty()) {
            return Json.map("exceptionId", "msgpush.chat.empty", "descArgs", List.of("no chat text"));
        }
        Map<String, Object> a = st.account(account);
        long sn = addNews(st, null, "consumer".equals(destType) ? dest : null, "chat", "SERVICE_MESSAGE", "Service message",
                account, Json.str(a, "nickName"), Json.map("content", Json.str(p, "chatInfo"),
                        "params", Json.str(p, "params").isEmpty() ? "{}" : Json.str(p, "params"), "msgEvent", "chat",
                        "title", Json.str(a, "nickName"), "symbolicName", "", "appName", "", "detailView", ""));
        Map<String, Object> n = (Map<String, Object>) Json.list(st.root(), "news").get(Json.list(st.root(), "news").size() - 1);
        n.put("dest", destType + ":" + dest);
        return ok("msgId", String.valueOf(sn), "sn", String.valueOf(sn),
                "msgTime", Json.str(Json.sub(Json.sub(n, "item"), "parameter"), "msgTime"));
    }

    // ---- kernel commands of rest/deviceChannel --------------------------------------------

    /** deviceManager.queryMessageReport / configMessageReport, or null for another CmdType; caller holds the lock. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> command(Map<String, Object> gw, Map<String, Object> p) {
        String cmd = Json.str(p, "CmdType");
        if (!cmd.equals("deviceManager.queryMessageReport") && !cmd.equals("deviceManager.configMessageReport")) {
            return null;
        }
        Map<String, Object> device = null;
        for (Object d : Json.list(Json.sub(gw, "smarthome"), "devices")) {
            if (Json.str(Json.sub((Map<String, Object>) d, "basic"), "sn").equals(Json.str(p, "sn"))) {
                device = (Map<String, Object>) d;
            }
        }
        if (device == null) {
            return GatewayCommands.fail("device " + Json.str(p, "sn") + " not exist");
        }
        Map<String, Object> r = GatewayCommands.ok();
        if (cmd.equals("deviceManager.queryMessageReport")) {
            r.put("eventList", Json.copy(Json.list(device, "messageReport")));
            return r;
        }
        List<Object> events = Json.list(device, "messageReport");
        for (Object e : Json.list(p, "eventList")) {
            Map<String, Object> ev = (Map<String, Object>) e;
            String sw = Json.str(ev, "switch");
            if (Json.str(ev, "name").isEmpty() || !sw.equals("OPEN") && !sw.equals("CLOSE")) {
                return GatewayCommands.fail("event needs a name and switch OPEN or CLOSE");
            }
            events.removeIf(old -> Json.str((Map<String, Object>) old, "name").equals(Json.str(ev, "name")));
            events.add(Json.copy(ev));
        }
        return r;
    }

    // ---- helpers --------------------------------------------------------------------------

    private static String session(State st, Map<String, Object> p) {
        Object s = st.sessions().get(Json.str(p, "token"));
        if (!(s instanceof Map)) {
            return null;
        }
        Map<String, Object> sm = (Map<String, Object>) s;
        String clientId = Json.str(p, "clientId");
        if (!clientId.isEmpty() && !clientId.equals(Json.str(sm, "clientId"))) {
            return null;
        }
        return st.account(Json.str(sm, "account")) == null ? null : Json.str(sm, "account");
    }

    private static Map<String, Object> decode(String b64) {
        try {
            return Json.obj(new String(Base64.getDecoder().decode(b64), StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static long num(Map<String, Object> m, String key, long dflt) {
        try {
            return Json.str(m, key).isEmpty() ? dflt : Long.parseLong(Json.str(m, key));
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private static Map<String, Object> ok(Object... kv) {
        Map<String, Object> r = Json.map("errCode", "0");
        r.putAll(Json.map(kv));
        return r;
    }

    private static Map<String, Object> refuse(String code, String desc) {
        return Json.map("errCode", code, "errDesc", desc);
    }

    private static Map<String, Object> query(String raw) throws IOException {
        Map<String, Object> q = new LinkedHashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                q.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return q;
    }
}
