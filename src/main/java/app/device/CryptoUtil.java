/*
 * Helpers for hex text, AES string encryption and decryption, MD5 and SHA-256 hex digests, and a
 * random code string. aesEncrypt and aesDecrypt are a pair using CBC with PKCS5 padding, a zero
 * 16-byte IV and Base64 text. aesEcbEncrypt and aesEcbDecrypt are a pair using ECB without padding
 * and hex text. In both pairs the key string's UTF-8 bytes are the AES key, so they must be 16, 24
 * or 32 bytes long. AES failures are logged and turned into a null result instead of an exception.
 */
package app.device;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Locale;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class CryptoUtil {
    private static final String TAG = CryptoUtil.class.getName();

    /**
     * Masking with 0xFF stops sign extension, so byte -1 becomes "ff". A one-digit result such as
     * "a" for 0x0A gets a leading zero, giving "0a". Null yields null.
     */
    public static String bytesToHex(byte[] bytes) {
        if (null == bytes) {
            return null;
        }
        StringBuffer strBuf = new StringBuffer(bytes.length);
        for (int i = 0; i < bytes.length; i++) {
            String hex = Integer.toHexString(0xFF & bytes[i]);
            if (hex.length() < 2) {
                strBuf.append(0);
            }
            strBuf.append(hex.toLowerCase(Locale.getDefault()));
        }
        return strBuf.toString();
    }

    /**
     * Blank input returns an empty string, while aesDecrypt itself returns null for null. The key
     * is the same fixed literal that encryptWithDefaultKey uses.
     */
    public static String decryptWithDefaultKey(String encryptedString) {
        if (StringUtils.isBlank(encryptedString)) {
            return "";
        }
        return aesDecrypt(encryptedString, "REPLACE_WITH_KEY");
    }

    /**
     * Undoes aesEncrypt: the text is Base64-decoded without line wrapping, then decrypted with the
     * same zero IV. A wrong key or damaged text usually ends in BadPaddingException and a null
     * result.
     */
    public static String aesDecrypt(String encryptString, String key) {
        String result = null;
        if (encryptString == null || key == null) {
            return result;
        }
        try {
            SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes("UTF-8"), "AES");
            byte[] iv = new byte[16];
            Arrays.fill(iv, (byte) 0x00);
            IvParameterSpec ips = new IvParameterSpec(iv);
            byte[] base64Byte = Base64.decode(encryptString.getBytes("UTF-8"), Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, ips);
            result = DeviceUtils.bytesToString(cipher.doFinal(base64Byte));
        } catch (InvalidKeyException | NoSuchAlgorithmException | NoSuchPaddingException
                | InvalidAlgorithmParameterException | IllegalBlockSizeException | BadPaddingException e) {
            Logger.debug(TAG, "decryptApp error");
        } catch (UnsupportedEncodingException e) {
            Logger.debugWithThrowable(TAG, "", e);
        } catch (IllegalArgumentException e) {
            // Reached for malformed Base64 or for an empty key, which SecretKeySpec rejects;
            // either way null is returned.
            Logger.error(TAG, "Key may be lost.");
        }
        return result;
    }

    /**
     * Undoes aesEcbEncrypt and takes hex text. No padding is stripped, so zero bytes appended
     * during encryption remain in the bytes passed to DeviceUtils.bytesToString. Ciphertext that
     * is not a multiple of 16 bytes ends in IllegalBlockSizeException and null.
     */
    public static String aesEcbDecrypt(String decryptString, String enKey) {
        if (decryptString == null || enKey == null) {
            return null;
        }
        try {
            byte[] raw = HexUtils.hexToBytes(decryptString.toCharArray());
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            SecretKeySpec skeySpec = new SecretKeySpec(enKey.getBytes("UTF-8"), "AES");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            byte[] encrypted = cipher.doFinal(raw);
            return DeviceUtils.bytesToString(encrypted);
        } catch (InvalidKeyException e) {
            Logger.error(TAG, "ERROR: InvalidKeyException.");
        } catch (NoSuchAlgorithmException e) {
            Logger.error(TAG, "ERROR: NoSuchAlgorithmException.");
        } catch (NoSuchPaddingException e) {
            Logger.error(TAG, "ERROR: NoSuchPaddingException.");
        } catch (IllegalBlockSizeException e) {
            Logger.error(TAG, "ERROR: IllegalBlockSizeException.");
        } catch (BadPaddingException e) {
            Logger.error(TAG, "ERROR: BadPaddingException.");
        } catch (FeatureException de) {
            Logger.error(TAG, "ERROR: DecoderException.");
        } catch (UnsupportedEncodingException e) {
            Logger.errorWithThrowable(TAG, "", e);
        } catch (IllegalArgumentException e) {
            Logger.error(TAG, "Key may be lost.");
        }
        return null;
    }

    public static String encryptWithDefaultKey(String source) {
        return aesEncrypt(source, "REPLACE_WITH_KEY");
    }

    /**
     * Because the IV is fixed, equal inputs under one key give equal output. PKCS5 always adds 1
     * to 16 bytes: a 5-byte source yields 16 cipher bytes and 24 Base64 characters, and a 16-byte
     * source yields 32 bytes. Neither argument is null-checked, and the resulting
     * NullPointerException is not caught.
     */
    public static String aesEncrypt(String source, String key) {
        String result = null;
        try {
            SecretKeySpec skeySpec = null;
            skeySpec = new SecretKeySpec(key.getBytes("UTF-8"), "AES");
            byte[] iv = new byte[16];
            Arrays.fill(iv, (byte) 0x00);
            byte[] enc = source.getBytes("UTF8");
            IvParameterSpec ip = new IvParameterSpec(iv);
            Cipher encryptCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            encryptCipher.init(Cipher.ENCRYPT_MODE, skeySpec, ip);
            byte[] encryptArray = encryptCipher.doFinal(enc);
            result = DeviceUtils.bytesToString(Base64.encode(encryptArray, Base64.NO_WRAP));
        } catch (InvalidKeyException e) {
            Logger.errorWithThrowable(TAG, "", e);
        } catch (UnsupportedEncodingException | NoSuchAlgorithmException | NoSuchPaddingException | InvalidAlgorithmParameterException | IllegalBlockSizeException | BadPaddingException e) {

            Logger.debug(TAG, "encryptApp error");
        } catch (IllegalArgumentException e) {
            Logger.error(TAG, "Key may be lost.");
        }

        return result;
    }

    /**
     * NoPadding rejects partial blocks, so the input is padded first. For 20 UTF-8 bytes and a
     * 16-byte block, 20 % 16 = 4, so 12 zero bytes are added and 32 bytes are encrypted. Each
     * block is encrypted independently, and the result is returned as hex.
     */
    public static String aesEcbEncrypt(String encryptString, String enKey) {
        if (encryptString == null || enKey == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            int ivSize = cipher.getBlockSize();
            byte[] iv = encryptString.getBytes("UTF-8");
            int length = iv.length;
            // zero-pad up to a whole number of blocks
            if (length % ivSize != 0) {
                length += (ivSize - (length % ivSize));
            }
            byte[] biaodan = new byte[length];
            System.arraycopy(iv, 0, biaodan, 0, iv.length);

            SecretKeySpec skeySpec = new SecretKeySpec(enKey.getBytes("UTF-8"), "AES");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
            byte[] encrypted = cipher.doFinal(biaodan);

            return new String(HexUtils.bytesToHexChars(encrypted));
        } catch (InvalidKeyException e) {
            Logger.error(TAG, "ERROR: InvalidKeyException.");
        } catch (NoSuchAlgorithmException e) {
            Logger.error(TAG, "ENPT_ERROR: NoSuchAlgorithmException.");
        } catch (IllegalBlockSizeException e) {
            Logger.error(TAG, "ERROR: NoSuchPaddingException.");
        } catch (NoSuchPaddingException e) {
            Logger.error(TAG, "ERROR: IllegalBlockSizeException.");
        } catch (BadPaddingException e) {
            Logger.error(TAG, "ERROR: BadPaddingException.");
        } catch (UnsupportedEncodingException e) {
            Logger.errorWithThrowable(TAG, "", e);
        } catch (IllegalArgumentException e) {
            Logger.error(TAG, "Key may be lost.");
        }
        return null;
    }


    /**
     * Null gives null and blank gives an empty string; otherwise the result is 64 lowercase hex
     * characters. Formatting in upper case and then lowering with Locale.US keeps the output
     * independent of the device locale. If the digest fails, the still-empty buffer is returned.
     */
    public static String sha256Hex(String str) {
        if (null == str) {
            return null;
        }

        if (StringUtils.isBlank(str)) {
            return "";
        }

        MessageDigest messageDigest;
        StringBuffer sb = new StringBuffer();
        try {
            messageDigest = MessageDigest.getInstance("SHA-256");
            messageDigest.update(str.getBytes("UTF-8"));
            byte[] bs = messageDigest.digest();
            for (byte b : bs) {
                sb.append(String.format("%02X", b));
            }
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            Logger.errorWithThrowable(TAG, "", e);
        }
        return sb.toString().toLowerCase(Locale.US);
    }

    /**
     * Blank input and an encoding failure both give an empty string, never null.
     */
    public static String md5OfString(String textToHash) {
        String result = "";

        if (StringUtils.isBlank(textToHash)) {
            return result;
        }


        try {
            result = md5Hex(textToHash.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            Logger.debugWithThrowable(TAG, "", e);
        }

        return result;
    }

    /**
     * Null gives null; any other array, even an empty one, gives 32 lowercase hex characters via
     * bytesToHex.
     */
    public static String md5Hex(byte[] input) {
        if (input == null) {
            return null;
        }

        String hashText = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(input);
            hashText = bytesToHex(messageDigest.digest()); // digest() method is called to calculate message digest of an input digest() return array of byte
        } catch (NoSuchAlgorithmException e) {
            Logger.error(TAG, "NoSuchAlgorithmException.");
        }
        return hashText;
    }

    /**
     * Computes MD5 of the input, then SHA-256 of that 32-character hex text, then MD5 of the
     * 64-character result, returning 32 hex characters. Blank input gives null.
     */
    public static String md5OfSha256(String str) {
        if (StringUtils.isBlank(str)) {
            return null;
        }

        String sha256 = sha256Hex(md5OfString(str));
        return md5OfString(sha256);
    }

    /**
     * nextInt(1000) gives 0 to 999, which is padded to four digits and prefixed with "0x0000", so
     * 7 becomes "0x00000007". Because the value is below 1000, the first of the four digits is
     * always 0.
     */
    public static String generateRandomCode() {
        SecureRandom sr = new SecureRandom();
        int random = sr.nextInt(1000);
        String randomStr = String.valueOf(random);
        for (int i = randomStr.length(); i < 4; i++) {
            randomStr = "0" + randomStr;
        }
        String code = "0x0000" + randomStr;
        return code;
    }

}
