/*
 * Combines every request and reply field in one Lombok @Data bean: command picks the operation,
 * the sender fills the request fields it needs and the reply fills the result fields. Fields a
 * message does not use stay null, or false for the two primitive flags. Because Java serialization
 * writes all fields, nested types such as BillV2, Product and the other list elements must be
 * serializable too.
 */
package com.dalbetro.pda;

import com.dalbetro.res.enumeration.BillNumberType;
import com.dalbetro.res.enumeration.ClientMode;
import com.dalbetro.res.enumeration.ClientType;
import com.dalbetro.res.enumeration.SyncEntity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Map;

import lombok.Data;

/**
 * The RabbitMQ message: the app sends one Java-serialized Sink as a request and gets one back as
 * the reply. The server must compile this same class (same fields and serialVersionUID).
 */
@Data
public class Sink implements Serializable {

    /**
     * Changing it on one end alone, even with no field changed, makes every exchanged message fail
     * to deserialize.
     */
    private static final long serialVersionUID = -4923447829610100367L;

    /**
     * Enum constants serialize by name, so the server's Command must declare the same names.
     */
    public enum Command {
        /**
         * Reordering these constants does not affect serialized messages; renaming or removing one
         * does.
         */
        LOGIN_V2,
        LOGINDETAILS,
        REGISTER_DEVICE,
        DOWNLOAD_METADATA,
        REGULAR_SYNC_V2,
        BILL_UPDATE,
        BILL_OFFLINE_SYNC_V2,
        HEART_BEAT,
        DEVICE_CLOSE_SALE,
        BILLS_WITHOUT_FEEDBACK,
        SUBMITFEEDBACK
    }

    private Command command;

    /* ---- request ---- */
    private String userName;
    private String loginEmail;
    private String password;
    private Long branchId;
    private Long locationId;
    private Long customerId;
    private Long employeeId;
    private Long groupId;
    private String applicationType;
    private ClientType clientType;
    private ClientMode clientMode;
    private String fcmRegistrationKey;
    private AndroidDeviceProperties deviceProperties;
    /**
     * Maps each sync entity to a date; the map is serialized as whatever Map implementation the
     * sender used, and the receiver must have that class as well.
     */
    private Map<SyncEntity, Date> syncRequest;
    private List<String> deviceBillNumberList;
    private HeartBeat heartBeat;
    private DeviceCloseSale deviceCloseSale;
    private BillV2 billV2;
    private List<BillItemV2> billItems;
    private CustomerFeedback customerFeedback;

    /* ---- reply ---- */
    private boolean result;
    private String error;
    private List<String> errorList;
    private String registerStatus;
    private String employeeType;
    private Integer mobileNumberLength;
    private List<Branch> branchList;
    private List<Location> locations;
    private List<Employee> employeelist;
    private Customer customer;
    /**
     * Primitive, so an omitted value reads as false, while roundoffRequired beside it is boxed and
     * can be null.
     */
    private boolean feedbackEnabled;
    private Boolean roundoffRequired;
    private Integer decimalPlaces;
    private String dateFormat;
    private String timeFormat;
    private BillNumberType billNumberType;
    private String currency;
    private String kotPrintTemplate;
    private String billPrintTemplate;
    private List<FeedBackGroup> groupList;
    private Date syncDateTime;
    private String localOfficeurl;
    private List<DiningTable> tables;
    private List<ProductCategory> categoryList;
    private List<Product> productList;
    private List<Tax> taxList;
    private List<Discount> discountList;
    private List<ModeOfPayment> modeOfPaymentList;
    private List<CardType> cardTypeList;
    private List<Menu> menuList;
    private BillSequence billSequence;
    private Long deviceId;
    private Long tokenNumber;
    private List<KitchenCategory> kitchenCategoryList;
    private List<GSTMaster> gstList;
    private List<HsnConfiguration> hsnList;
    /**
     * uomList and kitchenList share the GenericDto type, so only the field tells the two apart.
     */
    private List<GenericDto> uomList;
    private List<GenericDto> kitchenList;
    private List<BillServiceMaster> billServiceMasters;
    private List<AssociateServiceMenu> associatedServiceMenu;
    private List<PrintGroup> printGroups;
    private List<ServiceParameters> serviceParameters;
    private List<User> users;
    private List<ProductCustomizationAssociation> productCustomizationAssociations;
    private List<ProductToppingsAssociation> productToppigsAssociations;
    /**
     * Holds several bills as BillV2, while the request side carries one bill in billV2.
     */
    private List<BillV2> billListV2;
}
