/*
 * Serializable mapping of a category to a kitchen at a location, carrying a delete flag and the
 * kitchen's name; accessors are hand-written while Lombok adds toString and equality over all five
 * instance fields.
 */
package com.dalbetro.pda;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Assignment of a category to a kitchen at a location.
 */

@EqualsAndHashCode
@ToString
public class KitchenCategory implements Serializable
{
	
	private static final long serialVersionUID = -1414021111835079770L;
	
	private Long locationId;
	private Long kitchenId;
	private Long categoryId;
	/**
	 * Boxed, so it stays null until set and callers unboxing it must handle that.
	 */
	private Boolean deleteFlag;
	private String kitchenName;
		
	/**
	 * No fields are initialised here, so all five start as null.
	 */
	public KitchenCategory()
	{
		super();
	}
	
	public Long getLocationId()
	{
		return this.locationId;
	}
	
	public void setLocationId(Long locationId)
	{
		this.locationId = locationId;
	}
	
	public Long getKitchenId()
	{
		return this.kitchenId;
	}
	
	public void setKitchenId(Long kitchenId)
	{
		this.kitchenId = kitchenId;
	}
	
	public Long getCategoryId()
	{
		return this.categoryId;
	}
	
	public void setCategoryId(Long categoryId)
	{
		this.categoryId = categoryId;
	}
	
	public Boolean getDeleteFlag()
	{
		return this.deleteFlag;
	}
	
	public void setDeleteFlag(Boolean deleteFlag)
	{
		this.deleteFlag = deleteFlag;
	}

	public String getKitchenName() 
	{
		return kitchenName;
	}

	public void setKitchenName(String kitchenName) 
	{
		this.kitchenName = kitchenName;
	}

}
