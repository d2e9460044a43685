package com.dalbetro.pda;

import com.dalbetro.res.enumeration.OperatorType;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;
import java.util.Set;

@Data
public class ComboSubGroup implements Serializable {
    private static final long serialVersionUID = 1L;

    Long id;

    /**
     * Lombok equals and hashCode exclude this back reference, so a cycle through the group does
     * not recurse.
     */
    @EqualsAndHashCode.Exclude
    private ComboGroup comboGroup;

    OperatorType operatorType;

    Set<ComboItem> comboItems;
}
