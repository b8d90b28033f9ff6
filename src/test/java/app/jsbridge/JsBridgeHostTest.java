package app.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alrarex.myhomewifi.host.AppHost;
import com.huawei.netopen.mobile.sdk.impl.service.smarthome.SmarthomeEngineService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The bridge's jobs that reach the smart-home, storage and diagnosis services, the phone and the host. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the stand-in's TLS server runs on the JDK's own provider
public class JsBridgeHostTest
{
    @Test
    public void smartHomeDevices() throws Exception
    {
        PluginPageExample page = JsBridgeTest.lightPage(false);
        JSONArray devices = new JSONArray(page.ask("getDeviceList", "frame", "onDevices", "onFail"));
        assertEquals("LAMP0001", devices.getJSONObject(0).getJSONObject("basic").getString("sn"));
    }

    @Test
    public void scenes()
    {
        assertEquals("[]", JsBridgeTest.lightPage(false).ask("getSceneList", "onScenes", "frame", "onFail"));
    }

    @Test
    public void camera() throws Exception
    {
        JSONObject options = new JSONObject(JsBridgeTest.lightPage(false).ask("getCameraOptions", "SNCAM", "onCam", "onFail"));
        assertEquals(false, options.getBoolean("supportedMove"));
    }

    @Test
    public void cloudStorageSteps() throws Exception
    {
        JSONObject listed = new JSONObject(JsBridgeTest.lightPage(false).ask("listObjects", "{\"path\":\"/\"}", "frame", "onObjects", "onFail"));
        assertEquals("0", listed.getString("result"));
    }

    @Test
    public void homeStorage() throws Exception
    {
        String storage = JsBridgeTest.lightPage(false).ask("listHomeStorageDevice", "frame", "onStorage", "onFail");
        assertEquals("usb1", new JSONObject(storage).getJSONArray("homeStorageDeviceList").getJSONObject(0).getString("deviceId"));
    }

    @Test
    public void wifiTest() throws Exception
    {
        PluginPageExample page = JsBridgeTest.lightPage(false);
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
    public void thePhonesOwnNetwork() throws Exception
    {
        PluginPageExample page = JsBridgeTest.lightPage(false);
        // the phone is on the gateway's Wi-Fi (AppHost gave that Wi-Fi this machine as its gateway)
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, false, NetworkInfo.State.DISCONNECTED));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals("127.0.0.1", new JSONObject(page.ask("getGateWayIp", "onIp", "onFail")).getString("gateWayIp"));
    }

    @Test
    public void rawSockets() throws Exception
    {
        PluginPageExample page = JsBridgeTest.lightPage(false);
        String connected = page.ask("socketConnect",
            "{\"mode\":\"TCP\",\"ip\":\"127.0.0.1\",\"port\":\"17998\",\"type\":\"0\",\"timeout\":\"3000\"}", "c1", "frame", "onConnect", "onError");
        assertEquals("0", new JSONObject(connected).getString("Error"));
        page.call("socketDisconnect", new JSONObject(connected).getString("connectId"), "frame", "onClosed");
    }

    @Test
    public void hostUiAndUserInfo() throws Exception
    {
        AppHost.logIn("alice", "Passw0rd1");
        // the widget page, whose engine the host made with its BridgeCallback
        PluginPageExample page = new PluginPageExample();
        page.open(new SmarthomeEngineService(page).createWidgetView(RuntimeEnvironment.getApplication(), JsBridgeTest.MAC, page));
        JSONObject user = new JSONObject((String) page.call("getCurrentUserInfo"));
        assertEquals("F100001", user.getString("familyId"));
        page.call("hideTitleBar");
        page.call("showTitleBar");
        page.call("getCloudStorageData", "frame", "onCloud");
        assertEquals("[isSearching, isEditMode, notifyFrame onCloud frame]", page.hostCalls.toString());
    }
}
