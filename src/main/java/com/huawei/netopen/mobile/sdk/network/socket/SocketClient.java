/*
 * Entry point a WebView bridge uses to open, write to and close TCP or UDP connections described
 * by a TestRecord. connect creates a TcpClient or UdpClient, and that client reports success or
 * failure to the page itself through connectCallback. On success the client is stored under its
 * socket's toString(), the same string the page receives as connectId. send and disconnect later
 * look that id up in the TCP map first, then in the UDP map.
 */
package com.huawei.netopen.mobile.sdk.network.socket;

import android.webkit.WebView;

import app.device.Base64Codec;
import app.device.Logger;
import app.jsbridge.model.TestRecord;

import java.net.DatagramSocket;
import java.net.Socket;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * SocketClient 客户端.
 *
 */
public class SocketClient
{
    private static final String TAG = SocketClient.class.getName();

    /**
     * Concurrent maps, because connect, send and disconnect may run on different threads. Keys are
     * socket.toString() values.
     */
    private Map<String, TcpClient> tcpClients = new ConcurrentHashMap<String, TcpClient>();

    private Map<String, UdpClient> udpClients = new ConcurrentHashMap<String, UdpClient>();

    public void connect(TestRecord testRecord, String frameId, WebView webView, String readCallback, String connectCallback)
    {
        // The record's roomId picks the protocol (case-insensitive); roomName is the host,
        // positionX the port, testResult the timeout and testTime the encoding. A non-numeric port
        // or timeout throws NumberFormatException out of this method.
        if ("TCP".equalsIgnoreCase(testRecord.getRoomId()))
        {
            TcpClient tcpClient = new TcpClient(webView, frameId, testRecord.getTestTime(), readCallback, connectCallback);
            int port = Integer.valueOf(testRecord.getPositionX());
            int timeOut = Integer.valueOf(testRecord.getTestResult());
            // Passing isNear false gives a plain Socket instead of the TLS socket from
            // NearSocketClient.
            Socket socket = tcpClient.connect(testRecord.getRoomName(), port, timeOut, false);
            if (socket != null)
            {
                tcpClients.put(socket.toString(), tcpClient);
            }
        }
        else if ("UDP".equalsIgnoreCase(testRecord.getRoomId()))
        {
            UdpClient udpClient = new UdpClient(webView, frameId, testRecord.getTestTime(), readCallback, connectCallback);
            DatagramSocket socket = udpClient.connect(testRecord.getRoomName(), Integer.valueOf(testRecord.getPositionX()), Integer.valueOf(testRecord.getTestResult()));
            if (socket != null)
            {
                udpClients.put(socket.toString(), udpClient);
            }
        }
        else
        {
            // For an unknown mode the page still gets {"Error":"-1"} on connectCallback. That call
            // goes directly to the function even when frameId is set.
            Logger.info(TAG, "mode:" + testRecord.getRoomId() + " is failed");
            webView.post(new Runnable()
            {
                @Override
                public void run()
                {
                    webView.loadUrl(Base64Codec.filterUrl("javascript: " + connectCallback + "('{\"Error\":\"-1\"}')"));
                }
            });
        }
    }

    public boolean disconnect(String connectId)
    {
        boolean ret = false;
        // An unknown id counts as already disconnected and returns true, whereas send returns
        // false for the same case.
        if (tcpClients.get(connectId) != null)
        {
            ret = tcpClients.get(connectId).disconnect();
            // The entry is removed even when the client's disconnect reports failure, so the id
            // cannot be retried.
            tcpClients.remove(connectId);
        }
        else if (udpClients.get(connectId) != null)
        {
            ret = udpClients.get(connectId).disconnect();
            udpClients.remove(connectId);
        }
        else
        {
            Logger.info(TAG, "connectId is failed");
            ret = true;
        }
        return ret;
    }

    public boolean send(String connectId, String data)
    {
        if (tcpClients.get(connectId) != null)
        {
            return tcpClients.get(connectId).send(data);
        }

        if (udpClients.get(connectId) != null)
        {
            return udpClients.get(connectId).send(data);
        }

        Logger.info(TAG, "connectId is failed");

        return false;
    }

}
