/*
 * Lombok @Data supplies accessors, equals, hashCode and toString for a feature-to-role record.
 */
package com.lanvazo.whizhopcaptainapp.dto;

import lombok.Data;

@Data
public class FeatureDto {
	Long id;
	Long roleId;
	String featureName;
}
