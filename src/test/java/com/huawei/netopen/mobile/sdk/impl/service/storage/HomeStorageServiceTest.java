/*
 * One Robolectric test walks IHomeStorageService from the device list down to a single disk,
 * checks directory operations and a listing, then moves bytes both ways with get and put. Callback
 * calls go through the shared await and cb helpers: each lambda passes cb(c) as the callback and
 * await returns the delivered value. The byte transfers only work after local login is set and the
 * P2P manager is started on GW, so those steps come before the first get. Uploads run on their own
 * thread and report through one listener into a list the test polls and clears between uploads.
 */
package com.huawei.netopen.mobile.sdk.impl.service.storage;

import static com.huawei.netopen.mobile.sdk.impl.service.smarthome.DeviceServiceTest.GW;
import static com.huawei.netopen.mobile.sdk.impl.service.smarthome.DeviceServiceTest.await;
import static com.huawei.netopen.mobile.sdk.impl.service.smarthome.DeviceServiceTest.cb;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.device.LocalLogin;

import com.alrarex.myhomewifi.host.AppHost;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.storage.IHomeStorageDevice;
import com.huawei.netopen.mobile.sdk.service.storage.IHomeStorageService;
import com.huawei.netopen.mobile.sdk.service.storage.StorageDeviceDisk;
import com.huawei.netopen.mobile.sdk.service.storage.listener.UploadListener;
import com.huawei.netopen.mobile.sdk.service.storage.pojo.GetStorageDeviceDiskParam;
import com.huawei.netopen.mobile.sdk.service.storage.pojo.StorageFileInfo;
import com.huawei.netopen.mobile.sdk.service.storage.pojo.StorageFileListResult;
import com.huawei.netopen.smarthome.rtspproxy.P2pManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The gateway-attached storage through IHomeStorageService: its devices, disks and files from the
 * stand-in gateway; the bytes over RtspClient's file channel (stood in for on the host).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeStorageServiceTest
{
    /**
     * The steps share one login and one disk and must run in this order. Later reads depend on the
     * P2P start and on files written by earlier uploads.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void devicesDisksFilesUploadAndDownload() throws Exception
    {
        assertNotNull(AppHost.logIn("alice", "Passw0rd1"));
        IHomeStorageService storage = HwNetopenMobileSDK.getService(IHomeStorageService.class);

        // await returns Object, so its results are cast, which is why unchecked warnings are
        // suppressed.
        List<IHomeStorageDevice> list = (List<IHomeStorageDevice>) await(c -> storage.getStorageDeviceList(GW, cb(c)));
        assertEquals(1, list.size());
        assertEquals(IHomeStorageDevice.StorageDeviceType.USB, list.get(0).getStorageDeviceType());
        assertEquals(11, list.get(0).getStorageDiskInfos().get(0).getUsed());
        IHomeStorageDevice usb = (IHomeStorageDevice) await(c -> storage.getStorageDevice(GW, "usb1", cb(c)));
        assertEquals("/mnt/usb1_1", usb.getStorageDiskInfos().get(0).getNodePath());

        // The disk is picked by the device id found above plus a partition name.
        GetStorageDeviceDiskParam which = new GetStorageDeviceDiskParam();
        which.setStorageDeviceId("usb1");
        which.setStorageDeviceDiskName("sda1");
        StorageDeviceDisk disk = (StorageDeviceDisk) await(c -> storage.getStorageDeviceDisk(GW, which, cb(c)));
        assertTrue((Boolean) await(c -> disk.createDirectory("/music", cb(c))));
        assertTrue((Boolean) await(c -> disk.rename("/music", "/songs", cb(c))));
        // After the rename the old path must be gone. exists yields an Object, so it is compared
        // with Boolean.FALSE rather than passed to assertFalse.
        assertEquals(Boolean.FALSE, await(c -> disk.exists("/music", cb(c))));
        // Offset 0 and count 10 fetch the first page, enough for the three entries. The assertion
        // also fixes their order.
        StorageFileListResult root = (StorageFileListResult) await(c -> disk.getFileListByPath("/", 0, 10, cb(c)));
        List<String> names = new ArrayList<>();
        for (StorageFileInfo f : root.getFileList())
        {
            // A trailing slash marks directories, so one string checks both names and kinds.
            names.add(f.getFileName() + (f.isDir() ? "/" : ""));
        }
        assertEquals("[photos/, readme.txt, songs/]", names.toString());
        assertTrue((Boolean) await(c -> disk.delete("/songs", cb(c))));

        // byte transfer goes over the P2P file channel; with local login the SDK holds it as
        // connected, once started (as the camera view starts it)
        LocalLogin.setLocalLogin(true);
        P2pManager.getInstance().start(GW);
        assertEquals("hello world", new String(readAll(disk.get("/readme.txt")), StandardCharsets.UTF_8));

        // Each byte is i*7 cut to 8 bits, so values vary along the array. For example, i=37 gives
        // 259, stored as 3. A dropped or shifted block would therefore fail the array comparison.
        byte[] data = new byte[2500];
        for (int i = 0; i < data.length; i++)
        {
            data[i] = (byte) (i * 7);
        }
        List<Object> answers = new ArrayList<>();
        // A one-element array lets the anonymous listener write a value that the test reads
        // afterwards.
        long[] progress = new long[1];
        UploadListener listener = new UploadListener()
        {
            @Override
            public void onProgressChange(long bytesWritten)
            {
                // The test expects the last value reported to equal all 2500 bytes.
                progress[0] = bytesWritten;
            }

            @Override
            public void handle(Boolean ok)
            {
                answers.add(ok);
            }

            @Override
            public void exception(ActionException e)
            {
                answers.add(e);
            }
        };
        // put is started on its own thread and its outcome arrives only through the listener,
        // while the test thread polls answers.
        Thread upload = new Thread(() -> disk.put("/photos/pic.bin", new ByteArrayInputStream(data), listener));
        upload.start();
        // Either handle or exception adds an entry, so a failed upload also ends the wait, within
        // 15000 ms.
        assertTrue(AppHost.waitFor(() -> !answers.isEmpty(), 15000));
        assertEquals(Boolean.TRUE, answers.get(0));
        assertEquals(2500, progress[0]);
        assertArrayEquals(data, readAll(disk.get("/photos/pic.bin")));
        // The file info on the disk must report the full 2500 bytes, not just what the download
        // returned.
        assertEquals(2500L, ((StorageFileInfo) await(c -> disk.getFileInfo("/photos/pic.bin", cb(c)))).getSize());

        // a stream whose reads come short before its end (the first part ends mid-block) is stored whole
        answers.clear();
        // A SequenceInputStream read stops at the end of the current part. The first read
        // therefore returns at most 1000 bytes even though more data follows.
        InputStream parts = new SequenceInputStream(new ByteArrayInputStream(Arrays.copyOfRange(data, 0, 1000)),
            new ByteArrayInputStream(Arrays.copyOfRange(data, 1000, 2500)));
        new Thread(() -> disk.put("/photos/seq.bin", parts, listener)).start();
        assertTrue(AppHost.waitFor(() -> !answers.isEmpty(), 15000));
        assertEquals(Boolean.TRUE, answers.get(0));
        assertArrayEquals(data, readAll(disk.get("/photos/seq.bin")));

        // a file that cannot be read (its stream closed before the upload) ends with an error
        answers.clear();
        // Writing the data to a temp file gives a real FileInputStream. Once closed, reading from
        // it throws IOException.
        File local = File.createTempFile("pic", ".bin");
        Files.write(local.toPath(), data);
        FileInputStream closed = new FileInputStream(local);
        closed.close();
        new Thread(() -> disk.put("/photos/closed.bin", closed, listener)).start();
        assertTrue(AppHost.waitFor(() -> !answers.isEmpty(), 15000));
        // The message shows what arrived if the first answer is not an exception.
        assertTrue(String.valueOf(answers.get(0)), answers.get(0) instanceof ActionException);
    }

    /**
     * Reads 4096-byte chunks until read returns -1, keeps only the n bytes of each read, then
     * closes the stream. An empty stream gives an empty array.
     */
    static byte[] readAll(InputStream in) throws Exception
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1)
        {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
