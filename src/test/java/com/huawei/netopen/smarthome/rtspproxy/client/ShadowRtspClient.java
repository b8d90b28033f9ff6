package com.huawei.netopen.smarthome.rtspproxy.client;

import com.alrarex.myhomewifi.host.AppHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import standin.HomeStorageCommands;

/**
 * Stand-in, on the Robolectric host, for the native "rtspproxy" library behind RtspClient (which
 * cannot be had here): its static block (System.loadLibrary) is skipped, and its home-storage file
 * channel moves the bytes to and from the stand-in gateway's disks (standin.HomeStorageCommands).
 * The arguments are taken in the order HomeStorageClient passes them: (path, storage device id,
 * disk name, offset, ...). Blocks go as the native side sends them: 1024 bytes, each one confirmed
 * to the writer a moment later, a shorter block ending the transfer. The video and P2P natives are
 * not stood in for (they return 0).
 */
@Implements(RtspClient.class)
public class ShadowRtspClient
{
    private static final AtomicInteger HANDLES = new AtomicInteger();
    private static final Set<Integer> STOPPED = ConcurrentHashMap.newKeySet();
    private static final Map<Integer, Upload> UPLOADS = new ConcurrentHashMap<>();
    private static final ScheduledExecutorService GATEWAY = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "standin-p2p-file");
        t.setDaemon(true);
        return t;
    });

    private static final class Upload
    {
        final String path;
        final String device;
        final String disk;
        final int blockSize;
        final FileWriteReciever reciever;
        long at;

        Upload(String path, String device, String disk, long at, int blockSize, FileWriteReciever reciever)
        {
            this.path = path;
            this.device = device;
            this.disk = disk;
            this.at = at;
            this.blockSize = blockSize;
            this.reciever = reciever;
        }
    }

    @Implementation
    protected static void __staticInitializer__()
    {
        // no native library on the host
    }

    @Implementation
    protected int getFile(String path, String device, String disk, long offset, FileTransferReciever reciever)
    {
        int handle = HANDLES.incrementAndGet();
        GATEWAY.execute(() -> {
            byte[] data = HomeStorageCommands.read(AppHost.server().state(), device, disk, path, offset);
            if (data == null)
            {
                reciever.onTransferEnd(-1, "file does not exist: " + path);
                return;
            }
            for (int at = 0; at < data.length && !STOPPED.contains(handle); at += 1024)
            {
                byte[] block = Arrays.copyOfRange(data, at, Math.min(data.length, at + 1024));
                reciever.onReceiveData(handle, block, block.length);
            }
            reciever.onTransferEnd(0, "");
        });
        return handle;
    }

    @Implementation
    protected void stopGetFile(int handle)
    {
        STOPPED.add(handle);
    }

    @Implementation
    protected int startWriteFile(String path, String device, String disk, long offset, int blockSize, FileWriteReciever reciever)
    {
        int handle = HANDLES.incrementAndGet();
        UPLOADS.put(handle, new Upload(path, device, disk, offset, blockSize, reciever));
        return handle;
    }

    @Implementation
    protected void doWriteFile(int handle, String path, String device, String disk, int index, byte[] buf, int size)
    {
        Upload up = UPLOADS.get(handle);
        if (up == null)
        {
            return;
        }
        byte[] block = Arrays.copyOf(buf, Math.max(0, size));
        // the gateway writes and confirms after the block has travelled
        GATEWAY.schedule(() -> {
            if (!HomeStorageCommands.write(AppHost.server().state(), up.device, up.disk, up.path, up.at, block))
            {
                UPLOADS.remove(handle);
                up.reciever.onTransferEnd(-1, "cannot write " + up.path);
                return;
            }
            up.at += block.length;
            if (block.length > 0)
            {
                up.reciever.onTransferBlockFinish(index);
            }
            if (block.length < up.blockSize)
            {
                UPLOADS.remove(handle);
                up.reciever.onTransferEnd(0, "");
            }
        }, 20, TimeUnit.MILLISECONDS);
    }
}
