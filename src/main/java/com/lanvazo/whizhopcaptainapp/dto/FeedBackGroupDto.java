/*
 * Groups feedback questions under a group id and day id, serialized together with the question
 * list.
 */
package com.lanvazo.whizhopcaptainapp.dto;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class FeedBackGroupDto implements Serializable{

	private static final long serialVersionUID = 1L;
	private Long groupId;
	private int dayId;
	List<FeedBackDto>feedBackList;
	
}
