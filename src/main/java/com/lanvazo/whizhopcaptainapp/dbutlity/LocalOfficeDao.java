/*
 * Keeps at most one row in local_office. insertLocalOfficeData deletes all existing rows, then
 * inserts the bill number type as text together with the download URL, so each call replaces the
 * previous setting.
 */
package com.lanvazo.whizhopcaptainapp.dbutlity;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.lanvazo.whizhopcaptainapp.database.DatabaseQuery;
import com.dalbetro.res.enumeration.BillNumberType;

public class LocalOfficeDao extends DatabaseQuery {
    
    
            /**
             * This method stores the local office data
             */
            public void insertLocalOfficeData(SQLiteDatabase database, String downloadUrl, BillNumberType billType) {

                database.delete("local_office", null, null);
                ContentValues localOfficeValues = new ContentValues();
                // String.valueOf gives the enum's toString text, or "null" when billType is null.
                localOfficeValues.put("local_office_type", String.valueOf(billType));
                localOfficeValues.put("local_office_url", downloadUrl);
                database.insert("local_office", null, localOfficeValues);
            }
}
