/*
 * Serializable record for one feedback question, with its answer type, answers and category given
 * as plain strings and ids, with Lombok @Data supplying accessors and equality.
 */
package com.lanvazo.whizhopcaptainapp.dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class FeedBackDto implements Serializable{
	private static final long serialVersionUID = 1L;
	private Long id;
	private String question;
	private Long customerId;
	private String answerType;
	private String answers;
	private Long categoryId;
	private String categoryName;
	
}
