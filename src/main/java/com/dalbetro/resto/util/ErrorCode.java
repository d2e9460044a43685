/*
 * Pairs each error constant with a human-readable message string, which the constructor stores in
 * a mutable name field and getName reads back. The constant's own identifier, from name() or
 * toString(), is separate from this message. Several constants share the same text, so the message
 * alone does not always identify which code it came from.
 */
package com.dalbetro.resto.util;

public enum ErrorCode {

    /**
     * Each constant passes its message to the constructor below; getName returns that text, not
     * the identifier.
     */
    INTERNAL_ERROR("Internal Error"),
    INVALID_FCM_REGISTRATION_KEY("Fcm Registration key empty or invalid"),
    CUSTOMER_AND_BRANCH_NOT_CONFIGURED("Customer And Branch Details Not Configured"),
    INVALID_LOGINDETAILS("Please check your Email Id/Password"),
    DEVICED_REQUEST_PENDING("Device Request Pending"),
    DEVICED_REQUEST_MADE("Device Request Made"),
    DEVICE_NOT_REGISTERED("Device Not Registered"),
    DEVICED_REJECTED("Device Rejected"),
    NO_MENU("NO MENU"),
    BILL_NOT_FOUND("Bill Not Found"),
    BILL_NO_OF_GUEST("Bill no of guest should not be empty"),
    BILL_CAPTAIN("Please select captain"),
    BILL_GUEST_NAME_EMPTY("Please capture guest name"),
    BILL_GUEST_MOBNUM_EMPTY("Please capture guest mobile number"),
    BILL_GUEST_EMAILID_EMPTY("Please capture guest email id"),
    BILL_GUEST_ADDRESS_EMPTY("Please capture guest address"),
    BILL_GUEST_LANDMARK_EMPTY("Please capture guest landmark"),
    BILL_GUEST_INSTRUCTION_EMPTY("Please capture guest instructions"),
    BILL_SERVICE_TYPE_EMPTY("Please select service"),
    BILL_MENU_EMPTY("Emenu should not be empty"),
    /**
     * Bill_STATUS_EMPTY, Bill_ID_EMPTY and Bill_STATUS_BILLED use mixed case, so Enum.valueOf must
     * be given that exact spelling; Bill_ID_EMPTY and BILL_ID_EMPTY are two distinct constants
     * with different messages.
     */
    Bill_STATUS_EMPTY("Bill status should not be empty"),
    Bill_ID_EMPTY("Bill ID should not be empty"),
    LOGIN_NOT_FOUND("Login Not Found"),
    IMAGE_REQUEST_INVALIDSIZE("Request Image Size Invalid"),
    INPUT_ERROR("Input Error"),
    INVALID_VISITOR_LOGINDETAILS("Invalid Customer Login Details"),
    MEDIA_ITEM_NOT_FOUND("Media Item Not Found"),
    MEDIA_SETTINGS_NOT_FOUND("Media Settings Not Found"),
    MEDIA_FILE_NOT_FOUND("Media File Not Found"),
    PRINTER_NOT_CONFIGURED("Printer Not Configured"),
    NO_BRANCHES_FOUND("No branches found"),
    NO_CUSTOMER_FOUND("Customer Not Found"),
    DEVICE_LIMIT_EXCEEDS("Device limit exceeds"),
    /**
     * Shares its message with INVALID_LOGINDETAILS, so the two cannot be told apart by text.
     */
    UNAUTHORIZED_REQUEST("Please check your Email Id/Password"),
    NO_NUTRITION_FOUND("No Nutrition Found"),
    NO_LOCATION_FOUND("No Restaurant Found"),
    USER_STATUS("IN-ACTIVE Account"),
    BRANCH_CONFLICT("User does not belong to this branch"),
    LOCATION_CONFLICT("User does not belong to this restaurant"),
    USER_CUSTOMER_CONFLICT("User does not belong to this customer"),
    NO_BRANCH_FOUND("No Branches Found"),
    /**
     * Same text as NO_LOCATION_FOUND, so only the identifier separates them.
     */
    NO_LOCATIONS_FOUND("No Restaurant Found"),
    PRINT_TEMPLATE_NOT_CONFIGURED("Print template not configured"),
    GUEST_EMPTY("Guest object empty"),
    GUEST_CONTACTNUMBER_EMPTY("Guest contact number empty"),
    GUEST_NAME_EMPTY("Guest name empty"),
    BILL_MODE_EMPTY("Bill mode empty"),
    BILL_ID_EMPTY("Bill id empty"),
    BILL_EMPTY("Bill empty"),
    BILL_NOT_EXIST("Bill not exist"),
    MODEOFPAYMENT_EMPTY("Mode of Payment Empty"),
    MODEOFPAYMENT_NOT_EXIST("Mode of Payment Not Exist"),
    DISCOUNT_EMPTY("Discount Empty"),
    DISCOUNT_NOT_EXIST("Discount Not Exist"),
    TAX_NOT_CONFIGURED("Tax Not Configured"),
    DEVICE_LOCATION_MISMATCH("Device not belongs to your Restaurant"),
    EMPLOYEE_LOCATION_MISMATCH("You are not registered under this restaurant"),
    PAYMENT_ALREADY_DONE("Payment already made"),
    Bill_STATUS_BILLED("This bill is completed. New Items cannot be added"),
    PAYMENT_AMOUNT_MISMATCH("Payment amount mismatch"),
    LOCATION_NOT_EXIST("Restaurant not exist"),
    BILL_SEQUENCE_NOT_EXIST("Bill sequence not configured"),
    CUSTOMER_NOT_EXIST("Customer not exist"),
    CUSTOMER_ID_EMPTY("Customer id empty"),
    BRANCH_ID_EMPTY("Branch id empty"),
    WAITER_ID_EMPTY("Waiter id empty"),
    LOCATION_ID_EMPTY("Restaurant id empty"),
    BILL_DISCOUNT_INVALID("Bill discount amount and discount data mismatch"),
    BILL_PAYMENT_INVALID("Bill payment amount and payment data mismatch"),
    BILL_TAX_INVALID("Bill tax amount and tax data mismatch"),
    BILL_ITEMS_EMPTY("Bill items empty"),
    BILL_ZERO("Bill value zero"),
    BILL_VALUE_ZERO("Zero bill"),
    DEVICE_BILL_NUMBER_EXIST("Device BillNumber already exist"),
    /**
     * The message ends in a hyphen; getName returns it unchanged, with nothing appended.
     */
    MISSING_PARAMETER("Missing parameter -"),
    GUEST_NOT_EXIST("Guest not exist"),
    CLIENT_MODE_INVALID("Invalid Client Mode"),
    NO_KITCHEN_ASSOCIATED_FOR_CHEF("No Kitchen associated for chef"),
    CHEF_KOTS_EMPTY("Check KOTs empty"),
    CLIENT_TYPE_MISSING("Client type missing"),
    INVALID_APPLIACTION_TYPE("Invalid application type"),
    INVALID_APPLIACTION_MODE("Invalid application mode"),
    QUANTITY_CHANGED_UPDATE_AGAIN("Quantity modified please update the status again"),
    RESTAURANT_KITCHEN_EMPTY("No restaurants associated for kitchen"),
    APPLICATION_TYPE_EMPTY("Application type empty"),
    NO_ITEMS_TO_PRINT("No Items to print"),
    APPLICATION_NOT_ENABLE("Application not enable"),
    /**
     * The message keeps a trailing space after the full stop.
     */
    MANAGER_APP_PRIVILEGE_ERROR("Please check your privilege for Manager App. "),
    INVALID_ROUND_OFF("Round off value invalid"),
    INVALID_PRODUCT("Invalid Product"),
    INVALID_CUSTOMER("Invalid Customer"),
    DEVICE_ID_MISSING("Device Id missing"),
    INVALID_SETTLEBILL_REQUEST("Invalid settle bill request,any one filter is needed"),
    SYNC_DATE_EMPTY("Sync Date Empty"),
    NOT_ALLOWED("You are not allowed in POS"),
    WAITER_CASHUP_NULL("WaiterCashUp is null or empty"),
    WAITER_ID_NULL("Waiter Id is null or empty"),
    CREATED_DATE_NULL("Created date is null or empty"),
    CASHUP_DATE_NULL("CashUp date is null or empty"),
    REFERENCENUMBER_NULL("ReferenceNumber is null or empty"),
    WAITER_CASHUP_BILLS_NULL("WaiterCashUpBill is null or empty"),
    ROLE_NOT_FOUND("No Role Found for User"),
    PARAMETER_MISSING("Pramameter missing"),
    DATA_DUPLICATE("Duplicate entry"),
    STALE_VERSION("Please refresh someone already trying to update"),
    PRODUCT_IMAGE_ID_NULL("Product ids null or empty for loading images"),
    /**
     * The semicolon ends the constant list; the members below belong to every constant.
     */
    PRODUCT_CATEGORY_IMAGE_ID_NULL("Product categories id null or empty for loading images");

    /**
     * Returns the current message, which is the constructor value unless setName has replaced it.
     */
    public String getName() {
        return name;
    }

    /**
     * Enum constants are single shared instances, so a new name here changes the message seen
     * everywhere the constant is used for the rest of the JVM's life; it is not carried by enum
     * serialization, which writes only the identifier.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Not final, so setName can replace it; it is unrelated to Enum.name(), which always returns
     * the identifier.
     */
    private String name;

    /**
     * Enum constructors are implicitly private and run once per constant, in declaration order,
     * when the class is initialized.
     */
    ErrorCode(String name) {
        this.name = name;
    }
}
