/*
 * Holds kitchen ids and bill save results; both fields start null.
 */
package com.dalbetro.localoffice;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

import lombok.Data;

@Data
public class ResponseDto implements Serializable {
    private Set<Long> kitchenIds;
    private List<BillDetails> billSaveResponse;
}
