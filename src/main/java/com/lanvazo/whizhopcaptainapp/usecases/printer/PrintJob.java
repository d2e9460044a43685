/*
 * Routes a bill, a KOT or a day-end close-sale summary to the printers set up in the local
 * database. A bill or KOT job first reads the copy settings and groups the items into
 * billByPrinterKey under keys that begin with a printer id. TemplateProcess then builds the
 * templates for each key into mPrintTemplateList. printTemplate looks up each printer and hands
 * its templates to an AsyncTask for the printer's type: the WifiPrinter wrapper, a raw TCP socket,
 * a paired Bluetooth device, or an HTTP print service. The two maps are fields shared across these
 * steps, so each execute method has to run on an instance built with the matching constructor.
 * Printing is asynchronous: the execute methods return once the tasks are launched, and outcomes
 * reach the user only as toasts or alerts.
 */
package com.lanvazo.whizhopcaptainapp.usecases.printer;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import com.epson.eposprint.EposException;
import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.captainutils.Alerts;
import com.lanvazo.whizhopcaptainapp.captainutils.GsonDateFormatAdapter;
import com.lanvazo.whizhopcaptainapp.captainutils.NetworkUtil;
import com.lanvazo.whizhopcaptainapp.captainutils.Utils;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppContext;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppException;
import com.lanvazo.whizhopcaptainapp.common.ConstantsKey;
import com.lanvazo.whizhopcaptainapp.common.Logger;
import com.lanvazo.whizhopcaptainapp.common.MySharedPreference;
import com.lanvazo.whizhopcaptainapp.common.PrintServiceException;
import com.lanvazo.whizhopcaptainapp.common.StatusCode;
import com.lanvazo.whizhopcaptainapp.common.TaxUtils;
import com.lanvazo.whizhopcaptainapp.common.UrlConfig;
import com.lanvazo.whizhopcaptainapp.database.DatabaseHelper;
import com.lanvazo.whizhopcaptainapp.dbutlity.ComboDao;
import com.lanvazo.whizhopcaptainapp.dbutlity.KitchenCategoryDao;
import com.lanvazo.whizhopcaptainapp.dbutlity.PrintDao;
import com.lanvazo.whizhopcaptainapp.dbutlity.PrintGroupDao;
import com.lanvazo.whizhopcaptainapp.dto.BillDto;
import com.lanvazo.whizhopcaptainapp.dto.BillItemDto;
import com.lanvazo.whizhopcaptainapp.dto.BillSettingsDto;
import com.lanvazo.whizhopcaptainapp.dto.DeviceCloseSaleDTO;
import com.lanvazo.whizhopcaptainapp.dto.KitchenSettingsDto;
import com.lanvazo.whizhopcaptainapp.dto.KotSettingsDto;
import com.lanvazo.whizhopcaptainapp.dto.PrintDto;
import com.lanvazo.whizhopcaptainapp.dto.PrintGroupDto;
import com.lanvazo.whizhopcaptainapp.dto.PrintTemplateDto;
import com.lanvazo.whizhopcaptainapp.dto.PrinterDto;
import com.lanvazo.whizhopcaptainapp.dto.TaxDto;
import com.lanvazo.whizhopcaptainapp.enumration.BillMode;
import com.lanvazo.whizhopcaptainapp.enumration.ItemPosition;
import com.lanvazo.whizhopcaptainapp.restcall.NetworkError;
import com.lanvazo.whizhopcaptainapp.restcall.RequestCreator;
import com.lanvazo.whizhopcaptainapp.restcall.RestListener;
import com.lanvazo.whizhopcaptainapp.service.PrintService;
import com.lanvazo.whizhopcaptainapp.usecases.printer.wifiprinter.DayEndPrintTemplate;
import com.lanvazo.whizhopcaptainapp.usecases.printer.wifiprinter.MsgMaker;
import com.lanvazo.whizhopcaptainapp.usecases.printer.wifiprinter.PrintResult;
import com.lanvazo.whizhopcaptainapp.usecases.printer.wifiprinter.WifiPrinter;
import com.lanvazo.whizhopcaptainapp.usecases.printeradd.PrinterType;
import com.dalbetro.pda.ComboItem;
import com.dalbetro.pda.KitchenCategory;
import com.dalbetro.pda.PrintContentProperty;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

/**
 * An instance holds one job's state in fields. The bill constructor fills the bill fields, while
 * the close-sale constructor sets only deviceCloseSaleDTO. The KOT and bill paths leave
 * billByPrinterKey and mPrintTemplateList filled after they run.
 */
public class PrintJob {

//    ESC @ - INITIALIZE PRINTER
//    GS V 1 - CUT PAPER
    private static char[] initEP = {0x1b, '@'};
    private static char[] cutP = {0x1d, 'V', 1};
    public static final byte[] ESC_ALIGN_CENTER = {27, 97, 1};
    public static final byte[]  ESC_ALIGN_LEFT   = {27, 97, 0};

    private String TAG = "PRINTER JOB ";
    private Context mContext;
    private BillDto mBillDto;
    /**
     * A separate BillDto built from the constructor argument. Item selection in the KOT and bill
     * paths reads from it, while mBillDto, the caller's own object, is the one whose items and
     * bigger bill number get overwritten.
     */
    private BillDto billDtoPrint;
    private boolean isKotEditPage;
    /**
     * Bill to print, per printer key. Bill keys are printerId-copyType-noOfCopy, for example
     * 5-INVOICE-2, and KOT keys are printerId-copyType, for example 7-KITCHEN. The print loops
     * read the first dash-separated part as the printer id, and printBill also reads the third
     * part as a copy count. Two settings that build the same key replace each other in the map.
     */
    private HashMap<String, BillDto> billByPrinterKey;
    /**
     * Templates ready to print, under the same keys as billByPrinterKey. The print loops walk the
     * whole map, so anything left in it from an earlier step is printed again unless the map is
     * replaced first.
     */
    private Map<String, List<PrintTemplateDto>> mPrintTemplateList;
    private CaptainAppContext captainAppContext;
    private String billNumber = "";
    /**
     * Set by executeKotPrintJob before convertComboItmes runs. Only items whose KOT number equals
     * it are printed on the ticket.
     */
    private int kotNo;
    /**
     * Set only by the bill constructor, from the customer's live data. It controls how total
     * quantities are formatted, and it stays 0 on a close-sale instance.
     */
    private int fractionalDigit = 0;
    private PrintDao printDao;
    private DeviceCloseSaleDTO deviceCloseSaleDTO;
    /**
     * Key of the last enabled INVOICE or REPRINT setting that applied in prepareBillPrintJob.
     * Every print-group bill goes to its printer id. It stays null when neither applied, and then
     * print-group printing is skipped.
     */
    private String printGroupPrinterKey;

    @SuppressLint("UseSparseArrays")
    public PrintJob(Context mContext, BillDto billDto) {
        this.mContext = mContext;
        this.mBillDto = billDto;
        this.billDtoPrint = new BillDto(billDto);
        printDao = new PrintDao();
        this.billNumber = billDto.getDeviceBillNumber();
        mPrintTemplateList = new HashMap<>();
        captainAppContext = (CaptainAppContext) mContext.getApplicationContext();
        fractionalDigit = captainAppContext.getLiveData(mContext).getCustomer().getFractionDigit();
        if (Utils.isBiggerBillNoEnabled(mContext)) {
            this.mBillDto.setBiggerDeviceBillNumber(mBillDto.getDeviceBillNumber());
        } else {
            this.mBillDto.setBiggerDeviceBillNumber("");
        }
    }

    /**
     * Leaves mBillDto, billDtoPrint and captainAppContext null, fractionalDigit at 0 and
     * billNumber empty. Only executeCloseBillPrintJob works with an instance built this way.
     */
    public PrintJob(Context mContext, DeviceCloseSaleDTO deviceCloseSaleDTO) {
        this.mContext = mContext;
        this.deviceCloseSaleDTO = deviceCloseSaleDTO;
        mPrintTemplateList = new HashMap<>();
        printDao = new PrintDao();
    }

    /**
     * Writes sBody to Log.txt in a Whizhop folder under external storage. The FileWriter is opened
     * without append mode, so each call replaces the file's content instead of adding to it. An
     * IOException is logged and not rethrown.
     */
    public static void generateLog(String sBody) {
        try {
            String log = "Log.txt";
            File root = new File(Environment.getExternalStorageDirectory(), "/Whizhop");
            if (!root.exists()) {
                root.mkdirs();
            } else {
                root.delete();
                root.createNewFile();
            }
            File logFile = new File(root, log);
            FileWriter writer = null;
            try {
                writer = new FileWriter(logFile);
            } catch (IOException e) {
                Logger.error("PrintService", e);
            }
            writer.append(sBody);
            writer.flush();
            writer.close();
        } catch (IOException e) {
            Logger.error("PrintService", e);
        }
    }

    /**
     * Outside the KOT edit page, the consolidated copies are built and sent before the per-printer
     * copies. When no item carries this kotNo and no earlier step on this instance filled
     * billByPrinterKey, the caller gets BILL_ITEMS_NOT_ASSOCIATE_WITH_PRINTER.
     */
    public void executeKotPrintJob(int kotNo, boolean isKotEditPage) throws CaptainAppException {
        this.kotNo = kotNo;
        this.isKotEditPage = isKotEditPage;
        if (!isKotEditPage) {
            prepareKotConsolidatedTemplate();
        }
        // Replaced so that the printKot call at the end of the per-printer step does not send the
        // consolidated templates a second time.
        mPrintTemplateList = new HashMap<>();
        prepareKotTemplate();
    }

    public void executeBillPrintJob() throws CaptainAppException {
        prepareBillPrintJob();
    }

    /**
     * Reads the bill settings to choose which copies this bill needs, then prints the print-group
     * bills and the per-setting bills. A setting counts only when it is enabled and tied to a
     * printer id above 0. A reprint gets REPRINT and RECEIPT copies. A first print gets INVOICE
     * and RECEIPT copies, plus TAKEAWAY or DOORDELIVERY when the bill mode matches. Nothing is
     * printed when no setting qualifies.
     */
    private void prepareBillPrintJob() throws CaptainAppException {
        boolean printerEnable = false;
        SQLiteDatabase db = DatabaseHelper.getInstance().openDatabase();
        db.beginTransaction();
        try {
            List<BillSettingsDto> billSettingsDtos = printDao.getBillSettingsList(db);
            billByPrinterKey = new HashMap<>();
            for (BillSettingsDto billSettingsDto : billSettingsDtos) {
                if (billSettingsDto.isEnable() && billSettingsDto.getPrinterId() != null && billSettingsDto.getPrinterId() > 0) {
                    printerEnable = true;
                    switch (billSettingsDto.getBillCopyType()) {
                        case INVOICE:
                            if (!billDtoPrint.isReprint()) {
                                BillDto billDto = new BillDto(billDtoPrint);
                                Logger.info("Bill_Print_Items ", " invoice " + billDto.getItems());
                                // With several enabled INVOICE or REPRINT settings, the last one
                                // in the list decides the print-group printer.
                                printGroupPrinterKey = billSettingsDto.getPrinterId() + "-" + billSettingsDto.getBillCopyType().toString() + "-" + billSettingsDto.getNoOfCopy();
                                billByPrinterKey.put(billSettingsDto.getPrinterId() + "-" + billSettingsDto.getBillCopyType().toString() + "-" + billSettingsDto.getNoOfCopy(), billDto);
                            }
                            break;
                        case REPRINT:
                            if (billDtoPrint.isReprint()) {
                                BillDto billDto = new BillDto(billDtoPrint);
                                Logger.info("Bill_Print_Items ", " reprint " + billDto.getItems());
                                printGroupPrinterKey = billSettingsDto.getPrinterId() + "-" + billSettingsDto.getBillCopyType().toString() + "-" + billSettingsDto.getNoOfCopy();
                                billByPrinterKey.put(billSettingsDto.getPrinterId() + "-" + billSettingsDto.getBillCopyType().toString() + "-" + billSettingsDto.getNoOfCopy(), billDto);
                            }
                            break;
                        case RECEIPT:
                             {
                                 // RECEIPT is added on every run, first print or reprint. It uses
                                 // mBillDto itself, which carries the bigger bill number set in
                                 // the constructor, instead of a BillDto built from billDtoPrint.
                                 billByPrinterKey.put(billSettingsDto.getPrinterId() + "-" + billSettingsDto.getBillCopyType().toString() + "-" + billSettingsDto.getNoOfCopy(), mBillDto);

                             }
                            break;
                        case TAKEAWAY:
                            if (billDtoPrint.getMode() == BillMode.TAKE_AWAY && !billDtoPrint.isReprint()) {
                                BillDto billDto = new BillDto(billDtoPrint);
                                Logger.info("Bill_Print_Items ", " takeaway " + billDto.getItems());
                                billByPrinterKey.put(billSettingsDto.getPrinterId() + "-" + billSettingsDto.getBillCopyType().toString() + "-" + billSettingsDto.getNoOfCopy(), billDto);
                            }
                            break;
                        case DOORDELIVERY:
                            if (billDtoPrint.getMode() == BillMode.DOOR_DELIVERY && !billDtoPrint.isReprint()) {
                                BillDto billDto = new BillDto(billDtoPrint);
                                Logger.info("Bill_Print_Items ", " doordelivery " + billDto.getItems());
                                billByPrinterKey.put(billSettingsDto.getPrinterId() + "-" + billSettingsDto.getBillCopyType().toString() + "-" + billSettingsDto.getNoOfCopy(), billDto);
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        } catch (CaptainAppException e) {
            // Only the status code is carried into the new exception. The finally block still ends
            // the transaction and closes the database before it propagates.
            throw new CaptainAppException(e.getStatusCode());
        } finally {
            db.endTransaction();
            DatabaseHelper.getInstance().closeDatabase();
        }
        // Print-group bills are sent before the per-setting copies, and only when an INVOICE or
        // REPRINT setting applied and the bill has items.
        if (printerEnable && billByPrinterKey != null && billByPrinterKey.size() > 0) {
            if (printGroupPrinterKey != null) {
                BillDto printGroupBillDto = billDtoPrint.clone();
                if (printGroupBillDto.getItems() != null && printGroupBillDto.getItems().size() > 0) {
                    Map<Long, List<BillItemDto>> printGroupList = billSplitByCategory(printGroupBillDto);
                    printCategoryGroupTemplate(printGroupList, printGroupBillDto);
                }
            }
            createBillTemplate();
        }
    }

    /**
     * Builds one bill template per key from a clone of that key's bill. The total quantity adds
     * the items that are ORDERED or BILLED and have a quantity. For example, ORDERED 2, BILLED 1.5
     * and an item in another position with 3 give 3.5. That total is formatted with
     * fractionalDigit and parsed back to a double.
     */
    private void createBillTemplate() {
        for (String key : billByPrinterKey.keySet()) {
            BillDto billDto = new BillDto(billByPrinterKey.get(key)).clone();
            double totalQuantity = 0;
            for (BillItemDto billItemDto : billDto.getItems()) {
                if ((billItemDto.getItemPosition().equals(ItemPosition.ORDERED) || billItemDto.getItemPosition().equals(ItemPosition.BILLED)) && billItemDto.getItemQuantity() != null) {
                    totalQuantity = totalQuantity + billItemDto.getItemQuantity();
                }
            }
            billDto.setTotalQuantity(Double.parseDouble(Utils.afterFormatQuantity(fractionalDigit, totalQuantity)));
            // Only the printer id part of the key picks the template layout; the copy count is
            // used later by printBill.
            long printerid = Long.valueOf(key.split("-")[0]);
            List<PrintTemplateDto> printTemplateDtos = TemplateProcess.createBillTemplate(mContext, printerid, billDto, true, false, null, false);
            mPrintTemplateList.put(key, printTemplateDtos);
        }
        if (mPrintTemplateList.size() > 0) {
            // An exception from printBill is caught and dropped here, so it never reaches
            // executeBillPrintJob's caller.
            try {
                printBill();
            } catch (CaptainAppException e) {
            }
        }
    }

    /**
     * Builds the per-printer KOT bills from the enabled KOT settings. KITCHEN splits the items by
     * the kitchen setting that maps each item's category to a printer. WAITER, CUSTOMER and
     * RESTAURANT each send the full item list to their own printer. The database work runs inside
     * a transaction that is ended, and the database closed, even on error.
     */
    private void prepareKotTemplate() throws CaptainAppException {
        Logger.info("Kot template billdto , ", "" + mBillDto);
        SQLiteDatabase db = DatabaseHelper.getInstance().openDatabase();
        db.beginTransaction();
        try {
            List<BillItemDto> billItemDtos = convertComboItmes(billDtoPrint, db);
            // If no item belongs to this KOT, billByPrinterKey keeps its earlier value, which may be
            // null and raises BILL_ITEMS_NOT_ASSOCIATE_WITH_PRINTER below.
            if (billItemDtos.size() > 0) {
                // The caller's bill now holds only this KOT's items, with combos expanded, and it
                // keeps them after the job.
                mBillDto.setItems(billItemDtos);
                billByPrinterKey = new HashMap<>();
                List<KotSettingsDto> kitchenSettingsList = printDao.getKotSettings(db);
                for (KotSettingsDto kotSettingsDto : kitchenSettingsList) {
                    if (kotSettingsDto.isEnable()) {
                        switch (kotSettingsDto.getKotCopyType()) {
                            case KITCHEN:
                                 {
                                     // For each kitchen setting, every item of that setting's
                                     // category is added under printerId-KITCHEN, so several
                                     // categories routed to one printer share one ticket. For
                                     // example, categories 1 and 2 sent to printer 4 and category
                                     // 3 sent to printer 6 give key 4-KITCHEN with the items of
                                     // both categories, and key 6-KITCHEN.
                                     List<KitchenSettingsDto> kitchenSettingsDtos = printDao.getKitchenSettingList(db);
                                     Map<String, List<BillItemDto>> mapkitchen_items = new HashMap<>();
                                     for (KitchenSettingsDto kitchenSettingsDto : kitchenSettingsDtos) {
                                         for (BillItemDto billItemDto : billItemDtos) {
                                             try {
                                                 if (billItemDto.getItemCategoryId().longValue() == kitchenSettingsDto.getCategoryId().longValue()) {
                                                     if (mapkitchen_items.keySet().contains(kitchenSettingsDto.getPrinterId()+"-"+kotSettingsDto.getKotCopyType().toString())) {
                                                         mapkitchen_items.get(kitchenSettingsDto.getPrinterId()+"-"+kotSettingsDto.getKotCopyType().toString()).add(billItemDto);
                                                     } else {
                                                         mapkitchen_items.put(kitchenSettingsDto.getPrinterId()+"-"+kotSettingsDto.getKotCopyType().toString(), new ArrayList<>());
                                                         mapkitchen_items.get(kitchenSettingsDto.getPrinterId()+"-"+kotSettingsDto.getKotCopyType().toString()).add(billItemDto);
                                                     }
                                                 }
                                             } catch (Exception e) {
                                                 e.printStackTrace();
                                             }
                                         }
                                     }
                                     if (mapkitchen_items.size() > 0) {
                                         for (String key : mapkitchen_items.keySet()) {
                                             List<BillItemDto> value = mapkitchen_items.get(key);
                                             // Each kitchen printer gets its own BillDto, built
                                             // from mBillDto, holding only that printer's items.
                                             BillDto billDto = new BillDto(mBillDto);
                                             billDto.setItems(value);
                                             billByPrinterKey.put(key, billDto);
                                         }
                                     }
                                 }
                                break;
                            case WAITER:
                                 {
                                     // WAITER, CUSTOMER and RESTAURANT put the same mBillDto
                                     // object under different keys. createPrintTemplate sets the
                                     // copy label on a clone for each key.
                                     mBillDto.setItems(billItemDtos);
                                     billByPrinterKey.put(kotSettingsDto.getPrinterId()+"-"+kotSettingsDto.getKotCopyType().toString(), mBillDto);
                                 }

                                break;
                            case CUSTOMER:
                                 {
                                     mBillDto.setItems(billItemDtos);
                                     billByPrinterKey.put(kotSettingsDto.getPrinterId()+"-"+kotSettingsDto.getKotCopyType().toString(), mBillDto);
                                 }

                                break;
                            case RESTAURANT:
                                 {
                                     mBillDto.setItems(billItemDtos);
                                     billByPrinterKey.put(kotSettingsDto.getPrinterId()+"-"+kotSettingsDto.getKotCopyType().toString(), mBillDto);
                                 }
                                break;
                            default:
                                break;
                        }
                    }
                    // Logged for every setting, enabled or not.
                    Logger.info("printer", "" + kotSettingsDto.getKotCopyType().toString());
                }
            }
        } catch (CaptainAppException e) {
            throw new CaptainAppException(e.getStatusCode());
        } finally {
            db.endTransaction();
            DatabaseHelper.getInstance().closeDatabase();
        }
        if (billByPrinterKey == null) {
            throw new CaptainAppException(StatusCode.BILL_ITEMS_NOT_ASSOCIATE_WITH_PRINTER);
        }
        createPrintTemplate();
    }

    /**
     * Selects items the same way as prepareKotTemplate, but only CONSOLIDATEDCOPY settings count.
     * Each one gets the full item list under printerId-CONSOLIDATEDCOPY and is printed with the
     * consolidated template. With no such setting, the map stays empty and nothing is printed,
     * with no error.
     */
    private void prepareKotConsolidatedTemplate() throws CaptainAppException {
        SQLiteDatabase db = DatabaseHelper.getInstance().openDatabase();
        db.beginTransaction();
        try {
            List<BillItemDto> billItemDtos = convertComboItmes(billDtoPrint, db);
            if (billItemDtos.size() > 0) {
                mBillDto.setItems(billItemDtos);
                billByPrinterKey = new HashMap<>();
                List<KotSettingsDto> kitchenSettingsList = printDao.getKotSettings(db);
                for (KotSettingsDto kotSettingsDto : kitchenSettingsList) {
                    if (kotSettingsDto.isEnable()) {
                        switch (kotSettingsDto.getKotCopyType()) {
                            case CONSOLIDATEDCOPY:  {
                                mBillDto.setItems(billItemDtos);
                                billByPrinterKey.put(kotSettingsDto.getPrinterId()+"-"+kotSettingsDto.getKotCopyType().toString(), mBillDto);
                                break;
                            }
                            default:
                                break;
                        }
                    }
                    // Logged for every setting whatever its type or outcome; the tag text does not
                    // mean this setting failed.
                    Logger.info("printer association failed", "" + kotSettingsDto.getKotCopyType().toString());
                }
            }
        } catch (CaptainAppException e) {
            throw new CaptainAppException(e.getStatusCode());
        } finally {
            db.endTransaction();
            DatabaseHelper.getInstance().closeDatabase();
        }
        if (billByPrinterKey == null) {
            throw new CaptainAppException(StatusCode.BILL_ITEMS_NOT_ASSOCIATE_WITH_PRINTER);
        }
        createConsolidatedPrintTemplate();
    }

    /**
     * Keeps the items of the current kotNo and replaces each combo line with its component
     * products. A combo line with quantity 2 whose component has noOfQuantity 3 becomes a
     * component line of 6, with a zero total and no description, and with its position and
     * priority copied from the combo line. A component gets one line for each kitchen category row
     * whose category equals the component product's category, and none if no row matches. Any
     * exception is logged and the items gathered so far are returned.
     */
    private List<BillItemDto> convertComboItmes(BillDto billDto, SQLiteDatabase db) throws CaptainAppException {
        List<BillItemDto> comboItmes = new ArrayList<>();
        try {
            ComboDao comboDao = new ComboDao();
            KitchenCategoryDao kitchenCategoryDao = new KitchenCategoryDao();
            for (BillItemDto billItemDto : billDto.getItems()) {
                if (billItemDto.getKotNo().equals(kotNo)) {
                    if (billItemDto.getIsCombo()) {
                        List<ComboItem> comboItems = comboDao.getComboItemBasedOnProductId(db, billItemDto.getProductId());
                        for (ComboItem comboItem : comboItems) {
                            for (KitchenCategory kitchenCategory : kitchenCategoryDao.getKitchenCategoryTableValues(db)) {
                                BillItemDto comboComponentItem = new BillItemDto();
                                if (kitchenCategory.getCategoryId().longValue() == kitchenCategoryDao.getCategoryId(comboItem.getProductId(), db).longValue()) {
                                    comboComponentItem.setKitchenId(kitchenCategory.getKitchenId());
                                    String variantName = comboItem.getVariantName();
                                    if (variantName != null) {
                                        // A component with a variant prints as product name, a
                                        // dash, then the variant name.
                                        comboComponentItem.setProductName(comboItem.getProductName() + "-" + comboItem.getVariantName());
                                    } else {
                                        comboComponentItem.setProductName(comboItem.getProductName());
                                    }
                                    comboComponentItem.setItemCategoryId(kitchenCategory.getCategoryId());
                                    comboComponentItem.setProductId(comboItem.getProductId());
                                    comboComponentItem.setItemQuantity(comboItem.getNoOfQuantity().intValue() * billItemDto.getItemQuantity());
                                    comboComponentItem.setItemPosition(billItemDto.getItemPosition());
                                    comboComponentItem.setVariant(false);
                                    comboComponentItem.setPrinted(false);
                                    comboComponentItem.setTotal(0.0);
                                    comboComponentItem.setItemPriority(billItemDto.getItemPriority());
                                    comboComponentItem.setDescription("");
                                    comboComponentItem.setIsCombo(true);
                                    comboItmes.add(comboComponentItem);
                                }
                            }
                        }
                    } else {
                        comboItmes.add(billItemDto);
                    }
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        return comboItmes;
    }

    /**
     * Reads only the printer id from each key, so each KOT key prints once with no copy count.
     */
    private void printKot() throws CaptainAppException {
        for (String key : mPrintTemplateList.keySet()) {
            List<PrintTemplateDto> value = mPrintTemplateList.get(key);
            long printerid = Long.valueOf(key.split("-")[0]);
            printTemplate(printerid, value);
        }
    }

    /**
     * Key 5-INVOICE-3 sends the template list three times to printer 5. A copy count of 0 or 1
     * prints once, and a third part that is not a number throws NumberFormatException. Each copy
     * starts its own task, so this loop does not wait for printing to finish.
     */
    private void printBill() throws CaptainAppException {
        for (String key : mPrintTemplateList.keySet()) {
            List<PrintTemplateDto> value = mPrintTemplateList.get(key);
            String[] split_printerId = key.split("-");
            long printerid = Long.valueOf(split_printerId[0]);
            int copy_count = Integer.parseInt(split_printerId[2]);
            if (copy_count > 1) {
                for (int i = 0; i < copy_count; i++) {
                    Logger.info("TEmplate", "" + value);
                    printTemplate(printerid, value);
                }
            } else {
                printTemplate(printerid, value);
            }
        }
    }

    /**
     * Copy labels match the copy type part of the key on any printer id. Any other key gets
     * "Kitchen Copy".
     */
    private void createPrintTemplate() throws CaptainAppException {
        for (String key : billByPrinterKey.keySet()) {
            BillDto value = billByPrinterKey.get(key);
            BillDto billDto = value.clone();
                if (key.toUpperCase().endsWith("-CUSTOMER")) {
                    billDto.setCopyType("Customer Copy");
                } else if (key.toUpperCase().endsWith("-WAITER")) {
                    billDto.setCopyType("Waiter Copy");
                } else if (key.toUpperCase().endsWith("-RESTAURANT")) {
                    billDto.setCopyType("Restaurant Copy");
                } else {
                    billDto.setCopyType("Kitchen Copy");
                }
            long printerid = Long.valueOf(key.split("-")[0]);
            List<PrintTemplateDto> printTemplateDtos = TemplateProcess.createKotTemplate(mContext, printerid, billDto, isKotEditPage);
            mPrintTemplateList.put(key, printTemplateDtos);
        }
        if (mPrintTemplateList.size() > 0) {
            printKot();
        }
    }

    private void createConsolidatedPrintTemplate() throws CaptainAppException {
        for (String key : billByPrinterKey.keySet()) {
            BillDto value = billByPrinterKey.get(key);
            BillDto billDto = value.clone();
            long printerid = Long.valueOf(key.split("-")[0]);
            List<PrintTemplateDto> printTemplateDtos = TemplateProcess.createConsolidatedKotTemplate(mContext, printerid, billDto, isKotEditPage);
            mPrintTemplateList.put(key, printTemplateDtos);
        }
        if (mPrintTemplateList.size() > 0) {
            printKot();
        }
    }

    /**
     * Groups the BILLED items by print group, using the rows of the print-group table that map a
     * category to a group id. Several rows with the same group id merge into one list. For
     * example, rows (group 10, cat 1), (group 10, cat 2) and (group 11, cat 3), with BILLED items
     * in cats 1 and 2 and an item in cat 4, give {10: [cat1, cat2], -1: [cat4]}.
     */
    private Map<Long, List<BillItemDto>> billSplitByCategory(BillDto billDto) {
        PrintGroupDao printGroupDao = new PrintGroupDao();
        List<PrintGroupDto> printGroupDtoList = printGroupDao.getPrintGroupList();
        Map<Long, List<BillItemDto>> map = new HashMap<>();
        for (PrintGroupDto group : printGroupDtoList) {
            List<BillItemDto> items = new ArrayList<>();
            for (BillItemDto billItemDto : billDto.getItems()) {
                if (billItemDto.getItemPosition() == ItemPosition.BILLED && billItemDto.getItemCategoryId().longValue() == group.getCategoryId().longValue()) {
                    items.add(billItemDto);
                }
            }
            if (items != null && items.size() > 0) {
                if (map.get(group.getPrintGroupId()) != null) {
                    map.get(group.getPrintGroupId()).addAll(items);
                } else {
                    map.put(group.getPrintGroupId(), items);
                }
            }
        }
        List<Long> categoryId = new ArrayList<>();
        for (PrintGroupDto printGroupDto : printGroupDtoList) {
            categoryId.add(printGroupDto.getCategoryId());
        }
        // Items whose category is in no print group are added under -1, whatever their position.
        // They are kept only when some group already got items, so a bill with no grouped items
        // returns an empty map and no print-group bill is printed.
        List<BillItemDto> items = new ArrayList<>();
        for (BillItemDto billItemDto : billDto.getItems()) {
            if (!categoryId.contains(billItemDto.getItemCategoryId())) {
                items.add(billItemDto);
            }
        }
        if (map != null && map.size() > 0) {
            if (items != null && items.size() > 0) {
                if (map.get(-1L) != null) {
                    map.get(-1L).addAll(items);
                } else {
                    map.put(-1L, items);
                }
            }
        }
        return map;
    }

    /**
     * Prints one bill per print group, all on the printer of printGroupPrinterKey, each with only
     * that group's items. The amounts and taxes are recalculated for the subset. With a discount,
     * the bill's discount percentage is applied to the subset's items and the taxes are rebuilt
     * after the discount.
     */
    private void printCategoryGroupTemplate(Map<Long, List<BillItemDto>> printGroupList, BillDto billDto) {
        int position = 0;
        for (Long key : printGroupList.keySet()) {
            List<BillItemDto> billItemDtoList = printGroupList.get(key);
            if (billItemDtoList != null && billItemDtoList.size() > 0) {
                BillDto tempDto = billDto.clone();
                tempDto.setItems(billItemDtoList);
                double totalQuantity = 0;
                for (BillItemDto billItemDto : tempDto.getItems()) {
                    if ((billItemDto.getItemPosition().equals(ItemPosition.ORDERED) || billItemDto.getItemPosition().equals(ItemPosition.BILLED)) && billItemDto.getItemQuantity() != null) {
                        totalQuantity = totalQuantity + billItemDto.getItemQuantity();
                    }
                }
                String formatQuantity = Utils.afterFormatQuantity(fractionalDigit, totalQuantity);
                tempDto.setTotalQuantity(Double.parseDouble(formatQuantity));
                if (tempDto.getDiscountAmount() > 0.0) {
                    tempDto = Utils.calculateDiscountForBillItem(tempDto, tempDto.getDiscountPercentage());
                    TaxUtils taxUtils = new TaxUtils();
                    List<TaxDto> taxDtoList = new ArrayList<>();
                    taxDtoList = taxUtils.formTaxListAfterDiscount(tempDto.getItems(), taxDtoList);
                    tempDto.setBillTaxs(taxDtoList);
                    tempDto = Utils.reCalculateAmountAndTaxAfterDiscount(mContext, tempDto);
                } else {
                    tempDto = Utils.reCalculateAmountAndTaxForPrintGroup(mContext, tempDto, tempDto.getItems());
                }
                // Round-off is cleared on every group bill. Only the first group printed, in map
                // iteration order, keeps the payment, package and delivery charges, so each charge
                // appears on one slip only.
                tempDto.setRoundOfAmount(0.0);
                if (position != 0) {
                    tempDto.setPaymentCharges(0.0);
                    tempDto.setPackageCharges(0.0);
                    tempDto.setDeliveryCharges(0.0);
                }
                long printerId = Long.valueOf(printGroupPrinterKey.split("-")[0]);
                // The group id, or -1 for ungrouped items, is passed to TemplateProcess along with
                // the print-group flags.
                List<PrintTemplateDto> printTemplateDtos = TemplateProcess.createBillTemplate(mContext, printerId, tempDto, false, true, key, true);
                try {
                    // A print failure for one group is dropped, and the remaining groups still
                    // print.
                    printTemplate(printerId, printTemplateDtos);
                } catch (CaptainAppException e) {
                }
                position++;
            }
        }
    }

    /**
     * Does nothing when the printer id has no stored printer. WIFI and NETWORK need connectivity
     * and otherwise show a toast and skip. BLUETOOTH and PRINTER_SERVICE start without that check.
     * The method returns as soon as the task is launched.
     */
    private void printTemplate(Long printerId, List<PrintTemplateDto> printTemplateDtoList) throws CaptainAppException {
        PrintService printService = new PrintService(mContext);
        PrinterDto printerDto = printService.getPrinterDetails(printerId);
        if (printerDto != null) {
            PrinterType printerType = printerDto.getPrinterType();
            switch (printerType) {
                case WIFI:
                    if (NetworkUtil.getConnectivityStatus(mContext)) {
                        WifiPrinterAsync printerAsync = new WifiPrinterAsync(printerDto, printTemplateDtoList);
                        printerAsync.execute();
                    } else {
                        Toast.makeText(mContext, mContext.getString(R.string.no_network_connectivity), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case NETWORK:
                    try {
                        if (NetworkUtil.getConnectivityStatus(mContext)) {
                            // With the bigger token or bigger bill number option on, a NETWORK
                            // printer is driven through WifiPrinterAsync instead of the raw socket
                            // writer.
                            if (Utils.isBiggerTokenNoEnabled(mContext) || Utils.isBiggerBillNoEnabled(mContext)) {
                                WifiPrinterAsync printerAsync = new WifiPrinterAsync(printerDto, printTemplateDtoList);
                                printerAsync.execute();
                            } else {
                                NetworkPrinterAsync networkPrinterAsync = new NetworkPrinterAsync(printerDto, printTemplateDtoList);
                                networkPrinterAsync.execute();
                            }
                        } else {

                            Toast.makeText(mContext, mContext.getString(R.string.no_network_connectivity), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        Logger.error(TAG, e);
                    }
                    break;
                case BLUETOOTH:
                    try {
                        BluetoothPrinterAsync bluetoothPrinterAsync = new BluetoothPrinterAsync(printerDto, printTemplateDtoList);
                        bluetoothPrinterAsync.execute();
                    } catch (Exception e) {
                        Logger.error(TAG, e);
                    }
                    break;
                case PRINTER_SERVICE:
                     {
                        Logger.info("PrintTemplateDto_ ", String.valueOf(printTemplateDtoList));
                        PrinterServiceAsync printerServiceAsync = new PrinterServiceAsync(printerDto, printTemplateDtoList);
                        printerServiceAsync.execute();
                    }
                    break;
            }
        }
    }

    /**
     * Prints each template's Bluetooth text on the bonded device whose address matches the
     * printer's MAC address.
     */
    public class BluetoothPrinterAsync extends AsyncTask<String, Void, Boolean> {
        private List<PrintTemplateDto> printTemplateDtoList;
        private String mDeviceMacAddress;
        private int size = 48;
        private boolean isTwoInchPrinter;

        BluetoothPrinterAsync(PrinterDto printerDto, List<PrintTemplateDto> printTemplateDtoList) {
            this.printTemplateDtoList = printTemplateDtoList;
            mDeviceMacAddress = printerDto.getMacAddress();
            // A size of 3 means 48 columns; any other size is treated as a two-inch printer with
            // 32 columns.
            if (printerDto.getSize() == 3) {
                size = 48;
                isTwoInchPrinter = false;
            } else {
                size = 32;
                isTwoInchPrinter = true;
            }
        }

        @Override
        protected Boolean doInBackground(String... urls) {
            Boolean result = false;
            try {
                BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
                List<BluetoothDevice> printDevice = new ArrayList<>(pairedDevices);
                // If no bonded device matches, nothing prints and the result stays false. A
                // missing adapter throws, and the result is false.
                for (int i = 0; i < printDevice.size(); i++) {
                    BluetoothDevice bluetoothDevice = printDevice.get(i);
                    String pairedAddress = bluetoothDevice.getAddress();
                    if (pairedAddress.equals(mDeviceMacAddress)) {
                        for (int j = 0; j < printTemplateDtoList.size(); j++) {
                            String bluetoothTemplate = printTemplateDtoList.get(j).getBluetoothTemplate();
                            Logger.info("bluetoothTemplate ", bluetoothTemplate);
                            try {
                                BlueToothPrinter bt = new BlueToothPrinter(bluetoothDevice);
                                bt.setPrintData(bluetoothTemplate);
                                // Each template opens a new BlueToothPrinter. The task waits 3
                                // seconds after each template and stops at the first one that
                                // fails or throws, so the result is that of the last template
                                // tried.
                                result = bt.printJob(isTwoInchPrinter);
                                Thread.sleep(3 * 1000);
                            } catch (Exception e) {
                            }
                            if (!result) {
                                break;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Logger.error(TAG, e);
                result = false;
            }
            return result;
        }

        @Override
        protected void onPreExecute() {
            Logger.info("Printer ", " Loading");
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Clears the shared Bluetooth socket once the batch ends, before the outcome alert is
            // shown.
            BlueToothPrinter.clearSocket();
            String errorMsg = "Failure";
            if (result) {
                errorMsg = "Success";
            }
            Alerts.displayError(mContext, errorMsg, 0);
        }
    }

    /**
     * Sends each template through one WifiPrinter session opened on the printer's IP. The result
     * kept is that of the last print call, or the EposException that stopped the loop; the printer
     * is closed either way.
     */
    public class WifiPrinterAsync extends AsyncTask<String, Void, PrintResult> {
        private List<PrintTemplateDto> printTemplateDtoList;
        private String printerAddress;

        WifiPrinterAsync(PrinterDto printerDto, List<PrintTemplateDto> printTemplateDtoList) {
            this.printTemplateDtoList = printTemplateDtoList;
            printerAddress = printerDto.getIp();
        }

        @Override
        protected PrintResult doInBackground(String... urls) {
            WifiPrinter wifiPrinter = new WifiPrinter();
            PrintResult result = new PrintResult();
            try {
                wifiPrinter.openPrinter(printerAddress);
                for (int i = 0; i < printTemplateDtoList.size(); i++) {
                    // billNumber is the field set by the bill constructor, and it is empty on a
                    // close-sale instance.
                    wifiPrinter.createBuilder(printTemplateDtoList.get(i), billNumber);
                    result = wifiPrinter.print();
                }
            } catch (EposException e) {
                Logger.error(TAG, e);
                result.setEposException(e);
            } finally {
                wifiPrinter.closePrinter();
            }
            if(result == null) {
                Logger.info("PrintResult ", " null ");
            }
            return result;
        }

        @Override
        protected void onPreExecute() {
            Logger.info("Printer ", " Loading");
        }

        @Override
        protected void onPostExecute(PrintResult result) {
            // An empty message from MsgMaker is shown as Success.
            String errorMsg = MsgMaker.makeErrorMessage(mContext, result);
            if (errorMsg.equals("")) {
                errorMsg = "Success";
            }
            Alerts.displayError(mContext, errorMsg, 1);
        }
    }

    /**
     * Writes plain text over a TCP socket to the printer's IP and port, then appends the control
     * bytes from initEP and cutP.
     */
    public class NetworkPrinterAsync extends AsyncTask<String, String, String> {
        Context context;
        Socket socket = null;
        OutputStream os = null;
        OutputStreamWriter osw = null;
        PrintWriter out = null;
        BufferedReader br = null;
        StringBuilder textData;
        private String devicePortNumber;
        private String printerAddress;
        private String resp;
        private List<PrintTemplateDto> printTemplateDtoList;

        NetworkPrinterAsync(PrinterDto printerDto, List<PrintTemplateDto> printTemplateDtoList) {
            this.printTemplateDtoList = printTemplateDtoList;
            devicePortNumber = printerDto.getPort();
            printerAddress = printerDto.getIp();
        }

        @Override
        protected String doInBackground(String... params) {
            try {

                socket = new Socket();
                // The connect and read timeouts are both 2000 ms. A port that is not a number
                // throws, and the exception message is returned.
                socket.connect(new InetSocketAddress(printerAddress, Integer.parseInt(devicePortNumber)), 2000);
                socket.setSoTimeout(2000);
                os = socket.getOutputStream();
                for (int i = 0; i < printTemplateDtoList.size(); i++) {
                    textData = new StringBuilder();
                    String textForPrint = null;
                    List<PrintContentProperty> wifiTemplate = printTemplateDtoList.get(i).getTemplate();

                    for (int j = 0; j < wifiTemplate.size(); j++) {
                        String txt = wifiTemplate.get(j).content.trim();

                        if (wifiTemplate.get(j).alignment.equalsIgnoreCase("center")) {
                            // Pads a line to 42 characters. For example, TOTAL has 5 characters,
                            // so 37 spaces are added: 18 before it and 19 after. Lines longer than
                            // 42 characters are left as they are.
                            txt = StringUtils.center(txt, 42);
                        }
                        if (txt.equalsIgnoreCase("NO BILL ITEM")){
                            txt = StringUtils.center(txt, 42);
                        }

                        textData.append(txt).append("\n");
                    }
                    // Five blank lines and a run of spaces feed the paper past the cutter before
                    // the control bytes are sent.
                    textForPrint = textData.toString() + "\n\n\n\n\n                     " + new String(initEP) + new String(cutP);
                    osw = new OutputStreamWriter(os);
                    // A new writer is built on the same socket stream for each template, and the
                    // auto-flush println pushes each one out right away.
                    out = new PrintWriter(new BufferedWriter(osw), true);
                    out.println(textForPrint);
                }
                resp = "";
            } catch (Exception e) {
                Logger.error(TAG, e);
                resp = e.getMessage() != null ? e.getMessage() : e.toString();
            } finally {
                try {
                    if (br != null) {
                        br.close();
                    }
                    if (out != null) {
                        // Closing the PrintWriter closes the writer chain and the socket's output
                        // stream, and that closes the socket.
                        out.close();
                    }
                } catch (Exception e) {
                    Logger.error(TAG, e);
                }
            }
            // Empty on success. On failure it holds the exception message, or the exception's text
            // when it has no message.
            return resp;
        }

        @Override
        protected void onPostExecute(String result) {
            String errorMsg = "Success";
            // resp is the exception message on failure, or the exception text when it has no
            // message.
            if (!result.isEmpty()) {
                Toast.makeText(mContext, result, Toast.LENGTH_SHORT).show();
            } else {
                Alerts.displayError(mContext, errorMsg, 2);
            }
        }
    }

    /**
     * Posts each template, formatted as plain-text bytes inside a PrintDto serialized as JSON, to
     * the print service URL stored as the printer's IP. The replies come back through
     * successResponse or errorResponse, after doInBackground has already returned.
     */
    public class PrinterServiceAsync extends AsyncTask<String, String, String> implements RestListener {
        private String deviceName;
        private String urlAddress;
        private List<PrintTemplateDto> printTemplateDtoList;

        PrinterServiceAsync(PrinterDto printerDto, List<PrintTemplateDto> printTemplateDtoList) {
            this.printTemplateDtoList = printTemplateDtoList;
            deviceName = printerDto.getPort();
            urlAddress = printerDto.getIp();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                for (int i = 0; i < printTemplateDtoList.size(); i++) {
                    List<PrintContentProperty> printServiceTemplate = printTemplateDtoList.get(i).getTemplate();
                    PrintDto printDto = new PrintDto();
                    printDto.setPrintData(getPrintServiceFormattedTemplate(printServiceTemplate));
                    Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new GsonDateFormatAdapter()).create();
                    String payload = gson.toJson(printDto);
                    RequestCreator.getInstance().printStream(mContext, urlAddress, this, payload);
                }
            } catch (Exception e) {
                Logger.error(TAG, e);
            }
            return null;
        }

        @Override
        public void successResponse(UrlConfig.restIdentifier restIdentifier, Object response) {
            String result = (String) response;
            Logger.info("PrintStream_", "result " + result);
            if (result.equals("true")) {
                Toast.makeText(mContext, "Printed successfully", Toast.LENGTH_SHORT).show();
            } else {
                String errorMsg = "Printer failed to print";
                Alerts.displayError(mContext, errorMsg, 4);
            }
        }

        @Override
        public void errorResponse(UrlConfig.restIdentifier restIdentifier, NetworkError networkError) {
            String errorMsg = "Cannot connect the printer...";
            Alerts.displayError(mContext, errorMsg, 4);
        }
    }

    /**
     * Uses the same layout as the network printer: trimmed lines, centred lines padded to 42
     * columns, then the paper feed and the initEP and cutP bytes. The text is encoded with the
     * platform's default charset.
     */
    private byte[] getPrintServiceFormattedTemplate(List<PrintContentProperty> printServiceTemplate) {
        StringBuilder textData = new StringBuilder();
        for (int j = 0; j < printServiceTemplate.size(); j++) {
            String txt = printServiceTemplate.get(j).content.trim();
            if (printServiceTemplate.get(j).alignment.equalsIgnoreCase("center")) {
                txt = StringUtils.center(txt, 42);
            }
            if (txt.equalsIgnoreCase("NO BILL ITEM")){
                txt = StringUtils.center(txt, 42);
            }
            textData.append(txt).append("\n");
        }
        String textForPrint = textData.toString() + "\n\n\n\n\n                     " + new String(initEP) + new String(cutP);
        Logger.info("PrintServiceTemplate_ ", textForPrint);
        return textForPrint.getBytes();
    }

    public byte[] printLogo(int img) {
        // Returns an empty array whatever img is.
        return new byte[0];
    }

    /**
     * Strips the HT1 to HT4 opening and closing markers and keeps their text; for example,
     * <HT2>TOTAL</HT2> becomes TOTAL.
     */
    private static String replaceHeaderTags(String template) {
        return template.replace("<HT1>", "").replace("<HT2>", "")
                .replace("<HT3>", "").replace("<HT4>", "")
                .replace("</HT1>", "").replace("</HT2>", "")
                .replace("</HT3>", "").replace("</HT4>", "");
    }

    public void executeCloseBillPrintJob() throws PrintServiceException {
        // Template type 1 selects the close-sale layout in prepareTemplate.
        prepareTemplate(1);
    }

    /**
     * Uses the enabled RECEIPT bill setting with a printer id above 0, the last one in the list if
     * there are several, for the printer and the copy count. With no such setting, or when the
     * settings lookup throws CaptainAppException, the copy count stays 0 and only a log line is
     * written.
     */
    private void prepareTemplate(int templateType) throws PrintServiceException {
        SQLiteDatabase db = DatabaseHelper.getInstance().openDatabase();
        int no_of_copy = 0;
        String printerId = "";
        try {
            List<BillSettingsDto> billSettingsDtos = printDao.getBillSettingsList(db);
            for (BillSettingsDto billSettingsDto : billSettingsDtos) {
                if (billSettingsDto.isEnable() && billSettingsDto.getPrinterId() != null && billSettingsDto.getPrinterId() > 0) {
                    switch (billSettingsDto.getBillCopyType()) {
                        case RECEIPT:
                            printerId = String.valueOf(billSettingsDto.getPrinterId());
                            // noOfCopy is stored as text; text that is not a number throws
                            // NumberFormatException, which is not caught here.
                            no_of_copy = Integer.parseInt(billSettingsDto.getNoOfCopy());
                            break;
                        default:
                            break;
                    }
                }
            }
        } catch (CaptainAppException e) {
        } finally {
            DatabaseHelper.getInstance().closeDatabase();
        }
        if (no_of_copy > 0) {
            switch (templateType) {
                case 1:
                    createCloseSaleTemplate(no_of_copy, printerId);
                    break;
                default:
                    break;
            }
        } else {
            Logger.info("EmptyListClose", "close sale is empty");
        }
    }

    /**
     * Assembles the day-end template text from the stored header, a fixed day-end block chosen by
     * printer type, and optional sections, then prints it. The item-wise section is added only
     * when its preference is on and the close-sale item-wise counts are not empty.
     */
    private void createCloseSaleTemplate(int no_of_copy, String printerId) {
        DayEndPrintTemplate dayEndPrintTemplate = new DayEndPrintTemplate();
        Boolean isItemWisePrintenabled = MySharedPreference.readBoolean(mContext, "is_item_wise_sale_count_enable", false);
        String template = null;
        String header = MySharedPreference.readString(mContext, "header_template", "");
        long printerid = Long.valueOf(printerId);
        PrinterType printerType = null;
        try {
            PrintService printService = new PrintService(mContext);
            PrinterDto printerDto = printService.getPrinterDetails(printerid);
            if (printerDto != null) {
                printerType = printerDto.getPrinterType();
                // If the printer lookup throws or finds nothing, printerType stays null and the
                // branch below treats the printer like a Wi-Fi one.
                printerDto.getSize().intValue();
            }
        } catch (Exception e) {

        }
        // A NETWORK printer gets the network day-end block and, when enabled, the item-wise
        // section for the network layout.
        if (printerType == PrinterType.NETWORK) {
            String dayEndTemplate = ConstantsKey.DAYENDNETWORKPRINTER;
            if (isItemWisePrintenabled && !deviceCloseSaleDTO.getItemWiseCount().isEmpty()) {
                template = header + dayEndTemplate + dayEndPrintTemplate.ItemWisePrintForNetwork3Inch() + dayEndPrintTemplate.authorisedTemplate();
            } else if (isItemWisePrintenabled && !deviceCloseSaleDTO.getItemWiseCount().isEmpty()) {
                template = header + dayEndTemplate + dayEndPrintTemplate.ItemWisePrintForNetwork3Inch() + dayEndPrintTemplate.authorisedTemplate();
            } else {
                template = header + dayEndTemplate + dayEndPrintTemplate.authorisedTemplate();
            }
        } else if (printerType != PrinterType.BLUETOOTH) {
            String dayEndTemplate = ConstantsKey.DAYENDWIFIPRINTER;

            if (MySharedPreference.readBoolean(mContext, "is_item_wise_sale_count_enable", false) && !deviceCloseSaleDTO.getItemWiseCount().isEmpty()) {
                template = header + dayEndTemplate + dayEndPrintTemplate.ItemWisePrintForWiFi3Inch() + dayEndPrintTemplate.stockWastage3InchWifi() + dayEndPrintTemplate.authorisedTemplate();
            } else if (MySharedPreference.readBoolean(mContext, "is_item_wise_sale_count_enable", false) && !deviceCloseSaleDTO.getItemWiseCount().isEmpty()) {
                template = header + dayEndTemplate + dayEndPrintTemplate.ItemWisePrintForWiFi3Inch() + dayEndPrintTemplate.authorisedTemplate();
            } else if (!MySharedPreference.readBoolean(mContext, "is_item_wise_sale_count_enable", false)) {
                template = header + dayEndTemplate + dayEndPrintTemplate.authorisedTemplate();
            } else {
                template = header + dayEndTemplate + dayEndPrintTemplate.authorisedTemplate();
            }
        }
        if (template != null) {
            template = replaceHeaderTags(template);
        }
        try {
            // A PrintServiceException from the template builder is dropped, and nothing is
            // printed.
            List<PrintTemplateDto> printTemplateDtos = TemplateProcess.createDayCloseTemplate(mContext, printerid, deviceCloseSaleDTO, template);
            if (printTemplateDtos.size() > 0) {
                printCloseSale(no_of_copy, printerid, printTemplateDtos);
            } else {
                Logger.info("templateisclosesale", "closesaleEmpty");
            }
        } catch (PrintServiceException e) {
        }
    }

    /**
     * Sends the close-sale templates once per copy. The first CaptainAppException stops the
     * remaining copies, and a count of 1 prints once.
     */
    private void printCloseSale(int no_of_copy, long printerid, List<PrintTemplateDto> printTemplateDtos) {
        if (no_of_copy > 1) {
            for (int i = 0; i < no_of_copy; i++) {
                try {
                    printTemplate(printerid, printTemplateDtos);
                } catch (CaptainAppException e) {
                    return;
                }
            }
        } else {
            try {
                printTemplate(printerid, printTemplateDtos);
            } catch (CaptainAppException e) {
            }
        }
    }
}
