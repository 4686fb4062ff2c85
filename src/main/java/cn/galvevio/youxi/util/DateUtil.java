/*
 * Date helpers. The current time comes from StatUtils, and parsing builds a new SimpleDateFormat
 * on each call with the default locale and time zone.
 */
package cn.galvevio.youxi.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import cn.galvevio.youxi.stat.StatUtils;

/**
 * 日期工具
 */
public final class DateUtil {
    /** "yyyy-MM-dd HH:mm:ss", as the stat logs write it. */
    public static String getCurrentTime() {
        return StatUtils.formatNow();
    }

    /** null only when the text does not match the pattern. */
    public static Date parseDate(String text, String pattern) {
        try {
            // A new formatter on each call means no SimpleDateFormat instance is shared between
            // threads.
            return new SimpleDateFormat(pattern).parse(text);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }
}
