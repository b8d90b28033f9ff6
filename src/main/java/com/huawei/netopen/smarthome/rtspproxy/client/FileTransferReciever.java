package com.huawei.netopen.smarthome.rtspproxy.client;

/**
 * Empty marker type; getFile takes it as its reciever argument.
 */
public interface FileTransferReciever {
}
