/*
 * Data access for news drafts kept on the phone. Each public method opens the database from
 * DraftDbHelper, runs one parameterised statement and closes it in a finally block, so no
 * connection is held between calls. Rows map to News through toNews, which relies on the column
 * order in COLUMNS. A draft is created by save, changed by saveDraft, hidden by sendDraft and
 * removed by deleteDraft. getDrafts lists only rows with sent = 0.
 */
package belvitor.instructor.service;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import belvitor.instructor.entity.News;
import belvitor.instructor.util.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 草稿服务：草稿保存在手机的 SQLite 数据库里（见 DraftDbHelper）。
 * 草稿就是一条 News：id、标题、内容、以 ; 连接的本地图片路径和保存日期。
 * 提交发布后草稿被标记为已发送，不再列在草稿箱中。
 */
public class DraftService {

	/**
	 * The order matters: toNews reads index 0 as id, 1 as title, 2 as content, 3 as newsPics and 4
	 * as date.
	 */
	private static final String COLUMNS = "id, title, content, newsPics, date";

	private final DraftDbHelper helper;

	public DraftService(Context context) {
		helper = new DraftDbHelper(context);
	}

	/**
	 * 所有未发送的草稿，最新保存的在前
	 */
	public List<News> getDrafts() {
		List<News> drafts = new ArrayList<News>();
		SQLiteDatabase db = helper.getReadableDatabase();
		// Drafts come newest first by id, because AUTOINCREMENT ids only grow. The date column
		// plays no part in the ordering.
		Cursor cursor = db.rawQuery("SELECT " + COLUMNS + " FROM " + DraftDbHelper.TABLE
				+ " WHERE sent = ? ORDER BY id DESC", new String[] { "0" });
		try {
			while (cursor.moveToNext()) {
				drafts.add(toNews(cursor));
			}
		} finally {
			cursor.close();
			db.close();
		}
		return drafts;
	}

	/**
	 * 按id读取一条草稿，没有时返回null
	 */
	public News getDraft(long id) {
		News news = null;
		SQLiteDatabase db = helper.getReadableDatabase();
		// No filter on sent here, so a draft already marked as sent is still returned.
		Cursor cursor = db.rawQuery("SELECT " + COLUMNS + " FROM " + DraftDbHelper.TABLE
				+ " WHERE id = ?", new String[] { String.valueOf(id) });
		try {
			if (cursor.moveToFirst()) {
				news = toNews(cursor);
			}
		} finally {
			cursor.close();
			db.close();
		}
		return news;
	}

	/**
	 * 保存一条新草稿，并把新的id写回news
	 */
	public void save(News news) {
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			// A null newsPics is stored as '' to satisfy the NOT NULL column.
			db.execSQL("INSERT INTO " + DraftDbHelper.TABLE
					+ " (title, content, newsPics, date, sent) VALUES (?, ?, ?, ?, 0)",
					new Object[] { news.getTitle(), news.getContent(),
							news.getNewsPics() == null ? "" : news.getNewsPics(), news.getDate() });
			// last_insert_rowid is tracked per connection, so it is read on the same db before
			// that database is closed.
			Cursor cursor = db.rawQuery("SELECT last_insert_rowid()", null);
			try {
				if (cursor.moveToFirst()) {
					news.setId(cursor.getInt(0));
				}
			} finally {
				cursor.close();
			}
		} finally {
			db.close();
		}
	}

	/**
	 * 修改已有草稿的标题、内容和图片，日期改为今天
	 */
	public void saveDraft(long id, String title, String content, String newsPics) {
		// The date is reset to today in yyyy-MM-dd form, whereas save stores whatever date the
		// News already carried.
		write("UPDATE " + DraftDbHelper.TABLE
				+ " SET title = ?, content = ?, newsPics = ?, date = ? WHERE id = ?",
				new Object[] { title, content, newsPics == null ? "" : newsPics,
						DateUtil.format(new Date(), "yyyy-MM-dd"), id });
	}

	/**
	 * 删除草稿
	 */
	public void deleteDraft(long id) {
		write("DELETE FROM " + DraftDbHelper.TABLE + " WHERE id = ?", new Object[] { id });
	}

	/**
	 * 草稿已提交发布：标记为已发送，草稿箱不再列出
	 */
	public void sendDraft(long id) {
		// Only the flag changes; the row itself stays in the table.
		write("UPDATE " + DraftDbHelper.TABLE + " SET sent = ? WHERE id = ?", new Object[] { 1, id });
	}

	/**
	 * 执行一条带参数的写语句
	 */
	private void write(String sql, Object[] args) {
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			// Same open, run and close pattern as the reads. A failing statement still closes the
			// database before the exception leaves.
			db.execSQL(sql, args);
		} finally {
			db.close();
		}
	}

	private static News toNews(Cursor cursor) {
		// The fourth constructor argument is passed as null, and the other four come from columns
		// 1 to 4.
		News news = new News(cursor.getString(1), cursor.getString(2), cursor.getString(3),
				null, cursor.getString(4));
		news.setId(cursor.getInt(0));
		return news;
	}
}
