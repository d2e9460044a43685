/*
 * Mirrors service parameters, service types, their input fields and service-to-menu links into
 * local SQLite tables from lists the caller supplies, and reads them back as DTOs. Writers use an
 * SQLiteDatabase the caller has already opened. Readers that take none open one through the
 * DatabaseHelper singleton and close it in a finally block. Service types link to input fields by
 * service_id, and each input field row is resolved into its parameter details through
 * service_parameter, matched by id and bill mode. Apart from updateServiceTypeStatus, the public
 * methods rethrow any failure as a CaptainAppException carrying a StatusCode.
 */
package com.lanvazo.whizhopcaptainapp.dbutlity;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanvazo.whizhopcaptainapp.common.CaptainAppException;
import com.lanvazo.whizhopcaptainapp.common.Logger;
import com.lanvazo.whizhopcaptainapp.common.StatusCode;
import com.lanvazo.whizhopcaptainapp.database.DatabaseHelper;
import com.lanvazo.whizhopcaptainapp.database.DatabaseQuery;
import com.lanvazo.whizhopcaptainapp.dto.AssociateServiceMenuDto;
import com.lanvazo.whizhopcaptainapp.dto.BillServiceMasterDto;
import com.lanvazo.whizhopcaptainapp.dto.MenuDto;
import com.lanvazo.whizhopcaptainapp.dto.ServiceInputFieldsDto;
import com.lanvazo.whizhopcaptainapp.dto.ServiceParametersDto;
import com.lanvazo.whizhopcaptainapp.enumration.BillMode;
import com.dalbetro.res.enumeration.ItemsShowType;
import com.dalbetro.res.enumeration.MandatoryType;
import com.dalbetro.res.enumeration.ServiceParametersType;

import java.util.ArrayList;
import java.util.List;

/**
 * Enums are stored as their toString text and read back with valueOf, so reads work only while
 * toString yields the constant name. A stored null or unknown text makes valueOf throw, and the
 * read fails with its status code.
 */
public class ServiceInfoDao extends DatabaseQuery {

    private static String TAG = ServiceInfoDao.class.getCanonicalName();

    /**
     * Replaces the whole service_parameter table with the given list. Because the delete runs
     * first, the existence check below is true only when the same id appeared earlier in this
     * list, and the later entry then overwrites that row. No transaction is opened here, so rows
     * deleted or written before a failure stay that way unless the caller wraps the call in one. A
     * null list or any SQLite error ends in SERVICE_PARAMETER_ERROR.
     */
    public void insertOrUpdateServiceParameters(SQLiteDatabase db, List<ServiceParametersDto> serviceParametersDtoList) throws CaptainAppException {
        try {
            db.execSQL("delete from service_parameter");
            Logger.info("ServiceParameterList ", String.valueOf(serviceParametersDtoList));
            ContentValues values = new ContentValues();
            for (ServiceParametersDto serviceParametersDto : serviceParametersDtoList) {
                // The single ContentValues is reused, so it must be cleared each pass. Otherwise a
                // null type or input type would inherit the previous parameter's value.
                values.clear();
                values.put("parameter_id", serviceParametersDto.getId());
                values.put("parameter_name", serviceParametersDto.getName());
                if (serviceParametersDto.getType() != null) {
                    // When the type is null this column is left out, so the inserted row has no
                    // bill mode and getServiceParameters, which filters on it, can never find that
                    // parameter.
                    values.put("order_bill_mode", serviceParametersDto.getType().toString());
                }
                if (serviceParametersDto.getInputType() != null) {
                    values.put("parameter_type", serviceParametersDto.getInputType().toString());
                }
                values.put("validation_entity", serviceParametersDto.getMasterEntityName());
                values.put("valid_expression", serviceParametersDto.getValidationExpression());
                if (isAlreadyServiceParameterExist(serviceParametersDto.getId(), db)) {
                    db.update("service_parameter", values, "parameter_id = " + serviceParametersDto.getId(), null);
                } else {
                    db.insert("service_parameter", null, values);
                }
            }
        } catch (Exception e) {
            throw new CaptainAppException(StatusCode.SERVICE_PARAMETER_ERROR);
        }
    }

    /**
     * Copies the matching row's columns into a fresh DTO. When no row matches, the DTO is returned
     * with nothing set rather than null. When several match, the last row read wins, because each
     * pass overwrites the same object. The id itself is never copied into the DTO.
     */
    public ServiceParametersDto getServiceParameters(SQLiteDatabase db, Long inputFieldId, BillMode billMode) throws CaptainAppException {
        ServiceParametersDto serviceParametersDto = new ServiceParametersDto();
        String name, validationEntity, validExpression, mode = null;
        String inputType = null;
        String selectQuery;
        try {
            // The bill mode is compared as its quoted toString text, the same form
            // insertOrUpdateServiceParameters writes into order_bill_mode.
            selectQuery = "SELECT * FROM service_parameter"
                    + " WHERE parameter_id = " + inputFieldId + " AND order_bill_mode = " + "'" + billMode + "'";
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    name = cursor.getString(cursor.getColumnIndex("parameter_name"));
                    validationEntity = cursor.getString(cursor.getColumnIndex("validation_entity"));
                    validExpression = cursor.getString(cursor.getColumnIndex("valid_expression"));
                    mode = cursor.getString(cursor.getColumnIndex("order_bill_mode"));
                    inputType = cursor.getString(cursor.getColumnIndex("parameter_type"));
                    serviceParametersDto.setName(name);
                    serviceParametersDto.setValidationExpression(validExpression);
                    serviceParametersDto.setMasterEntityName(validationEntity);
                    serviceParametersDto.setType(BillMode.valueOf(mode));
                    // A row without parameter_type makes valueOf throw, which surfaces as
                    // GET_SERVICE_INPUT_FIELD_FAILED for the whole lookup.
                    serviceParametersDto.setInputType(ServiceParametersType.valueOf(inputType));
                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            throw new CaptainAppException(StatusCode.GET_SERVICE_INPUT_FIELD_FAILED);
        }
        return serviceParametersDto;
    }

    /**
     * True when at least one row has this parameter id. Only the row count is read, and the cursor
     * is closed on both branches.
     */
    private boolean isAlreadyServiceParameterExist(Long id, SQLiteDatabase db) {
        String selectQuery = "SELECT * FROM service_parameter"
                + " WHERE parameter_id = " + id;
        Cursor cursor = db.rawQuery(selectQuery, null);
        boolean isExist;
        if (cursor.getCount() <= 0) {
            isExist = false;
            cursor.close();
        } else {
            isExist = true;
            cursor.close();
        }
        return isExist;
    }

    /**
     * Does a full refresh of service types. Both service_type_table and input_fields_table are
     * emptied first. Then each type is written, and its input fields are added through
     * insertInputFields under the type's id. Types and fields missing from the list are gone
     * afterwards, and a type whose input field list is null ends with no input fields at all.
     */
    public void insertOrUpdateServiceTypes(SQLiteDatabase db, List<BillServiceMasterDto> serviceTypeDtoList) throws CaptainAppException {
        try {
            ContentValues values = new ContentValues();
            Logger.info(TAG, String.valueOf(serviceTypeDtoList));
            db.execSQL("delete from service_type_table");
            // Clearing input fields here matters because insertInputFields only upserts and never
            // deletes, so fields no longer listed would otherwise survive the refresh.
            db.execSQL("delete from input_fields_table");
            for (BillServiceMasterDto billServiceMasterDto : serviceTypeDtoList) {
                values.clear();
                values.put("service_type_id", billServiceMasterDto.getId());
                values.put("service_name", billServiceMasterDto.getName());
                if (billServiceMasterDto.getType() != null) {
                    values.put("order_bill_mode", billServiceMasterDto.getType().toString());
                }
                if (billServiceMasterDto.getItemsShowType() != null) {
                    values.put("service_show_type", billServiceMasterDto.getItemsShowType().toString());
                }
                values.put("service_status", billServiceMasterDto.getStatus());
                if (isAlreadyServiceTypeExist(billServiceMasterDto.getId(), db)) {
                    db.update("service_type_table", values, "service_type_id = " + billServiceMasterDto.getId(), null);
                } else {
                    db.insert("service_type_table", null, values);
                }

                List<ServiceInputFieldsDto> serviceInputFieldsDtoList = billServiceMasterDto.getServiceInputFields();

                if(serviceInputFieldsDtoList!=null){
                    insertInputFields(db, serviceInputFieldsDtoList, billServiceMasterDto.getId());
                }

            }
        } catch (Exception e) {
            Logger.error(TAG, e);
            throw new CaptainAppException(StatusCode.SERVICE_TYPE_ERROR);
        }
    }


    /**
     * Merging counterpart of insertOrUpdateServiceTypes. Nothing is deleted up front, so types
     * absent from the list keep their rows and status. For each listed type with a non-null input
     * field list, updateInputFields replaces that type's fields. A null list leaves its existing
     * fields untouched.
     */
    public void UpdateServiceTypes(SQLiteDatabase db, List<BillServiceMasterDto> serviceTypeDtoList) throws CaptainAppException {
        try {
            ContentValues values = new ContentValues();
            Logger.info(TAG, String.valueOf(serviceTypeDtoList));
            for (BillServiceMasterDto billServiceMasterDto : serviceTypeDtoList) {
                values.clear();
                values.put("service_type_id", billServiceMasterDto.getId());
                values.put("service_name", billServiceMasterDto.getName());
                if (billServiceMasterDto.getType() != null) {
                    values.put("order_bill_mode", billServiceMasterDto.getType().toString());
                }
                if (billServiceMasterDto.getItemsShowType() != null) {
                    values.put("service_show_type", billServiceMasterDto.getItemsShowType().toString());
                }
                values.put("service_status", billServiceMasterDto.getStatus());
                if (isAlreadyServiceTypeExist(billServiceMasterDto.getId(), db)) {
                    db.update("service_type_table", values, "service_type_id = " + billServiceMasterDto.getId(), null);
                } else {
                    db.insert("service_type_table", null, values);
                }

                List<ServiceInputFieldsDto> serviceInputFieldsDtoList = billServiceMasterDto.getServiceInputFields();

                if(serviceInputFieldsDtoList!=null){
                    updateInputFields(db, serviceInputFieldsDtoList, billServiceMasterDto.getId());
                }


            }
        } catch (Exception e) {
            Logger.error(TAG, e);
            throw new CaptainAppException(StatusCode.SERVICE_TYPE_ERROR);
        }
    }

    /**
     * Sets one service type active by id and leaves other columns and rows alone. An id with no
     * row changes nothing and raises no error. The Boolean true is stored as 1, the value the
     * readers filter on.
     */
    public void updateServiceTypes(SQLiteDatabase db, BillServiceMasterDto billServiceMasterDto) throws CaptainAppException {
        try {
            ContentValues values = new ContentValues();
            values.put("service_status", true);
            db.update("service_type_table", values, "service_type_id = " + billServiceMasterDto.getId(), null);
        } catch (Exception e) {
            Logger.error(TAG, e);
            throw new CaptainAppException(StatusCode.SERVICE_TYPE_ERROR);
        }
    }

    /**
     * Sets every service type inactive with one update per row read from the cursor. Afterwards
     * only types later passed to updateServiceTypes count as active. It has no catch, so SQLite
     * errors reach the caller unwrapped.
     */
    public void updateServiceTypeStatus(SQLiteDatabase db) {
        ContentValues values = new ContentValues();

        String selectQuery = "SELECT * FROM service_type_table";
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                Long id = Long.valueOf(cursor.getInt(cursor.getColumnIndex("service_type_id")));
                values.put("service_status", false);
                db.update("service_type_table", values, "service_type_id = " + id, null);
            } while (cursor.moveToNext());
        }
        cursor.close();
    }

    /**
     * Same count check as isAlreadyServiceParameterExist, applied to service_type_table.
     */
    private boolean isAlreadyServiceTypeExist(Long id, SQLiteDatabase db) {
        String selectQuery = "SELECT * FROM service_type_table"
                + " WHERE service_type_id = " + id;
        Cursor cursor = db.rawQuery(selectQuery, null);
        boolean isExist;
        if (cursor.getCount() <= 0) {
            isExist = false;
            cursor.close();
        } else {
            isExist = true;
            cursor.close();
        }
        return isExist;
    }

    /**
     * Upserts each input field of one service, keyed on the pair of input field id and service id,
     * so the same field can belong to several services. Nothing is deleted here;
     * insertOrUpdateServiceTypes clears the table before calling this. A list item with no input
     * field throws, and any failure becomes SERVICE_INPUT_FIELDS_ERROR.
     */
    public void insertInputFields(SQLiteDatabase db, List<ServiceInputFieldsDto> inputFieldsDtoList, Long serviceId) throws CaptainAppException {
        try {
            Logger.info(TAG, inputFieldsDtoList + " " + serviceId);
            for (ServiceInputFieldsDto inputFieldsDto : inputFieldsDtoList) {
                // A new ContentValues per item means a null mandatory type leaves mantory_type out
                // instead of carrying over the previous item's value. On update, that column then
                // keeps whatever it already held.
                ContentValues values = new ContentValues();
                values.put("service_id", serviceId);
                values.put("input_filed_id", inputFieldsDto.getInputField().getId());
                if (inputFieldsDto.getMandatoryType() != null) {
                    values.put("mantory_type", inputFieldsDto.getMandatoryType().toString());
                }
                if (isInputFieldExit(db, inputFieldsDto.getInputField().getId(), serviceId)) {
                    db.update("input_fields_table", values, "input_filed_id = " + inputFieldsDto.getInputField().getId() + " AND " +
                            "service_id = " + serviceId, null);
                } else {
                    db.insert("input_fields_table", null, values);
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
            throw new CaptainAppException(StatusCode.SERVICE_INPUT_FIELDS_ERROR);
        }
    }

    /**
     * Replaces one service's input fields. The delete, limited to this service_id, runs first, so
     * the existence check afterwards matches only an id repeated earlier in the same list. An
     * empty list therefore leaves the service with no input fields.
     */
    public void updateInputFields(SQLiteDatabase db, List<ServiceInputFieldsDto> inputFieldsDtoList, Long serviceId) throws CaptainAppException {
        try {
            Logger.info(TAG, inputFieldsDtoList + " " + serviceId);
                db.delete("input_fields_table", "service_id = " + serviceId, null);
            for (ServiceInputFieldsDto inputFieldsDto : inputFieldsDtoList) {
                ContentValues values = new ContentValues();
                values.put("service_id", serviceId);
                values.put("input_filed_id", inputFieldsDto.getInputField().getId());
                if (inputFieldsDto.getMandatoryType() != null) {
                    values.put("mantory_type", inputFieldsDto.getMandatoryType().toString());
                }
                if (isInputFieldExit(db, inputFieldsDto.getInputField().getId(), serviceId)) {
                    db.update("input_fields_table", values, "input_filed_id = " + inputFieldsDto.getInputField().getId() + " AND " +
                            "service_id = " + serviceId, null);
                } else {
                    db.insert("input_fields_table", null, values);
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
            throw new CaptainAppException(StatusCode.SERVICE_INPUT_FIELDS_ERROR);
        }
    }

    /**
     * Any error is swallowed and reported as false, so a failed lookup makes the caller insert
     * rather than update.
     */
    private boolean isInputFieldExit(SQLiteDatabase db, Long id, Long serviceId) {
        boolean isExit = false;
        String selectQuery = null;
        try {
            selectQuery = "SELECT * FROM input_fields_table"
                    + " WHERE input_filed_id = " + id + " AND service_id = " + serviceId;
            Cursor cursor = db.rawQuery(selectQuery, null);


            if (cursor.getCount() > 0) {
                isExit = true;
                cursor.close();
            } else {
                isExit = false;
                cursor.close();
            }
        } catch (Exception e) {
            isExit = false;
        }

        return isExit;
    }

    /**
     * Builds the parameter list for one service and bill mode. Each input_fields_table row for the
     * service is resolved through getServiceParameters on this same open database, then given the
     * row's mandatory type. A field with no parameter row for this bill mode still adds an empty
     * DTO, so on success the list holds one entry per input field row. A CaptainAppException from
     * the lookup is caught below and rethrown with the same code.
     */
    public List<ServiceParametersDto> getServiceInputFields(Long serviceId, BillMode billMode) throws CaptainAppException {
        List<ServiceParametersDto> serviceParametersDtoList = new ArrayList<>();
        String selectQuery = null;
        SQLiteDatabase db = DatabaseHelper.getInstance().openDatabase();
        try {

            selectQuery = "SELECT * FROM input_fields_table"
                    + " WHERE service_id = " + serviceId;
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    Long inputFieldId = Long.valueOf(cursor.getInt(cursor.getColumnIndex("input_filed_id")));
                    String mantatoryType = cursor.getString(cursor.getColumnIndex("mantory_type"));
                    ServiceParametersDto serviceParametersDto = getServiceParameters(db, inputFieldId, billMode);
                    if (mantatoryType != null) {
                        serviceParametersDto.setMandatoryType(MandatoryType.valueOf(mantatoryType));
                    }
                    serviceParametersDtoList.add(serviceParametersDto);
                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            throw new CaptainAppException(StatusCode.GET_SERVICE_INPUT_FIELD_FAILED);
        } finally {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return serviceParametersDtoList;
    }

    /**
     * Replaces all service-to-menu links. The table is emptied, then each pair is inserted as
     * given with no duplicate check, so a pair listed twice is inserted twice unless a table
     * constraint rejects it. An item with no menu or service throws and becomes
     * SERVICE_MENU_ERROR.
     */
    public void insertServiceMenu(SQLiteDatabase db, List<AssociateServiceMenuDto> associateServiceMenuDtos) throws CaptainAppException {
        try {
            db.execSQL("delete from service_menu_table");
            for (AssociateServiceMenuDto associateServiceMenuDto : associateServiceMenuDtos) {
                ContentValues values = new ContentValues();
                values.put("service_menuId", associateServiceMenuDto.getMenu().getId());
                values.put("service_id", associateServiceMenuDto.getService().getId());
                db.insert("service_menu_table", null, values);
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
            throw new CaptainAppException(StatusCode.SERVICE_MENU_ERROR);
        }
    }

    /**
     * Returns active service types, limited to dining ones when isDining is true, each with its
     * menus loaded. Because the query already requires service_status = 1, every returned DTO has
     * status true. A row with no bill mode makes valueOf throw, and the whole call then fails with
     * GET_SERVICE_TYPE_FAILED rather than skipping that row.
     */
    public List<BillServiceMasterDto> getServiceTypeList(boolean isDining) throws CaptainAppException {
        String selectQuery = null;
        String name = null;
        Long id = null;
        BillMode billMode = null;
        ItemsShowType itemsShowType = null;
        String type = null;
        boolean isActive = false;
        List<BillServiceMasterDto> billServiceMasterDtoList = new ArrayList<>();
        SQLiteDatabase db = DatabaseHelper.getInstance().openDatabase();
        try {
            if (isDining) {
                selectQuery = "SELECT * FROM service_type_table WHERE order_bill_mode = " + "'" + BillMode.DINING + "'" + " AND service_status = " + 1;
            } else {
                selectQuery = "SELECT * FROM service_type_table WHERE service_status = " + 1;
            }
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    BillServiceMasterDto billServiceMasterDto = new BillServiceMasterDto();
                    isActive = cursor.getInt(cursor.getColumnIndex("service_status")) == 1 ? true : false;
                    billServiceMasterDto.setStatus(isActive);
                    billMode = BillMode.valueOf(cursor.getString(cursor.getColumnIndex("order_bill_mode")));
                    billServiceMasterDto.setType(billMode);
                    type = cursor.getString(cursor.getColumnIndex("service_show_type"));
                    if (type != null) {
                        itemsShowType = (ItemsShowType.valueOf(type));

                        billServiceMasterDto.setItemsShowType(itemsShowType);
                    }
                    id = Long.valueOf(cursor.getInt(cursor.getColumnIndex("service_type_id")));
                    name = cursor.getString(cursor.getColumnIndex("service_name"));

                    billServiceMasterDto.setName(name);
                    billServiceMasterDto.setId(id);
                    // Each MenuDao is handed this method's db, so its menu queries run on the same
                    // connection before the finally block closes it.
                    MenuDao menuDao = new MenuDao();
                    List<MenuDto> menuDtoList = menuDao.getMenuList(db, id);
                    billServiceMasterDto.setMenuDtoList(menuDtoList);
                    billServiceMasterDtoList.add(billServiceMasterDto);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            Logger.error(TAG, e);
            throw new CaptainAppException(StatusCode.GET_SERVICE_TYPE_FAILED);
        } finally {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return billServiceMasterDtoList;
    }


    /**
     * Counts active dining service types using the same filter as getServiceTypeList(true), taking
     * the cursor's row count. Zero means none are active, not an error.
     */
    public int getDiningServiceCount() throws CaptainAppException {
        SQLiteDatabase db = DatabaseHelper.getInstance().openDatabase();
        int count = 0;
        try {
            String selectQuery = "SELECT * FROM service_type_table WHERE order_bill_mode = " + "'" + BillMode.DINING + "'" + " AND service_status = " + 1;
            Cursor cursor = db.rawQuery(selectQuery, null);
            count = cursor.getCount();
            cursor.close();
        } catch (Exception e) {
            Logger.error(TAG, e);
            throw new CaptainAppException(StatusCode.GET_SERVICE_TYPE_FAILED);
        } finally {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return count;
    }


    /**
     * Lists active service types the same way as getServiceTypeList(false) but without loading
     * menus, so each DTO's menu list stays unset.
     */
    public List<BillServiceMasterDto> getServiceList(Context context) throws CaptainAppException {
        String selectQuery = null;
        String name = null;
        Long id = null;
        List<BillServiceMasterDto> billServiceMasterDtoList = new ArrayList<>();
        SQLiteDatabase db = DatabaseHelper.getInstance().openDatabase();
        try {
            selectQuery = "SELECT * FROM service_type_table WHERE service_status = " + 1;
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    BillServiceMasterDto billServiceMasterDto = new BillServiceMasterDto();
                    boolean isActive = cursor.getInt(cursor.getColumnIndex("service_status")) == 1 ? true : false;
                    billServiceMasterDto.setStatus(isActive);
                    name = cursor.getString(cursor.getColumnIndex("service_name"));
                    billServiceMasterDto.setName(name);
                    BillMode billMode = BillMode.valueOf(cursor.getString(cursor.getColumnIndex("order_bill_mode")));
                    billServiceMasterDto.setType(billMode);
                    String serviceType = cursor.getString(cursor.getColumnIndex("service_show_type"));
                    if (serviceType != null) {
                        ItemsShowType itemsShowType = ItemsShowType.valueOf(serviceType);
                        billServiceMasterDto.setItemsShowType(itemsShowType);
                    }
                    id = Long.valueOf(cursor.getInt(cursor.getColumnIndex("service_type_id")));
                    billServiceMasterDto.setId(id);
                    billServiceMasterDtoList.add(billServiceMasterDto);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            Logger.error(TAG, e);
            throw new CaptainAppException(StatusCode.GET_SERVICE_TYPE_FAILED);
        } finally {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return billServiceMasterDtoList;
    }
}
