/*
 * Listens to a socket.io connection, logging connect, disconnect and error events and forwarding
 * each event's first argument as text to a Handler. The handler and the socket are fixed at
 * construction, and the socket is used only in log lines.
 */
package com.huawei.netopen.mobile.sdk.service.message;

import android.os.Handler;
import android.os.Message;

import app.device.Logger;

import io.socket.IOCallback;
import io.socket.SocketIO;

/**
 * 推送连接的监听：服务器推来的每条消息（事件的第一个参数，即消息JSON）交给 handler，
 * 由 WebsocketService 转给已注册的客户端
 */
public class SocketIOClientCallBack implements IOCallback
{
    private static final String logTag = SocketIOClientCallBack.class.getName();

    private final Handler handler;

    private final SocketIO socketIO;

    public SocketIOClientCallBack(Handler handler, SocketIO socketIO)
    {
        this.handler = handler;
        this.socketIO = socketIO;
    }

    @Override
    public void onConnect()
    {
        Logger.info(logTag, "socket connected: " + socketIO);
    }

    @Override
    public void onDisconnect()
    {
        // The owner's timer sees isConnected() false and opens a new socket.
        Logger.info(logTag, "socket disconnected: " + socketIO);
    }

    @Override
    public void on(String event, Object... args)
    {
        // Events with no handler or no first argument are logged and dropped, so a null never
        // reaches the handler.
        if (handler == null || args == null || args.length == 0 || args[0] == null)
        {
            Logger.error(logTag, "event without message: " + event);
            return;
        }
        Message msg = handler.obtainMessage();
        // Only the first argument is forwarded, converted with toString; the event name and any
        // later arguments are discarded.
        msg.obj = args[0].toString();
        handler.sendMessage(msg);
    }

    @Override
    public void onError(Exception error)
    {
        Logger.errorWithThrowable(logTag, "socket error", error);
    }
}
