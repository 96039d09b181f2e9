/*
 * Stores saved articles in a local SQLite table, with an id text, a name and a creation time per
 * row. One ArticleStore and its DatabaseHelper are created together on the first getInstance call.
 * Each query method gets the database from that shared helper, reads or writes, then closes only
 * the cursor in releaseResources. Exceptions are printed and swallowed, so callers receive false,
 * an empty list or 0 instead. Reads multiply the stored time by 1000.
 */
package com.zendalia.stategy.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import com.zendalia.stategy.global.MyApplication;
import com.zendalia.stategy.mode.HjSaveArticleInfo;

import java.util.ArrayList;

public class ArticleStore {
	public static class DatabaseHelper extends SQLiteOpenHelper{
		public static final String DATABASE_NAME = "hjofficalstrategy.db";
		
		public static final String TABLE_NAME = "articlesave";
		public static final String COLUMN_ARTICLE_ID = "articleid";
		public static final String COLUMN_ARTICLE_NAME = "articlename";
		public static final String COLUMN_ARTICLE_CTIME = "articlectime";
		private static final int DATABASE_VERSION = 1;
		
		/**
		 * Column order matters: _id is index 0, articleid 1, articlename 2 and articlectime 3. The
		 * positional cursor reads in getArticles and getArticlePage depend on this order.
		 */
		private static final String CREATE_TABLE_SQL = 			
				"CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ( "
				+		BaseColumns._ID +	" INTEGER PRIMARY KEY AUTOINCREMENT, "
				+		COLUMN_ARTICLE_ID/*articleid*/ + " TEXT  NOT NULL , "
				+		COLUMN_ARTICLE_NAME /*articlename*/+ " TEXT NOT NULL , "
				+		COLUMN_ARTICLE_CTIME/*articlectime*/ + " INTEGER NOT NULL "
				+ " );";
		
		public DatabaseHelper(Context context) {
			// calls the super constructor, requesting the default cursor factory.
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			try {
				db.execSQL(CREATE_TABLE_SQL);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
	
	private static ArticleStore instance = null;
	private static DatabaseHelper helper = null;
	
	/**
	 * The helper is built from MyApplication.getAppContext(), not from the given context. The
	 * method is synchronized, so concurrent first calls create exactly one instance and one
	 * helper.
	 */
	public static synchronized ArticleStore getInstance(Context context) {		
		if (instance == null) {
			instance = new ArticleStore();
			helper = new DatabaseHelper(MyApplication.getAppContext());
		}
		return instance;
	}
	
	// 查询是否已经存在
	public boolean hasArticle(String articleid) {
		boolean flag = false;
		Cursor cursor = null;
		SQLiteDatabase db = null;
		// A null id returns false without opening the database.
		if (articleid == null) {
			return flag; 
		}
		try {
			if (helper != null) {
				db = helper.getWritableDatabase();
				if (db != null && db.isOpen()) {
					cursor = db.query(DatabaseHelper.TABLE_NAME, null, "articleid = ? ",
							new String[] { articleid }, null, null, null);
					// The loop breaks on the first row, so any match yields true and an empty
					// result leaves false.
					while (cursor.moveToNext()) {
						flag = true;
						break;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			releaseResources(db, cursor, helper);
		}
		return flag;
	}

	
	public synchronized void saveArticle(HjSaveArticleInfo info) {
		SQLiteDatabase db = null;
		if (info != null && helper != null) {
			try {
				db = helper.getWritableDatabase();
				if (db != null && db.isOpen()) {
					ContentValues cv = new ContentValues();
					cv.put(DatabaseHelper.COLUMN_ARTICLE_ID, info.getId());
					cv.put(DatabaseHelper.COLUMN_ARTICLE_NAME,
							info.getArticleName());
					cv.put(DatabaseHelper.COLUMN_ARTICLE_CTIME,
							info.getCtime());
					// The schema does not make articleid unique, so saving the same id twice adds
					// two rows. hasArticle reports whether an id is already present.
					db.insert(DatabaseHelper.TABLE_NAME, null, cv);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				releaseResources(db, null, helper);
			}
		}
	}

	public void clearArticles() {
		if (helper != null) {
			SQLiteDatabase db = null;
			try {
				db = helper.getWritableDatabase();
				if (db != null && db.isOpen()) {
					// Deletes rows whose articleid compares greater than the bound text "0"; for
					// example, "123" matches.
					String where = DatabaseHelper.COLUMN_ARTICLE_ID + ">?";
					db.delete(DatabaseHelper.TABLE_NAME, where, new String[]{"0"});
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				releaseResources(db, null, helper);
			}
		}
	}

	public void removeArticle(String articleid) {
		if (articleid != null && helper != null) {
			SQLiteDatabase db = null;
			try {
				db = helper.getWritableDatabase();
				if (db != null && db.isOpen()) {
					String where = DatabaseHelper.COLUMN_ARTICLE_ID + "=?";
					db.delete(DatabaseHelper.TABLE_NAME, where, new String[]{articleid});
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				releaseResources(db, null, helper);
			}
		}
	}

	//查询收藏
	public ArrayList<HjSaveArticleInfo> getArticles() {
		ArrayList<HjSaveArticleInfo> infos = new ArrayList<HjSaveArticleInfo>();

		Cursor cursor = null;
		SQLiteDatabase db = null;
		if (helper != null) {
			try {
				db = helper.getWritableDatabase();
				if (db != null && db.isOpen()) {
					// Returns every row in storage order, with no sorting or paging.
					String sql = "select * from " + DatabaseHelper.TABLE_NAME;
					cursor = db.rawQuery(sql, null);
					
					while (cursor.moveToNext()) {
						HjSaveArticleInfo info = new HjSaveArticleInfo();
						info.setId(cursor.getString(1));
						info.setArticleName(cursor.getString(2));
						// The stored time is scaled by 1000 on read, so a stored 1700 becomes
						// 1700000. saveArticle writes getCtime() unscaled.
						info.setCtime(cursor.getLong(3) * 1000);
						infos.add(info);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				releaseResources(db, cursor, helper);
			}
		}
		return infos;
	}

	/**
	 * 收藏文章分页
	 * 
	 * @param cur_page
	 *            当前页
	 * @param limit
	 *            数据条数
	 */
	public ArrayList<HjSaveArticleInfo> getArticlePage(int cur_page, int limit) {
		ArrayList<HjSaveArticleInfo> infos = new ArrayList<HjSaveArticleInfo>();
		Cursor cursor = null;
		SQLiteDatabase db = null;
		String sql = "";
		if (helper != null) {
			try {
				db = helper.getWritableDatabase();
				if (db != null && db.isOpen()) {
					// Rows come newest first by _id, and cur_page is zero-based: cur_page 2 with
					// limit 10 skips 20 rows and returns rows 21 to 30.
					sql = "select * from " + DatabaseHelper.TABLE_NAME
							+ " order by " + BaseColumns._ID + " desc Limit "
							+ String.valueOf(limit) + " Offset "
							+ String.valueOf(cur_page * limit);
					cursor = db.rawQuery(sql, null);
					while (cursor.moveToNext()) {
						HjSaveArticleInfo info = new HjSaveArticleInfo();
						info.setId(cursor.getString(1));
						info.setArticleName(cursor.getString(2));
						info.setCtime(cursor.getLong(3) * 1000);
						
						infos.add(info);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				releaseResources(db, cursor, helper);
			}
		}
		return infos;
	}
	
	//收藏总数
	public int getArticleCount() {
		int count = 0;
		Cursor cursor = null;
		SQLiteDatabase db = null;
		if (helper != null) {
			try {
				db = helper.getWritableDatabase();
				if (db != null && db.isOpen()) {
					String sql = "select count(*) from " + DatabaseHelper.TABLE_NAME;
					cursor = db.rawQuery(sql, null);
					// count(*) yields exactly one row, so count is assigned once.
					while (cursor.moveToNext()) {
						count = cursor.getInt(0);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				releaseResources(db, cursor, helper);
			}
		}
		return count;
	}

	/**
	 * Closes the cursor if one was opened. The database is left open, and the shared helper
	 * returns it on the next call.
	 */
	private void releaseResources(SQLiteDatabase db, Cursor cursor,
			DatabaseHelper helper) {
		if (cursor != null) {
			cursor.close();
		}
	}
}
