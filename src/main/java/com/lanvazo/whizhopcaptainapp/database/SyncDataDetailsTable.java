/*
 * Moves server sync data into the local SQLite database and reads it back for the rest of the app.
 * regularSyncData and insertOfflineDetailsSyncData take a Sink message and convert each section
 * that is present into DTOs through dtoUtils. They then upsert or replace rows in the matching
 * table and write the sync time into a per-table column of last_update_details. regularSyncData
 * does all of this in one transaction; the offline path writes without one and reports progress
 * step by step. Most getters open the shared database through DatabaseHelper, map cursor rows to
 * model objects and close it again. Product and category reads keep only items whose category ids
 * are stored in kitchen_category_table.
 */
package com.lanvazo.whizhopcaptainapp.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

import com.lanvazo.whizhopcaptainapp.captainutils.DateUtils;
import com.lanvazo.whizhopcaptainapp.captainutils.GsonDateFormatAdapter;
import com.lanvazo.whizhopcaptainapp.captainutils.Utils;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppContext;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppException;
import com.lanvazo.whizhopcaptainapp.common.DtoUtils;
import com.lanvazo.whizhopcaptainapp.common.ErrorCode;
import com.lanvazo.whizhopcaptainapp.common.Logger;
import com.lanvazo.whizhopcaptainapp.common.MySharedPreference;
import com.lanvazo.whizhopcaptainapp.common.StatusCode;
import com.lanvazo.whizhopcaptainapp.dbutlity.BillDao;
import com.lanvazo.whizhopcaptainapp.dbutlity.PrintGroupDao;
import com.lanvazo.whizhopcaptainapp.dbutlity.ServiceInfoDao;
import com.lanvazo.whizhopcaptainapp.dbutlity.UomDao;
import com.lanvazo.whizhopcaptainapp.dto.AssociateServiceMenuDto;
import com.lanvazo.whizhopcaptainapp.dto.BillSequenceDto;
import com.lanvazo.whizhopcaptainapp.dto.BillServiceMasterDto;
import com.lanvazo.whizhopcaptainapp.dto.DiningTableDto;
import com.lanvazo.whizhopcaptainapp.dto.DiscountDto;
import com.lanvazo.whizhopcaptainapp.dto.EmployeeDto;
import com.lanvazo.whizhopcaptainapp.dto.FeedBackGroupDto;
import com.lanvazo.whizhopcaptainapp.dto.GSTMasterDto;
import com.lanvazo.whizhopcaptainapp.dto.HsnConfigurationDto;
import com.lanvazo.whizhopcaptainapp.dto.KitchenCategoryDto;
import com.lanvazo.whizhopcaptainapp.dto.KitchenDto;
import com.lanvazo.whizhopcaptainapp.dto.MenuCategoryDto;
import com.lanvazo.whizhopcaptainapp.dto.MenuDto;
import com.lanvazo.whizhopcaptainapp.dto.MenuItemDto;
import com.lanvazo.whizhopcaptainapp.dto.ModeOfPaymentDto;
import com.lanvazo.whizhopcaptainapp.dto.PrintGroupDto;
import com.lanvazo.whizhopcaptainapp.dto.ProductCategoryDto;
import com.lanvazo.whizhopcaptainapp.dto.ProductDto;
import com.lanvazo.whizhopcaptainapp.dto.ProductVariantDto;
import com.lanvazo.whizhopcaptainapp.dto.TableResponseDto;
import com.lanvazo.whizhopcaptainapp.dto.TaxDto;
import com.lanvazo.whizhopcaptainapp.dto.UomDto;
import com.lanvazo.whizhopcaptainapp.enumration.SyncEntity;
import com.lanvazo.whizhopcaptainapp.listener.DatabaseProperties;
import com.lanvazo.whizhopcaptainapp.listener.ProgressChangeListner;
import com.dalbetro.pda.BillSequence;
import com.dalbetro.pda.ComboItem;
import com.dalbetro.pda.DiningTable;
import com.dalbetro.pda.Employee;
import com.dalbetro.pda.KitchenCategory;
import com.dalbetro.pda.LiveData;
import com.dalbetro.pda.ModeOfPayment;
import com.dalbetro.pda.Product;
import com.dalbetro.pda.ProductCategory;
import com.dalbetro.pda.ProductVariant;
import com.dalbetro.pda.Sink;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * This Class is used to sync data from server and insert into the local db.
 */

public class SyncDataDetailsTable implements DatabaseProperties {

    /**
     * Log tag built from the class's canonical name and passed to every Logger call in this class.
     */
    private static String TAG = SyncDataDetailsTable.class.getCanonicalName();
    /**
     * Gives access to the application object, live data and shared preferences; it stays null when
     * the no-argument constructor is used.
     */
    private Context context;
    /**
     * Converts each section of a Sink message into the DTO lists that the writers below consume;
     * one instance serves every call on this object.
     */
    private DtoUtils dtoUtils = new DtoUtils();

    /**
     * Leaves context null, so an instance built this way may only call methods that never touch
     * context, such as getKitchenCategoryIdList and the other getters. The sync methods, both
     * product writers and the menu writer all dereference it.
     */
    public SyncDataDetailsTable() {
    }

    /**
     * Required by regularSyncData and insertOfflineDetailsSyncData. Their employee, product and
     * menu steps and their customer_details update all go through context.getApplicationContext().
     */
    public SyncDataDetailsTable(Context context) {
        this.context = context;
    }

    /**
     * Applies one server sync message to the local database inside a single transaction. A null
     * message does nothing and returns true. Any exception is logged, the transaction is never
     * marked successful, so every write in this call is rolled back, and the method returns false.
     */
    public boolean regularSyncData(Sink message) {
        Logger.info("FLow Comes Here : ", "Regular Sync 1");
        if (message != null) {
            // This single handle is passed to every writer and DAO below, so all of their
            // statements fall inside the transaction begun next; the finally block holds the
            // matching closeDatabase.
            SQLiteDatabase db = DatabaseHelper.getInstance().openDatabase();
            try {
                // The insertOrUpdate helpers catch and log their own exceptions. A bad row inside
                // one of them ends that helper's loop but never reaches the catch blocks here, and
                // the commit still happens. Only exceptions thrown outside those helpers, for
                // example by a dtoUtils conversion or a DAO call, roll everything back.
                db.beginTransaction();
                /**
                 * The below code insert/update table data into local table table available in sync response.
                 */
                if (message.getTables() != null) {
                    // Only null is checked here, so a tables section that is present but empty
                    // still reaches the dining_table stamp below without writing any row.
                    List<DiningTableDto> diningTableDtoList = dtoUtils.convertTableDto(message.getTables());
                    // Rows are matched on both id and table_service_id, so the same table id can
                    // exist once per service.
                    insertOrUpdateDiningTableValues(db, diningTableDtoList, message.getSyncDateTime());
                    // Each stamp writes the sync time into the column of last_update_details named
                    // by the last argument. These names must match that table's columns.
                    insertOrUpdateLastUpdatedTime(db, message.getSyncDateTime(), "dining_table");
                    Logger.info("FLow Comes Here : ", "Regular Sync 2");
                }
                /**
                 * The below code insert/update category data into local category table available in sync response.
                 */
                if (message.getCategoryList() != null) {
                    // Categories whose status is ACTIVE are upserted, and any other status deletes
                    // the row, so a deactivated category disappears locally on the next sync.
                    List<ProductCategoryDto> productCategoryDtoList = dtoUtils.convertProductCategory(message.getCategoryList());
                    insertOrUpdateCategoryTableValues(db, productCategoryDtoList, message.getSyncDateTime());
                    insertOrUpdateLastUpdatedTime(db, message.getSyncDateTime(), "product_catagory");
                }
                /**
                 * The below code update product data into local product table available in sync response.
                 */
                if (message.getProductList() != null && message.getProductList().size() > 0) {
                    if (message.getProductList() != null) {
                        List<ProductDto> productDtoList = dtoUtils.convertProduct(message.getProductList());
                        // First pass over the product list. Blocked products are deleted, the
                        // others upserted, and combo and variant rows refreshed; this pass does
                        // not write isVirtual or the regional display name.
                        DeleteAndUpdateProductTableValues(db, productDtoList, message.getSyncDateTime());
                        insertOrUpdateLastUpdatedTime(db, message.getSyncDateTime(), "price_book");
                    }
                    if (message.getProductList() != null) {
                        List<ProductDto> productDtoList = dtoUtils.convertProduct(message.getProductList());
                        // Second pass over a fresh conversion of the same list. It writes
                        // product_table again, adds isVirtual and product_regional_display_name,
                        // and refreshes combo and variant rows a second time. The two passes stamp
                        // price_book and product respectively.
                        insertOrUpdateProductTableValues(db, productDtoList, message.getSyncDateTime());
                        insertOrUpdateLastUpdatedTime(db, message.getSyncDateTime(), "product");
                    }
                }
                /**
                 * The below code insert/update tax data into local tax table available in sync response.
                 */
                if (message.getTaxList() != null && message.getTaxList().size() > 0) {
                    if (message.getTaxList() != null) {
                        // The tax writer empties tax_table before inserting, so the tax list in
                        // the message replaces the whole local tax set; the size check above keeps
                        // an empty list from wiping it.
                        List<TaxDto> taxDtoList = dtoUtils.convertTax(message.getTaxList());
                        insertOrUpdateTaxTableValue(db, taxDtoList, message.getSyncDateTime());
                        insertOrUpdateLastUpdatedTime(db, message.getSyncDateTime(), "tax");
                    }
                }

                /**
                 * The below code insert/update discount data into local discount table available in sync response.
                 */
                if (message.getDiscountList() != null) {
                    if (message.getDiscountList() != null && message.getDiscountList().size() > 0) {
                        // A discount list that is present but empty writes nothing and leaves the
                        // discount stamp unchanged. Entries marked INACTIVE are deleted rather
                        // than stored.
                        List<DiscountDto> discountDtoList = dtoUtils.convertDiscount(message.getDiscountList());
                        insertOrUpdateDiscountTableValue(db, discountDtoList, message.getSyncDateTime());
                        insertOrUpdateLastUpdatedTime(db, message.getSyncDateTime(), "discount");
                    }
                }
                /**
                 * The below code insert/update mode of payment data into local mode of payment table available in sync response.
                 */
                if (message.getModeOfPaymentList() != null && message.getModeOfPaymentList().size() > 0) {
                    // Mode-of-payment rows are upserted by id; none are removed when they
                    // disappear from the list.
                    List<ModeOfPaymentDto> modeOfPaymentDtoList = dtoUtils.convertModeOfPayment(message.getModeOfPaymentList());
                    insertOrUpdateModeOfPaymentTableValue(db, modeOfPaymentDtoList, message.getSyncDateTime());
                    insertOrUpdateLastUpdatedTime(db, message.getSyncDateTime(), "mode_of_payment");
                }
                /**
                 * The below code insert/update employee data into local employee table available in sync response.
                 */
                if (message.getEmployeelist() != null && message.getEmployeelist().size() > 0) {
                    // The writer marks employees absent from this list as inactive and deselects
                    // them, so the list is treated as the complete set of current employees.
                    List<EmployeeDto> employeeDtoList = dtoUtils.convertEmployee(message.getEmployeelist());
                    insertOrUpdateEmployeeTableValue(db, employeeDtoList);

                    CaptainAppContext captainAppContext = (CaptainAppContext) context.getApplicationContext();
                    LiveData liveData = captainAppContext.getLiveData(context);
                    // The payment switch is taken from the first employee only, and a null flag
                    // counts as disabled. The value goes both to the ispaymentEnabled preference
                    // and to the live data object.
                    if (message.getEmployeelist().get(0).getPaymentEnabled() != null && message.getEmployeelist().get(0).getPaymentEnabled()) {
                        MySharedPreference.writeBoolean(context, "ispaymentEnabled", true);
                        liveData.setPaymentEnabled(true);
                    } else {
                        MySharedPreference.writeBoolean(context, "ispaymentEnabled", false);
                        liveData.setPaymentEnabled(false);
                    }
                    // Hands the modified live data back to the app context once the preference has
                    // been written.
                    captainAppContext.updateEmployeeDetails(context, liveData);

                    insertOrUpdateLastUpdatedTime(db, message.getSyncDateTime(), "employee");
                }

                /**
                 * The below code insert/update menu table data into local menu table available in sync response.
                 */
                if (message.getMenuList() != null) {
                    // insertOrUpdateMenuItemsTableValue writes each menu row, replaces its
                    // menu_item_table rows and refreshes its menu_category pairs in one pass.
                    List<MenuDto> menuDtoList = dtoUtils.convertMenu(message.getMenuList());
                    insertOrUpdateMenuItemsTableValue(db, menuDtoList, message.getSyncDateTime());
                    insertOrUpdateLastUpdatedTime(db, message.getSyncDateTime(), "menu");
                }
                /**
                 * The below code insert/update menu items table data into local menu items table available in sync response.
                 */
                if (message.getMenuList() != null) {
                    // Converts the same menu list again and runs the same writer over it; the only
                    // difference from the block above is that the menu_item stamp is written
                    // instead of menu.
                    List<MenuDto> menuDtoList = dtoUtils.convertMenu(message.getMenuList());
                    insertOrUpdateMenuItemsTableValue(db, menuDtoList, message.getSyncDateTime());
                    insertOrUpdateLastUpdatedTime(db, message.getSyncDateTime(), "menu_item");
                }

                /**
                 * The below code insert bill sequence table data into  bill sequence table available in sync response.
                 */
                if (message.getBillSequence() != null) {
                    // A bill sequence is a single object rather than a list, so only null is
                    // checked.
                    BillSequenceDto billSequenceDto = dtoUtils.convertBillSequence(message.getBillSequence());
                    // The date is adjusted by Utils.updateBillSequenceDate before storage; the
                    // offline path stores the converted date as it comes.
                    Utils.updateBillSequenceDate(billSequenceDto);
                    // Device id and token number are taken from the message itself and replace
                    // whatever the converted sequence carried.
                    billSequenceDto.setDeviceId(message.getDeviceId());
                    billSequenceDto.setTokenNumber(message.getTokenNumber());
                    insertOrUpdateBillSequenceTable(db, billSequenceDto, message.getSyncDateTime());
                    insertOrUpdateLastUpdatedTime(db, message.getSyncDateTime(), "bill_sequence");
                }

                /**
                 * The below code insert/update kitchen category table data into local kitchen category table available in sync response.
                 */
                if (message.getKitchenCategoryList() != null && message.getKitchenCategoryList().size() > 0) {
                    // Kitchen categories are keyed by category id, so each category keeps a single
                    // kitchen row. The product and category getters later use these ids as their
                    // filter.
                    List<KitchenCategoryDto> kitchenCategoryDtoList = dtoUtils.convertKitchenCategory(message.getKitchenCategoryList());
                    insertOrUpdateKitchenCategoryTableValue(db, kitchenCategoryDtoList, message.getSyncDateTime());
                    insertOrUpdateLastUpdatedTime(db, message.getSyncDateTime(), "kitchen_catagory");
                }
                //insert data into gst table
                if (message.getGstList() != null && message.getGstList().size() > 0) {
                    // GST rows are upserted by gst_id; the stamp column is named GstMaster.
                    List<GSTMasterDto> gstMasterDtoList = dtoUtils.convertGSTMaster(message.getGstList());
                    insertOrUpdateGstTable(db, gstMasterDtoList);
                    insertOrUpdateLastUpdatedTime(db, message.getSyncDateTime(), "GstMaster");
                }

                /**
                 * The below code insert uom  table data into local uom table available in sync response.
                 */
                if (message.getUomList() != null && message.getUomList().size() > 0) {
                    List<UomDto> uomDtoList = dtoUtils.convertUom(message.getUomList());
                    // Uom rows and their stamp go through UomDao with this transaction's handle.
                    // The stamp uses its insertOrUpdateDiningTableTime method with the column name
                    // Uom, not insertOrUpdateLastUpdatedTime.
                    UomDao uomDao = new UomDao();
                    uomDao.insertOrUpdateUom(db, uomDtoList);
                    uomDao.insertOrUpdateDiningTableTime(db, message.getSyncDateTime(), "Uom");
                }

                /**
                 * The below code insert/update kitchen table data into local kitchen table available in sync response.
                 */
                if (message.getKitchenList() != null && message.getKitchenList().size() > 0) {
                    List<KitchenDto> kitchenDtoList = dtoUtils.convertKitchen(message.getKitchenList());
                    // Kitchens are written through KitchenDetailsTable.insertKitchenDetailsData,
                    // which receives this transaction's handle; the offline path calls
                    // insertKitchenDetails without one.
                    KitchenDetailsTable kitchenDetailsTable = new KitchenDetailsTable();
                    kitchenDetailsTable.insertKitchenDetailsData(kitchenDtoList, message.getSyncDateTime(), db);
                    insertOrUpdateLastUpdatedTime(db, message.getSyncDateTime(), "kitchen");
                }

                /**
                 * The below code insert/update and fetch service table data into local service_type table available in sync response.
                 */
                if (message.getBillServiceMasters() != null && message.getBillServiceMasters().size() > 0) {
                    List<BillServiceMasterDto> billServiceMasterDtoList = dtoUtils.convertBillServiceMaster(message.getBillServiceMasters());
                    // Service types are written by ServiceInfoDao.UpdateServiceTypes. A
                    // CaptainAppException from it reaches the first catch below and rolls the
                    // whole sync back, whereas the offline path only logs it and continues.
                    ServiceInfoDao serviceInfoDao = new ServiceInfoDao();
                    serviceInfoDao.UpdateServiceTypes(db, billServiceMasterDtoList);
                    insertOrUpdateLastUpdatedTime(db, message.getSyncDateTime(), "service_type");
                }

                /**
                 * The below code insert/update and fetch menus from service_type table available in sync response.
                 */
                if (message.getAssociatedServiceMenu() != null && message.getAssociatedServiceMenu().size() > 0) {
                    // Associated menus are converted, logged and stored through insertServiceMenu
                    // before any service row is touched.
                    List<AssociateServiceMenuDto> associateServiceMenuDtos = dtoUtils.convertAssociateMenu(message
                            .getAssociatedServiceMenu());
                    Logger.info("Associate_Emenu ", String.valueOf(associateServiceMenuDtos));
                    ServiceInfoDao serviceInfoDao = new ServiceInfoDao();
                    serviceInfoDao.insertServiceMenu(db, associateServiceMenuDtos);
                    insertOrUpdateLastUpdatedTime(db, message.getSyncDateTime(), "service_associate_menu");
                    // Once the menus are stored, updateServiceTypeStatus runs once. Then
                    // updateServiceTypes is called for each entry that carries a service, in list
                    // order; entries with a null service are skipped.
                    if (associateServiceMenuDtos != null && associateServiceMenuDtos.size() > 0) {
                        serviceInfoDao.updateServiceTypeStatus(db);
                        for (int i = 0; i < associateServiceMenuDtos.size(); i++) {
                            BillServiceMasterDto billServiceMasterDto = associateServiceMenuDtos.get(i).getService();
                            if (billServiceMasterDto != null) {
                                serviceInfoDao.updateServiceTypes(db, billServiceMasterDto);
                            }
                        }
                    }
                }
                /**
                 * The below code insert printGroup  table data into local printGroup table available in sync response.
                 */
                insertPrinterGroup(db, message);
                /**
                 * The below code insert  bill print template , kot print template , feedback questions into  cutomer_details table available in sync response.
                 */
                ContentValues values = new ContentValues();
                if (message.getKotPrintTemplate() != null) {
                    values.put("kotPrintTemplate", message.getKotPrintTemplate());
                }
                if (message.getBillPrintTemplate() != null) {
                    values.put("billPrintTemplate", message.getBillPrintTemplate());
                }
                if (message.getGroupList() != null && message.getGroupList().size() > 0) {
                    List<FeedBackGroupDto> feedBackGroupDtoList = dtoUtils.convertFeedBackGroup(message.getGroupList());
                    // Dates inside the feedback groups are serialised with GsonDateFormatAdapter.
                    // getFeedbackQuestion parses the stored JSON with the same adapter, so both
                    // sides must keep using it.
                    Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new GsonDateFormatAdapter()).create();
                    values.put("feedback_questions", gson.toJson(feedBackGroupDtoList));
                    // lastUpdated on customer_details is set only when feedback groups are
                    // present; a change to the templates alone leaves it as it was.
                    values.put("lastUpdated", String.valueOf(message.getSyncDateTime()));
                    insertOrUpdateLastUpdatedTime(db, message.getSyncDateTime(), "feedback");
                }

                CaptainAppContext captainAppContext = (CaptainAppContext) context.getApplicationContext();
                // putLiveData runs before the update below, which reads the customer id back from
                // the live data to pick the customer_details row.
                captainAppContext.putLiveData(context, message);
                // Stores the local office URL preference, writing an empty string when the message
                // has none.
                updateLocalOfficeUrl(message.getLocalOfficeurl());
                if (values.size() > 0) {
                    // The where clause is built from the live data customer id; if no row has that
                    // id, nothing changes and no row is inserted.
                    db.update("customer_details", values, "customer_id = " + captainAppContext.getLiveData(context).getCustomerId(), null);
                }
                // Must stay the final statement of the try block; anything placed after it would
                // be committed even if it failed.
                db.setTransactionSuccessful();
            } catch (CaptainAppException ce) {
                // A CaptainAppException is written to both the general error log and the sync
                // error log; any other exception goes only to the sync error log.
                Logger.error(TAG, ce);
                Logger.syncError(TAG, ce);
                return false;
            } catch (Exception e) {
                Logger.syncError(TAG, e);
                return false;
            } finally {
                // the transaction is ended and the database released exactly once here
                if (db != null) {
                    db.endTransaction();
                    DatabaseHelper.getInstance().closeDatabase();
                }
            }
        }
        // Reached for a null message and after a committed sync; failures return false from the
        // catch blocks instead.
        return true;
    }

    /**
     * Converts the print groups, writes them through PrintGroupDao with the caller's handle and
     * stamps print_group. A null or empty list leaves both the table and the stamp untouched.
     */
    private void insertPrinterGroup(SQLiteDatabase db, Sink message) {
        if (message.getPrintGroups() != null && message.getPrintGroups().size() > 0) {
            List<PrintGroupDto> printGroupDtoList = dtoUtils.convertPrinterGroup(message.getPrintGroups());
            PrintGroupDao printGroupDao = new PrintGroupDao();
            printGroupDao.insertPrinterGroup(db, printGroupDtoList);
            insertOrUpdateLastUpdatedTime(db, message.getSyncDateTime(), "print_group");
            Logger.info("Data print group : ", "" + message.getPrintGroups());
        }
    }

    /**
     * Applies a sync message without a transaction: each statement commits on its own, so a
     * failure partway leaves the earlier steps written and only returns false. Up to nine steps
     * report to progressChangeListner when it is non-null. A step with data posts its result after
     * a delay; a step without data reports at once with a zero first argument and false. When
     * requestMap is non-null, its PRICEBOOK, PRODUCT, MENU and MENU_ITEM keys decide which product
     * and menu writers run.
     */
    public boolean insertOfflineDetailsSyncData(Sink message, Map<SyncEntity, Date> requestMap, ProgressChangeListner progressChangeListner) {
        // This handle is shared by every writer in the method. Because no transaction is begun,
        // each insert, update and delete is committed as soon as it runs.
        SQLiteDatabase db = DatabaseHelper.getInstance().openDatabase();
        if (message != null) {
            // Holds the customer_details columns gathered near the end of the method; the update
            // runs only if at least one was added.
            ContentValues values = new ContentValues();
            try {
                /**
                 * The below code insert/update and fetch table data into local table table available in sync response.
                 */
                if (message.getTables() != null) {
                    List<DiningTableDto> diningTableDtoList = dtoUtils.convertTableDto(message.getTables());
                    // Same dining table upsert as the regular sync, keyed on id and service id.
                    insertOrUpdateDiningTableValues(db, diningTableDtoList, message.getSyncDateTime());
                    insertOrUpdateLastUpdatedTime(db, message.getSyncDateTime(), "dining_table");
                    if (progressChangeListner != null) {
                        /**
                         * This handler is used to change delay update progress bar
                         */
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Step 1 reports 10 on success. Across steps 1 to 9, the success
                                // values are 10, 15, 10, 10, 5, 10, 10, 10 and 20, which add up to
                                // 100.
                                progressChangeListner.progressChangedListner(10, 1, true);
                            }
                        }, 1000);
                    }
                } else {
                    if (progressChangeListner != null) {
                        // A missing section reports at once with 0 and false, while successful
                        // steps are delayed, so the listener can receive a later step's failure
                        // before an earlier step's success.
                        progressChangeListner.progressChangedListner(0, 1, false);
                    }
                }
                /**
                 * The below code insert/update and fetch category data into local category table available in sync response.
                 */
                if (message.getCategoryList() != null) {
                    List<ProductCategoryDto> productCategoryDtoList = dtoUtils.convertProductCategory(message.getCategoryList());
                    // Categories follow the same rule as the regular sync: ACTIVE is upserted,
                    // anything else deleted.
                    insertOrUpdateCategoryTableValues(db, productCategoryDtoList, message.getSyncDateTime());
                    insertOrUpdateLastUpdatedTime(db, message.getSyncDateTime(), "product_catagory");

                    if (progressChangeListner != null) {
                        /**
                         * This handler is used to change delay update progress bar
                         */
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Step 2 reports 15, the second-largest share after kitchen
                                // categories.
                                progressChangeListner.progressChangedListner(15, 2, true);
                            }
                        }, 1000);
                    }
                } else {
                    if (progressChangeListner != null) {
                        progressChangeListner.progressChangedListner(0, 2, false);
                    }
                }
                /**
                 * The below code delete and update product data into local product table available in sync response.
                 */
                if (message.getProductList() != null && message.getProductList().size() > 0) {

                    // With a request map, its keys choose the product writers: PRICEBOOK runs the
                    // delete-aware writer and PRODUCT the full writer, in the map's iteration
                    // order. No progress is reported for step 3 on this branch.
                    if (requestMap != null) {
                        for (Map.Entry<SyncEntity, Date> entry : requestMap.entrySet()) {

                            if (entry.getKey().equals(SyncEntity.PRICEBOOK)) {
                                if (message.getProductList() != null) {
                                    List<ProductDto> productDtoList = dtoUtils.convertProduct(message.getProductList());
                                    // Blocked products are deleted and the others upserted without
                                    // the isVirtual and regional display name columns; the stamp
                                    // goes to price_book.
                                    DeleteAndUpdateProductTableValues(db, productDtoList, message.getSyncDateTime());
                                    insertOrUpdateLastUpdatedTime(db, message.getSyncDateTime(), "price_book");
                                }
                            } else if (entry.getKey().equals(SyncEntity.PRODUCT)) {
                                if (message.getProductList() != null) {
                                    List<ProductDto> productDtoList = dtoUtils.convertProduct(message.getProductList());
                                    // Full product writer, including isVirtual and the regional
                                    // display name; stamps product.
                                    insertOrUpdateProductTableValues(db, productDtoList, message.getSyncDateTime());
                                    insertOrUpdateLastUpdatedTime(db, message.getSyncDateTime(), "product");
                                }
                            }
                        }
                    } else {
                        // Without a request map, only the full product writer runs, and the
                        // product and price_book stamps get the same sync time.
                        if (message.getProductList() != null && message.getProductList().size() > 0) {
                            List<ProductDto> productDtoList = dtoUtils.convertProduct(message.getProductList());
                            insertOrUpdateProductTableValues(db, productDtoList, message.getSyncDateTime());
                            insertOrUpdateLastUpdatedTime(db, message.getSyncDateTime(), "product");
                            insertOrUpdateLastUpdatedTime(db, message.getSyncDateTime(), "price_book");
                        }
                        if (progressChangeListner != null) {
                            /**
                             * This handler is used to change delay update progress bar
                             */
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Step 3 success, reported only on this branch.
                                    progressChangeListner.progressChangedListner(10, 3, true);
                                }
                            }, 1000);
                        }
                    }
                } else {
                    if (progressChangeListner != null) {
                        // An absent or empty product list reports step 3 as failed, whether or not
                        // a request map was given.
                        progressChangeListner.progressChangedListner(0, 3, false);
                    }
                }
                /**
                 * The below code insert/update tax data into local tax table available in sync response.
                 */
                if (message.getTaxList() != null && message.getTaxList().size() > 0) {
                    if (message.getTaxList() != null) {
                        // Replaces the whole tax_table with this list, as in the regular sync.
                        List<TaxDto> taxDtoList = dtoUtils.convertTax(message.getTaxList());
                        insertOrUpdateTaxTableValue(db, taxDtoList, message.getSyncDateTime());
                        insertOrUpdateLastUpdatedTime(db, message.getSyncDateTime(), "tax");
                    }
                    if (progressChangeListner != null) {
                        /**
                         * This handler is used to change delay update progress bar
                         */
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Step 4 reports 10 after two seconds rather than one.
                                progressChangeListner.progressChangedListner(10, 4, true);
                            }
                        }, 2000);
                    }
                } else {
                    if (progressChangeListner != null) {
                        progressChangeListner.progressChangedListner(0, 4, false);
                    }
                }
                /**
                 * The below code insert/update discount data into local discount table available in sync response.
                 */
                if (message.getDiscountList() != null) {
                    // A discount list that is present but empty skips the write but still reports
                    // step 5 as successful; only a null list reports failure.
                    if (message.getDiscountList() != null && message.getDiscountList().size() > 0) {
                        List<DiscountDto> discountDtoList = dtoUtils.convertDiscount(message.getDiscountList());
                        insertOrUpdateDiscountTableValue(db, discountDtoList, message.getSyncDateTime());
                        insertOrUpdateLastUpdatedTime(db, message.getSyncDateTime(), "discount");
                    }
                    if (progressChangeListner != null) {
                        /**
                         * This handler is used to change delay update progress bar
                         */
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Step 5 carries the smallest share, 5.
                                progressChangeListner.progressChangedListner(5, 5, true);
                            }
                        }, 1000);
                    }

                } else {
                    if (progressChangeListner != null) {
                        progressChangeListner.progressChangedListner(0, 5, false);
                    }
                }
                /**
                 * The below code insert/update mode of payment data into local mode of payment table available in sync response.
                 */
                if (message.getModeOfPaymentList() != null && message.getModeOfPaymentList().size() > 0) {
                    List<ModeOfPaymentDto> modeOfPaymentDtoList = dtoUtils.convertModeOfPayment(message.getModeOfPaymentList());
                    // Upserts by id; step 6 is reported after two seconds.
                    insertOrUpdateModeOfPaymentTableValue(db, modeOfPaymentDtoList, message.getSyncDateTime());
                    insertOrUpdateLastUpdatedTime(db, message.getSyncDateTime(), "mode_of_payment");
                    if (progressChangeListner != null) {
                        /**
                         * This handler is used to change delay update progress bar
                         */
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressChangeListner.progressChangedListner(10, 6, true);
                            }
                        }, 2000);
                    }
                } else {
                    if (progressChangeListner != null) {
                        progressChangeListner.progressChangedListner(0, 6, false);
                    }
                }
                /**
                 * The below code insert/update employee data into local employee table available in sync response.
                 */
                if (message.getEmployeelist() != null && message.getEmployeelist().size() > 0) {
                    // Employees are written and the payment switch copied from the first employee
                    // exactly as in the regular sync; this step reports no progress.
                    List<EmployeeDto> employeeDtoList = dtoUtils.convertEmployee(message.getEmployeelist());
                    insertOrUpdateEmployeeTableValue(db, employeeDtoList);
                    CaptainAppContext captainAppContext = (CaptainAppContext) context.getApplicationContext();
                    LiveData liveData = captainAppContext.getLiveData(context);
                    if (message.getEmployeelist().get(0).getPaymentEnabled() != null && message.getEmployeelist().get(0).getPaymentEnabled()) {
                        MySharedPreference.writeBoolean(context, "ispaymentEnabled", true);
                        liveData.setPaymentEnabled(true);
                    } else {
                        MySharedPreference.writeBoolean(context, "ispaymentEnabled", false);
                        liveData.setPaymentEnabled(false);
                    }
                    captainAppContext.updateEmployeeDetails(context, liveData);
                    insertOrUpdateLastUpdatedTime(db, message.getSyncDateTime(), "employee");
                }

                /**
                 * The below code insert/update menu table data into local menu items table available in sync response.
                 */
                if (message.getMenuList() != null && message.getMenuList().size() > 0) {
                    // With a request map, a MENU key and a MENU_ITEM key each run the same menu
                    // writer and stamp their own column, so a map holding both keys writes the
                    // menus twice. No step 7 progress is reported on this branch.
                    if (requestMap != null) {
                        for (Map.Entry<SyncEntity, Date> entry : requestMap.entrySet()) {
                            if (entry.getKey().equals(SyncEntity.MENU)) {
                                if (message.getMenuList() != null) {
                                    List<MenuDto> menuDtoList = dtoUtils.convertMenu(message.getMenuList());
                                    insertOrUpdateMenuItemsTableValue(db, menuDtoList, message.getSyncDateTime());
                                    insertOrUpdateLastUpdatedTime(db, message.getSyncDateTime(), "menu");
                                }
                            } else if (entry.getKey().equals(SyncEntity.MENU_ITEM)){
                                if (message.getMenuList() != null) {
                                    List<MenuDto> menuDtoList = dtoUtils.convertMenu(message.getMenuList());
                                    insertOrUpdateMenuItemsTableValue(db, menuDtoList, message.getSyncDateTime());
                                    insertOrUpdateLastUpdatedTime(db, message.getSyncDateTime(), "menu_item");
                                }
                            }
                        }
                    } else {
                        // Without a request map, an exception thrown in this step is logged here
                        // and does not stop the remaining steps; both menu stamps share one sync
                        // time.
                        try {
                            if (message.getMenuList() != null && message.getMenuList().size() > 0) {
                                List<MenuDto> menuDtoList = dtoUtils.convertMenu(message.getMenuList());
                                insertOrUpdateMenuItemsTableValue(db, menuDtoList, message.getSyncDateTime());
                                insertOrUpdateLastUpdatedTime(db, message.getSyncDateTime(), "menu");
                                insertOrUpdateLastUpdatedTime(db, message.getSyncDateTime(), "menu_item");
                            }
                        } catch (Exception e) {
                            Logger.error(TAG, e);
                        }

                        if (progressChangeListner != null) {
                            /**
                             * This handler is used to change delay update progress bar
                             */
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Step 7 success, reported only on this branch.
                                    progressChangeListner.progressChangedListner(10, 7, true);
                                }
                            }, 1000);
                        }
                    }
                } else {
                    if (progressChangeListner != null) {
                        progressChangeListner.progressChangedListner(0, 7, false);
                    }
                }
                /**
                 * The below code insert bill sequence table data into  bill sequence table available in sync response.
                 */
                if (message.getBillSequence() != null) {
                    // Unlike the regular sync, the converted date is stored without
                    // Utils.updateBillSequenceDate. Device id and token number still come from the
                    // message.
                    BillSequenceDto billSequenceDto = dtoUtils.convertBillSequence(message.getBillSequence());
                    billSequenceDto.setDeviceId(message.getDeviceId());
                    billSequenceDto.setTokenNumber(message.getTokenNumber());
                    insertOrUpdateBillSequenceTable(db, billSequenceDto, message.getSyncDateTime());
                    insertOrUpdateLastUpdatedTime(db, message.getSyncDateTime(), "bill_sequence");
                    if (progressChangeListner != null) {
                        /**
                         * This handler is used to change delay update progress bar
                         */
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressChangeListner.progressChangedListner(10, 8, true);
                            }
                        }, 1000);
                    }
                } else {
                    if (progressChangeListner != null) {
                        progressChangeListner.progressChangedListner(0, 8, false);
                    }
                }

                /**
                 * The below code insert/update kitchen category table data into local kitchen category table available in sync response.
                 */
                if (message.getKitchenCategoryList() != null && message.getKitchenCategoryList().size() > 0) {
                    List<KitchenCategoryDto> kitchenCategoryDtoList = dtoUtils.convertKitchenCategory(message.getKitchenCategoryList());
                    // The getters keep only products and categories whose ids are in
                    // kitchen_category_table, so while that table is empty they drop every
                    // non-combo item.
                    insertOrUpdateKitchenCategoryTableValue(db, kitchenCategoryDtoList, message.getSyncDateTime());
                    insertOrUpdateLastUpdatedTime(db, message.getSyncDateTime(), "kitchen_catagory");
                    if (progressChangeListner != null) {
                        /**
                         * This handler is used to change delay update progress bar
                         */
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Step 9 carries the largest share, 20, which brings the sum of
                                // the success values to 100.
                                progressChangeListner.progressChangedListner(20, 9, true);
                            }
                        }, 1000);
                    }
                } else {
                    if (progressChangeListner != null) {
                        progressChangeListner.progressChangedListner(0, 9, false);
                    }
                }

                //insert data into gst table
                if (message.getGstList() != null && message.getGstList().size() > 0) {
                    List<GSTMasterDto> gstMasterDtoList = dtoUtils.convertGSTMaster(message.getGstList());
                    // GST upsert by gst_id; this step and the ones after it report no progress.
                    insertOrUpdateGstTable(db, gstMasterDtoList);
                    insertOrUpdateLastUpdatedTime(db, message.getSyncDateTime(), "GstMaster");
                }

                //insert data into hsn table
                if (message.getHsnList() != null && message.getHsnList().size() > 0) {
                    // HSN configuration is stored only by this offline path; the regular sync does
                    // not read getHsnList.
                    List<HsnConfigurationDto> hsnConfigurationDtoList = dtoUtils.convertHsnConfiguration(message.getHsnList());
                    insertOrUpdateHsnTable(db, hsnConfigurationDtoList);
                    insertOrUpdateLastUpdatedTime(db, message.getSyncDateTime(), "HsnConfiguration");
                }

                /**
                 * The below code insert kitchen  table data into local kitchen table available in sync response.
                 */
                if (message.getKitchenList() != null && message.getKitchenList().size() > 0) {
                    List<KitchenDto> kitchenDtoList = dtoUtils.convertKitchen(message.getKitchenList());
                    KitchenDetailsTable kitchenDetailsTable = new KitchenDetailsTable();
                    // Calls insertKitchenDetails without this method's handle, unlike the regular
                    // sync, which uses insertKitchenDetailsData.
                    kitchenDetailsTable.insertKitchenDetails(kitchenDtoList, message.getSyncDateTime());
                    insertOrUpdateLastUpdatedTime(db, message.getSyncDateTime(), "kitchen");
                }
                /**
                 * The below code insert/update and fetch service table data into local service table available in sync response.
                 */
                if (message.getBillServiceMasters() != null && message.getBillServiceMasters().size() > 0) {
                    List<BillServiceMasterDto> billServiceMasterDtoList = dtoUtils.convertBillServiceMaster(message.getBillServiceMasters());
                    ServiceInfoDao serviceInfoDao = new ServiceInfoDao();
                    // A CaptainAppException from the service DAO is logged here, so the remaining
                    // steps still run; other exception types reach the outer catch and end the
                    // method with false.
                    try {
                        serviceInfoDao.UpdateServiceTypes(db, billServiceMasterDtoList);
                        insertOrUpdateLastUpdatedTime(db, message.getSyncDateTime(), "service_type");
                    } catch (CaptainAppException e) {
                        Logger.error(TAG, e);
                    }
                }

                /**
                 * The below code insert/update and fetch menus from service_type table available in sync response.
                 */
                if (message.getAssociatedServiceMenu() != null && message.getAssociatedServiceMenu().size() > 0) {
                    List<AssociateServiceMenuDto> associateServiceMenuDtos = dtoUtils.convertAssociateMenu(message
                            .getAssociatedServiceMenu());
                    ServiceInfoDao serviceInfoDao = new ServiceInfoDao();
                    try {
                        // Same order as in the regular sync: store the menus, stamp
                        // service_associate_menu, run updateServiceTypeStatus once, then update
                        // each non-null service.
                        serviceInfoDao.insertServiceMenu(db, associateServiceMenuDtos);
                        insertOrUpdateLastUpdatedTime(db, message.getSyncDateTime(), "service_associate_menu");
                        if (associateServiceMenuDtos != null && associateServiceMenuDtos.size() > 0) {
                            serviceInfoDao.updateServiceTypeStatus(db);
                            for (int i = 0; i < associateServiceMenuDtos.size(); i++) {
                                BillServiceMasterDto billServiceMasterDto = associateServiceMenuDtos.get(i).getService();
                                if (billServiceMasterDto != null) {
                                    serviceInfoDao.updateServiceTypes(db, billServiceMasterDto);
                                }
                            }
                        }
                    } catch (CaptainAppException e) {
                        Logger.error(TAG, e);
                    }
                }
                /**
                 * The below code insert  bill print template , kot print template , feedback questions into  cutomer_details table available in sync response.
                 */
                if (message.getKotPrintTemplate() != null) {
                    values.put("kotPrintTemplate", message.getKotPrintTemplate());
                }
                if (message.getBillPrintTemplate() != null) {
                    values.put("billPrintTemplate", message.getBillPrintTemplate());
                }
                if (message.getGroupList() != null && message.getGroupList().size() > 0) {
                    List<FeedBackGroupDto> feedBackGroupDtoList = dtoUtils.convertFeedBackGroup(message.getGroupList());
                    Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new GsonDateFormatAdapter()).create();
                    values.put("feedback_questions", gson.toJson(feedBackGroupDtoList));
                    values.put("lastUpdated", String.valueOf(message.getSyncDateTime()));
                    insertOrUpdateLastUpdatedTime(db, message.getSyncDateTime(), "feedback");
                }
                CaptainAppContext captainAppContext = (CaptainAppContext) context.getApplicationContext();
                // putLiveData runs first because the update below reads the customer id from the
                // live data.
                captainAppContext.putLiveData(context, message);
                if (values.size() > 0) {
                    db.update("customer_details", values, "customer_id = " + captainAppContext.getLiveData(context).getCustomerId(), null);
                }
            } catch (Exception e) {
                Logger.error(TAG, e);
                return false;
            } finally {
                // Balances the openDatabase at the top of the method on both the success path and
                // the failure path.
                DatabaseHelper.getInstance().closeDatabase();
            }
        }
        return true;
    }

    /**
     * The following method is used to insert or update gst info
     *
     * @param db, gstList
     */
    private void insertOrUpdateGstTable(SQLiteDatabase db, List<GSTMasterDto> gstList) {
        try {
            ContentValues values = new ContentValues();
            // One ContentValues is reused across rows, but every key is put on each pass, so
            // nothing carries over from the previous GST entry.
            for (GSTMasterDto gstMaster : gstList) {
                values.put("gst_id", gstMaster.getId());
                values.put("gst_name", gstMaster.getName());
                values.put("gst_description", gstMaster.getDescription());
                values.put("percentage", gstMaster.getPercentage());
                values.put("cgstPercentage", gstMaster.getCgstPercentage());
                values.put("customerId", gstMaster.getCustomerId());
                values.put("sgstPercentage", gstMaster.getSgstPercentage());
                // Rows with an existing gst_id are updated in place and new ids inserted; rows for
                // ids missing from the list are kept.
                if (isAlreadyIdPresentInGstTable(gstMaster.getId(), db)) {
                    db.update("gst_table", values, "gst_id = " + gstMaster.getId(), null);
                } else {
                    db.insert("gst_table", null, values);
                }
            }
        } catch (Exception e) {
            // Any failure ends the loop; rows written before it stay, and the caller is not told.
            Logger.error(TAG, e);
        } finally {

        }
    }

    /**
     * The following method is used to insert or update HsnConfiguration info
     *
     * @param hsnConfigurationsList, db
     */
    private void insertOrUpdateHsnTable(SQLiteDatabase db, List<HsnConfigurationDto> hsnConfigurationsList) {
        try {
            ContentValues values = new ContentValues();
            // Same reuse of one ContentValues as the GST writer; all four keys are put on each
            // pass.
            for (HsnConfigurationDto hsnConfiguration : hsnConfigurationsList) {
                values.put("hsn_id", hsnConfiguration.getId());
                values.put("hsnCode", hsnConfiguration.getHsnCode());
                // String.valueOf turns a null description into the text null rather than an SQL
                // NULL.
                values.put("hsn_description", String.valueOf(hsnConfiguration.getDescription()));
                values.put("customerId", hsnConfiguration.getCustomerId());

                // Upsert keyed on hsn_id.
                if (isAlreadyIdPresentInhsnTable(hsnConfiguration.getId(), db)) {
                    db.update("hsn_table", values, "hsn_id = " + hsnConfiguration.getId(), null);

                } else {

                    db.insert("hsn_table", null, values);

                }
            }

        } catch (Exception e) {
            Logger.error(TAG, e);

        } finally {

        }
    }

    /**
     * This method is used to check already id exist in hsn table
     *
     * @param id
     * @param db
     * @return boolean value
     */
    private boolean isAlreadyIdPresentInhsnTable(Long id, SQLiteDatabase db) {
        // A row count of one or more counts as present. A null id builds the clause hsn_id = null,
        // which SQLite never matches, so a null id always takes the insert path.
        Cursor cursor = db.rawQuery("SELECT * FROM hsn_table Where hsn_id = " + id, null);
        if (cursor.getCount() <= 0) {
            cursor.close();
            return false;
        } else {
            cursor.close();
            return true;
        }
    }

    /**
     * This method is used to check already id exist in gst table
     *
     * @param id
     * @param db
     * @return boolean value
     */
    private boolean isAlreadyIdPresentInGstTable(Long id, SQLiteDatabase db) {

        // Same row-count check as the HSN lookup, on gst_id.
        Cursor cursor = db.rawQuery("SELECT * FROM gst_table Where gst_id = " + id, null);
        if (cursor.getCount() <= 0) {
            cursor.close();
            return false;
        } else {
            cursor.close();
            return true;
        }
    }

    /**
     * This method is used to insert delete and update product data from server into local product table .
     *
     * @param db
     * @param productDtoList
     * @param syncTime
     */
    private void DeleteAndUpdateProductTableValues(SQLiteDatabase db, List<ProductDto> productDtoList, Date syncTime) {
        // Live data is read once before the loop and passed to every price formatting call.
        CaptainAppContext captainAppContext = (CaptainAppContext) context.getApplicationContext();
        LiveData liveData = captainAppContext.getLiveData(context);
        try {
            ContentValues values = new ContentValues();
            for (ProductDto product : productDtoList) {
                // Cleared for each product, so optional columns such as displayname or
                // product_price from one product are not written for the next.
                values.clear();
                Logger.info("ProductDetailsDelete ", String.valueOf(product));
                values.put("product_id", product.getId());
                values.put("name", product.getName());
                values.put("product_code", product.getProductCode());
                values.put("product_food_type", product.getFoodType());
                // displayname is put only when present, so an update keeps the stored display name
                // when the server sends none.
                if (product.getDisplayName() != null) {
                    values.put("displayname", product.getDisplayName());
                }
                values.put("product_category_id", Long.valueOf(product.getCategoryId()));
                values.put("product_description", product.getInstruction());
                values.put("product_available", product.getAvailable());
                values.put("product_combo", product.getCombo());
                values.put("product_variant", product.getVariant());
                values.put("hsnCodeId", product.getHsnCodeId());
                values.put("taxType", product.getTaxType());
                values.put("gstTaxId", product.getGstTaxId());

                // For a combo with items, all combo_table rows of this combo id are deleted first
                // and the list reinserted, so items removed on the server disappear locally.
                if (product.getCombo() && product.getComboitems() != null && product.getComboitems().size() > 0) {
                    db.execSQL("delete from combo_table WHERE combo_id = '" + product.getId() + "'");
                    insertOrUpdateComboItemTable(product.getComboitems(), db);
                }
                // Each amount passes through Utils.afterFormatingDoubleValue with the live data.
                // price is always written; the other amounts only when non-null.
                values.put("price", Utils.afterFormatingDoubleValue(product.getPrice(), liveData));
                if (product.getProductPrice() != null) {
                    values.put("product_price", Utils.afterFormatingDoubleValue(product.getProductPrice(), liveData));
                }
                if (product.getSavedAmount() != null) {
                    values.put("product_saved_amount", Utils.afterFormatingDoubleValue(product.getSavedAmount(), liveData));
                }
                if (product.getTax() != null) {
                    values.put("product_tax", Utils.afterFormatingDoubleValue(product.getTax(), liveData));
                }
                if (product.getTaxAmount() != null) {
                    values.put("product_tax_amount", Utils.afterFormatingDoubleValue(product.getTaxAmount(), liveData));
                }
                values.put("product_block_status", product.getBlockStatus());
                values.put("product_recipe_id", product.getRecipeId());
                values.put("product_uom_id", product.getPurchasingUomUnit());
                values.put("lastUpdated", String.valueOf(syncTime));

                // A blocked product is deleted from product_table instead of stored; an unblocked
                // one is updated if its id exists and inserted otherwise. Combo rows were
                // refreshed above in both cases.
                if (!product.getBlockStatus()) {
                    if (isAlreadyIdPresentInProductTable(product.getId(), db)) {
                        db.update("product_table", values, "product_id = " + product.getId(), null);
                    } else {
                        db.insert("product_table", null, values);
                    }
                } else {
                    db.delete("product_table", "product_id = " + product.getId(), null);
                }
                // Variants are upserted even for a blocked product and are never deleted here;
                // getProductVariantTableValues hides those whose status text is not ACTIVE.
                if (product.getVariant() && product.getVariantList() != null && product.getVariantList().size() > 0) {
                    insertOrUpdateProductVariantTable(product.getVariantList(), db);
                }
            }
        } catch (Exception e) {
            // A failing product ends the loop; products written before it stay.
            Logger.error(TAG, e);
        }
    }

    /**
     * This method is used to check menu id isExist
     *
     * @param db
     * @param id
     * @return
     */
    private boolean isMenuExit(SQLiteDatabase db, Long id) {
        // An exception while querying is logged and reported as not existing, which sends the
        // caller to the insert path.
        boolean isExist = false;
        try {
            String query = "SELECT * FROM menu_table WHERE menu_id = " + id;
            Cursor cursor = db.rawQuery(query, null);
            if (cursor.getCount() > 0) {
                isExist = true;
                cursor.close();
            } else {
                cursor.close();
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        return isExist;
    }

    /**
     * This method is used to insert menu items data from server into local menu table .
     *
     * @param db
     * @param menuDtoList
     * @param syncTime
     */
    private void insertOrUpdateMenuItemsTableValue(SQLiteDatabase db, List<MenuDto> menuDtoList, Date syncTime) {
        // The live data here is fetched with the app context itself as the argument, and is used
        // only to format menu item prices.
        CaptainAppContext captainAppContext = (CaptainAppContext) context.getApplicationContext();
        LiveData liveData = captainAppContext.getLiveData(captainAppContext);

        try {
            ContentValues values = new ContentValues();
            for (MenuDto menu : menuDtoList) {
                values.put("menu_id", menu.getId());
                values.put("name", menu.getName());
                values.put("Monday", menu.getMonday());
                values.put("Tuesday", menu.getTuesday());
                values.put("Wednesday", menu.getWednesday());
                values.put("Thursday", menu.getThursday());
                values.put("Friday", menu.getFriday());
                values.put("Saturday", menu.getSaturday());
                values.put("Sunday", menu.getSunday());
                // Start and end times are parsed with DateUtils.getTimeFormat and stored as epoch
                // milliseconds. getMenuIdFromDatabase parses the current time with the same
                // formatter, so both sides of its comparison are on one scale. A time that does
                // not parse throws, and the outer catch stops processing the remaining menus.
                DateUtils dateUtils = new DateUtils();
                Date startTime = dateUtils.getTimeFormat().parse(String.valueOf(menu.getStartTime()));
                Date endTime = dateUtils.getTimeFormat().parse(String.valueOf(menu.getEndTime()));
                values.put("startTime", startTime.getTime());
                values.put("endTime", endTime.getTime());
                values.put("status", menu.getStatus());
                values.put("lastUpdated", String.valueOf(syncTime));
                // All deletes run before any insert, so an insert cannot be wiped by a later
                // delete for the same menu id. With three items for menu 5, the same delete runs
                // three times and then three rows are inserted, replacing that menu's items.
                if (menu.getMenuItemList() != null && menu.getMenuItemList().size() > 0) {
                    ContentValues Menu_item_values = new ContentValues();
                    for (MenuItemDto menuItem : menu.getMenuItemList()) {
                        db.execSQL("delete from menu_item_table WHERE menuId = '" + menuItem.getMenuId() + "'");
                    }

                    for (MenuItemDto menuItem : menu.getMenuItemList()) {
                        Logger.info("Menu_item_details ", String.valueOf(menuItem));
                        // Menu_item_values is reused across items, but all four keys are put each
                        // time, so no value leaks from one item to the next.
                        Menu_item_values.put("menuId", menuItem.getMenuId());
                        Menu_item_values.put("productId", menuItem.getProductId());
                        Menu_item_values.put("menu_variant_id", menuItem.getVariantId());
                        Menu_item_values.put("menu_item_price", Utils.afterFormatingDoubleValue(menuItem.getPrice(), liveData));
                        db.insert("menu_item_table", null, Menu_item_values);
                    }
                }
                if (menu.getMenuCategoryList() != null && menu.getMenuCategoryList().size() > 0) {
                    ContentValues Menu_category_values = new ContentValues();
                    // Each menu and category pair is deleted and reinserted. This prevents
                    // duplicate pairs but does not remove categories dropped from the menu.
                    for (MenuCategoryDto menuItem : menu.getMenuCategoryList()) {
                        db.execSQL("delete from menu_category WHERE menuId = '" + menuItem.getMenuId() + "'" + "  AND categoryId = '" + menuItem.getCategoryId() + "' ");
                        Menu_category_values.put("menuId", menuItem.getMenuId());
                        Menu_category_values.put("categoryId", menuItem.getCategoryId());
                        db.insert("menu_category", null, Menu_category_values);
                    }
                }
                // The menu row is written after its items and categories, and only if nothing
                // above threw.
                if (isMenuExit(db, menu.getId())) {
                    db.update("menu_table", values, "menu_id = " + menu.getId(), null);
                } else {
                    db.insert("menu_table", null, values);
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        } finally {

        }
    }

    /**
     * This method is used to insert bill sequence data from server into local bill sequence table .
     *
     * @param db
     * @param billSequenceDto
     * @param syncTime
     */
    private void insertOrUpdateBillSequenceTable(SQLiteDatabase db, BillSequenceDto billSequenceDto, Date syncTime) {
        try {
            ContentValues values = new ContentValues();
            // The value column is written only while no bill exists locally. Once bills are
            // present, a sync keeps the value set through updateBillSequenceValue.
            if (!BillDao.AlreadyBillPresentInLocalDb(db)) {
                values.put("value", billSequenceDto.getValue());
            }
            values.put("branch_details", billSequenceDto.getBranchId());
            values.put("prefix", billSequenceDto.getPrefix());
            // The date is stored in its String.valueOf form. getBillSequence and
            // getBillSequenceNumber parse it back with the pattern EEE MMM dd HH:mm:ss Z yyyy,
            // which accepts the Date.toString layout.
            values.put("date", String.valueOf(billSequenceDto.getDate()));
            values.put("device_id", billSequenceDto.getDeviceId());
            values.put("token_no", billSequenceDto.getTokenNumber());
            values.put("lastUpdated", String.valueOf(syncTime));

            // Presence is checked by device id, but the update below has no where clause, so it
            // applies to every bill_sequence row.
            if (ifAlreadyExistTokenId(billSequenceDto.getDeviceId(), db)) {

                db.update("bill_sequence", values, null, null);
            } else {
                db.insert("bill_sequence", null, values);
            }

        } catch (Exception e) {
            Logger.error(TAG, e);
        } finally {

        }
    }

    /**
     * This method is used to insert kitchen category data from server into local kitchen category table .
     *
     * @param db
     * @param kitchenCategoryDtoList
     * @param syncTime
     */
    private void insertOrUpdateKitchenCategoryTableValue(SQLiteDatabase db, List<KitchenCategoryDto> kitchenCategoryDtoList, Date syncTime) {
        try {
            ContentValues values = new ContentValues();
            for (KitchenCategoryDto kitchenCategory : kitchenCategoryDtoList) {
                // Kitchen_id is replaced for an existing categoryId. For example, category 12
                // first sent with kitchen 3 and later with kitchen 5 ends as one row with kitchen
                // 5.
                values.put("Kitchen_id", kitchenCategory.getKitchenId());
                values.put("categoryId", kitchenCategory.getCategoryId());
                values.put("lastUpdated", String.valueOf(syncTime));
                if (isAlreadyIdPresentInKitCategoryTable(kitchenCategory.getCategoryId(), db)) {
                    db.update("kitchen_category_table", values, "categoryId = " + kitchenCategory.getCategoryId(), null);
                } else {
                    db.insert("kitchen_category_table", null, values);
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        } finally {

        }
    }

    /**
     * This method is used to insert mode of payment data from server into local mode of payment table .
     *
     * @param db
     * @param modeOfPaymentDtoList
     * @param syncTime
     */
    private void insertOrUpdateModeOfPaymentTableValue(SQLiteDatabase db, List<ModeOfPaymentDto> modeOfPaymentDtoList, Date syncTime) {
        try {
            ContentValues values = new ContentValues();
            for (ModeOfPaymentDto modeOfPayment : modeOfPaymentDtoList) {
                // Cleared each pass, so a null payment category leaves the column untouched on
                // update instead of copying the previous entry's value.
                values.clear();
                values.put("id", modeOfPayment.getId());
                values.put("mode_of_payment_tax_id", modeOfPayment.getTaxId());
                values.put("mode_of_payment_service_charge", modeOfPayment.getServiceCharge());
                values.put("mode_of_payment", modeOfPayment.getMode());
                values.put("lastUpdated", String.valueOf(syncTime));
                if (modeOfPayment.getPaymentCategory() != null) {
                    // The payment category is stored as its toString text.
                    values.put("mode_of_payment_paymentCategory", modeOfPayment.getPaymentCategory().toString());
                }

                // Upsert keyed on id; rows for ids no longer sent stay in the table.
                if (isAlreadyIdPresentInPaymentTable(modeOfPayment.getId(), db)) {
                    db.update("mode_of_payment_table", values, "id = " + modeOfPayment.getId(), null);
                } else {
                    db.insert("mode_of_payment_table", null, values);
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        } finally {

        }
    }

    /**
     * This method is used to insert employee data from server into local employee table .
     *
     * @param db
     * @param employeeList
     */
    private void insertOrUpdateEmployeeTableValue(SQLiteDatabase db, List<EmployeeDto> employeeList) {
        // Collects the synced ids into a comma-separated list that the deactivation update uses
        // after the loop.
        String data = "";
        int i = 0;
        try {
            ContentValues values = new ContentValues();
            for (EmployeeDto employee : employeeList) {
                // The last id gets no trailing separator. With ids 4, 7 and 9 the text becomes 4,
                // 7, 9, and the final statement reads WHERE id NOT IN (4, 7, 9).
                if (i == employeeList.size() - 1) {
                    data += employee.getId();
                } else {
                    data += employee.getId() + ", ";
                }
                values.put("id", employee.getId());
                values.put("title", employee.getTitle());
                values.put("name", employee.getName());
                values.put("employeecode", employee.getEmployeecode());
                values.put("roleType", employee.getRoleType());
                values.put("branchId", employee.getBranchId());
                values.put("customerId", employee.getCustomerId());
                values.put("locartionId", employee.getLocartionId());
                // Every employee in the list is marked active; only those left out are turned off
                // afterwards.
                values.put("active_status", 1);
                if (isAlreadyIdPresentInEmployeeTable(employee.getId(), db)) {
                    db.update("employee", values, "id = " + employee.getId(), null);
                } else {
                    // A new employee starts unselected; selection is changed later through
                    // updateSelectColumnInEmployeeTable and updateEmployeeSelection.
                    values.put("selected", 0);
                    db.insert("employee", null, values);
                }
                i++;
            }
            // employees missing from the sync response are deactivated and deselected
            String updateQuerry = "UPDATE employee SET active_status = 0, selected = 0" + " WHERE id NOT IN (" + data + ")";
            db.execSQL(updateQuerry);
        } catch (Exception e) {
            // If any row fails, the deactivation update is skipped for this sync.
            Logger.error(TAG, e);
        } finally {

        }
    }

    /**
     * This method is used to insert Discount data from server into local Discount table .
     *
     * @param db
     * @param discountDtoList
     * @param syncTime
     */
    private void insertOrUpdateDiscountTableValue(SQLiteDatabase db, List<DiscountDto> discountDtoList, Date syncTime) {
        try {
            ContentValues values = new ContentValues();
            for (DiscountDto discount : discountDtoList) {
                values.put("id", discount.getId());
                values.put("discountName", discount.getDiscountName());
                // defaultType is stored as its toString text. A null default type throws, and the
                // catch below ends the loop, so later discounts are not written.
                values.put("defaultType", discount.getDefaultType().toString());
                values.put("default_value", discount.getDefaultValue());
                values.put("discountValue", discount.getDiscountValue());
                values.put("discountAmount", discount.getDiscountAmount());
                values.put("isEditable", discount.getIsEditable());
                values.put("lastUpdated", String.valueOf(syncTime));

                // A discount with a null status is skipped entirely, INACTIVE deletes its row, and
                // any other status upserts it by id.
                if (discount.getStatus() != null) {
                    if (discount.getStatus().equals("INACTIVE")) {
                        db.delete("discount_table", "id = " + discount.getId(), null);
                    } else {
                        if (isAlreadyIdPresentInDiscountTable(discount.getId(), db)) {
                            db.update("discount_table", values, "id = " + discount.getId(), null);
                        } else {
                            db.insert("discount_table", null, values);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        } finally {

        }
    }

    /**
     * This method is used to insert Tax data from server into local Tax table .
     *
     * @param db
     * @param taxDtoList
     * @param syncTime
     */
    private void insertOrUpdateTaxTableValue(SQLiteDatabase db, List<TaxDto> taxDtoList, Date syncTime) {
        try {
            if (taxDtoList != null && taxDtoList.size() > 0) {
                // The whole table is cleared before inserting, so tax rows are replaced as a set
                // rather than merged; an empty list keeps the old rows.
                db.execSQL("delete from tax_table");
            }
            ContentValues values = new ContentValues();
            for (TaxDto tax : taxDtoList) {
                // t_id and tax_id both receive the server id.
                values.put("t_id", tax.getId());
                values.put("tax_id", tax.getId());
                values.put("name", tax.getName());
                values.put("tax_percentage", tax.getPercentage());
                values.put("tax_amount", tax.getTax());
                values.put("inclusive", tax.getInclusive());
                values.put("tax_service_id", tax.getServiceId());
                values.put("lastUpdated", String.valueOf(syncTime));
                // A null bill mode is stored as an empty string instead of SQL NULL.
                if (tax.getBillMode() != null) {
                    values.put("billMode", String.valueOf(tax.getBillMode()));
                } else {
                    values.put("billMode", "");
                }

                db.insert("tax_table", null, values);
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        } finally {

        }
    }

    /**
     * This method is used to insert PRODUCT data from server into local PRODUCT table .
     *
     * @param db
     * @param productDtoList
     * @param syncTime
     */
    private void insertOrUpdateProductTableValues(SQLiteDatabase db, List<ProductDto> productDtoList, Date syncTime) {
        // Mirrors DeleteAndUpdateProductTableValues, and additionally writes isVirtual and
        // product_regional_display_name.
        CaptainAppContext captainAppContext = (CaptainAppContext) context.getApplicationContext();
        LiveData liveData = captainAppContext.getLiveData(context);
        try {
            ContentValues values = new ContentValues();
            for (ProductDto product : productDtoList) {
                Logger.info("ProductDetails ", String.valueOf(product));
                // Cleared for each product, so optional columns are written only for products that
                // carry them.
                values.clear();
                values.put("product_id", product.getId());
                values.put("name", product.getName());
                values.put("product_code", product.getProductCode());
                values.put("product_food_type", product.getFoodType());
                if (product.getDisplayName() != null) {
                    values.put("displayname", product.getDisplayName());
                }
                values.put("product_category_id", Long.valueOf(product.getCategoryId()));
                values.put("product_description", product.getInstruction());
                values.put("product_available", product.getAvailable());
                values.put("product_combo", product.getCombo());
                values.put("product_variant", product.getVariant());
                values.put("hsnCodeId", product.getHsnCodeId());
                values.put("taxType", product.getTaxType());
                values.put("gstTaxId", product.getGstTaxId());

                // Combo rows for this combo id are replaced before the product row itself is
                // written.
                if (product.getCombo() && product.getComboitems() != null && product.getComboitems().size() > 0) {
                    db.execSQL("delete from combo_table WHERE combo_id = '" + product.getId() + "'");
                    insertOrUpdateComboItemTable(product.getComboitems(), db);
                }
                values.put("price", Utils.afterFormatingDoubleValue(product.getPrice(), liveData));
                if (product.getProductPrice() != null) {
                    values.put("product_price", Utils.afterFormatingDoubleValue(product.getProductPrice(), liveData));
                }
                if (product.getSavedAmount() != null) {
                    values.put("product_saved_amount", Utils.afterFormatingDoubleValue(product.getSavedAmount(), liveData));
                }
                if (product.getTax() != null) {
                    values.put("product_tax", Utils.afterFormatingDoubleValue(product.getTax(), liveData));
                }
                if (product.getTaxAmount() != null) {
                    values.put("product_tax_amount", Utils.afterFormatingDoubleValue(product.getTaxAmount(), liveData));
                }
                values.put("product_block_status", product.getBlockStatus());
                values.put("product_recipe_id", product.getRecipeId());
                values.put("product_recipe_id", product.getRecipeId());
                values.put("isVirtual", product.getIsVirtual());
                values.put("product_regional_display_name", product.getRegionalDisplayName());
                values.put("product_uom_id", product.getPurchasingUomUnit());
                values.put("lastUpdated", String.valueOf(syncTime));

                // Blocked products are deleted and the others upserted by product_id.
                if (!product.getBlockStatus()) {
                    if (isAlreadyIdPresentInProductTable(product.getId(), db)) {
                        db.update("product_table", values, "product_id = " + product.getId(), null);
                    } else {
                        db.insert("product_table", null, values);
                    }
                } else {
                    db.delete("product_table", "product_id = " + product.getId(), null);
                }
                // Variant rows are upserted for the product whether or not it is blocked.
                if (product.getVariant() && product.getVariantList() != null && product.getVariantList().size() > 0) {
                    insertOrUpdateProductVariantTable(product.getVariantList(), db);
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        } finally {

        }
    }

    /**
     * This method is used to insert Combo Item data from server into local Combo Item table .
     *
     * @param db
     * @param comboitems
     */
    private void insertOrUpdateComboItemTable(List<ComboItem> comboitems, SQLiteDatabase db) {
        try {
            ContentValues values = new ContentValues();
            // values is reused, but all six keys are put on each pass.
            for (ComboItem combo_items : comboitems) {
                values.put("combo_id", combo_items.getComboId());
                values.put("product_combo_id", combo_items.getProductId());
                values.put("productName", combo_items.getProductName());
                values.put("noOfQuantity", combo_items.getNoOfQuantity());
                values.put("combo_variant_id", combo_items.getVariantId());
                values.put("combo_variant_name", combo_items.getVariantName());

                // A combo row is identified by combo id, product id and variant id together, so
                // one product can appear once per variant in a combo. The callers delete the
                // combo's rows first, so this normally inserts and updates only when the list
                // repeats a triple.
                if (isAlreadyIdPresentCombo(combo_items.getComboId(), combo_items.getProductId(), combo_items.getVariantId(), db)) {
                    db.update("combo_table", values, "product_combo_id = " + combo_items.getProductId() + " AND combo_id = " + combo_items.getComboId() + " AND combo_variant_id = " + combo_items.getVariantId(), null);
                } else {
                    db.insert("combo_table", null, values);
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        } finally {

        }
    }

    /**
     * This method is used to check already id exist in combo table
     *
     * @param comboId
     * @param productId
     * @param variantId
     * @param db
     * @return boolean value
     */
    private boolean isAlreadyIdPresentCombo(Long comboId, Long productId, Long variantId, SQLiteDatabase db) {

        // The query text comes from DatabaseQuery; any returned row counts as present.
        Cursor cursor = db.rawQuery(DatabaseQuery.getQueryIsComboAlreadyPresentInComboTable(comboId, productId, variantId), null);
        if (cursor.getCount() <= 0) {
            cursor.close();
            return false;
        } else {
            cursor.close();
            return true;
        }
    }


    /**
     * This method is used to insert Product Variant data from server into local Product Variant table .
     *
     * @param db
     * @param productVariants
     */
    private void insertOrUpdateProductVariantTable(List<ProductVariantDto> productVariants, SQLiteDatabase db) {
        try {
            ContentValues values = new ContentValues();
            for (ProductVariantDto product_variant : productVariants) {
                values.put("variant_id", product_variant.getId());
                values.put("variant_Name", product_variant.getVariantName());
                values.put("variant_product_id", product_variant.getProductId());
                values.put("variant_price", product_variant.getPrice());
                // Status is stored as text, and the variant getter selects rows with
                // variant_status = 'ACTIVE', so this text decides whether a variant is shown.
                values.put("variant_status", product_variant.getStatus().toString());
                values.put("variant_default", product_variant.getDefaultVariant());
                values.put("variant_regional_display_name", product_variant.getRegionalDisplayName());


                // Upsert keyed on variant id together with product id.
                if (isAlreadyIdPresentVariant(product_variant.getId(), product_variant.getProductId(), db)) {
                    db.update("product_variant_table", values, "variant_product_id = " + product_variant.getProductId() + " AND variant_id = " + product_variant.getId(), null);
                } else {
                    db.insert("product_variant_table", null, values);
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        } finally {

        }
    }

    /**
     * This method is used to check already id exist in product variant table
     *
     * @param variantId
     * @param productId
     * @param db
     * @return boolean value
     */
    private boolean isAlreadyIdPresentVariant(Long variantId, Long productId, SQLiteDatabase db) {

        // Same row-count presence check, on the variant id and product id pair.
        Cursor cursor = db.rawQuery("SELECT * FROM product_variant_table Where variant_id = " + variantId + " AND variant_product_id = " + productId, null);
        if (cursor.getCount() <= 0) {
            cursor.close();
            return false;
        } else {
            cursor.close();
            return true;
        }
    }

    /**
     * This method is used to insert Product Category data from server into local Product Category table .
     *
     * @param db
     * @param productCategoryDtoList
     * @param syncTime
     */
    private void insertOrUpdateCategoryTableValues(SQLiteDatabase db, List<ProductCategoryDto> productCategoryDtoList, Date syncTime) {
        try {
            ContentValues values = new ContentValues();
            for (ProductCategoryDto productCategory : productCategoryDtoList) {
                values.put("id", productCategory.getId());
                values.put("name", productCategory.getName());
                values.put("category_combo", productCategory.getIsCombo());
                values.put("lastUpdated", String.valueOf(syncTime));

                // A null status throws, and the catch ends the loop. ACTIVE upserts; anything else
                // deletes the category row, while its products and menu_category links stay in
                // their tables.
                if (productCategory.getStatus().equals("ACTIVE")) {
                    if (isAlreadyIdPresentInCategoryTable(productCategory.getId(), db)) {
                        db.update("product_category_table", values, "id = '" + productCategory.getId() + "' ", null);
                    } else {
                        db.insert("product_category_table", null, values);
                    }
                } else {
                    db.delete("product_category_table", "id = " + productCategory.getId(), null);
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        } finally {

        }
    }

    /**
     * This method is used to insert  Dining Table  data from server into local Dining Table .
     *
     * @param db
     * @param diningTableDtoList
     * @param syndDateTime
     */
    private void insertOrUpdateDiningTableValues(SQLiteDatabase db, List<DiningTableDto> diningTableDtoList, Date syndDateTime) {
        try {
            ContentValues values = new ContentValues();
            for (DiningTableDto table : diningTableDtoList) {
                values.put("id", table.getId());
                values.put("name", table.getName());
                values.put("locationId", table.getLocationId());
                values.put("seats", table.getSeats());
                // Status is stored as the toString of the table status. getDiningTableValue turns
                // it back with Boolean.valueOf, which gives true only for the text true in any
                // case and false for anything else.
                values.put("status", table.getTableStatus().toString());
                values.put("seatsOccupied", table.getSeatsOccupied());
                values.put("availableSeats", table.getAvailableSeats());
                values.put("table_service_id", table.getServiceId());
                values.put("lastUpdated", String.valueOf(syndDateTime));
                // Upsert keyed on id and table_service_id together.
                if (isAlreadyIdPresent(table.getId(), table.getServiceId(), db)) {
                    db.update("res_table", values, "id = " + table.getId() + " AND table_service_id = " + table.getServiceId(), null);
                } else {
                    db.insert("res_table", null, values);
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        } finally {

        }
    }

    /**
     * This method is used to fetch Dining Table values
     *
     * @return diningTable DiningTable
     */
    public List<DiningTable> getDiningTableValue(Long serviceId) throws Exception {
        List<DiningTable> tableList = new ArrayList<DiningTable>();
        SQLiteDatabase db = DatabaseHelper.getInstance().openDatabase();
        try {
            // Only tables of the given service are returned; an unknown service id yields an empty
            // list.
            String query = "SELECT * FROM res_table WHERE table_service_id = " + serviceId;
            Cursor cursor = db.rawQuery(query, null);
            if (cursor.moveToFirst()) {
                do {
                    DiningTable diningTable = new DiningTable();
                    diningTable.setId((long) (cursor.getInt(cursor.getColumnIndex("id"))));
                    diningTable.setName(cursor.getString(cursor.getColumnIndex("name")));
                    diningTable.setLocationId((long) cursor.getInt(cursor.getColumnIndex("locationId")));
                    diningTable.setSeats(cursor.getInt(cursor.getColumnIndex("seats")));
                    diningTable.setStatus(Boolean.valueOf(cursor.getString(cursor.getColumnIndex("status"))));
                    diningTable.setSeatsOccupied(cursor.getInt(cursor.getColumnIndex("seatsOccupied")));
                    diningTable.setAvailableSeats(cursor.getInt(cursor.getColumnIndex("availableSeats")));
                    tableList.add(diningTable);
                } while (cursor.moveToNext());
            }
            if (cursor != null)
                cursor.close();
        } catch (Exception e) {
            Logger.error(TAG, e);
            // Failures are logged and rethrown as a generic Exception; the finally block still
            // closes the database.
            throw new Exception("Dining table information retrieve failed");
        } finally {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return tableList;
    }


    /**
     * This method is used to fetch product category information based on Menu selected information
     *
     * @param menuId menu id
     * @return list of category
     */
    public List<ProductCategory> getCategoryValuesBasedOnMenuCategory(Context mContext, long menuId) throws Exception {

        // Inner join of categories with the menu_category rows of this menu, so only categories
        // linked to the menu are read.
        String selectQuery = "SELECT cat.*" +
                " FROM product_category_table AS cat INNER JOIN menu_category"
                + " AS menu_cat" + " ON cat.id" +
                " = menu_cat.categoryId AND menu_cat.menuId" +
                " = " + menuId;

        List<ProductCategory> productCategories = new ArrayList<>();

        SQLiteDatabase db = DatabaseHelper.getInstance().openDatabase();
        // A separate context-free instance reads the kitchen category ids, opening and closing the
        // database on its own before the query below runs.
        SyncDataDetailsTable syncDataDetailsTable = new SyncDataDetailsTable();
        List<Long> kitchenCategoryList = syncDataDetailsTable.getKitchenCategoryIdList();
        try {

            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    ProductCategory productCategory = new ProductCategory();
                    productCategory.setId((long) cursor.getInt((cursor.getColumnIndex("id"))));
                    productCategory.setName(cursor.getString(cursor.getColumnIndex("name")));
                    productCategory.setIsCombo(cursor.getInt(cursor.getColumnIndex("category_combo")) > 0);

                    // A category is kept if a kitchen serves it or if it is a combo category. For
                    // example, with kitchen category ids 3 and 8, category 5 is dropped unless
                    // category_combo is non-zero.
                    if (kitchenCategoryList.contains(productCategory.getId()) || productCategory.getIsCombo()) {
                        productCategories.add(productCategory);
                    }
                } while (cursor.moveToNext());
            }
            if (cursor != null)
                cursor.close();
        } catch (Exception e) {
            Logger.error(TAG, e);
            throw new Exception("Get category based on menu id failed");
        } finally {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return productCategories;
    }

    /**
     * This method is used to fetch kitchen category info from local db
     *
     * @return kitcheen category id list
     */
    public List<Long> getKitchenCategoryIdList() {
        // Returns an empty list when the table is empty or the query fails; failures are logged,
        // not thrown.
        List<Long> kitchenCategoryList = new ArrayList<Long>();
        SQLiteDatabase db = DatabaseHelper.getInstance().openDatabase();
        try {
            Cursor cursor = db.rawQuery(DatabaseQuery.select_from_kitchencategory, null);
            if (cursor.moveToFirst()) {
                do {
                    kitchenCategoryList.add((long) cursor.getInt(cursor.getColumnIndex("categoryId")));
                } while (cursor.moveToNext());
            }
            if (cursor != null)
                cursor.close();
        } catch (Exception e) {
            Logger.error(TAG, e);
        } finally {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return kitchenCategoryList;
    }


    /**
     * This method is used to fetch employee information
     *
     * @return
     */
    public List<Employee> getEmployeeTableValues() {
        // Returns only employees whose active_status is non-zero, so those deactivated by the last
        // employee sync are left out. The selected flag is passed through to each result.
        List<Employee> employees = new ArrayList<Employee>();
        SQLiteDatabase db = DatabaseHelper.getInstance().openDatabase();
        try {
            Cursor cursor = db.rawQuery(DatabaseQuery.select_from_employee, null);
            if (cursor.moveToFirst()) {
                do {
                    Employee employee = new Employee();
                    employee.setId((long) cursor.getInt(cursor.getColumnIndex("id")));
                    employee.setName(cursor.getString(cursor.getColumnIndex("name")));
                    employee.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                    employee.setEmployeecode(cursor.getString(cursor.getColumnIndex("employeecode")));
                    employee.setRoleType(cursor.getString(cursor.getColumnIndex("roleType")));
                    employee.setBranchId((long) cursor.getInt(cursor.getColumnIndex("branchId")));
                    employee.setCustomerId((long) cursor.getInt(cursor.getColumnIndex("customerId")));
                    employee.setLocartionId((long) cursor.getInt(cursor.getColumnIndex("locartionId")));
                    boolean isSelected = cursor.getInt(cursor.getColumnIndex("selected")) > 0;
                    boolean isActive = cursor.getInt(cursor.getColumnIndex("active_status")) > 0;
                    employee.setIsSelect(isSelected);
                    employee.setActive_status(isActive);
                    if (isActive) {
                        employees.add(employee);
                    }
                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        } finally {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return employees;
    }

    /**
     * This method is used to fetch products information based on menu items information
     *
     * @param menuId menu id
     * @return list of product
     */
    public List<Product> getProductsBasedOnMenuItems(Context mContext, Long menuId) throws Exception {
        // The kitchen category ids are read first, by a separate instance that opens and closes
        // the database itself, and are then used to filter this menu's products.
        List<Product> products = new ArrayList<>();
        SQLiteDatabase db = DatabaseHelper.getInstance().openDatabase();
        SyncDataDetailsTable syncDataDetailsTable = new SyncDataDetailsTable();
        List<Long> kitchenCategoryList = syncDataDetailsTable.getKitchenCategoryIdList();
        try {

            // Joins products to this menu's items, so a product appears once for each
            // menu_item_table row pointing to it, for example once per variant entry.
            String selectQuery = " SELECT p.*,m.* FROM product_table as p,menu_item_table  as m" + " where p.product_id = m.productId AND m.menuId = " + menuId;
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    Product product = new Product();
                    product.setId((long) cursor.getInt(cursor.getColumnIndex("product_id")));
                    product.setName(cursor.getString(cursor.getColumnIndex("name")));
                    product.setProductCode(cursor.getString(cursor.getColumnIndex("product_code")));
                    product.setFoodType(cursor.getString(cursor.getColumnIndex("product_food_type")));
                    product.setDisplayName(cursor.getString(cursor.getColumnIndex("displayname")));
                    // ContentValues stores booleans as 1 or 0, so Boolean.valueOf on that text
                    // gives false here. The explicit check for the text 1 further down is what
                    // sets the variant flag.
                    product.setVariant(Boolean.valueOf(cursor.getString(cursor.getColumnIndex("product_variant"))));
                    product.setCombo(cursor.getInt(cursor.getColumnIndex("product_combo")) > 0);
                    product.setCategoryId(cursor.getInt(cursor.getColumnIndex("product_category_id")));
                    product.setInstruction(cursor.getString(cursor.getColumnIndex("product_description")));
                    product.setAvailable(cursor.getInt(cursor.getColumnIndex("product_available")) > 0);
                    // price is the menu item's price, while productPrice comes from the product
                    // row.
                    product.setPrice(cursor.getDouble(cursor.getColumnIndex("menu_item_price")));
                    product.setProductPrice(cursor.getDouble(cursor.getColumnIndex("product_price")));
                    product.setSavedAmount(cursor.getDouble(cursor.getColumnIndex("product_saved_amount")));
                    product.setTax(cursor.getDouble(cursor.getColumnIndex("product_tax")));
                    product.setTaxAmount(cursor.getDouble(cursor.getColumnIndex("product_tax_amount")));
                    product.setBlockStatus(cursor.getInt(cursor.getColumnIndex("product_block_status")) > 0);
                    product.setRecipeId((long) cursor.getInt(cursor.getColumnIndex("product_recipe_id")));
                    product.setHsnCodeId(cursor.getString(cursor.getColumnIndex("hsnCodeId")));
                    product.setTaxType(cursor.getString(cursor.getColumnIndex("taxType")));
                    product.setGstTaxId(cursor.getLong(cursor.getColumnIndex("gstTaxId")));
                    if (cursor.getString(cursor.getColumnIndex("product_variant")).equalsIgnoreCase("1")) {
                        product.setVariant(true);
                    } else {
                        product.setVariant(false);
                    }
                    // A combo is kept only if every item's product category has a kitchen; any
                    // other product is kept if its own category has one.
                    if (product.getCombo()) {

                        boolean result = checkAllItemsAssociateWithKitchen(product.getId(), kitchenCategoryList, db);
                        if (result) {
                            products.add(product);
                        }
                    } else if (kitchenCategoryList.contains(product.getCategoryId())) {
                        products.add(product);
                    }
                } while (cursor.moveToNext());
            }
            if (cursor != null)
                cursor.close();
        } catch (Exception e) {
            Logger.error(TAG, e);
            throw new Exception("Get products from table failed");
        } finally {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return products;
    }

    /**
     * This method is used to fetch products information
     *
     * @return list of product
     */
    public synchronized List<Product> getProductsFromTable(Long menuId) throws Exception {
        // Same query and kitchen filter as getProductsBasedOnMenuItems. Here the variant flag is
        // read as an integer, and both price and productPrice take the menu item price. The method
        // is synchronized on this instance.
        List<Product> products = new ArrayList<>();
        SQLiteDatabase db = DatabaseHelper.getInstance().openDatabase();
        SyncDataDetailsTable syncDataDetailsTable = new SyncDataDetailsTable();
        List<Long> kitchenCategoryList = syncDataDetailsTable.getKitchenCategoryIdList();
        try {

            String selectQuery = " SELECT p.*,m.* FROM product_table as p,menu_item_table  as m" + " where p.product_id = m.productId AND m.menuId = " + menuId;
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    Product product = new Product();
                    product.setId((long) cursor.getInt(cursor.getColumnIndex("product_id")));
                    product.setName(cursor.getString(cursor.getColumnIndex("name")));
                    product.setProductCode(cursor.getString(cursor.getColumnIndex("product_code")));
                    product.setFoodType(cursor.getString(cursor.getColumnIndex("product_food_type")));
                    product.setDisplayName(cursor.getString(cursor.getColumnIndex("displayname")));
                    product.setVariant(cursor.getInt(cursor.getColumnIndex("product_variant")) > 0);
                    product.setCombo(cursor.getInt(cursor.getColumnIndex("product_combo")) > 0);
                    product.setCategoryId(cursor.getInt(cursor.getColumnIndex("product_category_id")));
                    product.setInstruction(cursor.getString(cursor.getColumnIndex("product_description")));
                    product.setAvailable(cursor.getInt(cursor.getColumnIndex("product_available")) > 0);
                    product.setPrice(cursor.getDouble(cursor.getColumnIndex("menu_item_price")));
                    product.setProductPrice(cursor.getDouble(cursor.getColumnIndex("menu_item_price")));
                    product.setSavedAmount(cursor.getDouble(cursor.getColumnIndex("product_saved_amount")));
                    product.setTax(cursor.getDouble(cursor.getColumnIndex("product_tax")));
                    product.setTaxAmount(cursor.getDouble(cursor.getColumnIndex("product_tax_amount")));
                    product.setBlockStatus(cursor.getInt(cursor.getColumnIndex("product_block_status")) > 0);
                    product.setRecipeId((long) cursor.getInt(cursor.getColumnIndex("product_recipe_id")));
                    product.setHsnCodeId(cursor.getString(cursor.getColumnIndex("hsnCodeId")));
                    product.setTaxType(cursor.getString(cursor.getColumnIndex("taxType")));
                    product.setGstTaxId(cursor.getLong(cursor.getColumnIndex("gstTaxId")));
                    if (product.getCombo()) {

                        boolean result = checkAllItemsAssociateWithKitchen(product.getId(), kitchenCategoryList, db);
                        if (result) {
                            products.add(product);
                        }
                    } else if (kitchenCategoryList.contains(product.getCategoryId())) {
                        products.add(product);
                    }
                } while (cursor.moveToNext());
            }
            if (cursor != null)
                cursor.close();
        } catch (Exception e) {
            Logger.error(TAG, e);
            throw new Exception("Get products from table failed");
        } finally {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return products;
    }

    /**
     * This method is used check validate combo items associate or not with requested kitchen category id
     *
     * @param productId
     * @param kitchenCategoryList
     * @param db
     * @return
     */
    private boolean checkAllItemsAssociateWithKitchen(Long productId, List<Long> kitchenCategoryList, SQLiteDatabase db) {
        // Starts true, so a combo without rows in combo_table passes. Each item's product category
        // is looked up, and the first item whose category has no kitchen ends the check with
        // false. For items in categories 3 and 8 and kitchen ids [3], the second item returns
        // false.
        boolean allAssociated = true;
        List<ComboItem> comboItems = getComboItemByProductId(productId, db);
        if (comboItems.size() > 0) {
            for (ComboItem comboItem : comboItems) {
                try {
                    // getCategoryId returns null for a product missing from product_table, and
                    // contains(null) on the list is false, so such an item also excludes the
                    // combo. Passing 1 keeps getCategoryId from closing the shared database.
                    boolean isKitchenAssociate = kitchenCategoryList.contains(getCategoryId(comboItem.getProductId(), db, 1));
                    if (!isKitchenAssociate) {
                        return false;
                    }
                } catch (NullPointerException e) {
                    Logger.error(TAG, e);
                }
            }
        }
        return allAssociated;
    }


    /***This method is used to fetch Combo Item values based on product id
     * @param id product id
     * @return list of Combo Item
     */
    public List<ComboItem> getComboItemBasedOnProductId(Long id) {
        SQLiteDatabase db = DatabaseHelper.getInstance().openDatabase();
        List<ComboItem> comboItemList = new ArrayList<ComboItem>();
        try {
            // Joining product_table drops combo items whose product is not stored locally, and
            // supplies each item's regional display name.
            String query = "SELECT p.*,c.* FROM product_table as p,combo_table as c where c.product_combo_id =  p.product_id AND combo_id = " + id;
            Cursor cursor = db.rawQuery(query, null);

            if (cursor.moveToFirst()) {
                do {
                    ComboItem comboItem = new ComboItem();
                    comboItem.setComboId((long) cursor.getInt(cursor.getColumnIndex("combo_id")));
                    comboItem.setProductId((long) cursor.getInt(cursor.getColumnIndex("product_combo_id")));
                    comboItem.setProductName(cursor.getString(cursor.getColumnIndex("productName")));
                    comboItem.setNoOfQuantity(cursor.getInt(cursor.getColumnIndex("noOfQuantity")));
                    comboItem.setVariantId((long) cursor.getInt(cursor.getColumnIndex("combo_variant_id")));
                    comboItem.setVariantName(cursor.getString(cursor.getColumnIndex("combo_variant_name")));
                    comboItem.setRegionalDisplayName(cursor.getString(cursor.getColumnIndex("product_regional_display_name")));
                    comboItemList.add(comboItem);
                } while (cursor.moveToNext());
            }
            if (cursor != null)
                cursor.close();
        } catch (Exception e) {
            Logger.error(TAG, e);
        } finally {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return comboItemList;
    }

    /***This method is used to fetch Combo Item based on product id
     * @param id product id
     * @return list of Combo Item
     */
    public List<ComboItem> getComboItemByProductId(Long id, SQLiteDatabase db) {

        // Uses the caller's open handle and does not close it, so it can run in the middle of
        // another read such as checkAllItemsAssociateWithKitchen.
        List<ComboItem> comboItemList = new ArrayList<ComboItem>();
        try {
            String query = "SELECT * FROM combo_table WHERE combo_id = " + id;
            Cursor cursor = db.rawQuery(query, null);

            if (cursor.moveToFirst()) {
                do {
                    ComboItem comboItem = new ComboItem();
                    comboItem.setComboId((long) cursor.getInt(cursor.getColumnIndex("combo_id")));
                    comboItem.setProductId((long) cursor.getInt(cursor.getColumnIndex("product_combo_id")));
                    comboItem.setProductName(cursor.getString(cursor.getColumnIndex("productName")));
                    comboItem.setNoOfQuantity(cursor.getInt(cursor.getColumnIndex("noOfQuantity")));
                    comboItem.setVariantId((long) cursor.getInt(cursor.getColumnIndex("combo_variant_id")));
                    comboItem.setVariantName(cursor.getString(cursor.getColumnIndex("combo_variant_name")));
                    comboItemList.add(comboItem);
                } while (cursor.moveToNext());
            }
            if (cursor != null)
                cursor.close();
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        return comboItemList;
    }

    /**
     * This method is used to get category id based on product id
     *
     * @param productId product id
     * @return category id
     */
    public Long getCategoryId(Long productId, SQLiteDatabase db, int i) {
        try {
            // Reads product_category_id of the first matching product; no match returns null.
            Cursor cursor = db.rawQuery("SELECT * FROM product_table WHERE product_id = " + productId, null);
            if (cursor.moveToFirst()) {
                Long catoryId = cursor.getLong(cursor.getColumnIndex("product_category_id"));
                cursor.close();
                return catoryId;
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        // When i is 0 and no row is found or the query throws, the shared database is closed
        // before returning null. A found row returns before this point without closing, and other
        // values of i never close it.
        if (i == 0) {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return null;
    }

    /***This method is used to fetch Product Variant values based on product id
     * @param id product id
     * @return list of product Variant
     */
    public List<ProductVariant> getProductVariantTableValues(Long id, SQLiteDatabase db) {

        List<ProductVariant> productsVariantList = new ArrayList<ProductVariant>();
        try {
            // Only variants whose stored status text is ACTIVE are returned.
            String query = "SELECT * FROM product_variant_table WHERE variant_product_id = '" + id + "' " + " AND variant_status = 'ACTIVE' ";
            Logger.info(TAG, query);
            Cursor cursor = db.rawQuery(query, null);

            if (cursor.moveToFirst()) {
                do {
                    ProductVariant productVariant = new ProductVariant();
                    productVariant.setId((long) cursor.getInt(cursor.getColumnIndex("variant_id")));
                    productVariant.setProductId((long) cursor.getInt(cursor.getColumnIndex("variant_product_id")));
                    productVariant.setVariantName(cursor.getString(cursor.getColumnIndex("variant_Name")));
                    productVariant.setPrice(cursor.getDouble(cursor.getColumnIndex("variant_price")));

                    // Booleans are stored as 1 or 0, so the text 1 marks the default variant,
                    // which starts checked with quantity 1; all others start unchecked with
                    // quantity 0.
                    if (cursor.getString(cursor.getColumnIndex("variant_default")).equalsIgnoreCase("1")) {
                        productVariant.setDefaultVariant(true);
                        productVariant.setQuantity(1L);
                        productVariant.setIsCheckedBox(true);
                    } else {
                        productVariant.setDefaultVariant(false);
                        productVariant.setQuantity(0L);
                        productVariant.setIsCheckedBox(false);
                    }
                    productsVariantList.add(productVariant);
                } while (cursor.moveToNext());
            }
            if (cursor != null)
                cursor.close();
        } catch (Exception e) {
            Logger.error(TAG, e);
        } finally {
            // Closes the shared database even though the handle came from the caller. This
            // balances the caller's openDatabase, and the handle must not be used after this call.
            DatabaseHelper.getInstance().closeDatabase();
        }
        return productsVariantList;
    }

    /**
     * This method is used to get kitchen category info
     *
     * @return kitchen category list
     */
    public List<KitchenCategory> getKitchenCategoryTableValues() {
        List<KitchenCategory> kitchenCategories = new ArrayList<KitchenCategory>();
        SQLiteDatabase db = DatabaseHelper.getInstance().openDatabase();
        try {
            // Returns every kitchen_category_table row as a kitchen and category id pair; an empty
            // table or a failed query gives an empty list.
            Cursor cursor = db.rawQuery(DatabaseQuery.select_from_kitchencategory, null);
            if (cursor.moveToFirst()) {
                do {
                    KitchenCategory kitchenCategory = new KitchenCategory();
                    kitchenCategory.setKitchenId((long) cursor.getInt(cursor.getColumnIndex("Kitchen_id")));
                    kitchenCategory.setCategoryId((long) cursor.getInt(cursor.getColumnIndex("categoryId")));
                    kitchenCategories.add(kitchenCategory);
                } while (cursor.moveToNext());
            }
            if (cursor != null)
                cursor.close();
        } catch (Exception e) {
            Logger.error(TAG, e);
        } finally {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return kitchenCategories;
    }

    /**
     * This method is used to fetch mode of payment values
     *
     * @return
     */
    public List<ModeOfPayment> getModeOfPaymentTableValues() {
        List<ModeOfPayment> modeOfPayments = new ArrayList<ModeOfPayment>();
        SQLiteDatabase db = DatabaseHelper.getInstance().openDatabase();
        try {
            // Reads every mode_of_payment_table row; the payment category column written during
            // sync is not copied into the result.
            Cursor cursor = db.rawQuery(DatabaseQuery.select_from_payment, null);
            if (cursor.moveToFirst()) {
                do {
                    ModeOfPayment modeOfPayment = new ModeOfPayment();
                    modeOfPayment.setId((long) cursor.getInt(cursor.getColumnIndex("id")));
                    modeOfPayment.setMode(cursor.getString(cursor.getColumnIndex("mode_of_payment")));
                    modeOfPayment.setTaxId((long) cursor.getInt(cursor.getColumnIndex("mode_of_payment_tax_id")));
                    modeOfPayment.setServiceCharge(cursor.getDouble(cursor.getColumnIndex("mode_of_payment_service_charge")));
                    modeOfPayments.add(modeOfPayment);
                } while (cursor.moveToNext());
            }
            if (cursor != null)
                cursor.close();
        } catch (Exception e) {
            Logger.error(TAG, e);
        } finally {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return modeOfPayments;
    }

    private boolean isAlreadyIdPresentInMenuTable(Long id, SQLiteDatabase db) {

        Cursor cursor = db.rawQuery(DatabaseQuery.getQueryIsDataAlreadyPresentInMenuTable(id), null);
        if (cursor.getCount() <= 0) {
            cursor.close();
            return false;
        } else {
            cursor.close();
            return true;
        }
    }

    /**
     * This method is used to check whether kitchen category id already exists in local database
     *
     * @param categoryId kitchen category id
     * @param db
     * @return
     */
    private boolean isAlreadyIdPresentInKitCategoryTable(Long categoryId, SQLiteDatabase db) {

        // Presence is checked on categoryId alone, matching the update clause in the kitchen
        // category writer.
        Cursor cursor = db.rawQuery("SELECT * FROM kitchen_category_table Where categoryId = " + categoryId, null);
        if (cursor.getCount() <= 0) {
            cursor.close();
            return false;
        } else {
            cursor.close();
            return true;
        }
    }

    /**
     * This method is used to check whether discount id already exists in local database
     *
     * @param id
     * @param db
     * @return
     */
    private boolean isAlreadyIdPresentInDiscountTable(Long id, SQLiteDatabase db) {

        Cursor cursor = db.rawQuery("SELECT * FROM discount_table Where id = " + id, null);
        if (cursor.getCount() <= 0) {
            cursor.close();
            return false;
        } else {
            cursor.close();
            return true;
        }
    }

    /**
     * This method is used to check whether product id already exists in local database
     *
     * @param productId
     * @param db
     * @return
     */
    private boolean isAlreadyIdPresentInProductTable(Long productId, SQLiteDatabase db) {
        Cursor cursor = db.rawQuery("SELECT * FROM product_table Where product_id = " + productId, null);
        if (cursor.getCount() <= 0) {
            cursor.close();
            return false;
        } else {
            cursor.close();
            return true;
        }
    }

    /**
     * This method is used to check whether category id already exists in local database
     *
     * @param catergiryId
     * @param db
     * @return
     */
    private boolean isAlreadyIdPresentInCategoryTable(Long catergiryId, SQLiteDatabase db) {

        Cursor cursor = db.rawQuery("SELECT * FROM product_category_table Where id = " + catergiryId, null);
        if (cursor.getCount() <= 0) {
            cursor.close();
            return false;
        } else {
            cursor.close();
            return true;
        }
    }

    /**
     * This method is used to check whether device id already exist in local database
     *
     * @param deviceId
     * @param db
     * @return boolean value
     */
    private boolean ifAlreadyExistTokenId(Long deviceId, SQLiteDatabase db) {
        // Used by the bill sequence writer to choose between update and insert; a null device id
        // never matches and leads to an insert.
        String query = "SELECT * FROM bill_sequence Where device_id = " + deviceId;
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.getCount() <= 0) {
            cursor.close();
            return false;
        } else {
            cursor.close();
            return true;
        }
    }

    /**
     * This method is used to check whether mode of payment id already exist in local database
     *
     * @param modePaymentId
     * @param db
     * @return boolean value
     */
    private boolean isAlreadyIdPresentInPaymentTable(Long modePaymentId, SQLiteDatabase db) {
        Cursor cursor = db.rawQuery("SELECT * FROM mode_of_payment_table Where id = " + modePaymentId, null);
        if (cursor.getCount() <= 0) {
            cursor.close();
            return false;
        } else {
            cursor.close();
            return true;
        }
    }

    /**
     * This method is used to check whether employee id already exist in local database
     *
     * @param employeeId
     * @param db
     * @return boolean value
     */
    private boolean isAlreadyIdPresentInEmployeeTable(Long employeeId, SQLiteDatabase db) {
        Cursor cursor = db.rawQuery("SELECT * FROM employee Where id = " + employeeId, null);
        if (cursor.getCount() <= 0) {
            cursor.close();
            return false;
        } else {
            cursor.close();
            return true;
        }
    }


    /**
     * This method is used to  update bill sequence value
     *
     * @param value bill sequence number
     */
    public void updateBillSequenceValue(String value) {
        // Sets the value column on every bill_sequence row, since the update has no where clause;
        // the value is passed as text.
        SQLiteDatabase db = DatabaseHelper.getInstance().openDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("value", value);
            db.update("bill_sequence", values, null, null);
        } catch (Exception e) {
            Logger.error(TAG, e);
        } finally {
            DatabaseHelper.getInstance().closeDatabase();
        }

    }

    /**
     * This method id used to fetch bill sequence information
     *
     * @return BillSequenceDto
     */
    public BillSequenceDto getBillSequence() {
        // Builds the DTO from the first bill_sequence row; with no row it returns an empty DTO
        // rather than null.
        BillSequenceDto billSequenceDto = new BillSequenceDto();
        SQLiteDatabase db = DatabaseHelper.getInstance().openDatabase();
        try {
            Cursor cursor = db.rawQuery(DatabaseQuery.select_from_bill_sequence, null);
            if (cursor.moveToFirst()) {
                try {
                    String value = cursor.getString(cursor.getColumnIndex("value"));
                    String prefix = cursor.getString(cursor.getColumnIndex("prefix"));
                    String deviceId = cursor.getString(cursor.getColumnIndex("device_id"));
                    // Long.valueOf throws NumberFormatException on a null or non-numeric value.
                    // That is not a ParseException, so it reaches the outer catch, and the DTO
                    // comes back with only the fields set before it.
                    billSequenceDto.setValue(Long.valueOf(value));
                    billSequenceDto.setPrefix(prefix);
                    billSequenceDto.setDeviceId(Long.valueOf(deviceId));
                    billSequenceDto.setStartValue(cursor.getLong(cursor.getColumnIndex("bill_start")));
                    billSequenceDto.setRecyclePeriod(cursor.getString(cursor.getColumnIndex("recycle_period")));
                    billSequenceDto.setFiscialPeriod(cursor.getInt(cursor.getColumnIndex("fiscal_period")));
                    billSequenceDto.setTokenNumber(Long.valueOf(cursor.getString(cursor.getColumnIndex("token_no"))));
                    String date = cursor.getString(cursor.getColumnIndex("date"));
                    Logger.info("Date Bill Sequence , ", "" + date);
                    // Parses the stored date text, then reformats it as yyMMdd: two digits each
                    // for year, month and day, six characters in all.
                    SimpleDateFormat formatter = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy");
                    String dateFormat = String.valueOf(date);
                    Date dateValue = formatter.parse(dateFormat);
                    SimpleDateFormat formatter1 = new SimpleDateFormat("yyMMdd");
                    String newDate = formatter1.format(dateValue);
                    Logger.info("Date Bill Sequence 1 , ", "" + newDate);
                    billSequenceDto.setFormatedDate(newDate);
                } catch (ParseException e) {
                    Logger.error(TAG, e);
                }
            }
            if (cursor != null)
                cursor.close();
        } catch (Exception e) {
            Logger.error(TAG, e);
        } finally {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return billSequenceDto;
    }

    /**
     * This method is used to retrieve bill sequence number information from local db
     *
     * @return billSequence
     */
    public BillSequence getBillSequenceNumber() {
        // Same row and parsing as getBillSequence, filled into the BillSequence model instead of
        // the DTO.
        BillSequence billSequence = new BillSequence();
        SQLiteDatabase db = DatabaseHelper.getInstance().openDatabase();
        try {
            Cursor cursor = db.rawQuery(DatabaseQuery.select_from_bill_sequence, null);
            if (cursor.moveToFirst()) {
                try {
                    String value = cursor.getString(cursor.getColumnIndex("value"));
                    String prefix = cursor.getString(cursor.getColumnIndex("prefix"));
                    String deviceId = cursor.getString(cursor.getColumnIndex("device_id"));
                    Long startValue = cursor.getLong(cursor.getColumnIndex("bill_start"));
                    Integer fiscialPeriod = cursor.getInt(cursor.getColumnIndex("fiscal_period"));
                    String recyclePeriod = cursor.getString(cursor.getColumnIndex("recycle_period"));
                    billSequence.setTokenNumber(Long.valueOf(cursor.getString(cursor.getColumnIndex("token_no"))));

                    String date = cursor.getString(cursor.getColumnIndex("date"));
                    Logger.info("Date Bill Sequence 0 , ", "" + date);
                    billSequence.setValue(Long.valueOf(value));
                    billSequence.setPrefix(prefix);
                    billSequence.setDeviceId(Long.valueOf(deviceId));
                    billSequence.setStartValue(startValue);
                    billSequence.setFiscialPeriod(fiscialPeriod);
                    billSequence.setRecyclePeriod(recyclePeriod);

                    Logger.info("Bill Sequence Device No : ", "" + billSequence);

                    SimpleDateFormat formatter = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy");
                    Date dateValue = formatter.parse(date);
                    SimpleDateFormat formatter1 = new SimpleDateFormat("yyMMdd");
                    String newDate = formatter1.format(dateValue);
                    Logger.info("Date Bill Sequence 00 , ", "" + newDate);
                    billSequence.setFormatedDate(newDate);
                } catch (ParseException e) {
                    Logger.error(TAG, e);
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        } finally {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return billSequence;
    }

    /**
     * This method is ued to retrieve device id information
     *
     * @return
     */

    public Long getDeviceId() {
        // Returns null when bill_sequence has no row or the stored device id is not numeric.
        Long deviceId = null;
        SQLiteDatabase db = DatabaseHelper.getInstance().openDatabase();
        try {
            String query = "SELECT device_id FROM bill_sequence";
            Cursor cursor = db.rawQuery(query, null);
            if (cursor.moveToFirst()) {
                deviceId = Long.valueOf(cursor.getString(cursor.getColumnIndex("device_id")));
            }
            if (cursor != null)
                cursor.close();
        } catch (Exception e) {
            Logger.error(TAG, e);
        } finally {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return deviceId;
    }


    /**
     * This method is used to update Token Number
     *
     * @param tokenNo,deviceId are parameters
     */
    public void updateTokenNumber(Long tokenNo, String deviceId) throws CaptainAppException {
        SQLiteDatabase db = DatabaseHelper.getInstance().openDatabase();
        try {

            ContentValues values = new ContentValues();
            values.put("token_no", tokenNo);
            // Matches device_id through a bound argument; String.valueOf turns a null device id
            // into the text null.
            db.update("bill_sequence", values, "device_id = ?", new String[]{String.valueOf(deviceId)});
        } catch (Exception e) {
            Logger.error(TAG, e);
            Logger.debug("error", e.getMessage());
            // Any failure is logged and rethrown as a CaptainAppException carrying
            // UPDATE_BILL_SEQUENCE_FAILED; the finally block closes the database before it
            // propagates.
            throw new CaptainAppException(StatusCode.UPDATE_BILL_SEQUENCE_FAILED);
        } finally {
            DatabaseHelper.getInstance().closeDatabase();
        }
    }

    /**
     * This method is used to retrieve menu id information from local db based on current time
     *
     * @return
     */
    public long getMenuIdFromDatabase() throws Exception {
        long menuId = 0;
        SQLiteDatabase db = DatabaseHelper.getInstance().openDatabase();
        try {
            DateUtils dateUtils = new DateUtils();
            // The day string is used as a column name in the query, so getDayOfTheWeek must return
            // one of the weekday column names that the menu writer fills, such as Monday.
            String day = dateUtils.getDayOfTheWeek();
            String time = dateUtils.getCurrentTimeAsString();
            Long currentTime = dateUtils.getTimeFormat().parse(time).getTime();

            // The time condition reduces to startTime <= now <= endTime. For a menu stored with
            // start 1000 and end 5000, a current value of 3000 matches and 6000 does not. When
            // several menus match, the first row returned wins; when none match, the result is 0.
            String query = "SELECT * FROM menu_table Where (( " + day + " = 1)  AND "
                    + "(( startTime = " + currentTime + " OR startTime <= " + currentTime + ") AND ( "
                    + "endTime >= " + currentTime + " OR endTime = " + currentTime + ")))";

            Cursor cursor = db.rawQuery(query, null);
            Logger.info("MenuIdQuery ", query);
            if (cursor.moveToFirst()) {
                menuId = cursor.getInt(cursor.getColumnIndex("menu_id"));
            }
            if (cursor != null)
                cursor.close();
        } catch (Exception e) {
            Logger.error(TAG, e);
            // Any failure, including a current time that does not parse, is rethrown as a generic
            // Exception.
            throw new Exception("Get time failed");
        } finally {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return menuId;
    }

    /**
     * This method is used to fetch  feedback question json
     *
     * @return
     */
    public List<FeedBackGroupDto> getFeedbackQuestion() {
        List<FeedBackGroupDto> feedbackList = new ArrayList<>();
        SQLiteDatabase db = DatabaseHelper.getInstance().openDatabase();
        try {

            // Reads the first customer_details row, whatever its customer id.
            String getQuery = "SELECT * FROM customer_details";
            Cursor cursor = db.rawQuery(getQuery, null);
            if (cursor.moveToFirst()) {

                Gson gson = new GsonBuilder()
                        .registerTypeAdapter(Date.class, new GsonDateFormatAdapter())
                        .create();
                // The JSON written as text during sync is read back as bytes and decoded with the
                // platform default charset.
                byte[] blobFeedbackQuestions = cursor.getBlob(cursor.getColumnIndex("feedback_questions"));
                // A row without feedback returns null, while a missing row returns an empty list,
                // so callers must handle both.
                if (blobFeedbackQuestions == null) {
                    cursor.close();
                    return null;
                }
                String jsonFeedbackQuestions = new String(blobFeedbackQuestions).trim();
                // Parsed with the same GsonDateFormatAdapter that was used when the JSON was
                // written.
                feedbackList = gson.fromJson(jsonFeedbackQuestions, new TypeToken<ArrayList<FeedBackGroupDto>>() {
                }.getType());
                Logger.info("Feedback List 0 : ", jsonFeedbackQuestions);
            }
            if (cursor != null) {
                cursor.close();
            }

        } catch (Exception e) {
            Logger.error(TAG, e);
        } finally {
            DatabaseHelper.getInstance().closeDatabase();
        }
        Logger.info("Feedback List 1 : ", feedbackList.toString());
        return feedbackList;
    }

    /**
     * This method is used to fetch kot template from local db
     *
     * @return KOT TEMPLATE information
     */
    public String getKotTemplate() {
        // Returns an empty string when customer_details has no row, and whatever the column holds,
        // possibly null, when it does.
        String kot_Template = "";
        SQLiteDatabase db = DatabaseHelper.getInstance().openDatabase();
        try {

            String getQuery = "SELECT * FROM customer_details";
            Cursor cursor = db.rawQuery(getQuery, null);
            if (cursor.moveToFirst()) {

                kot_Template = cursor.getString(cursor.getColumnIndex("kotPrintTemplate"));
                cursor.close();
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        } finally {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return kot_Template;
    }

    /**
     * This method is used to fetch bill print template information
     *
     * @return Bill Print Template information
     */
    public String getBillPrintTemplate() {
        // Same first-row read as getKotTemplate, for the bill template column.
        String billTemplate = "";
        SQLiteDatabase db = DatabaseHelper.getInstance().openDatabase();
        try {

            String getQuery = "SELECT * FROM customer_details";
            Cursor cursor = db.rawQuery(getQuery, null);
            if (cursor.moveToFirst()) {

                billTemplate = cursor.getString(cursor.getColumnIndex("billPrintTemplate"));
                cursor.close();

            }

        } catch (Exception e) {
            Logger.error(TAG, e);
        } finally {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return billTemplate;
    }

    /**
     * Keeps last_update_details as a single row whose columns are named after the synced tables.
     * The first stamp inserts that row; later stamps update the named column on every row and
     * leave the other columns as they were. For example, tableName tax writes the sync time text
     * into the tax column.
     */
    private void insertOrUpdateLastUpdatedTime(SQLiteDatabase db, Date date, String tableName) {
        try {
            ContentValues values = new ContentValues();
            values.put(tableName, String.valueOf(date));
            Logger.info("SyncTime ", values.toString());
            String query = "SELECT *  FROM last_update_details";
            Cursor cursor = db.rawQuery(query, null);
            // A failure here, such as an update naming an unknown column, is logged and swallowed,
            // so the sync step that called it still counts as done.
            if (cursor.getCount() > 0) {
                db.update("last_update_details", values, null, null);
            } else {
                db.insert("last_update_details", null, values);
            }
            cursor.close();
        } catch (Exception e) {
            Logger.error(TAG, e);
        } finally {

        }
    }

    /*=========================== TABLE DASHBOARD API ================================================*/
    public int updateTableDiningWithStatus(List<TableResponseDto> tableResponseDtos) {
        // Runs in its own transaction, committed only if every table in the list is processed
        // without an exception.
        SQLiteDatabase db = DatabaseHelper.getInstance().openDatabase();
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            for (TableResponseDto table : tableResponseDtos) {
                // Only name and seat counts are written; status, location and service columns are
                // left as they are.
                values.put("id", table.getTableId());
                values.put("name", table.getTableName());
                values.put("seats", table.getCapacity());
                values.put("seatsOccupied", table.getOccupiedCount());
                values.put("availableSeats", table.getAvailableSeats());
                // A table not stored for its id and service id is skipped, so dashboard data never
                // inserts rows. The update clause itself filters on id alone.
                if (isAlreadyIdPresent(table.getId(), table.getServiceId(), db)) {
                    db.update("res_table", values, "id = " + table.getId(), null);
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.error(TAG, e);
            // Returns DINING_TABLE_UPDATE_ERROR after the finally block ends the transaction
            // without marking it successful, so no row of the batch stays changed.
            return ErrorCode.DINING_TABLE_UPDATE_ERROR;
        } finally {
            db.endTransaction();
        }
        DatabaseHelper.getInstance().closeDatabase();
        // On success, closes the database and returns ErrorCode.SUCCESS.
        return ErrorCode.SUCCESS;
    }


    /**
     * This method is used to check already id exist in Dining Table
     *
     * @param tableId used to search table record
     * @param db
     * @return boolean value
     */
    private boolean isAlreadyIdPresent(Long tableId, Long serviceId, SQLiteDatabase db) {

        // Table lookups use both id and table_service_id, matching the update clause of the dining
        // table writer.
        Cursor cursor = db.rawQuery("SELECT * FROM res_table Where id = " + tableId + " AND table_service_id = " + serviceId, null);
        if (cursor.getCount() <= 0) {
            cursor.close();
            return false;
        } else {
            cursor.close();
            return true;
        }
    }


    /**
     * Clears every selected flag; call it before updateEmployeeSelection so that at most one
     * employee ends up selected.
     */
    public void updateSelectColumnInEmployeeTable() {
        SQLiteDatabase db = DatabaseHelper.getInstance().openDatabase();
        ContentValues values = new ContentValues();
        values.put("selected", 0);
        db.update("employee", values, "selected = 1", null);
        DatabaseHelper.getInstance().closeDatabase();
    }

    /**
     * Marks one employee as selected by id; other selections are not cleared here.
     */
    public void updateEmployeeSelection(Long id){
        SQLiteDatabase db = DatabaseHelper.getInstance().openDatabase();
        ContentValues values = new ContentValues();
        values.put("selected", 1);
        db.update("employee", values, "id = " + id, null);
        DatabaseHelper.getInstance().closeDatabase();
    }



    /**
     * Writes the local_office_url preference from the sync message. A null URL is stored as an
     * empty string, so a sync without a URL replaces any earlier one.
     */
    private void updateLocalOfficeUrl(String localOfficeurl) {
        Logger.info("LocalOfficeUrl ", " value " + localOfficeurl);
        if (localOfficeurl != null) {
            MySharedPreference.writeString(context, "local_office_url", localOfficeurl);
        } else {
            MySharedPreference.writeString(context, "local_office_url", "");
        }
    }

}
