/*
 * Game-side JSON helpers that forward to JsonUtils, so they inherit its null-safe, non-throwing
 * behaviour.
 */
package com.selvodex.util;

import org.json.JSONObject;

import cn.galvevio.youxi.util.JsonUtils;

/**
 * 游戏侧的json工具，交给JsonUtils处理
 */
public final class JSONUtils {
    public static JSONObject parse2JSONObject(String text) {
        return JsonUtils.parseObject(text);
    }

    public static String getString(JSONObject json, String key) {
        return JsonUtils.getString(json, key);
    }
}
