/*
 * Checks message media through IMessageMultiMediaService. It plays a video from a local path and
 * retries a missing one. It also fetches pictures, thumbnails and a clip that were uploaded to the
 * family's cloud storage. ShadowPlaybackVideoView records each open in OPENED and each played
 * frame in PLAYED. shown creates a view and raises its surface by hand, after which playback
 * starts. mediaComeBack repeats the same upload-and-fetch steps for a given cloudType, with
 * thumbnail sizes that depend on the store.
 */
package com.huawei.netopen.mobile.sdk.impl.service.video;

import static com.huawei.netopen.mobile.sdk.impl.service.smarthome.DeviceServiceTest.await;
import static com.huawei.netopen.mobile.sdk.impl.service.smarthome.DeviceServiceTest.cb;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.alrarex.myhomewifi.host.AppHost;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.storage.IStorageDriverService;
import com.huawei.netopen.mobile.sdk.service.storage.StorageConfigUtil;
import com.huawei.netopen.mobile.sdk.service.storage.pojo.ObjectStorage;
import com.huawei.netopen.mobile.sdk.service.storage.pojo.StorageReqResult;
import com.huawei.netopen.mobile.sdk.service.video.IMessageMultiMediaService;
import com.huawei.netopen.mobile.sdk.storage.service.impl.DFSServiceTest;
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
    /**
     * Collects the codes that the playback listener reports; it stays empty after a good play.
     */
    private final List<Integer> events = new ArrayList<>();

    @Before
    public void logIn()
    {
        AppHost.logIn("alice", "Passw0rd1");
        media = HwNetopenMobileSDK.getService(IMessageMultiMediaService.class);
        // OPENED and PLAYED are static and shared by every test, so they are emptied before each
        // one.
        ShadowPlaybackVideoView.OPENED.clear();
        ShadowPlaybackVideoView.PLAYED.clear();
    }

    /** The system's part: the view's surface comes up. */
    private PlaybackVideoView shown(String url)
    {
        // events::add is the listener. No surface appears by itself here, so surfaceCreated is
        // called with the view's own holder.
        PlaybackVideoView view = media.playVideoWithUrl(url, RuntimeEnvironment.getApplication(), events::add);
        view.surfaceCreated(view.getHolder());
        return view;
    }

    @Test
    public void videoOfAMessagePlaysFromItsFile() throws Exception
    {
        File clip = File.createTempFile("door", ".mp4");
        // Only a few bytes are written. The frame checked below comes from
        // ShadowPlaybackVideoView, not from decoding them.
        Files.write(clip.toPath(), new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
        PlaybackVideoView view = shown(clip.getPath());
        assertTrue(AppHost.waitFor(() -> !ShadowPlaybackVideoView.PLAYED.isEmpty(), 15000));
        assertEquals(clip.getPath(), view.getUrl());
        assertEquals(1, ShadowPlaybackVideoView.OPENED.size());
        // 384 is the width of the frame the shadow reports as played, and the empty event list
        // shows that nothing was reported alongside it.
        assertEquals(384, ShadowPlaybackVideoView.PLAYED.get(0).getWidth());
        assertTrue(events.isEmpty());
    }

    @Test
    public void missingVideoIsTriedThreeTimesAndNotPlayed()
    {
        shown(new File(RuntimeEnvironment.getApplication().getCacheDir(), "none.mp4").getPath());
        // A file that does not exist is opened three times in all.
        assertTrue(AppHost.waitFor(() -> ShadowPlaybackVideoView.OPENED.size() == 3, 15000));
        // A condition that never holds makes this a plain 300 ms pause. It gives a late fourth
        // attempt time to appear before the count is checked.
        AppHost.waitFor(() -> false, 300);
        assertEquals(3, ShadowPlaybackVideoView.OPENED.size());
        assertTrue(ShadowPlaybackVideoView.PLAYED.isEmpty());
    }

    /**
     * Two pictures and a clip of a message in the family's cloud storage (put there with the
     * driver's own upload) come back through the three calls: the same bytes, the icon, the clip.
     */
    private void mediaComeBack(String cloudType, String thumbnailSizes) throws Exception
    {
        // Sets the family's cloudType on the server, which decides the storage driver that
        // getStorageService hands back.
        AppHost.server().state().family("F100001").put("cloudType", cloudType);
        IStorageDriverService driver = (IStorageDriverService) await(c -> StorageConfigUtil.getStorageService(cb(c)));
        // Two pictures, 220 by 160 and 160 by 220, plus a clip in the cache directory, so that
        // landscape and portrait thumbnails can be compared.
        File[] items = {DFSServiceTest.png("door1.png", 220, 160), DFSServiceTest.png("door2.png", 160, 220),
            new File(RuntimeEnvironment.getApplication().getCacheDir(), "door.mp4")};
        Files.write(items[2].toPath(), new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
        for (File item : items)
        {
            ObjectStorage up = new ObjectStorage();
            // Each object is stored under message/ and its file name, the same key the media calls
            // use below.
            up.setFilePath("message/" + item.getName());
            up.setLocalPath(item.getPath());
            assertTrue(((StorageReqResult) await(c -> driver.uploadObject(up, cb(c)))).isSucess());
        }
        List<String> thumbnails = new ArrayList<>();
        for (File picture : new File[] {items[0], items[1]})
        {
            Object got = await(c -> media.getImage("message/" + picture.getName(), cb(c)));
            // getImage answers with a local path. The file at that path must match the uploaded
            // bytes exactly, and the path serves as the failure message.
            assertArrayEquals(String.valueOf(got), Files.readAllBytes(picture.toPath()), Files.readAllBytes(new File((String) got).toPath()));
            // (the S3 store gets its thumbnail just after the picture)
            assertTrue(AppHost.waitFor(() -> !"oceanstor_s3".equals(cloudType)
                || AppHost.server().state().dump().contains("message/" + picture.getName() + "_thumb"), 10000));
            Object icon = await(c -> media.getThumbnail("message/" + picture.getName(), cb(c)));
            Bitmap bitmap = BitmapFactory.decodeFile(String.valueOf(icon));
            thumbnails.add(bitmap.getWidth() + "x" + bitmap.getHeight());
        }
        // With oceanstor_s3 both thumbnails are 100x100. With netopen each side is halved and the
        // orientation kept, so 220x160 becomes 110x80 and 160x220 becomes 80x110.
        assertEquals(thumbnailSizes, String.join(" ", thumbnails));
        // The clip is fetched to a local file, and the returned view's url names that file, which
        // must hold the uploaded bytes.
        Object view = await(c -> media.playVideoWithLocalUrl("message/door.mp4", RuntimeEnvironment.getApplication(), events::add, cb(c)));
        assertArrayEquals(Files.readAllBytes(items[2].toPath()), Files.readAllBytes(new File(((PlaybackVideoView) view).getUrl()).toPath()));
    }

    @Test
    public void mediaOfAMessageFromTheS3Store() throws Exception
    {
        mediaComeBack("oceanstor_s3", "100x100 100x100");
    }

    @Test
    public void missingPictureOnTheDfsDriveIsAnError()
    {
        AppHost.server().state().family("F100001").put("cloudType", "netopen");
        // With the netopen type, asking for a key that was never uploaded ends in an
        // ActionException rather than a path.
        assertTrue(await(c -> media.getImage("message/none.png", cb(c))) instanceof ActionException);
    }

    @Test
    public void mediaOfAMessageFromTheDfsDrive() throws Exception
    {
        mediaComeBack("netopen", "110x80 80x110");
    }
}
