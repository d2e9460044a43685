/*
 * Holds one customer's profile, display and sales settings as a serializable record whose
 * accessors and value methods are generated by Lombok.
 */
package com.dalbetro.pda;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class Customer implements Serializable {
    private static final long serialVersionUID = 1L;
    private Long id;
    private String name;
    private String code;
    private String currency;
    private Date serverDate;
    /**
     * Being a primitive, starCount defaults to 0, while the Boolean and Integer fields start as
     * null until set.
     */
    private int starCount;
    private byte[] logo;
    private Boolean barcodeEnabled; // barcode active or not.
    private Boolean configurationsEnabled; // if customer configuration is enabled.
    private Boolean faceBookEnabled;
    private Boolean twitterEnabled;
    private Boolean googlePlusEnabled;
    private String address;
    private String address2;
    private String workingTime;
    private String aboutUs;
    private Boolean fractionSales;
    /**
     * Lombok equals compares the logo array by content.
     */
    private Integer fractionDigit;
    private String transactionPassword;
    private Boolean transactionPasswordStatus;

}
