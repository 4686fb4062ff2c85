/*
 * A thin layer over BundleUtils and AdConfigManager, plus the builder for the order signature
 * base.
 */
package cn.galvevio.youxi.util;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.TreeSet;

/**
 * SDK公共参数与公共配置
 */
public final class CommonParams {
    public static String getMetaData(Context context, String key) {
        return BundleUtils.getMetaData(context, key);
    }

    public static String encodeUrl(Bundle params) {
        return BundleUtils.encodeUrl(params);
    }

    /**
     * The order signature base: each key=value (raw) in ascending key order joined with "&",
     * then the app secret appended directly. The caller SHA-1s it.
     */
    public static String getSignatureBase(Bundle params, String appSecret) {
        StringBuilder sb = new StringBuilder();
        for (String key : new TreeSet<String>(params.keySet())) {
            Object value = params.get(key);
            // The separator is added only once text exists, and values are not encoded. For
            // example, {b=2, a=1} with secret "s" gives "a=1&b=2s", and a null value leaves
            // nothing after '='.
            sb.append(sb.length() > 0 ? "&" : "").append(key).append('=').append(value == null ? "" : value);
        }
        return sb.append(appSecret).toString();
    }

    /** Fetches the prompt/service config at start (FloatView fetches the float-menu config). */
    public static void initCommonConfig(Activity activity) {
        AdConfigManager.getInstance().requestPromptConfig(activity);
    }

    /** No channel of this build needs a login check of its own. */
    public static void checkChannelLogin(Activity activity) {
    }
}
