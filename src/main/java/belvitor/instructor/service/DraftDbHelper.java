/*
 * SQLiteOpenHelper for the local drafts database. onCreate builds the single drafts table the
 * first time the database is opened, and DraftService runs every query against it.
 */
package belvitor.instructor.service;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 草稿数据库：手机本地保存的新闻草稿（drafts 表）。
 */
final class DraftDbHelper extends SQLiteOpenHelper {

	static final String DB_NAME = "drafts.db";
	/**
	 * Raising this version makes SQLite call onUpgrade, which changes nothing, so existing
	 * databases keep the version-1 table.
	 */
	static final int DB_VERSION = 1;

	static final String TABLE = "drafts";

	/**
	 * sent：0 草稿，1 已提交发布（不再出现在草稿箱）
	 */
	private static final String CREATE_TABLE = "CREATE TABLE " + TABLE + " ("
			+ "id INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ "title TEXT NOT NULL, "
			+ "content TEXT NOT NULL, "
			+ "newsPics TEXT NOT NULL DEFAULT '', "
			+ "date TEXT, "
			+ "sent INTEGER NOT NULL DEFAULT 0)";

	DraftDbHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// 只有第一版
	}
}
