/*
 * Exposes the native rtspproxy library to Java. The static block loads it when the class is first
 * initialized, and every method is native, so connection, peer-to-peer, back-channel and
 * file-transfer behavior, any shared state and the needed call order all live in that library.
 * getFile and startWriteFile take the receiver interfaces that are called back for each block and
 * at the end of a transfer.
 */
package com.huawei.netopen.smarthome.rtspproxy.client;

import com.huawei.netopen.smarthome.rtspproxy.RstpDescriptorReciever;

public class RtspClient {

    static {
        // If the library cannot be loaded, the class fails to initialize and no native method can
        // be reached.
        System.loadLibrary("rtspproxy");
    }

    public native int connectRtspServerProxy(int channelId,
                                                       boolean isHttps,
                                                       String rtspUrl,
                                                       int cid,
                                                       RstpDescriptorReciever reciever,
                                                       Runnable requestErrorCallback,
                                                       String data);

    public native int startp2p(String deviceId, int serverPort, String p2pId, String p2pToken, RstpDescriptorReciever reciever);
    public native void stopp2p();


    public native void disconnect(int cid);

    public native String getBackChannelDesc();
    public native int getBackChannelPort();

    public native int getRtspPort();
    public native void doWriteFile(int nHandle, String userId, String realPath, String srcPath, int offset, byte[] bt, int size);
    public native int startWriteFile(String userId, String realPath, String srcPath, final long fileSize, int fileType, FileWriteReciever reciever);

    public native int getFile(String filePath, String hosturl, String key, long totalBytes, FileTransferReciever reciever);

    public native void stopGetFile(int nHandle);

    public native int preStop();
}
