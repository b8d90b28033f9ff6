/*
 * Performs one blocking HTTP or HTTPS exchange for a Request and returns the response body as a
 * UTF-8 string. Each call opens a new connection and sets timeouts and gzip acceptance; for https
 * it also installs a TLSv1.2-only socket factory built from the shared SSLContext. It then applies
 * headers, method and body. Any status outside 200–299 becomes ActionException "-3". The body is
 * inflated when the server reports gzip encoding, and the connection is disconnected once the body
 * has been read.
 */
package com.huawei.netopen.mobile.sdk.network;

import app.device.Logger;

import com.huawei.netopen.mobile.sdk.ActionException;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public class HwHttpUrlConnecttion {
    private static final String TAG = HwHttpUrlConnecttion.class.getName();

    /**
     * Resolves to "application/json; charset=utf-8" and is sent only with POST bodies.
     */
    private static final String JSON_CONTENT_TYPE = String.format("application/json; charset=%s", "utf-8");

    private HttpURLConnection createConfiguredConnection(URL url) throws IOException {
        HttpURLConnection connection = createConnection(url);

        // Both timeouts are 20 seconds. When either expires it surfaces as SocketTimeoutException,
        // which the HTTP queue's retry loop treats apart from other I/O errors.
        connection.setConnectTimeout(20000);
        connection.setReadTimeout(20000);

        connection.setUseCaches(false);
        connection.setDoInput(true);
        // Because this header is set explicitly, decompression is left to this class. That is why
        // the Content-Encoding header is checked before the body is read.
        connection.addRequestProperty("Accept-Encoding", "gzip");
        String protocol = url.getProtocol();
        if ("https".equals(protocol)) {
            // If no context could be built, the connection keeps the platform's default socket
            // factory, and only an error is logged.
            SSLContext sslContext = SSLCertificateManager.getSslContext();

            if (sslContext != null) {
                SSLSocketFactory socketFactory = sslContext.getSocketFactory();
                ((HttpsURLConnection) connection).setSSLSocketFactory(new CustomSslSocketFactory(socketFactory));
            } else
                Logger.error(TAG, "openConnection sslContext is null");
        }
        return connection;
    }

    /**
     * Uses addRequestProperty, so the request's headers are added alongside Accept-Encoding
     * instead of replacing it. A null map skips this step.
     */
    private static void applyHeaders(HttpURLConnection connection, Request<?> request) {
        Map<String, String> headers = request.getHeader();
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                connection.addRequestProperty(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * A protected point for opening the connection. The cast requires the URL handler to return an
     * HttpURLConnection, which http and https URLs do.
     */
    protected HttpURLConnection createConnection(URL url) throws IOException {
        return (HttpURLConnection) url.openConnection();
    }

    /**
     * Reads the whole stream into memory in 1 KB chunks, inflating through a GZIPInputStream first
     * when gzip is true. Both the wrapper and the raw stream are closed before returning.
     */
    public String getResponse(InputStream inputStream, boolean gzip) throws IOException {

        ByteArrayOutputStream bytesOutPutStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int length;

        if (gzip) {
            GZIPInputStream gzipInputStream = new GZIPInputStream(inputStream);

            while ((length = gzipInputStream.read(buffer)) != -1) {
                bytesOutPutStream.write(buffer, 0, length);
            }

            gzipInputStream.close();
        } else {
            while ((length = inputStream.read(buffer)) != -1) {
                bytesOutPutStream.write(buffer, 0, length);
            }
        }

        inputStream.close();
        bytesOutPutStream.close();

        // Decoding only after all chunks are joined keeps intact any multi-byte UTF-8 character
        // that straddles a 1024-byte boundary.
        return new String(bytesOutPutStream.toByteArray(), "utf-8");
    }

    public String performRequest(Request<?> request) throws ActionException, IOException {
        String url = request.getUrl();
        HttpURLConnection connection = createConfiguredConnection(new URL(url));
        applyHeaders(connection, request);

        // Only POST sends a body. GET and DELETE set their verb explicitly, while any other
        // method, such as TCP, keeps the connection's default GET.
        if (Request.Method.POST == request.getMethod()) {
            connection.setRequestMethod("POST");
            byte[] bodyBytes = null;
            try {
                bodyBytes = request.getBody().getBytes("utf-8");
            } catch (UnsupportedEncodingException e) {
                Logger.errorWithThrowable(TAG, "", e);
            }
            // Stays null only if UTF-8 encoding were unsupported; in that case the POST goes out
            // with no body and no Content-Type.
            if (bodyBytes != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", JSON_CONTENT_TYPE);
                DataOutputStream outputStream = null;
                try {
                    outputStream = new DataOutputStream(connection.getOutputStream());
                    outputStream.write(bodyBytes);
                    outputStream.flush();
                    outputStream.close();
                } catch (IOException e) {
                    // A write failure is only logged. The method still connects and reads the
                    // status, so the problem surfaces through the response code or a later
                    // IOException.
                    Logger.errorWithThrowable(TAG, "", e);
                } finally {
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException closeException) {
                            Logger.errorWithThrowable(TAG, "", closeException);
                        }
                    }
                }
            }
        } else {
            // Holds 1 for GET and 0 otherwise, and is used only in the test below.
            int flag = Request.Method.GET == request.getMethod() ? 1 : 0;

            if (flag != 0) {
                connection.setRequestMethod("GET");
            } else if (Request.Method.DELETE == request.getMethod()) {
                connection.setRequestMethod("DELETE");
            }
        }

        connection.connect();

        int code = connection.getResponseCode();

        // Integer division keeps the hundreds digit. So 200 and 204 pass (2), while 301 gives 3
        // and 404 gives 4, and both throw.
        if (code / 100 != 2) {
            Logger.error(TAG, "ResponseCode=" + code);
            throw new ActionException("-3", "Http ResponseCode=" + code);
        }

        boolean flag = false;

        InputStream inputStream = connection.getInputStream();
        try {
            // The comparison ignores case. A missing header yields null, hence false, and the body
            // is read as plain bytes.
            flag = "gzip".equalsIgnoreCase(connection.getHeaderField("Content-Encoding"));
            return getResponse(inputStream, flag);
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                Logger.error(TAG, "error to close stream.");
            }
            connection.disconnect();
        }
    }

    /**
     * Sends no body and sets no method, so the request goes out as the default GET. Only the
     * supplied headers are applied, via setRequestProperty; the Request's own header map is
     * ignored.
     */
    public String performRequest(Request<?> request, Map<String, String> headermap)
            throws ActionException, IOException {

        String urlString = request.getUrl();
        HttpURLConnection urlConnection = createConfiguredConnection(new URL(urlString));
        // 请求头配置信息
        if (headermap != null) {
            for (Map.Entry<String, String> entry : headermap.entrySet()) {
                urlConnection.setRequestProperty(entry.getKey(), entry.getValue());
            }
        }

        urlConnection.connect();

        int responseCode = urlConnection.getResponseCode();

        if (responseCode / 100 != 2) {
            throw new ActionException("-3", "Http ResponseCode=" + responseCode);
        }

        boolean byteArrayoutput = false;
        InputStream inputStream = urlConnection.getInputStream();

        try {
            byteArrayoutput = "gzip".equalsIgnoreCase(urlConnection.getHeaderField("Content-Encoding"));

            return this.getResponse(inputStream, byteArrayoutput);
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                Logger.error(TAG, "error to close stream.");
            }
            urlConnection.disconnect();
        }
    }
}
