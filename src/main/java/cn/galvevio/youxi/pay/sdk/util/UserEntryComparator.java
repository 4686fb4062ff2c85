/*
 * Orders map entries by their String values, descending, because the arguments are swapped.
 * AccountStorage.listUsers uses this to put the newest save timestamp first, e.g. "2000" before
 * "1000".
 */
package cn.galvevio.youxi.pay.sdk.util;

import java.util.Comparator;
import java.util.Map;

final class UserEntryComparator implements Comparator {
    UserEntryComparator() {
    }

    @Override
    public int compare(Object arg0, Object arg1) {
        Map.Entry mapEntry0 = (Map.Entry) arg0;
        Map.Entry mapEntry1 = (Map.Entry) arg1;
        return ((String) mapEntry1.getValue()).compareTo((String) mapEntry0.getValue());
    }
}
