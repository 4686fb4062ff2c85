/*
 * Hashes text into lower-case hex; encrypt fixes the algorithm to MD5, while hash accepts any
 * MessageDigest name.
 */
package cn.galvevio.youxi.util;

import java.security.MessageDigest;

/**
 * MD5工具
 */
public final class MD5Util {
    /** MD5 of the UTF-8 bytes as 32 lower-case hex chars. */
    public static String encrypt(String text) {
        return hash("MD5", text);
    }

    /** Lower-case hex digest of the UTF-8 bytes; EncryptUtil uses it for SHA-1. */
    static String hash(String algorithm, String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(text.getBytes("UTF-8"))) {
                // Masking with 0xff maps the signed byte into 0..255 and %02x pads it, so 10
                // becomes "0a" and -1 becomes "ff", always two chars per byte.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
