/*
 * Stores a feedback question with its answer, question type, category id and location id.
 */
package com.dalbetro.pda;

import java.io.Serializable;

import lombok.Data;

@Data
public class FeedbackQuestions implements Serializable {

	private static final long serialVersionUID = 2183885426958550336L;
	private Long id;
	private String question;
	private String answer;
	private String questionType;
	private Long categoryId;
	private Long locationId;
}
