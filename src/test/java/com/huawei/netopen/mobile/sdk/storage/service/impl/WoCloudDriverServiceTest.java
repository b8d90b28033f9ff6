/*
 * Runs the snapshot round trip against WoCloudDriverService, which is chosen by setting family
 * F100001's cloud type to wo before the driver is fetched. Unlike the DFS driver, this drive needs
 * its folders created first: webCam under the root id -1, then CAM0001 inside it. Each folder's
 * item id is read back with CloudDrives.woItemId and becomes the parent for the next upload.
 * Uploads and downloads report through several callbacks, so the upload helper and the download
 * collect every answer. They then poll AppHost.waitFor for the final answer instead of awaiting a
 * single result.
 */
package com.huawei.netopen.mobile.sdk.storage.service.impl;

import static com.huawei.netopen.mobile.sdk.impl.service.smarthome.DeviceServiceTest.await;
import static com.huawei.netopen.mobile.sdk.impl.service.smarthome.DeviceServiceTest.cb;
import static com.huawei.netopen.mobile.sdk.impl.service.smarthome.DeviceServiceTest.collect;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.device.SharedPrefs;

import com.alrarex.myhomewifi.host.AppHost;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.smarthome.ICameraSnapshotService;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.DownloadSnapshotFileParam;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.HwObjectListing;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.SnapshotFile;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.SnapshotIconFile;
import com.huawei.netopen.mobile.sdk.service.storage.IStorageDriverService;
import com.huawei.netopen.mobile.sdk.service.storage.pojo.ObjectStorage;
import com.huawei.netopen.mobile.sdk.service.storage.pojo.StorageReqResult;
import com.huawei.netopen.mobile.sdk.service.storage.StorageConfigUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import standin.CloudDrives;

/** A camera's snapshots on the Wo cloud drive (cloud type wo): folders, upload whole and in sections, list, icon, download, delete. */
@RunWith(RobolectricTestRunner.class)
public class WoCloudDriverServiceTest
{
    /**
     * Set by the test before upload is called, because upload sends through it.
     */
    IStorageDriverService driver;

    /** Uploads and waits for the answer that reports every byte sent. */
    void upload(String type, String local, String folderId, long size)
    {
        // For a folder, the file path carries the type constant and the local path carries the
        // folder's name; the root path is always the parent folder's id.
        ObjectStorage up = new ObjectStorage();
        up.setFilePath(type);
        up.setLocalPath(local);
        up.setRootPath(folderId);
        List<Object> answers = new ArrayList<>();
        driver.uploadObject(up, cb(collect(answers)));
        // Progress arrives many times; the upload counts as done when some StorageReqResult
        // reports a speed equal to the full byte count. A negative size, used for folders, accepts
        // any StorageReqResult. The wait gives up after 15 seconds, and its message lists every
        // answer received.
        assertTrue(String.valueOf(answers), AppHost.waitFor(() -> answers.stream().anyMatch(a -> a instanceof StorageReqResult
            && (size < 0 || String.valueOf(size).equals(((StorageReqResult) a).getSpeed()))), 15000));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void snapshotsOnTheWoDrive() throws Exception
    {
        assertNotNull(AppHost.logIn("alice", "Passw0rd1"));
        AppHost.server().state().family("F100001").put("cloudType", "wo");
        String mac = SharedPrefs.getCommonString("mac");
        ICameraSnapshotService snapshots = HwNetopenMobileSDK.getService(ICameraSnapshotService.class);
        driver = (IStorageDriverService) await(c -> StorageConfigUtil.getStorageService(cb(c)));
        assertTrue(driver instanceof WoCloudDriverService);

        upload(WoCloudDriverService.FOLDER, "webCam", "-1", -1);
        // The webCam folder's id exists only after its creation, so these uploads must run in this
        // order.
        upload(WoCloudDriverService.FOLDER, "CAM0001", CloudDrives.woItemId(AppHost.server().state(), "F100001", "webCam"), -1);
        String cam = CloudDrives.woItemId(AppHost.server().state(), "F100001", "CAM0001");
        File png = DFSServiceTest.png("snap1.png", 220, 160);
        upload(WoCloudDriverService.PICTURE, png.getPath(), cam, png.length());
        // more than one section of 4096 bytes goes up in parts, each after asking what the drive holds
        byte[] clip = new byte[10000];
        // A fixed seed gives the same 10000 bytes on every run; at 4096 bytes per section that
        // makes 4096 + 4096 + 1808.
        new Random(7).nextBytes(clip);
        File big = new File(png.getParent(), "clip.bin");
        Files.write(big.toPath(), clip);
        upload(WoCloudDriverService.FILE, big.getPath(), cam, clip.length);

        HwObjectListing listing = new HwObjectListing();
        listing.setDeviceSn("CAM0001");
        listing.setLimit(10);
        List<SnapshotFile> files = (List<SnapshotFile>) await(c -> snapshots.getSnapshotFileList(mac, listing, cb(c)));
        // The two files are the PNG and the clip; the next lines assume the PNG is listed first.
        assertEquals(2, files.size());
        SnapshotFile shot = files.get(0);
        assertEquals("snap1.png/CAM0001", shot.getFileName() + "/" + shot.getDeviceSn());

        SnapshotIconFile icon = (SnapshotIconFile) await(c -> snapshots.getFileIcon(mac, shot, cb(c)));
        assertEquals("110x80", icon.getBitmap().getWidth() + "x" + icon.getBitmap().getHeight());

        ObjectStorage get = new ObjectStorage();
        // The second entry is the clip, downloaded so the sectioned upload can be checked byte for
        // byte.
        get.setFilePath(files.get(1).getSnapshotId());
        File dl = new File(png.getParent(), "dl");
        assertTrue(dl.mkdirs() || dl.isDirectory());
        // The trailing separator makes the local path a directory; the file keeps its drive name,
        // clip.bin, inside it.
        get.setLocalPath(dl.getPath() + "/");
        List<Object> got = new ArrayList<>();
        driver.getObject(get, cb(collect(got)));
        // The download counts as finished when some StorageReqResult carries a non-null error
        // message.
        assertTrue(AppHost.waitFor(() -> got.stream().anyMatch(a -> a instanceof StorageReqResult && ((StorageReqResult) a).getErrMsg() != null), 15000));
        assertArrayEquals(clip, Files.readAllBytes(new File(dl, "clip.bin").toPath()));

        // refused: the Wo drive names its files by number only
        DownloadSnapshotFileParam byName = new DownloadSnapshotFileParam();
        byName.setSnapshotId("snap1.png");
        byName.setTargetUrl(new File(png.getParent(), "x.png").getPath());
        // A non-numeric id is rejected with error code -5, which await returns as an
        // ActionException rather than throwing it.
        assertEquals("-5", ((ActionException) await(c -> snapshots.downloadSnapshotFile(mac, byName, cb(c)))).getErrorCode());

        await(c -> snapshots.deleteSnapshotFile(mac, shot, cb(c)));
        // Deleting the PNG leaves only the clip.
        assertEquals(1, ((List<?>) await(c -> snapshots.getSnapshotFileList(mac, listing, cb(c)))).size());
    }
}
