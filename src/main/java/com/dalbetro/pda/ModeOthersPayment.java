package com.dalbetro.pda;

import java.io.Serializable;

import lombok.Data;

/**
 * A payment mode other than Cash and Card, with its service charge percentage, as listed in the
 * payment screen's "others" spinner.
 */
@Data
public class ModeOthersPayment implements Serializable {

    /**
     * Objects written with another value fail to deserialize as this class.
     */
    private static final long serialVersionUID = -1886490218749313972L;

    private String name;
    private Double servicePercentage;
}
