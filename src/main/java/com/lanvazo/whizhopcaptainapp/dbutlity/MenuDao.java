/*
 * Stores downloaded menus and reads back the menus that are active right now.
 * insertOrUpdateMenuItemsTableValue empties menu_table and rebuilds it from the list. Along the
 * way it replaces each menu's item rows and category links, and stores start and end times as
 * millisecond values parsed through DateUtils' time format. getMenuList filters by service,
 * status, the current weekday column and the current time, which goes through the same format so
 * the values compare on one base. It then flags as default the menu that getMenuIdFromDatabase
 * picks. insertOrUpdateDiningTableTime records a sync time in the shared last_update_details row.
 */
package com.lanvazo.whizhopcaptainapp.dbutlity;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanvazo.whizhopcaptainapp.captainutils.DateUtils;
import com.lanvazo.whizhopcaptainapp.captainutils.Utils;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppContext;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppException;
import com.lanvazo.whizhopcaptainapp.common.Logger;
import com.lanvazo.whizhopcaptainapp.common.StatusCode;
import com.lanvazo.whizhopcaptainapp.database.DatabaseQuery;
import com.lanvazo.whizhopcaptainapp.dto.MenuCategoryDto;
import com.lanvazo.whizhopcaptainapp.dto.MenuDto;
import com.lanvazo.whizhopcaptainapp.dto.MenuItemDto;
import com.dalbetro.pda.LiveData;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MenuDao extends DatabaseQuery {
    /**
     * Tag passed to Logger.error when getMenuList fails.
     */
    private static String TAG = MenuDao.class.getCanonicalName();
    
    /**
     * insert or update menu,menu item ,menu category  details in table
     */
    public void insertOrUpdateMenuItemsTableValue(Context context,SQLiteDatabase database, List<MenuDto> menuDtoList, Date syncTime) throws CaptainAppException {
        try {
            CaptainAppContext mApp = (CaptainAppContext) context.getApplicationContext();
            // The application context must be a CaptainAppContext, otherwise the cast throws and
            // the sync ends as MENU_INSERT_FAILED. liveData is only used to format item prices.
            LiveData liveData = mApp.getLiveData(mApp);
            // Every menu is removed before the loop, so menus missing from the list disappear.
            // Item and category rows are deleted only for menu ids that appear in the incoming
            // items and categories, so rows of other menus remain.
            database.execSQL("delete from menu_table");
            for (MenuDto menuDto : menuDtoList) {
                ContentValues values = new ContentValues();
                values.put("menu_id", menuDto.getId());
                values.put("name", menuDto.getName());
                values.put("Monday", menuDto.getMonday());
                values.put("Tuesday", menuDto.getTuesday());
                values.put("Wednesday", menuDto.getWednesday());
                values.put("Thursday", menuDto.getThursday());
                values.put("Friday", menuDto.getFriday());
                values.put("Saturday", menuDto.getSaturday());
                values.put("Sunday", menuDto.getSunday());
                values.put("status", menuDto.getStatus());

                DateUtils dateUtils = new DateUtils();
                // Start and end values are turned into text before parsing, so their text must fit
                // DateUtils' time format. A value the format cannot parse aborts the whole call
                // with MENU_INSERT_FAILED.
                Date sTime = dateUtils.getTimeFormat().parse(String.valueOf(menuDto.getStartTime()));
                Date eTime = dateUtils.getTimeFormat().parse(String.valueOf(menuDto.getEndTime()));


                // getTime stores the parsed time-of-day in milliseconds, the same form getMenuList
                // builds for the current time.
                values.put("startTime", sTime.getTime());
                values.put("endTime", eTime.getTime());
                values.put("lastUpdated", String.valueOf(syncTime));
                /**
                 *
                 * Insert MenuItemTABLE value
                 *
                 */
                if (menuDto.getMenuItemList() != null && menuDto.getMenuItemList().size() > 0) {

                    // One ContentValues object is reused for all items. Each pass overwrites the
                    // same four keys, so no value carries over from the previous item.
                    ContentValues menuItemValues = new ContentValues();

                    // All deletes run in a separate pass before any insert, so an insert is never
                    // wiped by a later delete for the same menuId. Items sharing a menuId repeat
                    // the same delete without effect.
                    for (MenuItemDto menuItemDto : menuDto.getMenuItemList()) {
                        // The delete key is the item's own menuId, compared as quoted text, not
                        // menuDto.getId().
                        String deleteMenuItemsQuery = "delete from menu_item_table WHERE menuId = '" + menuItemDto.getMenuId() + "'";
                        database.execSQL(deleteMenuItemsQuery);
                    }

                    for (MenuItemDto menuItemDto : menuDto.getMenuItemList()) {

                        menuItemValues.put("menuId", menuItemDto.getMenuId());
                        menuItemValues.put("productId", menuItemDto.getProductId());

                        menuItemValues.put("menu_variant_id", menuItemDto.getVariantId());
                        menuItemValues.put("menu_item_price", Utils.afterFormatingDoubleValue(menuItemDto.getPrice(), liveData));

                        database.insert("menu_item_table", null, menuItemValues);
                    }
                }
                /**
                 *
                 *Insert MenuCategory Table
                 *
                 */
                if (menuDto.getMenuCategoryList() != null && menuDto.getMenuCategoryList().size() > 0) {

                    ContentValues menuCategory = new ContentValues();
                    // Delete and insert alternate here, which is safe because the delete is keyed
                    // by both menuId and categoryId and removes only the pair about to be
                    // inserted. A pair listed twice therefore ends as one row.
                    for (MenuCategoryDto menuCategoryDto : menuDto.getMenuCategoryList()) {
                        String deleteMenuCategoryQuery = "delete from menu_category WHERE menuId = '" + menuCategoryDto.getMenuId() + "'  AND categoryId = '" + menuCategoryDto.getCategoryId() + "' ";
                        database.execSQL(deleteMenuCategoryQuery);

                        menuCategory.put("menuId", menuCategoryDto.getMenuId());
                        menuCategory.put("categoryId", menuCategoryDto.getCategoryId());
                        database.insert("menu_category", null, menuCategory);
                    }

                }

                // The menu row is written after its items and categories. A plain insert suffices
                // because menu_table was emptied at the start.
                database.insert("menu_table", null, values);

            }
        } catch (Exception e) {
            throw new CaptainAppException(StatusCode.MENU_INSERT_FAILED);
        }
    }
    
    /**
     * Writes the tablename column of the single-row last_update_details table. If any row exists,
     * every row is updated; otherwise one row is inserted. Any failure becomes
     * MENU_LAST_SYNC_TIME_UPDATE_FAILED.
     */
    public void insertOrUpdateDiningTableTime(SQLiteDatabase database, Date syncDateTime, String tablename) throws CaptainAppException {
        try {
            ContentValues values = new ContentValues();
            values.put(tablename, String.valueOf(syncDateTime));

            String query = "SELECT *  FROM last_update_details";
            Cursor localCursor = database.rawQuery(query, null);
            if (localCursor.getCount() > 0) {
                database.update("last_update_details", values, null, null);
            } else {
                database.insert("last_update_details", null, values);
            }
            localCursor.close();
        } catch (Exception e) {
            throw new CaptainAppException(StatusCode.MENU_LAST_SYNC_TIME_UPDATE_FAILED);
        }
    }
    
    /**
     * This method is to retrieve details of Menu.
     */
    public List<MenuDto> getMenuList(SQLiteDatabase db, Long serviceId) throws CaptainAppException {
        // Called outside the try, so GET_DEFAULT_MENU_ID_FAILED reaches the caller unwrapped. A
        // result of 0 means no menu is active, and then no menu is flagged unless one has id 0.
        Long menuIDSelectedFromDB = getMenuIdFromDatabase(db);
        List<MenuDto> menuDtoList = new ArrayList<>();
        try {
            DateUtils dateUtils = new DateUtils();
            // The weekday string is placed in the SQL as a column name, so it must match one of
            // the Monday to Sunday columns. That column must hold 1 for a menu to match.
            String currentDayOfWeek = dateUtils.getDayOfTheWeek();
            String time = dateUtils.getCurrentTimeAsString();
            // The current time is formatted and parsed back through the same format, so it keeps
            // only the fields the stored start and end values keep.
            Long currentTime = dateUtils.getTimeFormat().parse(time).getTime();

            // The paired = and <= tests reduce to startTime <= now <= endTime with both bounds
            // inclusive. Example: a 09:00 to 17:00 menu matches at 17:00. A window that crosses
            // midnight, such as 22:00 to 02:00, never matches because its end is below its start.
            String query = "SELECT m.*,am.* FROM menu_table as m, " +
                    "service_menu_table as am where am.service_id = " + serviceId +
                    " AND m.status" +
                    " = 1 AND am.service_menuId = m.menu_id" +
                    " AND (( " + currentDayOfWeek + " = 1)  AND (( m.startTime = " + currentTime +
                    " OR m.startTime <= " + currentTime + ") AND ( m.endTime >= " + currentTime +
                    " OR m.endTime = " + currentTime + ")))";
            Cursor cursor = db.rawQuery(query, null);
            if (cursor.moveToFirst()) {
                do {
                    MenuDto menuDto = new MenuDto();
                    Long menuId = (long) cursor.getInt(cursor.getColumnIndex("menu_id"));
                    menuDto.setId(menuId);
                    menuDto.setName(cursor.getString(cursor.getColumnIndex("name")));
                    // Unboxed comparison, so the menu whose id equals the chosen default id is
                    // marked.
                    if (menuIDSelectedFromDB.longValue() == menuId.longValue()) {
                        // mark as default
                        menuDto.setDefault(true);
                    }
                    menuDtoList.add(menuDto);
                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }
            return menuDtoList;
        } catch (Exception e) {
            Logger.error(TAG, e);
            throw new CaptainAppException(StatusCode.GET_MENU_LIST_FAILED);
        }
    }
    /**
     * This Method is to get menu id
     */
    private long getMenuIdFromDatabase(SQLiteDatabase database) throws CaptainAppException {
        // Stays 0 when no menu is active for today's weekday and the current time.
        long menuId = 0;
        try {
            DateUtils dateUtils = new DateUtils();
            String currentDayOfWeek = dateUtils.getDayOfTheWeek();
            String time = dateUtils.getCurrentTimeAsString();
            Long currentTime = dateUtils.getTimeFormat().parse(time).getTime();

            // Uses the same day and time window as getMenuList but no service filter. The chosen
            // id may therefore be a menu the service does not offer, and then no entry is flagged.
            String menuIDSelectQuery = "SELECT * FROM menu_table Where (( " + currentDayOfWeek + " = 1)  AND (( "
                    + "startTime = " + currentTime + " OR startTime <= " + currentTime +
                    ") AND ( endTime >= " + currentTime + " OR endTime = " + currentTime + ")))" + " AND status = 1";
            Cursor menuIdCursor = database.rawQuery(menuIDSelectQuery, null);
            // Only the first row is used, and without ORDER BY, SQLite does not fix which active
            // menu comes first.
            if (menuIdCursor.moveToFirst()) {
                menuId = (long) menuIdCursor.getInt(menuIdCursor.getColumnIndex("menu_id"));
            }
            if (menuIdCursor != null) {
                menuIdCursor.close();
            }
        } catch (Exception e) {
            throw new CaptainAppException(StatusCode.GET_DEFAULT_MENU_ID_FAILED);
        }
        return menuId;
    }
     
}
