/*
 * Converts between page strings and socket bytes. Encoding "HEX" means hexadecimal text; any other
 * value, including null, means UTF-8.
 */
package com.huawei.netopen.mobile.sdk.network.socket;

import app.device.StringUtils;

import java.nio.charset.Charset;

/**
 * SocketClient 辅助类.
 *
 */
public final class SocketClientUtil
{
    private SocketClientUtil()
    {
        
    }
    
    public static byte[] getByteResult(String encoding, String data)
    {
        // Blank data produces an empty array, so nothing is sent and no hex parsing is attempted.
        if (StringUtils.isBlank(data)) return new byte[0];
        if ("HEX".equals(encoding))
        {
            return StringUtils.hexToBytes(data);
        }
        else
        {
            return data.getBytes(Charset.forName("UTF-8"));
        }
    }
    
    public static String getResult(String encoding, byte[] data)
    {
        if ("HEX".equals(encoding))
        {
            return StringUtils.bytesToHex(data);
        }
        else
        {
            return new String(data, Charset.forName("UTF-8"));
        }
    }
}
