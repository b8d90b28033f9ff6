package com.huawei.netopen.smarthome.videoview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

import app.device.FileUtils;
import app.sdk.SmartHomeDeviceCache;
import app.jsbridge.PluginPageExample;

import com.alrarex.myhomewifi.host.AppHost;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.smarthome.ISmarthomeEngineService;
import com.huawei.netopen.smarthome.rtspproxy.P2pManager;
import com.huawei.netopen.smarthome.rtspproxy.client.ShadowRtspClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import standin.CameraStandIn;

/**
 * The camera live view as a plug-in page opens it: the bridge's createVideoView builds the
 * CameraViewContainer, which plays the camera through the P2P tunnel and the RTSP proxy; the
 * page's controls reach the camera.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraViewContainerTest
{
    /**
     * A start of the program has a fresh P2pManager; in this JVM another test class may have left
     * it "connected" under a local login, with no tunnel behind it.
     */
    @Before
    public void freshP2pManager() throws Exception
    {
        // p2pState is private, so it is written by reflection; it goes back to 0 only when it
        // reads 2 while ShadowRtspClient has no tunnel, so a live tunnel is left alone.
        java.lang.reflect.Field state = P2pManager.class.getDeclaredField("p2pState");
        state.setAccessible(true);
        if (P2pManager.getInstance().getP2pState() == 2 && !ShadowRtspClient.tunnelUp())
        {
            state.setInt(P2pManager.getInstance(), 0);
        }
    }

    @After
    public void quiet()
    {
        ShadowAudioRecord.clearSource();
    }

    /**
     * Each step needs the one before: the device cache is filled only after getNetworkInfo, and
     * createVideoView goes out once CAM0001 is in it or 15 s have passed.
     */
    private static PluginPageExample cameraPage(String sn)
    {
        AppHost.logIn("alice", "Passw0rd1");
        Context app = RuntimeEnvironment.getApplication();
        PluginPageExample page = new PluginPageExample();
        page.open(HwNetopenMobileSDK.getService(ISmarthomeEngineService.class)
            .createUrlWebView(app, "02AB12CD3401", "file:///plugins/com.example.smartlight/www/index.html", page));
        // the page asks for the home network, which leaves the smart-home devices in the app's cache
        page.call("getNetworkInfo", "t1", "onNet");
        AppHost.waitFor(() -> SmartHomeDeviceCache.getDevice("CAM0001") != null, 15000);
        // The sn is spliced into the JSON as given; the 320 by 180 layout matches the surface size
        // giveTheSurfaceItsSize reports later.
        page.call("createVideoView", "{\"sn\":\"" + sn + "\",\"layout\":{\"x\":0,\"y\":0,\"width\":320,\"height\":180}}", "onOk", "onFail");
        return page;
    }

    private static Map<String, Object> camera()
    {
        return CameraStandIn.log(AppHost.server().state(), "CAM0001");
    }

    /** The shown VideoDisplayView gets its surface, as the system hands one to a view on screen. */
    private static void giveTheSurfaceItsSize() throws Exception
    {
        // WindowManagerGlobal is not public API, so it is reached by reflection.
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object windows = global.getMethod("getInstance").invoke(null);
        for (String name : (String[]) global.getMethod("getViewRootNames").invoke(windows))
        {
            // Each root's tree is walked breadth-first by appending children to the list being
            // iterated, which is why the loop rereads views.size() every round.
            List<View> views = new ArrayList<>(List.of((View) global.getMethod("getRootView", String.class).invoke(windows, name)));
            for (int i = 0; i < views.size(); i++)
            {
                if (views.get(i) instanceof ViewGroup)
                {
                    for (int k = 0; k < ((ViewGroup) views.get(i)).getChildCount(); k++)
                    {
                        views.add(((ViewGroup) views.get(i)).getChildAt(k));
                    }
                }
                if (views.get(i) instanceof VideoDisplayView)
                {
                    // Every callback on the shadow's fake holder is told of an RGBA_8888 surface
                    // of 320 by 180.
                    ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((VideoDisplayView) views.get(i)).getFakeSurfaceHolder();
                    for (SurfaceHolder.Callback c : holder.getCallbacks())
                    {
                        c.surfaceChanged(holder, PixelFormat.RGBA_8888, 320, 180);
                    }
                }
            }
        }
    }

    @Test
    public void liveViewPlaysTheCameraAndSendsTheControls() throws Exception
    {
        // The microphone gives a constant level of 1200 for the talk-back step.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource()
        {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking)
            {
                Arrays.fill(data, offset, offset + size, (short) 1200);
                return size;
            }
        });
        // Set before the page opens; the recording and the snapshot are checked under the camera's
        // directory at the end.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        PluginPageExample page = cameraPage("CAM0001");
        // FRAMES is static and shared with other tests, so the count is taken as a baseline and
        // more than 3 new frames are awaited, for up to 20 s.
        int frames = ShadowVideoDisplay.FRAMES.get();
        assertTrue("frames", AppHost.waitFor(() -> ShadowVideoDisplay.FRAMES.get() > frames + 3, 20000));
        // the proxy's own session holds the back channel, the player's session (through the proxy) the video
        String rtsp = String.valueOf(camera().get("rtsp"));
        assertTrue(rtsp, rtsp.contains("/CAM0001/trackID=1") && rtsp.contains("/CAM0001/trackID=0"));
        String played = ShadowVideoDisplay.OPENED.get(ShadowVideoDisplay.OPENED.size() - 1);
        // The player opens the proxy's local URL: loopback, any port, camera index 0 or 1, then
        // the serial.
        assertTrue(played, played.matches("rtsp://127\\.0\\.0\\.1:\\d+/camera/[01]/CAM0001"));

        giveTheSurfaceItsSize();
        page.call("cameraMove", "UP", "c1", "onOk");
        page.call("cameraStartAutoTaik", "c2", "onOk");
        page.call("cameraStartRecord", "c3", "onOk");
        page.call("cameraSnapShot", "c4", "onOk");
        // Waits until the camera has logged the PAN command for UP and a talkPackets count stored
        // as a Long; on failure the whole log is printed.
        assertTrue(String.valueOf(camera()), AppHost.waitFor(() -> String.valueOf(camera().get("ptz")).contains("PAN 0.1 0")
            && camera().get("talkPackets") instanceof Long, 10000));
        // the back channel is PCMA (payload type 8)
        assertEquals(8L, camera().get("payloadType"));
        // a second of recording, then stop; the recording is there once written
        AppHost.waitFor(() -> false, 1000);
        page.call("cameraStopRecord", "c5", "onOk");
        File dir = new File(FileUtils.getCameraDir(RuntimeEnvironment.getApplication(), "CAM0001", ""));
        // Polls until an .flv file of more than 400 bytes exists under the camera directory.
        assertTrue(AppHost.waitFor(() -> recorded(dir).length > 400, 10000));
        byte[] units = recorded(dir);
        // the recording holds the camera's H.264 units as they came
        assertTrue(units[3] == 1 && (units[4] == 0x41 || units[4] == 0x65));
        // The capture directory comes from the snapshot call.
        assertTrue(new File(dir, "capture").isDirectory());
    }

    /** The bytes of the camera's recording under dir, none while there is none. */
    private static byte[] recorded(File dir)
    {
        // When dir does not exist yet, Files.walk throws an IOException, which gives an empty
        // array so the caller keeps polling; the first .flv in walk order is read.
        try (Stream<java.nio.file.Path> files = Files.walk(dir.toPath()))
        {
            File record = files.map(java.nio.file.Path::toFile).filter(f -> f.getName().endsWith(".flv")).findFirst().orElse(null);
            return record == null ? new byte[0] : Files.readAllBytes(record.toPath());
        }
        catch (java.io.IOException e)
        {
            return new byte[0];
        }
    }

    @Test
    public void aCameraTheGatewayDoesNotListIsNotPlayedNorMoved()
    {
        PluginPageExample page = cameraPage("CAM9999");
        // After a 500 ms pause the toast record is reset, so only toasts from the move count.
        AppHost.waitFor(() -> false, 500);
        ShadowToast.reset();
        page.call("cameraMove", "UP", "c1", "onOk");
        assertTrue(AppHost.waitFor(() -> "The camera is not playing.".equals(ShadowToast.getTextOfLatestToast()), 15000));
        // OPENED is shared by all tests, so the whole list must never name CAM9999.
        assertFalse(String.valueOf(ShadowVideoDisplay.OPENED).contains("CAM9999"));
        assertFalse(String.valueOf(camera().get("ptz")).contains("PAN"));
    }
}
