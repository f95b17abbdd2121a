/*
 * Keeps one process-wide manager that remembers a Context and a database name. Each call to
 * openDatabase builds a new DataBaseHelper from these at version 1 and asks it for a writable
 * database.
 */
package com.zaltatec.cloud.village.chat.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class DBManager {


    private static DBManager dBManager;
    private Context mContext = null;
    private String databaseName;
    private int version = 1;

    private DBManager(Context context) {
        this.mContext = context;
    }

    /**
     * The context is kept only from the first call. Every call overwrites databaseName, so all
     * holders open whichever database name was passed last.
     */
    public static DBManager getInstance(Context context, String _databaseName) {
        if (dBManager == null) {
            dBManager = new DBManager(context);
        }

        dBManager.databaseName = _databaseName;
        return dBManager;
    }

    /**
     * Either argument may be null, and each non-null one is closed.
     */
    public void closeDatabase(SQLiteDatabase db, Cursor cursor) {
        if (db != null) {
            db.close();
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    public DataBaseHelper getDatabaseHelper() {
        DataBaseHelper dbHelper = new DataBaseHelper(mContext, databaseName, null, version);
        return dbHelper;
    }

    public SQLiteDatabase openDatabase() {
        SQLiteDatabase db = getDatabaseHelper().getWritableDatabase();
        return db;
    }

}
