/*
 * Holds one connected UDP socket opened for a WebView page and reports its events as JavaScript
 * calls. connect fixes the remote address, starts ReceiveThread and answers on connectCallback
 * with a connectId or {"Error":"-1"}. Each datagram received is passed to readCallback as
 * {"data":...}. send writes datagrams to the connected peer. disconnect closes the socket, which
 * makes the receiver hit an IOException, report {"Error":"-1"} on readCallback and stop.
 */
package com.huawei.netopen.mobile.sdk.network.socket;

import android.webkit.WebView;

import app.device.Base64Codec;
import app.device.Logger;
import app.device.StringUtils;
import app.device.ThreadUtils;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * UDP客户端.
 */
public class UdpClient
{
    private static final String TAG = UdpClient.class.getName();
    
    private WebView webView;
    
    private DatagramSocket socket = null;
    
    private String encoding;
    
    private String readCallback;
    
    private String connectCallback;
    
    private String frameId;
    
    /**
     * Unlike TcpClient, the script is built on the calling thread and passed through
     * Base64Codec.filterUrl before being posted; only loadUrl runs on the UI thread.
     */
    public void callBack(final String function, final String result)
    {
        Logger.error("udp AppJSBridge", "  function--" + function + " ,result--" + result);
        Logger.error(TAG, "udp 160 : "+ result);
        String jsResult = toJsStringContent(result);
        final String url;
        if (StringUtils.isBlank(frameId))
        {
            url = Base64Codec.filterUrl("javascript: " + function + "('" + jsResult + "')");
        }
        else
        {
            url = Base64Codec.filterUrl("javascript: iframeCallback('" + jsResult + "','" + frameId + "','" + function + "')");
        }
        webView.post(new Runnable()
        {
            @Override
            public void run()
            {
                webView.loadUrl(url);
            }
        });
    }
    
    private static String toJsStringContent(String value)
    {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9'))
            {
                sb.append(c);
            }
            else
            {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }
    
    public UdpClient(WebView wv, String frameId, String encoding, String readCallback, String connectCallback)
    {
        this.webView = wv;
        this.encoding = encoding;
        this.readCallback = readCallback;
        this.connectCallback = connectCallback;
        this.frameId = frameId;
    }
    
    public DatagramSocket connect(String ip, int port, int timeOut)
    {
        InetSocketAddress remotaddr;
        JSONObject result = new JSONObject();
        try
        {
            remotaddr = new InetSocketAddress(ip, port);
            // A null address creates an unbound socket. connect then binds it and limits sending
            // and receiving to the given peer.
            socket = new DatagramSocket(null);
            socket.connect(remotaddr);
            // The 1000 ms receive timeout keeps ReceiveThread from blocking indefinitely; each
            // timeout is logged and the loop carries on.
            socket.setSoTimeout(1000);
            
            result.put("Error", "0");
            result.put("connectId", socket.toString());
            
            ReceiveThread receiveThread = new ReceiveThread(socket);
            ThreadUtils.execute(receiveThread);
            
            this.callBack(connectCallback, result.toString());

            Logger.info(TAG, "udp connect ok");
            return socket;
        }
        catch (SocketException e)
        {
            Logger.errorWithThrowable(TAG, "", e);
            // If the exception came before the socket existed, there is nothing to close, so
            // failure is reported here. Later failures fall through to the close below.
            if (this.socket == null)
            {
                this.callBack(connectCallback, "{\"Error\":\"-1\"}");
                return null;
            }
        }
        catch (JSONException e)
        {
            Logger.errorWithThrowable(TAG, "", e);
        }
        this.socket.close();
        this.callBack(connectCallback, "{\"Error\":\"-1\"}");
        return null;
    }
    
    public boolean disconnect()
    {
        if (socket != null)
        {
            // Once the socket is closed, the blocked receive in ReceiveThread throws, so the page
            // also gets {"Error":"-1"} on readCallback.
            socket.disconnect();
            socket.close();
        }
        // Always returns true; nothing here reports failure.
        return true;
    }
    
    public boolean send(String data)
    {
        byte[] buf = SocketClientUtil.getByteResult(encoding, data);
        // The packet carries no address and is sent to the peer fixed by connect.
        DatagramPacket packet = new DatagramPacket(buf, buf.length);
        try
        {
            socket.send(packet);
            return true;
        }
        catch (IOException e)
        {
            Logger.errorWithThrowable(TAG, "", e);
        }
        return false;
    }
    
    /**
     * UDP 消息接收线程.
     * 
     */
    final class ReceiveThread implements Runnable
    {
        
        private DatagramSocket socket;
        
        public ReceiveThread(DatagramSocket socket)
        {
            this.socket = socket;
        }
        
        @Override
        public final void run()
        {
            byte[] buf = new byte[1024];
            DatagramPacket packet = new DatagramPacket(buf, buf.length);
            // isActive is never cleared; the loop ends only through the break statements below.
            boolean isActive = true;
            while (isActive)
            {
                try
                {
                    socket.receive(packet);
                    JSONObject message = new JSONObject();
                    // 只取本次收到的字节
                    byte[] data = new byte[packet.getLength()];
                    System.arraycopy(packet.getData(), packet.getOffset(), data, 0, packet.getLength());
                    message.put("data", SocketClientUtil.getResult(encoding, data));
                    Logger.info(TAG, "udp: " + message.toString());
                    callBack(readCallback, message.toString());
                }
                catch (SocketTimeoutException e)
                {
                    // A timeout is expected after every second without data and does not end the
                    // loop.
                    Logger.debugWithThrowable(TAG, "UdpClientReadThread has SocketTimeoutException", e);
                }
                catch (IOException e)
                {
                    Logger.errorWithThrowable(TAG, "", e);
                    // Any other I/O error, including one caused by disconnect closing the socket,
                    // reports {"Error":"-1"} on readCallback and stops receiving.
                    callBack(readCallback, "{\"Error\":\"-1\"}");
                    break;
                }
                catch (JSONException e)
                {
                    Logger.errorWithThrowable(TAG, "", e);
                    callBack(readCallback, "{\"Error\":\"-1\"}");
                    break;
                }
            }
        }
    }
}
