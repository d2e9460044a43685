/*
 * Stores and reads printer configuration in a local SQLite database: printer records, KOT copy
 * settings, bill copy settings, and rows that map a kitchen and category pair to a printer. Each
 * write method walks its input, asks a private existence query whether a matching row is already
 * there, and then updates, inserts or deletes. Every public method turns any failure into a
 * CaptainAppException carrying an operation-specific status code. Each method except the
 * no-argument getPrinterList works on a database the caller has already opened, so the caller owns
 * its lifecycle. Printers are matched by a key that depends on their type: ip for WIFI and
 * NETWORK, mac_address for BLUETOOTH, printer_name for PRINTER_SERVICE.
 */
package com.lanvazo.whizhopcaptainapp.dbutlity;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanvazo.whizhopcaptainapp.common.CaptainAppException;
import com.lanvazo.whizhopcaptainapp.common.Logger;
import com.lanvazo.whizhopcaptainapp.common.StatusCode;
import com.lanvazo.whizhopcaptainapp.common.UIResponse;
import com.lanvazo.whizhopcaptainapp.database.DatabaseHelper;
import com.lanvazo.whizhopcaptainapp.dto.BillSettingsDto;
import com.lanvazo.whizhopcaptainapp.dto.KitchenCategoryDto;
import com.lanvazo.whizhopcaptainapp.dto.KitchenSettingsDto;
import com.lanvazo.whizhopcaptainapp.dto.KotSettingsDto;
import com.lanvazo.whizhopcaptainapp.dto.PrinterDto;
import com.lanvazo.whizhopcaptainapp.enumration.BillCopyType;
import com.lanvazo.whizhopcaptainapp.enumration.KotCopyType;
import com.lanvazo.whizhopcaptainapp.listener.DatabaseProperties;
import com.lanvazo.whizhopcaptainapp.usecases.printeradd.PrinterType;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state apart from the log tag, so one instance can serve any caller. Each public method
 * reports failure by throwing CaptainAppException, not by returning a flag.
 */
public class PrintDao implements DatabaseProperties {
    /**
     * Log tag passed to Logger by the methods below that log before rethrowing.
     */
    private static String TAG = PrintDao.class.getCanonicalName();

    /**
     * It is use to insert && update kot printer settings
     */
    public void insertOrUpdateKotPrinterSettings(SQLiteDatabase db, List<KotSettingsDto> kotSettingsDtoList) throws CaptainAppException {
        try {
            // Each DTO is written on its own, with no transaction opened here. If a later row
            // fails, rows before it stay written unless the caller wraps this call in a
            // transaction.
            for (KotSettingsDto kotSettingsDto : kotSettingsDtoList) {
                ContentValues values = new ContentValues();
                // getKotSettings reads this text back with KotCopyType.valueOf, so the stored text
                // must equal the constant's name for the round trip to work.
                values.put("copy_type", kotSettingsDto.getKotCopyType().toString());
                // The boolean is stored by SQLite as 1 or 0; getKotSettings treats only 1 as
                // enabled.
                values.put("is_enabled", kotSettingsDto.isEnable());
                values.put("printer_id", kotSettingsDto.getPrinterId());
                // An id with no row leads to an insert. A null id builds the clause "id = null",
                // which matches nothing and so also inserts. The id is not put into values, so an
                // inserted row gets its id from the table and not from the DTO.
                if (isKotSettingsExit(db, kotSettingsDto.getId())) {
                    // Matched by id alone; the update overwrites copy_type, is_enabled and
                    // printer_id together.
                    db.update("kot_settings", values, "id = " + kotSettingsDto.getId(), null);

                } else {
                    db.insert("kot_settings", null, values);
                }
            }

        } catch (Exception e) {
            Logger.error(TAG, e);
            // Only the status code reaches the caller; the cause exception is written to the log
            // just above and not attached.
            throw new CaptainAppException(StatusCode.INSERT_KOT_SETTINGS_FAILED);
        }
    }

    /**
     * It use to check kot is exit or not
     */
    private boolean isKotSettingsExit(SQLiteDatabase db, Long id) {
        // Both branches below return directly, so this false is returned only when rawQuery or
        // getCount throws, and the exception is dropped. The caller then takes the insert path.
        boolean exists = false;
        try {
            String query = "SELECT * FROM kot_settings WHERE id = " + id;
            Cursor cursor = db.rawQuery(query, null);
            // Any row with that id counts as existing; the row's columns are not read.
            if (cursor.getCount() > 0) {
                cursor.close();
                return true;
            } else {
                cursor.close();
                return false;
            }
        } catch (Exception e) {
        }
        return exists;

    }

    /**
     * It is use to get kot settings list
     */
    public List<KotSettingsDto> getKotSettings(SQLiteDatabase db) throws CaptainAppException {

        // Returned as an empty list, not null, when the table has no rows.
        List<KotSettingsDto> kitchenSettingsList = new ArrayList<>();
        try {
            String selectQuery = "SELECT * FROM kot_settings";
            Cursor cursor = db.rawQuery(selectQuery, null);
            // moveToFirst is false on an empty result, which skips the do-while so it never reads
            // from an empty cursor.
            if (cursor.moveToFirst()) {
                do {
                    KotSettingsDto kotSettingsDto = new KotSettingsDto();
                    // Read with getInt and widened, so ids are taken to fit in 32 bits.
                    kotSettingsDto.setId((long) cursor.getInt(cursor.getColumnIndex("id")));
                    // valueOf throws on text that is not a constant name, and on a NULL column.
                    // The catch below turns either case into GET_KOT_SETTINGS_FAILED for the whole
                    // list.
                    kotSettingsDto.setKotCopyType(KotCopyType.valueOf(cursor.getString(cursor.getColumnIndex("copy_type"))));
                    // Any stored value other than 1, including NULL, maps to disabled.
                    kotSettingsDto.setEnable(cursor.getInt(cursor.getColumnIndex("is_enabled")) == 1);

                    // A NULL printer_id comes back from getInt as 0, so the DTO then holds printer
                    // id 0.
                    kotSettingsDto.setPrinterId((long) cursor.getInt(cursor.getColumnIndex("printer_id")));

                    kitchenSettingsList.add(kotSettingsDto);

                } while (cursor.moveToNext());
            }
            cursor.close();

        } catch (Exception e) {
            Logger.error(TAG, e);
            // Any mapping error in any row discards the rows already built and reports only the
            // status code.
            throw new CaptainAppException(StatusCode.GET_KOT_SETTINGS_FAILED);
        }
        return kitchenSettingsList;
    }

    /**
     * It is use to insert && update bill printer settings
     */
    public void insertOrUpdateBillPrinterSettings(SQLiteDatabase db, List<BillSettingsDto> billSettingsDtoList) throws
            CaptainAppException {
        try {
            for (BillSettingsDto billSettingsDto : billSettingsDtoList) {

                ContentValues values = new ContentValues();
                values.put("copy_type", billSettingsDto.getBillCopyType().toString());
                values.put("is_enabled", billSettingsDto.isEnable());
                values.put("printer_id", billSettingsDto.getPrinterId());
                // Copy count is kept as text. For example, "3" is stored as "3", while null, "" or
                // "  " (which trims to "") become "1".
                String noOfCopy = billSettingsDto.getNoOfCopy();
                if (noOfCopy == null || noOfCopy.trim().equals("")) {
                    noOfCopy = "1";
                }
                values.put("no_of_copy", noOfCopy);
                // Logs the full set of column values before each write.
                Logger.info("UpdateBillSettings in db", " Success " + values);
                // Same id rule as the KOT path: a missing or null id inserts a new row whose id
                // the table assigns.
                if (isBillSettingsExit(db, billSettingsDto.getId())) {
                    db.update("bill_settings", values, "id = " + billSettingsDto.getId(), null);

                } else {
                    db.insert("bill_settings", null, values);
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
            // Covers failures in any row of the loop; rows written before the failing one stay in
            // the table.
            throw new CaptainAppException(StatusCode.INSERT_BILL_SETTINGS_FAILED);
        }
    }

    /**
     * it used to check bil settings exit or not.
     */
    private boolean isBillSettingsExit(SQLiteDatabase db, Long id) {
        // Stays false unless the query throws; the normal paths return inside the try.
        boolean exists = false;
        try {
            String query = "SELECT * FROM bill_settings WHERE id = " + id;
            Cursor cursor = db.rawQuery(query, null);
            if (cursor.getCount() > 0) {
                cursor.close();
                return true;
            } else {
                cursor.close();
                return false;
            }
        } catch (Exception e) {
        }
        return exists;

    }

    /**
     * It is use to get bill settings list
     */
    public List<BillSettingsDto> getBillSettings(SQLiteDatabase db) throws CaptainAppException {
        // Empty table gives an empty list. Mapping follows getKotSettings, plus no_of_copy.
        List<BillSettingsDto> billSettingsDtos = new ArrayList<>();
        try {
            String selectQuery = "SELECT * FROM bill_settings";
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    BillSettingsDto billSettingsDto = new BillSettingsDto();
                    billSettingsDto.setId((long) cursor.getInt(cursor.getColumnIndex("id")));
                    billSettingsDto.setBillCopyType(BillCopyType.valueOf(cursor.getString(cursor.getColumnIndex("copy_type"))));
                    // Read back as the stored text, so a NULL column gives a null copy count
                    // instead of the "1" default applied on write.
                    billSettingsDto.setNoOfCopy(cursor.getString(cursor.getColumnIndex("no_of_copy")));
                    billSettingsDto.setEnable(cursor.getInt(cursor.getColumnIndex("is_enabled")) == 1);

                    billSettingsDto.setPrinterId((long) cursor.getInt(cursor.getColumnIndex("printer_id")));

                    billSettingsDtos.add(billSettingsDto);

                } while (cursor.moveToNext());
            }
            cursor.close();

        } catch (Exception e) {
            Logger.error(TAG, e);
            throw new CaptainAppException(StatusCode.GET_BILL_SETTINGS_FAILED);
        }
        return billSettingsDtos;
    }

    /**
     * It is use to get bill settings list
     */
    public List<BillSettingsDto> getBillSettingsList(SQLiteDatabase db) throws CaptainAppException {
        // Builds the same list as getBillSettings from the same query; the one difference is that
        // a failure here is rethrown without being logged first.
        List<BillSettingsDto> billSettingsDtoList = new ArrayList<>();
        try {
            String selectQuery = "SELECT * FROM bill_settings";
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    BillSettingsDto billSettingsDto = new BillSettingsDto();
                    billSettingsDto.setId((long) cursor.getInt(cursor.getColumnIndex("id")));
                    // Text that is not a BillCopyType name makes valueOf throw, which ends in
                    // GET_BILL_SETTINGS_FAILED.
                    billSettingsDto.setBillCopyType(BillCopyType.valueOf(cursor.getString(cursor.getColumnIndex("copy_type"))));
                    billSettingsDto.setEnable(cursor.getInt(cursor.getColumnIndex("is_enabled")) == 1);
                    billSettingsDto.setNoOfCopy(cursor.getString(cursor.getColumnIndex("no_of_copy")));
                    billSettingsDto.setPrinterId((long) cursor.getInt(cursor.getColumnIndex("printer_id")));
                    billSettingsDtoList.add(billSettingsDto);

                } while (cursor.moveToNext());
            }
            cursor.close();

        } catch (Exception e) {
            // The status code is the same one getBillSettings uses, so callers cannot tell the two
            // methods apart by failure.
            throw new CaptainAppException(StatusCode.GET_BILL_SETTINGS_FAILED);
        }
        return billSettingsDtoList;
    }

    /**
     * It is use to add, update or remove kitchen settings for printer
     */
    public void insertOrUpdateKitchenSettings(SQLiteDatabase db, List<KitchenCategoryDto> kitchenCategoryDtoList)
            throws CaptainAppException {
        try {
            // Rows here are matched by the (categoryId, Kitchen_id) pair, not by id. Each DTO
            // either keeps or removes its pair according to isSelected.
            for (KitchenCategoryDto kitchenCategoryDto : kitchenCategoryDtoList) {
                ContentValues values = new ContentValues();
                values.put("categoryId", kitchenCategoryDto.getCategoryId());
                values.put("Kitchen_id", kitchenCategoryDto.getKitchenId());
                values.put("printer_id", kitchenCategoryDto.getPrinterId());
                // Selected pairs are upserted. Unselected pairs are deleted if present and
                // otherwise ignored. For example, category 5 with kitchen 2 sent as selected is
                // inserted; sent again as unselected, that row is deleted.
                if (kitchenCategoryDto.isSelected()) {
                    if (isKitchenSettingsExit(db, kitchenCategoryDto)) {
                        // The WHERE clause uses the same two key columns being written, so an
                        // update can in effect only change printer_id.
                        db.update("kitchen_settings", values, "categoryId = " +
                                kitchenCategoryDto.getCategoryId() + " AND Kitchen_id = " + kitchenCategoryDto.getKitchenId(), null);

                    } else {
                        db.insert("kitchen_settings", null, values);
                    }
                } else {
                    // The existence check before delete only decides whether the removal gets
                    // logged; deleting an absent pair would match no rows.
                    if (isKitchenSettingsExit(db, kitchenCategoryDto)) {
                        db.delete("kitchen_settings", "categoryId = " +
                                kitchenCategoryDto.getCategoryId() + " AND Kitchen_id = " + kitchenCategoryDto.getKitchenId(), null);
                        Logger.info("UpdateKitchenSettings ", "Remove Success " + kitchenCategoryDto);

                    }
                }
            }

        } catch (Exception e) {
            Logger.error(TAG, e);
            // Earlier DTOs in the list have already been inserted, updated or deleted by the time
            // this is thrown.
            throw new CaptainAppException(StatusCode.INSERT_KITCHEN_SETTINGS_FAILED);
        }
    }

    /**
     * it used to check kitchen settings exit or not
     */
    private boolean isKitchenSettingsExit(SQLiteDatabase db, KitchenCategoryDto kitchenSettingsDto) {
        // Returned only if building or running the query throws; both normal paths return
        // directly.
        boolean exists = false;
        try {
            String query = "SELECT * FROM kitchen_settings" +
                    " WHERE categoryId = " + kitchenSettingsDto.getCategoryId() + " AND "
                    + "Kitchen_id = " + kitchenSettingsDto.getKitchenId();

            Cursor cursor = db.rawQuery(query, null);
            // True when at least one row carries this category and kitchen pair.
            if (cursor.getCount() > 0) {
                cursor.close();
                return true;
            } else {
                cursor.close();
                return false;
            }
        } catch (Exception e) {

        }
        return exists;
    }

    /**
     * Returns every kitchen mapping row as a DTO, or an empty list for an empty table. A failure
     * is rethrown as GET_KITCHEN_SETTINGS_FAILED without logging.
     */
    public List<KitchenSettingsDto> getKitchenSettingList(SQLiteDatabase db) throws CaptainAppException {

        List<KitchenSettingsDto> kitchenSettingsDtoList = new ArrayList<>();
        try {
            String selectQuery = "SELECT * FROM kitchen_settings";
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    KitchenSettingsDto kitchenSettingsDto = new KitchenSettingsDto();
                    // ids are read with getInt and widened, so they are taken to fit in 32 bits; a
                    // NULL column reads as 0.
                    kitchenSettingsDto.setId((long) cursor.getInt(cursor.getColumnIndex("id")));
                    kitchenSettingsDto.setPrinterId((long) cursor.getInt(cursor.getColumnIndex("printer_id")));

                    kitchenSettingsDto.setKitchenId((long) cursor.getInt(cursor.getColumnIndex("Kitchen_id")));
                    kitchenSettingsDto.setCategoryId((long) cursor.getInt(cursor.getColumnIndex("categoryId")));

                    kitchenSettingsDtoList.add(kitchenSettingsDto);

                } while (cursor.moveToNext());
            }
            cursor.close();

        } catch (Exception e) {
            throw new CaptainAppException(StatusCode.GET_KITCHEN_SETTINGS_FAILED);
        }
        return kitchenSettingsDtoList;
    }

    /**
     * Looks up kitchen_settings by its printer_id column and returns the last matching row's
     * values.
     */
    public KitchenSettingsDto getKitchenSettingAccordingToPrinterId(SQLiteDatabase db, Long prinerid) throws CaptainAppException {
        // One DTO is reused, and each matching row overwrites its fields. With no match, this
        // fresh DTO comes back with its fields unset instead of null. The query has no ORDER BY,
        // so which row ends up last follows SQLite's scan order.
        KitchenSettingsDto kitchenSettingsDto = new KitchenSettingsDto();
        try {
            String selectQuery = "SELECT * FROM kitchen_settings WHERE printer_id = " + prinerid;
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {

                    kitchenSettingsDto.setId((long) cursor.getInt(cursor.getColumnIndex("id")));
                    kitchenSettingsDto.setPrinterId((long) cursor.getInt(cursor.getColumnIndex("printer_id")));

                    kitchenSettingsDto.setKitchenId((long) cursor.getInt(cursor.getColumnIndex("Kitchen_id")));
                    kitchenSettingsDto.setCategoryId((long) cursor.getInt(cursor.getColumnIndex("categoryId")));

                } while (cursor.moveToNext());
            }
            cursor.close();

        } catch (Exception e) {
            throw new CaptainAppException(StatusCode.GET_KITCHEN_SETTINGS_FAILED);
        }
        return kitchenSettingsDto;
    }

    /**
     * Unlike the private existence checks, a query failure here is thrown as
     * GET_KITCHEN_SETTINGS_FAILED instead of being read as false.
     */
    public boolean getKitchenSettingPrinterIdPresent(SQLiteDatabase db, Long prinerid) throws CaptainAppException {
        Cursor cursor = null;
        try {
            // Same printer_id filter as getKitchenSettingAccordingToPrinterId; true when at
            // least one row matches. The finally block closes the cursor on both the return and
            // the throw path.
            String selectQuery = "SELECT * FROM kitchen_settings WHERE printer_id = " + prinerid;
            cursor = db.rawQuery(selectQuery, null);

            return cursor.getCount() > 0;

        } catch (Exception e) {
            throw new CaptainAppException(StatusCode.GET_KITCHEN_SETTINGS_FAILED);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * It use to insert or update a printer
     */
    public UIResponse insertOrUpdatePrinter(SQLiteDatabase db, PrinterDto printerDto) throws CaptainAppException {
        // Carries the outcome, UPDATE_PRINTER_SUCCESS or INSERT_PRINTER_SUCCESS, back to the
        // caller.
        UIResponse uiResponse = new UIResponse();
        try {
            Logger.info(TAG, "insertOrUpdatePrinter " + printerDto);
            ContentValues values = new ContentValues();
            values.put("printer_name", printerDto.getName());
            // getPrinterList reads this back with PrinterType.valueOf, so the stored text must be
            // the constant's name.
            values.put("printer_type", String.valueOf(printerDto.getPrinterType()));
            values.put("size", printerDto.getSize());
            values.put("ip", printerDto.getIp());
            values.put("port", printerDto.getPort());
            values.put("mac_address", printerDto.getMacAddress());
            // Existence is checked with the same type-specific key that the update below uses as
            // its WHERE clause; PRINTER_SERVICE is matched by printer name.
            if (isPrinterExit(db, printerDto)) {
                PrinterType type = printerDto.getPrinterType();
                // WIFI and NETWORK both match on ip. printer_type is part of the clause, so a WIFI
                // and a NETWORK printer with the same ip are separate rows.
                if (printerDto.getPrinterType() == PrinterType.WIFI) {
                    db.update("printer", values, "printer_type = ? AND ip = ?",
                            new String[]{String.valueOf(type), String.valueOf(printerDto.getIp())});
                    uiResponse.setStatusCode(StatusCode.UPDATE_PRINTER_SUCCESS);
                } else if (printerDto.getPrinterType() == PrinterType.BLUETOOTH) {
                    db.update("printer", values, "printer_type = ? AND mac_address = ?",
                            new String[]{String.valueOf(type), String.valueOf(printerDto.getMacAddress())});
                    uiResponse.setStatusCode(StatusCode.UPDATE_PRINTER_SUCCESS);
                } else if (printerDto.getPrinterType() == PrinterType.NETWORK) {
                    db.update("printer", values, "printer_type = ? AND ip = ?",
                            new String[]{String.valueOf(type), String.valueOf(printerDto.getIp())});
                    uiResponse.setStatusCode(StatusCode.UPDATE_PRINTER_SUCCESS);
                } else if (printerDto.getPrinterType() == PrinterType.PRINTER_SERVICE) {
                    db.update("printer", values, "printer_type = ? AND printer_name = ?",
                            new String[]{String.valueOf(type), String.valueOf(printerDto.getName())});
                    uiResponse.setStatusCode(StatusCode.UPDATE_PRINTER_SUCCESS);
                }
            } else {
                // Every column in values is written, including the type-specific key columns the
                // other types do not use.
                db.insert("printer", null, values);
                uiResponse.setStatusCode(StatusCode.INSERT_PRINTER_SUCCESS);
            }

        } catch (Exception e) {
            Logger.error(TAG, e);
            // Logs the cause and reports only INSERT_PRINTER_FAILED, whether the failed step was
            // an update or an insert.
            throw new CaptainAppException(StatusCode.INSERT_PRINTER_FAILED);
        }
        return uiResponse;
    }

    /**
     * It use to check printer is exit or not
     */
    private boolean isPrinterExit(SQLiteDatabase db, PrinterDto printerDto) {
        boolean exists = false;
        try {

            // The key column chosen here must stay in step with the WHERE clauses in
            // insertOrUpdatePrinter and deletePrinter.
            PrinterType type = printerDto.getPrinterType();
            String query = null;
            String[] args = null;
            if (printerDto.getPrinterType() == PrinterType.WIFI) {
                query = "SELECT * FROM printer WHERE printer_type = ? AND ip = ?";
                // String.valueOf turns a null ip into the text "null", so a null ip matches only a
                // row whose ip holds that literal text.
                args = new String[]{String.valueOf(type), String.valueOf(printerDto.getIp())};
            } else if (printerDto.getPrinterType() == PrinterType.BLUETOOTH) {
                query = "SELECT * FROM printer WHERE printer_type = ? AND mac_address = ?";
                args = new String[]{String.valueOf(type), String.valueOf(printerDto.getMacAddress())};
            } else if (printerDto.getPrinterType() == PrinterType.NETWORK) {
                query = "SELECT * FROM printer WHERE printer_type = ? AND ip = ?";
                args = new String[]{String.valueOf(type), String.valueOf(printerDto.getIp())};
            } else if (printerDto.getPrinterType() == PrinterType.PRINTER_SERVICE) {
                query = "SELECT * FROM printer WHERE printer_type = ? AND printer_name = ?";
                args = new String[]{String.valueOf(type), String.valueOf(printerDto.getName())};
            }
            // For a type outside the four branches, query is still null here. rawQuery then
            // throws, and the catch below returns false, so insertOrUpdatePrinter inserts.
            Cursor cursor = db.rawQuery(query, args);
            if (cursor.getCount() > 0) {
                cursor.close();
                return true;
            } else {
                cursor.close();
                return false;
            }
        } catch (Exception e) {
        }
        // Reached only through the catch, so a failing lookup reads as "no such printer".
        return exists;

    }

    /**
     * It use to delete printer
     */
    public void deletePrinter(SQLiteDatabase db, PrinterDto printerDto) throws CaptainAppException {
        try {
            // Uses the same type-specific key as isPrinterExit. A key that matches no rows deletes
            // nothing and raises no error.
            PrinterType type = printerDto.getPrinterType();
            String query = null;
            Object[] args = null;
            if (printerDto.getPrinterType() == PrinterType.WIFI) {
                query = "DELETE  FROM printer WHERE printer_type = ? AND ip = ?";
                args = new Object[]{String.valueOf(type), String.valueOf(printerDto.getIp())};
            } else if (printerDto.getPrinterType() == PrinterType.BLUETOOTH) {
                query = "DELETE  FROM printer WHERE printer_type = ? AND mac_address = ?";
                args = new Object[]{String.valueOf(type), String.valueOf(printerDto.getMacAddress())};
            } else if (printerDto.getPrinterType() == PrinterType.NETWORK) {
                query = "DELETE  FROM printer WHERE printer_type = ? AND ip = ?";
                args = new Object[]{String.valueOf(type), String.valueOf(printerDto.getIp())};
            } else if (printerDto.getPrinterType() == PrinterType.PRINTER_SERVICE) {
                query = "DELETE  FROM printer WHERE printer_type = ? AND printer_name = ?";
                args = new Object[]{String.valueOf(type), String.valueOf(printerDto.getName())};
            }
            // execSQL runs with bind arguments. For a type outside the four branches both query
            // and args are still null, execSQL throws, and the caller gets REMOVE_PRINTER_FAILURE.
            db.execSQL(query, args);
        } catch (Exception e) {
            // kitchen_settings rows that point at this printer's id are not changed by this
            // method.
            throw new CaptainAppException(StatusCode.REMOVE_PRINTER_FAILURE);

        }
    }

    /**
     * it use to check printer is exit or not
     */
    private boolean isPrinterExit(SQLiteDatabase db, Long id) {
        // Lookup by id, using the same pattern as the other existence checks; it returns false
        // when the query throws.
        boolean exists = false;
        try {
            String query = "SELECT * FROM printer WHERE id = " + id;
            Cursor cursor = db.rawQuery(query, null);
            // Any row with the id counts; the row's columns are not read.
            if (cursor.getCount() > 0) {
                cursor.close();
                return true;

            } else {
                cursor.close();
                return false;
            }
        } catch (Exception e) {

        }
        return exists;

    }

    /**
     * It use to get all printers, opening and closing the database itself
     */
    public List<PrinterDto> getPrinterList() throws CaptainAppException {
        // The only method here that gets its own database. Its openDatabase is paired with the
        // closeDatabase in the finally block below, which runs on both success and failure.
        SQLiteDatabase db = DatabaseHelper.getInstance().openDatabase();

        // Empty table gives an empty list.
        List<PrinterDto> printerDtoList = new ArrayList<>();
        try {
            String selectQuery = "SELECT * FROM printer";
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    PrinterDto printerDto = new PrinterDto();
                    printerDto.setId(((long) cursor.getInt(cursor.getColumnIndex("id"))));
                    printerDto.setName(cursor.getString(cursor.getColumnIndex("printer_name")));
                    printerDto.setIp((cursor.getString(cursor.getColumnIndex("ip"))));
                    printerDto.setMacAddress(cursor.getString(cursor.getColumnIndex("mac_address")));
                    printerDto.setPort((cursor.getString(cursor.getColumnIndex("port"))));
                    printerDto.setSize((cursor.getInt(cursor.getColumnIndex("size"))));
                    // A stored type that is not a PrinterType name makes valueOf throw. The whole
                    // list is then lost as GET_PRINTER_FAILED.
                    printerDto.setPrinterType(PrinterType.valueOf(cursor.getString(cursor.getColumnIndex("printer_type"))));

                    printerDtoList.add(printerDto);

                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            throw new CaptainAppException(StatusCode.GET_PRINTER_FAILED);
        } finally {
            // Runs after the catch has built its exception, so the database is closed before that
            // exception reaches the caller.
            DatabaseHelper.getInstance().closeDatabase();
        }

        return printerDtoList;

    }


    /**
     * it used to get the printer with the given id, or null if none
     */
    public PrinterDto getPrinterList(SQLiteDatabase db, Long Id) throws CaptainAppException {
        // Stays null when no row has this id, so null is the not-found signal here.
        PrinterDto printerDto = null;
        try {
            String selectQuery = "SELECT * FROM printer WHERE id = " + Id;
            Cursor cursor = db.rawQuery(selectQuery, null);
            // The printer ids are expected to be unique, so the loop runs once; if several rows
            // matched, the last one would be returned.
            if (cursor.moveToFirst()) {
                do {
                    printerDto = new PrinterDto();
                    printerDto.setId(((long) cursor.getInt(cursor.getColumnIndex("id"))));
                    printerDto.setName(cursor.getString(cursor.getColumnIndex("printer_name")));
                    printerDto.setIp((cursor.getString(cursor.getColumnIndex("ip"))));
                    printerDto.setMacAddress(cursor.getString(cursor.getColumnIndex("mac_address")));
                    printerDto.setPort((cursor.getString(cursor.getColumnIndex("port"))));
                    printerDto.setSize((cursor.getInt(cursor.getColumnIndex("size"))));
                    // Reads size a second time, only to log it; the value is the same one already
                    // set on the DTO.
                    int printerSize = cursor.getInt(cursor.getColumnIndex("size"));
                    Logger.info("BluetoothPrinter_ ", " printer size " + printerSize);
                    printerDto.setPrinterType(PrinterType.valueOf(cursor.getString(cursor.getColumnIndex("printer_type"))));

                } while (cursor.moveToNext());
            }
            cursor.close();

        } catch (Exception e) {
            // Failures are not logged here; the caller sees only GET_PRINTER_FAILED.
            throw new CaptainAppException(StatusCode.GET_PRINTER_FAILED);
        }
        return printerDto;

    }


}
