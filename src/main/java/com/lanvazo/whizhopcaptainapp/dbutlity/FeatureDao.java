/*
 * Stores the role's feature list in the local feature table during a sync.
 */
package com.lanvazo.whizhopcaptainapp.dbutlity;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.lanvazo.whizhopcaptainapp.common.CaptainAppException;
import com.lanvazo.whizhopcaptainapp.common.StatusCode;
import com.lanvazo.whizhopcaptainapp.database.DatabaseQuery;
import com.lanvazo.whizhopcaptainapp.dto.FeatureDto;

import java.util.List;

public class FeatureDao extends DatabaseQuery {

    /**
     * Insert only: each call appends one row per feature with a non-null name, storing roleId in
     * user_id, and never updates or removes existing rows. Any exception becomes
     * FEATURE_INSERTION_ERROR.
     */
    public void insertOrUpdateFeature(SQLiteDatabase db, List<FeatureDto> listFeatures) throws CaptainAppException {
        try {
            for (int i = 0; i < listFeatures.size(); i++) {
                if (listFeatures.get(i).getFeatureName() != null) {
                    ContentValues values = new ContentValues();
                    values.put("user_id", listFeatures.get(i).getRoleId());
                    values.put("name", listFeatures.get(i).getFeatureName());
                    db.insert("feature", null, values);
                }
            }
        } catch (Exception exception) {
            throw new CaptainAppException(StatusCode.FEATURE_INSERTION_ERROR);
        }
    }
}
