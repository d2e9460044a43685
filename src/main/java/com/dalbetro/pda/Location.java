/*
 * Describes one location as a serializable value: its id and name, the id and name of its branch,
 * a multipleOrders string and three optional Boolean flags for kitchen support, dining support and
 * dining table management. Every field is a reference type, so each can be null to mean not set.
 * equals, hashCode and toString include all eight fields in declared order, and instances are
 * built empty and filled through setters.
 */
package com.dalbetro.pda;

import java.io.Serializable;

/**
 * Implements Serializable so that instances can be written with Java object serialization; Long,
 * String and Boolean, the only field types here, are themselves serializable.
 */
public class Location implements Serializable {

    /**
     * Declared explicitly so that the serialization version does not shift when the class is
     * edited and recompiled. Changing the value makes previously serialized instances fail to
     * deserialize.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Boxed Long, so a location without an id is null rather than 0, and equals treats two null
     * ids as equal.
     */
    private Long id;
    private String name;
    /**
     * The field name has an underscore, so its accessors are getBranch_id and setBranch_id and the
     * property is branch_id.
     */
    private Long branch_id;
    private String branchName;
    private String multipleOrders;
    /**
     * Boolean wrappers give three states: true, false and null. Code that unboxes
     * getKitchenSupport, getDiningSupport or getDiningTableManage directly, for example in an if
     * condition, throws a NullPointerException when the value is null.
     */
    private Boolean kitchenSupport;
    private Boolean diningSupport;
    private Boolean diningTableManage;

    public Location() {
    }

    /**
     * Compares all eight fields with the null-safe pattern and stops at the first difference. Two
     * nulls match; otherwise the field's own equals decides.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof Location)) return false;
        final Location other = (Location) o;
        // Checking other.canEqual(this) keeps equality symmetric when a subclass narrows canEqual
        // to its own type.
        if (!other.canEqual(this)) return false;
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        final Object this$name = this.getName();
        final Object other$name = other.getName();
        if (this$name == null ? other$name != null : !this$name.equals(other$name)) return false;
        final Object this$branch_id = this.getBranch_id();
        final Object other$branch_id = other.getBranch_id();
        if (this$branch_id == null ? other$branch_id != null : !this$branch_id.equals(other$branch_id)) return false;
        final Object this$branchName = this.getBranchName();
        final Object other$branchName = other.getBranchName();
        if (this$branchName == null ? other$branchName != null : !this$branchName.equals(other$branchName))
            return false;
        final Object this$multipleOrders = this.getMultipleOrders();
        final Object other$multipleOrders = other.getMultipleOrders();
        if (this$multipleOrders == null ? other$multipleOrders != null : !this$multipleOrders.equals(other$multipleOrders))
            return false;
        final Object this$kitchenSupport = this.getKitchenSupport();
        final Object other$kitchenSupport = other.getKitchenSupport();
        if (this$kitchenSupport == null ? other$kitchenSupport != null : !this$kitchenSupport.equals(other$kitchenSupport))
            return false;
        final Object this$diningSupport = this.getDiningSupport();
        final Object other$diningSupport = other.getDiningSupport();
        if (this$diningSupport == null ? other$diningSupport != null : !this$diningSupport.equals(other$diningSupport))
            return false;
        final Object this$diningTableManage = this.getDiningTableManage();
        final Object other$diningTableManage = other.getDiningTableManage();
        if (this$diningTableManage == null ? other$diningTableManage != null : !this$diningTableManage.equals(other$diningTableManage))
            return false;
        return true;
    }

    /**
     * A subclass that adds fields should override this to accept only its own type.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof Location;
    }

    /**
     * Hashes the same eight fields in the same order as equals, multiplying by 59 before adding
     * each and using 43 for a null. With id and name both null, the total after two fields is (1 *
     * 59 + 43) * 59 + 43 = 6061. Overflow wraps silently, and changing a field after storing the
     * object in a hash-based collection leaves it under its old hash.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $id = this.getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $name = this.getName();
        result = result * PRIME + ($name == null ? 43 : $name.hashCode());
        final Object $branch_id = this.getBranch_id();
        result = result * PRIME + ($branch_id == null ? 43 : $branch_id.hashCode());
        final Object $branchName = this.getBranchName();
        result = result * PRIME + ($branchName == null ? 43 : $branchName.hashCode());
        final Object $multipleOrders = this.getMultipleOrders();
        result = result * PRIME + ($multipleOrders == null ? 43 : $multipleOrders.hashCode());
        final Object $kitchenSupport = this.getKitchenSupport();
        result = result * PRIME + ($kitchenSupport == null ? 43 : $kitchenSupport.hashCode());
        final Object $diningSupport = this.getDiningSupport();
        result = result * PRIME + ($diningSupport == null ? 43 : $diningSupport.hashCode());
        final Object $diningTableManage = this.getDiningTableManage();
        result = result * PRIME + ($diningTableManage == null ? 43 : $diningTableManage.hashCode());
        return result;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public void setBranch_id(Long branch_id) {
        this.branch_id = branch_id;
    }

    public void setDiningSupport(Boolean diningSupport) {
        this.diningSupport = diningSupport;
    }

    public void setDiningTableManage(Boolean diningTableManage) {
        this.diningTableManage = diningTableManage;
    }

    public void setKitchenSupport(Boolean kitchenSupport) {
        this.kitchenSupport = kitchenSupport;
    }

    public void setMultipleOrders(String multipleOrders) {
        this.multipleOrders = multipleOrders;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Prints all eight fields through their getters, and a null field prints as the text null.
     */
    public String toString() {
        return "Location(id=" + this.getId() + ", name=" + this.getName() + ", branch_id=" + this.getBranch_id() + ", branchName=" + this.getBranchName() + ", multipleOrders=" + this.getMultipleOrders() + ", kitchenSupport=" + this.getKitchenSupport() + ", diningSupport=" + this.getDiningSupport() + ", diningTableManage=" + this.getDiningTableManage() + ")";
    }

    public Long getId() {
        return this.id;
    }

    /**
     * As with every other setter here, changing the id changes the results of equals and hashCode.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public Long getBranch_id() {
        return this.branch_id;
    }

    public String getBranchName() {
        return this.branchName;
    }

    public String getMultipleOrders() {
        return this.multipleOrders;
    }

    /**
     * May return null, like the other two Boolean getters.
     */
    public Boolean getKitchenSupport() {
        return this.kitchenSupport;
    }

    public Boolean getDiningSupport() {
        return this.diningSupport;
    }

    public Boolean getDiningTableManage() {
        return this.diningTableManage;
    }


}
