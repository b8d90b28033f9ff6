// Stand-in for the gateway's smart-home kernel (test side), written from the SDK's own callers:
// the commands that DeviceWrapper, SceneService and HomeStorageWrapper put into the base64
// "Parameter" of rest/deviceChannel (Plugin_Name com.huawei.smarthome.kernel.driver for devices,
// rooms and scenes, com.huawei.smarthome.kernel for the gateway-attached storage), and the fields
// DeviceService / SceneService / HomeStorageService / HomeStorageDeviceDisk and the plug-in bridge
// (app/jsbridge) read back. The state lives under the gateway's "smarthome" object (rooms, devices,
// pendingDevices that an include window lets in, scenes, scene execution records, driver
// configurations, storage devices with their files).
package standin;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class SmartHomeCommands {
    private SmartHomeCommands() {
    }

    /** rest/deviceChannel: the relayed plug-in command, answered as {errCode, return_Parameter}. */
    static Map<String, Object> channel(State st, Map<String, Object> gw, Map<String, Object> p) {
        Map<String, Object> param;
        try {
            param = Json.obj(new String(Base64.getDecoder().decode(Json.str(p, "Parameter")), StandardCharsets.UTF_8));
        } catch (IllegalArgumentException e) {
            return Json.map("errCode", CloudHandler.BAD_PARAM, "errDesc", "Parameter is not base64");
        }
        Map<String, Object> inner = run(gw, param);
        if (inner == null) {
            inner = AppStore.command(gw, param);
        }
        if (inner == null) {
            inner = MessageCommands.command(gw, param);
        }
        if (inner == null) {
            inner = CameraStandIn.command(gw, param);
        }
        if (inner == null) {
            inner = GatewayCommands.fail("CmdType " + Json.str(param, "CmdType") + " not supported by the stand-in kernel");
        }
        return Json.map("errCode", "0", "return_Parameter",
                Base64.getEncoder().encodeToString(Json.write(inner).getBytes(StandardCharsets.UTF_8)));
    }

    /** One kernel command, or null when the CmdType is not a smart-home one; caller holds the lock. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> run(Map<String, Object> gw, Map<String, Object> p) {
        String cmd = Json.str(p, "CmdType");
        Map<String, Object> home = Json.sub(gw, "smarthome");
        List<Object> rooms = Json.list(home, "rooms");
        List<Object> devices = Json.list(home, "devices");
        Map<String, Object> r = GatewayCommands.ok();
        switch (cmd) {
            case "deviceManager.getRoomList": {
                List<Object> list = new ArrayList<>();
                for (Object n : rooms) {
                    list.add(Json.map("name", n));
                }
                r.put("roomList", list);
                return r;
            }
            case "deviceManager.addRoom": {
                String name = Json.str(p, "name");
                if (name.isEmpty() || rooms.contains(name)) {
                    return GatewayCommands.fail("room name is empty or exists");
                }
                rooms.add(name);
                r.put("ID", name);
                return r;
            }
            case "deviceManager.updateRoom": {
                String name = Json.str(p, "name");
                String newName = Json.str(p, "newName");
                if (!rooms.contains(name) || newName.isEmpty() || rooms.contains(newName)) {
                    return GatewayCommands.fail("room does not exist or the new name is taken");
                }
                rooms.set(rooms.indexOf(name), newName);
                for (Object d : devices) {
                    Map<String, Object> b = Json.sub((Map<String, Object>) d, "basic");
                    if (name.equals(Json.str(b, "roomName"))) {
                        b.put("roomName", newName);
                        b.put("roomId", newName);
                    }
                }
                return r;
            }
            case "deviceManager.deleteRoom": {
                String name = Json.str(p, "name");
                if (!rooms.remove(name)) {
                    return GatewayCommands.fail("room does not exist");
                }
                for (Object d : devices) {
                    Map<String, Object> b = Json.sub((Map<String, Object>) d, "basic");
                    if (name.equals(Json.str(b, "roomName"))) {
                        b.put("roomName", "");
                        b.put("roomId", "");
                    }
                }
                return r;
            }
            case "deviceManager.getDeviceList":
                r.put("deviceList", Json.copy(devices));
                return r;
            case "deviceManager.getDeviceBySnList":
            case "deviceManager.getDeviceByClass":
            case "deviceManager.getDeviceByClasses": {
                // by serials (snList), by one class (deviceClass) or by classes (deviceClasses)
                boolean bySn = cmd.endsWith("SnList");
                List<Object> wanted = cmd.endsWith("Class") ? List.of(Json.str(p, "deviceClass"))
                        : Json.list(p, bySn ? "snList" : "deviceClasses");
                List<Object> list = new ArrayList<>();
                for (Object d : devices) {
                    for (Object c : wanted) {
                        if (bySn && String.valueOf(c).equalsIgnoreCase(Json.str(Json.sub((Map<String, Object>) d, "basic"), "sn"))) {
                            list.add(Json.copy(d));
                            break;
                        }
                        if (!bySn && ((Map<String, Object>) d).containsKey(String.valueOf(c))) {
                            list.add(Json.copy(d));
                            break;
                        }
                    }
                }
                r.put("deviceList", list);
                return r;
            }
            case "deviceManager.enableDeviceInclude": {
                // The include window lets the pending devices of the asked manufacturer / brand
                // join the gateway (without a room, so they show as discovered devices).
                String manufacturer = Json.str(p, "manufacturer");
                String brand = Json.str(p, "brand");
                Iterator<Object> it = Json.list(home, "pendingDevices").iterator();
                while (it.hasNext()) {
                    Map<String, Object> d = (Map<String, Object>) it.next();
                    Map<String, Object> b = Json.sub(d, "basic");
                    if ((manufacturer.isEmpty() || manufacturer.equalsIgnoreCase(Json.str(b, "manufacturer")))
                            && (brand.isEmpty() || brand.equalsIgnoreCase(Json.str(b, "brand")))) {
                        devices.add(d);
                        it.remove();
                    }
                }
                home.put("includeUntil", System.currentTimeMillis() + 1000L * GatewayCommands.lng(p, "time"));
                return r;
            }
            case "webcamDeviceService.savePassword": {
                Map<String, Object> d = device(devices, Json.str(p, "uuid"));
                if (d == null || !Json.sub(d, "ipCamera").containsKey("password")) {
                    return GatewayCommands.fail("camera does not exist");
                }
                Map<String, Object> cam = Json.sub(d, "ipCamera");
                if (!Json.str(cam, "password").equals(Json.str(p, "password"))) {
                    return GatewayCommands.fail("camera password is wrong");
                }
                cam.put("passwordValid", "true");
                r.put("sn", Json.str(Json.sub(d, "basic"), "sn"));
                r.put("result", "0");
                return r;
            }
            case "deviceManager.addDevice": {
                Map<String, Object> d = device(devices, Json.str(p, "sn"));
                String room = Json.str(p, "roomName");
                if (d == null || (!room.isEmpty() && !rooms.contains(room))) {
                    return GatewayCommands.fail("device or room does not exist");
                }
                if (d.containsKey("ipCamera") && !"true".equals(Json.str(Json.sub(d, "ipCamera"), "passwordValid"))) {
                    return GatewayCommands.fail("camera password is not set");
                }
                Map<String, Object> b = Json.sub(d, "basic");
                b.put("roomName", room);
                b.put("roomId", room);
                if (!Json.str(p, "name").isEmpty()) {
                    b.put("name", Json.str(p, "name"));
                }
                return r;
            }
            case "deviceManager.updateDevice": {
                Map<String, Object> d = device(devices, Json.str(p, "sn"));
                String room = Json.str(p, "roomName");
                if (d == null || (!room.isEmpty() && !rooms.contains(room))) {
                    return GatewayCommands.fail("device or room does not exist");
                }
                Map<String, Object> b = Json.sub(d, "basic");
                b.put("roomName", room);
                b.put("roomId", room);
                b.put("name", Json.str(p, "name"));
                return r;
            }
            case "deviceManager.deleteDevice": {
                Map<String, Object> d = device(devices, Json.str(p, "sn"));
                if (d == null) {
                    return GatewayCommands.fail("device does not exist");
                }
                devices.remove(d);
                home.put("deletedBy", Json.str(p, "operatorName"));
                return r;
            }
            case "deviceManager.doConfig": {
                // A configuration of the driver of one manufacturer / brand, kept per driver; the
                // answer gives the driver's whole configuration and the devices it drives.
                List<Object> sns = new ArrayList<>();
                for (Object d : devices) {
                    Map<String, Object> b = Json.sub((Map<String, Object>) d, "basic");
                    if (Json.str(p, "manufacturer").equalsIgnoreCase(Json.str(b, "manufacturer"))
                            && Json.str(p, "brand").equalsIgnoreCase(Json.str(b, "brand"))) {
                        sns.add(Json.str(b, "sn"));
                    }
                }
                if (sns.isEmpty()) {
                    return GatewayCommands.fail("no device of this manufacturer and brand");
                }
                Map<String, Object> conf = Json.sub(Json.sub(home, "driverConfigs"),
                        Json.str(p, "manufacturer") + "/" + Json.str(p, "brand"));
                conf.putAll(Json.sub(p, "parameters"));
                conf.put("lastAction", Json.str(p, "action"));
                r.put("manufacturer", Json.str(p, "manufacturer"));
                r.put("brand", Json.str(p, "brand"));
                r.put("action", Json.str(p, "action"));
                r.put("parameters", Json.copy(conf));
                r.put("snList", sns);
                return r;
            }
            case "deviceManager.doAction": {
                Map<String, Object> d = device(devices, Json.str(p, "sn"));
                String cls = Json.str(p, "deviceClass");
                if (d == null || !d.containsKey(cls)) {
                    return GatewayCommands.fail("device or device class does not exist");
                }
                Map<String, Object> props = Json.sub(d, cls);
                props.putAll(Json.sub(p, "parameter"));
                props.put("lastAction", Json.str(p, "action"));
                r.put("sn", Json.str(p, "sn"));
                r.put(cls, Json.copy(props));
                return r;
            }
            default:
                return scenes(home, devices, p, cmd, r);
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> scenes(Map<String, Object> home, List<Object> devices, Map<String, Object> p,
                                              String cmd, Map<String, Object> r) {
        List<Object> scenes = Json.list(home, "scenes");
        switch (cmd) {
            case "deviceManager.getSceneList":
                r.put("sceneList", Json.copy(scenes));
                return r;
            case "deviceManager.createScene": {
                Map<String, Object> s = (Map<String, Object>) Json.copy(Json.sub(p, "scene"));
                if (Json.str(s, "name").isEmpty()) {
                    return GatewayCommands.fail("scene name is empty");
                }
                long next = GatewayCommands.lng(home, "nextSceneId") + 1;
                home.put("nextSceneId", next);
                s.put("id", String.valueOf(next));
                s.putIfAbsent("type", "custom");
                scenes.add(s);
                r.put("id", String.valueOf(next));
                return r;
            }
            case "deviceManager.modifyScene": {
                Map<String, Object> s = scene(scenes, Json.str(p, "id"));
                if (s == null) {
                    return GatewayCommands.fail("scene does not exist");
                }
                Map<String, Object> n = (Map<String, Object>) Json.copy(Json.sub(p, "scene"));
                n.put("id", Json.str(s, "id"));
                n.put("type", Json.str(s, "type"));
                scenes.set(scenes.indexOf(s), n);
                return r;
            }
            case "deviceManager.deleteScene":
                if (!scenes.remove(scene(scenes, Json.str(p, "id")))) {
                    return GatewayCommands.fail("scene does not exist");
                }
                return r;
            case "deviceManager.executeScene": {
                Map<String, Object> s = scene(scenes, Json.str(p, "id"));
                if (s == null) {
                    return GatewayCommands.fail("scene does not exist");
                }
                if (!"true".equalsIgnoreCase(Json.str(s, "enable"))) {
                    return GatewayCommands.fail("scene is disabled");
                }
                // Runs the scene's device actions on the devices it names; the record keeps each
                // action with whether it ran.
                List<Object> done = new ArrayList<>();
                for (Object a : Json.list(s, "actionList")) {
                    Map<String, Object> act = (Map<String, Object>) Json.copy(a);
                    Map<String, Object> d = device(devices, Json.str(act, "device"));
                    act.put("isSuccess", String.valueOf(d != null && d.containsKey(Json.str(act, "deviceClass"))));
                    if ("true".equals(act.get("isSuccess"))) {
                        Json.sub(d, Json.str(act, "deviceClass")).put("lastAction", Json.str(act, "name"));
                    }
                    done.add(act);
                }
                Json.list(home, "sceneRecords").add(Json.map("id", Json.str(s, "id"), "name", Json.str(s, "name"),
                        "type", Json.str(s, "type"), "time", System.currentTimeMillis(), "actionList", done));
                return r;
            }
            case "deviceManager.getLatestSceneExecutionRecord": {
                // The latest record of each scene, newest first, with the ms since it ran.
                List<Object> list = new ArrayList<>();
                Map<String, Object> seen = new LinkedHashMap<>();
                List<Object> records = Json.list(home, "sceneRecords");
                for (int i = records.size() - 1; i >= 0; i--) {
                    Map<String, Object> rec = (Map<String, Object>) records.get(i);
                    if (seen.put(Json.str(rec, "id"), rec) == null) {
                        Map<String, Object> latest = (Map<String, Object>) Json.copy(rec);
                        latest.put("timeDifference", System.currentTimeMillis() - GatewayCommands.lng(rec, "time"));
                        list.add(latest);
                    }
                }
                r.put("sceneList", list);
                return r;
            }
            default:
                return HomeStorageCommands.run(home, p, cmd, r);
        }
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> device(List<Object> devices, String sn) {
        for (Object d : devices) {
            if (!sn.isEmpty() && sn.equals(Json.str(Json.sub((Map<String, Object>) d, "basic"), "sn"))) {
                return (Map<String, Object>) d;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> scene(List<Object> scenes, String id) {
        for (Object s : scenes) {
            if (!id.isEmpty() && id.equals(Json.str((Map<String, Object>) s, "id"))) {
                return (Map<String, Object>) s;
            }
        }
        return null;
    }
}
