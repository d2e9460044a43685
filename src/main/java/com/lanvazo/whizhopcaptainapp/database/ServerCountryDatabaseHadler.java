/*
 * Reads every country and server entry from table_environment into Country objects, sorted by
 * country name, using the shared DatabaseHelper for the connection. On a failure it logs the
 * error, shows a toast through the given context, and returns whatever was read before the
 * failure.
 */
package com.lanvazo.whizhopcaptainapp.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanvazo.whizhopcaptainapp.captainutils.Utils;
import com.lanvazo.whizhopcaptainapp.common.Logger;
import com.lanvazo.whizhopcaptainapp.listener.DatabaseProperties;
import com.lanvazo.whizhopcaptainapp.listener.ErrorHandlerConstants;
import com.dalbetro.pda.Country;

import java.util.ArrayList;
import java.util.List;

/**
 * <h1>ServerCountryDatabaseHadler</h1>
 * <p>The {@link ServerCountryDatabaseHadler} is a database handler class that
 * reads the country and server details stored in table_environment
 * </p>
 *
 */
public class ServerCountryDatabaseHadler implements ErrorHandlerConstants, DatabaseProperties {

    /**
     * Log tag for errors logged by this class; it holds the class's canonical name.
     */
    private static String TAG = ServerCountryDatabaseHadler.class.getCanonicalName();

    /**
     * The context is not kept; getCountryList takes its own context on each call.
     */
    public ServerCountryDatabaseHadler(Context context) {
    }

    /**
     * This Method is used to get country List
     */
    public List<Country> getCountryList(Context context, String countryCode) {
        List<Country> countryList = new ArrayList<Country>();
        SQLiteDatabase db = DatabaseHelper.getInstance().openDatabase();
        try {
            // The sort uses SQLite's default binary text ordering, so names starting with an
            // uppercase letter come before those starting with a lowercase one.
            String query = "SELECT * FROM table_environment ORDER BY key_country_name ASC ";
            Logger.info("Counrty Query : ", "" + query);
            Cursor cursor = db.rawQuery(query, null);
            if (cursor.moveToFirst()) {
                do {
                    Country country = new Country();
                    country.setIsoCode(cursor.getString(cursor.getColumnIndex("key_country_id")));
                    country.setCountryName(cursor.getString(cursor.getColumnIndex("key_country_name")));
                    country.setUrl(cursor.getString(cursor.getColumnIndex("key_server_url")));
                    // The column and field names cross over here: server_name fills queueName and
                    // queue_name fills queueUser.
                    country.setQueueName(cursor.getString(cursor.getColumnIndex("server_name")));
                    country.setQueueUser(cursor.getString(cursor.getColumnIndex("queue_name")));
                    country.setQueuePassword(cursor.getString(cursor.getColumnIndex("queue_password")));
                    country.setImageId(cursor.getInt(cursor.getColumnIndex("key_image_id")));

                    countryList.add(country);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            Logger.error(TAG, e);
            // The context must be able to show a toast; the returned list still holds the rows
            // read before the error.
            Utils.showToast(context, "Database error: get the country list from table_environment db");
        } finally {
            // Runs whether the query succeeds or fails, pairing with the openDatabase call above.
            DatabaseHelper.getInstance().closeDatabase();
        }
        return countryList;
    }
}
