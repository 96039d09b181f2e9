/*
 * Creates and versions the local SQLite database, which holds a trackers table of URLs with a last
 * request time and an eroChache table of message text; both tables are built by the same two
 * statements in onCreate and onUpgrade.
 */
package com.zendalia.sdk.ad.asdkBase.core.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class HjSQLHelper extends SQLiteOpenHelper {
	public static final String DATABASE_NAME = "zendalia_ad.db";
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on devices that already have the
	 * database.
	 */
	private static final int DATABASE_VERSION = 2;

	private static final String CREAT_TRACKERS_TABLE = "create table if not exists trackers( _id integer primary key autoincrement, url text not null , last_reque_time text not null );";
	private static final String CREAT_ERO_CHACHE_TABLE = "create table if not exists eroChache( _id integer primary key autoincrement, ero_msg text not null);";

	public HjSQLHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREAT_TRACKERS_TABLE);
		db.execSQL(CREAT_ERO_CHACHE_TABLE);
	}

	/**
	 * Any version change drops both tables and recreates them, so stored rows are discarded rather
	 * than migrated.
	 */
	public void onUpgrade(SQLiteDatabase db, int oldV, int newV) {
		db.execSQL("DROP TABLE IF EXISTS trackers");
		db.execSQL("DROP TABLE IF EXISTS eroChache");
		db.execSQL(CREAT_TRACKERS_TABLE);
		db.execSQL(CREAT_ERO_CHACHE_TABLE);
	}

}
