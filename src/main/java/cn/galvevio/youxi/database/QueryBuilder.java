/*
 * Small builder over SQLiteDatabase for replacing inserts and equality selects. insert and select
 * each return a new builder that holds only the table. The builder they are called on is left
 * unchanged, and values, where and execute or query act on the new one.
 */
package cn.galvevio.youxi.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * insert(table).values(v).execute() and select(table).where(column, value)....query(). Each call
 * of insert or select starts a new statement. An insert replaces the row with the same key, and
 * where values are bound as parameters.
 */
public class QueryBuilder {
	private final SQLiteDatabase db;
	private String table;
	private ContentValues values;
	private final StringBuilder selection = new StringBuilder();
	private final ArrayList<String> args = new ArrayList<String>();

	public QueryBuilder(SQLiteDatabase db) {
		this.db = db;
	}

	public QueryBuilder insert(String table) {
		return start(table);
	}

	public QueryBuilder values(ContentValues values) {
		this.values = values;
		return this;
	}

	public long execute() {
		return db.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	public QueryBuilder select(String table) {
		return start(table);
	}

	/**
	 * Each call adds "column = ?" joined by AND. For example, where("a","1").where("b","2") gives
	 * "a = ? AND b = ?" with args ["1","2"]. Only the value is bound; the column name goes into
	 * the SQL as given.
	 */
	public QueryBuilder where(String column, String value) {
		if (selection.length() > 0)
			selection.append(" AND ");
		selection.append(column).append(" = ?");
		args.add(value);
		return this;
	}

	private QueryBuilder start(String table) {
		QueryBuilder builder = new QueryBuilder(db);
		builder.table = table;
		return builder;
	}

	public Cursor query() {
		// With no where calls the selection is null, so every row is returned. The caller must
		// close the Cursor.
		return db.query(table, null, selection.length() == 0 ? null : selection.toString(),
				args.toArray(new String[args.size()]), null, null, null);
	}
}
