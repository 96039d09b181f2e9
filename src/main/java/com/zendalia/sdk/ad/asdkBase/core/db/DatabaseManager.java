/*
 * Reference-counts one SQLiteDatabase from HjSQLHelper. The first openDatabase, or any call after
 * the connection closed, fetches the writable database, and the closeDatabase that brings
 * openCounter to 0 closes it. All three methods synchronize, so the count and the handle always
 * change together.
 */
package com.zendalia.sdk.ad.asdkBase.core.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zendalia.sdk.ad.asdkBase.common.utils.HjUIUtils;

/**
 * One shared connection to the SDK's database (HjSQLHelper): each openDatabase is paired with a
 * closeDatabase, and the database closes when the last user is done. It belongs to the context
 * HjUIUtils holds; after the SDK is initialised with another one, the next getInstance opens
 * that context's database.
 */
public class DatabaseManager {
    private static DatabaseManager instance;
    private final Context context;
    private HjSQLHelper helper;
    private SQLiteDatabase database;
    private int openCounter;

    private DatabaseManager() {
        context = HjUIUtils.getContext();
        helper = new HjSQLHelper(context);
    }

    public static synchronized DatabaseManager getInstance() {
        // A context change replaces the manager only while nobody holds the database open.
        // Otherwise the old manager stays, so the pending closeDatabase calls still balance its
        // counter.
        if (instance == null || (instance.context != HjUIUtils.getContext() && instance.openCounter == 0)) {
            instance = new DatabaseManager();
        }
        return instance;
    }

    public synchronized SQLiteDatabase openDatabase() {
        openCounter++;
        if (openCounter == 1 || database == null || !database.isOpen()) {
            database = helper.getWritableDatabase();
        }
        return database;
    }

    public synchronized void closeDatabase() {
        if (openCounter > 0) {
            // Keeps the count from going negative when close is called more often than open.
            openCounter--;
        }
        if (openCounter == 0 && database != null) {
            database.close();
            database = null;
        }
    }
}
