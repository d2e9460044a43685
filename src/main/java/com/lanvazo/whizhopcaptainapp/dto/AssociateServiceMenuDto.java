/*
 * Holds a bill service and a menu together with a location id, a customer id and who created and
 * last modified the record and when, as a mutable Serializable bean. Its equals, hashCode and
 * toString are all built from the same nine fields. equals also asks the other object's canEqual,
 * so a subclass can refuse equality with this base type.
 */
package com.lanvazo.whizhopcaptainapp.dto;

import java.io.Serializable;
import java.util.Date;

/**
 * Class for Associate service menu DTO.
 *
 */
public class AssociateServiceMenuDto implements Serializable {

    /**
     * A fixed value keeps streams written by an earlier build of this class readable after
     * recompiling, as long as the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    /** The id. */
    private Long id;

    /** The location id. */
    private Long locationId;


    /** The service. */
    private BillServiceMasterDto service;


    /** The menu. */
    private MenuDto menu;


    /** The created by. */
    private Long createdBy;


    /** The last modified by. */
    private Long lastModifiedBy;


    /** The created date. */
    private Date createdDate;


    /** The last modified date. */
    private Date lastModifiedDate;

    /** The customer id. */
    private Long customerId;

    /**
     * Instantiates a new associate service menu dto.
     */
    public AssociateServiceMenuDto() {
    }

    /**
     * Instantiates a new associate service menu dto
     *
     * @param id the associate service menu id
     */
    public AssociateServiceMenuDto(Long id) {
	// Every other field stays null until its setter is called.
	this.id = id;
    }

 /**
  * Lets a subclass that overrides this to require its own type make equals false in both
  * directions against a plain instance.
  */
 protected boolean canEqual(Object other) {
        return other instanceof AssociateServiceMenuDto;
    }

    /**
     * Compares all nine fields, audit fields included: two objects with the same id but different
     * modified dates are not equal. The service and menu are compared with their own equals, and a
     * null field matches only another null.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this)
            return true;
        if (!(o instanceof AssociateServiceMenuDto))
            return false;
        AssociateServiceMenuDto other = (AssociateServiceMenuDto) o;
        if (!other.canEqual(this))
            return false;
        Long this$id = getId(), other$id = other.getId();
        if ((this$id == null) ? (other$id != null) : !this$id.equals(other$id))
            return false;
        Long this$locationId = getLocationId(), other$locationId = other.getLocationId();
        if ((this$locationId == null) ? (other$locationId != null) : !this$locationId.equals(other$locationId))
            return false;
        BillServiceMasterDto this$service = getService(), other$service = other.getService();
        if ((this$service == null) ? (other$service != null) : !this$service.equals(other$service))
            return false;
        MenuDto this$menu = getMenu(), other$menu = other.getMenu();
        if ((this$menu == null) ? (other$menu != null) : !this$menu.equals(other$menu))
            return false;
        Long this$createdBy = getCreatedBy(), other$createdBy = other.getCreatedBy();
        if ((this$createdBy == null) ? (other$createdBy != null) : !this$createdBy.equals(other$createdBy))
            return false;
        Long this$lastModifiedBy = getLastModifiedBy(), other$lastModifiedBy = other.getLastModifiedBy();
        if ((this$lastModifiedBy == null) ? (other$lastModifiedBy != null) : !this$lastModifiedBy.equals(other$lastModifiedBy))
            return false;
        Date this$createdDate = getCreatedDate(), other$createdDate = other.getCreatedDate();
        if ((this$createdDate == null) ? (other$createdDate != null) : !this$createdDate.equals(other$createdDate))
            return false;
        Date this$lastModifiedDate = getLastModifiedDate(), other$lastModifiedDate = other.getLastModifiedDate();
        if ((this$lastModifiedDate == null) ? (other$lastModifiedDate != null) : !this$lastModifiedDate.equals(other$lastModifiedDate))
            return false;
        Long this$customerId = getCustomerId(), other$customerId = other.getCustomerId();
        return !((this$customerId == null) ? (other$customerId != null) : !this$customerId.equals(other$customerId));
    }

    /**
     * Uses the same nine fields as equals, each folded in as result*59 plus its hash, or 43 for
     * null. The int arithmetic silently wraps once the value grows past the int range, which still
     * gives equal objects equal hashes. Changing any field, including mutating a stored Date,
     * while the object sits in a HashSet or serves as a HashMap key changes its hash.
     */
    @Override
    public int hashCode() {
        int result = 1;
        Long $id = getId();
        result = result * 59 + (($id == null) ? 43 : $id.hashCode());
        Long $locationId = getLocationId();
        result = result * 59 + (($locationId == null) ? 43 : $locationId.hashCode());
        BillServiceMasterDto $service = getService();
        result = result * 59 + (($service == null) ? 43 : $service.hashCode());
        MenuDto $menu = getMenu();
        result = result * 59 + (($menu == null) ? 43 : $menu.hashCode());
        Long $createdBy = getCreatedBy();
        result = result * 59 + (($createdBy == null) ? 43 : $createdBy.hashCode());
        Long $lastModifiedBy = getLastModifiedBy();
        result = result * 59 + (($lastModifiedBy == null) ? 43 : $lastModifiedBy.hashCode());
        Date $createdDate = getCreatedDate();
        result = result * 59 + (($createdDate == null) ? 43 : $createdDate.hashCode());
        Date $lastModifiedDate = getLastModifiedDate();
        result = result * 59 + (($lastModifiedDate == null) ? 43 : $lastModifiedDate.hashCode());
        Long $customerId = getCustomerId();
        return result * 59 + (($customerId == null) ? 43 : $customerId.hashCode());
    }

    public void setCreatedBy(Long createdBy) {
        this.createdBy = createdBy;
    }
    /**
     * Stores the given Date reference as is, so later changes the caller makes to that Date show
     * up in this object and in its equality.
     */
    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }
    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public void setLastModifiedBy(Long lastModifiedBy) {
        this.lastModifiedBy = lastModifiedBy;
    }
    public void setLastModifiedDate(Date lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }
    public void setLocationId(Long locationId) {
        this.locationId = locationId;
    }
    public void setMenu(MenuDto menu) {
        this.menu = menu;
    }

    public void setService(BillServiceMasterDto service) {
        this.service = service;
    }

    /**
     * Nests the service's and the menu's own toString output.
     */
    @Override
    public String toString() {
        return "AssociateServiceMenuDto(id=" + getId() + ", locationId=" + getLocationId() + ", service=" + getService() + ", menu=" + getMenu() + ", createdBy=" + getCreatedBy() + ", lastModifiedBy=" + getLastModifiedBy() + ", createdDate=" + getCreatedDate() + ", lastModifiedDate=" + getLastModifiedDate() + ", customerId=" + getCustomerId() + ")";
    }

    public Long getId() {
        return this.id;
    }
    public Long getLocationId() {
        return this.locationId;
    }
    public BillServiceMasterDto getService() {
        return this.service;
    }
    public MenuDto getMenu() {
        return this.menu;
    }
    public Long getCreatedBy() {
        return this.createdBy;
    }
    public Long getLastModifiedBy() {
        return this.lastModifiedBy;
    }
    /**
     * Returns the stored Date itself, so a caller that changes it changes this object.
     */
    public Date getCreatedDate() {
        return this.createdDate;
    }
    public Date getLastModifiedDate() {
        return this.lastModifiedDate;
    }
    public Long getCustomerId() {
        return this.customerId;
    }
}
