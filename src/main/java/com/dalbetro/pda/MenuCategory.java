/*
 * Serializable pair of a menu id and a category id, held in package-private fields.
 */
package com.dalbetro.pda;

import java.io.Serializable;

import lombok.Data;

@Data
public class MenuCategory implements Serializable {

    private static final long serialVersionUID = 7416700451733939334L;

    Long menuId;
    Long categoryId;

}
