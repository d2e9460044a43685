/*
 * Holds a customer feedback question with its answer type, answers as one string, and category.
 */
package com.dalbetro.pda;

import java.io.Serializable;

import lombok.Data;

@Data
public class FeedBack implements Serializable {
	private static final long serialVersionUID = 1L;
	private Long id;
	private String question;
	private Long customerId;
	private String answerType;
	private String answers;
	private Long categoryId;
	private String categoryName;
}
