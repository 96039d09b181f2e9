/*
 * SQLite store for error reports that failed to send. addEroHistory inserts a serialized report
 * into eroChache, getEroCaches reads every row as a map from _id to message, and removeChaches
 * deletes the given ids. Each method inserts, reads or deletes while holding the
 * DatabaseManager.class lock.
 */
package com.zendalia.sdk.ad.asdkBase.core.repero;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zendalia.sdk.ad.asdkBase.core.db.DatabaseManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class HjRepEroDao {
	
	private DatabaseManager dManager = DatabaseManager.getInstance();
	public static final String TABLE = "eroChache";
	public static final String COLUMN_EROMSG = "ero_msg";
	
	public Map<String,String> getEroCaches() {
		Map<String,String> cachesMap = new HashMap<String,String>();
		Cursor cursor = null;
		synchronized (DatabaseManager.class) {
			try {
				SQLiteDatabase sqLiteDatabase = dManager.openDatabase();
				cursor = sqLiteDatabase.query(TABLE, new String[] { "_id", COLUMN_EROMSG }, null,null, null, null, null);
				// An empty table or any failure yields an empty map rather than null.
				if (cursor.moveToFirst()) {
					cachesMap = new HashMap<String,String>();
					while (!cursor.isAfterLast()) {
						String id = cursor.getString(0);
						String eromsg = cursor.getString(1);
						cachesMap.put(id,eromsg);
						cursor.moveToNext();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}							
				dManager.closeDatabase();
			}
		}
		return cachesMap;
	}
	
	public void removeChaches(Set<String> ids) {
		SQLiteDatabase sqLiteDatabase = null;
		synchronized (DatabaseManager.class) {
			try {
				// An empty set returns before opening, so the finally block sees a null database
				// and skips closeDatabase.
				if (ids == null || ids.isEmpty()) return ;
				sqLiteDatabase = dManager.openDatabase();					
				
				sqLiteDatabase.beginTransaction();
				for (String id : ids) {
					sqLiteDatabase.delete(TABLE, "_id = ?", new String[]{id});
				}
				// If any delete throws, this is skipped and endTransaction rolls back every
				// deletion in the batch.
				sqLiteDatabase.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (sqLiteDatabase != null) {
					if (sqLiteDatabase.inTransaction()) {
						sqLiteDatabase.endTransaction();
					}
					
					dManager.closeDatabase();
				}
			}
		}
	}

	
	public void addEroHistory(String eroMsg) {
		SQLiteDatabase sqLiteDatabase = dManager.openDatabase();
		synchronized (DatabaseManager.class) {
			try {
				ContentValues cv = new ContentValues();
				cv.put(COLUMN_EROMSG, eroMsg);
				sqLiteDatabase.insert(TABLE, null, cv);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				dManager.closeDatabase();
			}
		}
	}
}
