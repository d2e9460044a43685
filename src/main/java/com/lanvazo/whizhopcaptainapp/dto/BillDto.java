package com.lanvazo.whizhopcaptainapp.dto;

import com.dalbetro.pda.Guest;
import com.lanvazo.whizhopcaptainapp.enumration.BillMode;
import com.lanvazo.whizhopcaptainapp.enumration.BillStatus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lombok.Data;

/**
 * The app's bill. It travels as a Serializable intent extra and as Gson JSON, and print templates
 * read its fields by name, so field names are part of those formats.
 */
@Data
public class BillDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private Integer seqNo;
    private String billNumber;
    private String deviceBillNumber;
    private Long deviceBillSeqNumber;
    private String biggerDeviceBillNumber;
    private String localDeviceBillNumber;
    private Long localDeviceBillSeqNumber;
    private String localOfficeDeviceBillNumber;
    private Long localOfficeDeviceBillSeqNumber;
    private String deviceTokenid;
    private Long tokenNumber;
    private Long deviceId;
    private String deviceType;
    private BillMode mode;
    private BillStatus billStatus;
    private Boolean bill_type;
    private Date billDate;
    private Date createdDate;
    private String billCreatedDateTime;
    private String createdDay;
    private String createdTime;
    private Integer createdKOTNo;
    private String createdKOTDay;
    private String createdKOTTime;
    private Integer kotNo;
    private Long customerId;
    private Long branchId;
    private Long locationId;
    private String locationName;
    private Long menuId;
    private String menuName;
    private Long serviceId;
    private String serviceName;
    private Long tableId;
    private String tableName;
    private Integer persons;
    private Integer guestCount;
    private Long waiterId;
    private String waiterName;
    private String kitchenName;
    private Long cashierId;
    private Long createdBy;
    private Long paymentBy;
    private Long deliveryPersonId;
    private Long guestId;
    private String guestName;
    private Guest guest;
    private String vechicleNo;
    private String cardHolderName;
    private Long cardNumber;
    private String preferredPaymentMode;
    private String currency;
    private String formatedDecimal;
    private String copyType;
    private String reason;
    private Double totalQuantity;
    private Double subTotal;
    private Double total;
    private Double tax;
    private Double billAmount;
    /** A new bill has no discount: the tax and bill calculations compare against it unboxed. */
    private Double discountAmount = 0.0;
    private Double discountPercentage;
    private Double amountAfterDiscount;
    private Double packageCharges;
    private Double deliveryCharges;
    private Double paymentCharges;
    private Double roundOfAmount;
    private Double billNetAmount;
    private Double received;
    private Double changeAmount;
    private Double tipsAmount;
    private Boolean status;
    /** A new bill is active (cancelling clears it) and not completed; bill lists and saving read both. */
    private Boolean activeStatus = true;
    private Boolean isPaid;
    private Boolean completed = false;
    private Boolean feedbackCompleted;
    private Integer sync;
    private Integer keybillfirstsync;
    /**
     * Primitive, so the accessors are isLocalOfficeSync() and setLocalOfficeSync().
     */
    private boolean localOfficeSync;
    /**
     * Primitive, so the accessors are isReprint() and setReprint().
     */
    private boolean reprint;
    private List<BillItemDto> items;
    private List<BillItemDto> tempItems;
    private List<TaxDto> billTaxs;
    private List<BillDiscountDto> billDiscounts;
    private List<BillPaymentDto> billPayments;
    private List<BillCategoryGroupWiseSplitDto> billCategoryGroupWiseSplitList;

    public BillDto() {
    }

    /**
     * Copies every field of the given bill. The item lists hold copies of the items and the other
     * lists are new lists, so changing the copy's items or lists leaves the original bill as it
     * was.
     */
    public BillDto(BillDto other) {
        this.id = other.id;
        this.seqNo = other.seqNo;
        this.billNumber = other.billNumber;
        this.deviceBillNumber = other.deviceBillNumber;
        this.deviceBillSeqNumber = other.deviceBillSeqNumber;
        this.biggerDeviceBillNumber = other.biggerDeviceBillNumber;
        this.localDeviceBillNumber = other.localDeviceBillNumber;
        this.localDeviceBillSeqNumber = other.localDeviceBillSeqNumber;
        this.localOfficeDeviceBillNumber = other.localOfficeDeviceBillNumber;
        this.localOfficeDeviceBillSeqNumber = other.localOfficeDeviceBillSeqNumber;
        this.deviceTokenid = other.deviceTokenid;
        this.tokenNumber = other.tokenNumber;
        this.deviceId = other.deviceId;
        this.deviceType = other.deviceType;
        this.mode = other.mode;
        this.billStatus = other.billStatus;
        this.bill_type = other.bill_type;
        this.billDate = other.billDate;
        this.createdDate = other.createdDate;
        this.billCreatedDateTime = other.billCreatedDateTime;
        this.createdDay = other.createdDay;
        this.createdTime = other.createdTime;
        this.createdKOTNo = other.createdKOTNo;
        this.createdKOTDay = other.createdKOTDay;
        this.createdKOTTime = other.createdKOTTime;
        this.kotNo = other.kotNo;
        this.customerId = other.customerId;
        this.branchId = other.branchId;
        this.locationId = other.locationId;
        this.locationName = other.locationName;
        this.menuId = other.menuId;
        this.menuName = other.menuName;
        this.serviceId = other.serviceId;
        this.serviceName = other.serviceName;
        this.tableId = other.tableId;
        this.tableName = other.tableName;
        this.persons = other.persons;
        this.guestCount = other.guestCount;
        this.waiterId = other.waiterId;
        this.waiterName = other.waiterName;
        this.kitchenName = other.kitchenName;
        this.cashierId = other.cashierId;
        this.createdBy = other.createdBy;
        this.paymentBy = other.paymentBy;
        this.deliveryPersonId = other.deliveryPersonId;
        this.guestId = other.guestId;
        this.guestName = other.guestName;
        this.guest = other.guest;
        this.vechicleNo = other.vechicleNo;
        this.cardHolderName = other.cardHolderName;
        this.cardNumber = other.cardNumber;
        this.preferredPaymentMode = other.preferredPaymentMode;
        this.currency = other.currency;
        this.formatedDecimal = other.formatedDecimal;
        this.copyType = other.copyType;
        this.reason = other.reason;
        this.totalQuantity = other.totalQuantity;
        this.subTotal = other.subTotal;
        this.total = other.total;
        this.tax = other.tax;
        this.billAmount = other.billAmount;
        this.discountAmount = other.discountAmount;
        this.discountPercentage = other.discountPercentage;
        this.amountAfterDiscount = other.amountAfterDiscount;
        this.packageCharges = other.packageCharges;
        this.deliveryCharges = other.deliveryCharges;
        this.paymentCharges = other.paymentCharges;
        this.roundOfAmount = other.roundOfAmount;
        this.billNetAmount = other.billNetAmount;
        this.received = other.received;
        this.changeAmount = other.changeAmount;
        this.tipsAmount = other.tipsAmount;
        this.status = other.status;
        this.activeStatus = other.activeStatus;
        this.isPaid = other.isPaid;
        this.completed = other.completed;
        this.feedbackCompleted = other.feedbackCompleted;
        this.sync = other.sync;
        this.keybillfirstsync = other.keybillfirstsync;
        this.localOfficeSync = other.localOfficeSync;
        this.reprint = other.reprint;
        this.items = copyItems(other.items);
        this.tempItems = copyItems(other.tempItems);
        this.billTaxs = other.billTaxs == null ? null : new ArrayList<>(other.billTaxs);
        this.billDiscounts = other.billDiscounts == null ? null : new ArrayList<>(other.billDiscounts);
        this.billPayments = other.billPayments == null ? null : new ArrayList<>(other.billPayments);
        this.billCategoryGroupWiseSplitList = other.billCategoryGroupWiseSplitList == null ? null
                : new ArrayList<>(other.billCategoryGroupWiseSplitList);
    }

    /**
     * Same as the copy constructor: the copy has its own item copies and its own lists.
     */
    @Override
    public BillDto clone() {
        return new BillDto(this);
    }

    private static List<BillItemDto> copyItems(List<BillItemDto> items) {
        if (items == null) {
            return null;
        }
        List<BillItemDto> copies = new ArrayList<>(items.size());
        for (BillItemDto item : items) {
            copies.add(item == null ? null : item.clone());
        }
        return copies;
    }
}
