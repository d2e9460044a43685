/*
 * Holds one mutable bundle of session and settings values for the pda package: the current
 * customer, employee and waiter list, feedback groups, branch and location identity, print
 * templates, number and date formatting options, and several on/off flags. Callers fill it through
 * setters and read it back through getters. No method validates, derives or links one field to
 * another, so keeping ids such as branchId consistent with the Branch object is left to callers.
 * equals, hashCode and toString each walk every field in the same declared order, so any setter
 * call changes the object's equality and hash.
 */
package com.dalbetro.pda;

import com.dalbetro.res.enumeration.BillNumberType;

import java.util.Date;
import java.util.List;

/**
 * Plain value holder with a public no-argument constructor and paired accessors, so an instance is
 * built empty and populated field by field. Unlike Location it does not implement Serializable.
 */
public class LiveData {
    private Customer customer;
    /**
     * Stored and returned as the same list reference, so later changes a caller makes to that list
     * also change this object's equality and hash.
     */
    private List<Employee> waiterList;
    private Employee employee;
    private List<FeedBackGroup> groupList;
    private Branch branch;
    private String locationName;
    private String branchName;
    private String employeeType;
    /**
     * Explicitly false, the same as the Java default for a boolean field; equals and hashCode both
     * include it.
     */
    private boolean feedBack = false;
    /**
     * The four ids below are primitive longs, so an id that was never set reads as 0 rather than
     * null, and equals compares them with != instead of a null check.
     */
    private long locationId;
    private long branchId;
    private long customerId;
    private long waiterId;
    /**
     * Starts as a non-null string, so getLastUpdateDate returns a value even before
     * setLastUpdateDate is called. Passing null later is accepted, and equals and hashCode still
     * handle it.
     */
    private String lastUpdateDate = "";
    /**
     * Compared with List.equals, so the order of the GenericDto entries matters for equality.
     */
    private List<GenericDto> printTemplateFormat;
    private String billPrintTemplate;
    private String kotPrintTemplate;
    /**
     * A java.util.Date, which is mutable. The getter returns the stored instance, so changing it
     * through that reference also changes the results of equals and hashCode.
     */
    private Date syncDateTime;

    /**
     * Boolean fields with an is prefix get accessors such as isBarCodeEnabled and
     * setBarCodeEnabled, so the JavaBeans property name is barCodeEnabled rather than
     * isBarCodeEnabled.
     */
    private boolean isBarCodeEnabled;
    private boolean isPaymentEnabled;
    private boolean isRoundOff;
    /**
     * Boxed Integer with a default of 0, so it is non-null on a new instance, but
     * setDecimalPoint(null) is allowed. After that, a caller that unboxes the getter result gets a
     * NullPointerException.
     */
    private Integer decimalPoint = 0;
    private boolean isTableManaged;

    private String transactionPassword;
    private boolean transactionStatus;

    private String currency;
    private String dateFormat;
    private String timeFormat;

    /**
     * Stays null until setBillNumberType is called. Enum equality is by identity, and the equals
     * call in equals gives the same result.
     */
    private BillNumberType billNumberType;

    /**
     * Leaves every reference field null apart from lastUpdateDate and decimalPoint, and every
     * primitive at its Java default.
     */
    public LiveData() {
    }

    /**
     * Field-by-field equality over all 29 fields that returns false at the first mismatch. Values
     * are read through the getters, so a subclass that overrides a getter changes what is
     * compared.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof LiveData)) return false;
        final LiveData other = (LiveData) o;
        // Asking the other object's canEqual keeps equals symmetric. If a subclass overrides
        // canEqual to demand its own type, both a.equals(b) and b.equals(a) come out false, rather
        // than just one of them.
        if (!other.canEqual(this)) return false;
        final Object this$customer = this.getCustomer();
        final Object other$customer = other.getCustomer();
        // Null-safe pattern used for every reference field: two nulls match, a single null does
        // not, and otherwise the field's own equals decides. Nested objects such as Customer are
        // therefore compared by whatever equals their classes define.
        if (this$customer == null ? other$customer != null : !this$customer.equals(other$customer)) return false;
        // Lists compare element by element in order under the List.equals contract, so the same
        // waiters in a different order make the objects unequal.
        final Object this$waiterList = this.getWaiterList();
        final Object other$waiterList = other.getWaiterList();
        if (this$waiterList == null ? other$waiterList != null : !this$waiterList.equals(other$waiterList))
            return false;
        final Object this$employee = this.getEmployee();
        final Object other$employee = other.getEmployee();
        if (this$employee == null ? other$employee != null : !this$employee.equals(other$employee)) return false;
        final Object this$groupList = this.getGroupList();
        final Object other$groupList = other.getGroupList();
        if (this$groupList == null ? other$groupList != null : !this$groupList.equals(other$groupList)) return false;
        final Object this$branch = this.getBranch();
        final Object other$branch = other.getBranch();
        if (this$branch == null ? other$branch != null : !this$branch.equals(other$branch)) return false;
        final Object this$locationName = this.getLocationName();
        final Object other$locationName = other.getLocationName();
        if (this$locationName == null ? other$locationName != null : !this$locationName.equals(other$locationName))
            return false;
        final Object this$branchName = this.getBranchName();
        final Object other$branchName = other.getBranchName();
        if (this$branchName == null ? other$branchName != null : !this$branchName.equals(other$branchName))
            return false;
        final Object this$employeeType = this.getEmployeeType();
        final Object other$employeeType = other.getEmployeeType();
        if (this$employeeType == null ? other$employeeType != null : !this$employeeType.equals(other$employeeType))
            return false;
        // Primitive booleans and longs cannot be null, so they are compared directly with !=.
        if (this.isFeedBack() != other.isFeedBack()) return false;
        if (this.getLocationId() != other.getLocationId()) return false;
        if (this.getBranchId() != other.getBranchId()) return false;
        if (this.getCustomerId() != other.getCustomerId()) return false;
        if (this.getWaiterId() != other.getWaiterId()) return false;
        final Object this$lastUpdateDate = this.getLastUpdateDate();
        final Object other$lastUpdateDate = other.getLastUpdateDate();
        if (this$lastUpdateDate == null ? other$lastUpdateDate != null : !this$lastUpdateDate.equals(other$lastUpdateDate))
            return false;
        final Object this$printTemplateFormat = this.getPrintTemplateFormat();
        final Object other$printTemplateFormat = other.getPrintTemplateFormat();
        if (this$printTemplateFormat == null ? other$printTemplateFormat != null : !this$printTemplateFormat.equals(other$printTemplateFormat))
            return false;
        final Object this$billPrintTemplate = this.getBillPrintTemplate();
        final Object other$billPrintTemplate = other.getBillPrintTemplate();
        if (this$billPrintTemplate == null ? other$billPrintTemplate != null : !this$billPrintTemplate.equals(other$billPrintTemplate))
            return false;
        final Object this$kotPrintTemplate = this.getKotPrintTemplate();
        final Object other$kotPrintTemplate = other.getKotPrintTemplate();
        if (this$kotPrintTemplate == null ? other$kotPrintTemplate != null : !this$kotPrintTemplate.equals(other$kotPrintTemplate))
            return false;
        final Object this$syncDateTime = this.getSyncDateTime();
        final Object other$syncDateTime = other.getSyncDateTime();
        // Date.equals compares the millisecond time values, so two distinct Date objects for the
        // same instant count as equal.
        if (this$syncDateTime == null ? other$syncDateTime != null : !this$syncDateTime.equals(other$syncDateTime))
            return false;
        if (this.isBarCodeEnabled() != other.isBarCodeEnabled()) return false;
        if (this.isPaymentEnabled() != other.isPaymentEnabled()) return false;
        if (this.isRoundOff() != other.isRoundOff()) return false;
        final Object this$decimalPoint = this.getDecimalPoint();
        final Object other$decimalPoint = other.getDecimalPoint();
        if (this$decimalPoint == null ? other$decimalPoint != null : !this$decimalPoint.equals(other$decimalPoint))
            return false;
        if (this.isTableManaged() != other.isTableManaged()) return false;
        final Object this$transactionPassword = this.getTransactionPassword();
        final Object other$transactionPassword = other.getTransactionPassword();
        if (this$transactionPassword == null ? other$transactionPassword != null : !this$transactionPassword.equals(other$transactionPassword))
            return false;
        if (this.isTransactionStatus() != other.isTransactionStatus()) return false;
        final Object this$currency = this.getCurrency();
        final Object other$currency = other.getCurrency();
        if (this$currency == null ? other$currency != null : !this$currency.equals(other$currency)) return false;
        final Object this$dateFormat = this.getDateFormat();
        final Object other$dateFormat = other.getDateFormat();
        if (this$dateFormat == null ? other$dateFormat != null : !this$dateFormat.equals(other$dateFormat))
            return false;
        final Object this$timeFormat = this.getTimeFormat();
        final Object other$timeFormat = other.getTimeFormat();
        if (this$timeFormat == null ? other$timeFormat != null : !this$timeFormat.equals(other$timeFormat))
            return false;
        final Object this$billNumberType = this.getBillNumberType();
        final Object other$billNumberType = other.getBillNumberType();
        if (this$billNumberType == null ? other$billNumberType != null : !this$billNumberType.equals(other$billNumberType))
            return false;
        // Reached only when all 29 fields matched.
        return true;
    }

    /**
     * Hook for the symmetry check in equals. A subclass that adds its own fields should override
     * this to accept only its own type, so that plain LiveData objects never compare equal to it.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof LiveData;
    }

    /**
     * Combines the same 29 fields in the same order as equals, so equal objects always get the
     * same hash. The running total is multiplied by 59 before each field is added, which makes
     * field order matter, and int overflow simply wraps.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $customer = this.getCustomer();
        // A null reference field adds the constant 43, so on a new instance with customer still
        // null the total is 1 * 59 + 43 = 102 after this line.
        result = result * PRIME + ($customer == null ? 43 : $customer.hashCode());
        final Object $waiterList = this.getWaiterList();
        result = result * PRIME + ($waiterList == null ? 43 : $waiterList.hashCode());
        final Object $employee = this.getEmployee();
        result = result * PRIME + ($employee == null ? 43 : $employee.hashCode());
        final Object $groupList = this.getGroupList();
        result = result * PRIME + ($groupList == null ? 43 : $groupList.hashCode());
        final Object $branch = this.getBranch();
        result = result * PRIME + ($branch == null ? 43 : $branch.hashCode());
        final Object $locationName = this.getLocationName();
        result = result * PRIME + ($locationName == null ? 43 : $locationName.hashCode());
        final Object $branchName = this.getBranchName();
        result = result * PRIME + ($branchName == null ? 43 : $branchName.hashCode());
        final Object $employeeType = this.getEmployeeType();
        result = result * PRIME + ($employeeType == null ? 43 : $employeeType.hashCode());
        // Booleans add 79 for true and 97 for false rather than 1 and 0, so both values change the
        // total.
        result = result * PRIME + (this.isFeedBack() ? 79 : 97);
        final long $locationId = this.getLocationId();
        // Folds the long into an int by XOR-ing its upper 32 bits into its lower ones. An id of 5
        // gives 5, while 4294967297 (2^32 + 1) gives 1 ^ 4294967297 = 4294967296, whose low 32
        // bits cast to 0.
        result = result * PRIME + (int) ($locationId >>> 32 ^ $locationId);
        final long $branchId = this.getBranchId();
        result = result * PRIME + (int) ($branchId >>> 32 ^ $branchId);
        final long $customerId = this.getCustomerId();
        result = result * PRIME + (int) ($customerId >>> 32 ^ $customerId);
        final long $waiterId = this.getWaiterId();
        result = result * PRIME + (int) ($waiterId >>> 32 ^ $waiterId);
        final Object $lastUpdateDate = this.getLastUpdateDate();
        result = result * PRIME + ($lastUpdateDate == null ? 43 : $lastUpdateDate.hashCode());
        final Object $printTemplateFormat = this.getPrintTemplateFormat();
        result = result * PRIME + ($printTemplateFormat == null ? 43 : $printTemplateFormat.hashCode());
        final Object $billPrintTemplate = this.getBillPrintTemplate();
        result = result * PRIME + ($billPrintTemplate == null ? 43 : $billPrintTemplate.hashCode());
        final Object $kotPrintTemplate = this.getKotPrintTemplate();
        result = result * PRIME + ($kotPrintTemplate == null ? 43 : $kotPrintTemplate.hashCode());
        final Object $syncDateTime = this.getSyncDateTime();
        result = result * PRIME + ($syncDateTime == null ? 43 : $syncDateTime.hashCode());
        result = result * PRIME + (this.isBarCodeEnabled() ? 79 : 97);
        result = result * PRIME + (this.isPaymentEnabled() ? 79 : 97);
        result = result * PRIME + (this.isRoundOff() ? 79 : 97);
        final Object $decimalPoint = this.getDecimalPoint();
        // An Integer hashes to its own int value, so the default decimalPoint of 0 adds 0 here,
        // unlike a null, which adds 43.
        result = result * PRIME + ($decimalPoint == null ? 43 : $decimalPoint.hashCode());
        result = result * PRIME + (this.isTableManaged() ? 79 : 97);
        final Object $transactionPassword = this.getTransactionPassword();
        result = result * PRIME + ($transactionPassword == null ? 43 : $transactionPassword.hashCode());
        result = result * PRIME + (this.isTransactionStatus() ? 79 : 97);
        final Object $currency = this.getCurrency();
        result = result * PRIME + ($currency == null ? 43 : $currency.hashCode());
        final Object $dateFormat = this.getDateFormat();
        result = result * PRIME + ($dateFormat == null ? 43 : $dateFormat.hashCode());
        final Object $timeFormat = this.getTimeFormat();
        result = result * PRIME + ($timeFormat == null ? 43 : $timeFormat.hashCode());
        final Object $billNumberType = this.getBillNumberType();
        result = result * PRIME + ($billNumberType == null ? 43 : $billNumberType.hashCode());
        return result;
    }

    /**
     * Setters store the given value as is, with no null check or copy. Because hashCode depends on
     * every field, setting a field after the object has become a hash-map key or set member leaves
     * it filed under its old hash.
     */
    public void setBarCodeEnabled(boolean isBarCodeEnabled) {
        this.isBarCodeEnabled = isBarCodeEnabled;
    }

    public void setBillNumberType(BillNumberType billNumberType) {
        this.billNumberType = billNumberType;
    }

    public void setBillPrintTemplate(String billPrintTemplate) {
        this.billPrintTemplate = billPrintTemplate;
    }

    public void setBranch(Branch branch) {
        this.branch = branch;
    }

    public void setBranchId(long branchId) {
        this.branchId = branchId;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    public void setCustomerId(long customerId) {
        this.customerId = customerId;
    }

    public void setDateFormat(String dateFormat) {
        this.dateFormat = dateFormat;
    }

    /**
     * Accepts null, which replaces the default 0; equals, hashCode and toString all handle the
     * null.
     */
    public void setDecimalPoint(Integer decimalPoint) {
        this.decimalPoint = decimalPoint;
    }

    public void setEmployee(Employee employee) {
        this.employee = employee;
    }

    public void setEmployeeType(String employeeType) {
        this.employeeType = employeeType;
    }

    public void setFeedBack(boolean feedBack) {
        this.feedBack = feedBack;
    }

    /**
     * The list is kept by reference, not copied.
     */
    public void setGroupList(List<FeedBackGroup> groupList) {
        this.groupList = groupList;
    }

    public void setKotPrintTemplate(String kotPrintTemplate) {
        this.kotPrintTemplate = kotPrintTemplate;
    }

    public void setLastUpdateDate(String lastUpdateDate) {
        this.lastUpdateDate = lastUpdateDate;
    }

    public void setLocationId(long locationId) {
        this.locationId = locationId;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public void setPaymentEnabled(boolean isPaymentEnabled) {
        this.isPaymentEnabled = isPaymentEnabled;
    }

    public void setPrintTemplateFormat(List<GenericDto> printTemplateFormat) {
        this.printTemplateFormat = printTemplateFormat;
    }

    public void setRoundOff(boolean isRoundOff) {
        this.isRoundOff = isRoundOff;
    }

    /**
     * Keeps the caller's Date instance itself.
     */
    public void setSyncDateTime(Date syncDateTime) {
        this.syncDateTime = syncDateTime;
    }

    public void setTableManaged(boolean isTableManaged) {
        this.isTableManaged = isTableManaged;
    }

    public void setTimeFormat(String timeFormat) {
        this.timeFormat = timeFormat;
    }

    public void setTransactionPassword(String transactionPassword) {
        this.transactionPassword = transactionPassword;
    }

    public void setTransactionStatus(boolean transactionStatus) {
        this.transactionStatus = transactionStatus;
    }

    public void setWaiterId(long waiterId) {
        this.waiterId = waiterId;
    }

    public void setWaiterList(List<Employee> waiterList) {
        this.waiterList = waiterList;
    }

    /**
     * Lists all 29 fields through their getters in declared order. Nested objects and lists print
     * through their own toString, and flags print under their field names, such as
     * isBarCodeEnabled, rather than under their property names.
     */
    public String toString() {
        return "LiveData(customer=" + this.getCustomer() + ", waiterList=" + this.getWaiterList() + ", employee=" + this.getEmployee() + ", groupList=" + this.getGroupList() + ", branch=" + this.getBranch() + ", locationName=" + this.getLocationName() + ", branchName=" + this.getBranchName() + ", employeeType=" + this.getEmployeeType() + ", feedBack=" + this.isFeedBack() + ", locationId=" + this.getLocationId() + ", branchId=" + this.getBranchId() + ", customerId=" + this.getCustomerId() + ", waiterId=" + this.getWaiterId() + ", lastUpdateDate=" + this.getLastUpdateDate() + ", printTemplateFormat=" + this.getPrintTemplateFormat() + ", billPrintTemplate=" + this.getBillPrintTemplate() + ", kotPrintTemplate=" + this.getKotPrintTemplate() + ", syncDateTime=" + this.getSyncDateTime() + ", isBarCodeEnabled=" + this.isBarCodeEnabled() + ", isPaymentEnabled=" + this.isPaymentEnabled() + ", isRoundOff=" + this.isRoundOff() + ", decimalPoint=" + this.getDecimalPoint() + ", isTableManaged=" + this.isTableManaged() + ", transactionPassword=" + this.getTransactionPassword() + ", transactionStatus=" + this.isTransactionStatus() + ", currency=" + this.getCurrency() + ", dateFormat=" + this.getDateFormat() + ", timeFormat=" + this.getTimeFormat() + ", billNumberType=" + this.getBillNumberType() + ")";
    }

    public Customer getCustomer() {
        return this.customer;
    }

    /**
     * Returns the stored list itself, or null if none was set.
     */
    public List<Employee> getWaiterList() {
        return this.waiterList;
    }

    public Employee getEmployee() {
        return this.employee;
    }

    public List<FeedBackGroup> getGroupList() {
        return this.groupList;
    }

    public Branch getBranch() {
        return this.branch;
    }

    public String getLocationName() {
        return this.locationName;
    }

    public String getBranchName() {
        return this.branchName;
    }

    public String getEmployeeType() {
        return this.employeeType;
    }

    /**
     * The JavaBeans property for this is-prefixed getter is feedBack.
     */
    public boolean isFeedBack() {
        return this.feedBack;
    }

    public long getLocationId() {
        return this.locationId;
    }

    public long getBranchId() {
        return this.branchId;
    }

    public long getCustomerId() {
        return this.customerId;
    }

    public long getWaiterId() {
        return this.waiterId;
    }

    public String getLastUpdateDate() {
        return this.lastUpdateDate;
    }

    public List<GenericDto> getPrintTemplateFormat() {
        return this.printTemplateFormat;
    }

    public String getBillPrintTemplate() {
        return this.billPrintTemplate;
    }

    public String getKotPrintTemplate() {
        return this.kotPrintTemplate;
    }

    /**
     * Returns the stored Date reference, or null before setSyncDateTime is called.
     */
    public Date getSyncDateTime() {
        return this.syncDateTime;
    }

    public boolean isBarCodeEnabled() {
        return this.isBarCodeEnabled;
    }

    public boolean isPaymentEnabled() {
        return this.isPaymentEnabled;
    }

    public boolean isRoundOff() {
        return this.isRoundOff;
    }

    /**
     * Returns 0 on a new instance, and null only if setDecimalPoint(null) was called.
     */
    public Integer getDecimalPoint() {
        return this.decimalPoint;
    }

    public boolean isTableManaged() {
        return this.isTableManaged;
    }

    public String getTransactionPassword() {
        return this.transactionPassword;
    }

    public boolean isTransactionStatus() {
        return this.transactionStatus;
    }

    public String getCurrency() {
        return this.currency;
    }

    public String getDateFormat() {
        return this.dateFormat;
    }

    public String getTimeFormat() {
        return this.timeFormat;
    }

    /**
     * Null until setBillNumberType is called, since the field has no default.
     */
    public BillNumberType getBillNumberType() {
        return this.billNumberType;
    }

}
