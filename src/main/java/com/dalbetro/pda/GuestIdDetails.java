/*
 * Mutable per-customer holder of idStart, lastValue and mobileNumberValidation, with
 * Lombok-generated accessors, toString and field-wise equality.
 */
package com.dalbetro.pda;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Setter
@ToString
@Getter
@EqualsAndHashCode
public class GuestIdDetails {

    private Long customerId;
    private String idStart;
    private String lastValue;
    private Integer mobileNumberValidation;
}
