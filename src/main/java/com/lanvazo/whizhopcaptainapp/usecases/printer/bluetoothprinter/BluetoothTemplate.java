/*
 * Holds the settings for one Bluetooth print job: bill template text, device name and address,
 * copy count, a two-inch flag, a list of TemplateDetails, a size value and a common-printer flag.
 * Each field is written by its setter and read by its getter, and toString, equals and hashCode
 * all go through those getters. equals and hashCode cover the same eight fields, so objects that
 * compare equal also hash alike.
 */
package com.lanvazo.whizhopcaptainapp.usecases.printer.bluetoothprinter;

import com.dalbetro.pda.TemplateDetails;

import java.util.List;

public class BluetoothTemplate {

	private String billTemplate;
	private String deviceName;
	private String deviceAddr;
	private int noOfCopies;
	/**
	 * Starts false, so an object whose setter is never called reports that it is not a two-inch
	 * printer.
	 */
	private boolean isTwoInchPrinter=false;
	/**
	 * The setter keeps the caller's list reference, so later changes to that list show through the
	 * getter and change equals and hashCode results.
	 */
	private List<TemplateDetails> templateDetailsList;
	/**
	 * Starts at 40 unless setSize is called; like every other field it takes part in equals and
	 * hashCode.
	 */
	private int size=40;
	private boolean isCommonprinterConfigured=false;

	@Override
	public String toString() {
		return "BluetoothTemplate(billTemplate=" + getBillTemplate() +
				", deviceName=" + getDeviceName() +
				", deviceAddr=" + getDeviceAddr() +
				", noOfCopies=" + getNoOfCopies() +
				", isTwoInchPrinter=" + isTwoInchPrinter() +
				", templateDetailsList=" + getTemplateDetailsList() +
				", size=" + getSize() +
				", isCommonprinterConfigured=" + isCommonprinterConfigured() +
				")";
	}

	/**
	 * Lets a subclass refuse equality with this class; equals asks the other object, so both sides
	 * must agree before any field is compared.
	 */
	protected boolean canEqual(Object other) {
        return other instanceof BluetoothTemplate;
    }

    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof BluetoothTemplate)) return false;
        BluetoothTemplate other = (BluetoothTemplate) o;
        if (!other.canEqual(this)) return false;
        String this$billTemplate = this.getBillTemplate(), other$billTemplate = other.getBillTemplate();
        // Null-safe comparison: two null values count as equal, a null and a non-null one do not.
        // The same pattern repeats for the other object fields.
        if (this$billTemplate == null ? other$billTemplate != null : !this$billTemplate.equals(other$billTemplate))
            return false;
        String this$deviceName = this.getDeviceName(), other$deviceName = other.getDeviceName();
        if (this$deviceName == null ? other$deviceName != null : !this$deviceName.equals(other$deviceName))
            return false;
        String this$deviceAddr = this.getDeviceAddr(), other$deviceAddr = other.getDeviceAddr();
        if (this$deviceAddr == null ? other$deviceAddr != null : !this$deviceAddr.equals(other$deviceAddr))
            return false;
        if (this.getNoOfCopies() != other.getNoOfCopies()) return false;
        if (this.isTwoInchPrinter() != other.isTwoInchPrinter()) return false;
        List<TemplateDetails> this$templateDetailsList = this.getTemplateDetailsList(), other$templateDetailsList = other.getTemplateDetailsList();
        // Lists compare element by element in order, using TemplateDetails.equals.
        if (this$templateDetailsList == null ? other$templateDetailsList != null : !this$templateDetailsList.equals(other$templateDetailsList))
            return false;
        if (this.getSize() != other.getSize()) return false;
        if (this.isCommonprinterConfigured() != other.isCommonprinterConfigured()) return false;
        return true;
    }

    public int hashCode() {
        // Folds each field into a running total, multiplying by 59 before each addition; a null
        // object field adds 43, and a boolean adds 79 for true or 97 for false. For example, a
        // null billTemplate makes the first step 1 * 59 + 43 = 102. Overflow simply wraps, which
        // does no harm to a hash.
        final int PRIME = 59;
        int result = 1;
        final Object $billTemplate = this.getBillTemplate();
        result = result * PRIME + ($billTemplate == null ? 43 : $billTemplate.hashCode());
        final Object $deviceName = this.getDeviceName();
        result = result * PRIME + ($deviceName == null ? 43 : $deviceName.hashCode());
        final Object $deviceAddr = this.getDeviceAddr();
        result = result * PRIME + ($deviceAddr == null ? 43 : $deviceAddr.hashCode());
        result = result * PRIME + this.getNoOfCopies();
        result = result * PRIME + (this.isTwoInchPrinter() ? 79 : 97);
        final Object $templateDetailsList = this.getTemplateDetailsList();
        result = result * PRIME + ($templateDetailsList == null ? 43 : $templateDetailsList.hashCode());
        result = result * PRIME + this.getSize();
        result = result * PRIME + (this.isCommonprinterConfigured() ? 79 : 97);
        return result;
    }
	public String getBillTemplate() {
		return billTemplate;
	}

	public void setBillTemplate(String billTemplate) {
		this.billTemplate = billTemplate;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public String getDeviceAddr() {
		return deviceAddr;
	}

	public void setDeviceAddr(String deviceAddr) {
		this.deviceAddr = deviceAddr;
	}

	public int getNoOfCopies() {
		return noOfCopies;
	}

	public void setNoOfCopies(int noOfCopies) {
		this.noOfCopies = noOfCopies;
	}

	public boolean isTwoInchPrinter() {
		return isTwoInchPrinter;
	}

	public void setTwoInchPrinter(boolean isTwoInchPrinter) {
		this.isTwoInchPrinter = isTwoInchPrinter;
	}

	public List<TemplateDetails> getTemplateDetailsList() {
		return templateDetailsList;
	}

	public void setTemplateDetailsList(List<TemplateDetails> templateDetailsList) {
		this.templateDetailsList = templateDetailsList;
	}
	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public boolean isCommonprinterConfigured() {
		return isCommonprinterConfigured;
	}

	public void setCommonprinterConfigured(boolean commonprinterConfigured) {
		isCommonprinterConfigured = commonprinterConfigured;
	}
}
