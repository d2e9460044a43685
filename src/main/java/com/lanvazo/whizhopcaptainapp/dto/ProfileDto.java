/*
 * Holds an employee profile's display strings; Lombok @Data supplies accessors and value equality.
 */
package com.lanvazo.whizhopcaptainapp.dto;

import lombok.Data;

@Data
public class ProfileDto {
    private String profileName;
    private String employeeCode;
    private String location;
    private String branch;
    private String role;
    private String contact;

}
