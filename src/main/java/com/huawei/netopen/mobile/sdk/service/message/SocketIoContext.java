/*
 * Holds one shared socket.io connection along with the server URL, account, token and client id it
 * registers with. Callers fill those fields through the setters and then call init, which connects
 * and starts a timer that rebuilds the connection whenever it has dropped. disconnect stops the
 * timer and closes the socket. Each connection built by setConn gets a fresh
 * SocketIOClientCallBack bound to the Handler given to init.
 */
package com.huawei.netopen.mobile.sdk.service.message;

import android.os.Handler;

import app.device.Logger;

import com.huawei.netopen.mobile.sdk.network.SSLCertificateManager;

import io.socket.IOCallback;
import io.socket.SocketIO;

import java.net.MalformedURLException;
import java.util.Timer;
import java.util.TimerTask;

import javax.net.ssl.SSLContext;

/**
 * socketIo连接
 *
 */
public class SocketIoContext
{
    private static final String logTag = SocketIoContext.class.getName();

    private String account;

    private Handler handler;

    private String clientId;

    private IOCallback ioCallback;

    private String serverUrl;

    private SocketIO socketIO;

    private String token;

    private static SocketIoContext instance = new SocketIoContext();

    /**
     * Gates the timer's reconnect: init sets it and disconnect clears it.
     */
    boolean active = true;

    private Timer timer;

    public static SocketIoContext getInstance()
    {
        return instance;
    }

    public void disconnect()
    {
        active = false;
        if(null != timer) {
            timer.cancel();
        }
        timer = null;
        if(null == socketIO) {
            Logger.error(logTag, "disconnect socketIO is null!");
            return;
        }
        socketIO.disconnect();
    }

    public String getAccount()
    {
        return account;
    }

    public String getClientId()
    {
        return clientId;
    }

    public IOCallback getIoCallback()
    {
        return ioCallback;
    }

    public String getServerUrl()
    {
        return serverUrl;
    }

    public SocketIO getSocketIO()
    {
        return socketIO;
    }

    public String getToken()
    {
        return token;
    }
    /**
     * The setters must run first, because setConn reads serverUrl, account, token and clientId.
     * The timer first fires 10000 ms after init and then every 30000 ms, for example at 10 s, 40 s
     * and 70 s.
     */
    public void init(Handler handler)
    {

        this.handler = handler;

        SSLContext sslContext = SSLCertificateManager.getSslContext();
        if(null != sslContext) {
            // setDefaultSSLSocketFactory is static, so this also applies to the XCSocketIoContext
            // connections.
            SocketIO.setDefaultSSLSocketFactory(sslContext);
        }

        active = true;
        setConn();
        timer = new Timer();
        timer.schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                if(active){
                    reConn();
                }
            }
        }, 10000, 30000);
    }

    public void reConn()
    {
        if(null == socketIO) {
            Logger.error(logTag, "reConn socketIO is null!");
            return;
        }
        // A live socket is left alone; only a socket that reports not connected is closed and
        // rebuilt.
        if (!socketIO.isConnected())
        {
            socketIO.disconnect();
            setConn();
        }
    }
    public void setAccount(String account)
    {
        this.account = account;
    }

    public void setClientId(String clientId)
    {
        this.clientId = clientId;
    }

    /**
     * Each call replaces socketIO with a new instance. The registration event is emitted again on
     * every rebuild, so account or token changes made through the setters take effect at the next
     * reconnect.
     */
    public void  setConn(){
        try
        {
            socketIO = new SocketIO();
            ioCallback = new SocketIOClientCallBack(handler, socketIO);
            socketIO.connect(serverUrl, ioCallback);
            socketIO.emit("iAccountRegister", new Object[] { account, token, clientId});
        } catch (MalformedURLException e)
        {
            // A bad serverUrl is only logged; socketIO still holds the new instance, so reConn
            // gets past its null check on later ticks.
            Logger.errorWithThrowable(logTag,"MalformedURLException",e);
        }
    }
    public void setIoCallback(IOCallback ioCallback)
    {
        this.ioCallback = ioCallback;
    }

    public void setServerUrl(String serverUrl)
    {
        this.serverUrl = serverUrl;
    }

    public void setSocketIO(SocketIO socketIO)
    {
        this.socketIO = socketIO;
    }

    public void setToken(String token)
    {
        this.token = token;
    }
}
