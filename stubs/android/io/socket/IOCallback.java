/*
 * Stand-in for io.socket.IOCallback of the old socket.io Java client, which no registry here
 * serves. Own code: the listener that io.socket.SocketIO (the stand-in beside it) calls while it
 * hands the connection on to io.socket:socket.io-client 1.0.0.
 */
package io.socket;

/**
 * In the old client, on also took an IOAcknowledge, and onMessage methods existed; neither is
 * here.
 */
public interface IOCallback {

    /** The connection to the server is open. */
    void onConnect();

    /** The connection is closed, by either side. */
    void onDisconnect();

    /** A named event came from the server, with its arguments (JSONObject, JSONArray, String, Number...). */
    void on(String event, Object... args);

    /** Connecting failed or the connection reported an error. */
    void onError(Exception error);
}
