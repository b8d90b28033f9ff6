/*
 * start picks a random starting sequence number, timestamp and SSRC, and opens an unconnected UDP
 * socket. send builds each packet's 12-byte header from those fields and then advances them. stop
 * closes the socket. All three methods take the same lock, so a send never overlaps a restart or a
 * stop, and the counters advance exactly one packet at a time. start must succeed before send
 * works.
 */
package com.huawei.netopen.smarthome.rtspproxy.client;

import app.device.Logger;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.security.SecureRandom;

/**
 * 对讲音频的 RTP 发送端: 把编码后的 G.711 帧装进 RTP 包 (12 字节头，无 CSRC / 扩展) 用 UDP 发到
 * RTSP 代理的回传通道端口。负载类型即编码号 (0 = PCMU, 8 = PCMA)；G.711 每字节一个采样，
 * 所以时间戳按负载长度递增。
 */
public class RtpAudioSender {
    private static final String TAG = RtpAudioSender.class.getName();

    private static final int RTP_HEADER_LENGTH = 12;

    private static final int RTP_VERSION = 2;

    private final Object lock = new Object();

    private DatagramSocket socket;

    private InetAddress address;

    private int port;

    private int payloadType;

    private int sequence;

    private long timestamp;

    private int ssrc;

    public RtpAudioSender() {
    }

    /**
     * 打开 UDP 套接字并记下目的地址。
     *
     * @param host 目的主机
     * @param port 目的端口
     * @param payloadType RTP 负载类型
     */
    public void start(String host, int port, int payloadType) {
        synchronized (lock) {
            try {
                this.address = InetAddress.getByName(host);
                this.port = port;
                // Masked to 7 bits because the second header byte puts the marker bit above the
                // payload type; e.g. 136 becomes 8, and the marker bit stays 0.
                this.payloadType = payloadType & 0x7F;
                SecureRandom random = new SecureRandom();
                // 16-bit random start in 0..65535.
                this.sequence = random.nextInt(0x10000);
                // Widened to an unsigned 32-bit value held in a long, so later shifts and wrapping
                // work without sign problems; e.g. -1 becomes 4294967295.
                this.timestamp = random.nextInt() & 0xFFFFFFFFL;
                this.ssrc = random.nextInt();
                this.socket = new DatagramSocket();
            } catch (UnknownHostException | SocketException e) {
                Logger.errorWithThrowable(TAG, "start rtp sender error", e);
                // After a failure the socket stays null, so every send throws until a later start
                // succeeds.
                this.socket = null;
            }
        }
    }

    /**
     * 发送一帧。空负载只发 RTP 头，作为保活，时间戳不变。
     *
     * @param payload 编码后的音频
     * @throws IOException 未启动或发送失败
     */
    public void send(byte[] payload) throws IOException {
        synchronized (lock) {
            if (socket == null) {
                throw new IOException("rtp sender not started");
            }
            int length = payload == null ? 0 : payload.length;
            byte[] packet = new byte[RTP_HEADER_LENGTH + length];
            // Version 2 in the top two bits gives 0x80; the padding bit, the extension bit and the
            // CSRC count are all zero.
            packet[0] = (byte) (RTP_VERSION << 6);
            packet[1] = (byte) payloadType;
            // Sequence, timestamp and SSRC are written big-endian (network order); each byte cast
            // keeps only the low 8 bits of the shifted value.
            packet[2] = (byte) (sequence >> 8);
            packet[3] = (byte) sequence;
            packet[4] = (byte) (timestamp >> 24);
            packet[5] = (byte) (timestamp >> 16);
            packet[6] = (byte) (timestamp >> 8);
            packet[7] = (byte) timestamp;
            packet[8] = (byte) (ssrc >> 24);
            packet[9] = (byte) (ssrc >> 16);
            packet[10] = (byte) (ssrc >> 8);
            packet[11] = (byte) ssrc;
            if (length > 0) {
                System.arraycopy(payload, 0, packet, RTP_HEADER_LENGTH, length);
            }
            socket.send(new DatagramPacket(packet, packet.length, address, port));
            // Advanced only after socket.send returns, so a send that throws leaves the next
            // packet with the same numbers. The sequence wraps from 65535 to 0.
            sequence = (sequence + 1) & 0xFFFF;
            // Advances by the payload byte count, one G.711 sample per byte; e.g. a 160-byte frame
            // adds 160, and an empty keep-alive adds 0.
            timestamp = (timestamp + length) & 0xFFFFFFFFL;
        }
    }

    /**
     * 关闭套接字；之后 send 会抛出异常。
     */
    public void stop() {
        synchronized (lock) {
            if (socket != null) {
                socket.close();
                socket = null;
            }
        }
    }
}
