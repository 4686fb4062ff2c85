/*
 * Static helpers for callers outside CacheManager. They read and write the app_cache table for GET
 * requests whose parameters come from a Bundle, and keep per-name download timestamps in the
 * gamehall_account SharedPreferences under keys prefixed "cache_".
 */
package cn.galvevio.youxi.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.galvevio.youxi.util.BundleUtils;

public final class CacheUtils {
	public static String getCachedBody(Context context, String url, Bundle bundle) {
		CacheDatabase cacheDB = CacheDatabase.getInstance(context);
		return cacheDB.getBody("get", url, BundleUtils.encodeUrl(bundle));
	}

	public static void saveCache(Context context, String url, Bundle bundle, String json) {
		CacheDatabase cacheDB = CacheDatabase.getInstance(context);
		cacheDB.saveCache("get", url, BundleUtils.encodeUrl(bundle), json);
	}
	
	/**
	 * Returns false only when a stored timestamp is under five minutes old: saved 120,000 ms ago
	 * it skips, while saved 400,000 ms ago or never saved it downloads. The method records no time
	 * itself; setLastCacheTime has to be called for later checks to skip.
	 */
	public static boolean shouldDownload(Context context, String url){
		long now = System.currentTimeMillis();
		long last = Long.MIN_VALUE;

		String cache = getLastCacheTime(context, url);
		if(!TextUtils.isEmpty(cache)){
			last = Long.parseLong(cache);
			long elapsed = now - last;
			if(elapsed < 5 * 60 * 1000){//5mins
				Log.i("CacheUtils", url+"，不需要下载，时间差："+elapsed);
				return false;
			}
		}
		return true;
	}
	
	public static String getLastCacheTime(Context context, String name) {
		SharedPreferences prefs = context.getSharedPreferences("gamehall_account", Context.MODE_PRIVATE);
		return prefs.getString("cache_"+name, "");
	}
	
	public static void setLastCacheTime(Context context, String name) {
		SharedPreferences prefs = context.getSharedPreferences("gamehall_account", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("cache_"+name, String.valueOf(System.currentTimeMillis()));
		editor.commit();
	}
	
}
