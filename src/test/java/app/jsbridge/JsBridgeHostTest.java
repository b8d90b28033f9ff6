/*
 * Drives a plugin page through the JS bridge and checks, one job at a time, what reaches the
 * page's callbacks from the smart-home, storage, diagnosis, performance and authorization
 * services, from the phone's own network and sockets, and from the hosting app. Most tests open a
 * fresh page with JsBridgeTest.lightPage and use ask, which takes the bridge function name, then
 * its arguments and callback names, and returns the text handed to a callback. The page's
 * answeredFunction names the callback that fired. Gateway, family and account data come from the
 * server state reached through AppHost, so expected serials, ids and sample values are the ones
 * that state holds.
 */
package app.jsbridge;

import static com.huawei.netopen.mobile.sdk.impl.service.smarthome.DeviceServiceTest.await;
import static com.huawei.netopen.mobile.sdk.impl.service.smarthome.DeviceServiceTest.cb;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import com.alrarex.myhomewifi.host.AppHost;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.impl.service.smarthome.SmarthomeEngineService;
import com.huawei.netopen.mobile.sdk.service.smarthome.ISceneService;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.CreateSceneResult;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.SceneAction;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.SceneCondition;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.SceneMeta;
import com.huawei.netopen.mobile.sdk.service.storage.IStorageDriverService;
import com.huawei.netopen.mobile.sdk.service.storage.StorageConfigUtil;
import com.huawei.netopen.mobile.sdk.service.storage.pojo.ObjectStorage;
import com.huawei.netopen.mobile.sdk.service.storage.pojo.StorageReqResult;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

/** The bridge's jobs that reach the smart-home, storage and diagnosis services, the phone and the host. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the stand-in's TLS server runs on the JDK's own provider
public class JsBridgeHostTest
{
    @Test
    public void smartHomeDevices() throws Exception
    {
        PluginPageExample page = JsBridgeTest.lightPage(false);
        // getDeviceList answers with a JSON array, and each device carries its serial number under
        // basic.sn.
        JSONArray devices = new JSONArray(page.ask("getDeviceList", "frame", "onDevices", "onFail"));
        assertEquals("LAMP0001", devices.getJSONObject(0).getJSONObject("basic").getString("sn"));
    }

    @Test
    public void scenes()
    {
        // The answer is compared as raw text, so it must be exactly an empty JSON array and not an
        // error callback.
        assertEquals("[]", JsBridgeTest.lightPage(false).ask("getSceneList", "onScenes", "frame", "onFail"));
    }

    @Test
    public void camera() throws Exception
    {
        // The camera serial comes before the callback names; the options report whether the camera
        // supports moving.
        JSONObject options = new JSONObject(JsBridgeTest.lightPage(false).ask("getCameraOptions", "SNCAM", "onCam", "onFail"));
        assertEquals(false, options.getBoolean("supportedMove"));
    }

    @Test
    public void cameraPasswordWhileAdding() throws Exception
    {
        PluginPageExample page = JsBridgeTest.lightPage(false);
        // A wrong password must land on the failure callback, which is named last. The right one
        // then lands on the success callback with errCode 0 and the serial echoed back.
        page.ask("setAddingDevicePassword", "guess", "CAM0001", "frame", "onPwd", "onPwdFail");
        assertEquals("onPwdFail", page.answeredFunction);
        JSONObject right = new JSONObject(page.ask("setAddingDevicePassword", "cam12345", "CAM0001", "frame", "onPwd", "onPwdFail"));
        assertEquals("onPwd", page.answeredFunction);
        // Both values are joined into one string so that a single assertion shows both when it
        // fails.
        assertEquals("0/CAM0001", right.getString("errCode") + "/" + right.getString("sn"));
    }

    @Test
    public void driverConfiguration() throws Exception
    {
        PluginPageExample page = JsBridgeTest.lightPage(false);
        // Both config calls share this prefix and differ only in the action appended after it, so
        // they address the same driver.
        String hub = "{\"manufacturer\":\"standin\",\"brand\":\"StandinHub\",\"action\":\"";
        page.ask("smartDeviceDoConfig", hub + "setKey\"}", "{\"key\":\"k1\"}", "frame", "onKey");
        // The key from the first call must still be there after the second call sets the channel,
        // so parameters build up across calls; snList names the gateway device of that brand.
        JSONObject config = new JSONObject(page.ask("smartDeviceDoConfig", hub + "setChannel\"}", "{\"channel\":\"15\"}", "frame", "onChannel"));
        assertEquals("k1/15/[\"HUB0001\"]", config.getJSONObject("parameters").getString("key") + "/"
            + config.getJSONObject("parameters").getString("channel") + "/" + config.getJSONArray("snList"));
        // refused: a brand the gateway drives no device of
        assertEquals("-1", new JSONObject(page.ask("smartDeviceDoConfig", "{\"manufacturer\":\"x\",\"brand\":\"y\"}", "{}", "frame", "onNone")).getString("errCode"));
    }

    @Test
    public void latestSceneExecutions() throws Exception
    {
        PluginPageExample page = JsBridgeTest.lightPage(false);
        // a second scene whose second action names a device the gateway does not have
        SceneMeta away = new SceneMeta();
        // The second scene is created through the SDK's scene service, not by the page, and the
        // result is cast to CreateSceneResult to read its new id.
        away.setName("Away");
        away.setEnable(true);
        SceneCondition manual = new SceneCondition();
        manual.setType(SceneCondition.SceneConditionType.MANUL);
        away.setSceneCondition(manual);
        // The first action targets a plug the gateway has and the second a serial it lacks, so the
        // record must show one success and one failure.
        away.setSceneActionList(new ArrayList<>(Arrays.asList(action("PLUG0001", "socket"), action("GONE0001", "light"))));
        String id = ((CreateSceneResult) await(c -> HwNetopenMobileSDK.getService(ISceneService.class)
            .createScene(JsBridgeTest.MAC, away, cb(c)))).getSceneId();
        // Taken before both executions so that the record's time and timeDifference can be bounded
        // from both sides.
        long before = System.currentTimeMillis();
        page.ask("executeScene", "{\"id\":\"1\"}", "frame", "onRun1", "onFail");
        page.ask("executeScene", "{\"id\":\"" + id + "\"}", "frame", "onRun2", "onFail");
        // Records come newest first: index 0 is the scene run second, and index 1 is scene 1,
        // whose first action targets the lamp.
        JSONArray records = new JSONArray(page.ask("getLatestSceneExecutionRecord", "task", "onRecords", "onFail"));
        assertEquals(2, records.length());
        JSONObject latest = records.getJSONObject(0);
        assertEquals(id, latest.getString("id"));
        // time must not be earlier than the start, and timeDifference cannot exceed the time
        // elapsed since then. For example, with start 1000 and now 1250, a difference of 300
        // fails.
        assertTrue(latest.toString(), Long.parseLong(latest.getString("time")) >= before
            && Long.parseLong(latest.getString("timeDifference")) <= System.currentTimeMillis() - before);
        JSONArray actions = latest.getJSONArray("sceneActionList");
        assertEquals("PLUG0001 true, GONE0001 false", actions.getJSONObject(0).getString("deviceSn") + " " + actions.getJSONObject(0).getBoolean("isSuccess")
            + ", " + actions.getJSONObject(1).getString("deviceSn") + " " + actions.getJSONObject(1).getBoolean("isSuccess"));
        assertEquals("LAMP0001", records.getJSONObject(1).getJSONArray("sceneActionList").getJSONObject(0).getString("deviceSn"));
    }

    /**
     * Builds a turnOff action for one device serial and class; both actions of the second scene
     * use it.
     */
    private static SceneAction action(String sn, String deviceClass)
    {
        SceneAction off = new SceneAction();
        off.setDeviceSn(sn);
        off.setDeviceClass(deviceClass);
        off.setActionName("turnOff");
        off.setDescription("off");
        return off;
    }

    /**
     * Two files of the page go up into its "album" folder (putObject: the folder, then the file),
     * the folder lists both, and the SDK's own get finds each under that name, whole.
     */
    private static void cloudStorageSteps(String cloudType) throws Exception
    {
        PluginPageExample page = JsBridgeTest.lightPage(false);
        // The family's cloudType is set before any storage call, so every later step in this
        // method works against the chosen store.
        AppHost.server().state().family("F100001").put("cloudType", cloudType);
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        String[] names = {"page-b.txt", "page-c.txt"};
        for (String name : names)
        {
            Files.write(new File(dir, name).toPath(), ("text of " + name).getBytes(StandardCharsets.UTF_8));
            // putObject takes the cloud kind, the target folder and a JSON naming the local file.
            // Result 0 means success, and the raw answer serves as the failure message.
            String put = page.ask("putObject", "cloud", "album", "{\"path\":\"" + new File(dir, name) + "\"}", "frame", "onPut", "onFail");
            assertEquals(put, "0", new JSONObject(put).getString("result"));
        }
        String listed = page.ask("listObjects", "{}", "album", "onObjects", "onFail");
        // The listing's data field is itself a JSON array encoded as a string, hence the second
        // parse.
        JSONArray files = new JSONArray(new JSONObject(listed).getString("data"));
        assertEquals(listed, 2, files.length());
        // The names are joined and then checked with contains, so the test does not depend on the
        // order of the listing.
        String listedNames = files.getJSONObject(0).getString("name") + " " + files.getJSONObject(1).getString("name");
        IStorageDriverService driver = (IStorageDriverService) await(c -> StorageConfigUtil.getStorageService(cb(c)));
        File got = new File(dir, "got");
        // mkdirs returns false when the folder already exists, so this also requires a fresh got
        // folder in each run.
        assertTrue(got.mkdirs());
        for (String name : names)
        {
            assertTrue(listedNames, listedNames.contains(name));
            ObjectStorage get = new ObjectStorage();
            get.setFilePath("/album/" + name);
            // The trailing slash marks a directory for the driver to save into; the result's
            // storage object reports where the file actually landed.
            get.setLocalPath(got.getPath() + "/");
            StorageReqResult back = (StorageReqResult) await(c -> driver.getObject(get, cb(c)));
            assertEquals("text of " + name, new String(Files.readAllBytes(
                new File(back.getStorageObject().getLocalPath()).toPath()), StandardCharsets.UTF_8));
        }
        // the page's own fetch: downloaded on a fresh install, then answered from the download folder
        JSONObject fetched = new JSONObject(page.ask("getObject", "cloud", "/album/page-c.txt", "get1", "onGet"));
        // The distinct callback ids get1 and get2 keep the two answers to the same path apart.
        assertEquals(fetched.toString(), "0", fetched.getString("result"));
        assertEquals("text of page-c.txt", new String(Files.readAllBytes(
            new File(fetched.getString("data")).toPath()), StandardCharsets.UTF_8));
        JSONObject cached = new JSONObject(page.ask("getObject", "cloud", "/album/page-c.txt", "get2", "onCached"));
        assertEquals(fetched.getString("data"), cached.getString("data"));
        // a name the page never put: the store has no such file, and the page hears an error
        JSONObject missing = new JSONObject(page.ask("getObject", "cloud", "/album/page-d.txt", "get3", "onMissing"));
        // An error answer is recognised by having errCode and lacking data.
        assertTrue(missing.toString(), missing.has("errCode") && !missing.has("data"));
    }

    @Test
    public void cloudStorageStepsOnTheS3Store() throws Exception
    {
        // Runs the shared steps with the family's cloudType set to the S3 store.
        cloudStorageSteps("oceanstor_s3");
    }

    @Test
    public void cloudStorageStepsOnTheDfsDrive() throws Exception
    {
        // Runs the same steps with cloudType netopen, the DFS drive.
        cloudStorageSteps("netopen");
    }

    @Test
    public void homeStorage() throws Exception
    {
        String storage = JsBridgeTest.lightPage(false).ask("listHomeStorageDevice", "frame", "onStorage", "onFail");
        // The first home storage device must be the one whose deviceId is usb1.
        assertEquals("usb1", new JSONObject(storage).getJSONArray("homeStorageDeviceList").getJSONObject(0).getString("deviceId"));
    }

    @Test
    public void wifiTest() throws Exception
    {
        PluginPageExample page = JsBridgeTest.lightPage(false);
        // An empty room list arrives as an empty array. compareEvaluationResult must hand back the
        // pair it was given, keyed first and second, on its success callback.
        assertEquals("[]", page.ask("queryWifiTestRoomList", "id1", "onRooms", "onFail"));
        JSONObject pair = new JSONObject(page.ask("compareEvaluationResult", "{\"first\":{\"id\":3},\"second\":{\"id\":7}}", "frame", "onCompare", "onFail"));
        assertEquals("onCompare", page.answeredFunction);
        assertEquals(3, pair.getJSONObject("first").getLong("id"));
        assertEquals(7, pair.getJSONObject("second").getLong("id"));
    }

    @Test
    public void diagnosis()
    {
        String items = JsBridgeTest.lightPage(false).ask("getSupportedCheckItemList", "frame", "onItems", "onFail");
        assertTrue(items, items.contains("wifiChannel"));
    }

    @Test
    public void performanceHistory() throws Exception
    {
        // The query names the plugin, the cpu indicator group, the gateway MAC as resource and
        // collect period 1.
        String asked = "{\"symbolicName\":\"com.example.smartlight\",\"indicatorGroupId\":\"cpu\",\"resId\":\""
            + JsBridgeTest.MAC + "\",\"collectPeriod\":\"1\"}";
        JSONArray history = new JSONArray(JsBridgeTest.lightPage(false).ask("getPerfDataList", asked, "frame", "onPerf", "onFail"));
        JSONArray samples = history.getJSONObject(0).getJSONArray("perData");
        // Only the last sample of the first returned series is checked.
        assertEquals(12, samples.getJSONObject(samples.length() - 1).getInt("value"));
    }

    @Test
    public void thirdPartyAuthorization() throws Exception
    {
        JSONObject auth = new JSONObject(JsBridgeTest.lightPage(true).ask("redirectAuthURL", "com.example.smartlight", "onAuth", "onFail"));
        // The redirect URL must join the app's authorize endpoint with response_type=code, the
        // client id and the family id as state.
        assertEquals("https://auth.example.com/smartlight/authorize?response_type=code&client_id=APP001&state=F100001",
            auth.getString("redirectURL"));
    }

    @Test
    public void thePhonesOwnNetwork() throws Exception
    {
        PluginPageExample page = JsBridgeTest.lightPage(false);
        // the phone is on the gateway's Wi-Fi (AppHost gave that Wi-Fi this machine as its gateway)
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Mobile data is reported disconnected and Wi-Fi connected, so the bridge reads the
        // gateway address from Wi-Fi, which gives the loopback address.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, false, NetworkInfo.State.DISCONNECTED));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals("127.0.0.1", new JSONObject(page.ask("getGateWayIp", "onIp", "onFail")).getString("gateWayIp"));
        // switching to a saved network that is out of reach fails, and the network stays saved
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        WifiConfiguration cafe = new WifiConfiguration();
        // WifiConfiguration.SSID holds the name inside double quotes, and the check at the end
        // compares against the same quoted form.
        cafe.SSID = "\"Cafe\"";
        wifi.addNetwork(cafe);
        // errCode -1 is the failure answer, and the configured network must still be listed
        // afterwards.
        assertEquals("-1", new JSONObject(page.ask("switchWifi", "{\"ssid\":\"Cafe\",\"password\":\"cafepass1\"}", "frame", "onSwitch")).getString("errCode"));
        assertTrue(wifi.getConfiguredNetworks().stream().anyMatch(c -> "\"Cafe\"".equals(c.SSID)));
    }

    @Test
    public void rawSockets() throws Exception
    {
        PluginPageExample page = JsBridgeTest.lightPage(false);
        // Every value, including the port and the timeout in milliseconds, is sent as a string.
        // Error 0 means connected, and the connectId from that answer is what socketDisconnect
        // needs.
        String connected = page.ask("socketConnect",
            "{\"mode\":\"TCP\",\"ip\":\"127.0.0.1\",\"port\":\"17998\",\"type\":\"0\",\"timeout\":\"3000\"}", "c1", "frame", "onConnect", "onError");
        assertEquals("0", new JSONObject(connected).getString("Error"));
        page.call("socketDisconnect", new JSONObject(connected).getString("connectId"), "frame", "onClosed");
    }

    @Test
    public void hostUiAndUserInfo() throws Exception
    {
        // Logging in first gives the host a current user whose family id getCurrentUserInfo then
        // reports.
        AppHost.logIn("alice", "Passw0rd1");
        // the widget page, whose engine the host made with its BridgeCallback
        PluginPageExample page = new PluginPageExample();
        // The page serves both as the BridgeCallback given to SmarthomeEngineService and as the
        // host of the widget view, which is how calls to the host end up in page.hostCalls.
        page.open(new SmarthomeEngineService(page).createWidgetView(RuntimeEnvironment.getApplication(), JsBridgeTest.MAC, page));
        JSONObject user = new JSONObject((String) page.call("getCurrentUserInfo"));
        assertEquals("F100001", user.getString("familyId"));
        page.call("hideTitleBar");
        page.call("showTitleBar");
        page.call("getCloudStorageData", "frame", "onCloud");
        // The title bar calls leave no entry here, and getCloudStorageData reaches the host as
        // notifyFrame with the callback name and then the frame name.
        assertEquals("[isSearching, isEditMode, notifyFrame onCloud frame]", page.hostCalls.toString());
    }
}
