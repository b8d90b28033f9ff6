/*
 * An Android bound service that starts the two socket.io connections and relays what arrives to
 * remote clients. Clients bind, register an ITaskCallback, and call initAuth or initXCAuth, which
 * copy the server URL and credentials into SocketIoContext or XCSocketIoContext and start it with
 * this service's handler. Each Message delivered to that handler is turned into a string and
 * passed to every registered callback. onDestroy disconnects both contexts.
 */
package com.huawei.netopen.mobile.sdk.service.message;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import app.device.Logger;

import com.huawei.netopen.mobile.sdk.CrashHandler;

public class WebsocketService extends Service
{

    /**
     * Created without a Looper argument, so it runs on the thread that constructs the service. Any
     * message it receives needs a non-null obj, whose toString result is sent to every client.
     */
    final Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            // 收到消息后，回调已注册的客户端
            String msgStr = msg.obj.toString();
            int length;
            // beginBroadcast returns a snapshot count that getBroadcastItem indexes into. It must
            // be paired with finishBroadcast below before another broadcast can begin.
            length = callbackList.beginBroadcast();
            for (int i = 0; i < length; i++)
            {
                try
                {
                    if (callbackList.getBroadcastItem(i) != null)
                    {
                        callbackList.getBroadcastItem(i).notifyMessage(msgStr);
                    }
                }
                catch (RemoteException e)
                {
                    // A failing client is logged and skipped, so the remaining clients still get
                    // the message.
                    Logger.errorWithThrowable("WebsocketService","RemoteException",e);
                }
            }
            callbackList.finishBroadcast();
        }
    };

    // 注册列表

    final RemoteCallbackList<ITaskCallback> callbackList = new RemoteCallbackList<ITaskCallback>();

    // 定义一个Binder对象给客户端，客户端可以利用该对象与后台进行通信

    private final ITaskBinder.Stub binder = new ITaskBinder.Stub()
    {

        @Override
        public void initAuth(String serverUrl, String account, String token, String clientId)
        {
            // Forwards to the service method that fills SocketIoContext. initXCAuth does the same
            // for XCSocketIoContext.
            WebsocketService.this.init(serverUrl, account, token, clientId);
        }
        @Override
        public void initXCAuth(String serverUrl, String account, String token, String clientId)
        {
            WebsocketService.this.initXC(serverUrl, account, token, clientId);
        }
        @Override
        public void registerCallback(ITaskCallback cb)
        {
            // A null callback is ignored instead of being registered.
            if (cb != null)
            {
                callbackList.register(cb);
            }
        }

        @Override
        public void unRegisterCallback(ITaskCallback cb)
        {
            if (cb != null)
            {
                callbackList.unregister(cb);
            }
        }
    };

    /**
     * The four setters run before init, because the connection that init opens reads these values.
     */
    public void init(String serverUrl, String account, String token, String clientId)
    {
        SocketIoContext.getInstance().setServerUrl(serverUrl);
        SocketIoContext.getInstance().setAccount(account);
        SocketIoContext.getInstance().setToken(token);
        SocketIoContext.getInstance().setClientId(clientId);
        SocketIoContext.getInstance().init(handler);
    }
    public void initXC(String serverUrl, String account, String token, String clientId)
    {
        XCSocketIoContext.getInstance().setServerUrl(serverUrl);
        XCSocketIoContext.getInstance().setAccount(account);
        XCSocketIoContext.getInstance().setToken(token);
        XCSocketIoContext.getInstance().setClientId(clientId);
        XCSocketIoContext.getInstance().init(handler);
    }
    @Override
    public IBinder onBind(Intent intent)
    {
        Logger.error("WebsocketService","onBind");
        return binder;
    }

    @Override
    public void onCreate()
    {
        CrashHandler.getInstance().init(getApplicationContext());
    }

    @Override
    public void onDestroy()
    {
        // Both contexts are disconnected even if only one was initialized. Each one tolerates a
        // missing socket and timer.
        SocketIoContext.getInstance().disconnect();
        XCSocketIoContext.getInstance().disconnect();
        super.onDestroy();
    }


}
