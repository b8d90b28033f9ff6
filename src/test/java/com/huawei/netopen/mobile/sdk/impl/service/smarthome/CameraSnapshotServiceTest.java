/*
 * Drives camera snapshots through the storage driver and the snapshot service against the test
 * object store. The first test uploads a generated PNG, lists it by camera serial, waits for its
 * thumbnail and reads it, downloads the file while tracking progress, compares the bytes and then
 * deletes it. The second test checks that deleting one camera's folder keeps a folder whose name
 * only starts with the same serial, and the third sets and reads back a local storage path.
 * Uploads go straight through the driver returned by StorageConfigUtil, while listing and
 * downloading go through ICameraSnapshotService, so the two paths meet at the key
 * webCam/<serial>/<name>.
 */
package com.huawei.netopen.mobile.sdk.impl.service.smarthome;

import static com.huawei.netopen.mobile.sdk.impl.service.smarthome.DeviceServiceTest.await;
import static com.huawei.netopen.mobile.sdk.impl.service.smarthome.DeviceServiceTest.cb;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import app.device.SharedPrefs;

import com.alrarex.myhomewifi.host.AppHost;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.smarthome.ICameraSnapshotService;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.DownloadFileProgress;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.DownloadSnapshotFileParam;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.GetLocalSnapshotStoragePathParam;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.HwObjectListing;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.LocalSnapshotStoragePathInfo;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.SetLocalSnapshotStoragePathParam;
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

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A camera's snapshots in the family's cloud storage (cloud type oceanstor_s3: the S3 driver over
 * app/cloud/s3, signed by app/transport/RequestSigner, against the stand-in object store).
 */
@RunWith(RobolectricTestRunner.class)
public class CameraSnapshotServiceTest
{
    @Test
    @SuppressWarnings("unchecked")
    public void snapshotsUploadListIconDownloadAndDelete() throws Exception
    {
        assertNotNull(AppHost.logIn("alice", "Passw0rd1"));
        // Read after login and passed as the gateway argument of every snapshot call in this test.
        String mac = SharedPrefs.getCommonString("mac");
        ICameraSnapshotService snapshots = HwNetopenMobileSDK.getService(ICameraSnapshotService.class);

        // the camera's upload: a picture as webCam/<camera serial>/<name>, through the driver the cloud type names
        IStorageDriverService driver = (IStorageDriverService) await(c -> StorageConfigUtil.getStorageService(cb(c)));
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File png = new File(dir, "snap1.png");
        java.io.ByteArrayOutputStream image = new java.io.ByteArrayOutputStream();
        // A 64x48 bitmap encoded at full PNG quality, so the uploaded bytes form a real image that
        // the thumbnail step can decode.
        Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, image);
        Files.write(png.toPath(), image.toByteArray());
        ObjectStorage up = new ObjectStorage();
        up.setFilePath("webCam/CAM0001/snap1.png");
        up.setLocalPath(png.getPath());
        // isSucess is spelled as it is in StorageReqResult.
        assertTrue(((StorageReqResult) await(c -> driver.uploadObject(up, cb(c)))).isSucess());

        HwObjectListing listing = new HwObjectListing();
        listing.setDeviceSn("CAM0001");
        listing.setFromIndex(1);
        listing.setLimit(10);
        List<SnapshotFile> files = (List<SnapshotFile>) await(c -> snapshots.getSnapshotFileList(mac, listing, cb(c)));
        assertEquals(1, files.size());
        SnapshotFile shot = files.get(0);
        assertEquals("webCam/CAM0001/snap1.png", shot.getSnapshotId());
        assertEquals("CAM0001", shot.getDeviceSn());
        // The listed size must equal the uploaded file's length in bytes.
        assertEquals(png.length(), shot.getSize());

        // the upload also stored the 100x100 thumbnail that getFileIcon reads
        assertTrue(AppHost.waitFor(() -> AppHost.server().state().dump().contains("thumbnailDir/webCam/CAM0001/snap1.png_thumb"), 15000));
        SnapshotIconFile icon = (SnapshotIconFile) await(c -> snapshots.getFileIcon(mac, shot, cb(c)));
        // Width and height are compared as one string, so a failure shows both numbers.
        assertEquals("100x100", icon.getBitmap().getWidth() + "x" + icon.getBitmap().getHeight());

        File target = new File(dir, "download.png");
        DownloadSnapshotFileParam get = new DownloadSnapshotFileParam();
        get.setSnapshotId(shot.getSnapshotId());
        get.setTargetUrl(target.getPath());
        List<Object> progress = new ArrayList<>();
        // collect keeps every answer in order. The wait ends only when the last entry is a
        // DownloadFileProgress at 100, because earlier entries can be partial progress.
        snapshots.downloadSnapshotFile(mac, get, cb(DeviceServiceTest.collect(progress)));
        assertTrue(String.valueOf(progress), AppHost.waitFor(() -> !progress.isEmpty() && progress.get(progress.size() - 1)
            instanceof DownloadFileProgress && ((DownloadFileProgress) progress.get(progress.size() - 1)).getProgress() == 100, 15000));
        assertArrayEquals(Files.readAllBytes(png.toPath()), Files.readAllBytes(target.toPath()));

        // refused: a key the store does not hold (the store's 404 reaches the caller as the
        // downloader's I/O failure)
        get.setSnapshotId("webCam/CAM0001/none.png");
        // The same parameter object is reused with a missing key; await hands the failure back as
        // an ActionException result instead of throwing.
        assertTrue(await(c -> snapshots.downloadSnapshotFile(mac, get, cb(c))) instanceof ActionException);

        await(c -> snapshots.deleteSnapshotFile(mac, shot, cb(c)));
        assertTrue(((List<?>) await(c -> snapshots.getSnapshotFileList(mac, listing, cb(c)))).isEmpty());
        // After the delete, no stored key may contain snap1.png, which covers the thumbnail under
        // thumbnailDir as well as the file itself.
        assertTrue(String.valueOf(AppHost.server().state().dump().contains("snap1.png")), !AppHost.server().state().dump().contains("snap1.png"));
    }

    @Test
    public void deletingACamerasFolderLeavesTheFolderOfTheNextCamera() throws Exception
    {
        assertNotNull(AppHost.logIn("alice", "Passw0rd1"));
        IStorageDriverService driver = (IStorageDriverService) await(c -> StorageConfigUtil.getStorageService(cb(c)));
        File note = new File(RuntimeEnvironment.getApplication().getCacheDir(), "note.txt");
        Files.write(note.toPath(), "a note".getBytes(StandardCharsets.UTF_8));
        // CAM0001 is a prefix of CAM00010, so these two keys share the same leading characters.
        for (String path : new String[] {"webCam/CAM0001/note.txt", "webCam/CAM00010/note.txt"})
        {
            ObjectStorage up = new ObjectStorage();
            up.setFilePath(path);
            up.setLocalPath(note.getPath());
            assertTrue(((StorageReqResult) await(c -> driver.uploadObject(up, cb(c)))).isSucess());
        }
        ObjectStorage folder = new ObjectStorage();
        folder.setFilePath("webCam/CAM0001");
        // The folder is given without a trailing slash. Only objects under webCam/CAM0001/ may go;
        // a plain string-prefix match on "webCam/CAM0001" would also take
        // webCam/CAM00010/note.txt, and the last assertion rules that out.
        assertTrue(((StorageReqResult) await(c -> driver.deleteObject(folder, cb(c)))).isSucess());
        String store = AppHost.server().state().dump();
        assertFalse(store.contains("webCam/CAM0001/note.txt"));
        assertTrue("the sibling folder webCam/CAM00010 was deleted too", store.contains("webCam/CAM00010/note.txt"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void localSnapshotStoragePath()
    {
        assertNotNull(AppHost.logIn("alice", "Passw0rd1"));
        ICameraSnapshotService snapshots = HwNetopenMobileSDK.getService(ICameraSnapshotService.class);
        LocalSnapshotStoragePathInfo info = new LocalSnapshotStoragePathInfo();
        info.setDeviceSn("CAM0001");
        // The read-back below checks only that the stored path still contains "door", not the
        // whole path.
        info.setLocalSnapshotStoragePath(RuntimeEnvironment.getApplication().getFilesDir() + "/door");
        SetLocalSnapshotStoragePathParam set = new SetLocalSnapshotStoragePathParam();
        set.setLocalSnapshotStoragePathInfoList(Arrays.asList(info));
        await(c -> snapshots.setLocalSnapshotStoragePath("", set, cb(c)));
        GetLocalSnapshotStoragePathParam ask = new GetLocalSnapshotStoragePathParam();
        ask.setDeviceSnList(Arrays.asList("CAM0001"));
        List<LocalSnapshotStoragePathInfo> got = (List<LocalSnapshotStoragePathInfo>) await(c -> snapshots.getLocalSnapshotStoragePath("", ask, cb(c)));
        // The assertion message is the path that was read back, so a failure shows what was
        // actually stored.
        assertTrue(got.get(0).getLocalSnapshotStoragePath(), got.get(0).getLocalSnapshotStoragePath().contains("door"));
    }
}
