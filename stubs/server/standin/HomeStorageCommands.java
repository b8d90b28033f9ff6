// Stand-in for the gateway-attached storage (test side), written from the SDK's own callers:
// the homeStorageService.* commands of HomeStorageWrapper (rest/deviceChannel, Plugin_Name
// com.huawei.smarthome.kernel) with the fields HomeStorageService / HomeStorageDeviceDisk read,
// and the byte transfer that the native P2P file channel does on a phone (read / write below,
// called by the test host's RtspClient stand-in). Each disk holds a file tree keyed by absolute
// path: {isDir, size, mTime, data (base64)}.
package standin;

import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class HomeStorageCommands {
    private HomeStorageCommands() {
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> run(Map<String, Object> home, Map<String, Object> p, String cmd, Map<String, Object> r) {
        if (!cmd.startsWith("homeStorageService.")) {
            return null;
        }
        List<Object> storage = Json.list(home, "storage");
        switch (cmd) {
            case "homeStorageService.getStorageDeviceList": {
                List<Object> list = new ArrayList<>();
                for (Object s : storage) {
                    list.add(deviceInfo((Map<String, Object>) s));
                }
                r.put("homeStorageDeviceList", list);
                return r;
            }
            case "homeStorageService.getStorageDevice": {
                Map<String, Object> s = storageDevice(storage, Json.str(p, "storageDeviceId"));
                if (s == null) {
                    return GatewayCommands.fail("storage device does not exist");
                }
                r.put("homeStorageDevice", deviceInfo(s));
                return r;
            }
            case "homeStorageService.getStorageDeviceDisk": {
                Map<String, Object> d = disk(storage, Json.sub(p, "getStorageDeviceDiskParam"));
                if (d == null) {
                    return GatewayCommands.fail("disk does not exist");
                }
                r.putAll(diskInfo(d));
                return r;
            }
            default:
                break;
        }
        Map<String, Object> d = disk(storage, Json.sub(p, "storageDeviceDisk"));
        if (d == null) {
            return GatewayCommands.fail("disk does not exist");
        }
        Map<String, Object> files = Json.sub(d, "files");
        switch (cmd) {
            case "homeStorageService.getFileListByPath": {
                String dir = norm(Json.str(p, "path"));
                if (!isDir(files, dir)) {
                    return GatewayCommands.fail("path is not a directory");
                }
                List<Object> all = new ArrayList<>();
                for (String path : files.keySet()) {
                    if (!path.equals(dir) && parent(path).equals(dir)) {
                        all.add(fileInfo(files, path));
                    }
                }
                int start = (int) GatewayCommands.lng(p, "startIndex");
                int count = (int) GatewayCommands.lng(p, "count");
                List<Object> page = new ArrayList<>();
                for (int i = start; i < all.size() && (count <= 0 || page.size() < count); i++) {
                    page.add(all.get(i));
                }
                r.put("total", all.size());
                r.put("startIndex", start);
                r.put("count", page.size());
                r.put("fileList", page);
                return r;
            }
            case "homeStorageService.getFileInfo": {
                String path = norm(Json.str(p, "path"));
                if (!files.containsKey(path)) {
                    return GatewayCommands.fail("file does not exist");
                }
                r.putAll(fileInfo(files, path));
                return r;
            }
            case "homeStorageService.exists":
                r.put("Result", files.containsKey(norm(Json.str(p, "dirPath"))));
                return r;
            case "homeStorageService.createDirectory": {
                String path = norm(Json.str(p, "dirPath"));
                boolean ok = !files.containsKey(path) && isDir(files, parent(path));
                if (ok) {
                    files.put(path, Json.map("isDir", true, "size", 0L, "mTime", System.currentTimeMillis() / 1000));
                }
                r.put("Result", ok);
                return r;
            }
            case "homeStorageService.delete": {
                boolean ok = true;
                for (Object o : Json.list(p, "dirPathList")) {
                    String path = norm(String.valueOf(o));
                    ok &= files.containsKey(path) && !"/".equals(path);
                    files.keySet().removeIf(k -> !"/".equals(path) && (k.equals(path) || k.startsWith(path + "/")));
                }
                r.put("Result", ok);
                return r;
            }
            case "homeStorageService.rename":
            case "homeStorageService.move":
            case "homeStorageService.copy": {
                String src = norm(Json.str(p, "sourcePath"));
                String dst = norm(Json.str(p, "destinationPath"));
                boolean ok = files.containsKey(src) && !files.containsKey(dst) && isDir(files, parent(dst))
                        && !dst.startsWith(src + "/");
                if (ok) {
                    Map<String, Object> moved = new LinkedHashMap<>();
                    for (Map.Entry<String, Object> e : files.entrySet()) {
                        if (e.getKey().equals(src) || e.getKey().startsWith(src + "/")) {
                            moved.put(dst + e.getKey().substring(src.length()), Json.copy(e.getValue()));
                        }
                    }
                    if (!cmd.endsWith("copy")) {
                        files.keySet().removeIf(k -> k.equals(src) || k.startsWith(src + "/"));
                    }
                    files.putAll(moved);
                }
                r.put("Result", ok);
                return r;
            }
            case "homeStorageService.searchByPath": {
                String dir = norm(Json.str(p, "path"));
                String key = Json.str(p, "keyword").toLowerCase();
                boolean currentOnly = "true".equalsIgnoreCase(Json.str(p, "currentOnly"));
                List<Object> list = new ArrayList<>();
                for (String path : files.keySet()) {
                    boolean under = currentOnly ? parent(path).equals(dir) : path.startsWith("/".equals(dir) ? "/" : dir + "/");
                    if (under && !path.equals(dir) && name(path).toLowerCase().contains(key)) {
                        list.add(fileInfo(files, path));
                    }
                }
                r.put("fileList", list);
                return r;
            }
            default:
                return GatewayCommands.fail("CmdType " + cmd + " not supported by the stand-in storage");
        }
    }

    // ---- the P2P file channel (called by the host's RtspClient stand-in) -----------------------

    /** The bytes of a file from offset on, or null when the disk or the file does not exist. */
    public static byte[] read(State st, String storageDeviceId, String diskName, String path, long offset) {
        synchronized (st) {
            Map<String, Object> files = files(st, storageDeviceId, diskName);
            Object f = files == null ? null : files.get(norm(path));
            if (!(f instanceof Map) || Boolean.TRUE.equals(((Map<?, ?>) f).get("isDir"))) {
                return null;
            }
            @SuppressWarnings("unchecked")
            byte[] all = Base64.getDecoder().decode(Json.str((Map<String, Object>) f, "data"));
            int from = (int) Math.min(Math.max(0, offset), all.length);
            byte[] out = new byte[all.length - from];
            System.arraycopy(all, from, out, 0, out.length);
            return out;
        }
    }

    /** Writes bytes into a file at offset (creating it); false when the disk or folder is missing. */
    @SuppressWarnings("unchecked")
    public static boolean write(State st, String storageDeviceId, String diskName, String path, long offset, byte[] data) {
        synchronized (st) {
            Map<String, Object> files = files(st, storageDeviceId, diskName);
            String p = norm(path);
            if (files == null || !isDir(files, parent(p)) || isDir(files, p)) {
                return false;
            }
            Object f = files.get(p);
            byte[] old = f instanceof Map ? Base64.getDecoder().decode(Json.str((Map<String, Object>) f, "data")) : new byte[0];
            int at = (int) Math.max(0, offset);
            byte[] all = new byte[Math.max(old.length, at + data.length)];
            System.arraycopy(old, 0, all, 0, old.length);
            System.arraycopy(data, 0, all, at, data.length);
            files.put(p, Json.map("isDir", false, "size", (long) all.length, "mTime", System.currentTimeMillis() / 1000,
                    "data", Base64.getEncoder().encodeToString(all)));
            return true;
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> files(State st, String storageDeviceId, String diskName) {
        for (Object g : st.gateways().values()) {
            List<Object> storage = Json.list(Json.sub((Map<String, Object>) g, "smarthome"), "storage");
            Map<String, Object> d = disk(storage, Json.map("storageDeviceId", storageDeviceId, "storageDeviceDiskName", diskName));
            if (d != null) {
                return Json.sub(d, "files");
            }
        }
        return null;
    }

    // ---- helpers ------------------------------------------------------------------------------

    @SuppressWarnings("unchecked")
    private static Map<String, Object> storageDevice(List<Object> storage, String id) {
        for (Object s : storage) {
            if (Json.str((Map<String, Object>) s, "deviceId").equals(id)) {
                return (Map<String, Object>) s;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> disk(List<Object> storage, Map<String, Object> ref) {
        Map<String, Object> s = storageDevice(storage, Json.str(ref, "storageDeviceId"));
        if (s != null) {
            for (Object d : Json.list(s, "disks")) {
                if (Json.str((Map<String, Object>) d, "name").equals(Json.str(ref, "storageDeviceDiskName"))) {
                    return (Map<String, Object>) d;
                }
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> deviceInfo(Map<String, Object> s) {
        List<Object> disks = new ArrayList<>();
        for (Object d : Json.list(s, "disks")) {
            disks.add(diskInfo((Map<String, Object>) d));
        }
        return Json.map("deviceId", Json.str(s, "deviceId"), "name", Json.str(s, "name"), "deviceSn", Json.str(s, "deviceSn"),
                "storageDeviceType", Json.str(s, "storageDeviceType"), "supportOptions", Json.copy(Json.sub(s, "supportOptions")),
                "storageDeviceDiskList", disks);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> diskInfo(Map<String, Object> d) {
        long used = 0;
        for (Object f : Json.sub(d, "files").values()) {
            used += GatewayCommands.lng((Map<String, Object>) f, "size");
        }
        return Json.map("name", Json.str(d, "name"), "nodePath", Json.str(d, "nodePath"), "total", GatewayCommands.lng(d, "total"),
                "used", used);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> fileInfo(Map<String, Object> files, String path) {
        Map<String, Object> f = (Map<String, Object>) files.get(path);
        return Json.map("fileName", name(path), "path", path, "mTime", GatewayCommands.lng(f, "mTime"),
                "size", GatewayCommands.lng(f, "size"), "isDir", Boolean.TRUE.equals(f.get("isDir")));
    }

    private static boolean isDir(Map<String, Object> files, String path) {
        Object f = files.get(path);
        return f instanceof Map && Boolean.TRUE.equals(((Map<?, ?>) f).get("isDir"));
    }

    static String norm(String path) {
        String p = path.trim().replace('\\', '/');
        if (!p.startsWith("/")) {
            p = "/" + p;
        }
        while (p.length() > 1 && p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p;
    }

    private static String parent(String path) {
        int i = path.lastIndexOf('/');
        return i <= 0 ? "/" : path.substring(0, i);
    }

    private static String name(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
