/*
 * Serializable value holder for one payment: the payment mode by id and by name, the amount paid,
 * the customer, a service charge and card details. Setters and getters are plain field access. The
 * equals, hashCode and toString methods all walk the same eight fields in the same order, so
 * instances with matching fields behave as the same key in hash-based collections. Every field
 * starts as null until set.
 */
package com.dalbetro.localoffice;

import java.io.Serializable;
import java.util.Objects;

public class ModeOfPayment implements Serializable {

    /**
     * A fixed serialization id keeps previously serialized instances readable as long as the field
     * set stays compatible.
     */
    private static final long serialVersionUID = -4071687642348882599L;
    private Long id;

    private Long paymentModeId;

    private String modeofpay;

    private Double amountPaid;

    private Long customerId;

    private Double serviceCharge;

    /**
     * Held as a number, so leading zeros of a card number cannot be kept.
     */
    private Long cardNumber;

    private String cardHolderName;

    /**
     * Lets a subclass refuse equality with this class by overriding canEqual. equals checks it in
     * both directions.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof ModeOfPayment;
    }

    /**
     * Compares all eight fields with Objects.equals, so two nulls match. Doubles use
     * Double.equals, under which NaN equals NaN but 0.0 and -0.0 differ.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof ModeOfPayment)) return false;
        final ModeOfPayment other = (ModeOfPayment) o;
        if (!other.canEqual(this)) return false;
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        if (!Objects.equals(this$id, other$id)) return false;
        final Object this$paymentModeId = this.getPaymentModeId();
        final Object other$paymentModeId = other.getPaymentModeId();
        if (!Objects.equals(this$paymentModeId, other$paymentModeId))
            return false;
        final Object this$modeofpay = this.getModeofpay();
        final Object other$modeofpay = other.getModeofpay();
        if (!Objects.equals(this$modeofpay, other$modeofpay)) return false;
        final Object this$amountPaid = this.getAmountPaid();
        final Object other$amountPaid = other.getAmountPaid();
        if (!Objects.equals(this$amountPaid, other$amountPaid))
            return false;
        final Object this$customerId = this.getCustomerId();
        final Object other$customerId = other.getCustomerId();
        if (!Objects.equals(this$customerId, other$customerId))
            return false;
        final Object this$serviceCharge = this.getServiceCharge();
        final Object other$serviceCharge = other.getServiceCharge();
        if (!Objects.equals(this$serviceCharge, other$serviceCharge))
            return false;
        final Object this$cardNumber = this.getCardNumber();
        final Object other$cardNumber = other.getCardNumber();
        if (!Objects.equals(this$cardNumber, other$cardNumber))
            return false;
        final Object this$cardHolderName = this.getCardHolderName();
        final Object other$cardHolderName = other.getCardHolderName();
        if (!Objects.equals(this$cardHolderName, other$cardHolderName))
            return false;
        return true;
    }

    /**
     * Each field multiplies the running value by 59 and adds its hash, with 43 for null. With id
     * and paymentModeId both null, the value goes 1, 102, 6061, and int overflow later wraps
     * silently. Since every field takes part, changing a field on an instance already in a HashSet
     * or HashMap key makes it unfindable.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $id = this.getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $paymentModeId = this.getPaymentModeId();
        result = result * PRIME + ($paymentModeId == null ? 43 : $paymentModeId.hashCode());
        final Object $modeofpay = this.getModeofpay();
        result = result * PRIME + ($modeofpay == null ? 43 : $modeofpay.hashCode());
        final Object $amountPaid = this.getAmountPaid();
        result = result * PRIME + ($amountPaid == null ? 43 : $amountPaid.hashCode());
        final Object $customerId = this.getCustomerId();
        result = result * PRIME + ($customerId == null ? 43 : $customerId.hashCode());
        final Object $serviceCharge = this.getServiceCharge();
        result = result * PRIME + ($serviceCharge == null ? 43 : $serviceCharge.hashCode());
        final Object $cardNumber = this.getCardNumber();
        result = result * PRIME + ($cardNumber == null ? 43 : $cardNumber.hashCode());
        final Object $cardHolderName = this.getCardHolderName();
        result = result * PRIME + ($cardHolderName == null ? 43 : $cardHolderName.hashCode());
        return result;
    }

    /**
     * Setters store the value as given, with no checks; null is accepted.
     */
    public void setAmountPaid(final Double amountPaid) {
        this.amountPaid = amountPaid;
    }

    public void setCardHolderName(final String cardHolderName) {
        this.cardHolderName = cardHolderName;
    }

    public void setCardNumber(final Long cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setCustomerId(final Long customerId) {
        this.customerId = customerId;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public void setModeofpay(final String modeofpay) {
        this.modeofpay = modeofpay;
    }

    public void setPaymentModeId(final Long paymentModeId) {
        this.paymentModeId = paymentModeId;
    }

    public void setServiceCharge(final Double serviceCharge) {
        this.serviceCharge = serviceCharge;
    }

    /**
     * Prints every field, card number and holder name included, so anything that logs this object
     * writes them out.
     */
    @Override
    public String toString() {
        return "ModeOfPayment(id=" + this.getId() + ", paymentModeId=" + this.getPaymentModeId() + ", modeofpay=" + this.getModeofpay() + ", amountPaid=" + this.getAmountPaid() + ", customerId=" + this.getCustomerId() + ", serviceCharge=" + this.getServiceCharge() + ", cardNumber=" + this.getCardNumber() + ", cardHolderName=" + this.getCardHolderName() + ")";
    }

    public Long getId() {
        return this.id;
    }

    public Long getPaymentModeId() {
        return this.paymentModeId;
    }

    public String getModeofpay() {
        return this.modeofpay;
    }

    public Double getAmountPaid() {
        return this.amountPaid;
    }

    public Long getCustomerId() {
        return this.customerId;
    }

    public Double getServiceCharge() {
        return this.serviceCharge;
    }

    public Long getCardNumber() {
        return this.cardNumber;
    }

    public String getCardHolderName() {
        return this.cardHolderName;
    }
}
