/*
 * Serializable value holder pairing an HSN code and description with a customer id; Lombok
 * generates accessors, toString and field-wise equality.
 */
package com.dalbetro.pda;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * HSN code configuration of a customer.
 */

@Getter
@Setter
@ToString
@EqualsAndHashCode
public class HsnConfiguration implements Serializable
{

   private static final long serialVersionUID = -7058951818531497991L;

   private Long id;
   private String hsnCode;
   private String description;
   private Long customerId;

}
