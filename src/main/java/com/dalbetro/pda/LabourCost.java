/*
 * Serializable labour-cost line of a recipe, with Lombok generating accessors, toString and
 * equality over its instance fields.
 */
package com.dalbetro.pda;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@EqualsAndHashCode
public class LabourCost implements Serializable
{

   private static final long serialVersionUID = 2183885426958550336L;

   private Long id;
   private String description;
   /**
    * Primitive, so these default to zero, not null, until set.
    */
   private int persons;
   private int time;
   private String timeType;
   private double hourlyRate;
   private double burden;
   private double total;
   private Long recipeId;

}
