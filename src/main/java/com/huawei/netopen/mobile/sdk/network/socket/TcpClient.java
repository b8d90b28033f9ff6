/*
 * Holds one TCP connection opened for a WebView page and relays its events back as JavaScript
 * calls. connect sets up the socket, starts ReadThread on ThreadUtils and reports
 * {"Error":"0","connectId":...} or {"Error":"-1"} through connectCallback. Each chunk read is
 * wrapped as {"data":...} and passed to readCallback. send writes encoded text to the same socket,
 * and disconnect sets closed and closes the socket, which ends the reader. connect must succeed
 * before send is called.
 */
package com.huawei.netopen.mobile.sdk.network.socket;

import android.webkit.WebView;

import app.device.FileUtils;
import app.device.Logger;
import app.device.NearSocketClient;
import app.device.StringUtils;
import app.device.ThreadUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * TCP客户端.
 */
public class TcpClient
{
    private static final String TAG = TcpClient.class.getName();
    
    private WebView webView;
    
    private Socket socket;
    
    private ReadThread readThread;
    
    private String readCallback;
    
    private String connectCallback;
    
    /**
     * When non-blank, callbacks go through the page's iframeCallback with this id instead of
     * calling the function directly.
     */
    private String frameId;
    
    /**
     * May be called from any thread. The script is built and loaded inside webView.post, so
     * loadUrl runs on the view's UI thread. If webView is null, the callback is logged and
     * dropped.
     */
    public void callBack(final String function, final String result)
    {
        Logger.error("TCP AppJSBridge", "  function--" + function + " ,result--" + result);
        Logger.error(TAG, "tcp 186 : "+ result);
        if (null == webView)
        {
            Logger.error(TAG, "webView is null, can NOT callback public.js");
            return;
        }

        webView.post(new Runnable()
        {

            @Override
            public void run()
            {
                String jsResult = toJsStringContent(result);
                if (StringUtils.isBlank(frameId))
                {
                    webView.loadUrl("javascript: " + function + "('" + jsResult + "')");
                }
                else
                {
                    // iframeCallback receives the escaped result, then the frame id, then the
                    // callback name.
                    webView.loadUrl("javascript: iframeCallback('" + jsResult + "','" + frameId + "','" + function + "')");
                }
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
    
    /**
     * SocketClientUtil interprets this value for both sending and receiving: "HEX" or anything
     * else.
     */
    private String encoding;
    
    /**
     * Volatile because disconnect writes it on the caller's thread while ReadThread reads it after
     * every read.
     */
    private volatile boolean closed = false;
    
    public TcpClient(WebView wv, String frameId, String encoding, String readCallback, String connectCallback)
    {
        this.webView = wv;
        this.encoding = encoding;
        this.readCallback = readCallback;
        this.connectCallback = connectCallback;
        this.frameId = frameId;
    }
    
    public Socket connect(String ip, int port, int timeOut)
    {
        return connect(ip, port, timeOut, true);
    }
    
    /**
     * Any failure, including a null TLS socket, ends in {"Error":"-1"} on connectCallback and a
     * null return.
     */
    public Socket connect(String ip, int port, int timeOut, boolean isNear)
    {
        JSONObject result = new JSONObject();
        if (isNear)
        {
            socket = NearSocketClient.createTlsSocket();
        }
        else
        {
            socket = new Socket();
        }
        
        if (socket != null)
        {
            InetSocketAddress remoteAddr = new InetSocketAddress(ip, port);
            try
            {
                // The 100000 ms read timeout lets ReadThread wake periodically and check closed
                // instead of blocking forever.
                socket.setSoLinger(false, 0);
                socket.setTcpNoDelay(true);
                socket.setKeepAlive(true);
                socket.setSoTimeout(100000);
                socket.connect(remoteAddr, timeOut);
                socket.setSendBufferSize(1024);
                socket.setReceiveBufferSize(1024);
                
                result.put("Error", "0");
                // SocketClient stores the client under this string, so the page must pass it back
                // unchanged for send and disconnect.
                result.put("connectId", socket.toString());
                readThread = new ReadThread(socket);
                ThreadUtils.execute(readThread);
                this.callBack(connectCallback, result.toString());
                return socket;
            }
            catch (IOException e)
            {
                Logger.errorWithThrowable(TAG, "", e);
                try
                {
                    socket.close();
                }
                catch (IOException e1)
                {
                    Logger.errorWithThrowable(TAG, "", e);
                }
            }
            catch (JSONException e)
            {
                Logger.errorWithThrowable(TAG, "tcp json", e);
                try
                {
                    socket.close();
                }
                catch (IOException e1)
                {
                    Logger.errorWithThrowable(TAG, "", e);
                }
            }
        }
        
        // Reached after either catch block or when no socket could be created.
        this.callBack(connectCallback, "{\"Error\":\"-1\"}");
        
        return null;
    }
    
    public boolean disconnect()
    {
        // Set before closing so ReadThread stops at its next loop check even if close fails.
        closed = true;
        if (socket != null)
        {
            try
            {
                socket.close();
            }
            catch (IOException e)
            {
                Logger.errorWithThrowable(TAG, "", e);
                return false;
            }
        }
        // Also returns true when no socket was ever created.
        return true;
    }
    
    public boolean send(String data)
    {
        try
        {
            // Blank data writes zero bytes and still returns true.
            socket.getOutputStream().write(SocketClientUtil.getByteResult(encoding, data));
            socket.getOutputStream().flush();
            return true;
        }
        catch (UnsupportedEncodingException e)
        {
            Logger.errorWithThrowable(TAG, "", e);
        }
        catch (IOException e)
        {
            Logger.errorWithThrowable(TAG, "", e);
        }
        return false;
    }
    
    /**
     * TCP 消息读取线程.
     * 
     */
    final class ReadThread implements Runnable
    {
        
        private Socket socket;
        
        public ReadThread(Socket socket)
        {
            this.socket = socket;
        }
        
        @Override
        public final void run()
        {
            // -1 marks end of stream or an error and is what ends the loop.
            int byteread = 0; // 读取的字节
            InputStream readStream = null;
            try
            {
                readStream = socket.getInputStream();
            }
            catch (IOException e1)
            {
                Logger.errorWithThrowable(TAG, "TcpClientReadThread has IOException", e1);
            }
            if (null == readStream)
            {
                Logger.error(TAG, "readStream is null");
                return;
            }
            // At most 1024 bytes are read at a time. One long message can therefore reach the page
            // as several data callbacks, and two short ones as a single callback.
            byte[] buffer = new byte[1024];
            do
            {
                try
                {
                    byteread = readStream.read(buffer);
                    if (byteread > 0)
                    {
                        JSONObject message = new JSONObject();
                        byte[] data = new byte[byteread];
                        // Only the bytes actually read are copied, so leftover content from
                        // earlier, longer reads is never sent.
                        System.arraycopy(buffer, 0, data, 0, byteread);
                        message.put("data", SocketClientUtil.getResult(encoding, data));
                        Logger.info(TAG, "tcp:" + message.toString());
                        callBack(readCallback, message.toString());
                    }
                }
                catch (SocketTimeoutException e)
                {
                    // In a do-while, continue jumps to the condition, so a timeout only re-checks
                    // closed and then reads again.
                    continue;
                }
                catch (IOException e)
                {
                    Logger.errorWithThrowable(TAG, "", e);
                    // Forcing -1 ends the loop. This is also how the reader stops once disconnect
                    // has closed the socket under a blocked read.
                    byteread = -1;
                    continue;
                }
                catch (JSONException e)
                {
                    Logger.errorWithThrowable(TAG, "", e);
                    // A JSON failure also stops reading, and the loop condition then exits.
                    byteread = -1;
                }
            }
            while (byteread != -1 && !closed);
            // The stream is closed on every exit from the loop.
            FileUtils.closeQuietly(readStream);
        }
    }
}
