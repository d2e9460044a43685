/*
 * Serializable carrier for one billing service: its name, mode, input fields, item display type,
 * menus and audit fields. Lombok's @Data generates the accessors, equals, hashCode and toString
 * that callers use to read and copy it.
 */
package com.lanvazo.whizhopcaptainapp.dto;

import com.lanvazo.whizhopcaptainapp.enumration.BillMode;
import com.dalbetro.res.enumeration.ItemsShowType;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

@Data
public class BillServiceMasterDto implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    private String name;
    private Long customerId;
    private BillMode type;
    private List<ServiceInputFieldsDto> serviceInputFields;

    private ItemsShowType itemsShowType;
    /**
     * New instances start active (true) and at position 0 unless a caller overrides them.
     */
    private Boolean status = true;
    private Long createdBy;
    private Long lastModifiedBy;
    private Date createdDate;
    private Date lastModifiedDate;
    private int position = 0;
    List<MenuDto> menuDtoList;
    /**
     * Because the field starts with "is", Lombok names its accessors isTableConfigured() and
     * setTableConfigured().
     */
    private boolean isTableConfigured;

    public BillServiceMasterDto() {
    }

    /**
     * Sets only the id and leaves every other field at its default.
     */
    public BillServiceMasterDto(Long id) {
        this.id = id;
    }

}
