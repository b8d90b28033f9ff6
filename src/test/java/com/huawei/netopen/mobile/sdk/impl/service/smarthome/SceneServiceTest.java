/*
 * Drives one scene through its whole life with ISceneService on the gateway GW.
 * DeviceServiceTest's await and cb turn each callback call into a returned value, which is the
 * result or the ActionException. The test creates a manual scene and reads it back behind the
 * scene the gateway already holds. It then renames and disables the scene and checks that running
 * it fails. Next it runs the existing scene and checks its effect and execution record. Finally it
 * deletes the new scene and checks the server's own state. Later steps reuse the list read after
 * creation, so the order matters.
 */
package com.huawei.netopen.mobile.sdk.impl.service.smarthome;

import static com.huawei.netopen.mobile.sdk.impl.service.smarthome.DeviceServiceTest.GW;
import static com.huawei.netopen.mobile.sdk.impl.service.smarthome.DeviceServiceTest.await;
import static com.huawei.netopen.mobile.sdk.impl.service.smarthome.DeviceServiceTest.cb;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alrarex.myhomewifi.host.AppHost;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.smarthome.ISceneService;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.CreateSceneResult;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.SceneAction;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.SceneCondition;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.SceneMeta;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Scenes through ISceneService, kept and run by the stand-in gateway's kernel. */
@RunWith(RobolectricTestRunner.class)
public class SceneServiceTest
{
    @Test
    @SuppressWarnings("unchecked")
    public void createModifyExecuteAndDeleteScenes() throws Exception
    {
        // Every scene call below acts for the logged-in account, so the login must succeed before
        // the service is fetched.
        assertNotNull(AppHost.logIn("alice", "Passw0rd1"));
        ISceneService scenes = HwNetopenMobileSDK.getService(ISceneService.class);

        SceneMeta away = new SceneMeta();
        away.setName("Away");
        away.setEnable(true);
        SceneCondition manual = new SceneCondition();
        manual.setType(SceneCondition.SceneConditionType.MANUL);
        away.setSceneCondition(manual);
        SceneAction off = new SceneAction();
        off.setDeviceSn("PLUG0001");
        off.setDeviceClass("socket");
        off.setActionName("turnOff");
        off.setDescription("heater off");
        away.setSceneActionList(new ArrayList<>(Arrays.asList(off)));
        // createScene answers with a CreateSceneResult, and its id is matched later against the
        // listed entry.
        String id = ((CreateSceneResult) await(c -> scenes.createScene(GW, away, cb(c)))).getSceneId();

        List<SceneMeta> list = (List<SceneMeta>) await(c -> scenes.getSceneList(GW, cb(c)));
        // The list has two entries: the existing scene at index 0 and the new one at index 1. The
        // test relies on this order.
        assertEquals(2, list.size());
        SceneMeta read = list.get(1);
        assertEquals(id, read.getSceneId());
        assertEquals("Away", read.getName());
        assertEquals("heater off", read.getSceneActionList().get(0).getDescription());

        // a disabled scene is kept but the gateway will not run it
        read.setName("Away mode");
        read.setEnable(false);
        // The object passed to modifyScene was read from the list, so it carries the scene id
        // created above together with the new name and the disabled flag.
        await(c -> scenes.modifyScene(GW, read, cb(c)));
        SceneMeta changed = ((List<SceneMeta>) await(c -> scenes.getSceneList(GW, cb(c)))).get(1);
        assertEquals("Away mode", changed.getName());
        // await hands failures back as a value instead of throwing, so a refused run shows up as
        // an ActionException.
        assertTrue(await(c -> scenes.executeScene(GW, changed, cb(c))) instanceof ActionException);

        // the seeded "Good night" scene switches the lamp off and leaves an execution record
        SceneMeta night = list.get(0);
        assertEquals("Good night", night.getName());
        await(c -> scenes.executeScene(GW, night, cb(c)));
        // DeviceServiceTest.light reads the lamp's state on the server, where the scene's turnOff
        // action is kept as lastAction.
        assertEquals("turnOff", DeviceServiceTest.light("LAMP0001").get("lastAction"));
        JSONArray records = (JSONArray) await(c -> scenes.getLatestSceneExecutionRecord(GW, cb(c)));
        // A count of one shows that the refused run of the disabled scene left no record.
        assertEquals(1, records.length());
        assertEquals(night.getSceneId(), records.getJSONObject(0).getString("id"));

        await(c -> scenes.deleteScene(GW, changed, cb(c)));
        assertEquals(1, ((List<?>) await(c -> scenes.getSceneList(GW, cb(c)))).size());
        // The server's stored gateway state is read directly, so the deletion is confirmed in what
        // the gateway keeps and not only in what the SDK lists.
        Map<String, Object> home = (Map<String, Object>) AppHost.server().state().gateway(GW).get("smarthome");
        assertEquals(1, ((List<?>) home.get("scenes")).size());
    }
}
