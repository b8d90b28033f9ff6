package com.huawei.netopen.mobile.sdk.impl.service.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alrarex.myhomewifi.host.AppHost;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.video.IMessageMultiMediaService;
import com.huawei.netopen.smarthome.videoview.PlaybackVideoView;
import com.huawei.netopen.smarthome.videoview.ShadowPlaybackVideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Playback of a message's video (the player's natives are stood in: no decoded frames on the
 * host, see ShadowPlaybackVideoView, listed in robolectric.properties).
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the stand-in's TLS server runs on the JDK's own provider
public class MessageMultiMediaServiceTest
{
    private IMessageMultiMediaService media;
    private final List<Integer> events = new ArrayList<>();

    @Before
    public void logIn()
    {
        AppHost.logIn("alice", "Passw0rd1");
        media = HwNetopenMobileSDK.getService(IMessageMultiMediaService.class);
        ShadowPlaybackVideoView.OPENED.clear();
        ShadowPlaybackVideoView.PLAYED.clear();
    }

    /** The system's part: the view's surface comes up. */
    private PlaybackVideoView shown(String url)
    {
        PlaybackVideoView view = media.playVideoWithUrl(url, RuntimeEnvironment.getApplication(), events::add);
        view.surfaceCreated(view.getHolder());
        return view;
    }

    @Test
    public void videoOfAMessagePlaysFromItsFile() throws Exception
    {
        File clip = File.createTempFile("door", ".mp4");
        Files.write(clip.toPath(), new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
        PlaybackVideoView view = shown(clip.getPath());
        assertTrue(AppHost.waitFor(() -> !ShadowPlaybackVideoView.PLAYED.isEmpty(), 5000));
        assertEquals(clip.getPath(), view.getUrl());
        assertEquals(1, ShadowPlaybackVideoView.OPENED.size());
        assertEquals(384, ShadowPlaybackVideoView.PLAYED.get(0).getWidth());
        assertTrue(events.isEmpty());
    }

    @Test
    public void missingVideoIsTriedThreeTimesAndNotPlayed()
    {
        shown(new File(RuntimeEnvironment.getApplication().getCacheDir(), "none.mp4").getPath());
        assertTrue(AppHost.waitFor(() -> ShadowPlaybackVideoView.OPENED.size() == 3, 5000));
        AppHost.waitFor(() -> false, 300);
        assertEquals(3, ShadowPlaybackVideoView.OPENED.size());
        assertTrue(ShadowPlaybackVideoView.PLAYED.isEmpty());
    }
}
