/*
 * Holds a service's id and name, built empty or from both values.
 */
package com.dalbetro.localoffice;

import lombok.Data;

@Data
public class ServiceDTO {
    private Long id;
    private String name;

    public ServiceDTO() {
    }

    public ServiceDTO(Long id, String name) {
        this.id = id;
        this.name = name;
    }
}
