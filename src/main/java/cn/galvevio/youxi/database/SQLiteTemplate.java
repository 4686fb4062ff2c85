/*
 * Wraps an SQLiteOpenHelper. getDatabase returns the helper's writable database, which the helper
 * opens, creating or upgrading it if needed.
 */
package cn.galvevio.youxi.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SQLiteTemplate {
	private final SQLiteOpenHelper helper;

	public SQLiteTemplate(SQLiteOpenHelper helper) {
		this.helper = helper;
	}

	public SQLiteDatabase getDatabase() {
		return helper.getWritableDatabase();
	}
}
