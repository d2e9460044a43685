/*
 * Serializable data holder for one guest's contact, address and order details; Lombok generates
 * getters, setters, toString and field-wise equals and hashCode over every non-static field.
 */
package com.dalbetro.pda;

import java.io.Serializable;
import java.util.Date;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Setter
@ToString
@Getter
@EqualsAndHashCode
public class Guest implements Serializable {

    /**
     * A fixed version id keeps serialized instances readable while the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = 1382647755360384387L;
    private Long id;
    private Long customerId;
    /**
     * Unlike the other object fields, name, mobileNumber and contactNumber start non-null.
     */
    private String name = "";
    private String mobileNumber = "";
    private Long contactNumber = 0L;
    private String email;
    private String landMark;
    private String address;
    private Date createdDate;
    private String note;
    private Date expectedTime;
    private Date deliveryDate;
    private String orderType;
    private boolean status;
    private String deviceBillNumber;
    private Double billNetAmount;
    private Long branchId;
    private Long locationId;
    private String instruction;
    private String count;
    private int mobileValidationLength;
    private String vechicleNo;
}
