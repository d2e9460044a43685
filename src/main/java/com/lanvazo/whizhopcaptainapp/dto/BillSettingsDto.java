/*
 * Mutable settings for one bill copy type: whether it is enabled, which printer it uses and how
 * many copies to print.
 */
package com.lanvazo.whizhopcaptainapp.dto;

import com.lanvazo.whizhopcaptainapp.enumration.BillCopyType;
import lombok.Data;

@Data
public class BillSettingsDto {

    private Long id;
    private BillCopyType billCopyType;
    private boolean enable;
    private Long printerId;
    /**
     * The copy count is kept as text, not a number.
     */
    private String noOfCopy;
}
