/*
 * Holder for one kot line of a bill and table; quantities are Strings, and fields are public
 * alongside Lombok accessors.
 */
package com.dalbetro.pda;

import lombok.Data;

@Data
public class CustomKotList {

    public String billNumber;
    public String tableName;
    public String orderId;
    public String kot_no;
    public String productName;
    public String productId;
    public String quantity;
    public String delivered_quantity;
    public String temp_delivered_quantity;
    public int persons;
    public int seqNo = 0;
}
