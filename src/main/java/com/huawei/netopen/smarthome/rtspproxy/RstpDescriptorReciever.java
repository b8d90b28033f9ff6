package com.huawei.netopen.smarthome.rtspproxy;

/**
 * Handed to the native startp2p and connectRtspServerProxy; the native side reports through it how
 * the session it was given went. P2pStartListener and VideoViewDescriptorListener implement it.
 */
public abstract interface RstpDescriptorReciever {
  /**
   * The session's result: 0 when the P2P tunnel is up, otherwise the code of what failed (for the
   * proxy, the code VideoDisplay hands on as an error).
   */
  void onResult(int code);
}
