/*
 * Serializable Lombok data class carrying a user's account, role, branch, location and contact
 * details, with accessors, equals, hashCode and toString generated from every instance field.
 */
package com.dalbetro.pda;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class User implements Serializable {
    private static final long serialVersionUID = 1L;
    Long id;
    String email;
    String name;
    String password;
    Boolean status;
    Long roleId;
    Long locationId;
    Long brachId;
    Long customerId;
    Long userId;
    String roleType;
    String currencyCode;
    String restaurantName;
    String branchName;
    String employeeCode;
    String contactNumber;
    Date joiningDate;
    private Boolean paymentEnabled;
}
