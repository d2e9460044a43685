/*
 * Writes the metadata carried by one downloaded Sink message into the local SQLite database and
 * reports progress to a listener. insertDownloadMetaData keeps the message, the listener and an
 * open database in fields, then runs the per-table insert methods in a fixed order inside one
 * transaction, committing only if every step returns. Each insert method reads one part of the
 * message, converts it with DtoUtils, hands it with the shared db to its DAO and usually records
 * the sync time under a table key. Nine of the steps post a progress label to the main thread
 * through update. storeServerDetailsAndCustomerDetails is a separate entry point that saves the
 * server configuration and the guest-id seed and reports a status code.
 */
package com.lanvazo.whizhopcaptainapp.usecases.downloadmetadata;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lanvazo.whizhopcaptainapp.captainutils.Utils;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppContext;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppException;
import com.lanvazo.whizhopcaptainapp.common.ConstantsKey;
import com.lanvazo.whizhopcaptainapp.common.DtoUtils;
import com.lanvazo.whizhopcaptainapp.common.Logger;
import com.lanvazo.whizhopcaptainapp.common.MySharedPreference;
import com.lanvazo.whizhopcaptainapp.common.StatusCode;
import com.lanvazo.whizhopcaptainapp.database.DatabaseHelper;
import com.lanvazo.whizhopcaptainapp.database.ServerDetails;
import com.lanvazo.whizhopcaptainapp.dbutlity.BillSequenceDao;
import com.lanvazo.whizhopcaptainapp.dbutlity.CategoryDao;
import com.lanvazo.whizhopcaptainapp.dbutlity.CustomerDao;
import com.lanvazo.whizhopcaptainapp.dbutlity.DiscountDao;
import com.lanvazo.whizhopcaptainapp.dbutlity.EmployeeDao;
import com.lanvazo.whizhopcaptainapp.dbutlity.GSTDao;
import com.lanvazo.whizhopcaptainapp.dbutlity.HSNDao;
import com.lanvazo.whizhopcaptainapp.dbutlity.KitchenCategoryDao;
import com.lanvazo.whizhopcaptainapp.dbutlity.KitchenDao;
import com.lanvazo.whizhopcaptainapp.dbutlity.LocalOfficeDao;
import com.lanvazo.whizhopcaptainapp.dbutlity.MenuDao;
import com.lanvazo.whizhopcaptainapp.dbutlity.ModeOfPaymentDao;
import com.lanvazo.whizhopcaptainapp.dbutlity.PCADao;
import com.lanvazo.whizhopcaptainapp.dbutlity.PTADao;
import com.lanvazo.whizhopcaptainapp.dbutlity.PrintGroupDao;
import com.lanvazo.whizhopcaptainapp.dbutlity.ProductDao;
import com.lanvazo.whizhopcaptainapp.dbutlity.ServiceInfoDao;
import com.lanvazo.whizhopcaptainapp.dbutlity.TableDao;
import com.lanvazo.whizhopcaptainapp.dbutlity.TaxDao;
import com.lanvazo.whizhopcaptainapp.dbutlity.UomDao;
import com.lanvazo.whizhopcaptainapp.dbutlity.UserDao;
import com.lanvazo.whizhopcaptainapp.dto.AssociateServiceMenuDto;
import com.lanvazo.whizhopcaptainapp.dto.BillSequenceDto;
import com.lanvazo.whizhopcaptainapp.dto.BillServiceMasterDto;
import com.lanvazo.whizhopcaptainapp.dto.DiningTableDto;
import com.lanvazo.whizhopcaptainapp.dto.DiscountDto;
import com.lanvazo.whizhopcaptainapp.dto.EmployeeDto;
import com.lanvazo.whizhopcaptainapp.dto.GSTMasterDto;
import com.lanvazo.whizhopcaptainapp.dto.HsnConfigurationDto;
import com.lanvazo.whizhopcaptainapp.dto.KitchenCategoryDto;
import com.lanvazo.whizhopcaptainapp.dto.KitchenDto;
import com.lanvazo.whizhopcaptainapp.dto.MenuDto;
import com.lanvazo.whizhopcaptainapp.dto.ModeOfPaymentDto;
import com.lanvazo.whizhopcaptainapp.dto.PrintGroupDto;
import com.lanvazo.whizhopcaptainapp.dto.ProductCategoryDto;
import com.lanvazo.whizhopcaptainapp.dto.ProductCustomizationAssociationDto;
import com.lanvazo.whizhopcaptainapp.dto.ProductDto;
import com.lanvazo.whizhopcaptainapp.dto.ProductToppingsAssociationDto;
import com.lanvazo.whizhopcaptainapp.dto.ServiceParametersDto;
import com.lanvazo.whizhopcaptainapp.dto.TaxDto;
import com.lanvazo.whizhopcaptainapp.dto.UomDto;
import com.lanvazo.whizhopcaptainapp.dto.UserDto;
import com.lanvazo.whizhopcaptainapp.listener.DatabaseProperties;
import com.dalbetro.pda.GuestIdDetails;
import com.dalbetro.pda.ServerConfig;
import com.dalbetro.pda.Sink;
import com.dalbetro.res.enumeration.BillNumberType;

import java.util.List;

class DownLoadMetaDataService implements DatabaseProperties {

    private Context mContext;
    /**
     * Set on each insertDownloadMetaData call and read by the runnable that update posts. The
     * runnable reads this field when it runs, one second later, so it calls whichever listener is
     * stored at that moment.
     */
    private UpdateProgressListner mUpdateProgressListner;
    /**
     * The message being stored. It is set at the start of insertDownloadMetaData, and every insert
     * method reads it, so none of them can run before that call has set it.
     */
    private Sink message;
    /**
     * One converter from message objects to DTOs, shared by all steps.
     */
    private DtoUtils dtoUtils = new DtoUtils();
    /**
     * Opened at the start of each insertDownloadMetaData call and passed to every DAO, so all
     * table writes share one connection and one transaction.
     */
    private SQLiteDatabase db;
    private TableDao mTableDao;
    private CategoryDao mCategoryDao;
    private ProductDao mProductDao;
    private TaxDao mTaxDao;
    private DiscountDao mDiscountDao;
    private ModeOfPaymentDao modeOfPaymentDao;
    private EmployeeDao mEmployeeDao;
    private MenuDao mMenuDao;
    private BillSequenceDao mBillSequenceDao;
    private KitchenCategoryDao mKitchenCategoryDao;
    private  GSTDao mGstDao;
    private  HSNDao mHsnDao;
    private KitchenDao mKitchenDao;
    private CustomerDao mCustomerDao;
    private ServiceInfoDao serviceInfoDao;
    private PrintGroupDao printGroupDao;

    private  UomDao mUomDao;
    private LocalOfficeDao mLocalOfficeDao;

    private static String TAG = DownLoadMetaDataService.class.getCanonicalName();
    private PCADao mPCADao;
    private PTADao mPTADao;

    /**
     * Creates one DAO for each table. No database is opened here; that happens per download in
     * insertDownloadMetaData.
     */
    DownLoadMetaDataService(Context context) {
        this.mContext = context;
        mTableDao = new TableDao();
        mCategoryDao = new CategoryDao();
        mProductDao = new ProductDao();
        mTaxDao = new TaxDao();
        mDiscountDao = new DiscountDao();
        modeOfPaymentDao = new ModeOfPaymentDao();
        mEmployeeDao = new EmployeeDao();
        mMenuDao = new MenuDao();
        mBillSequenceDao = new BillSequenceDao();
        mKitchenCategoryDao = new KitchenCategoryDao();
        mGstDao = new GSTDao();
        mHsnDao = new HSNDao();
        mKitchenDao = new KitchenDao();
        mCustomerDao = new CustomerDao();
        serviceInfoDao = new ServiceInfoDao();
        printGroupDao = new PrintGroupDao();
        mUomDao = new UomDao();
        mLocalOfficeDao = new LocalOfficeDao();
        mPCADao = new PCADao();
        mPTADao = new PTADao();
    }

    /**
     * The steps run in this order: tables, categories, products, toppings and customization
     * associations, tax, discount, payment modes, employees, menu, bill sequence, kitchen
     * categories, GST, HSN, UOM, kitchens, service data, users, print groups, customer data, and
     * finally the local office URL. When message is null, none of the steps run and no transaction
     * is started.
     */
    void insertDownloadMetaData(Sink message, UpdateProgressListner progressChangeListner) throws CaptainAppException {
        db = DatabaseHelper.getInstance().openDatabase();
        if (message != null) {
            this.message = message;
            this.mUpdateProgressListner = progressChangeListner;
            try {
                // All table writes form one unit. If any step throws, setTransactionSuccessful is
                // never reached, and endTransaction rolls back what earlier steps wrote.
                db.beginTransaction();
                insertDiningTable();
                insertCategoryTable();
                insertProductTable();
                insertPTA();
                insertPCA();
                insertTaxTable();
                insertDiscountTable();
                insertModeOfPayment();
                insertEmployeeTable();
                insertMenuTable();
                insertBillSequenceTable();
                insertKitchenCategoryTable();
                insertGSTTable();
                insertHSNTable();
                insertUOMTable();
                insertKitchenTable();
                insertServiceDetails();
                insertUserDetails();
                insertPrintGroupDetails();
                updateCustomerTable();
                updateLocalOfficeUrl(message.getLocalOfficeurl(),message.getBillNumberType());
                // Reached only after every step has returned normally. It marks the transaction
                // for commit in the finally block.
                db.setTransactionSuccessful();

            } catch (CaptainAppException e) {
                // Rethrows as a new exception that keeps only the status code. Exceptions of other
                // types skip this catch but still pass through the finally block.
                throw new CaptainAppException(e.getStatusCode());
            } finally {
                // Commits or rolls back depending on whether setTransactionSuccessful ran, and
                // then returns the connection to DatabaseHelper. This happens on success and on
                // failure.
                db.endTransaction();
                DatabaseHelper.getInstance().closeDatabase();
            }
        }


    }

    /**
     * Stores the URL and bill number type through the DAO and mirrors the URL into shared
     * preferences. A null or empty URL writes an empty string, so it replaces any URL saved by an
     * earlier download.
     */
    private void updateLocalOfficeUrl(String localOfficeUrl, BillNumberType billNumberType) {
        mLocalOfficeDao.insertLocalOfficeData(db,localOfficeUrl,billNumberType);
        Logger.info("LocalOfficeUrl ", " value "+ localOfficeUrl + " : "+ billNumberType);

        if (localOfficeUrl != null && !localOfficeUrl.isEmpty()) {
            MySharedPreference.writeString(mContext, "local_office_url", localOfficeUrl);
            Logger.info("Flow Comesh Here " ,""+localOfficeUrl);
        }else {
            MySharedPreference.writeString(mContext, "local_office_url", "");

        }
    }


    /**
     * Stores three independent parts of the service data, each only when it is non-null. Empty
     * lists are still stored. Each part stamps the sync time under its own key: service_parameter,
     * service_type or service_associate_menu. This step posts no progress label.
     */
    private void insertServiceDetails() throws CaptainAppException{
        if(message.getServiceParameters() != null){
            List<ServiceParametersDto> serviceParametersDtoList = dtoUtils.convertServiceParameters(message.getServiceParameters());
            serviceInfoDao.insertOrUpdateServiceParameters(db,serviceParametersDtoList);
            mEmployeeDao.insertOrUpdateDiningTableTime(db, message.getSyncDateTime(), "service_parameter");
        }

        if(message.getBillServiceMasters() != null){
            Logger.info(TAG, String.valueOf(message.getBillServiceMasters()));
            List<BillServiceMasterDto> billServiceMasterDtoList = dtoUtils.convertBillServiceMaster(message.getBillServiceMasters());
            serviceInfoDao.insertOrUpdateServiceTypes(db,billServiceMasterDtoList);
            mEmployeeDao.insertOrUpdateDiningTableTime(db, message.getSyncDateTime(), "service_type");
        }

        if(message.getAssociatedServiceMenu() != null){
            List<AssociateServiceMenuDto> associateServiceMenuDtos = dtoUtils.convertAssociateMenu(message.getAssociatedServiceMenu());
            serviceInfoDao.insertServiceMenu(db,associateServiceMenuDtos);
            mEmployeeDao.insertOrUpdateDiningTableTime(db, message.getSyncDateTime(), "service_associate_menu");
        }


    }

    /**
     * Hands the whole message, the context and the converter to CustomerDao, which decides what to
     * read from it.
     */
    private void updateCustomerTable() throws CaptainAppException {

        mCustomerDao.updatePrintTemplateAndFeedback(mContext, dtoUtils, db, message);
    }

    /**
     * Unlike most steps, this one does not check the user list for null before converting it,
     * records no sync time and posts no progress label. It creates a new UserDao on each call.
     */
    private void insertUserDetails() throws CaptainAppException {

        List<UserDto> userDtoList = dtoUtils.convertUsert(message.getUsers());


        UserDao userDao = new UserDao();
        userDao.insertOrUpdateUser(db,userDtoList);

    }

    /**
     * Skips a null or empty kitchen list. The sync time goes to the DAO together with the list,
     * rather than being written as a separate stamp.
     */
    private void insertKitchenTable() throws CaptainAppException {
        if (message.getKitchenList() != null && message.getKitchenList().size() > 0) {
            List<KitchenDto> kitchenDtoList = dtoUtils.convertKitchen(message.getKitchenList());
            mKitchenDao.insertKitchenDetails(db, kitchenDtoList, message.getSyncDateTime());

        }
    }

    /**
     * Skips a null or empty list. Otherwise it stores the HSN rows and stamps the sync time under
     * the key HsnConfiguration.
     */
    private void insertHSNTable() throws CaptainAppException {
        if (message.getHsnList() != null && message.getHsnList().size() > 0) {
            List<HsnConfigurationDto> hsnConfigurationDtoList = dtoUtils.convertHsnConfiguration(message.getHsnList());
            mHsnDao.insertOrUpdateHsnTable(db, hsnConfigurationDtoList);
            mHsnDao.insertOrUpdateDiningTableTime(db, message.getSyncDateTime(), "HsnConfiguration");

        }
    }

    /**
     * Skips a null or empty list. Otherwise it stores the GST rows and stamps the sync time under
     * the key GstMaster.
     */
    private void insertGSTTable() throws CaptainAppException {
        if (message.getGstList() != null && message.getGstList().size() > 0) {
            List<GSTMasterDto> gstMasterDtoList = dtoUtils.convertGSTMaster(message.getGstList());
            mGstDao.insertOrUpdateGstTable(db, gstMasterDtoList);
            mGstDao.insertOrUpdateDiningTableTime(db, message.getSyncDateTime(), "GstMaster");
        }
    }


    /**
     * Checks only for null, so an empty list still counts as done. A null list posts a FAIL label
     * at position 8 but does not stop the transaction.
     */
    private void insertKitchenCategoryTable() throws CaptainAppException {
        if (message.getKitchenCategoryList() != null) {
            List<KitchenCategoryDto> kitchenCategoryDtoList = dtoUtils.convertKitchenCategory(message.getKitchenCategoryList());
            mKitchenCategoryDao.insertOrUpdateKitchenCategoryTableValue(db, kitchenCategoryDtoList, message.getSyncDateTime());
            mKitchenCategoryDao.insertOrUpdateDiningTableTime(db, message.getSyncDateTime(), "kitchen_catagory");
            // This is the largest share. Across the nine labelled steps the pass values are 10,
            // 15, 10, 10, 5, 10, 10, 10 and 20, which add up to 100 when every step passes. The
            // positions run from 0 to 8 in the order the steps run.
            update(20, 8, "Kitchen Categories...", true);
        } else {
            update(0, 8, "Kitchen Categories...", false);
        }
    }

    /**
     * After conversion, the bill sequence passes through Utils.updateBillSequenceDate. Its device
     * id and token number are then overwritten with the values at the top level of the message,
     * and only then is it stored.
     */
    private void insertBillSequenceTable() throws CaptainAppException {
        if (message.getBillSequence() != null) {
            BillSequenceDto billSequenceDto = dtoUtils.convertBillSequence(message.getBillSequence());
            Utils.updateBillSequenceDate(billSequenceDto);
            billSequenceDto.setDeviceId(message.getDeviceId());
            billSequenceDto.setTokenNumber(message.getTokenNumber());
            Logger.info("TokenNumber ", String.valueOf(message.getTokenNumber()));
            mBillSequenceDao.insertOrUpdateBillSequenceTable(db, billSequenceDto, message.getSyncDateTime());
            mBillSequenceDao.insertOrUpdateDiningTableTime(db, message.getSyncDateTime(), "bill_sequence");
            update(10, 7, "Bill Sequence...", true);

        } else {
            update(0, 7, "Bill Sequence...", false);
        }

    }

    /**
     * One converted list fills the menu data, so the same sync time is stamped under both menu and
     * menu_item.
     */
    private void insertMenuTable() throws CaptainAppException {
        if (message.getMenuList() != null) {

            List<MenuDto> menuDtoList = dtoUtils.convertMenu(message.getMenuList());
            Logger.info("MenuList " ," "+menuDtoList);
            mMenuDao.insertOrUpdateMenuItemsTableValue(mContext,db, menuDtoList, message.getSyncDateTime());
            mMenuDao.insertOrUpdateDiningTableTime(db, message.getSyncDateTime(), "menu");
            mMenuDao.insertOrUpdateDiningTableTime(db, message.getSyncDateTime(), "menu_item");
            update(10, 6, "Menu...", true);
        } else {
            update(0, 6, "Menu...", false);
        }
    }

    /**
     * Checks only for null. The employee rows are stored and stamped under the key employee, and
     * no progress label is posted.
     */
    private void insertEmployeeTable() throws CaptainAppException {
        if (message.getEmployeelist() != null) {
            List<EmployeeDto> employeeDtoList = dtoUtils.convertEmployee(message.getEmployeelist());
            mEmployeeDao.insertOrUpdateEmployeeTableValue(db, employeeDtoList);
            mEmployeeDao.insertOrUpdateDiningTableTime(db, message.getSyncDateTime(), "employee");
        }

    }

    /**
     * A null or empty list posts a FAIL label at position 5. In that case the card type preference
     * is not written, so the list saved by an earlier download stays.
     */
    private void insertModeOfPayment() throws CaptainAppException {
        if (message.getModeOfPaymentList() != null && message.getModeOfPaymentList().size() > 0) {
            List<ModeOfPaymentDto> modeOfPaymentDtoList = dtoUtils.convertModeOfPayment(message.getModeOfPaymentList());
            modeOfPaymentDao.insertOrUpdateModeOfPaymentTableValue(db, modeOfPaymentDtoList, message.getSyncDateTime());
            modeOfPaymentDao.insertOrUpdateDiningTableTime(db, message.getSyncDateTime(), "mode_of_payment");
            // The card types the payment screens list (MySharedPreference.getCardList).
            MySharedPreference.writeList(mContext, "card_type_list", message.getCardTypeList());
            update(10, 5, "Mode Of Payment...", true);

        } else {
            update(0, 5, "Mode Of Payment...", false);
        }

    }

    /**
     * Discount counts for 5 of the 100 progress points, the smallest share. A null list posts a
     * FAIL label at position 4.
     */
    private void insertDiscountTable() throws CaptainAppException {
        if (message.getDiscountList() != null) {
            List<DiscountDto> discountDtoList = dtoUtils.convertDiscount(message.getDiscountList());
            mDiscountDao.insertOrUpdateDiscountTableValue(db, discountDtoList, message.getSyncDateTime());
            mDiscountDao.insertOrUpdateDiningTableTime(db, message.getSyncDateTime(), "discount");
            update(5, 4, "Discount...", true);
        } else {
            update(0, 4, "Discount...", false);
        }

    }

    /**
     * A null tax list posts a FAIL label at position 3. Otherwise the rows are stored and stamped
     * under the key tax.
     */
    private void insertTaxTable() throws CaptainAppException {
        if (message.getTaxList() != null) {
            List<TaxDto> taxDtoList = dtoUtils.convertTax(message.getTaxList());
            mTaxDao.insertOrUpdateTaxTableValue(db, taxDtoList, message.getSyncDateTime());
            mTaxDao.insertOrUpdateDiningTableTime(db, message.getSyncDateTime(), "tax");
            update(10, 3, "Tax...", true);

        } else {
            update(0, 3, "Tax...", false);
        }

    }

    /**
     * One product list feeds both product and price book data, so the sync time is stamped under
     * both keys. A failure is logged with TAG before it is rethrown, and the rethrow keeps only
     * the status code.
     */
    private void insertProductTable() throws CaptainAppException {
        if (message.getProductList() != null) {
            try {
                List<ProductDto> productDtoList = dtoUtils.convertProduct(message.getProductList());
                mProductDao.insertOrUpdateProductTableValues(mContext, db, productDtoList, message.getSyncDateTime());
                mProductDao.insertOrUpdateDiningTableTime(db, message.getSyncDateTime(), "product");
                mProductDao.insertOrUpdateDiningTableTime(db, message.getSyncDateTime(), "price_book");
                update(10, 2, "Products...", true);
            } catch (CaptainAppException e) {
                Logger.error(TAG, e);
                throw new CaptainAppException(e.getStatusCode());
            }

        } else {
            update(0, 2, "Products...", false);
        }
    }

    /**
     * The category sync time is written through mProductDao under the key product_catagory. A null
     * list posts a FAIL label at position 1.
     */
    private void insertCategoryTable() throws CaptainAppException {
        if (message.getCategoryList() != null) {

            try {
                List<ProductCategoryDto> productCategoryDtoList = dtoUtils.convertProductCategory(message.getCategoryList());
                mCategoryDao.insertOrUpdateCategoryTableValues(db, productCategoryDtoList, message.getSyncDateTime());
                mProductDao.insertOrUpdateDiningTableTime(db, message.getSyncDateTime(), "product_catagory");
                update(15, 1, "Categories...", true);
            } catch (CaptainAppException e) {
                throw new CaptainAppException(e.getStatusCode());
            }

        } else {
            update(0, 1, "Categories...", false);
        }

    }

    /**
     * This is the first step of the transaction and owns label position 0. A null table list posts
     * FAIL and the later steps still run.
     */
    private void insertDiningTable() throws CaptainAppException {
        if (message.getTables() != null) {
            List<DiningTableDto> diningTableDtoList = dtoUtils.convertTableDto(message.getTables());
            mTableDao.insertOrUpdateDiningTableValues(db, diningTableDtoList, message.getSyncDateTime());
            mTableDao.insertOrUpdateDiningTableTime(db, message.getSyncDateTime(), "dining_table");
            update(10, 0, "Tables...", true);
        } else {
            update(0, 0, "Tables...", false);
        }
    }

    /**
     * Skips a null or empty list. It stamps the sync time under the key Uom and posts no progress
     * label.
     */
    private void insertUOMTable() throws CaptainAppException {
        if (message.getUomList() != null && message.getUomList().size() > 0) {
            List<UomDto> uomDtoList = dtoUtils.convertUom(message.getUomList());
            mUomDao.insertOrUpdateUom(db,uomDtoList);
            mUomDao.insertOrUpdateDiningTableTime(db, message.getSyncDateTime(), "Uom");
        }
    }

    /**
     * Skips a null or empty list. It stamps the sync time under the key print_group and posts no
     * progress label.
     */
    private void insertPrintGroupDetails() throws CaptainAppException {
        if(message.getPrintGroups() != null && message.getPrintGroups().size() > 0){
            List<PrintGroupDto> printGroupList = dtoUtils.convertPrinterGroup(message.getPrintGroups());
            printGroupDao.insertPrinterGroup(db,printGroupList);
            printGroupDao.insertOrUpdateDiningTableTime(db, message.getSyncDateTime(), "print_group");
        }

    }

    /**
     * Builds a label with DONE or FAIL, the slot position, the progress share and the text, and
     * hands it to the listener later. For example, update(15, 1, "Categories...", true) gives a
     * DONE label at position 1 with progress 15. Nothing waits for delivery, so labels can arrive
     * after the transaction has already ended.
     */
    private void update(final int progress, final int position, final String name, boolean isPass) {

        final DownloadMetaDataLabels.LabelList labelList = new DownloadMetaDataLabels.LabelList();
        if (isPass) {
            labelList.setDownloadStatus(DownloadStatus.DONE);
        } else {
            labelList.setDownloadStatus(DownloadStatus.FAIL);
        }
        labelList.setLabelPosition(position);
        labelList.setProgress(progress);
        labelList.setName(name);


        // Posting to the main looper makes the listener run on the UI thread, whatever thread
        // called insertDownloadMetaData. Each label is delayed by 1000 ms from the moment it is
        // posted.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mUpdateProgressListner.updateProgress(labelList);

            }
        }, 1000);


    }

    /**
     * One callback takes the progress label for each step. The other takes the status code from
     * storeServerDetailsAndCustomerDetails.
     */
    public interface UpdateProgressListner {
        void updateProgress(DownloadMetaDataLabels.LabelList labelList);

        void ServerDetailsInsertedDetails(StatusCode sucess);
    }

    /**
     * The listener parameter shadows the field, so this method reports only to the listener passed
     * in. It does not use the shared db or its transaction. If insertServerDetails throws, the
     * guest id is not stored, and the listener receives that exception's status code instead of
     * the success code.
     */
    void storeServerDetailsAndCustomerDetails(UpdateProgressListner mUpdateProgressListner) {
        ServerDetails serverDetails = new ServerDetails(mContext);
        ServerConfig serverConfig = new ServerConfig();
        serverConfig.setHostUrl(ConstantsKey.URL_HOST);
        serverConfig.setQUser(ConstantsKey.QUEUE_USER);
        serverConfig.setQPass(ConstantsKey.QUEUE_PASSWORD);

        try {
            serverDetails.insertServerDetails(serverConfig);
            storeGuestIdDetails();
            mUpdateProgressListner.ServerDetailsInsertedDetails(StatusCode.GUEST_AND_SERVER_DETAILS_INSERT_SUCESS);
        } catch (CaptainAppException e) {
            mUpdateProgressListner.ServerDetailsInsertedDetails(e.getStatusCode());
        }


    }

    /**
     * The cast requires the application context to be a CaptainAppContext. The customer id comes
     * from that context's live data, and the guest id seed starts and ends at "100".
     */
    private void storeGuestIdDetails() throws CaptainAppException {
        GuestIdDetails guestIdDetails = new GuestIdDetails();

        CaptainAppContext captainAppContext = (CaptainAppContext) mContext.getApplicationContext();

        guestIdDetails.setCustomerId(captainAppContext.getLiveData(mContext).getCustomerId());
        guestIdDetails.setIdStart("100");
        guestIdDetails.setLastValue("100");
        guestIdDetails.setMobileNumberValidation(0);
        mCustomerDao.insertGuestId(guestIdDetails);
    }


    /**
     * Runs after the products step. It skips a null or empty list, logs the raw associations under
     * the tag cust and stamps the key product_customization.
     */
    private void insertPCA() throws CaptainAppException {

        if (message.getProductCustomizationAssociations() != null && message.getProductCustomizationAssociations().size() > 0) {

            List<ProductCustomizationAssociationDto> productCustomizationAssociationDtoList = dtoUtils.convertProductCustomization(message.getProductCustomizationAssociations());
            Log.e("cust", message.getProductCustomizationAssociations().toString());
            mPCADao.insertOrUpdatePCA(db, productCustomizationAssociationDtoList);
            mPCADao.insertOrUpdateDiningTableTime(db, message.getSyncDateTime(), "product_customization");
        }

    }

    /**
     * Runs right after the products step and before the customization associations. It skips a
     * null or empty list and stamps the sync time under the key product_toppings.
     */
    private void insertPTA() throws CaptainAppException {
        if (message.getProductToppigsAssociations() != null && message.getProductToppigsAssociations().size() > 0) {
            List<ProductToppingsAssociationDto> productToppingsAssociationDtoList = dtoUtils.convertProductToppings(message.getProductToppigsAssociations());
            mPTADao.insertOrUpdatePTA(db, productToppingsAssociationDtoList);
            mPTADao.insertOrUpdateDiningTableTime(db, message.getSyncDateTime(), "product_toppings");
        }

    }
}
