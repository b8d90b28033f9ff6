/*
 * Lets a client in another process pass push-service credentials and register or remove a
 * callback. Stub is the service side: onTransact unpacks each transaction code and calls the
 * matching abstract method. Proxy is the client side: it writes the interface token and arguments
 * into a Parcel and transacts synchronously. Both sides must use the same codes and write and read
 * the four strings in the same order, or calls reach the wrong method or read shifted arguments.
 */
package com.huawei.netopen.mobile.sdk.service.message;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 推送消息服务对客户端提供的接口（Binder接口，按AIDL的方式手写）
 */
public interface ITaskBinder extends IInterface {

    void initAuth(String serverUrl, String account, String token, String clientId) throws RemoteException;

    void initXCAuth(String serverUrl, String account, String token, String clientId) throws RemoteException;

    void registerCallback(ITaskCallback cb) throws RemoteException;

    void unRegisterCallback(ITaskCallback cb) throws RemoteException;

    abstract class Stub extends Binder implements ITaskBinder {
        private static final String DESCRIPTOR = "com.huawei.netopen.mobile.sdk.service.message.ITaskBinder";

        /**
         * Stub and Proxy share these exact codes; changing one side without the other sends calls
         * to default handling or to the wrong method.
         */
        static final int TRANSACTION_INIT_AUTH = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_INIT_XC_AUTH = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_REGISTER_CALLBACK = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_UNREGISTER_CALLBACK = IBinder.FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            // Registers this object under DESCRIPTOR, so queryLocalInterface finds it in the same
            // process and asInterface returns it without a proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Same process: the object itself; another process: a proxy that transacts over the binder.
         */
        public static ITaskBinder asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ITaskBinder) {
                return (ITaskBinder) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The two auth codes share one unpacking path and register/unregister share another;
            // each path branches on code only for the final call.
            switch (code) {
                case TRANSACTION_INIT_AUTH:
                case TRANSACTION_INIT_XC_AUTH: {
                    // Rejects parcels whose interface token is not DESCRIPTOR by throwing
                    // SecurityException before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    String serverUrl = data.readString();
                    String account = data.readString();
                    String token = data.readString();
                    String clientId = data.readString();
                    if (code == TRANSACTION_INIT_AUTH) {
                        initAuth(serverUrl, account, token, clientId);
                    } else {
                        initXCAuth(serverUrl, account, token, clientId);
                    }
                    // Writes the no-exception header that the proxy's readException consumes.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_REGISTER_CALLBACK:
                case TRANSACTION_UNREGISTER_CALLBACK: {
                    data.enforceInterface(DESCRIPTOR);
                    // A null binder gives a null callback, which is passed on unchanged.
                    ITaskCallback cb = ITaskCallback.Stub.asInterface(data.readStrongBinder());
                    if (code == TRANSACTION_REGISTER_CALLBACK) {
                        registerCallback(cb);
                    } else {
                        unRegisterCallback(cb);
                    }
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Codes not listed here are left to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements ITaskBinder {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                // The proxy's binder is the remote one, so passing it on reaches the real service
                // object.
                return remote;
            }

            @Override
            public void initAuth(String serverUrl, String account, String token, String clientId) throws RemoteException {
                sendAuth(TRANSACTION_INIT_AUTH, serverUrl, account, token, clientId);
            }

            @Override
            public void initXCAuth(String serverUrl, String account, String token, String clientId) throws RemoteException {
                sendAuth(TRANSACTION_INIT_XC_AUTH, serverUrl, account, token, clientId);
            }

            @Override
            public void registerCallback(ITaskCallback cb) throws RemoteException {
                sendCallback(TRANSACTION_REGISTER_CALLBACK, cb);
            }

            @Override
            public void unRegisterCallback(ITaskCallback cb) throws RemoteException {
                sendCallback(TRANSACTION_UNREGISTER_CALLBACK, cb);
            }

            private void sendAuth(int code, String serverUrl, String account, String token, String clientId)
                    throws RemoteException {
                // Both parcels come from the pool and are recycled in finally, even when transact
                // or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(serverUrl);
                    data.writeString(account);
                    data.writeString(token);
                    data.writeString(clientId);
                    // Flags 0 make the call synchronous, so the caller blocks until the service
                    // side returns.
                    remote.transact(code, data, reply, 0);
                    // Rethrows any exception the service side wrote into the reply.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            private void sendCallback(int code, ITaskCallback cb) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A null callback is sent as a null binder, which the stub turns back into
                    // null.
                    data.writeStrongBinder(cb != null ? cb.asBinder() : null);
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
