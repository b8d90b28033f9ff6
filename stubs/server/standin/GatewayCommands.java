// Stand-in for the gateway (test side), written from the app's own callers: the gateway commands
// keyed by CmdType, as ControllerService / CmdWrapper / ControllerWrapper send them inside the
// base64 "Parameter" and as ControllerService.processResult reads the answer. The cloud relays
// them (rest/TransmissionOnt, CloudHandler) and the LAN socket answers them too (GatewaySocket).
// Every answer is computed from the gateway's state; sets change that state.
package standin;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HexFormat;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers gateway commands by looking up CmdType and then reading or changing one gateway's map of
 * nested JSON-style maps (wifi, guest, lanDevices, names, blackList, bandwidth, wans, pppoe,
 * templates, attach, features). Each answer starts from ok() ("Status" "0") and gains the
 * requested fields, while a rejected request gives fail() ("Status" "1" with a FailReason).
 * Commands this switch does not know go first to DiagnosisCommands.run and then to
 * AppStore.command, and fail only when both return null. Because everything is computed from
 * stored state, a set changes what later gets return, and the caller must hold the State lock for
 * the whole call.
 */
final class GatewayCommands {
    private GatewayCommands() {
    }

    static Map<String, Object> ok() {
        return Json.map("Status", "0");
    }

    static Map<String, Object> fail(String reason) {
        return Json.map("Status", "1", "FailReason", reason);
    }

    /** Runs one command on the gateway; the caller holds the State lock. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> run(State st, String mac, Map<String, Object> gw, Map<String, Object> p) {
        String cmd = Json.str(p, "CmdType");
        long now = System.currentTimeMillis();
        Map<String, Object> r = ok();
        switch (cmd) {
            case "GET_HG_SYSTEM_INFO":
            case "QUERY_SYSTEM_INFO":
                r.put("SWVersion", Json.str(gw, "swVersion"));
                r.put("HDVersion", Json.str(gw, "hdVersion"));
                r.put("ProductClass", Json.str(gw, "productClass"));
                r.put("MAC", mac);
                r.put("GPONSN", Json.str(gw, "gponSn"));
                r.put("UPLink", Json.str(gw, "upLink"));
                r.put("SN", Json.str(gw, "sn"));
                return r;

            case "GET_WIFI_INFO": {
                Map<String, Object> own = anySsid(gw, Json.str(p, "SSIDIndex"));
                if (own == null) {
                    return fail("SSIDIndex not exist");
                }
                // a guest SSID (4, 8) has its own name, key, security and switch on the radio of
                // the main SSID of its band
                expireGuest(own, now);
                Map<String, Object> w = new LinkedHashMap<>();
                for (Object o : Json.sub(gw, "wifi").values()) {
                    if (Json.str((Map<String, Object>) o, "RFBand").equals(Json.str(own, "RFBand"))) {
                        w.putAll((Map<String, Object>) o);
                    }
                }
                w.putAll(own);
                w.put("SSIDAdvertisementEnabled", own.containsKey("SSIDAdvertisementEnabled")
                        ? Json.str(own, "SSIDAdvertisementEnabled") : "1".equals(Json.str(own, "HideSSID")) ? "FALSE" : "TRUE");
                r.put("serviceEnable", "1");
                r.put("SSID", Json.str(w, "SSID"));
                r.put("PLAINPWD", Json.str(w, "PWD"));
                r.put("ENCRYPT", Json.str(w, "ENCRYPT"));
                r.put("Enable", Json.str(w, "Enable"));
                r.put("Channel", w.get("Channel"));
                r.put("PowerLevel", w.get("PowerLevel"));
                r.put("SSIDAdvertisementEnabled", Json.str(w, "SSIDAdvertisementEnabled"));
                r.put("Standard", Json.str(w, "Standard"));
                r.put("AutoChannelEnable", Json.str(w, "AutoChannelEnable"));
                r.put("FrequencyWidth", Json.str(w, "FrequencyWidth"));
                return r;
            }
            case "SET_WIFI_INFO": {
                Map<String, Object> w = ssid(gw, "wifi", Json.str(p, "SSIDIndex"));
                if (w == null) {
                    return fail("SSIDIndex not exist");
                }
                if (Json.str(p, "SSID").isEmpty()) {
                    return fail("SSID is empty");
                }
                w.put("SSID", Json.str(p, "SSID"));
                if (p.containsKey("PLAINPWD") || p.containsKey("PWD")) {
                    w.put("PWD", p.containsKey("PLAINPWD") ? Json.str(p, "PLAINPWD") : Json.str(p, "PWD"));
                }
                copy(p, w, "ENCRYPT", "SSIDAdvertisementEnabled", "Standard", "AutoChannelEnable", "FrequencyWidth");
                if (p.containsKey("Channel")) {
                    w.put("Channel", number(Json.str(p, "Channel")));
                }
                if (p.containsKey("PowerLevel")) {
                    w.put("PowerLevel", number(Json.str(p, "PowerLevel")));
                }
                if (p.containsKey("SSIDAdvertisementEnabled")) {
                    w.put("HideSSID", "FALSE".equalsIgnoreCase(Json.str(p, "SSIDAdvertisementEnabled")) ? "1" : "0");
                }
                if (p.containsKey("Enable")) {
                    // The SDK inverts Enable for a gateway without the plug-in service and with a
                    // spec other than the two operator ones (CmdWrapper.setWifiPacket, its
                    // hasRepeaterFunc); the gateway reads it the same way.
                    boolean on = "1".equals(Json.str(p, "Enable"));
                    w.put("Enable", (invertsEnable(gw) ? !on : on) ? "1" : "0");
                }
                return r;
            }
            case "SET_WLAN_SSID_ENABLE":
            case "SET_WLAN_SSID_DISABLE": {
                Map<String, Object> w = anySsid(gw, Json.str(p, "SSIDIndex"));
                if (w == null) {
                    return fail("SSIDIndex not exist");
                }
                w.put("Enable", cmd.endsWith("_ENABLE") ? "1" : "0");
                return r;
            }
            case "GET_WIFI_HIDE": {
                Map<String, Object> w = anySsid(gw, Json.str(p, "SSIDIndex"));
                if (w == null) {
                    return fail("SSIDIndex not exist");
                }
                r.put("HideSSID", "1".equals(Json.str(w, "HideSSID")) ? "1" : "0");
                return r;
            }
            case "SET_WIFI_HIDE": {
                Map<String, Object> w = anySsid(gw, Json.str(p, "SSIDIndex"));
                if (w == null) {
                    return fail("SSIDIndex not exist");
                }
                boolean hide = "1".equals(Json.str(p, "HideSSID"));
                w.put("HideSSID", hide ? "1" : "0");
                w.put("SSIDAdvertisementEnabled", hide ? "FALSE" : "TRUE");
                return r;
            }

            case "GET_GUEST_SSID": {
                Map<String, Object> g;
                String idx = Json.str(p, "SSIDIndex");
                if (idx.isEmpty()) {
                    Iterator<Object> it = Json.sub(gw, "guest").values().iterator();
                    g = it.hasNext() ? (Map<String, Object>) it.next() : null;
                    idx = g == null ? "" : firstKey(Json.sub(gw, "guest"));
                } else {
                    g = ssid(gw, "guest", idx);
                }
                if (g == null) {
                    return fail("SSIDIndex not exist");
                }
                expireGuest(g, now);
                r.put("serviceEnable", "1");
                r.put("SSID", Json.str(g, "SSID"));
                r.put("PLAINPWD", Json.str(g, "PWD"));
                r.put("Enable", Json.str(g, "Enable"));
                r.put("Duration", Json.str(g, "Duration"));
                r.put("Remaining", String.valueOf(guestRemaining(g, now)));
                r.put("SSIDIndex", idx);
                r.put("ENCRYPT", Json.str(g, "ENCRYPT"));
                return r;
            }
            case "SET_GUEST_SSID": {
                Map<String, Object> g = ssid(gw, "guest", Json.str(p, "SSIDIndex"));
                if (g == null) {
                    return fail("SSIDIndex not exist");
                }
                if (Json.str(p, "SSID").isEmpty()) {
                    return fail("SSID is empty");
                }
                g.put("SSID", Json.str(p, "SSID"));
                if (p.containsKey("PLAINPWD") || p.containsKey("PWD")) {
                    g.put("PWD", p.containsKey("PLAINPWD") ? Json.str(p, "PLAINPWD") : Json.str(p, "PWD"));
                }
                if (!Json.str(p, "ENCRYPT").isEmpty()) {
                    g.put("ENCRYPT", Json.str(p, "ENCRYPT"));
                }
                g.put("Duration", number(Json.str(p, "Duration")));
                g.put("Enable", "1".equals(Json.str(p, "Enable")) ? "1" : "0");
                g.put("enabledAt", now);
                return r;
            }

            case "GET_LAN_NET_INFO_EX":
            case "GET_LAN_NET_INFO_EX2": {
                boolean ex2 = cmd.endsWith("EX2");
                StringBuilder info = new StringBuilder();
                int online = 0;
                for (Object o : Json.list(gw, "lanDevices")) {
                    Map<String, Object> d = (Map<String, Object>) o;
                    boolean on = "1".equals(Json.str(d, "online"));
                    if (on) {
                        online++;
                    }
                    if (!ex2 && !on) {
                        continue;
                    }
                    if (info.length() > 0) {
                        info.append('/');
                    }
                    info.append(lanRecord(st, gw, d, ex2, now));
                }
                r.put(ex2 ? "AttachDevInfo" : "Info", info.toString());
                r.put("Num", String.valueOf(online));
                return r;
            }
            case "GET_WLAN_ATTACH_INFO": {
                int n = 0;
                for (Object o : Json.list(gw, "lanDevices")) {
                    Map<String, Object> d = (Map<String, Object>) o;
                    if ("1".equals(Json.str(d, "online")) && !Json.str(d, "connectInterface").startsWith("LAN")) {
                        n++;
                    }
                }
                r.put("Num", String.valueOf(n));
                return r;
            }
            case "GET_ATTCH_NAME": {
                List<Object> list = new ArrayList<>();
                Map<String, Object> names = Json.sub(gw, "names");
                List<Object> asked = Json.list(p, "MAC");
                if (asked.isEmpty()) {
                    for (Map.Entry<String, Object> e : names.entrySet()) {
                        list.add(Json.map("MAC", e.getKey(), "Name", e.getValue()));
                    }
                } else {
                    for (Object m : asked) {
                        String key = State.mac(String.valueOf(m));
                        list.add(Json.map("MAC", key, "Name", names.containsKey(key) ? Json.str(names, key) : ""));
                    }
                }
                r.put("NameList", list);
                return r;
            }
            case "SET_ATTCH_NAME": {
                String key = State.mac(Json.str(p, "MAC"));
                if (key.isEmpty()) {
                    return fail("MAC is empty");
                }
                if (Json.str(p, "Name").isEmpty()) {
                    Json.sub(gw, "names").remove(key);
                } else {
                    Json.sub(gw, "names").put(key, Json.str(p, "Name"));
                }
                return r;
            }
            case "GET_ATTACH_DEVICE_RIGHT": {
                List<Object> list = new ArrayList<>();
                StringBuilder macs = new StringBuilder();
                for (Map.Entry<String, Object> e : Json.sub(gw, "blackList").entrySet()) {
                    list.add(Json.map("DeviceName", e.getValue(), "MAC", e.getKey()));
                    if (macs.length() > 0) {
                        macs.append('/');
                    }
                    macs.append(e.getKey()).append(':').append(e.getValue());
                }
                r.put("BlackList", list);
                r.put("MACList", macs.toString());
                return r;
            }
            case "SET_ATTACH_DEVICE_RIGHT": {
                String key = State.mac(Json.str(p, "MAC"));
                if (key.isEmpty()) {
                    return fail("MAC is empty");
                }
                if ("OFF".equalsIgnoreCase(Json.str(p, "InternetAccessRight"))) {
                    Json.sub(gw, "blackList").put(key, displayName(gw, key));
                } else {
                    Json.sub(gw, "blackList").remove(key);
                }
                return r;
            }
            case "GET_STA_TRAFFIC": {
                List<Object> asked = Json.list(p, "MAC");
                List<String> wanted = new ArrayList<>();
                for (Object m : asked) {
                    wanted.add(State.mac(String.valueOf(m)));
                }
                StringBuilder t = new StringBuilder();
                for (Object o : Json.list(gw, "lanDevices")) {
                    Map<String, Object> d = (Map<String, Object>) o;
                    String key = State.mac(Json.str(d, "mac"));
                    if (!wanted.isEmpty() && !wanted.contains(key)) {
                        continue;
                    }
                    boolean on = "1".equals(Json.str(d, "online")) && !Json.sub(gw, "blackList").containsKey(key);
                    // Counters are not measured. Each is the stored total plus the stored speed
                    // times the seconds since the state started, so they grow in a straight line.
                    // For example, sentKB 100 with upSpeed 5, 60 s after start, reports 400. A
                    // device that is offline or blacklisted keeps its stored totals and shows 0
                    // speed.
                    long secs = on ? (now - st.startedAt) / 1000 : 0;
                    long up = on ? lng(d, "upSpeed") : 0;
                    long down = on ? lng(d, "downSpeed") : 0;
                    if (t.length() > 0) {
                        t.append('/');
                    }
                    t.append(key).append(':').append(lng(d, "sentKB") + up * secs).append(':')
                            .append(lng(d, "recvKB") + down * secs).append(':').append(up).append(':').append(down);
                }
                r.put("TrafficList", t.toString());
                return r;
            }
            case "GET_ATTACH_SPEEDUP":
                r.put("Speedup", speedup(gw, State.mac(Json.str(p, "MAC"))) ? "ON" : "OFF");
                return r;
            case "SET_ATTACH_SPEEDUP":
                Json.sub(gw, "speedup").put(State.mac(Json.str(p, "MAC")), "ON".equalsIgnoreCase(Json.str(p, "Speedup")) ? "ON" : "OFF");
                return r;
            case "GET_ATTACH_DEVICE_BANDWIDTH": {
                Map<String, Object> b = (Map<String, Object>) Json.sub(gw, "bandwidth").get(State.mac(Json.str(p, "MAC")));
                r.put("UsBandwidth", b == null ? "0" : Json.str(b, "us"));
                r.put("DsBandwidth", b == null ? "0" : Json.str(b, "ds"));
                return r;
            }
            case "SET_ATTACH_DEVICE_BANDWIDTH":
                Json.sub(gw, "bandwidth").put(State.mac(Json.str(p, "MAC")),
                        Json.map("us", number(Json.str(p, "UsBandwidth")), "ds", number(Json.str(p, "DsBandwidth"))));
                return r;

            case "QUERY_CPU_INFO":
                // CPU and memory load are whatever percent the state holds, so this stub never
                // measures anything the way a real gateway reports its live load.
                r.put("Percent", Json.str(gw, "cpuPercent"));
                return r;
            case "QUERY_MEM_INFO":
                r.put("Percent", Json.str(gw, "memPercent"));
                return r;
            case "GET_TIME_DURATION": {
                // System, PON and PPPoE durations all come from the single bootTime, so all three
                // figures are always equal here. For example, a bootTime 90 s in the past gives 90
                // for each, and a bootTime still in the future after a reboot gives 0.
                long up = Math.max(0, (now - lng(gw, "bootTime")) / 1000);
                r.put("SYSDuration", up);
                r.put("PONDuration", up);
                r.put("PPPoEDuration", up);
                return r;
            }
            case "HG_COMMAND_REBOOT": {
                // Nothing restarts, unlike a real gateway reboot. The command only marks the
                // gateway offline until now plus rebootSeconds (a negative value counts as 0) and
                // moves bootTime to the same instant, so uptimes and online times start again from
                // that moment.
                long back = now + 1000L * Math.max(0, lng(st.root(), "rebootSeconds"));
                gw.put("offlineUntil", back);
                gw.put("bootTime", back);
                return r;
            }
            case "GET_ONT_NAME":
                r.put("Name", Json.str(gw, "ontName"));
                return r;
            case "SET_ONT_NAME":
                gw.put("ontName", Json.str(p, "Name"));
                return r;

            case "QUERY_WAN_NUM": {
                StringBuilder d = new StringBuilder();
                for (Object o : Json.list(gw, "wans")) {
                    if (d.length() > 0) {
                        d.append('/');
                    }
                    d.append(Json.str((Map<String, Object>) o, "Description"));
                }
                r.put("Description", d.toString());
                return r;
            }
            case "QUERY_WAN_INFO": {
                String name = Json.str(p, "WANName");
                for (Object o : Json.list(gw, "wans")) {
                    Map<String, Object> w = (Map<String, Object>) o;
                    if (Json.str(w, "Description").equals(name) || Json.str(w, "IFNAME").equals(name)) {
                        for (Map.Entry<String, Object> e : w.entrySet()) {
                            if (!"Description".equals(e.getKey())) {
                                r.put(e.getKey(), e.getValue());
                            }
                        }
                        String desc = Json.str(w, "Description");
                        r.put("INDEX", desc.contains("_") ? desc.substring(0, desc.indexOf('_')) : desc);
                        return r;
                    }
                }
                return fail("WANName not exist");
            }
            case "GET_PPPOE_ACCOUNT":
            case "SET_PPPOE_ACCOUNT":
            case "PPPOE_DIAG_REQ_BY_WAN":
            case "SET_PPPOE_ACTION": {
                Map<String, Object> wan = DiagnosisCommands.wanByName(gw, Json.str(p, "WANName"));
                if (wan == null) {
                    return fail("WANName not exist");
                }
                Map<String, Object> dial = Json.sub(Json.sub(gw, "pppoe"), Json.str(wan, "Description"));
                boolean configured = !Json.str(dial, "Account").isEmpty();
                if ("GET_PPPOE_ACCOUNT".equals(cmd)) {
                    r.put("Account", Json.str(dial, "Account"));
                    r.put("Password", Json.str(dial, "Password").isEmpty() ? "" : pppoeCipher(gw, Json.str(dial, "Password"), true));
                    r.put("DialMode", Json.str(dial, "DialMode"));
                    r.put("IdleTime", lng(dial, "IdleTime"));
                } else if ("SET_PPPOE_ACCOUNT".equals(cmd)) {
                    if (Json.str(p, "Account").isEmpty()) {
                        return fail("Account is empty");
                    }
                    dial.putAll(Json.map("Account", Json.str(p, "Account"), "Password", Json.str(p, "Password"),
                            "DialMode", Json.str(p, "DialMode"), "IdleTime", number(Json.str(p, "IdleTime"))));
                } else if ("SET_PPPOE_ACTION".equals(cmd)) {
                    boolean start = "START".equals(Json.str(p, "Action"));
                    if (!start && !"STOP".equals(Json.str(p, "Action")) || !configured) {
                        return fail(configured ? "Action is not START or STOP" : "no PPPoE account on this WAN");
                    }
                    wan.put("CONNECTIONSTATUS", start ? "Connected" : "Disconnected");
                    dial.put("DialReason", start ? "ERROR_NONE" : "ERROR_USER_DISCONNECT");
                } else {
                    // ConnectionStatus "0" is up; the stand-in takes the "1" fields for the IPv6
                    // session, which runs with the IPv4 one on a WAN whose PROTOCOL has IPv6
                    boolean up = configured && "Connected".equals(Json.str(wan, "CONNECTIONSTATUS"));
                    String status = configured ? Json.str(wan, "CONNECTIONSTATUS") : "Unconfigured";
                    String reason = !configured ? "ERROR_NOT_ENABLED_FOR_INTERNET"
                            : Json.str(dial, "DialReason").isEmpty() ? "ERROR_NONE" : Json.str(dial, "DialReason");
                    boolean v6 = Json.str(wan, "PROTOCOL").contains("IPv6");
                    r.putAll(Json.map("ConnectionStatus", up ? "0" : "1", "WANStatus", status, "DialReason", reason,
                            "ConnectionStatus1", up && v6 ? "0" : "1", "WANStatus1", v6 ? status : "Unconfigured",
                            "DialReason1", v6 ? reason : "ERROR_NOT_ENABLED_FOR_INTERNET"));
                }
                return r;
            }

            case "GET_AP_TRAFFIC_INFO": {
                List<Object> bands = new ArrayList<>();
                for (Object o : Json.sub(gw, "wifi").values()) {
                    Map<String, Object> w = (Map<String, Object>) o;
                    String band = Json.str(w, "RFBand");
                    Map<String, Object> traffic = (Map<String, Object>) Json.sub(gw, "channelTraffic").get(band);
                    StringBuilder t = new StringBuilder();
                    if (traffic != null) {
                        for (Map.Entry<String, Object> e : traffic.entrySet()) {
                            if (t.length() > 0) {
                                t.append(';');
                            }
                            // the state keeps percent busy; the gateway reports it on the 0..15
                            // scale the app reads ((15 - value) / 15 = how free, WiFiOptimization)
                            t.append(e.getKey()).append(',').append(Math.round(number(String.valueOf(e.getValue())) * 15 / 100.0));
                        }
                    }
                    bands.add(Json.map("RFBandType", band, "Enable", Json.str(w, "Enable"),
                            "AutoChannelEnable", "TRUE".equalsIgnoreCase(Json.str(w, "AutoChannelEnable")) ? "1" : "0",
                            "CurrentChannel", Json.str(w, "Channel"), "TraffincInfo", t.toString()));
                }
                r.put("RFBandInfoList", bands);
                return r;
            }
            case "TRIGGER_WHOLE_NET_WIFI_CHANNEL_AUTO_SELECT":
                for (Object o : Json.sub(gw, "wifi").values()) {
                    Map<String, Object> w = (Map<String, Object>) o;
                    String best = quietestChannel(gw, Json.str(w, "RFBand"));
                    if (best != null) {
                        w.put("Channel", number(best));
                    }
                }
                return r;
            case "SET_AP_CHANNEL":
                for (Object o : Json.sub(gw, "wifi").values()) {
                    Map<String, Object> w = (Map<String, Object>) o;
                    if (Json.str(w, "RFBand").equals(Json.str(p, "RFBand"))) {
                        w.put("Channel", number(Json.str(p, "Channel")));
                        w.put("AutoChannelEnable", "FALSE");
                    }
                }
                return r;
            case "SET_AP_AUTO_CHANNEL":
                for (Object o : Json.sub(gw, "wifi").values()) {
                    Map<String, Object> w = (Map<String, Object>) o;
                    if (Json.str(p, "RFBands").contains(Json.str(w, "RFBand"))) {
                        w.put("AutoChannelEnable", "TRUE");
                        String best = quietestChannel(gw, Json.str(w, "RFBand"));
                        if (best != null) {
                            w.put("Channel", number(best));
                        }
                    }
                }
                return r;
            case "GET_SUSPECTED_RUBBING_DEVICE":
                r.put("List", Json.copy(Json.list(gw, "suspected")));
                return r;

            case "GET_PARENTAL_CTRL_TEMPLATES_LIST":
                r.put("Name", new ArrayList<Object>(Json.sub(gw, "templates").keySet()));
                return r;
            case "GET_PARENTAL_CTRL_TEMPLATE": {
                Object t = Json.sub(gw, "templates").get(Json.str(p, "Name"));
                if (t == null) {
                    // A device without a template reads as an empty, unnamed one: the app's
                    // detail screen shows Delete only for a named template and names a new one
                    // after the device (ParentalControlDetail, UrlDenyAccess).
                    r.putAll(Json.map("Name", "", "Enabled", "FALSE", "Duration", new ArrayList<Object>(),
                            "UrlFilterEnable", "0", "UrlFilterPolicy", "", "UrlFilterList", new ArrayList<Object>()));
                    return r;
                }
                r.putAll((Map<String, Object>) Json.copy(t));
                return r;
            }
            case "SET_PARENTAL_CTRL_TEMPLATE": {
                String name = Json.str(p, "Name");
                if (name.isEmpty()) {
                    return fail("Name is empty");
                }
                Map<String, Object> t = new LinkedHashMap<>();
                t.put("Name", name);
                t.put("Enabled", Json.str(p, "Enabled"));
                t.put("Duration", Json.copy(Json.list(p, "Duration")));
                t.put("UrlFilterEnable", Json.str(p, "UrlFilterEnable"));
                t.put("UrlFilterPolicy", Json.str(p, "UrlFilterPolicy"));
                t.put("UrlFilterList", Json.copy(Json.list(p, "UrlFilterList")));
                Json.sub(gw, "templates").put(name, t);
                return r;
            }
            case "DEL_PARENTAL_CTRL_TEMPLATE": {
                String name = Json.str(p, "Name");
                if (Json.sub(gw, "templates").remove(name) == null) {
                    return fail("template not exist");
                }
                Json.sub(gw, "attach").values().removeIf(name::equals);
                return r;
            }
            case "GET_ATTCH_PARENTAL_CTRL": {
                List<Object> list = new ArrayList<>();
                for (Map.Entry<String, Object> e : Json.sub(gw, "attach").entrySet()) {
                    list.add(Json.map("MAC", e.getKey(), "TemplateName", e.getValue()));
                }
                r.put("TemplateNameList", list);
                return r;
            }
            case "SET_ATTCH_PARENTAL_CTRL": {
                String key = State.mac(Json.str(p, "MAC"));
                String name = Json.str(p, "TemplateName");
                if (key.isEmpty()) {
                    return fail("MAC is empty");
                }
                if (name.isEmpty()) {
                    Json.sub(gw, "attach").remove(key);
                } else if (!Json.sub(gw, "templates").containsKey(name)) {
                    return fail("template not exist");
                } else {
                    Json.sub(gw, "attach").put(key, name);
                }
                return r;
            }

            case "deviceFeatureService.getFeatureList":
                r.put("features", Json.copy(Json.sub(gw, "features")));
                return r;
            default:
                Map<String, Object> diagnosis = DiagnosisCommands.run(st, mac, gw, p);
                if (diagnosis != null) {
                    return diagnosis;
                }
                Map<String, Object> plugin = AppStore.command(gw, p);
                return plugin != null ? plugin : fail("CmdType " + cmd + " not supported by the stand-in gateway");
        }
    }

    /**
     * One record of GET_LAN_NET_INFO_EX(2), as ControllerService.parseLanDevice splits it:
     * name:MAC:IP:ConnectInterface:Speedup:PowerLevel:OnlineTime[:Online]:ApMAC:UpSpeed:
     * DownSpeed:Black:UpLimit:DownLimit:UpRate:DownRate.
     */
    @SuppressWarnings("unchecked")
    private static String lanRecord(State st, Map<String, Object> gw, Map<String, Object> d, boolean ex2, long now) {
        String key = State.mac(Json.str(d, "mac"));
        boolean on = "1".equals(Json.str(d, "online"));
        boolean black = Json.sub(gw, "blackList").containsKey(key);
        Map<String, Object> bw = (Map<String, Object>) Json.sub(gw, "bandwidth").get(key);
        // Online time is the stored onlineTime plus the seconds since the later of state start and
        // boot. If the gateway booted after the state started, meaning a reboot through this stub,
        // the figure is replaced by the seconds since that boot. Offline devices report 0.
        long onlineTime = on ? lng(d, "onlineTime") + (now - Math.max(st.startedAt, lng(gw, "bootTime"))) / 1000 : 0;
        if (on && lng(gw, "bootTime") > st.startedAt) {
            onlineTime = Math.max(0, (now - lng(gw, "bootTime")) / 1000);
        }
        // A device with no stored IP is reported at the loopback address, so a record always has a
        // non-empty IP field.
        String ip = Json.str(d, "ip").isEmpty() ? "127.0.0.1" : Json.str(d, "ip");
        List<String> f = new ArrayList<>();
        f.add(clean(displayName(gw, key)));
        f.add(key);
        f.add(ip);
        f.add(Json.str(d, "connectInterface"));
        f.add(speedup(gw, key) ? "1" : "0");
        f.add(Json.str(d, "powerLevel"));
        f.add(String.valueOf(Math.max(0, onlineTime)));
        if (ex2) {
            f.add(on ? "1" : "0");
        }
        f.add(Json.str(d, "apMac"));
        f.add(String.valueOf(on && !black ? lng(d, "upSpeed") : 0));
        f.add(String.valueOf(on && !black ? lng(d, "downSpeed") : 0));
        f.add(black ? "1" : "0");
        f.add(bw == null ? "0" : Json.str(bw, "us"));
        f.add(bw == null ? "0" : Json.str(bw, "ds"));
        f.add(Json.str(d, "upLinkRate"));
        f.add(Json.str(d, "downLinkRate"));
        return String.join(":", f);
    }

    /**
     * The PPPoE password cipher of ControllerService (get/setPPPoEAccount): AES/ECB without
     * padding over the text zero-filled to whole blocks, as lower-case hex; the key is the text
     * md5(sha256(md5(admin password))) in lower-case hex, i.e. CryptoUtil.md5OfSha256 of the
     * gateway's admin password, which the app was logged in to the gateway with.
     */
    static String pppoeCipher(Map<String, Object> gw, String text, boolean encrypt) {
        try {
            // The key is the 32-character lower-case hex text used as raw bytes, which makes it an
            // AES-256 key. An empty or missing adminPassword still yields a key, so the cipher
            // always runs. Any crypto or hex error returns an empty string instead of throwing.
            String key = hex("MD5", hex("SHA-256", hex("MD5", Json.str(gw, "adminPassword"))));
            Cipher c = Cipher.getInstance("AES/ECB/NoPadding");
            c.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            if (!encrypt) {
                return new String(c.doFinal(HexFormat.of().parseHex(text)), StandardCharsets.UTF_8).replace("\0", "");
            }
            byte[] b = text.getBytes(StandardCharsets.UTF_8);
            // Zero bytes pad the text to a 16-byte multiple, e.g. 5 bytes become 16 and 16 stay
            // 16, and decryption strips every NUL again.
            return HexFormat.of().formatHex(c.doFinal(Arrays.copyOf(b, (b.length + 15) / 16 * 16)));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return "";
        }
    }

    private static String hex(String digest, String text) throws GeneralSecurityException {
        return HexFormat.of().formatHex(MessageDigest.getInstance(digest).digest(text.getBytes(StandardCharsets.UTF_8)));
    }

    private static String clean(String name) {
        return name.replace(":", " ").replace("/", " ");
    }

    @SuppressWarnings("unchecked")
    private static String displayName(Map<String, Object> gw, String key) {
        String set = Json.str(Json.sub(gw, "names"), key);
        if (!set.isEmpty()) {
            return set;
        }
        for (Object o : Json.list(gw, "lanDevices")) {
            Map<String, Object> d = (Map<String, Object>) o;
            if (State.mac(Json.str(d, "mac")).equals(key)) {
                return Json.str(d, "name");
            }
        }
        return "";
    }

    private static boolean speedup(Map<String, Object> gw, String key) {
        return "ON".equals(Json.str(Json.sub(gw, "speedup"), key));
    }

    private static boolean invertsEnable(Map<String, Object> gw) {
        Map<String, Object> f = Json.sub(gw, "features");
        if ("true".equalsIgnoreCase(Json.str(f, "SUPPORT_PLUGIN_IMPLEMENT_SERVICE"))) {
            return false;
        }
        String spec = Json.str(f, "SUPPORT_SPEC");
        return !spec.contains("CHINA_UNICOM") && !spec.contains("CHINA_MOBILE");
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> ssid(Map<String, Object> gw, String table, String index) {
        Object w = Json.sub(gw, table).get(index.trim());
        return w instanceof Map ? (Map<String, Object>) w : null;
    }

    private static Map<String, Object> anySsid(Map<String, Object> gw, String index) {
        Map<String, Object> w = ssid(gw, "wifi", index);
        return w != null ? w : ssid(gw, "guest", index);
    }

    private static String firstKey(Map<String, Object> m) {
        return m.isEmpty() ? "" : m.keySet().iterator().next();
    }

    /** Minutes left of a guest network with a time limit (Duration in minutes, 0 = no limit). */
    private static long guestRemaining(Map<String, Object> g, long now) {
        long duration = lng(g, "Duration");
        if (duration <= 0 || !"1".equals(Json.str(g, "Enable"))) {
            return 0;
        }
        long end = lng(g, "enabledAt") + duration * 60000L;
        // The remainder is rounded up to whole minutes. With 30 min enabled 29 min 1 s ago, 59 s
        // are left, which reports 1. It drops to 0 exactly at the end time, and expireGuest then
        // switches the SSID off the next time it is read.
        return Math.max(0, (end - now + 59999) / 60000);
    }

    private static void expireGuest(Map<String, Object> g, long now) {
        if (lng(g, "Duration") > 0 && "1".equals(Json.str(g, "Enable")) && guestRemaining(g, now) == 0) {
            g.put("Enable", "0");
        }
    }

    @SuppressWarnings("unchecked")
    private static String quietestChannel(Map<String, Object> gw, String band) {
        Map<String, Object> traffic = (Map<String, Object>) Json.sub(gw, "channelTraffic").get(band);
        String best = null;
        long min = Long.MAX_VALUE;
        if (traffic != null) {
            for (Map.Entry<String, Object> e : traffic.entrySet()) {
                // Each channel's stored busy percent is compared, and the lowest wins. On a tie
                // the earlier entry in map order is kept, and a band with no traffic data returns
                // null, which leaves its channel unchanged.
                long v = number(String.valueOf(e.getValue()));
                if (v < min) {
                    min = v;
                    best = e.getKey();
                }
            }
        }
        return best;
    }

    private static void copy(Map<String, Object> from, Map<String, Object> to, String... keys) {
        for (String k : keys) {
            if (from.containsKey(k)) {
                to.put(k, Json.str(from, k));
            }
        }
    }

    static long number(String s) {
        try {
            // Parsing goes through double and truncates, so "6.9" gives 6. Anything that does not
            // parse, including the empty string a missing key gives, becomes 0 rather than an
            // error.
            return (long) Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static long lng(Map<String, Object> m, String key) {
        return number(Json.str(m, key));
    }
}
