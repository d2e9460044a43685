/*
 * Serializable record of one customer's feedback on a bill, tying the bill and table to its ids
 * and contacts and holding the answers as a FeedbackQuestions list.
 */
package com.dalbetro.pda;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;

@Data
public class CustomerFeedback implements Serializable {

    private static final long serialVersionUID = 2183885426958550336L;

    private Long id;

    private String name;
    private String waitername;
    private Long customerId;
    private Long branchId;
    private Long locationId;
    private Long waiterId;
    private Long tableId;
    private Long groupId;
    private String mobileNo;
    private String email;
    private String tableName;
    private String billNumber;
    /**
     * A primitive int, so unlike the Long ids it starts at 0 rather than null and can never be
     * null.
     */
    private int isSync;
    private Long syncId;
    private String deviceBillNumber;
    private Double billNetAmount;
    private List<FeedbackQuestions> questions;
    private String errorList;
    private Date createdDate;
}
