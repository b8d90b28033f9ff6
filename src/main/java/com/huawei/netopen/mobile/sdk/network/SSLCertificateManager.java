/*
 * Lazily builds and caches one TLSv1.2 SSLContext with the default key and trust managers. The
 * HTTP code uses it for https sockets.
 */
package com.huawei.netopen.mobile.sdk.network;

import app.device.Logger;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;

/**
 * certificates manger
 */
public final class SSLCertificateManager {
    private static SSLContext sslContext;

    private SSLCertificateManager() {

    }

    /**
     * 返回SSLContext
     *
     * @return an SSLContext instance. Return null is no SSLContext instance available.
     */
    public static SSLContext getSslContext() {
        // When getInstance throws, the field stays null and later calls try again, so callers must
        // handle a null return.
        if (null == sslContext) {
            String exception = "NoSuchAlgorithmException";
            try {
                sslContext = SSLContext.getInstance("TLSv1.2"); // tls1.2 protocol
                // Null key and trust managers select the platform defaults.
                sslContext.init(null, null, new SecureRandom());
            } catch (KeyManagementException exp) {
                exception = "KeyManagementException";
                Logger.errorWithThrowable("SSLCertificateManager", exception, exp);
            } catch (NoSuchAlgorithmException exp) {
                Logger.errorWithThrowable("SSLCertificateManager", exception, exp);
            }
        }
        return sslContext;
    }
}
