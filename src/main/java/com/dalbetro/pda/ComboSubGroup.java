package com.dalbetro.pda;

import com.dalbetro.res.enumeration.OperatorType;
import lombok.Data;

import java.io.Serializable;
import java.util.Set;

@Data
public class ComboSubGroup implements Serializable {
    private static final long serialVersionUID = 1L;

    Long id;

    /**
     * Lombok equals and hashCode include this back reference, so a cycle through the group may
     * recurse without end.
     */
    private ComboGroup comboGroup;

    OperatorType operatorType;

    Set<ComboItem> comboItems;
}
