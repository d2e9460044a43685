/*
 * Converts captain-app bills into the local office transfer objects, producing one output bill per
 * input bill in input order. The list converter copies header fields, derives the bill status and
 * the final amounts, and hands items, taxes, discounts and payments to the per-part converters
 * below, each of which builds and returns a fresh list. The item converter also builds
 * customizations and, through BPTDao, loads toppings, while the bill converter calls BillDao for
 * the service before the service name is read. No state outlives a call besides the returned
 * lists, and most steps write what they built to the log.
 */
package com.dalbetro.localoffice;

import com.lanvazo.whizhopcaptainapp.common.CaptainAppException;
import com.lanvazo.whizhopcaptainapp.common.Logger;
import com.lanvazo.whizhopcaptainapp.dbutlity.BPTDao;
import com.lanvazo.whizhopcaptainapp.dbutlity.BillDao;
import com.lanvazo.whizhopcaptainapp.dto.BillDiscountDto;
import com.lanvazo.whizhopcaptainapp.dto.BillDto;
import com.lanvazo.whizhopcaptainapp.dto.BillItemDto;
import com.lanvazo.whizhopcaptainapp.dto.BillPaymentDto;
import com.lanvazo.whizhopcaptainapp.dto.ProductCustomizationAssociationDto;
import com.lanvazo.whizhopcaptainapp.dto.TaxDto;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static converters, so callers never create an instance.
 */
public class LocalOfficeUtil {

    /**
     * An empty input list gives an empty result. For the child lists (items, taxes, discounts,
     * payments), the setter is called only when the source list is non-null and non-empty.
     * Otherwise the output field is left as BillDTO initialises it.
     */
    public static List<BillDTO> convertBillDtoForLocalOfficeSync(List<BillDto> billDtoList) throws CaptainAppException {
        List<BillDTO> billDTOList = new ArrayList<BillDTO>();
        for (BillDto billDto : billDtoList) {
            BillDTO billDTO = new BillDTO();
            billDTO.setId(billDto.getId());
            billDTO.setDate(billDto.getBillDate());
            billDTO.setBillNumber(billDto.getBillNumber());
            billDTO.setDeviceBillNumber(billDto.getDeviceBillNumber());
            billDTO.setDeviceBillSeqNumber(billDto.getDeviceBillSeqNumber());
            billDTO.setLocalDeviceBillNumber(billDto.getLocalDeviceBillNumber());
            billDTO.setLocalDeviceBillSeqNumber(billDto.getLocalDeviceBillSeqNumber());
            billDTO.setNoOfGuest(billDto.getPersons());
            billDTO.setTokenNumber(billDto.getTokenNumber());
            billDTO.setDeviceId(billDto.getDeviceId());
            billDTO.setVechicleNo(billDto.getVechicleNo());
            // The app's bill mode maps onto the local office bill mode by ordinal
            com.lanvazo.whizhopcaptainapp.enumration.BillMode mode = billDto.getMode();
            // The lookup by ordinal needs both enums to declare their constants in the same order.
            // An app mode whose ordinal is past the end of the local enum throws
            // ArrayIndexOutOfBoundsException.
            billDTO.setBillMode(BillMode.values()[mode.ordinal()]);
            BillDao billDao = new BillDao();
            // Any return value of this call is ignored. The call comes before the service name is
            // read from billDto further down.
            billDao.getServiceNameBasedOnServiceId(billDto);
            // A customer is attached only when the bill has a guest. The guest's mobile number
            // becomes the contact number.
            if (billDto.getGuest() != null) {
                Logger.info("Customer Data ", billDto.getGuest().toString());
                CustomerDTO customerDTO = new CustomerDTO();
                customerDTO.setId(billDto.getGuest().getId());
                customerDTO.setName(billDto.getGuest().getName());
                customerDTO.setContactNumber(billDto.getGuest().getMobileNumber());
                customerDTO.setAddress(billDto.getGuest().getAddress());
                customerDTO.setEmail(billDto.getGuest().getEmail());
                customerDTO.setLandmark(billDto.getGuest().getLandMark());
                customerDTO.setInstruction(billDto.getGuest().getInstruction());
                billDTO.setCustomer(customerDTO);
            }
            // A delivery person id of zero or below is not copied, so the output keeps its
            // default.
            if (billDto.getDeliveryPersonId() > 0) {
                billDTO.setDeliveryPersonId(billDto.getDeliveryPersonId());
            }
            // The waiter is always attached, even with no waiter data. The same waiter id is also
            // sent as the user id.
            WaiterDTO waiterDTO = new WaiterDTO();
            waiterDTO.setId(billDto.getWaiterId());
            waiterDTO.setWaiterName(billDto.getWaiterName());
            billDTO.setWaiter(waiterDTO);
            billDTO.setUserId(billDto.getWaiterId());
            Logger.info("Waiter User", waiterDTO.getId() + " " + billDto.getWaiterId() + billDto.getWaiterName());
            // Only dining bills carry a table object, but the table name is copied to the bill for
            // every mode further down.
            if (billDto.getMode() == com.lanvazo.whizhopcaptainapp.enumration.BillMode.DINING) {
                TablesDTO tablesDTO = new TablesDTO();
                tablesDTO.setId(billDto.getTableId());
                tablesDTO.setTableName(billDto.getTableName());
                billDTO.setTable(tablesDTO);
            }
            EmenuDTO emenuDTO = new EmenuDTO();
            emenuDTO.setId(billDto.getMenuId());
            emenuDTO.setName(billDto.getMenuName());
            Logger.info("Local Office Menu Name : ", " " + billDto.getMenuId() + " " + billDto.getMenuName());
            billDTO.setEmenu(emenuDTO);
            ServiceDTO serviceDTO = new ServiceDTO();
            serviceDTO.setId(billDto.getServiceId());
            serviceDTO.setName(billDto.getServiceName());
            Logger.info("Local Office Service Name : ", " " + billDto.getServiceId() + " " + billDto.getServiceName());
            billDTO.setServiceType(serviceDTO);
            if (billDto.getItems() != null && billDto.getItems().size() > 0) {
                List<BillItemDTO> billItemDTOList = convertBillItems(billDto);
                billDTO.setBillItems(billItemDTOList);
            }
            // The first matching branch wins. Status false and active gives INPROGRESS, even when
            // the paid flag is true. Status true, unpaid and active gives CHECKOUT. Paid and
            // active, which by then means status true, gives PAID. Inactive gives CANCELLED
            // whatever the other flags are. These four cases cover every combination of the three
            // flags.
            if (!billDto.getStatus() && billDto.getActiveStatus()) {
                billDTO.setBillStatus(BillStatus.INPROGRESS);
            } else if (billDto.getStatus() && !billDto.getIsPaid() && billDto.getActiveStatus()) {
                billDTO.setBillStatus(BillStatus.CHECKOUT);
            } else if (billDto.getIsPaid() && billDto.getActiveStatus()) {
                billDTO.setBillStatus(BillStatus.PAID);
            } else if (!billDto.getActiveStatus()) {
                billDTO.setBillStatus(BillStatus.CANCELLED);
            }
            billDTO.setTotalAmount(billDto.getTotal());
            billDTO.setDiscount(billDto.getDiscountAmount());
            billDTO.setAmountAfterDiscount(billDto.getAmountAfterDiscount());
            billDTO.setTaxAmount(billDto.getTax());
            billDTO.setPackageCharges(billDto.getPackageCharges());
            billDTO.setDeliveryCharges(billDto.getDeliveryCharges());
            billDTO.setRoundOffVal(billDto.getRoundOfAmount());
            billDTO.setBillAmount(billDto.getBillAmount());
            billDTO.setTipsAmount(billDto.getTipsAmount());
            // The received amount starts equal to the bill amount and the change is zero. Both
            // amounts are raised together later if package or delivery charges apply.
            billDTO.setReceivedAmount(billDto.getBillAmount());
            billDTO.setChangeAmount(0.0);
            billDTO.setReason(billDto.getReason());
            // The sync flag comes from the bill's local office sync state, and any earlier sync
            // error is cleared.
            billDTO.setBillSync(billDto.isLocalOfficeSync());
            billDTO.setBillSyncError(null);
            // The sequence number repeats the device bill sequence number copied above.
            billDTO.setSeqNumber(billDto.getDeviceBillSeqNumber());
            billDTO.setDeliveryStatus(false);
            // The date sent is the creation date, which replaces the bill date set at the start of
            // the loop.
            billDTO.setDate(billDto.getCreatedDate());
            // Every bill from this converter is marked with the fixed device type text CAPTAINAPP.
            billDTO.setDeviceType("CAPTAINAPP");
            billDTO.setLocationId(billDto.getLocationId());
            billDTO.setLocationName(billDto.getLocationName());
            if (billDto.getBillTaxs() != null && billDto.getBillTaxs().size() > 0) {
                // The local office mode converted at the start of the loop is stamped on each tax
                // row.
                List<BillHasTaxDTO> taxList = convertBillTaxes(billDto.getBillTaxs(), billDTO.getBillMode());
                billDTO.setBillTaxes(taxList);
            }
            if (billDto.getBillDiscounts() != null && billDto.getBillDiscounts().size() > 0) {
                Logger.info("BillDiscount ", " Dto " + billDto.getBillDiscounts());
                List<BillHasDiscountDTO> discountList = convertBillDiscount(billDto.getBillDiscounts());
                // Every discount is subtracted, overriding the amount after discount copied
                // earlier. For example, a total of 500 with discounts of 50 and 20 gives 430.
                double totalDiscount = 0.0D;
                // Only the converted discount amounts are summed; the discount values and types do
                // not enter the total.
                for (BillHasDiscountDTO discount : discountList) {
                    totalDiscount += discount.getDiscountAmount();
                }
                billDTO.setAmountAfterDiscount(billDto.getTotal() - totalDiscount);
                Logger.info("BillDiscount ", " Dto 1 " + discountList);
                billDTO.setBillDiscounts(discountList);
            }
            if (billDto.getBillPayments() != null && billDto.getBillPayments().size() > 0) {
                List<BillHasPaymentDTO> modeOfPaymentList = convertBillPayment(billDto.getBillPayments());
                billDTO.setBillPayments(modeOfPaymentList);
                Logger.info("Billpayment", " Dto 1 " + modeOfPaymentList);
            }
            billDTO.setCreatedById(billDto.getCreatedBy());
            // A payer id of 0 is sent as null; any other id is copied as is.
            if (billDto.getPaymentBy().longValue() == 0L) {
                billDTO.setPaymentById(null);
            } else {
                billDTO.setPaymentById(billDto.getPaymentBy());
            }
            billDTO.setTableName(billDto.getTableName());
            billDTO.setCaptainName(billDto.getWaiterName());
            // The mode and the KOT number are sent in two forms: as text, and (for the KOT number)
            // also as an int.
            billDTO.setBillModeString(String.valueOf(billDto.getMode()));
            billDTO.setKotCount(billDto.getKotNo().intValue());
            billDTO.setKotCountString(String.valueOf(billDto.getKotNo()));
            billDTO.setPaymentSubmitEnable(false);
            billDTO.setMultiPaymentMode(null);
            billDTO.setTotalQuantity(billDto.getTotalQuantity().doubleValue());
            // Package and delivery charges are added on top of the bill amount, and the received
            // amount follows it. For example, a bill of 200 with package 10 and delivery 30 is
            // sent as 240, with received 240.
            if ((billDto.getPackageCharges() != null && billDto.getPackageCharges() > 0) || (
                    billDto.getDeliveryCharges() != null && billDto.getDeliveryCharges() > 0)) {
                double charges = 0.0D;
                // A null charge counts as zero. For example, a null package charge with a delivery
                // charge of 30 adds 30.
                if (billDto.getPackageCharges() != null)
                    charges = billDto.getPackageCharges().doubleValue();
                if (billDto.getDeliveryCharges() != null)
                    charges += billDto.getDeliveryCharges().doubleValue();
                // The base is the bill amount already copied into billDTO, so the charges are
                // added exactly once per bill.
                billDTO.setBillAmount(billDTO.getBillAmount() + charges);
                billDTO.setReceivedAmount(billDTO.getBillAmount());
            }
            billDTOList.add(billDTO);
            Logger.info("Local Office Bill Dto  : ", billDTO.toString());
            // The whole list built so far is logged on each pass, so the logged text grows with
            // every bill.
            Logger.info("Local Office All Bill Dto  : ", billDTOList.toString());
        }
        return billDTOList;
    }

    /**
     * Takes the whole bill rather than its item list because the topping lookup needs the bill's
     * device bill number. Iterates the items directly, so they must be non-null; the bill
     * converter checks this before calling.
     */
    public static List<BillItemDTO> convertBillItems(BillDto billDto) {
        List<BillItemDTO> billItemDTOList = new ArrayList<BillItemDTO>();
        for (BillItemDto billItemDto : billDto.getItems()) {
            BillItemDTO billItemDTO = new BillItemDTO();
            // billId holds the item's own row id (bill_item_id), not the bill's.
            billItemDTO.setId(billItemDto.getBillId());
            billItemDTO.setProductId(billItemDto.getProductId());
            billItemDTO.setProductCode(String.valueOf(billItemDto.getProductCode()));
            billItemDTO.setProductName(billItemDto.getProductName());
            billItemDTO.setDisplayName(billItemDto.getDisplayName());
            // The code-and-name field receives only the product name; the product code is sent
            // separately as text.
            billItemDTO.setProductCodeAndName(billItemDto.getProductName());
            billItemDTO.setItemQuantity(billItemDto.getItemQuantity());
            // Item position maps by ordinal, under the same same-order rule as the bill mode.
            billItemDTO.setItemPosition(ItemPosition.values()[billItemDto.getItemPosition().ordinal()]);
            billItemDTO.setPrice(billItemDto.getPrice());
            billItemDTO.setAmount(billItemDto.getTotal());
            billItemDTO.setKitchenId(billItemDto.getKitchenId());
            billItemDTO.setKotNo(billItemDto.getKotNo());
            billItemDTO.setIsCombo(billItemDto.getIsCombo());
            billItemDTO.setComboReferenceId(billItemDto.getComboReferenceId());
            billItemDTO.setVariant(billItemDto.isVariant());
            // A variant appends its name to the display name. For example, "Pizza" with variant
            // "Large" becomes "Pizza-Large", and the variant id and name are also sent.
            if (billItemDto.isVariant()) {
                billItemDTO.setVariantId(billItemDto.getSelectedVariant().getId());
                billItemDTO.setVariantName(billItemDto.getSelectedVariant().getVariantName());
                billItemDTO.setDisplayName(billItemDTO
                        .getDisplayName() + "-" + billItemDto.getSelectedVariant().getVariantName());
            }
            billItemDTO.setBatchId(billItemDto.getBatchId());
            billItemDTO.setReason(billItemDto.getReason());
            billItemDTO.setNote(billItemDto.getDescription());
            billItemDTO.setUnit(billItemDto.getUom());
            billItemDTO.setCreatedDate(billItemDto.getCreatedDate());
            billItemDTO.setCategoryId(billItemDto.getItemCategoryId());
            billItemDTO.setIsDelaySync(billItemDto.getIsDelaySync());
            // Tax fields are filled only for the tax type PRODUCTWISE. A null or any other type
            // leaves them unset on the item. The taxable amount adds the GST tax amount to the
            // item total, for example 100 + 18 gives 118.
            if (billItemDto.getTaxType() != null) {
                if (billItemDto.getTaxType().equals("PRODUCTWISE")) {
                    billItemDTO.setTaxId(billItemDto.getGstTaxId());
                    billItemDTO.setTaxAmount(billItemDto.getTaxAmount());
                    billItemDTO.setTaxName(billItemDto.getGstTaxName());
                    billItemDTO.setTaxableAmount(billItemDto.getGstTaxAmount() + billItemDto.getTotal());
                    Double percentage = Double.valueOf(billItemDto.getGstPercentage());
                    billItemDTO.setTaxPercentage(percentage);
                }
            }
            // Customizations and toppings are considered only when the item supports
            // customization.
            if (billItemDto.isCustomizationSupport()) {
                if (billItemDto.getSelectedCustomization() != null) {
                    // At most one selected customization is sent, wrapped in a one-element list.
                    billItemDTO.setItemCustomizations(convertBillItemCustomization(billItemDto.getSelectedCustomization()));
                }
                // The selected toppings list only decides whether to look them up. The toppings
                // sent are the ones BPTDao loads by product id, item billId, device bill number
                // and KOT number.
                if (billItemDto.getSelectedToppings() != null &&
                        billItemDto.getSelectedToppings().size() > 0) {
                    billItemDTO.setItemToppings(new BPTDao().addLoToppingToItem(billItemDto.getProductId(),
                            billItemDto.getBillId(), billDto.getDeviceBillNumber(), billItemDto.getKotNo()));
                }
            }
            billItemDTOList.add(billItemDTO);
            // The growing item list is logged after each item is added.
            Logger.info("Local Office Bill Item Dto  : ", "" + billItemDTOList);
        }
        return billItemDTOList;
    }

    /**
     * Wraps a single selected customization in a list of exactly one entry, copying its id, name
     * and product customization id.
     */
    private static List<BillItemCustomizationDTO> convertBillItemCustomization(ProductCustomizationAssociationDto selectedCustomization) {
        List<BillItemCustomizationDTO> customizationList = new ArrayList<BillItemCustomizationDTO>();
        BillItemCustomizationDTO customization = new BillItemCustomizationDTO();
        customization.setId(selectedCustomization.getId());
        customization.setCustomizationName(selectedCustomization.getCustomizationName());
        customization.setProductCustomizationId(selectedCustomization.getProductCustomizationId());
        customizationList.add(customization);
        return customizationList;
    }

    /**
     * Every tax row receives the same bill mode passed in, and the rows keep the input order.
     */
    public static List<BillHasTaxDTO> convertBillTaxes(List<TaxDto> taxDtoList, BillMode billMode) {
        List<BillHasTaxDTO> billHasTaxDTOList = new ArrayList<BillHasTaxDTO>();
        for (TaxDto taxDto : taxDtoList) {
            BillHasTaxDTO tax = new BillHasTaxDTO();
            tax.setId(taxDto.getId());
            tax.setTaxId(taxDto.getTaxId());
            tax.setName(taxDto.getName());
            tax.setPercentage(taxDto.getPercentage());
            tax.setTaxAmount(taxDto.getTax());
            tax.setBillMode(billMode);
            tax.setInclusive(taxDto.getInclusive());
            billHasTaxDTOList.add(tax);
            Logger.info("Local Office Bill Tax Dto  : ", "" + billHasTaxDTOList);
        }
        return billHasTaxDTOList;
    }

    /**
     * The discount id and name come from the nested discount object. The type and name are
     * converted to text with String.valueOf.
     */
    public static List<BillHasDiscountDTO> convertBillDiscount(List<BillDiscountDto> billDiscounts) {
        List<BillHasDiscountDTO> billHasDiscountDTOList = new ArrayList<BillHasDiscountDTO>();
        for (BillDiscountDto billDiscountDto : billDiscounts) {
            BillHasDiscountDTO billDiscount = new BillHasDiscountDTO();
            billDiscount.setId(billDiscountDto.getId());
            billDiscount.setDiscountId(billDiscountDto.getDiscount().getId());
            billDiscount.setDiscountValue(billDiscountDto.getDiscountValue());
            billDiscount.setDiscountAmount(billDiscountDto.getDiscountAmount());
            billDiscount.setDiscountType(String.valueOf(billDiscountDto.getDiscountType()));
            billDiscount.setDiscountName(String.valueOf(billDiscountDto.getDiscount().getDiscountName()));
            billHasDiscountDTOList.add(billDiscount);
            Logger.info("Local Office Bill Discount Dto  : ", "" + billHasDiscountDTOList);
        }
        return billHasDiscountDTOList;
    }

    /**
     * A payment id of 0 is sent as null so it is not treated as an existing id. The mode id and
     * mode name both come from the nested payment mode object.
     */
    public static List<BillHasPaymentDTO> convertBillPayment(List<BillPaymentDto> billPaymentDtoList) {
        List<BillHasPaymentDTO> billHasPaymentDTOS = new ArrayList<BillHasPaymentDTO>();
        for (BillPaymentDto billPaymentDto : billPaymentDtoList) {
            BillHasPaymentDTO modeOfPayment = new BillHasPaymentDTO();
            if (billPaymentDto.getId().longValue() == 0L) {
                modeOfPayment.setId(null);
            } else {
                modeOfPayment.setId(billPaymentDto.getId());
            }
            modeOfPayment.setPaymentModeId(billPaymentDto.getPaymentMode().getId());
            modeOfPayment.setAmountPaid(billPaymentDto.getAmountPaid());
            modeOfPayment.setCustomerId(billPaymentDto.getCustomerId());
            modeOfPayment.setServiceCharge(billPaymentDto.getServiceCharge());
            modeOfPayment.setCardHolderName(billPaymentDto.getCardHolderName());
            modeOfPayment.setCardNumber(billPaymentDto.getCardNumber());
            modeOfPayment.setModeofpay(billPaymentDto.getPaymentMode().getMode());
            billHasPaymentDTOS.add(modeOfPayment);
            Logger.info("Local Office Bill Payment Dto  : ", "" + billHasPaymentDTOS);
        }
        return billHasPaymentDTOS;
    }
}
