package com.dalbetro.pda;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The no-argument constructor is declared explicitly because defining the copy constructor removes
 * the default one.
 */
@NoArgsConstructor
@Data
public class BillMerge implements Serializable {
    private static final long   serialVersionUID = 2183885426958550336L;
    private Long            id;
    private Long            tableId;
    /**
     * Public and not set by the copy constructor, so a copied bill starts with a null merge list.
     */
    public List<BillMerge> merge;

    // Copies only id and tableId; the merge list is not carried over.
    public BillMerge(BillMerge pdabill) {
        this.id = pdabill.getId();
        this.tableId = pdabill.getTableId();
    }


}
