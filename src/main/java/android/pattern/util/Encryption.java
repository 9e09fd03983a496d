/*
 * Reversible string encryption with AES/ECB/PKCS5Padding under a key built from a constant, output
 * as unwrapped Base64, plus a lowercase hex SHA-1 digest. The key is created once during class
 * initialisation and shared by every call.
 */
package android.pattern.util;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 本地保存账号用的可逆加密(AES)及SHA1摘要
 */
public class Encryption {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final String ALGORITHM = "AES/ECB/PKCS5Padding";
    /**
     * Has to stay after UTF8: static fields initialise in order and sha1Bytes reads UTF8. Of the
     * 20 SHA-1 bytes, offset 0 and length 16 give a 128-bit AES key.
     */
    private static final SecretKeySpec KEY = new SecretKeySpec(sha1Bytes("android.pattern.Encryption"), 0, 16, "AES");

    public static String encrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, KEY);
            // NO_WRAP keeps the Base64 on one line with no trailing newline, matching the flag
            // decrypt uses.
            return Base64.encodeToString(cipher.doFinal(text.getBytes(UTF8)), Base64.NO_WRAP);
        } catch (Exception e) {
            // Checked crypto exceptions are rethrown unchecked, so callers see
            // IllegalStateException.
            throw new IllegalStateException(e);
        }
    }

    /**
     * @return 明文, 无法解密时为""
     */
    public static String decrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE, KEY);
            // Bad Base64, a wrong key or broken padding all throw inside this block and land in
            // the catch.
            return new String(cipher.doFinal(Base64.decode(text, Base64.NO_WRAP)), UTF8);
        } catch (Exception e) {
            return "";
        }
    }

    public static String SHA1(String text) {
        StringBuilder hex = new StringBuilder();
        for (byte b : sha1Bytes(text)) {
            // b & 0xff widens the signed byte to an int from 0 to 255, so byte -1 prints as "ff";
            // 20 digest bytes give 40 hex characters.
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    private static byte[] sha1Bytes(String text) {
        try {
            return MessageDigest.getInstance("SHA-1").digest(text.getBytes(UTF8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
