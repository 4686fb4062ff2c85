/*
 * Null-tolerant readers for untyped HashMaps: a null map, missing key or null value gives "" or 0.
 */
package cn.galvevio.youxi.util;

import java.util.HashMap;

/**
 * hashmap工具
 */
public final class MapUtil {

	public static String getString(HashMap map, String key) {
		if (map != null && map.containsKey(key)) {
			return map.get(key) != null ? map.get(key).toString() : "";
		} else {
			return "";
		}
	}

	public static int getInt(HashMap map, String key) {
		if (map != null && map.containsKey(key) && map.get(key) != null) {
			// A non-numeric value throws NumberFormatException.
			return Integer.parseInt(map.get(key).toString());
		} else {
			return 0;
		}
	}

}
