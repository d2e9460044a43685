/*
 * Serializable topic line with quantity, price, creation time and total, with Lombok-generated
 * accessors, toString and equality.
 */
package com.dalbetro.pda;

import java.io.Serializable;
import java.util.Date;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@EqualsAndHashCode
public class ItemTopics implements Serializable
{

   private static final long serialVersionUID = 1537402844776823455L;

   private Long topicId;
   private String topicName;
   private Integer quantity;
   private Double price;
   private Date createTime;
   /**
    * Kept as set; nothing here derives it from quantity and price.
    */
   private Double total;

}
