package cn.galvevio.youxi.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import cn.galvevio.youxi.database.QueryBuilder;
import cn.galvevio.youxi.database.SQLiteTemplate;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Reads and writes rows of the app_cache table created by CacheDbHelper.
 */
public class CacheDatabase {
	public static CacheDatabase instance;
	public CacheDbHelper dbHelper;
	public SQLiteTemplate template;
	public QueryBuilder queryBuilder;

	private CacheDatabase(Context paramContext) {
		this.dbHelper = new CacheDbHelper(paramContext);
		this.template = new SQLiteTemplate(this.dbHelper);
		this.queryBuilder = new QueryBuilder(this.template.getDatabase());
	}

	/**
	 * One shared instance under the class lock. The context given on the first call is kept, and
	 * later contexts are ignored.
	 */
	public static CacheDatabase getInstance(Context paramContext) {
		synchronized (CacheDatabase.class) {
			if (instance == null)
				instance = new CacheDatabase(paramContext);
			CacheDatabase localCacheDatabase = instance;
			return localCacheDatabase;
		}
	}

	/**
	 * Type holds the lowercased method and param holds the URL-encoded query, matching the key
	 * that lookups use.
	 */
	public final long saveCache(String paramString1, String paramString2,
			String paramString3, String paramString4) {
		ContentValues localContentValues = new ContentValues();
		localContentValues.put("type", paramString1);
		localContentValues.put("url", paramString2);
		localContentValues.put("param", paramString3);
		localContentValues.put("body", paramString4);
		return this.queryBuilder.insert("app_cache").values(localContentValues).execute();
	}

	/**
	 * Returns an empty string, not null, when no entry is found.
	 */
	public final String getBody(String paramString1, String paramString2,
			String paramString3) {
		String str;
		CacheEntry localCacheEntry = queryEntry(paramString1, paramString2,
				paramString3);
		if (localCacheEntry != null)
			str = localCacheEntry.getBody();
		else
			str = "";
		return str;
	}

	/**
	 * Only the first matching row is read. Returns null when nothing matches or the query throws.
	 * The cursor is closed on every path.
	 */
	public final CacheEntry queryEntry(String paramString1, String paramString2,
			String paramString3) {
		Cursor localCursor = null;
		CacheEntry localCacheEntry = null;
		try {
			localCursor = this.queryBuilder.select("app_cache")
					.where("type", paramString1).where("url", paramString2)
					.where("param", paramString3).query();
			if ((localCursor == null) || (!localCursor.moveToFirst()))
				localCacheEntry = null;
			else {
				String str1 = localCursor.getString(localCursor
						.getColumnIndex("body"));
				// lastTime holds the local date and time as text, read here as milliseconds
				long l = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(localCursor.getString(localCursor
						.getColumnIndex("lastTime"))).getTime();
				String str2 = localCursor.getString(localCursor
						.getColumnIndex("url"));
				String str3 = localCursor.getString(localCursor
						.getColumnIndex("param"));
				localCacheEntry = new CacheEntry();
				localCacheEntry.setType(paramString1);
				localCacheEntry.setUrl(str2);
				localCacheEntry.setParam(str3);
				localCacheEntry.setBody(str1);
				localCacheEntry.setLastTime(l);
			}
		} catch (Exception localException) {
			localException.printStackTrace();
		} finally {
			if (localCursor != null)
				localCursor.close();
		}
		return localCacheEntry;
	}
}
