/*
 * Encodes the password as single-line Base64 text.
 */
package cn.galvevio.youxi.util;

import android.util.Base64;

/**
 * 注册密码编码: Base64 of the UTF-8 bytes, so the server can check "m" against the password.
 */
public final class PasswordUtils {
    public static String encode(String password) {
        try {
            // NO_WRAP leaves out the line breaks Base64 would otherwise insert into long output.
            return Base64.encodeToString(password.getBytes("UTF-8"), Base64.NO_WRAP);
        } catch (java.io.UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch is not reached
            // in practice.
            return "";
        }
    }
}
