/*
 * Lets the push service call back into a client with one message string. Stub accepts only
 * FIRST_CALL_TRANSACTION, checks the interface token and passes the string to notifyMessage. Proxy
 * writes the token and string and transacts synchronously. The code and the parcel order must
 * match on both sides.
 */
package com.huawei.netopen.mobile.sdk.service.message;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 推送消息服务回调客户端的接口（Binder接口，按AIDL的方式手写）
 */
public interface ITaskCallback extends IInterface {

    /**
     * @param message 推送消息的JSON文本
     */
    void notifyMessage(String message) throws RemoteException;

    abstract class Stub extends Binder implements ITaskCallback {
        private static final String DESCRIPTOR = "com.huawei.netopen.mobile.sdk.service.message.ITaskCallback";

        static final int TRANSACTION_NOTIFY_MESSAGE = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Same process: the object itself; another process: a proxy that transacts over the binder.
         */
        public static ITaskCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ITaskCallback) {
                return (ITaskCallback) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_NOTIFY_MESSAGE) {
                data.enforceInterface(DESCRIPTOR);
                // The string is read exactly as the proxy wrote it; a null message arrives as
                // null.
                notifyMessage(data.readString());
                reply.writeNoException();
                return true;
            }
            // Other codes are left to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ITaskCallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void notifyMessage(String message) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(message);
                    // Flags 0 make this a blocking call that returns only after notifyMessage on
                    // the other side has finished; readException then rethrows anything it
                    // reported.
                    remote.transact(TRANSACTION_NOTIFY_MESSAGE, data, reply, 0);
                    reply.readException();
                } finally {
                    // Recycled in finally so both parcels return to the pool on failure too.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
