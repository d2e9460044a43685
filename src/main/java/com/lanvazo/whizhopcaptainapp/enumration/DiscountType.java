/*
 * Two discount kinds: a percentage of the value or a fixed amount.
 */
package com.lanvazo.whizhopcaptainapp.enumration;

public enum  DiscountType {
   PERCENTAGE,

   AMOUNT


}
