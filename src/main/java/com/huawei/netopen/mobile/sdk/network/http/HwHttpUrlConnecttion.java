/*
 * Performs one blocking HTTP(S) exchange with HttpURLConnection for an HttpRequest. execute opens
 * the connection with the request's timeout and gzip acceptance, installing the SSL context's
 * socket factory for https URLs. It then copies the headers and method, writes any body, and reads
 * the status, headers and body into an HttpResponse. Body reading uses the error stream for
 * non-2xx codes and unzips gzip-encoded content before decoding it as UTF-8.
 */
package com.huawei.netopen.mobile.sdk.network.http;

import app.device.Logger;

import com.huawei.netopen.mobile.sdk.network.HwSslSocketFactoryProxy;
import com.huawei.netopen.mobile.sdk.network.SSLCertificateManager;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/**
 * http封装类
 */
public class HwHttpUrlConnecttion {
    private static final String TAG = HwHttpUrlConnecttion.class.getName();
    private final HttpRequest<?> request;

    public HwHttpUrlConnecttion(HttpRequest<?> request) {
        this.request = request;
    }

    protected static void addConnectionParameters(HttpURLConnection connection, HttpRequest<?> request) throws ProtocolException {
        
    	Map<String, String> headers = request.getHeaders();
    	
        // Headers are set before the method and body, so for POST and PUT a Content-Type header
        // given here is replaced by writeBody's value.
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
        }

        // setRequestMethod comes before writeBody because getOutputStream opens the connection,
        // and the method cannot change after that.
        switch (request.getMethod()) {
        case GET:
            connection.setRequestMethod("GET");
            break;
        case DELETE:
            connection.setRequestMethod("DELETE");
            break;
        case POST:
            connection.setRequestMethod("POST");
            writeBody(connection, request.getBody(), request.getContentType());
            break;
        case PUT:
            connection.setRequestMethod("PUT");
            writeBody(connection, request.getBody(), request.getContentType());
            break;
        }
    }

    /**
     * Close failures are only logged, so callers can use this in finally blocks without raising a
     * second exception.
     */
    protected static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                Logger.error(TAG, "closeable close");
            }
        }
    }

    private static void writeBody(HttpURLConnection connection, String body, String contentType) {
        byte[] output = null;
        try {
            output = body.getBytes("utf-8");
        } catch (UnsupportedEncodingException uee) {
            Logger.errorWithThrowable(TAG, "Unsupported Encoding while trying to get the bytes of " + body, uee);
        }
        // setDoOutput must be set before getOutputStream is called, and the Content-Type set here
        // overrides any header of that name.
        if (null != output) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", contentType);
            DataOutputStream dos = null;
            try {
                // Opening the output stream connects, so the later connect() in execute has no
                // further effect. Write failures are logged and not rethrown, so execute still
                // goes on to read a response.
                dos = new DataOutputStream(connection.getOutputStream());
                dos.write(output);
                dos.flush();
                dos.close();

            } catch (IOException e) {
                Logger.errorWithThrowable(TAG, "httpurlconnection addBodyIfExist error", e);
            } finally {
                // Covers the case where write throws before the explicit close; under the
                // Closeable contract, closing an already closed stream has no effect.
                close(dos);
            }
        }

    }

    protected HttpURLConnection createConnection(URL url) throws IOException {
        return (HttpURLConnection) url.openConnection();
    }

    /**
     * 执行建立HTTP连接请求
     */
    public HttpResponse execute() throws IOException {
        String baseUrl = request.getBaseUrl();
        URL url = new URL(baseUrl);
        // Timeouts and the TLS socket factory are applied here, before any call that can connect.
        HttpURLConnection connection = openConnection(url, request.getHttpTimeout());
        addConnectionParameters(connection, request);
        connection.connect();

        HttpResponse response = new HttpResponse();

        // Blocks until the status line arrives, bounded by the read timeout; a timeout propagates
        // as SocketTimeoutException to HttpNetwork.
        int statusCode = connection.getResponseCode();
        response.setStatusCode(statusCode);
        response.setHeaders(connection.getHeaderFields());

        InputStream responseStream = null;
        // Any non-2xx code reads the error stream instead of getInputStream, which throws for 4xx
        // and 5xx codes. The error stream can be null when the server sent no body, and that case
        // becomes an empty string.
        if ((statusCode / 100) != 2) {
            responseStream = connection.getErrorStream();
        } else {
            responseStream = connection.getInputStream();
        }

        response.setHttpContent(responseStream == null ? "" : getResponse(connection, responseStream));

        connection.disconnect();

        return response;
    }

    protected String getResponse(HttpURLConnection connection, InputStream responseStream) throws IOException {
        // Only a Content-Encoding value of gzip, in any letter case, selects decompression; any
        // other value, or a missing header, is read as is.
        boolean isGZIPEncoded = "gzip".equalsIgnoreCase(connection.getHeaderField("Content-Encoding"));

       
        // Reads at most 1024 bytes per call; e.g. a 2500-byte body may arrive as 1024, 1024 and
        // 452 bytes before read returns -1.
        byte[] buffer = new byte[1024];
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        int count = 0;
        try {
            if (isGZIPEncoded) {
                GZIPInputStream gunzip = new GZIPInputStream(responseStream);
                while ((count = gunzip.read(buffer)) != -1) {
                    output.write(buffer, 0, count);
                }
                gunzip.close();
            
            } else {
                while ((count = responseStream.read(buffer)) != -1) {
                    output.write(buffer, 0, count);
                }
            }
            responseStream.close();
            output.close();

        } finally {
            // Also closes the stream when reading throws partway through.
            close(responseStream);
        }

        // The bytes are decoded as UTF-8 whatever charset the server declares.
        return new String(output.toByteArray(),"utf-8");
       
    }

    protected HttpURLConnection openConnection(URL url, int socketTimeout) throws IOException {
        HttpURLConnection connection = createConnection(url);

        // One value bounds both the connect wait and each read wait; e.g. the builder default of
        // 10000 ms applies to both.
        connection.setConnectTimeout(socketTimeout);
        connection.setReadTimeout(socketTimeout);
        connection.setUseCaches(false);
        connection.setDoInput(true);
        // Asks the server for gzip, which getResponse unzips when the reply declares it.
        connection.addRequestProperty("Accept-Encoding", "gzip");
        
        // Only https URLs get the wrapped factory; the cast holds because an https URL opens an
        // HttpsURLConnection. Without an SSL context, the platform default factory stays in place
        // and the null context is only logged.
        if ("https".equals(url.getProtocol())) {
            
            SSLContext sslContext = SSLCertificateManager.getSslContext();
            if (null != sslContext) {              
                HttpsURLConnection httpsConnection = (HttpsURLConnection) connection;   
                httpsConnection.setSSLSocketFactory(new HwSslSocketFactoryProxy(sslContext.getSocketFactory()));
               
            } else {
                Logger.error(TAG, "openConnection sslContext is null");
            }
        }
        return connection;
    }

}
