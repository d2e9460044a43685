/*
 * Serializable bean; Lombok @Data generates getters, setters, equals, hashCode and toString for
 * all of its fields.
 */
package com.lanvazo.whizhopcaptainapp.dto;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class BillSequenceDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private String prefix;
    private Long value;
    private Date date;
    private Long branchId;
    private Long customerId;
    private Long startValue;
    private Long deviceId;
    private String formatedDate;
    private Long tokenNumber;
    /**
     * The accessors follow the spelling as written: getFiscialPeriod and setFiscialPeriod.
     */
    private Integer fiscialPeriod;
    private String recyclePeriod;
    private Long expiryDate;
}
