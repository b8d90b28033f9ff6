/*
 * Robolectric tests of bridge calls that end at the gateway. Each test opens the light plug-in
 * page with lightPage, which the package's other test classes also use, along with MAC. The test
 * then asks one bridge method through PluginPageExample and checks either the decoded answer or
 * the gateway state held by AppHost's server. lightPage always logs in before creating the view.
 */
package app.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alrarex.myhomewifi.host.AppHost;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.impl.service.app.ApplicationServiceTest;
import com.huawei.netopen.mobile.sdk.service.smarthome.ISmarthomeEngineService;

import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the stand-in's TLS server runs on the JDK's own provider
/** The bridge's jobs that reach the gateway (the stand-in's gateway commands), as a plug-in page calls them. */
public class JsBridgeTest
{
    /**
     * The gateway the page is opened for. Other tests also use it as the scene's gateway and as
     * the performance resource id.
     */
    static final String MAC = "02AB12CD3401";

    /** The smart-light app's page, opened as a host opens it, after alice logged in. */
    static PluginPageExample lightPage(boolean install)
    {
        // true logs in through ApplicationServiceTest with the light app installed; false is a
        // plain login.
        if (install)
        {
            ApplicationServiceTest.logInWithLightInstalled();
        }
        else
        {
            AppHost.logIn("alice", "Passw0rd1");
        }
        PluginPageExample page = new PluginPageExample();
        // Opens the plug-in's index page by file URL. open waits until the view has loaded a URL
        // and records it.
        return page.open(HwNetopenMobileSDK.getService(ISmarthomeEngineService.class).createUrlWebView(
            RuntimeEnvironment.getApplication(), MAC, "file:///plugins/com.example.smartlight/www/index.html", page));
    }

    @Test
    public void gatewayInfo() throws Exception
    {
        PluginPageExample page = lightPage(false);
        // The frame names differ between calls, but answers are always read from the last loaded
        // URL, whatever the frame.
        JSONObject info = new JSONObject(page.ask("getSystemInfo", "frame1", "onInfo", "onFail"));
        assertEquals("onInfo", page.answeredFunction);
        assertEquals("V1.0.1", info.getString("swVersion"));
        // getGatewayName answers with plain text, not JSON.
        assertEquals("Living room", page.ask("getGatewayName", "frame2", "onName", "onFail"));
    }

    @Test
    public void wifiSettings() throws Exception
    {
        PluginPageExample page = lightPage(false);
        String wifi = page.ask("getWifiInfo", "1", "frame", "onWifi", "onFail");
        assertTrue(wifi, wifi.contains("Home-2G"));
        // the guest Wi-Fi the page names by its ssidIndex (as getGuestWifiInfo gives it)
        page.ask("setGuestWifiInfo", "{\"ssidIndex\":\"8\",\"ssid\":\"Visitors-5G\",\"password\":\"guestpass50\",\"enable\":\"1\",\"duration\":\"60\"}",
            "frame", "onGuest", "onFail");
        assertEquals("onGuest", page.answeredFunction);
        // Reads the server's gateway state directly. Guest entries are keyed by ssidIndex, here 8,
        // and fields are stored under SSID and Enable.
        Map<?, ?> guest = (Map<?, ?>) ((Map<?, ?>) AppHost.server().state().gateway(MAC).get("guest")).get("8");
        assertEquals("Visitors-5G", guest.get("SSID"));
        assertEquals("1", guest.get("Enable"));
    }

    @Test
    public void pppoeOnTheLan() throws Exception
    {
        PluginPageExample page = lightPage(false);
        // Marks this gateway as a LAN gateway in the server state before the bridge logs in to it.
        AppHost.server().state().setLanGateway(MAC);
        // The PPPoE calls below follow a successful gateway login.
        page.ask("loginGateway", "{\"account\":\"useradmin\",\"password\":\"Admin1234\"}", "frame", "onLogin", "onFail");
        assertEquals("onLogin", page.answeredFunction);
        String wan = "2_INTERNET_R_VID_10";
        page.ask("setPPPoEAccount", "{\"wanName\":\"" + wan + "\",\"account\":\"alice@isp\",\"password\":\"isp-pass-01\","
            + "\"idleTime\":\"600\",\"dialMode\":\"DIAL_ONDEMAND\"}", "frame", "onSet", "onFail");
        assertEquals("onSet", page.answeredFunction);
        // getPPPoEAccount must return what setPPPoEAccount wrote, including the password and the
        // dial mode.
        JSONObject account = new JSONObject(page.ask("getPPPoEAccount", wan, "frame", "onAccount", "onFail"));
        assertEquals("alice@isp", account.getString("account"));
        assertEquals("isp-pass-01", account.getString("password"));
        assertEquals("DIAL_ONDEMAND", account.getString("dialMode"));

        // Stopping the dial leaves the WAN Disconnected with reason ERROR_USER_DISCONNECT;
        // starting it again reports connectionStatus 1 and Connected.
        page.ask("stopPPPoEDial", wan, "frame", "onStop", "onFail");
        JSONObject status = new JSONObject(page.ask("getPPPoEDialStatus", wan, "frame", "onStopped", "onFail"));
        assertEquals("Disconnected", status.getString("wanStatus"));
        assertEquals("ERROR_USER_DISCONNECT", status.getString("dialReason"));
        page.ask("startPPPoEDial", wan, "frame", "onStart", "onFail");
        status = new JSONObject(page.ask("getPPPoEDialStatus", wan, "frame", "onStarted", "onFail"));
        assertEquals("1", status.getString("connectionStatus"));
        assertEquals("Connected", status.getString("wanStatus"));
    }

    @Test
    public void lanDevices()
    {
        PluginPageExample page = lightPage(false);
        String devices = page.ask("queryLanDeviceList", "frame", "onLan", "onFail");
        // Both LAN device names must appear in the answer; the whole answer is the message.
        assertTrue(devices, devices.contains("anna-phone") && devices.contains("desk-pc"));
    }

    @Test
    public void parentalControl()
    {
        PluginPageExample page = lightPage(false);
        // The answer must be exactly an empty JSON array.
        assertEquals("[]", page.ask("getAttachParentControlTemplateList", "frame", "onList", "onFail"));
    }

    @Test
    public void pluginDataOnTheGateway() throws Exception
    {
        PluginPageExample page = lightPage(true);
        // The loaded page URL is passed as the page argument to both putData and listData.
        String pagePath = page.url();
        assertEquals("{\"errCode\":\"0\"}", page.ask("putData", "{\"key\":\"scene\",\"data\":\"evening\"}", pagePath, "onPut", "onFail"));
        JSONObject list = new JSONObject(page.ask("listData", pagePath, "onList", "onFail"));
        // listData returns dataList as an object keyed by the put key.
        assertEquals("evening", list.getJSONObject("dataList").getString("scene"));
        // a put without its key is refused by the bridge itself
        JSONObject refused = new JSONObject(page.ask("putData", "{\"data\":\"x\"}", pagePath, "onPut2", "onFail2"));
        assertEquals("onFail2", page.answeredFunction);
        assertEquals("-5", refused.getString("errCode"));
    }

    @Test
    public void familyStorageOpensOnAViewWithoutBridgeCallback()
    {
        // createUrlWebView's bridge has no BridgeCallback; the host still hears the target by name
        PluginPageExample page = lightPage(false);
        // openActivity takes no failure function here. errCode 0 is the answer.
        assertEquals("{\"errCode\":\"0\"}", page.ask("openActivity", "{\"target\":\"familyStorage\"}", "frame", "onOpen"));
        // The target is heard upper-cased as FAMILYSTORAGE; it only has to appear somewhere in
        // hostCalls.
        assertTrue(page.hostCalls.toString(), page.hostCalls.contains("isPinned FAMILYSTORAGE"));
    }

    @Test
    public void appActions()
    {
        PluginPageExample page = lightPage(false);
        String result = page.ask("applicationServiceDoAction",
            "{\"applicationName\":\"smartlight\",\"serviceName\":\"lights\",\"action\":\"allOff\"}", "{\"room\":\"hall\"}", "frame", "onDone");
        // Both the action name and the parameter value must come back in the answer, checked by
        // substring.
        assertTrue(result, result.contains("allOff") && result.contains("hall"));
    }
}
