/*
 * Same response shape as the bill list one, but its content carries NewBillDTO entries.
 */
package com.dalbetro.localoffice;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class GetBillUpdateListResponseDto implements Serializable {
    Boolean status;
    Integer code;
    String description;
    List<NewBillDTO> content;
    String serverTime;
}
