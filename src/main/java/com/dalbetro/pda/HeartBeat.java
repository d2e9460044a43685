/*
 * Serializable status report from one device: ids, version, app type, battery level, running bill
 * count and push, pull and heartbeat times, with Lombok-generated accessors and equality.
 */
package com.dalbetro.pda;

import com.dalbetro.res.enumeration.AppType;

import java.io.Serializable;
import java.util.Date;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Setter
@ToString
@Getter
@EqualsAndHashCode
public class HeartBeat implements Serializable{

    private static final long serialVersionUID = 3697483567350072263L;
    /**
     * With no access modifier, these fields are package-private, so code in this package can read
     * them without the getters.
     */
    String deviceId;
    Long customerId;
    Long branchId;
    Long locationId;
    String versionNumber;
    Integer batteryLevel;
    Integer runningBillCount;
    Date lastPushTime;
    Date lastPullTime;
    Date heartBeatTime;
    AppType appType;

}
