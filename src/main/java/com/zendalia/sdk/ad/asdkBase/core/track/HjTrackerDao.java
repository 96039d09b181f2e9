/*
 * Stores tracking URLs that failed to report in a SQLite table of id, URL and insert time, so they
 * can be retried later. addTracker saves a batch, getTrackerCaches purges rows older than
 * HjConfig.expiration_time and returns the rest, and removeTrackerCaches deletes the ids that were
 * resent. All three methods lock on DatabaseManager.class and call closeDatabase in a finally
 * block after openDatabase.
 */
package com.zendalia.sdk.ad.asdkBase.core.track;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.zendalia.sdk.ad.asdkBase.common.HjConfig;
import com.zendalia.sdk.ad.asdkBase.core.db.DatabaseManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HjTrackerDao {
	private DatabaseManager dManager;
	public static final String TABLE = "trackers";
	public static final String COLUMN_TRACK_URL = "url";
	/**
	 * Holds System.currentTimeMillis() at insert time and is compared against now minus
	 * HjConfig.expiration_time to expire rows.
	 */
	public static final String COLUMN_TRACK_TIME = "last_reque_time";

	public HjTrackerDao() {
		dManager = DatabaseManager.getInstance();
	}

	/**
	 * 获取需要再次上报的统计链接
	 */
	public Map<String, String> getTrackerCaches() {
		// Uses the same monitor as the other two methods, so purging, reading, deleting and
		// inserting never interleave within this class.
		synchronized (DatabaseManager.class) {
			Cursor c = null;
			Map<String, String> urls = new HashMap<String, String>();
			long expTime = System.currentTimeMillis() - HjConfig.expiration_time;
			try {
				SQLiteDatabase db = dManager.openDatabase();
				// 清除历史
				db.delete(TABLE, COLUMN_TRACK_TIME + " < ?", new String[] { System.currentTimeMillis() - HjConfig.expiration_time + "" });
				// The result maps each row's _ID to its URL, and those ids are the keys later
				// passed to removeTrackerCaches. The HashMap does not keep the time order of the
				// query. On any exception the map built so far, possibly empty, is returned.
				c = db.query(TABLE, new String[] { BaseColumns._ID, COLUMN_TRACK_URL }, COLUMN_TRACK_TIME + " >= ?", new String[] { expTime + "" }, null, null, COLUMN_TRACK_TIME);
				if (c.moveToFirst()) {
					urls = new HashMap<String, String>();
					while (!c.isAfterLast()) {
						urls.put(c.getString(0), c.getString(1));
						c.moveToNext();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (c != null) {
					c.close();
				}
				dManager.closeDatabase();
			}
			return urls;
		}
	}

	/**
	 * 删除cache中已上报的数据
	 */
	public void removeTrackerCaches(Set<String> set) {
		synchronized (DatabaseManager.class) {
			SQLiteDatabase db = null;
			try {
				if (set == null || set.isEmpty()) {
					return;
				}
				db = dManager.openDatabase();
				// All deletes run in one transaction. If one throws, setTransactionSuccessful is
				// skipped and endTransaction rolls the whole batch back.
				db.beginTransaction();
				for (String str : set) {
					db.delete(TABLE, BaseColumns._ID + " = ? ", new String[] { str });
				}
				db.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (null != db) {
					if (db.inTransaction()) {
						db.endTransaction();
					}
					dManager.closeDatabase();
				}
			}
		}
	}

	/**
	 * 保存需要再次上报的统计链接
	 */
	public void addTracker(List<String> trackUrlGroup) {
		synchronized (DatabaseManager.class) {
			SQLiteDatabase db = null;
			try {
				if (trackUrlGroup == null || trackUrlGroup.isEmpty()) {
					return;
				}
				db = dManager.openDatabase();
				// The batch is all or nothing: either every URL is inserted, or none is. Each row
				// is stamped with its own current time.
				db.beginTransaction();
				for (String urls : trackUrlGroup) {
					ContentValues values = new ContentValues();
					values.put(COLUMN_TRACK_URL, urls);
					values.put(COLUMN_TRACK_TIME, System.currentTimeMillis());
					db.insert(TABLE, null, values);
				}
				db.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (null != db) {
					if (db.inTransaction()) {
						db.endTransaction();
					}
					dManager.closeDatabase();
				}
			}
		}

	}
}
