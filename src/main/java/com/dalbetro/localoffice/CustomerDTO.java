/*
 * Lombok data holder for a customer's contact details, address, landmark and instruction; it can
 * be built empty or through the six-argument constructor.
 */
package com.dalbetro.localoffice;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class CustomerDTO {
	private Long id;
	private String name;
	private String contactNumber;
	private String address;
	private String email;
	private String landmark;
	private String instruction;

	/**
	 * Sets every field except id, so a customer built this way has a null id until setId is
	 * called.
	 */
	public CustomerDTO(String name, String contactNumber, String address, String email, String landmark,
			String instruction) {
		this.name = name;
		this.contactNumber = contactNumber;
		this.address = address;
		this.email = email;
		this.landmark = landmark;
		this.instruction = instruction;
	}

}
