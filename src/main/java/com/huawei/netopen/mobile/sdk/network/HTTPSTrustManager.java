package com.huawei.netopen.mobile.sdk.network;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

public class HTTPSTrustManager implements X509TrustManager {

    private static final X509Certificate[] NO_CERTIFICATES = {};

    @Override
    public void checkClientTrusted(X509Certificate[] x509Certificates, String s) {
        // 不验证客户端

    }

    @Override
    public void checkServerTrusted(X509Certificate[] x509Certificates, String s) {
        if (x509Certificates == null) {
            throw new IllegalArgumentException("checkServerTrusted: X509Certificate array is null");
        }

        if (!(x509Certificates.length > 0)) {
            throw new IllegalArgumentException("checkServerTrusted: X509Certificate is empty");
        }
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
