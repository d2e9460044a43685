/*
 * Holds the data for one order as a mutable bean. The data covers the table and its seating, the
 * waiter, the bill state, guest contact fields, the menu and service choice, and two lists of bill
 * items. Callers create it with the no-arg constructor and fill it through setters. Nothing
 * validates the fields or links them to each other, so any combination of values is accepted.
 * Equality and hashing cover every field and read them through the getters, while toString reads
 * the fields directly.
 */
package com.lanvazo.whizhopcaptainapp.dto;

import com.dalbetro.pda.Guest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Transfer Object for Orders.
 */
public class OrderDto implements Serializable {
    private String tableName;
    /**
     * Starts at 0 rather than null, but setPax accepts null, so code that reads getPax must still
     * handle a null Integer.
     */
    private Integer pax = 0;
    private Long tableId;
    /**
     * Defaults to 0L, and waiterName defaults to the empty string, so a fresh instance returns
     * non-null values for both until a setter stores null.
     */
    private Long waiterId = 0L;
    private String waiterName = "";
    /**
     * Primitive int starting at 0, so it can never be null and is compared with != in equals.
     */
    private int sequenceNumber = 0;
    /**
     * The field carries an is- prefix, but its accessor is isNewBill() and its setter is
     * setNewBill. Bean introspection therefore reports the property as newBill, not isNewBill.
     */
    private boolean isNewBill;
    /**
     * Serializing this object also serializes the referenced bill, guest and list items, so that
     * succeeds only if their runtime classes are themselves serializable.
     */
    private BillDto billDto;
    private String guestName;
    private String address;
    private String email;
    private String landMark;
    private String instruction;
    private Long menuId;
    private String menuName;
    private Long serviceId;
    private String serviceName;
    /**
     * Held as a Long that defaults to 0L rather than null, so an unset number reads as zero.
     */
    private Long mobileNumber = 0L;
    private boolean fromOrdersActivity = false;
    private Guest guest;
    /**
     * Both item lists start empty, so getters return a usable list on a fresh object. The setters
     * can replace either list with the caller's own list object or with null.
     */
    private List<BillItemDto> confirmBillItemDtoList = new ArrayList<>();
    private List<BillItemDto> addBillItemDtos = new ArrayList<>();
    /**
     * Primitive int that defaults to 0 until setAvailableSeats is called.
     */
    private int availableSeats;

    /**
     * Joins every field in declaration order. Nested objects and both lists print through their
     * own toString, and a null field prints as the text null.
     */
    @Override
    public String toString() {
        return "OrderDto(" +
                "tableName=" + tableName +
                ", pax=" + pax +
                ", tableId=" + tableId +
                ", waiterId=" + waiterId +
                ", waiterName=" + waiterName +
                ", sequenceNumber=" + sequenceNumber +
                ", isNewBill=" + isNewBill +
                ", billDto=" + billDto +
                ", guestName=" + guestName +
                ", address=" + address +
                ", email=" + email +
                ", landMark=" + landMark +
                ", instruction=" + instruction +
                ", menuId=" + menuId +
                ", menuName=" + menuName +
                ", serviceId=" + serviceId +
                ", serviceName=" + serviceName +
                ", mobileNumber=" + mobileNumber +
                ", fromOrdersActivity=" + fromOrdersActivity +
                ", guest=" + guest +
                ", confirmBillItemDtoList=" + confirmBillItemDtoList +
                ", addBillItemDtos=" + addBillItemDtos +
                ", availableSeats=" + availableSeats +
                ')';
    }
    /**
     * Leaves every field at its initializer value; all other state comes from setters.
     */
    public OrderDto() {

    }

    /**
     * A subclass can override this to accept only its own type. A plain OrderDto then refuses
     * equality with it from either side, which keeps equals symmetric.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof OrderDto;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof OrderDto)) return false;
        final OrderDto other = (OrderDto) o;
        // The question goes to the other object, not this one, so a subclass on either side can
        // veto the match.
        if (!other.canEqual(this)) return false;
        // Each reference field is compared null-safely: two nulls match, a null against a value
        // does not, and otherwise the value's own equals decides.
        final Object this$tableName = this.getTableName();
        final Object other$tableName = other.getTableName();
        if (this$tableName == null ? other$tableName != null : !this$tableName.equals(other$tableName)) return false;
        // The boxed fields pax, tableId, waiterId and mobileNumber go through equals, not ==.
        // Comparing with == would compare references, and Integer and Long only share cached
        // instances for values from -128 to 127.
        final Object this$pax = this.getPax();
        final Object other$pax = other.getPax();
        if (this$pax == null ? other$pax != null : !this$pax.equals(other$pax)) return false;
        final Object this$tableId = this.getTableId();
        final Object other$tableId = other.getTableId();
        if (this$tableId == null ? other$tableId != null : !this$tableId.equals(other$tableId)) return false;
        final Object this$waiterId = this.getWaiterId();
        final Object other$waiterId = other.getWaiterId();
        if (this$waiterId == null ? other$waiterId != null : !this$waiterId.equals(other$waiterId)) return false;
        final Object this$waiterName = this.getWaiterName();
        final Object other$waiterName = other.getWaiterName();
        if (this$waiterName == null ? other$waiterName != null : !this$waiterName.equals(other$waiterName))
            return false;
        // Primitive fields are compared by value with != and need no null check.
        if (this.getSequenceNumber() != other.getSequenceNumber()) return false;
        if (this.isNewBill() != other.isNewBill()) return false;
        final Object this$billDto = this.getBillDto();
        final Object other$billDto = other.getBillDto();
        if (this$billDto == null ? other$billDto != null : !this$billDto.equals(other$billDto)) return false;
        final Object this$guestName = this.getGuestName();
        final Object other$guestName = other.getGuestName();
        if (this$guestName == null ? other$guestName != null : !this$guestName.equals(other$guestName)) return false;
        final Object this$address = this.getAddress();
        final Object other$address = other.getAddress();
        if (this$address == null ? other$address != null : !this$address.equals(other$address)) return false;
        final Object this$email = this.getEmail();
        final Object other$email = other.getEmail();
        if (this$email == null ? other$email != null : !this$email.equals(other$email)) return false;
        final Object this$landMark = this.getLandMark();
        final Object other$landMark = other.getLandMark();
        if (this$landMark == null ? other$landMark != null : !this$landMark.equals(other$landMark)) return false;
        final Object this$instruction = this.getInstruction();
        final Object other$instruction = other.getInstruction();
        if (this$instruction == null ? other$instruction != null : !this$instruction.equals(other$instruction))
            return false;
        final Object this$menuId = this.getMenuId();
        final Object other$menuId = other.getMenuId();
        if (this$menuId == null ? other$menuId != null : !this$menuId.equals(other$menuId)) return false;
        final Object this$menuName = this.getMenuName();
        final Object other$menuName = other.getMenuName();
        if (this$menuName == null ? other$menuName != null : !this$menuName.equals(other$menuName)) return false;
        final Object this$serviceId = this.getServiceId();
        final Object other$serviceId = other.getServiceId();
        if (this$serviceId == null ? other$serviceId != null : !this$serviceId.equals(other$serviceId)) return false;
        final Object this$serviceName = this.getServiceName();
        final Object other$serviceName = other.getServiceName();
        if (this$serviceName == null ? other$serviceName != null : !this$serviceName.equals(other$serviceName))
            return false;
        final Object this$mobileNumber = this.getMobileNumber();
        final Object other$mobileNumber = other.getMobileNumber();
        if (this$mobileNumber == null ? other$mobileNumber != null : !this$mobileNumber.equals(other$mobileNumber))
            return false;
        if (this.isFromOrdersActivity() != other.isFromOrdersActivity()) return false;
        // Guest equality rests on that class's own equals; if it does not override it, only the
        // same instance matches.
        final Object this$guest = this.getGuest();
        final Object other$guest = other.getGuest();
        if (this$guest == null ? other$guest != null : !this$guest.equals(other$guest)) return false;
        // Per List.equals, the lists match only when they hold equal items in the same order, so
        // the same items reordered make two orders unequal.
        final Object this$confirmBillItemDtoList = this.getConfirmBillItemDtoList();
        final Object other$confirmBillItemDtoList = other.getConfirmBillItemDtoList();
        if (this$confirmBillItemDtoList == null ? other$confirmBillItemDtoList != null : !this$confirmBillItemDtoList.equals(other$confirmBillItemDtoList))
            return false;
        final Object this$addBillItemDtos = this.getAddBillItemDtos();
        final Object other$addBillItemDtos = other.getAddBillItemDtos();
        if (this$addBillItemDtos == null ? other$addBillItemDtos != null : !this$addBillItemDtos.equals(other$addBillItemDtos))
            return false;
        // Reaching this point means every field matched.
        if (this.getAvailableSeats() != other.getAvailableSeats()) return false;
        return true;
    }

    /**
     * Mixes in the same fields equals compares, so two equal orders always produce the same hash.
     */
    @Override
    public int hashCode() {
        // The result starts at 1, and for each field it is multiplied by 59 before that field's
        // hash is added. Int overflow wraps silently, so large or negative results are normal.
        final int PRIME = 59;
        int result = 1;
        final Object $tableName = this.getTableName();
        // A null field adds 43. With tableName null and pax at its default 0, the first two steps
        // give 1*59+43 = 102, then 102*59+0 = 6018.
        result = result * PRIME + ($tableName == null ? 43 : $tableName.hashCode());
        final Object $pax = this.getPax();
        result = result * PRIME + ($pax == null ? 43 : $pax.hashCode());
        final Object $tableId = this.getTableId();
        result = result * PRIME + ($tableId == null ? 43 : $tableId.hashCode());
        final Object $waiterId = this.getWaiterId();
        result = result * PRIME + ($waiterId == null ? 43 : $waiterId.hashCode());
        final Object $waiterName = this.getWaiterName();
        result = result * PRIME + ($waiterName == null ? 43 : $waiterName.hashCode());
        // Primitive ints are added as they are, with no null substitute.
        result = result * PRIME + this.getSequenceNumber();
        // Booleans add 79 for true and 97 for false.
        result = result * PRIME + (this.isNewBill() ? 79 : 97);
        final Object $billDto = this.getBillDto();
        result = result * PRIME + ($billDto == null ? 43 : $billDto.hashCode());
        final Object $guestName = this.getGuestName();
        result = result * PRIME + ($guestName == null ? 43 : $guestName.hashCode());
        final Object $address = this.getAddress();
        result = result * PRIME + ($address == null ? 43 : $address.hashCode());
        final Object $email = this.getEmail();
        result = result * PRIME + ($email == null ? 43 : $email.hashCode());
        final Object $landMark = this.getLandMark();
        result = result * PRIME + ($landMark == null ? 43 : $landMark.hashCode());
        final Object $instruction = this.getInstruction();
        result = result * PRIME + ($instruction == null ? 43 : $instruction.hashCode());
        final Object $menuId = this.getMenuId();
        result = result * PRIME + ($menuId == null ? 43 : $menuId.hashCode());
        final Object $menuName = this.getMenuName();
        result = result * PRIME + ($menuName == null ? 43 : $menuName.hashCode());
        final Object $serviceId = this.getServiceId();
        result = result * PRIME + ($serviceId == null ? 43 : $serviceId.hashCode());
        final Object $serviceName = this.getServiceName();
        result = result * PRIME + ($serviceName == null ? 43 : $serviceName.hashCode());
        final Object $mobileNumber = this.getMobileNumber();
        result = result * PRIME + ($mobileNumber == null ? 43 : $mobileNumber.hashCode());
        result = result * PRIME + (this.isFromOrdersActivity() ? 79 : 97);
        final Object $guest = this.getGuest();
        result = result * PRIME + ($guest == null ? 43 : $guest.hashCode());
        // A list's hash depends on its current items. Adding an item to a list returned by a
        // getter changes this hash, so an instance already stored in a HashSet or as a HashMap key
        // can no longer be found.
        final Object $confirmBillItemDtoList = this.getConfirmBillItemDtoList();
        result = result * PRIME + ($confirmBillItemDtoList == null ? 43 : $confirmBillItemDtoList.hashCode());
        final Object $addBillItemDtos = this.getAddBillItemDtos();
        result = result * PRIME + ($addBillItemDtos == null ? 43 : $addBillItemDtos.hashCode());
        result = result * PRIME + this.getAvailableSeats();
        return result;
    }

    public String getTableName() {
        return this.tableName;
    }

    public Integer getPax() {
        return this.pax;
    }

    public Long getTableId() {
        return this.tableId;
    }

    public Long getWaiterId() {
        return this.waiterId;
    }

    public String getWaiterName() {
        return this.waiterName;
    }

    public int getSequenceNumber() {
        return this.sequenceNumber;
    }

    public boolean isNewBill() {
        return this.isNewBill;
    }

    public BillDto getBillDto() {
        return this.billDto;
    }

    public String getGuestName() {
        return this.guestName;
    }

    public String getAddress() {
        return this.address;
    }

    public String getEmail() {
        return this.email;
    }

    public String getLandMark() {
        return this.landMark;
    }

    public String getInstruction() {
        return this.instruction;
    }

    public Long getMenuId() {
        return this.menuId;
    }

    public String getMenuName() {
        return this.menuName;
    }

    public Long getServiceId() {
        return this.serviceId;
    }

    public String getServiceName() {
        return this.serviceName;
    }

    public Long getMobileNumber() {
        return this.mobileNumber;
    }

    public boolean isFromOrdersActivity() {
        return this.fromOrdersActivity;
    }

    public Guest getGuest() {
        return this.guest;
    }

    /**
     * Returns the live list, not a copy. Items added through it become part of this order and of
     * its equals and hashCode.
     */
    public List<BillItemDto> getConfirmBillItemDtoList() {
        return this.confirmBillItemDtoList;
    }

    /**
     * Also returns the live list, with the same effect on equality and hashing as the confirmed
     * list.
     */
    public List<BillItemDto> getAddBillItemDtos() {
        return this.addBillItemDtos;
    }

    public int getAvailableSeats() {
        return this.availableSeats;
    }

    public void setTableName(final String tableName) {
        this.tableName = tableName;
    }

    /**
     * Accepts null, which replaces the 0 default.
     */
    public void setPax(final Integer pax) {
        this.pax = pax;
    }

    public void setTableId(final Long tableId) {
        this.tableId = tableId;
    }

    public void setWaiterId(final Long waiterId) {
        this.waiterId = waiterId;
    }

    public void setWaiterName(final String waiterName) {
        this.waiterName = waiterName;
    }

    public void setSequenceNumber(final int sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }

    /**
     * Drops the is- prefix that the field carries.
     */
    public void setNewBill(final boolean isNewBill) {
        this.isNewBill = isNewBill;
    }

    public void setBillDto(final BillDto billDto) {
        this.billDto = billDto;
    }

    public void setGuestName(final String guestName) {
        this.guestName = guestName;
    }

    public void setAddress(final String address) {
        this.address = address;
    }

    public void setEmail(final String email) {
        this.email = email;
    }

    public void setLandMark(final String landMark) {
        this.landMark = landMark;
    }

    public void setInstruction(final String instruction) {
        this.instruction = instruction;
    }

    public void setMenuId(final Long menuId) {
        this.menuId = menuId;
    }

    public void setMenuName(final String menuName) {
        this.menuName = menuName;
    }

    public void setServiceId(final Long serviceId) {
        this.serviceId = serviceId;
    }

    public void setServiceName(final String serviceName) {
        this.serviceName = serviceName;
    }

    /**
     * Accepts null, which replaces the 0L default; equals and hashCode both handle a null here.
     */
    public void setMobileNumber(final Long mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setFromOrdersActivity(final boolean fromOrdersActivity) {
        this.fromOrdersActivity = fromOrdersActivity;
    }

    public void setGuest(final Guest guest) {
        this.guest = guest;
    }

    /**
     * Keeps the caller's list object itself, so later changes the caller makes show up here.
     * Passing null makes the getter return null.
     */
    public void setConfirmBillItemDtoList(final List<BillItemDto> confirmBillItemDtoList) {
        this.confirmBillItemDtoList = confirmBillItemDtoList;
    }

    /**
     * Stores the reference as is, just like setConfirmBillItemDtoList.
     */
    public void setAddBillItemDtos(final List<BillItemDto> addBillItemDtos) {
        this.addBillItemDtos = addBillItemDtos;
    }

    public void setAvailableSeats(final int availableSeats) {
        this.availableSeats = availableSeats;
    }
}
