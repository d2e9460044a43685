/*
 * Bundles a bill's header, amounts and its item, tax, discount, payment and category-group split
 * lists into one Lombok @Data bean that Sink carries as billV2 and in billListV2. Every field has
 * a getter and setter, and equals and hashCode walk all fields, including the nested lists.
 */
package com.dalbetro.pda;

import com.dalbetro.res.enumeration.BillMode;
import com.lanvazo.whizhopcaptainapp.dto.BillCategoryGroupWiseSplitDto;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;

/**
 * The bill as sent to and received from the server. mode is mapped to the app's BillMode by
 * ordinal, so both enums must keep the same order.
 */
@Data
public class BillV2 implements Serializable {

    /**
     * Changing this makes serialized bills written with the old value fail to deserialize.
     */
    private static final long serialVersionUID = 2599881432450000153L;

    private String billNumber;
    private String deviceBillNumber;
    /**
     * Number fields here are boxed, so any of them can be null, and unboxing one without a check
     * throws NullPointerException.
     */
    private Long deviceBillSeqNumber;
    private String localDeviceBillNumber;
    private Long localDeviceBillSeqNumber;
    private Long deviceId;
    private Long tokenNumber;
    private BillMode mode;
    private Date billDate;
    private Date createdDate;
    private Long createdBy;
    private Long customerId;
    private Long branchId;
    private Long locationId;
    private Long cashierId;
    private Long waiterId;
    private Long paymentBy;
    private Long tableId;
    private Long guestId;
    private Guest guest;
    private Integer persons;
    private Long serviceId;
    private String serviceName;
    private Long menuId;
    private String menuName;
    private String vechicleNo;
    private String reason;
    private Boolean activeStatus;
    private Boolean status;
    private Boolean completed;
    private Boolean isPaid;
    private Double tax;
    private Double total;
    private Double subTotal;
    private Double billAmount;
    private Double billNetAmount;
    private Double discountAmount;
    private Double amountAfterDiscount;
    private Double roundOfAmount;
    private Double packageCharges;
    private Double deliveryCharges;
    private Double paymentCharges;
    private Long cardNumber;
    private String cardHolderName;
    private String preferredPaymentMode;
    /**
     * Items are serialized with the bill, so each element type of these lists must stay
     * serializable too.
     */
    private List<BillItemV2> items;
    private List<TaxV2> billTaxs;
    private List<BillDiscountV2> billDiscounts;
    private List<BillPaymentV2> billPayments;
    private List<BillCategoryGroupWiseSplitDto> billCategoryGroupWiseSplitDtoList;
}
