/*
 * Presents a remote file download as an InputStream. The first read starts a download through
 * HomeStorageClient at the offset recorded by skip. Each received chunk is copied into a
 * ByteArrayPool, and reads take bytes from that pool. When the transfer ends, successfully or not,
 * a one-byte block is queued and the pool is marked ended. close also marks it ended and stops the
 * download using the id returned when it started.
 */
package com.huawei.netopen.mobile.sdk.impl.service.storage;

import app.device.Logger;

import com.huawei.netopen.smarthome.rtspproxy.client.FileTransferReciever;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

public class StorageInputStream extends InputStream {
   static final String logTag = StorageInputStream.class.getName();
   private boolean started = false;
   final ByteArrayPool buffer = new ByteArrayPool();
   private long offset = 0L;
   private int downloadId = 0;
   private HomeStorageClient client;
   private String path;

   public StorageInputStream(HomeStorageClient client, String path) {
      this.client = client;
      this.path = path;
   }

   private int readBytes(byte[] data, int offset, int length) {
      int dataLen = data.length;
      int remaining;
      // Requires a non-negative offset and length that fit inside data. (offset | length) is
      // negative if either value is negative. For example, a 4096-byte array with offset 0 and
      // length 4096 passes.
      if((offset | length) >= 0 && offset <= dataLen && (remaining = dataLen - offset) >= length) {
         // The array space from offset to its end must be at least 1024 bytes. For example, a
         // 2048-byte array at offset 1500 leaves 548 bytes and throws.
         if(remaining < 1024) {
            throw new ArrayIndexOutOfBoundsException();
         } else {
            // The started flag makes only the first read start the download; this.offset is used
            // only at that moment.
            if(!this.started) {
               this.started = true;
               this.downloadId = this.client.downloadFile(this.path, this.offset, new FileTransferReciever() {
                  public final void onReceiveData(int transferId, byte[] buf, int length) {
                     // The whole incoming array is copied before pooling, so the queued block is a
                     // separate array from the one passed in.
                     byte[] baseBuf = new byte[buf.length];
                     System.arraycopy(buf, 0, baseBuf, 0, buf.length);
                     StorageInputStream.this.buffer.addBlock(baseBuf);
                  }

                  public final void onTransferEnd(int errCode, String errMessage) {
                     if(errCode == 0) {
                        Logger.info(StorageInputStream.logTag, "open handleTransferSuccess");
                        // single -1 byte block marks the end of the transfer
                        byte[] mark = new byte[]{Integer.valueOf(-1).byteValue()};
                        StorageInputStream.this.buffer.addBlock(mark);
                        StorageInputStream.this.buffer.setEnd(true);
                     } else {
                        Logger.info(StorageInputStream.logTag, "handleTransferFailed errCode = " + errCode + ", errMessage = " + errMessage);
                        StorageInputStream.this.buffer.addBlock(new byte[]{Integer.valueOf(-1).byteValue()});
                        StorageInputStream.this.buffer.setEnd(true);
                     }

                  }
               });
            }

            // If nothing could be copied, the read sleeps 2 ms before returning 0, so a caller
            // polling in a loop does not spin hot.
            int readCount = this.buffer.getBlock(data, offset, length);
            if(readCount == 0) {
               try {
                  TimeUnit.MILLISECONDS.sleep(2L);
               } catch (InterruptedException e) {
                  // An interrupted sleep is only logged, and the read still returns the count it
                  // got.
                  Logger.errorWithThrowable(logTag, "readBytes InterruptedException", e);
               }
            }

            return readCount;
         }
      } else {
         throw new ArrayIndexOutOfBoundsException();
      }
   }

   public void close() throws IOException {
      Logger.info(logTag, "stream closing......");
      // The pool is marked ended first, then the transfer is stopped by the id from downloadFile;
      // that id is still 0 if no read ever started a download.
      this.buffer.setEnd(true);
      this.client.stopDownload(this.downloadId);
      super.close();
   }

   public int read() {
      return 0;
   }

   public int read(byte[] data) {
      return this.readBytes(data, 0, data.length);
   }

   public int read(byte[] data, int offset, int length) {
      return this.readBytes(data, offset, length);
   }

   /**
    * Records the position as the download start offset and reports 0 bytes skipped. It affects the
    * transfer only if called before the first read.
    */
   public long skip(long offset) {
      this.offset = offset;
      return 0L;
   }
}
