/*
 * Serializable pair of a device bill number and a bill status, both held as text. Equality and
 * hashing depend on both values, and either may be null.
 */
package com.dalbetro.localoffice;

import java.io.Serializable;
import java.util.Objects;

public class NewBillDTO implements Serializable {
    private String deviceBillNumber;

    /**
     * The status is plain text, so any string is accepted.
     */
    private String billStatus;

    /**
     * A subclass can override this to refuse equality with this class; equals checks it on the
     * other object.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof NewBillDTO;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof NewBillDTO)) return false;
        final NewBillDTO other = (NewBillDTO) o;
        if (!other.canEqual(this)) return false;
        final Object this$deviceBillNumber = this.getDeviceBillNumber();
        final Object other$deviceBillNumber = other.getDeviceBillNumber();
        if (!Objects.equals(this$deviceBillNumber, other$deviceBillNumber))
            return false;
        final Object this$billStatus = this.getBillStatus();
        final Object other$billStatus = other.getBillStatus();
        if (!Objects.equals(this$billStatus, other$billStatus))
            return false;
        return true;
    }

    /**
     * With both fields null, the hash goes 1, then 1*59+43 = 102, then 102*59+43 = 6061.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $deviceBillNumber = this.getDeviceBillNumber();
        result = result * PRIME + ($deviceBillNumber == null ? 43 : $deviceBillNumber.hashCode());
        final Object $billStatus = this.getBillStatus();
        result = result * PRIME + ($billStatus == null ? 43 : $billStatus.hashCode());
        return result;
    }

    public void setBillStatus(final String billStatus) {
        this.billStatus = billStatus;
    }

    public void setDeviceBillNumber(final String deviceBillNumber) {
        this.deviceBillNumber = deviceBillNumber;
    }

    @Override
    public String toString() {
        return "NewBillDTO(deviceBillNumber=" + this.getDeviceBillNumber() + ", billStatus=" + this.getBillStatus() + ")";
    }

    public String getDeviceBillNumber() {
        return this.deviceBillNumber;
    }

    public String getBillStatus() {
        return this.billStatus;
    }
}
