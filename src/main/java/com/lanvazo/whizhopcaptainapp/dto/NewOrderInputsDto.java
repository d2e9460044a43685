/*
 * Bundles the menus, employees, service parameters, a dining table and its seat counts that a new
 * order is built from.
 */
package com.lanvazo.whizhopcaptainapp.dto;

import com.dalbetro.pda.DiningTable;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class NewOrderInputsDto  implements Serializable {

    private List<MenuDto> menuList;

    private List<EmployeeDto> employeeList;

    private List<ServiceParametersDto> serviceParametersDtoList;

    private DiningTable diningTable;

    /**
     * These counts are primitive ints, so they read as zero when never set, not null.
     */
    private int totalSeats;

    private int availableSeats;
}
