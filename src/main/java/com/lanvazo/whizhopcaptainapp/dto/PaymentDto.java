/*
 * Pairs a Double amount with a list of PaymentList entries as a plain mutable holder. It offers
 * null-safe value equality, a matching hash and a text form over both fields. It does not
 * implement Serializable.
 */
package com.lanvazo.whizhopcaptainapp.dto;

import com.dalbetro.pda.PaymentList;

import java.util.ArrayList;

/**
 * This class can be used to send data related to payment.
 */
public class PaymentDto {
    /**
     * Both fields are package-private. The amount starts as null while the list starts empty, so
     * callers must handle a null amount.
     */
    Double listAddedAmount;
    ArrayList<PaymentList> paymentArraylist = new ArrayList<>();

    public PaymentDto() {
    }

    protected boolean canEqual(final Object other) {
        return other instanceof PaymentDto;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof PaymentDto)) return false;
        final PaymentDto other = (PaymentDto) o;
        if (!other.canEqual(this)) return false;
        final Object this$listAddedAmount = this.getListAddedAmount();
        final Object other$listAddedAmount = other.getListAddedAmount();
        // Double.equals compares bit patterns, so NaN matches NaN and 0.0 does not match -0.0,
        // unlike the == operator.
        if (this$listAddedAmount == null ? other$listAddedAmount != null : !this$listAddedAmount.equals(other$listAddedAmount))
            return false;
        final Object this$paymentArraylist = this.getPaymentArraylist();
        final Object other$paymentArraylist = other.getPaymentArraylist();
        // The list matches only with equal items in the same order, and PaymentList's own equals
        // decides each item.
        if (this$paymentArraylist == null ? other$paymentArraylist != null : !this$paymentArraylist.equals(other$paymentArraylist))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $listAddedAmount = this.getListAddedAmount();
        // On a fresh instance the amount is null and the empty list hashes to 1, giving
        // (1*59+43)*59+1 = 6019.
        result = result * PRIME + ($listAddedAmount == null ? 43 : $listAddedAmount.hashCode());
        final Object $paymentArraylist = this.getPaymentArraylist();
        result = result * PRIME + ($paymentArraylist == null ? 43 : $paymentArraylist.hashCode());
        return result;
    }

    public Double getListAddedAmount() {
        return this.listAddedAmount;
    }

    public ArrayList<PaymentList> getPaymentArraylist() {
        return this.paymentArraylist;
    }

    public void setListAddedAmount(final Double listAddedAmount) {
        this.listAddedAmount = listAddedAmount;
    }

    /**
     * Stores the given list itself, so the getter hands back the caller's object and later changes
     * are shared.
     */
    public void setPaymentArraylist(final ArrayList<PaymentList> paymentArraylist) {
        this.paymentArraylist = paymentArraylist;
    }

    @Override
    public String toString() {
        return "PaymentDto(listAddedAmount=" + this.getListAddedAmount() + ", paymentArraylist=" + this.getPaymentArraylist() + ")";
    }
}
