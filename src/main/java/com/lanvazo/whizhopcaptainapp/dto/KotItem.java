/*
 * Describes one item on a KOT, with its kitchen, product and quantities; @Data adds accessors,
 * equals, hashCode and toString.
 */
package com.lanvazo.whizhopcaptainapp.dto;

import com.lanvazo.whizhopcaptainapp.enumration.ItemPosition;

import lombok.Data;

/*
KotItem class holds the details of a single item.
*/

@Data
public class KotItem {

    public Integer position;
    public Integer kotNo;
    public String itemName;
    public String regionalName;
    /**
     * Quantities are strings, so callers must parse them before any arithmetic.
     */
    public String qty;
    public String returnQty;
    public String oldQty;
    public String reason;
    public Long kitchenId;
    public String kitchenName;
    public String productId;
    public ItemPosition itemPosition;

}
