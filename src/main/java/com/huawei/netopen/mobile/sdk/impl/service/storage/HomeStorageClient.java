/*
 * Moves files to and from a storage disk through an RtspClient, once the P2P link reports
 * connected. Uploads send numbered 1024-byte blocks and keep each unconfirmed block's size in
 * pendingSizes. UploadReceiver removes entries as blocks are confirmed and reports the running
 * byte total. Its end callback sets writeAborted, which stops the sending loop. stopUpload sets a
 * flag that the loop checks before each block. The flags, the task id and the map are shared
 * between uploadFile, stopUpload and the receiver callbacks.
 */
package com.huawei.netopen.mobile.sdk.impl.service.storage;

import app.device.Logger;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.service.storage.listener.UploadListener;
import com.huawei.netopen.mobile.sdk.service.storage.pojo.StorageDeviceDiskDefine;
import com.huawei.netopen.smarthome.rtspproxy.P2pManager;
import com.huawei.netopen.smarthome.rtspproxy.client.FileTransferReciever;
import com.huawei.netopen.smarthome.rtspproxy.client.FileWriteReciever;
import com.huawei.netopen.smarthome.rtspproxy.client.RtspClient;

import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * 流水码-流控
 */
public class HomeStorageClient {
    private static final String logTag = HomeStorageClient.class.getName();
    /**
     * 1Kb
     */
    public static final int BLOCK_SIZE = 1024;
    /**
     * 存储磁盘定义
     */
    private StorageDeviceDiskDefine diskDefine;
    /**
     * Maps block index to byte count for blocks sent but not yet confirmed. Its size is the number
     * of blocks in flight, which uploadFile holds to about 300.
     */
    private volatile Map<Integer, Integer> pendingSizes = new ConcurrentHashMap();
    private volatile boolean writeAborted = false;
    private volatile boolean uploadStopRequested = false;
    private volatile int taskId = 0;
    /**
     * Disk offset passed to startWriteFile. It is 0 unless the second constructor sets it, and
     * every upload from this instance reuses it.
     */
    private volatile long startOffset = 0L;
    /**
     * 实时流客户端
     */
    private RtspClient rtspClient;

    public HomeStorageClient(StorageDeviceDiskDefine diskDefine) {
        this.diskDefine = diskDefine;
        rtspClient = new RtspClient();
    }

    public HomeStorageClient(StorageDeviceDiskDefine diskDefine, long startOffset) {
        this.diskDefine = diskDefine;
        this.startOffset = startOffset;
        rtspClient = new RtspClient();
    }

    /**
     * Used when the in-flight limit is reached or the stream is used up; it waits 60 ms before the
     * loop checks again.
     */
    private static void sleepBriefly() {
        try {
            TimeUnit.MILLISECONDS.sleep(60L);
        } catch (InterruptedException e) {
            Logger.error(logTag, "doWrite InterruptedException");
        }
    }

    /**
     * 下载文件，等待P2P连接建立后开始
     *
     * @param filePath
     * @param offset
     * @param reciever
     * @return 任务ID
     */
    public int downloadFile(String filePath, long offset, FileTransferReciever reciever) {
        // Waits with no time limit for the P2P link, sleeping 100 microseconds and logging on each
        // pass, so it blocks the calling thread.
        while (!P2pManager.getInstance().isConnected()) {
            try {
                TimeUnit.MICROSECONDS.sleep(100L);
                Logger.error(logTag, "getP2pStatus  connect");
            } catch (InterruptedException e) {
                e.printStackTrace();
                Logger.error(logTag, "getP2pStatus  InterruptedException");
            }
        }
        Logger.info(logTag, "start download");
        // Returns the RtspClient task id, which stopDownload takes to cancel the transfer.
        return this.rtspClient.getFile(filePath, this.diskDefine.getStorageDeviceId(), this.diskDefine.getStorageDeviceDiskName(), offset, reciever);
    }

    public void stopDownload(int taskId) {
        rtspClient.stopGetFile(taskId);
    }

    public void stopUpload() {
        // Only sets a flag. uploadFile sees it at its next loop check, stops sending and then
        // sends an empty block.
        this.uploadStopRequested = true;
    }

    public void uploadFile(String filePath, InputStream is, UploadListener listener) {
        HomeStorageClient.UploadReceiver receiver = new HomeStorageClient.UploadReceiver(pendingSizes, listener);
        while (!P2pManager.getInstance().isConnected()) {
            try {
                TimeUnit.MICROSECONDS.sleep(100L);
                Logger.error(logTag, "getP2pStatus  wait");
            } catch (InterruptedException e) {
                e.printStackTrace();
                Logger.error(logTag, "getP2pStatus  InterruptedException");
            }
        }
        int index = 0;
        byte[] buf = null;
        // Reset for each upload, because the previous upload's onTransferEnd left it true.
        writeAborted = false;
        taskId = rtspClient.startWriteFile(filePath, diskDefine.getStorageDeviceId(), diskDefine.getStorageDeviceDiskName(), startOffset, BLOCK_SIZE, receiver);
        int currentTaskId = this.taskId;
        Logger.info(logTag, "begin to write file taskId:" + currentTaskId);
        boolean isFirstOrComplete = true;
        int readSize;
        // Ends when a stop is requested, or when a read failure or onTransferEnd sets
        // writeAborted. After the last short block, the loop only sleeps until one of these
        // happens.
        while (!uploadStopRequested && !writeAborted) {
            //流控：待确认的块少于300个时才继续发送
            if (pendingSizes.size() < 300) {
                if (writeAborted) {
                    break;
                }
                if (isFirstOrComplete) {
                    try {
                        buf = new byte[BLOCK_SIZE];
                        readSize = is.read(buf, 0, BLOCK_SIZE);
                        // Keeps reading until the block is full or the stream ends, so only the
                        // final block can be shorter than 1024 bytes. For example, reads of 600
                        // and then 424 bytes make one full block.
                        while (readSize > 0 && readSize < BLOCK_SIZE) {
                            int more = is.read(buf, readSize, BLOCK_SIZE - readSize);
                            if (more == -1) {
                                break;
                            }
                            readSize += more;
                        }
                        // A short block means the stream is done, so the stream is closed and no
                        // further blocks are read.
                        if (readSize < BLOCK_SIZE) {
                            try {
                                if (is != null) {
                                    is.close();
                                }
                            } catch (Exception e) {
                                Logger.errorWithThrowable(logTag, "closeStream Exception", e);
                            }
                            isFirstOrComplete = false;
                        }

                        // If the stream was already at its end, a closing block of size 0 is sent.
                        // For example, a file of exactly 2048 bytes gives -1 on the third read.
                        if (readSize == -1) {
                            buf = new byte[0];
                            readSize = 0;
                        }

                        // Indices run from 1 to 65535 and then wrap to 2, because index is set to
                        // 1 and then incremented.
                        if (index == 65535) {
                            index = 1;
                        }
                        index = index + 1;
                        //将流水号，读取到的字节，以及字节大小，写入文件
                        rtspClient.doWriteFile(currentTaskId, filePath, diskDefine.getStorageDeviceId(), diskDefine.getStorageDeviceDiskName(), index, buf, readSize);
                        // Recorded after sending so the receiver can credit the block's size when
                        // it is confirmed. The 3 ms sleep that follows paces the sends.
                        pendingSizes.put(index, readSize);
                        try {
                            TimeUnit.MILLISECONDS.sleep(3L);
                        } catch (InterruptedException e) {
                            Logger.error(logTag, "doWrite InterruptedException");
                        }
                    } catch (Exception ex) {
                        Logger.errorWithThrowable(logTag, "IOException", ex);
                        // A read or send exception ends the loop on its next pass, and the
                        // listener hears of it.
                        writeAborted = true;
                        listener.exception(new ActionException("-3", ex.getMessage()));
                    }
                    continue;
                }
            }
            sleepBriefly();
        }
        if (uploadStopRequested) {
            buf = new byte[0];
            // The empty block at the next index follows the last block sent and marks that the
            // upload was stopped.
            rtspClient.doWriteFile(currentTaskId, filePath, diskDefine.getStorageDeviceId(), diskDefine.getStorageDeviceDiskName(), index + 1, buf, 0);
        }
    }

    /**
     * Callback for the write task. It shares pendingSizes with uploadFile, so each confirmation
     * frees a flow-control slot.
     */
    private final class UploadReceiver implements FileWriteReciever {
        private Map<Integer, Integer> pendingSizes;
        private UploadListener listener;
        private long bytesWritten = 0L;

        public UploadReceiver(Map<Integer, Integer> pendingSizes, UploadListener listener) {
            this.pendingSizes = pendingSizes;
            this.listener = listener;
        }

        @Override
        public void onTransferBlockFinish(int blockIndex) {
            // Unknown or already credited indices are ignored, so a repeated confirmation never
            // double-counts. For example, blocks of 1024, 1024 and 500 bytes report 1024, 2048 and
            // then 2548.
            if (this.pendingSizes.get(blockIndex) != null) {
                int size = (Integer) this.pendingSizes.get(blockIndex);
                this.pendingSizes.remove(blockIndex);
                bytesWritten += size;
                this.listener.onProgressChange(bytesWritten);
            }
        }

        @Override
        public void onTransferEnd(int result, String resultMessage) {
            Logger.info(logTag, "uploadPack onTransferEnd result = " + result + ", resultMessage = " + resultMessage);
            // Any end, success or failure, stops the sending loop. A successful end after
            // stopUpload is not reported to the listener as success.
            HomeStorageClient.this.writeAborted = true;
            if (result == 0) {
                if (!HomeStorageClient.this.uploadStopRequested) {
                    Logger.info(HomeStorageClient.logTag, "uploadpicture result finish");
                    this.listener.handle(Boolean.TRUE);
                }
            } else {
                this.listener.exception(new ActionException(String.valueOf(result), resultMessage));
                Logger.info(HomeStorageClient.logTag, "uploadpicture progress  exception: " + resultMessage);
            }
        }
    }
}
