/*
 * Supplies the fixed key and salt strings shared with the server, and small wrappers for SHA-1 and
 * DES encryption.
 */
package cn.galvevio.youxi.util;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 加密工具. The key and the salt are this build's own values; the stand-in server shares them.
 */
public final class EncryptUtil {
    /** DES key for tokens (DesUtils) and log uploads; its first 8 chars are the IV. */
    public static String getDESKey() {
        return "gvYx2013dEsK3y16";
    }

    /** Salt appended before the MD5 of the sign-in "m" parameter. */
    public static String getSSOM() {
        return "gvYxSsoSalt";
    }

    public static String getSHA1(String text) {
        return MD5Util.hash("SHA-1", text);
    }

    /** DES/CBC/PKCS5 as DesUtils.encryptToHex, but the raw bytes. */
    public static byte[] encode(String key, byte[] data) throws GeneralSecurityException {
        // One key string gives both the DES key and the IV. DESKeySpec uses its first 8 bytes, and
        // the IV is its first 8 chars. A key shorter than 8 chars makes this throw.
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE,
                SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes())),
                new IvParameterSpec(key.substring(0, 8).getBytes()));
        return cipher.doFinal(data);
    }
}
