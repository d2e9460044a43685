/*
 * Lombok data holder for a country's code, name, URL, image id and queue settings.
 */
package com.dalbetro.pda;

import lombok.Data;

@Data
public class Country {

    public Country(){}

    /**
     * Takes isoCode before name, unlike field order; the three queue fields stay null.
     */
    public Country(String isoCode, String name, String url , Integer imageId){
        this.countryName = name ;
        this.isoCode = isoCode ;
        this.url = url;
        this.imageId = imageId;
    }

    private String countryName ;

    private String isoCode ;

    private String url ;

    private String queueName ;

    private String queueUser ;

    private String queuePassword ;

    private Integer imageId ;

}
