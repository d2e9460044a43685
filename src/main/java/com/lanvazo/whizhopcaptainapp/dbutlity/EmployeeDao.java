/*
 * Mirrors the server's employee list into the local employee table and reads back the employees
 * still active. insertOrUpdateEmployeeTableValue upserts each employee by id on a caller-supplied
 * database, keeping each existing employee's selected flag. It then soft-deletes every employee
 * missing from the list by clearing active_status and selected. getEmployeeTableValues opens and
 * closes the shared database itself and returns only rows whose active_status is above zero, so
 * soft-deleted employees drop out. insertOrUpdateDiningTableTime stamps the sync time in
 * last_update_details.
 */
package com.lanvazo.whizhopcaptainapp.dbutlity;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanvazo.whizhopcaptainapp.common.CaptainAppException;
import com.lanvazo.whizhopcaptainapp.common.Logger;
import com.lanvazo.whizhopcaptainapp.common.StatusCode;
import com.lanvazo.whizhopcaptainapp.database.DatabaseHelper;
import com.lanvazo.whizhopcaptainapp.database.DatabaseQuery;
import com.lanvazo.whizhopcaptainapp.dto.EmployeeDto;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EmployeeDao extends DatabaseQuery {
    private static String TAG = EmployeeDao.class.getCanonicalName();

    /**
     * Any failure, such as a null list, raises EMPLOYEE_INSERT_FAILED, and the soft-delete step
     * after the loop does not run.
     */
    public void insertOrUpdateEmployeeTableValue(SQLiteDatabase db, List<EmployeeDto> employeeDtoList) throws CaptainAppException {
        // index tracks the position in the list so the last id is appended without a trailing
        // separator; for ids 3, 7 and 9, employeeIdList becomes "3, 7, 9".
        int index = 0;
        String employeeIdList = "";
        try {
            // values is reused across employees, so the selected key is explicitly removed or
            // reset on each branch below.
            ContentValues values = new ContentValues();
            for (EmployeeDto employeeDto : employeeDtoList) {
                if (index == employeeDtoList.size() - 1) {
                    employeeIdList = employeeIdList + employeeDto.getId();
                } else {
                    employeeIdList = employeeIdList + employeeDto.getId() + ", ";
                }
                values.put("id", employeeDto.getId());
                values.put("title", employeeDto.getTitle());
                values.put("name", employeeDto.getName());
                values.put("employeecode", employeeDto.getEmployeecode());
                values.put("roleType", employeeDto.getRoleType());
                values.put("branchId", employeeDto.getBranchId());
                values.put("customerId", employeeDto.getCustomerId());
                values.put("locartionId", employeeDto.getLocartionId());
                // An employee present in the sync is always marked active, which also reactivates
                // one that was soft-deleted earlier. Its selected flag stays at the 0 the
                // deactivation left.
                values.put("active_status", 1);
                if (isAlreadyIdPresentInEmployeeTable(employeeDto.getId(), db)) {
                    // keep the stored selection of existing employees
                    values.remove("selected");
                    db.update("employee", values, "id = " + employeeDto.getId(), null);
                } else {
                    // New employees start unselected.
                    values.put("selected", 0);
                    db.insert("employee", null, values);
                }
                index++;
            }
            // Runs after the loop so it sees the complete id list. Any employee not in this sync
            // is deactivated and deselected rather than deleted, so its row stays available for a
            // later update by the same id.
            db.execSQL("UPDATE employee SET active_status = 0, selected = 0 WHERE id NOT IN (" + employeeIdList + ")");
        } catch (Exception exception) {
            throw new CaptainAppException(StatusCode.EMPLOYEE_INSERT_FAILED);
        }
    }

    /**
     * Existence check by id using the inherited query builder; true when the cursor has at least
     * one row.
     */
    private boolean isAlreadyIdPresentInEmployeeTable(Long id, SQLiteDatabase db) {
        Cursor cursor = db.rawQuery(getQueryIsDataAlreadyPresentInEmployessTable(id), null);
        if (cursor.getCount() <= 0) {
            cursor.close();
            return false;
        }
        cursor.close();
        return true;
    }

    /**
     * Same timestamp scheme as the other sync tables: the caller names the column, existing rows
     * are all updated without a WHERE clause, and an empty table gets one inserted row. Failures
     * are logged before being rethrown as LAST_SYNC_TIME_UPDATE_FAILED.
     */
    public void insertOrUpdateDiningTableTime(SQLiteDatabase db, Date date, String employeeLastSyncTime) throws CaptainAppException {
        try {
            ContentValues values = new ContentValues();
            values.put(employeeLastSyncTime, String.valueOf(date));
            String query = "SELECT *  FROM last_update_details";
            Cursor cursor = db.rawQuery(query, null);
            if (cursor.getCount() > 0) {
                db.update("last_update_details", values, null, null);
            } else {
                db.insert("last_update_details", null, values);
            }
            cursor.close();
        } catch (Exception exception) {
            Logger.error(TAG, exception);
            throw new CaptainAppException(StatusCode.LAST_SYNC_TIME_UPDATE_FAILED);
        }
    }

    /**
     * Any read error becomes GET_EMPLOYEE_DETAILS_FAILED, and the database is closed in finally
     * either way.
     */
    public List<EmployeeDto> getEmployeeTableValues() throws CaptainAppException {
        List<EmployeeDto> employeeDtoList = new ArrayList<>();
        SQLiteDatabase db = DatabaseHelper.getInstance().openDatabase();
        try {
            Cursor cursor = db.rawQuery(DatabaseQuery.select_from_employee, null);
            if (cursor.moveToFirst()) {
                do {
                    EmployeeDto employeeDto = new EmployeeDto();
                    employeeDto.setId((long) cursor.getInt(cursor.getColumnIndex("id")));
                    employeeDto.setName(cursor.getString(cursor.getColumnIndex("name")));
                    employeeDto.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                    employeeDto.setEmployeecode(cursor.getString(cursor.getColumnIndex("employeecode")));
                    employeeDto.setRoleType(cursor.getString(cursor.getColumnIndex("roleType")));
                    employeeDto.setBranchId((long) cursor.getInt(cursor.getColumnIndex("branchId")));
                    employeeDto.setCustomerId((long) cursor.getInt(cursor.getColumnIndex("customerId")));
                    employeeDto.setLocartionId((long) cursor.getInt(cursor.getColumnIndex("locartionId")));
                    boolean select = false;
                    // Any positive stored value counts as selected; the same rule applies to
                    // active_status below.
                    if (cursor.getInt(cursor.getColumnIndex("selected")) > 0) {
                        select = true;
                    }
                    boolean active = false;
                    if (cursor.getInt(cursor.getColumnIndex("active_status")) > 0) {
                        active = true;
                    }
                    employeeDto.setIsSelect(select);
                    employeeDto.setActive_status(active);
                    // Inactive rows are read but dropped, so callers never receive soft-deleted
                    // employees.
                    if (active) {
                        employeeDtoList.add(employeeDto);
                    }
                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
                return employeeDtoList;
            }
            return employeeDtoList;
        } catch (Exception e) {
            throw new CaptainAppException(StatusCode.GET_EMPLOYEE_DETAILS_FAILED);
        } finally {
            DatabaseHelper.getInstance().closeDatabase();
        }
    }
}
