// Stand-in for the two other cloud drives the SDK's storage drivers talk to (test side), written
// from the drivers' own requests:
//  - DFS (cloudType "netopen", storage/service/impl/DFSService and app.device.TokenFetchCallback):
//    GET rest/storage/oauth/2.0/token? with grant_type / client_id / client_secret headers gives an
//    access token; rest/storage/1.0/{upload,file,delete,fileList,fileIcon}? carry access_token,
//    familyID and name (or folderName, pageNum, pageSize) in the query. Files are kept in the State
//    under "dfs" / <family> / <name> {data (base64), createTime}; issued tokens under "dfs" / "tokens".
//  - Wo cloud (cloudType "wo", WoCloudDriverService): /sapi/... with the family's access token in
//    the "access-token" header (the driver's Base64Codec only strips line breaks); a tree of
//    numbered items (folders and files) kept under "wo" / <family> {nextId, items: id -> {id, name,
//    parentid, type, size, data}}; parent "-1" is the drive's root. Large files arrive in sections
//    with Content-Range.
// Both are served on the stand-in's HTTPS port under /drives/dfs and /drives/wo (the domains the
// storage query names for these cloud types).
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import javax.imageio.ImageIO;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class CloudDrives implements HttpHandler {
    static final String PATH = "/drives";
    static final String DFS = PATH + "/dfs";
    static final String WO = PATH + "/wo";

    private final State st;

    CloudDrives(State st) {
        this.st = st;
    }

    /** The domain the storage query gives for a cloud type (null: the S3 store). */
    static String domain(String cloudType) {
        return "netopen".equals(cloudType) ? ObjectStores.base + DFS : "wo".equals(cloudType) ? ObjectStores.base + WO : null;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = params(ex.getRequestURI().getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            synchronized (st) {
                if (path.startsWith(DFS + "/")) {
                    dfs(ex, path.substring(DFS.length() + 1), q, body);
                } else if (path.startsWith(WO + "/")) {
                    wo(ex, path.substring(WO.length() + 1), q, body);
                } else {
                    json(ex, 404, Json.map("errCode", "404", "errDesc", "no such drive"));
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            json(ex, 500, Json.map("errCode", "-1", "errDesc", String.valueOf(e)));
        }
    }

    // ---- DFS -------------------------------------------------------------------------------

    private void dfs(HttpExchange ex, String op, Map<String, String> q, byte[] body) throws IOException {
        Map<String, Object> dfs = Json.sub(st.root(), "dfs");
        if (op.equals("rest/storage/oauth/2.0/token")) {
            String family = familyOfKeys(header(ex, "client_id"), header(ex, "client_secret"));
            if (family == null || !"client_credentials".equals(header(ex, "grant_type"))) {
                json(ex, 200, Json.map("error_code", "401", "error_msg", "invalid client"));
                return;
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            Json.sub(dfs, "tokens").put(token, family);
            json(ex, 200, Json.map("error_code", "0", "access_token", token, "expires_in", 3600));
            return;
        }
        String family = Json.str(Json.sub(dfs, "tokens"), q.getOrDefault("access_token", ""));
        if (family.isEmpty() || !family.equals(q.get("familyID"))) {
            json(ex, 401, Json.map("errCode", "401", "errDesc", "invalid access_token"));
            return;
        }
        Map<String, Object> files = Json.sub(dfs, family);
        String name = q.getOrDefault("name", "");
        Object file = files.get(name);
        switch (op) {
            case "rest/storage/1.0/upload":
                if (name.isEmpty() || name.endsWith("/") || name.contains("/../")) {
                    json(ex, 400, Json.map("errCode", "400", "errDesc", "bad file name"));
                    return;
                }
                files.put(name, Json.map("data", Base64.getEncoder().encodeToString(body), "createTime", System.currentTimeMillis()));
                json(ex, 200, Json.map("errCode", "0"));
                return;
            case "rest/storage/1.0/file":
                if (file == null) {
                    json(ex, 404, Json.map("errCode", "404", "errDesc", "no such file"));
                } else {
                    ObjectStores.send(ex, 200, "application/octet-stream", data(file));
                }
                return;
            case "rest/storage/1.0/delete":
                json(ex, 200, files.remove(name) == null ? Json.map("errCode", "404", "errDesc", "no such file") : Json.map("errCode", "0"));
                return;
            case "rest/storage/1.0/fileIcon":
                byte[] icon = file == null ? null : thumbnail(data(file), 110);
                json(ex, 200, icon == null ? Json.map("errCode", "404", "errDesc", "no icon for " + name)
                        : Json.map("errCode", "0", "icon", Base64.getEncoder().encodeToString(icon), "size", icon.length));
                return;
            case "rest/storage/1.0/fileList":
                json(ex, 200, dfsList(files, q));
                return;
            default:
                json(ex, 404, Json.map("errCode", "404", "errDesc", "unknown operation " + op));
        }
    }

    /** The files right inside folderName, newest first (or oldest with descending=false), one page. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> dfsList(Map<String, Object> files, Map<String, String> q) {
        String folder = "/" + strip(q.getOrDefault("folderName", "")) + "/";
        List<Map.Entry<String, Object>> in = new ArrayList<>();
        for (Map.Entry<String, Object> e : files.entrySet()) {
            String n = "/" + strip(e.getKey());
            if (n.startsWith(folder) && n.indexOf('/', folder.length()) < 0) {
                in.add(e);
            }
        }
        boolean desc = !"false".equals(q.get("descending"));
        in.sort((a, b) -> (desc ? -1 : 1) * Long.compare(GatewayCommands.lng((Map<String, Object>) a.getValue(), "createTime"),
                GatewayCommands.lng((Map<String, Object>) b.getValue(), "createTime")));
        long size = Math.max(1, GatewayCommands.number(q.getOrDefault("pageSize", "20")));
        long from = (Math.max(1, GatewayCommands.number(q.getOrDefault("pageNum", "1"))) - 1) * size;
        List<Object> page = new ArrayList<>();
        for (int i = (int) from; i < in.size() && i < from + size; i++) {
            Map<String, Object> f = (Map<String, Object>) in.get(i).getValue();
            page.add(Json.map("name", in.get(i).getKey(), "size", data(f).length, "createTime", Json.str(f, "createTime")));
        }
        return Json.map("errCode", "0", "total", in.size(), "fileList", page);
    }

    private static String strip(String p) {
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        while (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p;
    }

    private String familyOfKeys(String accessKey, String secretKey) {
        for (String family : st.families().keySet()) {
            Map<String, Object> keys = ObjectStores.keysOf(family);
            if (Json.str(keys, "accessKey").equals(accessKey) && Json.str(keys, "secretKey").equals(secretKey)) {
                return family;
            }
        }
        return null;
    }

    // ---- Wo cloud ----------------------------------------------------------------------------

    @SuppressWarnings("unchecked")
    private void wo(HttpExchange ex, String op, Map<String, String> q, byte[] body) throws IOException {
        String family = null;
        String token = header(ex, "access-token");
        for (String f : st.families().keySet()) {
            if (!token.isEmpty() && token.equals(Json.str(ObjectStores.keysOf(f), "accessToken"))) {
                family = f;
            }
        }
        if (family == null) {
            json(ex, 401, Json.map("code", "401", "message", "invalid access-token"));
            return;
        }
        Map<String, Object> drive = Json.sub(Json.sub(st.root(), "wo"), family);
        Map<String, Object> items = Json.sub(drive, "items");
        String action = q.getOrDefault("action", "");
        if (op.equals("sapi/backup/pageitem") && action.equals("get")) {
            Map<String, String> form = params(new String(body, StandardCharsets.UTF_8));
            String parent = form.getOrDefault("parentid", "-1");
            String search = form.getOrDefault("search", "");
            List<Object> found = new ArrayList<>();
            for (Object o : items.values()) {
                Map<String, Object> item = (Map<String, Object>) o;
                if (parent.equals(Json.str(item, "parentid")) && Json.str(item, "name").contains(search)) {
                    found.add(view(item));
                }
            }
            int from = (int) Math.min(found.size(), GatewayCommands.number(form.getOrDefault("offset", "0")));
            int to = (int) Math.min(found.size(), from + GatewayCommands.number(form.getOrDefault("limit", "100")));
            json(ex, 200, Json.map("data", Json.map("total", found.size(), "backupfiles", new ArrayList<>(found.subList(from, to)))));
        } else if (op.equals("sapi/newmedia/file") && action.equals("get")) {
            Object item = items.get(q.getOrDefault("ids", ""));
            json(ex, 200, Json.map("data", item == null ? new ArrayList<>() : List.of(view((Map<String, Object>) item))));
        } else if (op.equals("sapi/media/bfolder") && action.equals("save")) {
            Map<String, Object> data = Json.sub(Json.obj(new String(body, StandardCharsets.UTF_8)), "data");
            String parent = Json.str(data, "parentId");
            if (Json.str(data, "name").isEmpty() || !isFolder(items, parent)) {
                json(ex, 400, Json.map("code", "400", "message", "bad folder"));
                return;
            }
            json(ex, 200, Json.map("id", add(drive, Json.str(data, "name"), parent, "bfolder", 0)));
        } else if (op.startsWith("sapi/upload/") && action.equals("save-metadata")) {
            Map<String, Object> data = Json.sub(Json.obj(new String(body, StandardCharsets.UTF_8)), "data");
            String type = op.substring("sapi/upload/".length());
            if (Json.str(data, "name").isEmpty() || !isFolder(items, Json.str(data, "folderId")) || "bfolder".equals(type)) {
                json(ex, 400, Json.map("code", "400", "message", "bad metadata"));
                return;
            }
            json(ex, 200, Json.map("id", add(drive, Json.str(data, "name"), Json.str(data, "folderId"), type, GatewayCommands.lng(data, "size"))));
        } else if (op.startsWith("sapi/upload/") && action.equals("save")) {
            woSave(ex, items, body);
        } else if (op.startsWith("sapi/media/") && action.equals("get")) {
            Object item = items.get(q.getOrDefault("id", ""));
            byte[] bytes = item == null ? null : data(item);
            if (bytes != null && q.containsKey("thumbnail")) {
                bytes = thumbnail(bytes, (int) GatewayCommands.number(q.get("thumbnail").split("x")[0]));
            }
            if (bytes == null) {
                json(ex, 404, Json.map("code", "404", "message", "no such file"));
            } else {
                ObjectStores.send(ex, 200, "application/octet-stream", bytes);
            }
        } else if (op.startsWith("sapi/media/") && action.equals("delete")) {
            String ids = body.length > 0 ? new String(body, StandardCharsets.UTF_8) : "id=" + q.getOrDefault("id", "");
            List<Object> gone = Json.list(Json.obj(ids.substring(ids.indexOf('=') + 1)), "ids");
            boolean all = !gone.isEmpty();
            for (Object id : gone) {
                all &= remove(items, String.valueOf(id));
            }
            json(ex, all ? 200 : 404, Json.map("code", all ? "0" : "404"));
        } else {
            json(ex, 404, Json.map("code", "404", "message", "unknown " + op + "?action=" + action));
        }
    }

    /** Content of a file whose metadata was saved: whole, or a section (Content-Range), or the query "bytes *&#47;size". */
    @SuppressWarnings("unchecked")
    private static void woSave(HttpExchange ex, Map<String, Object> items, byte[] body) throws IOException {
        Map<String, Object> item = (Map<String, Object>) items.get(header(ex, "x-wocloud-id"));
        if (item == null || "bfolder".equals(Json.str(item, "type"))) {
            json(ex, 404, Json.map("code", "404", "message", "no such upload"));
            return;
        }
        long size = GatewayCommands.lng(item, "size");
        byte[] had = item.containsKey("data") ? data(item) : new byte[0];
        String range = header(ex, "Content-Range");
        if (range.startsWith("bytes */")) {
            // what the server holds, read back by the driver as "<first>-<last>-<size>"
            ex.getResponseHeaders().set("Range", "0-" + Math.max(0, had.length - 1) + "-" + size);
            ObjectStores.send(ex, 308, "text/plain", new byte[0]);
            return;
        }
        long start = range.startsWith("bytes ") ? GatewayCommands.number(range.substring(6, range.indexOf('-'))) : 0;
        if (start > had.length || start + body.length > size) {
            json(ex, 416, Json.map("code", "416", "message", "section " + range + " does not follow " + had.length));
            return;
        }
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        all.write(had, 0, (int) start);
        all.write(body);
        item.put("data", Base64.getEncoder().encodeToString(all.toByteArray()));
        json(ex, 200, Json.map("code", "0", "received", all.size()));
    }

    private static boolean isFolder(Map<String, Object> items, String id) {
        @SuppressWarnings("unchecked")
        Map<String, Object> item = (Map<String, Object>) items.get(id);
        return "-1".equals(id) || (item != null && "bfolder".equals(Json.str(item, "type")));
    }

    private static String add(Map<String, Object> drive, String name, String parent, String type, long size) {
        long id = Math.max(1, GatewayCommands.lng(drive, "nextId"));
        drive.put("nextId", id + 1);
        Json.sub(drive, "items").put(String.valueOf(id),
                Json.map("id", id, "name", name, "parentid", parent, "type", type, "size", size));
        return String.valueOf(id);
    }

    /** Removes an item and, for a folder, everything under it. */
    @SuppressWarnings("unchecked")
    private static boolean remove(Map<String, Object> items, String id) {
        if (items.remove(id) == null) {
            return false;
        }
        for (Object o : new ArrayList<>(items.values())) {
            if (id.equals(Json.str((Map<String, Object>) o, "parentid"))) {
                remove(items, Json.str((Map<String, Object>) o, "id"));
            }
        }
        return true;
    }

    /** An item as the drive lists it: its url is where its content is fetched and deleted. */
    private static Map<String, Object> view(Map<String, Object> item) {
        String type = Json.str(item, "type");
        String kind = type.equals("bfolder") ? "DIRECTORY" : type.equals("bpicture") ? "PICTURE" : type.equals("bvideo") ? "VIDEO"
                : type.equals("bmusic") ? "MUSIC" : "OTHER";
        return Json.map("id", GatewayCommands.lng(item, "id"), "name", Json.str(item, "name"), "type", type,
                "size", Json.str(item, "size"), "sourceUri", kind, "parentid", Json.str(item, "parentid"),
                "url", "/sapi/media/" + type + "?action=get&id=" + Json.str(item, "id"));
    }

    /** Wo cloud item id of the first item with this name (for a look in a test). */
    @SuppressWarnings("unchecked")
    public static String woItemId(State st, String family, String name) {
        synchronized (st) {
            for (Object o : Json.sub(Json.sub(Json.sub(st.root(), "wo"), family), "items").values()) {
                if (name.equals(Json.str((Map<String, Object>) o, "name"))) {
                    return Json.str((Map<String, Object>) o, "id");
                }
            }
            return null;
        }
    }

    // ---- plumbing ---------------------------------------------------------------------------

    /** A PNG of the image scaled to fit max x max, or null when the bytes are no image. */
    private static byte[] thumbnail(byte[] image, int max) throws IOException {
        BufferedImage in = ImageIO.read(new ByteArrayInputStream(image));
        if (in == null || max <= 0) {
            return null;
        }
        double f = Math.min(1.0, Math.min((double) max / in.getWidth(), (double) max / in.getHeight()));
        BufferedImage out = new BufferedImage(Math.max(1, (int) (in.getWidth() * f)), Math.max(1, (int) (in.getHeight() * f)),
                BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = out.createGraphics();
        g.drawImage(in, 0, 0, out.getWidth(), out.getHeight(), null);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(out, "png", png);
        return png.toByteArray();
    }

    @SuppressWarnings("unchecked")
    private static byte[] data(Object file) {
        return Base64.getDecoder().decode(Json.str((Map<String, Object>) file, "data"));
    }

    private static Map<String, String> params(String query) throws IOException {
        Map<String, String> q = new LinkedHashMap<>();
        if (query != null && !query.isEmpty()) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                q.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return q;
    }

    private static String header(HttpExchange ex, String name) {
        String v = ex.getRequestHeaders().getFirst(name);
        return v == null ? "" : v;
    }

    private static void json(HttpExchange ex, int status, Map<String, Object> m) throws IOException {
        ObjectStores.send(ex, status, "application/json; charset=utf-8", Json.write(m).getBytes(StandardCharsets.UTF_8));
    }
}
