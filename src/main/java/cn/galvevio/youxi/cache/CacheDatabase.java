/*
 * Stores and reads cached response bodies in the app_cache table, keyed by request type, URL and
 * encoded parameters. One shared instance is created lazily from the first Context passed in. It
 * wraps a CacheDbHelper, an SQLiteTemplate over that helper and a QueryBuilder over the template's
 * database. saveCache inserts a row, queryEntry rebuilds a CacheEntry from the first matching row,
 * and getBody returns just that entry's body.
 */
package cn.galvevio.youxi.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import cn.galvevio.youxi.database.QueryBuilder;
import cn.galvevio.youxi.database.SQLiteTemplate;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class CacheDatabase {
	public static CacheDatabase instance;
	public CacheDbHelper dbHelper;
	public SQLiteTemplate template;
	public QueryBuilder queryBuilder;

	private CacheDatabase(Context context) {
		this.dbHelper = new CacheDbHelper(context);
		this.template = new SQLiteTemplate(this.dbHelper);
		this.queryBuilder = new QueryBuilder(this.template.getDatabase());
	}

	/**
	 * The lock on the class keeps two threads from both seeing null and building two instances;
	 * Context arguments passed after the first call are ignored.
	 */
	public static CacheDatabase getInstance(Context context) {
		synchronized (CacheDatabase.class) {
			if (instance == null)
				instance = new CacheDatabase(context);
			return instance;
		}
	}

	public final long saveCache(String type, String url,
			String param, String body) {
		ContentValues values = new ContentValues();
		values.put("type", type);
		values.put("url", url);
		values.put("param", param);
		values.put("body", body);
		return this.queryBuilder.insert("app_cache").values(values).execute();
	}

	public final String getBody(String type, String url,
			String param) {
		String body;
		CacheEntry entry = queryEntry(type, url,
				param);
		// An empty string, not null, stands for a missing row or a failed lookup.
		if (entry != null)
			body = entry.getBody();
		else
			body = "";
		return body;
	}

	public final CacheEntry queryEntry(String type, String url,
			String param) {
		Cursor cursor = null;
		CacheEntry entry = null;
		try {
			cursor = this.queryBuilder.select("app_cache")
					.where("type", type).where("url", url)
					.where("param", param).query();
			// Only the first matching row is read; with no row, or on any exception such as an
			// unparseable lastTime, the method returns null.
			if ((cursor == null) || (!cursor.moveToFirst()))
				entry = null;
			else {
				String body = cursor.getString(cursor
						.getColumnIndex("body"));
				// lastTime holds the local date and time as text, read here as milliseconds
				long lastTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(cursor.getString(cursor
						.getColumnIndex("lastTime"))).getTime();
				String rowUrl = cursor.getString(cursor
						.getColumnIndex("url"));
				String rowParam = cursor.getString(cursor
						.getColumnIndex("param"));
				entry = new CacheEntry();
				entry.setType(type);
				entry.setUrl(rowUrl);
				entry.setParam(rowParam);
				entry.setBody(body);
				entry.setLastTime(lastTime);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return entry;
	}
}
