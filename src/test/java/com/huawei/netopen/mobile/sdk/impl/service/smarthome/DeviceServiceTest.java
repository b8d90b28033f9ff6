/*
 * Tests IDeviceService for device listing, actions, renames, moves, rooms and device inclusion
 * against gateway GW on the test server. Each change is checked both through the SDK's answer and
 * directly in the server's stored gateway state, using device, basic and light. The static helpers
 * await, collect and cb are shared with CameraSnapshotServiceTest: await turns a callback call
 * into a blocking one, collect records a series of answers, and cb retypes an Object callback to
 * whatever the SDK method expects. Each test logs in fresh, and the expected lists assume every
 * test starts with the same devices and rooms.
 */
package com.huawei.netopen.mobile.sdk.impl.service.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alrarex.myhomewifi.host.AppHost;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.smarthome.IDeviceService;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.DeviceAuthInfo;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.DeviceDoActionParam;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.DeviceIncludeInfo;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.DisableDeviceIncludeResult;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.DiscoveredDevice;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.EnableDeviceIncludeParam;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.RoomMeta;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.SmartHomeDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/** Smart-home devices and rooms through IDeviceService, answered by the stand-in gateway's kernel. */
@RunWith(RobolectricTestRunner.class)
public class DeviceServiceTest
{
    /**
     * The gateway passed to every call, and also the key device uses to find this gateway in the
     * server's state.
     */
    public static final String GW = "02AB12CD3401";

    /**
     * Assigned in logIn after the login has succeeded.
     */
    IDeviceService devices;

    @Before
    public void logIn()
    {
        assertNotNull(AppHost.logIn("alice", "Passw0rd1"));
        devices = HwNetopenMobileSDK.getService(IDeviceService.class);
    }

    /** Runs a call and waits for its answer; an ActionException comes back as the result. */
    public static Object await(Consumer<Callback<Object>> call)
    {
        // A one-element array lets the anonymous callback store the answer while the polling
        // lambda reads it. A null result is stored as the string "null", so a call answered with
        // null still ends the wait instead of timing out.
        Object[] box = new Object[1];
        call.accept(new Callback<Object>()
        {
            @Override
            public void handle(Object o)
            {
                box[0] = o == null ? "null" : o;
            }

            @Override
            public void exception(ActionException e)
            {
                box[0] = e;
            }
        });
        // Fails with "no answer" after 15 s. Otherwise the stored result or ActionException is
        // returned for the caller to cast.
        assertTrue("no answer", AppHost.waitFor(() -> box[0] != null, 15000));
        return box[0];
    }

    /** A callback that keeps every answer (results and exceptions) in order. */
    public static Callback<Object> collect(List<Object> answers)
    {
        // Does not wait. Callers poll the list until it holds as many answers as they need,
        // whether results or exceptions.
        return new Callback<Object>()
        {
            @Override
            public void handle(Object o)
            {
                answers.add(o);
            }

            @Override
            public void exception(ActionException e)
            {
                answers.add(e);
            }
        };
    }

    @SuppressWarnings("unchecked")
    public static <T> Callback<T> cb(Callback<Object> c)
    {
        // An unchecked double cast through Callback<?>. Because of erasure the same object serves
        // any T, and a wrong type only surfaces as a ClassCastException where the test casts the
        // result.
        return (Callback<T>) (Callback<?>) c;
    }

    /**
     * Maps a list of SmartHomeDevice to their serials in list order, so an equality check on the
     * result also checks the order.
     */
    static List<String> sns(Object list)
    {
        List<String> out = new ArrayList<>();
        for (Object d : (List<?>) list)
        {
            out.add(((SmartHomeDevice) d).getSn());
        }
        return out;
    }

    @Test
    public void deviceListsByRoomClassesAndSerial()
    {
        // The plain device list holds LAMP0001 and PLUG0001, while the discovered list below holds
        // only the camera.
        assertEquals(Arrays.asList("LAMP0001", "PLUG0001"), sns(await(c -> devices.getDeviceList(GW, cb(c)))));
        // without a room: the camera (the internal hub is left out, as the parser skips it)
        assertEquals(Arrays.asList("CAM0001"), sns(await(c -> devices.getDiscoveredDeviceList(GW, cb(c)))));
        assertEquals(Arrays.asList("PLUG0001"), sns(await(c -> devices.getDeviceListByClasses(GW, Arrays.asList("socket"), cb(c)))));
        assertEquals("CAM0001", ((SmartHomeDevice) await(c -> devices.getDeviceBySn(GW, "CAM0001", cb(c)))).getSn());
        assertEquals(Arrays.asList("CAM0001"), sns(await(c -> devices.getDeviceListBySnList(GW, Arrays.asList("CAM0001", "LAMP0001"), cb(c)))));
        // refused: an empty serial, and a serial the gateway does not know
        assertEquals("-5", ((ActionException) await(c -> devices.getDeviceBySn(GW, "", cb(c)))).getErrorCode());
        assertEquals("-6", ((ActionException) await(c -> devices.getDeviceBySn(GW, "NOPE", cb(c)))).getErrorCode());
    }

    @Test
    public void actionRenameMoveAndDelete()
    {
        DeviceDoActionParam act = new DeviceDoActionParam();
        act.setDeviceSn("LAMP0001");
        act.setDeviceClass("light");
        act.setAction("setBrightness");
        // Parameters travel as a JSON string. The result echoes the brightness as the string "80",
        // and the server's light state must hold the same string.
        act.setParameters("{\"brightness\":\"80\"}");
        Object done = await(c -> devices.doAction(GW, act, cb(c)));
        assertTrue(String.valueOf(done), ((com.huawei.netopen.mobile.sdk.service.smarthome.pojo.DeviceDoActionResult) done).getResult().contains("\"brightness\":\"80\""));
        assertEquals("80", light("LAMP0001").get("brightness"));

        await(c -> devices.getDeviceList(GW, cb(c))); // fills the device cache rename / move read
        await(c -> devices.renameDevice(GW, "LAMP0001", "Reading lamp", cb(c)));
        await(c -> devices.moveDeviceToRoom(GW, "LAMP0001", "Bedroom", cb(c)));
        Map<String, Object> basic = basic("LAMP0001");
        assertEquals("Reading lamp", basic.get("name"));
        assertEquals("Bedroom", basic.get("roomName"));
        // moving into a room the gateway does not have is refused by it
        assertTrue(await(c -> devices.moveDeviceToRoom(GW, "LAMP0001", "Attic", cb(c))) instanceof ActionException);

        await(c -> devices.deleteDevice(GW, "PLUG0001", cb(c)));
        // After the delete, only the lamp is left on the gateway.
        assertEquals(Arrays.asList("LAMP0001"), sns(await(c -> devices.getDeviceList(GW, cb(c)))));
    }

    @Test
    public void rooms()
    {
        RoomMeta kitchen = new RoomMeta();
        kitchen.setRoomName("Kitchen");
        // The new room's id is its name, "Kitchen".
        assertEquals("Kitchen", ((RoomMeta) await(c -> devices.addRoom(GW, kitchen, cb(c)))).getRoomId());
        RoomMeta renamed = new RoomMeta();
        // The room is picked by its id "Living room", which equals its old name, and is renamed to
        // Lounge.
        renamed.setRoomId("Living room");
        renamed.setRoomName("Lounge");
        await(c -> devices.modifyRoom(GW, renamed, cb(c)));
        await(c -> devices.deleteRoom(GW, "Bedroom", cb(c)));
        List<String> names = new ArrayList<>();
        for (Object r : (List<?>) await(c -> devices.queryRoomList(GW, cb(c))))
        {
            names.add(((RoomMeta) r).getRoomName());
        }
        // The expected order puts the renamed room before the new one, and Bedroom is gone.
        assertEquals(Arrays.asList("Lounge", "Kitchen"), names);
        // Renaming a room changes the roomName stored on its devices, and deleting Bedroom leaves
        // PLUG0001 with an empty roomName.
        assertEquals("Lounge", basic("LAMP0001").get("roomName"));
        assertEquals("", basic("PLUG0001").get("roomName"));
    }

    @Test
    public void includeAndAddDiscoveredDevices()
    {
        EnableDeviceIncludeParam param = new EnableDeviceIncludeParam();
        param.setManufacturer("standin");
        List<Object> answers = new ArrayList<>();
        Callback<Object> sink = collect(answers);
        // One sink serves as both callbacks, so the acknowledgement and the poll results share one
        // ordered list. Entry 0 is read without waiting, so the acknowledgement with its 120
        // timeout must arrive before enableDeviceInclude returns.
        devices.enableDeviceInclude(GW, param, cb(sink), cb(sink));
        assertEquals(120, ((DeviceIncludeInfo) answers.get(0)).getTimeout());
        // the first poll's list follows the gateway's acknowledgement
        assertTrue(AppHost.waitFor(() -> answers.size() > 1, 15000));
        assertTrue(String.valueOf(answers.get(1)), answers.get(1) instanceof List);
        // the include window let the pending sensor join; it shows among the discovered devices
        // (the poll's own list reports only devices of installed plug-in products)
        assertTrue(sns(await(c -> devices.getDiscoveredDeviceList(GW, cb(c)))).contains("SENSOR0001"));
        // Inclusion is closed before the sensor is added.
        assertTrue(await(c -> devices.disableDeviceInclude(GW, cb(c))) instanceof DisableDeviceIncludeResult);

        DiscoveredDevice sensor = new DiscoveredDevice();
        sensor.setSn("SENSOR0001");
        sensor.setRoomId("Living room");
        sensor.setName("Front door");
        sensor.setParentDeviceSn("");
        await(c -> devices.addDiscoverDevice(GW, sensor, cb(c)));
        assertEquals("Living room", basic("SENSOR0001").get("roomName"));

        // a camera needs its password first: a wrong one is refused, the right one adds it
        DiscoveredDevice cam = new DiscoveredDevice();
        cam.setSn("CAM0001");
        cam.setRoomId("Bedroom");
        cam.setName("Door camera");
        cam.setParentDeviceSn("");
        DeviceAuthInfo wrong = new DeviceAuthInfo();
        wrong.setPassword("guess");
        // With the wrong password the camera is refused; the retry below uses the right one and
        // must place it in Bedroom.
        assertTrue(await(c -> devices.addDiscoverDevice(GW, cam, wrong, cb(c))) instanceof ActionException);
        DeviceAuthInfo right = new DeviceAuthInfo();
        right.setPassword("cam12345");
        await(c -> devices.addDiscoverDevice(GW, cam, right, cb(c)));
        assertEquals("Bedroom", basic("CAM0001").get("roomName"));
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> device(String sn)
    {
        // The dump is taken only so that the failure message can report its length.
        String dump = AppHost.server().state().dump();
        Map<String, Object> gw = AppHost.server().state().gateway(GW);
        // Walks the gateway map to "smarthome" and then "devices", matching each device's "basic"
        // map by "sn", and returns the whole device map.
        for (Object d : (List<Object>) ((Map<String, Object>) gw.get("smarthome")).get("devices"))
        {
            Map<String, Object> m = (Map<String, Object>) d;
            if (sn.equals(((Map<String, Object>) m.get("basic")).get("sn")))
            {
                return m;
            }
        }
        // Throws instead of returning null, so the calling assertion fails and names the missing
        // serial.
        throw new AssertionError(sn + " not on the gateway: " + dump.length());
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> basic(String sn)
    {
        // The basic map holds fields such as sn, name and roomName.
        return (Map<String, Object>) device(sn).get("basic");
    }

    @SuppressWarnings("unchecked")
    public static Map<String, Object> light(String sn)
    {
        // The light map holds the lamp's state, such as the brightness set by doAction.
        return (Map<String, Object>) device(sn).get("light");
    }
}
