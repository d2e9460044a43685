/*
 * Lombok data holder of an id and a name, buildable empty or with both values at once.
 */
package com.dalbetro.localoffice;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class EmenuDTO {

	private Long id;
	private String name;

}
