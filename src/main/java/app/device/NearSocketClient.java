/*
 * Sends one length-prefixed text request over a fresh TCP or TLS socket and reads one
 * length-prefixed reply. sendNearRequest takes a plain Socket or one from createTlsSocket,
 * connects, and writes a 4-byte size header followed by the UTF-8 body. It then reads a 4-byte
 * size and exactly that many bytes back. Failures come back as the returned string rather than as
 * exceptions: null when no socket could be made, an empty string for most errors, and "911" after
 * a TLS error. The socket and its streams are closed on every path.
 */
package app.device;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.X509TrustManager;

public final class NearSocketClient
{

    private static final String TAG = NearSocketClient.class.getName();

    public static final X509TrustManager TRUST_ALL = new X509TrustManager()
    {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType)
        {

        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType)
        {

        }

        @Override
        public X509Certificate[] getAcceptedIssuers()
        {
            return null;
        }
    };

    public static Socket createTlsSocket()
    {
        Socket socket = null;
        try
        {
            // The socket is returned unconnected, and sendNearRequest connects it with its own
            // timeout. Any failure here is only logged and leaves socket null, which the caller
            // checks.
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(null, new X509TrustManager[]{ TRUST_ALL }, new SecureRandom());
            socket = ssl.getSocketFactory().createSocket();
        }
        catch (final KeyManagementException ioe)
        {
            Logger.errorWithThrowable(TAG, "KeyManagementException", ioe);
        }
        catch (final UnknownHostException ioe)
        {
            Logger.errorWithThrowable(TAG, "UnknownHostException", ioe);
        }
        catch (final IOException ioe)
        {
            Logger.errorWithThrowable(TAG, "IOException", ioe);
        }
        catch (final NoSuchAlgorithmException ioe)
        {
            Logger.errorWithThrowable(TAG, "NoSuchAlgorithmException", ioe);
        }
        return socket;
    }

    public static String sendNearRequest(String ip, int port, String request,
            boolean isSupportSSL)
    {
        Socket socket = null;
        OutputStream output = null;
        InputStream inputStream = null;
        Logger.info(TAG, "sendNearRequest " + " port: " + port + " reqData: "
                + request + " " + "isSupportSSL: " + isSupportSSL);
        if (isSupportSSL)
        {
            socket = createTlsSocket();
        }
        else
        {
            socket = new Socket();
        }

        // Only the TLS path can produce null, and the caller then gets null rather than an empty
        // string.
        if (null == socket)
        {
            Logger.error(TAG, "SSLSocket socket is null");
            return null;
        }
        String response = "";
        try
        {
            socket.setTcpNoDelay(true);
            socket.setReuseAddress(true);
            // Each blocking read waits up to 20 seconds; a timeout is an IOException and yields an
            // empty response.
            socket.setSoTimeout(20000);
            // On close, up to 5 seconds are spent sending unsent data.
            socket.setSoLinger(true, 5);

            int sendBufferSize = 1024;
            socket.setSendBufferSize(sendBufferSize);
            socket.setReceiveBufferSize(sendBufferSize);

            socket.setKeepAlive(true);

            // Messages are framed with a 4-byte big-endian length prefix
            int totalSize = request.getBytes("UTF-8").length;
            // Example: a 300-byte body gives the header 00 00 01 2C; the size counts UTF-8 bytes,
            // not characters.
            byte[] sendHeader = new byte[]{ (byte)(totalSize >>> 24), (byte)(totalSize >> 16 & 0xff), (byte)(totalSize >> 8 & 0xff),
                (byte)(totalSize & 0xff) };

            // The connection attempt times out after 3 seconds; the options above are set before
            // connecting.
            socket.connect(new InetSocketAddress(ip, port), 3000);
            byte[] sendByte = request.getBytes("UTF-8");
            int len = sendByte.length;
            // Header and body go out in one write; for the body "hi" the buffer is 6 bytes: 00 00
            // 00 02 68 69.
            byte[] readBuffer = new byte[4 + len];
            readBuffer[0] = sendHeader[0];
            readBuffer[1] = sendHeader[1];
            readBuffer[2] = sendHeader[2];
            readBuffer[3] = sendHeader[3];
            System.arraycopy(sendByte, 0, readBuffer, 4, len);

            output = socket.getOutputStream();
            output.write(readBuffer);

            inputStream = socket.getInputStream();

            byte[] header = new byte[4];

            // End of stream before the header means the peer closed without replying, which is
            // returned as an empty string.
            if (inputStream.read(header, 0, 4) == -1)
            {
                return "";
            }
            else
            {
                // Rebuilds the big-endian size; masking with 0xFF stops sign extension, so the
                // header 00 00 01 2C gives 300.
                int size = (header[0] & 0xFF) << 24 | (header[1] & 0xFF) << 16 | (header[2] & 0xFF) << 8 | header[3] & 0xFF;
                byte[] content = new byte[size];

                int offset = 0;
                // Loops until exactly size bytes arrive, since one read may return fewer; a close
                // in the middle of the body returns an empty string.
                while (offset < size)
                {
                    int count = inputStream.read(content, offset, size - offset);
                    if (count == -1)
                    {
                        return "";
                    }
                    offset += count;
                }
                response = new String(content, "UTF-8");
                Logger.info(TAG, "respData " + response);

            }

        }
        catch (final SSLException ioe)
        {
            Logger.errorWithThrowable(TAG, "SSLException", ioe);
            // TLS failures return a distinct non-empty value, so callers can tell them from other
            // errors.
            response = "911";
        }
        catch (final SocketException ioe)
        {
            Logger.errorWithThrowable(TAG, "SocketException", ioe);
            // response is still empty here unless the body had already been decoded.
            return response;
        }
        catch (final UnsupportedEncodingException ioe)
        {
            Logger.errorWithThrowable(TAG, "UnsupportedEncodingException",
                    ioe);
            return response;
        }
        catch (final IllegalArgumentException e)
        {
            Logger.errorWithThrowable(TAG, "IllegalArgumentException", e);
            return response;
        }
        catch (final IOException ioe)
        {
            Logger.errorWithThrowable(TAG, "", ioe);
            response = "";
        }
        finally
        {
            // Runs on every path, including the early returns inside the try.
            FileUtils.closeQuietly(inputStream);
            FileUtils.closeQuietly(output);
            DeviceUtils.closeSocket(socket);
        }
        return response;
    }
    
}
