/*
 * Serializable record of one device's sale close, holding the customer, branch and location ids,
 * the device id and three dates; Lombok supplies accessors and equals.
 */
package com.dalbetro.pda;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class DeviceCloseSale implements Serializable {

    private static final long serialVersionUID = -2201766970096826485L;

    private Long id;
    private Long customerId;
    private Long branchId;
    private Long locationId;
    private String deviceId;
    private Date date;
    private Date closeDateTime;
    private Date billValueDate;

}
