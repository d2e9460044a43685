/*
 * Keeps one server connection record (host URL plus queue name, user and password) in the
 * server_details table and reads it back as a ServerConfig. insertServerDetails clears the table
 * through deleteServerDetails and then inserts the new values, all on one handle. Both public
 * methods get the shared database from the DatabaseHelper singleton and call closeDatabase in a
 * finally block, so the handle is released on success and on error. The reader gives back a
 * ServerConfig even when there is no stored row.
 */
package com.lanvazo.whizhopcaptainapp.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.lanvazo.whizhopcaptainapp.common.CaptainAppException;
import com.lanvazo.whizhopcaptainapp.common.Logger;
import com.lanvazo.whizhopcaptainapp.common.StatusCode;
import com.lanvazo.whizhopcaptainapp.listener.DatabaseProperties;
import com.dalbetro.pda.ServerConfig;

/**
 * This class manages the stored server connection details
 */
public class ServerDetails implements DatabaseProperties {

    /**
     * Log tag for the errors that getServerDetails logs and does not rethrow.
     */
    private static String TAG = ServerDetails.class.getCanonicalName();

    private Context context;

    public ServerDetails(Context context) {
        this.context = context;
    }

    /**
     * This method replaces the stored server details, only one row is kept in the table at a time
     * @param serverConfig
     * @throws CaptainAppException
     */
    public synchronized void insertServerDetails(ServerConfig serverConfig) throws CaptainAppException {
        SQLiteDatabase db = null;
        // The open here is matched by closeDatabase in the finally block, including when the
        // delete or insert throws.
        db = DatabaseHelper.getInstance().openDatabase();
        try {
            // The delete runs on the same handle before the insert, which keeps the table at one
            // row after a successful call. A failure in the delete is reported with the same
            // SERVER_DETAILS_INSERT_ERROR code as a failure in the insert, so callers cannot tell
            // the two apart.
            deleteServerDetails(db);
            ContentValues values = new ContentValues();
            values.put("host_url",serverConfig.getHostUrl());
            values.put("queue_name",serverConfig.getQName());
            values.put("queue_user",serverConfig.getQUser());
            values.put("queue_pass",serverConfig.getQPass());
            db.insert("server_details",null,values);
        } catch (SQLiteException sqle) {
            throw new CaptainAppException(StatusCode.SERVER_DETAILS_INSERT_ERROR);
        } catch (Exception e) {
            throw new CaptainAppException(StatusCode.SERVER_DETAILS_INSERT_ERROR);
        } finally {
            DatabaseHelper.getInstance().closeDatabase();
        }
    }

    /**
     * This method deletes the server table values
     * @param db
     * @throws CaptainAppException
     */
    private void deleteServerDetails(SQLiteDatabase db) throws CaptainAppException {
        try {
            db.execSQL("DELETE FROM server_details");
        } catch (Exception e) {
            throw new CaptainAppException(StatusCode.SERVER_DETAILS_INSERT_ERROR);
        }
    }

    /**
     * This method is used to get server details from db
     * @param context
     * @return
     */
    public static ServerConfig getServerDetails(Context context) {
        SQLiteDatabase db = DatabaseHelper.getInstance().openDatabase();
        // Created before the query so that callers never get null. With an empty table or a failed
        // query, its fields keep the values set by ServerConfig's constructor.
        ServerConfig server = new ServerConfig();
        try {
            String query = "SELECT * FROM server_details";
            Cursor cursor = db.rawQuery(query, null);
            // Only the first row is read, which fits the single row that insertServerDetails
            // keeps.
            if (cursor.moveToFirst()) {

                String host = cursor.getString(cursor.getColumnIndex("host_url"));
                String qName  = cursor.getString(cursor.getColumnIndex("queue_name"));
                String qUser  = cursor.getString(cursor.getColumnIndex("queue_user"));
                String qPass  = cursor.getString(cursor.getColumnIndex("queue_pass"));

                server.setHostUrl(host);
                server.setQName(qName);
                server.setQUser(qUser);
                server.setQPass(qPass);
            }
            cursor.close();
        } catch (Exception e) {
            // Failures are logged and not thrown, so to the caller a read error looks the same as
            // an empty table.
            Logger.error(TAG, e);
        } finally {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return server;
    }
}
