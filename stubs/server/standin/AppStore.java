// Stand-in for the vendor's application market and plug-in download server (test side), written
// from the app's own callers: ApplicationService (rest/queryApp, AppOperation, getAppVersionInfo,
// getAppImage, deviceChannel applicationManager.doAction), SmarthomeEngineService (queryPlugin,
// the plug-in zips it downloads, the gateway's plug-in update) and JsBridge's plug-in data
// (DataService.put/remove/clear/list) and third-party authorization (tpauth/redirectURL).
// The catalogue is state.json's "apps"; what a family installed is the family's "apps" map
// (appID -> version). A plug-in zip is packed on request from the class path resources
// standin/plugins/<symbolicName>/<files of its "files" list>; a plug-in with no such files is
// not served (404), as a broken download.
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class AppStore {
    /** Base of the plug-in download URLs ("http://127.0.0.1:port"), set when the server starts. */
    static volatile String base = "";

    private AppStore() {
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> app(State st, String appId) {
        for (Object a : Json.list(st.root(), "apps")) {
            if (Json.str((Map<String, Object>) a, "appID").equalsIgnoreCase(appId)) {
                return (Map<String, Object>) a;
            }
        }
        return null;
    }

    /** An app of the catalogue as the market lists it, with its state for the family. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> listed(Map<String, Object> a, Map<String, Object> installed) {
        Map<String, Object> r = (Map<String, Object>) Json.copy(a);
        String id = Json.str(a, "appID");
        List<Object> plugins = Json.list(r, "lstSymbolicName");
        String version = plugins.isEmpty() ? "" : Json.str((Map<String, Object>) plugins.get(0), "version");
        // 1: bought, not installed; 2: installed; 4: installed, a newer version exists
        r.put("appStatus", !installed.containsKey(id) ? "1" : version.equals(Json.str(installed, id)) ? "2" : "4");
        for (Object o : plugins) {
            Map<String, Object> pl = (Map<String, Object>) o;
            pl.put("downloadUrl", zipUrl(pl));
        }
        r.remove("image");
        r.remove("files");
        return r;
    }

    private static String zipUrl(Map<String, Object> plugin) {
        return base + "/plugin/" + Json.str(plugin, "symbolicName") + "_" + Json.str(plugin, "version") + ".zip";
    }

    private static Map<String, Object> family(State st, Map<String, Object> p, String account) {
        String id = Json.str(p, "familyID");
        Map<String, Object> f = st.family(id);
        if (f == null || !st.familiesOf(account).contains(id)) {
            return null;
        }
        return f;
    }

    /** The REST paths of the market; null for any other path. */
    @SuppressWarnings("unchecked")
    static Object route(State st, String path, Map<String, Object> p, String account) {
        Map<String, Object> r = Json.map("errCode", "0");
        switch (path) {
            case "rest/queryApp": {
                Map<String, Object> f = family(st, p, account);
                if (f == null) {
                    return Json.map("errCode", "005", "errDesc", "familyID is not a family of the account");
                }
                List<Object> list = new ArrayList<>();
                for (Object a : Json.list(st.root(), "apps")) {
                    list.add(listed((Map<String, Object>) a, Json.sub(f, "apps")));
                }
                r.put("appList", Json.write(list));
                return r;
            }
            case "rest/AppOperation": {
                Map<String, Object> f = family(st, p, account);
                Map<String, Object> a = app(st, Json.str(p, "appID"));
                if (f == null || a == null) {
                    return Json.map("errCode", "005", "errDesc", "no such app or family");
                }
                String id = Json.str(a, "appID");
                Map<String, Object> installed = Json.sub(f, "apps");
                List<Object> plugins = Json.list(a, "lstSymbolicName");
                String version = plugins.isEmpty() ? "" : Json.str((Map<String, Object>) plugins.get(0), "version");
                switch (Json.str(p, "operType")) {
                    case "install":
                        if (installed.containsKey(id)) {
                            // installed already: ApplicationService still counts "250" as done
                            return Json.map("errCode", "250", "errDesc", "app is installed already");
                        }
                        installed.put(id, version);
                        return r;
                    case "update":
                        if (!installed.containsKey(id)) {
                            return Json.map("errCode", "005", "errDesc", "app is not installed");
                        }
                        installed.put(id, version);
                        return r;
                    case "uninstall":
                        if (installed.remove(id) == null) {
                            return Json.map("errCode", "005", "errDesc", "app is not installed");
                        }
                        return r;
                    default:
                        return Json.map("errCode", "005", "errDesc", "unknown operType");
                }
            }
            case "rest/getAppVersionInfo":
            case "rest/getAppImage": {
                List<Object> list = new ArrayList<>();
                for (Object id : Json.list(p, "appIDs")) {
                    Map<String, Object> a = app(st, String.valueOf(id));
                    if (a == null) {
                        continue;
                    }
                    if (path.endsWith("Image")) {
                        list.add(Json.map("appID", Json.str(a, "appID"), "imageAbstract", Json.str(a, "imageAbstract"),
                                "image", Json.str(a, "image")));
                    } else {
                        List<Object> plugins = new ArrayList<>();
                        for (Object o : Json.list(a, "lstSymbolicName")) {
                            Map<String, Object> pl = (Map<String, Object>) o;
                            plugins.add(Json.map("fileSize", zip(pl) == null ? 0 : zip(pl).length,
                                    "version", Json.str(pl, "version"), "company", Json.str(pl, "company")));
                        }
                        list.add(Json.map("appID", Json.str(a, "appID"), "synopsis", Json.str(a, "synopsis"),
                                "pluginIDList", plugins));
                    }
                }
                r.put("appList", Json.write(list));
                return r;
            }
            default:
                return null;
        }
    }

    /**
     * The phone plug-ins of the apps a family installed, as rest/queryPlugin lists them for
     * SmarthomeEngineService (nativeType "1": downloaded to the phone).
     */
    @SuppressWarnings("unchecked")
    static List<Object> phonePlugins(State st, String familyId) {
        List<Object> list = new ArrayList<>();
        Map<String, Object> f = st.family(familyId);
        if (f == null) {
            return list;
        }
        for (String id : Json.sub(f, "apps").keySet()) {
            Map<String, Object> a = app(st, id);
            for (Object o : a == null ? new ArrayList<>() : Json.list(a, "lstSymbolicName")) {
                Map<String, Object> pl = (Map<String, Object>) o;
                list.add(Json.map("symbolicName", Json.str(pl, "symbolicName"), "version", Json.str(pl, "version"),
                        "pluginName", Json.str(a, "appName"), "nativeType", Json.str(pl, "nativeType"),
                        "pluginType", Json.str(pl, "pluginType"), "type", Json.str(pl, "type"),
                        "pluginStatus", "1", "downLoadUrl", zipUrl(pl)));
            }
        }
        return list;
    }

    /**
     * The update of the gateway's channel plug-ins (SmarthomeEngineService.upgrade): while the
     * gateway needs one ("pluginNeedUpdate"), rest/operatePrePluginUpdate starts it (or answers
     * the one under way) and lists its plug-ins ("plugins"). They install one after another, each
     * in the seed's pluginInstallSeconds, so rest/app/smartgateway/plugin/update_progress reports
     * each plug-in of the request's pluginList as WAITING, INSTALLING or INSTALL_SUCCESS at the
     * time asked, and the mission as RUNNING until the last is in: then SUCCESS, and the gateway
     * needs no update any more.
     */
    @SuppressWarnings("unchecked")
    static Map<String, Object> gatewayPluginUpdate(State st, Map<String, Object> gw, String path, Map<String, Object> p) {
        long now = System.currentTimeMillis();
        long each = 1000L * GatewayCommands.lng(st.root(), "pluginInstallSeconds");
        Map<String, Object> job = gw.get("pluginUpdate") instanceof Map ? (Map<String, Object>) gw.get("pluginUpdate") : null;
        long elapsed = job == null ? 0 : now - GatewayCommands.lng(job, "startedAt");
        if (job != null && !Boolean.TRUE.equals(job.get("done")) && elapsed >= Json.list(job, "plugins").size() * each) {
            job.put("done", Boolean.TRUE);
            gw.put("pluginNeedUpdate", false);
        }
        Map<String, Object> r = Json.map("errCode", "0");
        List<Object> list = new ArrayList<>();
        if ("rest/operatePrePluginUpdate".equals(path)) {
            if (Boolean.TRUE.equals(gw.get("pluginNeedUpdate"))) {
                if (job == null || Boolean.TRUE.equals(job.get("done"))) {
                    job = Json.map("startedAt", now, "plugins", Json.copy(Json.list(gw, "plugins")));
                    gw.put("pluginUpdate", job);
                }
                for (Object name : Json.list(job, "plugins")) {
                    list.add(Json.map("symbolicName", name));
                }
            }
            r.put("pluginList", Json.write(list));
            return r;
        }
        if (job == null) {
            return Json.map("errCode", "005", "errDesc", "no plug-in update was started on the gateway");
        }
        List<Object> order = Json.list(job, "plugins");
        for (Object o : Json.list(p, "pluginList")) {
            String name = o instanceof Map ? Json.str((Map<String, Object>) o, "symbolicName") : "";
            int i = order.indexOf(name);
            list.add(Json.map("symbolicName", name, "status", i < 0 ? "FAILED" : elapsed >= (i + 1) * each ? "INSTALL_SUCCESS"
                    : elapsed >= i * each ? "INSTALLING" : "WAITING", "failedReason", i < 0 ? "not in the gateway's update" : ""));
        }
        r.put("pluginList", Json.write(list));
        r.put("missionResult", Boolean.TRUE.equals(job.get("done")) ? "SUCCESS" : "RUNNING");
        return r;
    }

    /**
     * rest/tpauth/redirectURL (JsBridge.redirectAuthURL): where a plug-in page sends the user to
     * authorize a third party. "data" is the plug-in's symbolic name; its app must be installed
     * in a family of the session's account and name the third party's authorization page
     * ("authURL" in the catalogue). The address asks for a code for the app (client_id) and the
     * family (state).
     */
    @SuppressWarnings("unchecked")
    static Map<String, Object> redirectAuthUrl(State st, Map<String, Object> p, String account) {
        String name = Json.str(p, "data");
        for (String f : st.familiesOf(account)) {
            for (String id : Json.sub(st.family(f), "apps").keySet()) {
                Map<String, Object> a = app(st, id);
                for (Object o : a == null ? new ArrayList<>() : Json.list(a, "lstSymbolicName")) {
                    if (name.equals(Json.str((Map<String, Object>) o, "symbolicName")) && !Json.str(a, "authURL").isEmpty()) {
                        return Json.map("errCode", "0", "redirectURL", Json.str(a, "authURL")
                                + "?response_type=code&client_id=" + Json.str(a, "appID") + "&state=" + f);
                    }
                }
            }
        }
        return Json.map("errCode", "005", "errDesc", "no installed app with the plug-in " + name + " has a third party to authorize");
    }

    /**
     * Plug-in commands relayed to the gateway (rest/deviceChannel): applicationManager.doAction
     * and the plug-in key/value data (DataService.*); null for any other command.
     */
    static Map<String, Object> command(Map<String, Object> gw, Map<String, Object> p) {
        String cmd = Json.str(p, "CmdType");
        Map<String, Object> r = GatewayCommands.ok();
        Map<String, Object> check = "applicationManager.doAction".equals(cmd) ? DiagnosisCommands.gatewayCheck(gw, p) : null;
        if (check != null) {
            return check;
        }
        if ("applicationManager.doAction".equals(cmd)) {
            if (Json.str(p, "applicationName").isEmpty() || Json.str(p, "action").isEmpty()) {
                return GatewayCommands.fail("applicationName and action are needed");
            }
            // the gateway's application echoes what it was asked to do
            r.put("result", Json.map("applicationName", Json.str(p, "applicationName"),
                    "serviceName", Json.str(p, "serviceName"), "action", Json.str(p, "action"),
                    "parameter", p.get("parameter")));
            return r;
        }
        if (!cmd.startsWith("DataService.")) {
            return null;
        }
        String name = Json.str(p, "symbolicName");
        if (name.isEmpty()) {
            return GatewayCommands.fail("symbolicName is needed");
        }
        Map<String, Object> data = Json.sub(Json.sub(gw, "pluginData"), name);
        switch (cmd) {
            case "DataService.put":
                data.put(Json.str(p, "key"), Json.str(p, "data"));
                return r;
            case "DataService.remove":
                data.remove(Json.str(p, "key"));
                return r;
            case "DataService.clear":
                data.clear();
                return r;
            case "DataService.list":
                r.put("dataList", Json.write(data));
                return r;
            default:
                return GatewayCommands.fail("CmdType " + cmd + " not supported by the stand-in gateway");
        }
    }

    /** The zip of a plug-in packed from its resource files, or null when it has none. */
    @SuppressWarnings("unchecked")
    private static byte[] zip(Map<String, Object> plugin) {
        String dir = "/standin/plugins/" + Json.str(plugin, "symbolicName") + "/";
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (Object f : Json.list(plugin, "files")) {
                try (InputStream in = AppStore.class.getResourceAsStream(dir + f)) {
                    if (in == null) {
                        return null;
                    }
                    zip.putNextEntry(new ZipEntry(String.valueOf(f)));
                    zip.write(in.readAllBytes());
                    zip.closeEntry();
                }
            }
        } catch (IOException e) {
            return null;
        }
        return Json.list(plugin, "files").isEmpty() ? null : bytes.toByteArray();
    }

    /** GET /plugin/<symbolicName>_<version>.zip on the plain HTTP server. */
    @SuppressWarnings("unchecked")
    static void serveZip(HttpExchange ex, State st) throws IOException {
        String file = ex.getRequestURI().getPath().substring("/plugin/".length());
        byte[] b = null;
        synchronized (st) {
            for (Object a : Json.list(st.root(), "apps")) {
                for (Object o : Json.list((Map<String, Object>) a, "lstSymbolicName")) {
                    Map<String, Object> pl = (Map<String, Object>) o;
                    if (zipUrl(pl).endsWith("/" + file)) {
                        b = zip(pl);
                    }
                }
            }
        }
        if (b == null) {
            CloudHandler.send(ex, 404, "text/plain; charset=utf-8", "no such plug-in\n");
            return;
        }
        ex.getResponseHeaders().set("Content-Type", "application/zip");
        ex.sendResponseHeaders(200, b.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(b);
        }
    }
}
