/*
 * Opens the AppCache SQLite database at schema version 3 and creates the app_cache table, whose
 * primary key is url plus param and whose lastTime defaults to the local time of insertion.
 */
package cn.galvevio.youxi.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class CacheDbHelper extends SQLiteOpenHelper {
	private final String createTableSql = "CREATE TABLE IF NOT EXISTS app_cache(type char(5), url varchar(30), param varchar(30), body text, lastTime TimeStamp NOT NULL DEFAULT (datetime('now','localtime')),PRIMARY KEY (url, param));";

	public CacheDbHelper(Context context) {
		super(context, "AppCache", null, 3);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		try {
			db.execSQL(createTableSql);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db,
			int oldVersion, int newVersion) {
		try {
			// Any version change drops the table and every cached row in it before the table is
			// recreated.
			db.execSQL("DROP TABLE IF EXISTS app_cache");
		} catch (Exception e) {
			e.printStackTrace();
		}
		onCreate(db);
	}
}
