/*
 * Lombok @Data request naming a device, its bill number and server time.
 */
package com.dalbetro.localoffice;

import lombok.Data;

@Data
public class GetBillListRequestDto {
    String deviceId;
    String deviceBillumber;
    String serverTime;
}
