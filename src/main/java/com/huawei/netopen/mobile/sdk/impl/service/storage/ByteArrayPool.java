/*
 * Bounded hand-off of byte blocks from a producer calling addBlock to a reader calling getBlock. A
 * block shorter than 1024 bytes marks the last package, and a one-byte block starting with -1
 * marks a stop. Once endReached is set and the queue is drained, later reads return -1.
 */
package com.huawei.netopen.mobile.sdk.impl.service.storage;

import app.device.Logger;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * 最大存储1000块，每块1024字节，约1024K
 */
public class ByteArrayPool {
    private static final String logTag = ByteArrayPool.class.getName();
    /**
     * Capacity 1000, so addBlock waits while the queue is full, which holds the producer to the
     * reader's pace.
     */
    private LinkedBlockingQueue<byte[]> blockQueue = new LinkedBlockingQueue(1000);
    private boolean endReached = false;
    public ByteArrayPool() {
    }

    /**
     * Always returns 0. If the thread is interrupted while waiting for room, the block is dropped
     * and only a log line records it.
     */
    public int addBlock(byte[] block) {
        try {
            this.blockQueue.put(block);
        } catch (InterruptedException e) {
            Logger.error(logTag, "InterruptedException.");
        }

        return 0;
    }

    public void clearBuffer() {
        Logger.error(logTag, "clearBuffer");
    }

    /**
     * Returns the number of bytes copied. It returns -1 on end, stop or a 180-second timeout, and
     * 0 on an interrupt or an empty block.
     */
    public int getBlock(byte[] buffer, int offset, int capacity) {
        if (this.blockQueue.isEmpty() && this.endReached) {
            return -1;
        } else {
            try {
                //最多等待180秒
                byte[] block = (byte[])this.blockQueue.poll(180L, TimeUnit.SECONDS);
                if (block == null) {
                    Logger.error(logTag, "poll timeout after 180 seconds......");
                    this.endReached = true;
                    return -1;
                } else {
                    int size = block.length;
                    boolean isEnd = size > 0 && block[0] == -1;
                    if (size == 1 && isEnd) {
                        Logger.info(logTag, "read file stopped......");
                        return -1;
                    } else {
                        // The whole block is copied at offset, so buffer needs block.length free
                        // bytes from offset, or arraycopy throws.
                        System.arraycopy(block, 0, buffer, offset, block.length);
                        if (size > 0 && size < 1024) {
                            Logger.info(logTag, "get last package......");
                            this.endReached = true;
                        }
                        return size;
                    }
                }
            } catch (InterruptedException e) {
                Logger.error(logTag, "InterruptedException.");
                return 0;
            }
        }
    }

    public boolean isEnd() {
        return this.endReached;
    }

    public void setEnd(boolean endReached) {
        this.endReached = endReached;
    }
}
