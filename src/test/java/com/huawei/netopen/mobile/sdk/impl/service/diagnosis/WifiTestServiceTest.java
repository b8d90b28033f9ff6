/*
 * Tests of the phone-side network service and of the Wi-Fi test service. The setup resets the
 * SDK's database singleton, logs in and gives the host's Wi-Fi manager a connection and three scan
 * results on channels 6 and 11. From those, the phone-info test reads the SSID, channel, security,
 * neighbours and channel use. The other tests cover test rooms, reached through the service and
 * through JsBridge posting to a WebView, the cloud's city, floor-plan and broadband data, and a
 * full run. That run stores settings, begins a transaction, sets a floor plan, tests one point
 * against a local HTTP server, saves and evaluates the result, syncs with the cloud, compares two
 * evaluations and deletes everything.
 */
package com.huawei.netopen.mobile.sdk.impl.service.diagnosis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.webkit.WebView;

import com.alrarex.myhomewifi.host.AppHost;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.diagnosis.INativeNetworkService;
import com.huawei.netopen.mobile.sdk.service.diagnosis.IWifiTestService;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.*;

import app.jsbridge.JsBridge;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowWifiInfo;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The phone's own Wi-Fi (from the host's Wi-Fi manager) and the Wi-Fi test kept in SQLite. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the stand-in's TLS server runs on the JDK's own provider
public class WifiTestServiceTest
{
    /**
     * Lower-case colon form, used both for the connected access point and for the first scan
     * result, so the SDK can match the two.
     */
    private static final String BSSID = "02:ab:12:cd:34:01";

    /**
     * Builds a scan entry; the WPA2-PSK-CCMP capabilities are what the test expects to be reported
     * as WPA2_PSK_AES.
     */
    private static ScanResult scan(String ssid, String bssid, int level, int frequency)
    {
        ScanResult r = new ScanResult();
        r.SSID = ssid;
        r.BSSID = bssid;
        r.capabilities = "[WPA2-PSK-CCMP][ESS]";
        r.level = level;
        r.frequency = frequency;
        return r;
    }

    @Before
    public void connectWifi() throws Exception
    {
        // the SDK keeps one open database for the process; each Robolectric test closes it
        java.lang.reflect.Field db = db.helper.DbManager.class.getDeclaredField("instance");
        db.setAccessible(true);
        db.set(null, null);
        // Login comes after the reset, so any database use it causes goes to the new instance.
        assertNotNull(AppHost.logIn("alice", "Passw0rd1"));
        Application app = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setBSSID(BSSID);
        shadowOf(info).setSSID("Home-2G");
        shadowOf(info).setRssi(-50);
        shadowOf(info).setLinkSpeed(144);
        // The connection reports the same BSSID and SSID as the first scan entry, with -50 dBm and
        // 144 Mbps.
        shadowOf(wifi).setConnectionInfo(info);
        // Two entries are on 2437 MHz, channel 6 (own AP and Neighbour), and one is on 2462 MHz,
        // channel 11 (Far).
        shadowOf(wifi).setScanResults(Arrays.asList(scan("Home-2G", BSSID, -50, 2437),
            scan("Neighbour", "02:dd:00:00:00:01", -60, 2437), scan("Far", "02:dd:00:00:00:02", -80, 2462)));
    }

    @Test
    public void phoneWifiInfoChannelsAndNeighbours()
    {
        INativeNetworkService net = HwNetopenMobileSDK.getService(INativeNetworkService.class);
        NativeWifiInfo info = Answer.<NativeWifiInfo>of(net::getNativeWifiInfo).last();
        assertEquals("Home-2G", info.getSsid());
        // 2437 MHz maps to channel 6: (2437 - 2412) / 5 + 1 = 6.
        assertEquals(6, info.getChannel());
        assertEquals("WPA2_PSK_AES", info.getWifiSecurityMethod());
        assertEquals("127.0.0.1", info.getGateway());
        NativeNeighborInterferenceSourceInfo near = Answer.<NativeNeighborInterferenceSourceInfo>of(net::getNeighborInterference).last();
        // Only Neighbour counts as same-frequency; the phone's own access point on 2437 is not
        // included.
        assertEquals(1, near.getSameFrequencyCount());
        List<NativeWiFiChannel> channels = Answer.<List<NativeWiFiChannel>>of(net::getAllWiFiChannel).last();
        NativeWiFiChannel six = channels.stream().filter(c -> c.getChannel() == 6).findFirst().get();
        // Channel 6 counts both networks on 2437 MHz, the own AP and Neighbour.
        assertEquals(2, six.getUsedWifiCount());
        // The answer is not read; the call is checked only by the activity it starts.
        net.jumpSwitchWifiPage(new Answer<>());
        assertEquals("android.net.wifi.PICK_WIFI_NETWORK",
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
    }

    @Test
    public void roomsThroughServiceAndJsBridge()
    {
        IWifiTestService test = HwNetopenMobileSDK.getService(IWifiTestService.class);
        CreateWifiTestRoomParam create = new CreateWifiTestRoomParam();
        create.setRoomName("");
        // An empty room name is refused with -5.
        assertEquals("-5", Answer.<CreateWifiTestRoomResult>of(cb -> test.createWifiTestRoom(create, cb)).error.getErrorCode());

        // A set-up Activity gives the WebView a window that it can be attached to.
        android.app.Activity page = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        WebView web = new WebView(page);
        page.setContentView(web); // a page's answers are posted to the attached view
        // The bridge is tied to the application, the page's WebView and the gateway's device id.
        JsBridge bridge = new JsBridge(RuntimeEnvironment.getApplication(), web, "02AB12CD3401", null);
        // Arguments: the room JSON, a callback id, and the names to call on success and on
        // failure.
        bridge.createWifiTestRoom("{\"roomName\":\"Kitchen\"}", "c1", "ok", "fail");
        // The bridge answers by loading a URL in the WebView, so the test waits for one for up to
        // 15 s.
        AppHost.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null, 15000);
        // The loaded URL names 'ok', so the success path ran; the message shows the URL if not.
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().contains("'ok'"));

        List<WiFiTestRoom> rooms = Answer.<List<WiFiTestRoom>>of(test::queryWifiTestRoomList).last();
        // The newly created room is expected last in the list.
        WiFiTestRoom kitchen = rooms.get(rooms.size() - 1);
        assertEquals("Kitchen", kitchen.getRoomName());
        ModifyWifiTestRoomParam modify = new ModifyWifiTestRoomParam();
        modify.setRoomId(kitchen.getRoomId());
        modify.setRoomName("Study");
        assertTrue(Answer.<ModifyWifiTestRoomResult>of(cb -> test.modifyWifiTestRoom(modify, cb)).last().isSuccess());
        // The renamed room keeps its position, so the same index now reads Study.
        assertEquals("Study", Answer.<List<WiFiTestRoom>>of(test::queryWifiTestRoomList).last().get(rooms.size() - 1).getRoomName());
        DeleteWifiTestRoomParam delete = new DeleteWifiTestRoomParam();
        delete.setRoomId(kitchen.getRoomId());
        assertTrue(Answer.<DeleteWifiTestRoomResult>of(cb -> test.deleteWifiTestRoom(delete, cb)).last().isSuccess());
        // Deleting the room brings the count back to what it was before Kitchen was added.
        assertEquals(rooms.size() - 1, Answer.<List<WiFiTestRoom>>of(test::queryWifiTestRoomList).last().size());
    }

    @Test
    public void cityListFloorPlansAndBroadbandFromTheCloud()
    {
        IWifiTestService test = HwNetopenMobileSDK.getService(IWifiTestService.class);
        List<WiFiTestProvince> provinces = Answer.<List<WiFiTestProvince>>of(test::getWifiTestCityList).last();
        assertEquals("Harbour City", provinces.get(0).getCities().get(0).getName());
        Map<String, String> query = new HashMap<>();
        query.put("CITYID", provinces.get(0).getCities().get(0).getId());
        // The city id and the query text narrow the floor plans down to the single plan FP002.
        query.put("QUERY", "type b");
        List<WiFiTestFloorPlan> plans = Answer.<List<WiFiTestFloorPlan>>of(cb -> test.getWifiTestFloorPlanList(query, cb)).last();
        assertEquals(1, plans.size());
        assertEquals("FP002", plans.get(0).getId());
        WifiBroadbandAccount account = Answer.<WifiBroadbandAccount>of(test::getCurrentBroadbandAccount).last();
        assertEquals(300, account.getBandwidthDown());
        // The broadband account reports 300 down and the address 127.0.0.1.
        assertEquals("127.0.0.1", account.getIp());
    }

    @Test
    public void testAtPointThenEvaluateCompareAndDelete() throws Exception
    {
        // A 256 KiB body served for every path, so /get and /file.bin both get the same bytes.
        byte[] file = new byte[256 * 1024];
        // Port 0 lets the system pick a free port, which is read back when the base URL is built.
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", ex -> {
            ex.sendResponseHeaders(200, file.length);
            try (OutputStream out = ex.getResponseBody())
            {
                out.write(file);
            }
        });
        http.start();
        try
        {
            IWifiTestService test = HwNetopenMobileSDK.getService(IWifiTestService.class);
            String base = "http://127.0.0.1:" + http.getAddress().getPort();
            WiFiTestSetting setting = new WiFiTestSetting();
            WiFiTestPingSetting ping = new WiFiTestPingSetting();
            ping.setAddress("127.0.0.1");
            setting.setPingSetting(ping);
            HttpGetSetting get = new HttpGetSetting();
            get.setUrl(base + "/get");
            setting.setHttpGetSetting(get);
            HttpDownloadSetting download = new HttpDownloadSetting();
            download.setUrl(Collections.singletonList(base + "/file.bin"));
            setting.setHttpDownloadSetting(download);
            // An FTP setting with nothing set; the point test below does not ask for an FTP
            // download.
            setting.setFtpDownloadSetting(new FtpDownloadSetting());
            WiFiTestBandwidthSetting bandwidth = new WiFiTestBandwidthSetting();
            bandwidth.setBandwidthDown(100);
            setting.setBandwidthSetting(bandwidth);
            assertTrue(Answer.<SetWifiTestSettingResult>of(cb -> test.setWifiTestSetting(setting, cb)).last().isSuccess());
            // Reading the stored settings back shows the ping address was kept.
            assertEquals("127.0.0.1", Answer.<WiFiTestSetting>of(test::getWifiTestSetting).last().getPingSetting().getAddress());

            // The transaction ties together the floor plan, the point results and the evaluations
            // below.
            WifiEstimateTransaction tx = Answer.<WifiEstimateTransaction>of(test::beginNewTest).last();
            WiFiTestFloorPlan plan = new WiFiTestFloorPlan();
            plan.setId("FP001");
            // The set result is not checked; reading the plan back is what proves it was stored.
            Answer.<SetTestFloorPlanResult>of(cb -> test.setTestFloorPlan(tx, plan, cb));
            assertEquals("FP001", Answer.<WiFiTestFloorPlan>of(cb -> test.getTestFloorPlan(tx, cb)).last().getId());

            SinglePointTestSetting items = new SinglePointTestSetting();
            items.setWifiInfo(true);
            items.setNeighborInterference(true);
            items.setPingDetect(true);
            items.setHttpGetDetect(true);
            items.setHttpDownloadDetect(true);
            SinglePointTestParam param = new SinglePointTestParam();
            param.setSinglePointTestSetting(items);
            param.setGroup(WiFiTestGroup.DONE_BEFORE);
            param.setSingleTestPoint(new SingleTestPosition());
            // The point test calls handle many times with its progress, so Answer is used directly
            // and the test waits up to 60 s for progress 100 instead of using of, which would
            // return at the first update.
            Answer<SinglePointTestResult> point = new Answer<>();
            test.startTestAtPoint(tx, param, point);
            AppHost.waitFor(() -> point.last() != null && point.last().getProgress() == 100, 60000);
            SinglePointTestResult result = point.last();
            assertEquals(ProgressStatus.SUCCESSED, result.getProgressStatus());
            // A ping to the loopback address gives a positive TTL.
            assertTrue(result.getPingResult().getTtl() > 0);
            // The result map is keyed by the item's enum name.
            assertTrue(result.getTestItemResult().containsKey(TestItemName.HTTP_DOWNLOAD.name()));
            assertTrue(Answer.<Boolean>of(cb -> test.saveTestAtPoint(result, cb)).last());
            // The saved point is the only one in this transaction.
            assertEquals(1, Answer.<List<SinglePointTestResult>>of(cb -> test.getSinglePointTestResultList(tx, cb)).last().size());
            // The transaction just used is the latest one for the connected Wi-Fi.
            assertEquals(tx.getTxId(), Answer.<WifiEstimateTransaction>of(test::getLatestTransactionByCurrentWiFi).last().getTxId());

            ComprehensiveEvaluationUserInfo user = new ComprehensiveEvaluationUserInfo();
            user.setUserId("alice");
            user.setDeviceId("02AB12CD3401");
            ComprehensiveEvaluationResult first = Answer.<ComprehensiveEvaluationResult>of(cb -> test.comprehensiveEvaluationByAllPoint(tx, user, cb)).last();
            // The evaluation carries the floor plan set on the transaction.
            assertEquals("FP001", first.getFloorPlanInfo().getId());
            assertTrue(Answer.<Boolean>of(cb -> test.saveComprehensiveEvaluationResult(user, first, cb)).last());
            // Saving gives the evaluation an id, which is used below for the cloud calls.
            assertNotNull(first.getEvaluationResultId());
            // the cloud lists it and reads each listed one (its detail), then deletes it
            WifiTestService cloud = (WifiTestService) test;
            List<ComprehensiveEvaluationResult> onCloud = Answer.<List<ComprehensiveEvaluationResult>>of(
                cb -> cloud.queryComprehensiveEvaluationListFromCloud(user, cb)).last();
            assertEquals(first.getEvaluationResultId(), onCloud.get(0).getEvaluationResultId());
            assertEquals("alice", onCloud.get(0).getUserInfo().getUserId());
            assertEquals("02AB12CD3401", onCloud.get(0).getUserInfo().getDeviceId());
            assertTrue(Answer.<Boolean>of(cb -> WifiTestService.delComprehensiveEvaluationResultOnCloud(cloud, first.getEvaluationResultId(), cb)).last());
            // After the cloud delete, the cloud list for the user is empty.
            assertEquals(0, Answer.<List<ComprehensiveEvaluationResult>>of(cb -> cloud.queryComprehensiveEvaluationListFromCloud(user, cb)).last().size());
            ComprehensiveEvaluationResult second = Answer.<ComprehensiveEvaluationResult>of(cb -> test.comprehensiveEvaluationByAllPoint(tx, user, cb)).last();
            List<ComprehensiveEvaluationResult> saved = Answer.<List<ComprehensiveEvaluationResult>>of(cb -> test.queryComprehensiveEvaluationList(user, cb)).last();
            // The user's saved list holds two evaluations, even though the first one's cloud copy
            // was deleted.
            assertEquals(2, saved.size());
            ComprehensiveEvaluationCompareResult compared = Answer.<ComprehensiveEvaluationCompareResult>of(cb -> test.compareEvaluationResult(first, second, cb)).last();
            // The comparison returns the second evaluation as it was passed in.
            assertEquals(second, compared.getSecond());
            // The delete result is not checked; the empty list read afterwards is the proof.
            Answer.<Boolean>of(cb -> test.deleteComprehensiveEvaluationList(Arrays.asList(first.getId(), second.getId()), cb));
            assertEquals(0, Answer.<List<ComprehensiveEvaluationResult>>of(cb -> test.queryComprehensiveEvaluationList(user, cb)).last().size());

            // With -1 as the id, the call leaves no point results for the transaction, as the next
            // line checks.
            assertTrue(Answer.<Boolean>of(cb -> test.deleteSinglePointTestResult(tx, -1L, cb)).last());
            assertEquals(0, Answer.<List<SinglePointTestResult>>of(cb -> test.getSinglePointTestResultList(tx, cb)).last().size());
        }
        finally
        {
            // Stopping in finally frees the port even when an assertion fails; 0 means it does not
            // wait for open exchanges.
            http.stop(0);
        }
    }
}
