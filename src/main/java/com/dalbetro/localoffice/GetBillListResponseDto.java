/*
 * Response body for a bill list: status, code and description accompany a list of BillDTO entries
 * and a server time.
 */
package com.dalbetro.localoffice;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetBillListResponseDto implements Serializable {
    Boolean status;
    Integer code;
    String description;
    List<BillDTO> content;
    String serverTime;
}
