/*
 * Holds the shared strings of the app: key and tag texts, sync job names, option values, and text
 * layouts for kitchen tickets, bills, return notes and day-end reports aimed at network, Bluetooth
 * and a narrower printer. Nothing here runs, and the class has no methods, so every field's effect
 * comes from the code that reads it. Fields that are final and set from literals are compile-time
 * constants, which the Java compiler copies into each class that uses them, so a changed value
 * only reaches classes rebuilt against it. The layouts, URL_HOST and the QUEUE_ fields are plain
 * public static and any code can reassign them at runtime.
 */
package com.lanvazo.whizhopcaptainapp.common;

/**
 * Used only through static members; it declares no constructor, so Java supplies a public
 * no-argument one, and an instance would hold no state of its own.
 */
public class ConstantsKey {

    // Global topic to receive app wide push notifications
    public static final String TOPIC_GLOBAL = "global";
    /**
     * Only the text "waiter_dialog" is seen by code that matches on this value, not the constant's
     * name.
     */
    public static final String DIALOG_WAITER_SELECTION = "waiter_dialog";


    /**
     * These two values are camelCase while most values in this class are lower snake case;
     * String.equals is case sensitive, so any comparison against them must keep the exact casing.
     */
    public static final String REGISTRATION_COMPLETE = "registrationComplete";
    public static final String PUSH_NOTIFICATION = "pushNotification";
    /**
     * Value and constant name differ; whatever is stored or looked up uses
     * "push_notification_firebase", so renaming the constant is harmless but changing the text is
     * not.
     */
    public static final String SHARED_PREF = "push_notification_firebase";

    /**
     * ACCOUNT_TYPE and the three CONTENT_AUTHORITY values share the same two leading dotted
     * segments and differ only in the last one; each must stay distinct, since two equal values
     * could not be told apart by any comparison.
     */
    public static final String ACCOUNT_TYPE = "lanvazo.captain.accounts";
    public static final String CONTENT_AUTHORITY_BILL = "lanvazo.captain.bill";
    public static final String CONTENT_AUTHORITY_FEEDBACK = "lanvazo.captain.feedback";
    public static final String CONTENT_AUTHORITY_HEARTBEAT = "lanvazo.captain.heartbeat";

    /**
     * All five job names end in "_sync_job" and differ only before that suffix, so a suffix test
     * such as endsWith("_sync_job") is true for every one of them and cannot pick out a single
     * job.
     */
    public static final String BILL_SYNC = "bill_sync_job";
    public static final String REGULAR_SYNC = "regular_sync_job";
    public static final String HEARTBEAT_SYNC = "heartbeat_sync_job";
    public static final String LOCAL_OFFICE_SYNC = "local_office_sync_job";
    public static final String FEED_BACK_SYNC = "feedback_sync_job";

    /**
     * Generic key text; its value "response" is short and unprefixed, so it shares nothing that
     * would tell it apart from another "response" key used elsewhere.
     */
    public static final String RESPONSE_KEY = "response";
    /**
     * Not final and starts empty; any class can overwrite it, and since it is neither volatile nor
     * guarded by a lock, the Java memory model does not promise that a write made on one thread is
     * seen by another.
     */
    public static String URL_HOST = "";
    /**
     * Each line opens with a {{alignment:size}} marker and ends in <BR> plus a newline;
     * placeholders sit between $# and #$, name a path under bill, and carry an <RP:n> or <LP:n>
     * suffix. Lines starting "! U1" hold printer command text, not ticket content. The item line
     * begins with a bare $#bill.items#$ marker followed by fields under bill.items, and the
     * description line after it is joined by a plain newline with no <BR> or marker between them.
     * Date and time placeholders are separated by a single space here.
     */
    public static String NETWORK_KOT_TEMPLATE = "{{none:small}}! U1 JOURNAL<BR>\n" +
            "{{none:small}}! U1 SETLP 7 0 43<BR>\n" +
            "{{none:small}}! U1 SETLP 5 1 43<BR>\n" +
            "{{center:large}}Bill No<BR>\n" +
            "{{center:large}}$#bill.biggerDeviceBillNumber<RP:25>#$<BR>\n" +
            "{{center:small}}KOT $#bill.kotNo<RP:8>#$<BR>\n" +
            "{{center:small}}$#bill.copyType<RP:20>#$<BR>\n" +
            "{{none:small}}--------------------------------------------<BR>\n" +
            "{{none:small}}! U1 SETLP 7 0 24<BR>\n" +
            "{{none:small}}Date & Time : $#bill.createdKOTDay<RP:11>#$ $#bill.createdKOTTime<RP:9>#$<BR>\n" +
            "{{none:small}}Table Name  : $#bill.tableName<RP:20>#$<BR>\n" +
            "{{none:small}}No.of Guests: $#bill.persons<RP:20>#$<BR>\n" +
            "{{none:small}}Captain     : $#bill.waiterName<RP:20>#$<BR>\n" +
            "{{none:small}}Kitchen     : $#bill.kitchenName<RP:25>#$<BR>\n" +
            "{{none:small}}Bill No     : $#bill.deviceBillNumber<RP:25>#$<BR>\n" +
            "{{none:small}}Bill Mode   : $#bill.mode<RP:25>#$<BR>\n" +
            "{{none:small}}Token No    : $#bill.tokenNumber<RP:20>#$<BR>\n" +
            "{{none:small}}Vehicle No  : $#bill.vechicleNo<RP:20>#$<BR>\n" +
            "{{none:small}}! U1 SETLP 7 0 24<BR>\n" +
            "{{none:small}}--------------------------------------------<BR>\n"+
            "{{none:small}}#   Item                   Priority   Qty<BR>\n" +
            "{{none:small}}--------------------------------------------<BR>\n" +
            "{{none:small}}$#bill.items#$$#bill.items.productName<RP:28>#$ $#bill.items.itemPriority<RP:8>#$  $#bill.items.itemQuantity<RP:12>#$\n"+
            "     $#bill.items.description<RP:35>#$<BR>\n" +
            "{{none:small}}--------------------------------------------<BR>\n"+
            "{{center:large}}Token No : $#bill.tokenNumber<RP:20>#$<BR>\n" +
            "{{none:small}}---------------------------------------------<BR>\n";

    /**
     * Same text as NETWORK_KOT_TEMPLATE except that the column header row has no leading "#"; the
     * two must be edited together or tickets printed with and without the numbered header will
     * drift apart in layout.
     */
    public static String NETWORK_KOT_TEMPLATE_WITH_OUT_SNO = "{{none:small}}! U1 JOURNAL<BR>\n" +
            "{{none:small}}! U1 SETLP 7 0 43<BR>\n" +
            "{{none:small}}! U1 SETLP 5 1 43<BR>\n" +
            "{{center:large}}Bill No<BR>\n" +
            "{{center:large}}$#bill.biggerDeviceBillNumber<RP:25>#$<BR>\n" +
            "{{center:small}}KOT $#bill.kotNo<RP:8>#$<BR>\n" +
            "{{center:small}}$#bill.copyType<RP:20>#$<BR>\n" +
            "{{none:small}}--------------------------------------------<BR>\n" +
            "{{none:small}}! U1 SETLP 7 0 24<BR>\n" +
            "{{none:small}}Date & Time : $#bill.createdKOTDay<RP:11>#$ $#bill.createdKOTTime<RP:9>#$<BR>\n" +
            "{{none:small}}Table Name  : $#bill.tableName<RP:20>#$<BR>\n" +
            "{{none:small}}No.of Guests: $#bill.persons<RP:20>#$<BR>\n" +
            "{{none:small}}Captain     : $#bill.waiterName<RP:20>#$<BR>\n" +
            "{{none:small}}Kitchen     : $#bill.kitchenName<RP:25>#$<BR>\n" +
            "{{none:small}}Bill No     : $#bill.deviceBillNumber<RP:25>#$<BR>\n" +
            "{{none:small}}Bill Mode   : $#bill.mode<RP:25>#$<BR>\n" +
            "{{none:small}}Token No    : $#bill.tokenNumber<RP:20>#$<BR>\n" +
            "{{none:small}}Vehicle No  : $#bill.vechicleNo<RP:20>#$<BR>\n" +
            "{{none:small}}! U1 SETLP 7 0 24<BR>\n" +
            "{{none:small}}--------------------------------------------<BR>\n"+
            "{{none:small}}   Item                   Priority   Qty<BR>\n" +
            "{{none:small}}--------------------------------------------<BR>\n" +
            "{{none:small}}$#bill.items#$$#bill.items.productName<RP:28>#$ $#bill.items.itemPriority<RP:8>#$  $#bill.items.itemQuantity<RP:12>#$\n"+
            "     $#bill.items.description<RP:35>#$<BR>\n" +
            "{{none:small}}--------------------------------------------<BR>\n"+
            "{{center:large}}Token No : $#bill.tokenNumber<RP:20>#$<BR>\n" +
            "{{none:small}}---------------------------------------------<BR>\n";


    /**
     * First of three pieces of a consolidated ticket. It repeats the top of NETWORK_KOT_TEMPLATE
     * up to the rule after Vehicle No but drops the copyType line and the Kitchen line; the
     * Kitchen line moves into NETWORK_CONSOLIDATED_KOT_TEMPLATE_CONTENT. The pieces are separate
     * strings and nothing in this class joins them, so the calling code decides their order and
     * whether a piece is used more than once.
     */
    public static String NETWORK_CONSOLIDATED_KOT_TEMPLATE_HEADER = "{{none:small}}! U1 JOURNAL<BR>\n" +
            "{{none:small}}! U1 SETLP 7 0 43<BR>\n" +
            "{{none:small}}! U1 SETLP 5 1 43<BR>\n" +
            "{{center:large}}Bill No<BR>\n" +
            "{{center:large}}$#bill.biggerDeviceBillNumber<RP:25>#$<BR>\n" +
            "{{center:small}}KOT $#bill.kotNo<RP:8>#$<BR>\n" +
            "{{none:small}}--------------------------------------------<BR>\n" +
            "{{none:small}}! U1 SETLP 7 0 24<BR>\n" +
            "{{none:small}}Date & Time : $#bill.createdKOTDay<RP:11>#$ $#bill.createdKOTTime<RP:9>#$<BR>\n" +
            "{{none:small}}Table Name  : $#bill.tableName<RP:20>#$<BR>\n" +
            "{{none:small}}No.of Guests: $#bill.persons<RP:20>#$<BR>\n" +
            "{{none:small}}Captain     : $#bill.waiterName<RP:20>#$<BR>\n" +
            "{{none:small}}Bill No     : $#bill.deviceBillNumber<RP:25>#$<BR>\n" +
            "{{none:small}}Bill Mode   : $#bill.mode<RP:25>#$<BR>\n" +
            "{{none:small}}Token No    : $#bill.tokenNumber<RP:20>#$<BR>\n" +
            "{{none:small}}Vehicle No  : $#bill.vechicleNo<RP:20>#$<BR>\n" +
            "{{none:small}}! U1 SETLP 7 0 24<BR>\n" +
            "{{none:small}}--------------------------------------------<BR>\n";


    /**
     * Middle piece: a Kitchen line, then the item table with the same bill.items marker and fields
     * as the single ticket. Compared with NETWORK_KOT_TEMPLATE, the header row has one more space
     * before "Priority" and the item line has three spaces before the quantity instead of two. It
     * holds no token line; that lives in NETWORK_CONSOLIDATED_TOKEN_TEMPLATE_CONTENT.
     */
    public static String NETWORK_CONSOLIDATED_KOT_TEMPLATE_CONTENT =
            "{{none:small}}Kitchen     : $#bill.kitchenName<RP:25>#$<BR>\n"+
                    "{{none:small}}--------------------------------------------<BR>\n"+
            "{{none:small}}#   Item                    Priority   Qty<BR>\n" +
            "{{none:small}}--------------------------------------------<BR>\n" +
            "{{none:small}}$#bill.items#$$#bill.items.productName<RP:28>#$ $#bill.items.itemPriority<RP:8>#$   $#bill.items.itemQuantity<RP:12>#$\n"+
            "     $#bill.items.description<RP:35>#$<BR>\n" +
            "{{none:small}}--------------------------------------------<BR>\n";

    /**
     * Closing piece: the same two lines that end NETWORK_KOT_TEMPLATE, a large centred token line
     * and a rule.
     */
    public static String NETWORK_CONSOLIDATED_TOKEN_TEMPLATE_CONTENT = "{{center:large}}Token No : $#bill.tokenNumber<RP:20>#$<BR>\n" +
            "{{none:small}}---------------------------------------------<BR>\n";


    /**
     * Bluetooth ticket with two tables. It has no "! U1" command lines and no {{center}} markers;
     * headings are placed by leading spaces inside {{none:small}} lines, and rules are shorter
     * than the network ones. The first table lists bill.items with item and quantity; the second
     * lists bill.tempItems with a Status column filled from itemPosition. Date and time
     * placeholders are written back to back with no space between them, unlike the network
     * layouts.
     */
    public static String BLUETOOTH_PRINTER_DELETE = "{{none:small}}}           Bill No<BR>\n" +
            "{{none:small}}        $#bill.biggerDeviceBillNumber<RP:25>#$<BR>\n" +
            "{{none:small}}             KOT $#bill.kotNo<RP:8>#$<BR>\n" +
            "{{none:small}}        $#bill.copyType<RP:20>#$<BR>\n" +
            "{{none:small}}------------------------------------<BR>\n" +
            "{{none:small}}Date & Time : $#bill.createdKOTDay<RP:10>#$$#bill.createdKOTTime<RP:9>#$<BR>\n" +
            "{{none:small}}Table Name  : $#bill.tableName<RP:20>#$<BR>\n" +
            "{{none:small}}No.of Guests: $#bill.persons<RP:20>#$<BR>\n" +
            "{{none:small}}Captain     : $#bill.waiterName<RP:20>#$<BR>\n" +
            "{{none:small}}Kitchen     : $#bill.kitchenName<RP:25>#$<BR>\n" +
            "{{none:small}}Bill No     : $#bill.deviceBillNumber<RP:25>#$<BR>\n" +
            "{{none:small}}Bill Mode   : $#bill.mode<RP:25>#$<BR>\n" +
            "{{none:small}}Token No    : $#bill.tokenNumber<RP:20>#$<BR>\n" +
            "{{none:small}}Vehicle No  : $#bill.vechicleNo<RP:20>#$<BR>\n" +
            "{{none:small}}------------------------------------<BR>\n" +
            "{{none:small}}#   Item                       Qty<BR>\n" +
            "{{none:small}}------------------------------------<BR>\n" +
            "{{none:small}}$#bill.items#$$#bill.items.productName<RP:27>#$   $#bill.items.itemQuantity<RP:13>#$\n" +
            "     $#bill.items.description<RP:30>#$<BR>\n" +
            "{{none:small}}------------------------------------<BR>\n" +
            "{{none:small}}#   Item            Status      Qty<BR>\n" +
            "{{none:small}}------------------------------------<BR>\n" +
            "{{none:small}}$#bill.tempItems#$$#bill.tempItems.productName<RP:15>#$  $#bill.tempItems.itemPosition<RP:11>#$$#bill.tempItems.itemQuantity<RP:6>#$<BR>\n" +
            "{{none:small}}------------------------------------<BR>\n" +
            "{{none:small}}        Token No : $#bill.tokenNumber<RP:20>#$<BR>\n" +
            "{{none:small}}-------------------------------------<BR>\n";


    /**
     * Differs from BLUETOOTH_PRINTER_DELETE in three places: neither column header row has a
     * leading "#", the tempItems productName suffix is RP:18 instead of RP:15, and the token line
     * uses {{none:large}} instead of {{none:small}}. Keep these differences in mind when editing
     * either one.
     */
    public static String BLUETOOTH_PRINTER_DELETE_WITH_OUT_SNO = "{{none:small}}}           Bill No<BR>\n" +
            "{{none:small}}        $#bill.biggerDeviceBillNumber<RP:25>#$<BR>\n" +
            "{{none:small}}             KOT $#bill.kotNo<RP:8>#$<BR>\n" +
            "{{none:small}}        $#bill.copyType<RP:20>#$<BR>\n" +
            "{{none:small}}------------------------------------<BR>\n" +
            "{{none:small}}Date & Time : $#bill.createdKOTDay<RP:10>#$$#bill.createdKOTTime<RP:9>#$<BR>\n" +
            "{{none:small}}Table Name  : $#bill.tableName<RP:20>#$<BR>\n" +
            "{{none:small}}No.of Guests: $#bill.persons<RP:20>#$<BR>\n" +
            "{{none:small}}Captain     : $#bill.waiterName<RP:20>#$<BR>\n" +
            "{{none:small}}Kitchen     : $#bill.kitchenName<RP:25>#$<BR>\n" +
            "{{none:small}}Bill No     : $#bill.deviceBillNumber<RP:25>#$<BR>\n" +
            "{{none:small}}Bill Mode   : $#bill.mode<RP:25>#$<BR>\n" +
            "{{none:small}}Token No    : $#bill.tokenNumber<RP:20>#$<BR>\n" +
            "{{none:small}}Vehicle No  : $#bill.vechicleNo<RP:20>#$<BR>\n" +
            "{{none:small}}------------------------------------<BR>\n" +
            "{{none:small}}   Item                       Qty<BR>\n" +
            "{{none:small}}------------------------------------<BR>\n" +
            "{{none:small}}$#bill.items#$$#bill.items.productName<RP:27>#$   $#bill.items.itemQuantity<RP:13>#$\n" +
            "     $#bill.items.description<RP:30>#$<BR>\n" +
            "{{none:small}}------------------------------------<BR>\n" +
            "{{none:small}}   Item            Status      Qty<BR>\n" +
            "{{none:small}}------------------------------------<BR>\n" +
            "{{none:small}}$#bill.tempItems#$$#bill.tempItems.productName<RP:18>#$  $#bill.tempItems.itemPosition<RP:11>#$$#bill.tempItems.itemQuantity<RP:6>#$<BR>\n" +
            "{{none:small}}------------------------------------<BR>\n" +
            "{{none:large}}        Token No : $#bill.tokenNumber<RP:20>#$<BR>\n" +
            "{{none:small}}-------------------------------------<BR>\n";



    /**
     * Single-table Bluetooth ticket: the same header block as BLUETOOTH_PRINTER_DELETE and the
     * bill.items table, but no tempItems table. Heading lines are indented further, the token line
     * uses {{none:large}}, and the description line leaves a space before its <BR>.
     */
    public static String BLUETOOTH_PRINTER = "{{none:small}}}               Bill No<BR>\n" +
            "{{none:small}}            $#bill.biggerDeviceBillNumber<RP:25>#$<BR>\n" +
            "{{none:small}}                 KOT $#bill.kotNo<RP:8>#$<BR>\n" +
            "{{none:small}}            $#bill.copyType<RP:20>#$<BR>\n" +
            "{{none:small}}------------------------------------<BR>\n" +
            "{{none:small}}Date & Time : $#bill.createdKOTDay<RP:10>#$$#bill.createdKOTTime<RP:9>#$<BR>\n" +
            "{{none:small}}Table Name  : $#bill.tableName<RP:20>#$<BR>\n" +
            "{{none:small}}No.of Guests: $#bill.persons<RP:20>#$<BR>\n" +
            "{{none:small}}Captain     : $#bill.waiterName<RP:20>#$<BR>\n" +
            "{{none:small}}Kitchen     : $#bill.kitchenName<RP:25>#$<BR>\n" +
            "{{none:small}}Bill No     : $#bill.deviceBillNumber<RP:25>#$<BR>\n" +
            "{{none:small}}Bill Mode   : $#bill.mode<RP:25>#$<BR>\n" +
            "{{none:small}}Token No    : $#bill.tokenNumber<RP:20>#$<BR>\n" +
            "{{none:small}}Vehicle No  : $#bill.vechicleNo<RP:20>#$<BR>\n" +
            "{{none:small}}------------------------------------<BR>\n" +
            "{{none:small}}#   Item                       Qty<BR>\n" +
            "{{none:small}}------------------------------------<BR>\n" +
            "{{none:small}}$#bill.items#$$#bill.items.productName<RP:27>#$  $#bill.items.itemQuantity<RP:13>#$\n" +
            "     $#bill.items.description<RP:30>#$ <BR>\n" +
            "{{none:small}}------------------------------------<BR>\n" +
            "{{none:large}}            Token No : $#bill.tokenNumber<RP:20>#$<BR>\n" +
            "{{none:small}}-------------------------------------<BR>\n";




    /**
     * Counterpart of BLUETOOTH_PRINTER whose item column header row has no leading "#"; the item
     * rows, totals and token lines are otherwise written the same way.
     */
    public static String BLUETOOTH_PRINTER_WITH_OUT_SNO = "{{none:small}}               Bill No<BR>\n" +
            "{{none:small}}            $#bill.biggerDeviceBillNumber<RP:25>#$<BR>\n" +
            "{{none:small}}                 KOT $#bill.kotNo<RP:8>#$<BR>\n" +
            "{{none:small}}            $#bill.copyType<RP:20>#$<BR>\n" +
            "{{none:small}}------------------------------------<BR>\n" +
            "{{none:small}}Date & Time : $#bill.createdKOTDay<RP:10>#$$#bill.createdKOTTime<RP:9>#$<BR>\n" +
            "{{none:small}}Table Name  : $#bill.tableName<RP:20>#$<BR>\n" +
            "{{none:small}}No.of Guests: $#bill.persons<RP:20>#$<BR>\n" +
            "{{none:small}}Captain     : $#bill.waiterName<RP:20>#$<BR>\n" +
            "{{none:small}}Kitchen     : $#bill.kitchenName<RP:25>#$<BR>\n" +
            "{{none:small}}Bill No     : $#bill.deviceBillNumber<RP:25>#$<BR>\n" +
            "{{none:small}}Bill Mode   : $#bill.mode<RP:25>#$<BR>\n" +
            "{{none:small}}Token No    : $#bill.tokenNumber<RP:20>#$<BR>\n" +
            "{{none:small}}Vehicle No  : $#bill.vechicleNo<RP:20>#$<BR>\n" +
            "{{none:small}}------------------------------------<BR>\n" +
            "{{none:small}}   Item                       Qty<BR>\n" +
            "{{none:small}}------------------------------------<BR>\n" +
            "{{none:small}}$#bill.items#$$#bill.items.productName<RP:27>#$  $#bill.items.itemQuantity<RP:13>#$\n" +
            "     $#bill.items.description<RP:30>#$ <BR>\n" +
            "{{none:small}}------------------------------------<BR>\n" +
            "{{none:large}}            Token No : $#bill.tokenNumber<RP:20>#$<BR>\n" +
            "{{none:small}}-------------------------------------<BR>\n";




    /**
     * Bill layout rather than kitchen ticket: it reads createdDay and createdTime instead of the
     * createdKOT fields, opens with a rule that has no {{}} marker, and adds guest name, address,
     * land mark, contact, instruction and preferredPaymentMode rows. Each item line puts the
     * description on the same line after the numeric columns. The tax line starts with its own
     * bare $#bill.tax#$ marker, as the item line does with bill.items, and reads name, percentage,
     * a field literally named "%", and the tax amount. Totals run Total Quantity, Sub Total,
     * Discount from negDiscountAmount, tax rows, Bill Amount, Round off, the three charges, and
     * billNetAmount.
     */
    public static String NETWORK_PRINTER =
            "--------------------------------------------<BR>\n" +
            "{{none:small}}! U1 SETLP 7 0 24<BR>\n" +
            "{{none:small}}Date & Time : $#bill.createdDay<RP:11>#$ $#bill.createdTime<RP:9>#$ <BR>\n" +
            "{{none:small}}Table Name  : $#bill.tableName<RP:25>#$<BR>\n" +
            "{{none:small}}Captain     : $#bill.waiterName<RP:25>#$<BR>\n" +
            "{{none:small}}Bill No     : $#bill.deviceBillNumber<RP:25>#$<BR>\n" +
            "{{none:small}}Bill Mode   : $#bill.mode<RP:25>#$<BR>\n" +
            "{{none:small}}Token No    : $#bill.tokenNumber<RP:25>#$<BR>\n" +
            "{{none:small}}Vehicle No  : $#bill.vechicleNo<RP:20>#$<BR>\n" +
            "{{none:small}}Name        : $#bill.guest.name<RP:25>#$<BR>\n" +
            "{{none:small}}Address     : $#bill.guest.address<RP:25>#$<BR>\n" +
            "{{none:small}}Land Mark   : $#bill.guest.landMark<RP:25>#$<BR>\n" +
            "{{none:small}}Contact No  : $#bill.guest.contactNumber<RP:25>#$<BR>\n" +
            "{{none:small}}Instruction : $#bill.guest.instruction<RP:25>#$<BR>\n" +
            "{{none:small}}Payment type: $#bill.preferredPaymentMode<RP:25>#$<BR>\n"+
            "{{none:small}}--------------------------------------------<BR>\n" +
            "{{none:small}}# Description      Qty     Rate    Amount<BR>\n" +
            "{{none:small}}--------------------------------------------<BR>\n"+
            "{{none:small}}$#bill.items#$$#bill.items.productName<RP:16>#$$#bill.items.itemQuantity<LP:6>#$$#bill.items.gstItemPrice<LP:10>#$$#bill.items.total<LP:9>#$$#bill.items.description<RP:35>#$<BR>\n" +
            "{{none:small}}--------------------------------------------<BR>\n" +
            "{{none:small}}Total Quantity                    $#bill.totalQuantity<LP:10>#$<BR>\n" +
            "{{none:small}}Sub Total                         $#bill.total<LP:10>#$<BR>\n" +
            "{{none:small}}Discount                          $#bill.negDiscountAmount<LP:10>#$<BR>\n" +
            "{{none:small}}$#bill.tax#$ $#bill.tax.name<RP:15>#$ $#bill.tax.percentage<RP:5>#$$#bill.tax.%<RP:14>#$        $#bill.tax.tax<LP:10>#$<BR>\n" +
            "{{none:small}}Bill Amount                       $#bill.billAmount<LP:10>#$<BR>\n" +
            "{{none:small}}Round off                         $#bill.roundOfAmount<LP:10>#$<BR>\n" +
            "{{none:small}}Payment Charges                   $#bill.paymentCharges<LP:10>#$<BR>\n" +
            "{{none:small}}Packing Charges                   $#bill.packageCharges<LP:10>#$<BR>\n" +
            "{{none:small}}Delivery Charges                  $#bill.deliveryCharges<LP:9>#$<BR>\n" +
            "{{none:small}}Total                             $#bill.billNetAmount<LP:10>#$<BR>\n" +
            "{{none:small}}! U1 SETLP 5 0 24<BR>\n" +
            "{{center:small}}Thank you visit again<BR>\n" +
            "{{none:small}}! U1 SETLP 7 0 24<BR>\n" +
            "{{none:small}}------------------------------------------<BR>\n";

    /**
     * Same text as NETWORK_PRINTER except that the item column header row has no leading "# ";
     * edit both together so the two bill layouts stay aligned.
     */
    public static String NETWORK_PRINTER_WITHOUT_SNO =
            "--------------------------------------------<BR>\n" +
                    "{{none:small}}! U1 SETLP 7 0 24<BR>\n" +
                    "{{none:small}}Date & Time : $#bill.createdDay<RP:11>#$ $#bill.createdTime<RP:9>#$ <BR>\n" +
                    "{{none:small}}Table Name  : $#bill.tableName<RP:25>#$<BR>\n" +
                    "{{none:small}}Captain     : $#bill.waiterName<RP:25>#$<BR>\n" +
                    "{{none:small}}Bill No     : $#bill.deviceBillNumber<RP:25>#$<BR>\n" +
                    "{{none:small}}Bill Mode   : $#bill.mode<RP:25>#$<BR>\n" +
                    "{{none:small}}Token No    : $#bill.tokenNumber<RP:25>#$<BR>\n" +
                    "{{none:small}}Vehicle No  : $#bill.vechicleNo<RP:20>#$<BR>\n" +
                    "{{none:small}}Name        : $#bill.guest.name<RP:25>#$<BR>\n" +
                    "{{none:small}}Address     : $#bill.guest.address<RP:25>#$<BR>\n" +
                    "{{none:small}}Land Mark   : $#bill.guest.landMark<RP:25>#$<BR>\n" +
                    "{{none:small}}Contact No  : $#bill.guest.contactNumber<RP:25>#$<BR>\n" +
                    "{{none:small}}Instruction : $#bill.guest.instruction<RP:25>#$<BR>\n" +
                    "{{none:small}}Payment type: $#bill.preferredPaymentMode<RP:25>#$<BR>\n"+
                    "{{none:small}}--------------------------------------------<BR>\n" +
                    "{{none:small}}Description      Qty     Rate    Amount<BR>\n" +
                    "{{none:small}}--------------------------------------------<BR>\n"+
                    "{{none:small}}$#bill.items#$$#bill.items.productName<RP:16>#$$#bill.items.itemQuantity<LP:6>#$$#bill.items.gstItemPrice<LP:10>#$$#bill.items.total<LP:9>#$$#bill.items.description<RP:35>#$<BR>\n" +
                    "{{none:small}}--------------------------------------------<BR>\n" +
                    "{{none:small}}Total Quantity                    $#bill.totalQuantity<LP:10>#$<BR>\n" +
                    "{{none:small}}Sub Total                         $#bill.total<LP:10>#$<BR>\n" +
                    "{{none:small}}Discount                          $#bill.negDiscountAmount<LP:10>#$<BR>\n" +
                    "{{none:small}}$#bill.tax#$ $#bill.tax.name<RP:15>#$ $#bill.tax.percentage<RP:5>#$$#bill.tax.%<RP:14>#$        $#bill.tax.tax<LP:10>#$<BR>\n" +
                    "{{none:small}}Bill Amount                       $#bill.billAmount<LP:10>#$<BR>\n" +
                    "{{none:small}}Round off                         $#bill.roundOfAmount<LP:10>#$<BR>\n" +
                    "{{none:small}}Payment Charges                   $#bill.paymentCharges<LP:10>#$<BR>\n" +
                    "{{none:small}}Packing Charges                   $#bill.packageCharges<LP:10>#$<BR>\n" +
                    "{{none:small}}Delivery Charges                  $#bill.deliveryCharges<LP:9>#$<BR>\n" +
                    "{{none:small}}Total                             $#bill.billNetAmount<LP:10>#$<BR>\n" +
                    "{{none:small}}! U1 SETLP 5 0 24<BR>\n" +
                    "{{center:small}}Thank you visit again<BR>\n" +
                    "{{none:small}}! U1 SETLP 7 0 24<BR>\n" +
                    "{{none:small}}------------------------------------------<BR>\n";


    /**
     * Bluetooth bill. Compared with NETWORK_PRINTER it has no "! U1" command lines and no Total
     * Quantity or Instruction rows, adds a Tax% column from gstPercentage, uses RP:12 for
     * productName instead of RP:16, and centres the thank-you line with spaces. The blank source
     * line before the Total row only separates two concatenated literals and adds nothing to the
     * string.
     */
    public static String BLUETOOTH_BILL_PRINTER =
            "------------------------------------------<BR>\n" +
            "{{none:small}}Date & Time : $#bill.createdDay<RP:10>#$$#bill.createdTime<RP:9>#$<BR>\n" +
            "{{none:small}}Table Name  : $#bill.tableName<RP:25>#$<BR>\n" +
            "{{none:small}}Captain     : $#bill.waiterName<RP:25>#$<BR>\n" +
            "{{none:small}}Bill No     : $#bill.deviceBillNumber<RP:25>#$<BR>\n" +
            "{{none:small}}Bill Mode   : $#bill.mode<RP:25>#$<BR>\n" +
            "{{none:small}}Token No    : $#bill.tokenNumber<RP:25>#$<BR>\n" +
            "{{none:small}}Vehicle No  : $#bill.vechicleNo<RP:20>#$<BR>\n" +
            "{{none:small}}Name        : $#bill.guest.name<RP:25>#$<BR>\n" +
            "{{none:small}}Address     : $#bill.guest.address<RP:25>#$<BR>\n" +
            "{{none:small}}Land Mark   : $#bill.guest.landMark<RP:25>#$<BR>\n" +
            "{{none:small}}Contact No  : $#bill.guest.contactNumber<RP:25>#$<BR>\n" +
            "{{none:small}}Payment type: $#bill.preferredPaymentMode<RP:25>#$<BR>\n"+
            "{{none:small}}------------------------------------------<BR>\n" +
            "{{none:small}}# Description   Qty    Rate  Tax%   Amount<BR>\n" +
            "{{none:small}}------------------------------------------<BR>\n"+
            "{{none:small}}$#bill.items#$$#bill.items.productName<RP:12>#$$#bill.items.itemQuantity<LP:6>#$$#bill.items.gstItemPrice<LP:9>#$$#bill.items.gstPercentage<LP:5>#$$#bill.items.total<LP:8>#$$#bill.items.description<RP:35>#$<BR>\n" +
            "{{none:small}}------------------------------------------<BR>\n" +
            "{{none:small}}Sub Total                       $#bill.total<LP:10>#$<BR>\n" +
            "{{none:small}}Discount                        $#bill.negDiscountAmount<LP:10>#$<BR>\n" +
            "{{none:small}}$#bill.tax#$ $#bill.tax.name<RP:15>#$ $#bill.tax.percentage<RP:5>#$$#bill.tax.%<RP:12>#$      $#bill.tax.tax<LP:10>#$<BR>\n" +
            "{{none:small}}Bill Amount                     $#bill.billAmount<LP:10>#$<BR>\n" +
            "{{none:small}}Round off                       $#bill.roundOfAmount<LP:10>#$<BR>\n" +
            "{{none:small}}Payment Charges                 $#bill.paymentCharges<LP:10>#$<BR>\n" +
            "{{none:small}}Packing Charges                 $#bill.packageCharges<LP:10>#$<BR>\n" +
            "{{none:small}}Delivery Charges                 $#bill.deliveryCharges<LP:9>#$<BR>\n" +

            "{{none:small}}Total                           $#bill.billNetAmount<LP:10>#$<BR>\n" +
            "{{none:small}}      Thank you visit again    <BR>\n" +
            "{{none:small}}------------------------------------------<BR>\n";


    /**
     * Same as BLUETOOTH_BILL_PRINTER except that the item column header row has no leading "# ";
     * the blank source line again has no effect on the text.
     */
    public static String BLUETOOTH_BILL_PRINTER_WITHOUT_SNO =
            "------------------------------------------<BR>\n" +
            "{{none:small}}Date & Time : $#bill.createdDay<RP:10>#$$#bill.createdTime<RP:9>#$<BR>\n" +
            "{{none:small}}Table Name  : $#bill.tableName<RP:25>#$<BR>\n" +
            "{{none:small}}Captain     : $#bill.waiterName<RP:25>#$<BR>\n" +
            "{{none:small}}Bill No     : $#bill.deviceBillNumber<RP:25>#$<BR>\n" +
            "{{none:small}}Bill Mode   : $#bill.mode<RP:25>#$<BR>\n" +
            "{{none:small}}Token No    : $#bill.tokenNumber<RP:25>#$<BR>\n" +
            "{{none:small}}Vehicle No  : $#bill.vechicleNo<RP:20>#$<BR>\n" +
            "{{none:small}}Name        : $#bill.guest.name<RP:25>#$<BR>\n" +
            "{{none:small}}Address     : $#bill.guest.address<RP:25>#$<BR>\n" +
            "{{none:small}}Land Mark   : $#bill.guest.landMark<RP:25>#$<BR>\n" +
            "{{none:small}}Contact No  : $#bill.guest.contactNumber<RP:25>#$<BR>\n" +
            "{{none:small}}Payment type: $#bill.preferredPaymentMode<RP:25>#$<BR>\n"+
            "{{none:small}}------------------------------------------<BR>\n" +
            "{{none:small}}Description   Qty    Rate  Tax%   Amount<BR>\n" +
            "{{none:small}}------------------------------------------<BR>\n"+
            "{{none:small}}$#bill.items#$$#bill.items.productName<RP:12>#$$#bill.items.itemQuantity<LP:6>#$$#bill.items.gstItemPrice<LP:9>#$$#bill.items.gstPercentage<LP:5>#$$#bill.items.total<LP:8>#$$#bill.items.description<RP:35>#$<BR>\n" +
            "{{none:small}}------------------------------------------<BR>\n" +
            "{{none:small}}Sub Total                       $#bill.total<LP:10>#$<BR>\n" +
            "{{none:small}}Discount                        $#bill.negDiscountAmount<LP:10>#$<BR>\n" +
            "{{none:small}}$#bill.tax#$ $#bill.tax.name<RP:15>#$ $#bill.tax.percentage<RP:5>#$$#bill.tax.%<RP:12>#$      $#bill.tax.tax<LP:10>#$<BR>\n" +
            "{{none:small}}Bill Amount                     $#bill.billAmount<LP:10>#$<BR>\n" +
            "{{none:small}}Round off                       $#bill.roundOfAmount<LP:10>#$<BR>\n" +
            "{{none:small}}Payment Charges                 $#bill.paymentCharges<LP:10>#$<BR>\n" +
            "{{none:small}}Packing Charges                 $#bill.packageCharges<LP:10>#$<BR>\n" +
            "{{none:small}}Delivery Charges                 $#bill.deliveryCharges<LP:9>#$<BR>\n" +

            "{{none:small}}Total                           $#bill.billNetAmount<LP:10>#$<BR>\n" +
            "{{none:small}}      Thank you visit again    <BR>\n" +
            "{{none:small}}------------------------------------------<BR>\n";


    /**
     * Narrowest bill layout, with the shortest rules in this class and RP:18 for most header
     * fields. It has no Vehicle No, Instruction or Total Quantity rows, and the item line carries
     * no description field; productName gets RP:2 and the numeric columns use small LP values. The
     * blank source line before the Total row adds nothing to the string.
     */
    public static String WANG_POS_PRINTER_TEMPLATE =
            "--------------------------------<BR>\n" +
            "{{none:small}}Date & Time : $#bill.createdDay<RP:10>#$$#bill.createdTime<RP:9>#$<BR>\n" +
            "{{none:small}}Table Name  : $#bill.tableName<RP:18>#$<BR>\n" +
            "{{none:small}}Captain     : $#bill.waiterName<RP:18>#$<BR>\n" +
            "{{none:small}}Bill No     : $#bill.deviceBillNumber<RP:25>#$<BR>\n" +
            "{{none:small}}Bill Mode   : $#bill.mode<RP:18>#$<BR>\n" +
            "{{none:small}}Token No    : $#bill.tokenNumber<RP:18>#$<BR>\n" +
            "{{none:small}}Name        : $#bill.guest.name<RP:18>#$<BR>\n" +
            "{{none:small}}Address     : $#bill.guest.address<RP:18>#$<BR>\n" +
            "{{none:small}}Land Mark   : $#bill.guest.landMark<RP:18>#$<BR>\n" +
            "{{none:small}}Contact No  : $#bill.guest.contactNumber<RP:18>#$<BR>\n" +
            "{{none:small}}Payment type: $#bill.preferredPaymentMode<RP:18>#$<BR>\n"+
            "{{none:small}}--------------------------------<BR>\n" +
            "{{none:small}}#  Desc   Qty  Rate  Tax%  Amt  <BR>\n" +
            "{{none:small}}--------------------------------<BR>\n"+
            "{{none:small}}$#bill.items#$$#bill.items.productName<RP:2>#$$#bill.items.itemQuantity<LP:3>#$$#bill.items.gstItemPrice<LP:7>#$$#bill.items.gstPercentage<LP:6>#$$#bill.items.total<LP:7>#$<BR>\n" +
            "{{none:small}}--------------------------------<BR>\n" +
            "{{none:small}}Sub Total             $#bill.total<LP:10>#$<BR>\n" +
            "{{none:small}}Discount              $#bill.negDiscountAmount<LP:10>#$<BR>\n" +
            "{{none:small}}$#bill.tax#$ $#bill.tax.name<RP:10>#$ $#bill.tax.percentage<RP:5>#$$#bill.tax.%<RP:10>#$   $#bill.tax.tax<LP:7>#$<BR>\n" +
            "{{none:small}}Bill Amount           $#bill.billAmount<LP:10>#$<BR>\n" +
            "{{none:small}}Round off             $#bill.roundOfAmount<LP:10>#$<BR>\n" +
            "{{none:small}}Payment Charges       $#bill.paymentCharges<LP:10>#$<BR>\n" +
            "{{none:small}}Packing Charges       $#bill.packageCharges<LP:10>#$<BR>\n" +
            "{{none:small}}Delivery Charges      $#bill.deliveryCharges<LP:10>#$<BR>\n" +

            "{{none:small}}Total                 $#bill.billNetAmount<LP:10>#$<BR>\n" +
            "{{center:small}}Thank you visit again<BR>\n" +
            "{{none:small}}--------------------------------<BR>\n";


    /**
     * Fragment with no bill header: a NOTE heading and one table over bill.tempItems whose Status
     * column reads itemPosition, the same fields as the second table of BLUETOOTH_PRINTER_DELETE
     * but with the longer network-style rules and wider suffixes. The item line leaves a space
     * before its <BR>.
     */
    public static String TEMPLATE_RETURN_ORDER =
            "{{none:small}}NOTE:<BR>\n"+
            "{{none:small}}--------------------------------------------<BR>\n" +
            "{{none:small}}#   Item                    Status      Qty<BR>\n" +
            "{{none:small}}--------------------------------------------<BR>\n"+
            "{{none:small}}$#bill.tempItems#$$#bill.tempItems.productName<RP:24>#$  $#bill.tempItems.itemPosition<RP:11>#$ $#bill.tempItems.itemQuantity<RP:9>#$ <BR>\n" +
            "{{none:small}}--------------------------------------------<BR>\n";

    /**
     * Same as TEMPLATE_RETURN_ORDER except that the column header row has no leading "#".
     */
    public static String TEMPLATE_RETURN_ORDER_WITH_OUT_SNO =
            "{{none:small}}NOTE:<BR>\n"+
                    "{{none:small}}--------------------------------------------<BR>\n" +
                    "{{none:small}}   Item                    Status      Qty<BR>\n" +
                    "{{none:small}}--------------------------------------------<BR>\n"+
                    "{{none:small}}$#bill.tempItems#$$#bill.tempItems.productName<RP:24>#$  $#bill.tempItems.itemPosition<RP:11>#$ $#bill.tempItems.itemQuantity<RP:9>#$ <BR>\n" +
                    "{{none:small}}--------------------------------------------<BR>\n";

    /**
     * Plain public static defaults, not final: any code may overwrite them at runtime, and writes
     * are not ordered across threads by volatile or locking. Their values are separate from the
     * SERVER_QUEUE_ key texts further down.
     */
    public static String QUEUE_NAME = "server";
    public static String QUEUE_USER = "test";
    public static String QUEUE_PASSWORD = "test";

    /**
     * These two values differ only in the word between "is_" and "_configured", so a check against
     * one never matches the other.
     */
    public static final String IS_URL_CONFIGURED = "is_url_configured";
    public static final String IS_BILL_CONFIGURED = "is_bill_configured";
    /**
     * Uppercase values with no separator; String.equals is case sensitive, so "billwise" or
     * "Bill_Wise" would not match BILL_WISE.
     */
    public static final String BILL_WISE = "BILLWISE";
    public static final String PRODUCT_WISE = "PRODUCTWISE";


    /**
     * Key texts, not the settings themselves: SERVER_QUEUE_NAME holds "queue_name", not the
     * QUEUE_NAME default "server". Names here do not always echo their values;
     * TABLE_MANAGEMENT_URL is "ip_address", which is also a different string from IP_ADDRESS
     * ("ip_add"), so the two never refer to the same entry.
     */
    public static final String SERVER_URL = "server_url";
    public static final String SERVER_QUEUE_NAME = "queue_name";
    public static final String SERVER_QUEUE_USER = "queue_user";
    public static final String SERVER_QUEUE_PASSWORD = "queue_password";
    /**
     * The value names a length setting but is itself only text; whatever number is stored under it
     * is read elsewhere.
     */
    public static final String MOBILE_NUMBER_LENGTH = "mobile_number_length";
    public static final String TABLE_MANAGEMENT_URL = "ip_address";
    public static final String LOCAL_OFFICE_URL = "local_office_url";
    /**
     * Value "server_time" does not contain the constant's words, so searching stored data for
     * "local_office" will not find this entry.
     */
    public static final String LOCAL_OFFICE_SERVICE_TIME = "server_time";

    /**
     * Every ENABLE_ value here is distinct lower snake case text beginning with "enable_", except
     * DISABLE_TOKENNO, which begins with "disable_"; a prefix scan for "enable_" would skip that
     * one.
     */
    public static final String ENABLE_BIGGER_BILLNO = "enable_bigger_billno";
    public static final String ENABLE_BIGGER_TOKENNO = "enable_bigger_tokenno";
    public static final String ENABLE_BACK_BUTTON = "enable_back_button";
    public static final String ENABLE_SNO = "enable_sno";
    public static final String ENABLE_DEBUG_BUTTON = "enable_debug_button";
    public static final String ENABLE_WAITER = "enable_waiter";
    public static final String ENABLE_TABLE_LIMIT = "enable_table_limit";
    /**
     * Named the opposite way from its neighbours, so a true value under this key reads in the
     * reverse sense of a true ENABLE_ value.
     */
    public static final String DISABLE_TOKENNO = "disable_tokenno";
    public static final String ENABLE_ORDER_PRIORITY = "enable_order_priority";
    public static final String ENABLE_PRIORITY_PRINT = "enable_priority_print";
    public static final String ENABLE_TABLE_IP = "enable_table_ip";
    public static final String ENABLE_CLOSE_SALE = "enable_close_sale";
    public static final String ENABLE_KOT_SETTINGS = "enable_kot_settings";
    public static final String ENABLE_UNDELIVER_ITEMS = "enable_undelivered_items";
    public static final String ENABLE_CUSTOM_PRIORITY = "enable_custom_priority";
    public static final String ENABLE_TOPPINGS_PRINT = "enable_toppings_print";
    /**
     * The stored text spells the middle word differently from the constant name; data saved under
     * the current value would no longer be found if the text were changed to match the name.
     */
    public static final String ENABLE_REGIONAL_NAME_SWAP = "enable_reginal_name_swap";


    /**
     * The four DTO keys end in "_dto" and ORDER_DTO is not a prefix of the others, so each lookup
     * by exact text stays separate.
     */
    public static final String ORDER_DTO = "order_dto";
    public static final String DINING_DTO = "dining_dto";
    public static final String TAKE_AWAY_DTO = "take_away_dto";
    public static final String DOOR_DELIVERY_DTO = "door_delivery_dto";
    /**
     * CUSTOMER_NAME, CUSTOMER_NUMBER and CUSTOMER_EMAIL further down share the "customer_" prefix
     * but are three separate exact keys.
     */
    public static final String CUSTOMER_NAME = "customer_name";
    public static final String CUSTOMER_NUMBER = "customer_number";
    /**
     * Key text only; the value is the word used to look something up, not a password itself.
     */
    public static final String PASSWORD = "password";
    public static final String EMAIL_ID = "email_id";
    public static final String COUNTRY_ID = "country_id";
    public static final String TOKEN = "token";
    /**
     * The four common printer keys mix styles: three are run-together lower case and
     * COMMON_PRINTER_CONFIGURED is "iscommonPrinter_configured" with one capital, which exact,
     * case-sensitive lookups must reproduce.
     */
    public static final String COMMON_PRINTER_NAME = "commonprintername";
    public static final String COMMON_PRINTER_ADDRESS = "commonprinteraddress";
    public static final String COMMON_PRINTER_CONFIGURED = "iscommonPrinter_configured";
    public static final String COMMON_PRINTER_TYPE = "commonprintertype";

    /**
     * Value "bill_value" is distinct from the several other constants in this class whose value is
     * exactly "bill".
     */
    public static final String BILL = "bill_value";
    public static final String PAYMENT_LIST = "payment_list";
    /**
     * Camel-case value, unlike most keys here; a lookup spelled "is_payment_enabled" would not
     * find it.
     */
    public static final String IS_PAYMENT_ENABLED = "ispaymentEnabled";

    public static final String CARD_TYPE_LIST = "card_type_list";


    /**
     * The constant's name is spelled LEVLE while its value spells "level"; only the value matters
     * to lookups.
     */
    public static final String LOCAL_OFFICE_LEVLE_TYPE = "local_office_level_type";

    public static final String CUSTOMER_EMAIL = "customer_email";

    /**
     * Same text as BUNDLE_KEY_BILL, so an equals test cannot tell the two apart if both reach the
     * same comparison.
     */
    public static final String PRINT_STRING_BILL = "bill";

    public static final String PRINT_STRING_KOT = "kot";

    /**
     * "kotbill" is "kot" followed by "bill", so contains("bill") is true for both
     * PRINT_STRING_BILL and PRINT_STRING_KOT_BILL, and startsWith("kot") is true for both
     * PRINT_STRING_KOT and PRINT_STRING_KOT_BILL; only equals picks out one.
     */
    public static final String PRINT_STRING_KOT_BILL = "kotbill";

    public static final String PRINT_STRING_CONFIGURED= "configured";

    /**
     * "noprinter" here and NOPRINTER's "no_printer" are different strings; equals between them is
     * false, so the two constants are not interchangeable.
     */
    public static final String PRINT_STRING_NO_PRINTER= "noprinter";

    /**
     * BILL_PRINTER_NAME and BILL_PRINTER_ADDRESS are key texts separate from the COMMON_PRINTER_
     * ones, so saving one printer's details does not overwrite the other's.
     */
    public static final String BILL_PRINTER_NAME = "bill_printer_name";

    public static final String BILL_PRINTER_ADDRESS = "bill_printer_address";


    /**
     * The value "bill_print_type" describes a type, while the constant's name reads as a yes/no
     * question; code reading it gets whatever text was stored, such as one of the two values
     * below.
     */
    public static final String IS_BILL_BLUETOOTH = "bill_print_type";

    /**
     * Both this value and BLUE_TOOTH_TWO_INCH begin with "bluetooth", so startsWith("bluetooth")
     * is true for each and equals is needed to tell them apart.
     */
    public static final String BLUE_TOOTH_BILL = "bluetoothbill";

    public static final String BLUE_TOOTH_TWO_INCH = "bluetooth2inch";

    /**
     * IP_ADDRESS ("ip_add") and PORT_NUMBER ("ip_portnumber") share the "ip_" prefix but are
     * separate exact keys.
     */
    public static final String IP_ADDRESS = "ip_add";
    public static final String PORT_NUMBER = "ip_portnumber";

    /**
     * Key text; the values it holds are compared elsewhere, and BILL_WISE and PRODUCT_WISE above
     * are uppercase texts of the same kind of option.
     */
    public static final String BILL_MODE = "bill_mode";

    /**
     * PRODUCT_SEARCH and LIVE_DATA are independent keys with no shared prefix.
     */
    public static final String PRODUCT_SEARCH = "product_search";
    public static final String LIVE_DATA = "live_data";

    /**
     * Differs from PRINT_STRING_NO_PRINTER by the underscore; see that constant.
     */
    public static final String NOPRINTER = "no_printer";

    /**
     * "is_logged_in" is a prefix of both "is_logged_in_admin" and "is_logged_in_waiter"; exact-key
     * lookups treat the three as separate entries, so setting one leaves the others unchanged.
     */
    public static final String IS_LOGGED_IN = "is_logged_in";
    /**
     * ENABLE_CHARGES and ENABLE_DISCOUNT are separate from EXTRA_CHARGES ("charge") and
     * EXTRA_DISCOUNT ("discount") further down, whose values lack the "enable_" prefix.
     */
    public static final String ENABLE_CHARGES = "enable_charges";

    public static final String ENABLE_DISCOUNT = "enable_discount";

    /**
     * Value "bill" equals PRINT_STRING_BILL; a bundle read with either constant fetches the same
     * entry.
     */
    public static final String BUNDLE_KEY_BILL = "bill";
    /**
     * "split_bill_item" is a prefix of BUNDLE_KEY_BILL_ITEM_KEY's "split_bill_item_key", so only
     * exact matching keeps them apart.
     */
    public static final String BUNDLE_KEY_BILL_ITEM = "split_bill_item";
    public static final String BUNDLE_KEY_BILL_NO = "split_bill_no";

    public static final String BUNDLE_KEY_BILL_ITEM_KEY = "split_bill_item_key";
    /**
     * INTENT_EXTRA_BILL is "bill_in_intent" and INTENT_EXTRA_BILL_COUNT is "split_bill_count"; the
     * second carries the "split_" prefix of the bundle keys above, not the "INTENT_EXTRA_" wording
     * of its own name.
     */
    public static final String INTENT_EXTRA_BILL = "bill_in_intent";
    public static final String INTENT_EXTRA_BILL_COUNT = "split_bill_count";
    /**
     * Value "is_list_show" does not contain the word in the constant's name, so searching stored
     * data for "category" will not find it.
     */
    public static final String IS_CATEGORY_SHOW = "is_list_show";


    /**
     * Key text; the name's spelling and the value's spelling differ, and only the value is what
     * lookups use.
     */
    public static final String ITEMWISE_SALE_COUNT_ENEBLED = "is_item_wise_sale_count_enable";
    public static final String PRINTER_SPLASH ="printer_splash";
    /**
     * Short unprefixed value "service"; any other key with the same text would collide with it.
     */
    public static final String INTENT_EXTRA_SERVICE_OBJECT = "service";

    /**
     * Values here are plain words and a class-like name, "CheckOutActivity"; comparisons against
     * them match text only.
     */
    public static final String INTENT_FROM_PRINT_BILL = "printBill";
    public static final String INTENT_FROM_BILL_ACTIVTIY = "CheckOutActivity";
    /**
     * Value "billsplit" does not contain the constant's words, so it can only be found by the
     * exact text.
     */
    public static final String INTENT_MAINTAIN_BACK_PRESSED = "billsplit";
    /**
     * The three bill state texts share the "bill_" prefix and differ after it: "bill_completed",
     * "bill_inprogress" and "bill_ispaid".
     */
    public static final String BILL_COMPLETED = "bill_completed";
    public static final String BILL_IN_PROGRESS = "bill_inprogress";
    public static final String BILL_IS_PAID = "bill_ispaid";

    /**
     * INTENT_BILL_NO ("billno") and INTENT_STRING_EXTRA_BILL_NUMBER ("billnumber") are different
     * keys; data put under one is not found under the other.
     */
    public static final String INTENT_BILL_NO = "billno";
    public static final String INTENT_CURRENT_BILL_NO = "currentBill";
    public static final String INTENT_STRING_EXTRA_AMOUNT ="amount" ;
    public static final String INTENT_STRING_EXTRA_BILL_NUMBER ="billnumber" ;
    public static final String INTENT_STRING_EXTRA_BILL_MODE ="billmode" ;
    /**
     * Stored text is "spiltbillList" exactly, with a capital L; only that exact spelling retrieves
     * the entry.
     */
    public static final String INTENT_SPLIT_BILL_LIST ="spiltbillList" ;


    //Added for day end

    public static final String CLOSE_DATE = "Close_date";
    /**
     * CLOSE_DATE's value starts with a capital "C" while DAY_END_DATE is all lower case; both are
     * matched exactly.
     */
    public static final String  DAY_END_DATE = "day_end_date";

    /**
     * Day-end report whose placeholders read DeviceCloseSalesDTO instead of bill, using the same
     * $#...#$ and RP suffix form as the bill layouts. It has no list markers, so every placeholder
     * is a single value; the "Cashier Name" row reads waiterName, and one line of spaces serves as
     * a spacer.
     */
    public static String DAYENDNETWORKPRINTER =
            "{{none:small}}---------------------------------------<BR>\n" +
            "{{none:small}}! U1 SETLP 7 0 24<BR>\n" +
            "{{none:small}}Cashier Name          : $#DeviceCloseSalesDTO.waiterName<RP:11>#$<BR>\n" +
            "{{none:small}}Day End Statement<BR>\n" +
            "{{none:small}}--------------------<BR>\n" +
            "{{none:small}}Restaurant Name       : $#DeviceCloseSalesDTO.restaurantName<RP:25>#$<BR>\n" +
            "{{none:small}}Date                  : $#DeviceCloseSalesDTO.date<RP:25>#$<BR>\n" +
            "{{none:small}}Time                  : $#DeviceCloseSalesDTO.time<RP:25>#$<BR>\n" +
            "{{none:small}}==========================================<BR>\n" +
            "{{none:small}}Summary<BR>\n" +
            "{{none:small}}-----------<BR>\n" +
            "{{none:small}}                                          <BR>\n" +
            "{{none:small}}Total Bills           : $#DeviceCloseSalesDTO.totalBills<RP:25>#$<BR>\n" +
            "{{none:small}}==========================================<BR>\n" +
            "{{none:small}}Sales Details<BR>\n" +
            "{{none:small}}---------------<BR>\n" +
            "{{none:small}}Total Sales           : $#DeviceCloseSalesDTO.totalSalesAmount<RP:25>#$<BR>\n" +
            "{{none:small}}Cash Sales            : $#DeviceCloseSalesDTO.cashSalesAmount<RP:25>#$<BR>\n" +
            "{{none:small}}Card Sales            : $#DeviceCloseSalesDTO.cardSalesAmount<RP:25>#$<BR>\n" +
            "{{none:small}}Other Sales           : $#DeviceCloseSalesDTO.otherSalesAmount<RP:25>#$<BR>\n" +
            "{{none:small}}==========================================<BR>\n";

    /**
     * Same rows in the same order as DAYENDNETWORKPRINTER, with longer rules and two extra summary
     * rows after Total Bills: openingBalance and expenseAmount. A report field added to one layout
     * has to be added to the other separately.
     */
    public static String DAYENDWIFIPRINTER =
            "{{none:small}}------------------------------------------------<BR>\n" +
            "{{none:small}}! U1 SETLP 7 0 24<BR>\n" +
            "{{none:small}}Cashier Name          : $#DeviceCloseSalesDTO.waiterName<RP:11>#$<BR>\n" +
            "{{none:small}}Day End Statement<BR>\n" +
            "{{none:small}}--------------------<BR>\n" +
            "{{none:small}}Restaurant Name       : $#DeviceCloseSalesDTO.restaurantName<RP:25>#$<BR>\n" +
            "{{none:small}}Date                  : $#DeviceCloseSalesDTO.date<RP:25>#$<BR>\n" +
            "{{none:small}}Time                  : $#DeviceCloseSalesDTO.time<RP:25>#$<BR>\n" +
            "{{none:small}}================================================<BR>\n" +
            "{{none:small}}Summary<BR>\n" +
            "{{none:small}}-----------<BR>\n" +
            "{{none:small}}                                          <BR>\n" +
            "{{none:small}}Total Bills           : $#DeviceCloseSalesDTO.totalBills<RP:25>#$<BR>\n" +
            "{{none:small}}Opening Balance       : $#DeviceCloseSalesDTO.openingBalance<RP:25>#$<BR>\n" +
            "{{none:small}}Total Expenses        : $#DeviceCloseSalesDTO.expenseAmount<RP:25>#$<BR>\n" +
            "{{none:small}}================================================<BR>\n" +
            "{{none:small}}Sales Details<BR>\n" +
            "{{none:small}}---------------<BR>\n" +
            "{{none:small}}Total Sales           : $#DeviceCloseSalesDTO.totalSalesAmount<RP:25>#$<BR>\n" +
            "{{none:small}}Cash Sales            : $#DeviceCloseSalesDTO.cashSalesAmount<RP:25>#$<BR>\n" +
            "{{none:small}}Card Sales            : $#DeviceCloseSalesDTO.cardSalesAmount<RP:25>#$<BR>\n" +
            "{{none:small}}Other Sales           : $#DeviceCloseSalesDTO.otherSalesAmount<RP:25>#$<BR>\n" +
            "{{none:small}}================================================<BR>\n";


    /**
     * Human-readable values with capitals and a space ("Start with"), unlike the key texts above;
     * exact, case-sensitive comparison against a choice shown to a user only works if that text is
     * identical.
     */
    public static final String CONTAINS ="Contains";
    public static final String START_WITH ="Start with";
    public static final  String MATCHES ="Matches";


    /**
     * TO_SHOW_TOAST, FROM_FEED_BACK_CANCEL_DIALOG, FRAGMENT_POSITION and CAPTAIN are unrelated
     * texts; FRAGMENT_POSITION's value "fragmentpage" does not contain the word position.
     */
    public static final String TO_SHOW_TOAST ="to_show_toast";
    public static final String FROM_FEED_BACK_CANCEL_DIALOG ="feed_back_dialog";
    public static final String FRAGMENT_POSITION ="fragmentpage";
    public static final String CAPTAIN ="captain";

    /**
     * Both values start with "splash_" and differ only in the role word after it.
     */
    public static final String DEMO_SCREEN_ONE="splash_admin";
    public static final String DEMO_SCREEN_WAITER="splash_waiter";

    /**
     * Companions of IS_LOGGED_IN; all three are separate exact keys despite the shared prefix.
     */
    public static final String IS_LOGGED_IN_ADMIN="is_logged_in_admin";
    public static final String IS_LOGGED_IN_WAITER="is_logged_in_waiter";
    /**
     * LAST_PULL_TIME and LAST_PUSH_TIME differ by a single word, so a mistyped constant reads the
     * other timestamp without any error.
     */
    public static final String LAST_PULL_TIME="last_pull_time";
    public static final String LAST_PUSH_TIME="last_push_time";
    /**
     * Uppercase value, unlike the lower case keys around it; it is the only constant here whose
     * text is a run-together uppercase word.
     */
    public static final String DEVICE_TYPE="CAPTAINAPP";



    /**
     * FIRST_TIME_ADMIN and FIRST_TIME_WAITER put the role first in their values, the reverse of
     * the constant names, while FIRST_BILL_TIME keeps the name's order.
     */
    public static final String FIRST_TIME_ADMIN="admin_first_time";
    public static final String FIRST_TIME_WAITER="waiter_first_time";
    public static final String FIRST_BILL_TIME="first_bill_time";

    /**
     * BATTERY_LEVEL and CHECK_OUT_PAGE are independent; CHECK_OUT_PAGE's value is the single word
     * "checkout".
     */
    public static final String BATTERY_LEVEL="battery_level";
    public static final String CHECK_OUT_PAGE="checkout";

    /**
     * Value "MetaData" is mixed case and is matched exactly.
     */
    public static final String META_DATA_FRAGMENT = "MetaData";

    /**
     * Singular "charge" here against ENABLE_CHARGES' plural "enable_charges"; the two never match.
     */
    public static final String EXTRA_CHARGES = "charge";
    public static final String EXTRA_DISCOUNT ="discount";



    /**
     * BILL_CLOSE and BILL_CANCEL are one-word values without the "bill_" prefix used by
     * BILL_COMPLETED and its neighbours, so a prefix test for "bill_" excludes them.
     */
    public static final String BILL_CLOSE ="close";
    public static final String BILL_CANCEL ="cancel";


    /**
     * HEADING_TEMPLATE ("heading_template") and HEADINGTEMPLATE ("header_template") have
     * near-identical names but different values, so choosing the wrong constant reads a different
     * entry without any error.
     */
    public static final String HEADING_TEMPLATE="heading_template";

    public static final String HEADINGTEMPLATE="header_template";
}
