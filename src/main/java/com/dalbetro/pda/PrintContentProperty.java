package com.dalbetro.pda;

import java.io.Serializable;

import lombok.Data;

/**
 * One line of a print template: its text, alignment ("center" or other) and size ("large" or
 * other). The printers read the fields directly.
 */
@Data
public class PrintContentProperty implements Serializable {

    private static final long serialVersionUID = -2477581067749434246L;

    /**
     * Public fields besides the Lombok accessors; both read and write the same values.
     */
    public String content;
    public String alignment;
    public String size;
}
