// Stand-in (test side) for the gateway's diagnosis commands and for the Wi-Fi test cloud, written
// from the SDK's own callers: DiagnosisService (PING_DIAG_REQ, GET_PING_RESULT,
// TRACEROUTE_DIAG_REQ, GET_TRACEROUTE_RESULT), TestSpeedService (HTTP_SPEED_TEST_OVER_TESTSERVER,
// QUERY_SPEEDTEST_STAT_OVER_TESTSERVER), NetworkCheckService (applicationManager.doAction of the
// "gatewayCheck" service), WifiTestService (evaluation results, cities, floor plans, broadband
// account) and the performance history of CommandRequests.queryPerformanceHistory. Ping,
// traceroute and speed test (download or upload) really reach the address or URL the caller
// gives (an address on this machine); checks and optimisations read and change the gateway's state.
//
// Wire values chosen here and used by the SDK's enums: PingStatus / TraceStatus REQUEST, UNREACH,
// COMPLETE; SpeedTestStatus by constant name; PingResult = number of echo replies; speeds in
// kbit/s, sizes in bytes.
package standin;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class DiagnosisCommands {
    private static final String[] CHECK_ITEMS = {"wifiChannel", "wanConnection"};

    private DiagnosisCommands() {
    }

    /** A gateway diagnosis or speed test command, or null for any other CmdType; caller holds the lock. */
    static Map<String, Object> run(State st, String mac, Map<String, Object> gw, Map<String, Object> p) {
        String cmd = Json.str(p, "CmdType");
        switch (cmd) {
            case "PING_DIAG_REQ":
            case "TRACEROUTE_DIAG_REQ":
            case "GET_PING_RESULT":
            case "GET_TRACEROUTE_RESULT":
                return diagnosis(st, gw, p, cmd);
            case "HTTP_SPEED_TEST_OVER_TESTSERVER":
                return startSpeedTest(st, mac, gw, p);
            case "QUERY_SPEEDTEST_STAT_OVER_TESTSERVER": {
                Object t = gw.get("speedTest");
                if (!(t instanceof Map)) {
                    return GatewayCommands.fail("no speed test was started");
                }
                Map<String, Object> r = GatewayCommands.ok();
                @SuppressWarnings("unchecked")
                Map<String, Object> test = (Map<String, Object>) t;
                r.putAll(test);
                return r;
            }
            default:
                return null;
        }
    }

    // ---- ping / traceroute ------------------------------------------------------------------

    private static Map<String, Object> diagnosis(State st, Map<String, Object> gw, Map<String, Object> p, String cmd) {
        if (!Json.str(gw, "adminUser").equals(Json.str(p, "USER"))
                || !Json.str(gw, "adminPassword").equals(Json.str(p, "PASSWORD"))) {
            return GatewayCommands.fail("user name or password is wrong");
        }
        boolean ping = cmd.contains("PING");
        String key = ping ? "ping" : "traceroute";
        if (cmd.startsWith("GET_")) {
            Object d = gw.get(key);
            if (!(d instanceof Map)) {
                return GatewayCommands.fail("no " + key + " diagnosis was started");
            }
            Map<String, Object> r = GatewayCommands.ok();
            @SuppressWarnings("unchecked")
            Map<String, Object> run = (Map<String, Object>) d;
            r.put(ping ? "PingStatus" : "TraceStatus", Json.str(run, "status"));
            if ("COMPLETE".equals(Json.str(run, "status"))) {
                r.put(ping ? "PingResult" : "TraceResult", Json.str(run, "result"));
            }
            return r;
        }
        String dest = Json.str(p, "Dest").trim();
        if (!dest.matches("[0-9A-Za-z.:-]+")) {
            return GatewayCommands.fail("Dest is not an address");
        }
        String wan = Json.str(p, "WANName");
        if (!wan.isEmpty() && wanByName(gw, wan) == null) {
            return GatewayCommands.fail("WANName " + wan + " does not exist");
        }
        // A traceroute here makes one isReachable probe and sends none of the TTL-limited probes
        // that traceroute uses to find each router on the path, so its result never lists more
        // than the destination itself.
        int count = ping ? (int) Math.max(1, Math.min(10, GatewayCommands.number(Json.str(p, "time")))) : 1;
        Map<String, Object> run = Json.map("status", "REQUEST", "dest", dest);
        gw.put(key, run);
        Thread t = new Thread(() -> {
            int replies = 0;
            long best = Long.MAX_VALUE;
            String ip = dest;
            for (int i = 0; i < count; i++) {
                try {
                    InetAddress a = InetAddress.getByName(dest);
                    ip = a.getHostAddress();
                    long t0 = System.nanoTime();
                    // InetAddress.isReachable sends an ICMP echo request only when the process is
                    // allowed to; otherwise it tries a TCP connection to port 7 of the
                    // destination. So a reply counted here, and later reported as PingResult, need
                    // not be an ICMP echo reply, unlike a real ping.
                    if (a.isReachable(1000)) {
                        replies++;
                        best = Math.min(best, (System.nanoTime() - t0) / 1000000L);
                    }
                } catch (java.io.IOException e) {
                    break;
                }
            }
            synchronized (st) {
                if (replies == 0) {
                    run.put("status", "UNREACH");
                } else {
                    run.put("status", "COMPLETE");
                    // the destination is on this machine: one hop
                    run.put("result", ping ? String.valueOf(replies) : "1 " + ip + " " + best + " ms");
                }
            }
        }, "standin-" + key);
        t.setDaemon(true);
        t.start();
        return GatewayCommands.ok();
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> wanByName(Map<String, Object> gw, String name) {
        for (Object o : Json.list(gw, "wans")) {
            Map<String, Object> w = (Map<String, Object>) o;
            if (name.equals(Json.str(w, "Description")) || name.equals(Json.str(w, "IFNAME"))) {
                return w;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static String internetIp(Map<String, Object> gw) {
        for (Object o : Json.list(gw, "wans")) {
            Map<String, Object> w = (Map<String, Object>) o;
            if (Json.str(w, "SERVICELIST").contains("INTERNET")) {
                return Json.str(w, "IPADDRESS");
            }
        }
        return "";
    }

    // ---- speed test -------------------------------------------------------------------------

    private static Map<String, Object> startSpeedTest(State st, String mac, Map<String, Object> gw, Map<String, Object> p) {
        // DOWNLOAD: the gateway downloads downloadURL; UPLOAD: it posts generated bytes to testURL
        boolean upload = "UPLOAD".equals(Json.str(p, "testMode"));
        String url = Json.str(p, upload ? "testURL" : "downloadURL");
        if (!upload && !"DOWNLOAD".equals(Json.str(p, "testMode"))) {
            return GatewayCommands.fail("testMode " + Json.str(p, "testMode") + " is not supported");
        }
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            return GatewayCommands.fail((upload ? "testURL" : "downloadURL") + " is not an http URL");
        }
        String family = st.familyOfGateway(mac);
        Map<String, Object> test = new LinkedHashMap<>();
        test.put("status", "STAT_SERVER_CONNECTING");
        test.put("pppoeIP", internetIp(gw));
        test.put("pppoeName", family == null ? "" : Json.str(st.family(family), "PPPoEAccount"));
        long contracted = GatewayCommands.number(Json.str(broadband(st, mac), upload ? "bandwidthUp" : "bandwidthDown"));
        test.put("bspeed", String.valueOf(contracted * 1000));
        gw.put("speedTest", test);
        String report = Json.str(p, "reportURL");
        // an upload sends what the contracted up rate (Mbit/s) carries in a second, at least 64 KiB
        long uploadBytes = upload ? Math.max(65536, contracted * 125000) : 0;
        Thread t = new Thread(() -> transfer(st, test, url, report, uploadBytes), "standin-speedtest");
        t.setDaemon(true);
        t.start();
        return GatewayCommands.ok();
    }

    /** Downloads url, or (uploadBytes > 0) posts that many generated bytes to it, timing the transfer. */
    private static void transfer(State st, Map<String, Object> test, String url, String report, long uploadBytes) {
        long start = System.currentTimeMillis();
        long total = 0;
        long max = 0;
        String fail = "0";
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setConnectTimeout(3000);
            c.setReadTimeout(5000);
            if (uploadBytes > 0) {
                c.setRequestMethod("POST");
                c.setDoOutput(true);
                c.setFixedLengthStreamingMode(uploadBytes);
            }
            try (InputStream in = uploadBytes > 0 ? null : c.getInputStream();
                 OutputStream out = uploadBytes > 0 ? c.getOutputStream() : null) {
                synchronized (st) {
                    test.put("status", "STAT_SERVER_CONNECTED");
                    test.put("starttime", String.valueOf(start / 1000));
                }
                byte[] buf = new byte[16384];
                new java.util.Random().nextBytes(buf);
                long sliceStart = System.nanoTime();
                long sliceBytes = 0;
                int n;
                while ((n = out != null ? (int) Math.min(buf.length, uploadBytes - total) : in.read(buf)) > 0) {
                    if (out != null) {
                        out.write(buf, 0, n);
                    }
                    total += n;
                    sliceBytes += n;
                    long ns = System.nanoTime() - sliceStart;
                    if (ns >= 50000000L) {
                        long kbps = sliceBytes * 8 * 1000000L / ns;
                        max = Math.max(max, kbps);
                        synchronized (st) {
                            test.put("status", "STAT_SPEED_TESTING");
                            test.put("cspeed", String.valueOf(kbps));
                        }
                        sliceStart = System.nanoTime();
                        sliceBytes = 0;
                    }
                }
            }
            if (uploadBytes > 0 && c.getResponseCode() / 100 != 2) {
                fail = "1";
            }
        } catch (java.io.IOException | RuntimeException e) {
            fail = "1";
        }
        long ms = Math.max(1, System.currentTimeMillis() - start);
        long avg = total * 8 / ms;
        synchronized (st) {
            test.put("failcode", fail);
            test.put("totalsize", String.valueOf(total));
            test.put("backgroundsize", "0");
            test.put("aspeed", String.valueOf(avg));
            test.put("cspeed", String.valueOf(avg));
            test.put("maxspeed", String.valueOf(Math.max(max, avg)));
            test.put("starttime", String.valueOf(start / 1000));
            test.put("endtime", String.valueOf(System.currentTimeMillis() / 1000));
            test.put("status", "STAT_TEST_FINISHED");
        }
        if (report.startsWith("http://") || report.startsWith("https://")) {
            String body;
            synchronized (st) {
                body = Json.write(test);
            }
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(report).openConnection();
                c.setRequestMethod("POST");
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
                if (c.getResponseCode() / 100 == 2) {
                    synchronized (st) {
                        test.put("status", "STAT_UPLOAD_TEST_RESULT");
                    }
                }
            } catch (java.io.IOException e) {
                // the result stays on the gateway, status STAT_TEST_FINISHED
            }
        }
    }

    // ---- network check (gatewayCheck service) ------------------------------------------------

    /** applicationManager.doAction of the "gatewayCheck" service, or null for another service. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> gatewayCheck(Map<String, Object> gw, Map<String, Object> p) {
        if (!"gatewayCheck".equals(Json.str(p, "serviceName"))) {
            return null;
        }
        Map<String, Object> arg = p.get("parameter") instanceof Map ? (Map<String, Object>) p.get("parameter") : new LinkedHashMap<>();
        Map<String, Object> tasks = Json.sub(gw, "checkTasks");
        Map<String, Object> result = Json.map("status", "0");
        String action = Json.str(p, "action");
        switch (action) {
            case "getSupportedCheckItemList": {
                List<Object> items = new ArrayList<>();
                for (String id : CHECK_ITEMS) {
                    items.add(Json.map("checkItemId", id));
                }
                result.put("supportedCheckItemList", items);
                break;
            }
            case "startCheck": {
                List<Object> ids = new ArrayList<>();
                for (Object o : Json.list(arg, "checkItemInfoList")) {
                    String id = o instanceof Map ? Json.str((Map<String, Object>) o, "checkItemId") : "";
                    if (!java.util.Arrays.asList(CHECK_ITEMS).contains(id)) {
                        return checkFail("check item " + id + " is not supported");
                    }
                    ids.add(id);
                }
                if (ids.isEmpty()) {
                    return checkFail("no check item");
                }
                String taskId = "T" + (tasks.size() + 1) + "-" + Long.toHexString(System.nanoTime());
                tasks.put(taskId, Json.map("items", ids, "results", check(gw, ids)));
                result.put("checkTaskId", taskId);
                break;
            }
            case "getCheckResult":
            case "cancelCheck":
            case "startOptimization": {
                Object t = tasks.get(Json.str(arg, "checkTaskId"));
                if (!(t instanceof Map)) {
                    return checkFail("check task " + Json.str(arg, "checkTaskId") + " does not exist");
                }
                Map<String, Object> task = (Map<String, Object>) t;
                if ("getCheckResult".equals(action)) {
                    result.put("checkResultList", task.get("results"));
                } else if ("cancelCheck".equals(action)) {
                    tasks.remove(Json.str(arg, "checkTaskId"));
                } else {
                    List<Object> out = new ArrayList<>();
                    for (Object o : Json.list(arg, "optimizationInfoList")) {
                        out.add(optimize(gw, task, Json.str((Map<String, Object>) o, "optimizationId")));
                    }
                    result.put("optimizationResultList", out);
                }
                break;
            }
            default:
                return checkFail("action " + action + " is not supported");
        }
        Map<String, Object> r = GatewayCommands.ok();
        r.put("result", result);
        return r;
    }

    private static Map<String, Object> checkFail(String reason) {
        Map<String, Object> r = GatewayCommands.ok();
        r.put("result", Json.map("status", "1", "failReason", reason));
        return r;
    }

    /** Runs the checks on the gateway's state: one result per item, a detail per finding. */
    @SuppressWarnings("unchecked")
    private static List<Object> check(Map<String, Object> gw, List<Object> ids) {
        List<Object> results = new ArrayList<>();
        for (Object id : ids) {
            List<Object> details = new ArrayList<>();
            int checked = 0;
            if ("wifiChannel".equals(id)) {
                for (Map.Entry<String, Object> e : Json.sub(gw, "wifi").entrySet()) {
                    Map<String, Object> w = (Map<String, Object>) e.getValue();
                    Map<String, Object> traffic = Json.sub(Json.sub(gw, "channelTraffic"), Json.str(w, "RFBand"));
                    String quiet = quietest(traffic);
                    checked++;
                    String ch = Json.str(w, "Channel");
                    if (quiet != null && GatewayCommands.number(Json.str(traffic, ch)) > GatewayCommands.number(Json.str(traffic, quiet))) {
                        details.add(Json.map("checkObject", Json.str(w, "SSID"),
                                "description", "channel " + ch + " is " + Json.str(traffic, ch) + "% busy, channel " + quiet
                                        + " " + Json.str(traffic, quiet) + "%",
                                "optimizationId", "wifiChannel:" + e.getKey()));
                    }
                }
            } else {
                for (Object o : Json.list(gw, "wans")) {
                    Map<String, Object> w = (Map<String, Object>) o;
                    checked++;
                    if (!"Connected".equals(Json.str(w, "CONNECTIONSTATUS"))) {
                        details.add(Json.map("checkObject", Json.str(w, "Description"),
                                "description", "WAN is " + Json.str(w, "CONNECTIONSTATUS"), "optimizationId", ""));
                    }
                }
            }
            int score = checked == 0 ? 100 : 100 * (checked - details.size()) / checked;
            results.add(Json.map("checkItemId", id, "checkStatus", "SUCCESS", "score", score, "failReason", "",
                    "checkResultDetailList", details));
        }
        return results;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> optimize(Map<String, Object> gw, Map<String, Object> task, String optimizationId) {
        boolean found = false;
        for (Object r : (List<Object>) task.get("results")) {
            for (Object d : Json.list((Map<String, Object>) r, "checkResultDetailList")) {
                found |= optimizationId.equals(Json.str((Map<String, Object>) d, "optimizationId"));
            }
        }
        Object w = optimizationId.startsWith("wifiChannel:") ? Json.sub(gw, "wifi").get(optimizationId.substring(12)) : null;
        if (!found || !(w instanceof Map)) {
            return Json.map("optimizationId", optimizationId, "optimizationStatus", "FAILED",
                    "failReason", "no finding of this task can be optimised by " + optimizationId);
        }
        Map<String, Object> ssid = (Map<String, Object>) w;
        String quiet = quietest(Json.sub(Json.sub(gw, "channelTraffic"), Json.str(ssid, "RFBand")));
        ssid.put("Channel", GatewayCommands.number(quiet));
        return Json.map("optimizationId", optimizationId, "optimizationStatus", "SUCCESS", "failReason", "");
    }

    private static String quietest(Map<String, Object> traffic) {
        String best = null;
        for (Map.Entry<String, Object> e : traffic.entrySet()) {
            if (best == null || GatewayCommands.number(String.valueOf(e.getValue())) < GatewayCommands.number(Json.str(traffic, best))) {
                best = e.getKey();
            }
        }
        return best;
    }

    // ---- Wi-Fi test cloud -------------------------------------------------------------------

    static boolean isWifiTestPath(String path) {
        return path.startsWith("rest/home-network-service/wifi-test/") || path.startsWith("rest/homenetworkservice/wifi-test/")
                || path.equals("rest/maintainapp/1.0/broadbanduser");
    }

    private static Map<String, Object> broadband(State st, String mac) {
        return Json.sub(Json.sub(Json.sub(st.root(), "wifiTest"), "broadband"), mac);
    }

    /** The Wi-Fi test cloud's paths for the session's account; caller holds the lock. */
    @SuppressWarnings("unchecked")
    static Object wifiTestCloud(State st, String method, String path, Map<String, Object> p, String account) {
        Map<String, Object> wt = Json.sub(st.root(), "wifiTest");
        Map<String, Object> r = Json.map("errCode", "0");
        switch (path) {
            case "rest/homenetworkservice/wifi-test/v1/cities":
                r.put("cityList", Json.copy(Json.list(wt, "cityList")));
                return r;
            case "rest/homenetworkservice/wifi-test/v1/floor-plans": {
                String city = Json.str(p, "cityId");
                String query = Json.str(p, "query").toLowerCase();
                List<Object> plans = new ArrayList<>();
                for (Object o : Json.list(wt, "floorPlans")) {
                    Map<String, Object> f = (Map<String, Object>) o;
                    if ((city.isEmpty() || city.equals(Json.str(f, "planCity")))
                            && (Json.str(f, "commName") + " " + Json.str(f, "name")).toLowerCase().contains(query)) {
                        plans.add(Json.copy(f));
                    }
                }
                r.put("floorPlanList", plans);
                return r;
            }
            case "rest/maintainapp/1.0/broadbanduser": {
                List<String> families = st.familiesOf(account);
                if (families.isEmpty()) {
                    return Json.map("errCode", CloudHandler.INVALID_MAC, "errDesc", "the account has no gateway");
                }
                Map<String, Object> f = st.family(families.get(0));
                String mac = Json.str(f, "mac");
                Map<String, Object> b = broadband(st, mac);
                r.put("pppoeAccount", Json.str(f, "PPPoEAccount"));
                r.put("ip", internetIp(st.gateway(mac)));
                r.put("bandwidth", Json.str(b, "bandwidthDown"));
                r.put("bandwidthUp", Json.str(b, "bandwidthUp"));
                r.put("bandwidthDown", Json.str(b, "bandwidthDown"));
                return r;
            }
            case "rest/home-network-service/wifi-test/v1/evaluation-results": {
                List<Object> saved = Json.list(Json.sub(wt, "evaluations"), account);
                Object e = p.get("evaluation-result");
                if (e instanceof Map) {
                    Map<String, Object> copy = (Map<String, Object>) Json.copy(e);
                    String id = "E" + st.newId();
                    copy.put("evaluation-result-id", id);
                    saved.add(copy);
                    r.put("evaluation-result", Json.map("evaluation-result-id", id));
                    return r;
                }
                List<Object> list = new ArrayList<>();
                String q = Json.str(p, "query");
                for (Object o : saved) {
                    Map<String, Object> m = (Map<String, Object>) o;
                    if (q.equals("user-id::" + Json.str(m, "user-id") + "|device-id::" + Json.str(m, "device-id"))) {
                        list.add(Json.copy(m));
                    }
                }
                r.put("evaluation-results", list);
                return r;
            }
            default:
                if (path.startsWith("rest/home-network-service/wifi-test/v1/evaluation-results/")) {
                    // one saved evaluation: GET reads it (20005), DELETE removes it (20004)
                    String id = path.substring(path.lastIndexOf('/') + 1);
                    List<Object> saved = Json.list(Json.sub(wt, "evaluations"), account);
                    for (Object o : saved) {
                        if (id.equals(Json.str((Map<String, Object>) o, "evaluation-result-id"))) {
                            if ("DELETE".equals(method)) {
                                saved.remove(o);
                            } else {
                                r.put("evaluation-result", Json.copy(o));
                            }
                            return r;
                        }
                    }
                    return Json.map("errCode", CloudHandler.NOT_EXIST, "errDesc", "no evaluation result " + id);
                }
                return null;
        }
    }

    // ---- performance history ----------------------------------------------------------------

    /**
     * rest/app/1.0/performance/queryHistPerList (JsBridge.getPerfDataList): the history of an
     * indicator group of a resource of the account's gateways, a sample every collectPeriod
     * seconds from the gateway's boot until now (the last 60 at most). Groups: "cpu"
     * (cpuPercent) and "memory" (memPercent) of a gateway, resId its MAC; "traffic" (sentKB,
     * recvKB, counted as GET_STA_TRAFFIC counts them) of a LAN device, resId its MAC. One entry
     * per indicator; its perData is the text of a JSON array of {collectTime (ms), value}.
     */
    @SuppressWarnings("unchecked")
    static Map<String, Object> performanceHistory(State st, String account, Map<String, Object> p) {
        String res = State.mac(Json.str(p, "resId"));
        String group = Json.str(p, "indicatorGroupId");
        long period = GatewayCommands.number(Json.str(p, "collectPeriod")) * 1000;
        Map<String, Object> gw = null;
        Map<String, Object> device = null;
        for (String f : st.familiesOf(account)) {
            String mac = State.mac(Json.str(st.family(f), "mac"));
            Map<String, Object> g = st.gateway(mac);
            for (Object o : g == null ? new ArrayList<>() : Json.list(g, "lanDevices")) {
                if (res.equals(State.mac(Json.str((Map<String, Object>) o, "mac")))) {
                    gw = g;
                    device = (Map<String, Object>) o;
                }
            }
            gw = g != null && res.equals(mac) ? g : gw;
        }
        String[] indicators = device != null ? "traffic".equals(group) ? new String[] {"sentKB", "recvKB"} : null
                : "cpu".equals(group) ? new String[] {"cpuPercent"} : "memory".equals(group) ? new String[] {"memPercent"} : null;
        if (gw == null || indicators == null || period <= 0) {
            return Json.map("errCode", CloudHandler.BAD_PARAM, "errDesc", "no history of " + group + " of " + res
                    + " every " + Json.str(p, "collectPeriod") + " s");
        }
        long now = System.currentTimeMillis();
        boolean on = device != null && "1".equals(Json.str(device, "online")) && !Json.sub(gw, "blackList").containsKey(res);
        List<Object> list = new ArrayList<>();
        for (String indicator : indicators) {
            List<Object> data = new ArrayList<>();
            for (long k = Math.min(59, (now - GatewayCommands.lng(gw, "bootTime")) / period); k >= 0; k--) {
                long t = now - k * period;
                long value = device == null ? GatewayCommands.lng(gw, indicator)
                        : GatewayCommands.lng(device, indicator) + (on ? GatewayCommands.lng(device,
                        "sentKB".equals(indicator) ? "upSpeed" : "downSpeed") * Math.max(0, (t - st.startedAt) / 1000) : 0);
                data.add(Json.map("collectTime", t, "value", value));
            }
            list.add(Json.map("resId", res, "indicatorGroupId", group, "indicatorId", indicator,
                    "collectPeriod", Json.str(p, "collectPeriod"), "perData", Json.write(data)));
        }
        return Json.map("errCode", "0", "perDataList", list);
    }
}
