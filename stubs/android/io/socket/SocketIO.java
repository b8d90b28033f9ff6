/*
 * Stand-in for io.socket.SocketIO of the old socket.io Java client, which no registry here
 * serves. Own code with only the members the app calls; the work is handed on to
 * io.socket:socket.io-client 1.0.0 (io.socket.client.IO / Socket, io.socket.emitter.Emitter).
 * Each SocketIO is one new connection (forceNew) that does not reconnect by itself: the caller
 * checks isConnected() and builds a new one, as the old client expected.
 */
package io.socket;

import io.socket.client.IO;
import io.socket.client.Manager;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;
import io.socket.parser.Packet;
import io.socket.parser.Parser;

import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.KeyStoreException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Hands the work to one socket.io-client 1.0 Socket per connect; unlike the old client, only named
 * events on the root namespace reach the callback, without an acknowledgement object, and onError
 * gets a plain Exception (or a JSONException) rather than a SocketIOException.
 */
public class SocketIO {

    private static SSLContext defaultSslContext;

    private Socket socket;

    public SocketIO() {
    }

    /**
     * TLS context used by every later connect for https/wss addresses.
     */
    public static void setDefaultSSLSocketFactory(SSLContext sslContext) {
        defaultSslContext = sslContext;
    }

    /**
     * Opens the connection in the background; events go to callback. Events emitted before the
     * connection is up are sent once it is.
     */
    public void connect(String url, final IOCallback callback) throws MalformedURLException {
        IO.Options options = new IO.Options();
        options.forceNew = true;
        options.reconnection = false;
        if (defaultSslContext != null && url != null && url.startsWith("https")) {
            OkHttpClient client = buildClient(defaultSslContext);
            if (client != null) {
                options.callFactory = client;
                options.webSocketFactory = client;
            }
        }
        try {
            socket = IO.socket(url, options);
        } catch (URISyntaxException | RuntimeException e) {
            MalformedURLException error = new MalformedURLException(String.valueOf(url));
            error.initCause(e);
            throw error;
        }
        final String nsp = "/";
        socket.on(Socket.EVENT_CONNECT, new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                callback.onConnect();
            }
        });
        socket.on(Socket.EVENT_DISCONNECT, new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                callback.onDisconnect();
            }
        });
        Emitter.Listener errorListener = new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                Object cause = args.length > 0 ? args[0] : null;
                callback.onError(cause instanceof Exception ? (Exception) cause
                        : new Exception(String.valueOf(cause)));
            }
        };
        socket.on(Socket.EVENT_CONNECT_ERROR, errorListener);
        socket.on(Socket.EVENT_ERROR, errorListener);
        // Every named event: the manager hands each decoded packet on, so no event name needs to be
        // known in advance.
        socket.io().on(Manager.EVENT_PACKET, new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                if (args.length == 0 || !(args[0] instanceof Packet)) {
                    return;
                }
                Packet<?> packet = (Packet<?>) args[0];
                if ((packet.type != Parser.EVENT && packet.type != Parser.BINARY_EVENT)
                        || !nsp.equals(packet.nsp) || !(packet.data instanceof JSONArray)) {
                    return;
                }
                JSONArray data = (JSONArray) packet.data;
                if (data.length() == 0) {
                    return;
                }
                Object[] eventArgs = new Object[data.length() - 1];
                try {
                    for (int i = 1; i < data.length(); i++) {
                        eventArgs[i - 1] = data.get(i);
                    }
                    callback.on(data.getString(0), eventArgs);
                } catch (JSONException e) {
                    callback.onError(e);
                }
            }
        });
        socket.connect();
    }

    public void emit(String event, Object... args) {
        if (socket != null) {
            socket.emit(event, args);
        }
    }

    public boolean isConnected() {
        return socket != null && socket.connected();
    }

    public void disconnect() {
        if (socket != null) {
            socket.disconnect();
            socket.off();
        }
    }

    private static OkHttpClient buildClient(SSLContext sslContext) {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return new OkHttpClient.Builder()
                            .sslSocketFactory(sslContext.getSocketFactory(), (X509TrustManager) manager)
                            .build();
                }
            }
        } catch (NoSuchAlgorithmException | KeyStoreException e) {
            return null;
        }
        return null;
    }
}
