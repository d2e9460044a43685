/*
 * Groups bill items under a numbered ticket tied to one bill, with a creation date and an
 * ItemPosition status.
 */
package com.dalbetro.localoffice;

import java.util.Date;
import java.util.List;

import lombok.Data;

@Data
public class KotDTO {
    private Long id;
    private BillDTO bill;
    private Date createdDate;
    private ItemPosition status;
    private Integer kotNumber;
    private List<BillItemDTO> billItems;
}
