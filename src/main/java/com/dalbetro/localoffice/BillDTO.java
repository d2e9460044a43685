/*
 * Serializable bill carrying monetary totals, item, tax, discount and payment lists, linked
 * customer, table and waiter, and device and sync tracking fields. Lombok generates accessors for
 * every non-static field, including the package-private ones. Most amount fields start at 0.0, so
 * sums on a fresh instance do not hit null. The two constructors differ in what else they set up.
 */
package com.dalbetro.localoffice;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class BillDTO implements Serializable {

	/**
	 * Kept fixed so serialized instances stay compatible; changing it makes previously serialized
	 * bills fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	Integer diningTableSequence;
	private String tableName;
	private String captainName;
	private Long id;
	private Date date;
	private String billNumber;
	private String deviceBillNumber;
	private Long deviceBillSeqNumber;
	private BillMode billMode;
	private BillStatus billStatus;
	private Integer noOfGuest = 0;
	private Long userId;
	private Long tokenNumber;
	private Double totalAmount = 0.0;
	private Double discount = 0.0;
	private String discountReason;
	private Double amountAfterDiscount = 0.0;
	private Double taxAmount = 0.0;
	private Double packageCharges = 0.0;
	private Double deliveryCharges = 0.0;
	private Double roundOffVal = 0.0;
	private Double billAmount = 0.0;
	private Double tipsAmount = 0.0;
	private Double receivedAmount = 0.0;
	private Double changeAmount = 0.0;
	private String reason;
	private String vechicleNo;
	private Boolean billSync;
	private String billSyncError;
	private Long deviceId;
	private Long seqNumber;
	private Boolean deliveryStatus = false;
	private String referenceDeviceBillNumber;
	private Double cashAmount = 0.0;
	private Double cardAmount = 0.0;
	private Double otherAmount = 0.0;
	private Double remaingCollectedAmount = 0.0;
	private Double cardServiceCharge = 0.0;
	private Double otherServiceCharge = 0.0;
	private CustomerDTO customer;
	private WaiterDTO waiter;
	private TablesDTO table;
	private EmenuDTO emenu;
	private ServiceDTO serviceType;
	private String deviceType;
	private Date createdDate;
	private Date kdsmodifiedDate;
	private List<KotDTO> kotList;
	private List<BillItemDTO> billItems;
	private List<BillHasTaxDTO> billTaxes;
	private List<BillHasDiscountDTO> billDiscounts;
	private List<BillHasPaymentDTO> billPayments;
	private Long createdById;
	private Long paymentById;
	private Double discountPercentage = 0.0;
	private Double totalCardCharge = 0.0;
	private Double totalOtherCharge = 0.0;
	private String billModeString = "NA";
	private Boolean paymentSubmitEnable = false;
	private String multiPaymentMode;
	/**
	 * Unlike the other totals, this has no default and stays null until set.
	 */
	private Double totalQuantity;
	private String kotHeader;
	private String kitchenName;
	private long kotCount;
	private String kotCountString;
	private String billStatusString;
	private int pendingItems;
	boolean billModecompleted = false;
	long billVersion = 0;
	double cardCharges = 0;
	double totalCharges = 0;
	/**
	 * Field initializers run in declaration order, so this copies billAmount's initial 0.0; later
	 * setBillAmount calls do not update it.
	 */
	Double newBillAmount = this.billAmount;
	Double returnAmount = 0.0;
	private List<BillItemDTO> oldBillItems;
	private Date checkOutDate;
	private Date paymentDate;
	private Date valueDate;
	private Boolean localOfficeSync = true;
	private Long locationId;
	private String locationName;
	private Long deliveryPersonId;
	private String localDeviceBillNumber;
	private Long localDeviceBillSeqNumber;

	/**
	 * Stamps the current time, marks the bill INPROGRESS and creates empty item, tax, discount and
	 * payment lists; kotList and oldBillItems stay null.
	 */
	public BillDTO() {
		this.date = new Date();
		this.billStatus = BillStatus.INPROGRESS;
		this.billItems = new ArrayList<BillItemDTO>();
		this.billTaxes = new ArrayList<BillHasTaxDTO>();
		this.billDiscounts = new ArrayList<BillHasDiscountDTO>();
		this.billPayments = new ArrayList<BillHasPaymentDTO>();
	}

	/**
	 * Field defaults still apply, so amounts are 0.0, but date, billStatus and every list remain
	 * null.
	 */
	public BillDTO(Long id) {
		this.id = id;
	}
}
