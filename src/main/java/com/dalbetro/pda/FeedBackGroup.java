/*
 * Bundles a list of FeedBack entries under a group id and day number.
 */
package com.dalbetro.pda;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class FeedBackGroup implements Serializable {
	private static final long serialVersionUID = 1L;
	private Long groupId;
	private int dayId;
	List<FeedBack> feedBackList;
}
