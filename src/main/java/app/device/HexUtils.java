/*
 * Converts between bytes and hex characters, two characters per byte. Encoding always writes
 * lowercase. Decoding accepts either case and reports an odd length, or a non-hex character with
 * its index, through FeatureException.
 */
package app.device;

/**
 * 十六进制编解码（小写输出），非法输入以 FeatureException 报出
 */
public final class HexUtils
{
    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    private HexUtils()
    {
    }

    public static char[] bytesToHexChars(byte[] data)
    {
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++)
        {
            // The high nibble is masked before the unsigned shift so a negative byte brings no
            // sign bits; 0xAB gives 'a' then 'b'.
            out[2 * i] = DIGITS[(data[i] & 0xF0) >>> 4];
            out[2 * i + 1] = DIGITS[data[i] & 0x0F];
        }
        return out;
    }

    public static byte[] hexToBytes(char[] data) throws FeatureException
    {
        if ((data.length & 0x01) != 0)
        {
            throw new FeatureException("Odd number of characters.");
        }
        byte[] out = new byte[data.length / 2];
        for (int i = 0; i < out.length; i++)
        {
            int high = toDigit(data[2 * i], 2 * i);
            int low = toDigit(data[2 * i + 1], 2 * i + 1);
            // Example: "7F" gives high 7 and low 15, so (7 << 4) | 15 is 127.
            out[i] = (byte) ((high << 4) | low);
        }
        return out;
    }

    private static int toDigit(char ch, int index) throws FeatureException
    {
        int digit = Character.digit(ch, 16);
        if (digit == -1)
        {
            throw new FeatureException("Illegal hexadecimal character " + ch + " at index " + index);
        }
        return digit;
    }
}
