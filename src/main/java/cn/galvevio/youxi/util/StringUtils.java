/*
 * String helpers for blank checks, splitting on a literal separator, dropping a trailing pipe and
 * URL-encoding Chinese characters.
 */
package cn.galvevio.youxi.util;

import java.net.URLEncoder;
import java.util.ArrayList;

public final class StringUtils {
    public static final String[] EMPTY_ARRAY = new String[0];

    public static String removeTrailingSeparator(StringBuffer string) {
        // Removes at most one trailing '|' and changes the passed buffer itself.
        if (string.length() > 0 && string.charAt(string.length() - 1) == '|') {
            string.deleteCharAt(string.length() - 1);
        }
        return string.toString();
    }

    public static boolean isBlank(String str) {
        if (str != null && !"".equals(str)) {
            for (int i = 0; i < str.length(); i++) {
                // Null, empty, or made only of spaces, tabs, CR and LF counts as blank; other
                // whitespace does not.
                if (str.charAt(i) != ' ' && str.charAt(i) != '\t' && str.charAt(i) != '\r' && str.charAt(i) != '\n') {
                    return false;
                }
            }
        }
        return true;
    }

    public static String[] split(String string, String sep) {
        if (string == null) {
            return null;
        }
        if (string.equals("")) {
            return EMPTY_ARRAY;
        }
        if (sep == null || "".equals(sep)) {
            return new String[]{string};
        }
        ArrayList<String> result = new ArrayList<>();
        int start = 0;
        int end = 0;
        // The separator is literal, not a regex. Example: "a||b|" with "|" adds "a", then "", then
        // "b"; start ends at 5, equal to the length, so no trailing empty piece is added.
        while (end != -1) {
            end = string.indexOf(sep, start);
            if (end != -1) {
                result.add(string.substring(start, end));
                start = end + sep.length();
            }
        }
        if (start < string.length()) {
            result.add(string.substring(start));
        }
        return result.toArray(new String[result.size()]);
    }

    // URL-encodes the CJK unified ideographs (U+4E00..U+9FBB) in the string.
    public static String encodeChinese(String string) {
        if (!isBlank(string)) {
            char[] source = string.toCharArray();
            for (int i = 0; i < source.length; i++) {
                if (source[i] >= '\u4e00' && source[i] <= '\u9fbb') {
                    // replaceFirst always hits the current character, because earlier ones are
                    // already encoded to ASCII; the platform default charset is used, so on
                    // Android 中 becomes %E4%B8%AD.
                    string = string.replaceFirst(String.valueOf(source[i]), URLEncoder.encode(String.valueOf(source[i])));
                }
            }
        }
        return string;
    }
}
