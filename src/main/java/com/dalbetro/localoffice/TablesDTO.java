/*
 * Holds a table's id, name and number; the two-argument constructor leaves tableNumber null.
 */
package com.dalbetro.localoffice;

import lombok.Data;

@Data
public class TablesDTO {
    private Long id;
    private String tableName;
    private String tableNumber;

    public TablesDTO() {
    }

    public TablesDTO(Long id, String tableName) {
        this.id = id;
        this.tableName = tableName;
    }
}
