/*
 * Decorates an existing SSLSocketFactory so that each socket it produces has only TLSv1.2 enabled.
 * All socket creation and cipher-suite reporting stay with the wrapped factory. Every createSocket
 * overload follows the same two steps: delegate first, then restrict the protocols when the result
 * is an SSLSocket.
 */
package com.huawei.netopen.mobile.sdk.network;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class HwSslSocketFactoryProxy extends SSLSocketFactory {
    /**
     * A single-entry protocol list, applied after each socket is created. It replaces whatever
     * protocols the delegate enabled by default.
     */
    private static final String[] PROTOCOLS = new String[] { "TLSv1.2" };

    private final SSLSocketFactory delegate;

    public HwSslSocketFactoryProxy(SSLSocketFactory sslSocketFactory) {
        delegate = sslSocketFactory;
    }

    public Socket createSocket(String host, int port) throws IOException {
        Socket socket = this.delegate.createSocket(host, port);
        // The delegate may return a socket that is not an SSLSocket. Such sockets have no
        // enabled-protocol setting and are returned untouched.
        if ((socket instanceof SSLSocket)) {
            SSLSocket sslSocket = (SSLSocket) socket;
            sslSocket.setEnabledProtocols(PROTOCOLS);
        }
        return socket;
    }

    public Socket createSocket(String host, int port, InetAddress localHost, int localPort)
            throws IOException {
        Socket socket = this.delegate.createSocket(host, port, localHost, localPort);
        if ((socket instanceof SSLSocket)) {
            SSLSocket sslSocket = (SSLSocket) socket;
            sslSocket.setEnabledProtocols(PROTOCOLS);
        }
        return socket;
    }

    public Socket createSocket(InetAddress host, int port) throws IOException {
        Socket socket = this.delegate.createSocket(host, port);
        if ((socket instanceof SSLSocket)) {
            SSLSocket sslSocket = (SSLSocket) socket;
            sslSocket.setEnabledProtocols(PROTOCOLS);
        }
        return socket;
    }

    public Socket createSocket(InetAddress address, int port, InetAddress localAddress,
            int localPort) throws IOException {
        Socket socket = this.delegate.createSocket(address, port, localAddress, localPort);
        if ((socket instanceof SSLSocket)) {
            SSLSocket sslSocket = (SSLSocket) socket;
            sslSocket.setEnabledProtocols(PROTOCOLS);
        }
        return socket;
    }

    /**
     * Wraps an already connected socket in TLS. The autoClose flag decides whether closing the TLS
     * socket also closes baseSocket.
     */
    public Socket createSocket(Socket baseSocket, String host, int port, boolean autoClose)
            throws IOException {
        Socket socket = this.delegate.createSocket(baseSocket, host, port, autoClose);
        if ((socket instanceof SSLSocket)) {
            SSLSocket sslSocket = (SSLSocket) socket;
            sslSocket.setEnabledProtocols(PROTOCOLS);
        }
        return socket;
    }

    /**
     * Reports the delegate's suites unchanged, because only protocols are restricted here, not
     * ciphers.
     */
    public String[] getDefaultCipherSuites() {
        return this.delegate.getDefaultCipherSuites();
    }

    public String[] getSupportedCipherSuites() {
        return this.delegate.getSupportedCipherSuites();
    }
}
