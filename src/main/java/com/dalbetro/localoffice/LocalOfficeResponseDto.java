/*
 * Response wrapper: status, code and description, plus a nested Content holding a common device
 * bill number and a sequence number.
 */
package com.dalbetro.localoffice;

import java.io.Serializable;

import lombok.Data;

@Data
public class LocalOfficeResponseDto implements Serializable {
    public boolean status;
    public long code;
    public String description;
    public Content content;

    /**
     * Content is a non-static inner class, so each instance needs an enclosing
     * LocalOfficeResponseDto.
     */
    @Data
    public class Content implements Serializable{
        public String commondeviceBillNumber;
        public Long seqNumber;
    }
}
