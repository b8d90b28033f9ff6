/*
 * Verifies a server's certificate chain in two steps: it first rejects a null or empty chain, then
 * delegates to the platform's default X509 trust manager built from the system trust store. Any
 * verification failure is rethrown as an unchecked IllegalArgumentException.
 */
package com.huawei.netopen.mobile.sdk.network;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class HTTPSTrustManager implements X509TrustManager {

    private static final X509Certificate[] NO_CERTIFICATES = {};

    @Override
    public void checkClientTrusted(X509Certificate[] x509Certificates, String s) {
        // 不验证客户端

    }

    @Override
    public void checkServerTrusted(X509Certificate[] x509Certificates, String s) {
        // Null and empty chains are checked before delegation, so they fail with a specific
        // message instead of failing inside the platform manager.
        if (x509Certificates == null) {
            throw new IllegalArgumentException("checkServerTrusted: X509Certificate array is null");
        }

        if (!(x509Certificates.length > 0)) {
            throw new IllegalArgumentException("checkServerTrusted: X509Certificate is empty");
        }

        // GeneralSecurityException covers both a rejected chain and a failure to build the default
        // manager, so both surface as the same exception.
        try {
            defaultTrustManager().checkServerTrusted(x509Certificates, s);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("checkServerTrusted: certificate chain is not trusted", e);
        }
    }

    /**
     * Builds a fresh factory on every call. Calling init with a null KeyStore loads the system
     * default trust store, and the first X509TrustManager found is returned.
     */
    private static X509TrustManager defaultTrustManager() throws GeneralSecurityException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init((KeyStore) null);
        for (TrustManager tm : factory.getTrustManagers()) {
            if (tm instanceof X509TrustManager) {
                return (X509TrustManager) tm;
            }
        }
        throw new KeyStoreException("No X509TrustManager available");
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return NO_CERTIFICATES;
    }

    public boolean isClientTrusted(X509Certificate[] x509Certificates) {
        return true;
    }

    public boolean isServerTrusted(X509Certificate[] x509Certificates) {
        return true;
    }
}
