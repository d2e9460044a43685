/*
 * Serializable bean of user account fields; Lombok @Data generates getters, setters, equals,
 * hashCode and toString.
 */
package com.lanvazo.whizhopcaptainapp.dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class UserDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String email;
    private String name;
    private String password;
    /**
     * A Boolean wrapper, so the getter is getStatus rather than isStatus, and it can return null.
     */
    private Boolean status;
    private Long roleId;
    private Long locationId;
    /**
     * Spelled brachId like pda.User, so the accessors are getBrachId and setBrachId.
     */
    private Long brachId;
    private Long customerId;
    private Long userId;
    private String roleType;
    private String employeeCode;
    private Boolean paymentEnabled;
}
