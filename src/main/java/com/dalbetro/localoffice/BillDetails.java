/*
 * Ties a device bill number to bill item ids; status starts false.
 */
package com.dalbetro.localoffice;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class BillDetails implements Serializable {

    Boolean status = false;
    String deviceBillNumber;
    List<Long> billItemIds;
}
