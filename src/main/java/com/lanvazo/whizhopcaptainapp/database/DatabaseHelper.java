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

    private final SQLiteOpenHelper mOpenHelper;
    private int mOpenCounter;
    private SQLiteDatabase mDatabase;

    private DatabaseHelper(SQLiteOpenHelper openHelper) {
        mOpenHelper = openHelper;
    }

    /**
     * Must run before any DAO use; CaptainAppContext calls it in onCreate with a helper on its own
     * context. A call with another helper (a new Application in the same process) starts a new
     * shared connection on that helper, so the DAOs never keep working on an earlier
     * Application's database; a call with the same helper changes nothing.
     */
    public static synchronized void initializeInstance(MySqliteOpenHelper helper) {
        // Compared by reference, so only the same helper object keeps the current instance and its
        // count.
        if (sInstance == null || sInstance.mOpenHelper != helper) {
            sInstance = new DatabaseHelper(helper);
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

    /**
     * Count and connection change only under this lock, so threads sharing the instance see one
     * consistent count.
     */
    public synchronized SQLiteDatabase openDatabase() {
        mOpenCounter++;
        // Also reopens a connection that was closed elsewhere, without resetting the count.
        if (mDatabase == null || !mDatabase.isOpen()) {
            mDatabase = mOpenHelper.getWritableDatabase();
        }
        return mDatabase;
    }

    public synchronized void closeDatabase() {
        // Keeps the count from going below zero; a negative count would leave the next open and
        // close pair unable to close the connection.
        if (mOpenCounter == 0) {
            return;
        }
        mOpenCounter--;
        if (mOpenCounter == 0 && mDatabase != null) {
            mDatabase.close();
            // Cleared so the next first open gets a fresh connection from the helper.
            mDatabase = null;
        }
    }
}
