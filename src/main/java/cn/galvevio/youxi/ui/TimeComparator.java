/*
 * Orders record maps by their "addtime" strings, parsed as yyyy-MM-dd HH:mm:ss in the default time
 * zone, so that sorting puts the earliest first.
 */
package cn.galvevio.youxi.ui;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Map;

final class TimeComparator
    implements Comparator
{
    private static int compareByAddTime(Map map, Map map1)
    {
        // If either string fails to parse, the pair compares as equal (0) and the trace is
        // printed. A missing "addtime" throws NullPointerException from toString instead.
        int i = 0;
        String s = map.get("addtime").toString();
        String s1 = map1.get("addtime").toString();
        Calendar calendar = Calendar.getInstance();
        Calendar calendar1 = Calendar.getInstance();
        // A new formatter is built for each comparison because SimpleDateFormat instances are not
        // thread-safe to share.
        SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try
        {
            calendar.setTime(simpledateformat.parse(s));
            calendar1.setTime(simpledateformat.parse(s1));
            i = calendar.compareTo(calendar1);
        }
        catch(ParseException parseexception)
        {
            parseexception.printStackTrace();
        }
        return i;
    }

    @Override
    public final int compare(Object obj, Object obj1)
    {
        return compareByAddTime((Map)obj, (Map)obj1);
    }

    TimeComparator(FeedbackRecordLoadTask task)
    {
        this.task = task;
    }

    final FeedbackRecordLoadTask task;
}
