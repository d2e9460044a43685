package com.lanvazo.whizhopcaptainapp.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Shares one SQLiteDatabase connection across the app. Every openDatabase must be matched by one
 * closeDatabase: opens are counted, the connection is opened on the first and closed when the
 * count drops back to zero, so nested open and close pairs (one DAO calling another) are safe.
 * A close without an open is ignored once the count is zero.
 */
public class DatabaseHelper {

    private static DatabaseHelper sInstance;
    private static SQLiteOpenHelper sOpenHelper;

    private int mOpenCounter;
    private SQLiteDatabase mDatabase;

    /**
     * Must run before any DAO use; CaptainAppContext calls it in onCreate. Later calls are ignored.
     */
    public static synchronized void initializeInstance(MySqliteOpenHelper helper) {
        if (sInstance == null) {
            sInstance = new DatabaseHelper();
            sOpenHelper = helper;
        }
    }

    /**
     * Throws IllegalStateException when initializeInstance has not run yet.
     */
    public static synchronized DatabaseHelper getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException(DatabaseHelper.class.getSimpleName()
                    + " is not initialized, call initializeInstance(..) first.");
        }
        return sInstance;
    }

    public synchronized SQLiteDatabase openDatabase() {
        mOpenCounter++;
        if (mDatabase == null || !mDatabase.isOpen()) {
            mDatabase = sOpenHelper.getWritableDatabase();
        }
        return mDatabase;
    }

    public synchronized void closeDatabase() {
        if (mOpenCounter == 0) {
            return;
        }
        mOpenCounter--;
        if (mOpenCounter == 0 && mDatabase != null) {
            mDatabase.close();
            mDatabase = null;
        }
    }
}
