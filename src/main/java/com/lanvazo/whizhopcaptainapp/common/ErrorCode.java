/*
 * Holds integer codes for customer, kitchen, server, guest and dining-table operations and maps
 * each failure code to a readable message through getError.
 */
package com.lanvazo.whizhopcaptainapp.common;

import java.util.HashMap;
import java.util.Map;

public class ErrorCode extends Throwable {

    /**
     * SUCCESS has no entry in the map, so getError(SUCCESS) returns null.
     */
    public static int SUCCESS = 100;
    public static int CUSTOMER_INSERT_ERR = 101;
    public static int CUSTOMER_VALUES_ERR = 102;
    public static int KITCHEN_DETAILS_INSERT_ERR = 103;
    public static int KITCHEN_DETAILS_VALUES_ERR = 104;
    public static int SERVER_DETAILS_INSERT_ERR = 105;
    public static int SERVER_DETAILS_VALUES_ERR = 106;
    public static int GUEST_ID_DETAILS_INSERT_ERR = 107;
    public static int GUEST_ID_DETAILS_VALUES_ERR = 108;
    public static int CUSTOMER_DETAILS_RETRIEVE_ERR = 109;
    public static int CUSTOMER_DETAILS_VALUES_ERROR = 110;
    public static int DINING_TABLE_UPDATE_ERROR = 111;

    /**
     * Filled once by the static block when the class loads; keys are the codes below, autoboxed to
     * Integer.
     */
    private static Map<Integer, String> map = new HashMap();

    static {
        map.put(CUSTOMER_INSERT_ERR, "Customer information insertion failed");
        map.put(CUSTOMER_VALUES_ERR, "Customer information not valid");
        map.put(KITCHEN_DETAILS_INSERT_ERR, "Kitchen information insertion failed");
        map.put(KITCHEN_DETAILS_VALUES_ERR, "Kitchen information not valid");
        map.put(SERVER_DETAILS_INSERT_ERR, "Server information insertion failed");
        map.put(SERVER_DETAILS_VALUES_ERR, "Server information not valid");
        map.put(GUEST_ID_DETAILS_INSERT_ERR, "Guest BILL_ID information insertion failed");
        map.put(GUEST_ID_DETAILS_VALUES_ERR, "Guest BILL_ID information not valid");
        map.put(CUSTOMER_DETAILS_RETRIEVE_ERR, "Customer information retrieve failed");
        map.put(CUSTOMER_DETAILS_VALUES_ERROR, "Customer  information not valid");
        map.put(CUSTOMER_DETAILS_RETRIEVE_ERR, "Customer information retrieve failed");
        map.put(DINING_TABLE_UPDATE_ERROR, "Dining table information update failed");
    }

    /**
     * Returns null for any code without a message, such as 100 or an unknown value, so callers
     * must check before display.
     */
    public static String getError(Integer key) {
        return map.get(key);
    }
}
