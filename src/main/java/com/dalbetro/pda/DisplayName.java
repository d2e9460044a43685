/*
 * Holds the display names for a branch and a location tied to a customer id, together with who
 * created the record and when. It is a plain serializable bean whose accessors only store and
 * return fields.
 */
package com.dalbetro.pda;

import java.io.Serializable;
import java.util.Date;

/**
 * Equals and hashCode are not overridden, so two instances holding the same values are still
 * unequal.
 */
public class DisplayName implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;
	private Long customerId;
	private String branchDisplayName;
	private String locationDisplayName;
	private Long createdBy;
	private Date createdDate;

	public void setId(Long id) {
		this.id = id;
	}

	public Long getId() {
		return id;
	}

	public void setBranchDisplayName(String branchDisplayName) {
		this.branchDisplayName = branchDisplayName;
	}

	public String getBranchDisplayName() {
		return branchDisplayName;
	}

	public void setLocationDisplayName(String locationDisplayName) {
		this.locationDisplayName = locationDisplayName;
	}

	public String getLocationDisplayName() {
		return locationDisplayName;
	}

	public Long getCreatedBy() {
		return createdBy;
	}

	public Long getCustomerId() {
		return customerId;
	}

	public void setCreatedBy(Long createdBy) {
		this.createdBy = createdBy;
	}

	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}

	public Date getCreatedDate() {
		return createdDate;
	}

	/**
	 * The Date is stored as passed, not copied, so later changes to that Date object show through
	 * getCreatedDate.
	 */
	public void setCreatedDate(Date createdDate) {
		this.createdDate = createdDate;
	}

}
