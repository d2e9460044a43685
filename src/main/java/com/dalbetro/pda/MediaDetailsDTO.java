/*
 * Serializable transfer object for one media entry: names, types, duration, flags for default and
 * downloaded, a URL, a version, and time and date bounds held as strings.
 */
package com.dalbetro.pda;

import java.io.Serializable;

import lombok.Data;

@Data
public class MediaDetailsDTO implements Serializable {

    private static final long serialVersionUID = 7048994944519031377L;

    private Long id;
    private String fileName;
    private String type;
    private String fileType;
    private Integer duration;
    private Integer times;
    private Boolean isDefault;
    private String url;
    private Boolean isDownloaded;
    private String fromTime;
    private String toTime;
    private String fromDate;
    private String toDate;
    private Long version;
}
