/*
 * Runs a camera snapshot round trip against the DFS storage driver, after logging in and setting
 * family F100001's cloud type to netopen so that StorageConfigUtil hands back a DFSService. One
 * file is uploaded through the driver, then seen through ICameraSnapshotService (listing, icon,
 * delete) and fetched back through the driver. Each step uses the result of an earlier one, so the
 * steps must run in order. The await and cb helpers turn each callback into a returned value. The
 * static png helper also serves WoCloudDriverServiceTest.
 */
package com.huawei.netopen.mobile.sdk.storage.service.impl;

import static com.huawei.netopen.mobile.sdk.impl.service.smarthome.DeviceServiceTest.await;
import static com.huawei.netopen.mobile.sdk.impl.service.smarthome.DeviceServiceTest.cb;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.device.FileUtils;
import app.device.SharedPrefs;

import com.alrarex.myhomewifi.host.AppHost;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.smarthome.ICameraSnapshotService;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.HwObjectListing;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.SnapshotFile;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.SnapshotIconFile;
import com.huawei.netopen.mobile.sdk.service.storage.IStorageDriverService;
import com.huawei.netopen.mobile.sdk.service.storage.StorageConfigUtil;
import com.huawei.netopen.mobile.sdk.service.storage.pojo.ObjectStorage;
import com.huawei.netopen.mobile.sdk.service.storage.pojo.StorageReqResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.imageio.ImageIO;

/** A camera's snapshots on the DFS drive (cloud type netopen): upload, list, icon, download, delete. */
@RunWith(RobolectricTestRunner.class)
public class DFSServiceTest
{
    /** A PNG of w x h pixels written to the app's cache directory. */
    public static File png(String name, int w, int h) throws Exception
    {
        // ImageIO encodes a blank RGB image of the requested size; the resulting bytes are the
        // reference for the byte-for-byte download checks.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new java.awt.image.BufferedImage(w, h, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", out);
        // The file goes in the Robolectric application's cache directory, so it exists on the host
        // file system and its parent directory can hold download targets.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(f.toPath(), out.toByteArray());
        return f;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void snapshotsOnTheDfsDrive() throws Exception
    {
        assertNotNull(AppHost.logIn("alice", "Passw0rd1"));
        // Must be set before getStorageService, which picks the driver from the family's cloud
        // type; netopen has to yield DFSService.
        AppHost.server().state().family("F100001").put("cloudType", "netopen");
        // The gateway MAC saved by the login; every snapshot service call below is keyed by it.
        String mac = SharedPrefs.getCommonString("mac");
        ICameraSnapshotService snapshots = HwNetopenMobileSDK.getService(ICameraSnapshotService.class);
        // getStorageService answers through a callback; await blocks until cb hands over the
        // result.
        IStorageDriverService driver = (IStorageDriverService) await(c -> StorageConfigUtil.getStorageService(cb(c)));
        assertTrue(driver instanceof DFSService);

        File png = png("snap1.png", 220, 160);
        ObjectStorage up = new ObjectStorage();
        // The path /webCam/<serial>/<name> lets the listing below attribute the file to device
        // CAM0001.
        up.setFilePath("/webCam/CAM0001/snap1.png");
        up.setLocalPath(png.getPath());
        assertTrue(((StorageReqResult) await(c -> driver.uploadObject(up, cb(c)))).isSucess());

        HwObjectListing listing = new HwObjectListing();
        listing.setDeviceSn("CAM0001");
        listing.setLimit(10);
        List<SnapshotFile> files = (List<SnapshotFile>) await(c -> snapshots.getSnapshotFileList(mac, listing, cb(c)));
        assertEquals(1, files.size());
        SnapshotFile shot = files.get(0);
        // Name, serial and size are joined so that one assertion reports all three; the size must
        // equal the PNG's byte length.
        assertEquals("snap1.png/CAM0001/" + png.length(), shot.getFileName() + "/" + shot.getDeviceSn() + "/" + shot.getSize());

        // the drive's icon arrives as Base64 text and is decoded into a bitmap
        SnapshotIconFile icon = (SnapshotIconFile) await(c -> snapshots.getFileIcon(mac, shot, cb(c)));
        // The 220x160 source gives a 110x80 icon, half of each side.
        assertEquals("110x80", icon.getBitmap().getWidth() + "x" + icon.getBitmap().getHeight());

        ObjectStorage get = new ObjectStorage();
        // The snapshot id from the listing serves as the driver's file path for the download.
        get.setFilePath(shot.getSnapshotId());
        get.setLocalPath(new File(png.getParent(), "dl").getPath());
        StorageReqResult got = (StorageReqResult) await(c -> driver.getObject(get, cb(c)));
        assertArrayEquals(Files.readAllBytes(png.toPath()), Files.readAllBytes(new File(got.getStorageObject().getLocalPath()).toPath()));
        // without a local path the file lands in the SDK's download folder
        get.setLocalPath(null);
        StorageReqResult inDownloads = (StorageReqResult) await(c -> driver.getObject(get, cb(c)));
        // The download folder path is joined directly to the file name, so getDownloadDir is
        // expected to end with a separator.
        assertEquals(FileUtils.getDownloadDir(RuntimeEnvironment.getApplication()) + "snap1.png", inDownloads.getStorageObject().getLocalPath());
        assertArrayEquals(Files.readAllBytes(png.toPath()), Files.readAllBytes(new File(inDownloads.getStorageObject().getLocalPath()).toPath()));

        // refused: a name the drive does not hold
        get.setFilePath("/webCam/CAM0001/none.png");
        // A missing name is reported through isSucess() being false, not through an exception.
        assertFalse(((StorageReqResult) await(c -> driver.getObject(get, cb(c)))).isSucess());

        await(c -> snapshots.deleteSnapshotFile(mac, shot, cb(c)));
        // Deleting the only snapshot leaves the listing empty.
        assertTrue(((List<?>) await(c -> snapshots.getSnapshotFileList(mac, listing, cb(c)))).isEmpty());
    }
}
