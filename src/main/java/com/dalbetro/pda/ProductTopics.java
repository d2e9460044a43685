/*
 * Serializable data holder linking a product and topic to a pricebook, customer and amount, with
 * the topic's name.
 */
package com.dalbetro.pda;

import java.io.Serializable;

import lombok.Data;

@Data
public class ProductTopics implements Serializable {

	private static final long serialVersionUID = 1537402844776823455L;

	private Long productId;
	private Long topicId;
	private Long pricebookId;
	private Long customerId;
	private Double amount;
	private String topicName;

	public Long getProductId() {
		return productId;
	}

	public Long getTopicId() {
		return topicId;
	}

	public Long getPricebookId() {
		return pricebookId;
	}

	public Long getCustomerId() {
		return customerId;
	}

	public Double getAmount() {
		return amount;
	}

	public String getTopicName() {
		return topicName;
	}

}
