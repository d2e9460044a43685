/*
 * Reads and writes the bill records of the local SQLite store. Each bill has one header row in
 * res_bill, keyed by device_bill_number, and child rows in res_bill_item, res_tax_table,
 * res_bill_discount and res_bill_payment that carry the same number. Methods that take an
 * SQLiteDatabase work on the caller's handle and never close it, so several of them can run on one
 * handle the caller opened. Most of the others get the shared handle from DatabaseHelper and
 * release it with closeDatabase in finally. The methods that return BillDto build the whole graph:
 * they read the header, then load its items, discounts, payments and taxes on the same open
 * handle. The flags status, is_paid, active_status, sync, bill_first_sync and
 * local_office_bill_sync decide which lists, counts and sync batches a bill appears in, and the
 * update methods set or reset them as a bill moves through ordering, settlement and sync.
 */
package com.lanvazo.whizhopcaptainapp.dbutlity;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.lanvazo.whizhopcaptainapp.captainutils.DateUtils;
import com.lanvazo.whizhopcaptainapp.captainutils.GsonDateFormatAdapter;
import com.lanvazo.whizhopcaptainapp.captainutils.Utils;
import com.lanvazo.whizhopcaptainapp.common.BillServiceException;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppException;
import com.lanvazo.whizhopcaptainapp.common.ExceptionCode;
import com.lanvazo.whizhopcaptainapp.common.Logger;
import com.lanvazo.whizhopcaptainapp.common.StatusCode;
import com.lanvazo.whizhopcaptainapp.database.DatabaseHelper;
import com.lanvazo.whizhopcaptainapp.database.GuestDetails;
import com.lanvazo.whizhopcaptainapp.dto.BillDiscountDto;
import com.lanvazo.whizhopcaptainapp.dto.BillDto;
import com.lanvazo.whizhopcaptainapp.dto.BillItemDto;
import com.lanvazo.whizhopcaptainapp.dto.BillListPage;
import com.lanvazo.whizhopcaptainapp.dto.BillPaymentDto;
import com.lanvazo.whizhopcaptainapp.dto.DeviceCloseSaleDTO;
import com.lanvazo.whizhopcaptainapp.dto.ItemWiseSaleCount;
import com.lanvazo.whizhopcaptainapp.dto.TaxDto;
import com.lanvazo.whizhopcaptainapp.enumration.BillMode;
import com.lanvazo.whizhopcaptainapp.enumration.DiscountType;
import com.lanvazo.whizhopcaptainapp.enumration.ItemPosition;
import com.lanvazo.whizhopcaptainapp.listener.DatabaseProperties;
import com.lanvazo.whizhopcaptainapp.usecases.myorders.FilterType;
import com.dalbetro.localoffice.BillDTO;
import com.dalbetro.localoffice.BillDetails;
import com.dalbetro.localoffice.BillItemDTO;
import com.dalbetro.localoffice.BillStatus;
import com.dalbetro.localoffice.NewBillDTO;
import com.dalbetro.pda.Discount;
import com.dalbetro.pda.ModeOfPayment;
import com.dalbetro.pda.PaymentList;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Database Utility For bill  management, bill item list management
 */

public class BillDao implements DatabaseProperties {

    /**
     * Log tag used by most Logger calls in this class. The canonical class name keeps this class's
     * messages apart from those of other classes in a shared log.
     */
    private static String TAG = BillDao.class.getCanonicalName();

    /**
     * Turns values into the String[] that rawQuery, update and execSQL bind to the '?'
     * placeholders, in argument order. String.valueOf turns a null value into the four-letter text
     * "null", so a null bill number is compared with that text and never with SQL NULL. Example:
     * whereArgs("B12", 5L) gives {"B12", "5"}.
     */
    private static String[] whereArgs(Object... values) {
        String[] args = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            args[i] = String.valueOf(values[i]);
        }
        return args;
    }

    /**
     * Get All Synced Bill Count
     *
     * @param context Application Context
     */
    public static int getCountForSynced(Context context) {
        int count = 0;
        SQLiteDatabase db = DatabaseHelper.getInstance().openDatabase();
        try {
            // Loads every completed bill (status = 1) whose bill_first_sync is 1 and counts the
            // rows through the cursor. A failure is logged and leaves count at 0, so callers
            // cannot tell an error from an empty table.
            String countQuery = "SELECT * FROM res_bill WHERE bill_first_sync = 1 AND status = 1";
            Cursor cursor = db.rawQuery(countQuery, null);
            count = cursor.getCount();
            cursor.close();
        } catch (Exception e) {
            Logger.error(TAG, e);
        } finally {
            // The handle is released on both the success path and the error path.
            DatabaseHelper.getInstance().closeDatabase();
        }
        return count;
    }

    /**
     * Reports whether res_bill holds at least one row of any status. It uses the caller's handle
     * and leaves it open. A query error is logged and gives false, the same answer as an empty
     * table.
     */
    public static boolean AlreadyBillPresentInLocalDb(SQLiteDatabase db) {
        boolean bill = false;
        try {
            String countQuery = "SELECT * FROM res_bill";
            Cursor cursor = db.rawQuery(countQuery, null);
            if (cursor.getCount() > 0) {
                bill = true;
            } else {
                bill = false;
            }
            cursor.close();
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        return bill;
    }



    /**
     * Is Billing completed by feedback
     *
     * @param context          Application Context
     * @param parseDeviceBillNo parse of Bill Number
     */
    public static boolean isBillCompletedFeedback(Context context, String parseDeviceBillNo) {
        boolean isFeedBackCompleted = false;
        SQLiteDatabase db = DatabaseHelper.getInstance().openDatabase();
        // Registers GsonDateFormatAdapter for Date, so the Date fields of the stored bill JSON are
        // parsed by that adapter and not by Gson's default date handling.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Date.class, new GsonDateFormatAdapter()).create();

        try {
            // Reads res_order_bill, not res_bill. There the whole bill is kept as a JSON blob in
            // column bill and is found by bill_number, not by device_bill_number.
            String selectQuery = "SELECT * FROM res_order_bill WHERE bill_number = ?";
            Cursor cursor = db.rawQuery(selectQuery, whereArgs(parseDeviceBillNo));
            if (cursor.getCount() > 0) {
                // Only the first matching row is read, even if several rows share the bill number.
                if (cursor.moveToFirst()) {
                    byte[] blob = cursor.getBlob(cursor.getColumnIndex("bill"));
                    // The blob bytes are decoded with the platform default charset before they are
                    // parsed into a BillDto.
                    String billJson = new String(blob);
                    BillDto billDto = gson.fromJson(billJson, new TypeToken<BillDto>() {
                    }.getType());
                    // A missing feedbackCompleted value in the JSON leaves the answer false. No
                    // row, an unreadable blob or a parse error also give false, because the catch
                    // only logs.
                    if (billDto.getFeedbackCompleted() != null)
                        isFeedBackCompleted = billDto.getFeedbackCompleted();
                }
                cursor.close();
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        } finally {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return isFeedBackCompleted;
    }

    /**
     * Is Already Bill Exit or not.
     *
     * @param db               Sqlite Transaction object
     * @param deviceBillNumber Bill Number
     * @return true if Available otherwise false
     */
    public static boolean isAlreadyBillExit(SQLiteDatabase db, String deviceBillNumber) {
        boolean isExit = false;
        try {
            // Runs on the caller's handle without closing it, so insertNewBill can call it in the
            // middle of a write. A query error is logged and reported as false, which sends
            // insertNewBill down the insert path.
            String countQuery = "SELECT * FROM res_bill where device_bill_number = ?";
            Cursor cursor = db.rawQuery(countQuery, whereArgs(deviceBillNumber));
            if (cursor.getCount() > 0)
                isExit = true;
            else
                isExit = false;
            cursor.close();
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        return isExit;
    }

    /**
     * Getting Total Bill Amount
     *
     * @return Bill Amount
     * @throws CaptainAppException
     */
    public double getTotalBillAmount(Context context) throws CaptainAppException {
        double totalBillAmount = 0;
        SQLiteDatabase db = DatabaseHelper.getInstance().openDatabase();
        try {
            // Adds up bill_amount in Java over active bills (active_status = 1), whatever their
            // status or payment state. Example: rows of 100.0 and 250.5 give 350.5; no rows give
            // 0.
            String query = "SELECT * FROM res_bill WHERE active_status = 1";
            Cursor cursor = db.rawQuery(query, null);
            if (cursor.moveToFirst()) {
                do {
                    double billAmount = cursor.getDouble(cursor.getColumnIndex("bill_amount"));
                    totalBillAmount = totalBillAmount + billAmount;
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            Logger.error(TAG, e);
            // Unlike the count helpers that return 0 on error, a failure here is logged and then
            // surfaces as GET_TOTAL_BILL_AMOUNT_FAILED.
            throw new CaptainAppException(StatusCode.GET_TOTAL_BILL_AMOUNT_FAILED);
        } finally {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return totalBillAmount;
    }

    /**
     * Delete Closed Bill
     *
     * @param billNumber BillNumber
     * @throws CaptainAppException
     */
    public void deleteClosedBill(String billNumber) throws CaptainAppException {
        SQLiteDatabase db = DatabaseHelper.getInstance().openDatabase();
        try {
            // Removes only the header row in res_bill. Item, tax, payment and discount rows with
            // the same number stay where they are. Errors are rethrown without logging.
            db.execSQL("DELETE FROM res_bill WHERE device_bill_number= ?", whereArgs(billNumber));
        } catch (Exception e) {
            throw new CaptainAppException(StatusCode.ERROR_WHILE_DELETE_CLOSED_BILL);
        } finally {
            DatabaseHelper.getInstance().closeDatabase();
        }
    }

    /**
     * Deletes every res_tax_table row of the bill; it does not update them. The header's bill_tax
     * column is not touched here; updateZeroBillCancelStatus sets it to 0.
     */
    public void updateTaxDetailsForZeroBill(String deviceBillNumber) throws CaptainAppException {
        SQLiteDatabase db = DatabaseHelper.getInstance().openDatabase();
        try {
            db.execSQL("DELETE FROM res_tax_table where device_bill_number = ? ", whereArgs(deviceBillNumber));
        } catch (Exception e) {
            throw new CaptainAppException(StatusCode.UPDATE_ZERO_BILL_FAILED);
        } finally {
            DatabaseHelper.getInstance().closeDatabase();
        }
    }

    public void updateZeroBillCancelStatus(String deviceBillNumber) throws CaptainAppException {
        SQLiteDatabase db = DatabaseHelper.getInstance().openDatabase();
        try {
            ContentValues values = new ContentValues();
            // Marks the bill completed (status true) but inactive (active_status false), clears
            // the reason, and sets bill_tax and total to 0. Booleans are stored as 1 and 0, which
            // matches the == 1 checks in the readers.
            values.put("status", true);
            values.put("active_status", false);
            values.put("reason", "");
            // Setting sync to 0 makes the bill match the BILL_SYNC query of getBillList (status =
            // 1 AND sync = 0) again, because status is set to true above.
            values.put("sync", 0);
            values.put("bill_tax", 0);
            values.put("total", 0);

            db.update("res_bill", values, "device_bill_number = ? ", whereArgs(deviceBillNumber));
        } catch (Exception e) {
            throw new CaptainAppException(StatusCode.UPDATE_ZERO_BILL_FAILED);
        } finally {
            DatabaseHelper.getInstance().closeDatabase();
        }
    }

    /**
     * Getting UnSync Bill Count
     *
     * @return UnSync Size
     */
    public int getUnSyncedBillCount() throws CaptainAppException {
        SQLiteDatabase db = DatabaseHelper.getInstance().openDatabase();
        try {
            // Counts bill_first_sync = 0 among completed bills only (status = 1). In-progress
            // bills are not counted; getUnSyncBillCountAtCloseSale drops that status filter.
            String countQuery = "SELECT * FROM res_bill WHERE bill_first_sync = 0 AND status = 1";
            Cursor cursor = db.rawQuery(countQuery, null);
            int UnSyncedBillCount = cursor.getCount();
            cursor.close();
            return UnSyncedBillCount;
        } catch (Exception e) {
            Logger.error(TAG, e);
            // Unlike getCountForSynced, which returns 0 on error, a failure here is logged and
            // rethrown, so a caller never mistakes an error for zero unsynced bills.
            throw new CaptainAppException(StatusCode.GET_UN_SYNCED_BILL_COUNT_FAILED);
        } finally {
            DatabaseHelper.getInstance().closeDatabase();
        }
    }

    /**
     * Getting UnSync Bill Count
     *
     * @return UnSync Size
     */
    public int getUnSyncBillCountAtCloseSale() throws CaptainAppException {
        SQLiteDatabase db = DatabaseHelper.getInstance().openDatabase();
        try {
            // Has no status filter, so in-progress bills with bill_first_sync = 0 are counted too.
            // Example: two completed unsynced bills and one open bill give 3 here and 2 from
            // getUnSyncedBillCount.
            String countQuery = "SELECT * FROM res_bill WHERE bill_first_sync = 0";
            Cursor cursor = db.rawQuery(countQuery, null);
            int UnSyncedBillCount = cursor.getCount();
            cursor.close();
            return UnSyncedBillCount;
        } catch (Exception e) {
            Logger.error(TAG, e);
            throw new CaptainAppException(StatusCode.GET_UN_SYNCED_BILL_COUNT_FAILED);
        } finally {
            DatabaseHelper.getInstance().closeDatabase();
        }
    }

    /**
     * Getting Bill Count
     *
     * @param context Application Context
     * @return Bill Count
     */
    public int getBillCount(Context context) throws CaptainAppException {
        SQLiteDatabase db = DatabaseHelper.getInstance().openDatabase();
        int count = 0;
        try {
            // Counts active bills (active_status = 1) regardless of status or payment.
            // getTotalBillCount uses the same filter.
            String selectQuery = "SELECT * FROM res_bill WHERE active_status = 1";
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor != null) {
                count = cursor.getCount();
                cursor.close();
            }
        } catch (Exception e) {
            // The cause is neither logged nor kept; only GET_BILLCOUNT_FAIL reaches the caller.
            throw new CaptainAppException(StatusCode.GET_BILLCOUNT_FAIL);
        } finally {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return count;
    }

    /**
     * Empties the header table and four child tables, in this order. The first DELETE that throws
     * stops the rest; the error is logged and rethrown as DELETE_ALL_BILLS_FAILED. The
     * bill_product_topping and bill_product_customization tables are not cleared here.
     */
    public void deleteBills() throws CaptainAppException {
        SQLiteDatabase db = DatabaseHelper.getInstance().openDatabase();
        try {
            db.execSQL("DELETE FROM res_bill");
            db.execSQL("DELETE FROM res_bill_item");
            db.execSQL("DELETE FROM res_tax_table");
            db.execSQL("DELETE FROM res_bill_payment");
            db.execSQL("DELETE FROM res_bill_discount");
        } catch (Exception e) {
            Logger.error(TAG, e);
            throw new CaptainAppException(StatusCode.DELETE_ALL_BILLS_FAILED);
        } finally {
            DatabaseHelper.getInstance().closeDatabase();
        }
    }

    public Integer getOrderedBill(Context context) {
        Integer totalBillCount = 0;
        SQLiteDatabase db = DatabaseHelper.getInstance().openDatabase();
        try {
            // Counts completed bills (status = 1). Cancelled bills are included because
            // active_status is not checked. An error is logged and gives 0.
            String selectQuery = "SELECT * FROM res_bill WHERE status = 1";
            Cursor cursor = db.rawQuery(selectQuery, null);
            totalBillCount = cursor.getCount();
            cursor.close();
        } catch (Exception e) {
            Logger.error(TAG, e);
        } finally {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return totalBillCount;
    }

    /**
     * Get UnClosed Bill Count
     *
     * @return UnClosed Bill Count
     */
    public int getUnClosedBillCount() throws CaptainAppException {
        SQLiteDatabase db = DatabaseHelper.getInstance().openDatabase();
        try {
            // A bill is counted once if it is still in progress (status = 0) or unpaid (is_paid =
            // 0), even when both are true. Example: an open unpaid bill and a completed unpaid
            // bill give 2.
            String selectQuery = "SELECT * FROM res_bill WHERE status = 0 OR is_paid = 0";
            Cursor cursor = db.rawQuery(selectQuery, null);
            int unClosedBillCount = cursor.getCount();
            cursor.close();
            return unClosedBillCount;
        } catch (Exception e) {
            Logger.error(TAG, e);
            throw new CaptainAppException(StatusCode.GET_UNCLOSED_BILL_COUNT_FAILED);
        }
    }

    public int getInProgressBillCount() throws CaptainAppException {
        SQLiteDatabase db = DatabaseHelper.getInstance().openDatabase();
        try {
            // Counts in-progress bills only. Cancelled ones are included because active_status is
            // not filtered.
            String selectQuery = "SELECT * FROM res_bill WHERE status = 0";
            Cursor cursor = db.rawQuery(selectQuery, null);
            int inProgressBillCount = cursor.getCount();
            cursor.close();
            return inProgressBillCount;
        } catch (Exception e) {
            Logger.error(TAG, e);
            throw new CaptainAppException(StatusCode.GET_IN_PROGRESS_BILL_COUNT_FAILED);
        } finally {
            DatabaseHelper.getInstance().closeDatabase();
        }
    }

    public int getUnPaidBillCount() throws CaptainAppException {
        SQLiteDatabase db = DatabaseHelper.getInstance().openDatabase();
        try {
            // Counts unpaid bills of any status, including in-progress and cancelled ones.
            String selectQuery = "SELECT * FROM res_bill WHERE is_paid = 0";
            Cursor cursor = db.rawQuery(selectQuery, null);
            int unPaidBillCount = cursor.getCount();
            cursor.close();
            return unPaidBillCount;
        } catch (Exception e) {
            Logger.error(TAG, e);
            throw new CaptainAppException(StatusCode.GET_UNPAID_BILL_COUNT_FAILED);
        } finally {
            DatabaseHelper.getInstance().closeDatabase();
        }
    }

    public Integer getTotalBillCount() throws CaptainAppException {
        SQLiteDatabase db = DatabaseHelper.getInstance().openDatabase();
        int totalBillCount = 0;
        try {
            // Uses the same filter as getBillCount. The difference is that a failure here is
            // logged before it is rethrown.
            String selectQuery = "SELECT * FROM res_bill WHERE active_status = 1";
            Cursor cursor = db.rawQuery(selectQuery, null);
            totalBillCount = cursor.getCount();
            cursor.close();
        } catch (Exception e) {
            Logger.error(TAG, e);
            throw new CaptainAppException(StatusCode.GET_TOTAL_BILL_COUNT_FAILED);
        } finally {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return totalBillCount;
    }

    /**
     * insert bill into res_bill table.
     * On Duplicate Device BillNumber, update will be called otherwise new data is inserted
     *
     * @param db      SQLiteDatabase Object
     * @param billDto provide all required field for bill
     * @throws BillServiceException
     */
    public void insertNewBill(SQLiteDatabase db, BillDto billDto) throws BillServiceException {
        try {
            // A new DateUtils formats the three date columns below from the one creation date.
            DateUtils dateUtils = new DateUtils();
            ContentValues values = new ContentValues();
            values.put("status", billDto.getStatus());
            values.put("branch_id", billDto.getBranchId());
            values.put("customer_id", billDto.getCustomerId());
            values.put("location_id", billDto.getLocationId());
            values.put("cashier_id", billDto.getCashierId());
            values.put("is_paid", billDto.getIsPaid());
            // created_date, created_date_time and bill_date all come from getCreatedDate,
            // formatted as a date, a date-time and a date again. The readers rebuild both
            // createdDate and billDate from created_date alone.
            values.put("created_date", dateUtils.convertDateIntoString(billDto.getCreatedDate()));
            values.put("created_date_time", dateUtils.convertDateTimeIntoString(billDto.getCreatedDate()));
            values.put("bill_date", dateUtils.convertDateIntoString(billDto.getCreatedDate()));
            values.put("created_by", billDto.getCreatedBy());
            values.put("device_bill_number", billDto.getDeviceBillNumber());
            values.put("device_id", billDto.getDeviceId());
            // The mode is stored as its string form so the readers can turn it back with
            // BillMode.valueOf. A null mode is stored as the text "null".
            values.put("order_bill_mode", String.valueOf(billDto.getMode()));
            values.put("waiter_id", billDto.getWaiterId());
            values.put("waiter_name", billDto.getWaiterName());
            values.put("token_number", billDto.getTokenNumber());
            // The readers load seq_number into both the DTO id and seqNo. updateBillTable later
            // rewrites it together with the table.
            values.put("seq_number", billDto.getSeqNo());
            values.put("persons", billDto.getPersons());
            values.put("table_name", billDto.getTableName());
            values.put("table_id", billDto.getTableId());
            values.put("menu_id", billDto.getMenuId());
            values.put("name", billDto.getMenuName());
            values.put("service_id", billDto.getServiceId());
            values.put("service_name", billDto.getServiceName());
            values.put("token_id", billDto.getDeviceTokenid());
            values.put("guest_id", billDto.getGuestId());
            values.put("device_bill_sequence_number", billDto.getDeviceBillSeqNumber());
            values.put("bill_amount", billDto.getBillAmount());
            values.put("bill_net_amount", billDto.getBillNetAmount());
            values.put("bill_tax", billDto.getTax());
            values.put("total", billDto.getTotal());
            values.put("sync", billDto.getSync());
            values.put("active_status", billDto.getActiveStatus());
            values.put("completed", billDto.getCompleted());
            values.put("delivery_charges", billDto.getDeliveryCharges());
            // order_id holds the DTO's getKotNo value. updateKotNoInBill and updateKotNoAndBillTax
            // overwrite it later, and every item row keeps its own order_id.
            values.put("order_id", billDto.getKotNo());
            values.put("package_charges", billDto.getPackageCharges());
            values.put("payment_charges", billDto.getPaymentCharges());

            values.put("discount_amount", billDto.getDiscountAmount());
            values.put("amount_after_discount", billDto.getAmountAfterDiscount());
            values.put("sub_total", billDto.getSubTotal());
            values.put("round_off_amount", billDto.getRoundOfAmount());
            // Each save, including the update path, resets bill_first_sync to 0. A re-saved bill
            // therefore counts as unsynced again until updateBillAfterSync or
            // updateBillAfterSettlementInPos sets the flag back to 1.
            values.put("bill_first_sync", 0);
            // The local-office flag comes from the DTO. Only getBillListForLocalOfficeSync picks
            // bills with 0, and updateLocalOfficeSync sets the flag to 1.
            values.put("local_office_bill_sync", billDto.isLocalOfficeSync());
            values.put("local_office_device_bill_number", billDto.getLocalOfficeDeviceBillNumber());
            values.put("local_office_device_bill_seq_number", billDto.getLocalOfficeDeviceBillSeqNumber());
            // device_type is a fixed literal for every bill written here. The readers set the same
            // literal on the DTO instead of reading this column back.
            values.put("device_type", "CAPTAINAPP");
            values.put("customer_vechicle_no", billDto.getVechicleNo());

            // Acts as an upsert keyed on device_bill_number. An existing header is overwritten
            // with every column above, including status and the amounts; otherwise a new row is
            // added.
            if (isAlreadyBillExit(db, billDto.getDeviceBillNumber())) {
                db.update("res_bill", values, "device_bill_number = ?", whereArgs(billDto.getDeviceBillNumber()));
            } else {
                db.insert("res_bill", null, values);
            }
            // Insert the bill items
            try {
                // Items are always inserted as new rows, and item rows already stored for this
                // bill are not removed first. Saving the same items twice therefore gives two sets
                // of rows, unless the caller clears them in between, for example with
                // removeBillItem.
                insertBillItems(db, billDto.getDeviceBillNumber(), billDto.getItems());
            } catch (BillServiceException be) {
                // The error code from insertBillItems is copied into a new exception, but that
                // throw is still inside the outer try. If BillServiceException is an Exception
                // subclass, the generic catch below takes it, and the caller sees
                // BILL_NOT_SAVED_ERROR instead of the item code.
                throw new BillServiceException(be.getErrorCode());
            }
        } catch (SQLiteException e) {
            // SQLite errors from the lookup or the update map to BILL_NOT_SAVED_SQLITE_ERROR
            // without logging. Any other error is logged and mapped to BILL_NOT_SAVED_ERROR.
            throw new BillServiceException(ExceptionCode.BILL_NOT_SAVED_SQLITE_ERROR);
        } catch (Exception e) {
            Logger.error(TAG, e);
            throw new BillServiceException(ExceptionCode.BILL_NOT_SAVED_ERROR);
        }
    }

    public void updateKotNoInBill(SQLiteDatabase db, BillDto billDto) throws BillServiceException {
        try {
            // Sets only order_id from getKotNo. Resetting local_office_bill_sync to 0 makes
            // getBillListForLocalOfficeSync, which selects on that flag, pick the bill up again.
            // An unknown bill number changes no row.
            ContentValues values = new ContentValues();
            values.put("order_id", billDto.getKotNo());
            values.put("local_office_bill_sync", 0);
            db.update("res_bill", values, "device_bill_number = ?", whereArgs(billDto.getDeviceBillNumber()));
        } catch (SQLiteException e) {
            throw new BillServiceException(ExceptionCode.BILL_NOT_SAVED_SQLITE_ERROR);
        } catch (Exception e) {
            Logger.error(TAG, e);
            throw new BillServiceException(ExceptionCode.BILL_NOT_SAVED_ERROR);
        }
    }

    public void updateBill(SQLiteDatabase db, BillDto billDto) throws BillServiceException {
        try {

            // Rewrites only the money columns of an existing header. Status, payment fields and
            // all sync flags stay as stored, so the bill keeps its place in sync lists. An unknown
            // number adds no row.
            ContentValues values = new ContentValues();
            values.put("bill_amount", billDto.getBillAmount());
            values.put("bill_net_amount", billDto.getBillNetAmount());
            values.put("bill_tax", billDto.getTax());
            values.put("total", billDto.getTotal());
            values.put("delivery_charges", billDto.getDeliveryCharges());
            values.put("package_charges", billDto.getPackageCharges());
            values.put("payment_charges", billDto.getPaymentCharges());
            values.put("discount_amount", billDto.getDiscountAmount());
            values.put("amount_after_discount", billDto.getAmountAfterDiscount());
            values.put("sub_total", billDto.getSubTotal());
            values.put("round_off_amount", billDto.getRoundOfAmount());
            db.update("res_bill", values, "device_bill_number = ?", whereArgs(billDto.getDeviceBillNumber()));
        } catch (SQLiteException e) {
            throw new BillServiceException(ExceptionCode.BILL_NOT_SAVED_SQLITE_ERROR);
        } catch (Exception e) {
            Logger.error(TAG, e);
            throw new BillServiceException(ExceptionCode.BILL_NOT_SAVED_ERROR);
        }
    }

    public void insertBillItems(SQLiteDatabase db, String deviceBillNumber, List<BillItemDto> billItemDtoList) throws BillServiceException {
        try {
            // Inserts one res_bill_item row per DTO, in list order, on the caller's handle. A null
            // list or a null element throws inside the try and surfaces as
            // BILL_ITEM_NOT_SAVED_ERROR. Rows inserted before the failure are not rolled back by
            // this method.
            for (BillItemDto billItemDto : billItemDtoList) {
                DateUtils dateUtils = new DateUtils();
                ContentValues values = new ContentValues();
                values.put("device_bill_number", deviceBillNumber);
                values.put("order_id", billItemDto.getKotNo());
                values.put("bill_item_product_id", billItemDto.getProductId());
                values.put("product_code_number", billItemDto.getProductCode());
                values.put("product_name", billItemDto.getProductName());
                values.put("product_display_name", billItemDto.getDisplayName());
                values.put("item_quantity", billItemDto.getItemQuantity());
                values.put("bill_item_price", billItemDto.getPrice());
                // Missing timestamps are set to the current date and time and written back into
                // the DTO. The caller's objects therefore hold the same values that were stored.
                if (billItemDto.getCreatedDate() == null) {
                    billItemDto.setCreatedDate(dateUtils.getCurrentDate());
                }
                if (billItemDto.getCreateTime() == null) {
                    billItemDto.setCreateTime(dateUtils.getCurrentBillTime());
                }
                // create_time, and orderd_time further down, both come from the same createTime.
                // getPendingBillItemsForParticularDeviceBillNUmber later shows orderd_time as the
                // ordered time.
                values.put("create_time", dateUtils.convertTimeIntoString(billItemDto.getCreateTime()));
                values.put("created_date", dateUtils.convertDateIntoString(billItemDto.getCreatedDate()));
                values.put("total", billItemDto.getTotal());
                values.put("status", billItemDto.getStatus());
                values.put("bill_id", billItemDto.getBillId());
                values.put("bill_item_take_away", billItemDto.getTakeAway());
                values.put("cooked_status", billItemDto.getCookedStatus());
                values.put("kitchen_id", billItemDto.getKitchenId());
                values.put("kitchen_name", billItemDto.getKitchenName());
                values.put("description", billItemDto.getDescription());
                values.put("chef_id", billItemDto.getChefId());
                values.put("tax", billItemDto.getTax());
                // Two prices are kept: bill_item_price from getPrice and price from
                // getProductPrice. getBillItemList compares them to decide whether to load
                // toppings for a customizable item.
                values.put("price", billItemDto.getProductPrice());
                values.put("tax_amount", billItemDto.getTaxAmount());
                values.put("printed", billItemDto.getPrinted());
                values.put("item_priority", billItemDto.getItemPriority());
                // Stored as the enum's string form. The readers parse it back with
                // ItemPosition.valueOf, and updateKotItemStatus and getBillItemListCount match on
                // the same text.
                values.put("item_position", String.valueOf(billItemDto.getItemPosition()));
                values.put("reason", billItemDto.getReason());
                values.put("kot_edit_printer", billItemDto.getKotEditPrinter());
                values.put("is_hide_edit_image", billItemDto.getIsHideEditImage());
                values.put("food_type", billItemDto.getFoodType());
                values.put("is_combo", billItemDto.getIsCombo());
                values.put("hsn_code", billItemDto.getHsnCodeId());
                values.put("tax_type", billItemDto.getTaxType());
                values.put("tax_id", billItemDto.getGstTaxId());
                values.put("kot_item_status", billItemDto.getKotItemStatus());
                values.put("variant", billItemDto.isVariant());
                values.put("gst_percentage", billItemDto.getGstPercentage());
                values.put("gst_item_price", billItemDto.getGstItemPrice());
                values.put("is_selected_split_bill", billItemDto.getIsSelectedSplitBill());
                values.put("split_product_count", billItemDto.getSplitProductCount());
                values.put("available_quantity", billItemDto.getAvailableQuantity());
                values.put("item_category_id", billItemDto.getItemCategoryId());
                values.put("regional_display_name", billItemDto.getRegionalDisplayName());

                values.put("bill_item_product_id", billItemDto.getProductId());
                values.put("product_code_number", billItemDto.getProductCode());
                values.put("product_name", billItemDto.getProductName());
                values.put("product_display_name", billItemDto.getDisplayName());


                // tax_name and tax_type are written only on insert; updateBillItems leaves them as
                // stored.
                values.put("tax_name",billItemDto.getGstTaxName());

                // Local-office sync flags are copied from the DTO. Later,
                // updateBillItemLocalOfficeSyncStatus and updateBillItemDelayedSync set them to 1,
                // one bill_item_id at a time.
                values.put("local_office_billitem_sync", billItemDto.isSync());
                values.put("local_office_delayed_sync", billItemDto.getIsDelaySync());


                values.put("orderd_time", dateUtils.convertTimeIntoString(billItemDto.getCreateTime()));
                // The unit-of-measure id and name are stored here. getBillItemList reads back only
                // the name.
                values.put("product_uom_id", billItemDto.getPurchasingUomUnit());
                values.put("product_uom_name", billItemDto.getUom());
                values.put("isCustomization", billItemDto.isCustomizationSupport());

                // Variant columns are written only for variant items and stay empty for the rest.
                // getBillItemList looks up a variant only when variant_id is above 0.
                if (billItemDto.isVariant()) {
                    values.put("variant_id", billItemDto.getSelectedVariant().getId());
                    values.put("variant_name", billItemDto.getSelectedVariant().getVariantName());
                }

                // The row id returned by insert links the customization and topping rows written
                // next to this item, so those rows can be found by item later.
                long item_id = db.insert("res_bill_item", null, values);

                // Child rows are written only for items marked as supporting customization, and
                // each kind only when its selection is non-null. Both helpers also receive the
                // bill number, which the deletes in updateReturnAndDeleteStatus match on.
                if (billItemDto.isCustomizationSupport()) {
                    if (billItemDto.getSelectedCustomization() != null)
                        new BPCDao().insertBPC(db, item_id, billItemDto, deviceBillNumber);
                    if (billItemDto.getSelectedToppings() != null)
                        new BPTDao().insertBPT(db, item_id, billItemDto, deviceBillNumber);
                }

            }
        } catch (SQLiteException e) {
            throw new BillServiceException(ExceptionCode.BILL_ITEM_NOT_SAVED_SQLITE_ERROR);
        } catch (Exception e) {
            Logger.error(TAG, e);
            throw new BillServiceException(ExceptionCode.BILL_ITEM_NOT_SAVED_ERROR);
        }
    }

    public void updateBillItems(SQLiteDatabase db, String deviceBillNumber, List<BillItemDto> billItemDtoList) throws BillServiceException {
        try {
            // Updates stored items in place, keyed by bill number, product id and order_id, plus
            // variant_id for variants. An item that has no matching row is not inserted. Every
            // matching row is updated, so two rows of one product under the same order_id both get
            // these values.
            for (BillItemDto billItemDto : billItemDtoList) {
                Long productId = billItemDto.getProductId();

                // Unlike insertBillItems, this leaves create_time, created_date, price,
                // kot_edit_printer, tax_type, tax_name, orderd_time, the unit columns and both
                // local-office flags as they were stored.
                ContentValues values = new ContentValues();
                values.put("device_bill_number", deviceBillNumber);
                values.put("order_id", billItemDto.getKotNo());
                values.put("bill_item_product_id", billItemDto.getProductId());
                values.put("product_code_number", billItemDto.getProductCode());
                values.put("product_name", billItemDto.getProductName());
                values.put("product_display_name", billItemDto.getDisplayName());
                values.put("regional_display_name", billItemDto.getRegionalDisplayName());
                values.put("item_quantity", billItemDto.getItemQuantity());
                values.put("bill_item_price", billItemDto.getPrice());
                values.put("total", billItemDto.getTotal());
                values.put("status", billItemDto.getStatus());
                values.put("bill_id", billItemDto.getBillId());
                values.put("bill_item_take_away", billItemDto.getTakeAway());
                values.put("cooked_status", billItemDto.getCookedStatus());
                values.put("kitchen_id", billItemDto.getKitchenId());
                values.put("kitchen_name", billItemDto.getKitchenName());
                values.put("description", billItemDto.getDescription());
                values.put("chef_id", billItemDto.getChefId());
                values.put("tax", billItemDto.getTax());
                values.put("tax_amount", billItemDto.getTaxAmount());
                values.put("printed", billItemDto.getPrinted());
                values.put("item_priority", billItemDto.getItemPriority());
                values.put("item_position", String.valueOf(billItemDto.getItemPosition()));
                values.put("reason", billItemDto.getReason());
                values.put("is_hide_edit_image", billItemDto.getIsHideEditImage());
                values.put("food_type", billItemDto.getFoodType());
                values.put("is_combo", billItemDto.getIsCombo());

                if (billItemDto.isVariant()) {
                    values.put("variant_id", billItemDto.getSelectedVariant().getId());
                    values.put("variant_name", billItemDto.getSelectedVariant().getVariantName());
                }

                values.put("isCustomization", billItemDto.isCustomizationSupport());
                values.put("hsn_code", billItemDto.getHsnCodeId());
                values.put("tax_id", billItemDto.getGstTaxId());
                values.put("kot_item_status", billItemDto.getKotItemStatus());
                values.put("variant", billItemDto.isVariant());
                values.put("gst_percentage", billItemDto.getGstPercentage());
                values.put("gst_item_price", billItemDto.getGstItemPrice());
                values.put("is_selected_split_bill", billItemDto.getIsSelectedSplitBill());
                values.put("split_product_count", billItemDto.getSplitProductCount());
                values.put("available_quantity", billItemDto.getAvailableQuantity());
                values.put("item_category_id", billItemDto.getItemCategoryId());

                if (billItemDto.isVariant()) {
                    // Only the bill number is bound. Product id, variant id and getKotNo are
                    // appended as text, so a null among them becomes "= null", which no row
                    // satisfies in SQL, and nothing is updated.
                    db.update("res_bill_item", values, "device_bill_number = ?"
                            + " AND bill_item_product_id = " + productId
                            + " AND variant_id = " + billItemDto.getSelectedVariant().getId()
                            + " AND order_id = " + billItemDto.getKotNo(), whereArgs(deviceBillNumber));
                } else {
                    db.update("res_bill_item", values, "device_bill_number = ?"
                            + " AND bill_item_product_id = " + productId
                            + " AND order_id = " + billItemDto.getKotNo(), whereArgs(deviceBillNumber));
                }
            }
        } catch (SQLiteException e) {
            throw new BillServiceException(ExceptionCode.BILL_ITEM_NOT_SAVED_SQLITE_ERROR);
        } catch (Exception e) {
            Logger.error(TAG, e);
            throw new BillServiceException(ExceptionCode.BILL_ITEM_NOT_SAVED_ERROR);
        }
    }

    /**
     * Finds rows by bill_item_id, taken from getBillId, not by product. getBillItemList fills
     * billId from bill_item_id; getPendingBillItems replaces it with bill_id, so DTOs from there
     * are matched on a different value.
     */
    public void updateBillItemPosition(SQLiteDatabase db, String deviceBillNumber, List<BillItemDto> billItemDtoList) throws BillServiceException {

        try {
            for (BillItemDto billItemDto : billItemDtoList) {
                billItemDto.getProductId();
                String query = "";

                ContentValues values = new ContentValues();
                values.put("item_position", String.valueOf(billItemDto.getItemPosition()));
                values.put("gst_percentage", billItemDto.getGstPercentage());
                values.put("gst_item_price", billItemDto.getGstItemPrice());
                // The only method in this class that writes price_after_discount; getBillItemList
                // reads it back into the DTO.
                values.put("price_after_discount", billItemDto.getPriceAfterDiscount());
                if (billItemDto.isVariant()) {
                    query = "device_bill_number = ?"
                            + " AND bill_item_id = " + billItemDto.getBillId()
                            + " AND variant_id = " + billItemDto.getSelectedVariant().getId()
                            + " AND order_id = " + billItemDto.getKotNo();
                    db.update("res_bill_item", values, query, whereArgs(deviceBillNumber));
                } else {
                    query = "device_bill_number = ?"
                            + " AND bill_item_id = " + billItemDto.getBillId()
                            + " AND order_id = " + billItemDto.getKotNo();
                    db.update("res_bill_item", values, query, whereArgs(deviceBillNumber));
                }
                // The values and the final where clause are logged for each item. The logged
                // clause still shows '?' in place of the bill number.
                Logger.info("BillItemPosition ", String.valueOf(values));
                Logger.info("BillItemPosition query ", query);

            }
        } catch (Exception e) {
            Logger.error(TAG, e);
            throw new BillServiceException(ExceptionCode.BILL_ITEM_NOT_SAVED_ERROR);
        }
    }


    /**
     * Deletes every item row of the bill on the caller's handle. Errors are only logged, so the
     * caller goes on as if the delete had worked. Unlike updateReturnAndDeleteStatus, topping and
     * customization rows stay in place.
     */
    public void removeBillItem(SQLiteDatabase db, String billNumber) {
        try {
            db.execSQL("DELETE FROM res_bill_item WHERE device_bill_number= ?", whereArgs(billNumber));
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
    }

    /**
     * Opens its own handle. Rows are found by bill, product, optional variant and the
     * item_position text the DTO already holds, and item_position is written back with that same
     * value, so in effect only kot_item_status changes. Example: an ORDERED item of product 7
     * updates every row of product 7 in the bill that is still ORDERED.
     */
    public void updateKotItemStatus(Context context, String deviceBillNumber, BillItemDto billItemDto) throws CaptainAppException {
        SQLiteDatabase db = DatabaseHelper.getInstance().openDatabase();
        try {

            Long productId = billItemDto.getProductId();

            ContentValues values = new ContentValues();
            values.put("kot_item_status", billItemDto.getKotItemStatus());
            values.put("item_position", String.valueOf(billItemDto.getItemPosition()));
            if (billItemDto.isVariant()) {

                String updateQuery = "device_bill_number = ?"
                        + " AND bill_item_product_id = " + productId
                        + " AND variant_id = " + billItemDto.getSelectedVariant().getId()
                        + " AND item_position =  '" + billItemDto.getItemPosition() + "' ";
                db.update("res_bill_item", values, updateQuery, whereArgs(deviceBillNumber));
            } else {
                String updateQuery = "device_bill_number = ?"
                        + " AND bill_item_product_id = " + productId
                        + " AND item_position =  '" + billItemDto.getItemPosition() + "' ";
                db.update("res_bill_item", values, updateQuery, whereArgs(deviceBillNumber));
            }
        } catch (Exception e) {
            // The cause is dropped, and callers see only UPDATE_KOT_ITEM_STATUS_FAILED.
            throw new CaptainAppException(StatusCode.UPDATE_KOT_ITEM_STATUS_FAILED);
        } finally {
            DatabaseHelper.getInstance().closeDatabase();
        }
    }

    /**
     * Applies each DTO's kot_item_status to all rows of that product, or product and variant, in
     * the bill. There is no order_id or position filter. If one product appears twice in the list,
     * the later DTO's status wins because the updates run in list order.
     */
    public void updateBillKotItemStatus(Context context, String deviceBillNumber, List<BillItemDto> billItemDtoList) throws CaptainAppException {
        SQLiteDatabase db = DatabaseHelper.getInstance().openDatabase();

        try {
            for (BillItemDto billItemDto : billItemDtoList) {
                Long productId = billItemDto.getProductId();

                ContentValues values = new ContentValues();
                values.put("kot_item_status", billItemDto.getKotItemStatus());
                if (billItemDto.isVariant()) {
                    db.update("res_bill_item", values, "device_bill_number = ?"
                                    + " AND bill_item_product_id = " + productId
                                    + " AND variant_id = " + billItemDto.getSelectedVariant().getId(),
                            whereArgs(deviceBillNumber));
                } else {
                    db.update("res_bill_item", values, "device_bill_number = ?"
                            + " AND bill_item_product_id = " + productId, whereArgs(deviceBillNumber));
                }
            }
        } catch (Exception e) {
            // Nothing is logged; callers see only UPDATE_KOT_ITEM_STATUS_FAILED.
            throw new CaptainAppException(StatusCode.UPDATE_KOT_ITEM_STATUS_FAILED);
        } finally {
            DatabaseHelper.getInstance().closeDatabase();
        }
    }

    /**
     * Replaces the whole item set of a bill. It first deletes the item, topping and customization
     * rows, then inserts the given list as new rows with new row ids.
     */
    public void updateReturnAndDeleteStatus(SQLiteDatabase db, String deviceBillNumber, List<BillItemDto> billItemDtoList) throws Exception {
        try {
            // A failure in this delete step is only logged, and the inserts below still run on
            // whatever rows remain.
            db.execSQL("DELETE FROM res_bill_item WHERE device_bill_number= ?", whereArgs(deviceBillNumber));
            db.execSQL("DELETE FROM bill_product_topping WHERE device_bill_no= ?", whereArgs(deviceBillNumber));
            // The topping and customization tables key on device_bill_no, not device_bill_number.
            db.execSQL("DELETE FROM bill_product_customization WHERE device_bill_no= ?", whereArgs(deviceBillNumber));

        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        try {
            for (BillItemDto billItemDto : billItemDtoList) {
                ContentValues values = new ContentValues();
                DateUtils dateUtils = new DateUtils();
                values.put("device_bill_number", deviceBillNumber);
                values.put("order_id", billItemDto.getKotNo());
                values.put("bill_item_product_id", billItemDto.getProductId());
                values.put("product_code_number", billItemDto.getProductCode());
                values.put("product_name", billItemDto.getProductName());
                values.put("product_display_name", billItemDto.getDisplayName());
                values.put("item_quantity", billItemDto.getItemQuantity());
                values.put("bill_item_price", billItemDto.getPrice());
                // Unlike insertBillItems, a null createTime or createdDate is passed to DateUtils
                // as it is and is not replaced with the current time.
                values.put("create_time", dateUtils.convertTimeIntoString(billItemDto.getCreateTime()));
                values.put("created_date", dateUtils.convertDateIntoString(billItemDto.getCreatedDate()));
                values.put("total", billItemDto.getTotal());
                values.put("status", billItemDto.getStatus());
                values.put("bill_id", billItemDto.getBillId());
                values.put("bill_item_take_away", billItemDto.getTakeAway());
                values.put("cooked_status", billItemDto.getCookedStatus());
                values.put("kitchen_id", billItemDto.getKitchenId());
                values.put("kitchen_name", billItemDto.getKitchenName());
                values.put("description", billItemDto.getDescription());
                values.put("reason", billItemDto.getReason());
                values.put("chef_id", billItemDto.getChefId());
                values.put("tax", billItemDto.getTax());
                values.put("price", billItemDto.getProductPrice());
                values.put("tax_amount", billItemDto.getTaxAmount());
                values.put("printed", billItemDto.getPrinted());
                values.put("item_priority", billItemDto.getItemPriority());
                values.put("item_position", String.valueOf(billItemDto.getItemPosition()));
                values.put("reason", billItemDto.getReason());
                values.put("kot_edit_printer", billItemDto.getKotEditPrinter());
                values.put("is_hide_edit_image", billItemDto.getIsHideEditImage());
                values.put("food_type", billItemDto.getFoodType());
                values.put("is_combo", billItemDto.getIsCombo());
                values.put("isCustomization", billItemDto.isCustomizationSupport());
                if (billItemDto.isVariant()) {
                    values.put("variant_id", billItemDto.getSelectedVariant().getId());
                    values.put("variant_name", billItemDto.getSelectedVariant().getVariantName());
                }
                values.put("local_office_billitem_sync", billItemDto.isSync());
                values.put("local_office_delayed_sync", billItemDto.getIsDelaySync());
                values.put("orderd_time", dateUtils.convertTimeIntoString(billItemDto.getCreateTime()));
                values.put("hsn_code", billItemDto.getHsnCodeId());
                values.put("tax_type", billItemDto.getTaxType());
                values.put("tax_id", billItemDto.getGstTaxId());
                values.put("kot_item_status", billItemDto.getKotItemStatus());
                values.put("variant", billItemDto.isVariant());
                values.put("gst_percentage", billItemDto.getGstPercentage());
                values.put("gst_item_price", billItemDto.getGstItemPrice());
                values.put("is_selected_split_bill", billItemDto.getIsSelectedSplitBill());
                values.put("split_product_count", billItemDto.getSplitProductCount());
                values.put("available_quantity", billItemDto.getAvailableQuantity());
                values.put("item_category_id", billItemDto.getItemCategoryId());
                values.put("regional_display_name", billItemDto.getRegionalDisplayName());
                values.put("tax_name",billItemDto.getGstTaxName());
                values.put("product_uom_id", billItemDto.getPurchasingUomUnit());
                values.put("product_uom_name", billItemDto.getUom());
                values.put("isCustomization", billItemDto.isCustomizationSupport());
                // The new row id links the topping and customization rows that are written again
                // here, since their old copies were deleted above.
                long itemdId = db.insert("res_bill_item", null, values);
                if (billItemDto.isCustomizationSupport()) {
                    if (billItemDto.getSelectedCustomization() != null)
                        new BPCDao().insertBPC(db, itemdId, billItemDto, deviceBillNumber);
                    if (billItemDto.getSelectedToppings() != null)
                        new BPTDao().insertBPT(db, itemdId, billItemDto, deviceBillNumber);
                }
            }
        } catch (BillServiceException e) {
            Logger.error(TAG, e);
            throw new Exception("Bill item position not updated");
        } catch (Exception e) {
            Logger.error(TAG, e);
            throw new Exception("Bill item position not updated");
        }
    }

    /**
     * update bill completed status when close bill
     *
     * @param db      SQLiteDatabase Object
     * @param billDto provide all required field for bill
     * @throws BillServiceException
     */
    public void updateBillCompletedStatus(SQLiteDatabase db, BillDto billDto) throws BillServiceException {
        try {
            ContentValues values = new ContentValues();
            // Writes the status and the settled totals. It resets sync and local_office_bill_sync
            // to 0, so a completed bill matches the BILL_SYNC page of getBillList and
            // getBillListForLocalOfficeSync again. bill_first_sync is left unchanged.
            values.put("status", billDto.getStatus());
            values.put("sync", 0);
            values.put("local_office_bill_sync", 0);
            values.put("is_paid", billDto.getIsPaid());
            values.put("completed", billDto.getCompleted());
            values.put("delivery_charges", billDto.getDeliveryCharges());
            values.put("package_charges", billDto.getPackageCharges());
            values.put("payment_charges", billDto.getPaymentCharges());
            values.put("discount_amount", billDto.getDiscountAmount());
            values.put("amount_after_discount", billDto.getAmountAfterDiscount());
            values.put("total", billDto.getTotal());
            values.put("sub_total", billDto.getSubTotal());
            values.put("bill_tax", billDto.getTax());
            values.put("bill_amount", billDto.getBillAmount());
            values.put("round_off_amount", billDto.getRoundOfAmount());
            values.put("bill_net_amount", billDto.getBillNetAmount());
            // The only method here that stores discount_percentage. The page-based getBillList,
            // getBillList by filter and getBillByDeviceBillNumber read it back.
            values.put("discount_percentage", billDto.getDiscountPercentage());
            db.update("res_bill", values, "device_bill_number = ?", whereArgs(billDto.getDeviceBillNumber()));
        } catch (Exception e) {
            Logger.error(TAG, e);
            throw new BillServiceException(ExceptionCode.BILL_COMPLETED_STATUS_NOT_UPDATE);
        }
    }

    public void updateBillAfterSettlementInPos(SQLiteDatabase db, BillDto billDto) throws BillServiceException {
        try {
            ContentValues values = new ContentValues();
            // Stores the settlement values and sets sync and bill_first_sync to 1 in one update.
            // The bill moves from the unsynced counts and lists to the synced ones without a
            // separate updateBillAfterSync call. local_office_bill_sync is not changed.
            values.put("status", billDto.getStatus());
            values.put("is_paid", billDto.getIsPaid());
            values.put("payment_by", billDto.getPaymentBy());
            values.put("cashier_id", billDto.getCashierId());
            values.put("delivery_charges", billDto.getDeliveryCharges());
            values.put("package_charges", billDto.getPackageCharges());
            values.put("payment_charges", billDto.getPaymentCharges());
            values.put("discount_amount", billDto.getDiscountAmount());
            values.put("amount_after_discount", billDto.getAmountAfterDiscount());
            values.put("total", billDto.getTotal());
            values.put("sub_total", billDto.getSubTotal());
            values.put("bill_tax", billDto.getTax());
            values.put("bill_amount", billDto.getBillAmount());
            values.put("round_off_amount", billDto.getRoundOfAmount());
            values.put("bill_net_amount", billDto.getBillNetAmount());
            values.put("completed", billDto.getCompleted());
            values.put("sync", 1);
            values.put("bill_first_sync", 1);
            db.update("res_bill", values, "device_bill_number = ? ", whereArgs(billDto.getDeviceBillNumber()));
        } catch (Exception e) {
            Logger.error(TAG, e);
            throw new BillServiceException(ExceptionCode.BILL_COMPLETED_STATUS_NOT_UPDATE);
        }
    }

    public void updateBillAfterSync(SQLiteDatabase db, BillDto billDto) throws BillServiceException {
        try {
            ContentValues values = new ContentValues();
            // Marks the bill as synced. This takes it out of the BILL_SYNC, UNSYNCED and UNSYNC
            // pages of getBillList and out of the unsynced counts, and adds it to
            // getCountForSynced if its status is 1.
            values.put("sync", 1);
            values.put("bill_first_sync", 1);

            db.update("res_bill", values, "device_bill_number = ? ", whereArgs(billDto.getDeviceBillNumber()));
        } catch (Exception e) {
            Logger.error(TAG, e);
            throw new BillServiceException(ExceptionCode.BILL_COMPLETED_STATUS_NOT_UPDATE);
        }
    }

    /**
     * update bill payment status when after paying the bill
     *
     * @param db      SQLiteDatabase Object
     * @param billDto provide all required field for bill
     * @throws BillServiceException
     */
    public void updateBillPaymentStatus(SQLiteDatabase db, BillDto billDto) throws BillServiceException {
        try {
            // Writes the payment outcome: the paid flag, who took it and the amounts. The bill's
            // status and active flag stay as stored.
            ContentValues values = new ContentValues();
            values.put("is_paid", billDto.getIsPaid());
            values.put("payment_by", billDto.getPaymentBy());
            values.put("cashier_id", billDto.getCashierId());
            values.put("bill_amount", billDto.getBillAmount());
            values.put("bill_net_amount", billDto.getBillNetAmount());
            values.put("payment_charges", billDto.getPaymentCharges());
            // Payment changes reset both sync flags to 0, so the bill matches the sync = 0 and
            // local_office_bill_sync = 0 queries again.
            values.put("sync", 0);
            values.put("local_office_bill_sync", 0);
            db.update("res_bill", values, "device_bill_number = ?", whereArgs(billDto.getDeviceBillNumber()));
        } catch (Exception e) {

            // Only the code is passed on; the cause is not logged.
            throw new BillServiceException(ExceptionCode.BILL_PAYMENT_NOT_UPDATED);
        }
    }

    /**
     * Writes the same payment columns as updateBillPaymentStatus except payment_charges. The sync
     * flags stay as they are, so this update does not put the bill back into any sync list.
     */
    public void updateBillPaymentStatusAtCloseSale(SQLiteDatabase db, BillDto billDto) throws BillServiceException {
        try {
            ContentValues values = new ContentValues();
            values.put("is_paid", billDto.getIsPaid());
            values.put("payment_by", billDto.getPaymentBy());
            values.put("cashier_id", billDto.getCashierId());
            values.put("bill_amount", billDto.getBillAmount());
            values.put("bill_net_amount", billDto.getBillNetAmount());
            db.update("res_bill", values, "device_bill_number = ?", whereArgs(billDto.getDeviceBillNumber()));
        } catch (Exception e) {

            throw new BillServiceException(ExceptionCode.BILL_PAYMENT_NOT_UPDATED);
        }
    }

    public void updateBillCancelStatus(Context context, BillDto billDto) throws Exception {
        SQLiteDatabase db = DatabaseHelper.getInstance().openDatabase();
        try {
            // Stores the active flag and reason from the DTO. sync 0 lets the BILL_SYNC query
            // match the bill again if its status is 1. local_office_bill_sync is not reset. Any
            // failure is rethrown as a plain Exception and the cause is dropped.
            ContentValues values = new ContentValues();
            values.put("active_status", billDto.getActiveStatus());
            values.put("reason", billDto.getReason());
            values.put("sync", 0);

            db.update("res_bill", values, "device_bill_number = ? ", whereArgs(billDto.getDeviceBillNumber()));
        } catch (Exception e) {
            throw new Exception("Bill cancel status not updated");
        } finally {
            DatabaseHelper.getInstance().closeDatabase();
        }
    }

    /**
     * Rewrites item_position for each item of the bill. Rows are matched like updateBillItems, by
     * product and order_id and, for variants, by variant_id. There is no try block, so exceptions
     * reach the caller unchanged.
     */
    private void updateBillItem(SQLiteDatabase db, BillDto billDto) {
        for (BillItemDto billItemDto : billDto.getItems()) {
            Long productId = billItemDto.getProductId();

            ContentValues values = new ContentValues();
            values.put("item_position", String.valueOf(billItemDto.getItemPosition()));
            if (billItemDto.isVariant()) {

                db.update("res_bill_item", values, "device_bill_number = ?"
                                + " AND bill_item_product_id = " + productId
                                + " AND variant_id = " + billItemDto.getSelectedVariant().getId()
                                + " AND order_id = " + billItemDto.getKotNo(),
                        whereArgs(billDto.getDeviceBillNumber()));
            } else {
                db.update("res_bill_item", values, "device_bill_number = ?"
                        + " AND bill_item_product_id = " + productId
                        + " AND order_id = " + billItemDto.getKotNo(), whereArgs(billDto.getDeviceBillNumber()));
            }
        }
    }

    public void updateBillTax(SQLiteDatabase db, String deviceBillNumber, Double tax) throws BillServiceException {
        try {
            ContentValues values = new ContentValues();
            // Only bill_tax changes. total, bill_net_amount and the sync flags stay as stored, so
            // the caller must update them itself if they depend on the tax.
            values.put("bill_tax", tax);
            db.update("res_bill", values, "device_bill_number = ?", whereArgs(deviceBillNumber));
        } catch (Exception e) {
            throw new BillServiceException(ExceptionCode.BILL_TAX_NOT_UPDATED);
        }
    }

    public void updateKotNoAndBillTax(SQLiteDatabase db, BillDto billDto) throws BillServiceException {
        try {
            // Sets order_id together with the tax and totals in one update. Unlike
            // updateKotNoInBill, it does not reset local_office_bill_sync.
            ContentValues values = new ContentValues();
            values.put("order_id", billDto.getKotNo());
            values.put("bill_tax", billDto.getTax());
            values.put("bill_net_amount", billDto.getBillNetAmount());
            values.put("sub_total", billDto.getSubTotal());
            values.put("total", billDto.getTotal());
            values.put("bill_amount", billDto.getBillAmount());
            values.put("round_off_amount", billDto.getRoundOfAmount());
            db.update("res_bill", values, "device_bill_number = ?", whereArgs(billDto.getDeviceBillNumber()));
        } catch (Exception e) {
            throw new BillServiceException(ExceptionCode.BILL_TAX_NOT_UPDATED);
        }
    }

    public void updateBillTable(Context context, BillDto billDto) throws Exception {
        SQLiteDatabase db = DatabaseHelper.getInstance().openDatabase();
        try {
            // Moves the bill to another table by rewriting table_id, table_name and seq_number.
            // Since the readers load seq_number as the DTO id and seqNo, these change too.
            ContentValues values = new ContentValues();
            values.put("table_id", billDto.getTableId());
            values.put("table_name", billDto.getTableName());
            values.put("seq_number", billDto.getSeqNo());

            db.update("res_bill", values, "device_bill_number = ?", whereArgs(billDto.getDeviceBillNumber()));
            Logger.info(TAG, String.valueOf(values));
        } catch (Exception e) {
            // Any failure becomes a plain Exception with a fixed message, and the cause is
            // dropped.
            throw new Exception("Bill sequence updated");
        } finally {
            DatabaseHelper.getInstance().closeDatabase();
        }
    }

    /**
     * Replace the tax details of a bill: existing rows are deleted and the given taxes inserted.
     * In bill model, we have one to many relation with tax.
     *
     * @param db               SQLiteDatabase Object
     * @param deviceBillNumber Bill Number
     * @param billTaxes        list of tax items
     * @throws BillServiceException
     */
    public void insertOrUpdateTaxDetails(SQLiteDatabase db, String deviceBillNumber, List<TaxDto> billTaxes) throws BillServiceException {
        try {
            // A null or empty list leaves the stored tax rows alone. Otherwise all rows of the
            // bill are deleted first, so the stored set becomes exactly the given list. Example:
            // stored taxes {1, 2} and list {2, 3} leave rows for 2 and 3.
            if (billTaxes != null && billTaxes.size() > 0) {
                String deleteQuery = "delete from res_tax_table where device_bill_number = ?";
                db.execSQL(deleteQuery, whereArgs(deviceBillNumber));
                for (TaxDto tax : billTaxes) {
                    ContentValues values = new ContentValues();
                    // t_id and tax_id both receive getTaxId. getBillTaxList reads them into id and
                    // taxId, and updateTaxDetails matches on t_id.
                    values.put("t_id", tax.getTaxId());
                    values.put("device_bill_number", deviceBillNumber);
                    values.put("tax_id", tax.getTaxId());
                    values.put("name", tax.getName());
                    values.put("tax_percentage", tax.getPercentage());
                    values.put("tax_amount", tax.getTax());
                    values.put("inclusive", tax.getInclusive());
                    // A null bill mode is stored as the text "null", which getBillTaxList turns
                    // back into null.
                    values.put("tax_bill_mode", String.valueOf(tax.getBillMode()));
                    db.insert("res_tax_table", null, values);
                    Logger.info("TaxList_ ", String.valueOf(tax.getTax()));
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
            throw new BillServiceException(ExceptionCode.BILL_TAX_NOT_SAVED);
        }
    }

    /**
     * Checks for a tax row of the bill with the given tax_id on the caller's handle. Errors are
     * logged and read as not found.
     */
    private boolean isTaxAlreadyExit(SQLiteDatabase db, String deviceBillNumber, Long id) {
        boolean exists = false;
        try {
            String selectQuery = "SELECT * FROM res_tax_table WHERE device_bill_number = ?"
                    + " AND tax_id = " + id;
            Cursor cursor = db.rawQuery(selectQuery, whereArgs(deviceBillNumber));
            if (cursor.getCount() > 0) {
                cursor.close();
                exists = true;
            } else {
                cursor.close();
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        return exists;
    }

    public void updateTaxDetails(SQLiteDatabase db, String deviceBillNumber, List<TaxDto> billTaxes) throws BillServiceException {
        try {
            // Changes percentage and amount of tax rows already stored for the bill, matched by
            // t_id. A tax with no stored row is not inserted. A null list throws inside the try
            // and surfaces as BILL_TAX_NOT_UPDATED.
            Logger.info("TaxList ", String.valueOf(billTaxes));
            for (TaxDto tax : billTaxes) {
                ContentValues values = new ContentValues();
                values.put("tax_percentage", tax.getPercentage());
                values.put("tax_amount", tax.getTax());
                db.update("res_tax_table", values, "device_bill_number = ? AND t_id = " + tax.getTaxId(), whereArgs(deviceBillNumber));
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
            throw new BillServiceException(ExceptionCode.BILL_TAX_NOT_UPDATED);
        }
    }

    /**
     * Insert/update discount details while bill settlemet based on bill level .
     * In bill model, we have one to many relation with discount.
     *
     * @param db               SQLiteDatabase Object
     * @param deviceBillNumber Bill Number
     * @param billDiscountList list of bill discounts
     * @throws BillServiceException
     */
    public void insertOrUpdateDiscountDetails(SQLiteDatabase db, String deviceBillNumber, List<BillDiscountDto> billDiscountList) throws BillServiceException {
        // A null list does nothing. Discounts are matched per bill by discount_id: a stored one
        // gets its new value and amount while its name and type stay, a new id is inserted, and
        // stored discounts missing from the list are kept.
        if (billDiscountList != null) {
            try {
                for (BillDiscountDto billDiscount : billDiscountList) {
                    ContentValues values = new ContentValues();
                    if (isDiscountAlreadyExit(db, deviceBillNumber, billDiscount.getId())) {
                        values.put("discount_value", billDiscount.getDiscountValue());
                        values.put("discount_amount", billDiscount.getDiscountAmount());
                        db.update("res_bill_discount", values, "device_bill_number = ? AND discount_id = " + billDiscount.getId(), whereArgs(deviceBillNumber));
                    } else {
                        values.put("discount_id", billDiscount.getId());
                        values.put("device_bill_number", deviceBillNumber);
                        // A new discount needs a non-null getDiscount() for its name. A null
                        // throws and surfaces as BILL_DISCOUNT_NOT_SAVED.
                        values.put("discount_name", billDiscount.getDiscount().getDiscountName());
                        // String.valueOf stores a missing type as the text "null", and
                        // getDiscountList skips such rows when it reads.
                        values.put("discount_type", String.valueOf(billDiscount.getDiscountType()));
                        values.put("discount_value", billDiscount.getDiscountValue());
                        values.put("discount_amount", billDiscount.getDiscountAmount());
                        db.insert("res_bill_discount", null, values);
                    }
                }
            } catch (SQLException se) {
                Logger.error(TAG, se);
                throw new BillServiceException(ExceptionCode.BILL_DISCOUNT_SAVED_SQLITE_ERROR);
            } catch (Exception e) {
                Logger.error(TAG, e);
                throw new BillServiceException(ExceptionCode.BILL_DISCOUNT_NOT_SAVED);
            }
        }

    }

    /**
     * Errors are swallowed without logging and count as not found, so the caller inserts a new
     * row.
     */
    private boolean isDiscountAlreadyExit(SQLiteDatabase db, String deviceBillNumber, Long id) {
        boolean exists = false;
        try {
            String selectQuery = "SELECT * FROM res_bill_discount WHERE device_bill_number = ?"
                    + " AND discount_id = " + id;
            Cursor cursor = db.rawQuery(selectQuery, whereArgs(deviceBillNumber));
            if (cursor.getCount() > 0) {
                cursor.close();
                exists = true;
            } else {
                cursor.close();
            }
        } catch (Exception e) {
        }
        return exists;
    }

    /**
     * Insert/update payment details while bill settlemet based on bill level .
     * In bill model, we have one to many relation with payment.
     *
     * @param db               SQLiteDatabase
     * @param deviceBillNumber Bill Number
     * @param billPaymentList  Payment list, we are using one or many payment for bill settlement
     * @throws BillServiceException
     */
    public void insertOrUpdatePaymentDetails(SQLiteDatabase db, String deviceBillNumber, List<BillPaymentDto> billPaymentList) throws BillServiceException {
        if (billPaymentList != null) {
            try {
                // A null list does nothing. Utils.getPaymentList first turns the DTOs into
                // PaymentList entries, and each entry is matched on the row's id column, which
                // holds the payment mode id. A stored mode gets its new amount and service charge,
                // a new mode is inserted, and modes no longer in the list keep their rows.
                List<PaymentList> paymentLists = Utils.getPaymentList(billPaymentList);
                for (PaymentList payment : paymentLists) {
                    ContentValues values = new ContentValues();
                    Long paymentId = payment.getPaymentModeId();

                    if (isPaymentAlreadyExit(db, deviceBillNumber, paymentId)) {
                        values.put("payment_amount", payment.getPayAmount());
                        values.put("service_charge", payment.getServiceCharge());
                        db.update("res_bill_payment", values, "device_bill_number = ? AND id = " + paymentId, whereArgs(deviceBillNumber));
                    } else {
                        values.put("id", payment.getPaymentModeId());
                        values.put("device_bill_number", deviceBillNumber);
                        values.put("payment_mode", payment.getPaymentMode());
                        // payment_mode and pay_mode come from different getters. The close-sale
                        // sums filter on pay_mode, while getPaymentList reads payment_mode back.
                        values.put("pay_mode", payment.getMode());
                        values.put("payment_amount", payment.getPayAmount());
                        values.put("service_charge", payment.getServiceCharge());
                        db.insert("res_bill_payment", null, values);
                    }

                    Logger.info(TAG, String.valueOf(values));
                }
            } catch (SQLiteException se) {
                Logger.error(TAG, se);
                throw new BillServiceException(ExceptionCode.BILL_PAYMENT_NOT_SAVED_SQLITE_ERROR);
            } catch (Exception e) {
                Logger.error(TAG, e);
                throw new BillServiceException(ExceptionCode.BILL_PAYMENT_NOT_SAVED);
            }
        }
    }

    /**
     * Checks for a payment row of the bill with the given mode id. Errors are logged and read as
     * not found, which sends the caller down the insert path.
     */
    private boolean isPaymentAlreadyExit(SQLiteDatabase db, String deviceBillNumber, Long id) {
        boolean exists = false;

        try {
            String selectQuery = "SELECT * FROM res_bill_payment WHERE device_bill_number = ?"
                    + " AND id = " + id;
            Cursor cursor = db.rawQuery(selectQuery, whereArgs(deviceBillNumber));
            if (cursor.getCount() > 0) {
                cursor.close();
                exists = true;
            } else {
                cursor.close();
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        return exists;
    }

    /**
     * Builds complete BillDto objects for one screen or sync page. It is synchronized on this
     * instance, so threads sharing one BillDao run it one at a time, and it also excludes
     * getBillListForLocalOfficeSync. Each row costs extra queries for items, discounts, payments,
     * taxes, the category split and guest details.
     */
    public synchronized List<BillDto> getBillList(Context context, String billMode, BillListPage billListPage, int offset) throws CaptainAppException {
        SQLiteDatabase db = DatabaseHelper.getInstance().openDatabase();
        List<BillDto> billDtoList = new ArrayList<BillDto>();
        try {

            String selectQuery = null;
            String[] selectionArgs = null;

            // MYORDERS is the only page with a bound argument; the others pass null selection
            // args. BILL_SYNC returns at most 20 completed bills with sync = 0, oldest
            // date(created_date) first.
            if (billListPage == BillListPage.MYORDERS) {
                selectQuery = "SELECT * FROM res_bill WHERE order_bill_mode = ? AND active_status = 1";
                selectionArgs = whereArgs(billMode);

            } else if (billListPage == BillListPage.BILL_SYNC)
                selectQuery = "SELECT * FROM res_bill WHERE status = 1 AND sync = 0 ORDER BY date(created_date)  LIMIT 20";
            else if (billListPage == BillListPage.UNSYNCED) {
                selectQuery = "SELECT * FROM res_bill WHERE bill_first_sync = 0 AND status = 1";
            } else if (billListPage == BillListPage.SYNCED) {
                selectQuery = "SELECT * FROM res_bill WHERE bill_first_sync = 1 AND status = 1";
            } else if (billListPage == BillListPage.SYNCHISTORY) {
                selectQuery = "SELECT * FROM res_bill WHERE status = 1";
            } else if (billListPage == BillListPage.AVAILABLE_FRAGMENT) {
                // AVAILABLE_FRAGMENT and CANCEL_FRAGMENT return blocks of 10 rows with no ORDER
                // BY; offset 20 asks for the third block. The int offset is appended as text.
                selectQuery = "SELECT * FROM res_bill WHERE active_status = 1 AND is_paid = 0 AND status = 1 LIMIT 10 OFFSET "
                        + offset;

            } else if (billListPage == BillListPage.CANCEL_FRAGMENT) {
                selectQuery = "SELECT * FROM res_bill WHERE active_status = 0 AND status = 1 LIMIT 10 OFFSET " + offset;
            } else if (billListPage == BillListPage.INPROGRESS) {
                selectQuery = "SELECT * FROM res_bill WHERE active_status = 1 AND status = 0";
            } else if (billListPage == BillListPage.UNPAID) {
                selectQuery = "SELECT * FROM res_bill WHERE active_status = 1 AND is_paid = 0";
            } else if (billListPage == BillListPage.UNSYNC) {
                // With any other page value, including null, selectQuery is still null when the
                // query runs.
                selectQuery = "SELECT * FROM res_bill WHERE active_status = 1 AND bill_first_sync = 0";
            }


            Cursor cursor = db.rawQuery(selectQuery, selectionArgs);
            if (cursor.moveToFirst()) {
                do {
                    BillDto billDto = new BillDto();
                    // seq_number fills both id here and seqNo further down.
                    billDto.setId(cursor.getLong(cursor.getColumnIndex("seq_number")));
                    billDto.setDeviceBillNumber(cursor.getString(cursor.getColumnIndex("device_bill_number")));
                    billDto.setLocalDeviceBillNumber(cursor.getString(cursor.getColumnIndex("local_office_device_bill_number")));
                    billDto.setLocalDeviceBillSeqNumber(cursor.getLong(cursor.getColumnIndex("local_office_device_bill_seq_number")));
                    // No method in this class writes bill_type, card_number, card_holder_name,
                    // preferred_payment_mode, bill_number or feed_back_completed; here they are
                    // only read back.
                    billDto.setBill_type(cursor.getInt(cursor.getColumnIndex("bill_type")) == 1);
                    billDto.setActiveStatus(cursor.getInt(cursor.getColumnIndex("active_status")) == 1);
                    billDto.setReason(cursor.getString(cursor.getColumnIndex("reason")));
                    billDto.setStatus(cursor.getInt(cursor.getColumnIndex("status")) == 1);
                    billDto.setCustomerId(cursor.getLong(cursor.getColumnIndex("customer_id")));
                    billDto.setBranchId(cursor.getLong(cursor.getColumnIndex("branch_id")));
                    billDto.setLocationId(cursor.getLong(cursor.getColumnIndex("location_id")));
                    billDto.setTableId(cursor.getLong(cursor.getColumnIndex("table_id")));
                    billDto.setVechicleNo(cursor.getString(cursor.getColumnIndex("customer_vechicle_no")));
                    billDto.setTableName(cursor.getString(cursor.getColumnIndex("table_name")));
                    billDto.setIsPaid(cursor.getInt(cursor.getColumnIndex("is_paid")) == 1);
                    // cashier_id is read only for paid bills. Unpaid bills keep BillDto's default.
                    if (billDto.getIsPaid()) {
                        billDto.setCashierId(cursor.getLong(cursor.getColumnIndex("cashier_id")));
                    }
                    billDto.setTax(cursor.getDouble(cursor.getColumnIndex("bill_tax")));
                    billDto.setTotal(cursor.getDouble(cursor.getColumnIndex("total")));
                    billDto.setPersons(cursor.getInt(cursor.getColumnIndex("persons")));
                    billDto.setKotNo(cursor.getInt(cursor.getColumnIndex("order_id")));
                    billDto.setCompleted(cursor.getInt(cursor.getColumnIndex("completed")) == 1);
                    billDto.setBillAmount(cursor.getDouble(cursor.getColumnIndex("bill_amount")));
                    billDto.setSubTotal(cursor.getDouble(cursor.getColumnIndex("sub_total")));
                    billDto.setCardNumber(cursor.getLong(cursor.getColumnIndex("card_number")));
                    billDto.setCardHolderName(cursor.getString(cursor.getColumnIndex("card_holder_name")));
                    billDto.setTokenNumber(cursor.getLong(cursor.getColumnIndex("token_number")));
                    billDto.setGuestId(cursor.getLong(cursor.getColumnIndex("guest_id")));
                    billDto.setRoundOfAmount(cursor.getDouble(cursor.getColumnIndex("round_off_amount")));
                    billDto.setBillNetAmount(cursor.getDouble(cursor.getColumnIndex("bill_net_amount")));
                    billDto.setDiscountAmount(cursor.getDouble(cursor.getColumnIndex("discount_amount")));
                    billDto.setAmountAfterDiscount(cursor.getDouble(cursor.getColumnIndex("amount_after_discount")));
                    billDto.setPreferredPaymentMode(cursor.getString(cursor.getColumnIndex("preferred_payment_mode")));
                    // BillMode.valueOf throws on text that does not name a constant, such as
                    // "null". That exception ends the whole call as GET_BILL_LIST_FAILED, not just
                    // this row.
                    billDto.setMode(BillMode.valueOf(cursor.getString(cursor.getColumnIndex("order_bill_mode"))));
                    billDto.setDeviceBillSeqNumber(cursor.getLong(cursor.getColumnIndex("device_bill_sequence_number")));
                    billDto.setPaymentCharges(cursor.getDouble(cursor.getColumnIndex("payment_charges")));
                    billDto.setPackageCharges(cursor.getDouble(cursor.getColumnIndex("package_charges")));
                    billDto.setDeliveryCharges(cursor.getDouble(cursor.getColumnIndex("delivery_charges")));
                    billDto.setCreatedBy(cursor.getLong(cursor.getColumnIndex("created_by")));
                    billDto.setPaymentBy(cursor.getLong(cursor.getColumnIndex("payment_by")));
                    billDto.setWaiterName(cursor.getString(cursor.getColumnIndex("waiter_name")));
                    billDto.setWaiterId(cursor.getLong(cursor.getColumnIndex("waiter_id")));
                    billDto.setSync(cursor.getInt(cursor.getColumnIndex("sync")));
                    billDto.setDeviceId(cursor.getLong(cursor.getColumnIndex("device_id")));
                    billDto.setBillNumber(cursor.getString(cursor.getColumnIndex("bill_number")));
                    billDto.setKeybillfirstsync(cursor.getInt(cursor.getColumnIndex("bill_first_sync")));
                    billDto.setDeviceTokenid(cursor.getString(cursor.getColumnIndex("token_id")));
                    billDto.setFeedbackCompleted(cursor.getInt(cursor.getColumnIndex("feed_back_completed")) == 1);
                    billDto.setSeqNo(cursor.getInt(cursor.getColumnIndex("seq_number")));
                    DateUtils dateUtils = new DateUtils();
                    // created_date supplies both createdDate and billDate, so the two are always
                    // the same here.
                    billDto.setCreatedDate(dateUtils.convertStringIntoDate(cursor.getString(cursor.getColumnIndex("created_date"))));
                    billDto.setBillDate(dateUtils.convertStringIntoDate(cursor.getString(cursor.getColumnIndex("created_date"))));
                    billDto.setBillCreatedDateTime(dateUtils.convertCurrentDateIntoStringWithDateAndTime(cursor.getString(cursor.getColumnIndex("created_date_time"))));
                    billDto.setDiscountPercentage(cursor.getDouble(cursor.getColumnIndex("discount_percentage")));
                    billDto.setServiceId(cursor.getLong(cursor.getColumnIndex("service_id")));
                    billDto.setMenuId(cursor.getLong(cursor.getColumnIndex("menu_id")));
                    billDto.setMenuName(cursor.getString(cursor.getColumnIndex("name")));
                    billDto.setServiceName(cursor.getString(cursor.getColumnIndex("service_name")));
                    // The device type is set to the fixed literal and is not read from
                    // device_type.
                    billDto.setDeviceType("CAPTAINAPP");
                    // Child lists are loaded while the handle is still open, before closeDatabase
                    // runs in finally.
                    billDto.setItems(getBillItemList(db, billDto.getDeviceBillNumber()));
                    billDto.setBillDiscounts(getDiscountList(context, db, billDto.getDeviceBillNumber()));
                    billDto.setBillPayments(getPaymentList(context, db, billDto.getDeviceBillNumber()));
                    billDto.setBillTaxs(getBillTaxList(db, billDto.getDeviceBillNumber()));
                    Logger.info("Tax List ", String.valueOf(billDto.getBillTaxs().size()));
                    BillCategoryGroupWiseSplitDao billCategoryGroupWiseSplitDao = new BillCategoryGroupWiseSplitDao();
                    // The category split comes from BillCategoryGroupWiseSplitDao. Only this
                    // page-based reader fills it.
                    billDto.setBillCategoryGroupWiseSplitList(billCategoryGroupWiseSplitDao.getBillCategoryWiseList(billDto.getDeviceBillNumber()));
                    GuestDetails guestDetails = new GuestDetails(context);
                    billDto.setGuest(guestDetails.getGuestDetailsBasedGuestId(context, billDto.getGuestId()));
                    // On the two fragment pages a bill is kept only when its item list is
                    // non-null. getBillItemList returns an empty list rather than null, so bills
                    // without items still appear.
                    if (billListPage == BillListPage.AVAILABLE_FRAGMENT || billListPage == BillListPage.CANCEL_FRAGMENT) {
                        if (billDto.getItems() !=null )
                            billDtoList.add(billDto);
                    } else {
                        billDtoList.add(billDto);
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();

        } catch (SQLException se) {
            Logger.error(TAG, se);
            throw new CaptainAppException(StatusCode.GET_BILL_LIST_FAILED_SQLITE_ERROR);
        } catch (Exception e) {
            Logger.error(TAG, e);
            throw new CaptainAppException(StatusCode.GET_BILL_LIST_FAILED);
        } finally {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return billDtoList;
    }


    /**
     * Returns bills of one service, newest created_date first, 10 per call, with the waiter name
     * taken from the employee table. Unlike the page-based overload, it is not synchronized.
     */
    public List<BillDto> getBillList(Context context, FilterType filterOption, Long serviceId, int offset) throws CaptainAppException {
        SQLiteDatabase db = DatabaseHelper.getInstance().openDatabase();
        List<BillDto> billDtoList = new ArrayList<BillDto>();
        // The default query is the same as FILTER_ALL. serviceId is quoted into the text, so a
        // null id compares service_id with the text 'null'.
        String selectQuery = " SELECT employee.name as WTN,res_bill.* FROM res_bill LEFT JOIN employee on employee.id = res_bill.waiter_id WHERE res_bill.service_id = '"
                + serviceId + "' AND res_bill.active_status = 1 ORDER BY res_bill.created_date DESC  LIMIT 10 OFFSET "
                + offset;
        try {
            // All filters keep active bills only. PROGRESS: status 0. COMPLETED: status 1 and
            // unpaid. PAYMENT_COMPLETED: status 1 and paid. PROGRESS_AND_COMPLETED: in progress,
            // or completed and unpaid. PAID_AND_COMPLETED: completed or paid.
            // PROGRESS_AND_PAYMENT_COMPLETED: in progress, or completed and paid. A null
            // filterOption makes the switch throw, which ends as GET_BILL_LIST_FAILED.
            switch (filterOption) {
                case FILTER_ALL:
                    selectQuery = " SELECT employee.name as WTN,res_bill.* FROM res_bill LEFT JOIN employee on employee.id = res_bill.waiter_id WHERE res_bill.service_id = '"
                            + serviceId
                            + "' AND res_bill.active_status = 1 ORDER BY res_bill.created_date DESC  LIMIT 10 OFFSET "
                            + offset;
                    break;
                case FILTER_PROGRESS_AND_COMPLETED:
                    selectQuery = " SELECT employee.name as WTN,res_bill.* FROM res_bill LEFT JOIN employee on employee.id = res_bill.waiter_id WHERE res_bill.service_id = '"
                            + serviceId
                            + "' AND res_bill.active_status = 1 AND ((res_bill.status = 0) OR (res_bill.status = 1 AND is_paid = 0))  ORDER BY res_bill.created_date DESC  LIMIT 10 OFFSET "
                            + offset;
                    break;
                case FILTER_PAID_AND_COMPLETED:
                    selectQuery = " SELECT employee.name as WTN,res_bill.* FROM res_bill LEFT JOIN employee on employee.id = res_bill.waiter_id WHERE res_bill.service_id = '"
                            + serviceId
                            + "' AND res_bill.active_status = 1 AND (res_bill.status = 1 OR res_bill.is_paid = 1) ORDER BY res_bill.created_date DESC  LIMIT 10 OFFSET "
                            + offset;
                    break;
                case FILTER_PROGRESS_AND_PAYMENT_COMPLETED:
                    selectQuery = " SELECT employee.name as WTN,res_bill.* FROM res_bill LEFT JOIN employee on employee.id = res_bill.waiter_id WHERE res_bill.service_id = '"
                            + serviceId
                            + "' AND res_bill.active_status = 1 AND (res_bill.status = 0 OR (res_bill.status = 1 AND res_bill.is_paid = 1)) ORDER BY res_bill.created_date DESC  LIMIT 10 OFFSET "
                            + offset;
                    break;
                case FILTER_PROGRESS:
                    selectQuery = " SELECT employee.name as WTN,res_bill.* FROM res_bill LEFT JOIN employee on employee.id = res_bill.waiter_id WHERE res_bill.service_id = '"
                            + serviceId
                            + "' AND res_bill.active_status = 1 AND res_bill.status = 0 ORDER BY res_bill.created_date DESC  LIMIT 10 OFFSET "
                            + offset;
                    break;
                case FILTER_COMPLETED:
                    selectQuery = " SELECT employee.name as WTN,res_bill.* FROM res_bill LEFT JOIN employee on employee.id = res_bill.waiter_id WHERE res_bill.service_id = '"
                            + serviceId
                            + "' AND res_bill.active_status = 1 AND (res_bill.status = 1 AND res_bill.is_paid = 0) ORDER BY res_bill.created_date DESC  LIMIT 10 OFFSET "
                            + offset;
                    break;
                case FILTER_PAYMENT_COMPLETED:
                    selectQuery = " SELECT employee.name as WTN,res_bill.* FROM res_bill LEFT JOIN employee on employee.id = res_bill.waiter_id WHERE res_bill.service_id = '"
                            + serviceId
                            + "' AND res_bill.active_status = 1 AND (res_bill.status = 1 AND res_bill.is_paid = 1) ORDER BY res_bill.created_date DESC  LIMIT 10 OFFSET "
                            + offset;
                    break;
            }
            Logger.info("SelectQuery_ ", selectQuery);
            Cursor cursor = db.rawQuery(selectQuery, null);
            Logger.info("SelectQuery_ ", " cursor count " + String.valueOf(cursor.getCount()));
            if (cursor.moveToFirst()) {
                do {
                    BillDto billDto = new BillDto();
                    billDto.setDeviceBillNumber(cursor.getString(cursor.getColumnIndex("device_bill_number")));
                    billDto.setBill_type(cursor.getInt(cursor.getColumnIndex("bill_type")) == 1);
                    billDto.setActiveStatus(cursor.getInt(cursor.getColumnIndex("active_status")) == 1);
                    billDto.setReason(cursor.getString(cursor.getColumnIndex("reason")));
                    billDto.setVechicleNo(cursor.getString(cursor.getColumnIndex("customer_vechicle_no")));
                    billDto.setStatus(cursor.getInt(cursor.getColumnIndex("status")) == 1);
                    // Ids in this reader are read with getInt and widened to long; the other
                    // readers use getLong.
                    billDto.setCustomerId((long) cursor.getInt(cursor.getColumnIndex("customer_id")));
                    billDto.setBranchId((long) cursor.getInt(cursor.getColumnIndex("branch_id")));
                    billDto.setLocationId((long) cursor.getInt(cursor.getColumnIndex("location_id")));
                    billDto.setTableId((long) cursor.getInt(cursor.getColumnIndex("table_id")));
                    billDto.setTableName(cursor.getString(cursor.getColumnIndex("table_name")));
                    // cashier_id is read for every bill, paid or not, unlike the page-based
                    // reader.
                    billDto.setCashierId((long) cursor.getInt(cursor.getColumnIndex("cashier_id")));
                    billDto.setTax(cursor.getDouble(cursor.getColumnIndex("bill_tax")));
                    billDto.setTotal(cursor.getDouble(cursor.getColumnIndex("total")));
                    billDto.setPersons(cursor.getInt(cursor.getColumnIndex("persons")));
                    billDto.setKotNo(cursor.getInt(cursor.getColumnIndex("order_id")));
                    billDto.setCompleted(cursor.getInt(cursor.getColumnIndex("completed")) == 1);
                    billDto.setBillAmount(cursor.getDouble(cursor.getColumnIndex("bill_amount")));
                    billDto.setSubTotal(cursor.getDouble(cursor.getColumnIndex("sub_total")));
                    billDto.setCardNumber((long) cursor.getInt(cursor.getColumnIndex("card_number")));
                    billDto.setCardHolderName(cursor.getString(cursor.getColumnIndex("card_holder_name")));
                    billDto.setTokenNumber((long) cursor.getInt(cursor.getColumnIndex("token_number")));
                    billDto.setGuestId((long) cursor.getInt(cursor.getColumnIndex("guest_id")));
                    billDto.setRoundOfAmount(cursor.getDouble(cursor.getColumnIndex("round_off_amount")));
                    billDto.setBillNetAmount(cursor.getDouble(cursor.getColumnIndex("bill_net_amount")));
                    billDto.setDiscountAmount(cursor.getDouble(cursor.getColumnIndex("discount_amount")));
                    billDto.setAmountAfterDiscount(cursor.getDouble(cursor.getColumnIndex("amount_after_discount")));
                    billDto.setPreferredPaymentMode(cursor.getString(cursor.getColumnIndex("preferred_payment_mode")));
                    billDto.setIsPaid(cursor.getInt(cursor.getColumnIndex("is_paid")) == 1);
                    billDto.setMode(BillMode.valueOf(cursor.getString(cursor.getColumnIndex("order_bill_mode"))));
                    billDto.setServiceId((long) cursor.getInt(cursor.getColumnIndex("service_id")));
                    billDto.setMenuId((long) cursor.getInt(cursor.getColumnIndex("menu_id")));
                    billDto.setMenuName(cursor.getString(cursor.getColumnIndex("name")));
                    billDto.setServiceName(cursor.getString(cursor.getColumnIndex("service_name")));
                    billDto.setDeviceBillSeqNumber((long) cursor.getInt(cursor.getColumnIndex("device_bill_sequence_number")));
                    billDto.setPaymentCharges(cursor.getDouble(cursor.getColumnIndex("payment_charges")));
                    billDto.setPackageCharges(cursor.getDouble(cursor.getColumnIndex("package_charges")));
                    billDto.setDeliveryCharges(cursor.getDouble(cursor.getColumnIndex("delivery_charges")));
                    billDto.setCreatedBy((long) cursor.getInt(cursor.getColumnIndex("created_by")));
                    billDto.setPaymentBy((long) cursor.getInt(cursor.getColumnIndex("payment_by")));
                    // The waiter name comes from the joined employee.name, aliased WTN, and not
                    // from res_bill.waiter_name. With no matching employee, the LEFT JOIN gives
                    // NULL.
                    billDto.setWaiterName(cursor.getString(cursor.getColumnIndex("WTN")));
                    billDto.setWaiterId((long) cursor.getInt(cursor.getColumnIndex("waiter_id")));
                    billDto.setSync(cursor.getInt(cursor.getColumnIndex("sync")));
                    billDto.setDeviceId((long) cursor.getInt(cursor.getColumnIndex("device_id")));
                    billDto.setBillNumber(cursor.getString(cursor.getColumnIndex("bill_number")));
                    billDto.setKeybillfirstsync(cursor.getInt(cursor.getColumnIndex("bill_first_sync")));
                    billDto.setDeviceTokenid(cursor.getString(cursor.getColumnIndex("token_id")));
                    billDto.setFeedbackCompleted(cursor.getInt(cursor.getColumnIndex("feed_back_completed")) == 1);
                    billDto.setSeqNo(cursor.getInt(cursor.getColumnIndex("seq_number")));
                    billDto.setDeviceType("CAPTAINAPP");
                    DateUtils dateUtils = new DateUtils();
                    // Only createdDate is filled; billDate is not set by this reader.
                    billDto.setCreatedDate(dateUtils.convertStringIntoDate(cursor.getString(cursor.getColumnIndex("created_date"))));
                    billDto.setBillCreatedDateTime(dateUtils.convertCurrentDateIntoStringWithDateAndTime(cursor.getString(cursor.getColumnIndex("created_date_time"))));
                    billDto.setDiscountPercentage(cursor.getDouble(cursor.getColumnIndex("discount_percentage")));
                    billDto.setItems(getBillItemList(db, billDto.getDeviceBillNumber()));
                    billDto.setBillDiscounts(getDiscountList(context, db, billDto.getDeviceBillNumber()));
                    billDto.setBillPayments(getPaymentList(context, db, billDto.getDeviceBillNumber()));
                    billDto.setBillTaxs(getBillTaxList(db, billDto.getDeviceBillNumber()));
                    // Guest data comes from GuestDao here; the other readers use GuestDetails.
                    GuestDao guestDao = new GuestDao();
                    billDto.setGuest(guestDao.getGuestDetailsBasedGuestId(billDto.getGuestId()));
                    billDtoList.add(billDto);
                } while (cursor.moveToNext());
            }
            cursor.close();

        } catch (SQLException se) {
            se.printStackTrace();
            Logger.error(TAG, se);
            throw new CaptainAppException(StatusCode.GET_BILL_LIST_FAILED_SQLITE_ERROR);
        } catch (Exception e) {
            Logger.error(TAG, e);
            throw new CaptainAppException(StatusCode.GET_BILL_LIST_FAILED);
        } finally {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return billDtoList;
    }

    public BillDto getBillByDeviceBillNumber(Context context, String deviceBillNumber) throws CaptainAppException {
        // A new BillDto is returned even when no row matches, so callers cannot test for null. An
        // unknown number gives a DTO with nothing read from the database.
        BillDto billDto = new BillDto();
        SQLiteDatabase db = DatabaseHelper.getInstance().openDatabase();
        try {

            String selectQuery = "SELECT * FROM res_bill WHERE device_bill_number = ?";
            Cursor cursor = db.rawQuery(selectQuery, whereArgs(deviceBillNumber));
            // Only the first matching row is used.
            if (cursor.moveToFirst()) {
                billDto.setId(cursor.getLong(cursor.getColumnIndex("seq_number")));
                billDto.setDeviceBillNumber(cursor.getString(cursor.getColumnIndex("device_bill_number")));
                // The local-office number and sequence are copied into both pairs of DTO fields,
                // so either getter gives the stored value.
                billDto.setLocalOfficeDeviceBillNumber(cursor.getString(cursor.getColumnIndex("local_office_device_bill_number")));
                billDto.setLocalOfficeDeviceBillSeqNumber(cursor.getLong(cursor.getColumnIndex("local_office_device_bill_seq_number")));
                billDto.setLocalDeviceBillNumber(cursor.getString(cursor.getColumnIndex("local_office_device_bill_number")));
                billDto.setLocalDeviceBillSeqNumber(cursor.getLong(cursor.getColumnIndex("local_office_device_bill_seq_number")));
                billDto.setBill_type(cursor.getInt(cursor.getColumnIndex("bill_type")) == 1);
                billDto.setActiveStatus(cursor.getInt(cursor.getColumnIndex("active_status")) == 1);
                billDto.setReason(cursor.getString(cursor.getColumnIndex("reason")));
                billDto.setStatus(cursor.getInt(cursor.getColumnIndex("status")) == 1);
                billDto.setVechicleNo(cursor.getString(cursor.getColumnIndex("customer_vechicle_no")));
                billDto.setCustomerId(cursor.getLong(cursor.getColumnIndex("customer_id")));
                billDto.setBranchId(cursor.getLong(cursor.getColumnIndex("branch_id")));
                billDto.setLocationId(cursor.getLong(cursor.getColumnIndex("location_id")));
                billDto.setTableId(cursor.getLong(cursor.getColumnIndex("table_id")));
                billDto.setTableName(cursor.getString(cursor.getColumnIndex("table_name")));
                billDto.setCashierId(cursor.getLong(cursor.getColumnIndex("cashier_id")));
                billDto.setTax(cursor.getDouble(cursor.getColumnIndex("bill_tax")));
                billDto.setTotal(cursor.getDouble(cursor.getColumnIndex("total")));
                billDto.setPersons(cursor.getInt(cursor.getColumnIndex("persons")));
                billDto.setKotNo(cursor.getInt(cursor.getColumnIndex("order_id")));
                billDto.setCompleted(cursor.getInt(cursor.getColumnIndex("completed")) == 1);
                billDto.setBillAmount(cursor.getDouble(cursor.getColumnIndex("bill_amount")));
                billDto.setSubTotal(cursor.getDouble(cursor.getColumnIndex("sub_total")));
                billDto.setCardNumber(cursor.getLong(cursor.getColumnIndex("card_number")));
                billDto.setCardHolderName(cursor.getString(cursor.getColumnIndex("card_holder_name")));
                billDto.setTokenNumber(cursor.getLong(cursor.getColumnIndex("token_number")));
                billDto.setGuestId(cursor.getLong(cursor.getColumnIndex("guest_id")));
                billDto.setRoundOfAmount(cursor.getDouble(cursor.getColumnIndex("round_off_amount")));
                billDto.setBillNetAmount(cursor.getDouble(cursor.getColumnIndex("bill_net_amount")));
                billDto.setDiscountAmount(cursor.getDouble(cursor.getColumnIndex("discount_amount")));
                billDto.setAmountAfterDiscount(cursor.getDouble(cursor.getColumnIndex("amount_after_discount")));
                billDto.setPreferredPaymentMode(cursor.getString(cursor.getColumnIndex("preferred_payment_mode")));
                billDto.setIsPaid(cursor.getInt(cursor.getColumnIndex("is_paid")) == 1);
                billDto.setMode(BillMode.valueOf(cursor.getString(cursor.getColumnIndex("order_bill_mode"))));
                billDto.setDeviceBillSeqNumber(cursor.getLong(cursor.getColumnIndex("device_bill_sequence_number")));
                billDto.setPaymentCharges(cursor.getDouble(cursor.getColumnIndex("payment_charges")));
                billDto.setPackageCharges(cursor.getDouble(cursor.getColumnIndex("package_charges")));
                billDto.setDeliveryCharges(cursor.getDouble(cursor.getColumnIndex("delivery_charges")));
                billDto.setCreatedBy(cursor.getLong(cursor.getColumnIndex("created_by")));
                billDto.setPaymentBy(cursor.getLong(cursor.getColumnIndex("payment_by")));
                billDto.setWaiterName(cursor.getString(cursor.getColumnIndex("waiter_name")));
                billDto.setWaiterId(cursor.getLong(cursor.getColumnIndex("waiter_id")));
                billDto.setSync(cursor.getInt(cursor.getColumnIndex("sync")));
                billDto.setDeviceId(cursor.getLong(cursor.getColumnIndex("device_id")));
                billDto.setBillNumber(cursor.getString(cursor.getColumnIndex("bill_number")));
                billDto.setKeybillfirstsync(cursor.getInt(cursor.getColumnIndex("bill_first_sync")));
                billDto.setDeviceTokenid(cursor.getString(cursor.getColumnIndex("token_id")));
                billDto.setFeedbackCompleted(cursor.getInt(cursor.getColumnIndex("feed_back_completed")) == 1);
                billDto.setSeqNo(cursor.getInt(cursor.getColumnIndex("seq_number")));
                DateUtils dateUtils = new DateUtils();
                billDto.setCreatedDate(dateUtils.convertStringIntoDate(cursor.getString(cursor.getColumnIndex("created_date"))));
                billDto.setBillCreatedDateTime(dateUtils.convertCurrentDateIntoStringWithDateAndTime(cursor.getString(cursor.getColumnIndex("created_date_time"))));
                billDto.setDiscountPercentage(cursor.getDouble(cursor.getColumnIndex("discount_percentage")));
                billDto.setMenuId(cursor.getLong(cursor.getColumnIndex("menu_id")));
                billDto.setMenuName(cursor.getString(cursor.getColumnIndex("name")));
                billDto.setServiceId(cursor.getLong(cursor.getColumnIndex("service_id")));
                billDto.setServiceName(cursor.getString(cursor.getColumnIndex("service_name")));
                billDto.setDeviceType("CAPTAINAPP");
                billDto.setItems(getBillItemList(db, billDto.getDeviceBillNumber()));
                billDto.setBillDiscounts(getDiscountList(context, db, billDto.getDeviceBillNumber()));
                billDto.setBillPayments(getPaymentList(context, db, billDto.getDeviceBillNumber()));
                billDto.setBillTaxs(getBillTaxList(db, billDto.getDeviceBillNumber()));
                GuestDetails guestDetails = new GuestDetails(context);
                billDto.setGuest(guestDetails.getGuestDetailsBasedGuestId(context, billDto.getGuestId()));
            }

            cursor.close();
        } catch (Exception e) {
            // Any failure, including one in a child query, maps to
            // GET_BILL_BY_DEVICE_NUMBER_FAILED without logging.
            throw new CaptainAppException(StatusCode.GET_BILL_BY_DEVICE_NUMBER_FAILED);
        } finally {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return billDto;
    }


    /**
     * Get Bill Item List
     *
     * @param db               SQLiteDatabase
     * @param deviceBillNumber Bill Number
     * @return Bill Item List
     * @throws CaptainAppException
     */
    public List<BillItemDto> getBillItemList(SQLiteDatabase db, String deviceBillNumber) throws CaptainAppException {
        List<BillItemDto> billItemsListDto = new ArrayList<>();
        try {
            // Runs on the caller's handle without closing it, so the bill readers can call it
            // while their own cursor is open. A bill with no items gives an empty list, never
            // null.
            String selectQuery = "SELECT * FROM res_bill_item WHERE device_bill_number = ?";
            Log.d("query", selectQuery);
            Cursor cursor = db.rawQuery(selectQuery, whereArgs(deviceBillNumber));
            if (cursor.moveToFirst()) {
                do {
                    BillItemDto billItemDto = new BillItemDto();
                    // bill_item_id becomes the DTO billId and is also the key used below to load
                    // customization and toppings.
                    long itemId = cursor.getLong(cursor.getColumnIndex("bill_item_id"));
                    Log.d("query", itemId + "---");
                    billItemDto.setDeviceBillNumber(cursor.getString(cursor.getColumnIndex("device_bill_number")));
                    billItemDto.setBillId(cursor.getLong(cursor.getColumnIndex("bill_item_id")));
                    billItemDto.setProductId(cursor.getLong(cursor.getColumnIndex("bill_item_product_id")));
                    billItemDto.setProductName(cursor.getString(cursor.getColumnIndex("product_name")));
                    billItemDto.setProductCode(cursor.getString(cursor.getColumnIndex("product_code_number")));
                    billItemDto.setProductPrice(cursor.getDouble(cursor.getColumnIndex("price")));
                    billItemDto.setDisplayName(cursor.getString(cursor.getColumnIndex("product_display_name")));
                    billItemDto.setItemQuantity(cursor.getDouble(cursor.getColumnIndex("item_quantity")));
                    billItemDto.setPrice(cursor.getDouble(cursor.getColumnIndex("bill_item_price")));
                    DateUtils dateUtils = new DateUtils();
                    billItemDto.setCreatedDate(dateUtils.convertStringIntoDate(cursor.getString(cursor.getColumnIndex("created_date"))));
                    billItemDto.setCreateTime(dateUtils.convertStringIntoTime(cursor.getString(cursor.getColumnIndex("create_time"))));
                    billItemDto.setTotal(cursor.getDouble(cursor.getColumnIndex("total")));
                    billItemDto.setStatus(cursor.getInt(cursor.getColumnIndex("status")) == 1);
                    billItemDto.setTakeAway(cursor.getInt(cursor.getColumnIndex("bill_item_take_away")) == 1);
                    billItemDto.setCookedStatus(cursor.getString(cursor.getColumnIndex("cooked_status")));
                    billItemDto.setKitchenId(cursor.getLong(cursor.getColumnIndex("kitchen_id")));
                    billItemDto.setKitchenName(cursor.getString(cursor.getColumnIndex("kitchen_name")));
                    billItemDto.setDescription(cursor.getString(cursor.getColumnIndex("description")));
                    billItemDto.setChefId(cursor.getLong(cursor.getColumnIndex("chef_id")));
                    billItemDto.setTax(cursor.getDouble(cursor.getColumnIndex("tax")));
                    billItemDto.setTaxAmount(cursor.getDouble(cursor.getColumnIndex("tax_amount")));
                    billItemDto.setPrinted(cursor.getInt(cursor.getColumnIndex("printed")) == 1);
                    billItemDto.setItemPriority(cursor.getInt(cursor.getColumnIndex("item_priority")));
                    // ItemPosition.valueOf fails on text that does not name a constant, which ends
                    // the whole call as GET_BILL_ITEM_LIST_FAILED.
                    billItemDto.setItemPosition(ItemPosition.valueOf(cursor.getString(cursor.getColumnIndex("item_position"))));
                    billItemDto.setReason(cursor.getString(cursor.getColumnIndex("reason")));
                    billItemDto.setKotNo(cursor.getInt(cursor.getColumnIndex("order_id")));
                    billItemDto.setKotEditPrinter(cursor.getInt(cursor.getColumnIndex("kot_edit_printer")) == 1);
                    billItemDto.setIsHideEditImage(cursor.getInt(cursor.getColumnIndex("is_hide_edit_image")) == 1);
                    billItemDto.setFoodType(cursor.getString(cursor.getColumnIndex("food_type")));
                    billItemDto.setIsCombo(cursor.getInt(cursor.getColumnIndex("is_combo")) == 1);
                    // A variant is looked up only for ids above 0, and the product price is passed
                    // along to ProductDao.getSelectedVariant.
                    Long variantId = cursor.getLong(cursor.getColumnIndex("variant_id"));
                    if (variantId > 0)
                        billItemDto.setSelectedVariant(new ProductDao().getSelectedVariant(db, variantId, billItemDto.getProductPrice()));
                    // Integer flags pass through BooleanUtils.toBoolean, where 0 is false and any
                    // other value is true. The flags above use == 1, where only 1 is true.
                    billItemDto.setCustomizationSupport(BooleanUtils.toBoolean(cursor.getInt(cursor.getColumnIndex("isCustomization"))));
                    billItemDto.setHsnCodeId(cursor.getString(cursor.getColumnIndex("hsn_code")));
                    billItemDto.setTaxType(cursor.getString(cursor.getColumnIndex("tax_type")));
                    billItemDto.setGstTaxId(cursor.getLong(cursor.getColumnIndex("tax_id")));
                    billItemDto.setKotItemStatus(cursor.getString(cursor.getColumnIndex("kot_item_status")));
                    billItemDto.setVariant(BooleanUtils.toBoolean(cursor.getInt(cursor.getColumnIndex("variant"))));
                    billItemDto.setGstPercentage(cursor.getString(cursor.getColumnIndex("gst_percentage")));
                    billItemDto.setGstItemPrice(cursor.getString(cursor.getColumnIndex("gst_item_price")));
                    billItemDto.setPriceAfterDiscount(cursor.getDouble(cursor.getColumnIndex("price_after_discount")));

                    billItemDto.setIsSelectedSplitBill(cursor.getInt(cursor.getColumnIndex("is_selected_split_bill")) == 1);
                    billItemDto.setSplitProductCount(cursor.getInt(cursor.getColumnIndex("split_product_count")));
                    billItemDto.setAvailableQuantity(cursor.getDouble(cursor.getColumnIndex("available_quantity")));
                    billItemDto.setItemCategoryId((long) cursor.getInt(cursor.getColumnIndex("item_category_id")));

                    billItemDto.setRegionalDisplayName(cursor.getString(cursor.getColumnIndex("regional_display_name")));
                    billItemDto.setGstTaxName(cursor.getString(cursor.getColumnIndex("tax_name")));
                    billItemDto.setIsDelaySync(cursor.getInt(cursor.getColumnIndex("local_office_delayed_sync")) == 1);
                    billItemDto.setUom(cursor.getString(cursor.getColumnIndex("product_uom_name")));

                    // Customization is always loaded for items that support it; toppings only when
                    // the stored bill_item_price differs from the product price. Example: 120.0
                    // against a product price of 100.0 loads toppings; 100.0 against 100.0 does
                    // not.
                    if (billItemDto.isCustomizationSupport()) {
                        billItemDto.setSelectedCustomization(new BPCDao().addCustomizationToItem(db, billItemDto.getProductId(), itemId, deviceBillNumber, billItemDto.getKotNo()));
                        if (!billItemDto.getPrice().equals(billItemDto.getProductPrice()))
                            billItemDto.setSelectedToppings(new BPTDao().addToppingToItem(db, billItemDto.getProductId(), itemId, deviceBillNumber, billItemDto.getKotNo()));
                    }
                    billItemsListDto.add(billItemDto);
                } while (cursor.moveToNext());
            }
            cursor.close();

        } catch (SQLException e) {
            throw new CaptainAppException(StatusCode.GET_BILL_ITEM_LIST_FAILED_SQLITE_ERROR);
        } catch (Exception e) {
            Logger.error(TAG, e);
            throw new CaptainAppException(StatusCode.GET_BILL_ITEM_LIST_FAILED);
        }
        return billItemsListDto;
    }

    /**
     * Get Pending Bill Items
     *
     * @param offset Offset
     * @return Undelivered Items List
     * @throws Exception
     */
    public List<BillItemDto> getPendingBillItems(int offset) throws Exception {
        List<BillItemDto> billItemsListDto = new ArrayList<>();
        SQLiteDatabase db = DatabaseHelper.getInstance().openDatabase();
        try {
            String kotItemStatus = "PEN";
            // Joins every in-progress dining bill (status 0, mode BillMode.DINING) with its items
            // whose kot_item_status is 'PEN', 10 per call with no ORDER BY. Both tables have
            // columns named status, total, order_id and created_date, so each of these names
            // appears twice in every joined row.
            String selectQuery = "SELECT b.*,bi.* FROM res_bill as b, res_bill_item as bi "
                    + " WHERE bi.device_bill_number = b.device_bill_number"
                    + " AND b.order_bill_mode = '" + BillMode.DINING + "' "
                    + " AND b.status = 0 AND bi.kot_item_status ='" + kotItemStatus + "'"
                    +" LIMIT 10 OFFSET "+offset;
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    BillItemDto billItemDto = new BillItemDto();
                    billItemDto.setDeviceBillNumber(cursor.getString(cursor.getColumnIndex("device_bill_number")));
                    billItemDto.setBillId(cursor.getLong(cursor.getColumnIndex("bill_item_id")));
                    billItemDto.setProductId(cursor.getLong(cursor.getColumnIndex("bill_item_product_id")));
                    billItemDto.setProductName(cursor.getString(cursor.getColumnIndex("product_name")));
                    billItemDto.setProductPrice(cursor.getDouble(cursor.getColumnIndex("price")));
                    billItemDto.setDisplayName(cursor.getString(cursor.getColumnIndex("product_display_name")));
                    billItemDto.setItemQuantity(cursor.getDouble(cursor.getColumnIndex("item_quantity")));
                    billItemDto.setPrice(cursor.getDouble(cursor.getColumnIndex("bill_item_price")));
                    DateUtils dateUtils = new DateUtils();
                    billItemDto.setCreatedDate(dateUtils.convertStringIntoDate(cursor.getString(cursor.getColumnIndex("created_date"))));
                    billItemDto.setCreateTime(dateUtils.convertStringIntoTime(cursor.getString(cursor.getColumnIndex("create_time"))));
                    billItemDto.setTotal(cursor.getDouble(cursor.getColumnIndex("total")));
                    billItemDto.setStatus(cursor.getInt(cursor.getColumnIndex("status")) == 1);
                    // This sets billId again from bill_id, replacing the bill_item_id value set
                    // above, so these DTOs carry bill_id.
                    billItemDto.setBillId(cursor.getLong(cursor.getColumnIndex("bill_id")));
                    billItemDto.setTakeAway(cursor.getInt(cursor.getColumnIndex("bill_item_take_away")) == 1);
                    billItemDto.setCookedStatus(cursor.getString(cursor.getColumnIndex("cooked_status")));
                    billItemDto.setKitchenId(cursor.getLong(cursor.getColumnIndex("kitchen_id")));
                    billItemDto.setKitchenName(cursor.getString(cursor.getColumnIndex("kitchen_name")));
                    billItemDto.setDescription(cursor.getString(cursor.getColumnIndex("description")));
                    billItemDto.setChefId((long) cursor.getInt(cursor.getColumnIndex("chef_id")));
                    billItemDto.setTax(cursor.getDouble(cursor.getColumnIndex("tax")));
                    billItemDto.setTaxAmount(cursor.getDouble(cursor.getColumnIndex("tax_amount")));
                    billItemDto.setPrinted(cursor.getInt(cursor.getColumnIndex("printed")) == 1);
                    billItemDto.setItemPriority(cursor.getInt(cursor.getColumnIndex("item_priority")));
                    billItemDto.setItemPosition(ItemPosition.valueOf(cursor.getString(cursor.getColumnIndex("item_position"))));
                    billItemDto.setReason(cursor.getString(cursor.getColumnIndex("reason")));
                    billItemDto.setKotNo(cursor.getInt(cursor.getColumnIndex("order_id")));
                    billItemDto.setKotEditPrinter(cursor.getInt(cursor.getColumnIndex("kot_edit_printer")) == 1);
                    billItemDto.setIsHideEditImage(cursor.getInt(cursor.getColumnIndex("is_hide_edit_image")) == 1);
                    billItemDto.setFoodType(cursor.getString(cursor.getColumnIndex("food_type")));
                    billItemDto.setIsCombo(cursor.getInt(cursor.getColumnIndex("is_combo")) == 1);
                    billItemDto.setVariant(BooleanUtils.toBoolean(cursor.getInt(cursor.getColumnIndex("variant"))));

                    Long variantId = cursor.getLong(cursor.getColumnIndex("variant_id"));
                    if (variantId > 0)
                        billItemDto.setSelectedVariant(new ProductDao().getSelectedVariant(db, variantId, billItemDto.getProductPrice()));
                    // Only the customization flag is read; customization and topping rows are not
                    // loaded here.
                    billItemDto.setCustomizationSupport(BooleanUtils.toBoolean(cursor.getInt(cursor.getColumnIndex("isCustomization"))));

                    billItemDto.setHsnCodeId(cursor.getString(cursor.getColumnIndex("hsn_code")));
                    billItemDto.setTaxType(cursor.getString(cursor.getColumnIndex("tax_type")));
                    billItemDto.setGstTaxId(cursor.getLong(cursor.getColumnIndex("tax_id")));
                    billItemDto.setKotItemStatus(cursor.getString(cursor.getColumnIndex("kot_item_status")));
                    billItemDto.setGstPercentage(cursor.getString(cursor.getColumnIndex("gst_percentage")));
                    billItemDto.setGstItemPrice(cursor.getString(cursor.getColumnIndex("gst_item_price")));
                    billItemDto.setIsSelectedSplitBill(cursor.getInt(cursor.getColumnIndex("is_selected_split_bill")) == 1);
                    billItemDto.setSplitProductCount(cursor.getInt(cursor.getColumnIndex("split_product_count")));
                    billItemDto.setAvailableQuantity(cursor.getDouble(cursor.getColumnIndex("available_quantity")));
                    billItemDto.setItemCategoryId((long) cursor.getInt(cursor.getColumnIndex("item_category_id")));

                    // table_name and seq_number come from the bill side of the join, so each item
                    // shows its table and sequence.
                    billItemDto.setTableName(cursor.getString(cursor.getColumnIndex("table_name")));
                    billItemDto.setRegionalDisplayName(cursor.getString(cursor.getColumnIndex("regional_display_name")));
                    billItemDto.setSeqNo(cursor.getInt(cursor.getColumnIndex("seq_number")));
                    billItemsListDto.add(billItemDto);
                } while (cursor.moveToNext());
            }
            cursor.close();

        } catch (SQLException se) {
            throw new Exception("Get bill item list failed, sqlite operation error");
        } catch (Exception e) {
            throw new Exception("Get bill item list failed");
        } finally {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return billItemsListDto;
    }


    /**
     * Get Pending Bill Items
     *
     * @param offset           Offset
     * @param deviceBillNumber Bill Number
     * @return Undelivered Items List
     * @throws Exception
     */
    public List<BillItemDto> getPendingBillItemsForParticularDeviceBillNUmber(int offset, String deviceBillNumber) throws Exception {
        List<BillItemDto> billItemsListDto = new ArrayList<>();
        SQLiteDatabase db = DatabaseHelper.getInstance().openDatabase();
        try {
            String kotItemStatus = "PEN";
            // Same join as getPendingBillItems, narrowed to one bill whose number is bound, and
            // still 10 items per call.
            String selectQuery = "SELECT b.*,bi.* FROM res_bill as b, res_bill_item as bi "
                    + " WHERE bi.device_bill_number = b.device_bill_number"
                    + " AND b.device_bill_number = ?"
                    + " AND b.order_bill_mode = '" + BillMode.DINING + "' "
                    + " AND b.status = 0 AND bi.kot_item_status ='" + kotItemStatus + "'"
                    +" LIMIT 10 OFFSET "+offset;
            Logger.info("Undelivered Items : ", "" + selectQuery);
            Cursor cursor = db.rawQuery(selectQuery, whereArgs(deviceBillNumber));
            if (cursor.moveToFirst()) {
                do {
                    BillItemDto billItemDto = new BillItemDto();
                    billItemDto.setDeviceBillNumber(cursor.getString(cursor.getColumnIndex("device_bill_number")));
                    billItemDto.setBillId(cursor.getLong(cursor.getColumnIndex("bill_item_id")));
                    billItemDto.setProductId(cursor.getLong(cursor.getColumnIndex("bill_item_product_id")));
                    billItemDto.setProductName(cursor.getString(cursor.getColumnIndex("product_name")));
                    billItemDto.setProductPrice(cursor.getDouble(cursor.getColumnIndex("price")));
                    billItemDto.setItemQuantity(cursor.getDouble(cursor.getColumnIndex("item_quantity")));
                    billItemDto.setPrice(cursor.getDouble(cursor.getColumnIndex("bill_item_price")));
                    DateUtils dateUtils = new DateUtils();
                    billItemDto.setCreatedDate(dateUtils.convertStringIntoDate(cursor.getString(cursor.getColumnIndex("created_date"))));
                    billItemDto.setCreateTime(dateUtils.convertStringIntoTime(cursor.getString(cursor.getColumnIndex("create_time"))));
                    billItemDto.setTotal(cursor.getDouble(cursor.getColumnIndex("total")));
                    billItemDto.setStatus(cursor.getInt(cursor.getColumnIndex("status")) == 1);
                    // As in getPendingBillItems, bill_id replaces the bill_item_id value set
                    // above.
                    billItemDto.setBillId(cursor.getLong(cursor.getColumnIndex("bill_id")));
                    billItemDto.setTakeAway(cursor.getInt(cursor.getColumnIndex("bill_item_take_away")) == 1);
                    billItemDto.setCookedStatus(cursor.getString(cursor.getColumnIndex("cooked_status")));
                    billItemDto.setKitchenId(cursor.getLong(cursor.getColumnIndex("kitchen_id")));
                    billItemDto.setKitchenName(cursor.getString(cursor.getColumnIndex("kitchen_name")));
                    billItemDto.setDescription(cursor.getString(cursor.getColumnIndex("description")));
                    billItemDto.setChefId((long) cursor.getInt(cursor.getColumnIndex("chef_id")));
                    billItemDto.setTax(cursor.getDouble(cursor.getColumnIndex("tax")));
                    billItemDto.setTaxAmount(cursor.getDouble(cursor.getColumnIndex("tax_amount")));
                    billItemDto.setPrinted(cursor.getInt(cursor.getColumnIndex("printed")) == 1);
                    billItemDto.setItemPriority(cursor.getInt(cursor.getColumnIndex("item_priority")));
                    billItemDto.setItemPosition(ItemPosition.valueOf(cursor.getString(cursor.getColumnIndex("item_position"))));
                    billItemDto.setReason(cursor.getString(cursor.getColumnIndex("reason")));
                    billItemDto.setKotNo(cursor.getInt(cursor.getColumnIndex("order_id")));
                    billItemDto.setKotEditPrinter(cursor.getInt(cursor.getColumnIndex("kot_edit_printer")) == 1);
                    billItemDto.setIsHideEditImage(cursor.getInt(cursor.getColumnIndex("is_hide_edit_image")) == 1);
                    billItemDto.setFoodType(cursor.getString(cursor.getColumnIndex("food_type")));
                    billItemDto.setIsCombo(cursor.getInt(cursor.getColumnIndex("is_combo")) == 1);
                    billItemDto.setVariant(BooleanUtils.toBoolean(cursor.getInt(cursor.getColumnIndex("variant"))));

                    Long variantId = cursor.getLong(cursor.getColumnIndex("variant_id"));
                    if (variantId > 0)
                        billItemDto.setSelectedVariant(new ProductDao().getSelectedVariant(db, variantId, billItemDto.getProductPrice()));
                    billItemDto.setCustomizationSupport(BooleanUtils.toBoolean(cursor.getInt(cursor.getColumnIndex("isCustomization"))));

                    billItemDto.setHsnCodeId(cursor.getString(cursor.getColumnIndex("hsn_code")));
                    billItemDto.setTaxType(cursor.getString(cursor.getColumnIndex("tax_type")));
                    billItemDto.setGstTaxId(cursor.getLong(cursor.getColumnIndex("tax_id")));
                    billItemDto.setKotItemStatus(cursor.getString(cursor.getColumnIndex("kot_item_status")));
                    billItemDto.setGstPercentage(cursor.getString(cursor.getColumnIndex("gst_percentage")));
                    billItemDto.setGstItemPrice(cursor.getString(cursor.getColumnIndex("gst_item_price")));
                    billItemDto.setIsSelectedSplitBill(cursor.getInt(cursor.getColumnIndex("is_selected_split_bill")) == 1);
                    billItemDto.setSplitProductCount(cursor.getInt(cursor.getColumnIndex("split_product_count")));
                    billItemDto.setAvailableQuantity(cursor.getDouble(cursor.getColumnIndex("available_quantity")));
                    billItemDto.setItemCategoryId((long) cursor.getInt(cursor.getColumnIndex("item_category_id")));

                    billItemDto.setTableName(cursor.getString(cursor.getColumnIndex("table_name")));
                    billItemDto.setRegionalDisplayName(cursor.getString(cursor.getColumnIndex("regional_display_name")));
                    billItemDto.setSeqNo(cursor.getInt(cursor.getColumnIndex("seq_number")));

                    // The display times are kept as the raw stored strings. In this class,
                    // started_time, ready_time and delivery_time are written only by
                    // updateBillItemLocalOfficeSync.
                    billItemDto.setDisplayOrderedTime(cursor.getString(cursor.getColumnIndex("orderd_time")));
                    billItemDto.setDisplayStartTime(cursor.getString(cursor.getColumnIndex("started_time")));
                    billItemDto.setDisplayReadyTime(cursor.getString(cursor.getColumnIndex("ready_time")));
                    billItemDto.setDisplayDeliveryTime(cursor.getString(cursor.getColumnIndex("delivery_time")));
                    billItemDto.setIsExpand(false);

                    billItemsListDto.add(billItemDto);
                } while (cursor.moveToNext());
            }
            cursor.close();

        } catch (SQLException se) {
            throw new Exception("Get bill item list failed, sqlite operation error");
        } catch (Exception e) {
            throw new Exception("Get bill item list failed");
        } finally {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return billItemsListDto;
    }


    /**
     * Get Bill Discount
     *
     * @param db               SQLiteDatabase
     * @param deviceBillNumber Bill Number
     * @param context          Application Context
     * @return Bill Discount List
     * @throws CaptainAppException
     */
    private List<BillDiscountDto> getDiscountList(Context context, SQLiteDatabase db, String deviceBillNumber) throws CaptainAppException {
        List<BillDiscountDto> billDiscountList = new ArrayList<>();
        try {
            String selectQuery = "SELECT * FROM res_bill_discount WHERE device_bill_number = ?";
            Cursor cursor = db.rawQuery(selectQuery, whereArgs(deviceBillNumber));
            if (cursor.moveToFirst()) {
                do {
                    BillDiscountDto discountItem = new BillDiscountDto();
                    String discountTypeName = cursor.getString(cursor.getColumnIndex("discount_type"));
                    Logger.info("DiscountType ", " Value " + discountTypeName);
                    // Rows whose discount_type is NULL or the text "null" are skipped; the text
                    // "null" is what insertOrUpdateDiscountDetails stores for a missing type.
                    if ((discountTypeName != null) && (!discountTypeName.equals("null"))) {
                        DiscountType discountType = DiscountType.valueOf(discountTypeName);
                        Double discountValue = cursor.getDouble(cursor.getColumnIndex("discount_value"));
                        Double discountAmount = cursor.getDouble(cursor.getColumnIndex("discount_amount"));
                        Long id = cursor.getLong(cursor.getColumnIndex("discount_id"));
                        String name = cursor.getString(cursor.getColumnIndex("discount_name"));
                        // Only PERCENTAGE keeps both stored numbers. Every other type is returned
                        // as AMOUNT, with the amount taken from discount_value. Example: an AMOUNT
                        // row with value 50 and amount 48 comes back with both set to 50.
                        if (discountType == DiscountType.PERCENTAGE) {
                            discountItem.setDiscountType(DiscountType.PERCENTAGE);
                            discountItem.setDiscountValue(Utils.afterFormatingValue(context, discountValue));
                            discountItem.setDiscountAmount(Utils.afterFormatingValue(context, discountAmount));
                        } else {
                            discountItem.setDiscountType(DiscountType.AMOUNT);
                            discountItem.setDiscountValue(Utils.afterFormatingValue(context, discountValue));
                            discountItem.setDiscountAmount(Utils.afterFormatingValue(context, discountValue));
                        }
                        Discount discount = new Discount();
                        discount.setDiscountName(name);
                        discount.setId(id);
                        // The item id is the discount_id, which is also set on the nested
                        // Discount.
                        discountItem.setId(discount.getId());
                        discountItem.setDiscount(discount);
                        billDiscountList.add(discountItem);
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (SQLException se) {
            Logger.error(TAG, se);
            throw new CaptainAppException(StatusCode.GET_DISCOUNT_LIST_FAILED_SQLITE_ERROR);
        } catch (Exception e) {
            Logger.error(TAG, e);
            throw new CaptainAppException(StatusCode.GET_DISCOUNT_LIST_FAILED);
        }
        return billDiscountList;
    }


    /**
     * Get Bill Payment List
     *
     * @param db               SQLiteDatabase
     * @param deviceBillNumber Bill Number
     * @param context          Application Context
     * @return Bill Payment List
     * @throws CaptainAppException
     */
    private List<BillPaymentDto> getPaymentList(Context context, SQLiteDatabase db, String deviceBillNumber) throws CaptainAppException {
        List<BillPaymentDto> billPayments = new ArrayList<>();
        try {
            String selectQuery = "SELECT * FROM res_bill_payment WHERE device_bill_number = ?";
            Cursor cursor = db.rawQuery(selectQuery, whereArgs(deviceBillNumber));
            if (cursor.moveToFirst()) {
                do {
                    String mode = cursor.getString(cursor.getColumnIndex("payment_mode"));
                    Double serviceCharge = cursor.getDouble(cursor.getColumnIndex("service_charge"));
                    Long id = cursor.getLong(cursor.getColumnIndex("id"));
                    // payment_amount is read as text and parsed below. A NULL column makes
                    // Double.parseDouble throw NullPointerException and non-numeric text throws
                    // NumberFormatException; either ends the call as GET_PAYMENT_FAILED.
                    String payAmount = cursor.getString(cursor.getColumnIndex("payment_amount"));

                    BillPaymentDto billPayment = new BillPaymentDto();
                    ModeOfPayment modeOfPayment = new ModeOfPayment();

                    // payment_mode fills both the ModeOfPayment and the DTO mode; pay_mode is not
                    // read back.
                    modeOfPayment.setMode(mode);
                    modeOfPayment.setServiceCharge(serviceCharge);
                    // The row id, which holds the payment mode id, becomes the id of both objects,
                    // so insertOrUpdatePaymentDetails can match it on a later save.
                    modeOfPayment.setId(id);
                    billPayment.setPaymentMode(modeOfPayment);
                    billPayment.setMode(mode);
                    billPayment.setServiceCharge(serviceCharge);

                    double payValue = Double.parseDouble(payAmount);
                    billPayment.setAmountPaid(Utils.afterFormatingValue(context, payValue));
                    billPayment.setId(id);
                    billPayments.add(billPayment);
                } while (cursor.moveToNext());
            }
            cursor.close();

        } catch (SQLException se) {
            throw new CaptainAppException(StatusCode.GET_PAYMENT_FAILED_SQLITE_ERROR);
        } catch (Exception e) {
            throw new CaptainAppException(StatusCode.GET_PAYMENT_FAILED);
        }
        return billPayments;
    }


    /**
     * Get BillTax List for bill based on device bill number
     *
     * @param db               SQLiteDatabase Object
     * @param deviceBillNumber Bill Number
     * @return Bill Tax list
     * @throws CaptainAppException
     */
    public List<TaxDto> getBillTaxList(SQLiteDatabase db, String deviceBillNumber) throws CaptainAppException {
        List<TaxDto> taxList = new ArrayList<>();
        try {
            String selectQuery = "SELECT * FROM res_tax_table WHERE device_bill_number = ?";
            Cursor cursor = db.rawQuery(selectQuery, whereArgs(deviceBillNumber));
            if (cursor.moveToFirst()) {
                do {

                    TaxDto tax = new TaxDto();
                    // t_id and tax_id are read with getInt and widened to long. Both hold the same
                    // value as written by insertOrUpdateTaxDetails.
                    tax.setId((long) cursor.getInt(cursor.getColumnIndex("t_id")));
                    tax.setTaxId((long) cursor.getInt(cursor.getColumnIndex("tax_id")));
                    tax.setName(cursor.getString(cursor.getColumnIndex("name")));
                    tax.setPercentage(cursor.getDouble(cursor.getColumnIndex("tax_percentage")));
                    tax.setTax(cursor.getDouble(cursor.getColumnIndex("tax_amount")));
                    tax.setInclusive(cursor.getInt(cursor.getColumnIndex("inclusive")) == 1);
                    String billMode = cursor.getString(cursor.getColumnIndex("tax_bill_mode"));
                    // A NULL, empty or literal "null" mode becomes null. Any other text must name
                    // a BillMode constant, or the call fails as GET_TAX_FAILED.
                    if (billMode == null || billMode.equals("null") || StringUtils.isEmpty(billMode)) {
                        tax.setBillMode(null);
                    } else {
                        tax.setBillMode(BillMode.valueOf(cursor.getString(cursor.getColumnIndex("tax_bill_mode"))));
                    }


                    taxList.add(tax);

                } while (cursor.moveToNext());
            }
            if (cursor != null)
                cursor.close();
        } catch (SQLException se) {
            se.printStackTrace();
            throw new CaptainAppException(StatusCode.GET_TAX_FAILED_SQLITE_ERROR);
        } catch (Exception e) {
            throw new CaptainAppException(StatusCode.GET_TAX_FAILED);
        }
        return taxList;
    }

    /**
     * Checks the active bills of the given mode for pending ordered items
     *
     * @param context  Application context
     * @param billMode Bill mode
     * @return true, if there is no pending bill item in the given mode, otherwise false.
     */
    public boolean checkPendingBillInDiningMode(Context context, String billMode) {
        // Starts true and turns false once any active bill of the mode has a pending ordered item;
        // the loop goes on scanning without changing the answer. Example: bills with 0 and 2 such
        // items give false. On a query error it logs and returns the flag as it stands, which is
        // true if nothing was found yet.
        boolean flag = true;
        SQLiteDatabase db = DatabaseHelper.getInstance().openDatabase();
        try {
            String query = "SELECT * FROM res_bill WHERE order_bill_mode = ? AND active_status = 1";
            Cursor cursor = db.rawQuery(query, whereArgs(billMode));
            if (cursor.moveToFirst()) {
                do {
                    String deviceBillNumber = cursor.getString(cursor.getColumnIndex("device_bill_number"));
                    // The count runs on the same open handle while this cursor is still being
                    // read.
                    int billItemCount = getBillItemListCount(db, deviceBillNumber);
                    if (billItemCount > 0) {
                        flag = false;
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            Logger.error(TAG, e);
        } finally {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return flag;
    }

    /**
     * Get Bill Item List Count
     *
     * @param db               SQLiteDatabase object
     * @param deviceBillNumber Bill Number
     * @return Bill Item List Count
     * @throws Exception
     */
    private int getBillItemListCount(SQLiteDatabase db, String deviceBillNumber) throws Exception {
        int billItemCount = 0;
        try {
            // Counts items of the bill whose item_position is ORDERED and whose kot_item_status is
            // 'PEN'. Errors are logged and count as 0, so they read as no pending items.
            String selectQuery = "SELECT * FROM res_bill_item WHERE device_bill_number = ?"
                    + " AND item_position = '" + ItemPosition.ORDERED + "' AND kot_item_status IS NOT NULL"
                    + " AND kot_item_status = 'PEN' ";
            Cursor cursor = db.rawQuery(selectQuery, whereArgs(deviceBillNumber));
            billItemCount = cursor.getCount();
            cursor.close();
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        return billItemCount;
    }

    /**
     * Get Bill Number list for check bill, check payment status
     *
     * @return Bill Number List
     */
    public List<String> getBillForCheckPaymentStatus() {
        List<String> billNumberList = new ArrayList<>();
        SQLiteDatabase db = DatabaseHelper.getInstance().openDatabase();
        try {
            // Completed but unpaid bills, cancelled ones included; getCheckoutBillnoList uses the
            // same filter. On error the failure is logged and the list gathered so far is
            // returned.
            String query = "SELECT * FROM res_bill WHERE status = 1 AND is_paid = 0";
            Cursor cursor = db.rawQuery(query, null);
            if (cursor.moveToFirst()) {
                do {
                    String deviceBillNumber = cursor.getString(cursor.getColumnIndex("device_bill_number"));
                    billNumberList.add(deviceBillNumber);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            Logger.error(TAG, e);
        } finally {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return billNumberList;
    }

    /**
     * Delete Bill Items
     *
     * @param deviceBillNumber Bill Number
     */
    public void deleteBillItems(String deviceBillNumber){
        // A null number returns before the database is opened. Only item rows are deleted, and any
        // error is swallowed without logging.
        if (deviceBillNumber != null){
            Logger.info("devicebillno",""+deviceBillNumber);
            SQLiteDatabase db = DatabaseHelper.getInstance().openDatabase();
            try{
                String query = "DELETE FROM res_bill_item WHERE device_bill_number= ?";
                db.execSQL(query, whereArgs(deviceBillNumber));
            }catch (Exception e){
            }finally {
                DatabaseHelper.getInstance().closeDatabase();
            }
        }
    }



    public ArrayList<ItemWiseSaleCount> getItemWiseCout() {

        ArrayList<ItemWiseSaleCount> itemWiseSaleCountList = new ArrayList<>();
        new Date().getTime();
        SQLiteDatabase db = DatabaseHelper.getInstance().openDatabase();
        try {
            // Totals item_quantity of BILLED items across every bill in the table, grouped by
            // product_name. Products with the same name are merged, and active_status is not
            // checked. Example: BILLED rows of one product with 2 and 3 units give one entry with
            // 5.0.
            String query = "select sum ( item_quantity ) as qty,product_name from res_bill_item"
                    + " where item_position = 'BILLED' "
                    + " GROUP BY product_name";
            Cursor cursor = db.rawQuery(query, null);
            // moveToNext starts from before the first row, so it visits every row and does nothing
            // for an empty result.
            while (cursor.moveToNext()) {
                ItemWiseSaleCount itemWiseSaleCount = new ItemWiseSaleCount();
                itemWiseSaleCount.setProdcutDisplayName(cursor.getString(cursor.getColumnIndex("product_name")));
                itemWiseSaleCount.setQuantity(cursor.getDouble(cursor.getColumnIndex("qty")));
                itemWiseSaleCountList.add(itemWiseSaleCount);
            }
            cursor.close();
            Logger.info("Total Item Wise Count , ", "" + itemWiseSaleCountList.size());
            Logger.info("Device close sale ", " query00 " + query);
        } catch (Exception e) {
            // On error the list gathered so far is returned; finally still runs and releases the
            // handle.
            return itemWiseSaleCountList;
        } finally {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return itemWiseSaleCountList;
    }


    public DeviceCloseSaleDTO getDeviceCloseSaleDetails() throws CaptainAppException {
        DeviceCloseSaleDTO deviceCloseSaleDTO = null;
        SQLiteDatabase db = DatabaseHelper.getInstance().openDatabase();
        try {
            // totalBills counts active bills. The four sums below run on the same open handle
            // before finally releases it. Any failure, including one in the sums, is logged and
            // rethrown as GET_TOTAL_BILL_AMOUNT_FAILED.
            String query = "SELECT * FROM res_bill WHERE active_status = 1";
            Cursor cursor = db.rawQuery(query, null);
            deviceCloseSaleDTO = new DeviceCloseSaleDTO();
            deviceCloseSaleDTO.setTotalBills(cursor.getCount());
            Logger.info("Device close sale ", " query0 " + deviceCloseSaleDTO.getTotalBills());
            cursor.close();
            deviceCloseSaleDTO.setTotalSalesAmount(getTotalSales(db));
            deviceCloseSaleDTO.setCashSalesAmount(getCashSales(db));
            deviceCloseSaleDTO.setCardSalesAmount(getCardSales(db));
            deviceCloseSaleDTO.setOtherSalesAmount(getOtherSales(db));


        } catch (Exception e) {
            Logger.error(TAG, e);
            throw new CaptainAppException(StatusCode.GET_TOTAL_BILL_AMOUNT_FAILED);
        } finally {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return deviceCloseSaleDTO;
    }

    private Double getTotalSales(SQLiteDatabase db) {
        Double total = 0d;

        // Adds up bill_net_amount over active bills only. The payment sums below cover every row
        // of res_bill_payment, including payments of cancelled bills.
        String query = "SELECT SUM ( bill_net_amount ) as totalsales FROM res_bill WHERE active_status = 1";
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            total = cursor.getDouble(cursor.getColumnIndex("totalsales"));
        }
        cursor.close();
        Logger.info("Device close sale ", " query1 " + total);
        return total;
    }

    private Double getCashSales(SQLiteDatabase db) {
        Double cashSales = 0D;

        String paymentMode = "Cash";
        // pay_mode must equal 'Cash' exactly, because SQLite compares text case-sensitively by
        // default.
        String query = "SELECT SUM ( payment_amount ) as CashSales FROM res_bill_payment WHERE pay_mode = '" + paymentMode + "' ";

        Logger.info("DayEndPrint_ ", " query " + query);
        Cursor cursor = db.rawQuery(query, null);
        try {
            if (cursor.moveToFirst()) {
                // With no matching rows SUM gives NULL, the string read is null, and
                // Double.valueOf throws NullPointerException. That exception is caught below and
                // the result is 0.
                cashSales = Double.valueOf(cursor.getString(cursor.getColumnIndex("CashSales")));
            }
        } catch (NullPointerException nullPointerException) {
            cashSales = 0D;
            return cashSales;
        }
        Logger.info("Device close sale ", " query2 " + cashSales);
        return cashSales;
    }

    private Double getCardSales(SQLiteDatabase db) {
        Double cardSales = 0d;

        String paymentMode = "Card";
        // Works like getCashSales but for pay_mode 'Card', with the same case-sensitive match.
        String query = "SELECT SUM(payment_amount) as CardSales FROM res_bill_payment WHERE pay_mode = '" + paymentMode + "' ";

        Cursor cursor = db.rawQuery(query, null);
        try {
            if (cursor.moveToFirst()) {
                // An empty sum gives NULL here too, and the NullPointerException from
                // Double.valueOf is turned into 0 below.
                cardSales = Double.valueOf(cursor.getString(cursor.getColumnIndex("CardSales")));
            }
        } catch (NullPointerException nullPointerException) {
            cardSales = 0D;
            return cardSales;
        }
        Logger.info("Device close sale ", " query3 " + cardSales);
        return cardSales;
    }

    private Double getOtherSales(SQLiteDatabase db) {
        Double otherSales = 0d;

        String cashMode = "Cash";
        String cardMode = "Card";

        // Takes every mode other than Cash and Card. Rows with NULL pay_mode fail both != tests
        // and are left out. Example: Cash 200, Card 150 and Wallet 50 give 50 here.
        String query = "SELECT SUM(payment_amount) as OtherSales FROM res_bill_payment WHERE pay_mode != '" + cashMode + "'  AND pay_mode != '" + cardMode + "' ";

        Cursor cursor = db.rawQuery(query, null);
        try {
            if (cursor.moveToFirst()) {
                // As in the other two sums, no matching row gives NULL, and the
                // NullPointerException that follows is turned into 0.
                otherSales = Double.valueOf(cursor.getString(cursor.getColumnIndex("OtherSales")));
            }
        } catch (NullPointerException nullPointerException) {
            otherSales = 0D;
            return otherSales;
        }
        Logger.info("Device close sale ", " query4 " + otherSales);
        return otherSales;
    }

    /**
     * Utility to get bill list for local office sync
     *
     * @param context Application Context
     * @return List of bills
     * @throws CaptainAppException
     */
    public synchronized List<BillDto> getBillListForLocalOfficeSync(Context context) throws CaptainAppException {
        // Shares the instance lock with the page-based getBillList, so the two never run at the
        // same time on one BillDao.
        SQLiteDatabase db = DatabaseHelper.getInstance().openDatabase();
        List<BillDto> billDtoList = new ArrayList<BillDto>();
        try {
            // Takes the 20 oldest bills by date(created_date) whose local_office_bill_sync is 0,
            // whatever their status or active flag. updateLocalOfficeSync sets the flag to 1 so
            // the next call moves on. updateKotNoInBill, updateBillCompletedStatus and
            // updateBillPaymentStatus reset it to 0, which queues the bill again.
            String selectQuery = "SELECT * FROM res_bill WHERE local_office_bill_sync = 0 ORDER BY date(created_date)  LIMIT 20";
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    BillDto billDto = new BillDto();
                    billDto.setId(cursor.getLong(cursor.getColumnIndex("seq_number")));
                    billDto.setDeviceBillNumber(cursor.getString(cursor.getColumnIndex("device_bill_number")));
                    billDto.setLocalDeviceBillNumber(cursor.getString(cursor.getColumnIndex("local_office_device_bill_number")));
                    billDto.setLocalDeviceBillSeqNumber(cursor.getLong(cursor.getColumnIndex("local_office_device_bill_seq_number")));
                    billDto.setBill_type(cursor.getInt(cursor.getColumnIndex("bill_type")) == 1);
                    billDto.setActiveStatus(cursor.getInt(cursor.getColumnIndex("active_status")) == 1);
                    billDto.setReason(cursor.getString(cursor.getColumnIndex("reason")));
                    billDto.setStatus(cursor.getInt(cursor.getColumnIndex("status")) == 1);
                    billDto.setVechicleNo(cursor.getString(cursor.getColumnIndex("customer_vechicle_no")));
                    billDto.setCustomerId(cursor.getLong(cursor.getColumnIndex("customer_id")));
                    billDto.setBranchId(cursor.getLong(cursor.getColumnIndex("branch_id")));
                    billDto.setLocationId(cursor.getLong(cursor.getColumnIndex("location_id")));
                    billDto.setTableId(cursor.getLong(cursor.getColumnIndex("table_id")));
                    billDto.setTableName(cursor.getString(cursor.getColumnIndex("table_name")));
                    billDto.setIsPaid(cursor.getInt(cursor.getColumnIndex("is_paid")) == 1);
                    // cashier_id is read only for paid bills, as in the page-based reader.
                    if (billDto.getIsPaid()) {
                        billDto.setCashierId(cursor.getLong(cursor.getColumnIndex("cashier_id")));
                    }
                    billDto.setTax(cursor.getDouble(cursor.getColumnIndex("bill_tax")));
                    billDto.setTotal(cursor.getDouble(cursor.getColumnIndex("total")));
                    billDto.setPersons(cursor.getInt(cursor.getColumnIndex("persons")));
                    billDto.setKotNo(cursor.getInt(cursor.getColumnIndex("order_id")));
                    billDto.setCompleted(cursor.getInt(cursor.getColumnIndex("completed")) == 1);
                    billDto.setBillAmount(cursor.getDouble(cursor.getColumnIndex("bill_amount")));
                    billDto.setSubTotal(cursor.getDouble(cursor.getColumnIndex("sub_total")));
                    billDto.setCardNumber(cursor.getLong(cursor.getColumnIndex("card_number")));
                    billDto.setCardHolderName(cursor.getString(cursor.getColumnIndex("card_holder_name")));
                    billDto.setTokenNumber(cursor.getLong(cursor.getColumnIndex("token_number")));
                    billDto.setGuestId(cursor.getLong(cursor.getColumnIndex("guest_id")));
                    billDto.setRoundOfAmount(cursor.getDouble(cursor.getColumnIndex("round_off_amount")));
                    billDto.setBillNetAmount(cursor.getDouble(cursor.getColumnIndex("bill_net_amount")));
                    billDto.setDiscountAmount(cursor.getDouble(cursor.getColumnIndex("discount_amount")));
                    billDto.setAmountAfterDiscount(cursor.getDouble(cursor.getColumnIndex("amount_after_discount")));
                    billDto.setPreferredPaymentMode(cursor.getString(cursor.getColumnIndex("preferred_payment_mode")));
                    billDto.setMode(BillMode.valueOf(cursor.getString(cursor.getColumnIndex("order_bill_mode"))));
                    billDto.setDeviceBillSeqNumber(cursor.getLong(cursor.getColumnIndex("device_bill_sequence_number")));
                    billDto.setPaymentCharges(cursor.getDouble(cursor.getColumnIndex("payment_charges")));
                    billDto.setPackageCharges(cursor.getDouble(cursor.getColumnIndex("package_charges")));
                    billDto.setDeliveryCharges(cursor.getDouble(cursor.getColumnIndex("delivery_charges")));
                    billDto.setCreatedBy(cursor.getLong(cursor.getColumnIndex("created_by")));
                    billDto.setPaymentBy(cursor.getLong(cursor.getColumnIndex("payment_by")));
                    billDto.setWaiterName(cursor.getString(cursor.getColumnIndex("waiter_name")));
                    billDto.setWaiterId(cursor.getLong(cursor.getColumnIndex("waiter_id")));
                    billDto.setSync(cursor.getInt(cursor.getColumnIndex("sync")));
                    billDto.setDeviceId(cursor.getLong(cursor.getColumnIndex("device_id")));
                    billDto.setBillNumber(cursor.getString(cursor.getColumnIndex("bill_number")));
                    billDto.setKeybillfirstsync(cursor.getInt(cursor.getColumnIndex("bill_first_sync")));
                    billDto.setDeviceTokenid(cursor.getString(cursor.getColumnIndex("token_id")));
                    billDto.setFeedbackCompleted(cursor.getInt(cursor.getColumnIndex("feed_back_completed")) == 1);
                    billDto.setSeqNo(cursor.getInt(cursor.getColumnIndex("seq_number")));
                    DateUtils dateUtils = new DateUtils();
                    billDto.setCreatedDate(dateUtils.convertStringIntoDate(cursor.getString(cursor.getColumnIndex("created_date"))));
                    billDto.setBillDate(dateUtils.convertStringIntoDate(cursor.getString(cursor.getColumnIndex("created_date"))));
                    billDto.setBillCreatedDateTime(dateUtils.convertCurrentDateIntoStringWithDateAndTime(cursor.getString(cursor.getColumnIndex("created_date_time"))));
                    billDto.setServiceId(cursor.getLong(cursor.getColumnIndex("service_id")));
                    billDto.setMenuId(cursor.getLong(cursor.getColumnIndex("menu_id")));
                    billDto.setMenuName(cursor.getString(cursor.getColumnIndex("name")));
                    billDto.setServiceName(cursor.getString(cursor.getColumnIndex("service_name")));
                    billDto.setDeviceType("CAPTAINAPP");
                    // Unlike the page-based reader, this one fills neither discount_percentage nor
                    // the category split.
                    billDto.setItems(getBillItemList(db, billDto.getDeviceBillNumber()));
                    billDto.setBillDiscounts(getDiscountList(context, db, billDto.getDeviceBillNumber()));
                    billDto.setBillPayments(getPaymentList(context, db, billDto.getDeviceBillNumber()));
                    billDto.setBillTaxs(getBillTaxList(db, billDto.getDeviceBillNumber()));
                    Logger.info("Tax List ", String.valueOf(billDto.getBillTaxs().size()));
                    GuestDetails guestDetails = new GuestDetails(context);
                    billDto.setGuest(guestDetails.getGuestDetailsBasedGuestId(context, billDto.getGuestId()));
                    billDtoList.add(billDto);
                } while (cursor.moveToNext());
            }
            cursor.close();

        } catch (SQLException se) {
            Logger.error(TAG, se);
            throw new CaptainAppException(StatusCode.GET_BILL_LIST_FAILED_SQLITE_ERROR);
        } catch (Exception e) {
            Logger.error(TAG, e);
            throw new CaptainAppException(StatusCode.GET_BILL_LIST_FAILED);
        } finally {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return billDtoList;
    }

    /**
     * To update the status after getting the successful information from server
     *
     * @param billDetailsList List of  device bill number, device bill sequence number and BillItemIDs
     * @throws BillServiceException
     */
    public void updateLocalOfficeSync(List<BillDetails> billDetailsList) throws BillServiceException {
        SQLiteDatabase db = DatabaseHelper.getInstance().openDatabase();
        try {
            // For each confirmed bill, sets local_office_bill_sync to 1 on the header and
            // local_office_billitem_sync to 1 on the listed item rows. Any failure, such as a null
            // item id list, is logged and surfaces as BILL_COMPLETED_STATUS_NOT_UPDATE.
            for (BillDetails billDetails : billDetailsList) {
                ContentValues values = new ContentValues();
                values.put("local_office_bill_sync", 1);
                db.update("res_bill", values, "device_bill_number = ? ", whereArgs(billDetails.getDeviceBillNumber()));
                updateBillItemLocalOfficeSyncStatus(db, billDetails.getBillItemIds());
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
            throw new BillServiceException(ExceptionCode.BILL_COMPLETED_STATUS_NOT_UPDATE);
        } finally {
            DatabaseHelper.getInstance().closeDatabase();
        }
    }

    /**
     * update billItem LocalOfficeDelayedSync status based on billItem id
     *
     * @param billDetailsList Bill Details list
     * @throws BillServiceException
     */
    public void updateBillItemDelayedSync(List<BillDetails> billDetailsList) throws BillServiceException {
        try {
            SQLiteDatabase db = DatabaseHelper.getInstance().openDatabase();
            for (BillDetails billDetails : billDetailsList) {
                // Only entries whose getStatus() is true mark their items; others are skipped.
                // Item ids are appended into the where clause and no bill number is used, so
                // bill_item_id alone picks the row.
                if (billDetails.getStatus()) {
                    for (Long billId : billDetails.getBillItemIds()) {
                        ContentValues values = new ContentValues();
                        values.put("local_office_delayed_sync", 1);
                        db.update("res_bill_item", values, "bill_item_id = " + billId + " ", null);
                    }
                }

            }
        } catch (Exception e) {
            Logger.error(TAG, e);
            throw new BillServiceException(ExceptionCode.BILL_ITEM_NOT_UPDATE);
        } finally {
            DatabaseHelper.getInstance().closeDatabase();
        }
    }

    /**
     * update billItem LocalOfficeSymc status based on billItem id
     *
     * @param db          SQLiteDatabase Object
     * @param billItemIds BillItem List
     * @throws BillServiceException
     */
    public void updateBillItemLocalOfficeSyncStatus(SQLiteDatabase db, List<Long> billItemIds) throws BillServiceException {
        try {
            // Runs on the caller's handle. Each id sets local_office_billitem_sync to 1 on the row
            // with that bill_item_id; an id with no row changes nothing.
            for (Long billId : billItemIds) {
                ContentValues values = new ContentValues();
                values.put("local_office_billitem_sync", 1);
                db.update("res_bill_item", values, "bill_item_id = " + billId + " ", null);
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
            throw new BillServiceException(ExceptionCode.BILL_ITEM_NOT_UPDATE);
        }
    }

    /**
     * To update billItem LocalOfficeSymc table from server
     *
     * @param billDTOList BillItemDTOList from server
     * @throws BillServiceException
     */
    public void updateBillItemLocalOfficeSync(List<BillDTO> billDTOList) throws BillServiceException {
        SQLiteDatabase db = DatabaseHelper.getInstance().openDatabase();
        try {
            DateUtils dateUtils = new DateUtils();
            for (BillDTO billDTO : billDTOList) {
                List<BillItemDTO> billItems = billDTO.getBillItems();
                for (BillItemDTO billItemDto : billItems) {
                    ContentValues values = new ContentValues();
                    // item_position is always overwritten from the server item. Each time column
                    // is written only when the server sent a value, so a missing time never clears
                    // one already stored.
                    values.put("item_position", String.valueOf(billItemDto.getItemPosition()));
                    if (billItemDto.getOrderedTime() != null) {
                        values.put("orderd_time", dateUtils.convertTimeIntoString(billItemDto.getOrderedTime()));
                    }
                    if (billItemDto.getStartTime() != null) {
                        values.put("started_time", dateUtils.convertTimeIntoString(billItemDto.getStartTime()));
                    }
                    if (billItemDto.getReadyTime() != null) {
                        values.put("ready_time", dateUtils.convertTimeIntoString(billItemDto.getReadyTime()));
                    }
                    if (billItemDto.getDeliveryTime() != null) {
                        values.put("delivery_time", dateUtils.convertTimeIntoString(billItemDto.getDeliveryTime()));
                    }
                    if (billItemDto.getCancelTime() != null) {
                        values.put("cancel_time", dateUtils.convertTimeIntoString(billItemDto.getCancelTime()));
                    }
                    // Rows are matched on bill_item_id against the server item's id, bound as
                    // text.
                    db.update("res_bill_item", values, "bill_item_id = ? ", whereArgs(billItemDto.getId()));
                }

            }
        } catch (Exception e) {
            Logger.error(TAG, e);
            throw new BillServiceException(ExceptionCode.BILL_ITEM_NOT_UPDATE);
        } finally {
            DatabaseHelper.getInstance().closeDatabase();
        }
    }



    /**
     * To get bill service name and menu name based on bill number
     *
     * @param billDto Bill Dto
     */
    public void getServiceNameBasedOnServiceId(BillDto billDto) throws CaptainAppException {
        SQLiteDatabase db = DatabaseHelper.getInstance().openDatabase();
        // Fills the menu and service names on the given DTO from menu_table and
        // service_type_table, through the bill's menu_id and service_id. A LEFT JOIN gives NULL
        // names when no row matches, and an unknown bill leaves the DTO unchanged. If several rows
        // join, the last one read wins.
        String selectQuery = " SELECT menu_table.name,service_type_table.service_name"
                + " FROM res_bill"
                + " LEFT JOIN menu_table"
                + " ON menu_table.menu_id = res_bill.menu_id"
                + " LEFT JOIN service_type_table"
                + " ON service_type_table.service_type_id = res_bill.service_id"
                + " WHERE res_bill.device_bill_number = ?";
        Logger.info("Bill Dao Query ", selectQuery);
        // There is no catch, so runtime errors reach the caller after finally releases the handle.
        try {
            Logger.info("SelectQuery_ ", selectQuery);
            Cursor cursor = db.rawQuery(selectQuery, whereArgs(billDto.getDeviceBillNumber()));
            Logger.info("SelectQuery_ ", " cursor count " + String.valueOf(cursor.getCount()));
            if (cursor.moveToFirst()) {
                do {
                    billDto.setMenuName(cursor.getString(cursor.getColumnIndex("name")));
                    billDto.setServiceName(cursor.getString(cursor.getColumnIndex("service_name")));
                } while (cursor.moveToNext());
            }
            cursor.close();
        } finally {
            DatabaseHelper.getInstance().closeDatabase();
        }

    }

    /**
     * Get Bill No List
     *
     * @return Bill Number List
     */
    public List<String> getCheckoutBillnoList() {
        List<String> billnoList = new ArrayList<>();
        SQLiteDatabase db = DatabaseHelper.getInstance().openDatabase();
        try {
            // Same filter as getBillForCheckPaymentStatus (completed and unpaid), but only the
            // number column is fetched. Errors return the list gathered so far without logging.
            String selectQuery = " SELECT res_bill.device_bill_number from res_bill WHERE status = 1 AND is_paid = 0";
            Cursor cursor = db.rawQuery(selectQuery, null);
            while (cursor.moveToNext()) {
                billnoList.add(cursor.getString(cursor.getColumnIndex("device_bill_number")));
            }
            cursor.close();
        } catch (Exception e) {
            return billnoList;
        } finally {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return billnoList;
    }

    /**
     * Set Bill Checkout Status
     *
     * @param dtoList Bille Dto List
     */
    public void setBillCheckoutStatus(List<NewBillDTO> dtoList) {
        SQLiteDatabase db = DatabaseHelper.getInstance().openDatabase();
        try {
            for (int i = 0; i < dtoList.size(); i++) {
                ContentValues contentValues = new ContentValues();
                // The status text is compared, ignoring case, with the string forms of BillStatus
                // constants. PAID sets is_paid to 1 and CANCELLED sets active_status to 0; both
                // also set sync to 1. Any other status changes nothing.
                if (dtoList.get(i).getBillStatus().equalsIgnoreCase(BillStatus.PAID.toString())) {
                    contentValues.put("is_paid", 1);
                    contentValues.put("sync", 1);
                    // getDeviceBillNumber() is turned into text before binding. A null number
                    // throws, which stops the loop.
                    db.update("res_bill", contentValues, "device_bill_number = ?", whereArgs(dtoList.get(i).getDeviceBillNumber().toString()));
                } else if (dtoList.get(i).getBillStatus().equalsIgnoreCase(BillStatus.CANCELLED.toString())) {
                    contentValues.put("active_status", 0);
                    contentValues.put("sync", 1);
                    db.update("res_bill", contentValues, "device_bill_number = ?", whereArgs(dtoList.get(i).getDeviceBillNumber().toString()));
                }
            }
        } catch (Exception ex) {
            Logger.info("", "" + ex.getMessage());
        } finally {
            DatabaseHelper.getInstance().closeDatabase();
        }
    }

}
