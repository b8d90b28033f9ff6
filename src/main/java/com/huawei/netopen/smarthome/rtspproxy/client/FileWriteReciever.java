package com.huawei.netopen.smarthome.rtspproxy.client;

/**
 * Empty marker type; startWriteFile takes it as its reciever argument.
 */
public interface FileWriteReciever {
}
