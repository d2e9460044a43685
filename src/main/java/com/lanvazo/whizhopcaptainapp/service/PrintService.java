/*
 * Stores and reads printer, KOT, bill and kitchen print settings through PrintDao and
 * KitchenCategoryDao, and starts print jobs for KOTs, bills and close-of-sale reports. Most
 * database methods open the database through DatabaseHelper's shared instance, pass it to the DAO
 * and close it in a finally block, so it is closed even when the DAO throws. getPrinterList is the
 * exception and opens nothing here. DAO failures are rethrown as new CaptainAppExceptions that
 * hold only the status code, and each print call builds a fresh PrintJob from the stored context.
 */
package com.lanvazo.whizhopcaptainapp.service;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.lanvazo.whizhopcaptainapp.common.CaptainAppException;
import com.lanvazo.whizhopcaptainapp.common.Logger;
import com.lanvazo.whizhopcaptainapp.common.PrintServiceException;
import com.lanvazo.whizhopcaptainapp.common.UIResponse;
import com.lanvazo.whizhopcaptainapp.database.DatabaseHelper;
import com.lanvazo.whizhopcaptainapp.dbutlity.KitchenCategoryDao;
import com.lanvazo.whizhopcaptainapp.dbutlity.PrintDao;
import com.lanvazo.whizhopcaptainapp.dto.BillDto;
import com.lanvazo.whizhopcaptainapp.dto.BillSettingsDto;
import com.lanvazo.whizhopcaptainapp.dto.DeviceCloseSaleDTO;
import com.lanvazo.whizhopcaptainapp.dto.KitchenCategoryDto;
import com.lanvazo.whizhopcaptainapp.dto.KotSettingsDto;
import com.lanvazo.whizhopcaptainapp.dto.PrinterDto;
import com.lanvazo.whizhopcaptainapp.usecases.printer.PrintJob;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrintService{
    private PrintDao printDao;
    private Context mContext;

    public PrintService(Context context){
        mContext = context;
        printDao = new PrintDao();
    }

    /**
     * KOT printer settings are written before kitchen settings on the same open database. If the
     * first write throws, the second is never attempted.
     */
    public void saveKotSettings(List<KotSettingsDto> kotSettingsDtoList,
                                List<KitchenCategoryDto> kitchenCategoryDtoList)
            throws CaptainAppException {
        SQLiteDatabase database = DatabaseHelper.getInstance().openDatabase();
        try {
            printDao.insertOrUpdateKotPrinterSettings(database,kotSettingsDtoList);
            printDao.insertOrUpdateKitchenSettings(database,kitchenCategoryDtoList);
        } catch (CaptainAppException s){
            throw new CaptainAppException(s.getStatusCode());
        } finally {
            // Each openDatabase call in this class is paired with a closeDatabase in finally, so
            // every open is matched by a close.
            DatabaseHelper.getInstance().closeDatabase();
        }
    }

    public void saveBillSettings(List<BillSettingsDto> billSettingsDtoList)
            throws CaptainAppException {
        SQLiteDatabase database = DatabaseHelper.getInstance().openDatabase();
        try {
            printDao.insertOrUpdateBillPrinterSettings(database,billSettingsDtoList);
        } catch (CaptainAppException e){
            throw new CaptainAppException(e.getStatusCode());
        } finally {
            DatabaseHelper.getInstance().closeDatabase();
        }
    }

    public void saveKitchenSettings(List<KitchenCategoryDto> kitchenSettingsDtoList)
            throws CaptainAppException {
        SQLiteDatabase database = DatabaseHelper.getInstance().openDatabase();
        try {
            printDao.insertOrUpdateKitchenSettings(database,kitchenSettingsDtoList);
        } catch (CaptainAppException e){
            throw new CaptainAppException(e.getStatusCode());
        } finally {
            DatabaseHelper.getInstance().closeDatabase();
        }
    }

    /**
     * Returns the DAO's UIResponse as it is. When the DAO throws, no response is returned, only
     * the rethrown exception.
     */
    public UIResponse savePrinter(PrinterDto printerDto) throws CaptainAppException {
        UIResponse uiResponse;
        SQLiteDatabase database = DatabaseHelper.getInstance().openDatabase();
        try {
            uiResponse = printDao.insertOrUpdatePrinter(database,printerDto);
        } catch (CaptainAppException e){
            throw new CaptainAppException(e.getStatusCode());
        } finally {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return uiResponse;
    }

    public void removePrinter(PrinterDto printerDto) throws CaptainAppException {
        SQLiteDatabase database = DatabaseHelper.getInstance().openDatabase();
        try {
            printDao.deletePrinter(database,printerDto);
        } catch (CaptainAppException e){
            throw new CaptainAppException(e.getStatusCode());
        } finally {
            DatabaseHelper.getInstance().closeDatabase();
        }
    }

    /**
     * No database is opened or closed here; the DAO's no-argument getPrinterList is called
     * directly, and its result replaces the initial empty list.
     */
    public List<PrinterDto> getPrinterList() throws CaptainAppException {
        List<PrinterDto> printerDtoList = new ArrayList<>();
        try {
            printerDtoList = printDao.getPrinterList();
        } catch (CaptainAppException e){
            throw new CaptainAppException(e.getStatusCode());
        }
        return printerDtoList;
    }

    public List<KotSettingsDto> getKotSettings() throws CaptainAppException {
        SQLiteDatabase database = DatabaseHelper.getInstance().openDatabase();
        List<KotSettingsDto> settingsDtoList = new ArrayList<>();
        try {
            // The DAO's list replaces the empty default. On failure the exception propagates, so
            // the empty default is never returned.
            settingsDtoList = printDao.getKotSettings(database);
        } catch (CaptainAppException e){
            throw new CaptainAppException(e.getStatusCode());
        } finally {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return settingsDtoList;
    }

    public List<BillSettingsDto> getBillSettings() throws CaptainAppException {
        SQLiteDatabase database = DatabaseHelper.getInstance().openDatabase();
        List<BillSettingsDto> settingsDtoList = new ArrayList<>();
        try {
            settingsDtoList = printDao.getBillSettings(database);
        } catch (CaptainAppException e){
            throw new CaptainAppException(e.getStatusCode());
        } finally {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return settingsDtoList;
    }

    public Map<Long,List<KitchenCategoryDto>> getKitchenCategoryList() throws CaptainAppException{
        SQLiteDatabase database = DatabaseHelper.getInstance().openDatabase();
        Map<Long,List<KitchenCategoryDto>> values = new HashMap<>();
        KitchenCategoryDao kitchenCategoryDao = new KitchenCategoryDao();
        try {
            // The DAO's map replaces the empty default. It is logged only after the database has
            // been closed.
            values = kitchenCategoryDao.getKitchenCategoryValues(database);
        } catch (CaptainAppException e){
            throw new CaptainAppException(e.getStatusCode());
        } finally {
            DatabaseHelper.getInstance().closeDatabase();
        }
        Logger.info("Kitchen List : ","" + values);
        return values;
    }

    public PrinterDto getPrinterDetails(Long printerId) throws CaptainAppException{
        SQLiteDatabase database = DatabaseHelper.getInstance().openDatabase();
        PrinterDto printerDto = null;
        try {
            // Looks up a single printer through the DAO's getPrinterList overload that takes the
            // database and a printer id. Whatever it returns, including null, is passed back
            // unchanged.
            printerDto = printDao.getPrinterList(database,printerId);
        } catch (CaptainAppException e){
            throw new CaptainAppException(e.getStatusCode());
        } finally {
            DatabaseHelper.getInstance().closeDatabase();
        }
        return printerDto;
    }

    /**
     * The KOT number and the edit-page flag go straight to the print job for the given bill.
     */
    public void printKotTemplate(BillDto billDto,Integer kotNo,boolean isKotEditPage) throws CaptainAppException {
        PrintJob printJob = new PrintJob(mContext,billDto);
        printJob.executeKotPrintJob(kotNo,isKotEditPage);
    }

    public void printBillTemplate(BillDto billDto) throws CaptainAppException {
        PrintJob printJob = new PrintJob(mContext,billDto);
        printJob.executeBillPrintJob();
    }

    /**
     * Built from a close-sale DTO rather than a bill. Unlike the other print methods, this one
     * declares PrintServiceException.
     */
    public void printCloseSale(DeviceCloseSaleDTO deviceCloseSaleDTO) throws PrintServiceException {
        PrintJob printJob = new PrintJob(mContext,deviceCloseSaleDTO);
        printJob.executeCloseBillPrintJob();
    }

}
