package cn.galvevio.youxi.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class CacheDbHelper extends SQLiteOpenHelper {
	/**
	 * The primary key is (url, param) without type, so a GET and a POST with the same URL and
	 * params compete for one row.
	 */
	private final String createTableSql = "CREATE TABLE IF NOT EXISTS app_cache(type char(5), url varchar(30), param varchar(30), body text, lastTime TimeStamp NOT NULL DEFAULT (datetime('now','localtime')),PRIMARY KEY (url, param));";

	public CacheDbHelper(Context paramContext) {
		// Database version 3. Any version change drops app_cache and recreates it, which discards
		// every cached body.
		super(paramContext, "AppCache", null, 3);
	}

	@Override
	public final void onCreate(SQLiteDatabase paramSQLiteDatabase) {
		try {
			paramSQLiteDatabase.execSQL(createTableSql);
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}

	@Override
	public final void onUpgrade(SQLiteDatabase paramSQLiteDatabase,
			int paramInt1, int paramInt2) {
		try {
			paramSQLiteDatabase.execSQL("DROP TABLE IF EXISTS app_cache");
		} catch (Exception localException) {
			localException.printStackTrace();
		}
		onCreate(paramSQLiteDatabase);
	}
}
